/*
 * Keeps the thumbnail and the description, rate, status and title texts of one gift history row.
 * findViewById fills these fields once in the constructor, so the adapter reuses them on each bind
 * of a recycled row.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import vms.com.vn.mymobi.R;

/** Row of GiftHistoryAdapter (item_gift_history), its views looked up once. */
public class GiftHistoryHolder extends RecyclerView.ViewHolder {
    ImageView ivThumb;
    TextView tvDesc;
    TextView tvRate;
    TextView tvStatus;
    TextView tvTitle;

    public GiftHistoryHolder(@NonNull View itemView) {
        super(itemView);
        // Each lookup searches only this row's view tree, and a missing id leaves that field null
        // for the holder's life.
        ivThumb = itemView.findViewById(R.id.ivThumb);
        tvDesc = itemView.findViewById(R.id.tvDesc);
        tvRate = itemView.findViewById(R.id.tvRate);
        tvStatus = itemView.findViewById(R.id.tvStatus);
        tvTitle = itemView.findViewById(R.id.tvTitle);
    }

    public ImageView getIvThumb() {
        return ivThumb;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvRate() {
        return tvRate;
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
