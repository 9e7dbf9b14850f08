/*
 * Holds the text views of one data package row, bound by ButterKnife in the constructor, so the
 * adapter can set the short name, name, price and tvHSD texts without repeated lookups. Any of the
 * four ids missing from the layout fails binding at construction.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class DataPackHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvShortNamePack)
    TextView tvShortNamePack;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvHSD)
    TextView tvHSD;

    public DataPackHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvShortNamePack() {
        return tvShortNamePack;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvHSD() {
        return tvHSD;
    }
}
