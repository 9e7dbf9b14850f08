/*
 * Holds the views of one group-package row: owner name, number, a delete button, and a text view
 * and progress bar for each of four balances. The constructor binds every field through
 * ButterKnife, and ChildrenListAdapter reads them through the getters when it fills a row. The
 * setters only swap the holder's reference; they do not place the new view into the row.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class ChildrenListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ownerName)
    TextView ownerName;
    @BindView(R.id.isdn)
    TextView isdn;
    /**
     * No click handler is attached here; a caller must add one through getBtnDelete.
     */
    @BindView(R.id.btnDelete)
    Button btnDelete;

    @BindView(R.id.tvInGroupBalance)
    TextView tvInGroupBalance;
    @BindView(R.id.tvInLineBalance)
    TextView tvInLineBalance;
    @BindView(R.id.tvOutLineBalance)
    TextView tvOutLineBalance;
    @BindView(R.id.tvDataBalance)
    TextView tvDataBalance;

    /**
     * Bound here but set by no code in this holder; callers reach them through the getters.
     */
    @BindView(R.id.proInGroupBalance)
    ProgressBar proInGroupBalance;
    @BindView(R.id.proInLineBalance)
    ProgressBar proInLineBalance;
    @BindView(R.id.proOutLineBalance)
    ProgressBar proOutLineBalance;
    @BindView(R.id.proDataBalance)
    ProgressBar proDataBalance;

    public ChildrenListHolder(@NonNull View itemView) {
        super(itemView);
        // Binding in the constructor makes every field ready as soon as the holder exists; a row
        // layout lacking any bound id fails at this point.
        ButterKnife.bind(this, itemView);
    }

    public TextView getOwnerName() {
        return ownerName;
    }

    /**
     * Replaces only this field's reference; the row's displayed view is unchanged.
     */
    public void setOwnerName(TextView ownerName) {
        this.ownerName = ownerName;
    }

    public TextView getIsdn() {
        return isdn;
    }

    public void setIsdn(TextView isdn) {
        this.isdn = isdn;
    }

    public Button getBtnDelete() {
        return btnDelete;
    }

    public void setBtnDelete(Button btnDelete) {
        this.btnDelete = btnDelete;
    }

    public TextView getTvInGroupBalance() {
        return tvInGroupBalance;
    }

    public void setTvInGroupBalance(TextView tvInGroupBalance) {
        this.tvInGroupBalance = tvInGroupBalance;
    }

    public TextView getTvInLineBalance() {
        return tvInLineBalance;
    }

    public void setTvInLineBalance(TextView tvInLineBalance) {
        this.tvInLineBalance = tvInLineBalance;
    }

    public TextView getTvOutLineBalance() {
        return tvOutLineBalance;
    }

    public void setTvOutLineBalance(TextView tvOutLineBalance) {
        this.tvOutLineBalance = tvOutLineBalance;
    }

    public TextView getTvDataBalance() {
        return tvDataBalance;
    }

    public void setTvDataBalance(TextView tvDataBalance) {
        this.tvDataBalance = tvDataBalance;
    }

    public ProgressBar getProInGroupBalance() {
        return proInGroupBalance;
    }

    public void setProInGroupBalance(ProgressBar proInGroupBalance) {
        this.proInGroupBalance = proInGroupBalance;
    }

    public ProgressBar getProInLineBalance() {
        return proInLineBalance;
    }

    public void setProInLineBalance(ProgressBar proInLineBalance) {
        this.proInLineBalance = proInLineBalance;
    }

    public ProgressBar getProOutLineBalance() {
        return proOutLineBalance;
    }

    public void setProOutLineBalance(ProgressBar proOutLineBalance) {
        this.proOutLineBalance = proOutLineBalance;
    }

    public ProgressBar getProDataBalance() {
        return proDataBalance;
    }

    public void setProDataBalance(ProgressBar proDataBalance) {
        this.proDataBalance = proDataBalance;
    }
}
