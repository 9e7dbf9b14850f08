/*
 * Holds the single page image view of a list item. ButterKnife binds it in the constructor, and
 * getIvPage returns it so the adapter can set its content.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class PageHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivPage)
    AppCompatImageView ivPage;

    public PageHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public AppCompatImageView getIvPage() {
        return ivPage;
    }
}
