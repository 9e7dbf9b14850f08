/*
 * Holds the views of one package type item: a highlight view and a type name text. ButterKnife
 * binds both in the constructor, and the getters let the adapter set the name and change the
 * highlight view.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class PackageTypeHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.viewHighlight)
    View viewHighlight;
    @BindView(R.id.tvTypeName)
    TextView tvTypeName;

    public PackageTypeHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public View getViewHighlight() {
        return viewHighlight;
    }

    public TextView getTvTypeName() {
        return tvTypeName;
    }
}
