/*
 * Holds the thumbnail, name, address and distance views of one store row, looked up once when the
 * holder is created, so an adapter can fill them through the getters each time the row is reused.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class StoreHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivThumb)
    ImageView ivThumb;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.tvDistance)
    TextView tvDistance;

    public StoreHolder(View itemView) {
        super(itemView);
        // Binds the four fields from itemView; every one of the ids must be present in the
        // inflated row layout.
        ButterKnife.bind(this, itemView);
    }

    public ImageView getIvThumb() {
        return ivThumb;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }
}
