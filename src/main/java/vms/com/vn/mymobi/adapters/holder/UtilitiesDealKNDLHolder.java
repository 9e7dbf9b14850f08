/*
 * Holds the name text and icon image of one row, found once when the holder is built, so an
 * adapter can set them through the getters each time the row is bound.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class UtilitiesDealKNDLHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvNameKNDL)
    TextView tvNameKNDL;

    @BindView(R.id.ivIconKNDL)
    ImageView ivIconKNDL;

    public UtilitiesDealKNDLHolder(View itemView) {
        super(itemView);
        // Fills both fields from itemView; a layout lacking either id fails here.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvNameKNDL() {
        return tvNameKNDL;
    }

    public ImageView getIvIconKNDL() {
        return ivIconKNDL;
    }
}
