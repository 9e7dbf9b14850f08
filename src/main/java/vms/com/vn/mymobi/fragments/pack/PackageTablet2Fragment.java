package vms.com.vn.mymobi.fragments.pack;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.orhanobut.logger.Logger;
import com.smarteist.autoimageslider.SliderPackLayout;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DataDetailAdapter;
import vms.com.vn.mymobi.adapters.PackageAdapter;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.adapters.PackageTypeAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderBannerAdapter;
import vms.com.vn.mymobi.adapters.PersonalPackageAdapter;
import vms.com.vn.mymobi.adapters.TitlePackageAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalRangeSeekbar;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.PackageType;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.pack.v4.MyPackagePagerAdapter;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Package screen for tablet layouts. It also acts as the refresh listener for its own
 * swipe-to-refresh layout.
 */
public class PackageTablet2Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The timer is static, so all instances of this fragment share one timer.
     */
    private static Timer timerBanner;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.radioGroupLayout)
    LinearLayout radioGroupLayout;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.vpMyPackage)
    ViewPager2 vpMyPackage;
    @BindView(R.id.indicatorMyPackage)
    IndicatorView indicatorMyPackage;
    @BindView(R.id.tvMsgPackageCreate)
    TextView tvMsgPackageCreate;
    @BindView(R.id.tvMsgPackageCreated)
    TextView tvMsgPackageCreated;
    @BindView(R.id.tvMsgMobiCall)
    TextView tvMsgMobiCall;
    @BindView(R.id.tvMobiCall)
    TextView tvMobiCall;
    @BindView(R.id.tvMsgOtherCall)
    TextView tvMsgOtherCall;
    @BindView(R.id.tvOtherCall)
    TextView tvOtherCall;
    @BindView(R.id.tvMsgData)
    TextView tvMsgData;
    @BindView(R.id.tvDataDynamic)
    TextView tvDataDynamic;
    @BindView(R.id.tvInnerCall)
    TextView tvInnerCall;
    @BindView(R.id.tvPrice)

    TextView tvPrice;
    @BindView(R.id.tvMsgRemain)
    TextView tvMsgRemain;
    @BindView(R.id.tvExpire)
    TextView tvExpire;
    @BindView(R.id.tvMsgSeeMore)
    TextView tvMsgSeeMore;
    @BindView(R.id.tvData)
    TextView tvData;
    @BindView(R.id.tvData_)
    TextView tvData2;
    @BindView(R.id.tvInfoData)
    TextView tvInfoData;
    @BindView(R.id.tvPackMobiCall)
    TextView tvPackMobiCall;
    @BindView(R.id.tvPackOtherCall)
    TextView tvPackOtherCall;
    @BindView(R.id.tvNamePackage)
    TextView tvNamePackage;
    @BindView(R.id.llInfoPackagePersonal)
    LinearLayout llInfoPackagePersonal;
    @BindView(R.id.layoutInnerCall)
    LinearLayout layoutInnerCall;
    @BindView(R.id.imageSlider)
    SliderPackLayout imageSlider;
    @BindView(R.id.rlSlider)
    RelativeLayout rlSlider;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.rvPackagePersonal)
    RecyclerView rvPackagePersonal;
    @BindView(R.id.rvPackageCombo)
    RecyclerView rvPackageCombo;
    @BindView(R.id.rvGroupPackageCombo)
    RecyclerView rvGroupPackageCombo;
    @BindView(R.id.layoutPack)
    LinearLayout layoutPack;
    @BindView(R.id.layoutNormalPack)
    RelativeLayout layoutNormalPack;
    @BindView(R.id.tvNamePersonalPack)
    TextView tvNamePersonalPack;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.rangeSeekbar)
    CrystalRangeSeekbar rangeSeekbar;
    @BindView(R.id.btRegister)
    Button btRegister;
    @BindView(R.id.layoutPackageDynamic)
    LinearLayout layoutPackageDynamic;
    @BindView(R.id.tvDetailPack)
    TextView tvDetailPack;
    @BindView(R.id.layoutInfoPackageDynamic)
    LinearLayout layoutInfoPackageDynamic;
    @BindView(R.id.ivListProgress)
    LinearLayout ivListProgress;
    @BindView(R.id.tvDynamicMobiCall)
    TextView tvDynamicMobiCall;

    @BindView(R.id.tvHSDDynamic)
    TextView tvHSDDynamic;
    @BindView(R.id.tvPriceDynamic)
    TextView tvPriceDynamic;
    @BindView(R.id.tvDynamicOtherCall)
    TextView tvDynamicOtherCall;
    @BindView(R.id.tvDynamicData)
    TextView tvDynamicData;
    @BindView(R.id.tvDynamicPrice)
    TextView tvDynamicPrice;
    @BindView(R.id.tvDynamicPack)
    TextView tvDynamicPack;
    @BindView(R.id.tvNameDynamicPack)
    TextView tvNameDynamicPack;
    @BindView(R.id.tvLabelInnerCallDynamic)
    TextView tvLabelInnerCallDynamic;
    @BindView(R.id.tvLabelPriceDynamic)
    TextView tvLabelPriceDynamic;
    @BindView(R.id.tvDynamicExpire)
    TextView tvDynamicExpire;
    @BindView(R.id.layoutTvDynamic)
    RelativeLayout layoutTvDynamic;
    @BindView(R.id.tvAccountBalance)
    TextView tvAccountBalance;
    @BindView(R.id.tvAddMoney)
    TextView tvAddMoney;
    @BindView(R.id.tv_kmnm_value)
    TextView tv_kmnm_value;
    @BindView(R.id.tv_kmnm)
    TextView tv_kmnm;
    @BindView(R.id.tv_tktc)
    TextView tv_tktc;
    @BindView(R.id.tvkmngm_value)
    TextView tvkmngm_value;
    @BindView(R.id.tv_kmngm)
    TextView tv_kmngm;
    @BindView(R.id.tvRenew)
    TextView tvRenew;
    @BindView(R.id.tvDynamicCancel)
    TextView tvDynamicCancel;
    @BindView(R.id.layoutDynamicPack)
    RelativeLayout layoutDynamicPack;
    @BindView(R.id.ivHidePackageDynamic)
    AppCompatImageView ivHidePackageDynamic;
    @BindView(R.id.scData)
    NestedScrollView scData;
    @BindView(R.id.lnCreatePackageView)
    LinearLayout lnCreatePackageView;
    @BindView(R.id.ivHideCreatePackage)
    AppCompatImageView ivHideCreatePackage;
    @BindView(R.id.llPackagePersonal)
    LinearLayout llPackagePersonal;
    @BindView(R.id.btCreatePackage)
    Button btCreatePackage;
    @BindView(R.id.rv_package_title)
    RecyclerView rvPackageTitle;
    @BindView(R.id.viewPersonal)
    View viewPersonal;
    @BindView(R.id.dividerSeperate)
    View dividerSeperate;
    @BindView(R.id.tvPackData)
    TextView tvPackData;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;


    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.llDataUser)
    LinearLayout llDataUser;

    @BindView(R.id.tvLoading)
    TextView tvLoading;

    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;

    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.headerNoLogin)
    RelativeLayout headerNoLogin;
    @BindView(R.id.ln_header)
    LinearLayout ln_header;
    @BindView(R.id.vpPackageList)
    ViewPager2 vpPackageList;
    @BindView(R.id.indicatorPackageList)
    IndicatorView indicatorPackageList;
    @BindView(R.id.vpGroupPackageList)
    ViewPager2 vpGroupPackageList;
    @BindView(R.id.indicatorGroupPackageList)
    IndicatorView indicatorGroupPackageList;
    @BindView(R.id.tvGroupPackageTitle)
    TextView tvGroupPackageTitle;
    @BindView(R.id.llBgHeader)
    LinearLayout llBgHeader;
    @BindView(R.id.ivSearchClose)
    ImageView ivSearchClose;
    @BindView(R.id.llDots)
    LinearLayout llDots;
    @BindView(R.id.rlSliderBanner)
    WrapContentViewPager rlSliderBanner;
    @BindView(R.id.indicatorViewBanner)
    IndicatorView indicatorViewBanner;
    @BindView(R.id.ic_wallet)
    AppCompatImageView ic_wallet;
    private ImageView ivUpdateRefresh;
    private MyPackagePagerAdapter myPackagePagerAdapter;
    private PackageTypeAdapter packageTypeAdapter;
    private PackageAdapter packageAdapter;
    private PagerSliderBannerAdapter adapterBanner;
    private TitlePackageAdapter titlePackageAdapter;
    private PersonalPackageAdapter personalPackageAdapter;
    PackageChildAdapter groupPackageListAdapter;
    private DataDetailAdapter dataDetailAdapter;
    private Package currPackage;
    private Package selectedPackage;

    private String invitePhoneNumber;
    private String insiderPackageCode;
    private int isCheckOtp;

    private FragmentManager manager;

    private Dialog dialog;

    private BottomDialog bottomDialog;

    private int mobiCall;
    private int otherCall;
    private int smsMobi;
    private int smsOther;
    private float data;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    private TextView tvUpdate;
    private Package packDetail = null;

    private List<Package> listPackagePersonalDay = new ArrayList<>();
    private List<Package> listPackagePersonalMonth = new ArrayList<>();
    private List<Package> listPackagePersonal = new ArrayList<>();
    private List<Package> listPackageDynamic = new ArrayList<>();

    private List<VoucherDiscount> listVoucher = new ArrayList<>();

    private Package currDynamicPackage;
    String textConfirm = "";
    /**
     * These defaults sum to totalBlock (2 + 7 + 1 = 10). They only hold until the first range
     * change, which overwrites them from the thumb positions.
     */
    private int blockMobiCall = 2;
    private int blockOtherCall = 7;
    private int blockData = 1;
    private int totalBlock = 10;

    private int typeCreatePersonal = 1;
    private boolean isShowToast = true;
    private boolean isRegisterPackage = false;
    private String personalCode = "";

    Handler handler;
    private Runnable handlerTask;

    private double currTime = 0;
    private int countVoucher = 0;

    private String voucher = "";
    private String historyId = "";
    private boolean isVoucherXm = false;
    private boolean isSearch = false;
    private Package currRegPackage = null;
    private VoucherDiscount voucherDiscountSelected;
    private List<PackageType> listPackageType = new ArrayList<>();
    private List<Package> listPackageCombo = new ArrayList<>();

    private List<Package> listPackageChild = new ArrayList<>();
    private int typeRegisterPackage = 0;

    /**
     * Single-element arrays, so that lambdas and anonymous classes can change the value they hold.
     */
    final int[] current = {0};
    final int[] currentPackage = {0};
    int currentIndex = 0;
    private DataPackage dataCheck = null;
    private List<DataPackage> listDataInfo = new ArrayList<>();

    private List<ExpandableGroup<Package>> listPackage = new ArrayList<>();
    List<Package> listPackagetemp = new ArrayList<>();
    List<Package> listGroupPackage = new ArrayList<>();

    private DataPackage dataPackageRenew = null;


    private int typeOtp = 0;
    private String textConfirmOtp = "";
    private String giftNumberOtp = "";
    private String ruleOtp = "";
    int currentPageBanner = 0;
    private VoucherDiscount voucherDiscount = null;

    /**
     * The arguments bundle is empty. It is still attached so the fragment always has one.
     */
    public static PackageTablet2Fragment newInstance() {
        Bundle args = new Bundle();
        PackageTablet2Fragment fragment = new PackageTablet2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_tablet_v4, container, false);
        ButterKnife.bind(this, view);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height, so the toolbar sits below the status bar
        // instead of under it.
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);
        // The default custom package has 10 blocks in steps of 1, with the thumbs starting at 3
        // and 7.
        rangeSeekbar.setLeftThumbDrawable(R.drawable.ic_mark).setLeftThumbHighlightDrawable(R.drawable.ic_mark).setRightThumbDrawable(R.drawable.ic_mark)
                .setRightThumbHighlightDrawable(R.drawable.ic_mark).setSteps(1).setMaxValue(10).setMinValue(0).setMinStartValue(3).setMaxStartValue(7).apply();
        // The left thumb's position is the number of MobiFone-call blocks, and the gap between the
        // thumbs is the other-call blocks. Data gets whatever is left of totalBlock. With the
        // starting thumbs at 3 and 7 of 10, this gives mobi 3, other 4 and data 3. Because data is
        // derived this way, the three counts always sum to totalBlock after each move.
        rangeSeekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> {
            blockMobiCall = minValue.intValue();
            blockOtherCall = maxValue.intValue() - minValue.intValue();
            blockData = totalBlock - blockMobiCall - blockOtherCall;
            showCustomPackage();
        });

        tvLoading.setText(context.getString(R.string.loading_data));
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        swipeRefresh.setOnRefreshListener(this);
        tvCancel.setText(context.getString(R.string.data_unregister));

        initPersonalPackage();
        etSearch.setHint(context.getString(R.string.msg_enter_content));
        // Returning true consumes the search action, so the IME does not also apply its own
        // handling of it.
        etSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                initComboPackage();
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The combo list is rebuilt on every edit, including when the text is cleared
                // programmatically. The search action above repeats the same call for the current
                // text.
                initComboPackage();
            }
        });

        tvDynamicPack.setText(context.getString(R.string.flexible_title));
        tvLabelInnerCallDynamic.setText(context.getString(R.string.msg_mobifone_call));
        tvLabelPriceDynamic.setText(context.getString(R.string.package_price_dynamic));
        btRegister.setText(context.getString(R.string.package_register));
        tvDetailPack.setText(context.getString(R.string.pack_details));

        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Voucher and toast state is reset every time the screen becomes visible. A voucher picked
        // on an earlier visit is therefore not carried over.
        isShowToast = true;
        countVoucher = 0;
        voucher = "";
        historyId = "";
        isVoucherXm = false;

        // searchDetail is a static handoff from MainFragment. It is cleared after the detail
        // request is made, so each search result opens only once.
        if (MainFragment.searchDetail != null) {
            apiMyMobifone.getPackageDetail(MainFragment.searchDetail.getId());
            apiMyMobifone.setCallBack(this);
            MainFragment.searchDetail = null;
        }

        // The birthday promotion check runs only for a logged-in user, which means a non-empty
        // phone number.
        if (!appPref.getPhoneNumber().isEmpty()) {
            apiMyMobifone.ctkmBirthdayCheckXM();
            apiMyMobifone.setCallBack(this);
        }

        // Reload at most once every five minutes
        if (System.currentTimeMillis() - currTime > 5 * 60 * 1000) {
            // currTime starts at 0, so the first time the screen becomes visible always passes the
            // five-minute check.
            appUtils.logEvent(_mActivity, "home_package", null);
            appPref.setIsRefreshKey(true);
            rlLoading.setVisibility(View.VISIBLE);
            loadData();
        }

        if (AppUtils.ctkmPop && listPackagePersonal.size() > 0) {
            Logger.e("click Month");
            clickMonth(null);
            // The loop keeps the last "XM" match. pos stays 0 when nothing matches, so a match at
            // index 0 is treated the same as no match. In both cases nothing is selected and
            // ctkmPop stays set.
            int pos = 0;
            for (Package item : listPackagePersonal) {
                if (item.getCode().equals("XM")) {
                    pos = listPackagePersonal.indexOf(item);
                }
            }
            // ctkmPop is cleared only once the package has actually been selected. Until then,
            // every later visible event retries the selection.
            if (pos > 0) {
                AppUtils.ctkmPop = false;
                personalPackageAdapter.setIndexSelect(pos);
                personalPackageAdapter.notifyDataSetChanged();
                rvPackagePersonal.smoothScrollToPosition(pos);
                // Any failure while loading the selected package into the editor is logged and not
                // shown to the user. Fields assigned before the failure keep their new values.
                try {
                    currPackage = listPackagePersonal.get(pos);
                    Logger.e(currPackage.getCode());
                    mobiCall = currPackage.getMobiCall();
                    otherCall = currPackage.getOtherCall();
                    smsMobi = currPackage.getMobiSms();
                    smsOther = currPackage.getOtherSms();
                    data = currPackage.getData();

                    totalBlock = currPackage.getTotalBlock();


                    try {
                        // The rule is read as "a;b". A missing field or a non-numeric field throws
                        // here. The catch below then keeps the previous block values and leaves
                        // the seekbar unconfigured.
                        String[] arr = currPackage.getRule().split(";");
                        blockMobiCall = Integer.parseInt(arr[0]);
                        blockOtherCall = Integer.parseInt(arr[1]) - Integer.parseInt(arr[0]);
                        if (typeCreatePersonal == 1) {
                            // Integer division: a totalBlock of 10 gives a left-thumb limit of 30.
                            // A totalBlock of 0 throws ArithmeticException, and the catch below
                            // absorbs it.
                            rangeSeekbar.setMaxLeft(300 / currPackage.getTotalBlock());
                        }
                        // This is the width of one block as a percentage of the bar, for example
                        // 10.0 when there are 10 blocks.
                        rangeSeekbar.setBlock(100.0F / currPackage.getTotalBlock());
                        rangeSeekbar.setMaxValue(currPackage.getTotalBlock()).setMinValue(0).setMinStartValue(Integer.parseInt(arr[0]))
                                .setMaxStartValue(Integer.parseInt(arr[0]) + Integer.parseInt(arr[1])).apply();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }

                    initDot(totalBlock);
                    showCustomPackage();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }

        // The login-state header is chosen on every visible event, because the user may log in or
        // out while the fragment stays alive.
        if (appPref.getPhoneNumber().isEmpty()) {
            headerNoLogin.setVisibility(View.VISIBLE);
            ln_header.setVisibility(View.GONE);
            llBgHeader.setVisibility(View.GONE);
        } else {
            headerNoLogin.setVisibility(View.GONE);
            ln_header.setVisibility(View.VISIBLE);
            llBgHeader.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ic_menu)
    void clickMenu() {
        EventBusActivityScope.getDefault(_mActivity).post(new MenuLeftEvent(true));
    }

    /**
     * Toggles the search bar. isSearch is flipped only at the end, so each branch sees the state
     * from before the click.
     */
    @OnClick(R.id.ivSearchClose)
    void clickCloseSearch() {
        if (isSearch) {
            // Clearing the text also triggers afterTextChanged, which reloads the combo list with
            // an empty query.
            etSearch.setText("");
            appUtils.showHideKeyboard(_mActivity, etSearch, 0);
            ivSearchClose.setImageResource(R.drawable.ic_search);
            rlSearch.setVisibility(View.GONE);

            // The personal package info returns only if a personal package code is set.
            if (!personalCode.isEmpty()) {
                llInfoPackagePersonal.setVisibility(View.VISIBLE);
            }

            // The personal list is shown again only when it has entries and the SIM type is not
            // "TSH". In every other case, both the list and its divider stay hidden.
            if (listPackagePersonal.size() > 0 && !appPref.getTypeSim().equals("TSH")) {
                llPackagePersonal.setVisibility(View.VISIBLE);
                viewPersonal.setVisibility(View.VISIBLE);
            } else {
                viewPersonal.setVisibility(View.GONE);
                llPackagePersonal.setVisibility(View.GONE);
            }
        } else {
            // Opening the search shows the keyboard and hides every personal-package section until
            // the search is closed.
            appUtils.showHideKeyboard(_mActivity, etSearch, 1);
            ivSearchClose.setImageResource(R.drawable.ic_close);
            rlSearch.setVisibility(View.VISIBLE);

            llPackagePersonal.setVisibility(View.GONE);
            llInfoPackagePersonal.setVisibility(View.GONE);
            viewPersonal.setVisibility(View.GONE);
        }
        isSearch = !isSearch;
    }
}
