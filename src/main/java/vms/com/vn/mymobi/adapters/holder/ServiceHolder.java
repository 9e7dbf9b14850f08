/*
 * Extends the expandable-list library's ChildViewHolder, so it holds a child row shown under an
 * expanded group rather than a plain RecyclerView row. Its five views are found once by id and
 * returned through getters; the holder fills none of them itself.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import vms.com.vn.mymobi.R;

/** A service row: icon, name, description, status and the MCA mark. */
public class ServiceHolder extends ChildViewHolder {
    ImageView ivIcon;
    TextView tvName;
    TextView tvDesc;
    TextView tvStatus;
    TextView tvMCA;

    /**
     * Missing ids leave their fields null.
     */
    public ServiceHolder(View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        tvName = itemView.findViewById(R.id.tvName);
        tvDesc = itemView.findViewById(R.id.tvDesc);
        tvStatus = itemView.findViewById(R.id.tvStatus);
        tvMCA = itemView.findViewById(R.id.tvMCA);
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    public TextView getTvMCA() {
        return tvMCA;
    }
}
