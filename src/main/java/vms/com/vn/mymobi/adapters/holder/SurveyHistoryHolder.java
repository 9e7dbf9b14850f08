/*
 * Holds the status, view-detail and time text views of one survey history row, found once at
 * construction and handed out by getters to the adapter that fills each row.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class SurveyHistoryHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvStatus)
    TextView tvStatus;

    @BindView(R.id.tvViewDetail)
    TextView tvViewDetail;

    @BindView(R.id.tvTime)
    TextView tvTime;

    public SurveyHistoryHolder(View itemView) {
        super(itemView);
        // Fills all three fields from itemView; a row layout missing any of the ids fails here.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    public TextView getTvViewDetail() {
        return tvViewDetail;
    }

    public TextView getTvTime() {
        return tvTime;
    }
}
