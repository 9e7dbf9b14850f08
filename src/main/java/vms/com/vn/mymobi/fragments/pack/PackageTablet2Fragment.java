/*
 * Runs the tablet package screen. It loads personal block-based packages, combo groups, group
 * packages and dynamic packages from the package list response, and lets the user split a personal
 * package's blocks with a range seek bar. Registration and cancellation go through confirm
 * dialogs. loadData sends the list and banner requests, and onResponse dispatches on the endpoint
 * string, filling the shared lists and block fields. A registration first calls the package check,
 * whose handler picks a dialog from typeRegisterPackage, so that field must be set before
 * packageCheck is called. Results from the OTP and smart OTP activities come back through
 * onActivityResult and are fed into the same response handler.
 */
package vms.com.vn.mymobi.fragments.pack;

import android.view.animation.LinearInterpolator;
import android.animation.ObjectAnimator;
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
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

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
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Window;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.util.Random;
import org.json.JSONObject;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageListPagerAdapter;
import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.Collections;
import java.util.Iterator;
import java.util.TimerTask;
import org.json.JSONArray;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.PromoActivity;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.Ticket;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.PromotionFragment;
import vms.com.vn.mymobi.fragments.home.soccer.PredictionSoccerFragment;
import vms.com.vn.mymobi.fragments.more.autopay.TermsFragment;
import vms.com.vn.mymobi.fragments.more.customercare.FeedbackFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ShareWithMobifoneFragment;
import vms.com.vn.mymobi.fragments.more.customercare.TicketFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import java.util.Set;
import vms.com.vn.mymobi.fragments.pack.v4.GroupPackageDetailFragment;
import android.graphics.Bitmap;
import com.google.zxing.WriterException;
import org.apache.commons.codec.binary.Base32;
import vms.com.vn.mymobi.utils.smartotp.TokenCalculator;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.fragments.pack.v4.PackageBottomSheetFragment;

/**
 * Besides being the screen, the fragment is the swipe-to-refresh listener, and it hands itself to
 * apiMyMobifone as the callback before each request whose answer it handles in onResponse or
 * onError.
 */
