/*
 * Looks up the thumbnail image and name text of a home-screen row once, at creation; binding code
 * then reaches them through the two getters each time the row is reused.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Holds the views of one promotion group of the home screen.
 */
public class HomeUtilityHolder extends RecyclerView.ViewHolder {
    private final ImageView ivThumb;
    private final TextView tvName;

    /**
     * A missing id leaves its field null.
     */
    public HomeUtilityHolder(@NonNull View itemView) {
        super(itemView);
        ivThumb = itemView.findViewById(R.id.ivThumb);
        tvName = itemView.findViewById(R.id.tvName);
    }

    public ImageView getIvThumb() {
        return ivThumb;
    }

    public TextView getTvName() {
        return tvName;
    }
}
