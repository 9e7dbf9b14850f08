/*
 * Holds the views of one package group row: its title, the show-more button and the nested package
 * list, which ButterKnife fills in from the inflated item view.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class PackageSearchExpandableViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvPackGroupName)
    TextView tvPackGroupName;
    @BindView(R.id.ivShowMore)
    ImageView ivShowMore;
    @BindView(R.id.rvPackage)
    RecyclerView rvPackage;

    public PackageSearchExpandableViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
