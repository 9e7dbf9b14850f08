/*
 * Holds the icon image and name text of one app row, found once at construction and filled by an
 * adapter on each bind through the getters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class TopAppHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivIcon)
    ImageView ivIcon;

    @BindView(R.id.tvName)
    TextView tvName;

    public TopAppHolder(View itemView) {
        super(itemView);
        // Binds both fields from itemView; the row layout must contain both ids.
        ButterKnife.bind(this, itemView);
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvName() {
        return tvName;
    }
}
