/*
 * Holds a category's title and a nested RecyclerView for its items, both found once at row
 * creation.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class MicrositeCategoryHolder extends RecyclerView.ViewHolder {
    TextView tvTitle;
    /**
     * Gets no layout manager or adapter here; binding code must supply both before it shows items.
     */
    RecyclerView rvItem;

    public MicrositeCategoryHolder(@NonNull View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        rvItem = itemView.findViewById(R.id.rvItem);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public RecyclerView getRvItem() {
        return rvItem;
    }
}
