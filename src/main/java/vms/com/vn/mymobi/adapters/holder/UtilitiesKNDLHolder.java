/*
 * Holds the icon image and name text of one row, found once at construction, so the adapter
 * filling each row reaches them through the getters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class UtilitiesKNDLHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivIconKNDL)
    ImageView ivIconKNDL;

    @BindView(R.id.tvNameKNDL)
    TextView tvNameKNDL;

    public UtilitiesKNDLHolder(View itemView) {
        super(itemView);
        // Binds both fields from itemView at once; both ids must exist in the row layout.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvNameKNDL() {
        return tvNameKNDL;
    }

    public ImageView getIvIconKNDL() {
        return ivIconKNDL;
    }
}