public class PackageTablet2Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so one banner timer exists across all instances; each banner response cancels the
     * running timer and starts a new one, and onDestroyView cancels it so no page flips are posted
     * after the view is gone.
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
    /**
     * Refresh icon inside the data detail bottom sheet; it is assigned only when that sheet is
     * built, and showDataInfo clears its spin animation when fresh data arrives while the sheet is
     * open.
     */
    private ImageView ivUpdateRefresh;
    /**
     * Pager adapter for the user's own packages, rebuilt from each package-and-data response.
     */
    private MyPackagePagerAdapter myPackagePagerAdapter;
    private PackageTypeAdapter packageTypeAdapter;
    private PackageAdapter packageAdapter;
    private PagerSliderBannerAdapter adapterBanner;
    private TitlePackageAdapter titlePackageAdapter;
    /**
     * Horizontal adapter for the personal packages; its selected index is moved by the day/month
     * tabs and by the promo pop that jumps to code XM.
     */
    private PersonalPackageAdapter personalPackageAdapter;
    /**
     * Adapter for packages whose packageType is 2, shared by the group pager and the group
     * recycler view.
     */
    PackageChildAdapter groupPackageListAdapter;
    /**
     * Adapter for the data detail bottom sheet; created when the sheet opens and only refreshed
     * while the sheet stays showing.
     */
    private DataDetailAdapter dataDetailAdapter;
    /**
     * Personal package whose per-block amounts currently drive the seek bar and summary; its code
     * is also put in the analytics bundle for register and cancel results.
     */
    private Package currPackage;
    /**
     * Package handed to the bottom sheet; the OTP response and smart OTP intents read its id, old
     * package code and auto-renew flag.
     */
    private Package selectedPackage;

    /**
     * This and the next two fields are filled by the bottom sheet's setData callback and forwarded
     * as extras when an OTP screen is opened.
     */
    private String invitePhoneNumber;
    private String insiderPackageCode;
    private int isCheckOtp;

    /**
     * Fragment manager of the host activity, used to build the banner pager adapter.
     */
    private FragmentManager manager;

    /**
     * Shared handle for the most recent confirm, cancel or detail dialog; each new dialog
     * overwrites it, and the cancel response dismisses whatever it points to.
     */
    private Dialog dialog;

    /**
     * Data detail bottom sheet; clickDataSeeMore checks whether it is showing to decide between
     * refreshing and rebuilding it.
     */
    private BottomDialog bottomDialog;

    /**
     * Minutes of mobile calls per block of the selected personal package; showCustomPackage
     * multiplies it by blockMobiCall.
     */
    private int mobiCall;
    /**
     * Minutes of other-network calls per block, multiplied by blockOtherCall for display.
     */
    private int otherCall;
    private int smsMobi;
    private int smsOther;
    /**
     * Data per block, multiplied by blockData and passed to the GB formatter.
     */
    private float data;
    /**
     * Banner timer waits 500 ms before the first page change, then flips every 3000 ms.
     */
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    /**
     * Update-time label of the data detail sheet, set when the sheet is built.
     */
    private TextView tvUpdate;
    /**
     * Package whose detail was last asked for; when it is not null, the detail handler takes the
     * registered and needConfirm flags from it instead of from the JSON.
     */
    private Package packDetail = null;

    /**
     * Personal packages with efficiencyType 2, shown under the day tab.
     */
    private List<Package> listPackagePersonalDay = new ArrayList<>();
    /**
     * Personal packages with efficiencyType 3, shown under the month tab.
     */
    private List<Package> listPackagePersonalMonth = new ArrayList<>();
    /**
     * Backing list of the personal adapter; the tab handlers replace its contents with the day or
     * month list.
     */
    private List<Package> listPackagePersonal = new ArrayList<>();
    /**
     * Dynamic (type 15) packages; when flex time is enabled it is cut down to the allowed codes in
     * their configured order.
     */
    private List<Package> listPackageDynamic = new ArrayList<>();

    /**
     * Vouchers returned by the package check; the confirm dialog offers the first two, and the
     * bottom sheet receives the whole list.
     */
    private List<VoucherDiscount> listVoucher = new ArrayList<>();

    /**
     * Dynamic package being registered; the check handler copies the needConfirm, cancelOld and
     * old-code results onto it when typeRegisterPackage is 3.
     */
    private Package currDynamicPackage;
    /**
     * Proof string sent with register and cancel requests: "a + b = sum" after a solved sum, or
     * "smart:" plus the code after genSmartOtp; it is empty until one of them sets it.
     */
    String textConfirm = "";
    /**
     * The defaults 2 + 7 + 1 add up to totalBlock 10; the seek bar listener keeps blockData as
     * whatever is left after the two call shares.
     */
    private int blockMobiCall = 2;
    private int blockOtherCall = 7;
    private int blockData = 1;
    private int totalBlock = 10;

    /**
     * 1 for the month tab, 0 for the day tab; month mode caps the left thumb and shows the
     * free-ten-minutes text when exactly 3 mobile blocks are chosen.
     */
    private int typeCreatePersonal = 1;
    /**
     * Toasts for errors are shown only while this is true; it turns false when the fragment
     * becomes invisible.
     */
    private boolean isShowToast = true;
    /**
     * Set when the list or user package data shows a registered personal package; reset at the
     * start of each load.
     */
    private boolean isRegisterPackage = false;
    /**
     * Code of the registered personal package, or empty; a non-empty value decides whether the
     * personal info block comes back when search closes and which replace message the confirm
     * dialog uses.
     */
    private String personalCode = "";

    /**
     * Main-thread handler and repeating task that redraw the smart OTP countdown once a second
     * while a confirm dialog shows the code.
     */
    Handler handler;
    private Runnable handlerTask;

    /**
     * Time in ms of the last list response; starting at 0 makes the first onSupportVisible load,
     * and later visits reload only after five minutes.
     */
    private double currTime = 0;
    private int countVoucher = 0;

    private String voucher = "";
    private String historyId = "";
    /**
     * This and the voucher and historyId fields are reset on each onSupportVisible.
     */
    private boolean isVoucherXm = false;
    /**
     * True while the search box is open; it toggles in clickCloseSearch and switches the combo
     * list between tabbed and flat layouts.
     */
    private boolean isSearch = false;
    /**
     * Package the next package check answer applies to; onError also retries the check for it
     * after error 600.
     */
    private Package currRegPackage = null;
    /**
     * Voucher chosen in the bottom sheet; its code and history id go into the OTP intents.
     */
    private VoucherDiscount voucherDiscountSelected;
    private List<PackageType> listPackageType = new ArrayList<>();
    private List<Package> listPackageCombo = new ArrayList<>();

    private List<Package> listPackageChild = new ArrayList<>();
    /**
     * Chooses the package check branch: 0 personal package, 1 combo package through
     * registerPackage, 2 data renewal, 3 dynamic package.
     */
    private int typeRegisterPackage = 0;

    /**
     * One-element array so the anonymous seek bar and tap listeners can read and update the
     * selected dynamic index.
     */
    final int[] current = {0};
    final int[] currentPackage = {0};
    /**
     * Index of the dynamic package whose icon is active; the detail tap reads it.
     */
    int currentIndex = 0;
    /**
     * Data package waiting for the renewal check; set by the data detail sheet before packageCheck
     * with typeRegisterPackage 2.
     */
    private DataPackage dataCheck = null;
    /**
     * Parsed data packages from the stored data info, listed in the detail sheet.
     */
    private List<DataPackage> listDataInfo = new ArrayList<>();

    /**
     * One expandable group per column of the list response's data array, titled with its first
     * package's type name.
     */
    private List<ExpandableGroup<Package>> listPackage = new ArrayList<>();
    /**
     * First page (up to three packages) of the combo group being shown.
     */
    List<Package> listPackagetemp = new ArrayList<>();
    /**
     * Packages with packageType 2, rebuilt on each list-v2 response.
     */
    List<Package> listGroupPackage = new ArrayList<>();

    /**
     * Primary data package offered for renewal when it is running low, or null.
     */
    private DataPackage dataPackageRenew = null;


    /**
     * Kind of flow opened in the bottom sheet: 1, 5 and 6 are registrations and 3 is a gift; the
     * OTP response reads it to build the right intent.
     */
    private int typeOtp = 0;
    private String textConfirmOtp = "";
    private String giftNumberOtp = "";
    private String ruleOtp = "";
    /**
     * Next banner page index; the timer task wraps it to 0 at the end of the list.
     */
    int currentPageBanner = 0;
    /**
     * Voucher picked inside the register confirm dialog; set back to null each time that dialog is
     * built, so a choice never carries over.
     */
    private VoucherDiscount voucherDiscount = null;

    /**
     * Factory with an empty argument bundle; the screen needs no arguments.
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
        // Inflates the tablet layout and binds all @BindView fields; every other method assumes
        // these views exist.
        View view = inflater.inflate(R.layout.fragment_package_tablet_v4, container, false);
        ButterKnife.bind(this, view);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar.
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);
        // Range bar with 10 steps of 1 block, left thumb at 3 and right thumb at 7 until a
        // package's rule replaces them.
        rangeSeekbar.setLeftThumbDrawable(R.drawable.ic_mark).setLeftThumbHighlightDrawable(R.drawable.ic_mark).setRightThumbDrawable(R.drawable.ic_mark)
                .setRightThumbHighlightDrawable(R.drawable.ic_mark).setSteps(1).setMaxValue(10).setMinValue(0).setMinStartValue(3).setMaxStartValue(7).apply();
        // Left thumb is the mobile call share, the gap between the thumbs is the other-network
        // share, and the rest is data. Example: total 10, thumbs at 3 and 7 give 3 mobile, 4 other
        // and 3 data blocks.
        rangeSeekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> {
            blockMobiCall = minValue.intValue();
            blockOtherCall = maxValue.intValue() - minValue.intValue();
            blockData = totalBlock - blockMobiCall - blockOtherCall;
            showCustomPackage();
        });

        // Texts are set from context strings here rather than relying only on the layout.
        tvLoading.setText(context.getString(R.string.loading_data));
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        swipeRefresh.setOnRefreshListener(this);
        tvCancel.setText(context.getString(R.string.data_unregister));

        // Creates the personal adapter before any list response can call clickDay or clickMonth,
        // which use it.
        initPersonalPackage();
        etSearch.setHint(context.getString(R.string.msg_enter_content));
        // The keyboard search action rebuilds the combo list at once and consumes the event; other
        // actions fall through.
        etSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                initComboPackage();
                return true;
            }
            return false;
        });
        // Each edit of the search box rebuilds the combo list; an empty box outside search mode
        // brings back the tabbed layout.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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

    /**
     * Runs each time the screen becomes visible. It resets voucher state, serves one-shot detail
     * requests, checks the birthday promo, reloads when the data is stale, applies the promo pop
     * selection and switches the header for login state.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
        countVoucher = 0;
        voucher = "";
        historyId = "";
        isVoucherXm = false;

        // A package picked in the global search opens its detail here; the static is cleared
        // afterwards so it opens only once.
        if (MainFragment.searchDetail != null) {
            packDetail = null;
            // packDetail is cleared first so the detail handler takes the flags from the server's
            // JSON.
            apiMyMobifone.getPackageDetail(MainFragment.searchDetail.getId());
            apiMyMobifone.setCallBack(this);
            MainFragment.searchDetail = null;
        }
        // Same one-shot rule for a package id handed over by a dynamic link or the home's package
        // card. The preference is emptied after the request.
        if (!appPref.getString("dynamic_link_package_id").isEmpty()) {
            packDetail = null;
            apiMyMobifone.getPackageDetail(appPref.getString("dynamic_link_package_id"));
            apiMyMobifone.setCallBack(this);
            appPref.setString("dynamic_link_package_id", "");
        }

        // Only a logged-in user gets the birthday promo check.
        if (!appPref.getPhoneNumber().isEmpty()) {
            apiMyMobifone.ctkmBirthdayCheckXM();
            apiMyMobifone.setCallBack(this);
        }

        // Reload at most once every five minutes
        if (System.currentTimeMillis() - currTime > 5 * 60 * 1000) {
            appUtils.logEvent(_mActivity, "home_package", null);
            // Arms the refresh key so that a failure of this load can show one network or timeout
            // toast in onError.
            appPref.setIsRefreshKey(true);
            // Shows the loading overlay; it is hidden again by the list handlers or by
            // initComboPackage.
            rlLoading.setVisibility(View.VISIBLE);
            loadData();
        }

        // When the promo pop flag is set and personal packages are loaded, the month tab is
        // selected and the package with code XM is looked up; the loop keeps the last match.
        if (AppUtils.ctkmPop && listPackagePersonal.size() > 0) {
            Logger.e("click Month");
            clickMonth(null);
            int pos = 0;
            for (Package item : listPackagePersonal) {
                if (item.getCode().equals("XM")) {
                    pos = listPackagePersonal.indexOf(item);
                }
            }
            // Only a match past index 0 is applied, and only then is the flag cleared; with no
            // match the flag stays set for the next list response.
            if (pos > 0) {
                AppUtils.ctkmPop = false;
                personalPackageAdapter.setIndexSelect(pos);
                personalPackageAdapter.notifyDataSetChanged();
                rvPackagePersonal.smoothScrollToPosition(pos);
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
                        // The rule reads "a;b", for example "3;4": 3 mobile blocks, and 4 − 3 = 1
                        // other-network block.
                        String[] arr = currPackage.getRule().split(";");
                        blockMobiCall = Integer.parseInt(arr[0]);
                        blockOtherCall = Integer.parseInt(arr[1]) - Integer.parseInt(arr[0]);
                        if (typeCreatePersonal == 1) {
                            // In month mode the left thumb is capped at 300 / totalBlock in
                            // integer division, for example 30 when the package has 10 blocks.
                            rangeSeekbar.setMaxLeft(300 / currPackage.getTotalBlock());
                        }
                        // Each block takes 100 / totalBlock percent of the bar, for example 10
                        // percent for 10 blocks.
                        rangeSeekbar.setBlock(100.0F / currPackage.getTotalBlock());
                        rangeSeekbar.setMaxValue(currPackage.getTotalBlock()).setMinValue(0).setMinStartValue(Integer.parseInt(arr[0]))
                                .setMaxStartValue(Integer.parseInt(arr[0]) + Integer.parseInt(arr[1])).apply();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }

                    // Redraws the tick marks to match the new block count before the summary is
                    // refreshed.
                    initDot(totalBlock);
                    showCustomPackage();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        }

        // Logged-out users see the no-login header in place of the account header and its
        // background.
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

    /**
     * Opens the left menu by posting on the activity-scoped event bus instead of calling the
     * activity directly.
     */
    @OnClick(R.id.ic_menu)
    void clickMenu() {
        EventBusActivityScope.getDefault(_mActivity).post(new MenuLeftEvent(true));
    }

    /**
     * Toggles search mode. Opening it shows the search row and the keyboard and hides the personal
     * sections; closing it clears the text, hides the keyboard and restores those sections.
     */
    @OnClick(R.id.ivSearchClose)
    void clickCloseSearch() {
        if (isSearch) {
            // Clearing the text fires the text watcher, so the combo list is rebuilt before
            // isSearch flips at the end.
            etSearch.setText("");
            appUtils.showHideKeyboard(_mActivity, etSearch, 0);
            ivSearchClose.setImageResource(R.drawable.ic_search);
            rlSearch.setVisibility(View.GONE);

            // The personal info block returns only when a personal package is registered.
            if (!personalCode.isEmpty()) {
                llInfoPackagePersonal.setVisibility(View.VISIBLE);
            }

            // The personal package row stays hidden for the TSH sim type or when no personal
            // packages were loaded.
            if (listPackagePersonal.size() > 0 && !appPref.getTypeSim().equals("TSH")) {
                llPackagePersonal.setVisibility(View.VISIBLE);
                viewPersonal.setVisibility(View.VISIBLE);
            } else {
                viewPersonal.setVisibility(View.GONE);
                llPackagePersonal.setVisibility(View.GONE);
            }
        } else {
            appUtils.showHideKeyboard(_mActivity, etSearch, 1);
            ivSearchClose.setImageResource(R.drawable.ic_close);
            rlSearch.setVisibility(View.VISIBLE);

            llPackagePersonal.setVisibility(View.GONE);
            llInfoPackagePersonal.setVisibility(View.GONE);
            viewPersonal.setVisibility(View.GONE);
        }
        // Flipped last, so the branches above read the state from before the click.
        isSearch = !isSearch;
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops error toasts from a response that arrives while the screen is hidden.
        isShowToast = false;
    }

    @Override
    public void onDestroyView() {
        // Cancels and drops the banner timer before the view is torn down, so its task no longer
        // posts page changes to a destroyed pager.
        if (timerBanner != null) {
            timerBanner.cancel();
            timerBanner = null;
        }
        super.onDestroyView();
    }

    /** Stops a dialog's repeating smart OTP task when the dialog closes. */
    private void stopOnDismiss(Dialog dialog, Handler handler, Runnable task) {
        // Replaces any earlier dismiss listener on the dialog, so the last call wins.
        dialog.setOnDismissListener(d -> handler.removeCallbacks(task));
    }

    /**
     * Fills the personal summary from block counts times per-block amounts. Example:
     * blockOtherCall 4 and otherCall 10 show 40 minutes; blockData 3 times data goes through the
     * GB formatter.
     */
    private void showCustomPackage() {
        // In month mode, exactly 3 mobile blocks show the free-ten-minutes string in place of a
        // minute count.
        if (typeCreatePersonal == 1 && blockMobiCall == 3) {
            tvMobiCall.setTextSize(16);
            tvMobiCall.setText(context.getString(R.string.package_free_ten_minutes));
        } else {
            tvMobiCall.setTextSize(16);
            tvMobiCall.setText(String.format(context.getString(R.string.home_minute),blockMobiCall*mobiCall));
        }

        tvOtherCall.setText(String.format(context.getString(R.string.home_minute),blockOtherCall*otherCall));
        tvData.setText(appUtils.formatFileSizeGb(blockData*data));
    }

    /**
     * Sets the personal section labels, draws 10 default tick marks and wires the personal
     * adapter. A tap on a package copies its per-block amounts and rule into the shared fields,
     * resets the seek bar and redraws the ticks and summary.
     */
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
        initDot(10);
        personalPackageAdapter = new PersonalPackageAdapter(_mActivity, listPackagePersonal, appUtils, appPref);
        personalPackageAdapter.setOnClickItemListener(new PersonalPackageAdapter.OnClickItemListener() {
            @Override
            public void onClick(List<Package> list, int index) {
                try {
                    // The adapter passes its own list and index, so the choice does not depend on
                    // which tab list was copied last.
                    currPackage = list.get(index);
                    Logger.e(currPackage.getCode());
                    mobiCall = currPackage.getMobiCall();
                    otherCall = currPackage.getOtherCall();
                    smsMobi = currPackage.getMobiSms();
                    smsOther = currPackage.getOtherSms();
                    data = currPackage.getData();
                    totalBlock = currPackage.getTotalBlock();

                    try {
                        // rule: "<mobile call blocks>;<call blocks>"
                        String[] arr = currPackage.getRule().split(";");
                        blockMobiCall = Integer.parseInt(arr[0]);
                        blockOtherCall = Integer.parseInt(arr[1]) - Integer.parseInt(arr[0]);
                        if (typeCreatePersonal ==1) {
                            // The month cap is set only in month mode; in day mode the cap that
                            // clickDay set stays.
                            rangeSeekbar.setMaxLeft(300 / currPackage.getTotalBlock());
                        }
                        rangeSeekbar.setBlock(100.0f / currPackage.getTotalBlock());
                        rangeSeekbar.setMaxValue(currPackage.getTotalBlock())
                                .setMinValue(0)
                                .setMinStartValue(Integer.parseInt(arr[0]))
                                .setMaxStartValue(Integer.parseInt(arr[0]) + Integer.parseInt(arr[1]))
                                .apply();

                    } catch (Exception e) {
                        // A missing or malformed rule keeps the previous thumb positions but still
                        // updates the amounts below.
                        Logger.e(e.toString());
                    }
                    initDot(totalBlock);
                    showCustomPackage();

                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        });
        rvPackagePersonal.setAdapter(personalPackageAdapter);
        rvPackagePersonal.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Draws one equal-weight cell per block plus a final wrap-content dot, so n blocks give n + 1
     * marks on the block boundaries; 10 blocks give 11 dots.
     */
    private void initDot(int number) {
        // Removes the old marks first so a package with fewer blocks does not leave extra dots.
        llDots.removeAllViews();
        for (int i = 0; i < number; i++) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            params.gravity = Gravity.LEFT ;
            LinearLayout linearLayout = new LinearLayout(_mActivity);
            ImageView imageView = new ImageView(_mActivity);
            imageView.setImageResource(R.drawable.ic_oval);
            linearLayout.setLayoutParams(params);
            linearLayout.addView(imageView);
            llDots.addView(linearLayout);
        }
        LinearLayout.LayoutParams params1 =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout1 = new LinearLayout(_mActivity);
        ImageView imageView1 = new ImageView(_mActivity);
        imageView1.setImageResource(R.drawable.ic_oval);
        linearLayout1.setLayoutParams(params1);
        linearLayout1.addView(imageView1);
        llDots.addView(linearLayout1);
    }

    /**
     * Rebuilds the combo groups from listPackage, leaving out groups whose first package is type
     * 15, then shows them either as title tabs with a paged child list or as one flat expandable
     * list. Parse or layout errors are logged and the loading overlay is hidden at the end.
     */
    private void initComboPackage() {
        try {
            List<Package> listDetail;
            if (listPackage.size() > 0){
                String key = etSearch.getText().toString().trim().toLowerCase();
                List<ExpandableGroup<Package>> list = new ArrayList<>();
                for (int i = 0; i < listPackage.size(); i++) {
                    ExpandableGroup<Package> parent = listPackage.get(i);
                    listDetail = new ArrayList<>();
                    // Copies each group's items into a new list so the shown groups do not share a
                    // list with listPackage.
                    for (Package c : parent.getItems()) {
                        listDetail.add(c);
                    }
                    // Only the first item's type is checked, so a whole group is dropped when it
                    // starts with a dynamic package.
                    if (listDetail.size() > 0 && listDetail.get(0).getType() != 15) {
                        ExpandableGroup<Package> group = new ExpandableGroup<>(listDetail.get(0).getTypeName(), listDetail);
                        list.add(group);
                    }
                }
                // The no-data view appears only when every group was dropped or listPackage held
                // empty groups.
                if (list.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
                rvPackageCombo.removeAllViews();

                // With an empty box outside search mode the title tabs are shown and the first
                // group is paged below; in any other case the flat expandable adapter is used.
                if (key.isEmpty() && !isSearch) {
                    rvPackageTitle.setVisibility(View.VISIBLE);
                    titlePackageAdapter = new TitlePackageAdapter(_mActivity, list);
                    titlePackageAdapter.setOnClickItemListener(new TitlePackageAdapter.OnClickItemListener() {
                        @Override
                        public void onClick(List<ExpandableGroup<Package>> data, int i) {
                            rvPackageCombo.removeAllViews();
                            // A tab tap replaces the child pager with that group's packages.
                            initPackageChild((data.get(i).getItems()));
                        }
                    });
                    rvPackageTitle.removeAllViews();
                    rvPackageTitle.setAdapter(titlePackageAdapter);
                    // Starts on the first group; with no groups left, get(0) throws and the catch
                    // below logs it.
                    initPackageChild((list.get(0).getItems()));
                }else {
                    rvPackageTitle.setVisibility(View.GONE);
                    // Flat list mode: a tap registers through the package check with
                    // typeRegisterPackage 1, share sends the deeplink and an item tap opens the
                    // detail.
                    packageAdapter = new PackageAdapter(_mActivity, list);
                    packageAdapter.setOnClickItemListener(new PackageAdapter.OnClickItemListener() {
                        @Override
                        public void onClick(Package packageRegister) {
                            currRegPackage=packageRegister;
                            hudLoading.show();
                            // Type 1 makes the check handler call registerPackage for the package
                            // stored just above.
                            typeRegisterPackage = 1;
                            if (appPref.getPhoneNumber().isEmpty()) {
                                // A logged-out user is sent to login; the loading indicator shown
                                // above is not dismissed in this branch.
                                startActivity(new Intent(_mActivity, LoginActivity.class));
                            }else {
                                apiMyMobifone.packageCheck(currRegPackage.getCode());
                            }
                        }

                        @Override
                        public void onShare(Package packageShare) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, packageShare.getDeeplink());
                            startActivity(Intent.createChooser(intent, "Đăng ký gói cước " + packageShare.getTitle() + " trên ứng dụng MyMobiFone:"));
                        }

                        @Override
                        public void onItemClick(Package packageId) {
                            packDetail = packageId;
                            // A stored "package_detail_" + id string is parsed and passed to
                            // onResponse as a detail answer; without one the detail is requested
                            // from the server.
                            if (appPref.getString("package_detail_" + packageId.getId()).isEmpty()) {
                                hudLoading.show();
                                apiMyMobifone.getPackageDetail(packageId.getId());
                                apiMyMobifone.setCallBack(PackageTablet2Fragment.this);
                            } else {
                                try {
                                    // cached detail is handed to the normal response handler
                                    onResponse(new JSONObject(appPref.getString("package_detail_" + packageId.getId())), "https://api.carrier.example/api/package/detail");
                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                            }
                        }
                    });
                    rvPackageCombo.setAdapter(packageAdapter);
                    rvPackageCombo.setLayoutManager(new LinearLayoutManager(_mActivity));

                    // The package pager is rebuilt over the full group list with 3 as its size
                    // argument and the flat adapter.
                    PackageListPagerAdapter viewPagerAdapter = new PackageListPagerAdapter(getContext(),listPackage,3,packageAdapter,_mActivity);
                    vpPackageList.setAdapter(viewPagerAdapter);

                    vpPackageList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        }

                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            super.onPageScrollStateChanged(state);
                        }
                    });
                    indicatorPackageList.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                            .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                            .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                            .setSlideMode(IndicatorSlideMode.WORM)
                            .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                            .setupWithViewPager(vpPackageList);

                    // Walks the groups from the last one and expands each collapsed group until it
                    // finds one already expanded; returning at that point skips the overlay hide
                    // after the try block.
                    for (int i = packageAdapter.getGroups().size() - 1; i >= 0; i--) {
                        if (packageAdapter.isGroupExpanded(i)) {
                            return;
                        }
                        packageAdapter.toggleGroup(i);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        rlLoading.setVisibility(View.GONE);
    }


    /**
     * Returns true after showing a recharge prompt when the price exceeds the stored balance and
     * the phone type is not 2; callers then stop the registration. Example: price 50000 against
     * balance 30000 returns true.
     */
    private boolean showDialogTopup(int price) {
        Dialog dialogVnpt = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialogVnpt.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogVnpt.setContentView(R.layout.dialog_confirm_data);
        if (price > appPref.getTotalBalance() && appPref.getTypePhone() != 2) {
            Button btConfirm = dialogVnpt.findViewById(R.id.btConfirm);
            ((TextView) dialogVnpt.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            ((TextView) dialogVnpt.findViewById(R.id.tvContent)).setText(context.getString(R.string.package_register_not_money));
            btConfirm.setText(context.getString(R.string.home_topup).toUpperCase());

            dialogVnpt.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialogVnpt.findViewById(R.id.ivClose).setOnClickListener(view -> dialogVnpt.dismiss());

            btConfirm.setOnClickListener(v -> {
                dialogVnpt.dismiss();
                // Confirming opens the recharge screen through the activity-scoped event bus.
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
            });
            dialogVnpt.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialogVnpt.show();
            return true;
        }
        // False means the balance covers the price or the phone type is 2, so the caller may go
        // on.
        return false;
    }


    /**
     * A registered package gets a cancel confirmation, possibly with a sum check; an unregistered
     * package opens the bottom sheet in flow 1, whose OTP answer is handled in onResponse.
     */
    private void registerPackage(Package currentPackage) {
        if (currentPackage.isRegister()) {
            appUtils.logEvent(_mActivity, "package_unsubscribe", null);
        } else {
            appUtils.logEvent(_mActivity, "package_subscribe", null);
        }

        dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);
        if(currentPackage.isRegister()) {
            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            appUtils.logEvent(_mActivity, "package_unsubscribe", null);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.confirm));
            String s = String.format(context.getString(R.string.package_msg_confirm_cancel_1), currentPackage.getCode());
            SpannableString spancode = new SpannableString(s);
            // The package code is coloured red inside the cancel message.
            spancode = appUtils.getSpannableColor(spancode, s, currentPackage.getCode(), Color.RED);
            ((TextView) dialog.findViewById(R.id.tvContent)).setText(spancode);
            btConfirm.setText(context.getString(R.string.confirm));
            // needConfirm 1 keeps the confirm button disabled until a random sum is answered.
            if (currentPackage.getNeedConfirm() == 1) {
                // simple sum check before the button is enabled
                dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                btConfirm.setEnabled(false);
                ((TextView)dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                TextView tvCal = dialog.findViewById(R.id.tvCal);
                EditText etResult = dialog.findViewById(R.id.etResult);
                // Each operand is 1 to 9, so the expected answer is 2 to 18.
                int first = new Random().nextInt(9) + 1;
                int second = new Random().nextInt(9) + 1;
                tvCal.setText(first + " + " + second + " = ");

                etResult.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Non-numeric input throws in parseInt and is logged, leaving the
                            // button in its last state.
                            int result = Integer.parseInt(etResult.getText().toString().trim());
                            if (first + second == result) {
                                // The solved sum is kept as the proof text sent with the cancel
                                // request.
                                textConfirm = first + " + " + second + " = " + result;
                                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                btConfirm.setEnabled(true);
                            } else {
                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                btConfirm.setEnabled(false);
                            }
                        } catch (Exception e){
                            Logger.e(e.toString());
                        }
                    }
                });

            } else {
                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                btConfirm.setEnabled(true);
                btConfirm.setText(context.getString(R.string.confirm));
            }
            btConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                // This dialog is only built for registered packages, so the confirm always sends a
                // cancel with the current proof text.
                if (currentPackage.isRegister()) {
                    appUtils.logEvent(_mActivity, "package_unsubscribeconfirm", null);
                    apiMyMobifone.cancelPackage(currentPackage.getCode(), textConfirm, "");
                }
            });
            dialog.show();
        } else {
            // Flow 1 in the bottom sheet is a registration, matched by the typeOtp check in the
            // OTP response.
            openBottomDialog(1,currentPackage);
        }
    }

    /**
     * Clears the personal, combo, group and tab lists and the registered code, then requests the
     * logged-out or logged-in package list plus the package banners; the list handlers refill
     * everything.
     */
    private void loadData() {
        isRegisterPackage = false;
        listPackagePersonal.clear();
        listPackageCombo.clear();
        listGroupPackage.clear();
        listPackagePersonalDay.clear();
        listPackagePersonalMonth.clear();
        personalCode = "";
        isRegisterPackage = false;
        // Logged-out users get the no-login list, which has no user package follow-up.
        if (appPref.getPhoneNumber().isEmpty()) {
            apiMyMobifone.getPackageNoLogin("");
        } else {
            apiMyMobifone.getListPackage("");
        }
        apiMyMobifone.getBannerPromo("package");
        // Sets this fragment as the callback for both requests sent just above.
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Selects the day tab: uses the first daily package, resets the seek bar from its rule with a
     * left cap of 100, refreshes the summary and ticks and copies the daily list into the adapter.
     * An empty daily list throws at get(0) and the catch leaves the screen unchanged.
     */
    @OnClick(R.id.tvDay)
    public void clickDay(View view) {
        try {
            appUtils.logEvent(_mActivity, "package_daily", null);
            // Mode is set before the summary is drawn, so the free-ten-minutes rule is off for
            // daily packages.
            typeCreatePersonal = 0;
            currPackage = listPackagePersonalDay.get(0);
            personalPackageAdapter.setIndexSelect(0);
            String[] arr = currPackage.getRule().split(";");
            totalBlock = currPackage.getTotalBlock();
            blockMobiCall = Integer.parseInt(arr[0]);
            blockOtherCall = Integer.parseInt(arr[1]) - Integer.parseInt(arr[0]);
            // The day tab allows the left thumb up to 100, which is above any block count, so the
            // mobile share is not limited by the cap.
            rangeSeekbar.setMaxLeft(100d);
            rangeSeekbar.setBlock(100.0f/currPackage.getTotalBlock());
            rangeSeekbar.setMaxValue(currPackage.getTotalBlock())
                    .setMinValue(0)
                    .setMinStartValue(Integer.parseInt(arr[0]))
                    .setMaxStartValue(Integer.parseInt(arr[0]) + Integer.parseInt(arr[1]))
                    .apply();

            // Per-block amounts are read after the seek bar is reset; showCustomPackage below
            // needs both.
            mobiCall = currPackage.getMobiCall();
            otherCall = currPackage.getOtherCall();
            smsMobi = currPackage.getMobiSms();
            smsOther = currPackage.getOtherSms();
            data = currPackage.getData();
            totalBlock = currPackage.getTotalBlock();
            showCustomPackage();
            initDot( currPackage.getTotalBlock());
            tvDay.setBackgroundResource(R.drawable.btn_combo_pager);
            tvMonth.setBackgroundResource(R.drawable.btn_combo_pager_unselected);
            tvMonth.setTextColor(Color.parseColor("#AFAFAF"));
            tvDay.setTextColor(Color.parseColor("#0060A6"));
            // Clears and refills the shared list in place so the adapter keeps the same backing
            // list.
            listPackagePersonal.clear();
            listPackagePersonal.addAll(listPackagePersonalDay);
            personalPackageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Month tab counterpart of clickDay: uses the first monthly package, caps the left thumb at
     * 300 / totalBlock and loads the monthly list into the adapter.
     */
    @OnClick(R.id.tvMonth)
    public void clickMonth(View v) {
        try {
            appUtils.logEvent(_mActivity, "package_monthly", null);
            typeCreatePersonal = 1;
            currPackage = listPackagePersonalMonth.get(0);
            personalPackageAdapter.setIndexSelect(0);
            String rule = currPackage.getRule();
            String[] dakyTu = rule.split(";");
            totalBlock = currPackage.getTotalBlock();
            blockMobiCall = Integer.parseInt(dakyTu[0]);
            blockOtherCall = Integer.parseInt(dakyTu[1]) - Integer.parseInt(dakyTu[0]);
            // Integer cap; 10 blocks give 30, 7 blocks give 42.
            rangeSeekbar.setMaxLeft((300 / currPackage.getTotalBlock()));
            rangeSeekbar.setBlock(100f / currPackage.getTotalBlock());
            rangeSeekbar.setMaxValue(currPackage.getTotalBlock()).setMinValue(0).setMinStartValue(Integer.parseInt(dakyTu[0])).setMaxStartValue(Integer.parseInt(dakyTu[0]) + Integer.parseInt(dakyTu[1])).apply();

            mobiCall = currPackage.getMobiCall();
            otherCall = currPackage.getOtherCall();
            smsMobi = currPackage.getMobiSms();
            smsOther = currPackage.getOtherSms();
            data = currPackage.getData();
            totalBlock = currPackage.getTotalBlock();
            showCustomPackage();
            // Uses the first monthly package's count, which is currPackage at this point.
            initDot(listPackagePersonalMonth.get(0).getTotalBlock());
            tvMonth.setBackgroundResource(R.drawable.btn_combo_pager);
            tvDay.setBackgroundResource(R.drawable.btn_combo_pager_unselected);
            tvMonth.setTextColor(Color.parseColor("#0060A6"));
            tvDay.setTextColor(Color.parseColor("#AFAFAF"));
            listPackagePersonal.clear();
            listPackagePersonal.addAll(listPackagePersonalMonth);
            personalPackageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Starts registration of the selected personal package: logged-out users go to login;
     * otherwise type 0 is set and the package check is sent, and its answer opens the personal
     * confirm dialog.
     */
    @OnClick(R.id.btCreatePackage)
    public void clickCreatePackage() {
        if (appPref.getPhoneNumber().isEmpty()) {
            startActivity(new Intent(_mActivity, LoginActivity.class));
        } else {
            appUtils.logEvent(_mActivity, "package_create", null);
            typeRegisterPackage = 0;
            // Nothing happens when no personal package has been selected yet.
            if (currPackage != null) {
                currRegPackage = currPackage;
                hudLoading.show();
                insiderPackageCode = currPackage.getCode();
                apiMyMobifone.packageCheck(currPackage.getCode());

            }
        }
    }

    /**
     * Starts registration of the dynamic package under the seek bar position; type 3 makes the
     * check answer open the dynamic confirm dialog.
     */
    @OnClick(R.id.btRegister)
    public void clickRegister() {
        if (appPref.getPhoneNumber().isEmpty()) {
            startActivity(new Intent(_mActivity, LoginActivity.class));
        } else {
            typeRegisterPackage = 3;
            appUtils.logEvent(_mActivity, "package_dynamic_register", null);
            // Guards against an index beyond the list, which can happen when the list was cut
            // after flex filtering.
            if (listPackageDynamic.size() > 0
                    && listPackageDynamic.size() > current[0]) {
                currRegPackage = listPackageDynamic.get(current[0]);
                currDynamicPackage = listPackageDynamic.get(current[0]);
                hudLoading.show();
                insiderPackageCode = currDynamicPackage.getCode();
                apiMyMobifone.packageCheck(currDynamicPackage.getCode());

            }
        }
    }

    // Shows the dialog that confirms registering a personal or a dynamic (type 15) package.
    private void createPackageLinhHoat(Package pack) {
        // Builds the dialog fresh each time and clears the dialog voucher choice. The message
        // depends on cancelOld and the type, the amounts come either from the dynamic package or
        // from the current block split, and up to two vouchers can be picked before confirming.
        dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_register_pack);
        voucherDiscount = null;
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsgInstalled = dialog.findViewById(R.id.tvMsgInstalled);
        TextView tvMsgNamePack = dialog.findViewById(R.id.tvMsgNamePack);
        TextView tvNamePack = dialog.findViewById(R.id.tvNamePack);
        TextView tvMsgPricePack = dialog.findViewById(R.id.tvMsgPricePack);
        TextView tvPrice = dialog.findViewById(R.id.tvPrice);
        LinearLayout llPromotion = dialog.findViewById(R.id.llPromotion);
        TextView tvMsgCodePromotion = dialog.findViewById(R.id.tvMsgCodePromotion);
        TextView tvCodePromotion = dialog.findViewById(R.id.tvCodePromotion);
        LinearLayout llPricePackFrist = dialog.findViewById(R.id.llPricePackFrist);
        TextView tvMsgPricePackFirst = dialog.findViewById(R.id.tvMsgPricePackFirst);
        TextView tvPricePackFirst = dialog.findViewById(R.id.tvPricePackFirst);
        TextView tvMsgOption = dialog.findViewById(R.id.tvMsgOption);
        TextView tvData = dialog.findViewById(R.id.tvData);
        TextView tvCall = dialog.findViewById(R.id.tvCall);
        TextView tvOtherCall = dialog.findViewById(R.id.tvOtherCall);
        TextView tvNote = dialog.findViewById(R.id.tvNote);
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        Button btCancel = dialog.findViewById(R.id.btCancel);

        if (pack.getType() == 15) {
            tvTitle.setText(context.getString(R.string.dialog_title_confirm_register_data_dynamic).toUpperCase());
        } else {
            tvTitle.setText(context.getString(R.string.dialog_title_confirm_register_data).toUpperCase());
        }
        String text;
        // cancelOld 1 means the new package replaces the old one: the old code is shown twice,
        // then the new code and the price.
        if (pack.getCancelOld() == 1) {
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            // The registered personal code selects which of the two replace messages is used.
            if (personalCode.equals(pack.getCode())) {
                text = context.getString(R.string.package_msg_confirm_personal_1);
                text = String.format(text, pack.getOldPackageCode(), pack.getOldPackageCode(), pack.getCode(),
                        appUtils.formatNumber(pack.getPrice()));
                // On a tablet, a package that includes calls or SMS gets an extra note appended.
                if (isTablet) {
                    if (pack.getDomesticCall() > 0 || pack.getMobiCall() > 0 || pack.getOtherCall() > 0 || pack.getOtherSms() > 0
                            || pack.getMobiSms() > 0) {
                        text += context.getString(R.string.msg_package_not_use_device);
                    }
                }
            } else {
                text = context.getString(R.string.package_msg_confirm_personal_2);
                text = String.format(text, pack.getOldPackageCode(), pack.getOldPackageCode(), pack.getCode(),
                        appUtils.formatNumber(pack.getPrice()));
                if (isTablet) {
                    if (pack.getDomesticCall() > 0 || pack.getMobiCall() > 0 || pack.getOtherCall() > 0 || pack.getOtherSms() > 0
                            || pack.getMobiSms() > 0) {
                        text += context.getString(R.string.msg_package_not_use_device);
                    }
                }
            }

            // Colours the old code red and the new code and price blue inside the built text.
            SpannableString spannable = new SpannableString(text);
            spannable = appUtils.getSpannableColor(spannable, text, pack.getOldPackageCode(), Color.RED);
            spannable = appUtils.getSpannableColor(spannable, text, pack.getCode(),
                    ContextCompat.getColor(context, R.color.colorAppBlue));
            spannable = appUtils.getSpannableColor(spannable, text, appUtils.formatNumber(pack.getPrice())
                    + (appPref.getNativeLanguage().equals("en") ? " d?" : " \u0111?"), ContextCompat.getColor(context, R.color.colorAppBlue));
            tvMsgInstalled.setText(spannable);
        } else {
            // Dynamic packages without a replacement show the code and price per period; other
            // packages show a plain installed message.
            if (pack.getType() == 15) {
                text = String.format(context.getString(R.string.dialog_msg_installing), pack.getCode(), appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d" : " \u0111") + context.getString(R.string.date_price));
                SpannableString spannable = new SpannableString(text);
                spannable = appUtils.getSpannableColor(spannable, text, pack.getCode(),
                        ContextCompat.getColor(context, R.color.colorAppBlue));
                spannable = appUtils.getSpannableColor(spannable, text, appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d" : " \u0111") + context.getString(R.string.date_price),
                        ContextCompat.getColor(context, R.color.colorAppBlue));
                tvMsgInstalled.setText(spannable);
            } else {
                tvMsgInstalled.setText(context.getString(R.string.dialog_msg_installed));
            }
        }

        tvMsgNamePack.setText(context.getString(R.string.dialog_msg_name_pack));
        tvNamePack.setText(pack.getCode());
        // The name row is hidden for dynamic packages, whose code is already in the message.
        if (pack.getType() == 15) {
            tvMsgNamePack.setVisibility(View.GONE);
            tvNamePack.setVisibility(View.GONE);
        }

        tvMsgPricePack.setText(context.getString(R.string.dialog_msg_price_pack));
        tvPrice.setText(appUtils.formatNumber(pack.getPrice())
                + (appPref.getNativeLanguage().equals("en") ? " d" : " \u0111"));

        tvMsgCodePromotion.setText(context.getString(R.string.dialog_code_promotion));
        tvMsgPricePackFirst.setText(context.getString(R.string.dialog_price_pack));
        // Dynamic packages show their own data; personal packages show blockData times the
        // per-block data, for example 3 blocks of 2048 give 6144 before formatting.
        if (pack.getType() == 15) {
            tvData.setText(String.format(context.getString(R.string.dialog_data_dynamic), appUtils.formatFileSizeGb(pack.getData())));
        } else {
            tvData.setText(String.format(context.getString(R.string.dialog_data), appUtils.formatFileSizeGb(blockData * data)));
        }

        // Month mode with exactly 3 mobile blocks uses the free-ten-minutes text, as in the
        // summary.
        if (typeCreatePersonal == 1 && blockMobiCall == 3) {
           tvCall.setText(context.getString(R.string.dialog_call_free_ten_minutes));

        } else if (pack.getType() == 15) {
            // A dynamic package with no mobile minutes hides the row, though the text is still
            // set.
            if (pack.getMobiCall() == 0) {
                tvCall.setVisibility(View.GONE);
            }
           tvCall.setText(String.format(context.getString(R.string.dialog_call_mobifone_dynamic), pack.getType() == 15 ? pack.getMobiCall() : blockMobiCall * mobiCall));
        } else {
            tvCall.setText(String.format(context.getString(R.string.dialog_call_mobifone_dynamic), pack.getType() == 15 ? pack.getMobiCall() : blockMobiCall * mobiCall));
        }
        if (pack.getType() == 15) {
            if (pack.getOtherCall() == 0) {
                tvOtherCall.setVisibility(View.GONE);
            }
            tvOtherCall.setText(String.format(context.getString(R.string.dialog_call_other), pack.getType() == 15 ? pack.getOtherCall() : blockOtherCall * otherCall));
        } else {
            tvOtherCall.setText(String.format(context.getString(R.string.dialog_call_other), pack.getType() == 15 ? pack.getOtherCall() : blockOtherCall * otherCall));
        }

        // Up to two vouchers are offered; the first row appears when at least one exists.
        if (listVoucher.size() > 0) {
            dialog.findViewById(R.id.rlVoucher1).setVisibility(View.VISIBLE);
            TextView tvVoucher1 = dialog.findViewById(R.id.tvVoucher1);
            TextView tvNote1 = dialog.findViewById(R.id.tvNote1);
            TextView tvApply1 = dialog.findViewById(R.id.tvApply1);
            TextView tvApply2 = dialog.findViewById(R.id.tvApply2);

            // This local shadows the field, so the comparisons below use this.voucherDiscount to
            // reach the chosen voucher.
            VoucherDiscount voucherDiscount = listVoucher.get(0);
            appUtils.setColor(tvVoucher1,
                    voucherDiscount.getVoucherStr(_mActivity),
                    voucherDiscount.getVoucher(),
                    this.context.getResources().getColor(R.color.colorPrimary));

            tvNote1.setText(voucherDiscount.getVouchersNote());

            // Tapping a selected voucher again clears the selection
            tvApply1.setOnClickListener(view -> {
                // Resets the other voucher button first, so at most one voucher looks selected.
                tvApply2.setBackgroundResource(R.drawable.btn_combo);
                tvApply2.setText(context.getString(R.string.dialog_apply));
                tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                // Reference comparison: tapping the chosen voucher again unselects it and hides
                // the discounted price.
                if (this.voucherDiscount != null && this.voucherDiscount == voucherDiscount) {
                    this.voucherDiscount = null;
                    tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                    tvApply1.setText(context.getString(R.string.dialog_apply));
                    tvApply1.setBackgroundResource(R.drawable.btn_combo);

                    llPricePackFrist.setVisibility(View.GONE);
                } else {
                    this.voucherDiscount = voucherDiscount;
                    llPricePackFrist.setVisibility(View.VISIBLE);
                    // Shows the discounted first price next to the full price.
                    tvPricePackFirst.setText(appUtils.formatNumber(this.voucherDiscount.getPrice_after_discount())
                            + (appPref.getNativeLanguage().equals("en") ? " d" : " \u0111"));

                    tvApply1.setText("");
                    tvApply1.setBackgroundResource(R.drawable.ic_tick_box_focus);
                }
            });

            // The second voucher row appears only when the check returned two or more vouchers.
            if (listVoucher.size() > 1) {
                dialog.findViewById(R.id.rlVoucher2).setVisibility(View.VISIBLE);
                TextView tvVoucher2 = dialog.findViewById(R.id.tvVoucher2);
                TextView tvNote2 = dialog.findViewById(R.id.tvNote2);

                VoucherDiscount voucherDiscount2 = listVoucher.get(1);

                appUtils.setColor(tvVoucher2,
                        voucherDiscount2.getVoucherStr(_mActivity),
                        voucherDiscount2.getVoucher(),
                        this.context.getResources().getColor(R.color.colorPrimary));

                tvNote2.setText(voucherDiscount2.getVouchersNote());

                tvApply2.setOnClickListener(view -> {
                    tvApply1.setBackgroundResource(R.drawable.btn_combo);
                    tvApply1.setText(context.getString(R.string.dialog_apply));
                    tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                    if (this.voucherDiscount != null && this.voucherDiscount == voucherDiscount2) {
                        this.voucherDiscount = null;
                        tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                        tvApply2.setText(context.getString(R.string.dialog_apply));
                        tvApply2.setBackgroundResource(R.drawable.btn_combo);

                        llPricePackFrist.setVisibility(View.GONE);
                    } else {
                        this.voucherDiscount = voucherDiscount2;
                        llPricePackFrist.setVisibility(View.VISIBLE);
                        tvPricePackFirst.setText(appUtils.formatNumber(this.voucherDiscount.getPrice_after_discount())
                                + (appPref.getNativeLanguage().equals("en") ? " d" : " \u0111"));

                        tvApply2.setText("");
                        tvApply2.setBackgroundResource(R.drawable.ic_tick_box_focus);
                    }
                });
            }
        }


        // Confirm closes the dialog, runs the balance check against the discounted price when a
        // voucher is chosen or else the full price, and stops if the recharge prompt was shown.
        btConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (voucherDiscount != null) {
                boolean isHCM = showDialogTopup(voucherDiscount.getPrice_after_discount());
                if (isHCM) return;
            }
            else {
                if (showDialogTopup(pack.getPrice())) {
                    return;
                }
            }
            hudLoading.show();
            // Dynamic packages send a fixed rule of "0".
            String TB = "0";
            if (pack.getType() == 15) {
                if (voucherDiscount != null) {
                    apiMyMobifone.registerPackage(pack.getId(), TB, pack.getOldPackageCode(),
                            voucherDiscount.getHistory_id(), voucherDiscount.getVoucher(),
                            textConfirm, 0, pack.getAutoRenew(), "","");
                } else {
                    apiMyMobifone.registerPackage(pack.getId(), TB, pack.getOldPackageCode(),
                            "", "", textConfirm, 0, pack.getAutoRenew(), "", "");
                }
            } else {
                if (voucherDiscount != null) {
                    // Personal packages send "mobile;other;0;0;data" blocks, for example
                    // "3;4;0;0;3".
                    apiMyMobifone.registerPackage(pack.getId(), blockMobiCall + ";" + blockOtherCall + ";0;0;" + blockData,
                            pack.getOldPackageCode(), voucherDiscount.getHistory_id(),
                            voucherDiscount.getVoucher(), textConfirm, 0, pack.getAutoRenew(), "", "");
                } else {
                    apiMyMobifone.registerPackage(pack.getId(), blockMobiCall + ";" + blockOtherCall + ";0;0;" + blockData,
                            pack.getOldPackageCode(), "", "",
                            textConfirm, 0, pack.getAutoRenew(), "", "");
                }
            }
            // The register answer comes back to this fragment under the register endpoint case.
            apiMyMobifone.setCallBack(this);
            dialog.dismiss();
        });

        tvMsgOption.setText(context.getString(R.string.dialog_option));
        if (pack.getType() == 15) {
            tvNote.setText(context.getString(R.string.dialog_pack_renew_new));
        } else {
            tvNote.setText(context.getString(R.string.dialog_pack_renew));
        }

        btConfirm.setText(context.getString(R.string.confirm));
        btCancel.setText(context.getString(R.string.cancel));
        btCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btConfirm.setText(context.getString(R.string.confirm));

        // Enabled by default; the needConfirm branch below turns it off again.
        btConfirm.setBackgroundResource(R.drawable.btn_blue);
        btConfirm.setEnabled(true);
        if (pack.getNeedConfirm() == 1) {
            // The confirm button stays disabled until the user solves a small sum
            dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);
            TextView tvMsgCal = dialog.findViewById(R.id.tvMsgCal);
            tvMsgCal.setText(context.getString(R.string.msg_confirm_register));
            TextView tvCal = dialog.findViewById(R.id.tvCal);
            final EditText etResult = dialog.findViewById(R.id.etResult);
            // Operands 1 to 9, matched after each edit; only a correct answer records textConfirm
            // and enables confirm.
            final int a = new Random().nextInt(9) + 1;
            final int b = new Random().nextInt(9) + 1;
            tvCal.setText(a + " + " + b + " = ");
            etResult.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        int result = Integer.parseInt(etResult.getText().toString().trim());
                        if (a + b == result) {
                            textConfirm = a + " + " + b + " = " + result;
                            btConfirm.setBackgroundResource(R.drawable.btn_blue);
                            btConfirm.setEnabled(true);
                        } else {
                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                            btConfirm.setEnabled(false);
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }
            });
        } else {
            btConfirm.setBackgroundResource(R.drawable.btn_blue);
            btConfirm.setEnabled(true);
        }

        // Applies the shared dialog animation before showing.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    /**
     * Single entry for answers of every request sent with this callback and for cached detail
     * JSON; the branch is chosen by the endpoint string. Any exception in a branch is logged by
     * the outer catch.
     */
    @Override
    public void onResponse(JSONObject response, String webService) {
        super.onResponse(response, webService);
        try {
            // The progress indicator is dismissed before dispatch, so every branch starts with it
            // hidden.
            hudLoading.dismiss();
            switch (webService) {
                case "https://api.carrier.example/api/auth/getotp": {
                    // typeOtp 1, 5 and 6 are registrations: OTP screen type 38, request code 2.
                    // typeOtp 3 is a gift (below); other OTP flows share this URL and stop here.
                    if (typeOtp == 1 || typeOtp == 5 || typeOtp == 6) {
                        Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                        intent.putExtra("type", 38);
                        // The intent carries everything the OTP screen needs to register: package
                        // id, old code, proof text, gift number, rule, check flag, auto-renew,
                        // invite phone and whether to show points.
                        intent.putExtra("packId", selectedPackage.getId());
                        intent.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                        intent.putExtra("textConfirm", textConfirmOtp);
                        intent.putExtra("giftNumber", giftNumberOtp);
                        intent.putExtra("rule", ruleOtp);
                        intent.putExtra("isCheck", isCheckOtp);
                        intent.putExtra("isAutoExtended", selectedPackage.getAutoRenew());
                        intent.putExtra("invitePhone", invitePhoneNumber);
                        intent.putExtra("isShowPoint", selectedPackage.getShowMypoint() == 1);
                        intent.putExtra("isReduce", false);
                        // Voucher extras are added only when the bottom sheet picked a voucher.
                        if (voucherDiscountSelected != null) {
                            intent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            intent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        // Request code 2 brings the OTP screen's answer back into the register
                        // case through onActivityResult.
                        startActivityForResult(intent, 2);
                        break;
                    }
                    if (typeOtp != 3) {
                        break;
                    }
                    // Gift flow: OTP screen type 37, answered under request code 1.
                    Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                    intent.putExtra("type", 37);
                    intent.putExtra("packId", selectedPackage.getId());
                    intent.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                    intent.putExtra("textConfirm", textConfirmOtp);
                    intent.putExtra("giftNumber", giftNumberOtp);
                    if (voucherDiscountSelected != null) {
                        intent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                        intent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                    }
                    startActivityForResult(intent, 1);
                    break;
                }
                // Logged-out list. Each column of the data array becomes one group; type 1 entries
                // are personal block packages and the rest are combo packages, and the day/month
                // tabs, personal row, dynamic row and combo list are then rebuilt.
                case "https://api.carrier.example/api/package/list-nologin-v2": {
                    // Stamps the load time that the five-minute reload check compares against.
                    currTime = System.currentTimeMillis();
                    rlLoading.setVisibility(View.GONE);
                    llInfoPackagePersonal.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    try {
                        // Get list data and package
                        JSONArray errors = response.optJSONArray("errors");
                        // Price floor, −1 when no registered type-2 package was found in the
                        // column; it is reset per column below.
                        int price = -1;
                        if (errors == null) {

                            listPackage.clear();
                            JSONArray dataColum = response.optJSONArray("data");
                            for (int i = 0; i < dataColum.length(); i++) {
                                List<vms.com.vn.mymobi.entity.Package> packages = new ArrayList<>();
                                JSONArray arrayPack = dataColum.getJSONArray(i);
                                price = -1;
                                for (int j = 0; j < arrayPack.length(); j++) {
                                    JSONObject pack = arrayPack.getJSONObject(j);
                                    // Type 1 entries are personal block packages and are not added
                                    // to any combo group.
                                    if (pack.getInt("type") == 1) {
                                        vms.com.vn.mymobi.entity.Package packInfo = new vms.com.vn.mymobi.entity.Package();
                                        packInfo.setId(pack.getInt("id"));
                                        packInfo.setTitle(pack.getString("title"));
                                        packInfo.setSize(pack.getString("size"));
                                        packInfo.setCode(pack.getString("code"));
                                        // optString gives an empty rule when it is missing, which
                                        // makes the rule parse below fail and be logged.
                                        packInfo.setRule(pack.optString("rules"));
                                        packInfo.setDesc(pack.getString("description"));
                                        packInfo.setMobiCall(pack.getInt("networkCall"));
                                        packInfo.setDeeplink(pack.optString("deeplink"));
                                        packInfo.setOtherCall(pack.getInt("othersCall"));
                                        packInfo.setMobiSms(pack.optInt("networkSms"));
                                        packInfo.setOtherSms(pack.optInt("othersSms"));
                                        packInfo.setNeedConfirm(pack.optInt("needConfirm"));
                                        packInfo.setData(pack.getInt("data"));
                                        packInfo.setShowOnSearchOnly(pack.optInt("showOnSearchOnly"));
                                        packInfo.setType(pack.getInt("type"));
                                        packInfo.setEfficiency(pack.getInt("efficiency"));
                                        packInfo.setPrice(pack.getInt("price"));
                                        packInfo.setTotalBlock(pack.getInt("totalBlock"));
                                        packInfo.setEfficiencyType(pack.optInt("efficiencyType"));
                                        packInfo.setIconPackageActive(pack.optString("iconPackageActive"));
                                        packInfo.setIconPackage(pack.optString("iconPackage"));
                                        // In the first column each personal package overwrites the
                                        // shared block state, so the last one in that column wins
                                        // until a tab handler picks again.
                                        if (i == 0) {
                                            totalBlock = packInfo.getTotalBlock();
                                            mobiCall = packInfo.getMobiCall();
                                            otherCall = packInfo.getOtherCall();
                                            smsMobi = packInfo.getMobiSms();
                                            smsOther = packInfo.getOtherSms();
                                            data = packInfo.getData();
                                            currPackage = packInfo;
                                            //check Block
                                            try {
                                                String[] rule = packInfo.getRule().split(";");
                                                blockMobiCall = Integer.parseInt(rule[0]);
                                                blockOtherCall = (Integer.parseInt(rule[1]) - Integer.parseInt(rule[0]));
                                                try {
                                                    rangeSeekbar.setBlock(100.0F / currPackage.getTotalBlock());
                                                    rangeSeekbar.setMaxValue(packInfo.getTotalBlock())
                                                            .setMinValue(0)
                                                            .setSteps(1).setMinStartValue(Integer.parseInt(rule[0]))
                                                            .setMaxStartValue(Integer.parseInt(rule[0]) + Integer.parseInt(rule[1])).apply();
                                                } catch (Exception e) {
                                                    Logger.e(e.toString());
                                                }
                                            } catch (Exception e) {
                                                Logger.e(e.toString());
                                            }
                                            initDot(packInfo.getTotalBlock());
                                        }
                                        // efficiencyType 2 goes under the day tab and 3 under the
                                        // month tab; other values fit neither.
                                        if (packInfo.getEfficiencyType() == 2) {
                                            listPackagePersonalDay.add(packInfo);
                                        } else if (packInfo.getEfficiencyType() == 3) {
                                            listPackagePersonalMonth.add(packInfo);
                                        }
                                    } else {
                                        vms.com.vn.mymobi.entity.Package packInfo = new vms.com.vn.mymobi.entity.Package();
                                        packInfo.setId(pack.getInt("id"));
                                        // Titles and descriptions follow the app language, using
                                        // the English fields for any language other than "vi".
                                        if (appPref.getNativeLanguage().equals("vi")) {
                                            packInfo.setTitle(pack.getString("title"));
                                        } else {
                                            packInfo.setTitle(pack.getString("titleEn"));
                                        }

                                        packInfo.setCode(pack.getString("code"));
                                        packInfo.setDesc(pack.optString("newDescription"));

                                        if (appPref.getNativeLanguage().equals("vi")) {
                                            packInfo.setDesc(pack.optString("newDescription"));
                                        } else {
                                            packInfo.setDesc(pack.optString("newDescriptionEn"));
                                        }
                                        packInfo.setMobiCall(pack.getInt("networkCall"));
                                        packInfo.setDeeplink(pack.optString("deeplink"));
                                        packInfo.setDomesticCall(pack.optInt("domesticCall"));
                                        packInfo.setOtherCall(pack.getInt("othersCall"));
                                        packInfo.setCommitedDays(pack.optInt("commited_days"));
                                        packInfo.setMobiSms(pack.optInt("networkSms"));
                                        packInfo.setOtherSms(pack.optInt("othersSms"));
                                        packInfo.setData(pack.getInt("data"));
                                        packInfo.setType(pack.getInt("type"));
                                        packInfo.setNeedConfirm(pack.optInt("needConfirm"));
                                        packInfo.setRegister(pack.optBoolean("isRegisted"));
                                        packInfo.setShowOnSearchOnly(pack.optInt("showOnSearchOnly"));
                                        packInfo.setTypeName(pack.getString("type_name"));
                                        packInfo.setEfficiency(pack.getInt("efficiency"));
                                        packInfo.setEfficiencyText(pack.optString("efficiency_text"));
                                        packInfo.setPrice(pack.getInt("price"));
                                        packInfo.setIconPackageActive(pack.optString("iconPackageActive"));
                                        packInfo.setIconPackage(pack.optString("iconPackage"));
                                        // Type 15 packages also go to the dynamic list, besides
                                        // their column's group.
                                        if (packInfo.getType() == 15) {
                                            listPackageDynamic.add(packInfo);
                                        }
                                        // A registered type-2 package sets the price floor that
                                        // removes cheaper packages from this column.
                                        if (packInfo.isRegister() && packInfo.getType() == 2) {
                                            isRegisterPackage = true;
                                            personalCode = packInfo.getCode();
                                            price = packInfo.getPrice();
                                        }
                                        packages.add(packInfo);
                                        listPackageCombo.add(packInfo);
                                    }
                                }
                                // The tab choice runs once per column, using the day and month
                                // lists built so far.
                                listPackagePersonal.clear();
                                // Without monthly packages the day tab is forced and the month tab
                                // is hidden.
                                if (listPackagePersonalMonth.size() == 0) {
                                    clickDay(null);
                                    tvMonth.setVisibility(View.GONE);
                                } else {
                                    // The tab the user chose last is kept across reloads.
                                    if (typeCreatePersonal == 0) {
                                        tvMonth.setVisibility(View.VISIBLE);
                                        clickDay(null);
                                    } else {
                                        tvMonth.setVisibility(View.VISIBLE);
                                        clickMonth(null);
                                        if (AppUtils.ctkmPop) {
                                            AppUtils.ctkmPop = false;
                                            // Waits one second so the adapter has laid out before
                                            // the XM package is selected and scrolled to.
                                            new Handler().postDelayed(() -> {
                                                int indexPackUud = 0;
                                                for (vms.com.vn.mymobi.entity.Package packInfo : listPackagePersonal) {
                                                    if (packInfo.getCode().equals("XM")) {
                                                        indexPackUud = listPackagePersonal.indexOf(packInfo);
                                                    }
                                                }
                                                Logger.e("click Month pack" + indexPackUud);
                                                // As in onSupportVisible, an XM match at index 0 is
                                                // not applied.
                                                if (indexPackUud > 0) {
                                                    personalPackageAdapter.setIndexSelect(indexPackUud);
                                                    try {
                                                        currPackage = listPackagePersonal.get(indexPackUud);
                                                        mobiCall = currPackage.getMobiCall();
                                                        otherCall = currPackage.getOtherCall();
                                                        smsMobi = currPackage.getMobiSms();
                                                        smsOther = currPackage.getOtherSms();
                                                        data = currPackage.getData();
                                                        totalBlock = currPackage.getTotalBlock();
                                                        //check Block
                                                        try {
                                                            String[] rule = currPackage.getRule().split(";");
                                                            blockMobiCall = Integer.parseInt(rule[0]);
                                                            blockOtherCall = (Integer.parseInt(rule[1]) - Integer.parseInt(rule[0]));
                                                            if (typeCreatePersonal == 1) {
                                                                // 5 * 60 is the same 300 cap as in month mode, for
                                                                // example 30 for 10 blocks.
                                                                rangeSeekbar.setMaxLeft(5 * 60 / currPackage.getTotalBlock());
                                                            }
                                                            rangeSeekbar.setBlock(100.0F / currPackage.getTotalBlock());
                                                            rangeSeekbar.setMaxValue(currPackage.getTotalBlock())
                                                                    .setMinValue(0)
                                                                    .setMinStartValue(Integer.parseInt(rule[0]))
                                                                    .setMaxStartValue(Integer.parseInt(rule[0]) + Integer.parseInt(rule[1])).apply();
                                                        } catch (Exception e) {
                                                            Logger.e(e.toString());
                                                        }
                                                        initDot(totalBlock);
                                                        showCustomPackage();
                                                    } catch (Exception e) {
                                                        Logger.e(e.toString());
                                                    }
                                                    personalPackageAdapter.notifyDataSetChanged();
                                                    rvPackagePersonal.smoothScrollToPosition(indexPackUud);
                                                }
                                            }, 1000);

                                        }
                                    }
                                }
                                // While searching, the personal section stays hidden whatever the
                                // list holds.
                                if (!isSearch) {
                                    if (listPackagePersonal.size() > 0 && !appPref.getTypeSim().equals("TSH")) {
                                        llPackagePersonal.setVisibility(View.VISIBLE);
                                        viewPersonal.setVisibility(View.VISIBLE);

                                    } else {
                                        viewPersonal.setVisibility(View.GONE);
                                        llPackagePersonal.setVisibility(View.GONE);
                                    }
                                }

                                // Empty columns add no group.
                                if (packages.size() > 0) {
                                    // Removes packages cheaper than the registered one. Example:
                                    // floor 100000 drops a 70000 package and keeps one at 120000.
                                    if (price > -1) {
                                        Iterator<vms.com.vn.mymobi.entity.Package> iterator = packages.iterator();
                                        while (iterator.hasNext()) {
                                            if (iterator.next().getPrice() < price) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                    // Registered packages move to the front; the sort is stable,
                                    // so the server order holds otherwise.
                                    Collections.sort(packages, (item1, item2) -> {
                                        return (item2.isRegister() ? 1 : 0) - (item1.isRegister() ? 1 : 0);
                                    });
                                    ExpandableGroup<vms.com.vn.mymobi.entity.Package> packageGroup = new ExpandableGroup<>(packages.get(0).getTypeName(), packages);
                                    listPackage.add(packageGroup);
                                }
                            }
                            // With flex time on, dynamic packages are kept only when their code is
                            // in the semicolon-separated allowed list, in that list's order and
                            // one per code.
                            if (appPref.getInt("enableFlexTime", 0) == 1) {
                                List<vms.com.vn.mymobi.entity.Package> listPackageTemp = new ArrayList<>(listPackageDynamic);
                                String[] listCodeAllow = appPref.getString("packageCodeAllowFlexTime").split(";");
                                listPackageDynamic.clear();
                                for (int k = 0; k < listCodeAllow.length; k++) {
                                    for (int n = 0; n < listPackageTemp.size(); n++) {
                                        if (listCodeAllow[k].equals(listPackageTemp.get(n).getCode())) {
                                            listPackageDynamic.add(listPackageTemp.get(n));
                                            break;
                                        }
                                    }
                                }
                                listPackageTemp.clear();
                                // The dynamic row is shown only when the kept count equals
                                // maxBlockFlexTime; initDynamicPackage reads that many packages.
                                if (appPref.getInt("maxBlockFlexTime", 0) != listPackageDynamic.size()) {
                                    layoutPackageDynamic.setVisibility(View.GONE);
                                    dividerSeperate.setVisibility(View.GONE);
                                } else {
                                    initDynamicPackage();
                                }
                            } else {
                                layoutPackageDynamic.setVisibility(View.GONE);
                                dividerSeperate.setVisibility(View.GONE);
                            }

                            // Rebuilds the visible combo list from the groups built above.
                            initComboPackage();
                        } else {
                            // Error code 99 replaces the whole content with the server message;
                            // other errors only toast while the screen is visible.
                            JSONObject error = errors.optJSONObject(0);
                            if (error.getInt("code") == 99) {
                                scData.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                                tvMsgNoData.setText(error.optString("message"));
                            } else {
                                if (isShowToast) {
                                    Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                // Logged-in list. Same parsing as the logged-out case, plus packageType,
                // sharePackage and a group-package list; it also asks for the user's packages and
                // data, whose answer fills the personal card.
                case "https://api.carrier.example/api/package/list-v2": {
                    rlLoading.setVisibility(View.GONE);
                    currTime = System.currentTimeMillis();
                    swipeRefresh.setRefreshing(false);
                    // Requested first; its answer is handled under the package-and-data case once
                    // this handler returns.
                    apiMyMobifone.getDataPackage();
                    apiMyMobifone.setCallBack(this);
                    // Get list data and package
                    try {
                        JSONArray errors = response.optJSONArray("errors");
                        int price = -1;
                        if (errors == null) {
                            listPackage.clear();
                            JSONArray dataColum = response.optJSONArray("data");
                            for (int i = 0; i < dataColum.length(); i++) {
                                List<vms.com.vn.mymobi.entity.Package> packages = new ArrayList<>();
                                JSONArray arrayPack = dataColum.getJSONArray(i);
                                price = -1;
                                for (int j = 0; j < arrayPack.length(); j++) {
                                    JSONObject pack = arrayPack.getJSONObject(j);
                                    if (pack.getInt("type") == 1) {
                                        vms.com.vn.mymobi.entity.Package packInfo = new vms.com.vn.mymobi.entity.Package();
                                        packInfo.setId(pack.getInt("id"));
                                        packInfo.setTitle(pack.getString("title"));
                                        packInfo.setSize(pack.getString("size"));
                                        packInfo.setCode(pack.getString("code"));
                                        // getString throws when rules is missing, so a personal
                                        // entry without rules ends the whole parse in the catch
                                        // below.
                                        packInfo.setRule(pack.getString("rules"));
                                        packInfo.setDesc(pack.getString("description"));
                                        packInfo.setMobiCall(pack.getInt("networkCall"));
                                        packInfo.setDeeplink(pack.optString("deeplink"));
                                        packInfo.setOtherCall(pack.getInt("othersCall"));
                                        packInfo.setMobiSms(pack.optInt("networkSms"));
                                        packInfo.setOtherSms(pack.optInt("othersSms"));
                                        packInfo.setData(pack.getInt("data"));
                                        packInfo.setNeedConfirm(pack.optInt("needConfirm"));
                                        packInfo.setShowOnSearchOnly(pack.optInt("showOnSearchOnly"));
                                        packInfo.setType(pack.getInt("type"));
                                        packInfo.setEfficiency(pack.getInt("efficiency"));
                                        packInfo.setPrice(pack.getInt("price"));
                                        packInfo.setTotalBlock(pack.getInt("totalBlock"));
                                        packInfo.setEfficiencyType(pack.optInt("efficiencyType"));
                                        packInfo.setPackageType(pack.optInt("packageType"));
                                        if (i == 0) {
                                            totalBlock = packInfo.getTotalBlock();
                                            mobiCall = packInfo.getMobiCall();
                                            otherCall = packInfo.getOtherCall();
                                            smsMobi = packInfo.getMobiSms();
                                            smsOther = packInfo.getOtherSms();
                                            data = packInfo.getData();
                                            currPackage = packInfo;
                                            //check Block
                                            try {
                                                String[] rule = packInfo.getRule().split(";");
                                                blockMobiCall = Integer.parseInt(rule[0]);
                                                blockOtherCall = (Integer.parseInt(rule[1]) - Integer.parseInt(rule[0]));
                                                try {
                                                    rangeSeekbar.setBlock(100.0F / currPackage.getTotalBlock());
                                                    rangeSeekbar.setMaxValue(packInfo.getTotalBlock())
                                                            .setMinValue(0)
                                                            .setSteps(1).setMinStartValue(Integer.parseInt(rule[0]))
                                                            .setMaxStartValue(Integer.parseInt(rule[0]) + Integer.parseInt(rule[1])).apply();
                                                } catch (Exception e) {
                                                    Logger.e(e.toString());
                                                }
                                            } catch (Exception e) {
                                                Logger.e(e.toString());
                                            }
                                            initDot(packInfo.getTotalBlock());
                                        }
                                        if (packInfo.getEfficiencyType() == 2) {
                                            listPackagePersonalDay.add(packInfo);
                                        } else if (packInfo.getEfficiencyType() == 3) {
                                            listPackagePersonalMonth.add(packInfo);
                                        }
                                    } else {
                                        vms.com.vn.mymobi.entity.Package packInfo = new vms.com.vn.mymobi.entity.Package();
                                        packInfo.setId(pack.getInt("id"));
                                        if (appPref.getNativeLanguage().equals("vi")) {
                                            packInfo.setTitle(pack.getString("title"));
                                        } else {
                                            packInfo.setTitle(pack.getString("titleEn"));
                                        }
                                        packInfo.setCode(pack.getString("code"));
                                        packInfo.setDesc(pack.optString("newDescription"));

                                        if (appPref.getNativeLanguage().equals("vi")) {
                                            packInfo.setDesc(pack.optString("newDescription"));
                                        } else {
                                            packInfo.setDesc(pack.optString("newDescriptionEn"));
                                        }
                                        packInfo.setMobiCall(pack.getInt("networkCall"));
                                        packInfo.setDeeplink(pack.optString("deeplink"));
                                        packInfo.setDomesticCall(pack.optInt("domesticCall"));
                                        packInfo.setOtherCall(pack.getInt("othersCall"));
                                        packInfo.setCommitedDays(pack.optInt("commited_days"));
                                        packInfo.setMobiSms(pack.optInt("networkSms"));
                                        packInfo.setOtherSms(pack.optInt("othersSms"));
                                        packInfo.setData(pack.getInt("data"));
                                        packInfo.setType(pack.getInt("type"));
                                        packInfo.setNeedConfirm(pack.optInt("needConfirm"));
                                        packInfo.setRegister(pack.optBoolean("isRegisted"));
                                        packInfo.setShowOnSearchOnly(pack.optInt("showOnSearchOnly"));
                                        packInfo.setTypeName(pack.getString("type_name"));
                                        packInfo.setEfficiency(pack.getInt("efficiency"));
                                        packInfo.setEfficiencyText(pack.optString("efficiency_text"));
                                        packInfo.setPrice(pack.getInt("price"));
                                        packInfo.setIconPackageActive(pack.optString("iconPackageActive"));
                                        packInfo.setIconPackage(pack.optString("iconPackage"));
                                        packInfo.setPackageType(pack.optInt("packageType"));
                                        packInfo.setSharePackage(pack.optInt("sharePackage"));
                                        if (packInfo.isRegister() && packInfo.getType() == 2) {
                                            isRegisterPackage = true;
                                            personalCode = packInfo.getCode();
                                            price = packInfo.getPrice();
                                        }
                                        // packageType 2 goes to the group list; only packages that
                                        // are not group packages can enter the dynamic list.
                                        if (packInfo.getPackageType() == 2) {
                                            listGroupPackage.add(packInfo);
                                        } else if (packInfo.getType() == 15) {
                                            listPackageDynamic.add(packInfo);
                                        }
                                        packages.add(packInfo);
                                        listPackageCombo.add(packInfo);
                                    }
                                }
                                // Rebuilds the group section after each column, using the group
                                // packages collected so far.
                                setupGroupPackages();
                                listPackagePersonal.clear();
                                if (listPackagePersonalMonth.size() == 0) {
                                    clickDay(null);
                                    tvMonth.setVisibility(View.GONE);
                                } else {
                                    if (typeCreatePersonal == 0) {
                                        tvMonth.setVisibility(View.VISIBLE);
                                        clickDay(null);
                                    } else {
                                        tvMonth.setVisibility(View.VISIBLE);
                                        clickMonth(null);
                                        if (AppUtils.ctkmPop) {
                                            AppUtils.ctkmPop = false;
                                            new Handler().postDelayed(() -> {
                                                int indexPackUud = 0;
                                                for (vms.com.vn.mymobi.entity.Package packInfo : listPackagePersonal) {
                                                    if (packInfo.getCode().equals("XM")) {
                                                        indexPackUud = listPackagePersonal.indexOf(packInfo);
                                                    }
                                                }
                                                Logger.e("click Month pack" + indexPackUud);
                                                if (indexPackUud > 0) {
                                                    personalPackageAdapter.setIndexSelect(indexPackUud);
                                                    try {
                                                        currPackage = listPackagePersonal.get(indexPackUud);
                                                        mobiCall = currPackage.getMobiCall();
                                                        otherCall = currPackage.getOtherCall();
                                                        smsMobi = currPackage.getMobiSms();
                                                        smsOther = currPackage.getOtherSms();
                                                        data = currPackage.getData();
                                                        totalBlock = currPackage.getTotalBlock();
                                                        //check Block
                                                        try {
                                                            String[] rule = currPackage.getRule().split(";");
                                                            blockMobiCall = Integer.parseInt(rule[0]);
                                                            blockOtherCall = (Integer.parseInt(rule[1]) - Integer.parseInt(rule[0]));
                                                            if (typeCreatePersonal == 1) {
                                                                rangeSeekbar.setMaxLeft(5 * 60 / currPackage.getTotalBlock());
                                                            }
                                                            rangeSeekbar.setBlock(100.0F / currPackage.getTotalBlock());
                                                            rangeSeekbar.setMaxValue(currPackage.getTotalBlock())
                                                                    .setMinValue(0)
                                                                    .setMinStartValue(Integer.parseInt(rule[0]))
                                                                    .setMaxStartValue(Integer.parseInt(rule[0]) + Integer.parseInt(rule[1])).apply();
                                                        } catch (Exception e) {
                                                            Logger.e(e.toString());
                                                        }
                                                        initDot(totalBlock);
                                                        showCustomPackage();
                                                    } catch (Exception e) {
                                                        Logger.e(e.toString());
                                                    }
                                                    personalPackageAdapter.notifyDataSetChanged();
                                                    rvPackagePersonal.smoothScrollToPosition(indexPackUud);
                                                }
                                            }, 1000);

                                        }
                                    }
                                }
                                // Unlike the logged-out case, this does not look at isSearch.
                                if (listPackagePersonal.size() > 0 && !appPref.getTypeSim().equals("TSH")) {
                                    llPackagePersonal.setVisibility(View.VISIBLE);
                                } else {
                                    viewPersonal.setVisibility(View.GONE);
                                    llPackagePersonal.setVisibility(View.GONE);
                                }

                                if (packages.size() > 0) {
                                    if (price > -1) {
                                        Iterator<vms.com.vn.mymobi.entity.Package> iterator = packages.iterator();
                                        while (iterator.hasNext()) {
                                            if (iterator.next().getPrice() < price) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                    Collections.sort(packages, (item1, item2) -> {
                                        return (item2.isRegister() ? 1 : 0) - (item1.isRegister() ? 1 : 0);
                                    });
                                    ExpandableGroup<vms.com.vn.mymobi.entity.Package> packageGroup = new ExpandableGroup<>(packages.get(0).getTypeName(), packages);
                                    listPackage.add(packageGroup);
                                }
                            }
                            // Same flex-time filtering as the logged-out case; a count mismatch
                            // here also hides the dynamic title row.
                            if (appPref.getInt("enableFlexTime", 0) == 1) {
                                List<vms.com.vn.mymobi.entity.Package> listPackageTemp = new ArrayList<>(listPackageDynamic);
                                String[] listCodeAllow = appPref.getString("packageCodeAllowFlexTime").split(";");
                                listPackageDynamic.clear();
                                for (int k = 0; k < listCodeAllow.length; k++) {
                                    for (int n = 0; n < listPackageTemp.size(); n++) {
                                        if (listCodeAllow[k].equals(listPackageTemp.get(n).getCode())) {
                                            listPackageDynamic.add(listPackageTemp.get(n));
                                            break;
                                        }
                                    }
                                }
                                listPackageTemp.clear();
                                if (appPref.getInt("maxBlockFlexTime", 0) != listPackageDynamic.size()) {
                                    layoutPackageDynamic.setVisibility(View.GONE);
                                    layoutTvDynamic.setVisibility(View.GONE);
                                    dividerSeperate.setVisibility(View.GONE);
                                } else {
                                    initDynamicPackage();
                                }
                            } else {
                                layoutPackageDynamic.setVisibility(View.GONE);
                                dividerSeperate.setVisibility(View.GONE);
                            }
                            initComboPackage();
                        } else {
                            JSONObject error = errors.optJSONObject(0);
                            if (error.getInt("code") == 99) {
                                scData.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                                tvMsgNoData.setText(error.optString("message"));
                            } else {
                                if (isShowToast) {
                                    Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                // User packages and data. The data array is stored as a JSON string and parsed by
                // showDataInfo; each user package is matched against known packages to fill the
                // personal card, the cancel action and the dynamic card.
                case "https://api.carrier.example/api/user/getpackageanddata": {
                    llInfoPackagePersonal.setVisibility(View.GONE);
                    try {
                        JSONArray errors = response.optJSONArray("errors");
                        if (errors == null) {
                            JSONObject packageAndData = response.optJSONObject("data");
                            JSONArray arrDataInfo = packageAndData.optJSONArray("data");
                            // A missing or empty data array is stored as "[]", so showDataInfo
                            // always gets valid JSON.
                            if (arrDataInfo == null) {
                                appPref.setDataInfo("[]");
                            } else {
                                if (arrDataInfo.length() > 0) {
                                    appPref.setDataInfo(arrDataInfo.toString());
                                } else {
                                    appPref.setDataInfo("[]");
                                }
                            }
                            showDataInfo();
                            JSONArray arrPackageInfo = packageAndData.optJSONArray("package");
                            // Known personal and dynamic packages; a user package with one of
                            // these codes fills the personal card.
                            List<vms.com.vn.mymobi.entity.Package> listPackageTemp = new ArrayList<>();
                            listPackageTemp.addAll(listPackagePersonalDay);
                            listPackageTemp.addAll(listPackagePersonalMonth);
                            listPackageTemp.addAll(listPackageDynamic);
                            List<PackageInfo> listPackageUser = new ArrayList<>();
                            // Assumes the package array exists; if it is missing, length() throws
                            // and the catch logs it.
                            for (int i = 0; i < arrPackageInfo.length(); i++) {
                                JSONObject packInfo = arrPackageInfo.getJSONObject(i);
                                PackageInfo info = new PackageInfo();
                                info.setData(packInfo.optInt("data"));
                                info.setPhone(packInfo.optString("phone"));
                                info.setPackageName(packInfo.optString("packageName"));
                                info.setPackageCode(packInfo.optString("packageCode"));
                                info.setNetworkCall(packInfo.getInt("networkCall"));
                                info.setNetworkCallRemain(packInfo.getInt("networkCallRemain"));
                                info.setOthersCall(packInfo.getInt("othersCall"));
                                info.setOthersCallRemain(packInfo.getInt("othersCallRemain"));
                                info.setData(packInfo.getInt("data"));
                                info.setDataRemain(packInfo.getInt("dataRemain"));
                                info.setExpireTime(packInfo.optString("expireTime"));
                                listPackageUser.add(info);
                                // A combo package listed in the flex package preference also
                                // counts as a registered personal package.
                                for (vms.com.vn.mymobi.entity.Package packInfo1 : listPackageCombo) {
                                    if (packInfo1.getCode().equals(info.getPackageCode())) {
                                        if (appPref.getFlexPackage().contains(info.getPackageCode())) {
                                            isRegisterPackage = true;
                                            personalCode = info.getPackageCode();
                                        }
                                    }
                                }
                                info.setNetworkCall(packInfo.optInt("networkCall"));
                                info.setExpireTime(packInfo.optString("expireTime"));
                                for (vms.com.vn.mymobi.entity.Package packInfo1 : listPackageTemp) {
                                    if (info.getPackageCode().equals(packInfo1.getCode())) {
                                        isRegisterPackage = true;
                                        personalCode = info.getPackageCode();
                                        tvNamePersonalPack.setText(info.getPackageCode());
                                        String dateExpire = String.format(context.getString(R.string.package_expire_date),
                                                appUtils.convertDate(info.getExpireTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"));
                                        appUtils.setColor(tvExpire, dateExpire, appUtils.convertDate(info.getExpireTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"), context.getResources().getColor(R.color.color_text_black));
                                        String mobiCall = String.format(context.getString(R.string.package_mobi_call), packInfo.optInt("networkCall"));
                                        // Monthly packages with at least 3 mobile blocks show the
                                        // monthly call string, for example 30 minutes at 10 per
                                        // block; a zero per-block value throws and ends the
                                        // handler in the catch.
                                        if (packInfo.optInt("efficiencyType") == 3 && packInfo.optInt("networkCall") / packInfo.optInt("networkCallPerBlock") >= 3) {
                                            mobiCall = context.getString(R.string.package_mobi_call_month);
                                            // Colours the part after the colon in black.
                                            appUtils.setColor(tvPackMobiCall, mobiCall, mobiCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                        } else {
                                            appUtils.setColor(tvPackMobiCall, mobiCall, mobiCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                        }

                                        String otherCall = String.format(context.getString(R.string.package_other_call), packInfo.optInt("othersCall"));
                                        appUtils.setColor(tvPackOtherCall, otherCall, otherCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));

                                        String data = String.format(context.getString(R.string.package_data), appUtils.formatFileSize(packInfo.optInt("data")));
                                        appUtils.setColor(tvPackData, data, data.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                        // The price comes from the matching known package, not
                                        // from the user package entry.
                                        tvPrice.setText(String.format(context.getString(R.string.data_price), appUtils.formatNumber(packInfo1.getPrice())));
                                        tvCancel.setVisibility(View.VISIBLE);

                                        //event cancel package
                                        tvCancel.setOnClickListener(v -> {
                                            appUtils.logEvent(_mActivity, "package_cancelpackage", null);
                                            // The cancel dialog goes into the shared field, so the
                                            // cancel response can dismiss it.
                                            dialog = new Dialog(_mActivity);
                                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dialog_confirm_data);
                                            Button btConfirm = dialog.findViewById(R.id.btConfirm);
                                            TextView tvTitleUnsubPack = dialog.findViewById(R.id.tvTitle);
                                            tvTitleUnsubPack.setText(context.getString(R.string.notification));
                                            String messageConfirm = String.format(context.getString(R.string.package_msg_confirm_cancel_1), info.getPackageCode());
                                            SpannableString spannableString = new SpannableString(messageConfirm);
                                            spannableString = appUtils.getSpannableColor(spannableString, messageConfirm, info.getPackageCode(), Color.RED);
                                            ((TextView) dialog.findViewById(R.id.tvContent)).setText(spannableString);
                                            ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
                                            btConfirm.setOnClickListener(view -> {
                                                dialog.dismiss();
                                                appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                                hudLoading.show();
                                                // Sends the current proof text; with needConfirm off
                                                // it is whatever was last set, possibly empty.
                                                apiMyMobifone.cancelPackage(info.getPackageCode(), textConfirm, "");
                                                apiMyMobifone.setCallBack(this);
                                            });

                                            //conditon disable package
                                            if (packInfo1.getNeedConfirm() == 1) {
                                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                btConfirm.setEnabled(false);
                                                // The smart OTP token and PIN are stored per primary
                                                // number, chosen from the saved phone list.
                                                String code = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                                // With a saved smart OTP token the PIN view is used
                                                // in place of the sum check.
                                                if (!appPref.getString("token_smart_otp_" + code).isEmpty()) {
                                                    dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);
                                                    TextView tvOtp = dialog.findViewById(R.id.tvSmartOtp);
                                                    TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                                                    ProgressBar pb = dialog.findViewById(R.id.pbLoading);
                                                    PinView pv = dialog.findViewById(R.id.pvOtp);
                                                    tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));
                                                    // Deleting a digit greys the button without
                                                    // disabling it; the completion check below decides
                                                    // the enabled state.
                                                    pv.setOnPinDeleteListener(str -> {
                                                        btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
                                                    });
                                                    pv.setOnPinCompletionListener(str -> {
                                                        int length = pv.getText().trim().length();
                                                        // Only a 4-digit PIN equal to the stored one shows
                                                        // the code and enables confirm; a wrong full PIN
                                                        // shows a toast.
                                                        if (length == 4) {
                                                            if (appPref.getString("pin_smart_otp" + code).equals(pv.getText())) {
                                                                tvOtp.setVisibility(View.VISIBLE);
                                                                pv.setVisibility(View.GONE);
                                                                pb.setVisibility(View.VISIBLE);
                                                                genSmartOtp(tvOtp);
                                                                handler = new Handler(Looper.getMainLooper());
                                                                handlerTask = new Runnable() {
                                                                    @SuppressLint("SetTextI18n")
                                                                    @Override
                                                                    public void run() {
                                                                        // Seconds left in the current 60-second window.
                                                                        // Example: at epoch second 1 000 000 005, 005 mod 60
                                                                        // is 5, so 55 remain.
                                                                        int sec = (int) (60 - ((System.currentTimeMillis() / 1000) % 60));
                                                                        // Progress jumps to sec × 100 and then animates down
                                                                        // 100 units over one second.
                                                                        pb.setProgress(sec * 100);
                                                                        appUtils.setColor(tvMsg, String.format(context.getString(R.string.content_smartotp_update), new Object[]{Integer.valueOf(sec)}), String.valueOf(sec), -65536);
                                                                        ObjectAnimator animation = ObjectAnimator.ofInt(pb, "progress", new int[]{(sec - 1) * 100});
                                                                        animation.setDuration(1000);
                                                                        animation.setInterpolator(new LinearInterpolator());
                                                                        animation.start();
                                                                        // The task posts itself again each second and
                                                                        // regenerates the code, which also refreshes
                                                                        // textConfirm.
                                                                        handler.postDelayed(this, 1000);
                                                                        genSmartOtp(tvOtp);
                                                                    }
                                                                };
                                                                handler.post(handlerTask);
                                                                // Removes the repeating task when the dialog closes,
                                                                // so it stops updating views of a closed dialog.
                                                                stopOnDismiss(dialog, handler, handlerTask);
                                                                btConfirm.setEnabled(true);
                                                                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                            } else {
                                                                Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                                                                btConfirm.setEnabled(false);
                                                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                            }
                                                        } else {
                                                            btConfirm.setEnabled(false);
                                                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                        }
                                                    });
                                                } else {
                                                    // Without a smart OTP token a random sum guards the
                                                    // button instead.
                                                    dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                                                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                    btConfirm.setEnabled(false);
                                                    ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                                                    TextView tvCal = dialog.findViewById(R.id.tvCal);
                                                    EditText etResult = dialog.findViewById(R.id.etResult);
                                                    Random random = new Random();
                                                    int num1 = random.nextInt(9) + 1;
                                                    int num2 = random.nextInt(9) + 1;
                                                    tvCal.setText(num1 + " + " + num2 + " = ");
                                                    etResult.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                        }

                                                        // Here the button state follows the answer as the
                                                        // text changes; afterTextChanged below also records
                                                        // the proof text.
                                                        @Override
                                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                            try {
                                                                if (!etResult.getText().toString().isEmpty()) {
                                                                    int result = Integer.parseInt(etResult.getText().toString());
                                                                    if ((num1 + num2) == result) {
                                                                        btConfirm.setEnabled(true);
                                                                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                                    } else {
                                                                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                        btConfirm.setEnabled(false);
                                                                    }
                                                                } else {
                                                                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                    btConfirm.setEnabled(false);
                                                                }
                                                            } catch (Exception e) {
                                                                Logger.e(e.toString());
                                                            }
                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable s) {
        try {
            int result = Integer.parseInt(etResult.getText().toString().trim());
            if (num1 + num2 == result) {
                PackageTablet2Fragment packageTablet2Fragment = PackageTablet2Fragment.this;
                packageTablet2Fragment.textConfirm = num1 + " + " + num2 + " = " + result;
                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                btConfirm.setEnabled(true);
                return;
            }
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);
        } catch (Exception ex) {
            Logger.e(ex.toString(), new Object[0]);
        }
                                                        }
                                                    });
                                                }

                                            } else {
                                                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                btConfirm.setEnabled(true);
                                            }
                                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                            dialog.show();
                                        });
                                        // For the first user package, when more than one exists,
                                        // the dynamic card shows the same details with its own
                                        // cancel action.
                                        if (i == 0 && arrPackageInfo.length() > 1) {
                                            tvDynamicCancel.setVisibility(View.VISIBLE);
                                            tvNameDynamicPack.setText(info.getPackageCode());
                                            appUtils.setColor(tvDynamicData, data, data.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                            tvDynamicPrice.setText(String.format(context.getString(R.string.data_price), appUtils.formatNumber(packInfo1.getPrice())));
                                            appUtils.setColor(tvDynamicOtherCall, otherCall, otherCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                            appUtils.setColor(tvDynamicMobiCall, mobiCall, mobiCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                            appUtils.setColor(tvDynamicExpire, dateExpire, appUtils.convertDate(info.getExpireTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"), context.getResources().getColor(R.color.color_text_black));
                                            tvDynamicCancel.setOnClickListener(v -> {
                                                appUtils.logEvent(_mActivity, "package_cancelpackage", null);
                                                dialog = new Dialog(_mActivity);
                                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setContentView(R.layout.dialog_confirm_data);
                                                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                                                TextView tvTitleUnsubPack = dialog.findViewById(R.id.tvTitle);
                                                tvTitleUnsubPack.setText(context.getString(R.string.notification));
                                                String messageConfirm = String.format(context.getString(R.string.package_msg_confirm_cancel_1), info.getPackageCode());
                                                SpannableString spannableString = new SpannableString(messageConfirm);
                                                spannableString = appUtils.getSpannableColor(spannableString, messageConfirm, info.getPackageCode(), Color.RED);
                                                ((TextView) dialog.findViewById(R.id.tvContent)).setText(spannableString);
                                                ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
                                                btConfirm.setOnClickListener(view -> {
                                                    dialog.dismiss();
                                                    appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                                    hudLoading.show();
                                                    apiMyMobifone.cancelPackage(info.getPackageCode(), textConfirm, "");
                                                    apiMyMobifone.setCallBack(this);
                                                });

                                                //conditon disable package
                                                if (packInfo1.getNeedConfirm() == 1) {
                                                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                    btConfirm.setEnabled(false);
                                                    String code = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                                    if (!appPref.getString("token_smart_otp_" + code).isEmpty()) {
                                                        dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);
                                                        TextView tvOtp = dialog.findViewById(R.id.tvSmartOtp);
                                                        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                                                        ProgressBar pb = dialog.findViewById(R.id.pbLoading);
                                                        PinView pv = dialog.findViewById(R.id.pvOtp);
                                                        tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));
                                                        pv.setOnPinDeleteListener(str -> {
                                                            btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
                                                        });
                                                        pv.setOnPinCompletionListener(str -> {
                                                            int length = pv.getText().trim().length();
                                                            if (length == 4) {
                                                                if (appPref.getString("pin_smart_otp" + code).equals(pv.getText())) {
                                                                    tvOtp.setVisibility(View.VISIBLE);
                                                                    pv.setVisibility(View.GONE);
                                                                    pb.setVisibility(View.VISIBLE);
                                                                    genSmartOtp(tvOtp);
                                                                    handler = new Handler(Looper.getMainLooper());
                                                                    handlerTask = new Runnable() {
                                                                        @SuppressLint("SetTextI18n")
                                                                        @Override
                                                                        public void run() {
                                                                            int sec = (int) (60 - ((System.currentTimeMillis() / 1000) % 60));
                                                                            pb.setProgress(sec * 100);
                                                                            appUtils.setColor(tvMsg, String.format(context.getString(R.string.content_smartotp_update), new Object[]{Integer.valueOf(sec)}), String.valueOf(sec), -65536);
                                                                            ObjectAnimator animation = ObjectAnimator.ofInt(pb, "progress", new int[]{(sec - 1) * 100});
                                                                            animation.setDuration(1000);
                                                                            animation.setInterpolator(new LinearInterpolator());
                                                                            animation.start();
                                                                            handler.postDelayed(this, 1000);
                                                                            genSmartOtp(tvOtp);
                                                                        }
                                                                    };
                                                                    handler.post(handlerTask);
                                                                    stopOnDismiss(dialog, handler, handlerTask);
                                                                    btConfirm.setEnabled(true);
                                                                    btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                                } else {
                                                                    Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                                                                    btConfirm.setEnabled(false);
                                                                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                }
                                                            } else {
                                                                btConfirm.setEnabled(false);
                                                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                            }
                                                        });
                                                    } else {
                                                        dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                                                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                        btConfirm.setEnabled(false);
                                                        ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                                                        TextView tvCal = dialog.findViewById(R.id.tvCal);
                                                        EditText etResult = dialog.findViewById(R.id.etResult);
                                                        Random random = new Random();
                                                        int num1 = random.nextInt(9) + 1;
                                                        int num2 = random.nextInt(9) + 1;
                                                        tvCal.setText(num1 + " + " + num2 + " = ");
                                                        etResult.addTextChangedListener(new TextWatcher() {
                                                            @Override
                                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                            }

                                                            @Override
                                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                try {
                                                                    if (!etResult.getText().toString().isEmpty()) {
                                                                        int result = Integer.parseInt(etResult.getText().toString());
                                                                        if ((num1 + num2) == result) {
                                                                            btConfirm.setEnabled(true);
                                                                            btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                                        } else {
                                                                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                            btConfirm.setEnabled(false);
                                                                        }
                                                                    } else {
                                                                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                        btConfirm.setEnabled(false);
                                                                    }
                                                                } catch (Exception e) {
                                                                    Logger.e(e.toString());
                                                                }
                                                            }

                                                            @Override
                                                            public void afterTextChanged(Editable s) {
        try {
            int result = Integer.parseInt(etResult.getText().toString().trim());
            if (num1 + num2 == result) {
                PackageTablet2Fragment packageTablet2Fragment = PackageTablet2Fragment.this;
                packageTablet2Fragment.textConfirm = num1 + " + " + num2 + " = " + result;
                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                btConfirm.setEnabled(true);
                return;
            }
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);
        } catch (Exception ex) {
            Logger.e(ex.toString(), new Object[0]);
        }
                                                            }
                                                        });
                                                    }

                                                } else {
                                                    btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                    btConfirm.setEnabled(true);
                                                }
                                                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                                dialog.show();
                                            });
                                        }

                                        // A single user package hides the dynamic card.
                                        if (arrPackageInfo.length() == 1) {
                                            layoutDynamicPack.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // A user package that matches no known personal or dynamic
                                        // package hides the dynamic card.
                                        layoutDynamicPack.setVisibility(View.GONE);
                                    }
                                }


                            }
                            // The pager lists every user package, matched or not.
                            setupPersonalPackagePager(listPackageUser);
                        } else {
                            if (isShowToast) {
                                Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                // Package detail, from the server or from a cached JSON string. Builds a package,
                // shows its HTML description in a web view dialog, and a tap on its button starts
                // the package check with the register type chosen from the package.
                case "https://api.carrier.example/api/package/detail": {
                    // optJSONObject gives null for a missing data object, and the getInt that
                    // follows then throws into the outer catch.
                    JSONObject jsonObject = response.optJSONObject("data");
                    vms.com.vn.mymobi.entity.Package packInfo = new vms.com.vn.mymobi.entity.Package();
                    packInfo.setId(jsonObject.getInt("id"));
                    if (appPref.getNativeLanguage().equals("vi")) {
                        packInfo.setTitle(jsonObject.getString("title"));
                    } else {
                        packInfo.setTitle(jsonObject.getString("titleEn"));
                    }
                    packInfo.setCode(jsonObject.getString("code"));
                    packInfo.setDesc(jsonObject.optString("newDescription"));

                    if (appPref.getNativeLanguage().equals("vi")) {
                        packInfo.setDesc(jsonObject.optString("newDescription"));
                    } else {
                        packInfo.setDesc(jsonObject.optString("newDescriptionEn"));
                    }
                    packInfo.setMobiCall(jsonObject.getInt("networkCall"));
                    packInfo.setDeeplink(jsonObject.optString("deeplink"));
                    packInfo.setDomesticCall(jsonObject.optInt("domesticCall"));
                    packInfo.setOtherCall(jsonObject.getInt("othersCall"));
                    packInfo.setCommitedDays(jsonObject.optInt("commited_days"));
                    packInfo.setMobiSms(jsonObject.optInt("networkSms"));
                    packInfo.setOtherSms(jsonObject.optInt("othersSms"));
                    packInfo.setData(jsonObject.getInt("data"));
                    packInfo.setType(jsonObject.getInt("type"));
                    // Without a preceding tap, as with a search or dynamic link detail, the
                    // server's registered and needConfirm flags are used.
                    if (packDetail == null) {
                        packInfo.setRegister(jsonObject.optBoolean("isRegisted"));
                        packInfo.setNeedConfirm(jsonObject.optInt("needConfirm"));
                    } else {
                        packInfo.setRegister(packDetail.isRegister());
                        packInfo.setNeedConfirm(packDetail.getNeedConfirm());
                    }
                    packInfo.setShowOnSearchOnly(jsonObject.optInt("showOnSearchOnly"));
                    packInfo.setTypeName(jsonObject.getString("type_name"));
                    packInfo.setEfficiency(jsonObject.getInt("efficiency"));
                    packInfo.setEfficiencyText(jsonObject.optString("efficiency_text"));
                    packInfo.setPrice(jsonObject.getInt("price"));
                    // Only details with a description are stored, as the raw response under
                    // "data_detail_" plus the id.
                    if (packInfo.getDesc() != null && !packInfo.getDesc().isEmpty()) {
                        appPref.setString("data_detail_" + packInfo.getId(), response.toString());
                    }

                    dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_webview_desc);

                    WebView webView = dialog.findViewById(R.id.wvDesc);
                    // The description is HTML, loaded with no base URL.
                    webView.loadDataWithBaseURL(null, packInfo.getDesc(), "text/html; charset=utf-8", "utf-8", null);

                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    TextView tvTitleDialog = dialog.findViewById(R.id.tvTitle);
                    tvTitleDialog.setText(packInfo.getTitle());
                    // Registered type-2 packages hide the action button; other registered packages
                    // show unsubscribe, and unregistered ones show register.
                    if (packInfo.isRegister()) {
                        if (packInfo.getType() == 2) {
                            dialog.findViewById(R.id.btContinue).setVisibility(View.GONE);
                        } else {
                            ((Button) dialog.findViewById(R.id.btContinue)).setText(context.getString(R.string.unsubsribe));
                        }
                    } else {
                        ((Button) dialog.findViewById(R.id.btContinue)).setText(context.getString(R.string.data_register));
                    }
                    dialog.findViewById(R.id.btContinue).setOnClickListener(view -> {
                        dialog.dismiss();
                        currRegPackage = packInfo;
                        currDynamicPackage = packInfo;
                        hudLoading.show();
                        // Type 3 is used for type 15 packages and for codes found in the allowed
                        // flex string; the check is a substring test on the whole string.
                        String tempFlexPack = appPref.getString("packageCodeAllowFlexTime");
                        if (packInfo.getType() == 15) {
                            typeRegisterPackage = 3;
                        } else if (tempFlexPack.contains(packInfo.getCode())) {
                            typeRegisterPackage = 3;
                        } else {
                            typeRegisterPackage = 1;
                        }
                        // Logged-out users go to login; the progress shown above stays until
                        // another response dismisses it.
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            apiMyMobifone.packageCheck(currRegPackage.getCode());
                        }
                    });
                    dialog.show();
                    break;
                }
                // Package check answer. Copies needConfirm, cancelOld and the old code onto the
                // package being registered, stores the vouchers and opens the dialog chosen by
                // typeRegisterPackage.
                case "https://api.carrier.example/api/package/check": {
                    // Data renewal uses dataCheck and goes straight to the renewal dialog without
                    // vouchers.
                    if (typeRegisterPackage == 2) {
                        dataCheck.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                        dataCheck.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                        dataCheck.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                        onRenewData(dataCheck);
                    } else {
                        currRegPackage.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                        currRegPackage.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                        currRegPackage.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                        listVoucher.clear();
                        // A missing "vouchers" gives an empty string, for which Gson returns null;
                        // the list then stays empty.
                        List<VoucherDiscount> listTemp = new Gson().fromJson(response.optJSONObject("data").optString("vouchers"),
                                new TypeToken<List<VoucherDiscount>>() {
                                }.getType());
                        if (listTemp != null) {
                            listVoucher.addAll(listTemp);
                        }
                        // Type 0 copies the flags onto currPackage as well and opens the personal
                        // confirm dialog.
                        if (typeRegisterPackage == 0) {
                            currPackage.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                            currPackage.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                            currPackage.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                            createPackageLinhHoat(currPackage);
                        } else if (typeRegisterPackage == 3) {
                            currDynamicPackage.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                            currDynamicPackage.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                            currDynamicPackage.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                            createPackageLinhHoat(currDynamicPackage);
                        } else {
                            // Types 1 and anything else go through registerPackage, which opens
                            // the cancel dialog or the bottom sheet.
                            registerPackage(currRegPackage);
                        }
                    }
                    break;
                }
                // Package banners. Skipped while the fragment is not visible; otherwise the slider
                // is rebuilt and a new auto-advance timer is started.
                case "https://api.carrier.example/api/functionpromote/list_package": {
                    if (isVisible()) {

                        // The slider is hidden first and shown only when the banner array is not
                        // empty.
                        rlSlider.setVisibility(View.GONE);
                        if (response.getJSONArray("data").length() > 0) {
                            rlSlider.setVisibility(View.VISIBLE);
                        }
                        // Cancels the old timer before a new one is made, so only one timer flips
                        // pages.
                        if (timerBanner != null) {
                            timerBanner.cancel();
                            timerBanner.purge();
                            timerBanner = null;
                        }

                        JSONArray listRawBanner = response.optJSONArray("data");
                        manager = _mActivity.getSupportFragmentManager();
                        adapterBanner = new PagerSliderBannerAdapter(manager, listRawBanner, 3, object -> {
                            JSONObject banner = (JSONObject) object;
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", banner.optInt("id"));
                                appUtils.logEvent(_mActivity, "home_banner_click", bundle);
                                String link = "";
                                // A "screen" value takes priority over "deepLink"; either one is
                                // handled by openMMLink.
                                if (banner.has("screen")) {
                                    link = banner.getString("screen");
                                } else {
                                    link = banner.optString("deepLink");
                                }
                                if (link != null && !link.isEmpty()) {
                                    openMMLink(link);
                                    // Re-runs the visible logic after following a link, so
                                    // one-shot requests and the stale-data check are applied
                                    // again.
                                    onSupportVisible();
                                    return;
                                }
                                // banner action by function type
                                switch (banner.getInt("function")) {
                                    case 1: {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                                        break;
                                    }
                                    case 10: {
                                        String titleBanner = banner.optString("title");
                                        String partnerId = banner.optString("partner_id");
                                        try {
                                            // The partner id is passed with a "partnerId_" prefix
                                            // in the position of the content argument.
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(titleBanner, "partnerId_" + partnerId)));
                                        } catch (Exception e) {
                                            Logger.e(e.toString());
                                        }
                                        break;
                                    }
                                    case 9: {
                                        try {
                                            JSONObject post = banner.optJSONObject("post");
                                            // Title and content of a post follow the app language,
                                            // using the English fields for languages other than
                                            // "vi".
                                            String title = appPref.getNativeLanguage().equals("vi") ? post.optString("title") : post.optString("titleEn");
                                            String content = post.optString(appPref.getNativeLanguage().equals("vi") ? "content" : "contentEn");
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(title, content)));
                                        } catch (Exception e) {
                                            Logger.e(e.toString());
                                        }
                                        break;
                                    }
                                    case 3: {
                                        Intent intent = new Intent(_mActivity, PromoActivity.class);
                                        intent.putExtra("promotionId", banner.optInt("promotion_id"));
                                        startActivity(intent);
                                        break;
                                    }
                                    case 4: {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                                    }
                                    break;
                                    case 7: {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FeedbackFragment.newInstance()));
                                        break;
                                    }
                                    case 5: {
                                        String url = banner.optString("link");
                                        if (TextUtils.isEmpty(url)) {
                                            return;
                                        }
                                        // Links to the share site open the in-app share screen;
                                        // any other link opens in an external app.
                                        if (url.contains("share.telco.example")) {
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ShareWithMobifoneFragment.newInstance()));
                                        } else {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                        }
                                        break;
                                    }
                                    case 8: {
                                        JSONObject ctkm = banner.optJSONObject("ctkm");
                                        if (ctkm != null) {
                                            int type = ctkm.optInt("type");
                                            // ctkm type 11 opens the promotion when its id is
                                            // present; the string "null" counts as missing and
                                            // shows the error message.
                                            if (type == 11) {
                                                String id = ctkm.optString("id");
                                                if (id != null && !id.equals("null")) {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PromotionFragment.newInstance(ctkm.optInt("id"), ctkm.optString("banner"))));
                                                } else {
                                                    Toast.makeText(_mActivity, ctkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                // Other ctkm types, or no ctkm at all, open the
                                                // prediction screen once its terms were accepted, or
                                                // else the terms screen.
                                                if (appPref.getIsTermSoccer()) {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PredictionSoccerFragment.newInstance()));
                                                } else {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TermsFragment.newInstance()));
                                                }
                                            }
                                        } else {
                                            if (appPref.getIsTermSoccer()) {
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PredictionSoccerFragment.newInstance()));
                                            } else {
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TermsFragment.newInstance()));
                                            }
                                        }
                                        break;
                                    }
                                    case 2: {
                                        // Gson maps the event info JSON into a Ticket for the
                                        // ticket screen.
                                        Ticket ticket = new Gson().fromJson(banner.optString("eventInfo"), Ticket.class);
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TicketFragment.newInstance(ticket)));
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                Logger.e(e.toString());
                            }
                        });
                        rlSliderBanner.setAdapter(adapterBanner);
                        indicatorViewBanner
                                .setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                                .setSlideMode(IndicatorSlideMode.WORM)
                                .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                                .setupWithViewPager(rlSliderBanner);
                        adapterBanner.notifyDataSetChanged();

                        // Created on the thread that runs onResponse; the timer task posts page
                        // changes to it because the Timer runs on its own thread.
                        final Handler handler = new Handler();
                        final Runnable Update = () -> {
                            // Wraps to the first page after the last. Example: with 3 banners the
                            // pages go 0, 1, 2, 0 …
                            if (currentPageBanner >= listRawBanner.length()) {
                                currentPageBanner = 0;
                            }
                            rlSliderBanner.setCurrentItem(currentPageBanner++, true);
                        };

                        timerBanner = new Timer(); // This will create a new Thread
                        // First flip after DELAY_MS and then every PERIOD_MS.
                        timerBanner.schedule(new TimerTask() { // task to be scheduled
                            @Override
                            public void run() {
                                handler.post(Update);
                            }
                        }, DELAY_MS, PERIOD_MS);
                        Log.e("Json Array:", listRawBanner.toString());

                    }
                    break;
                }
                // Register answer, from the direct request or from the OTP screen. On success it
                // logs, shows the success dialog, shows a reward popup when one is included and
                // reloads; errors show a failure dialog, and otherwise the message is toasted and
                // an optional promo popup is offered.
                case "https://api.carrier.example/api/package/register": {
                    if (response.optBoolean("data")) {
                        Bundle bundle = new Bundle();
                        // Logs currPackage's code whichever package was registered.
                        bundle.putString("package_code", currPackage.getCode());
                        bundle.putString("result", "success");
                        appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);
                        SpannableString spannableString = new SpannableString(response.optString("message"));
                        appUtils.showSuccessConfirmDialog(this,getFragmentManager(),context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_success), R.drawable.img_success_temp, spannableString);
                        // A reward clears the voucher flag and shows a popup whose button opens
                        // the gift screen, for its ctkmID when one is given.
                        if (response.has("reward")) {
                            appPref.setIsVoucher(false);

                            Dialog dialog = new Dialog(_mActivity);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_popup_voucher);

                            Spanned spanned;
                            if (appPref.getNativeLanguage().equals("vi")) {
                                spanned = Html.fromHtml("Bạn đã nhận được quà tặng từ ExampleTel." +
                                        " Để xem thông tin về quà tặng, Bạn chọn mục <span style=\"color:#3498DB\">Khác >> Khuyến mại & Quà tặng</> để biết chi tiết");
                            } else {
                                spanned = Html.fromHtml("You have received a gift from ExampleTel." +
                                        " To view gift information, Go to <span style=\"color:#3498DB\">More tab >> ExampleTel Gifts</> for details");
                            }
                            ((TextView) dialog.findViewById(R.id.tvContent)).setText(spanned);
                            ((Button) dialog.findViewById(R.id.btPromo)).setText(context.getString(R.string.msg_view_voucher));
                            dialog.findViewById(R.id.btPromo).setOnClickListener(v -> {
                                dialog.dismiss();
                                if (response.optJSONObject("reward").has("ctkmID")) {
                                    try {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(response.optJSONObject("reward").optString("ctkmID"))));
                                    } catch (Exception e) {
                                        Logger.e(e.toString());
                                    }
                                } else {
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                                }
                            });
                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                            dialog.show();
                        }
                        // Reloads so the lists and personal card show the new registration.
                        loadData();
                    }

                    // The failure dialog needs the screen visible; with errors while hidden, the
                    // else branch below toasts instead.
                    if (response.optJSONArray("errors") != null && isShowToast) {
                        SpannableString spannableString = new SpannableString(response.getJSONArray("errors").getJSONObject(0).getString("message"));
                        appUtils.showSuccessConfirmDialog(this,getFragmentManager(),context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_failure), R.drawable.img_cancel_failure, spannableString);
                        Bundle bundle = new Bundle();
                        bundle.putString("package_code", currPackage.getCode());
                        bundle.putString("message", response.optJSONArray("errors").optJSONObject(0).optString("message"));
                        bundle.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);
                    } else {
                        Toast.makeText(_mActivity, response.optString("message"), Toast.LENGTH_LONG).show();
                        // The popup shows only when ctkm_id is not 0; optString never returns
                        // null, so contentPopup does not block it.
                        if (response.optString("contentPopup") != null && response.optInt("ctkm_id") != 0) {
                            Dialog dialog = new Dialog(_mActivity);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_register_success);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ((TextView) dialog.findViewById(R.id.tvNotificationText)).setText(response.optString("contentPopup"));
                            Button btnOpenPromotion = dialog.findViewById(R.id.btConfirmAlert);
                            btnOpenPromotion.setText("Chơi ngay");
                            btnOpenPromotion.setVisibility(View.VISIBLE);
                            btnOpenPromotion.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(String.valueOf(response.optInt("ctkm_id")))));
                                }
                            });
                            dialog.show();

                        }
                    }
                    // A survey may follow any register answer.
                    appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleSurvey_InterceptID1"));
                    break;
                }
                // Cancel answer. Success reloads and logs; errors are logged and toasted while
                // visible, otherwise the server message is toasted; the shared dialog is then
                // dismissed.
                case "https://api.carrier.example/api/package/cancel": {
                    try {
                        if (response.optBoolean("data")) {
                            loadData();
                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", currPackage.getCode());
                            bundle.putString("result", "success");
                            appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                        }
                        JSONArray errors = response.optJSONArray("errors");
                        if (errors != null && isShowToast) {
                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", currPackage.getCode());
                            bundle.putString("message", errors.optJSONObject(0).optString("message"));
                            bundle.putString("result", "fail");
                            appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                            Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(_mActivity, response.optString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    // Dismisses whatever the shared dialog field holds; a failure there is only
                    // logged.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                // Customer segment answer: saves each segment field to preferences and then shows
                // the survey, which can use them.
                case "https://api.carrier.example/api/others/recent-customer": {
                    try {
                        JSONObject info = response.optJSONObject("data");
                        if (info != null) {
                            // getString throws when a field is missing, so the fields after it and
                            // the survey are skipped.
                            appPref.setString("typeAge", info.getString("typeAge"));
                            appPref.setString("location", info.getString("location"));
                            appPref.setString("sex", info.getString("sex"));
                            appPref.setString("arpuGroup", info.getString("arpuGroup"));
                            appPref.setString("jobGroup", info.getString("jobGroup"));
                            appPref.setString("rfm", info.getString("rfm"));
                            appPref.setString("isdn_encrypt", info.getString("isdn_encrypt"));
                            appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleSurvey_InterceptID1"));
                        }
                        response.optJSONArray("errors");
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Builds one icon and one marker per allowed dynamic package, with index 0 active, and wires
     * taps, the seek bar and the package panel. It reads maxBlockFlexTime packages from the
     * dynamic list, which the callers ensure holds exactly that many.
     */
    private void initDynamicPackage() {
        int maxBlockFlexTime = appPref.getInt("maxBlockFlexTime", 0);
        ivListProgress.removeAllViews();
        radioGroupLayout.removeAllViews();
        // Selection is reset to the first package on each rebuild.
        current[0] = 0;
        currentIndex = 0;
        // Seek bar positions run from 0 to count − 1, one per package; 4 packages give a maximum
        // of 3.
        seekBar.setMax(maxBlockFlexTime - 1);
        for (int q = 0; q < maxBlockFlexTime; q++) {
            final int index = q;
            ImageView iv = new ImageView(context);
            LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            ivParam.gravity = Gravity.CENTER;
            iv.setLayoutParams(ivParam);
            // The first package gets the active icon and fills the panel; the others get inactive
            // icons.
            if (index == 0) {
                seekBar.setProgress(q);
                // A server icon URL is loaded with Glide; an empty one falls back to the built-in
                // icon for that position.
                if (!listPackageDynamic.get(q).getIconPackageActive().isEmpty()) {
                    Glide.with(this).load(listPackageDynamic.get(q).getIconPackageActive()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false).into(iv);
                } else {
                    iv.setImageResource(buildButtonIconDynamicPackageActive(q));
                }
                changePackageDynamic(q);
            } else {
                if (!listPackageDynamic.get(q).getIconPackage().isEmpty()) {
                    Glide.with(this).load(listPackageDynamic.get(q).getIconPackage()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false).into(iv);
                } else {
                    iv.setImageResource(buildButtonIconDynamicPackage(q));
                }
            }
            ivListProgress.addView(iv);
            ivListProgress.setWeightSum(maxBlockFlexTime);

            ImageView iv2 = new ImageView(context);
            if (index == 0)
                iv2.setImageResource(R.drawable.landmark_datapack_dynamic);
            else
                iv2.setImageResource(R.drawable.landmark_datapack_dynamic_inactive);
            LinearLayout.LayoutParams ivParam2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            ivParam2.gravity = Gravity.CENTER;
            iv2.setLayoutParams(ivParam2);
            radioGroupLayout.addView(iv2);
            radioGroupLayout.setWeightSum(maxBlockFlexTime);
        }

        for (int i = 0; i < ivListProgress.getChildCount(); i++) {
            final int index = i;
            // Tapping an icon other than the current one switches to that package.
            ivListProgress.getChildAt(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current[0] != index) {
                        changeUI(index);
                    }
                }
            });
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging to a new position switches packages; the same position is ignored.
                if (progress != current[0])
                    changeUI(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Panel tap before any switch: uses the cached detail for the current index; without a
        // cache it requests the first dynamic package's detail and makes that package the current
        // dynamic one.
        layoutPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packDetail = listPackageDynamic.get(currentIndex);
                if (appPref.getString("package_detail" + "_" + listPackageDynamic.get(currentIndex).getId()).isEmpty()) {
                    hudLoading.show();
                    currDynamicPackage = listPackageDynamic.get(0);
                    apiMyMobifone.getPackageDetail(listPackageDynamic.get(0).getId());
                    apiMyMobifone.setCallBack(PackageTablet2Fragment.this);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(appPref.getString("package_detail" + "_" + listPackageDynamic.get(currentIndex).getId()));
                        onResponse(jsonObject, "https://api.carrier.example/api/package/detail");
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }
            }
        });
    }

    /**
     * Switches the dynamic selection: activates the new icon and marker, deactivates the old ones,
     * moves the seek bar, rebinds the panel tap to this index and refreshes the texts.
     */
    private void changeUI(int index) {
        currentIndex = index;
        ImageView iv1 = (ImageView) ivListProgress.getChildAt(index);
        // current[0] still holds the previous index here; it is updated only after the old icon
        // and marker have been reset.
        ImageView iv2 = (ImageView) ivListProgress.getChildAt(current[0]);
        if (!listPackageDynamic.get(index).getIconPackageActive().isEmpty()) {
            Glide.with(this).load(listPackageDynamic.get(index).getIconPackageActive()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false).into(iv1);
        } else {
            iv1.setImageResource(buildButtonIconDynamicPackageActive(index));
        }
        if (!listPackageDynamic.get(current[0]).getIconPackage().isEmpty()) {
            Glide.with(this).load(listPackageDynamic.get(current[0]).getIconPackage()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false).into(iv2);
        } else {
            iv2.setImageResource(buildButtonIconDynamicPackage(current[0]));
        }

        ImageView iv3 = (ImageView) radioGroupLayout.getChildAt(index);
        ImageView iv4 = (ImageView) radioGroupLayout.getChildAt(current[0]);
        iv3.setImageResource(R.drawable.landmark_datapack_dynamic);
        iv4.setImageResource(R.drawable.landmark_datapack_dynamic_inactive);

        seekBar.setProgress(index);
        current[0] = index;
        // The panel tap now opens this index's detail, from the cache or from the server.
        layoutPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packDetail = listPackageDynamic.get(index);
                if (appPref.getString("package_detail" + "_" + listPackageDynamic.get(index).getId()).isEmpty()) {
                    hudLoading.show();
                    apiMyMobifone.getPackageDetail(listPackageDynamic.get(index).getId());
                    currDynamicPackage = listPackageDynamic.get(index);
                    apiMyMobifone.setCallBack(PackageTablet2Fragment.this);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(appPref.getString("package_detail" + "_" + listPackageDynamic.get(index).getId()));
                        onResponse(jsonObject, "https://api.carrier.example/api/package/detail");
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }
            }
        });
        changePackageDynamic(index);
    }

    /**
     * Fills the dynamic panel for one package; without mobile minutes the inner call column is
     * hidden and the weight sum drops from 3 to 2 so the other columns fill the row.
     */
    private void changePackageDynamic(int index) {
        tvNamePackage.setText(context.getString(R.string.pack) + " " + listPackageDynamic.get(index).getCode());
        tvHSDDynamic.setText(context.getString(R.string.exp) + " " + listPackageDynamic.get(index).getEfficiencyText());
        if (listPackageDynamic.get(index).getMobiCall() == 0) {
            layoutInnerCall.setVisibility(View.GONE);
            layoutInfoPackageDynamic.setWeightSum(2);
        } else {
            layoutInnerCall.setVisibility(View.VISIBLE);
            tvInnerCall.setText(context.getString(R.string.freecall) + " " + String.valueOf(listPackageDynamic.get(index).getMobiCall()) + " " + context.getString(R.string.min));
            layoutInfoPackageDynamic.setWeightSum(3);
        }
        // The currency sign follows the app language: "d" for English, "đ" otherwise.
        String currency = appPref.getNativeLanguage().equals("en") ? " d" : " đ";
        tvPriceDynamic.setText(String.valueOf(appUtils.formatNumber(listPackageDynamic.get(index).getPrice())) + currency);
        tvDataDynamic.setText(appUtils.formatFileSize(listPackageDynamic.get(index).getData()) + context.getString(R.string.date_price));
    }

    /**
     * Shared error handler. Error 600 with a pending registration repeats the package check with
     * needConfirm forced on; 401 only disarms the refresh key; any other error toasts once per
     * armed key while visible.
     */
    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        rlLoading.setVisibility(View.GONE);
        // Setting needConfirm to 1 makes the confirm dialog ask for a sum or smart OTP when the
        // check answer arrives.
        if (anError.getErrorCode() == 600 && currRegPackage != null) {
            currRegPackage.setNeedConfirm(1);
            hudLoading.show();
            if (appPref.getPhoneNumber().isEmpty()) {
                startActivity(new Intent(_mActivity, LoginActivity.class));
                return;
            } else {
                apiMyMobifone.packageCheck(currRegPackage.getCode());
            }
        } else if (anError.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else if (appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
            if (isShowToast) {
                // With no network the message says so; otherwise it reports a timeout.
                if (!appUtils.isNetworkConnected(_mActivity))
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
            }
        }
        url.equals("https://api.carrier.example/api/package/register");
        // Dismisses the progress indicator after every error.
        hudLoading.dismiss();
    }

    /**
     * Collapses or expands the dynamic package row; the arrow is rotated 180° while collapsed.
     */
    @OnClick(R.id.ivHidePackageDynamic)
    public void clickHideDynamicPackageView() {
        if (layoutPackageDynamic.getVisibility() == View.VISIBLE) {
            layoutPackageDynamic.setVisibility(View.GONE);
            ivHidePackageDynamic.setRotation(180);
        } else if (layoutPackageDynamic.getVisibility() == View.GONE) {
            layoutPackageDynamic.setVisibility(View.VISIBLE);
            ivHidePackageDynamic.setRotation(0);
        }
    }

    /**
     * Opens the data detail bottom sheet, or only refreshes its list when it is already showing.
     * The sheet lists the parsed data packages, shows the last update time and offers a refresh
     * and a renew path.
     */
    @OnClick(R.id.tvDataSeeMore)
    public void clickDataSeeMore() {
        try {
            if (bottomDialog != null && bottomDialog.isShow()) {
                dataDetailAdapter.notifyDataSetChanged();
            } else {
                appUtils.logEvent(_mActivity, "data_seemore", null);
                dataDetailAdapter = new DataDetailAdapter(_mActivity, listDataInfo);
                // An item tap sets up a renewal check: typeRegisterPackage 2, dataCheck set and
                // vouchers cleared before packageCheck.
                dataDetailAdapter.setOnClickItemListener(data -> {
                    this.dataCheck = data;
                    typeRegisterPackage = 2;
                    hudLoading.show();
                    listVoucher.clear();
                    apiMyMobifone.packageCheck(dataCheck.getDataCode());
                });

                LayoutInflater inflater = (LayoutInflater) _mActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.dialog_detail_data, null);
                RelativeLayout rlUpdate = dialogView.findViewById(R.id.rlUpdate);
                tvUpdate = dialogView.findViewById(R.id.tvUpdate);
                ivUpdateRefresh = dialogView.findViewById(R.id.ivUpdateRefresh);
                if (listDataInfo.size() > 0) {
                    // The first entry's update time is shown in the display format; with no
                    // entries the update row is hidden.
                    tvUpdate.setText(context.getString(R.string.msg_update_time) + " " +
                            appUtils.convertDateV3(listDataInfo.get(0).getUpdateTime(),
                                    "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm:ss・ dd/MM/yyyy"));
                    rlUpdate.setVisibility(View.VISIBLE);
                } else
                    rlUpdate.setVisibility(View.GONE);
                // Spins the refresh icon and asks the server to refresh the package data;
                // showDataInfo stops the spin when new data is parsed while the sheet is open.
                ivUpdateRefresh.setOnClickListener(view -> {
                    Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation);
                    rotation.setDuration(1000);
                    ivUpdateRefresh.startAnimation(rotation);
                    apiMyMobifone.forceUpdate("package");
                    apiMyMobifone.setCallBack(this);
                });
                View ivClose = dialogView.findViewById(R.id.ivClose);
                ivClose.setOnClickListener(view -> bottomDialog.dismiss());
                TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
                tvTitle.setText(context.getString(R.string.data_detail));
                Button btBuyData = dialogView.findViewById(R.id.btBuyData);
                btBuyData.setText(context.getString(R.string.home_buy_data));
                btBuyData.setOnClickListener(view -> bottomDialog.dismiss());
                RecyclerView rvData = dialogView.findViewById(R.id.rvData);
                // Renew opens the group package detail screen and closes the sheet.
                dataDetailAdapter.setOnClickItemListener(new DataDetailAdapter.OnClickItemListener() {
                    @Override
                    public void onRenew(DataPackage data) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GroupPackageDetailFragment.newInstance()));
                        bottomDialog.dismiss();
                    }
                });
                rvData.setAdapter(dataDetailAdapter);
                rvData.setLayoutManager(new LinearLayoutManager(_mActivity));
                dataDetailAdapter.notifyDataSetChanged();
                bottomDialog = new BottomDialog.Builder(_mActivity)
                        .setCustomView(dialogView, 0, 0, 0, 0)
                        .build();
                bottomDialog.show();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Opens a link from a banner or elsewhere: web links that are not dynamic links open in an
     * external app; other links are read from their query parameters and routed by screen name,
     * with unknown names passed to the shared link opener.
     */
    public void openMMLink(String link) {
        try {
            if (link.startsWith("http") && !link.contains("telco.example/dynamiclink")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
                return;
            }
            JSONObject linkObj = getQueryString(link);
            String screen;
            // "screen" takes priority over "deepLink", as in the banner handler.
            if (linkObj.has("screen")) {
                screen = linkObj.getString("screen");
            } else {
                screen = linkObj.optString("deepLink");
            }
            // Promo join screens open the gift screen, for ctkmId if given or else for the id
            // inside a ctkm JSON value; without a usable id the error message is toasted.
            if (screen.startsWith("join_ctkm_")) {
                if (linkObj.has("ctkmId")) {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(linkObj.optString("ctkmId"))));
                } else {
                    JSONObject ctkm = new JSONObject(linkObj.optString("ctkm", "{}"));
                    if (!ctkm.optString("id").isEmpty() && !ctkm.optString("id").equals("null"))
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(ctkm.optString("id"))));
                    else
                        Toast.makeText(_mActivity, ctkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                }
                return;
            }
            switch (screen) {
                case "c2c_sell":
                    // Selling needs a logged-in user; otherwise login opens.
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        hudLoading.show();
                        apiMyMobifone.c2cCustomerSellCheck();
                    }
                    break;
                case "cskh_custom_feature":
                    try {
                        JSONObject customFeature = new JSONObject(appPref.getString("cskh_custom_feature_info"));
                        // The custom feature runs only when enabled: logged-in users with a
                        // partner id get a checksum request, and the rest see its web page.
                        if (customFeature.optString("enable").equals("1")) {
                            if (!appPref.getPhoneNumber().isEmpty() && customFeature.has("partner_id")) {
                                apiMyMobifone.getChecksum(customFeature.getString("partner_id"));
                            } else
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(customFeature.optString("title"), customFeature.optString("url"))));
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                default:
                    appUtils.openMMLink(_mActivity, appPref, link);
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * @param url - url link web
     * @return - JsonObject param
     */
    public JSONObject getQueryString(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            Uri uri = Uri.parse(url);
            Set<String> queryParams = uri.getQueryParameterNames();
            for (String item : queryParams) {
                if (item != null)
                    jsonObject.put(item, uri.getQueryParameter(item));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return jsonObject;
    }

    /**
     * Confirms renewal of a data package: shows remaining over total data and the expiry date, and
     * on confirm registers the data code in mode 2. needConfirm 1 adds the smart OTP PIN or the
     * sum check, as in the cancel dialog.
     */
    private void onRenewData(DataPackage dp) {
        Dialog dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_package);
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
        String mgs = String.format(context.getString(R.string.msg_renew_data), dp.getDataCode(),
                appUtils.formatFileSize(dp.getDataRemain()) + "/" + appUtils.formatFileSize(dp.getDataTotal()),
                appUtils.convertDate(dp.getExpireTime()), dp.getDataCode()
        );
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(mgs);
        ((Button) dialog.findViewById(R.id.btCancel)).setText(context.getString(R.string.cancel));
        dialog.findViewById(R.id.btCancel).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btCancel).setOnClickListener(v -> dialog.dismiss());
        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
            dialog.dismiss();
            hudLoading.show();
            // Sends the proof text last set by the sum check or smart OTP, and the data code as
            // the package.
            apiMyMobifone.registerPackage(dp.getDataCode(), "", "", "", "", textConfirm, 2, 0, 0, "");
            apiMyMobifone.setCallBack(this);
        });
        if (dp.getNeedConfirm() == 1) {
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);
            // case Smart OTP
            String phone_primary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            String token_smart_otp = appPref.getString("token_smart_otp_" + phone_primary);
            if (!token_smart_otp.isEmpty()) {
                dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);

                TextView tvSmartOtp = dialog.findViewById(R.id.tvSmartOtp);
                TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                ProgressBar progressBar = dialog.findViewById(R.id.pbLoading);
                PinView pinView = dialog.findViewById(R.id.pvOtp);

                tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));
                pinView.setOnPinDeleteListener(s -> btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable));

                pinView.setOnPinCompletionListener(s -> {
                    int length = pinView.getText().trim().length();
                    // Both conditions must hold: 4 digits and a match with the stored PIN.
                    if (length == 4 && appPref.getString("pin_smart_otp" + phone_primary).equals(pinView.getText())) {
                        tvSmartOtp.setVisibility(View.VISIBLE);
                        pinView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);

                        genSmartOtp(tvSmartOtp);
                        handler = new Handler(Looper.getMainLooper());
                        handlerTask = new Runnable() {
                            @Override
                            public void run() {
                                int sec = (int) (60 - ((System.currentTimeMillis() / 1000) % 60));
                                progressBar.setProgress(sec * 100);
                                appUtils.setColor(tvMsg, String.format(context.getString(R.string.content_smartotp_update), new Object[]{Integer.valueOf(sec)}), String.valueOf(sec), -65536);
                                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", new int[]{(sec - 1) * 100});
                                animation.setDuration(1000);
                                animation.setInterpolator(new LinearInterpolator());
                                animation.start();
                                handler.postDelayed(this, 1000);
                                genSmartOtp(tvSmartOtp);
                            }
                        };
                        handler.post(handlerTask);
                        stopOnDismiss(dialog, handler, handlerTask);

                        btConfirm.setEnabled(true);
                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                    } else {
                        // The wrong-PIN toast appears only for a full 4-digit entry; shorter input
                        // only disables the button.
                        if (length == 4)
                            Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                        btConfirm.setEnabled(false);
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                    }
                });
            } else {
                dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                btConfirm.setEnabled(false);
                ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                TextView tvCal = dialog.findViewById(R.id.tvCal);
                EditText etResult = dialog.findViewById(R.id.etResult);
                Random r = new Random();
                // Operands 1 to 9; a correct sum sets the proof text and enables confirm.
                int first = r.nextInt(9) + 1;
                int second = r.nextInt(9) + 1;
                tvCal.setText(first + " + " + second + " = ");
                etResult.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            int resultInPut = Integer.parseInt(etResult.getText().toString().trim());
                            if (first + second == resultInPut) {
                                textConfirm = first + " + " + second + " = " + resultInPut;
                                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                btConfirm.setEnabled(true);
                            } else {
                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                btConfirm.setEnabled(false);
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                });
            }
        }
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    /**
     * Parses the stored data info into listDataInfo, showing the primary entry's remaining/total
     * and expiry and flagging a renewal when it runs low. Parse errors are logged; the data
     * section is then shown only when at least one entry was parsed.
     */
    private void showDataInfo() {
        try {
            listDataInfo.clear();
            tvRenew.setVisibility(View.GONE);
            dataPackageRenew = null;
            // Reads the JSON string saved by the package-and-data handler, which stores "[]" when
            // the list is missing or empty.
            JSONArray jsonArrayDataInfo = new JSONArray(appPref.getDataInfo());
            for (int i = 0; i < jsonArrayDataInfo.length(); i++) {
                JSONObject item = jsonArrayDataInfo.getJSONObject(i);
                DataPackage dataPackage = new DataPackage();
                dataPackage.setId(item.optInt("id"));
                dataPackage.setDataName(item.getString("dataName"));
                dataPackage.setDataCode(item.getString("dataCode"));
                dataPackage.setDataTotal(item.getInt("total"));
                dataPackage.setDataRemain(item.getInt("remain"));
                dataPackage.setRegisterTime(item.getString("registerTime"));
                dataPackage.setExpireTime(item.getString("expireTime"));
                dataPackage.setUpdateTime(item.getString("updateTime"));
                dataPackage.setPrimary(item.getBoolean("isPrimary"));
                dataPackage.setNeedConfirm(item.optInt("needConfirm"));
                // Every stored entry counts as registered.
                dataPackage.setRegister(true);

                if (dataPackage.isPrimary()) {
                    int dataTotal = dataPackage.getDataTotal();
                    int dataRemain = dataPackage.getDataRemain();
                    // Only codes in the renew list can be flagged. Example: total 10240 and remain
                    // 1000 give 1000 × 100 / 10240 = 9 in integer division, which is ≤ 10, so
                    // renew shows.
                    if (AppUtils.listRenew.contains(dataPackage.getDataCode())) {
                        // A zero total skips the percentage, avoiding division by zero.
                        if (dataTotal > 0) {
                            if ((dataRemain * 100 / dataTotal) <= 10) {
                                tvRenew.setVisibility(View.VISIBLE);
                            }
                            dataPackageRenew = dataPackage;
                        }
                        // Any remain below 1024 also flags renewal, whatever the total.
                        if (dataRemain < 1024) {
                            dataPackageRenew = dataPackage;
                            tvRenew.setVisibility(View.VISIBLE);
                        }
                    }
                    tvData2.setText(appUtils.formatDataInfo(context, appUtils.formatFileSize(dataPackage.getDataRemain()) + "/" + appUtils.formatFileSize(dataPackage.getDataTotal()))
                    );
                    tvInfoData.setText( dataPackage.getDataCode() +
                            " ・" +
                            context.getString(R.string.home_valid_unit) + ": " + appUtils.convertDate(dataPackage.getExpireTime())
                    );
                }
                listDataInfo.add(dataPackage);
                // When the sheet is open, each parsed entry stops the refresh spin and refreshes
                // the sheet's list.
                try {
                    if (bottomDialog != null && bottomDialog.isShow()) {
                        ivUpdateRefresh.clearAnimation();
                        clickDataSeeMore();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        // The data section is hidden when nothing was parsed, including after a parse failure.
        llDataUser.setVisibility(listDataInfo.size() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Makes the 6-digit time-based code from the stored smart OTP token: the Base32 encode and
     * decode return the token's bytes as the key, with a 60-second step and SHA-512. The code is
     * shown and stored as "smart:" plus the code for the next request; on an exception the old
     * proof text is kept.
     */
    void genSmartOtp(TextView textView) {
        try {
            String phoneNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            String token = appPref.getString("token_smart_otp_" + phoneNumber);
            Base32 base32 = new Base32();
            String encodedKey = base32.encodeToString(token.getBytes());
            String codeSmartOtp = TokenCalculator.TOTP_RFC6238(base32.decode(encodedKey), 60, 6, TokenCalculator.HashAlgorithm.SHA512, 0);
            textView.setText(codeSmartOtp);
            textConfirm = "smart:" + codeSmartOtp;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the user's package list to the pager with a no-op tap and links the indicator to it.
     */
    private void setupPersonalPackagePager(List<PackageInfo> listPackageInfo) {
        myPackagePagerAdapter = new MyPackagePagerAdapter(context, listPackageInfo, info -> {});
        vpMyPackage.setAdapter(myPackagePagerAdapter);
        vpMyPackage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Set up indicator
        indicatorMyPackage.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                .setSlideMode(IndicatorSlideMode.WORM)
                .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                .setupWithViewPager(vpMyPackage);
    }

    /**
     * Builds the group package section from listGroupPackage; an empty list hides the pager and
     * title, but the adapters are still set.
     */
    private void setupGroupPackages() {
        if (listGroupPackage.isEmpty()) {
            vpGroupPackageList.setVisibility(View.GONE);
            tvGroupPackageTitle.setVisibility(View.GONE);
        }

        groupPackageListAdapter = new PackageChildAdapter(_mActivity, listGroupPackage);
        // Page count is ceil(listPackage.size() / 3); 7 groups give 3 pages.
        PackageListPagerAdapter packageListPagerAdapter = new PackageListPagerAdapter(getContext(), listPackagetemp,
                (int) Math.ceil((double) listPackage.size() / 3),
                groupPackageListAdapter, _mActivity);

        // With fewer than 3 groups a single page is used and the indicator is hidden.
        if (listPackage.size() < 3) {
            packageListPagerAdapter.setSize(1);
            indicatorGroupPackageList.setVisibility(View.GONE);
        }

        vpGroupPackageList.setAdapter(groupPackageListAdapter);
        vpGroupPackageList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // Set up indicator
        indicatorGroupPackageList.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                .setSlideMode(IndicatorSlideMode.WORM)
                .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                .setupWithViewPager(vpGroupPackageList);

        // The same adapter also fills the vertical group list.
        rvGroupPackageCombo.setAdapter(groupPackageListAdapter);
        rvGroupPackageCombo.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    /**
     * Returns one page of a list. A list shorter than size is returned as is, the same instance.
     * Otherwise it returns a subList view backed by the original, for example items 0 to 2 of 5
     * for start 0 and size 3.
     */
    private List<Package> addListPackageTemp(List<Package> listPackage, int start, int size) {
        List<Package> listTemp = new ArrayList<>();
        if (listPackage.size() < size)
            return listPackage;
        else
            listTemp = listPackage.subList(start, Math.min(start + size, listPackage.size()));
        return listTemp;
    }

    /**
     * Shows one combo group: the first three packages go to a child adapter whose events register,
     * share by QR, open the detail or send a gift, and the pager and vertical list both use that
     * adapter.
     */
    private void initPackageChild(List<Package> listPackage) {
        // Indicators are shown again here, since an earlier group with fewer than 3 packages may
        // have hidden them.
        indicatorPackageList.setVisibility(View.VISIBLE);
        indicatorGroupPackageList.setVisibility(View.VISIBLE);

        listPackagetemp = addListPackageTemp(listPackage, 0, 3);
        PackageChildAdapter packageChildAdapter = new PackageChildAdapter(_mActivity, listPackagetemp);
        packageChildAdapter.setOnClickItemListener(new PackageChildAdapter.OnClickItemListener() {
            @Override
            public void onClick(Package pack) {
                currRegPackage = pack;
                hudLoading.show();
                // Type 1 routes the check answer to registerPackage.
                typeRegisterPackage = 1;

                if (appPref.getPhoneNumber().isEmpty()) {
                    startActivity(new Intent(_mActivity, LoginActivity.class));
                } else {
                    apiMyMobifone.packageCheck(currRegPackage.getCode());
                }
            }

            @Override
            public void onShare(Package pack) {
                // Share shows a QR code of the deeplink at 180 dp with the guide steps; if
                // encoding fails, the QR area is hidden.
                Dialog shareQRcodeDialog = new Dialog(_mActivity);
                shareQRcodeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                shareQRcodeDialog.setContentView(R.layout.dialog_share_package_v4);
                RelativeLayout rlQrCode = shareQRcodeDialog.findViewById(R.id.rlQrCode);
                ImageView ivQrCode = shareQRcodeDialog.findViewById(R.id.ivQrCode);
                TextView tvGuide = shareQRcodeDialog.findViewById(R.id.tvGuide);
                TextView tvStep1 = shareQRcodeDialog.findViewById(R.id.tvStep1);
                TextView tvStep2 = shareQRcodeDialog.findViewById(R.id.tvStep2);
                TextView tvStep3 = shareQRcodeDialog.findViewById(R.id.tvStep3);
                TextView tvShare = shareQRcodeDialog.findViewById(R.id.tvShare);
                tvGuide.setText(getString(R.string.txt_guide_share_package_v4, pack.getTitle()));
                tvStep3.setText(getString(R.string.txt_step3_share_package_v4, pack.getTitle()));
                try {
                    Bitmap bitmap = appUtils.encodeAsBitmap(
                            pack.getDeeplink(),
                            appUtils.dpToPx(context, 180.0F));
                    ivQrCode.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                    rlQrCode.setVisibility(View.GONE);
                }
                tvShare.setOnClickListener(v -> {
                    // Reports the share for this package to the server, then offers the system
                    // chooser with the deeplink.
                    apiMyMobifone.sharePackageGame30yrs(pack.getCode());
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, pack.getDeeplink());
                    startActivity(Intent.createChooser(share, "Đăng ký gói cước " + pack.getTitle() + " trên ứng dụng MyMobiFone:"));
                    shareQRcodeDialog.dismiss();
                });
                shareQRcodeDialog.show();
            }

            @Override
            public void onItemClick(Package pack) {
                packDetail = pack;
                // A cached "package_detail_" + id string is used when present; otherwise the
                // detail is requested.
                if (!appPref.getString("package_detail_" + pack.getId()).isEmpty()) {
                    try {
                        onResponse(new JSONObject(appPref.getString("package_detail_" + pack.getId())), "https://api.carrier.example/api/package/detail");
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                } else {
                    hudLoading.show();
                    apiMyMobifone.getPackageDetail(pack.getId());
                    apiMyMobifone.setCallBack(PackageTablet2Fragment.this);
                }
            }

            @Override
            public void onGift(Package pack) {
                // Gift opens the bottom sheet in flow 3, which the OTP response turns into the
                // gift OTP screen.
                openBottomDialog(3, pack);
            }
        });
        PackageListPagerAdapter packageListPagerAdapter = new PackageListPagerAdapter(getContext(), listPackagetemp,
                (int) Math.ceil((double) listPackage.size() / 3),
                packageChildAdapter, _mActivity);

        // Fewer than 3 packages need one page, so the indicator is hidden.
        if (listPackage.size() < 3) {
            packageListPagerAdapter.setSize(1);
            indicatorPackageList.setVisibility(View.GONE);
        }

        vpPackageList.setAdapter(packageListPagerAdapter);
        vpPackageList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // Set up indicator
        indicatorPackageList.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                .setSlideMode(IndicatorSlideMode.WORM)
                .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                .setupWithViewPager(vpPackageList);

        rvPackageCombo.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvPackageCombo.setAdapter(packageChildAdapter);
        // Notifies the adapter so the list redraws with the new page.
        packageChildAdapter.notifyDataSetChanged();
    }



    /**
     * Opens the package bottom sheet for a registration or gift flow. The flow type and package
     * are stored first because the OTP response and smart OTP intents read them later, and the
     * sheet passes its choices back through the listener.
     */
    private void openBottomDialog(int typeOtp, vms.com.vn.mymobi.entity.Package packageSelected) {
        this.typeOtp = typeOtp;
        this.selectedPackage = packageSelected;

        PackageBottomSheetFragment.OnButtonClick listener = new PackageBottomSheetFragment.OnButtonClick() {
            @Override
            public void onRegisterPackage(String registerCode) {
            }

            // The sheet drives this screen's progress indicator: 1 shows it, anything else hides
            // it.
            @Override
            public void showLoading(int status) {
                if (status == 1) {
                    hudLoading.show();
                } else {
                    hudLoading.dismiss();
                }
            }

            @Override
            public void setData(VoucherDiscount voucherDiscount, String textConfirmOtp, String giftNumberOtp, String rule, int isCheck, String invitePhoneNumber) {
                // Stores the sheet's choices for the intents built when OTP or smart OTP is used.
                PackageTablet2Fragment.this.voucherDiscountSelected = voucherDiscount;
                PackageTablet2Fragment.this.textConfirmOtp = textConfirmOtp;
                PackageTablet2Fragment.this.giftNumberOtp = giftNumberOtp;
                PackageTablet2Fragment.this.invitePhoneNumber = invitePhoneNumber;
                PackageTablet2Fragment.this.ruleOtp = rule;
                PackageTablet2Fragment.this.isCheckOtp = isCheck;
            }

            @Override
            public void onSmartOTP(boolean isOnKeg, int typeOtp) {
                // This typeOtp is the callback's own parameter: 0 opens the smart OTP registration
                // screen type 26 under request 2, and 1 opens the gift screen type 25 under
                // request 1; other values do nothing.
                switch (typeOtp) {
                    case 0:
                        Intent intent0 = new Intent(_mActivity, SmartOtpActivity.class);
                        intent0.putExtra("type", 26);
                        intent0.putExtra("packId", selectedPackage.getId());
                        intent0.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                        intent0.putExtra("textConfirm", textConfirmOtp);
                        intent0.putExtra("giftNumber", giftNumberOtp);
                        intent0.putExtra("rule", ruleOtp);
                        intent0.putExtra("isCheck", isCheckOtp);
                        intent0.putExtra("isAutoExtended", selectedPackage.getAutoRenew());
                        intent0.putExtra("invitePhone", invitePhoneNumber);
                        if (voucherDiscountSelected != null) {
                            intent0.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            intent0.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        startActivityForResult(intent0, 2);
                        break;
                    case 1:
                        Intent intent1 = new Intent(_mActivity, SmartOtpActivity.class);
                        intent1.putExtra("type", 25);
                        intent1.putExtra("packId", selectedPackage.getId());
                        intent1.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                        intent1.putExtra("textConfirm", textConfirmOtp);
                        intent1.putExtra("giftNumber", giftNumberOtp);
                        if (voucherDiscountSelected != null) {
                            intent1.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            intent1.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        startActivityForResult(intent1, 1);
                        break;
                }
            }
        };

        PackageBottomSheetFragment packageBottomSheetFragment = PackageBottomSheetFragment.newInstance(
                typeOtp,
                getContext(),
                _mActivity,
                listener,
                packageSelected,
                apiMyMobifone,
                listVoucher, this);
        // Set as target so the sheet can reach this fragment.
        packageBottomSheetFragment.setTargetFragment(PackageTablet2Fragment.this, 0);
        packageBottomSheetFragment.show(getFragmentManager(), "Contact Bottom Sheet");
    }

    /**
     * Handles answers from the OTP and smart OTP screens, which put the server reply in the
     * "response" extra; only resultCode 1 is handled. Request 1 is a gift, shown as a success or
     * failure dialog; request 2 is a registration.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Dismisses the progress indicator first, whatever the result.
        hudLoading.dismiss();
        try {
            // A gift answer without errors shows success with the server message; otherwise the
            // first error's message is shown as a failure.
            if (requestCode == 1 && resultCode == 1) {//tang goi cuoc
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("response"));
                if (jsonObject.optJSONArray("errors") == null) {
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.txt_package_share), "Tặng gói cước thành công", R.drawable.img_success_temp, new SpannableString(jsonObject.optString("message")));
                } else {
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.txt_package_share), "Tặng gói cước thất bại", R.drawable.img_cancel_failure, new SpannableString(jsonObject.getJSONArray("errors").getJSONObject(0).getString("message")));
                }
            } else if (requestCode == 2 && resultCode == 1) {
                // The OTP screen registered the package: its answer goes where a registration's does.
                onResponse(new JSONObject(intent.getStringExtra("response")), "https://api.carrier.example/api/package/register");
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Pull-to-refresh reloads only when the search box is empty; during a search the spinner is
     * turned off and nothing is loaded.
     */
    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(false);
        if (etSearch.getText().toString().trim().isEmpty()) {
            swipeRefresh.setRefreshing(true);
            // Arms the refresh key so this load can show one error toast.
            appPref.setIsRefreshKey(true);
            loadData();
        }
    }

    /**
     * Built-in inactive icon for a dynamic position; positions 0 to 3 have their own icons, and 4
     * and above share the fifth.
     */
    private int buildButtonIconDynamicPackage(int index) {
        int idImage;
        switch (index) {
            case 0:
                idImage = R.drawable.ic_datapack_first;
                break;
            case 1:
                idImage = R.drawable.ic_datapack_second;
                break;
            case 2:
                idImage = R.drawable.ic_datapack_third;
                break;
            case 3:
                idImage = R.drawable.ic_datapack_fourth;
                break;
            default:
                idImage = R.drawable.ic_datapack_fifth;
                break;

        }
        return idImage;
    }

    /**
     * Active counterpart of the inactive icons, with the same rule: 4 and above share the fifth.
     */
    private int buildButtonIconDynamicPackageActive(int index) {
        int idImage;
        switch (index) {
            case 0:
                idImage = R.drawable.ic_datapack_first_active;
                break;
            case 1:
                idImage = R.drawable.ic_datapack_second_active;
                break;
            case 2:
                idImage = R.drawable.ic_datapack_third_active;
                break;
            case 3:
                idImage = R.drawable.ic_datapack_fourth_active;
                break;
            default:
                idImage = R.drawable.ic_datapack_fifth_active;
                break;

        }
        return idImage;
    }
}
