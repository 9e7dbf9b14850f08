/*
 * Holds the views of one package info row: an auto-fitting package name, an info text and a nested
 * RecyclerView named rvItem. ButterKnife binds them in the constructor, and the getters let the
 * adapter fill the texts and attach its own adapter to the nested list.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.grantland.widget.AutofitTextView;

import vms.com.vn.mymobi.R;

public class PackageInfoHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvNamePackage)
    AutofitTextView tvNamePackage;
    @BindView(R.id.tvInfoPackage)
    TextView tvInfoPackage;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;

    public PackageInfoHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public AutofitTextView getTvNamePackage() {
        return tvNamePackage;
    }

    public TextView getTvInfoPackage() {
        return tvInfoPackage;
    }

    public RecyclerView getRvItem() {
        return rvItem;
    }
}
