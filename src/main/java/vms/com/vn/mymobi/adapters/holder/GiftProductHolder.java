/*
 * Keeps the thumbnail plus the choose, count and name texts of one gift product row, found with
 * findViewById when the holder is built. The fields are package-private and also exposed by
 * getters. Each one stays null if the inflated layout lacks its id.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import vms.com.vn.mymobi.R;

/** Row of GiftProductAdapter (item_gift_product), its views looked up once. */
public class GiftProductHolder extends RecyclerView.ViewHolder {
    ImageView ivThumb;
    TextView tvChoose;
    TextView tvCount;
    TextView tvName;

    public GiftProductHolder(@NonNull View itemView) {
        super(itemView);
        ivThumb = itemView.findViewById(R.id.ivThumb);
        tvChoose = itemView.findViewById(R.id.tvChoose);
        tvCount = itemView.findViewById(R.id.tvCount);
        tvName = itemView.findViewById(R.id.tvName);
    }

    public ImageView getIvThumb() {
        return ivThumb;
    }

    public TextView getTvChoose() {
        return tvChoose;
    }

    public TextView getTvCount() {
        return tvCount;
    }

    public TextView getTvName() {
        return tvName;
    }
}
