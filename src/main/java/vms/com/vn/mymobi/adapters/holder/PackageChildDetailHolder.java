/*
 * Holds the views of one package detail row: a thumbnail image plus name, description and detail
 * texts. The constructor binds all four through ButterKnife, which needs each id in the item
 * layout. The getters give the adapter access so it can fill them for each position.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class PackageChildDetailHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivThumb)
    ImageView ivThumb;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvDetail)
    TextView tvDetail;

    public PackageChildDetailHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public ImageView getIvThumb() {
        return ivThumb;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvDetail() {
        return tvDetail;
    }
}
