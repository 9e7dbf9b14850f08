/*
 * Finds a search group's title text and nested result list once by id, when the group row is
 * created.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Search result group (item_search_group): its title and the list of its results.
 */
public class SearchGroupHolder extends RecyclerView.ViewHolder {
    private final TextView tvTitle;
    /**
     * No layout manager or adapter is set here, so the nested list shows nothing until binding
     * code supplies them.
     */
    private final RecyclerView rvItem;

    public SearchGroupHolder(View itemView) {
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
