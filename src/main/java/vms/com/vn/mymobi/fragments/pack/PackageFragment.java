package vms.com.vn.mymobi.fragments.pack;

import android.view.animation.LinearInterpolator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.smarteist.autoimageslider.SliderPackLayout;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.json.JSONArray;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DataDetailAdapter;
import vms.com.vn.mymobi.adapters.PackageAdapter;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderBannerAdapter;
import vms.com.vn.mymobi.adapters.PersonalPackageAdapter;
import vms.com.vn.mymobi.adapters.TitlePackageAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalRangeSeekbar;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.GroupPackage;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.pack.v4.MyPackagePagerAdapter;
import vms.com.vn.mymobi.fragments.pack.v4.PackageListPagerAdapter2;
import vms.com.vn.mymobi.fragments.pack.v4.PackageSearchExpandableAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.util.Random;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.json.JSONObject;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.pack.v4.GroupPackageDetailFragment;
import vms.com.vn.mymobi.utils.AppUtils;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.fragments.pack.v4.CancelPackageBottomSheetFragment;
import android.util.Log;
import androidx.core.content.ContextCompat;
import com.orhanobut.logger.Logger;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageListPagerAdapter;
import android.text.SpannableString;
import android.view.Gravity;
import vms.com.vn.mymobi.fragments.pack.v4.MyPackageBottomSheetFragment;
import android.graphics.Color;
import org.apache.commons.codec.binary.Base32;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargePreHistoryFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.utils.smartotp.TokenCalculator;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import es.dmoral.toasty.Toasty;
import java.nio.charset.StandardCharsets;
import java.security.SignatureException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.PromoActivity;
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
import vms.com.vn.mymobi.fragments.pack.v4.DataTransferFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageInfoBottomSheetFragment;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import java.util.Set;
import java.util.HashMap;
import vms.com.vn.mymobi.fragments.pack.v4.AllPackageFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageHistoryWrapFragment;
import org.json.JSONException;

/*
 * Package screen: header, create-package and dynamic-package toggles, and
 * the data detail entry point.
 */
