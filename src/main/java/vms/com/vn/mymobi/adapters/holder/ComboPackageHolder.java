/*
 * Holds the views of one child row in an expandable list: a package name, price, expiry, call, SMS
 * and data labels, commitment days, share, gift and point icons, and the containers that group the
 * content, options and point sections. The constructor fills all 28 fields through ButterKnife,
 * and callers then reach the views through the getters. The setters only swap the stored
 * reference. They do not add anything to the layout or remove anything from it, so after a setter
 * the field may point at a view that is not on screen.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import vms.com.vn.mymobi.R;

/**
 * Extending ChildViewHolder lets the expandablerecyclerview adapter use this holder for rows under
 * a group, not for group headers.
 */
public class ComboPackageHolder extends ChildViewHolder {
    @BindView(R.id.tvNameCombo)
    TextView tvNameCombo;
    @BindView(R.id.tvMobiCall)
    TextView tvMobiCall;
    @BindView(R.id.tvOtherCall)
    TextView tvOtherCall;
    @BindView(R.id.tvData)
    TextView tvData;
    @BindView(R.id.tvExpire)
    TextView tvExpire;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvRegisterCombo)
    TextView tvRegisterCombo;
    @BindView(R.id.tvCommitedDay)
    TextView tvCommitedDay;
    @BindView(R.id.ivThumb)
    ImageView ivThumb;
    @BindView(R.id.tvMobiSms)
    TextView tvMobiSms;
    @BindView(R.id.tvOtherSms)
    TextView tvOtherSms;
    @BindView(R.id.tvDomesticCall)
    TextView tvDomesticCall;
    /**
     * The field name differs from its id (iv_share); binding goes by id, so renaming the field
     * does not change which view it receives.
     */
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Although the name suggests an image, this is bound as a TextView, so the view with id iv_img
     * in the layout must be a TextView or a subclass of it.
     */
    @BindView(R.id.iv_img)
    TextView iv_img;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.ivPoint)
    ImageView ivPoint;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.tvDataCode)
    TextView tvDataCode;
    @BindView(R.id.ivDatacode)
    ImageView ivDatacode;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.rlOptions)
    RelativeLayout rlOptions;
    @BindView(R.id.tvSeeAll)
    TextView tvSeeAll;
    /**
     * Bound to the id main_content, not to an id that matches the field name.
     */
    @BindView(R.id.main_content)
    RelativeLayout mainContent;
    @BindView(R.id.llAddPoint)
    LinearLayout llAddPoint;
    @BindView(R.id.tvAddPointMyPoint)
    TextView tvAddPointMyPoint;
    @BindView(R.id.llPoint)
    LinearLayout llPoint;
    @BindView(R.id.tvPointMyPoint)
    TextView tvPointMyPoint;
    @BindView(R.id.ivPackIconBg)
    ImageView ivPackIconBg;


    public ImageView getIvPackIconBg() {
        return ivPackIconBg;
    }

    /**
     * Replaces the stored reference only; later getIvPackIconBg calls return the passed view, and
     * unbinding still sets the field to null.
     */
    public void setIvPackIconBg(ImageView ivPackIconBg) {
        this.ivPackIconBg = ivPackIconBg;
    }

    public RelativeLayout getMainContent() {
        return mainContent;
    }

    public void setMainContent(RelativeLayout mainContent) {
        this.mainContent = mainContent;
    }

    public TextView getTvSeeAll() {
        return tvSeeAll;
    }

    public void setTvSeeAll(TextView tvSeeAll) {
        this.tvSeeAll = tvSeeAll;
    }

    /**
     * Returns the TextView bound to iv_img, not an ImageView.
     */
    public TextView getIv_img() {
        return iv_img;
    }

    public RelativeLayout getRlOptions() {
        return rlOptions;
    }

    public void setRlOptions(RelativeLayout rlOptions) {
        this.rlOptions = rlOptions;
    }

    /**
     * Takes a TextView to match the field's type, despite the image-like name.
     */
    public void setIv_img(TextView iv_img) {
        this.iv_img = iv_img;
    }

    public ComboPackageHolder(View view) {
        super(view);

        // super(view) stores the item view before bind searches it. Every layout used with this
        // holder needs all 28 ids with matching view classes, or this call throws.
        ButterKnife.bind(this, view);
    }

    /**
     * Like several getters below (for example the call and SMS labels and the point containers),
     * this one has no setter, so only binding or code in this package assigns the field.
     */
    public ImageView getIvShare() {
        return ivShare;
    }

    public ImageView getIvGift() {
        return ivGift;
    }

    public void setIvGift(ImageView ivGift) {
        this.ivGift = ivGift;
    }

    public TextView getTvDomesticCall() {
        return tvDomesticCall;
    }

    public TextView getTvMobiSms() {
        return tvMobiSms;
    }

    public TextView getTvOtherSms() {
        return tvOtherSms;
    }

    public ImageView getIvThumb() {
        return ivThumb;
    }

    public TextView getTvCommitedDay() {
        return tvCommitedDay;
    }

    public TextView getTvNameCombo() {
        return tvNameCombo;
    }

    public void setTvNameCombo(TextView tvNameCombo) {
        this.tvNameCombo = tvNameCombo;
    }

    public TextView getTvMobiCall() {
        return tvMobiCall;
    }

    public void setTvMobiCall(TextView tvMobiCall) {
        this.tvMobiCall = tvMobiCall;
    }

    public TextView getTvOtherCall() {
        return tvOtherCall;
    }

    public void setTvOtherCall(TextView tvOtherCall) {
        this.tvOtherCall = tvOtherCall;
    }

    public TextView getTvData() {
        return tvData;
    }

    public void setTvData(TextView tvData) {
        this.tvData = tvData;
    }

    public TextView getTvExpire() {
        return tvExpire;
    }

    public void setTvExpire(TextView tvExpire) {
        this.tvExpire = tvExpire;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public void setTvPrice(TextView tvPrice) {
        this.tvPrice = tvPrice;
    }

    public TextView getTvRegisterCombo() {
        return tvRegisterCombo;
    }

    public ImageView getIvPoint() {
        return ivPoint;
    }

    public void setIvPoint(ImageView ivPoint) {
        this.ivPoint = ivPoint;
    }

    public TextView getTvPoint() {
        return tvPoint;
    }

    public void setTvPoint(TextView tvPoint) {
        this.tvPoint = tvPoint;
    }

    public TextView getTvDataCode() {
        return tvDataCode;
    }

    public void setTvDataCode(TextView tvDataCode) {
        this.tvDataCode = tvDataCode;
    }

    public void setTvRegisterCombo(TextView tvRegisterCombo) {
        this.tvRegisterCombo = tvRegisterCombo;
    }

    public ImageView getIvDatacode() {
        return ivDatacode;
    }

    public void setIvDatacode(ImageView ivDatacode) {
        this.ivDatacode = ivDatacode;
    }


    /**
     * The containers are typed as their layout classes, so callers get LinearLayout or
     * RelativeLayout methods without casting.
     */
    public LinearLayout getLlContent() {
        return llContent;
    }

    public void setLlContent(LinearLayout llContent) {
        this.llContent = llContent;
    }

    /**
     * llAddPoint and llPoint are containers, each paired with a text view (tvAddPointMyPoint and
     * tvPointMyPoint); all four are exposed read-only.
     */
    public LinearLayout getLlAddPoint() {
        return llAddPoint;
    }

    public TextView getTvAddPointMyPoint() {
        return tvAddPointMyPoint;
    }

    public LinearLayout getLlPoint() {
        return llPoint;
    }

    public TextView getTvPointMyPoint() {
        return tvPointMyPoint;
    }
}
