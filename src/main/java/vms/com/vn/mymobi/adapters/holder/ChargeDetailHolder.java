/*
 * Keeps the views of one RecyclerView row: a name and description, a percent label beside a
 * circular progress bar, an OTP label, and lock and more icons. The constructor fills every field
 * through ButterKnife, and an adapter reads them back through the getters to show data.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;

public class ChargeDetailHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTabletOtp)
    TextView tvTabletOtp;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.tvPercent)
    TextView tvPercent;
    @BindView(R.id.pbPercent)
    CircularProgressBar pbPercent;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.ivLock)
    ImageView ivLock;

    public ChargeDetailHolder(View view) {
        super(view);
        // bind must run after super(view), because it searches view for each @BindView id; any id
        // missing from the row layout, or of the wrong class, makes this call throw.
        ButterKnife.bind(this, view);
    }

    public TextView getTvTabletOtp() {
        return tvTabletOtp;
    }

    public ImageView getIvMore() {
        return ivMore;
    }

    public TextView getTvPercent() {
        return tvPercent;
    }

    public CircularProgressBar getPbPercent() {
        return pbPercent;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public ImageView getIvLock() {
        return ivLock;
    }
}
