/*
 * Keeps the fifteen text views of one row of the sell and give package history, each looked up
 * once with findViewById in the constructor and returned unchanged by its getter. Every field is
 * typed TextView, including rl4, rl5 and rl6. The views with those ids in the layout must
 * therefore be TextViews, or the constructor throws a ClassCastException when it assigns them.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import vms.com.vn.mymobi.R;

/** Row of HistorySellGivePackageAdapter (item_history_sell_give_package), its views looked up once. */
public class HistorySellGivePackageHolder extends RecyclerView.ViewHolder {
    TextView rl4;
    TextView rl5;
    TextView rl6;
    TextView tvDate;
    TextView tvLocation;
    TextView tvMngUnit;
    /**
     * The holder writes no text and sets no visibility; all content, and any hiding of parts of
     * the row, is done by whoever binds it through the getters.
     */
    TextView tvMsgLocation;
    TextView tvMsgPercent;
    TextView tvMsgStatus;
    TextView tvPackage;
    TextView tvPercent;
    TextView tvPhone;
    TextView tvPrice;
    TextView tvStatus;
    TextView tvUnit;

    public HistorySellGivePackageHolder(@NonNull View itemView) {
        super(itemView);
        // A missing id yields null for that field only; the other lookups still run, so the
        // failure shows up later, when that getter's result is used.
        rl4 = itemView.findViewById(R.id.rl4);
        rl5 = itemView.findViewById(R.id.rl5);
        rl6 = itemView.findViewById(R.id.rl6);
        tvDate = itemView.findViewById(R.id.tvDate);
        tvLocation = itemView.findViewById(R.id.tvLocation);
        tvMngUnit = itemView.findViewById(R.id.tvMngUnit);
        tvMsgLocation = itemView.findViewById(R.id.tvMsgLocation);
        tvMsgPercent = itemView.findViewById(R.id.tvMsgPercent);
        tvMsgStatus = itemView.findViewById(R.id.tvMsgStatus);
        tvPackage = itemView.findViewById(R.id.tvPackage);
        tvPercent = itemView.findViewById(R.id.tvPercent);
        tvPhone = itemView.findViewById(R.id.tvPhone);
        tvPrice = itemView.findViewById(R.id.tvPrice);
        tvStatus = itemView.findViewById(R.id.tvStatus);
        tvUnit = itemView.findViewById(R.id.tvUnit);
    }

    public TextView getRl4() {
        return rl4;
    }

    public TextView getRl5() {
        return rl5;
    }

    public TextView getRl6() {
        return rl6;
    }

    public TextView getTvDate() {
        return tvDate;
    }

    public TextView getTvLocation() {
        return tvLocation;
    }

    public TextView getTvMngUnit() {
        return tvMngUnit;
    }

    public TextView getTvMsgLocation() {
        return tvMsgLocation;
    }

    public TextView getTvMsgPercent() {
        return tvMsgPercent;
    }

    public TextView getTvMsgStatus() {
        return tvMsgStatus;
    }

    public TextView getTvPackage() {
        return tvPackage;
    }

    public TextView getTvPercent() {
        return tvPercent;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    public TextView getTvUnit() {
        return tvUnit;
    }
}
