/*
 * Holds the avatar image and name text of one contact row, found once when the holder is built, so
 * an adapter can fill them through the getters on every rebind.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class SimilarContactHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivAvatarContact)
    ImageView ivAvatarContact;

    @BindView(R.id.tvNameContact)
    TextView tvNameContact;

    public SimilarContactHolder(View itemView) {
        super(itemView);
        // Fills both annotated fields from itemView right away; a layout without either id fails
        // here, not later when the row is bound.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvNameContact() {
        return tvNameContact;
    }

    public ImageView getIvAvatarContact() {
        return ivAvatarContact;
    }
}
