/*
 * Keeps the icon, click label, description, name and point views of a birthday promotion row, so
 * the two adapters sharing this layout bind the same fields. The holder sets no listeners, so
 * tvClick reacts to taps only if binding code gives it one.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import vms.com.vn.mymobi.R;

/** Row of PromotionBirthdayAdapter, VoucherAdapter (item_promotion_birthday), its views looked up once. */
public class PromotionBirthdayHolder extends RecyclerView.ViewHolder {
    ImageView ivIcon;
    TextView tvClick;
    TextView tvDesc;
    TextView tvName;
    TextView tvPoint;

    /**
     * Each getter returns null if its id is missing from the layout passed in.
     */
    public PromotionBirthdayHolder(@NonNull View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        tvClick = itemView.findViewById(R.id.tvClick);
        tvDesc = itemView.findViewById(R.id.tvDesc);
        tvName = itemView.findViewById(R.id.tvName);
        tvPoint = itemView.findViewById(R.id.tvPoint);
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvClick() {
        return tvClick;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvPoint() {
        return tvPoint;
    }
}
