/*
 * Holds one data transfer history row in a RecyclerView list: a status container, an icon, and
 * phone, registration time, amount and status texts. ButterKnife fills the fields in the
 * constructor. Adapters read them through the getters and can replace any of them through the
 * setters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class DataTransferHistoryHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rlStatus)
    RelativeLayout rlStatus;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvRegistrationTime)
    TextView tvRegistrationTime;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvStatus)
    TextView tvStatus;


    public DataTransferHistoryHolder(View itemView) {
        super(itemView);
        // Fields declared above stay null until this call looks up each annotated id in the row
        // view.
        ButterKnife.bind(this, itemView);
    }

    public RelativeLayout getRlStatus() {
        return rlStatus;
    }

    /**
     * Each setter only swaps the stored reference. The view shown in the row is not changed, and
     * later getter calls return the replacement.
     */
    public void setRlStatus(RelativeLayout rlStatus) {
        this.rlStatus = rlStatus;
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public void setIvIcon(ImageView ivIcon) {
        this.ivIcon = ivIcon;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public void setTvPhone(TextView tvPhone) {
        this.tvPhone = tvPhone;
    }

    public TextView getTvRegistrationTime() {
        return tvRegistrationTime;
    }

    public void setTvRegistrationTime(TextView tvRegistrationTime) {
        this.tvRegistrationTime = tvRegistrationTime;
    }

    public TextView getTvAmount() {
        return tvAmount;
    }

    public void setTvAmount(TextView tvAmount) {
        this.tvAmount = tvAmount;
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    /**
     * As with the other setters, nothing is re-bound. A null here makes later getTvStatus calls
     * return null.
     */
    public void setTvStatus(TextView tvStatus) {
        this.tvStatus = tvStatus;
    }
}
