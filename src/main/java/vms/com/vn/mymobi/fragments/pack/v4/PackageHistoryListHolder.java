/*
 * Holds the views of one history row so the adapter can fill them without looking them up again.
 * ButterKnife.bind in the constructor sets every field from the row's layout, so the getters only
 * return non-null views after construction finishes. The adapter reads most views through the
 * getters but uses tvStatus and ivIcon directly. The setters only swap the stored references and
 * never change the layout. The three layout fields are what the adapter toggles to switch a row
 * between the package and invite forms.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class PackageHistoryListHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvPackageName)
    TextView tvPackageName;
    @BindView(R.id.tvDetailPackage)
    TextView tvDetailPackage;
    @BindView(R.id.tvRegistrationTime)
    TextView tvRegistrationTime;
    @BindView(R.id.tvExpireTime)
    TextView tvExpireTime;
    @BindView(R.id.tvPackagePayment)
    TextView tvPackagePayment;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    /**
     * Section made visible for invite rows.
     */
    @BindView(R.id.layoutInvite)
    LinearLayout layoutInvite;
    /**
     * Section hidden for invite rows.
     */
    @BindView(R.id.layoutPrice)
    LinearLayout layoutPrice;
    @BindView(R.id.tvNamePack)
    TextView tvNamePack;
    /**
     * Status section hidden for invite rows.
     */
    @BindView(R.id.layoutStatus)
    RelativeLayout layoutStatus;
    /**
     * itemView must be the inflated row layout, because every annotated id is looked up inside it.
     */
    public PackageHistoryListHolder(View itemView) {
        super(itemView);
        // Fills all the @BindView fields; each one stays null until this runs.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvDetailPackage() {
        return tvDetailPackage;
    }

    public void setTvDetailPackage(TextView tvDetailPackage) {
        this.tvDetailPackage = tvDetailPackage;
    }

    public TextView getTvRegistrationTime() {
        return tvRegistrationTime;
    }

    public void setTvRegistrationTime(TextView tvRegistrationTime) {
        this.tvRegistrationTime = tvRegistrationTime;
    }

    public TextView getTvExpireTime() {
        return tvExpireTime;
    }

    public void setTvExpireTime(TextView tvExpireTime) {
        this.tvExpireTime = tvExpireTime;
    }

    public TextView getTvPackageName() {
        return tvPackageName;
    }

    public void setTvPackageName(TextView tvPackageName) {
        this.tvPackageName = tvPackageName;
    }

    public TextView getTvPackagePayment() {
        return tvPackagePayment;
    }

    public void setTvPackagePayment(TextView tvPackagePayment) {
        this.tvPackagePayment = tvPackagePayment;
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public void setIvIcon(ImageView ivIcon) {
        this.ivIcon = ivIcon;
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    public void setTvStatus(TextView tvStatus) {
        this.tvStatus = tvStatus;
    }

    public LinearLayout getLayoutInvite() {
        return layoutInvite;
    }

    public void setLayoutInvite(LinearLayout layoutInvite) {
        this.layoutInvite = layoutInvite;
    }

    public LinearLayout getLayoutPrice() {
        return layoutPrice;
    }

    public void setLayoutPrice(LinearLayout layoutPrice) {
        this.layoutPrice = layoutPrice;
    }

    public TextView getTvNamePack() {
        return tvNamePack;
    }

    public void setTvNamePack(TextView tvNamePack) {
        this.tvNamePack = tvNamePack;
    }

    public RelativeLayout getLayoutStatus() {
        return layoutStatus;
    }

    public void setLayoutStatus(RelativeLayout layoutStatus) {
        this.layoutStatus = layoutStatus;
    }
}
