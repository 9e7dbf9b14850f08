/*
 * Holds the thumbnail and name views of a promotion group row, found once by id at creation; like
 * HomeUtilityHolder it reads ivThumb and tvName, so its layout must declare both ids.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class PromoGroupHolder extends RecyclerView.ViewHolder {
    ImageView ivThumb;
    TextView tvName;

    public PromoGroupHolder(@NonNull View itemView) {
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
