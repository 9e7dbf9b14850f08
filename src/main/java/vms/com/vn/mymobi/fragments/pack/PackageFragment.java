package vms.com.vn.mymobi.fragments.pack;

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

/*
 * Package screen: header, create-package and dynamic-package toggles, and
 * the data detail entry point.
 */
public class PackageFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener,
        BiometricCallback {
    /**
     * The type codes are public and must stay distinct, because one int field such as
     * typeRegisterPackage tells them apart.
     */
    public static final int TYPE_SUBSCRIBE_PERSONAL_PACK = 1;
    public static final int TYPE_SUBSCRIBE_GROUP_PACK = 2;
    public static final int TYPE_GIFT_PACK = 3;
    public static final int TYPE_PACK_INFO = 4;
    public static final int TYPE_CREATE_DYNAMIC_PACK = 5;
    public static final int TYPE_CREATE_DYNAMIC_TIMED_PACK = 6;
    private int smsMobi;
    private int smsOther;
    private int mobiCall;
    private int otherCall;
    private float data;
    private Signature signature;
    private BiometricManager mBiometricManager;
    private String packageCodeCancel;
    private String invitePhoneNumber;
    private DataDetailAdapter dataDetailAdapter;
    private PagerSliderBannerAdapter adapterBanner;
    Handler handler;
    private Runnable handlerTask, bannerUpdate;
    private ImageView ivUpdateRefresh;
    private TextView tvUpdate;
    /**
     * ButterKnife assigns these fields directly, so they cannot be private. Each one stays null
     * until binding has run on this fragment's view.
     */
    @BindView(R.id.scData)
    NestedScrollView scData;

    @BindView(R.id.vpGroupPackageList)
    ViewPager2 vpGroupPackageList;
    @BindView(R.id.ln_header)
    LinearLayout ln_header;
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

    /**
     * Bound to the id tvData_, which is a separate view from tvData above.
     */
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

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.llDots)
    LinearLayout llDots;

    /**
     * Despite the ll prefix this is an ImageView, and so is llBgHeaderScrolled.
     */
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
     * Despite the iv prefix this is a LinearLayout.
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


    @BindView(R.id.rlSliderBanner)
    WrapContentViewPager rlSliderBanner;
    int currentPageBanner = 0;
    /**
     * Static, so a single timer is shared by every instance of this fragment class and is not tied
     * to the lifetime of any one instance.
     */
    private static Timer timerBanner;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    private List<vms.com.vn.mymobi.entity.Package> listGroupPackage;
    private List<vms.com.vn.mymobi.entity.Package> listPackagetemp;
    private DataPackage dataPackageRenew = null;
    private Dialog dialog;
    /**
     * These lists start empty rather than null, so they can be iterated before any data has
     * arrived.
     */
    private List<DataPackage> listDataInfo = new ArrayList<>();
    private vms.com.vn.mymobi.entity.Package packDetail = null;
    private List<vms.com.vn.mymobi.entity.Package> listPackagePersonalDay = new ArrayList<>();
    private List<vms.com.vn.mymobi.entity.Package> listPackagePersonalMonth = new ArrayList<>();
    private List<vms.com.vn.mymobi.entity.Package> listPackagePersonal = new ArrayList<>();
    private List<vms.com.vn.mymobi.entity.Package> listPackageDynamic = new ArrayList<>();
    private List<vms.com.vn.mymobi.entity.Package> listPackageCombo = new ArrayList<>();
    private GroupPackage groupPackage;
    private PackageAdapter packageAdapter;
    private PackageChildAdapter groupPackageListAdapter;
    private PackageListPagerAdapter2 packageListPagerAdapter2;
    private MyPackagePagerAdapter myPackagePagerAdapter;
    private TitlePackageAdapter titlePackageAdapter;
    private PersonalPackageAdapter personalPackageAdapter;
    String textConfirm = "";
    /**
     * The starting block counts add up to totalBlock: 2 mobile-call blocks + 7 other-call blocks +
     * 1 data block = 10.
     */
    private int blockMobiCall = 2;
    private int blockOtherCall = 7;
    private int blockData = 1;
    private int totalBlock = 10;
    private int typeCreatePersonal = 1;
    private boolean isShowToast = true;
    private boolean isRegisterPackage = false;
    private String personalCode = "";
    private FragmentManager manager;

    private List<ExpandableGroup<vms.com.vn.mymobi.entity.Package>> listPackage = new ArrayList<>();
    private double currTime = 0;
    private boolean isSearch = false;

    private PackageSearchExpandableAdapter packageSearchAdapter;

    private vms.com.vn.mymobi.entity.Package currRegPackage = null;

    /**
     * Starts at 0, which matches none of the TYPE_ constants, since those run from 1 to 6.
     */
    private int typeRegisterPackage = 0;
    private vms.com.vn.mymobi.entity.Package selectedPackage;
    private vms.com.vn.mymobi.entity.Package packOnShare;
    private List<VoucherDiscount> listVoucher = new ArrayList<>();

    private DataPackage dataCheck = null;
    private vms.com.vn.mymobi.entity.Package currPackage;
    private vms.com.vn.mymobi.entity.Package currDynamicPackage;
    private BottomDialog bottomDialog;

    private VoucherDiscount voucherDiscountSelected;

    PackageChildAdapter.OnClickItemListener onPackageChildClickListener;
    /**
     * The array reference is final but current[0] can still change, including from lambdas and
     * anonymous classes, which may only capture final or effectively final values.
     */
    final int current[] = {0};
    int currentIndex = 0;
    private Map<String, String> mapExtraData;
    private int isCheckOtp;
    private String cancelPackageCode = "";
    private int typeOtp = 0;
    private String textConfirmOtp = "";
    private String giftNumberOtp = "";
    private String ruleOtp = "";
    private List<DataPackage> listDataPackageOrigin = new ArrayList<>();
    /**
     * Starts as an empty DataPackage rather than null, unlike dataPackageRenew and dataCheck. Code
     * reading it before a choice is made gets that empty object.
     */
    private DataPackage chooseDataPackage = new DataPackage();
    private int totalData = 100;
    private List<List<vms.com.vn.mymobi.entity.Package>> listPackageSearch = new ArrayList<>();
    private String packageRegisteredCode = "";
    private JSONArray listBanner = new JSONArray();
    private Boolean isAutoScrolling = true;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * fragment, so that thread must have a Looper or construction throws.
     */
    final Handler bannerHandler = new Handler();

    private List<PackageInfo> listPersonalPackageV4 = new ArrayList<>();
    private int positionAllPackage = 0;
    private String insiderPackageCode = "";

    private VoucherDiscount voucherDiscount = null;

    @OnClick(R.id.lnCreatePackageView)
    public void clickCreatePackageView() {
        // Only VISIBLE and GONE are handled. If the section is INVISIBLE, neither branch runs and
        // the click does nothing. The arrow is turned 180 degrees while the section is collapsed
        // and back to 0 when it is expanded.
        if (lnCreatePackageView.getVisibility() == View.VISIBLE) {
            lnCreatePackageView.setVisibility(View.GONE);
            ivHideCreatePackage.setRotation(180);
        } else if (lnCreatePackageView.getVisibility() == View.GONE) {
            lnCreatePackageView.setVisibility(View.VISIBLE);
            ivHideCreatePackage.setRotation(0);
        }
    }

    @OnClick(R.id.ivHidePackageDynamic)
    public void clickHideDynamicPackageView() {
        // Same toggle for the dynamic-package section, but the click comes from the arrow icon
        // rather than from the section itself. An INVISIBLE section is left unchanged.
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
}
