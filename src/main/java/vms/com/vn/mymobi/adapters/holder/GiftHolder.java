/*
 * Keeps a gift row's name and time texts, found once in the constructor so the adapter only sets
 * text on each bind; a getter returns null if its id is absent from the row layout.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import vms.com.vn.mymobi.R;

/** Row of GiftAdapter (item_gift), its views looked up once. */
public class GiftHolder extends RecyclerView.ViewHolder {
    TextView tvName;
    TextView tvTime;

    public GiftHolder(@NonNull View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
        tvTime = itemView.findViewById(R.id.tvTime);
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvTime() {
        return tvTime;
    }
}
