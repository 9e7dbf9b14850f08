/*
 * Shows a list of PackageInfo entries in a RecyclerView, one card per entry. onCreateViewHolder
 * inflates the item layout, and the holder's constructor binds its views. onBindViewHolder then
 * writes the package code, shows or hides the member controls by package type, and fills up to
 * four gauge sections, each with a remaining value, a total and a circular bar. Any section whose
 * remaining amount is not above zero is hidden. A tap on a card hands its PackageInfo to the click
 * listener, and both the item count and the contents come straight from the list passed to the
 * constructor.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.utils.AppUtils;

public class MyPackagePagerAdapter extends RecyclerView.Adapter<MyPackagePagerAdapter.MyPackageViewHolder> {
    private Context context;
    /**
     * This is the caller's list itself, not a copy. Changes to it are seen by getItemCount and by
     * later binds, and the RecyclerView must be told of them through the usual notify calls.
     */
    private List<PackageInfo> packageList;
    /**
     * Read when a card is tapped rather than when it is bound, so replacing it through
     * setOnMyPackageClickListener also changes what already visible cards call.
     */
    private OnMyPackageClick onMyPackageClick;
    /**
     * Left null by the constructor and replaced with a fresh instance on every bind.
     */
    private AppUtils appUtils;

    public MyPackagePagerAdapter(Context context, List<PackageInfo> packageList, OnMyPackageClick onMyPackageClick) {
        this.context = context;
        this.packageList = packageList;
        this.onMyPackageClick = onMyPackageClick;
    }

    @Override
    public MyPackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot set to false gives the card the parent's layout
        // parameters and leaves the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pager_my_package, parent, false);
        return new MyPackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyPackageViewHolder holder, int position) {
        this.appUtils = new AppUtils();
        PackageInfo item = packageList.get(position);
        holder.tvPackageName.setText(item.getPackageCode());

        // Holders are reused for other positions, so both branches set visibility explicitly. Type
        // 2 shows the member count and add-member views. Any other type makes them INVISIBLE,
        // which keeps their space in the layout.
        if (item.getPackageType() == 2) {
            holder.tvAddMember.setVisibility(View.VISIBLE);
            holder.tvMemberCount.setVisibility(View.VISIBLE);
        }
        else {
            holder.tvAddMember.setVisibility(View.INVISIBLE);
            holder.tvMemberCount.setVisibility(View.INVISIBLE);
        }

        // Each section follows the same pattern: it is shown and filled only when the remaining
        // amount is above zero, and otherwise set to GONE so it takes no space. For
        // networkCallRemain 30 and networkCall 100, the first label gets formatDataInfo of "30 p",
        // the second label gets "100 p", and the bar's maximum is set to 100 before it animates to
        // 30.
        if (item.getNetworkCallRemain() > 0) {
            holder.rlPB1.setVisibility(View.VISIBLE);
            holder.tvInsideCallRemain.setText(appUtils.formatDataInfo(context, item.getNetworkCallRemain() + " p"));
            holder.tvInsideCallRemain2.setText(item.getNetworkCall() + " p");
            holder.pbIngroupCallBalance.setProgressMax(item.getNetworkCall());
            holder.pbIngroupCallBalance.setProgressWithAnimation(item.getNetworkCallRemain(), 500);
        }
        else
            holder.rlPB1.setVisibility(View.GONE);


        // The second section repeats the pattern for the othersCall pair, again appending " p" to
        // both values before display.
        if (item.getOthersCallRemain() > 0) {
            holder.rlPB2.setVisibility(View.VISIBLE);
            holder.tvInlineRemain.setText(appUtils.formatDataInfo(context, item.getOthersCallRemain() + " p"));
            holder.tvInlineRemain2.setText(item.getOthersCall() + " p");
            holder.pbInlineBalance.setProgressMax(item.getOthersCall());
            holder.pbInlineBalance.setProgressWithAnimation(item.getOthersCallRemain(), 500);
        }
        else
            holder.rlPB2.setVisibility(View.GONE);


        // For data, both the remaining text and the total text go through formatFileSize and then
        // formatDataInfo, while the bar gets the raw numbers. This section lives in rlPB4 even
        // though it is filled before rlPB3.
        if (item.getDataRemain() > 0) {
            holder.rlPB4.setVisibility(View.VISIBLE);
            holder.tvDataRemain.setText(appUtils.formatDataInfo(context, appUtils.formatFileSize(item.getDataRemain())));
            holder.tvDataRemain2.setText(appUtils.formatDataInfo(context, appUtils.formatFileSize(item.getData())));
            holder.pbDataBalance.setProgressMax(item.getData());
            holder.pbDataBalance.setProgressWithAnimation(item.getDataRemain(), 500);
        }
        else
            holder.rlPB4.setVisibility(View.GONE);


        // The Rm data pair fills the rlPB3 section and its Outline views, formatted the same way
        // as the data section above.
        if (item.getDataRemainRm() > 0) {
            holder.rlPB3.setVisibility(View.VISIBLE);
            holder.tvOutlineRemain.setText(appUtils.formatDataInfo(context, appUtils.formatFileSize(item.getDataRemainRm())));
            holder.tvOutlineRemain2.setText(appUtils.formatDataInfo(context, appUtils.formatFileSize(item.getDataRm())));
            holder.pbOutlineBalance.setProgressMax(item.getDataRm());
            holder.pbOutlineBalance.setProgressWithAnimation(item.getDataRemainRm(), 500);
        }
        else
            holder.rlPB3.setVisibility(View.GONE);

        // A new listener replaces the previous one on each bind, so the captured item always
        // matches the position this holder now shows.
        holder.itemView.setOnClickListener(view -> onMyPackageClick.onPackageClick(item));
    }

    /**
     * May be called after construction; the field's comment explains when the change takes effect.
     */
    public void setOnMyPackageClickListener(OnMyPackageClick onMyPackageClick) {
        this.onMyPackageClick = onMyPackageClick;
    }

    @Override
    public int getItemCount() {
        // One card per list entry, so an empty list shows nothing.
        return packageList.size();
    }

    /**
     * Callback for a tap on a card; it receives the same PackageInfo instance that was bound to
     * that card.
     */
    public interface OnMyPackageClick {
        void onPackageClick(PackageInfo item);
    }

    public static class MyPackageViewHolder extends RecyclerView.ViewHolder {
        public MyPackageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every annotated id must exist in the inflated item layout, because the binding treats
         * each one as required.
         */
        @BindView(R.id.tvOutlineRemain2)
        TextView tvOutlineRemain2;
        @BindView(R.id.tvPackageName)
        TextView tvPackageName;
        @BindView(R.id.tvMemberCount)
        TextView tvMemberCount;
        @BindView(R.id.tvAddMember)
        TextView tvAddMember;
        @BindView(R.id.rlPB1)
        RelativeLayout rlPB1;
        @BindView(R.id.rlPB2)
        RelativeLayout rlPB2;
        @BindView(R.id.rlPB3)
        RelativeLayout rlPB3;
        @BindView(R.id.rlPB4)
        RelativeLayout rlPB4;
        @BindView(R.id.pbIngroupCallBalance)
        CircularProgressBar pbIngroupCallBalance;
        @BindView(R.id.pbInlineBalance)
        CircularProgressBar pbInlineBalance;
        @BindView(R.id.pbOutlineBalance)
        CircularProgressBar pbOutlineBalance;
        @BindView(R.id.pbDataBalance)
        CircularProgressBar pbDataBalance;
        @BindView(R.id.tvInsideCallRemain)
        AutofitTextView tvInsideCallRemain;
        @BindView(R.id.tvInlineRemain)
        AutofitTextView tvInlineRemain;
        @BindView(R.id.tvOutlineRemain)
        AutofitTextView tvOutlineRemain;
        @BindView(R.id.tvDataRemain)
        AutofitTextView tvDataRemain;
        @BindView(R.id.tvPBName1)
        TextView tvPBName1;
        @BindView(R.id.tvPBName2)
        TextView tvPBName2;
        @BindView(R.id.tvPBName3)
        TextView tvPBName3;
        @BindView(R.id.tvPBName4)
        TextView tvPBName4;
        @BindView(R.id.tvExpDate)
        TextView tvExpDate;
        @BindView(R.id.tvInsideCallRemain2)
        AutofitTextView tvInsideCallRemain2;
        @BindView(R.id.tvInlineRemain2)
        AutofitTextView tvInlineRemain2;
        @BindView(R.id.tvDataRemain2)
        AutofitTextView tvDataRemain2;

        /**
         * These accessors read and replace the bound fields directly. A setter changes which view
         * onBindViewHolder writes to, not the layout itself.
         */
        public TextView getTvPackageName() {
            return tvPackageName;
        }

        public void setTvPackageName(TextView tvPackageName) {
            this.tvPackageName = tvPackageName;
        }

        public RelativeLayout getRlPB1() {
            return rlPB1;
        }

        public void setRlPB1(RelativeLayout rlPB1) {
            this.rlPB1 = rlPB1;
        }

        public RelativeLayout getRlPB2() {
            return rlPB2;
        }

        public void setRlPB2(RelativeLayout rlPB2) {
            this.rlPB2 = rlPB2;
        }

        public RelativeLayout getRlPB3() {
            return rlPB3;
        }

        public void setRlPB3(RelativeLayout rlPB3) {
            this.rlPB3 = rlPB3;
        }

        public RelativeLayout getRlPB4() {
            return rlPB4;
        }

        public void setRlPB4(RelativeLayout rlPB4) {
            this.rlPB4 = rlPB4;
        }

        public CircularProgressBar getPbIngroupCallBalance() {
            return pbIngroupCallBalance;
        }

        public void setPbIngroupCallBalance(CircularProgressBar pbIngroupCallBalance) {
            this.pbIngroupCallBalance = pbIngroupCallBalance;
        }

        public CircularProgressBar getPbInlineBalance() {
            return pbInlineBalance;
        }

        public void setPbInlineBalance(CircularProgressBar pbInlineBalance) {
            this.pbInlineBalance = pbInlineBalance;
        }

        public CircularProgressBar getPbOutlineBalance() {
            return pbOutlineBalance;
        }

        public void setPbOutlineBalance(CircularProgressBar pbOutlineBalance) {
            this.pbOutlineBalance = pbOutlineBalance;
        }

        public CircularProgressBar getPbDataBalance() {
            return pbDataBalance;
        }

        public void setPbDataBalance(CircularProgressBar pbDataBalance) {
            this.pbDataBalance = pbDataBalance;
        }

        public AutofitTextView getTvInsideCallRemain() {
            return tvInsideCallRemain;
        }

        public void setTvInsideCallRemain(AutofitTextView tvInsideCallRemain) {
            this.tvInsideCallRemain = tvInsideCallRemain;
        }

        public AutofitTextView getTvInlineRemain() {
            return tvInlineRemain;
        }

        public void setTvInlineRemain(AutofitTextView tvInlineRemain) {
            this.tvInlineRemain = tvInlineRemain;
        }

        public AutofitTextView getTvOutlineRemain() {
            return tvOutlineRemain;
        }

        public void setTvOutlineRemain(AutofitTextView tvOutlineRemain) {
            this.tvOutlineRemain = tvOutlineRemain;
        }

        public TextView getTvPBName1() {
            return tvPBName1;
        }

        public void setTvPBName1(TextView tvPBName1) {
            this.tvPBName1 = tvPBName1;
        }

        public TextView getTvPBName2() {
            return tvPBName2;
        }

        public void setTvPBName2(TextView tvPBName2) {
            this.tvPBName2 = tvPBName2;
        }

        public TextView getTvPBName3() {
            return tvPBName3;
        }

        public void setTvPBName3(TextView tvPBName3) {
            this.tvPBName3 = tvPBName3;
        }

        public TextView getTvPBName4() {
            return tvPBName4;
        }

        public void setTvPBName4(TextView tvPBName4) {
            this.tvPBName4 = tvPBName4;
        }

        public AutofitTextView getTvDataRemain() {
            return tvDataRemain;
        }

        public void setTvDataRemain(AutofitTextView tvDataRemain) {
            this.tvDataRemain = tvDataRemain;
        }

        public TextView getTvExpDate() {
            return tvExpDate;
        }

        public void setTvExpDate(TextView tvExpDate) {
            this.tvExpDate = tvExpDate;
        }

        public TextView getTvMemberCount() {
            return tvMemberCount;
        }

        public void setTvMemberCount(TextView tvMemberCount) {
            this.tvMemberCount = tvMemberCount;
        }

        public TextView getTvAddMember() {
            return tvAddMember;
        }

        public void setTvAddMember(TextView tvAddMember) {
            this.tvAddMember = tvAddMember;
        }

        public AutofitTextView getTvInsideCallRemain2() {
            return tvInsideCallRemain2;
        }

        public AutofitTextView getTvInlineRemain2() {
            return tvInlineRemain2;
        }

        public AutofitTextView getTvDataRemain2() {
            return tvDataRemain2;
        }
    }

}