public class PackageFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener,
        BiometricCallback {
    /**
     * These values match the type numbers that openBottomDialog receives in this class: 1 when
     * subscribing to a package, 3 for a gift, 5 when creating a personal package and 6 for the
     * flexible-time package.
     */
    public static final int TYPE_SUBSCRIBE_PERSONAL_PACK = 1;
    public static final int TYPE_SUBSCRIBE_GROUP_PACK = 2;
    public static final int TYPE_GIFT_PACK = 3;
    public static final int TYPE_PACK_INFO = 4;
    public static final int TYPE_CREATE_DYNAMIC_PACK = 5;
    public static final int TYPE_CREATE_DYNAMIC_TIMED_PACK = 6;
    /**
     * Per-block amounts copied from the selected personal package: on-net SMS here, then off-net
     * SMS, on-net minutes, off-net minutes and data. showCustomPackage multiplies them by the
     * block counts chosen on the seek bar, and createMapExtraData sends them with a create
     * request.
     */
    private int smsMobi;
    private int smsOther;
    private int mobiCall;
    private int otherCall;
    private float data;
    /**
     * Filled by appPref.initSignature just before a biometric prompt opens. The challenge response
     * calls initSignature again before signing, so the value stored here is not the one used for
     * signing.
     */
    private Signature signature;
    private BiometricManager mBiometricManager;
    /**
     * Code of the package being cancelled, read after verification when the biometric challenge
     * answers or when an OTP activity is started with type 27 or 39.
     */
    private String packageCodeCancel;
    /**
     * Filled by the package bottom sheet through setData and passed on as the invite phone when a
     * register request is sent or an OTP screen is opened.
     */
    private String invitePhoneNumber;
    private DataDetailAdapter dataDetailAdapter;
    private PagerSliderBannerAdapter adapterBanner;
    /**
     * Created on the main looper in onCreateView and replaced by each smart OTP countdown. The
     * search toggle posts its keyboard calls on whichever handler is stored here at that moment.
     */
    Handler handler;
    /**
     * handlerTask is the runnable of the most recent smart OTP countdown. bannerUpdate is the
     * banner auto-scroll step, removed from bannerHandler before each banner reload and in
     * onDestroy.
     */
    private Runnable handlerTask, bannerUpdate;
    /**
     * Views inside the data detail dialog, kept as fields so that showDataInfo can stop the
     * refresh icon from spinning when new data arrives while the dialog is open.
     */
    private ImageView ivUpdateRefresh;
    private TextView tvUpdate;
    /**
     * ButterKnife.bind in onCreateView injects the fields from here down to rlSliderBanner, so
     * they stay null until that call. scData is the main scroll container: its scroll offset
     * switches the header images and enables or disables pull-to-refresh.
     */
    @BindView(R.id.scData)
    NestedScrollView scData;

    /**
     * Pager over the group packages (packageType 2). setupGroupPackages hides it when that list is
     * empty.
     */
    @BindView(R.id.vpGroupPackageList)
    ViewPager2 vpGroupPackageList;
    @BindView(R.id.ln_header)
    LinearLayout ln_header;
    /**
     * One pager filled by three builders: setupGroupPackages, the search branch of
     * initComboPackage and initPackageChild. Whichever of them runs last decides which adapter it
     * shows.
     */
    @BindView(R.id.vpPackageList)
    ViewPager2 vpPackageList;
    @BindView(R.id.vpMyPackage)
    ViewPager2 vpMyPackage;
    @BindView(R.id.indicatorGroupPackageList)
    IndicatorView indicatorGroupPackageList;
    @BindView(R.id.indicatorPackageList)
    IndicatorView indicatorPackageList;
    @BindView(R.id.indicatorMyPackage)
    IndicatorView indicatorMyPackage;

    @BindView(R.id.tvDataTransfer)
    TextView tvDataTransfer;

    @BindView(R.id.btRegister)
    Button btRegister;

    @BindView(R.id.btCreatePackage)
    Button btCreatePackage;

    @BindView(R.id.llAddPoint)
    LinearLayout llAddPoint;

    @BindView(R.id.llAddPointCreatePack)
    LinearLayout llAddPointCreatePack;

    @BindView(R.id.tvAddPointMyPoint)
    TextView tvAddPointMyPoint;

    @BindView(R.id.tvAddPointMyPointCreatePack)
    TextView tvAddPointMyPointCreatePack;

    @BindView(R.id.llPackageDynamic)
    LinearLayout llPackageDynamic;

    /**
     * Row of dot images under the flexible-time icons, one per block. changeUI swaps the active
     * dot.
     */
    @BindView(R.id.radioGroupLayout)
    LinearLayout radioGroupLayout;

    @BindView(R.id.layoutInfoPackageDynamic)
    LinearLayout layoutInfoPackageDynamic;

    @BindView(R.id.rlSearchLayout)
    RelativeLayout rlSearchLayout;

    @BindView(R.id.viewPersonal)
    View viewPersonal;

    @BindView(R.id.llPackagePersonal)
    LinearLayout llPackagePersonal;

    @BindView(R.id.rlMyPackagesTitle)
    RelativeLayout rlMyPackagesTitle;

    @BindView(R.id.layoutPackageDynamic)
    LinearLayout layoutPackageDynamic;

    @BindView(R.id.layoutPack)
    LinearLayout layoutPack;

    @BindView(R.id.layoutInnerCall)
    LinearLayout layoutInnerCall;

    @BindView(R.id.layoutDynamicPack)
    RelativeLayout layoutDynamicPack;

    @BindView(R.id.layoutNormalPack)
    RelativeLayout layoutNormalPack;

    /**
     * Two-thumb bar splitting totalBlock blocks into three parts: left of the first thumb is
     * on-net minutes, between the thumbs is off-net minutes and the rest is data.
     */
    @BindView(R.id.rangeSeekbar)
    CrystalRangeSeekbar rangeSeekbar;

    @BindView(R.id.llInfoPackagePersonal)
    LinearLayout llInfoPackagePersonal;

    @BindView(R.id.lnCreatePackageView)
    LinearLayout lnCreatePackageView;

    @BindView(R.id.layoutTvDynamic)
    RelativeLayout layoutTvDynamic;

    @BindView(R.id.rvPackageCombo)
    RecyclerView rvPackageCombo;

    @BindView(R.id.rvGroupPackageCombo)
    RecyclerView rvGroupPackageCombo;

    @BindView(R.id.rvPackagePersonal)
    RecyclerView rvPackagePersonal;

    @BindView(R.id.rvListPackageSearch)
    RecyclerView rvListPackageSearch;

    @BindView(R.id.rv_package_title)
    RecyclerView rvPackageTitle;

    @BindView(R.id.seekBar)
    SeekBar seekBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvLoading)
    TextView tvLoading;

    @BindView(R.id.tvCancel)
    TextView tvCancel;

    @BindView(R.id.tvRenew)
    TextView tvRenew;

    @BindView(R.id.tvMobiCall)
    TextView tvMobiCall;

    @BindView(R.id.tvOtherCall)
    TextView tvOtherCall;

    @BindView(R.id.tvData)
    TextView tvData;

    @BindView(R.id.tvData_)
    TextView tvData2;

    @BindView(R.id.tvDataDynamic)
    TextView tvDataDynamic;

    @BindView(R.id.tvInnerCall)
    TextView tvInnerCall;

    @BindView(R.id.tv_kmnm_value)
    TextView tv_kmnm_value;

    @BindView(R.id.tvkmngm_value)
    TextView tvkmngm_value;

    @BindView(R.id.tvPackMobiCall)
    TextView tvPackMobiCall;

    @BindView(R.id.tvPackOtherCall)
    TextView tvPackOtherCall;

    @BindView(R.id.tvPackData)
    TextView tvPackData;

    @BindView(R.id.tvDynamicMobiCall)
    TextView tvDynamicMobiCall;

    @BindView(R.id.tvDynamicOtherCall)
    TextView tvDynamicOtherCall;

    @BindView(R.id.tvDynamicData)
    TextView tvDynamicData;

    @BindView(R.id.tvDynamicPack)
    TextView tvDynamicPack;

    @BindView(R.id.tvDynamicPrice)
    TextView tvDynamicPrice;

    @BindView(R.id.tvDay)
    TextView tvDay;

    @BindView(R.id.tvMonth)
    TextView tvMonth;

    @BindView(R.id.tvInfoData)
    TextView tvInfoData;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.tvAccountBalance)
    TextView tvAccountBalance;

    @BindView(R.id.tvAddMoney)
    TextView tvAddMoney;

    @BindView(R.id.tv_tktc)
    TextView tv_tktc;

    @BindView(R.id.tvExpire)
    TextView tvExpire;

    @BindView(R.id.tvDetailPack)
    TextView tvDetailPack;

    @BindView(R.id.tvMsgMobiCall)
    TextView tvMsgMobiCall;

    @BindView(R.id.tvMsgOtherCall)
    TextView tvMsgOtherCall;

    @BindView(R.id.tvMsgData)
    TextView tvMsgData;

    @BindView(R.id.tvNameDynamicPack)
    TextView tvNameDynamicPack;

    @BindView(R.id.tvNamePackage)
    TextView tvNamePackage;

    @BindView(R.id.tvNamePersonalPack)
    TextView tvNamePersonalPack;

    @BindView(R.id.tvAll)
    TextView tvAll;

    @BindView(R.id.tv_kmnm)
    TextView tv_kmnm;

    @BindView(R.id.tv_kmngm)
    TextView tv_kmngm;

    @BindView(R.id.tvGroupPackageTitle)
    TextView tvGroupPackageTitle;

    @BindView(R.id.tvMsgPackageCreated)
    TextView tvMsgPackageCreated;

    @BindView(R.id.tvMsgPackageCreate)
    TextView tvMsgPackageCreate;

    @BindView(R.id.tvDynamicExpire)
    TextView tvDynamicExpire;

    @BindView(R.id.tvDynamicCancel)
    TextView tvDynamicCancel;

    @BindView(R.id.tvHSDDynamic)
    TextView tvHSDDynamic;

    /**
     * Pull-to-refresh container. Pulling it calls onRefresh; the list responses stop the spinner.
     */
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Dot row under the range bar, rebuilt by initDot with one dot per block plus a trailing dot.
     */
    @BindView(R.id.llDots)
    LinearLayout llDots;

    @BindView(R.id.llBgHeader)
    ImageView llBgHeader;

    @BindView(R.id.rlHeaderScrolled)
    RelativeLayout rlHeaderScrolled;

    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;

    @BindView(R.id.ivSearchClose)
    ImageView ivSearchClose;

    @BindView(R.id.llBgHeaderScrolled)
    ImageView llBgHeaderScrolled;

    /**
     * Row of flexible-time package icons. initDynamicPackage rebuilds it with one weighted
     * ImageView per block, and changeUI reads its children by index.
     */
    @BindView(R.id.ivListProgress)
    LinearLayout ivListProgress;

    @BindView(R.id.ivHideCreatePackage)
    AppCompatImageView ivHideCreatePackage;

    @BindView(R.id.ivHidePackageDynamic)
    AppCompatImageView ivHidePackageDynamic;

    @BindView(R.id.llHeaderLeftGroup)
    LinearLayout llHeaderLeftGroup;

    @BindView(R.id.llHeaderRightGroup)
    LinearLayout llHeaderRightGroup;

    @BindView(R.id.llHeaderBtnGroup)
    LinearLayout llHeaderBtnGroup;

    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.tvMsgRemain)
    TextView tvMsgRemain;

    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;

    @BindView(R.id.tvMsgSeeMore)
    TextView tvMsgSeeMore;

    @BindView(R.id.headerNoLogin)
    RelativeLayout headerNoLogin;

    @BindView(R.id.ivHeaderNoLogin)
    AppCompatImageView ivHeaderNoLogin;

    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;

    @BindView(R.id.rlCreatePackage)
    RelativeLayout rlCreatePackage;

    @BindView(R.id.ic_wallet)
    AppCompatImageView ic_wallet;

    @BindView(R.id.tvPriceDynamic)
    TextView tvPriceDynamic;

    @BindView(R.id.tvCreatePackPrice)
    TextView tvCreatePackPrice;

    @BindView(R.id.llDataUser)
    LinearLayout llDataUser;

    @BindView(R.id.indicatorViewBanner)
    IndicatorView indicatorViewBanner;

    @BindView(R.id.imageSlider)
    SliderPackLayout imageSlider;

    @BindView(R.id.rlSlider)
    RelativeLayout rlSlider;
    @BindView(R.id.ivMenu3)
    ImageView ivMenu3;

    @BindView(R.id.tvLabelPriceDynamic)
    TextView tvLabelPriceDynamic;
    @BindView(R.id.tvLabelInnerCallDynamic)
    TextView tvLabelInnerCallDynamic;


    /**
     * Banner pager; its adapter and auto-scroll are replaced each time the banner response
     * arrives.
     */
    @BindView(R.id.rlSliderBanner)
    WrapContentViewPager rlSliderBanner;
    /**
     * Index of the banner page on screen. The page listener updates it, and the auto-scroll step
     * advances it modulo the banner count.
     */
    int currentPageBanner = 0;
    /**
     * Static, so it outlives this fragment instance. The banner response cancels and clears it
     * before building a new banner adapter.
     */
    private static Timer timerBanner;
    final long DELAY_MS = 500;
    /**
     * Delay in milliseconds between banner auto-scroll steps, and also the wait before scrolling
     * resumes after the user lets go of the pager.
     */
    final long PERIOD_MS = 3000;
    /**
     * Group packages (packageType 2) collected by the logged-in list response. Created empty in
     * onCreateView; loadData does not clear it.
     */
    private List<vms.com.vn.mymobi.entity.Package> listGroupPackage;
    /**
     * First page, up to three packages, of the last list given to initPackageChild;
     * setupGroupPackages passes it to its pager adapter.
     */
    private List<vms.com.vn.mymobi.entity.Package> listPackagetemp;
    /**
     * Primary data package offered for renewal. showDataInfo sets it for codes in
     * AppUtils.listRenew, and clickRenew sends it to the package check endpoint.
     */
    private DataPackage dataPackageRenew = null;
    /**
     * Shared confirm dialog field, replaced each time a cancel confirmation is built. The cancel
     * click handlers read it from inside their lambdas, so they act on the newest dialog.
     */
    private Dialog dialog;
    /**
     * Data packages parsed from the stored data JSON by showDataInfo. The detail dialog's adapter
     * holds this same list, so clearing and refilling it here changes what the adapter shows.
     */
    private List<DataPackage> listDataInfo = new ArrayList<>();
    /**
     * Package whose detail was last opened from a list. The detail response copies its registered
     * and needConfirm flags when it is set; null means the detail came from search or a deep link,
     * so those flags come from the server instead.
     */
    private vms.com.vn.mymobi.entity.Package packDetail = null;
    /**
     * Daily (efficiencyType 2) and monthly (efficiencyType 3) personal packages from the list
     * response. clickDay and clickMonth copy one of them into listPackagePersonal, which the
     * personal adapter shows.
     */
    private List<vms.com.vn.mymobi.entity.Package> listPackagePersonalDay = new ArrayList<>();
    private List<vms.com.vn.mymobi.entity.Package> listPackagePersonalMonth = new ArrayList<>();
    private List<vms.com.vn.mymobi.entity.Package> listPackagePersonal = new ArrayList<>();
    /**
     * Flexible-time packages (type 15). When flex time is on, the list response filters and
     * reorders this list by the allowed codes in preferences.
     */
    private List<vms.com.vn.mymobi.entity.Package> listPackageDynamic = new ArrayList<>();
    /**
     * Every non-personal package from the list response. It is used to look up packages by id or
     * code when buying data, reading detail answers and matching owned packages.
     */
    private List<vms.com.vn.mymobi.entity.Package> listPackageCombo = new ArrayList<>();
    private GroupPackage groupPackage;
    private PackageAdapter packageAdapter;
    private PackageChildAdapter groupPackageListAdapter;
    private PackageListPagerAdapter2 packageListPagerAdapter2;
    private MyPackagePagerAdapter myPackagePagerAdapter;
    private TitlePackageAdapter titlePackageAdapter;
    private PersonalPackageAdapter personalPackageAdapter;
    /**
     * Proof of confirmation sent with register and cancel requests: either the solved sum such as
     * "4 + 7 = 11" or "smart:" followed by the current smart OTP.
     */
    String textConfirm = "";
    /**
     * Block split of the personal package. blockData is derived as totalBlock minus the other two
     * whenever the range bar moves; createMapExtraData sends all four values.
     */
    private int blockMobiCall = 2;
    private int blockOtherCall = 7;
    private int blockData = 1;
    private int totalBlock = 10;
    /**
     * 0 after clickDay and 1 after clickMonth. On monthly packages showCustomPackage shows a fixed
     * label when blockMobiCall is 3, and the left thumb's limit is set from the block count.
     */
    private int typeCreatePersonal = 1;
    /**
     * True while the fragment is visible. The list, data-package and register handlers show their
     * error toasts or dialogs only when it is true, and onError toasts only when it is true.
     */
    private boolean isShowToast = true;
    private boolean isRegisterPackage = false;
    private String personalCode = "";
    private FragmentManager manager;

    /**
     * Package groups for the combo pagers, one ExpandableGroup per outer array of the list
     * response, with registered packages sorted first.
     */
    private List<ExpandableGroup<vms.com.vn.mymobi.entity.Package>> listPackage = new ArrayList<>();
    /**
     * Time in milliseconds of the last list response. It starts at 0, so the first
     * onSupportVisible always loads, and after that it reloads when more than five minutes have
     * passed.
     */
    private double currTime = 0;
    /**
     * True while search mode is open. It makes the list responses feed the search adapter and
     * keeps initComboPackage out of the tab layout.
     */
    private boolean isSearch = false;

    private PackageSearchExpandableAdapter packageSearchAdapter;

    /**
     * Package of a plain (non-personal, non-flexible) register or cancel flow, used when the check
     * answer arrives with typeRegisterPackage 1 and retried by onError on code 600.
     */
    private vms.com.vn.mymobi.entity.Package currRegPackage = null;

    /**
     * Which flow the next package check answer belongs to: 0 creates a personal package, 1 is a
     * plain package, 2 renews data and 3 is the flexible-time package.
     */
    private int typeRegisterPackage = 0;
    /**
     * Package shown in the last bottom sheet. The OTP, smart OTP and biometric follow-ups read its
     * id, old package code, auto-renew and point flags.
     */
    private vms.com.vn.mymobi.entity.Package selectedPackage;
    /**
     * Package being shared while the invite request is pending; the invite response reads its
     * title and deeplink.
     */
    private vms.com.vn.mymobi.entity.Package packOnShare;
    /**
     * Vouchers for the package being checked. The same list instance is handed to the bottom
     * sheet, so the check response clears and refills it in place.
     */
    private List<VoucherDiscount> listVoucher = new ArrayList<>();

    /**
     * Data package being renewed; the check response with typeRegisterPackage 2 copies its confirm
     * flags into it and opens the renew dialog.
     */
    private DataPackage dataCheck = null;
    /**
     * currPackage is the selected personal package and is also read when register and cancel
     * results are logged. currDynamicPackage is the selected flexible-time package.
     */
    private vms.com.vn.mymobi.entity.Package currPackage;
    private vms.com.vn.mymobi.entity.Package currDynamicPackage;
    /**
     * Data detail dialog; clickDataSeeMore only refreshes its adapter while this dialog is
     * showing.
     */
    private BottomDialog bottomDialog;

    /**
     * Voucher chosen in the bottom sheet, or null. When set, its voucher and history id are added
     * to register, gift and OTP requests.
     */
    private VoucherDiscount voucherDiscountSelected;

    /**
     * Click handler shared by the child package pagers, the search adapter and the all-packages
     * screen, created in onCreateView.
     */
    PackageChildAdapter.OnClickItemListener onPackageChildClickListener;
    /**
     * Index of the active flexible-time block, kept in a one-element array so the anonymous
     * listeners can update it. initDynamicPackage resets it to 0.
     */
    final int current[] = {0};
    /**
     * Index used by the detail click listener that initDynamicPackage installs; changeUI updates
     * it and replaces that listener.
     */
    int currentIndex = 0;
    /**
     * Snapshot of the block choice sent to the bottom sheet for types 5 and 6, rebuilt by
     * createMapExtraData just before the sheet opens.
     */
    private Map<String, String> mapExtraData;
    private int isCheckOtp;
    /**
     * Fields of the pending verification flow. typeOtp picks which request follows an OTP or
     * biometric step (1, 5 and 6 register, 3 gifts, 10 cancels); the others are copied from the
     * bottom sheet or the cancel sheet.
     */
    private String cancelPackageCode = "";
    private int typeOtp = 0;
    private String textConfirmOtp = "";
    private String giftNumberOtp = "";
    private String ruleOtp = "";
    /**
     * Data packages parsed with Gson from the data-package response. Clicking an owned package
     * searches it by code to decide whether a cancel is a service cancel.
     */
    private List<DataPackage> listDataPackageOrigin = new ArrayList<>();
    /**
     * Data package matching the owned package last clicked. It starts as an empty DataPackage and
     * keeps the previous match when no code matches.
     */
    private DataPackage chooseDataPackage = new DataPackage();
    private int totalData = 100;
    /**
     * Search results as a list of groups, each a list of packages, parsed with Gson from the
     * logged-in list response while searching.
     */
    private List<List<vms.com.vn.mymobi.entity.Package>> listPackageSearch = new ArrayList<>();
    /**
     * Code reported by the bottom sheet after registration; the register result dialog highlights
     * it.
     */
    private String packageRegisteredCode = "";
    private JSONArray listBanner = new JSONArray();
    /**
     * False while the user drags the banner. The auto-scroll step does nothing while it is false.
     */
    private Boolean isAutoScrolling = true;
    /**
     * Page listener added with the current banner adapter, kept so a banner reload can remove it
     * before adding a new one.
     */
    private ViewPager.OnPageChangeListener bannerPageListener;

    /**
     * Handler created on the thread that builds the fragment; it runs the banner auto-scroll step.
     */
    final Handler bannerHandler = new Handler();

    /**
     * Owned packages parsed from the data-package response and shown by the my-package pager.
     */
    private List<PackageInfo> listPersonalPackageV4 = new ArrayList<>();
    /**
     * Group index passed to the all-packages screen: set from the tab that was clicked or from the
     * placeholder item's type.
     */
    private int positionAllPackage = 0;
    /**
     * Code of the personal or flexible-time package last sent to the package check endpoint.
     */
    private String insiderPackageCode = "";

    private VoucherDiscount voucherDiscount = null;

    /**
     * Toggles the create-package panel. Only VISIBLE and GONE are handled, so an INVISIBLE panel
     * stays as it is. The arrow turns 180 degrees while the panel is collapsed.
     */
    @OnClick(R.id.lnCreatePackageView)
    public void clickCreatePackageView() {
        if (lnCreatePackageView.getVisibility() == View.VISIBLE) {
            lnCreatePackageView.setVisibility(View.GONE);
            ivHideCreatePackage.setRotation(180);
        } else if (lnCreatePackageView.getVisibility() == View.GONE) {
            lnCreatePackageView.setVisibility(View.VISIBLE);
            ivHideCreatePackage.setRotation(0);
        }
    }

    /**
     * Same toggle for the flexible-time panel and its arrow.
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

    @OnClick(R.id.tvDetailPack)
    public void clickDataInfo(View view) {
        clickDataSeeMore();
    }

    /**
     * Opens the data detail bottom dialog, or just refreshes its adapter when it is already
     * showing. showDataInfo calls it for that refresh after new data arrives. Every exception is
     * caught and printed, so a failure leaves the screen as it was.
     */
    @OnClick(R.id.tvSeeMore)
    public void clickDataSeeMore() {
        try {
            if (bottomDialog != null && bottomDialog.isShow()) {
                dataDetailAdapter.notifyDataSetChanged();
            } else {
                // A new adapter is built over listDataInfo each time the dialog opens; renew
                // clicks from it go to the group package detail screen.
                appUtils.logEvent(_mActivity, "data_seemore", null);
                dataDetailAdapter = new DataDetailAdapter(_mActivity, listDataInfo);
                dataDetailAdapter.setOnClickItemListener(dataCheck -> {
                    this.dataCheck = dataCheck;
                    typeRegisterPackage = 2;
                    hudLoading.show();
                    listVoucher.clear();
                    apiMyMobifone.packageCheck(dataCheck.getDataCode());
                    apiMyMobifone.setCallBack(this);
                });
                LayoutInflater inflater = (LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.dialog_detail_data, null);
                RelativeLayout rlUpdate = view.findViewById(R.id.rlUpdate);
                tvUpdate = view.findViewById(R.id.tvUpdate);
                ivUpdateRefresh = view.findViewById(R.id.ivUpdateRefresh);

                // The header shows the update time of the first data package. For example
                // "2024-05-01 08:30:15.000" is reformatted from "yyyy-MM-dd HH:mm:ss.SSS" into the
                // "HH:mm:ss・ dd/MM/yyyy" layout. With no packages the update row is hidden.
                if (listDataInfo.size() > 0) {
                    tvUpdate.setText(context.getString(R.string.msg_update_time) + " " + appUtils.convertDateV3(listDataInfo.get(0).getUpdateTime(), "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm:ss・ dd/MM/yyyy"));
                    rlUpdate.setVisibility(View.VISIBLE);
                } else {
                    rlUpdate.setVisibility(View.GONE);
                }

                // Spins the icon for one second and asks the server to refresh package data.
                // showDataInfo clears the animation when the data is parsed again while the dialog
                // is open.
                ivUpdateRefresh.setOnClickListener(view1 -> {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation);
                    animation.setDuration(1000);
                    ivUpdateRefresh.startAnimation(animation);

                    apiMyMobifone.forceUpdate("package");
                    apiMyMobifone.setCallBack(this);
                });

                view.findViewById(R.id.ivClose).setOnClickListener(view12 -> bottomDialog.dismiss());
                ((TextView) view.findViewById(R.id.tvTitle)).setText(context.getString(R.string.data_detail));

                Button btBuyData = view.findViewById(R.id.btBuyData);
                btBuyData.setText(context.getString(R.string.home_buy_data));

                btBuyData.setOnClickListener(view13 -> bottomDialog.dismiss());
                RecyclerView rvData = view.findViewById(R.id.rvData);
                // onRenew opens the group package detail screen and closes the dialog.
                dataDetailAdapter.setOnClickItemListener(new DataDetailAdapter.OnClickItemListener() {

                    @Override
                    public void onRenew(DataPackage dp) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GroupPackageDetailFragment.newInstance()));
                        bottomDialog.dismiss();
                    }
                });

                rvData.setAdapter(dataDetailAdapter);
                rvData.setLayoutManager(new LinearLayoutManager(_mActivity));
                dataDetailAdapter.notifyDataSetChanged();

                // The custom view is added with zero padding on all four sides.
                bottomDialog = new BottomDialog.Builder(_mActivity)
                        .setCustomView(view, 0, 0, 0, 0)
                        .build();
                bottomDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renews the primary data package. tvRenew is shown only after showDataInfo has set
     * dataPackageRenew. Mode 2 makes the check response fill dataCheck's confirm flags and open
     * onRenewData.
     */
    @OnClick(R.id.tvRenew)
    public void clickRenew() {
        this.dataCheck = dataPackageRenew;
        typeRegisterPackage = 2;
        hudLoading.show();
        listVoucher.clear();
        apiMyMobifone.packageCheck(dataCheck.getDataCode());
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Renew confirmation dialog for one data package. When needConfirm is 1, the confirm button
     * stays disabled until the user either enters the smart OTP PIN or solves a small sum; both
     * set textConfirm, which the register request sends.
     */
    private void onRenewData(DataPackage dp) {
        final Dialog dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_package);
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
        // The first and last placeholders both get the package code; the middle ones get
        // remaining/total size and the formatted expiry date.
        String msg = String.format(context.getString(R.string.msg_renew_data), dp.getDataCode(),
                appUtils.formatFileSize(dp.getDataRemain()) + "/" + appUtils.formatFileSize(dp.getDataTotal()),
                appUtils.convertDate(dp.getExpireTime()), dp.getDataCode());

        ((TextView) dialog.findViewById(R.id.tvContent)).setText(msg);
        ((Button) dialog.findViewById(R.id.btCancel)).setText(context.getString(R.string.cancel));
        dialog.findViewById(R.id.btCancel).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btCancel).setOnClickListener(view -> dialog.dismiss());

        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
        dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
            dialog.dismiss();
            hudLoading.show();

            for (vms.com.vn.mymobi.entity.Package i : listPackagePersonal) {
                if (dp.getDataCode().equals(i.getCode())) {
                    i.getIsEditAutoRenew();
                }
            }
            // Registers the data package by code with textConfirm; the answer goes to the register
            // branch of onResponse.
            apiMyMobifone.registerPackage(dp.getDataCode(), "", "", "",
                    "", textConfirm, 2, 0, 0, "");

            apiMyMobifone.setCallBack(this);
        });

        // needConfirm 1 is the only value that asks for confirmation; otherwise the button keeps
        // its default state.
        if (dp.getNeedConfirm() == 1) {
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);

            // Smart OTP keys are stored per primary number, so the token, and below the PIN, are
            // looked up under numberPrimary rather than the current phone.
            String msisdn = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            String tokenSmartOtp = appPref.getString("token_smart_otp_" + msisdn);
            if (!tokenSmartOtp.isEmpty()) {
                dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);
                TextView tvSmartOtp = dialog.findViewById(R.id.tvSmartOtp);
                TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                ProgressBar pbLoading = dialog.findViewById(R.id.pbLoading);
                PinView pvOtp = dialog.findViewById(R.id.pvOtp);
                tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));
                pvOtp.setOnPinDeleteListener(pin -> {
                    btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
                });
                // Checks the PIN when entry completes: it must be exactly 4 characters after
                // trimming and equal the PIN stored for this number. A wrong full PIN shows a
                // toast; shorter input only keeps the button disabled.
                pvOtp.setOnPinCompletionListener(pin -> {
                    String pinNumber = pvOtp.getText().trim();
                    int total = pinNumber.length();
                    if (total == 4 && appPref.getString("pin_smart_otp" + msisdn).equals(pvOtp.getText())) {
                        tvSmartOtp.setVisibility(View.VISIBLE);
                        pvOtp.setVisibility(View.GONE);
                        pbLoading.setVisibility(View.VISIBLE);
                        genSmartOtp(tvSmartOtp);
                        // Countdown for the smart OTP. Each run reposts itself one second later
                        // and stops once the dialog is no longer showing.
                        handler = new Handler(Looper.getMainLooper());
                        handlerTask = new Runnable() {
                            @Override
                            public void run() {
                                if (!dialog.isShowing()) return;
                                // Seconds left in the current 60-second window. At 12:00:45 it is
                                // 60 - 45 = 15, so the bar is set to 1500 and animated down to
                                // 1400 over one second.
                                int sec = (int) (60 - ((System.currentTimeMillis() / 1000) % 60));
                                pbLoading.setProgress(sec * 100);
                                appUtils.setColor(tvMsg, String.format(context.getString(R.string.content_smartotp_update), new Object[]{Integer.valueOf(sec)}), String.valueOf(sec), -65536);
                                ObjectAnimator animation = ObjectAnimator.ofInt(pbLoading, "progress", new int[]{(sec - 1) * 100});
                                animation.setDuration(1000);
                                animation.setInterpolator(new LinearInterpolator());
                                animation.start();
                                handler.postDelayed(this, 1000);
                                // Regenerating the code on every tick keeps it in step with the
                                // 60-second TOTP window used by genSmartOtp.
                                genSmartOtp(tvSmartOtp);
                            }
                        };
                        handler.post(handlerTask);
                        btConfirm.setEnabled(true);
                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                    } else {
                        if (total == 4) {
                            Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                        }
                        btConfirm.setEnabled(false);
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);

                    }
                });

            } else {
                dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);

                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                btConfirm.setEnabled(false);
                ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(
                        context.getString(R.string.msg_confirm_register));
                TextView tvCal = dialog.findViewById(R.id.tvCal);
                EditText etResult = dialog.findViewById(R.id.etResult);

                // Each addend is 1 to 9, so the expected answer is 2 to 18.
                int a = new Random().nextInt(9) + 1;
                int b = new Random().nextInt(9) + 1;

                tvCal.setText(a + " + " + b + " = ");

                etResult.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            // Input that is not a number makes parseInt throw; the catch leaves
                            // the button as it was.
                            int r = Integer.parseInt(etResult.getText().toString().trim());
                            if ((a + b) == r) {
                                // Stores the solved sum, for example "3 + 5 = 8", as the
                                // confirmation text for the register request.
                                textConfirm = a + " + " + b + " = " + r;
                                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                btConfirm.setEnabled(true);
                            } else {
                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                btConfirm.setEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        // The animation style is set before show so the opening uses it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    /**
     * Rebuilds listDataInfo from the data JSON saved in preferences and updates the header for the
     * primary package. Parsing stops at the first item with a missing required field; items parsed
     * before it stay in the list.
     */
    @SuppressLint("SetTextI18n")
    private void showDataInfo() {
        try {
            // Reset first so that the renew button and package do not carry over from an earlier
            // package list.
            listDataInfo.clear();
            tvRenew.setVisibility(View.GONE);
            dataPackageRenew = null;
            JSONArray jsonArray = new JSONArray(appPref.getDataInfo());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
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
                dataPackage.setRegister(true);

                // Only the primary package fills the header and can be offered for renewal.
                if (dataPackage.isPrimary()) {
                    int total = dataPackage.getDataTotal();
                    int remain = dataPackage.getDataRemain();
                    // Renewal is offered only for codes in AppUtils.listRenew. With total 10240
                    // and remain 900, per = 8, which is at most 10, so the button shows; any
                    // remain under 1024 also shows it. With total 10240 and remain 5000 the
                    // package is still stored but the button stays hidden.
                    if (AppUtils.listRenew.contains(dataPackage.getDataCode())) {
                        if (total > 0) {
                            int per = (remain * 100) / total;
                            if (per <= 10)
                                tvRenew.setVisibility(View.VISIBLE);
                            dataPackageRenew = dataPackage;
                        }
                        if (remain < 1024) {
                            dataPackageRenew = dataPackage;
                            tvRenew.setVisibility(View.VISIBLE);
                        }
                    }

                    // Header text is remaining/total, each formatted as a file size; the next line
                    // shows the code and expiry.
                    tvData2.setText(appUtils.formatDataInfo(context, appUtils.formatFileSize(dataPackage.getDataRemain()) + "/" + appUtils.formatFileSize(dataPackage.getDataTotal())));
                    tvInfoData.setText(dataPackage.getDataCode() + " ・" + context.getString(R.string.home_valid_unit) + ": " + appUtils.convertDate(dataPackage.getExpireTime()));

                }
                listDataInfo.add(dataPackage);

                // While the detail dialog is open, each parsed item stops the refresh spin and
                // calls clickDataSeeMore, which then only notifies the adapter because the dialog
                // is showing.
                try {
                    if (bottomDialog != null && bottomDialog.isShow()) {
                        ivUpdateRefresh.clearAnimation();
                        clickDataSeeMore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The data section is hidden when nothing parsed, including when the stored JSON is
        // invalid, and shown again once a data package is held.
        llDataUser.setVisibility(listDataInfo.size() <= 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * The arguments bundle is empty; all state comes from preferences and network responses.
     */
    public static PackageFragment newInstance() {
        Bundle args = new Bundle();

        PackageFragment fragment = new PackageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the screen, binds views, sets up the range bar, search box, scroll behaviour and
     * the shared package click listener, then collapses the create and flexible-time panels.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_v4, container, false);
        LinearLayout layout = view.findViewById(R.id.ivListProgress);
        ButterKnife.bind(this, view);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar below the status bar by setting its top margin to the status bar
        // height.
        lp.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(lp);

        tvRenew.setText(context.getString(R.string.renew));
        handler = new Handler(Looper.getMainLooper());
        listGroupPackage = new ArrayList<>();
        // Default bar of 10 blocks with thumbs at 3 and 7 and whole-number steps. The list
        // response and clickDay or clickMonth replace these values with the package rule.
        rangeSeekbar.setLeftThumbDrawable(R.drawable.ic_mark)
                .setLeftThumbHighlightDrawable(R.drawable.ic_mark)
                .setRightThumbDrawable(R.drawable.ic_mark)
                .setRightThumbHighlightDrawable(R.drawable.ic_mark)
                .setSteps(1f)
                .setMaxValue(10)
                .setMinValue(0)
                .setMinStartValue(3)
                .setMaxStartValue(7)
                .apply();
        // Turns thumb positions into blocks. With 10 blocks and thumbs at 3 and 7, on-net gets 3,
        // off-net 7 - 3 = 4 and data 10 - 3 - 4 = 3.
        rangeSeekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> {
            blockMobiCall = minValue.intValue();
            blockOtherCall = maxValue.intValue() - minValue.intValue();
            blockData = totalBlock - blockMobiCall - blockOtherCall;
            showCustomPackage();
        });
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        tvLoading.setText(context.getString(R.string.loading_data));
        swipeRefresh.setOnRefreshListener(this);
        tvCancel.setText(context.getString(R.string.data_unregister));
        tvDynamicCancel.setText(context.getString(R.string.data_unregister));
        initPersonalPackage();
        etSearch.setHint(context.getString(R.string.txt_insert_package));
        // The search key on the keyboard sends the logged-in list request with the current text.
        etSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                apiMyMobifone.getListPackage(etSearch.getText().toString());
                return true;
            } else {
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every text change logs an event and requests the list filtered by the text, using
            // the no-login endpoint when no phone number is stored. The answer is handled by the
            // list branches with isSearch.
            @Override
            public void afterTextChanged(Editable editable) {
                appUtils.logEvent(_mActivity, "package_search_click", null);
                if (appPref.getPhoneNumber().isEmpty()) {
                    apiMyMobifone.getPackageNoLogin(etSearch.getText().toString());
                } else {
                    apiMyMobifone.getListPackage(etSearch.getText().toString());
                }
            }
        });

        tvDynamicPack.setText(context.getString(R.string.flexible_title));
        tvLabelInnerCallDynamic.setText(context.getString(R.string.msg_mobifone_call));
        tvLabelPriceDynamic.setText(context.getString(R.string.package_price_dynamic));
        btRegister.setText(context.getString(R.string.package_register));

        tvDetailPack.setText(context.getString(R.string.pack_details));
        tvDetailPack.setVisibility(View.GONE);

        // Header images are picked by preference keys, with separate keys for tablets.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            Glide.with(context).load(appPref.getImagesEvent().get("packageTablet")).into(llBgHeader);
            Glide.with(context).load(appPref.getImagesEvent().get("homeTablet")).into(ivHeaderNoLogin);
        } else {
            Glide.with(context).load(appPref.getImagesEvent().get("kndl")).into(llBgHeader);
            Glide.with(context).load(appPref.getImagesEvent().get("home")).into(ivHeaderNoLogin);
        }

        // Past 70 pixels of scroll, a logged-in user sees the compact header, and pull-to-refresh
        // is turned off for every user so that it does not start mid-page.
        scData.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!appPref.getPhoneNumber().isEmpty()) {
                    if (scrollY > 70) {
                        llBgHeader.setVisibility(View.INVISIBLE);
                        llBgHeaderScrolled.setVisibility(View.VISIBLE);

                        swipeRefresh.setEnabled(false);
                    } else {
                        llBgHeader.setVisibility(View.VISIBLE);
                        llBgHeaderScrolled.setVisibility(View.GONE);
                        swipeRefresh.setEnabled(true);
                    }
                }
                swipeRefresh.setEnabled(!(scrollY > 70));
            }
        });


        // Handles clicks from the child pagers, the search adapter and the all-packages screen:
        // opening detail, share, gift, and register or cancel.
        onPackageChildClickListener = new PackageChildAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(vms.com.vn.mymobi.entity.Package selectedPack) {
                appPref.setPackageCampaign("Tab g\u00f3i c\u01b0\u1edbc");
                packDetail = selectedPack;
                Bundle params = new Bundle();
                params.putString("code", packDetail.getCode());
                appUtils.logEvent(context, "view_info_package", params);
                if (appPref.getString("package_detail_" + selectedPack.getId()).isEmpty()) {
                    hudLoading.show();
                    apiMyMobifone.getPackageDetail(selectedPack.getId());
                    apiMyMobifone.setCallBack(PackageFragment.this);
                } else {
                    // Reuse the cached detail response
                    try {
                        onResponse(new JSONObject(appPref.getString("package_detail_" + selectedPack.getId())), "https://api.carrier.example/api/package/detail");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Logged-in users get a server-made invite link; the invite response then builds the
            // share dialog from packOnShare. Logged-out users get the dialog right away, with a QR
            // code of the package's own deeplink.
            @Override
            public void onShare(vms.com.vn.mymobi.entity.Package selectedPack) {
                Bundle params = new Bundle();
                params.putString("code", selectedPack.getCode());
                if(!appPref.getPhoneNumber().isEmpty()){
                    appUtils.logEvent(context, "package_share_no_login", params);
                    apiMyMobifone.invitePackage(selectedPack.getCode());
                    hudLoading.show();
                    packOnShare = selectedPack;
                }else{
                    appUtils.logEvent(context, "package_share_no_login", params);
                    Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.dialog_share_package_v4);
                    RelativeLayout rlQrCode = dialog.findViewById(R.id.rlQrCode);
                    ImageView ivQrCode = dialog.findViewById(R.id.ivQrCode);
                    TextView tvGuide = dialog.findViewById(R.id.tvGuide);
                    TextView tvStep1 = dialog.findViewById(R.id.tvStep1);
                    TextView tvStep2 = dialog.findViewById(R.id.tvStep2);
                    TextView tvStep3 = dialog.findViewById(R.id.tvStep3);
                    TextView tvShare = dialog.findViewById(R.id.tvShare);
                    tvGuide.setText(getString(R.string.txt_guide_share_package_v4, selectedPack.getTitle()));
                    tvStep3.setText(getString(R.string.txt_step3_share_package_v4, selectedPack.getTitle()));
                    try {
                        // The QR bitmap is 180 dp wide; if encoding fails, the dialog still opens
                        // without the code.
                        ivQrCode.setImageBitmap(appUtils.encodeAsBitmap(selectedPack.getDeeplink(), appUtils.dpToPx(context, 180)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvShare.setOnClickListener(v -> {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, selectedPack.getDeeplink());
                        startActivity(Intent.createChooser(sendIntent, "Đăng ký gói cước " + selectedPack.getTitle() + " trên ứng dụng MyMobiFone:"));
                        dialog.dismiss();
                    });
                    dialog.show();
                }
            }

            // Gifting needs a login; logged-in users get the bottom sheet in gift mode (type 3).
            @Override
            public void onGift(vms.com.vn.mymobi.entity.Package p) {
                Bundle params = new Bundle();
                params.putString("code", p.getCode());
                appUtils.logEvent(context, "package_gift", params);

                if (appPref.getPhoneNumber().isEmpty()) {
                    startActivity(new Intent(_mActivity, LoginActivity.class));
                } else {
                    openBottomDialog(3, p);
                }
            }

            // Register or cancel entry for list items. A placeholder item opens the all-packages
            // screen at its group; a package the user does not own goes through the package check;
            // an owned package opens the cancel sheet.
            @Override
            public void onClick(vms.com.vn.mymobi.entity.Package pack) {
                // An id of -2 marks the "all packages" item
                if (pack.getId() == -2) {
                    // The placeholder stores its group index in type (see initComboPackage).
                    positionAllPackage = pack.getType();
                    onClickAll();
                } else {
                    appPref.setPackageCampaign("Tab g\u00f3i c\u01b0\u1edbc");
                    currRegPackage = pack;
                    // Mode 1 makes the check response call registerPackage with currRegPackage.
                    typeRegisterPackage = 1;
                    if (appPref.getPhoneNumber().isEmpty()) {
                        hudLoading.dismiss();
                        Bundle params = new Bundle();
                        params.putString("id", String.valueOf(currRegPackage.getId()));
                        params.putString("code", currRegPackage.getCode());
                        appUtils.logEvent(context, "package_register_no_login", params);
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        Bundle params = new Bundle();
                        if (!pack.isRegister()) {
                            params.putString("id", String.valueOf(currRegPackage.getId()));
                            params.putString("code", currRegPackage.getCode());
                            appUtils.logEvent(context, "package_register", params);

                            hudLoading.show();
                            apiMyMobifone.packageCheck(pack.getCode());
                            apiMyMobifone.setCallBack(PackageFragment.this);
                        } else {
                            PackageInfo packageInfo = new PackageInfo();
                            packageInfo.setPackageCode(pack.getCode());
                            params.putString("id", String.valueOf(currRegPackage.getId()));
                            params.putString("code", currRegPackage.getCode());
                            appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                            // Cancellation verification, tried in this order: biometrics if an id
                            // is saved for the phone, then the smart OTP activity if a token is
                            // saved for the primary number, else an SMS OTP. typeOtp 10 routes the
                            // OTP and biometric results to the cancel request.
                            CancelPackageBottomSheetFragment myPackageBottomSheetDialogFragment = new CancelPackageBottomSheetFragment(packageInfo, appUtils, appPref, new CancelPackageBottomSheetFragment.OnBtnClick() {
                                @Override
                                public void onConfirmClick(PackageInfo packageInfo, String text) {
                                    Bundle params = new Bundle();
                                    params.putString("code", packageInfo.getPackageCode());
                                    appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                    hudLoading.show();
                                    cancelPackageCode = pack.getCode();
                                    packageCodeCancel = pack.getCode();
                                    typeOtp = 10;
                                    // Verify with biometrics if enrolled, otherwise smart OTP or SMS OTP
                                    if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                                        hudLoading.dismiss();
                                        signature = appPref.initSignature();
                                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                                .setTitle(getString(R.string.verify))
                                                .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                                .setDescription(getString(R.string.biometric_verify_description))
                                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                                .build();
                                        mBiometricManager.authenticate(PackageFragment.this);
                                    } else {
                                        String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                        if (!appPref.getString("token_smart_otp_" + phone).isEmpty()) {
                                            Intent in = new Intent(_mActivity, SmartOtpActivity.class);
                                            // Request code 3 brings the cancel result back to
                                            // onActivityResult.
                                            in.putExtra("type", 27);
                                            in.putExtra("packageCodeCancel", packageCodeCancel);
                                            in.putExtra("textConfirm", textConfirmOtp);
                                            startActivityForResult(in, 3);
                                        } else {
                                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                                            apiMyMobifone.setCallBack(PackageFragment.this);
                                        }
                                    }
                                }
                            });
                            myPackageBottomSheetDialogFragment.setTargetFragment(PackageFragment.this, 0);
                            myPackageBottomSheetDialogFragment.show(getFragmentManager(), "My Package Bottom Sheet");
                        }
                    }
                }
            }
        };
        // An all-packages screen that the system restored after a rotation takes this listener again.
        AllPackageFragment allPackageFragment = _mActivity.findFragment(AllPackageFragment.class);
        if (allPackageFragment != null) {
            allPackageFragment.setOnClickItemlistener(onPackageChildClickListener);
        }

        // Both panels start collapsed with their arrows turned; the list response expands the
        // create panel.
        lnCreatePackageView.setVisibility(View.GONE);
        ivHideCreatePackage.setRotation(180);
        layoutPackageDynamic.setVisibility(View.GONE);
        ivHidePackageDynamic.setRotation(180);
        // The transfer link shows only when the preference holds "1".
        if (appPref.getString("enableDataTransfer").equals("1")) {//cho phép hiển thị
            tvDataTransfer.setVisibility(View.VISIBLE);
        } else {//không cho hiển thị
            tvDataTransfer.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Builds the group package pager. In the logged-in list response this runs once per outer
     * group and before initComboPackage, which sets vpPackageList's adapter again.
     */
    private void setupGroupPackages(){
        if(listGroupPackage.isEmpty()){ // nếu list tất cả gói rỗng thì ẩn 2 dòng header
            vpGroupPackageList.setVisibility(View.GONE);
            tvGroupPackageTitle.setVisibility(View.GONE);
        }
        groupPackageListAdapter = new PackageChildAdapter(_mActivity, listGroupPackage);

        // Page count is listPackage.size() divided by 3, rounded up: 7 groups give 3 pages.
        PackageListPagerAdapter packageListPagerAdapter = new PackageListPagerAdapter(getContext(), listPackagetemp, (int) Math.ceil(listPackage.size()/3.0), groupPackageListAdapter, _mActivity);

        // nếu ít hơn 3 thì không cần phải hiển thị ra các chấm, để cho gọn gàng
        if(listPackage.size()<3){
            // With fewer than 3 groups the pager gets a single page and the indicator is hidden.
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
                // Slices listGroupPackage for the selected page, three items per page starting at
                // position * 3, then has the pager adapter redraw.
                addListPackageTemp(listGroupPackage, position * 3, 3);
                // Posted so the notify runs in a later message rather than inside the page-change
                // callback.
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
                .setSlideMode(IndicatorSlideMode.WORM)
                .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                .setupWithViewPager(vpGroupPackageList);

        rvGroupPackageCombo.setAdapter(groupPackageListAdapter);
        rvGroupPackageCombo.setLayoutManager(new LinearLayoutManager(_mActivity));
    }
    /**
     * Runs each time the screen becomes visible: scrolls to the top, opens any pending package
     * detail, reloads when the data is stale, preselects the "XM" monthly package when
     * AppUtils.ctkmPop is set, and refreshes the header for the login state and phone type.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        scData.scrollTo(0,0);
        isShowToast = true;
        // A package picked in search elsewhere; packDetail is cleared so the detail answer uses
        // the server's registration flags. The pending value is cleared so it is opened once.
        if (MainFragment.searchDetail != null) {
            packDetail = null;
            apiMyMobifone.getPackageDetail(MainFragment.searchDetail.getId());
            apiMyMobifone.setCallBack(this);
            MainFragment.searchDetail = null;
        }
        // A package id saved from a dynamic link is handled the same way and then cleared from
        // preferences.
        if(!appPref.getString("dynamic_link_package_id").isEmpty()){
            Log.e("DevTag", "onSupportVisible: " + appPref.getString("dynamic_link_package_id"));
            packDetail = null;
            apiMyMobifone.getPackageDetail(appPref.getString("dynamic_link_package_id"));
            apiMyMobifone.setCallBack(this);
            MainFragment.searchDetail = null;
            appPref.setString("dynamic_link_package_id", "");
        }
        // Five minutes is 300000 ms. The refresh key lets onError show one connectivity toast for
        // this load.
        if(System.currentTimeMillis() - currTime > 60000*5) {
            appUtils.logEvent(_mActivity, "home_package", null);
            appPref.setIsRefreshKey(true);

            rlLoading.setVisibility(View.VISIBLE);
            loadData();
        }
        // Selects the package coded "XM" in the monthly list. The flag is cleared only when that
        // package sits past index 0; otherwise it stays set so the list response can try again
        // after its reload.
        if(AppUtils.ctkmPop && listPackagePersonal.size() > 0)
        {
            Logger.e("click Month");
            clickMonth(null);
            int position = 0;
            for (Package p : listPackagePersonal)
                if(p.getCode().equals("XM")) position = listPackagePersonal.indexOf(p);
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
                        blockOtherCall = (Integer.parseInt(tempRule[1]) - Integer.parseInt(tempRule[0]));
                        if (typeCreatePersonal == 1) {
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
        // Balances get a " d" suffix in English and " đ" otherwise.
        tvAccountBalance.setText(appUtils.formatNumber(appPref.getTotalBalance()) + (appPref.getNativeLanguage().equals("en")?" d":" đ"));
        tv_kmnm_value.setText(appUtils.formatNumber(appPref.getTotalNetwork()) + (appPref.getNativeLanguage().equals("en")?" d":" đ"));
        tvkmngm_value.setText(appUtils.formatNumber(appPref.getTotalOther()) + (appPref.getNativeLanguage().equals("en")?" d":" đ"));
        tv_kmngm.setVisibility(View.VISIBLE);
        tvkmngm_value.setVisibility(View.VISIBLE);
        // Phone type 2 shows temporary charge and debt labels, a payment button and hides the
        // second promotion balance; phone type 1 shows main and promotion balances with a top-up
        // button.
        if(appPref.getTypePhone() == 2) {
            tv_tktc.setText(context.getString(R.string.home_charge_temple));
            tv_kmnm.setText(context.getString(R.string.home_charge_debt));
            tv_kmnm_value.setText(appUtils.formatNumber(appPref.getTotalDebt()) + (appPref.getNativeLanguage().equals("en")?" d":" đ"));
            tvAddMoney.setText(context.getString(R.string.msg_payment));
            ic_wallet.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_card_add));
            tv_kmngm.setVisibility(View.INVISIBLE);
            tvkmngm_value.setVisibility(View.INVISIBLE);
        }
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



    /**
     * Toggles search mode. Closing hides the keyboard and restores the personal sections and tabs;
     * opening hides them and shows the keyboard. Clearing the text fires the search TextWatcher,
     * so each toggle also sends a list request with an empty query.
     */
    @OnClick(R.id.ivSearchClose)
    void clickCloseSearch() {
        if (isSearch) {
            etSearch.setText("");
            // hide keyboard của search box
            appUtils.showHideKeyboard(_mActivity, etSearch,0);
            ivSearchClose.setImageResource(R.drawable.ic_search);
            rlSearch.setVisibility(View.GONE);
            if (!personalCode.isEmpty()) {
                llInfoPackagePersonal.setVisibility(View.VISIBLE);
            }
            // Personal packages are shown only when there are some and the SIM type is not "TSH".
            if (listPackagePersonal.size() > 0 && !appPref.getTypeSim().equals("TSH")) {
                llPackagePersonal.setVisibility(View.VISIBLE);
                viewPersonal.setVisibility(View.GONE);
            } else {

                viewPersonal.setVisibility(View.GONE);
                llPackagePersonal.setVisibility(View.GONE);
            }
            rvPackageTitle.setVisibility(View.VISIBLE);
            rlSlider.setVisibility(View.VISIBLE);
            // The keyboard call waits 300 ms, letting the visibility changes settle first.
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
            handler.postDelayed(() -> {
                appUtils.showHideKeyboard(_mActivity, etSearch,1);
            }, 300);
        }
        isSearch = !isSearch;
        etSearch.setText("");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }


    /**
     * Recomputes the labels from the block split and per-block amounts. With otherCall 5 and
     * blockOtherCall 4 the off-net label is 20 minutes; data is blockData times data, formatted in
     * GB.
     */
    private void showCustomPackage() {
        // On monthly packages, a left thumb at exactly 3 blocks shows a fixed label instead of a
        // minute count.
        if ((typeCreatePersonal == 1) && (blockMobiCall == 3)) {
            tvMobiCall.setTextSize(12);
            tvMobiCall.setText(context.getString(R.string.package_free_ten_minutes));
        } else {
            tvMobiCall.setTextSize(12);
            tvMobiCall.setText(String.format(context.getString(R.string.home_minute), blockMobiCall * mobiCall));
        }
        tvOtherCall.setText(String.format(context.getString(R.string.home_minute), blockOtherCall * otherCall));
        tvData.setText(appUtils.formatFileSizeGb(blockData * (data)));
        if(currPackage != null){
            tvCreatePackPrice.setText(" " + appUtils.formatNumber(currPackage.getPrice()) + (appPref.getNativeLanguage().equals("en")?" d":" đ"));
            // Points are shown only when the package offers them, the feature preference is "1"
            // and the user's point account is linked.
            if(currPackage.getShowMypoint() == 1 &&
                    appPref.getString("enableMyPoint").equals("1") &&
                    appPref.getInt("isMyPointLinked", 0) == 1){
                llAddPointCreatePack.setVisibility(View.VISIBLE);
                tvAddPointMyPointCreatePack.setText(appUtils.formatNumber(currPackage.getAddPoint()));
            } else {
                llAddPointCreatePack.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Sets the builder labels, draws the default 10-block dots and installs the personal package
     * adapter. Picking a package copies its per-block amounts, reapplies its rule to the range
     * bar, redraws the dots and refreshes the labels.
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
        personalPackageAdapter = new PersonalPackageAdapter(_mActivity, listPackagePersonal,appUtils,appPref);
        personalPackageAdapter.setOnClickItemListener((list, position) -> {
            try {
                currPackage = list.get(position);
                Logger.e(currPackage.getCode());
                // set thong tin goi
                mobiCall = currPackage.getMobiCall(); // block dien thoai mobiphone
                otherCall = currPackage.getOtherCall(); // block dien thoai khac
                smsMobi = currPackage.getMobiSms(); // block sms mobiphone
                smsOther = currPackage.getOtherSms();
                data = currPackage.getData();
                totalBlock = currPackage.getTotalBlock();
                // A rule that is missing, has fewer than two parts or is not numeric leaves the
                // earlier block values and bar settings in place.
                try {
                    String[] tempRule = currPackage.getRule().split(";");
                    blockMobiCall = Integer.parseInt(tempRule[0]);
                    blockOtherCall = (Integer.parseInt(tempRule[1]) - Integer.parseInt(tempRule[0]));
                    if (typeCreatePersonal == 1) {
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
                initDot(totalBlock);

                showCustomPackage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        rvPackagePersonal.setAdapter(personalPackageAdapter);
    }

    /**
     * Rebuilds the dot row: size weighted dots spread evenly, then one trailing wrap-content dot,
     * so 10 blocks give 11 dots, one at each boundary. Existing dots are removed first, so calling
     * it again does not stack rows.
     */
    private void initDot(int size) {
        llDots.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.gravity = Gravity.LEFT;

            LinearLayout linearLayout = new LinearLayout(_mActivity);

            ImageView imageView = new ImageView(_mActivity);
            imageView.setImageResource(R.drawable.ic_oval);

            linearLayout.setLayoutParams(params);
            linearLayout.addView(imageView);

            llDots.addView(linearLayout);
        }

        LinearLayout.LayoutParams oval = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayout = new LinearLayout(_mActivity);

        ImageView imageView = new ImageView(_mActivity);
        imageView.setImageResource(R.drawable.ic_oval);

        linearLayout.setLayoutParams(oval);
        linearLayout.addView(imageView);

        llDots.addView(linearLayout);
    }

    /**
     * Builds the my-package pager. A click looks up the matching data package by code before
     * opening the package sheet, so cancel flows know whether it is a service.
     */
    private void setupPersonalPackagePager(List<PackageInfo> listMyPackage) {
        myPackagePagerAdapter = new MyPackagePagerAdapter(context, listMyPackage,
                pack -> {
                    for (int i = 0; i < listDataPackageOrigin.size(); i++) {
                        DataPackage dataPackage = listDataPackageOrigin.get(i);
                        if (pack.getPackageCode().equals(dataPackage.getDataCode())) {
                            chooseDataPackage = dataPackage;
                            break;
                        }
                    }

                    appUtils.logEvent(_mActivity, "package_info_my_package", null);
                    showMyPackageBottomDialog(pack);
                });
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

        indicatorMyPackage.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                .setSlideMode(IndicatorSlideMode.WORM)
                .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                .setupWithViewPager(vpMyPackage);
    }

    /**
     * Shows the sheet for one owned package. Its callbacks redraw the pager, buy more data through
     * the matching combo package, run the cancel verification or show a renewal success dialog.
     */
    private void showMyPackageBottomDialog(PackageInfo packageInfo) {
        MyPackageBottomSheetFragment myPackageBottomSheetFragment = MyPackageBottomSheetFragment
                .newInstance(context, _mActivity, packageInfo, appPref, appUtils,
                        new MyPackageBottomSheetFragment.MyPackageOnclick() {

                            @Override
                            public void onRefresh(List<PackageInfo> listMyPackage) {
                                setupPersonalPackagePager(listMyPackage);
                            }

                            @Override
                            public void onBuyData(PackageInfo packageInfo) {
                                // Finds the package by id in the combo list and opens the register
                                // sheet; when none matches, a toast says the package was not
                                // found.
                                boolean isExist = false;
                                for (Package pack : listPackageCombo) {
                                    if (pack.getId() == packageInfo.getPackId()) {
                                        isExist = true;
                                        openBottomDialog(1, pack);
                                        break;
                                    }
                                }

                                if (!isExist) {
                                    Toast.makeText(context, "Không tìm thấy gói cước của bạn", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onCancelPack(PackageInfo packageInfo) {
                                appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                // The cancel here chooses between a service cancel and a package
                                // cancel from chooseDataPackage.getIsService(): 1 uses the service
                                // type 29 screen or the "cancelServicePkg" OTP, anything else uses
                                // type 27 or "cancelPackage".
                                CancelPackageBottomSheetFragment cancelPackageBottomSheetFragment = new CancelPackageBottomSheetFragment(packageInfo, appUtils, appPref, new CancelPackageBottomSheetFragment.OnBtnClick() {
                                            @Override
                                            public void onConfirmClick(PackageInfo packageInfo, String contentConfirm) {
                                                appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);

                                                hudLoading.show();
                                                cancelPackageCode = packageInfo.getPackageCode();
                                                packageCodeCancel = packageInfo.getPackageCode();
                                                // The text from the cancel sheet is kept so that the
                                                // OTP and biometric follow-ups send it.
                                                textConfirmOtp = contentConfirm;
                                                typeOtp = 10;

                                                if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                                                    hudLoading.dismiss();

                                                    signature = appPref.initSignature();

                                                    mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                                            .setTitle(getString(R.string.verify))
                                                            .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                                            .setDescription(getString(R.string.biometric_verify_description))
                                                            .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                                            .build();

                                                    mBiometricManager.authenticate(PackageFragment.this);
                                                } else {

                                                    String primaryPhone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());

                                                    if (!appPref.getString("token_smart_otp_" + primaryPhone).isEmpty()) {
                                                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);

                                                        if (chooseDataPackage != null) {
                                                            if (chooseDataPackage.getIsService() == 1) {
                                                                intent.putExtra("type", 29);
                                                                intent.putExtra("isTextConfirm", true);
                                                                intent.putExtra("textConfirm", contentConfirm);
                                                                intent.putExtra("packageCode", chooseDataPackage.getDataCode());
                                                            } else {
                                                                intent.putExtra("type", 27);
                                                                intent.putExtra("packageCodeCancel", packageCodeCancel);
                                                                intent.putExtra("textConfirm", textConfirmOtp);
                                                            }
                                                        }

                                                        startActivityForResult(intent, 3);
                                                    } else {
                                                        if (chooseDataPackage != null) {
                                                            if (chooseDataPackage.getIsService() == 1) {
                                                                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelServicePkg", "");
                                                            } else {
                                                                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                                                            }
                                                            apiMyMobifone.setCallBack(PackageFragment.this);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                cancelPackageBottomSheetFragment.setTargetFragment(PackageFragment.this, 0);
                                cancelPackageBottomSheetFragment.show(getFragmentManager(), "My Package Bottom Sheet");
                            }

                            @Override
                            public void onPackageRenewed(String packageCode) {
                                // The success message highlights the package code and phone number
                                // in black.
                                String msg = String.format(context.getString(R.string.package_renew_msg_success), packageCode, appPref.getPhoneNumber());

                                SpannableString spannableString = new SpannableString(msg);
                                spannableString = appUtils.getSpannableColorSize(spannableString,
                                        msg, packageCode, ContextCompat.getColor(context, R.color.colorAppBlack));

                                spannableString = appUtils.getSpannableColorSize(spannableString,
                                        msg, appPref.getPhoneNumber(), ContextCompat.getColor(context, R.color.colorAppBlack));

                                appUtils.showSuccessConfirmDialog(PackageFragment.this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack),
                                        context.getString(R.string.register_pack_success), R.drawable.img_success_temp, spannableString);
                            }
                        });
        myPackageBottomSheetFragment.setTargetFragment(this, 0);
        myPackageBottomSheetFragment.show(getFragmentManager(), "My Package Bottom Sheet");
    }

    /**
     * Turns listPackage into at most nine visible items per group and shows them: as tabs with
     * paged children when the search box is empty and search is closed, otherwise as an expandable
     * list. The loading view is hidden at the end.
     */
    private void initComboPackage() {
        try {
            if (listPackage.size() > 0) {
                String queryText = etSearch.getText().toString().trim().toLowerCase();

                List<ExpandableGroup<Package>> resultList = new ArrayList<>();

                for (ExpandableGroup<Package> item : listPackage) {

                    List<Package> groupItems = new ArrayList<>();
                    for (Package pack : item.getItems()) {
                        // Each group keeps its first 8 packages; a ninth placeholder with id -2
                        // and the group index as type stands for the rest. A group of 12 shows 8
                        // items plus the placeholder; a group of exactly 8 shows all 8 and no
                        // placeholder.
                        if (groupItems.size() != 8) {
                            groupItems.add(pack);

                        } else {
                            // placeholder item pointing to the full group
                            Package nestItem = new Package();
                            nestItem.setId(-2);
                            nestItem.setType(listPackage.indexOf(item));
                            groupItems.add(nestItem);
                            break;
                        }
                    }

                    // Groups whose first item is type 15 are left out here; those packages appear
                    // in the flexible-time panel.
                    if (groupItems.size() > 0 && groupItems.get(0).getType() != 15) {
                        ExpandableGroup groupItem = new ExpandableGroup(groupItems.get(0).getTypeName(), groupItems);
                        resultList.add(groupItem);
                    }
                }

                if (resultList.size() > 0) {
                    llNoData.setVisibility(View.GONE);

                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
                rvPackageCombo.removeAllViews();

                if (queryText.isEmpty() && !isSearch) {
                    rvPackageTitle.setVisibility(View.VISIBLE);

                    // Clicking a tab redraws the child pager with that group's items and remembers
                    // the index for the all-packages screen.
                    titlePackageAdapter = new TitlePackageAdapter(_mActivity, resultList);
                    titlePackageAdapter.setOnClickItemListener((expandableGroups, pos) -> {
                        rvPackageCombo.removeAllViews();
                        initPackageChild(expandableGroups.get(pos).getItems());
                        positionAllPackage = pos;
                    });
                    rvPackageTitle.removeAllViews();
                    rvPackageTitle.setAdapter(titlePackageAdapter);

                    // Opens on the first group. If every group was left out, get(0) throws and the
                    // catch below handles it; the loading view is still hidden.
                    initPackageChild(resultList.get(0).getItems());
                } else {
                    rvPackageTitle.setVisibility(View.GONE);
                    // Search layout: an expandable list where tapping a package checks it for
                    // registration or opens its detail.
                    packageAdapter = new PackageAdapter(_mActivity, resultList);
                    packageAdapter.setOnClickItemListener(new PackageAdapter.OnClickItemListener() {
                        @Override
                        public void onClick(Package fPack) {
                            currRegPackage = fPack;
                            hudLoading.show();
                            typeRegisterPackage = 1;

                            if (appPref.getPhoneNumber().isEmpty()) {
                                startActivity(new Intent(_mActivity, LoginActivity.class));
                            } else {
                                apiMyMobifone.packageCheck(currRegPackage.getCode());
                                apiMyMobifone.setCallBack(PackageFragment.this);
                            }

                        }

                        @Override
                        public void onShare(Package packageShare) {
                            //share deep link
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, packageShare.getDeeplink());
                            startActivity(Intent.createChooser(intent, "Đăng ký gói cước " + packageShare.getTitle() + " trên ứng dụng MyMobiFone:"));
                        }

                        @Override
                        public void onItemClick(Package item) {
                            packDetail = item;
                            Bundle params = new Bundle();
                            params.putString("code", packDetail.getCode());
                            appUtils.logEvent(context, "view_info_package", params);

                            if (appPref.getString("package_detail_" + item.getId()).isEmpty()) {
                                hudLoading.show();
                                apiMyMobifone.getPackageDetail(item.getId());
                                apiMyMobifone.setCallBack(PackageFragment.this);
                            } else {
                                try {
                                    onResponse(new JSONObject(appPref.getString("package_detail_" + item.getId())), "https://api.carrier.example/api/package/detail");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    rvPackageCombo.setAdapter(packageAdapter);
                    rvPackageCombo.setLayoutManager(new LinearLayoutManager(_mActivity));

                    // The pager here gets the whole group list with a fixed count of 3.
                    PackageListPagerAdapter packageListPagerAdapter = new PackageListPagerAdapter(getContext(), listPackage,
                            3, packageAdapter, _mActivity);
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

                    indicatorPackageList.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                            .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                            .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                            .setSlideMode(IndicatorSlideMode.WORM)
                            .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                            .setupWithViewPager(vpPackageList);

                    // Expands groups from the last one backward and stops at the first group that
                    // is already expanded. Returning at that point also skips hiding the loading
                    // view at the end of the method.
                    for (int groupPos = packageAdapter.getGroups().size() - 1; groupPos >= 0; groupPos--) {
                        if (packageAdapter.isGroupExpanded(groupPos)) {
                            return;
                        }
                        packageAdapter.toggleGroup(groupPos);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rlLoading.setVisibility(View.GONE);

    }

    /**
     * If the list has at most count items, the same list instance is returned and startPosition
     * is ignored. Otherwise a subList view of up to count items from startPosition is returned.
     * For example, size 20, start 5 and count 8 gives items 5 to 12. A startPosition past the
     * list size throws IndexOutOfBoundsException.
     */
    private List<Package> addListPackageTemp(List<Package> listPackageTemp, int startPosition, int count) {
        List<Package> listTemp = new ArrayList<>();
        if (listPackageTemp.size() <= count) {
            listTemp = listPackageTemp;
        } else {
            listTemp = listPackageTemp.subList(startPosition, Math.min(startPosition + count, listPackageTemp.size()));
        }

        return listTemp;

    }

    /**
     * Same slicing as addListPackageTemp, but the comparison is strict. A list whose size equals
     * count goes through subList and comes back as a view, not the same instance.
     */
    private List<GroupPackage> addListGroupPackageTemp(List<GroupPackage> listPackageTemp, int startPosition, int count) {

        List<GroupPackage> listTemp = new ArrayList<>();
        if (listPackageTemp.size() < count) {
            listTemp = listPackageTemp;
        } else {
            listTemp = listPackageTemp.subList(startPosition, Math.min(startPosition + count, listPackageTemp.size()));
        }

        return listTemp;

    }

    // Splits the packages into pages of three for the pager
    private void initPackageChild(List<Package> listPackage) {
        int i;
        indicatorPackageList.setVisibility(View.VISIBLE);


        // The first page of three is kept in listPackagetemp, which setupGroupPackages passes to
        // its pager adapter.
        listPackagetemp = addListPackageTemp(listPackage, 0, 3);
        List<List<Package>> listPackageParent = new ArrayList<>();
        // Pages are slices of three: 8 packages give ceil(8/3) = 3 pages holding items 0-2, 3-5
        // and 6-7. With 3 or fewer packages addListPackageTemp returns the list itself, so the one
        // page is that same list.
        int sizeP = (int) Math.ceil((double) listPackage.size() / 3);
        for (i = 0; i < sizeP; i++) {

            listPackageParent.add(addListPackageTemp(listPackage, i * 3, 3));
        }
        packageListPagerAdapter2 = new PackageListPagerAdapter2(this, listPackageParent, onPackageChildClickListener, _mActivity);
        // Keeps one page on each side of the current page built.
        vpPackageList.setOffscreenPageLimit(1);

        vpPackageList.setAdapter(packageListPagerAdapter2);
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
    }

    /**
     * Shows a top-up prompt and returns true when total is above the balance and the phone type is
     * not 2; otherwise it returns false and the dialog it built is never shown.
     */
    private boolean showDialogTopup(int total) {
        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);
        if (total > appPref.getTotalBalance() && appPref.getTypePhone() != 2) {
            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.package_register_not_money));
            btConfirm.setText(context.getString(R.string.home_topup).toUpperCase());
            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
            btConfirm.setOnClickListener(view -> {
                dialog.dismiss();
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Register or cancel for a plain package: an owned package opens the cancel sheet, any other
     * opens the register sheet (type 1).
     */
    private void registerPackage(Package mPackage) {
        if (mPackage.isRegister())
            appUtils.logEvent(_mActivity, "package_unsubscribe", null);
        else
            appUtils.logEvent(_mActivity, "package_subscribe", null);
        dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);
        if (mPackage.isRegister()) {
            PackageInfo package_ = new PackageInfo();
            package_.setPackageCode(mPackage.getCode());
            appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
            CancelPackageBottomSheetFragment cancelPackageBottomSheetFragment = new CancelPackageBottomSheetFragment(package_, appUtils, appPref, new CancelPackageBottomSheetFragment.OnBtnClick() {
                @Override
                public void onConfirmClick(PackageInfo packageInfo, String textConfirmAPI) {
                    appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                    hudLoading.show();
                    cancelPackageCode = mPackage.getCode();
                    packageCodeCancel = packageInfo.getPackageCode();
                    textConfirmOtp = textConfirmAPI;
                    typeOtp = 10;
                    // Same order of checks as the other cancel flows, with the biometric test
                    // written the other way round: no biometric id means smart OTP or SMS OTP,
                    // otherwise the biometric prompt.
                    if (appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                        String primary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                        if (!appPref.getString("token_smart_otp_" + primary).isEmpty()) {
                            Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                            intent.putExtra("type", 27);
                            intent.putExtra("packageCodeCancel", packageCodeCancel);
                            intent.putExtra("textConfirm", textConfirmOtp);
                            startActivityForResult(intent, 3);

                        } else {
                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                            apiMyMobifone.setCallBack(PackageFragment.this);
                        }
                    } else {
                        hudLoading.dismiss();
                        signature = appPref.initSignature();
                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                .setTitle(getString(R.string.verify))
                                .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                .setDescription(getString(R.string.biometric_verify_description))
                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                .build();
                        mBiometricManager.authenticate(PackageFragment.this);
                    }
                    apiMyMobifone.setCallBack(PackageFragment.this);
                }
            });
            cancelPackageBottomSheetFragment.setTargetFragment(this, 0);
            cancelPackageBottomSheetFragment.show(this.getFragmentManager(), "My Package Bottom Sheet");

        } else {
            openBottomDialog(1, mPackage);
        }
    }

    /**
     * Clears the package lists, the registered flag and the personal code, then requests the
     * package list, the promotion banners and, when logged in, the owned packages and data. Their
     * answers rebuild the screen in onResponse.
     */
    private void loadData() {
        isRegisterPackage = false;
        listPackagePersonal.clear();
        listPackageCombo.clear();
        listPackagePersonalDay.clear();
        listPackagePersonalMonth.clear();
        listPackage.clear();
        personalCode = "";

        isRegisterPackage = false;
        if (appPref.getPhoneNumber().isEmpty()) {
            apiMyMobifone.getPackageNoLogin("");
        } else {
            apiMyMobifone.getListPackage("");
        }
        apiMyMobifone.getBannerPromo("package");
        if (!appPref.getPhoneNumber().isEmpty())
            apiMyMobifone.getDataPackage();
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Switches the builder to daily packages. With none, it returns right after logging and
     * setting the mode to 0. Otherwise the first daily package is selected, its rule applied, dots
     * and labels redrawn, the tab colours swapped and the daily list shown.
     */
    @OnClick(R.id.tvDay)
    public void clickDay(View view) {
        try {
            appUtils.logEvent(_mActivity, "package_daily", null);
            typeCreatePersonal = 0;
            if (listPackagePersonalDay.size() < 1) return;
            currPackage = listPackagePersonalDay.get(0);
            personalPackageAdapter.setIndexSelect(0);
            String[] ss = currPackage.getRule().split(";");
            totalBlock = currPackage.getTotalBlock();
            blockMobiCall = Integer.parseInt(ss[0]);
            blockOtherCall = Integer.parseInt(ss[1]) - Integer.parseInt(ss[0]);

            // Daily packages let the left thumb go up to 100; monthly ones are limited to 300 /
            // totalBlock, which is 30 for 10 blocks.
            rangeSeekbar.setMaxLeft(100);
            rangeSeekbar.setBlock(100f / currPackage.getTotalBlock());
            rangeSeekbar.setMaxValue(currPackage.getTotalBlock()).setMinValue(0)
                    .setMinStartValue(Integer.parseInt(ss[0]))
                    .setMaxStartValue(Integer.parseInt(ss[0]) + Integer.parseInt(ss[1])).apply();

            mobiCall = currPackage.getMobiCall();
            otherCall = currPackage.getOtherCall();
            smsMobi = currPackage.getMobiSms();
            smsOther = currPackage.getOtherSms();
            data = currPackage.getData();
            totalBlock = currPackage.getTotalBlock();
            showCustomPackage();
            initDot(currPackage.getTotalBlock());
            tvDay.setBackgroundResource(R.drawable.btn_combo_pager);
            tvMonth.setBackgroundResource(R.drawable.btn_combo_pager_unselected);
            tvMonth.setTextColor(Color.parseColor("#AFAFAF"));
            tvDay.setTextColor(Color.parseColor("#0060A6"));
            listPackagePersonal.clear();
            listPackagePersonal.addAll(listPackagePersonalDay);
            personalPackageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the builder to monthly packages, selecting the first one. With an empty monthly
     * list, get(0) throws after the mode has been set to 1; the catch leaves the rest of the
     * screen unchanged.
     */
    @OnClick(R.id.tvMonth)
    public void clickMonth(View view) {
        try {
            appUtils.logEvent(_mActivity, "package_monthly", null);
            typeCreatePersonal = 1;
            currPackage = listPackagePersonalMonth.get(0);
            personalPackageAdapter.setIndexSelect(0);
            String[] ss = currPackage.getRule().split(";");
            totalBlock = currPackage.getTotalBlock();
            blockMobiCall = Integer.parseInt(ss[0]);
            blockOtherCall = Integer.parseInt(ss[1]) - Integer.parseInt(ss[0]);

            rangeSeekbar.setMaxLeft(300 / currPackage.getTotalBlock());
            rangeSeekbar.setBlock(100f / currPackage.getTotalBlock());
            rangeSeekbar.setMaxValue(currPackage.getTotalBlock()).setMinValue(0)
                    .setMinStartValue(Integer.parseInt(ss[0]))
                    .setMaxStartValue(Integer.parseInt(ss[0]) + Integer.parseInt(ss[1])).apply();

            mobiCall = currPackage.getMobiCall();
            otherCall = currPackage.getOtherCall();
            smsMobi = currPackage.getMobiSms();
            smsOther = currPackage.getOtherSms();
            data = currPackage.getData();
            totalBlock = currPackage.getTotalBlock();
            showCustomPackage();
            initDot(listPackagePersonalMonth.get(0).getTotalBlock());
            tvMonth.setBackgroundResource(R.drawable.btn_combo_pager);
            tvDay.setBackgroundResource(R.drawable.btn_combo_pager_unselected);
            tvMonth.setTextColor(Color.parseColor("#0060A6"));
            tvDay.setTextColor(Color.parseColor("#AFAFAF"));
            listPackagePersonal.clear();
            listPackagePersonal.addAll(listPackagePersonalMonth);
            personalPackageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @OnClick({R.id.btCreate})
    public void onBtCreateClick() {
        clickCreatePackage();
    }

    /**
     * Creates a personal package from the selection. Logged-out users go to login. Mode 0 makes
     * the check response store the confirm flags on currPackage, snapshot the block choice and
     * open the type 5 sheet. Nothing happens when no package is selected.
     */
    @OnClick(R.id.btCreatePackage)
    public void clickCreatePackage() {
        if (appPref.getPhoneNumber().isEmpty()) {
            appUtils.logEvent(_mActivity, "package_create_no_login", null);
            startActivity(new Intent(_mActivity, LoginActivity.class));
            return;
        }

        appPref.setPackageCampaign("Tab gói cước");
        Bundle bundle = new Bundle();
        typeRegisterPackage = 0;
        Package currPackage = this.currPackage;
        if (currPackage != null) {
            currRegPackage = currPackage;
            bundle.putString("id", String.valueOf(currPackage.getId()));
            bundle.putString("code", String.valueOf(this.currPackage.getCode()));
            appUtils.logEvent(_mActivity, "package_create", bundle);
            hudLoading.show();
            apiMyMobifone.packageCheck(this.currPackage.getCode());
            insiderPackageCode = this.currPackage.getCode();
            apiMyMobifone.setCallBack(this);
        }


    }

    /**
     * Registers the flexible-time package at the selected block. Mode 3 makes the check response
     * open the type 6 sheet for currDynamicPackage. It returns early when the list is empty or the
     * index is out of range.
     */
    @OnClick(R.id.btRegisterInsider)
    public void clickRegister() {
        if (appPref.getPhoneNumber().isEmpty()) {
            appUtils.logEvent(_mActivity, "package_dynamic_register_no_login", null);
            startActivity(new Intent(_mActivity, LoginActivity.class));
            return;
        }

        appPref.setPackageCampaign("Tab gói cước");
        typeRegisterPackage = 3;
        if (listPackageDynamic.size() <= 0) return;
        if (listPackageDynamic.size() > current[0]) {
            currRegPackage = listPackageDynamic.get(current[0]);
            currDynamicPackage = listPackageDynamic.get(current[0]);
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(currRegPackage.getId()));
            bundle.putString("code", String.valueOf(currRegPackage.getCode()));
            appUtils.logEvent(_mActivity, "package_dynamic_open_register", bundle);
            hudLoading.show();
            apiMyMobifone.packageCheck(currDynamicPackage.getCode());
            insiderPackageCode = currDynamicPackage.getCode();
            apiMyMobifone.setCallBack(this);
        }
    }

    @OnClick(R.id.btnTopUp)
    public void clickRecharge(View view) {
        appUtils.logEvent(_mActivity, "package_open_recharge", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
    }

    /**
     * Phone type 1 opens the prepaid charge history; any other type opens the postpaid screen.
     */
    @OnClick(R.id.llChargeHistory)
    public void clickChargeHistory(View view) {
        appUtils.logEvent(_mActivity, "home_charginghistory", null);
        if (appPref.getTypePhone() == 1) {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargePreHistoryFragment.newInstance()));
        } else {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargeHistoryFragment.newInstance()));
        }
        appUtils.initQualtrics(context, appPref);
    }

    /**
     * Derives the 6-digit smart OTP with TOTP, a 60-second step and SHA-512. Encoding the stored
     * token to Base32 and decoding it gives back its raw bytes, which become the key. The code
     * goes into the view and, prefixed with "smart:", into both confirmation fields; any failure
     * is printed and leaves them unchanged.
     */
    void genSmartOtp(TextView tvOtp) {
        try {
            String maso = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            Base32 b32 = new Base32();
            String hashKey = b32.encodeToString(appPref.getString("token_smart_otp_" + maso).getBytes());
            String otp = TokenCalculator.TOTP_RFC6238(b32.decode(hashKey), 60, 6, TokenCalculator.HashAlgorithm.SHA512, 0);
            tvOtp.setText(otp);
            textConfirm = "smart:" + tvOtp.getText().toString();
            textConfirmOtp = "smart:" + tvOtp.getText().toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles each server response, routed by the URL of its request.
     */
    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        try {
            // Every response closes the loading HUD first, including cached detail responses
            // replayed by the click handlers.
            hudLoading.dismiss();
            // Errors get one generic toast, except from the cancel, recent-customer, register and
            // share-package endpoints, which show their own error UI below.
            final JSONArray errors = response.optJSONArray("errors");
            if (errors != null && !url.equals("https://api.carrier.example/api/package/cancel") &&
                    !url.equals("https://api.carrier.example/api/others/recent-customer") && !url.equals("https://api.carrier.example/api/package/register") && !url.equals("https://api.carrier.example/api/package/share-package")) {
                Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            }
            switch (url) {
                case "https://api.carrier.example/api/package/invite-package":
                    // A true data flag opens the share dialog. The QR code uses packOnShare's
                    // deeplink and the shared text uses the deeplink from this response; sharing
                    // also reports the share to the server before opening the system chooser.
                    if (response.getBoolean("data")) {
                        String deeplink = response.getString("deeplink");
                        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setContentView(R.layout.dialog_share_package_v4);
                        final RelativeLayout rlQrCode = dialog.findViewById(R.id.rlQrCode);
                        ImageView ivQrCode = dialog.findViewById(R.id.ivQrCode);
                        TextView tvGuide = dialog.findViewById(R.id.tvGuide);
                        TextView tvStep1 = dialog.findViewById(R.id.tvStep1);
                        TextView tvStep2 = dialog.findViewById(R.id.tvStep2);
                        TextView tvStep3 = dialog.findViewById(R.id.tvStep3);
                        TextView tvShare = dialog.findViewById(R.id.tvShare);
                        tvGuide.setText(getString(R.string.txt_guide_share_package_v4, packOnShare.getTitle()));
                        tvStep3.setText(getString(R.string.txt_step3_share_package_v4, packOnShare.getTitle()));
                        try {
                            ivQrCode.setImageBitmap(appUtils.encodeAsBitmap(packOnShare.getDeeplink(), appUtils.dpToPx(context, 180f)));
                        } catch (WriterException e) {
                            e.printStackTrace();
                            // Without a QR bitmap the QR block is hidden and the share dialog
                            // still opens.
                            rlQrCode.setVisibility(View.GONE);
                        }
                        tvShare.setOnClickListener(v -> {
                            apiMyMobifone.sharePackageGame30yrs(packOnShare.getCode());
                            apiMyMobifone.setCallBack(this);
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, deeplink);
                            startActivity(Intent.createChooser(sendIntent, "Đăng ký gói cước " + packOnShare.getTitle() + " trên ứng dụng MyMobiFone:"));
                            dialog.dismiss();
                        });
                        dialog.show();
                    }
                    break;
                case "https://api.carrier.example/api/package/share-package-add-turn": {
                    // Only the literal text "null" suppresses the popup. Its button stores 2 under
                    // popCount and opens an in-app link built from the returned id.
                    String contentPopup = response.optString("contentPopup");
                    String ctkmId = response.optString("ctkm_id");
                    if (!contentPopup.equals("null")) {
                        Dialog dialogPopup = new Dialog(_mActivity, R.style.Theme_Dialog);
                        dialogPopup.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialogPopup.setContentView(R.layout.dialog_confirm);
                        dialogPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogPopup.setCancelable(false);
                        dialogPopup.findViewById(R.id.btCancel).setVisibility(View.GONE);
                        dialogPopup.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        ((TextView) dialogPopup.findViewById(R.id.tvTitleHeader)).setText("Thông báo");
                        ((TextView) dialogPopup.findViewById(R.id.tvMessage)).setText(contentPopup);
                        ((Button) dialogPopup.findViewById(R.id.btConfirm)).setText("Chơi game");
                        dialogPopup.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                            dialogPopup.dismiss();
                            appPref.setInt("popCount", 2);
                            String gameLink = "mymobifone://?deepLink=join_ctkm_endpoint_" + ctkmId + "&ctkmId=" + ctkmId;
                            appUtils.openMMLink(_mActivity, appPref, gameLink);
                        });
                        dialogPopup.show();
                    }
                    break;
                }
                case "https://api.carrier.example/api/package/register":
                    try {
                        // On success: log, reload the lists, request a server refresh, show the
                        // success dialog and, when there is a reward, a voucher popup that opens
                        // the gift screen with the reward id when present.
                        if (response.optBoolean("data")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", currPackage.getCode());
                            bundle.putString("result", "success");
                            appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);
                            loadData();
                            apiMyMobifone.forceUpdate("package");
                            apiMyMobifone.setCallBack(this);
                            SpannableString label = new SpannableString(response.optString("message"));
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack),
                                    context.getString(R.string.register_pack_success), R.drawable.img_success_temp, label);
                            if (response.has("reward")) {
                                appPref.setIsVoucher(false);
                                Dialog dialogVoucher = new Dialog(_mActivity);
                                dialogVoucher.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialogVoucher.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                dialogVoucher.setContentView(R.layout.dialog_popup_voucher);
                                Spanned contentText;
                                if (appPref.getNativeLanguage().equals("vi")) {
                                    contentText = Html.fromHtml("Bạn đã nhận được quà tặng từ MobiFone. " +
                                            "Để xem thông tin về quà tặng, Bạn chọn mục <span style=\"color:#3498DB\">Khác >> Khuyến mại & Quà tặng</> để biết chi tiết");
                                } else {
                                    contentText = Html.fromHtml("You have received a gift from MobiFone. " +
                                            "To view gift information, Go to <span style=\"color:#3498DB\">More tab >> MobiFone Gifts</> for details");
                                }
                                ((TextView) dialogVoucher.findViewById(R.id.tvContent)).setText(contentText);
                                ((Button) dialogVoucher.findViewById(R.id.btPromo)).setText(context.getString(R.string.msg_view_voucher));
                                dialogVoucher.findViewById(R.id.btPromo).setOnClickListener(view -> {
                                    dialogVoucher.dismiss();
                                    if (response.optJSONObject("reward").has("ctkmID")) {
                                        try {
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(
                                                    response.optJSONObject("reward").optString("ctkmID"))));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                                    }
                                });
                                dialogVoucher.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                dialogVoucher.show();
                            }
                        }
                        // An errors array while the screen is visible shows the failure dialog and
                        // logs the message. Otherwise a popup offers to play when ctkm_id is
                        // non-zero; optString does not return null, so that id is what decides.
                        if (response.optJSONArray("errors") != null && isShowToast) {
                            SpannableString labelError = new SpannableString(response.getJSONArray("errors").getJSONObject(0).getString("message"));
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack),
                                    context.getString(R.string.register_pack_failure), R.drawable.img_cancel_failure, labelError);
                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", currPackage.getCode());
                            bundle.putString("message", response.optJSONArray("errors").optJSONObject(0).optString("message"));
                            bundle.putString("result", "fail");
                            appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);
                        } else if (response.optString("contentPopup") != null && response.optInt("ctkm_id") != 0) {
                            Dialog dialog = new Dialog(_mActivity);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.setContentView(R.layout.dialog_register_success);
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            ((TextView) dialog.findViewById(R.id.tvNotificationText)).setText(response.optString("contentPopup"));
                            Button btConfirmAlert = dialog.findViewById(R.id.btConfirmAlert);
                            btConfirmAlert.setText("Chơi ngay");
                            btConfirmAlert.setVisibility(View.VISIBLE);
                            btConfirmAlert.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(String.valueOf(response.optInt("ctkm_id")))));
                                }
                            });
                            dialog.show();
                        }
                        // A survey is requested after any register response, success or failure.
                        appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleSurvey_InterceptID1"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "https://api.carrier.example/api/package/detail": {
                    // Builds the package from the detail data: Gson fills it first, then title,
                    // code and the fields below are set explicitly. The title and description
                    // follow the app language, "vi" or English.
                    JSONObject data = response.optJSONObject("data");
                    Package pack = new Package();
                    pack = new Gson().fromJson(response.optString("data"), new TypeToken<Package>() {
                    }.getType());
                    pack.setId(data.getInt("id"));
                    if (appPref.getNativeLanguage().equals("vi")) {
                        pack.setTitle(data.getString("title"));
                    } else {
                        pack.setTitle(data.getString("titleEn"));
                    }
                    pack.setCode(data.getString("code"));
                    List<Package> listAllPack = new ArrayList<>();
                    listAllPack.addAll(listPackageCombo);
                    listAllPack.addAll(listPackageDynamic);
                    listAllPack.addAll(listPackagePersonalDay);
                    listAllPack.addAll(listPackagePersonalMonth);

                    // When a listed package has the same code, pack becomes that list object (the
                    // last match wins), so the setters below also update the entry the lists show.
                    for (Package packItem : listAllPack) {
                        if (pack.getCode().equals(packItem.getCode())) {
                            pack = packItem;
                        }
                    }
                    pack.setDesc(data.optString("newDescription"));
                    if (appPref.getNativeLanguage().equals("vi")) {
                        pack.setDesc(data.optString("newDescription"));
                    } else {
                        pack.setDesc(data.optString("newDescriptionEn"));
                    }
                    pack.setMobiCall(data.getInt("networkCall"));
                    pack.setDeeplink(data.optString("deeplink"));
                    pack.setDomesticCall(data.optInt("domesticCall"));
                    pack.setOtherCall(data.getInt("othersCall"));
                    pack.setCommitedDays(data.optInt("commited_days"));
                    pack.setMobiSms(data.optInt("networkSms"));
                    pack.setOtherSms(data.optInt("othersSms"));
                    pack.setData(data.getInt("data"));
                    pack.setType(data.getInt("type"));
                    // From a list click, the registered and needConfirm flags are copied from the
                    // clicked package. From search or a deep link, they come from the server, and
                    // a saved "register" marker forces registered once and is then cleared.
                    if (packDetail == null) {
                        pack.setRegister(data.optBoolean("isRegisted"));
                        pack.setNeedConfirm(data.optInt("needConfirm"));
                        if (Objects.equals(appPref.getString("dynamic_link_package_id_register"), "register")) {
                            pack.setRegister(true);
                            appPref.setString("dynamic_link_package_id_register", "");
                        }
                    } else {
                        pack.setRegister(packDetail.isRegister());
                        pack.setNeedConfirm(packDetail.getNeedConfirm());
                    }
                    pack.setShowOnSearchOnly(data.optInt("showOnSearchOnly"));
                    pack.setTypeName(data.getString("type_name"));
                    pack.setEfficiency(data.getInt("efficiency"));
                    pack.setEfficiencyText(data.optString("efficiency_text"));
                    pack.setPrice(data.getInt("price"));
                    pack.setIsEditAutoRenew(data.optInt("isEditAutoRenew"));
                    pack.setAutoRenew(data.optInt("autoRenew"));
                    // Caches the whole response under data_detail_ plus the id when a description
                    // was found.
                    if (pack.getDesc() != null && !pack.getDesc().isEmpty()) {
                        appPref.setString("data_detail_" + pack.getId(), response.toString());
                    }

                    // Register from the detail sheet. Type 1 follows the personal create flow
                    // (mode 0), type 15 the flexible flow (mode 3) and any other type the plain
                    // flow (mode 1); the package check answer then opens the matching sheet.
                    PackageInfoBottomSheetFragment.PackageInfoOnclick packageInfoOnclick = pack1 -> {
                        if (1 == pack1.getType()) {
                            typeRegisterPackage = 0;
                            currPackage = pack1;
                        } else if (15 == pack1.getType()) {
                            typeRegisterPackage = 3;
                            currDynamicPackage = pack1;
                        } else {
                            typeRegisterPackage = 1;
                            currRegPackage = pack1;
                        }

                        // The rule fields are used by position: the first gives blockMobiCall, the
                        // second gives blockOtherCall as it is, and the fifth gives blockData;
                        // missing parts keep their earlier values.
                        if (pack1.getRule() != null && !pack1.getRule().isEmpty() && !pack1.getRule().equals("null")) {
                            String[] strRule = pack1.getRule().split(";");
                            if (strRule.length > 0) {
                                blockMobiCall = Integer.parseInt(strRule[0]);
                            }
                            if (strRule.length > 1) {
                                blockOtherCall = Integer.parseInt(strRule[1]);
                            }
                            if (strRule.length > 4) {
                                blockData = Integer.parseInt(strRule[4]);
                            }
                        }
                        if (appPref.getPhoneNumber().isEmpty()) {
                            /* Thuc hien dang nhap */
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                            return;
                        }
                        hudLoading.show();
                        apiMyMobifone.packageCheck(pack1.getCode());
                        apiMyMobifone.setCallBack(this);
                    };
                    PackageInfoBottomSheetFragment packageInfoBottomSheetFragment = new PackageInfoBottomSheetFragment(pack, appPref, response, context, packageInfoOnclick);
                    packageInfoBottomSheetFragment.setTargetFragment(this, 0);
                    packageInfoBottomSheetFragment.show(getFragmentManager(), "Pack info Bottom Sheet");
                    break;
                }
                case "https://api.carrier.example/api/user/getpackageanddata":
                    // Reads owned packages and data. The data array is saved to preferences (an
                    // empty array when absent) and shown through showDataInfo; each owned package
                    // becomes a PackageInfo for the my-package pager and is matched against the
                    // personal and flexible lists to fill the personal card.
                    llInfoPackagePersonal.setVisibility(View.GONE);
                    try {
                        if (errors == null) {
                            JSONArray listPackagePersonalRaw = response.optJSONObject("data").optJSONArray("package");
                            // Personal and flexible packages; an owned code found here fills the
                            // personal card and its cancel action.
                            List<Package> listTemp = new ArrayList<>();
                            listTemp.addAll(listPackagePersonalDay);
                            listTemp.addAll(listPackagePersonalMonth);
                            listTemp.addAll(listPackageDynamic);
                            listDataPackageOrigin = new Gson().fromJson(response.optJSONObject("data").optString("data"), new TypeToken<List<DataPackage>>() {
                            }.getType());
                            JSONArray arrDataInfo = response.optJSONObject("data").optJSONArray("data");
                            appPref.setDataInfo(arrDataInfo == null ? "[]" : arrDataInfo.toString());
                            showDataInfo();
                            listPersonalPackageV4.clear();
                            for (int i = 0; i < listPackagePersonalRaw.length(); i++) {
                                JSONObject object = listPackagePersonalRaw.getJSONObject(i);
                                PackageInfo packageInfo = new PackageInfo();
                                packageInfo.setData(object.optInt("data"));
                                packageInfo.setPhone(object.optString("phone"));
                                packageInfo.setPackageName(object.optString("packageName"));
                                packageInfo.setPackageCode(object.optString("packageCode"));
                                packageInfo.setNetworkCall(object.getInt("networkCall"));
                                packageInfo.setNetworkCallRemain(object.getInt("networkCallRemain"));
                                packageInfo.setOthersCall(object.getInt("othersCall"));
                                packageInfo.setOthersCallRemain(object.getInt("othersCallRemain"));
                                packageInfo.setData(object.getInt("data"));
                                packageInfo.setDataRemain(object.getInt("dataRemain"));
                                packageInfo.setExpireTime(object.optString("expireTime"));
                                packageInfo.setPrice(object.optString("price"));
                                packageInfo.setIsEditAutoRenew(object.optInt("isEditAutoRenew"));
                                packageInfo.setAutoRenew(object.optInt("autoRenew"));
                                packageInfo.setIsAutoRenewApi(object.optInt("isAutoRenewApi"));
                                packageInfo.setNetworkSmsRemain(object.getInt("networkSmsRemain"));
                                packageInfo.setOthersSmsRemain(object.getInt("othersSmsRemain"));
                                packageInfo.setNetworkSms(object.getInt("networkSms"));
                                packageInfo.setOthersSms(object.getInt("othersSms"));
                                packageInfo.setDataRm(object.optInt("dataRm"));
                                packageInfo.setDataRemainRm(object.optInt("dataRemainRm"));
                                packageInfo.setUpdateTime(object.optString("updateTime"));
                                packageInfo.setPackId(object.optInt("id"));
                                listPersonalPackageV4.add(packageInfo);

                                // An owned code that is in the combo list and in the preference
                                // list of flexible codes marks the user as registered and becomes
                                // personalCode.
                                for (Package pack : listPackageCombo) {
                                    if (pack.getCode().equals(packageInfo.getPackageCode())
                                            && appPref.getFlexPackage().contains(packageInfo.getPackageCode())) {
                                        isRegisterPackage = true;
                                        personalCode = packageInfo.getPackageCode();
                                    }
                                }

                                packageInfo.setNetworkCall(object.optInt("networkCall"));
                                packageInfo.setExpireTime(object.optString("expireTime"));
                                for (Package packItem : listTemp) {
                                    if (packageInfo.getPackageCode().equals(packItem.getCode())) {
                                        isRegisterPackage = true;
                                        personalCode = packageInfo.getPackageCode();
                                        packageInfo.setNeedConfirm(packItem.getNeedConfirm());
                                        packageInfo.setPackId(packItem.getId());
                                        tvNamePersonalPack.setText(packageInfo.getPackageCode());
                                        // The expiry is parsed and written in the same "dd/MM/yyyy
                                        // HH:mm:ss" pattern; setColor colours that date inside the
                                        // message.
                                        String expire = String.format(context.getString(R.string.package_expire_date), appUtils.convertDate(packageInfo.getExpireTime(),
                                                "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"));
                                        appUtils.setColor(tvExpire, expire,
                                                appUtils.convertDate(packageInfo.getExpireTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"),
                                                context.getResources().getColor(R.color.color_text_black));
                                        String mobiCall = String.format(context.getString(R.string.package_mobi_call), object.optInt("networkCall"));
                                        // Monthly packages (efficiencyType 3) with at least 3
                                        // blocks of on-net minutes get the monthly label: 30
                                        // minutes at 10 per block gives 3, which qualifies.
                                        if (object.optInt("efficiencyType") == 3 && object.optInt("networkCall") / object.optInt("networkCallPerBlock") >= 3) {
                                            mobiCall = context.getString(R.string.package_mobi_call_month);
                                            // The part after the first colon of each formatted
                                            // line is coloured, so these strings rely on
                                            // containing a colon.
                                            appUtils.setColor(tvPackMobiCall, mobiCall, mobiCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                        } else {
                                            appUtils.setColor(tvPackMobiCall, mobiCall, mobiCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                        }
                                        String otherCall = String.format(context.getString(R.string.package_other_call), object.optInt("othersCall"));
                                        appUtils.setColor(tvPackOtherCall, otherCall, otherCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                        String data = String.format(context.getString(R.string.package_data), appUtils.formatFileSize(object.optInt("data")));
                                        appUtils.setColor(tvPackData, data, data.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                        tvPrice.setText(String.format(context.getString(R.string.data_price), appUtils.formatNumber(packItem.getPrice())));
                                        tvCancel.setVisibility(View.VISIBLE);
                                        // The cancel link opens a confirm dialog. Confirming
                                        // stores the code and mode 10, then verifies by
                                        // biometrics, the smart OTP activity or an SMS OTP; the
                                        // answer reaches the cancel request.
                                        tvCancel.setOnClickListener(view -> {
                                            appUtils.logEvent(_mActivity, "package_cancelpackage", null);
                                            dialog = new Dialog(_mActivity);
                                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dialog_confirm_data);
                                            final Button btConfirm = dialog.findViewById(R.id.btConfirm);
                                            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                                            String cancelPack = String.format(context.getString(R.string.package_msg_confirm_cancel_1), packageInfo.getPackageCode());
                                            CharSequence netText = new SpannableString(cancelPack);
                                            netText = appUtils.getSpannableColor(new SpannableString(netText), cancelPack, packageInfo.getPackageCode(), Color.RED);
                                            ((TextView) dialog.findViewById(R.id.tvContent)).setText(netText);
                                            ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
                                            btConfirm.setOnClickListener(view1 -> {
                                                dialog.dismiss();
                                                appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                                hudLoading.show();
                                                packageCodeCancel = packageInfo.getPackageCode();
                                                // The confirmation text is copied when the user
                                                // confirms, so it holds the sum or smart OTP entered
                                                // in this dialog.
                                                textConfirmOtp = textConfirm;
                                                typeOtp = 10;
                                                if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                                                    hudLoading.dismiss();
                                                    signature = appPref.initSignature();
                                                    // Inside this lambda this is the fragment, which is
                                                    // the BiometricCallback.
                                                    BiometricCallback biometricCallback = this;
                                                    /* Build an {@link BiometricManager} instance */
                                                    mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                                            .setTitle(getString(R.string.verify))
                                                            .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                                            .setDescription(getString(R.string.biometric_verify_description))
                                                            .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                                            .build();
                                                    /* Start authentication */
                                                    mBiometricManager.authenticate(biometricCallback);
                                                } else {
                                                    String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                                    if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                                                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                                        intent.putExtra("type", 27);
                                                        intent.putExtra("packageCodeCancel", packageCodeCancel);
                                                        intent.putExtra("textConfirm", textConfirmOtp);
                                                        startActivityForResult(intent, 3);
                                                    } else {
                                                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                                                    }
                                                }
                                                apiMyMobifone.setCallBack(this);
                                            });

                                            // needConfirm 1 keeps the confirm button disabled
                                            // until a correct smart OTP PIN or a solved sum; any
                                            // other value enables it straight away.
                                            if (packItem.getNeedConfirm() == 1) {
                                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                btConfirm.setEnabled(false);
                                                String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                                if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                                                    dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);
                                                    TextView tvSmartOtp = dialog.findViewById(R.id.tvSmartOtp);
                                                    TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                                                    ProgressBar pbLoading = dialog.findViewById(R.id.pbLoading);
                                                    PinView pvOtp = dialog.findViewById(R.id.pvOtp);

                                                    tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));

                                                    pvOtp.setOnPinDeleteListener(pin -> {
                                                        btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
                                                    });

                                                    pvOtp.setOnPinCompletionListener(pin -> {
                                                        int userPinLength = pvOtp.getText().trim().length();
                                                        if (userPinLength == 4 && appPref.getString("pin_smart_otp" + numberPrimary).equals(pvOtp.getText())) {
                                                            tvSmartOtp.setVisibility(View.VISIBLE);
                                                            pvOtp.setVisibility(View.GONE);
                                                            pbLoading.setVisibility(View.VISIBLE);
                                                            genSmartOtp(tvSmartOtp);
                                                            handler = new Handler(Looper.getMainLooper());
                                                            handlerTask = new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    int sec = (int) (60 - ((System.currentTimeMillis() / 1000) % 60));
                                                                    pbLoading.setProgress(sec * 100);
                                                                    appUtils.setColor(tvMsg, String.format(context.getString(R.string.content_smartotp_update), new Object[]{Integer.valueOf(sec)}), String.valueOf(sec), -65536);
                                                                    ObjectAnimator animation = ObjectAnimator.ofInt(pbLoading, "progress", new int[]{(sec - 1) * 100});
                                                                    animation.setDuration(1000);
                                                                    animation.setInterpolator(new LinearInterpolator());
                                                                    animation.start();
                                                                    handler.postDelayed(this, 1000);
                                                                    genSmartOtp(tvSmartOtp);
                                                                }
                                                            };
                                                            handler.post(handlerTask);
                                                            // Removes the countdown when the dialog closes so
                                                            // the task stops posting itself.
                                                            stopOnDismiss(dialog, handler, handlerTask);
                                                            btConfirm.setEnabled(true);
                                                            btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                        } else {
                                                            if (userPinLength == 4) {
                                                                Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                                                            }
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
                                                    int randomNum1 = new Random().nextInt(9) + 1;
                                                    int randomNum2 = new Random().nextInt(9) + 1;
                                                    tvCal.setText(randomNum1 + " + " + randomNum2 + " = ");
                                                    etResult.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                        }

                                                        @Override
                                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable editable) {
                                                            try {
                                                                int result = Integer.parseInt(etResult.getText().toString().trim());
                                                                if (randomNum1 + randomNum2 == result) {
                                                                    PackageFragment packageFragment = PackageFragment.this;
                                                                    packageFragment.textConfirm = randomNum1 + " + " + randomNum2 + " = " + result;
                                                                    btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                                    btConfirm.setEnabled(true);
                                                                    return;
                                                                }
                                                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                btConfirm.setEnabled(false);
                                                            } catch (Exception ex) {
                                                                ex.printStackTrace();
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

                                        // When there are several owned packages, the first
                                        // matching one in the loop also fills the flexible-time
                                        // card, with its own cancel dialog built the same way.
                                        if (i == 0 && listPackagePersonalRaw.length() > 1) {
                                            tvDynamicCancel.setVisibility(View.VISIBLE);
                                            tvNameDynamicPack.setText(packageInfo.getPackageCode());
                                            appUtils.setColor(tvDynamicData, data, data.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                            tvDynamicPrice.setText(String.format(context.getString(R.string.data_price), appUtils.formatNumber(packItem.getPrice())));
                                            appUtils.setColor(tvDynamicOtherCall, otherCall, otherCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                            appUtils.setColor(tvDynamicMobiCall, mobiCall, mobiCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                            appUtils.setColor(tvDynamicExpire, expire,
                                                    appUtils.convertDate(packageInfo.getExpireTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"),
                                                    context.getResources().getColor(R.color.color_text_black));
                                            tvDynamicCancel.setOnClickListener(view -> {
                                                appUtils.logEvent(_mActivity, "package_cancelpackage", null);
                                                dialog = new Dialog(_mActivity);
                                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setContentView(R.layout.dialog_confirm_data);
                                                final Button btConfirm = dialog.findViewById(R.id.btConfirm);
                                                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                                                String cancelPack = String.format(context.getString(R.string.package_msg_confirm_cancel_1), packageInfo.getPackageCode());
                                                CharSequence netText = new SpannableString(cancelPack);
                                                netText = appUtils.getSpannableColor(new SpannableString(netText), cancelPack, packageInfo.getPackageCode(), Color.RED);
                                                ((TextView) dialog.findViewById(R.id.tvContent)).setText(netText);
                                                ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
                                                btConfirm.setOnClickListener(view1 -> {
                                                    dialog.dismiss();
                                                    appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                                    hudLoading.show();
                                                    packageCodeCancel = packageInfo.getPackageCode();
                                                    textConfirmOtp = textConfirm;
                                                    typeOtp = 10;
                                                    if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                                                        hudLoading.dismiss();
                                                        signature = appPref.initSignature();
                                                        BiometricCallback biometricCallback = this;
                                                        /* Build an {@link BiometricManager} instance */
                                                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                                                .setTitle(getString(R.string.verify))
                                                                .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                                                .setDescription(getString(R.string.biometric_verify_description))
                                                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                                                .build();
                                                        /* Start authentication */
                                                        mBiometricManager.authenticate(biometricCallback);
                                                    } else {
                                                        String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                                        if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                                                            Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                                            intent.putExtra("type", 27);
                                                            intent.putExtra("packageCodeCancel", packageCodeCancel);
                                                            intent.putExtra("textConfirm", textConfirmOtp);
                                                            startActivityForResult(intent, 3);
                                                        } else {
                                                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                                                            apiMyMobifone.setCallBack(this);
                                                        }
                                                    }
                                                });

                                                if (packItem.getNeedConfirm() == 1) {
                                                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                    btConfirm.setEnabled(false);
                                                    String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                                    if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                                                        dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);
                                                        TextView tvSmartOtp = dialog.findViewById(R.id.tvSmartOtp);
                                                        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                                                        ProgressBar pbLoading = dialog.findViewById(R.id.pbLoading);
                                                        PinView pvOtp = dialog.findViewById(R.id.pvOtp);

                                                        tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));

                                                        pvOtp.setOnPinDeleteListener(pin -> {
                                                            btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
                                                        });

                                                        pvOtp.setOnPinCompletionListener(pin -> {
                                                            int userPinLength = pvOtp.getText().trim().length();
                                                            if (userPinLength == 4 && appPref.getString("pin_smart_otp" + numberPrimary).equals(pvOtp.getText())) {
                                                                tvSmartOtp.setVisibility(View.VISIBLE);
                                                                pvOtp.setVisibility(View.GONE);
                                                                pbLoading.setVisibility(View.VISIBLE);
                                                                genSmartOtp(tvSmartOtp);
                                                                handler = new Handler(Looper.getMainLooper());
                                                                handlerTask = new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        int sec = (int) (60 - ((System.currentTimeMillis() / 1000) % 60));
                                                                        pbLoading.setProgress(sec * 100);
                                                                        appUtils.setColor(tvMsg, String.format(context.getString(R.string.content_smartotp_update), new Object[]{Integer.valueOf(sec)}), String.valueOf(sec), -65536);
                                                                        ObjectAnimator animation = ObjectAnimator.ofInt(pbLoading, "progress", new int[]{(sec - 1) * 100});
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
                                                                if (userPinLength == 4) {
                                                                    Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                                                                }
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
                                                        int randomNum1 = new Random().nextInt(9) + 1;
                                                        int randomNum2 = new Random().nextInt(9) + 1;
                                                        tvCal.setText(randomNum1 + " + " + randomNum2 + " = ");
                                                        etResult.addTextChangedListener(new TextWatcher() {
                                                            @Override
                                                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                            }

                                                            @Override
                                                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                            }

                                                            @Override
                                                            public void afterTextChanged(Editable editable) {
                                                                try {
                                                                    int result = Integer.parseInt(etResult.getText().toString().trim());
                                                                    if (randomNum1 + randomNum2 == result) {
                                                                        PackageFragment packageFragment = PackageFragment.this;
                                                                        packageFragment.textConfirm = randomNum1 + " + " + randomNum2 + " = " + result;
                                                                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                                        btConfirm.setEnabled(true);
                                                                        return;
                                                                    }
                                                                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                    btConfirm.setEnabled(false);
                                                                } catch (Exception ex) {
                                                                    ex.printStackTrace();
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
                                        // A single owned package hides the flexible-time card.
                                        if (listPackagePersonalRaw.length() == 1) {
                                            layoutDynamicPack.setVisibility(View.GONE);
                                        }
                                    } else {
                                        layoutDynamicPack.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // With no owned packages the my-package pager, indicator, title and
                            // transfer link are hidden; the transfer link comes back only for
                            // logged-in users with the feature enabled.
                            if (listPersonalPackageV4.size() == 0) {
                                vpMyPackage.setVisibility(View.GONE);
                                indicatorMyPackage.setVisibility(View.GONE);
                                rlMyPackagesTitle.setVisibility(View.GONE);
                                tvDataTransfer.setVisibility(View.GONE);
                            } else {
                                vpMyPackage.setVisibility(View.VISIBLE);
                                indicatorMyPackage.setVisibility(View.VISIBLE);
                                rlMyPackagesTitle.setVisibility(View.VISIBLE);
                                setupPersonalPackagePager(listPersonalPackageV4);
                                if (!appPref.getPhoneNumber().isEmpty() && appPref.getString("enableDataTransfer").equals("1")) {
                                    tvDataTransfer.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (isShowToast) {
                                Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "https://api.carrier.example/api/package/cancel":
                    try {
                        // A true data flag reloads the lists. An errors array then shows the
                        // failure dialog; otherwise the success dialog is shown and package data
                        // and owned packages are requested again.
                        if (response.optBoolean("data")) {
                            loadData();
                        }
                        if (errors != null) {
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Hủy gói cước",
                                    "Hủy gói cước thất bại", R.drawable.img_cancel_failure, new SpannableString(response.getJSONArray("errors").getJSONObject(0).getString("message")));
                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", currPackage.getCode());
                            bundle.putString("result", "faild");
                            appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                        } else {
                            SpannableString label1 = new SpannableString(response.optString("message"));
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Hủy gói cước",
                                    "Hủy gói cước thành công", R.drawable.img_success_temp, label1);
                            apiMyMobifone.forceUpdate("package");
                            apiMyMobifone.getDataPackage();
                            apiMyMobifone.setCallBack(this);
                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", currPackage.getCode());
                            bundle.putString("message", response.optString("message"));
                            bundle.putString("result", "success");
                            appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "https://api.carrier.example/api/others/recent-customer":
                    try {
                        // Saves the customer segment fields to preferences, then requests the
                        // survey. A missing field throws before the survey; fields saved before it
                        // stay.
                        JSONObject result = response.optJSONObject("data");
                        if (result != null) {
                            appPref.setString("typeAge", result.getString("typeAge"));
                            appPref.setString("location", result.getString("location"));
                            appPref.setString("sex", result.getString("sex"));
                            appPref.setString("arpuGroup", result.getString("arpuGroup"));
                            appPref.setString("jobGroup", result.getString("jobGroup"));
                            appPref.setString("rfm", result.getString("rfm"));
                            appPref.setString("isdn_encrypt", result.getString("isdn_encrypt"));
                            appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleSurvey_InterceptID1"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "https://api.carrier.example/api/package/share-package":
                    try {
                        // Shows the gift result: the message on success, or the first error
                        // message on failure.
                        if (response.optJSONArray("errors") == null) {
                            SpannableString label = new SpannableString(response.optString("message"));
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.txt_package_share),
                                    "Tặng gói cước thành công", R.drawable.img_success_temp, label);
                        } else {
                            SpannableString label = new SpannableString(response.getJSONArray("errors").getJSONObject(0).getString("message"));
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.txt_package_share),
                                    "Tặng gói cước thất bại", R.drawable.img_cancel_failure, label);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "https://api.carrier.example/api/service/cancel":
                    if (response.optJSONArray("errors") != null) {
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.cancel_service),
                                "Hủy gói dịch vụ thất bại", R.drawable.img_cancel_failure, new SpannableString(response.getJSONArray("errors").getJSONObject(0).getString("message")));
                    } else {
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.cancel_service),
                                "Hủy gói dịch vụ thành công", R.drawable.img_success_temp, new SpannableString(response.optString("message")));
                    }
                    break;
                case "https://api.carrier.example/api/package/list-v2":
                    // Closes the loading view and stops the refresh spinner, then records the time
                    // for the five-minute reload check.
                    rlLoading.setVisibility(View.GONE);
                    currTime = System.currentTimeMillis();
                    swipeRefresh.setRefreshing(false);
                    try {
                        if (errors == null) {
                            listPackage.clear();
                            JSONArray data1 = response.optJSONArray("data");
                            // A missing data array leaves the screen as it is after loading
                            // finishes.
                            if (data1 == null) {
                                return;
                            }
                            if (isSearch) {
                                listPackageSearch.clear();
                                // In search mode, results are parsed with Gson as a list of groups
                                // into the search adapter. An empty data array leaves the previous
                                // results and the no-data view as they were.
                                if (data1.length() > 0) {
                                    listPackageSearch = new Gson().fromJson(response.optString("data"), new TypeToken<List<List<Package>>>() {
                                    }.getType());
                                    if (listPackageSearch.size() > 0) {
                                        packageSearchAdapter = new PackageSearchExpandableAdapter(_mActivity, context, listPackageSearch, onPackageChildClickListener);
                                        rvListPackageSearch.setLayoutManager(new LinearLayoutManager(_mActivity));
                                        rvListPackageSearch.setAdapter(packageSearchAdapter);
                                        llNoData.setVisibility(View.GONE);
                                    } else {
                                        llNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // Normal mode: each outer array is one group. Type 1 items are
                                // personal packages, sorted into daily or monthly by
                                // efficiencyType; all other items join the group, the combo list,
                                // and the group or flexible lists by package type.
                                for (int i = 0; i < data1.length(); i++) {
                                    List<Package> listTemp = new ArrayList<>();
                                    JSONArray list = data1.getJSONArray(i);
                                    int priceDynamicPack = -1;
                                    for (int j = 0; j < list.length(); j++) {
                                        JSONObject object = list.getJSONObject(j);
                                        if (object.getInt("type") == 1) {
                                            Package pack = new Package();
                                            pack.setId(object.getInt("id"));
                                            pack.setTitle(object.getString("title"));
                                            pack.setSize(object.getString("size"));
                                            pack.setCode(object.getString("code"));
                                            pack.setRule(object.getString("rules"));
                                            pack.setDesc(object.getString("description"));
                                            pack.setMobiCall(object.getInt("networkCall"));
                                            pack.setDeeplink(object.optString("deeplink"));
                                            pack.setOtherCall(object.getInt("othersCall"));
                                            pack.setMobiSms(object.optInt("networkSms"));
                                            pack.setOtherSms(object.optInt("othersSms"));
                                            pack.setNeedConfirm(object.optInt("needConfirm"));
                                            pack.setData(object.getInt("data"));
                                            pack.setShowOnSearchOnly(object.optInt("showOnSearchOnly"));
                                            pack.setType(object.getInt("type"));
                                            pack.setEfficiency(object.getInt("efficiency"));
                                            pack.setPrice(object.getInt("price"));
                                            pack.setTotalBlock(object.optInt("totalBlock"));
                                            pack.setEfficiencyType(object.optInt("efficiencyType"));
                                            pack.setPackageType(object.optInt("packageType"));
                                            pack.setSharePackage(object.optInt("sharePackage"));
                                            pack.setIsEditAutoRenew(object.optInt("isEditAutoRenew"));
                                            pack.setAutoRenew(object.optInt("autoRenew"));
                                            pack.setAddPoint(object.optInt("addPoint"));
                                            pack.setShowMypoint(object.optInt("showMypoint"));
                                            if (object.has("showMypoint")) {
                                                pack.setReducePoint(object.optInt("reducePoint"));
                                            }
                                            // In the first group every type 1 item overwrites the
                                            // builder state, so the last one in that group becomes
                                            // currPackage and sets the range bar and dots.
                                            if (i == 0) {
                                                totalBlock = pack.getTotalBlock();
                                                mobiCall = pack.getMobiCall();
                                                otherCall = pack.getOtherCall();
                                                smsMobi = pack.getMobiSms();
                                                smsOther = pack.getOtherSms();
                                                data = pack.getData();
                                                currPackage = pack;
                                                try {
                                                    String rule = pack.getRule();
                                                    // a rule of "null" means the package has no block setup
                                                    if (!rule.equals("null")) {
                                                        String[] strRule = rule.split(";");
                                                        blockMobiCall = Integer.parseInt(strRule[0]);
                                                        blockOtherCall = Integer.parseInt(strRule[1]) - Integer.parseInt(strRule[0]);
                                                        rangeSeekbar.setBlock(100f / currPackage.getTotalBlock());
                                                        rangeSeekbar.setMaxValue(pack.getTotalBlock())
                                                                .setMinValue(0f)
                                                                .setSteps(1f)
                                                                .setMinStartValue(Integer.parseInt(strRule[0]))
                                                                .setMaxStartValue(Integer.parseInt(strRule[0]) + Integer.parseInt(strRule[1]))
                                                                .apply();
                                                    }
                                                } catch (Exception ex) {
                                                    Log.e("blockPackageErr", pack.getCode() + " - " + pack.getRule());
                                                    ex.printStackTrace();
                                                }
                                                initDot(pack.getTotalBlock());
                                            }
                                            if (pack.getEfficiencyType() == 2) {
                                                listPackagePersonalDay.add(pack);
                                            } else if (pack.getEfficiencyType() == 3) {
                                                listPackagePersonalMonth.add(pack);
                                            }
                                        } else {
                                            Package pack = new Package();
                                            pack.setId(object.getInt("id"));
                                            if (appPref.getNativeLanguage().equals("vi")) {
                                                pack.setTitle(object.getString("title"));
                                            } else {
                                                pack.setTitle(object.getString("titleEn"));
                                            }
                                            pack.setCode(object.getString("code"));
                                            pack.setDesc(object.optString("newDescription"));
                                            if (appPref.getNativeLanguage().equals("vi")) {
                                                pack.setDesc(object.optString("newDescription"));
                                            } else {
                                                pack.setDesc(object.optString("newDescriptionEn"));
                                            }
                                            pack.setMobiCall(object.getInt("networkCall"));
                                            pack.setDeeplink(object.optString("deeplink"));
                                            pack.setDomesticCall(object.optInt("domesticCall"));
                                            pack.setOtherCall(object.getInt("othersCall"));
                                            pack.setCommitedDays(object.optInt("commited_days"));
                                            pack.setMobiSms(object.optInt("networkSms"));
                                            pack.setOtherSms(object.optInt("othersSms"));
                                            pack.setData(object.getInt("data"));
                                            pack.setType(object.getInt("type"));
                                            pack.setNeedConfirm(object.optInt("needConfirm"));
                                            pack.setRegister(object.optBoolean("isRegisted"));
                                            pack.setShowOnSearchOnly(object.optInt("showOnSearchOnly"));
                                            pack.setTypeName(object.getString("type_name"));
                                            pack.setEfficiency(object.getInt("efficiency"));
                                            pack.setEfficiencyText(object.optString("efficiency_text"));
                                            pack.setPrice(object.getInt("price"));
                                            pack.setIconPackageActive(object.optString("iconPackageActive"));
                                            pack.setIconPackage(object.optString("iconPackage"));
                                            pack.setNetworkCallText(object.optString("networkCallText"));
                                            pack.setNetworkCallTextEn(object.optString("networkCallTextEn"));
                                            pack.setDataText(object.optString("dataText"));
                                            pack.setDataTextEn(object.optString("dataTextEn"));
                                            pack.setOthersSmsText(object.optString("othersSmsText"));
                                            pack.setOthersSmsTextEn(object.optString("othersSmsTextEn"));
                                            pack.setNetworkSmsText(object.optString("networkSmsText"));
                                            pack.setNetworkSmsTextEn(object.optString("networkSmsTextEn"));
                                            pack.setInternationalCallText(object.optString("internationalCallText"));
                                            pack.setInternationalCallTextEn(object.optString("internationalCallTextEn"));
                                            pack.setInternationalSmsText(object.optString("internationalSmsText"));
                                            pack.setInternationalSmsTextEn(object.optString("internationalSmsTextEn"));
                                            pack.setOthersCallText(object.optString("othersCallText"));
                                            pack.setOthersCallTextEn(object.optString("othersCallTextEn"));
                                            pack.setSharePackage(object.optInt("sharePackage"));
                                            pack.setIsEditAutoRenew(object.optInt("isEditAutoRenew"));
                                            pack.setAutoRenew(object.optInt("autoRenew"));
                                            pack.setAddPoint(object.optInt("addPoint"));
                                            pack.setShowMypoint(object.optInt("showMypoint"));
                                            if (object.has("showMypoint")) {
                                                pack.setReducePoint(object.optInt("reducePoint"));
                                            }
                                            // A registered type 2 package sets the price floor for
                                            // this group and marks the user as registered.
                                            if (pack.isRegister() && pack.getType() == 2) {
                                                priceDynamicPack = pack.getPrice();
                                                isRegisterPackage = true;
                                                personalCode = pack.getCode();
                                            }
                                            // packageType 2 goes to the group packages; only
                                            // packages that are not packageType 2 can join the
                                            // flexible list as type 15.
                                            if (pack.getPackageType() == 2) {
                                                listGroupPackage.add(pack);
                                            } else if (pack.getType() == 15) {
                                                listPackageDynamic.add(pack);
                                            }
                                            listTemp.add(pack);
                                            listPackageCombo.add(pack);
                                        }
                                    }
                                    // Rebuilds the group pager for each outer group as it is
                                    // parsed.
                                    setupGroupPackages();
                                    // Cleared so clickDay or clickMonth refills it with the chosen
                                    // list.
                                    listPackagePersonal.clear();
                                    lnCreatePackageView.setVisibility(View.VISIBLE);
                                    ivHideCreatePackage.setRotation(0);
                                    // Without monthly packages the daily list is shown and the
                                    // month tab hidden; otherwise the tab last chosen by the user
                                    // is kept.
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
                                            // When AppUtils.ctkmPop is set, the flag is cleared
                                            // and one second later the "XM" package is selected in
                                            // the monthly list, if it sits past index 0.
                                            if (AppUtils.ctkmPop) {
                                                AppUtils.ctkmPop = false;
                                                new Handler().postDelayed(() -> {
                                                    int index = 0;
                                                    for (Package packItem : listPackagePersonal) {
                                                        if (packItem.getCode().equals("XM")) {
                                                            index = listPackagePersonal.indexOf(packItem);
                                                        }
                                                    }
                                                    Logger.e("click Month pack" + index);
                                                    if (index > 0) {
                                                        personalPackageAdapter.setIndexSelect(index);
                                                        try {
                                                            currPackage = listPackagePersonal.get(index);
                                                            mobiCall = currPackage.getMobiCall();
                                                            otherCall = currPackage.getOtherCall();
                                                            smsMobi = currPackage.getMobiSms();
                                                            smsOther = currPackage.getOtherSms();
                                                            data = currPackage.getData();
                                                            totalBlock = currPackage.getTotalBlock();
                                                            try {
                                                                String rule = currPackage.getRule();
                                                                String[] strRule = rule.split(";");
                                                                blockMobiCall = Integer.parseInt(strRule[0]);
                                                                blockOtherCall = Integer.parseInt(strRule[1]) - Integer.parseInt(strRule[0]);
                                                                if (typeCreatePersonal == 1) {
                                                                    rangeSeekbar.setMaxLeft(300 / currPackage.getTotalBlock());
                                                                }
                                                                rangeSeekbar.setBlock(100f / currPackage.getTotalBlock());
                                                                rangeSeekbar.setMaxValue(currPackage.getTotalBlock())
                                                                        .setMinValue(0f)
                                                                        .setMinStartValue(Integer.parseInt(strRule[0]))
                                                                        .setMaxStartValue(Integer.parseInt(strRule[0]) + Integer.parseInt(strRule[1]))
                                                                        .apply();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            initDot(totalBlock);
                                                            showCustomPackage();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        personalPackageAdapter.notifyDataSetChanged();
                                                        rvPackagePersonal.smoothScrollToPosition(index);
                                                    }
                                                }, 1000);
                                            }
                                        }
                                    }
                                    if (listPackagePersonal.size() > 0 && !appPref.getTypeSim().equals("TSH")) {
                                        llPackagePersonal.setVisibility(View.VISIBLE);
                                    } else {
                                        viewPersonal.setVisibility(View.GONE);
                                        llPackagePersonal.setVisibility(View.GONE);
                                    }
                                    // With a price floor, cheaper packages leave the group: a
                                    // floor of 50000 removes one priced 30000 and keeps one priced
                                    // 50000.
                                    if (listTemp.size() > 0) {
                                        if (priceDynamicPack > -1) {
                                            Iterator<Package> iterator = listTemp.iterator();
                                            while (iterator.hasNext()) {
                                                if (iterator.next().getPrice() < priceDynamicPack) {
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                        // Registered packages sort first. Collections.sort is
                                        // stable, so the server order is kept within each part:
                                        // [A, B(registered), C] becomes [B, A, C].
                                        Collections.sort(listTemp, (o1, o2) -> {
                                            int delta1 = 0;
                                            int delta2 = 0;
                                            if (o1.isRegister()) {
                                                delta1 = 1;
                                            }
                                            if (o2.isRegister()) {
                                                delta2 = 1;
                                            }
                                            return delta2 - delta1;
                                        });
                                        // The group is named after its first package's type name.
                                        ExpandableGroup expandableGroup = new ExpandableGroup<>(listTemp.get(0).getTypeName(), listTemp);
                                        listPackage.add(expandableGroup);
                                    }
                                }
                                // With flex time enabled, only codes in the allowed preference
                                // list are kept, in the order of that list. When the kept count
                                // differs from maxBlockFlexTime, the flexible panel is hidden;
                                // otherwise initDynamicPackage builds it.
                                if (appPref.getInt("enableFlexTime", 0) == 1) {
                                    List<Package> listTemp = new ArrayList<>(listPackageDynamic);
                                    String[] codeAllow = appPref.getString("packageCodeAllowFlexTime").split(";");
                                    listPackageDynamic.clear();
                                    for (int i = 0; i < codeAllow.length; i++) {
                                        for (int j = 0; j < listTemp.size(); j++) {
                                            if (codeAllow[i].equals(listTemp.get(j).getCode())) {
                                                listPackageDynamic.add(listTemp.get(j));
                                                break;
                                            }
                                        }
                                    }
                                    listTemp.clear();
                                    if (appPref.getInt("maxBlockFlexTime", 0) != listPackageDynamic.size()) {
                                        layoutPackageDynamic.setVisibility(View.GONE);
                                        layoutTvDynamic.setVisibility(View.GONE);
                                        llPackageDynamic.setVisibility(View.GONE);
                                    } else {
                                        initDynamicPackage();
                                    }
                                } else {
                                    layoutPackageDynamic.setVisibility(View.GONE);
                                }
                                initComboPackage();
                            }
                        } else {
                            // Error code 99 replaces the page with the no-data view and the
                            // server's message; other errors are toasted while visible.
                            JSONObject object = errors.optJSONObject(0);
                            if (object.getInt("code") == 99) {
                                scData.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                                tvMsgNoData.setText(object.optString("message"));
                            } else {
                                if (isShowToast) {
                                    Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Logged-out list. It is parsed like the logged-in one with these differences: a
                // missing rule is allowed, there is no search branch and no group packages, every
                // type 15 item joins the flexible list, and personal visibility is only changed
                // outside search mode.
                case "https://api.carrier.example/api/package/list-nologin-v2":
                    currTime = System.currentTimeMillis();
                    rlLoading.setVisibility(View.GONE);
                    llInfoPackagePersonal.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);

                    try {
                        if (errors == null) {
                            listPackage.clear();
                            JSONArray data1 = response.optJSONArray("data");
                            for (int i = 0; i < data1.length(); i++) {
                                List<Package> listTemp = new ArrayList<>();
                                JSONArray list = data1.getJSONArray(i);
                                int priceDynamicPack = -1;
                                for (int j = 0; j < list.length(); j++) {
                                    JSONObject object = list.getJSONObject(j);
                                    if (object.getInt("type") == 1) {
                                        Package pack = new Package();
                                        pack.setId(object.getInt("id"));
                                        pack.setTitle(object.getString("title"));
                                        pack.setSize(object.getString("size"));
                                        pack.setCode(object.getString("code"));
                                        pack.setRule(object.optString("rules"));
                                        pack.setDesc(object.getString("description"));
                                        pack.setMobiCall(object.getInt("networkCall"));
                                        pack.setDeeplink(object.optString("deeplink"));
                                        pack.setOtherCall(object.getInt("othersCall"));
                                        pack.setMobiSms(object.optInt("networkSms"));
                                        pack.setOtherSms(object.optInt("othersSms"));
                                        pack.setNeedConfirm(object.optInt("needConfirm"));
                                        pack.setData(object.getInt("data"));
                                        pack.setShowOnSearchOnly(object.optInt("showOnSearchOnly"));
                                        pack.setType(object.getInt("type"));
                                        pack.setEfficiency(object.getInt("efficiency"));
                                        pack.setPrice(object.getInt("price"));
                                        pack.setTotalBlock(object.optInt("totalBlock"));
                                        pack.setEfficiencyType(object.optInt("efficiencyType"));
                                        pack.setIconPackageActive(object.optString("iconPackageActive"));
                                        pack.setIconPackage(object.optString("iconPackage"));
                                        pack.setSharePackage(object.optInt("sharePackage"));
                                        pack.setAddPoint(object.optInt("addPoint"));
                                        pack.setShowMypoint(object.optInt("showMypoint"));
                                        if (object.has("showMypoint")) {

                                            pack.setReducePoint(object.optInt("reducePoint"));
                                        }
                                        if (i == 0) {
                                            totalBlock = pack.getTotalBlock();
                                            mobiCall = pack.getMobiCall();
                                            otherCall = pack.getOtherCall();
                                            smsMobi = pack.getMobiSms();
                                            smsOther = pack.getOtherSms();
                                            data = pack.getData();
                                            currPackage = pack;
                                            try {
                                                String rule = pack.getRule();
                                                String[] strRule = rule.split(";");
                                                blockMobiCall = Integer.parseInt(strRule[0]);
                                                blockOtherCall = Integer.parseInt(strRule[1]) - Integer.parseInt(strRule[0]);
                                                rangeSeekbar.setBlock(100f / currPackage.getTotalBlock());
                                                rangeSeekbar.setMaxValue(pack.getTotalBlock())
                                                        .setMinValue(0f)
                                                        .setSteps(1f)
                                                        .setMinStartValue(Integer.parseInt(strRule[0]))
                                                        .setMaxStartValue(Integer.parseInt(strRule[0]) + Integer.parseInt(strRule[1]))
                                                        .apply();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            initDot(pack.getTotalBlock());
                                        }

                                        if (pack.getEfficiencyType() == 2) {
                                            listPackagePersonalDay.add(pack);
                                        } else if (pack.getEfficiencyType() == 3) {
                                            listPackagePersonalMonth.add(pack);
                                        }

                                    } else {
                                        Package pack = new Package();
                                        pack.setId(object.getInt("id"));
                                        if (appPref.getNativeLanguage().equals("vi")) {
                                            pack.setTitle(object.getString("title"));
                                        } else {
                                            pack.setTitle(object.getString("titleEn"));
                                        }
                                        pack.setCode(object.getString("code"));
                                        pack.setDesc(object.optString("newDescription"));
                                        if (appPref.getNativeLanguage().equals("vi")) {
                                            pack.setDesc(object.optString("newDescription"));
                                        } else {
                                            pack.setDesc(object.optString("newDescriptionEn"));
                                        }
                                        pack.setMobiCall(object.getInt("networkCall"));
                                        pack.setDeeplink(object.optString("deeplink"));
                                        pack.setDomesticCall(object.optInt("domesticCall"));
                                        pack.setOtherCall(object.getInt("othersCall"));
                                        pack.setCommitedDays(object.optInt("commited_days"));
                                        pack.setMobiSms(object.optInt("networkSms"));
                                        pack.setOtherSms(object.optInt("othersSms"));
                                        pack.setData(object.getInt("data"));
                                        pack.setType(object.getInt("type"));
                                        pack.setNeedConfirm(object.optInt("needConfirm"));
                                        pack.setRegister(object.optBoolean("isRegisted"));
                                        pack.setShowOnSearchOnly(object.optInt("showOnSearchOnly"));
                                        pack.setTypeName(object.getString("type_name"));
                                        pack.setEfficiency(object.getInt("efficiency"));
                                        pack.setEfficiencyText(object.optString("efficiency_text"));
                                        pack.setPrice(object.getInt("price"));
                                        pack.setIconPackageActive(object.optString("iconPackageActive"));
                                        pack.setIconPackage(object.optString("iconPackage"));
                                        pack.setSharePackage(object.optInt("sharePackage"));
                                        pack.setAddPoint(object.optInt("addPoint"));
                                        pack.setShowMypoint(object.optInt("showMypoint"));
                                        if (object.has("showMypoint")) {

                                            pack.setReducePoint(object.optInt("reducePoint"));
                                        }
                                        if (pack.getType() == 15) {
                                            listPackageDynamic.add(pack);
                                        }
                                        if (pack.isRegister() && pack.getType() == 2) {
                                            priceDynamicPack = pack.getPrice();
                                            isRegisterPackage = true;
                                            personalCode = pack.getCode();
                                        }
                                        listTemp.add(pack);
                                        listPackageCombo.add(pack);
                                    }
                                }

                                listPackagePersonal.clear();
                                lnCreatePackageView.setVisibility(View.VISIBLE);
                                ivHideCreatePackage.setRotation(0);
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
                                                int index = 0;
                                                for (Package packItem : listPackagePersonal) {
                                                    if (packItem.getCode().equals("XM")) {
                                                        index = listPackagePersonal.indexOf(packItem);
                                                    }
                                                }
                                                Logger.e("click Month pack" + index);
                                                if (index > 0) {
                                                    personalPackageAdapter.setIndexSelect(index);
                                                    try {
                                                        currPackage = listPackagePersonal.get(index);
                                                        mobiCall = currPackage.getMobiCall();
                                                        otherCall = currPackage.getOtherCall();
                                                        smsMobi = currPackage.getMobiSms();
                                                        smsOther = currPackage.getOtherSms();
                                                        data = currPackage.getData();
                                                        totalBlock = currPackage.getTotalBlock();
                                                        try {
                                                            String rule = currPackage.getRule();
                                                            String[] strRule = rule.split(";");
                                                            blockMobiCall = Integer.parseInt(strRule[0]);
                                                            blockOtherCall = Integer.parseInt(strRule[1]) - Integer.parseInt(strRule[0]);
                                                            if (typeCreatePersonal == 1) {
                                                                rangeSeekbar.setMaxLeft(300 / currPackage.getTotalBlock());
                                                            }
                                                            rangeSeekbar.setBlock(100f / currPackage.getTotalBlock());
                                                            rangeSeekbar.setMaxValue(currPackage.getTotalBlock())
                                                                    .setMinValue(0f)
                                                                    .setMinStartValue(Integer.parseInt(strRule[0]))
                                                                    .setMaxStartValue(Integer.parseInt(strRule[0]) + Integer.parseInt(strRule[1]))
                                                                    .apply();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        initDot(totalBlock);
                                                        showCustomPackage();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    personalPackageAdapter.notifyDataSetChanged();
                                                    rvPackagePersonal.smoothScrollToPosition(index);
                                                }
                                            }, 1000);
                                        }
                                    }
                                }
                                if (!isSearch) {
                                    if (listPackagePersonal.size() > 0 && !appPref.getTypeSim().equals("TSH")) {
                                        llPackagePersonal.setVisibility(View.VISIBLE);
                                        viewPersonal.setVisibility(View.GONE);
                                    } else {
                                        viewPersonal.setVisibility(View.GONE);
                                        llPackagePersonal.setVisibility(View.GONE);
                                    }
                                }
                                if (listTemp.size() > 0) {
                                    if (priceDynamicPack > -1) {
                                        Iterator<Package> iterator = listTemp.iterator();
                                        while (iterator.hasNext()) {
                                            if (iterator.next().getPrice() < priceDynamicPack) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                    Collections.sort(listTemp, (o1, o2) -> {
                                        int delta1 = 0;
                                        int delta2 = 0;
                                        if (o1.isRegister()) {
                                            delta1 = 1;
                                        }
                                        if (o2.isRegister()) {
                                            delta2 = 1;
                                        }
                                        return delta2 - delta1;
                                    });
                                    ExpandableGroup expandableGroup = new ExpandableGroup<>(listTemp.get(0).getTypeName(), listTemp);
                                    listPackage.add(expandableGroup);
                                }
                            }
                            if (appPref.getInt("enableFlexTime", 0) == 1) {
                                List<Package> listTemp = new ArrayList<>(listPackageDynamic);
                                String[] codeAllow = appPref.getString("packageCodeAllowFlexTime").split(";");
                                listPackageDynamic.clear();
                                for (int i = 0; i < codeAllow.length; i++) {
                                    for (int j = 0; j < listTemp.size(); j++) {
                                        if (codeAllow[i].equals(listTemp.get(j).getCode())) {
                                            listPackageDynamic.add(listTemp.get(j));
                                            break;
                                        }
                                    }
                                }
                                listTemp.clear();
                                if (appPref.getInt("maxBlockFlexTime", 0) != listPackageDynamic.size()) {
                                    layoutPackageDynamic.setVisibility(View.GONE);
                                } else {
                                    initDynamicPackage();
                                }
                            } else {
                                layoutPackageDynamic.setVisibility(View.GONE);
                            }
                            initComboPackage();
                        } else {
                            JSONObject object = errors.optJSONObject(0);
                            if (object.getInt("code") == 99) {
                                scData.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                                tvMsgNoData.setText(object.optString("message"));
                            } else {
                                if (isShowToast) {
                                    Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "https://api.carrier.example/api/functionpromote/list_package":
                    // Ignored while the fragment is not visible. The banner area is shown only
                    // when there is at least one banner.
                    if (isVisible()) {
                        rlSlider.setVisibility(View.GONE);
                        if (response.getJSONArray("data").length() > 0) {
                            rlSlider.setVisibility(View.VISIBLE);
                        }
                        if (timerBanner != null) {
                            timerBanner.cancel();
                            timerBanner.purge();
                            timerBanner = null;
                        }
                        JSONArray jsonBanner = response.optJSONArray("data");
                        manager = _mActivity.getSupportFragmentManager();
                        // The banner click logs the banner and opens its screen or deepLink value.
                        // Without one, the function number picks a built-in screen.
                        adapterBanner = new PagerSliderBannerAdapter(manager, jsonBanner, 3, item -> {
                            JSONObject obj = (JSONObject) item;
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", obj.optInt("id"));
                                bundle.putInt("function", obj.getInt("function"));
                                appUtils.logEvent(_mActivity, "package_banner_click", bundle);
                                appPref.setPackageCampaign("Banner gói cước");
                                String deeplink;
                                if (obj.has("screen")) {
                                    deeplink = obj.getString("screen");
                                } else {
                                    deeplink = obj.optString("deepLink");
                                }
                                if (deeplink == null || deeplink.isEmpty()) {
                                    switch (obj.getInt("function")) {
                                        case 1:
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                                            break;
                                        case 2:
                                            Ticket ticket = new Gson().fromJson(obj.optString("eventInfo"), Ticket.class);
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TicketFragment.newInstance(ticket)));
                                            break;
                                        case 3:
                                            Intent intent = new Intent(_mActivity, PromoActivity.class);
                                            intent.putExtra("promotionId", obj.optInt("promotion_id"));
                                            startActivity(intent);
                                            break;
                                        case 4:
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                                            break;
                                        // Function 5 opens its link: links to the sharing site
                                        // open the in-app share screen, any other link opens
                                        // outside the app, and an empty link does nothing.
                                        case 5:
                                            String link = obj.optString("link");
                                            if (TextUtils.isEmpty(link)) {
                                                return;
                                            }
                                            if (link.contains("chiase.mobifone.vn")) {
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ShareWithMobifoneFragment.newInstance()));
                                            } else {
                                                // intent to web
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                            }
                                            break;
                                        case 7:
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FeedbackFragment.newInstance()));
                                            break;
                                        // Function 8 with a ctkm of type 11 opens that promotion
                                        // or toasts its error; any other ctkm opens the soccer
                                        // prediction screen once its terms are accepted, or the
                                        // terms first.
                                        case 8:
                                            JSONObject ctkmObj = obj.optJSONObject("ctkm");
                                            if (ctkmObj != null && ctkmObj.optInt("type") == 11) {
                                                if (ctkmObj.optString("id") != null && !ctkmObj.optString("id").equals("null")) {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                                            PromotionFragment.newInstance(
                                                                    ctkmObj.optInt("id"),
                                                                    ctkmObj.optString("banner"))));
                                                } else {
                                                    Toast toastLabel = Toast.makeText(_mActivity, ctkmObj.optString("errMsg"), Toast.LENGTH_LONG);
                                                    toastLabel.show();
                                                }
                                            } else {
                                                if (appPref.getIsTermSoccer()) {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PredictionSoccerFragment.newInstance()));
                                                } else {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TermsFragment.newInstance()));
                                                }
                                            }
                                            break;
                                        case 9: //webview with post content
                                            try {
                                                JSONObject post = obj.optJSONObject("post");
                                                String title = appPref.getNativeLanguage().equals("vi") ? post.optString("title") : post.optString("titleEn");
                                                String content = post.optString(appPref.getNativeLanguage().equals("vi") ? "content" : "contentEn");
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                                        WebviewFragment.newInstance(title, content)));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 10: //webview with partner
                                            try {
                                                String title = obj.optString("title");
                                                String partner_id = obj.optString("partner_id");
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                                        WebviewFragment.newInstance(title, "partnerId_" + partner_id)));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    // Links go through openMMLink, after which onSupportVisible
                                    // runs again to refresh the header and any pending detail.
                                    openMMLink(deeplink);
                                    onSupportVisible();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        rlSliderBanner.setAdapter(adapterBanner);

                        indicatorViewBanner.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                                .setSlideMode(IndicatorSlideMode.WORM)
                                .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                                .setupWithViewPager(rlSliderBanner);
                        adapterBanner.notifyDataSetChanged();

                        // The previous step and page listener are removed first, so a reload does
                        // not leave an older auto-scroll running beside the new one.
                        bannerHandler.removeCallbacks(bannerUpdate);
                        if (bannerPageListener != null) {
                            rlSliderBanner.removeOnPageChangeListener(bannerPageListener);
                        }
                        // Auto-scroll is set up only when there are at least two banners.
                        if (jsonBanner.length() > 1) {
                            // auto-scroll the banners every 3 seconds while the user is not dragging
                            bannerUpdate = new Runnable() {
                                public void run() {
                                    if (isAutoScrolling) {
                                        // Advances modulo the banner count: with 3 banners the
                                        // pages go 0, 1, 2, 0.
                                        currentPageBanner = (currentPageBanner + 1) % jsonBanner.length();
                                        rlSliderBanner.setCurrentItem(currentPageBanner, true);
                                    }
                                }
                            };
                            // The step does not repost itself. After each page change the pager
                            // returns to IDLE, and that state posts the step again.
                            bannerHandler.postDelayed(bannerUpdate, PERIOD_MS);
                            rlSliderBanner.addOnPageChangeListener(bannerPageListener = new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {

                                }

                                @Override
                                public void onPageSelected(int i) {
                                    currentPageBanner = i;
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {
                                    // Dragging stops auto-scroll; returning to idle resumes it
                                    // after another full period.
                                    if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                                        isAutoScrolling = false;
                                        bannerHandler.removeCallbacks(bannerUpdate);
                                    } else if (i == ViewPager.SCROLL_STATE_IDLE) {
                                        isAutoScrolling = true;
                                        bannerHandler.postDelayed(bannerUpdate, PERIOD_MS);
                                    }
                                }
                            });
                        }
                    }
                    break;

                case "https://api.carrier.example/api/auth/getotp":
                    // Opens the SMS OTP screen for the pending flow. Register modes 1, 5 and 6 use
                    // request code 2, a gift uses 1 and a cancel uses 3. A cancel picks the
                    // service or package screen from chooseDataPackage.
                    if (errors == null) {
                        switch (typeOtp) {
                            case 1:
                            case 5:
                            case 6:
                                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                intent.putExtra("type", 38);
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
                                if (voucherDiscountSelected != null) {
                                    intent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                                    intent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                                }
                                startActivityForResult(intent, 2);
                                break;
                            case 3:
                                Intent intent2 = new Intent(_mActivity, OtpAuthActivity.class);
                                intent2.putExtra("type", 37);
                                intent2.putExtra("packId", selectedPackage.getId());
                                intent2.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                                intent2.putExtra("textConfirm", textConfirmOtp);
                                intent2.putExtra("giftNumber", giftNumberOtp);
                                if (voucherDiscountSelected != null) {
                                    intent2.putExtra("voucher", voucherDiscountSelected.getVoucher());
                                    intent2.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                                }
                                startActivityForResult(intent2, 1);
                                break;
                            case 10:
                                Intent intent4 = new Intent(_mActivity, OtpAuthActivity.class);
                                if (chooseDataPackage != null) {
                                    if (chooseDataPackage.getIsService() == 1) {
                                        intent4.putExtra("type", 33);
                                        intent4.putExtra("isTextConfirm", true);
                                        intent4.putExtra("textConfirm", textConfirm);
                                        intent4.putExtra("packageCode", chooseDataPackage.getDataCode());
                                    } else {
                                        intent4.putExtra("type", 39);
                                        intent4.putExtra("packageCodeCancel", packageCodeCancel);
                                        intent4.putExtra("textConfirm", textConfirmOtp);
                                    }
                                }
                                startActivityForResult(intent4, 3);
                                break;
                        }
                    }
                    break;
                case "https://api.carrier.example/api/userbiometrics/getchallenge":
                    if (errors == null) {
                        // Signs the UTF-8 challenge and sends it, Base64 URL-safe without line
                        // wraps, inside "biometrics:" + signature + ":" + the biometric id, as the
                        // OTP of the pending flow chosen by typeOtp.
                        String challenge = response.optString("data");
                        // A SignatureException shows a system error. The loading HUD is shown
                        // only after signing succeeds, so a failure leaves no spinner and sends no
                        // request.
                        try {
                            signature = appPref.initSignature();
                            signature.update(challenge.getBytes(StandardCharsets.UTF_8));
                            String signature_string = Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP);
                            hudLoading.show();
                            String encryptOtp = "biometrics:" + signature_string + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim());
                            if (typeOtp == 1 || typeOtp == 5 || typeOtp == 6) {
                                if (voucherDiscountSelected == null) {
                                    apiMyMobifone.registerPackage(selectedPackage.getId(), ruleOtp, selectedPackage.getOldPackageCode(), "", "", textConfirmOtp, isCheckOtp, selectedPackage.getAutoRenew(), invitePhoneNumber, encryptOtp, selectedPackage.getShowMypoint() == 1, false);
                                } else {
                                    apiMyMobifone.registerPackage(selectedPackage.getId(), ruleOtp, selectedPackage.getOldPackageCode(), voucherDiscountSelected.getHistory_id(), voucherDiscountSelected.getVoucher(), textConfirmOtp, isCheckOtp, selectedPackage.getAutoRenew(), invitePhoneNumber, encryptOtp, selectedPackage.getShowMypoint() == 1, false);
                                }
                                apiMyMobifone.setCallBack(this);
                            } else if (typeOtp == 3) {
                                apiMyMobifone.giftPackage(selectedPackage.getId(), "", selectedPackage.getOldPackageCode(),
                                        voucherDiscountSelected == null ? "" : voucherDiscountSelected.getHistory_id(),
                                        voucherDiscountSelected == null ? "" : voucherDiscountSelected.getVoucher(),
                                        "", giftNumberOtp, encryptOtp);
                                apiMyMobifone.setCallBack(this);
                            } else if (typeOtp == 10) {
                                if (chooseDataPackage != null) {
                                    if (chooseDataPackage.getIsService() == 1) {
                                        apiMyMobifone.cancelService2(chooseDataPackage.getDataCode(), "", "biometrics:" + signature_string + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
                                    } else {
                                        apiMyMobifone.cancelPackage(packageCodeCancel, "", encryptOtp);
                                    }
                                }
                                apiMyMobifone.setCallBack(this);
                            } else {
                                apiMyMobifone.setCallBack(this);
                            }
                        } catch (SignatureException e) {
                            e.printStackTrace();
                            Toast.makeText(_mActivity, context.getString(R.string.txt_sys_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Mode 2 is the data-renew path and uses dataCheck. Every other mode replaces the
                // voucher list first; a missing vouchers field leaves it empty.
                case "https://api.carrier.example/api/package/check":
                    hudLoading.dismiss();
                    if (typeRegisterPackage == 2) {
                        // The renew path copies the confirm flags into dataCheck and opens the
                        // renew dialog.
                        dataCheck.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                        dataCheck.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                        dataCheck.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                        onRenewData(dataCheck);
                    } else {
                        listVoucher.clear();
                        List<VoucherDiscount> vouchers = new Gson().fromJson(response.optJSONObject("data").optString("vouchers"),
                                new TypeToken<List<VoucherDiscount>>(){}.getType());
                        if (vouchers != null) {
                            listVoucher.addAll(vouchers);
                        }
                        // Mode 0 stores the confirm flags on currPackage, snapshots the block
                        // choice and opens the create sheet (type 5).
                        if (typeRegisterPackage == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", String.valueOf(currPackage.getId()));
                            bundle.putString("code", String.valueOf(currPackage.getCode()));
                            appUtils.logEvent(_mActivity, "package_create_confirm", bundle);
                            currPackage.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                            currPackage.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                            currPackage.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                            createMapExtraData();
                            openBottomDialog(5, currPackage);
                        } else if (typeRegisterPackage == 3) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", String.valueOf(currDynamicPackage.getId()));
                            bundle.putString("code", String.valueOf(currDynamicPackage.getCode()));
                            appUtils.logEvent(_mActivity, "package_dynamic_register", bundle);
                            currDynamicPackage.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                            currDynamicPackage.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                            currDynamicPackage.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                            createMapExtraData();
                            openBottomDialog(6, currDynamicPackage);
                        } else {
                            // Mode 1 stores the flags on currRegPackage and hands it to
                            // registerPackage, which picks register or cancel.
                            currRegPackage.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                            currRegPackage.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                            currRegPackage.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                            registerPackage(currRegPackage);
                        }

                    }
                    break;
                case "https://api.carrier.example/api/datatranfer/check-allow-transfer":
                    // Any answer from this endpoint opens the transfer screen; errors have already
                    // been toasted above.
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(DataTransferFragment.newInstance()));
                    break;
                default:
                    break;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the flexible-time selector: one icon and one dot per block, read from
     * maxBlockFlexTime, whose count the caller has checked against listPackageDynamic. Block 0
     * starts active and filled into the labels. Icons and the seek bar both move the selection
     * through changeUI.
     */
    private void initDynamicPackage()
    {
        int BlockFlexTime = appPref.getInt("maxBlockFlexTime", 0);
        current[0] = 0;
        currentIndex = 0;
        ivListProgress.removeAllViews();
        radioGroupLayout.removeAllViews();

        // With 4 blocks the seek bar runs from 0 to 3, one step per block.
        seekBar.setMax( BlockFlexTime - 1);

        for (int i = 0; i < BlockFlexTime; i++) {

            //IMAGE VIEW
            ImageView iProgress = new ImageView(context);

            LinearLayout.LayoutParams paramsIcon = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            paramsIcon.gravity = Gravity.CENTER;
            iProgress.setLayoutParams(paramsIcon);
            if( i == 0) {
                // Progress is set before the seek listener is installed, so no change callback
                // runs here.
                seekBar.setProgress(i);
                // A server icon URL is used when present; otherwise a bundled icon is chosen by
                // position.
                if (!listPackageDynamic.get(i).getIconPackageActive().isEmpty()) {
                    Glide.with(this).load(listPackageDynamic.get(i).getIconPackageActive()).override(Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(iProgress);
                }else {
                    iProgress.setImageResource(buildButtonIconDynamicPackageActive(i));
                }
                changePackageDynamic(i);
            } else {
                if (!listPackageDynamic.get(i).getIconPackage().isEmpty()) {
                    Glide.with(this).load(listPackageDynamic.get(i).getIconPackage()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(iProgress);
                } else {
                    iProgress.setImageResource(buildButtonIconDynamicPackage(i));
                }
            }

            ivListProgress.addView(iProgress);

            //set weight sum theo so luong block
            ivListProgress.setWeightSum(BlockFlexTime);

            //RADIO VIEW
            //1 - add icon vao layout
            ImageView rdbDotNav = new ImageView(context);
            if (i == 0)
            {
                rdbDotNav.setImageResource(R.drawable.landmark_datapack_dynamic);
            }
            else
            {
                rdbDotNav.setImageResource(R.drawable.landmark_datapack_dynamic_inactive);
            }
            // 2 - set layout cho tung icon
            LinearLayout.LayoutParams paramsRadio = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            paramsRadio.gravity = Gravity.CENTER;
            rdbDotNav.setLayoutParams(paramsRadio);
            //3 - add vao layout chinh
            radioGroupLayout.addView(rdbDotNav);
            // The weight sum equals the block count, so each weighted child takes an equal share
            // of the row.
            radioGroupLayout.setWeightSum(BlockFlexTime);
        }

        /**
         * event click cac icon image
         */
        for (int i = 0; i < ivListProgress.getChildCount(); i++) {
            final int index = i;
            ImageView singleImage = (ImageView) ivListProgress.getChildAt(i);
            singleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the active icon does nothing.
                    if (current[0] != index) {
                        changeUI(index);
                    }
                }
            });
        }

        /**
         * event keo seekbar
         */
         seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
             @Override
             public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                 // Dragging onto a new block switches to it; the same block is ignored.
                 if(i != current[0])
                 changeUI(i);
             }

             @Override
             public void onStartTrackingTouch(SeekBar seekBar) {

             }

             @Override
             public void onStopTrackingTouch(SeekBar seekBar) {

             }
         });


        /**
         * xem chi tiet goi
         */

        layoutPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                packDetail = listPackageDynamic.get(currentIndex);

                Bundle priceInfo = new Bundle();
                priceInfo.putString("code", packDetail.getCode());
                appUtils.logEvent(context, "view_info_package", priceInfo);

                // Until changeUI replaces this listener, currentIndex is 0, so the cached lookup
                // and the request both refer to the first package.
                if(appPref.getString("package_detail_" + listPackageDynamic.get(currentIndex).getId()).isEmpty()){
                    hudLoading.show();
                    currDynamicPackage = listPackageDynamic.get(0);
                    apiMyMobifone.getPackageDetail(listPackageDynamic.get(0).getId());
                    apiMyMobifone.setCallBack(PackageFragment.this);
                }else{
                    try{
                        PackageFragment.this.onResponse(new JSONObject(appPref.getString("package_detail_" + listPackageDynamic.get(currentIndex).getId())),
                                "https://api.carrier.example/api/package/detail");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        // The panel is expanded and its arrow turned back once built.
        layoutPackageDynamic.setVisibility(View.VISIBLE);
        ivHidePackageDynamic.setRotation(0);

    }
    /**
     * Moves the active state from block current[0] to index: it swaps both icons and dots, moves
     * the seek bar, stores the index, replaces the detail click listener and redraws the labels.
     */
    private void changeUI(final int index) {
        currentIndex = index;
        final ImageView cur = (ImageView) ivListProgress.getChildAt(index);
        final ImageView old = (ImageView) ivListProgress.getChildAt(current[0]);

        //active goi
        if (!listPackageDynamic.get(index).getIconPackageActive().isEmpty()) {
            Glide.with(this).load(listPackageDynamic.get(index).getIconPackageActive()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(cur);
        }else {
            cur.setImageResource(buildButtonIconDynamicPackageActive(index));
        }
        //inactive goi
        if (!listPackageDynamic.get(current[0]).getIconPackage().isEmpty()) {
            Glide.with(this).load(listPackageDynamic.get(current[0]).getIconPackage()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(old);
        } else {
            old.setImageResource(buildButtonIconDynamicPackage(current[0]));
        }

        ImageView radioCur = (ImageView) radioGroupLayout.getChildAt(index);
        ImageView radioOld = (ImageView) radioGroupLayout.getChildAt(current[0]);

        //active radio
        radioCur.setImageResource(R.drawable.landmark_datapack_dynamic);
        //inactive radio
        radioOld.setImageResource(R.drawable.landmark_datapack_dynamic_inactive);

        // When called from an icon click, this changes the bar while current[0] still holds the
        // old index, so the seek listener runs changeUI once more for the same index before this
        // call continues; the inner call's setProgress does not change the bar.
        seekBar.setProgress(index);

        current[0] = index;

        //xem chi tiet goi
        layoutPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                packDetail = listPackageDynamic.get(index);

                Bundle priceInfo = new Bundle();
                priceInfo.putString("code", packDetail.getCode());
                appUtils.logEvent(context, "view_info_package", priceInfo);

                if(appPref.getString("package_detail_" + listPackageDynamic.get(index).getId()).isEmpty()){
                    hudLoading.show();
                    apiMyMobifone.getPackageDetail(listPackageDynamic.get(index).getId());
                    currDynamicPackage = listPackageDynamic.get(index);
                    apiMyMobifone.setCallBack(PackageFragment.this);
                }else{
                    try{
                        PackageFragment.this.onResponse(new JSONObject(appPref.getString("package_detail_" + listPackageDynamic.get(index).getId())),
                                "https://api.carrier.example/api/package/detail");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });


        changePackageDynamic(index);
    }



    /**
     * Fills the flexible card for one package. A package without on-net minutes hides that column
     * and the row weight drops from 3 to 2 so the other two columns fill it.
     */
    private void changePackageDynamic(int index) {
        tvNamePackage.setText(context.getString(R.string.pack) + " " + listPackageDynamic.get(index).getTitle());

        tvHSDDynamic.setText(context.getString(R.string.exp) + " " + listPackageDynamic.get(index).getEfficiencyText());

        if (listPackageDynamic.get(index).getMobiCall() == 0) {
            layoutInnerCall.setVisibility(View.GONE);
            layoutInfoPackageDynamic.setWeightSum(2.0f);
        } else {
            layoutInnerCall.setVisibility(View.VISIBLE);
            tvInnerCall.setText(context.getString(R.string.freecall) + " " + String.valueOf(listPackageDynamic.get(index).getMobiCall()) + " " + context.getString(R.string.min));
            layoutInfoPackageDynamic.setWeightSum(3.0f);
        }
        tvPriceDynamic.setText(String.valueOf(appUtils.formatNumber(listPackageDynamic.get(index).getPrice())) + (appPref.getNativeLanguage().equals("en") ? " d" :" \u0111"));
        tvDataDynamic.setText(appUtils.formatFileSize(listPackageDynamic.get(index).getData()) + context.getString(R.string.date_price));

        // Points are shown under the same three conditions as in showCustomPackage.
        if (listPackageDynamic.get(index).getShowMypoint() == 1 && (appPref.getString("enableMyPoint").equals("1")) && appPref.getInt("isMyPointLinked", 0) == 1) {
            llAddPoint.setVisibility(View.VISIBLE);
            tvAddPointMyPoint.setText(appUtils.formatNumber(listPackageDynamic.get(index).getAddPoint()));
        } else {
            llAddPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Error code 600 with a plain package marks it as needing confirmation and checks it again, or
     * sends a logged-out user to login. For other errors the refresh key allows one message per
     * load: a 401 only clears the key, and any other error shows a no-connection or timeout toast
     * while visible.
     */
    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        rlLoading.setVisibility(View.GONE);
        if (anError.getErrorCode() == 600 && currRegPackage !=null) {
            currRegPackage.setNeedConfirm(1);
            hudLoading.show();
            if(appPref.getPhoneNumber().isEmpty()){
                startActivity(new Intent(_mActivity, LoginActivity.class));
                return;
            }else{
                apiMyMobifone.packageCheck(currRegPackage.getCode());
                apiMyMobifone.setCallBack(this);
            }
        } else { // lam moi token
            if (anError.getErrorCode() == 401 && appPref.isRefreshKey()) {
                appPref.setIsRefreshKey(false);
            } else if (appPref.isRefreshKey()) {
                appPref.setIsRefreshKey(false);
                if (isShowToast) {
                    if (!appUtils.isNetworkConnected(_mActivity)) {
                        Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        if(url.equals("https://api.carrier.example/api/package/register")){
        }
        hudLoading.dismiss();
    }


    /**
     * Collects a URL's query parameters into a JSON object. A repeated key keeps its first value.
     * A URI without a hierarchical query makes getQueryParameterNames throw, which leaves the
     * object empty.
     */
    public JSONObject getQueryString(String url) {
        JSONObject queryString = new JSONObject();
        try {
            Uri uri = Uri.parse(url);

            Set<String> keys = uri.getQueryParameterNames();
            for (String key : keys) {
                if (key != null) {
                    queryString.put(key, uri.getQueryParameter(key));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

    /**
     * Opens an in-app or web link. Web links that are not the app's own dynamic links open in the
     * browser; otherwise the screen or deepLink parameter picks the screen.
     */
    public void openMMLink(String layout) {

        try {
            String type = "";
            if (layout.startsWith("http") && !layout.contains("carrier.example/dynamiclink")) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse(layout));
                startActivity(myIntent);
            } else {
                JSONObject data1 = getQueryString(layout);
                if (data1.has("screen")) {
                    type = data1.getString("screen");
                } else {
                    type = data1.optString("deepLink");
                }

                // Deep links starting with join_ctkm_ open the gift screen: with
                // "?deepLink=join_ctkm_x&ctkmId=5" it opens gift 5; without ctkmId the id is read
                // from a ctkm JSON parameter, or its errMsg is toasted.
                if (type.startsWith("join_ctkm_")) {
                    if(data1.has("ctkmId")) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(data1.optString("ctkmId"))));
                    }else {
                        JSONObject ctkm = new JSONObject(data1.optString("ctkm", "{}"));

                        if (!ctkm.optString("id").isEmpty() && !ctkm.optString("id").equals("null"))
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(ctkm.optString("id"))));
                        else
                            Toast.makeText(_mActivity, ctkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                    }
                    return;
                }

                switch (type) {
                    case "cskh_custom_feature":
                        try {
                            // The customer care feature runs only when its saved info has enable
                            // "1": logged-in users with a partner id get a checksum request,
                            // others get a web view of the saved URL.
                            JSONObject info_cskh = new JSONObject(appPref.getString("cskh_custom_feature_info"));
                            if (info_cskh.optString("enable").equals("1")) {
                                if(!appPref.getPhoneNumber().isEmpty() && info_cskh.has("partner_id")){
                                    apiMyMobifone.getChecksum(info_cskh.getString("partner_id"));
                                } else {
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(WebviewFragment.newInstance(info_cskh.optString("title"), info_cskh.optString("url"))));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "c2c_sell":
                        // Selling needs a login; logged-in users start the sell check.
                        if(appPref.getPhoneNumber().isEmpty()){
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        }else {
                            hudLoading.show();
                            apiMyMobifone.c2cCustomerSellCheck();
                        }
                        break;
                    default:
                        // Any other screen name is handled by the shared link opener.
                        appUtils.openMMLink(_mActivity, appPref, layout);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the register sheet for one package. typeOtp and selectedPackage are set first because
     * later OTP, smart OTP and biometric steps read them. The sheet reports voucher and
     * confirmation choices through setData and starts smart OTP through onSmartOTP. Types other
     * than 1, 3, 5 and 6 open nothing.
     */
    private void openBottomDialog(int type, Package aPackage) {
        typeOtp = type;
        selectedPackage = aPackage;
        PackageBottomSheetFragment.OnButtonClick onCallBack = new PackageBottomSheetFragment.OnButtonClick() {
            @Override
            public void onRegisterPackage(String packageRegisteredCode) {
                PackageFragment.this.packageRegisteredCode = packageRegisteredCode;
            }

            @Override
            public void showLoading(int i) {
                // A value of 1 keeps the loading HUD; any other value closes it.
                if (i != 1) {
                    hudLoading.dismiss();
                }
            }

            @Override
            public void setData(VoucherDiscount voucherSelected, String textConfirmOtp, String giftNumberOtp,
                                String ruleOtp, int isCheckOtp, String invitePhoneNumber) {
                voucherDiscountSelected = voucherSelected;
                PackageFragment.this.textConfirmOtp = textConfirmOtp;
                PackageFragment.this.giftNumberOtp = giftNumberOtp;
                PackageFragment.this.isCheckOtp = isCheckOtp;
                PackageFragment.this.ruleOtp = ruleOtp;
                PackageFragment.this.invitePhoneNumber = invitePhoneNumber;
            }

            @Override
            public void onSmartOTP(boolean isOrder, int numOtp) {
                // numOtp 0 starts the register smart OTP screen (type 26, request code 2); numOtp
                // 1 starts the gift screen (type 25, request code 1).
                switch (numOtp) {
                    case 0: {
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type", 26);
                        intent.putExtra("packId", selectedPackage.getId());
                        intent.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                        intent.putExtra("textConfirm", textConfirmOtp);
                        intent.putExtra("giftNumber", giftNumberOtp);
                        intent.putExtra("rule", ruleOtp);
                        intent.putExtra("isCheck", isCheckOtp);
                        intent.putExtra("isAutoExtended", selectedPackage.getAutoRenew());
                        intent.putExtra("invitePhone", invitePhoneNumber == null ? "" : invitePhoneNumber);
                        intent.putExtra("isShowPoint", selectedPackage.getShowMypoint() == 1);
                        intent.putExtra("isReduce", false);
                        if (voucherDiscountSelected != null) {
                            intent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            intent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        startActivityForResult(intent, 2);
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type", 25);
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
                }
            }
        };
        if (type == 1) {
            PackageBottomSheetFragment packageBottomSheetFragment = PackageBottomSheetFragment.newInstance(
                    1,
                    getContext(),
                    _mActivity,
                    onCallBack,
                    aPackage,
                    apiMyMobifone,
                    listVoucher,
                    this);
            packageBottomSheetFragment.setTargetFragment(this, 0);
            packageBottomSheetFragment.show(getFragmentManager(), "Contact Bottom Sheet");
        } else if (type == 3) {
            PackageBottomSheetFragment packageBottomSheetFragment = PackageBottomSheetFragment.newInstance(
                    3,
                    getContext(),
                    _mActivity,
                    onCallBack,
                    aPackage,
                    apiMyMobifone,
                    listVoucher,
                    this);
            packageBottomSheetFragment.setTargetFragment(this, 0);
            packageBottomSheetFragment.show(getFragmentManager(), "Contact Bottom Sheet");
        } else if (type == 5) {
            // Types 5 and 6 also receive mapExtraData, so createMapExtraData has to run before
            // these calls.
            PackageBottomSheetFragment packageBottomSheetFragment = PackageBottomSheetFragment.newInstance(
                    5,
                    getContext(),
                    _mActivity,
                    onCallBack,
                    aPackage, apiMyMobifone, listVoucher, this, mapExtraData);
            packageBottomSheetFragment.setTargetFragment(this, 0);
            packageBottomSheetFragment.show(getFragmentManager(), "Contact Bottom Sheet");
        } else if (type == 6) {
            PackageBottomSheetFragment packageBottomSheetFragment = PackageBottomSheetFragment.newInstance(
                    6,
                    getContext(),
                    _mActivity,
                    onCallBack,
                    aPackage, apiMyMobifone, listVoucher, this, mapExtraData);
            packageBottomSheetFragment.setTargetFragment(this, 0);
            packageBottomSheetFragment.show(getFragmentManager(), "Contact Bottom Sheet");
        }
    }

    /**
     * Snapshots the block choice and per-block amounts as strings for the create and flexible
     * sheets.
     */
    private void createMapExtraData() {
        try {
            mapExtraData = new HashMap<>();

            mapExtraData.put("blockMobiCall", String.valueOf(blockMobiCall));
            mapExtraData.put("blockOtherCall", String.valueOf(blockOtherCall));
            mapExtraData.put("blockData", String.valueOf(blockData));
            mapExtraData.put("totalBlock", String.valueOf(totalBlock));
            mapExtraData.put("typeCreatePersonal", String.valueOf(typeCreatePersonal));
            mapExtraData.put("mobiCall", String.valueOf(mobiCall));
            mapExtraData.put("otherCall", String.valueOf(otherCall));
            mapExtraData.put("smsMobi", String.valueOf(smsMobi));
            mapExtraData.put("smsOther", String.valueOf(smsOther));
            mapExtraData.put("personalCode", personalCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancel confirmation for an owned package. The confirm button starts disabled and is enabled
     * by a correct smart OTP PIN when a token is saved, or by a solved sum otherwise. Confirming
     * verifies in the usual order: biometrics, smart OTP activity, then SMS OTP.
     */
    private void showCancelPackageConfirm(PackageInfo packageInfo) {
        appUtils.logEvent(_mActivity, "package_cancelpackage", null);
        dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_data);
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
        String content = String.format(context.getString(R.string.package_msg_confirm_cancel_1), packageInfo.getPackageCode());
        SpannableString spanString = new SpannableString(content);
        spanString = appUtils.getSpannableColor(spanString, content, packageInfo.getPackageCode(), Color.RED);
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(spanString);
        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
        btConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
            hudLoading.show();
            packageCodeCancel = packageInfo.getPackageCode();
            // The copied text is the sum or smart OTP entered in this dialog.
            textConfirmOtp = textConfirm;
            typeOtp = 10;
            if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                hudLoading.dismiss();
                signature = appPref.initSignature();
                mBiometricManager = new BiometricManager.BiometricBuilder(context)
                        .setTitle(getString(R.string.verify))
                        .setSubtitle(getString(R.string.biometric_verify_subtitle))
                        .setDescription(getString(R.string.biometric_verify_description))
                        .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                        .
                                build();
                // Inside this lambda this is the fragment, which is the BiometricCallback.
                mBiometricManager.authenticate(this);
            } else {
                String num = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                if (!appPref.getString("token_smart_otp_" + num).isEmpty()) {
                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                    intent.putExtra("type", 27);
                    intent.putExtra("packageCodeCancel", packageCodeCancel);
                    intent.putExtra("textConfirm", textConfirmOtp);
                    startActivityForResult(intent, 3);
                } else {
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                    apiMyMobifone.setCallBack(this);
                }
            }
        });
        btConfirm.setBackgroundResource(R.drawable.btn_disable);
        btConfirm.setEnabled(false);
        String num = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
        if (!appPref.getString("token_smart_otp_" + num).isEmpty()) {
            dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);

            TextView tvOtp = dialog.findViewById(R.id.tvSmartOtp);
            TextView tvMsg = dialog.findViewById(R.id.tvMsg);
            ProgressBar progressBar = dialog.findViewById(R.id.pbLoading);
            PinView pvOtp = dialog.findViewById(R.id.pvOtp);
            tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));
            pvOtp.setOnPinDeleteListener(text -> btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable));
            pvOtp.setOnPinCompletionListener(text -> {
                int len = pvOtp.getText().trim().length();
                if (len == 4 && appPref.getString("pin_smart_otp" + num).equals(pvOtp.getText())) {
                    tvOtp.setVisibility(View.VISIBLE);
                    pvOtp.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    genSmartOtp(tvOtp);
                    handler = new Handler(Looper.getMainLooper());
                    // Counts down the lifetime of the shown OTP and renews it when it runs out
                    handlerTask = new Runnable() {
                        @Override
                        public void run() {
                            // At second 50 of the minute there are 10 seconds left: the bar shows
                            // 1000 and animates to 900, and the message colours the number red.
                            int sec = (int) (60 - ((System.currentTimeMillis() / 1000) % 60));
                            progressBar.setProgress(sec * 100);
                            appUtils.setColor(tvMsg, String.format(context.getString(R.string.content_smartotp_update), new Object[]{Integer.valueOf(sec)}), String.valueOf(sec), -65536);
                            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", new int[]{(sec - 1) * 100});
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
                    return;
                }
                if (len == 4) {
                    Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                }
                btConfirm.setEnabled(false);
                btConfirm.setBackgroundResource(R.drawable.btn_disable);
            });
        } else {
            dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);
            ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
            TextView tvCal = dialog.findViewById(R.id.tvCal);
            EditText etResult = dialog.findViewById(R.id.etResult);
            int first = new Random().nextInt(9)+1;
            int last = new Random().nextInt(9)+1;
            tvCal.setText(first+" + "+last+" = ");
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
                        if ((first+last) == result) {
                            textConfirm = first+" + "+last+" = "+result;
                            btConfirm.setBackgroundResource(R.drawable.btn_blue);
                            btConfirm.setEnabled(true);
                        } else {
                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                            btConfirm.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    @OnClick(R.id.btnLogin)
    void clickLogin() {
        appUtils.logEvent(context, "open_login", null);
        startActivity(new Intent(_mActivity, LoginActivity.class));
    }

    /**
     * Pull-to-refresh reloads only while the search box is empty; otherwise the spinner stops at
     * once.
     */
    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(false);
        if (etSearch.getText().toString().trim().isEmpty()) {
            swipeRefresh.setRefreshing(true);
            appPref.setIsRefreshKey(true);
            loadData();
        }
    }

    /**
     * Shows the search layout in place of the main scroll view.
     */
    @OnClick(R.id.ivSearch)
    void searchClick() {
        appUtils.logEvent(_mActivity, "package_search_open", null);
        rlSearchLayout.setVisibility(View.VISIBLE);
        scData.setVisibility(View.GONE);
        isSearch = true;
    }

    /**
     * Bound to the tvCancel id; once the owned-package response sets its own click listener on
     * that view, the listener replaces this binding.
     */
    @OnClick(R.id.tvCancel)
    void cancelSearch() {
        rlSearchLayout.setVisibility(View.GONE);
        scData.setVisibility(View.VISIBLE);
        etSearch.setText("");
        listPackageSearch.clear();
        if (packageSearchAdapter != null) {
            packageSearchAdapter.notifyDataSetChanged();
        }
        isSearch = false;
    }

    @OnClick(R.id.tvPackageHistory)
    void onPackageHistoryClick() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PackageHistoryWrapFragment.newInstance()));
    }

    /**
     * Opens the all-packages screen at positionAllPackage with the shared click listener.
     */
    @OnClick(R.id.tvViewAll)
    void onClickAll() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AllPackageFragment.newInstance(listPackage, onPackageChildClickListener, positionAllPackage)));
    }

    /**
     * Logged-out users go to login; others check whether transfer is allowed, and the answer opens
     * the transfer screen.
     */
    @OnClick(R.id.tvDataTransfer)
    void onDataTransferClick() {
        if (appPref.getPhoneNumber().isEmpty()) {
            Intent intent = new Intent(_mActivity, LoginActivity.class);
            startActivity(intent);
        } else {
            hudLoading.show();
            apiMyMobifone.checkAllowTransfer();
        }
    }


    /**
     * Handles the OTP and smart OTP screens. Request code 1 is a gift, 2 a register and 3 a
     * cancel; result code 1 carries a package result and result code 2 with request 3 carries a
     * service cancel result. The server answer is read as JSON from the response extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        hudLoading.dismiss();
        if (requestCode == 1 && resultCode == 1) {//tang goi cuoc
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("response"));
                if (jsonObject.optJSONArray("errors") == null) {
                    SpannableString spannableMessage = new SpannableString(jsonObject.optString("message"));
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.txt_package_share), "Tặng gói cước thành công", R.drawable.img_success_temp, spannableMessage);
                } else {
                    SpannableString spannableMessage = new SpannableString(jsonObject.getJSONArray("errors").getJSONObject(0).getString("message"));
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.txt_package_share), "Tặng gói cước thất bại", R.drawable.img_cancel_failure, spannableMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2 && resultCode == 1) {
            //đk 1 gói
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("response"));

                // Register success mirrors the register branch of onResponse: log, reload,
                // refresh, success dialog with the package code and phone highlighted, a survey
                // when it closes, and a voucher popup when there is a reward.
                if (jsonObject.optBoolean("data")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("package_code", currPackage.getCode());
                    bundle.putString("result", "success");
                    appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);
                    loadData();
                    apiMyMobifone.forceUpdate("package");
                    apiMyMobifone.setCallBack(this);

                    String strSuccess = String.format(context.getString(R.string.package_msg_success), packageRegisteredCode, appPref.getPhoneNumber());
                    SpannableString spannableMessage = new SpannableString(strSuccess);
                    SpannableString messagePack = appUtils.getSpannableColorSize(spannableMessage, strSuccess, packageRegisteredCode, ContextCompat.getColor(context, R.color.colorAppBlack));
                    SpannableString messagePhone = appUtils.getSpannableColorSize(messagePack, strSuccess, appPref.getPhoneNumber(), ContextCompat.getColor(context, R.color.colorAppBlack));
                    appUtils.showSuccessConfirmDialog2(PackageFragment.this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_success), R.drawable.img_success_temp, messagePhone, () ->
                            appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleUserSurvey_InterceptID2")));

                    if (jsonObject.has("reward")){
                        appPref.setIsVoucher(false);
                        Dialog dialog = new Dialog(_mActivity);
                        Window window = dialog.getWindow();
                        window.requestFeature(Window.FEATURE_NO_TITLE);
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setContentView(R.layout.dialog_popup_voucher);
                        Spanned spannedText = null;

                        if (appPref.getNativeLanguage().equals("vi")){
                            spannedText = Html.fromHtml("Bạn đã nhận được quà tặng từ MobiFone. Để xem thông tin về quà tặng, Bạn chọn mục <span style=\"color:#3498DB\">Khác >> Khuyến mại & Quà tặng</> để biết chi tiết");
                        } else{
                            spannedText = Html.fromHtml("You have received a gift from MobiFone. To view gift information, Go to <span style=\"color:#3498DB\">More tab >> MobiFone Gifts</> for details");
                        }

                        TextView tvContent = dialog.findViewById(R.id.tvContent);
                        tvContent.setText(spannedText);
                        Button btPromo = dialog.findViewById(R.id.btPromo);
                        btPromo.setText(context.getString(R.string.msg_view_voucher));
                        dialog.findViewById(R.id.btPromo).setOnClickListener(view -> {
                            dialog.dismiss();
                            if (jsonObject.optJSONObject("reward").has("ctkmID")){
                                try {
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(jsonObject.optJSONObject("reward").optString("ctkmID"))));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                            }

                        });
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        dialog.show();
                    }
                }

                if (jsonObject.optJSONArray("errors") != null) {
                    appUtils.showSuccessConfirmDialog2(PackageFragment.this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_failure), R.drawable.img_cancel_failure, new SpannableString(jsonObject.getJSONArray("errors").getJSONObject(0).getString("message")), () ->
                            appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleUserSurvey_InterceptID2")));

                    Bundle bundle = new Bundle();
                    bundle.putString("package_code", currPackage.getCode());
                    bundle.putString("message", jsonObject.optJSONArray("errors").optJSONObject(0).optString("message"));
                    bundle.putString("result", "fail");
                    appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);
                } else {
                    // Without a popup game id there is nothing more to show.
                    if (jsonObject.optString("contentPopup") == null || jsonObject.optInt("ctkm_id") == 0) {
                        return;
                    }
                    final Dialog dialog = new Dialog(_mActivity);
                    Window window = dialog.getWindow();
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.dialog_register_success);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView tvPopup = dialog.findViewById(R.id.tvNotificationText);
                    tvPopup.setText(jsonObject.optString("contentPopup"));
                    Button btPopup = dialog.findViewById(R.id.btConfirmAlert);
                    btPopup.setText("Chơi ngay");
                    btPopup.setVisibility(View.VISIBLE);
                    btPopup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(String.valueOf(jsonObject.optInt("ctkm_id")))));
                        }
                    });
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3 && resultCode == 1) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("response"));

                // Cancel success reloads the lists and asks the server to refresh package data.
                if (jsonObject.optBoolean("data")) {
                    loadData();
                    apiMyMobifone.forceUpdate("package");
                    Bundle bundle = new Bundle();
                    bundle.putString("package_code", currPackage.getCode());
                    bundle.putString("result", "success");
                    appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                }
                JSONArray errorJSONArray = jsonObject.optJSONArray("errors");
                if (errorJSONArray != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("package_code", currPackage.getCode());
                    bundle.putString("message", errorJSONArray.optJSONObject(0).optString("message"));
                    bundle.putString("result", "fail");
                    appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                    appUtils.showSuccessConfirmDialog(PackageFragment.this, getFragmentManager(), "Hủy gói cước", "Hủy gói cước thất bại", R.drawable.img_cancel_failure, new SpannableString(jsonObject.getJSONArray("errors").getJSONObject(0).getString("message")));
                } else {
                    String strSuccess = jsonObject.optString("message");
                    SpannableString messagePhone = new SpannableString(strSuccess);
                    appUtils.showSuccessConfirmDialog(PackageFragment.this, getFragmentManager(), "Hủy gói cước", "Hủy gói cước thành công", R.drawable.img_success_temp, messagePhone);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3 && resultCode == 2) {//huy goi dch vu
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("response"));
                if (jsonObject.optJSONArray("errors") != null) {
                    appUtils.showSuccessConfirmDialog(PackageFragment.this, getFragmentManager(), getString(R.string.cancel_service), "Hủy gói dịch vụ thất bại", R.drawable.img_cancel_failure, new SpannableString(jsonObject.getJSONArray("errors").getJSONObject(0).getString("message")));
                } else {
                    appUtils.showSuccessConfirmDialog(PackageFragment.this, getFragmentManager(), getString(R.string.cancel_service), "Hủy gói dịch vụ thành công", R.drawable.img_success_temp, new SpannableString(jsonObject.optString("message")));
                }
                loadData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending banner step so it does not run after the fragment is gone.
        bannerHandler.removeCallbacks(bannerUpdate);
        super.onDestroy();
    }

    /** Stops a dialog's repeating smart OTP task when the dialog closes. */
    private void stopOnDismiss(Dialog dialog, Handler handler, Runnable task) {
        dialog.setOnDismissListener(d -> handler.removeCallbacks(task));
    }

    /**
     * Scrolls the main view back to the top.
     */
    public void listenerToScrollUp() {
        scData.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void onAuthenticationFailed() {
        hudLoading.dismiss();
    }

    @Override
    public void onAuthenticationCancelled() {
        hudLoading.dismiss();
    }

    /**
     * After the fingerprint or face check, a challenge is requested for the saved biometric id;
     * the getchallenge branch of onResponse signs it and sends the pending request.
     */
    @Override
    public void onAuthenticationSuccessful() {
        hudLoading.show();
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        hudLoading.dismiss();
        // permanent lockout (9), lockout (7) or no biometrics enrolled (11): fall back to OTP
        if (errorCode == 9 || errorCode == 7 || errorCode == 11) {
            Toast.makeText(_mActivity, errString + " Hoặc đăng nhập bằng phương thức khác", Toast.LENGTH_LONG).show();
            String keyPhoneNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            // Falls back by flow: register modes 1, 5 and 6 and gifts (3) use the smart OTP screen
            // when a token is saved, else an SMS OTP for that action; cancels (10) choose the
            // service or package path from chooseDataPackage.
            switch (typeOtp) {
                case 1:
                case 5:
                case 6:
                    if (!appPref.getString("token_smart_otp_" + keyPhoneNumber).isEmpty()) {
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type", 26);
                        intent.putExtra("packId", selectedPackage.getId());
                        intent.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                        intent.putExtra("textConfirm", textConfirmOtp);
                        intent.putExtra("giftNumber", giftNumberOtp);
                        intent.putExtra("rule", ruleOtp);
                        intent.putExtra("isCheck", isCheckOtp);
                        intent.putExtra("isAutoExtended", selectedPackage.getAutoRenew());
                        intent.putExtra("invitePhone", invitePhoneNumber);
                        if (voucherDiscountSelected != null) {
                            intent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            intent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        startActivityForResult(intent, 2);
                    } else {
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerPackage", "");
                    }
                    break;
                case 3:
                    if (!appPref.getString("token_smart_otp_" + keyPhoneNumber).isEmpty()) {
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type", 25);
                        intent.putExtra("packId", selectedPackage.getId());
                        intent.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                        intent.putExtra("textConfirm", textConfirmOtp);
                        intent.putExtra("giftNumber", giftNumberOtp);
                        if (voucherDiscountSelected != null) {
                            intent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            intent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        startActivityForResult(intent, 1);
                    } else {
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "sharePackage", "");
                    }
                    break;
                case 10:
                    if (!appPref.getString("token_smart_otp_" + keyPhoneNumber).isEmpty()) {
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        if (chooseDataPackage != null) {
                            if (chooseDataPackage.getIsService() == 1) {
                                intent.putExtra("type", 29);
                                intent.putExtra("isTextConfirm", true);
                                intent.putExtra("textConfirm", textConfirm);
                                intent.putExtra("packageCode", chooseDataPackage.getDataCode());
                            } else {
                                intent.putExtra("type", 27);
                                intent.putExtra("packageCodeCancel", packageCodeCancel);
                                intent.putExtra("textConfirm", textConfirmOtp);
                            }
                        }
                        startActivityForResult(intent, 3);
                    } else {
                        if (chooseDataPackage != null) {
                            if (chooseDataPackage.getIsService() == 1) {
                                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelServicePkg", "");
                            } else {
                                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                            }
                        }
                    }
                default:
                    break;

            }
        }
    }

    @Override
    public void onSdkVersionNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationNotAvailable() {

    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {

    }

    @Override
    public void onBiometricAuthenticationInternalError(String error) {

    }

    /**
     * Bundled inactive icon for a flexible block: positions 0 to 3 have their own icons and any
     * later position uses the fifth, so position 4 and position 7 share it.
     */
    private int buildButtonIconDynamicPackage(int position) {
        int icon = R.drawable.ic_datapack_fifth;
        switch (position) {
            case 0:
                icon = R.drawable.ic_datapack_first;
                break;
            case 1:
                icon = R.drawable.ic_datapack_second;
                break;
            case 2:
                icon = R.drawable.ic_datapack_third;
                break;
            case 3:
                icon = R.drawable.ic_datapack_fourth;
                break;
        }
        return icon;
    }

    /**
     * Active versions of the same icons, chosen by position the same way.
     */
    private int buildButtonIconDynamicPackageActive(int position) {
        int icon = R.drawable.ic_datapack_fifth_active;
        switch (position) {
            case 0:
                icon = R.drawable.ic_datapack_first_active;
                break;
            case 1:
                icon = R.drawable.ic_datapack_second_active;
                break;
            case 2:
                icon = R.drawable.ic_datapack_third_active;
                break;
            case 3:
                icon = R.drawable.ic_datapack_fourth_active;
                break;
        }
        return icon;
    }
}
