/*
 * Caches the thumbnail, name and description views of one promotion row, looked up once so that
 * rebinding a recycled row needs no further searches of its tree.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class PromoHolder extends RecyclerView.ViewHolder {
    ImageView ivThumb;
    TextView tvName;
    TextView tvDesc;

    /**
     * An id missing from the row layout makes its getter return null.
     */
    public PromoHolder(@NonNull View itemView) {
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
