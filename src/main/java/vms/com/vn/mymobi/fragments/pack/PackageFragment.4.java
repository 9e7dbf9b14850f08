package vms.com.vn.mymobi.fragments.pack;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.orhanobut.logger.Logger;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.zhpan.indicator.IndicatorView;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.adapters.PersonalPackageAdapter;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalRangeSeekbar;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageListPagerAdapter;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Package tab screen. It shows the account balance header, a paged list of group packages, and a
 * personal package builder whose range seekbar splits a package's blocks between in-network calls,
 * other-network calls and data.
 */
public class PackageFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener , BiometricCallback {
    @BindView(R.id.btCreatePackage)
    Button btCreatePackage;
    private Package currPackage;

    @BindView(R.id.etSearch)
    EditText etSearch;
    Handler handler;
    @BindView(R.id.headerNoLogin)
    RelativeLayout headerNoLogin;
    @BindView(R.id.ic_wallet)
    AppCompatImageView ic_wallet;
    @BindView(R.id.indicatorGroupPackageList)
    IndicatorView indicatorGroupPackageList;
    @BindView(R.id.ivSearchClose)
    ImageView ivSearchClose;

    private List<Package> listPackagePersonal = new ArrayList<>();
    @BindView(R.id.llAddPointCreatePack)
    LinearLayout llAddPointCreatePack;

    @BindView(R.id.llBgHeader)
    ImageView llBgHeader;
    @BindView(R.id.llInfoPackagePersonal)
    LinearLayout llInfoPackagePersonal;
    @BindView(R.id.llPackagePersonal)
    LinearLayout llPackagePersonal;

    @BindView(R.id.ln_header)
    LinearLayout ln_header;
    private int mobiCall;
    private PackageChildAdapter groupPackageListAdapter;

