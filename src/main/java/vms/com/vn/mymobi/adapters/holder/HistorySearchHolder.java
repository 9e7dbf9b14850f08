/*
 * Keeps the single name text of a search result row, found once in the constructor; the field is
 * final, and null if the layout lacks the id.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Package name row of a search result (item_history_search).
 */
public class HistorySearchHolder extends RecyclerView.ViewHolder {
    private final TextView tvName;

    public HistorySearchHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
    }

    public TextView getTvName() {
        return tvName;
    }
}
