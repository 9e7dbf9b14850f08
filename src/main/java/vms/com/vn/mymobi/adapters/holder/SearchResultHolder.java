/*
 * Keeps the thumbnail, name and description views of a search result row in final fields, looked
 * up once at creation; each getter hands out the same view for every bind of this row.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Service or loyalty search result row (item_search_result).
 */
public class SearchResultHolder extends RecyclerView.ViewHolder {
    private final ImageView ivThumb;
    private final TextView tvName;
    private final TextView tvDesc;

    /**
     * A missing id leaves its getter returning null.
     */
    public SearchResultHolder(View itemView) {
        super(itemView);
        ivThumb = itemView.findViewById(R.id.ivThumb);
        tvName = itemView.findViewById(R.id.tvName);
        tvDesc = itemView.findViewById(R.id.tvDesc);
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
}