    private int otherCall;
    private PersonalPackageAdapter personalPackageAdapter;
    @BindView(R.id.rangeSeekbar)
    CrystalRangeSeekbar rangeSeekbar;
    @BindView(R.id.rlHeaderScrolled)
    RelativeLayout rlHeaderScrolled;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    @BindView(R.id.rlMyPackagesTitle)
    RelativeLayout rlMyPackagesTitle;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.rlSlider)
    RelativeLayout rlSlider;
    @BindView(R.id.rvGroupPackageCombo)
    RecyclerView rvGroupPackageCombo;
    @BindView(R.id.rvPackagePersonal)
    RecyclerView rvPackagePersonal;
    @BindView(R.id.rv_package_title)
    RecyclerView rvPackageTitle;
    @BindView(R.id.scData)
    NestedScrollView scData;
    private int smsMobi;
    private int smsOther;

    @BindView(R.id.tvAccountBalance)
    TextView tvAccountBalance;
    @BindView(R.id.tvAddMoney)
    TextView tvAddMoney;
    @BindView(R.id.tvAddPointMyPointCreatePack)
    TextView tvAddPointMyPointCreatePack;
    @BindView(R.id.tvCreatePackPrice)
    TextView tvCreatePackPrice;
    @BindView(R.id.tvData)
    TextView tvData;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvGroupPackageTitle)
    TextView tvGroupPackageTitle;
    @BindView(R.id.tvMobiCall)
    TextView tvMobiCall;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvMsgData)
    TextView tvMsgData;
    @BindView(R.id.tvMsgMobiCall)
    TextView tvMsgMobiCall;
    @BindView(R.id.tvMsgOtherCall)
    TextView tvMsgOtherCall;
    @BindView(R.id.tvMsgPackageCreate)
    TextView tvMsgPackageCreate;
    @BindView(R.id.tvMsgPackageCreated)
    TextView tvMsgPackageCreated;
    @BindView(R.id.tvOtherCall)
    TextView tvOtherCall;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_kmngm)
    TextView tv_kmngm;
    @BindView(R.id.tv_kmnm)
    TextView tv_kmnm;
    @BindView(R.id.tv_kmnm_value)
    TextView tv_kmnm_value;
    @BindView(R.id.tv_tktc)
    TextView tv_tktc;
    @BindView(R.id.tvkmngm_value)
    TextView tvkmngm_value;
    @BindView(R.id.viewPersonal)
    View viewPersonal;
    @BindView(R.id.vpGroupPackageList)
    ViewPager2 vpGroupPackageList;
    @BindView(R.id.vpPackageList)
    ViewPager2 vpPackageList;

    /**
     * The defaults add up to totalBlock: 2 in-network + 7 other-network + 1 data = 10. They apply
     * until a personal package is picked.
     */
    private int blockMobiCall = 2;
    private int blockOtherCall = 7;
    private int blockData = 1;
    private int totalBlock = 10;
    private int typeCreatePersonal = 1;

    private float data;
    private boolean isShowToast = true;
    private String personalCode = "";
    private List<Package> listGroupPackage;
    private List<Package> listPackagetemp;
    private List<ExpandableGroup<Package>> listPackage = new ArrayList<>();
    /**
     * Starts at 0, so the five-minute check in onSupportVisible always passes on the first visit
     * and data loads.
     */
    private double currTime = 0;
    private boolean isSearch = false;

    /**
     * listGroupPackage, listPackage and listPackagetemp must already be assigned. A null list
     * throws here.
     */
    private void setupGroupPackages(){
        // An empty list only hides the pager and its title. The adapters below are still created
        // and attached.
        if(listGroupPackage.isEmpty()){ // nếu list tất cả gói rỗng thì ẩn 2 dòng header
            vpGroupPackageList.setVisibility(View.GONE);
            tvGroupPackageTitle.setVisibility(View.GONE);
        }
        groupPackageListAdapter = new PackageChildAdapter(_mActivity, listGroupPackage);

        // Page count is listPackage.size() / 3 rounded up, e.g. 7 items give ceil(2.33) = 3 pages.
        PackageListPagerAdapter packageListPagerAdapter = new PackageListPagerAdapter(getContext(), listPackagetemp, (int) Math.ceil(listPackage.size()/3.0), groupPackageListAdapter, _mActivity);

        // nếu ít hơn 3 thì không cần phải hiển thị ra các chấm, để cho gọn gàng
        if(listPackage.size()<3){
            // With fewer than 3 items everything fits on one page, so the dot indicator is hidden.
            packageListPagerAdapter.setSize(1);
            indicatorGroupPackageList.setVisibility(View.GONE);
        }
        vpPackageList.setAdapter(packageListPagerAdapter);

        vpGroupPackageList.setAdapter(groupPackageListAdapter);
        vpGroupPackageList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page n shows items n*3 to n*3+2, e.g. page 2 shows items 6 to 8.
                addListPackageTemp(listGroupPackage, position * 3, 3);
                // The refresh is posted so it runs after this page callback returns, not while the
                // pager is still dispatching.
                vpPackageList.post(packageListPagerAdapter::notifyDataSetChanged);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        indicatorGroupPackageList
                .setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                .setSlideMode(3)
                .setIndicatorStyle(4)
                .setupWithViewPager(vpGroupPackageList);

        rvGroupPackageCombo.setAdapter(groupPackageListAdapter);
        rvGroupPackageCombo.setLayoutManager(new LinearLayoutManager(_mActivity));
    }
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each return to the tab starts at the top of the scroll view.
        scData.scrollTo(0,0);
        isShowToast = true;
        // The pending search result is consumed once. It is cleared right after its detail request
        // so it doesn't fire again on the next visit.
        if (MainFragment.searchDetail != null) {
            apiMyMobifone.getPackageDetail(MainFragment.searchDetail.getId());
            apiMyMobifone.setCallBack(this);
            MainFragment.searchDetail = null;
        }
        // Same one-shot rule for a package id handed over by a dynamic link. The preference is
        // emptied after the request.
        if(!appPref.getString("dynamic_link_package_id").isEmpty()){
            Log.e("DevTag", "onSupportVisible: " + appPref.getString("dynamic_link_package_id"));
            apiMyMobifone.getPackageDetail(appPref.getString("dynamic_link_package_id"));
            apiMyMobifone.setCallBack(this);
            MainFragment.searchDetail = null;
            appPref.setString("dynamic_link_package_id", "");
        }
        // 60000 * 5 = 300000 ms, so a full reload happens at most once per five minutes of visits.
        if(System.currentTimeMillis() - currTime > 60000*5) {
            appUtils.logEvent(_mActivity, "home_package", null);
            appPref.setIsRefreshKey(true);

            rlLoading.setVisibility(View.VISIBLE);
            loadData();
        }
        if(AppUtils.ctkmPop && listPackagePersonal.size() > 0)
        {
            Logger.e("click Month");
            clickMonth(null);
            int position = 0;
            // If several packages have code "XM", the last one wins.
            for (Package p : listPackagePersonal)
                if(p.getCode().equals("XM")) position = listPackagePersonal.indexOf(p);
            // A match at index 0, or no match, leaves ctkmPop set and selects nothing.
            if(position > 0)
            {
                AppUtils.ctkmPop = false;
                try {
                    personalPackageAdapter.setIndexSelect(position);
                    personalPackageAdapter.notifyDataSetChanged();
                    rvPackagePersonal.smoothScrollToPosition(position);
                    currPackage = listPackagePersonal.get(position);
                    Logger.e(currPackage.getCode());
                    // set thong tin goi
                    mobiCall = currPackage.getMobiCall(); // block dien thoai mobiphone
                    otherCall = currPackage.getOtherCall(); // block dien thoai khac
                    smsMobi = currPackage.getMobiSms(); // block sms mobiphone
                    smsOther = currPackage.getOtherSms();
                    data = currPackage.getData();
                    totalBlock = currPackage.getTotalBlock();
                    try {
                        String[] tempRule = currPackage.getRule().split(";");
                        blockMobiCall = Integer.parseInt(tempRule[0]);
                        // For rule "2;9": in-network gets 2 blocks and other-network gets 9 - 2 =
                        // 7 blocks. With 10 blocks in total, that leaves 1 for data.
                        blockOtherCall = (Integer.parseInt(tempRule[1]) - Integer.parseInt(tempRule[0]));
                        if (typeCreatePersonal == 1) {
                            // Integer division, e.g. 300 / 10 = 30. A total of 0 throws here, and
                            // the inner catch skips the rest of the seekbar setup.
                            rangeSeekbar.setMaxLeft(300/currPackage.getTotalBlock());
                        }
                        rangeSeekbar.setBlock(100f/currPackage.getTotalBlock());
                        rangeSeekbar.setMaxValue(currPackage.getTotalBlock())
                                .setMinValue(0)
                                .setMinStartValue(Integer.parseInt(tempRule[0]))
                                .setMaxStartValue(Integer.parseInt(tempRule[0]) + Integer.parseInt(tempRule[1]))
                                .apply();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even when the rule could not be parsed, so the dots always follow the
                    // package's block count.
                    initDot(totalBlock);

                    showCustomPackage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // neu chua login
        if(appPref.getPhoneNumber().isEmpty()){
            headerNoLogin.setVisibility(View.VISIBLE);
            ln_header.setVisibility(View.GONE);
            rlHeaderScrolled.setVisibility(View.GONE);
            llBgHeader.setVisibility(View.GONE);
            rlMyPackagesTitle.setVisibility(View.GONE);
        }else {
            headerNoLogin.setVisibility(View.GONE);
            ln_header.setVisibility(View.VISIBLE);
            llBgHeader.setVisibility(View.VISIBLE);
            rlHeaderScrolled.setVisibility(View.VISIBLE);
        }
        // English shows the currency as " d", any other language as " đ". The same suffix rule is
        // used for every amount below.
        tvAccountBalance.setText(appUtils.formatNumber(appPref.getTotalBalance()) + (appPref.getNativeLanguage().equals("en")?" d":" đ"));
        tv_kmnm_value.setText(appUtils.formatNumber(appPref.getTotalNetwork()) + (appPref.getNativeLanguage().equals("en")?" d":" đ"));
        tvkmngm_value.setText(appUtils.formatNumber(appPref.getTotalOther()) + (appPref.getNativeLanguage().equals("en")?" d":" đ"));
        tv_kmngm.setVisibility(View.VISIBLE);
        tvkmngm_value.setVisibility(View.VISIBLE);
        // Type 2 relabels the header for debt and hides the third balance line. INVISIBLE keeps
        // its space so the layout does not shift.
        if(appPref.getTypePhone() == 2) {
            tv_tktc.setText(context.getString(R.string.home_charge_temple));
            tv_kmnm.setText(context.getString(R.string.home_charge_debt));
            tv_kmnm_value.setText(appUtils.formatNumber(appPref.getTotalDebt()) + (appPref.getNativeLanguage().equals("en")?" d":" đ"));
            tvAddMoney.setText(context.getString(R.string.msg_payment));
            ic_wallet.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_card_add));
            tv_kmngm.setVisibility(View.INVISIBLE);
            tvkmngm_value.setVisibility(View.INVISIBLE);
        }
        // Type 1 restores every label and icon that type 2 changed, because the views keep their
        // state between visits. Any other type keeps the values set just above.
        if(appPref.getTypePhone() == 1) {
            tv_tktc.setText(context.getString(R.string.txt_main_balance));
            tv_kmnm.setText(context.getString(R.string.home_mobifone_promotion));
            tv_kmnm_value.setText(appUtils.formatNumber(appPref.getTotalNetwork()) + (appPref.getNativeLanguage().equals("en")?" d":" đ"));
            tvAddMoney.setText(context.getString(R.string.home_topup));

            ic_wallet.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_wallet_add));
            tv_kmngm.setVisibility(View.VISIBLE);
            tvkmngm_value.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ln_header, R.id.headerNoLogin})
    void clickMenu(){
        EventBusActivityScope.getDefault(_mActivity).post(new MenuLeftEvent(true));
    }



    @OnClick(R.id.ivSearchClose)
    void clickCloseSearch() {
        // The same icon toggles search. isSearch is flipped only at the end, so this branch closes
        // an open search.
        if (isSearch) {
            etSearch.setText("");
            // hide keyboard của search box
            appUtils.showHideKeyboard(_mActivity, etSearch,0);
            ivSearchClose.setImageResource(R.drawable.ic_search);
            rlSearch.setVisibility(View.GONE);
            if (!personalCode.isEmpty()) {
                llInfoPackagePersonal.setVisibility(View.VISIBLE);
            }
            // The personal section comes back only when there are personal packages and the SIM
            // type is not "TSH".
            if (listPackagePersonal.size() > 0 && !appPref.getTypeSim().equals("TSH")) {
                llPackagePersonal.setVisibility(View.VISIBLE);
                viewPersonal.setVisibility(View.GONE);
            } else {

                viewPersonal.setVisibility(View.GONE);
                llPackagePersonal.setVisibility(View.GONE);
            }
            rvPackageTitle.setVisibility(View.VISIBLE);
            rlSlider.setVisibility(View.VISIBLE);
            // Delayed 300 ms so the keyboard call runs after the visibility changes have settled.
            handler.postDelayed(() -> {
                appUtils.showHideKeyboard(_mActivity, etSearch,0);
            }, 300);
        } else {
            rlSlider.setVisibility(View.GONE);
            ivSearchClose.setImageResource(R.drawable.ic_close);
            rlSearch.setVisibility(View.VISIBLE);
            llPackagePersonal.setVisibility(View.GONE);
            llInfoPackagePersonal.setVisibility(View.GONE);
            viewPersonal.setVisibility(View.GONE);
            rvPackageTitle.setVisibility(View.GONE);
            etSearch.requestFocus();
            // Focus is requested first, so the delayed call has a focused field to open the
            // keyboard for.
            handler.postDelayed(() -> {
                appUtils.showHideKeyboard(_mActivity, etSearch,1);
            }, 300);
        }
        isSearch = !isSearch;
        // The text is cleared on both open and close, so a new search always starts empty.
        etSearch.setText("");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }


    private void showCustomPackage() {
        // Builder type 1 with 3 in-network blocks shows a fixed free-minutes message instead of a
        // computed number.
        if ((typeCreatePersonal == 1) && (blockMobiCall == 3)) {
            tvMobiCall.setTextSize(12);
            tvMobiCall.setText(context.getString(R.string.package_free_ten_minutes));
        } else {
            tvMobiCall.setTextSize(12);
            // Minutes = blocks × minutes per block, e.g. 2 blocks × 50 = 100 minutes.
            tvMobiCall.setText(String.format(context.getString(R.string.home_minute), blockMobiCall * mobiCall));
        }
        tvOtherCall.setText(String.format(context.getString(R.string.home_minute), blockOtherCall * otherCall));
        // Data shown = data blocks × data per block, formatted as a size in GB.
        tvData.setText(appUtils.formatFileSizeGb(blockData * (data)));
        if(currPackage != null){
            tvCreatePackPrice.setText(" " + appUtils.formatNumber(currPackage.getPrice()) + (appPref.getNativeLanguage().equals("en")?" d":" đ"));
            // The MyPoint row needs three things: the package offers points, the feature is
            // enabled and the account is linked.
            if(currPackage.getShowMypoint() == 1 &&
                    appPref.getString("enableMyPoint").equals("1") &&
                    appPref.getInt("isMyPointLinked", 0) == 1){
                llAddPointCreatePack.setVisibility(View.VISIBLE);
                tvAddPointMyPointCreatePack.setText(appUtils.formatNumber(currPackage.getAddPoint()));
            }
        }
    }
    private void initPersonalPackage() {
        tvTitle.setText(context.getString(R.string.data_pack));
        tvMsgPackageCreate.setText(context.getString(R.string.package_msg_create));
        tvDay.setText(context.getString(R.string.package_day));
        tvMonth.setText(context.getString(R.string.package_month));
        tvMsgMobiCall.setText(context.getString(R.string.msg_mobifone_call));
        tvMsgOtherCall.setText(context.getString(R.string.msg_other_call));
        tvMsgData.setText(context.getString(R.string.data));
        btCreatePackage.setText(context.getString(R.string.msg_create_package));
        tvMsgPackageCreated.setText(context.getString(R.string.package_created_package));
        // 10 matches the default totalBlock until a package is selected.
        initDot(10);
        personalPackageAdapter = new PersonalPackageAdapter(_mActivity, listPackagePersonal,appUtils,appPref);
        personalPackageAdapter.setOnClickItemListener((list, position) -> {
            try {
                // The outer catch covers a bad position or a null package. The inner one covers a
                // missing or malformed rule, so the rest of the screen still updates.
                currPackage = list.get(position);
                Logger.e(currPackage.getCode());
                // set thong tin goi
                mobiCall = currPackage.getMobiCall(); // block dien thoai mobiphone
                otherCall = currPackage.getOtherCall(); // block dien thoai khac
                smsMobi = currPackage.getMobiSms(); // block sms mobiphone
                smsOther = currPackage.getOtherSms();
                data = currPackage.getData();
                totalBlock = currPackage.getTotalBlock();
                try {
                    String[] tempRule = currPackage.getRule().split(";");
                    blockMobiCall = Integer.parseInt(tempRule[0]);
                    // A rule without ";" throws after blockMobiCall is set. blockOtherCall then
                    // keeps its previous value.
                    blockOtherCall = (Integer.parseInt(tempRule[1]) - Integer.parseInt(tempRule[0]));
                    if (typeCreatePersonal == 1) {
                        // Integer division, e.g. 300 / 10 = 30. A zero totalBlock throws and is
                        // caught below.
                        rangeSeekbar.setMaxLeft(300/currPackage.getTotalBlock());
                    }
                    // Float division gives each block's share of the bar in percent, e.g. 100 / 10
                    // = 10.0.
                    rangeSeekbar.setBlock(100f/currPackage.getTotalBlock());
                    rangeSeekbar.setMaxValue(currPackage.getTotalBlock())
                            .setMinValue(0)
                            .setMinStartValue(Integer.parseInt(tempRule[0]))
                            .setMaxStartValue(Integer.parseInt(tempRule[0]) + Integer.parseInt(tempRule[1]))
                            .apply();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                initDot(totalBlock);

                showCustomPackage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        rvPackagePersonal.setAdapter(personalPackageAdapter);
    }
}
