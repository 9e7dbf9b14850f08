/*
 * Keeps the four text views of one history row (name, partner, time, status), found once with
 * findViewById so each bind of a recycled row only sets text. A view whose id is not in the
 * inflated layout stays null, and its getter returns null.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class EcodeHistoryHolder extends RecyclerView.ViewHolder {
    TextView tvName;
    TextView tvPartner;
    TextView tvTime;
    TextView tvStatus;

    public EcodeHistoryHolder(@NonNull View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
        tvPartner = itemView.findViewById(R.id.tvPartner);
        tvTime = itemView.findViewById(R.id.tvTime);
        tvStatus = itemView.findViewById(R.id.tvStatus);
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvPartner() {
        return tvPartner;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvStatus() {
        return tvStatus;
    }
}
