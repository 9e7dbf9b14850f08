/*
 * Runs the tablet home screen. Visibility hooks send batches of requests through the shared API
 * client, and onResponse, switched on the request URL, fills the balance, data, loyalty, banner,
 * utility and package sections. Taps, banners, notifications and stored links pass through
 * openMMLink and deepLink, which turn a key and its query parameters into a posted
 * StartFragmentEvent, a tab switch or an activity. Register, gift and cancel flows park their
 * state in fields such as typeOtp, selectedPackage and textConfirmOtp before a biometric prompt,
 * OTP request or OTP screen starts, because later handlers read those fields. Static timers
 * auto-scroll two pagers.
 */
package vms.com.vn.mymobi.fragments.home;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.logger.Logger;
import com.smarteist.autoimageslider.SliderLayout;
import com.yanzhenjie.permission.AndPermission;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.json.JSONArray;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ComboPackageAdapter;
import vms.com.vn.mymobi.adapters.DataDetailAdapter;
import vms.com.vn.mymobi.adapters.DataInfoPagerAdapter;
import vms.com.vn.mymobi.adapters.DealAdapter;
import vms.com.vn.mymobi.adapters.DetailsAccountAdapter;
import vms.com.vn.mymobi.adapters.HomeUtilityAdapter;
import vms.com.vn.mymobi.adapters.PagerDealCustomAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderBannerAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderCustomAdapter;
import vms.com.vn.mymobi.adapters.UtilitiesAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.PackagePromotionAccount;
import vms.com.vn.mymobi.entity.Phone;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.notification.NotificationDetailFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.more.ProfileFragment;
import vms.com.vn.mymobi.fragments.more.customercare.survey.SurveyFragment;
import vms.com.vn.mymobi.utils.AppUtils;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.widget.Toast;
import java.util.Objects;
import java.util.TimerTask;
import org.json.JSONObject;
import vms.com.vn.mymobi.activities.BuySimActivity;
import vms.com.vn.mymobi.activities.ChatbotActivity;
import vms.com.vn.mymobi.activities.FormLoyaltyActivity;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.SwitchMobifoneActivity;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargePreHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chat.ChatRoomFragment;
import vms.com.vn.mymobi.fragments.home.datainfo.DataInfoFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyFragment;
import vms.com.vn.mymobi.fragments.home.transfer.TransferMoneyFragment;
import vms.com.vn.mymobi.fragments.more.FaqFragment;
import vms.com.vn.mymobi.fragments.more.customercare.FeedbackFragment;
import vms.com.vn.mymobi.fragments.more.customercare.InfoSpeedTestFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ListTicketFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.gift.ListVoucherFragment;
import vms.com.vn.mymobi.fragments.more.invite.InviteFriendFragment;
import vms.com.vn.mymobi.fragments.more.mobifonestore.StoreMobiFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.HistoryFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.PaymentHistoryFragment;
import vms.com.vn.mymobi.fragments.more.settings.SettingsFragment;
import vms.com.vn.mymobi.fragments.more.utilities.GivePackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.SwitchSimFragment;
import vms.com.vn.mymobi.fragments.more.utilities.beacon.BeaconFragment;
import vms.com.vn.mymobi.utils.AppPref;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ProgressBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.util.Random;
import org.apache.commons.codec.binary.Base32;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.fragments.pack.v4.CancelPackageBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.MyPackageBottomSheetFragment;
import vms.com.vn.mymobi.utils.smartotp.TokenCalculator;
import vms.com.vn.mymobi.activities.HoaMang2Activity;
import vms.com.vn.mymobi.entity.HomeUtilities;
import vms.com.vn.mymobi.entity.UtilitiesV4;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.event.UpdateInfoEvent;
import vms.com.vn.mymobi.fragments.home.notification.NotificationFragment;
import vms.com.vn.mymobi.fragments.home.utilities.RoamingBottomSheetFragment;
import vms.com.vn.mymobi.fragments.more.customercare.CustomerCareFragment;
import vms.com.vn.mymobi.fragments.more.mobifiber.MobifiberFragment;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import androidx.fragment.app.FragmentManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.SliderView;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.SignatureException;
import java.util.Iterator;
import org.jsoup.Jsoup;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.adapters.PagerSimilarContactAdapter;
import vms.com.vn.mymobi.entity.DealV4;
import vms.com.vn.mymobi.entity.DetailsAccount;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.fragments.more.esim.EsimInfoFragment;
import vms.com.vn.mymobi.fragments.more.esim.EsimInstallFragment;
import vms.com.vn.mymobi.fragments.more.utilities.RegisterSalePointFragment;
import vms.com.vn.mymobi.fragments.more.utilities.SellPackageFragment;
import vms.com.vn.mymobi.fragments.pack.v4.DataTransferFragment;
import vms.com.vn.mymobi.activities.PromoActivity;
import vms.com.vn.mymobi.entity.Ticket;
import vms.com.vn.mymobi.fragments.home.soccer.PredictionSoccerFragment;
import vms.com.vn.mymobi.fragments.home.soccer.TermsFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ShareWithMobifoneFragment;
import vms.com.vn.mymobi.fragments.more.customercare.TicketFragment;
import vms.com.vn.mymobi.adapters.MicrositeHotPagerAdapter;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.fragments.pack.v4.PackageBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageListPagerAdapter;
import org.json.JSONException;

/**
 * Home screen for tablets. As the OnRefreshListener it turns a pull on swipeRefresh into a full
 * onSupportVisible pass. As the BiometricCallback it receives the outcome of the biometric prompt
 * started when a package is cancelled from the package sheet. Replies from the API client arrive
 * in the onResponse override, and most request sites call setCallBack(this) so the client reports
 * back to this fragment.
 */
public class HomeTabletV4Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, BiometricCallback {

    /**
     * Static pointer to the fragment most recently built by newInstance. onDestroyView compares
     * itself against it before cancelling the static banner timer, so a fragment torn down after a
     * newer one was created leaves the newer fragment's timer running.
     */
    public static HomeTabletV4Fragment instance = null;
    PagerSliderCustomAdapter adapter;
    PagerDealCustomAdapter adapterDiscovery;
    /**
     * Balance breakdown adapter. The profile reply creates it over detailsAccounts and binds it to
     * rvDetailsMoneyAccount; the point-status replies later append, edit or remove rows of that
     * same list and notify this adapter, so they rely on a profile reply having built it during
     * the current load.
     */
    DetailsAccountAdapter detailsAccountAdapter;
    /**
     * Handler and task for the once-a-second Smart OTP refresh in the renew-data dialog. Both are
     * replaced each time a correct PIN is entered, after the previous task is removed, and the
     * dialog's dismiss listener removes the task so the loop ends with the dialog.
     */
    Handler handler;
    private Runnable handlerTask;
    /**
     * Bullet views rebuilt by addBottomDots, one per data page.
     */
    private TextView[] dots;
    /**
     * Static, so it outlives a fragment instance. It drives auto-scroll of the data info pager:
     * loadDataInfoView cancels and replaces it, while onSupportVisible and onSupportInvisible
     * cancel it and set it to null. Its TimerTask checks for null on each tick and cancels itself,
     * so a task still scheduled after the field is nulled stops on its next tick.
     */
    private static Timer timer;
    /**
     * Static timer that advances the banner pager. Each banner reply cancels the previous one
     * before scheduling a new one, and onDestroyView cancels it only when this fragment is still
     * the static instance.
     */
    private static Timer timerBanner;
    // Adapter Utilities
    private PagerSliderBannerAdapter adapterSliderUtilities;
    /**
     * Binds listIntroPack to rvCare. Created once in initView; the intro-package reply refills
     * that same list and notifies it.
     */
    private ComboPackageAdapter comboPackageAdapter;
    /**
     * Pager adapter for the data info pager, replaced on every loadDataInfoView call by one built
     * over listDataInfo.
     */
    private DataInfoPagerAdapter dataInfoPagerAdapter;
    /**
     * Adapter of the main list in the data detail sheet, rebuilt each time the sheet opens. While
     * the sheet is showing, clickSeeMoreData only notifies it.
     */
    private DataDetailAdapter dataDetailAdapter;
    private DealAdapter dealAdapter;
    /**
     * Utilities grid adapter over listUtilitiesHome. The config-utilities reply clears and refills
     * that list in place, so the adapter built in initView keeps working without being replaced.
     */
    private UtilitiesAdapter utilitiesAdapterHome;
    /**
     * Adapter of the SPS list inside the data detail sheet, over listDataSps; clicks on its rows
     * are ignored.
     */
    private DataDetailAdapter spsDataAdapter;
    /**
     * Adapter of rvGroupPromotion over listUtilities; tapping an item logs home_deal_click with
     * its id and opens its link through openMMLink.
     */
    private HomeUtilityAdapter promoGroupAdapter;
    // List utilities
    private List<Object> listUtilities = new ArrayList<>();
    /**
     * Every item of the last utility-banner reply, handed whole to AllDealFragment by the see-all
     * link, while listUtilities keeps at most the first eight for the home grid.
     */
    private List<Object> listUtilitiesAll = new ArrayList<>();
    /**
     * Data packages parsed from the package-and-data reply. loadData seeds one empty DataPackage
     * when the list is empty so the pager always has a page, and the reply adds that placeholder
     * back when it parses nothing. The auto-scroll runnable and addBottomDots size themselves on
     * this list.
     */
    private List<DataPackage> listDataInfo = new ArrayList<>();
    /**
     * Entries of the SPS reply, shown in a second section of the data detail sheet only when the
     * list is non-empty.
     */
    private List<DataPackage> listDataSps = new ArrayList<>();
    /**
     * Rows of the care section: notification entries, given type -1, and intro packages the user
     * does not already hold. The intro-package reply clears and rebuilds it.
     */
    private List<vms.com.vn.mymobi.entity.Package> listIntroPack = new ArrayList<>();
    /**
     * Packages from the package-and-data reply. openBottomMyPackageDialog looks up the tapped data
     * package here by code, and the intro-package reply hides intro packages whose code appears
     * here.
     */
    private List<PackageInfo> listPackageInfo = new ArrayList<>();
    /**
     * True while the screen is visible: onSupportVisible sets it and onSupportInvisible clears it.
     * Most per-URL error toasts in onResponse, and some success toasts, show only when it is true,
     * so replies landing after the user left stay quiet.
     */
    private boolean isShowToast = true;
    /**
     * Data detail sheet. Whether it is showing decides if clickSeeMoreData builds a new sheet or
     * only refreshes it, and whether the package-and-data and SPS replies call clickSeeMoreData
     * again to refresh the open sheet.
     */
    private BottomDialog bottomDialog;
    /**
     * Code of the package being cancelled, passed to the cancel OTP screens and the biometric
     * cancel request.
     */
    private String packageCodeCancel;
    /**
     * Proof that the user passed a confirm step: the solved sum, such as "3 + 5 = 8", or "smart:"
     * followed by the current Smart OTP. It is sent with renew, register-data and cancel-data
     * requests.
     */
    private String textConfirm = "";
    /**
     * Webview title kept from the cskh_custom_feature link; the get-link-webview reply opens the
     * webview under this title.
     */
    private String titleWebSSO = "";
    /**
     * Signature object from appPref.initSignature. It is set before the biometric prompt and again
     * when the challenge arrives, and the challenge handler feeds the challenge into it and signs.
     */
    private Signature signature;
    /**
     * Handler and task that call getStatusMyPoint one second after each loadData. loadData removes
     * a pending run before posting, so several reloads within a second end in a single call.
     */
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;
    /**
     * Handler on the thread that constructs the fragment; it runs the shake loop of the floating
     * icon.
     */
    private Handler mHandler = new Handler();
    /** The handler this screen set, cleared at onDestroyView unless a newer screen replaced it; HomeFragment sets it too. */
    AppUtils.DeepLinkHandler linkHandler;
    /**
     * Shakes the floating icon and posts itself again after 2000 ms, so once started it repeats
     * until removed from mHandler. onSupportInvisible removes it, and onSupportVisible removes it
     * before posting again so two loops never run together.
     */
    private Runnable runnableShake = new Runnable() {
        @Override
        public void run() {
            ivLiXi.startAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.shake));
            mHandler.postDelayed(this, 2000);
        }
    };
    /**
     * Banner array of the last list_home reply. The banner auto-scroll task reads its length to
     * wrap back to the first page.
     */
    private JSONArray arrayBanner;
    /**
     * Vouchers offered by the last package or data check. registerData offers at most the first
     * two in its dialog; the package sheet receives the whole list.
     */
    private List<VoucherDiscount> listVoucher = new ArrayList<>();
    /**
     * Voucher picked in the registerData dialog, or null. registerData resets it when it opens,
     * the Apply buttons toggle it, and Confirm uses its discounted price for the balance check and
     * its code in the registerData request.
     */
    private VoucherDiscount voucherDiscount = null;
    /**
     * Voucher returned by the package sheet through setData, or null. Its voucher code and history
     * id go into the OTP and Smart OTP intents and into the biometric register and gift requests.
     */
    private VoucherDiscount voucherDiscountSelected;
    /**
     * Prompt manager built for each biometric cancel; authenticate reports to this fragment's
     * BiometricCallback methods.
     */
    private BiometricManager mBiometricManager;
    /**
     * Rows of the balance breakdown list. hash_Set holds the string resource ids of labels already
     * added, so repeated entries in one profile reply still add one row per label. loadData clears
     * both.
     */
    List<Object> detailsAccounts = new ArrayList<>();
    Set<Integer> hash_Set = new HashSet<Integer>();
    /**
     * Passed to NotificationFragment; calling it runs loadData on this screen.
     */
    private NotificationDetailFragment.OnChangeNumber onNotiChangeNumber;
    /**
     * Utilities shown in rvUtilitiesHome and handed to the see-all utilities screen; filled by the
     * config-utilities reply.
     */
    private List<Object> listUtilitiesHome = new ArrayList<>();
    private List<Object> listDealAdapter = new ArrayList<>();
    private List<Object> listBannerV4 = new ArrayList<>();
    /**
     * Hot packages from the package/hot reply. The point check-phone reply also rebuilds the
     * package pager from this list.
     */
    private List<Object> listPackageHot = new ArrayList<>();
    /**
     * Phones of the account from the userinfov2 reply, shown by the number picker sheet.
     */
    private List<Phone> listPhone = new ArrayList<>();
    private List<List<Object>> listLarge = new ArrayList<>();
    private String otpDeletePhone = "";
    /**
     * Code shown in the cancel success message and logged as package_code with the unsubscribe
     * result.
     */
    private String cancelPackageCode = "";
    /**
     * Logged as package_code when a register result comes back with errors.
     */
    private String insiderPackageCode = "";
    /**
     * Marks which flow a pending verification belongs to: 1 for register and 3 for gift (the mType
     * of openBottomDialog), 10 for cancel. The getotp reply, the biometric challenge reply and
     * onAuthenticationError switch on it. Any other value, the initial 0 included, makes the
     * getotp reply open the OTP screen through mStartForResult.
     */
    private int typeOtp = 0;
    /**
     * Confirm text, gift number and rule filled by the package sheet's setData or by a cancel
     * sheet, and copied later into OTP intents and biometric requests.
     */
    private String textConfirmOtp = "";
    private String giftNumberOtp = "";
    private String ruleOtp = "";
    /**
     * Phone chosen for deletion in the number picker. When the OTP screen returns RESULT_OK, the
     * activity-result callback sends deletePhone for it with the returned OTP.
     */
    private Phone deletedPhone;
    /**
     * Full array of hot microsite items from the block/list reply; the home pager shows at most
     * six and the see-all screen receives all. Null until that reply arrives.
     */
    private JSONArray listMicrositeHot;
    /**
     * Profile array from the getprofile reply as JSON text, passed to ProfileInfoFragment; null
     * until that reply arrives.
     */
    private String jsonProfileInfo;
    /**
     * Data package last tapped in the info pager. Its isService flag picks between the service and
     * ordinary package cancel paths in the sheet, getotp, challenge and error handlers. It starts
     * as an empty DataPackage.
     */
    private DataPackage chooseDataPackage = new DataPackage();
    /**
     * Promotion accounts of type 3 collected from every package in the package-and-data reply.
     * loadDataInfoView starts the auto-scroll timer only when it holds more than one entry.
     */
    private List<PackagePromotionAccount> packagePromotionAccountList = new ArrayList<>();
    /**
     * Checkbox state from the package sheet, sent with the register OTP intent and the biometric
     * register request.
     */
    private int isCheckOtp;
    /**
     * Package whose check request is pending. The package/check and data/check replies copy
     * needConfirm, cancelOld and oldPackageCode into it and open the next dialog for it, so every
     * tap that sends a check must set it first.
     */
    private vms.com.vn.mymobi.entity.Package packageIntro;
    /**
     * Invite phone from the package sheet, sent with register requests.
     */
    private String invitePhoneNumber;
    /**
     * Package of the open register or gift sheet, set by openBottomDialog and read by the getotp,
     * challenge, Smart OTP and biometric error paths.
     */
    private vms.com.vn.mymobi.entity.Package selectedPackage;
    /**
     * Data info pager, bound by loadDataInfoView and advanced by runnable.
     */
    @BindView(R.id.vpDataInfo)
    ViewPager vpDataInfo;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ivLiXi)
    ImageView ivLiXi;
    @BindView(R.id.rlSlider)
    RelativeLayout rlSlider;
    @BindView(R.id.imageSlider)
    SliderLayout imageSlider;
    @BindView(R.id.layoutDots)
    LinearLayout llDots;
    @BindView(R.id.rlViewPager)
    ViewPager2 rlViewPager;
    @BindView(R.id.btBuyData)
    Button btBuyData;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.scollViewHome)
    NestedScrollView scollViewHome;
    @BindView(R.id.rlNoCard)
    RelativeLayout rlNoCard;
    @BindView(R.id.rlCard)
    RelativeLayout rlCard;
    @BindView(R.id.tvNumberHome)
    TextView tvNumberHome;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.tvCardNO)
    TextView tvCardNO;
    @BindView(R.id.tvCardExipre)
    TextView tvCardExipre;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.rvKMHot)
    ViewPager2 rvKMHot;
    @BindView(R.id.indicatorKMHot)
    IndicatorView indicatorKMHot;
    @BindView(R.id.rvUtilitiesHome)
    RecyclerView rvUtilitiesHome;
    @BindView(R.id.llHomeUtilities)
    LinearLayout llHomeUtilities;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.ivQrCodeHome)
    ImageView ivQrCodeHome;
    @BindView(R.id.tvLabelUtilities)
    TextView tvLabelUtilities;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wrapContent)
    LinearLayout wrapContent;
    @BindView(R.id.curveBgRelativeLayoutHome)
    RelativeLayout curveBgRelativeLayoutHome;
    @BindView(R.id.ivRecharge)
    ImageView ivRecharge;
    @BindView(R.id.llChangeNumber)
    LinearLayout llChangeNumber;
    @BindView(R.id.tvMsgSeeMoreData)
    TextView tvMsgSeeMoreData;
    @BindView(R.id.tvDetailCharge)
    TextView tvDetailCharge;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.ivCardLoyalty)
    ImageView ivCardLoyalty;
    @BindView(R.id.tvLoyaltyType)
    TextView tvLoyaltyType;
    @BindView(R.id.tvMsgLoyalty)
    TextView tvMsgLoyalty;
    @BindView(R.id.tvMsgSeeMoreLoyalty)
    TextView tvMsgSeeMoreLoyalty;
    @BindView(R.id.ivBannerLoyalty)
    ImageView ivBannerLoyalty;
    @BindView(R.id.rlLoyalty)
    RelativeLayout rlLoyalty;
    @BindView(R.id.viewPagerDeal)
    ViewPager viewPagerDeal;
    @BindView(R.id.indicatorViewDeal)
    IndicatorView indicatorViewDeal;
    @BindView(R.id.viewPagerDealHome)
    ViewPager viewPagerDealHome;
    @BindView(R.id.indicatorViewDealHome)
    IndicatorView indicatorViewDealHome;
    @BindView(R.id.tvMsgCharge)
    TextView tvMsgCharge;
    @BindView(R.id.tvCharge)
    TextView tvCharge;
    @BindView(R.id.tvMsgDebt)
    TextView tvMsgDebt;
    @BindView(R.id.tvMobiCallDebt)
    TextView tvMobiCallDebt;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.tvMsgDataBalance)
    TextView tvMsgDataBalance;
    @BindView(R.id.rvCare)
    RecyclerView rvCare;
    @BindView(R.id.llOtherCall)
    LinearLayout llOtherCall;
    @BindView(R.id.llTransferMoney)
    LinearLayout llTransferMoney;
    @BindView(R.id.llDataTransfer)
    LinearLayout llDataTransfer;
    @BindView(R.id.tvUnreadCount)
    TextView tvUnreadCount;
    @BindView(R.id.ivTransferMoney)
    ImageView ivTransferMoney;
    @BindView(R.id.ivLoyalty)
    AppCompatImageView ivLoyalty;
    @BindView(R.id.tvMobiCall)
    TextView tvMobiCall;
    @BindView(R.id.tvOtherCall)
    TextView tvOtherCall;
    @BindView(R.id.rvDetailsMoneyAccount)
    RecyclerView rvDetailsMoneyAccount;
    @BindView(R.id.tvMsgMobiCall)
    TextView tvMsgMobiCall;
    @BindView(R.id.tvMsgOtherCall)
    TextView tvMsgOtherCall;
    @BindView(R.id.tvMsgCare)
    TextView tvMsgCare;
    @BindView(R.id.indicatorViewDataInfo)
    IndicatorView indicatorViewDataInfo;
    @BindView(R.id.indicatorViewBannerHome)
    IndicatorView indicatorViewBannerHome;
    @BindView(R.id.rvGroupPromotion)
    RecyclerView rvGroupPromotion;
    @BindView(R.id.rlSliderBannerHome)
    ViewPager rlSliderBannerHome;
    @BindView(R.id.tvMsgTopup)
    TextView tvMsgTopup;
    @BindView(R.id.tvMsgTransferMoney)
    TextView tvMsgTransferMoney;
    @BindView(R.id.tvMsgChargingHistory)
    TextView tvMsgChargingHistory;
    @BindView(R.id.ivHeaderImage)
    ImageView ivHeaderImage;
    @BindView(R.id.ivChargeHistory)
    ImageView ivChargeHistory;
    @BindView(R.id.layoutJoinKNDL)
    LinearLayout layoutJoinKNDL;
    /**
     * Page indexes advanced by the two auto-scroll tasks: currentPage for the data info pager,
     * currentPageBanner for the banner pager.
     */
    int currentPage = 0;
    int currentPageBanner = 0;
    /**
     * Auto-scroll timing in milliseconds for both timers: first move after 500, then one every
     * 3000.
     */
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    // Moves the data info pager to the next page, wrapping around after the last one
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With three data pages the index runs 1, 2, 0, 1 on successive ticks. Exceptions
                // are logged so later ticks still run.
                if (currentPage == listDataInfo.size() - 1) {
                    currentPage = 0;
                } else {
                    currentPage++;
                }
                vpDataInfo.setCurrentItem(currentPage, true);
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    };
    /**
     * Launcher for the OTP screen in the phone-delete flow, registered in onCreate.
     */
    private ActivityResultLauncher<Intent> mStartForResult;
    private String subId = "";
    /**
     * Views of the data detail sheet, looked up each time the sheet is built; replies touch them
     * only while bottomDialog is showing.
     */
    private TextView tvMsgSps;
    private RecyclerView rvDataSps;
    /**
     * Shared dialog field. The stored promotion popup, the invite dialog, the promo-code dialog
     * and registerData all assign it, each replacing the previous reference, and the invite reply
     * dismisses whatever it holds if it is showing.
     */
    private Dialog dialog;
    private ImageView ivUpdateRefresh;
    private TextView tvUpdate;
    /**
     * Creates the fragment with an empty argument bundle and records it as the static instance,
     * which onDestroyView uses to decide who owns the banner timer.
     */
    public static HomeTabletV4Fragment newInstance() {

        Bundle args = new Bundle();

        HomeTabletV4Fragment fragment = new HomeTabletV4Fragment();
        instance = fragment;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates and binds the layout with ButterKnife before initView, since initView reads the
     * bound views. It then installs a handler in the static AppUtils.deepLinkHandler, so links
     * opened elsewhere use this screen's deepLink, and requests the content popup when
     * appUtils.checkFirstLogin returns true for the stored phone number.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tablet_v4, container, false);
        ButterKnife.bind(this, view);

        initView();
        // Link keys opened elsewhere in the app (notifications, banners, deals) go through this switch.
        linkHandler = (activity, key, params) -> deepLink(key, params);
        // The same instance is kept in linkHandler so onDestroyView can clear the static slot by
        // reference, and only while it still holds this screen's handler.
        AppUtils.deepLinkHandler = linkHandler;
        try {
            // A failure in the first-login check or the popup request is printed and the view is
            // still returned.
            if (appUtils.checkFirstLogin(appPref.getPhoneNumber(), appPref)) {
                apiMyMobifone.contentPopup();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Opens the QR scanner only after the CAMERA permission is granted; no denied action is set,
     * so a refusal leaves the screen as it is.
     */
    @OnClick(R.id.ivQrCodeHome)
    void clickQrCodeHome() {
        AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA).onGranted(permissions -> {
            // The scanner opens through a StartFragmentEvent on the activity-scoped event bus, the
            // way most screen changes in this class are requested.
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(QRCodeFragment.newInstance()));
        }).start();
    }

    @OnClick({R.id.tvNumberHome, R.id.ivAvatar})
    public void clickAvatar() {
        // The number label and the avatar both open the profile screen.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileFragment.newInstance()));
    }

    @OnClick(R.id.tvSeeAllDealHot)
    void clickSeeAllDealHot() {
        // Passes the full hot microsite array, including items beyond the six shown on the home
        // pager.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AllDealHotFragment.newInstance(listMicrositeHot)));
    }

    @OnClick(R.id.tvSeeAllHomeUtilities)
    void clickSeeAllDeal() {
        // Passes every parsed utility-banner item, not only the eight shown on home.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AllDealFragment.newInstance(listUtilitiesAll)));
    }

    /**
     * Shows the loading HUD and asks for a loyalty OTP for the number normalised by convertPhone.
     * The getotpregister reply dismisses the HUD in onResponse and opens the loyalty form or the
     * OTP screen.
     */
    @OnClick(R.id.btRegisterLoyalty)
    public void clickRegKNDL() {
        appUtils.logEvent(_mActivity, "loyalty_register",null);
        hudLoading.show();
        apiMyMobifone.getLoyaltyOtp(AppUtils.convertPhone(appPref.getPhoneNumber()));
        apiMyMobifone.setCallBack(this);

    }

    /**
     * Registers mStartForResult here because registerForActivityResult must run before the
     * fragment reaches STARTED. It also creates the handler and task for getStatusMyPoint that
     * loadData uses, so loadData must not run before onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    try {
                        // Only RESULT_OK continues. The OTP comes from the otp extra and stays
                        // empty when the result has no intent, and deletePhone is sent only if a
                        // phone was picked.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            hudLoading.show();
                            String otp = "";
                            if (result.getData() != null)
                                otp = result.getData().getStringExtra("otp");
                            if (deletedPhone != null) {
                                apiMyMobifone.deletePhone(AppUtils.convertPhone(deletedPhone.getPhone()), otp);
                                apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
        // Created in onCreate, so its tasks run on the main thread.
        timeoutHandler = new Handler();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs one second after the latest loadData posts it.
                apiMyMobifone.getStatusMyPoint();
            }
        };
    }

    /**
     * Lazy-init hook of the fragment base: tags analytics with the user id, records the phone as
     * last_phone, shows the HUD and sends the first batch of requests, registering this fragment
     * as the client callback. A stored promotion popup is then shown and its content cleared.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        try {
            // Analytics failures are swallowed so they never stop the setup.
            FirebaseAnalytics.getInstance(_mActivity).setUserId(String.valueOf(appPref.getUserId()));
        }catch (Exception e){}

        appPref.setString("last_phone", appPref.getPhoneNumber());
        hudLoading.show();
        apiMyMobifone.getPhoneInfo();
        apiMyMobifone.getSubTopics();
        apiMyMobifone.getHomeUtilities();
        apiMyMobifone.getUtilities(String.valueOf(appPref.getTypePhone()));
        apiMyMobifone.getMicrositeHotHome();
        apiMyMobifone.getPackagesHot();
        apiMyMobifone.setCallBack(this);
        // The stored content is HTML; an empty value means there is no popup to show.
        if (!appPref.getContentCtkm().isEmpty()) {
            dialog = new Dialog(_mActivity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_popup_ctkm);
            TextView tvContent = dialog.findViewById(R.id.tvContent);
                tvContent.setText(Html.fromHtml(appPref.getContentCtkm()));

            Button btSurvey = dialog.findViewById(R.id.btSurvey);
            btSurvey.setText(context.getString(R.string.survey));
            Button btRecharge = dialog.findViewById(R.id.btRecharge);
            btRecharge.setText(context.getString(R.string.home_topup));

            // Close only dismisses; Recharge opens the top-up screen and Survey starts the survey
            // screen, both after dismissing.
            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.btRecharge).setOnClickListener(v -> {
                dialog.dismiss();
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
            });
            dialog.findViewById(R.id.btSurvey).setOnClickListener(v -> {
                dialog.dismiss();
                startActivity(new Intent(_mActivity, SurveyFragment.class));
            });
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
            // Clearing the content right after show is what makes the popup appear once.
            appPref.setContentCtkm("");
        }
        appPref.setString("biometric_last_phone", appPref.getPhoneNumber());
    }

    /**
     * Runs whenever the screen becomes visible and also from onRefresh. It resets the scroll,
     * consumes one-shot actions kept in prefs and static flags (invite link, dynamic link, payment
     * voucher), reloads every section through loadData, restarts the floating icon and checks a
     * pending eSIM order.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        scollViewHome.scrollTo(0, 0);
        isShowToast = true;
        // Each pending value is cleared right after it is used, so it is handled on one visible
        // pass only.
        if (!appPref.getDeeplinkPhone().isEmpty()) {
            apiMyMobifone.responseInviteFriend(appPref.getDeeplinkPhone());
            apiMyMobifone.setCallBack(this);
            appPref.setDeeplinkPhone("");
        }

        if (!appPref.getString("dynamic_link").isEmpty()) {
            openMMLink(appPref.getString("dynamic_link"));
            appPref.setString("dynamic_link", "");
        }

        // The payment promo code is fetched once for AppUtils.payNo; the flag is cleared before
        // the request is sent.
        if (AppUtils.isVoucher) {
            AppUtils.isVoucher = false;
            apiMyMobifone.getPaymentPromoCode(AppUtils.payNo);
            apiMyMobifone.setCallBack(this);
        }

        // Stops the spinner started by onRefresh at once; the reload continues without it.
        swipeRefresh.setRefreshing(false);
        appPref.setIsRefreshKey(true);
        loadData();

        // The voucher flags are cleared after loadData whatever path set them.
        AppUtils.isFocusVoucher = false;
        appPref.setIsVoucher(false);
        AppUtils.isVoucher = false;

        try {
            // Cancels the data pager timer; the package-and-data reply starts a new one through
            // loadDataInfoView when there is more than one promotion account.
            if (HomeTabletV4Fragment.timer != null) {
                HomeTabletV4Fragment.timer.cancel();
                HomeTabletV4Fragment.timer.purge();
                HomeTabletV4Fragment.timer = null;
            }
            // The icon shows only when enable_home_float_icon is 1 and both its image and its deep
            // link are stored; otherwise its visibility is left as it was.
            if (appPref.getInt("enable_home_float_icon", 0) == 1 && !appPref.getString("home_float_icon_image").isEmpty() && !appPref.getString("home_float_icon_deeplink").isEmpty()) {
                Glide.with(_mActivity).load(appPref.getString("home_float_icon_image")).into(ivLiXi);
                ivLiXi.setVisibility(View.VISIBLE);
                // Each pass that reaches this line posts the shake loop onto mHandler, in place
                // of any loop already posted (a refresh passes here without going invisible).
                mHandler.removeCallbacks(runnableShake);
                mHandler.post(runnableShake);
                // For a send_money link the icon is hidden again on type-2 numbers, which get the
                // send-money-unsupported toast on the other send_money paths.
                if (appPref.getString("home_float_icon_deeplink").contains("send_money") && appPref.getTypePhone() == 2)
                    ivLiXi.setVisibility(View.GONE);
            }
            // Scroll interval of the image slider, in seconds.
            imageSlider.setScrollTimeInSec(3);
        } catch (Exception e) {
            Logger.e(e.toString());
        }

      // Loads the stored avatar URL, showing the default avatar as placeholder.
      Glide.with(context).load(appPref.getUrlAvatar()).placeholder(R.drawable.ic_avatar_v4).into(ivAvatar);

        // Checks a pending eSIM order only while the seconds since esim_time_order are below
        // timeout_install_esim. Ordered 90 s ago with a 120 s timeout, 90 < 120 and the status is
        // fetched; with no timeout stored the limit is 0 and no check is made.
        if (!TextUtils.isEmpty(appPref.getString("esim_code")) && (System.currentTimeMillis() - appPref.getLong("esim_time_order")) / 1000 < appPref.getInt("timeout_install_esim", 0)) {
            apiMyMobifone.getStatusEsimSmdp(appPref.getString("esim_serial"));
        }
    }


    /**
     * Opens the stored deep link of the floating icon by the same route as dynamic links; errors
     * are logged.
     */
    @OnClick(R.id.ivLiXi)
    void clickLixi() {
        try {
            String deepLink = appPref.getString("home_float_icon_deeplink");
            openMMLink(deepLink);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Turns a URL's query into a JSON object of string values. Each name appears once with its
     * first value, since getQueryParameter returns the first. Example: ?screen=topup&id=7 gives
     * {"screen":"topup","id":"7"}. A URL without a query gives an empty object, and a parse
     * failure is logged and also gives an empty object.
     */
    public JSONObject getQueryString(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            Uri uri = Uri.parse(url);
            Set<String> argNames = uri.getQueryParameterNames();
            for (String argName : argNames) {
                if (argName != null)
                    jsonObject.put(argName, uri.getQueryParameter(argName));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return jsonObject;
    }

    /**
     * Maps a link key and its parameters to a destination. Keys starting with join_ctkm_ are
     * handled in the first branch; every other key goes through the switch, where an unknown key
     * does nothing. Many cases send users with no stored phone number to LoginActivity instead.
     * Any exception, such as invalid JSON in a parameter, is logged and the link is dropped.
     */
    void deepLink(String deepLink, JSONObject dataDeepLink) {
        try {
            if (deepLink.startsWith("join_ctkm_")) {
                // A ctkmId parameter opens the promotion directly; otherwise the ctkm object must
                // supply an id.
                if (dataDeepLink.has("ctkmId")) {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(dataDeepLink.optString("ctkmId"))));
                } else {
                    JSONObject jsonCtkm = dataDeepLink.optJSONObject("ctkm");
                    // A link's query gives the object as text.
                    if (jsonCtkm == null) jsonCtkm = new JSONObject(dataDeepLink.optString("ctkm", "{}"));
                    // An empty id or the literal text null means there is no promotion to open,
                    // and the server's errMsg is toasted instead.
                    if (jsonCtkm.optString("id").isEmpty() || jsonCtkm.optString("id").equals("null")) {
                        Toast.makeText(_mActivity, jsonCtkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(jsonCtkm.optString("id"))));
                }
            } else {
                switch (deepLink) {
                    case "open_webview_inapp":
                        // Opens an in-app webview with the title and link parameters.
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(dataDeepLink.optString("title"), dataDeepLink.optString("link"))));
                        break;
                    case "open_by_device_brower":
                        // Opens the link in an outside app; with no app to handle it the call
                        // throws and the outer catch logs it.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(dataDeepLink.optString("link")));
                        startActivity(i);
                        break;
                    case "account_info":
                        // A stored phone number is the logged-in test used throughout this switch.
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileInfoFragment.newInstance("")));
                        }
                        break;
                    case "update_info_nd49":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                        }
                        break;
                    case "dth_giaodich":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BeaconFragment.newInstance()));
                        break;
                    case "c2c_give":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GivePackageFragment.newInstance()));
                        }
                        break;
                    case "c2c_sell":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            hudLoading.show();
                            // Asks whether the user may sell; the customer-sell-check reply opens
                            // the sell screen or the sale-point registration screen.
                            apiMyMobifone.c2cCustomerSellCheck();
                        }
                        break;
                    case "payment":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance(1)));
                        break;
                    case "topup":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                        break;
                    case "join_ctkm_HSDCMM":
                    case "join_ctkm_042021":
                    case "join_ctkm_KKKH202108":
                    case "choose_gift_type":
                        JSONObject jsonCtkm = dataDeepLink.optJSONObject("ctkm");
                        // A link's query gives the object as text.
                        if (jsonCtkm == null) jsonCtkm = new JSONObject(dataDeepLink.optString("ctkm", "{}"));
                        // A ctkm_id parameter takes precedence over the ctkm object.
                        if (dataDeepLink.has("ctkm_id")) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(dataDeepLink.optString("ctkm_id"))));
                        } else {
                            if (jsonCtkm.optString("id").isEmpty() || jsonCtkm.optString("id").equals("null")) {
                                Toast.makeText(_mActivity, jsonCtkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                                return;
                            }
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(jsonCtkm.optString("id"))));
                        }
                        break;
                    case "tracuoc":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            // Type-1 numbers get ChargePreHistoryFragment and others
                            // ChargeHistoryFragment, the same rule as the charge history button.
                            if (appPref.getTypePhone() == 1) {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargePreHistoryFragment.newInstance()));
                            } else {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargeHistoryFragment.newInstance()));
                            }
                        }
                        break;
                    case "loyalty":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyFragment.newInstance()));
                        break;
                    case "service":
                        // Stores the service id, when given, under dynamic_link_service_id before
                        // posting SwitchTabEvent(0, 3), so the receiving tab can read it from
                        // prefs.
                        if (dataDeepLink.has("service_id")) {
                            appPref.setString("dynamic_link_service_id", dataDeepLink.getString("service_id"));
                        }
                        EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 3));
                        break;
                    case "package":
                    case "data":
                        // Stores the package id under dynamic_link_package_id before posting
                        // SwitchTabEvent(0, 1), the same key the package sheet's buy action
                        // writes.
                        if (dataDeepLink.has("package_id")) {
                            // appPref is rebuilt from the activity if it is null before writing.
                            if (appPref == null) {
                                appPref = new AppPref(_mActivity);
                            }
                            appPref.setString("dynamic_link_package_id", dataDeepLink.getString("package_id"));
                        }
                        EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 1));
                        break;
                    case "center_tab_bottom":
                        EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 2));
                        break;
                    case "qr_scan":
                        // Same permission-gated scanner as the QR button.
                        AndPermission.with(this).runtime().permission("android.permission.CAMERA").onGranted(permissions -> {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(QRCodeFragment.newInstance()));
                        }).start();
                        break;
                    case "speedtest":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InfoSpeedTestFragment.newInstance()));
                        break;
                    case "survey":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            startActivity(new Intent(_mActivity, SurveyFragment.class));
                        }
                        break;
                    case "chatbot":
                        startActivity(new Intent(_mActivity, ChatbotActivity.class));
                        break;
                    case "chat312":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChatRoomFragment.newInstance()));
                        }
                        break;
                    case "gift":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                        }
                        break;
                    case "number_info":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PhoneInformationFragment.newInstance()));
                        }
                        break;
                    case "voucher_gift":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListVoucherFragment.newInstance()));
                        }
                        break;
                    case "topup_history":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            // Type-2 numbers, and numbers whose stored SIM type is found in either
                            // profile list held by appPref, go to PaymentHistoryFragment; the rest
                            // go to HistoryFragment.
                            if (appPref.getTypePhone() == 2 || appPref.getFcProfile().contains(appPref.getTypeSim()) || appPref.getMobiFProfile().contains(appPref.getTypeSim())) {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PaymentHistoryFragment.newInstance()));
                            } else {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance()));
                            }
                        }
                        break;
                    case "customer_info":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileFragment.newInstance()));
                        }
                        break;
                    case "buy_number":
                        startActivity(new Intent(_mActivity, BuySimActivity.class));
                        break;
                    case "find_store":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(StoreMobiFragment.newInstance()));
                        break;
                    case "event_ticket":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListTicketFragment.newInstance()));
                        }
                        break;
                    case "invite_friend":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InviteFriendFragment.newInstance()));
                        }
                        break;
                    case "faq":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FaqFragment.newInstance()));
                        break;
                    case "feedback":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FeedbackFragment.newInstance()));
                        }
                        break;
                    case "cskh_custom_feature":
                        // Reads a JSON config stored as text; an empty or invalid value throws and
                        // the outer catch logs it. Nothing opens unless enable is "1". Without a
                        // phone number or a partner_id the configured url opens directly;
                        // otherwise titleWebSSO is kept, a checksum is requested, and the
                        // get-link-webview reply opens the webview.
                        JSONObject jsonObject = new JSONObject(appPref.getString("cskh_custom_feature_info"));
                        if (jsonObject.optString("enable").equals("1")) {
                            if (appPref.getPhoneNumber().isEmpty() || !jsonObject.has("partner_id")) {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(jsonObject.optString("title"), jsonObject.optString("url"))));
                            } else {
                                titleWebSSO = jsonObject.optString("title");
                                apiMyMobifone.getChecksum(jsonObject.getString("partner_id"));
                            }
                        }
                        break;
                    case "setting":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SettingsFragment.newInstance()));
                        break;
                    case "call_us":
                        // The call starts only after CALL_PHONE is granted.
                        AndPermission.with(this).runtime().permission("android.permission.CALL_PHONE").onGranted(permissions -> {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:18000000")));
                        }).start();
                        break;
                    case "rate_us":
                        String appPackageName = _mActivity.getPackageName();
                        // Tries the store app first and falls back to the store web page when no
                        // app handles the market scheme.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        break;
                    case "change_physic_sim":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SwitchSimFragment.newInstance(1)));
                        }
                        break;
                    case "network_change":
                        startActivity(new Intent(_mActivity, SwitchMobifoneActivity.class));
                        break;
                    case "send_money":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            // Type-2 numbers get a toast instead of the transfer screen.
                            if (appPref.getTypePhone() == 2) {
                                Toast.makeText(_mActivity, context.getString(R.string.msg_send_money_support), Toast.LENGTH_SHORT).show();
                            } else {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TransferMoneyFragment.newInstance()));
                            }
                        }
                        break;
                    // The block_spam key is accepted and does nothing.
                    case "block_spam":
                        break;
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Routes a link. An http or https URL opens in an outside app unless it contains the
     * dynamiclink path checked here; anything else is parsed for query parameters and passed to
     * deepLink under its screen parameter, or its deepLink parameter when screen is absent.
     * Example: a dynamiclink URL with ?screen=loyalty opens LoyaltyFragment, while a bare key
     * without a query gives an empty key and nothing opens.
     */
    public void openMMLink(String url) {
        try {
            if (url.startsWith("http") && !url.contains("carrier.example/dynamiclink")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } else {
                JSONObject jsonObject = getQueryString(url);
                String deepLink;
                if (jsonObject.has("screen")) {
                    deepLink = jsonObject.getString("screen");
                } else {
                    deepLink = jsonObject.optString("deepLink");
                }
                deepLink(deepLink, jsonObject);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Silences later toasts, stops the data pager timer and the floating icon's shake. The banner
     * timer keeps running until onDestroyView.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        try {
            isShowToast = false;
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            ivLiXi.clearAnimation();
            mHandler.removeCallbacks(runnableShake);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Does nothing when there is no data. Each call builds a new adapter and replaces the pager's
     * page listeners.
     */
    private void loadDataInfoView() {
        try {
            if (listDataInfo.size() > 0) {
                // Type 1 is passed to the adapter as given. A tap on a page opens the package
                // sheet for that data package; the add-person action does nothing here.
                dataInfoPagerAdapter = new DataInfoPagerAdapter(getChildFragmentManager(), _mActivity, listDataInfo, 1, new DataInfoFragment.DataInfoOnClick() {
                    @Override
                    public void onItemClick(DataPackage dataPackage) {
                        openBottomMyPackageDialog(dataPackage);
                    }

                    @Override
                    public void onAddPersonClick(DataPackage dataPackage) {

                    }
                });
                vpDataInfo.clearOnPageChangeListeners();
                vpDataInfo.setAdapter(dataInfoPagerAdapter);
                vpDataInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        addBottomDots(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // The indicator is set up again with the pager so it follows the newly set
                // adapter.
                indicatorViewDataInfo
                        .setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                        .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                        .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                        .setSlideMode(IndicatorSlideMode.WORM)
                        .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                        .setupWithViewPager(vpDataInfo);
                // Builds the dot row for page 0; the row is hidden, so the indicator view above is
                // what the user sees.
                addBottomDots(0);

                // Notifies after the adapter is set and the indicator is bound.
                dataInfoPagerAdapter.notifyDataSetChanged();

                // Auto-scroll starts only when more than one promotion account was collected; a
                // placeholder load holds one and so never scrolls. Any earlier timer is cancelled
                // first so one timer drives the pager.
                if (packagePromotionAccountList.size() > 1) {
                    // Handler on the calling thread; the timer thread only posts runnable through
                    // it, so page changes happen on that thread.
                    final Handler handler = new Handler();
                    if (timer != null) timer.cancel();
                    timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (timer != null) {
                                handler.post(runnable);
                            } else {
                                cancel();
                            }
                        }
                    };
                    // First move after 500 ms, then one every 3000 ms; with three pages a full
                    // cycle takes 9 s.
                    timer.schedule(timerTask, DELAY_MS, PERIOD_MS);
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Remembers the tapped package for the cancel flows, then opens a sheet for each PackageInfo
     * whose code equals its data code. No match opens nothing, and equal codes open one sheet per
     * match. Objects.equals also copes with a null data code, as on the placeholder page.
     */
    private void openBottomMyPackageDialog(DataPackage dataPackage) {
        chooseDataPackage = dataPackage;
        for (PackageInfo packageInfo : listPackageInfo) {
            if (Objects.equals(dataPackage.getDataCode(), packageInfo.getPackageCode())) {
                showMyPackageBottomDialog(packageInfo);
            }
        }
    }


    /**
     * Opens the package sheet for one package. Refresh asks for the package data again, buy stores
     * the package id and posts SwitchTabEvent(0, 1), cancel opens the cancel confirmation sheet,
     * and renewal shows a success dialog with the code and phone coloured black in two passes.
     */
    private void showMyPackageBottomDialog(PackageInfo packageInfo) {
        MyPackageBottomSheetFragment myPackageBottomSheetFragment = MyPackageBottomSheetFragment.newInstance(this.context, this._mActivity, packageInfo, this.appPref, this.appUtils, new MyPackageBottomSheetFragment.MyPackageOnclick() {
            public void onRefresh(List<PackageInfo> list) {
                HomeTabletV4Fragment.this.apiMyMobifone.getDataPackage();
                HomeTabletV4Fragment.this.apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
            }

            public void onBuyData(PackageInfo packageInfo) {
                HomeTabletV4Fragment.this.appPref.setString("dynamic_link_package_id", String.valueOf(packageInfo.getPackId()));
                EventBusActivityScope.getDefault(HomeTabletV4Fragment.this._mActivity).post(new SwitchTabEvent(0, 1));
            }

            public void onCancelPack(PackageInfo packageInfo) {
                HomeTabletV4Fragment.this.appUtils.logEvent(HomeTabletV4Fragment.this._mActivity, "package_cancelpackageconfirm", null);
                CancelPackageBottomSheetFragment cancelPackageBottomSheetFragment = new CancelPackageBottomSheetFragment(packageInfo, HomeTabletV4Fragment.this.appUtils, HomeTabletV4Fragment.this.appPref, new CancelPackageBottomSheetFragment.OnBtnClick() {
                    // Stores the cancel context in fields (typeOtp 10, the package codes, the
                    // confirm text) before any verification, because the getotp, challenge, error
                    // and activity-result handlers read them later. Without a biometric id for
                    // this phone the flow uses Smart OTP when a token is stored for the primary
                    // number, else an SMS OTP; with one it shows the biometric prompt.
                    public void onConfirmClick(PackageInfo packageInfo, String confirmText) {
                        HomeTabletV4Fragment.this.appUtils.logEvent(HomeTabletV4Fragment.this._mActivity, "package_cancelpackageconfirm", null);
                        HomeTabletV4Fragment.this.hudLoading.show();
                        HomeTabletV4Fragment.this.cancelPackageCode = packageInfo.getPackageCode();
                        HomeTabletV4Fragment.this.packageCodeCancel = packageInfo.getPackageCode();
                        HomeTabletV4Fragment.this.textConfirmOtp = confirmText;
                        HomeTabletV4Fragment.this.typeOtp = 10;
                        if (HomeTabletV4Fragment.this.appPref.getString("biometric_id_" + HomeTabletV4Fragment.this.appPref.getPhoneNumber()).isEmpty()) {
                            String numberPrimary = HomeTabletV4Fragment.this.appUtils.numberPrimary(HomeTabletV4Fragment.this.appPref.getListPhone(), HomeTabletV4Fragment.this.appPref.getPhoneNumber());
                            if (!HomeTabletV4Fragment.this.appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                                Intent intent = new Intent(HomeTabletV4Fragment.this._mActivity, SmartOtpActivity.class);
                                // Service packages and ordinary packages open the Smart OTP screen
                                // with different types and extras; request code 3 sends the result
                                // to the cancel branches of onActivityResult.
                                if (HomeTabletV4Fragment.this.chooseDataPackage.getIsService() == 1) {
                                    intent.putExtra("type", 29);
                                    intent.putExtra("isTextConfirm", true);
                                    intent.putExtra("textConfirm", confirmText);
                                    intent.putExtra("packageCode", HomeTabletV4Fragment.this.chooseDataPackage.getDataCode());
                                } else {
                                    intent.putExtra("type", 27);
                                    intent.putExtra("packageCodeCancel", HomeTabletV4Fragment.this.packageCodeCancel);
                                    intent.putExtra("textConfirm", HomeTabletV4Fragment.this.textConfirmOtp);
                                }
                                HomeTabletV4Fragment.this.startActivityForResult(intent, 3);
                            } else if (HomeTabletV4Fragment.this.chooseDataPackage.getIsService() == 1) {
                                HomeTabletV4Fragment.this.apiMyMobifone.sendOtp(HomeTabletV4Fragment.this.appPref.getPhoneNumber(), "cancelServicePkg", "");
                            } else {
                                HomeTabletV4Fragment.this.apiMyMobifone.sendOtp(HomeTabletV4Fragment.this.appPref.getPhoneNumber(), "cancelPackage", "");
                            }
                        } else {
                            // The HUD is hidden while the prompt shows; onAuthenticationSuccessful
                            // shows it again and asks for the challenge.
                            HomeTabletV4Fragment.this.hudLoading.dismiss();
                            HomeTabletV4Fragment.this.signature = HomeTabletV4Fragment.this.appPref.initSignature();
                            HomeTabletV4Fragment.this.mBiometricManager = new BiometricManager.BiometricBuilder(HomeTabletV4Fragment.this.context).setTitle(HomeTabletV4Fragment.this.getString(R.string.verify)).setSubtitle(HomeTabletV4Fragment.this.getString(R.string.biometric_verify_subtitle)).setDescription(HomeTabletV4Fragment.this.getString(R.string.biometric_verify_description)).setNegativeButtonText(HomeTabletV4Fragment.this.getString(R.string.biometric_negative_button_text)).build();
                            HomeTabletV4Fragment.this.mBiometricManager.authenticate(HomeTabletV4Fragment.this);
                        }
                        HomeTabletV4Fragment.this.apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
                    }
                });
                // The target fragment is set before showing so the sheet can reach this screen.
                cancelPackageBottomSheetFragment.setTargetFragment(HomeTabletV4Fragment.this, 0);
                cancelPackageBottomSheetFragment.show(HomeTabletV4Fragment.this.getFragmentManager(), "My Package Bottom Sheet");
            }

            public void onPackageRenewed(String packageCode) {
                // The message is formatted with the package code and phone number, then coloured
                // in two passes: first the package code, then the phone number on the
                // already-coloured text.
                String format = String.format(HomeTabletV4Fragment.this.context.getString(R.string.package_renew_msg_success), packageCode, HomeTabletV4Fragment.this.appPref.getPhoneNumber());
                SpannableString spannableString = new SpannableString(format);
                SpannableString spannableColorSize = HomeTabletV4Fragment.this.appUtils.getSpannableColorSize(spannableString, format, packageCode, ContextCompat.getColor(HomeTabletV4Fragment.this.context, R.color.colorAppBlack));
                HomeTabletV4Fragment.this.appUtils.showSuccessConfirmDialog(HomeTabletV4Fragment.this, HomeTabletV4Fragment.this.getFragmentManager(), HomeTabletV4Fragment.this.context.getString(R.string.msg_lucky_register_pack), HomeTabletV4Fragment.this.context.getString(R.string.register_pack_success), R.drawable.img_success_temp, HomeTabletV4Fragment.this.appUtils.getSpannableColorSize(spannableColorSize, format, HomeTabletV4Fragment.this.appPref.getPhoneNumber(), ContextCompat.getColor(HomeTabletV4Fragment.this.context, R.color.colorAppBlack)));
            }
        });
        myPackageBottomSheetFragment.setTargetFragment(this, 0);
        myPackageBottomSheetFragment.show(getFragmentManager(), "My Package Bottom Sheet");
    }

    /**
     * Rebuilds one bullet per data page in the inactive colour and then hides the row; the page
     * indicator view is what shows the current page.
     */
    private void addBottomDots(int position) {
        llDots.removeAllViews();
        this.dots = new TextView[listDataInfo.size()];
        for (int i = 0; i < this.dots.length; i++) {
            this.dots[i] = new TextView(_mActivity);
            this.dots[i].setText(Html.fromHtml("&#8226;"));
            this.dots[i].setTextSize(40);
            this.dots[i].setTextColor(ContextCompat.getColor(_mActivity, R.color.dot_inactive));
            llDots.addView(this.dots[i]);
        }
        llDots.setVisibility(View.GONE);
    }

    @OnClick({R.id.seeMoreButton})
    public void clickSeeMore() {
        // The see-more button does the same as tapping the loyalty row.
        clickLoyalty();
    }

    /**
     * Opens the data detail sheet, or refreshes it when it is already showing. Opening also asks
     * for the SPS list and logs home_seemoredata. Replies to the package-and-data and SPS requests
     * call this method again while the sheet shows, so it doubles as the sheet's refresh. The SPS
     * section is shown only when listDataSps has items.
     */
    @OnClick({R.id.tvSeeMore})
    public void clickSeeMoreData() {
        try {
            // Checking isShow first keeps a reply that calls back here from stacking a second
            // sheet.
            if (this.bottomDialog == null || !this.bottomDialog.isShow()) {
                this.apiMyMobifone.getListSps();
                this.appUtils.logEvent(this._mActivity, "home_seemoredata", null);
                this.dataDetailAdapter = new DataDetailAdapter(this._mActivity, this.listDataInfo);
                // A tap on a data row opens the renewal confirmation for that package.
                this.dataDetailAdapter.setOnClickItemListener(dataPackage -> onRenewData(dataPackage));
                View bottomSheetCustomView = ((LayoutInflater) this._mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_detail_data, null);
                RelativeLayout relativeLayout = (RelativeLayout) bottomSheetCustomView.findViewById(R.id.rlUpdate);
                this.tvUpdate = (TextView) bottomSheetCustomView.findViewById(R.id.tvUpdate);
                this.ivUpdateRefresh = (ImageView) bottomSheetCustomView.findViewById(R.id.ivUpdateRefresh);
                if (this.listDataInfo.size() > 0) {
                    // The update line uses the first package's update time, converted from the
                    // yyyy-MM-dd HH:mm:ss.SSS form to time first and then day/month/year; with no
                    // packages the line is hidden.
                    this.tvUpdate.setText(this.context.getString(R.string.msg_update_time) + " " + this.appUtils.convertDateV3(this.listDataInfo.get(0).getUpdateTime(), "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm:ss・ dd/MM/yyyy"));
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
                // Starts the rotation animation for one second and asks for a forced package
                // update and a new SPS list; the force-update and package replies clear the
                // animation.
                this.ivUpdateRefresh.setOnClickListener(view -> {
                    Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation);
                    loadAnimation.setDuration(1000);
                    ivUpdateRefresh.startAnimation(loadAnimation);
                    apiMyMobifone.forceUpdate("package");
                    apiMyMobifone.getListSps();
                    apiMyMobifone.setCallBack(this);
                });
                bottomSheetCustomView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        bottomDialog.dismiss();
                    }
                });
                this.tvMsgSps = bottomSheetCustomView.findViewById(R.id.tv_msg_sps);
                this.spsDataAdapter = new DataDetailAdapter(this._mActivity, this.listDataSps);
                // SPS rows take no action on click.
                this.spsDataAdapter.setOnClickItemListener(data -> {});
                this.rvDataSps = bottomSheetCustomView.findViewById(R.id.rv_data_sps);
                this.rvDataSps.setAdapter(this.spsDataAdapter);

                Button button = (Button) bottomSheetCustomView.findViewById(R.id.btBuyData);

                ((TextView) bottomSheetCustomView.findViewById(R.id.tvTitle)).setText(this.context.getString(R.string.data_detail_banlace));
                button.setText(this.context.getString(R.string.home_buy_data));

                // Buy closes the sheet and takes the same path as the home buy-data button.
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        bottomDialog.dismiss();
                        clickBuyData(view);
                    }
                });
                RecyclerView recyclerView = (RecyclerView) bottomSheetCustomView.findViewById(R.id.rvData);
                recyclerView.setAdapter(this.dataDetailAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
                this.dataDetailAdapter.notifyDataSetChanged();
                // The sheet is built with zero padding around the custom view.
                this.bottomDialog = new BottomDialog.Builder(this._mActivity).setCustomView(bottomSheetCustomView, 0, 0, 0, 0).build();
                this.bottomDialog.show();
            } else {
                this.dataDetailAdapter.notifyDataSetChanged();
            }

            // Runs on both branches, so the SPS reply, which calls this method again, reveals the
            // section once items arrive.
            if (listDataSps.size() > 0) {
                tvMsgSps.setVisibility(View.VISIBLE);
                rvDataSps.setVisibility(View.VISIBLE);
            } else {
                tvMsgSps.setVisibility(View.GONE);
                rvDataSps.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Confirms renewal of a data package. With needConfirm 1 the Confirm button starts disabled:
     * with a Smart OTP token stored for the primary number the user enters the four-digit PIN and
     * then sees a live code; otherwise the user solves a one-digit sum. Both paths write
     * textConfirm, which Confirm sends with registerPackage.
     */
    private void onRenewData(final DataPackage dataPackage) {
        final Dialog dialog = new Dialog(this._mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_package);
        final Button btConfirm = dialog.findViewById(R.id.btConfirm);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(String.format(context.getString(R.string.msg_renew_data), dataPackage.getDataCode(), appUtils.formatFileSize(dataPackage.getDataRemain()) + "/" + appUtils.formatFileSize(dataPackage.getDataTotal()), appUtils.convertDate(dataPackage.getExpireTime()), dataPackage.getDataCode()));
        ((Button) dialog.findViewById(R.id.btCancel)).setText(context.getString(R.string.cancel));
        dialog.findViewById(R.id.btCancel).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
        dialog.findViewById(R.id.btConfirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                hudLoading.show();
                // Renewal is sent through registerPackage with the data code and textConfirm,
                // registering this fragment to receive the reply.
                apiMyMobifone.registerPackage(dataPackage.getDataCode(), "", "", "", "", textConfirm, 2, 0, 0, "");
                apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
            }
        });
        // needConfirm 1 gates the Confirm button behind one of the two checks below; any other
        // value leaves the button as the layout sets it.
        if (dataPackage.getNeedConfirm() == 1) {
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);
            String numberPrimary = this.appUtils.numberPrimary(this.appPref.getListPhone(), this.appPref.getPhoneNumber());
            if (!this.appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);
                final TextView tvSmartOtp = (TextView) dialog.findViewById(R.id.tvSmartOtp);
                TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
                ProgressBar pbLoading = (ProgressBar) dialog.findViewById(R.id.pbLoading);
                final PinView pvOtp = (PinView) dialog.findViewById(R.id.pvOtp);
                tvMsg.setText(this.context.getString(R.string.content_smartotp_enter_pin));
                pvOtp.setOnPinDeleteListener(pin -> btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable));
                pvOtp.setOnPinCompletionListener(pin -> {
                    int length = pvOtp.getText().trim().length();
                    // A length other than four, or a PIN different from the stored pin_smart_otp
                    // value, disables Confirm; the error toast appears only once four digits were
                    // typed.
                    if (length != 4 || !appPref.getString("pin_smart_otp" + numberPrimary).equals(pvOtp.getText())) {
                        if (length == 4) {
                            Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                        }
                        btConfirm.setEnabled(false);
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                        return;
                    }
                    // After a good PIN the pin view is swapped for the code and the countdown bar.
                    tvSmartOtp.setVisibility(View.VISIBLE);
                    pvOtp.setVisibility(View.GONE);
                    pbLoading.setVisibility(View.VISIBLE);
                    genSmartOtp(tvSmartOtp);
                    // The previous task is removed before the handler is replaced, so entering the
                    // PIN again keeps a single loop.
                    if (handler != null) handler.removeCallbacks(handlerTask);
                    handler = new Handler(Looper.getMainLooper());
                    // Ticks every second, refreshing the OTP code and its countdown bar
                    handlerTask = new Runnable() {
                        public void run() {
                            // Progress falls by one each second; at 0 it resets to 60 and the
                            // prompt text returns. The code is recomputed on every tick, so the
                            // shown code and textConfirm stay current.
                            if (pbLoading.getProgress() > 0) {
                                pbLoading.setProgress(pbLoading.getProgress() - 1);
                                if (tvMsg.getText().toString().trim().equals(context.getString(R.string.content_smartotp_enter_pin))) {
                                    tvMsg.setText(context.getString(R.string.content_smartotp_copy_code));
                                }
                                genSmartOtp(tvSmartOtp);
                            } else {
                                tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));
                                pbLoading.setProgress(60);
                            }
                            handler.postDelayed(handlerTask, 1000);
                        }
                    };
                    handler.post(handlerTask);
                    // Dismissing the dialog ends the loop.
                    dialog.setOnDismissListener(d -> handler.removeCallbacks(handlerTask));
                    btConfirm.setEnabled(true);
                    btConfirm.setBackgroundResource(R.drawable.btn_blue);
                });
            } else {
                dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                btConfirm.setEnabled(false);
                ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(this.context.getString(R.string.msg_confirm_register));
                final TextView tvCal = (TextView) dialog.findViewById(R.id.tvCal);
                final EditText etResult = (EditText) dialog.findViewById(R.id.etResult);
                // Simple addition the user has to solve before confirming
                final int number1 = new Random().nextInt(9) + 1;
                final int number2 = new Random().nextInt(9) + 1;
                tvCal.setText(number1 + " + " + number2 + " = ");
                etResult.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    public void afterTextChanged(Editable editable) {
                        try {
                            // Each edit parses the field again. Example: for 3 + 5, typing 8
                            // enables Confirm and stores "3 + 5 = 8"; any other number disables
                            // it. Text that is not a number throws, is logged, and leaves the
                            // button as it was.
                            int result = Integer.parseInt(etResult.getText().toString().trim());
                            if (number1 + number2 == result) {
                                textConfirm = number1 + " + " + number2 + " = " + result;
                                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                btConfirm.setEnabled(true);
                                return;
                            }
                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                            btConfirm.setEnabled(false);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                });
            }
        }
        dialog.getWindow().getAttributes().windowAnimations
                = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    /**
     * Computes the Smart OTP from the token stored for the primary number and writes it to the
     * view and, prefixed with "smart:", to textConfirm. The token's bytes are Base32-encoded and
     * decoded again, so TOTP_RFC6238 receives those same bytes. A failure is printed and leaves
     * the previous code and textConfirm.
     */
    void genSmartOtp(TextView tvSmartOtp) {
        try {
            String numberPrimary = this.appUtils.numberPrimary(this.appPref.getListPhone(), this.appPref.getPhoneNumber());
            String encodeAsString = new Base32().encodeToString(this.appPref.getString("token_smart_otp_" + numberPrimary).getBytes());
            tvSmartOtp.setText(TokenCalculator.TOTP_RFC6238(new Base32().decode(encodeAsString), 60, 6, TokenCalculator.HashAlgorithm.SHA512, 0));
            textConfirm = "smart:" + tvSmartOtp.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the screen's fixed state after binding: header image, toolbar margin, labels,
     * visibility flags and the adapters and click handlers of the utilities grid, care list and
     * promotion grid. Loyalty starts in a loading state with points hidden, which the
     * getcardloyalty reply replaces.
     */
    void initView() {
        // Tablets load the homeTablet event image from prefs and phones the home one; a load error
        // shows the default header.
        Glide.with(_mActivity).load(this.context.getResources().getBoolean(R.bool.isTablet)
                ? this.appPref.getImagesEvent().get("homeTablet") : this.appPref.getImagesEvent().get("home"))
                .error(R.drawable.bg_header_nologin_v4).into(this.ivHeaderImage);
        // The top margin is the status bar height plus 40dp, so a 24px bar at a density of 2
        // gives 24 + 80 = 104px.
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, AppUtils.getStatusBarHeight(this._mActivity) + this.appUtils.dpToPx(this._mActivity, 40.0f), 0, 0);
        this.toolbar.setLayoutParams(lp);
        this._mActivity.getSupportFragmentManager();
        // Transfer money shows only for type-1 numbers with enable_send_money set to 1.
        if (this.appPref.getTypePhone() != 1 || this.appPref.getInt("enable_send_money", 0) != 1) {
            this.llTransferMoney.setVisibility(View.GONE);
        } else {
            this.llTransferMoney.setVisibility(View.VISIBLE);
        }
        this.rlCard.setVisibility(View.GONE);
        this.tvMsgLoyalty.setVisibility(View.VISIBLE);
        this.rlLoyalty.setVisibility(View.VISIBLE);
        this.tvMsgSeeMoreLoyalty.setVisibility(View.VISIBLE);
        this.tvLoyaltyType.setText(this.context.getString(R.string.msg_loading_data));
        this.tvPoint.setVisibility(View.INVISIBLE);
        this.swipeRefresh.setOnRefreshListener(this);
        this.tvMsgTransferMoney.setText(this.context.getString(R.string.msg_transfer_money));
        this.tvDetailCharge.setText(this.context.getString(R.string.loyalty_detail));
        this.tvMsgMobiCall.setText(this.context.getString(R.string.home_mobifone_promotion));
        this.tvMsgOtherCall.setText(this.context.getString(R.string.home_other_promotion));
        this.tvMsgTopup.setText(this.context.getString(R.string.home_topup));
        this.tvMsgChargingHistory.setText(this.context.getString(R.string.home_charging_history));
        this.tvMsgDataBalance.setText(this.context.getString(R.string.home_data_balance));
        this.tvMsgSeeMoreData.setText(this.context.getString(R.string.home_see_more_data));
        this.tvMsgSeeMoreLoyalty.setText(this.context.getString(R.string.home_see_more_data));
        this.tvMsgCare.setText(this.context.getString(R.string.home_your_promotion));
        this.tvMsgLoyalty.setText(this.context.getString(R.string.home_loyalty));
        this.btBuyData.setText(this.context.getString(R.string.home_buy_data));
        if (this.appPref.getTypePhone() == 2) {
            // Type-2 numbers get the charge label with its period placeholder removed, in either
            // the " (%s)" or " %s" form; the profile reply later fills in the period.
            this.tvMsgCharge.setText(this.context.getString(R.string.home_charge_temp).replace(" (%s)", "").replace(" %s", ""));
        } else {
            this.tvMsgCharge.setText(this.context.getString(R.string.home_main_balance));
        }
        // Posts UpdateInfoEvent on the activity's event bus.
        EventBusActivityScope.getDefault(this._mActivity).post(new UpdateInfoEvent());
        // Greeting with the stored number, a leading 0 added when missing. Names up to 100
        // characters are put on a line above it; longer names are left out.
        String name = String.format(this.context.getString(R.string.home_msg_hello), new Object[]{this.appPref.getPhoneNumber().startsWith("0") ? this.appPref.getPhoneNumber() : "0" + this.appPref.getPhoneNumber()});
        if (this.appPref.getUserName().length() <= 100) {
            System.out.println("Tên này: " + this.appPref.getUserName());
            name = this.appPref.getUserName() + "\n" + String.format(this.context.getString(R.string.home_msg_hello), new Object[]{this.appPref.getPhoneNumber().startsWith("0") ? this.appPref.getPhoneNumber() : "0" + this.appPref.getPhoneNumber()});
        }
        this.tvTitle.setText(name);
        new HomeUtilityAdapter.OnClickListener() {
            public void onItemClick(HomeUtilities utilities) {
                HomeTabletV4Fragment.this.openMMLink(utilities.getLink());
            }
        };
        this.utilitiesAdapterHome = new UtilitiesAdapter(this._mActivity, listUtilitiesHome);
        this.rvUtilitiesHome.setAdapter(this.utilitiesAdapterHome);
        // Routes a tapped utility by type. 5 opens a promotion by the part after the first
        // underscore of codeConfig, 1 treats codeConfig as a link, 2 and 4 open a partner webview
        // from the same part, and 3 maps named codes to screens with appUtils.deepLink as the
        // fallback. Other types do nothing. Each tap first records the campaign name in prefs.
        this.utilitiesAdapterHome.setOnClickListener(new UtilitiesAdapter.OnClickListener() {
            public void onItemClick(Object utilities) {
                // The cast expects every item in listUtilitiesHome to be a UtilitiesV4, which
                // holds while only the config-utilities reply fills it.
                UtilitiesV4 utilitiesV4 = (UtilitiesV4) utilities;
                HomeTabletV4Fragment.this.appPref.setPackageCampaign("Tiện ích trang chủ");
                int type = utilitiesV4.getType();
                switch (type) {
                    case 5:
                        if (utilitiesV4.getCodeConfig() == null) {
                            return;
                        } else {
                            if (!utilitiesV4.getCodeConfig().contains("_")) {
                                return;
                            }

                            // For a codeConfig of promo_42 the promotion id is 42; without an
                            // underscore the tap is ignored.
                            String code = utilitiesV4.getCodeConfig().split("_")[1];
                            EventBusActivityScope.getDefault(_mActivity)
                                    .post(new StartFragmentEvent(GiftFragment.newInstance(code)));

                        }
                        break;
                    case 1:
                        openMMLink(utilitiesV4.getCodeConfig());
                        break;
                    case 2:
                    case 4:
                        // codeConfig must contain an underscore here, since index 1 of the split
                        // names the partner.
                        EventBusActivityScope.getDefault(_mActivity)
                                .post(new StartFragmentEvent(WebviewFragment.newInstance(utilitiesV4.getName(), "partnerId_" + utilitiesV4.getCodeConfig().split("_")[1])));
                        break;
                    case 3:
                        if (utilitiesV4.getCodeConfig() == null) {
                            return;
                        } else {
                            switch (utilitiesV4.getCodeConfig()) {
                                case "nap_tien":
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(RechargeFragment.newInstance()));
                                    break;
                                case "chuyen_tien":
                                    if (appPref.getTypePhone() == 2) {
                                        Toast.makeText(_mActivity, context.getString(R.string.msg_send_money_support), Toast.LENGTH_SHORT).show();
                                    } else {
                                        EventBusActivityScope.getDefault(_mActivity)
                                                .post(new StartFragmentEvent(TransferMoneyFragment.newInstance()));
                                    }
                                    break;
                                case "chon_so":
                                    startActivity(new Intent(_mActivity, BuySimActivity.class));
                                    break;
                                case "ctkm":
                                    appPref.setInt("popCount", 2);
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(GiftFragment.newInstance()));
                                    break;
                                case "mobifiber":
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(MobifiberFragment.newInstance()));
                                    break;
                                case "diem_giao_dich":
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(StoreMobiFragment.newInstance()));
                                    break;
                                case "danh_gia":
                                    appUtils.logEvent(_mActivity, "more_rate", null);
                                    final String appPackageName = _mActivity.getPackageName();
                                    // Prefer the Play Store app, fall back to the web page
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                    break;
                                case "gioi_thieu_ban":
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(InviteFriendFragment.newInstance()));
                                    break;
                                case "international_roaming":
                                    // Shares this screen's API client, prefs, utils and HUD with
                                    // the roaming sheet.
                                    RoamingBottomSheetFragment rbsf = RoamingBottomSheetFragment.newInstance(apiMyMobifone, appPref, _mActivity, appUtils, hudLoading);
                                    rbsf.show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Voucher");
                                    break;
                                case "hoa_mang":
                                    Intent intent = new Intent(_mActivity, HoaMang2Activity.class);
                                    startActivity(intent);
                                    break;
                                case "cskh":
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(CustomerCareFragment.newInstance()));
                                    break;
                                case "customer_info":
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                                    break;
                                default:
                                    // Codes without a case here go to appUtils.deepLink with the
                                    // activity and prefs.
                                    appUtils.deepLink(utilitiesV4.getCodeConfig(), _mActivity, appPref);
                                    break;
                            }
                            // Runs after the switch, so a codeConfig containing package_id is also
                            // opened as a link after whatever case matched.
                            if (utilitiesV4.getCodeConfig().contains("package_id")) {
                                appUtils.openMMLink(_mActivity, appPref, utilitiesV4.getCodeConfig());
                            }
                        }
                }
            }
        });
        this.comboPackageAdapter = new ComboPackageAdapter(this._mActivity, this.listIntroPack);
        // Type -1 rows are notification entries and open the top-up screen. Type 1 sends a package
        // check and type 2 a data check; their replies open the package sheet or the registerData
        // dialog for packageIntro. Other types are ignored.
        this.comboPackageAdapter.setOnClickItemListener(new ComboPackageAdapter.OnClickItemListener() {
            public void onClick(List<vms.com.vn.mymobi.entity.Package> list, int position) {
                appUtils.logEvent(_mActivity, "home_subscribepackage", null);
                vms.com.vn.mymobi.entity.Package pkg = list.get(position);
                if (pkg.getType() == -1) {
                    EventBusActivityScope.getDefault(_mActivity)
                            .post(new StartFragmentEvent(RechargeFragment.newInstance()));
                    return;
                }
                // Set before the check so the check reply knows which package to fill in.
                packageIntro = pkg;
                switch (pkg.getType()) {
                    case 1:
                        apiMyMobifone.packageCheck(pkg.getCode());
                        apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
                        return;
                    case 2:
                        apiMyMobifone.dataCheck(pkg.getCode());
                        apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
                        return;
                    default:
                        return;
                }
            }
        });
        this.rvCare.setAdapter(this.comboPackageAdapter);
        this.rvCare.setLayoutManager(new LinearLayoutManager(this._mActivity));
        this.appPref.setString("biometric_last_phone", this.appPref.getPhoneNumber());
        this.appUtils.logEvent(this._mActivity, "home_view", null);

        this.btBuyData.setVisibility(View.GONE);
        // The promotion grid shares listUtilities with the utility-banner reply, which refills it
        // and notifies this adapter.
        this.promoGroupAdapter = new HomeUtilityAdapter(this._mActivity, this.listUtilities);
        this.promoGroupAdapter.setOnClickListener(new HomeUtilityAdapter.OnClickListener() {
            public void onItemClick(HomeUtilities homeUtilities) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(homeUtilities.getId()));
                appUtils.logEvent(_mActivity, "home_deal_click", bundle);
                openMMLink(homeUtilities.getLink());
            }
        });
        this.rvGroupPromotion.setAdapter(this.promoGroupAdapter);
        // Lets NotificationFragment reload this screen when the number changes.
        this.onNotiChangeNumber = () -> HomeTabletV4Fragment.this.loadData();
        // Data transfer shows only when enableDataTransfer is "1".
        if (this.appPref.getString("enableDataTransfer").equals("1")) {
            this.llDataTransfer.setVisibility(View.VISIBLE);
        } else {
            this.llDataTransfer.setVisibility(View.GONE);
        }
    }


    /**
     * Reloads every home section. It seeds a placeholder data page when none exists, resets the
     * balance rows, sends the profile, banner, loyalty and package requests, and schedules
     * getStatusMyPoint one second later. It also hides the wrapper, the QR icon, the detail-charge
     * label and the curved background.
     */
    void loadData() {
        // One placeholder DataPackage gives the pager a page, and one placeholder promotion
        // account keeps the auto-scroll timer off, since the timer needs more than one.
        if (this.listDataInfo.size() < 1) {
            this.listDataInfo.add(new DataPackage());
            this.packagePromotionAccountList.add(new PackagePromotionAccount());
            this.tvMsgSeeMoreData.setVisibility(View.GONE);
            loadDataInfoView();
        }
        // Clearing the label set with the rows lets the profile reply rebuild the list from
        // nothing.
        this.hash_Set.clear();
        this.detailsAccounts.clear();
        // Removing first leaves a single pending point-status call, even if loadData runs twice
        // within a second.
        this.timeoutHandler.removeCallbacks(this.timeoutRunnable);
        // The getprofile reply sends the package data and unread-count requests in turn.
        this.apiMyMobifone.getPhoneInfo();
        this.apiMyMobifone.getBannerPromo("home");
        this.apiMyMobifone.getProfile();
        this.apiMyMobifone.getCardLoyalty();
        this.apiMyMobifone.getPackagesHot();
        this.apiMyMobifone.getMicrositeHotHome();
        this.timeoutHandler.postDelayed(this.timeoutRunnable, 1000);
        this.apiMyMobifone.setCallBack(this);
        this.wrapContent.setVisibility(View.GONE);
        this.ivQrCodeHome.setVisibility(View.GONE);
        this.tvDetailCharge.setVisibility(View.GONE);
        this.curveBgRelativeLayoutHome.setVisibility(View.GONE);
    }

    /**
     * Posts SwitchTabEvent(0, 1); the data sheet's buy button calls this too.
     */
    @OnClick({R.id.btBuyData})
    public void clickBuyData(View v) {
        this.appUtils.logEvent(this._mActivity, "home_buydata", null);
        EventBusActivityScope.getDefault(this._mActivity).post(new SwitchTabEvent(0, 1));
    }

    /**
     * Opens profile info with the stored profile array, which is null until the first getprofile
     * reply.
     */
    @OnClick({R.id.tvDetailCharge})
    public void clickDetailCharge(View v) {
        EventBusActivityScope.getDefault(this._mActivity)
                .post(new StartFragmentEvent(ProfileInfoFragment.newInstance(this.jsonProfileInfo)));
    }

    @OnClick({R.id.llCall})
    public void clickLLCall(View v) {
        EventBusActivityScope.getDefault(this._mActivity)
                .post(new StartFragmentEvent(ProfileInfoFragment.newInstance(this.jsonProfileInfo)));
    }

    @OnClick({R.id.tvPoint})
    public void clickDetail(View v) {
        EventBusActivityScope.getDefault(this._mActivity)
                .post(new StartFragmentEvent(ProfileInfoFragment.newInstance(this.jsonProfileInfo)));
    }

    /**
     * The loyalty row and the see-more button both lead here.
     */
    @OnClick({R.id.rlLoyalty})
    public void clickLoyalty() {
        this.appUtils.logEvent(this._mActivity, "home_loyalty", null);
        EventBusActivityScope.getDefault(this._mActivity).post(new SwitchTabEvent(0, 4));
    }

    @OnClick({R.id.llRecharge})
    public void clickRecharge(View v) {
        this.appUtils.logEvent(this._mActivity, "home_topup", null);
        EventBusActivityScope.getDefault(this._mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
    }

    @OnClick({R.id.llChargeHistory})
    public void clickChargeHistory(View v) {
        this.appUtils.logEvent(this._mActivity, "home_charginghistory", null);
        // Type-1 numbers get ChargePreHistoryFragment, others ChargeHistoryFragment.
        if (this.appPref.getTypePhone() == 1) {
            EventBusActivityScope.getDefault(this._mActivity).post(new StartFragmentEvent(ChargePreHistoryFragment.newInstance()));
        } else {
            EventBusActivityScope.getDefault(this._mActivity).post(new StartFragmentEvent(ChargeHistoryFragment.newInstance()));
        }
    }

    @OnClick({R.id.ivNotification})
    public void clickShowNotification(View view) {
        this.appUtils.logEvent(this._mActivity, "home_notification", null);
        EventBusActivityScope.getDefault(this._mActivity)
                .post(new StartFragmentEvent(NotificationFragment.newInstance(this.onNotiChangeNumber)));
    }

    @OnClick({R.id.ivMenu})
    public void clickAvatar(View view) {
        EventBusActivityScope.getDefault(this._mActivity).post(new MenuLeftEvent(true));
    }

    @OnClick({R.id.llTransferMoney})
    void clickTransferMoney() {
        EventBusActivityScope.getDefault(this._mActivity).post(new StartFragmentEvent(TransferMoneyFragment.newInstance()));
    }

    @OnClick({R.id.tvChnageNumber})
    void clickChangeNumber() {
        // The userinfov2 reply stores the phone list and opens the number picker.
        apiMyMobifone.userInfov2();
    }

    @OnClick({R.id.tvViewAll})
    void onClickViewAll() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AllUtilitiesFragment.newInstance(listUtilitiesHome)));
    }

    /**
     * Shows the HUD; the check-allow-transfer reply opens DataTransferFragment only when data is
     * true.
     */
    @OnClick({R.id.llDataTransfer})
    void onClickDataTransfer() {
        hudLoading.show();
        apiMyMobifone.checkAllowTransfer();
    }



    /**
     * Handles every reply routed here, switched on the exact request URL. The HUD is dismissed
     * first, and the first error message is toasted for every reply except the recent-customer,
     * package cancel, share-package and content-popup ones. Each case keeps its own try so a
     * malformed reply logs and leaves the other sections alone; the outer try catches what
     * escapes.
     */
    @Override
    public void onResponse(JSONObject jsonObject, String url) {
        super.onResponse(jsonObject, url);
        try {
            hudLoading.dismiss();
            // Unlike most per-case toasts, this one does not check isShowToast.
            if (jsonObject.optJSONArray("errors") != null
                    && !url.equals("https://api.carrier.example/api/others/recent-customer")
                    && !url.equals("https://api.carrier.example/api/package/cancel")
                    && !url.equals("https://api.carrier.example/api/package/share-package")
                    && !url.equals("https://api.carrier.example/api/others/content-popup")
            )
                Toast.makeText(_mActivity, jsonObject.getJSONArray("errors").getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
            switch (url) {
                // Replaces listPackageHot with the parsed data and builds the package pager at six
                // per page; an empty list hides the pager. An error reply keeps the previous list
                // and pager.
                case "https://api.carrier.example/api/package/hot":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            listPackageHot.clear();
                            Gson gson = new Gson();
                            String json = jsonObject.optString("data");
                            Type listType = new TypeToken<List<Package>>() {
                            }.getType();
                            listPackageHot.addAll(gson.fromJson(json, listType));
                            Log.e("List package hot", listPackageHot.toString());
                            if (listPackageHot.size() > 0) {
                                // The raw List cast lets the Object list pass as a Package list.
                                initPackageList((List) listPackageHot, 6);
                            } else rlViewPager.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/package/cancel":
                    try {
                        // A true data flag means the cancel went through: a success dialog shows
                        // the code and phone in black, a forced package update and loadData
                        // follow, and the result is logged.
                        if (jsonObject.optBoolean("data")) {
                            String messageSub = String.format(context.getString(R.string.package_cancel_msg_success), cancelPackageCode, appPref.getPhoneNumber());
                            SpannableString spannableContent = new SpannableString(messageSub);
                            spannableContent = appUtils.getSpannableColor(spannableContent, messageSub, cancelPackageCode, Color.BLACK);
                            spannableContent = appUtils.getSpannableColor(spannableContent, messageSub, appPref.getPhoneNumber(), Color.BLACK);
                            appUtils.showSuccessConfirmDialog(HomeTabletV4Fragment.this, getFragmentManager(), "Hủy gói cước", "Hủy gói cước thành công", R.drawable.img_success_temp, spannableContent);
                            apiMyMobifone.forceUpdate("package");
                            loadData();

                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", cancelPackageCode);
                            bundle.putString("result", "success");
                            appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/block/list":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            // Keeps the full array for the see-all screen and shows at most six
                            // items, three per page, in the hot pager. The callback opens an
                            // item's deep link on tap and maps in-app action keys to screens.
                            listMicrositeHot = jsonObject.optJSONArray("data");
                            DealAdapter.OnClickListener callback = new DealAdapter.OnClickListener() {

                                @Override
                                public void onItemClick(Object model) {
                                    try {
                                        // Items that are not DealV4, and items with an empty deep
                                        // link, open nothing.
                                        if (!(model instanceof DealV4)) return;
                                        DealV4 dealV4 = (DealV4) model;

                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id", dealV4.getId());
                                        appUtils.logEvent(_mActivity, "home_hot_microsite_click", bundle);

                                        String deepLink = dealV4.getDeepLink();
                                        if (deepLink == null || deepLink.isEmpty()) return;
                                        appUtils.openMMLink(_mActivity, appPref, deepLink);
                                    } catch (Exception e) {
                                        Logger.e(e.toString());
                                    }
                                }

                                @Override
                                public void handleInAppEvent(JSONObject jsonObject) {
                                    // Parses the event JSON into a DealV4 and switches on its
                                    // action key; keys without a case match nothing.
                                    DealV4 dealV4 = new Gson().fromJson(String.valueOf(jsonObject), new TypeToken<DealV4>() {
                                    }.getType());
                                    switch (dealV4.getAction_app()) {
                                        case "nap_tien":
                                            // Native language vi gets the title, any other
                                            // language the English title.
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance(appPref.getNativeLanguage().equals("vi") ? dealV4.getTitle() : dealV4.getTitleEn())));
                                            break;
                                        case "danh_gia":
                                            appUtils.logEvent(_mActivity, "more_rate", null);

                                            String packageName = _mActivity.getPackageName();
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                            }
                                            break;
                                        case "gioi_thieu_ban":
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InviteFriendFragment.newInstance()));
                                            break;
                                        case "mobifiber":
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(MobifiberFragment.newInstance()));
                                            break;
                                        case "cskh":
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(CustomerCareFragment.newInstance()));
                                            break;
                                        case "chuyen_tien":
                                            if (appPref.getTypePhone() == 2) {
                                                Toast.makeText(_mActivity, context.getString(R.string.msg_send_money_support), Toast.LENGTH_SHORT).show();
                                            } else
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TransferMoneyFragment.newInstance()));
                                            break;
                                        case "next_card_1":
                                            Toast.makeText(context, "Hello Next Card", Toast.LENGTH_SHORT).show();
                                            break;
                                        case "customer_info":
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                                            break;
                                        case "diem_giao_dich":
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(StoreMobiFragment.newInstance()));
                                            break;
                                        case "ctkm":
                                            appPref.setInt("popCount", 2);
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                                            break;
                                        case "hoa_mang":
                                            startActivity(new Intent(_mActivity, HoaMang2Activity.class));
                                            break;
                                        case "chon_so":
                                            startActivity(new Intent(_mActivity, BuySimActivity.class));
                                            break;
                                        case "international_roaming":
                                            RoamingBottomSheetFragment.newInstance(apiMyMobifone, appPref, _mActivity, appUtils, hudLoading).show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Voucher");
                                    }
                                    // A key containing package_id is also opened as a link, after
                                    // any case that matched.
                                    if (dealV4.getAction_app().contains("package_id")) {
                                        appUtils.openMMLink(_mActivity, appPref, dealV4.getAction_app());
                                    }
                                }
                            };

                            // Example: 8 items are cut to the first 6, giving two pages of three;
                            // 4 items pass unchanged, giving a page of three and a page of one. An
                            // empty array leaves the pager as it was.
                            if (listMicrositeHot.length() > 0) {
                                JSONArray arrayFilter = new JSONArray();
                                if (listMicrositeHot.length() > 6) {
                                    for (int i = 0; i < 6; i++) {
                                        arrayFilter.put(listMicrositeHot.get(i));
                                    }
                                } else arrayFilter = listMicrositeHot;
                                initMicrositeHot(arrayFilter, callback, 3);
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/config-utilities/list":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            // Refills listUtilitiesHome in place so the adapter from initView
                            // shows the new items.
                            listUtilitiesHome.clear();
                            Gson gson = new Gson();
                            String json = jsonObject.getString("data");
                            Type listType = new TypeToken<List<UtilitiesV4>>() {
                            }.getType();
                            List<UtilitiesV4> listUtilities = gson.fromJson(json, listType);
                            listUtilitiesHome.addAll(listUtilities);
                            utilitiesAdapterHome.notifyDataSetChanged();
                            Log.d("Utilities", listUtilities.toString());
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/sso/get-link-webview":
                    // The webview opens unless the reply has errors while the screen is visible.
                    if (!(jsonObject.optJSONArray("errors") != null && isShowToast)) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(titleWebSSO, jsonObject.optString("data"))));
                    }
                    break;
                case "https://api.carrier.example/api/firebase/get-sub-topics":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            // Copies each key and value of data into an analytics user property; a
                            // missing data object throws and is logged.
                            JSONObject jObject = jsonObject.optJSONObject("data");
                            for (Iterator<String> iter = jObject.keys(); iter.hasNext(); ) {
                                String key = iter.next();
                                FirebaseAnalytics.getInstance(_mActivity).setUserProperty(key, jObject.getString(key));
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/c2c/customer-sell-check":
                    try {
                        // A true result opens the sell screen with the whole reply as JSON text;
                        // otherwise the sale-point registration screen opens. Missing data throws
                        // and opens nothing.
                        if (jsonObject.optJSONObject("data").optBoolean("result"))
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SellPackageFragment.newInstance((jsonObject.toString()))));
                        else
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RegisterSalePointFragment.newInstance()));
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/data/renew":
                    try {
                        // A true data flag toasts success while visible and reloads the screen; an
                        // error toasts its message while visible.
                        if (jsonObject.optBoolean("data")) {
                            if (isShowToast)
                                Toast.makeText(_mActivity, context.getString(R.string.renew_data_success), Toast.LENGTH_SHORT).show();
                            loadData();
                        }
                        JSONArray arrayError = jsonObject.optJSONArray("errors");
                        if (arrayError != null && isShowToast)
                            Toast.makeText(_mActivity, arrayError.optJSONObject(0).optString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/package/check":
                case "https://api.carrier.example/api/data/check":
                    try {
                        // Copies needConfirm, cancelOld and oldPackageCode from the reply into
                        // packageIntro and replaces listVoucher with the offered vouchers, none
                        // when the field is missing. A package check then opens the package sheet
                        // as type 1, and a data check the registerData dialog.
                        packageIntro.setNeedConfirm(jsonObject.optJSONObject("data").optInt("needConfirm"));
                        packageIntro.setCancelOld(jsonObject.optJSONObject("data").optInt("cancelOld"));
                        packageIntro.setOldPackageCode(jsonObject.optJSONObject("data").optString("oldPackageCode"));
                        listVoucher.clear();
                        Type voucherType = new TypeToken<List<VoucherDiscount>>() {
                        }.getType();
                        List<VoucherDiscount> vouchers = new Gson().fromJson(jsonObject.optJSONObject("data").optString("vouchers"), voucherType);
                        if (vouchers != null) {
                            listVoucher.addAll(vouchers);
                        }
                        if (url.equals("https://api.carrier.example/api/package/check"))
                            openBottomDialog(1, packageIntro);
                        else
                            registerData(packageIntro);
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/data/register":
                    try {
                        // While visible an error shows the first message; otherwise the reply's
                        // message is toasted.
                        JSONArray arrayError = jsonObject.optJSONArray("errors");
                        if (arrayError != null && isShowToast)
                            Toast.makeText(_mActivity, arrayError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(_mActivity, jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/package/register":
                    try {
                        // Failure while visible shows the failure dialog with the server's
                        // message; otherwise the success dialog, a forced package update and a
                        // reload follow. The survey call runs after either branch.
                        if (jsonObject.optJSONArray("errors") != null && isShowToast) {
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_failure), R.drawable.img_cancel_failure,
                                    new SpannableString(jsonObject.getJSONArray("errors").getJSONObject(0).getString("message")));
                        } else {
                            SpannableString mSpannableContent = new SpannableString(jsonObject.optString("message"));
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_success), R.drawable.img_success_temp, mSpannableContent);
                            apiMyMobifone.forceUpdate("package");
                            loadData();
                        }
                        appUtils.showSurvey(_mActivity, appPref, appPref.getString("ExampleSurvey_InterceptID2"));
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/user/force-update":
                    try {
                        // Stops the refresh animation in the data sheet; a true reply asks for the
                        // package data again, whose handler refreshes the open sheet.
                        if (ivUpdateRefresh != null)
                            ivUpdateRefresh.clearAnimation();
                        if (jsonObject.optBoolean("data"))
                            this.apiMyMobifone.getDataPackage();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/utilitiesbanner/get-list":
                    try {
                        // Keeps up to eight items for the home grid in listUtilities and adds all
                        // of them to listUtilitiesAll. Example: 11 items give 8 on home and 11
                        // behind see-all. With items, the label and section show and the pager
                        // adapter is built while the pager and its indicator stay hidden; the grid
                        // shown is rvGroupPromotion.
                        listUtilities.clear();
                        Type listType = new TypeToken<List<HomeUtilities>>() {
                        }.getType();
                        List list = new Gson().fromJson(jsonObject.getString("data"), listType);
                        listUtilitiesAll.addAll(list);
                        if (list.size() > 8) {
                            for (int i = 0; i < 8; i++) {
                                listUtilities.add(list.get(i));
                            }
                        } else listUtilities.addAll(list);
                        if (listUtilities.size() > 0) {
                            viewPagerDealHome.setVisibility(View.GONE);
                            indicatorViewDealHome.setVisibility(View.GONE);
                            tvLabelUtilities.setVisibility(View.VISIBLE);
                            tvLabelUtilities.setText(context.getString(R.string.loyalty_deals));
                            llHomeUtilities.setVisibility(View.VISIBLE);
                            utilitiesAdapterHome.notifyDataSetChanged();
                            HomeUtilityAdapter.OnClickListener utilityListener = new HomeUtilityAdapter.OnClickListener() {
                                @Override
                                public void onItemClick(HomeUtilities utilities) {
                                    openMMLink(utilities.getLink());
                                }
                            };
                            PagerSimilarContactAdapter pagerAdapter = new PagerSimilarContactAdapter(getChildFragmentManager(), (ArrayList) listUtilities, "service", context, utilityListener);
                            viewPagerDealHome.setAdapter(pagerAdapter);
                            indicatorViewDealHome.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                                    .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                                    .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                                    .setSlideMode(IndicatorSlideMode.WORM)
                                    .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                                    .setupWithViewPager(viewPagerDealHome);
                            promoGroupAdapter.notifyDataSetChanged();
                        } else {
                            // No items hides the pager and the label.
                            viewPagerDealHome.setVisibility(View.GONE);
                            tvLabelUtilities.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // the utilities section shows whatever was parsed before the failure
                        Logger.e(e.toString());
                        promoGroupAdapter.notifyDataSetChanged();
                        if (viewPagerDealHome.getAdapter() != null)
                            viewPagerDealHome.getAdapter().notifyDataSetChanged();
                    }
                    break;
                case "https://api.carrier.example/api/notification/unreadcount":
                    try {
                        if (jsonObject.optJSONArray("errors") != null && isShowToast)
                            Toast.makeText(_mActivity, jsonObject.optJSONArray("errors").optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        else {
                            // The badge shows only for a count above 0; a missing data field reads
                            // as 0 and hides it.
                            int totalCount = jsonObject.optInt("data");
                            if (totalCount > 0) {
                                tvUnreadCount.setVisibility(View.VISIBLE);
                                tvUnreadCount.setText(String.valueOf(totalCount));
                            } else
                                tvUnreadCount.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/user/getprofile":
                    // Sends the package data and unread-count requests before parsing, so they go
                    // out even when this reply has errors. Each entry of data updates the stored
                    // SIM type, and type-1 entries fill the balance views: main balance first,
                    // then debt for type-2 numbers or the network and other promotion accounts for
                    // the rest.
                    this.apiMyMobifone.getDataPackage();
                    this.apiMyMobifone.getCountUnreadNoti();
                    this.apiMyMobifone.setCallBack(this);
                    try {
                        JSONArray arrayError = jsonObject.optJSONArray("errors");

                        if (arrayError == null) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            jsonProfileInfo = array.toString();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // Called for every entry, so the last entry's title is what stays
                                // stored.
                                appPref.setTypeSim(object.optString("title"));
                                //parent type = 1 trả trước
                                if (object.optInt("type") == 1) {
                                    appPref.setTotalBalance(object.optInt("balance"));
                                    appPref.setBlance(object.optInt("balance"));
                                    // The label set keeps one balance row even when the reply
                                    // repeats type-1 entries.
                                    if (!hash_Set.contains(R.string.home_charge_temple)) {
                                        detailsAccountAdapter = new DetailsAccountAdapter(_mActivity, detailsAccounts);
                                        detailsAccounts.add(new DetailsAccount(context.getString(R.string.home_charge_temple), appUtils.formatNumber(appPref.getTotalBalance())
                                                + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")));
                                        detailsAccountAdapter.notifyDataSetChanged();
                                        hash_Set.add(R.string.home_charge_temple);
                                    }

                                    // Animates the shown balance from 0 to the stored total over
                                    // 600 ms; each frame formats the value with the currency sign
                                    // for the current language.
                                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, appPref.getTotalBalance());
                                    valueAnimator.setDuration(600);
                                    valueAnimator.addUpdateListener(animation -> {
                                        int animatedValueTemp = (int) animation.getAnimatedValue();
                                        String formatMoney = appUtils.formatNumber(animatedValueTemp) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ");
                                        tvCharge.setText(appUtils.formatBalance(formatMoney, appPref.getNativeLanguage().equals("en") ? "d" : "đ"));
                                    });
                                    valueAnimator.start();

                                    String numFormat = appUtils.formatNumber(object.getInt("balance")) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ");
                                    tvCharge.setText(appUtils.formatBalance(numFormat, appPref.getNativeLanguage().equals("en") ? "d" : "đ"));

                                    //if child type = 2 trả sau
                                    if (appPref.getTypePhone() == 2) {
                                        // Type-2 numbers: the label gets the period, the promotion
                                        // views hide, and the debt row and view show totalDebt,
                                        // animated the same way. The top-up label becomes the
                                        // payment text.
                                        tvMsgCharge.setText(String.format(context.getString(R.string.home_charge_temp), object.getString("period")));
                                        tvMsgMobiCall.setVisibility(View.GONE);
                                        tvMobiCall.setVisibility(View.GONE);
                                        tvMobiCallDebt.setVisibility(View.VISIBLE);
                                        tvMsgDebt.setVisibility(View.VISIBLE);
                                        tvMsgDebt.setText(context.getString(R.string.home_charge_debt));
                                        llOtherCall.setVisibility(View.GONE);
                                        viewLine.setVisibility(View.GONE);
                                        appPref.setTotalDebt(object.getInt("totalDebt"));
                                        if (!hash_Set.contains(R.string.home_charge_debt)) {
                                            detailsAccounts.add(new DetailsAccount(context.getString(R.string.home_charge_debt), appUtils.formatNumber(object.getInt("totalDebt")) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")));
                                            detailsAccountAdapter.notifyDataSetChanged();
                                            hash_Set.add(R.string.home_charge_debt);
                                        }

                                        valueAnimator = ValueAnimator.ofInt(0, object.getInt("totalDebt"));
                                        valueAnimator.setDuration(600);
                                        valueAnimator.addUpdateListener(animation -> {
                                            int animatedValueTemp = (int) animation.getAnimatedValue();
                                            tvMobiCallDebt.setText(appUtils.formatNumber(animatedValueTemp) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
                                        });
                                        valueAnimator.start();

                                        tvMsgTopup.setText(context.getString(R.string.msg_payment));
                                    } else {//if child type = 1 trả trước
                                        tvMsgMobiCall.setVisibility(View.VISIBLE);
                                        tvMobiCall.setVisibility(View.VISIBLE);
                                        tvMsgDebt.setVisibility(View.GONE);
                                        tvMobiCallDebt.setVisibility(View.GONE);


                                        tvMsgMobiCall.setText(context.getString(R.string.home_mobifone_promotion));
                                        tvMsgOtherCall.setText(context.getString(R.string.home_other_promotion));
                                        // This branch starts the rows over: a new adapter over the
                                        // cleared list, then main balance, network and other
                                        // promotion accounts, each guarded by the label set. The
                                        // balance row added above under another label is dropped
                                        // by this clear.
                                        detailsAccountAdapter = new DetailsAccountAdapter(_mActivity, detailsAccounts);
                                        hash_Set.clear();
                                        detailsAccounts.clear();
                                        if (!hash_Set.contains(R.string.home_main_balance)) {
                                            detailsAccountAdapter = new DetailsAccountAdapter(_mActivity, detailsAccounts);
                                            detailsAccounts.add(new DetailsAccount(context.getString(R.string.home_main_balance), appUtils.formatNumber(appPref.getTotalBalance()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")));
                                            detailsAccountAdapter.notifyDataSetChanged();
                                            hash_Set.add(R.string.home_main_balance);
                                        }
                                        if (!hash_Set.contains(R.string.home_mobifone_promotion)) {
                                            appPref.setTotalNetwork(object.getInt("networkAccount"));
                                            detailsAccounts.add(new DetailsAccount(context.getString(R.string.home_mobifone_promotion), appUtils.formatNumber(object.getInt("networkAccount")) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")));
                                            hash_Set.add(R.string.home_mobifone_promotion);
                                        }
                                        if (!hash_Set.contains(R.string.home_other_promotion)) {
                                            appPref.setTotalOther(object.getInt("othersAccount"));
                                            detailsAccounts.add(new DetailsAccount(context.getString(R.string.home_other_promotion), appUtils.formatNumber(object.getInt("othersAccount")) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")));
                                            hash_Set.add(R.string.home_other_promotion);
                                        }

                                        // Network and other promotion amounts count up from 0 over
                                        // 600 ms, like the main balance.
                                        valueAnimator = ValueAnimator.ofInt(0, object.getInt("networkAccount"));
                                        valueAnimator.setDuration(600);
                                        valueAnimator.addUpdateListener(animation -> {
                                            int animatedValueTemp = (int) animation.getAnimatedValue();
                                            tvMobiCall.setText(appUtils.formatNumber(animatedValueTemp) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
                                        });
                                        valueAnimator.start();

                                        valueAnimator = ValueAnimator.ofInt(0, object.getInt("othersAccount"));
                                        valueAnimator.setDuration(600);
                                        valueAnimator.addUpdateListener(animation -> {
                                            int animatedValueTemp = (int) animation.getAnimatedValue();
                                            tvOtherCall.setText(appUtils.formatNumber(animatedValueTemp) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
                                        });
                                        valueAnimator.start();
                                    }

                                    // Binds the rebuilt adapter and its clicks: a row showing the
                                    // linking text opens the point-linking sheet, rows whose
                                    // content contains the text checked here do nothing, and
                                    // others open profile info. onReload asks for a point reload
                                    // with the HUD shown.
                                    detailsAccountAdapter.notifyDataSetChanged();
                                    rvDetailsMoneyAccount.setAdapter(detailsAccountAdapter);
                                    detailsAccountAdapter.setOnClickListener(new DetailsAccountAdapter.OnClickListener() {
                                        @Override
                                        public void onItemClick(Object object) {
                                            if (object instanceof DetailsAccount) {
                                                DetailsAccount detailsAccount = (DetailsAccount) object;
                                                if (detailsAccount.getContent().equals(_mActivity.getString(R.string.text_linking_now))) {
                                                    LinkingMyPointBottomSheetFragment.newInstance(apiMyMobifone, appPref, _mActivity, appUtils, hudLoading, HomeTabletV4Fragment.this).show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Voucher");
                                                } else {
                                                    if (!detailsAccount.getContent().contains("Điểm"))
                                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileInfoFragment.newInstance(jsonProfileInfo)));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onReload() {
                                            apiMyMobifone.reloadMyPoint();
                                            apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
                                            hudLoading.show();
                                        }
                                    });

                                }
                            }
                        } else {
                            if (isShowToast)
                                Toast.makeText(_mActivity, arrayError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/user/getphoneinfo":
                    // Clears idNumber first so a value from an earlier number does not remain. An
                    // error while visible resets the block type to 0 and skips the rest.
                    appPref.setString("idNumber", "");
                    if (jsonObject.optJSONArray("errors") != null && isShowToast) {
                        appPref.setTypeBlock(0);
                        break;
                    }
                    try {
                        appPref.setUserName(jsonObject.optJSONObject("data").optString("fullname"));

                        String mStrHello = String.format(context.getString(R.string.home_msg_hello), appPref.getPhoneNumber().startsWith("0") ? appPref.getPhoneNumber() : "0" + appPref.getPhoneNumber());
                        // The title becomes the full name when it has at most 100 characters, else
                        // the greeting; tvNumberHome always gets the greeting.
                        mStrHello = appPref.getUserName().length() <= 100 ? appPref.getUserName() : mStrHello;
                        tvTitle.setText(mStrHello);
                        tvNumberHome.setText(String.format(context.getString(R.string.home_msg_hello), appPref.getPhoneNumber().startsWith("0") ? appPref.getPhoneNumber() : "0" + appPref.getPhoneNumber()));

                        // vip is stored as whether the key is present, whatever its value.
                        appPref.setBoolean("vip", jsonObject.optJSONObject("data").has("vip"));

                        String staTus = jsonObject.optJSONObject("data").optString("actStatus");
                        // Block type from actStatus: 2 when the status contains a 2, 1 for exactly
                        // 01, 10 or 11, otherwise 0. Examples: 12 gives 2, 10 gives 1, 00 gives 0.
                        appPref.setTypeBlock(0);
                        if (staTus != null) {
                            if (staTus.contains("2"))
                                appPref.setTypeBlock(2);
                            if (staTus.equals("01") || staTus.equals("10") || staTus.equals("11"))
                                appPref.setTypeBlock(1);
                        }
                        if (jsonObject.getJSONObject("data").has("idNumber"))
                            appPref.setString("idNumber", jsonObject.getJSONObject("data").optString("idNumber"));
                    } catch (Exception e) {
                        // ignored: the greeting keeps its previous text
                    }
                    break;
                // Stores the member type and points, shows the tier's label, banner, badge and
                // card image, then chooses between the card and no-card views. Type 0 shows the
                // join layout and hides the loyalty row; types outside 0 to 5 leave the tier views
                // as they were.
                case "https://api.carrier.example/api/user/getcardloyalty":
                    try {
                        JSONArray arrayError = jsonObject.optJSONArray("errors");
                        if (arrayError == null) {
                            JSONObject body = jsonObject.getJSONObject("data");
                            int type = body.getInt("type");
                            appPref.setMemberType(type);
                            // Points are read with optInt, so a missing or non-numeric value reads
                            // as 0 and shows --; otherwise the formatted number goes into the
                            // points text.
                            if (body.optString("point") == null) {
                                tvPoint.setText("--");
                                appPref.setPoint(0);
                            } else {
                                int point = body.optInt("point");
                                appPref.setPoint(point);
                                if (point == 0) {
                                    tvPoint.setText("--");
                                } else {
                                    String pointStr = String.format(context.getString(R.string.loyalty_point_point), appUtils.formatNumber(point));
                                    tvPoint.setText(pointStr);
                                }

                            }
                            tvPoint.setVisibility(View.VISIBLE);
                            switch (type) {
                                case 0:
                                    tvLoyaltyType.setText(context.getString(R.string.loyalty_no));
                                    ivBannerLoyalty.setImageResource(R.drawable.card_no);
                                    ivLoyalty.setImageResource(R.drawable.ic_home_armorial_no);
                                    ivCardLoyalty.setVisibility(View.GONE);
                                    layoutJoinKNDL.setVisibility(View.VISIBLE);
                                    rlLoyalty.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    tvLoyaltyType.setText(context.getString(R.string.loyalty_dong));
                                    ivBannerLoyalty.setImageResource(R.drawable.card_dong);
                                    ivLoyalty.setImageResource(R.drawable.ic_home_armorial_dong);
                                    // Each tier loads its card image URL from prefs, with a
                                    // bundled card as the error image.
                                    Glide.with(_mActivity).load(appPref.getString("image_card_bronze")).error(R.drawable.bg_card_dong).into(ivCardLoyalty);
                                    layoutJoinKNDL.setVisibility(View.GONE);
                                    rlLoyalty.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    tvLoyaltyType.setText(context.getString(R.string.loyalty_bac));
                                    ivBannerLoyalty.setImageResource(R.drawable.card_bac);
                                    Glide.with(_mActivity).load(appPref.getString("image_card_silver")).error(R.drawable.bg_card_silver).into(ivCardLoyalty);
                                    ivLoyalty.setImageResource(R.drawable.ic_home_armorial_bac);
                                    layoutJoinKNDL.setVisibility(View.GONE);
                                    rlLoyalty.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    tvLoyaltyType.setText(context.getString(R.string.loyalty_titan));
                                    ivBannerLoyalty.setImageResource(R.drawable.card_titan);
                                    Glide.with(_mActivity).load(appPref.getString("image_card_titanium")).error(R.drawable.card_titan2).into(ivCardLoyalty);
                                    ivLoyalty.setImageResource(R.drawable.ic_home_armorial_titan);
                                    layoutJoinKNDL.setVisibility(View.GONE);
                                    rlLoyalty.setVisibility(View.VISIBLE);
                                    break;
                                case 4:
                                    tvLoyaltyType.setText(context.getString(R.string.loyalty_gold));
                                    ivBannerLoyalty.setImageResource(R.drawable.card_vang);
                                    Glide.with(_mActivity).load(appPref.getString("image_card_gold")).error(R.drawable.card_gold).into(ivCardLoyalty);
                                    ivLoyalty.setImageResource(R.drawable.ic_home_armorial_vang);
                                    layoutJoinKNDL.setVisibility(View.GONE);
                                    rlLoyalty.setVisibility(View.VISIBLE);
                                    break;
                                case 5:
                                    tvLoyaltyType.setText(context.getString(R.string.loyalty_kimcuong));
                                    ivBannerLoyalty.setImageResource(R.drawable.card_kimcuong);
                                    Glide.with(_mActivity).load(appPref.getString("image_card_diamond")).error(R.drawable.card_dimond).into(ivCardLoyalty);
                                    ivLoyalty.setImageResource(R.drawable.ic_home_armorial_kimcuong);
                                    layoutJoinKNDL.setVisibility(View.GONE);
                                    rlLoyalty.setVisibility(View.VISIBLE);
                                    break;

                            }
                            String cardNo = body.optString("cardNO");
                            // The card shows only for a card number that is not empty, "0" or "o"
                            // in any case, with a present and non-blank cardExpire; otherwise the
                            // no-card view shows.
                            if (cardNo == null || cardNo.isEmpty() || cardNo.equals("0") || cardNo.toLowerCase().equals("o") || !body.has("cardExpire") || body.optString("cardExpire") == null || body.optString("cardExpire").trim().isEmpty()) {
                                rlCard.setVisibility(View.GONE);
                                rlNoCard.setVisibility(View.VISIBLE);
                            } else {
                                rlNoCard.setVisibility(View.GONE);
                                rlCard.setVisibility(View.VISIBLE);
                                // The tier is stored as the card type only when a card shows.
                                appPref.setLoyaltyTypeCard(type);
                                if (body.has("cardName")){
                                    String card_name = body.getString("cardName");
                                    appPref.setUserName(card_name);
                                    // Names over 24 characters are cut to their first 23 plus
                                    // "...": a 30-character name shows 23 characters and the dots.
                                    // The full name is still stored as the user name.
                                    String mCardName = card_name.length() > 24 ? card_name.substring(0, 23) + "..." : card_name;
                                    tvTitle.setText(mCardName
                                            + "\n"
                                            + String.format(context.getString(R.string.home_msg_hello),
                                            appPref.getPhoneNumber().startsWith("0") ? appPref.getPhoneNumber() : "0" + appPref.getPhoneNumber()));

                                    tvCardName.setText(body.getString("cardName")+" ");
                                }else tvCardName.setText(appPref.getUserName());
                                tvCardNO.setText(cardNo);

                                // An expiry containing the text null shows the indefinite label;
                                // otherwise "VALID THRU" and the raw value.
                                if (body.has("cardExpire") && body.optString("cardExpire").contains("null")) {
                                    tvCardExipre.setText(context.getString(R.string.indefinite));
                                } else
                                    tvCardExipre.setText("VALID THRU " + body.optString("cardExpire"));
                            }

                        } else {
                            if (isShowToast)
                                Toast.makeText(_mActivity, arrayError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/user/getpackageanddata":
                    try {
                        // Asks for intro packages only when the show-case flag is set and the
                        // number is type 2, or type 1 with the transfer show-case flag also set;
                        // && binds tighter than ||.
                        if (appPref.getBoolean("isShowCaseView") && (appPref.getTypePhone() == 2 || appPref.getBoolean("isShowCaseViewTransfer") && appPref.getTypePhone() == 1))
                            this.apiMyMobifone.getIntroducePackage();
                        // Also asks for the service screen with an empty argument.
                        this.apiMyMobifone.getServiceScreen("");
                        this.apiMyMobifone.setCallBack(this);
                        // The three lists are cleared before parsing, so on an error reply they
                        // stay empty and the block below puts back a placeholder page.
                        listDataInfo.clear();
                        listPackageInfo.clear();
                        packagePromotionAccountList.clear();
                        if (jsonObject.optJSONArray("errors") == null) {
                            JSONArray arrayData = jsonObject.optJSONObject("data").optJSONArray("data");
                            JSONArray arrayPackage = jsonObject.optJSONObject("data").optJSONArray("package");
                            // A missing data array stores [] and skips package parsing, so
                            // listPackageInfo stays empty.
                            if (arrayData == null) {
                                appPref.setDataInfo("[]");
                            } else {
                                appPref.setDataInfo(arrayData.toString());
                                for (int i = 0; i < arrayData.length(); i++) {
                                    JSONObject obj = arrayData.getJSONObject(i);
                                    DataPackage dataPackage = new DataPackage();
                                    dataPackage.setId(obj.optInt("id"));
                                    // getString, getInt and getBoolean throw on a missing field,
                                    // which ends the parse; entries added before it stay.
                                    dataPackage.setDataName(obj.getString("dataName"));
                                    dataPackage.setDataCode(obj.getString("dataCode"));
                                    dataPackage.setDataTotal(obj.getInt("total"));
                                    dataPackage.setDataRemain(obj.getInt("remain"));
                                    dataPackage.setRegisterTime(obj.getString("registerTime"));
                                    dataPackage.setExpireTime(obj.getString("expireTime"));
                                    dataPackage.setUpdateTime(obj.getString("updateTime"));
                                    dataPackage.setPrimary(obj.getBoolean("isPrimary"));
                                    dataPackage.setNeedConfirm(obj.optInt("needConfirm"));
                                    dataPackage.setPackageType(obj.optInt("packageType"));
                                    dataPackage.setIsService(obj.optInt("isService"));
                                    dataPackage.setRoaming(obj.optBoolean("isRoaming"));
                                    listDataInfo.add(dataPackage);

                                }

                                // Each package's type-3 promotion accounts are collected too;
                                // their count decides whether the data pager auto-scrolls.
                                for (int i = 0; i < arrayPackage.length(); i++) {
                                    JSONObject obj = arrayPackage.getJSONObject(i);
                                    PackageInfo packageInfo = new PackageInfo();
                                    packageInfo.setPackId(obj.optInt("id"));
                                    packageInfo.setData(obj.optInt("data"));
                                    packageInfo.setPhone(obj.optString("phone"));
                                    packageInfo.setPackageName(obj.optString("packageName"));
                                    packageInfo.setPackageCode(obj.optString("packageCode"));
                                    packageInfo.setNetworkCall(obj.getInt("networkCall"));
                                    packageInfo.setNetworkCallRemain(obj.getInt("networkCallRemain"));
                                    packageInfo.setOthersCall(obj.getInt("othersCall"));
                                    packageInfo.setOthersCallRemain(obj.getInt("othersCallRemain"));
                                    packageInfo.setData(obj.getInt("data"));
                                    packageInfo.setDataRemain(obj.getInt("dataRemain"));
                                    packageInfo.setExpireTime(obj.optString("expireTime"));
                                    packageInfo.setUpdateTime(obj.optString("updateTime"));
                                    packageInfo.setPrice(obj.optString("price"));
                                    packageInfo.setIsEditAutoRenew(obj.optInt("isEditAutoRenew"));
                                    packageInfo.setAutoRenew(obj.optInt("autoRenew"));
                                    packageInfo.setIsAutoRenewApi(obj.optInt("isAutoRenewApi"));
                                    packageInfo.setNetworkCall(obj.optInt("networkCall"));
                                    packageInfo.setExpireTime(obj.optString("expireTime"));
                                    packageInfo.setNetworkSmsRemain(obj.optInt("networkSmsRemain"));
                                    packageInfo.setOthersSmsRemain(obj.optInt("othersSmsRemain"));
                                    packageInfo.setDataRm(obj.optInt("dataRm"));
                                    packageInfo.setDataRemainRm(obj.optInt("dataRemainRm"));
                                    listPackageInfo.add(packageInfo);


                                    JSONArray arrayPromotion = obj.optJSONArray("listPromotionAccount");
                                    if (arrayPromotion != null) {
                                        for (int j = 0; j < arrayPromotion.length(); j++) {
                                            JSONObject objChild = arrayPromotion.getJSONObject(j);
                                            if (objChild.optInt("type") == 3) {
                                                // Each kept account also carries its package's
                                                // expire time.
                                                PackagePromotionAccount packagePromotionAccount = new PackagePromotionAccount(objChild.optString("title"), objChild.optString("remain"), objChild.optString("total"), objChild.optString("value"), objChild.optString("description"), objChild.optString("descriptionEn"), objChild.optInt("type"), objChild.optBoolean("isRoaming"), packageInfo.getExpireTime());
                                                packagePromotionAccountList.add(packagePromotionAccount);
                                            }
                                        }
                                    }
                                }
                                try {
                                    // While the data sheet shows, the animation stops and the
                                    // sheet is refreshed with the new lists.
                                    if (bottomDialog != null && bottomDialog.isShow()) {
                                        ivUpdateRefresh.clearAnimation();
                                        clickSeeMoreData();
                                    }
                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                            }
                        } else {
                            if (isShowToast)
                                Toast.makeText(_mActivity, jsonObject.optJSONArray("errors").optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    try {
                        // An empty result gets the placeholder page back and leaves the see-more
                        // label invisible but taking space; otherwise the label is gone. The pager
                        // is rebuilt either way.
                        if (listDataInfo.size() < 1) {
                            listDataInfo.add(new DataPackage());
                            packagePromotionAccountList.add(new PackagePromotionAccount());
                            tvMsgSeeMoreData.setVisibility(View.INVISIBLE);
                        } else
                            tvMsgSeeMoreData.setVisibility(View.GONE);
                        loadDataInfoView();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/sps/get-list":
                    try {
                        // Maps each SPS entry to a DataPackage, with serviceName as both name and
                        // code. A missing data array throws and is logged, leaving the list empty.
                        listDataSps.clear();
                        JSONArray arraySps = jsonObject.optJSONArray("data");
                        for (int i = 0; i < arraySps.length(); i++) {
                            JSONObject obj = arraySps.optJSONObject(i);
                            DataPackage dataPackage = new DataPackage();
                            dataPackage.setDataName(obj.optString("serviceName"));
                            dataPackage.setDataCode(obj.optString("serviceName"));
                            dataPackage.setDataTotal(obj.optInt("total_amount"));
                            dataPackage.setDataRemain(obj.optInt("dataAmt"));
                            dataPackage.setRegisterTime(obj.optString("startDate"));
                            dataPackage.setExpireTime(obj.optString("expDate"));
                            listDataSps.add(dataPackage);
                        }
                        try {
                            // Same sheet refresh as after the package reply.
                            if (bottomDialog != null && bottomDialog.isShow()) {
                                ivUpdateRefresh.clearAnimation();
                                clickSeeMoreData();
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/ctkm/responseinvitefriend":
                    try {
                        JSONArray arrayError = jsonObject.optJSONArray("errors");
                        // An error toasts regardless of visibility. With no errors and a false
                        // data flag, the invite status becomes 2, a success toast shows and the
                        // shared dialog is dismissed if showing.
                        if (arrayError != null)
                            Toast.makeText(_mActivity, arrayError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        else {
                            if (jsonObject.optJSONArray("errors") == null && !jsonObject.optBoolean("data")) {
                                appPref.setInt("status_invite", 2);
                                Toast.makeText(_mActivity, context.getString(R.string.invite_msg_success), Toast.LENGTH_LONG).show();
                                if (dialog != null && dialog.isShowing())
                                    dialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/ctkm/check-response-friend":

                    try {
                        // Stores the invite status; at 0 a non-cancelable invite dialog opens. Its
                        // Confirm enables only for a number appUtils.validateMobile accepts and
                        // sends responseInviteFriend, whose reply is handled in the case above.
                        int statusInvite = jsonObject.optJSONObject("data").optInt("status");
                        appPref.setInt("status_invite", statusInvite);
                        if (statusInvite == 0) {
                            dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                            dialog.setCancelable(false);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_invite_friend);
                            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                            tvTitle.setText(context.getString(R.string.title_invite_friend));

                            EditText etPhoneInvite = dialog.findViewById(R.id.etPhone);
                            etPhoneInvite.setHint(context.getString(R.string.hint_enter_phone_invite));

                            Button btConfirm = dialog.findViewById(R.id.btConfirm);
                            btConfirm.setText(context.getString(R.string.confirm));
                            btConfirm.setEnabled(false);
                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                            etPhoneInvite.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (appUtils.validateMobile(etPhoneInvite.getText().toString().trim())) {
                                        btConfirm.setEnabled(true);
                                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                    } else {
                                        btConfirm.setEnabled(false);
                                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                    }
                                }
                            });
                            btConfirm.setOnClickListener(view -> {
                                hudLoading.show();
                                apiMyMobifone.responseInviteFriend(etPhoneInvite.getText().toString().trim());
                            });
                            dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                            dialog.show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/user/introducepackage":
                    try {
                        // Asks whether a friend responded only when the invite popup is enabled
                        // and no invite status is stored yet.
                        if (appPref.getInt("show_popup_invite_friend", 0) == 1 && appPref.getInt("status_invite", 0) == 0) {
                            apiMyMobifone.checkResponseFriend();
                        } else {
                            appPref.getBoolean("first_open_spam");
                        }
                        listIntroPack.clear();

                        JSONArray arrayError = jsonObject.optJSONArray("errors");
                        // Parses when there are no errors, or at any time while the screen is
                        // hidden. A missing data object returns from onResponse without touching
                        // the care section.
                        if (arrayError == null || !isShowToast) {
                            JSONObject objectData = jsonObject.optJSONObject("data");
                            if (objectData == null) return;
                            try {
                                // A failure among the notifications is printed, and the intro
                                // packages below are still parsed.
                                JSONArray notifications = jsonObject.optJSONObject("data").optJSONArray("notification");
                                if (notifications != null) {
                                    for (int i = 0; i < notifications.length(); i++) {
                                        JSONObject notificationObj = notifications.getJSONObject(i);
                                        Package notification = new Package();
                                        notification.setId(notificationObj.optInt("notiId"));
                                        notification.setTitle(notificationObj.getString("title"));
                                        notification.setDesc(notificationObj.getString("description"));
                                        notification.setType(-1);
                                        // A type-3 notification pops up once per phone and
                                        // notification id. The key, phone followed by id, is
                                        // appended to a comma-separated list in prefs, and the
                                        // lookup wraps both sides in commas so id 1 does not match
                                        // a stored 12.
                                        if (!(appPref.getListNotiPopup() + ",").contains("," + appPref.getPhoneNumber() + notification.getId() + ",") && notificationObj.optInt("type") == 3) {
                                            appPref.setListNotiPopup(appPref.getListNotiPopup() + "," + appPref.getPhoneNumber() + notification.getId());
                                            Dialog dialog = new Dialog(_mActivity);
                                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dialog_popup_km);
                                            // The banner is the src of the first img in the HTML
                                            // content. Content without an img shows the popup
                                            // without a banner.
                                            String linkImage = Jsoup.parse(notificationObj.getString("content")).select("img[src]").attr("src");
                                            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                                            tvTitle.setText(notification.getTitle());
                                            TextView tvContent = dialog.findViewById(R.id.tvContent);
                                            tvContent.setText(notification.getDesc());
                                            // Glide loads the extracted URL; an empty one leaves
                                            // the banner blank.
                                            Glide.with(_mActivity).load(linkImage).into((ImageView) dialog.findViewById(R.id.ivBanner));
                                            Button btConfirm = dialog.findViewById(R.id.btConfirm);
                                            btConfirm.setText(context.getString(R.string.home_topup));
                                            dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                                                dialog.dismiss();
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                                            });
                                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                            dialog.show();
                                        }
                                        // Every notification, popped up or not, joins the care
                                        // list as a type -1 row.
                                        listIntroPack.add(notification);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            JSONArray arrayPackage = jsonObject.optJSONObject("data").optJSONArray("intropackage");
                            if (arrayPackage != null) {
                                for (int i = 0; i < arrayPackage.length(); i++) {
                                    JSONObject object = arrayPackage.getJSONObject(i);
                                    Package pack = new Package();
                                    pack.setId(object.optInt("id"));
                                    pack.setTitle(object.optString("title"));
                                    pack.setCode(object.optString("code"));

                                    //kiem tra goi khong hển thị nếu đã đăng kí
                                    pack.setRegister(false);
                                    // Intro packages matching a held package code or data code are
                                    // skipped.
                                    for (PackageInfo info : listPackageInfo) {
                                        if (info.getPackageCode().equals(pack.getCode()))
                                            pack.setRegister(true);
                                    }
                                    for (DataPackage info : listDataInfo) {
                                        if (Objects.equals(info.getDataCode(), pack.getCode()))
                                            pack.setRegister(true);
                                    }
                                    if (pack.isRegister()) {
                                        continue;
                                    }

                                    pack.setDesc(object.optString("description"));
                                    pack.setMobiCall(object.optInt("networkCall"));
                                    pack.setOtherCall(object.optInt("othersCall"));
                                    pack.setMobiSms(object.optInt("networkSms"));
                                    pack.setRule(object.optString("rules"));
                                    pack.setOtherSms(object.optInt("othersSms"));
                                    pack.setData(object.optInt("data"));
                                    pack.setEfficiency(0);
                                    pack.setPrice(object.optInt("price"));
                                    pack.setType(object.optInt("type"));
                                    pack.setEfficiencyType(object.optInt("efficiencyType"));
                                    listIntroPack.add(pack);
                                }
                            }
                        }

                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    try {
                        // The care section shows only when it has rows.
                        if (listIntroPack.size() > 0) {
                            tvMsgCare.setVisibility(View.VISIBLE);
                            rvCare.setVisibility(View.VISIBLE);
                            comboPackageAdapter.notifyDataSetChanged();
                        } else {
                            tvMsgCare.setVisibility(View.GONE);
                            rvCare.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/kndl/getotpregister":
                    // The loyalty registration asked by btRegisterLoyalty or bvRegKNDL, answered as
                    // the loyalty tab answers it: the form unless the profile is complete, else the
                    // code (type 2). A member gets no data, and nothing opens.
                    try {
                        String kndl = jsonObject.optString("data");
                        if (jsonObject.optJSONArray("errors") == null && !kndl.isEmpty()) {
                            JSONObject profile = new JSONObject(kndl);
                            boolean complete = true;
                            // Example: a profile missing only idPlace goes to the form.
                            for (String key : new String[]{"name", "address", "payAddress", "birthDate", "nationality", "idNo", "idDate", "idPlace", "startDate"}) {
                                complete &= !profile.optString(key).isEmpty();
                            }
                            Intent register = new Intent(_mActivity, complete ? OtpAuthActivity.class : FormLoyaltyActivity.class).putExtra("data", kndl);
                            startActivity(complete ? register.putExtra("type", 2) : register);
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/user/userinfov2":
                    try {
                        // Stores the phone array in prefs, rebuilds listPhone and opens the number
                        // picker; a missing required field ends the case before the sheet opens.
                        JSONArray arrayPhone = jsonObject.optJSONObject("data").getJSONArray("phone");
                        appPref.setListPhone(arrayPhone.toString());
                        listPhone.clear();
                        for (int i = 0; i < arrayPhone.length(); i++) {
                            JSONObject phoneObj = arrayPhone.optJSONObject(i);
                            Phone phone = new Phone();
                            phone.setPrimary(phoneObj.getInt("isPrimary"));
                            phone.setPhone(phoneObj.getString("phone"));
                            phone.setType(phoneObj.getInt("type"));
                            phone.setName(phoneObj.getString("name"));
                            phone.setReceiveNoti(phoneObj.optInt("receive_noti"));
                            listPhone.add(phone);
                        }
                        showNumberBottomSheet();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/transaction/getpaymentpromotioncode":
                    try {
                        Logger.e(jsonObject.toString());
                        JSONArray arrayError = jsonObject.optJSONArray("errors");
                        // Three outcomes: an error toast while visible; a reward object opens a
                        // dialog leading to that promotion when ctkmID is set, else to the gift
                        // list; otherwise a data message and url open a dialog whose button
                        // launches the url. An empty message or url, or the text null in either,
                        // shows nothing.
                        if (arrayError != null && isShowToast) {
                            Toast.makeText(_mActivity, arrayError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.has("reward")) {
                            Dialog dialogReward = new Dialog(_mActivity);
                            dialogReward.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialogReward.setContentView(R.layout.dialog_popup_voucher);
                            Spanned rewardContent = appPref.getNativeLanguage().equals("vi")
                                    ? Html.fromHtml("B\u1ea1n \u0111\u00e3 nh\u1eadn \u0111\u01b0\u1ee3c qu\u00e0 t\u1eb7ng t\u1eeb MobiFone. \u0110\u1ec3 xem th\u00f4ng tin v\u1ec1 qu\u00e0 t\u1eb7ng, B\u1ea1n ch\u1ecdn m\u1ee5c <span style=\"color:#3498DB\">Kh\u00e1c >> Khuy\u1ebfn m\u1ea1i & Qu\u00e0 t\u1eb7ng</> \u0111\u1ec3 bi\u1ebft chi ti\u1ebft")
                                    : Html.fromHtml("You have received a gift from MobiFone. To view gift information, Go to <span style=\"color:#3498DB\">More tab >> MobiFone Gifts</> for details");
                            ((TextView) dialogReward.findViewById(R.id.tvContent)).setText(rewardContent);
                            ((Button) dialogReward.findViewById(R.id.btPromo)).setText(context.getString(R.string.msg_view_voucher));
                            dialogReward.findViewById(R.id.btPromo).setOnClickListener(view -> {
                                dialogReward.dismiss();
                                if (jsonObject.optJSONObject("reward").has("ctkmID")) {
                                    try {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(jsonObject.optJSONObject("reward").optString("ctkmID"))));
                                    } catch (Exception e) {
                                        Logger.e(e.toString());
                                    }
                                } else {
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                                }
                            });
                            dialogReward.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                            dialogReward.show();
                        } else {
                            JSONObject objectData = jsonObject.getJSONObject("data");
                            String message = objectData.getString("message");
                            String link = objectData.getString("url");
                            if (message != null && !message.equals("null") && link != null && !link.equals("null") && !message.isEmpty() && !link.isEmpty()) {
                                dialog = new Dialog(_mActivity);
                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_confirm_data);
                                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                                ((TextView) dialog.findViewById(R.id.tvContent)).setText(message);
                                ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.loyalty_gift));
                                dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        Logger.e(e.toString());
                                    }
                                });
                                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                dialog.show();
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/functionpromote/list_home":
                    try {
                        // Stops the previous banner timer so one timer drives the pager, then
                        // clears the slider and rebuilds it before binding the banner pager and
                        // starting a new timer. rlSlider is set to GONE on every path here.
                        if (timerBanner != null) {
                            timerBanner.cancel();
                            timerBanner.purge();
                            timerBanner = null;
                        }
                        rlSlider.setVisibility(View.GONE);
                        imageSlider.removeSlider();
                        JSONArray arrayBannerData = jsonObject.getJSONArray("data");
                        if (arrayBannerData.length() > 0)
                            rlSlider.setVisibility(View.GONE);
                        for (int i = 0; i < arrayBannerData.length(); i++) {
                            JSONObject bannerObj = arrayBannerData.getJSONObject(i);
                            // getInt throws for a banner without function, which sends this case
                            // to its catch before the pager is bound.
                            int functionType = bannerObj.getInt("function");
                            SliderView sliderView = new SliderView(_mActivity);
                            sliderView.setImageUrl(bannerObj.getString("image"));
                            sliderView.setOnSliderClickListener(clickedView -> {
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", bannerObj.optInt("id"));
                                    appUtils.logEvent(_mActivity, "home_banner_click", bundle);
                                    appPref.setPackageCampaign("Banner trang chủ");
                                    String screen;
                                    // A screen value takes precedence over deepLink; with neither,
                                    // bannerFunction acts on the function number.
                                    if (bannerObj.has("screen")) {
                                        screen = bannerObj.getString("screen");
                                    } else {
                                        screen = bannerObj.optString("deepLink");
                                    }
                                    if (screen != null && !screen.isEmpty()) {
                                        openMMLink(screen);
                                    } else {
                                        bannerFunction(functionType, bannerObj);
                                    }
                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                            });
                            imageSlider.addSliderView(sliderView);
                        }
                        listBannerV4.clear();
                        arrayBanner = arrayBannerData;
                        FragmentManager supportFragmentManager = _mActivity.getSupportFragmentManager();
                        // The banner pager adapter is built on the activity's fragment manager.
                        adapterSliderUtilities = new PagerSliderBannerAdapter(supportFragmentManager, arrayBanner);
                        rlSlider.setVisibility(View.GONE);
                        rlSliderBannerHome.setAdapter(adapterSliderUtilities);
                        indicatorViewBannerHome.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                                .setSlideMode(IndicatorSlideMode.WORM)
                                .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                                .setupWithViewPager(rlSliderBannerHome);
                        Handler bannerHandler = new Handler();
                        // advances the banner pager, wrapping back to the first page
                        Runnable update = new Runnable() {
                            @Override
                            public void run() {
                                // The Timer thread never touches views; it only posts this
                                // Runnable through bannerHandler. The check runs before the
                                // post-increment, so the counter drops back to 0 once it passes
                                // the last banner in arrayBanner.
                                if (currentPageBanner >= arrayBanner.length()) {
                                    currentPageBanner = 0;
                                }
                                rlSliderBannerHome.setCurrentItem(currentPageBanner++, true);
                            }
                        };
                        // A new Timer per reply; the static field lets the next reply or
                        // onDestroyView cancel it.
                        timerBanner = new Timer();
                        timerBanner.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                bannerHandler.post(update);
                            }
                        }, DELAY_MS, PERIOD_MS);
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/mypoint/force-update":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            JSONObject objectData = jsonObject.getJSONObject("data");
                            appPref.setString("urlPartnerMyPoint", objectData.optString("urlPartner"));
                            // Works on the last balance row, where check-phone put the point row.
                            // Status 1 rewrites its points, 3 removes it, 2 and 4 turn it into the
                            // linking prompt, each only when that row carries the point label.
                            // With no rows, get(-1) throws and is logged.
                            int position = detailsAccounts.size() - 1;
                            DetailsAccount detailsAccount = (DetailsAccount) detailsAccounts.get(position);
                            int mType = objectData.optInt("status");
                            switch (mType) {
                                case 1:
                                    if (detailsAccount.getLabel().equals(context.getString(R.string.text_point_mypoint))) {
                                        // A point value of the text null counts as 0.
                                        detailsAccount.setContent((objectData.optString("point").equals("null") ? 0 : objectData.optInt("point")) + " Điểm");
                                    }
                                    detailsAccountAdapter.notifyDataSetChanged();
                                    break;
                                case 3:
                                    if (detailsAccount.getLabel().equals(context.getString(R.string.text_point_mypoint))) {
                                        detailsAccounts.remove(position);
                                    }
                                    detailsAccountAdapter.notifyDataSetChanged();
                                    break;
                                case 2:
                                case 4:
                                    if (detailsAccount.getLabel().equals(context.getString(R.string.text_point_mypoint))) {
                                        detailsAccount.setContent(context.getString(R.string.text_linking_now));
                                        detailsAccount.setLabel(context.getString(R.string.text_point_mypoint));
                                    }
                                    detailsAccountAdapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/mypoint/check-phone":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            JSONObject objectData = jsonObject.getJSONObject("data");
                            appPref.setString("urlPartnerMyPoint", objectData.optString("urlPartner"));
                            // With enableMyPoint "1", status 1 appends a points row and marks the
                            // number linked, while 2 and 4 append the linking prompt and mark it
                            // unlinked; an error reply marks it unlinked. The hot-package pager is
                            // rebuilt from listPackageHot afterwards.
                            int mType = objectData.optInt("status");
                            switch (mType) {
                                case 1:
                                    if (appPref.getString("enableMyPoint").equals("1")) {

                                        int point = !objectData.optString("point").equals("null") ? objectData.optInt("point") : 0;
                                        detailsAccounts.add(new DetailsAccount(context.getString(R.string.text_point_mypoint), appUtils.formatNumber(point) + " " + context.getString(R.string.text_point_show)));
                                        detailsAccountAdapter.notifyDataSetChanged();
                                        appPref.setInt("isMyPointLinked", 1);
                                    }
                                    break;
                                case 2:
                                case 4:
                                    if (appPref.getString("enableMyPoint").equals("1")) {
                                        detailsAccounts.add(new DetailsAccount(context.getString(R.string.text_point_mypoint), context.getString(R.string.text_linking_now)));
                                        detailsAccountAdapter.notifyDataSetChanged();
                                        appPref.setInt("isMyPointLinked", 0);
                                    }
                                    break;
                            }
                        } else {
                            appPref.setInt("isMyPointLinked", 0);
                        }
                        initPackageList((List) listPackageHot, 6);
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/datatranfer/check-allow-transfer":
                    try {
                        if (jsonObject.optBoolean("data")) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(DataTransferFragment.newInstance()));
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/auth/getotp":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            // Opens the OTP screen for the flow named by typeOtp with the state
                            // stored earlier: 1 registers with request code 2, 3 gifts with
                            // request code 1, 10 cancels with request code 3. Any other value, the
                            // initial 0 included, uses mStartForResult, whose result deletes
                            // deletedPhone.
                            switch (typeOtp) {
                                case 1:
                                    Intent intentOtp = new Intent(_mActivity, OtpAuthActivity.class);
                                    intentOtp.putExtra("type", 38);
                                    intentOtp.putExtra("packId", selectedPackage.getId());
                                    intentOtp.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                                    intentOtp.putExtra("textConfirm", textConfirmOtp);
                                    intentOtp.putExtra("giftNumber", giftNumberOtp);
                                    intentOtp.putExtra("rule", ruleOtp);
                                    intentOtp.putExtra("isCheck", isCheckOtp);
                                    intentOtp.putExtra("isAutoExtended", selectedPackage.getAutoRenew());
                                    intentOtp.putExtra("invitePhone", invitePhoneNumber);
                                    if (voucherDiscountSelected != null) {
                                        intentOtp.putExtra("voucher", voucherDiscountSelected.getVoucher());
                                        intentOtp.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                                    }
                                    startActivityForResult(intentOtp, 2);
                                    break;
                                case 3:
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
                                case 10:
                                    Intent intent1 = new Intent(_mActivity, OtpAuthActivity.class);
                                    // Service packages take the text-confirm extras and their data
                                    // code; others take the cancel code.
                                    if (chooseDataPackage != null && chooseDataPackage.getIsService() == 1) {
                                        if (chooseDataPackage.getIsService() == 1) {
                                            intent1.putExtra("type", 33);
                                            intent1.putExtra("isTextConfirm", true);
                                            intent1.putExtra("textConfirm", textConfirmOtp);
                                            intent1.putExtra("packageCode", chooseDataPackage.getDataCode());
                                        }
                                    } else {
                                        intent1.putExtra("type", 39);
                                        intent1.putExtra("packageCodeCancel", packageCodeCancel);
                                        intent1.putExtra("textConfirm", textConfirmOtp);
                                    }
                                    startActivityForResult(intent1, 3);
                                    break;
                                default:
                                    mStartForResult.launch(new Intent(_mActivity, OtpAuthActivity.class)
                                            .putExtra("type", 22));
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;

                case "https://api.carrier.example/api/service/cancel":
                    // Shows the failure dialog with the server's first message, or the success
                    // dialog with the reply's message.
                    if (jsonObject.optJSONArray("errors") != null) {

                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), this.getString(R.string.cancel_service), "Hủy gói dịch vụ thất bại", R.drawable.img_cancel_failure,
                                new SpannableString(jsonObject.getJSONArray("errors").getJSONObject(0).getString("message")));
                    } else {
                        SpannableString mSpannableContent = new SpannableString(jsonObject.optString("message"));
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), this.getString(R.string.cancel_service), "Hủy gói dịch vụ thành công", R.drawable.img_success_temp, mSpannableContent);
                    }
                    break;
                case "https://api.carrier.example/api/userbiometrics/getchallenge":
                    try {
                        // Signs the server challenge with the key from appPref.initSignature,
                        // encodes the signature as URL-safe Base64 without line breaks, and builds
                        // the credential "biometrics:<signature>:<biometric id>". typeOtp then
                        // picks register, gift or cancel; other values send nothing. A
                        // SignatureException is printed and nothing is sent.
                        if (jsonObject.optJSONArray("errors") == null) {
                            String data = jsonObject.optString("data");
                            try {
                                signature = appPref.initSignature();
                                signature.update(data.getBytes(StandardCharsets.UTF_8));
                                String signature_base64 = Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP);
                                hudLoading.show();
                                String body = "biometrics:" + signature_base64 + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim());
                                switch (typeOtp) {
                                    case 1:
                                        if (voucherDiscountSelected == null) {
                                            // Without a voucher the history id and voucher code go
                                            // as empty values.
                                            apiMyMobifone.registerPackage(selectedPackage.getId(), ruleOtp, selectedPackage.getOldPackageCode(), "", "", textConfirmOtp, isCheckOtp, selectedPackage.getAutoRenew(), invitePhoneNumber, body);
                                        } else
                                            apiMyMobifone.registerPackage(selectedPackage.getId(), ruleOtp, selectedPackage.getOldPackageCode(), voucherDiscountSelected.getHistory_id(), voucherDiscountSelected.getVoucher(), textConfirmOtp, isCheckOtp, selectedPackage.getAutoRenew(), invitePhoneNumber, body);
                                        break;
                                    case 3:
                                        apiMyMobifone.giftPackage(selectedPackage.getId(), "", selectedPackage.getOldPackageCode(), voucherDiscountSelected == null ? "" : voucherDiscountSelected.getHistory_id(), voucherDiscountSelected != null ? voucherDiscountSelected.getVoucher() : "", "", giftNumberOtp, body);
                                        break;
                                    case 10:
                                        // Service packages use cancelService2 and others
                                        // cancelPackage, both with the same credential.
                                        if (chooseDataPackage.getIsService() == 1) {
                                            apiMyMobifone.cancelService2(chooseDataPackage.getDataCode(), "", "biometrics:" + signature_base64 + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
                                        } else {
                                            apiMyMobifone.cancelPackage(packageCodeCancel, "", body);
                                        }
                                        break;
                                }
                                apiMyMobifone.setCallBack(this);
                            } catch (SignatureException e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;

                case "https://api.carrier.example/api/others/check-esim-status-smdp":
                    try {
                        // Reads the first profile state. Continue opens the install screen for
                        // INSTALLED or ENABLED and the info screen for any other state; Close only
                        // dismisses. The layout's cancel button serves as Continue and its confirm
                        // button as Close.
                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        JSONObject jObjectState = jsonObjectData.optJSONArray("profileStatusList").optJSONObject(0);
                        String rspEsimStatus = jObjectState.optString("state");

                        // ask whether to continue with the eSIM setup
                        Dialog dialogEsimStatus = new Dialog(getContext());
                        dialogEsimStatus.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialogEsimStatus.setContentView(R.layout.dialog_noti_delete);
                        TextView tvTitle = dialogEsimStatus.findViewById(R.id.tvTitle);
                        tvTitle.setText(getContext().getString(R.string.esim_installing));
                        TextView tvContent = dialogEsimStatus.findViewById(R.id.tvContent);
                        tvContent.setText(getContext().getString(R.string.esim_dialog_msg));
                        Button btContinue = dialogEsimStatus.findViewById(R.id.btCancel);
                        btContinue.setText(context.getString(R.string.msg_continue));
                        btContinue.setBackgroundResource(R.drawable.btn_blue);
                        btContinue.setTextColor(Color.parseColor("#FFFFFF"));
                        Button btClose = dialogEsimStatus.findViewById(R.id.btConfirm);
                        btClose.setBackgroundResource(R.drawable.btn_green);
                        btClose.setText(context.getString(R.string.close));
                        dialogEsimStatus.findViewById(R.id.btCancel).setOnClickListener(view -> {
                            dialogEsimStatus.dismiss();
                            if (rspEsimStatus.equals("INSTALLED") || rspEsimStatus.equals("ENABLED")) {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(EsimInstallFragment.newInstance()));
                            } else {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(EsimInfoFragment.newInstance()));
                            }
                        });
                        dialogEsimStatus.findViewById(R.id.btConfirm).setOnClickListener(view -> dialogEsimStatus.dismiss());
                        dialogEsimStatus.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        dialogEsimStatus.show();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;

                case "https://api.carrier.example/api/others/content-popup":
                    try {
                        // Shows the popup only when data is an object. Its metadata is a link
                        // whose query supplies the button title; the button opens that link and
                        // dismisses in finally, so the popup closes even if opening fails.
                        JSONObject object = jsonObject.optJSONObject("data");

                        if (object != null) {
                            Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.setContentView(R.layout.dialog_confirm_ctkm_2);

                            TextView tvName = dialog.findViewById(R.id.tvName);
                            tvName.setVisibility(View.GONE);
                            TextView tvDesc = dialog.findViewById(R.id.tvDesc);
                            tvDesc.setVisibility(View.GONE);

                            AppCompatImageView ivClose2 = dialog.findViewById(R.id.ivClose2);
                            ivClose2.setVisibility(View.VISIBLE);


                            ImageView ivBanner = dialog.findViewById(R.id.ivBanner);
                            Glide.with(this)
                                    .load(object.optString("linkImage"))
                                    .into(ivBanner);

                            JSONObject metaData = appUtils.getQueryString(object.optString("metadata"));

                            TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);
                            tvConfirm.setText(metaData.optString("ctaButtonTitle"));

                            dialog.findViewById(R.id.llConfirm).setOnClickListener(view -> {
                                try {
                                    appUtils.openMMLink(_mActivity, appPref, object.optString("metadata"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    dialog.dismiss();
                                }
                            });
                            dialog.findViewById(R.id.ivClose2).setOnClickListener(view -> dialog.dismiss());
                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                            dialog.show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }


    /**
     * Confirmation dialog for a data package; without a phone number it opens login instead. A
     * registered package gets a cancel dialog that calls cancelData, with the sum check when
     * needConfirm is 1. An unregistered one gets a register dialog with data, validity, price, up
     * to two vouchers and the same sum check, and its Confirm checks the balance before
     * registerData.
     */
    private void registerData(vms.com.vn.mymobi.entity.Package pack) {
        // Reset so a voucher picked in an earlier dialog does not carry over.
        voucherDiscount = null;
        try {
            if (appPref.getPhoneNumber().isEmpty()) {
                startActivity(new Intent(_mActivity, LoginActivity.class));
                return;
            }
            dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
            Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations =
                    R.style.dialogGeneralAnimation;
            dialog.setContentView(R.layout.dialog_confirm_data);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
            if (pack.isRegister()) {
                appUtils.logEvent(_mActivity, "data_unsubscribe", null);
            } else {
                appUtils.logEvent(_mActivity, "data_register", null);
            }

            if (pack.isRegister()) {
                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                // The unsubscribe message colours the package code red.
                String unsub = String.format(context.getString(R.string.package_msg_confirm_cancel_1), pack.getCode());
                SpannableString spannableString = new SpannableString(unsub);
                spannableString = appUtils.getSpannableColor(spannableString, unsub, pack.getCode(), Color.RED);
                ((TextView) dialog.findViewById(R.id.tvContent)).setText(spannableString);
                btConfirm.setText(context.getString(R.string.confirm));
                if (pack.getNeedConfirm() == 1) {
                    dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                    btConfirm.setEnabled(false);
                    ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                    TextView tvCal = dialog.findViewById(R.id.tvCal);
                    EditText etResult = dialog.findViewById(R.id.etResult);
                    int number1 = new Random().nextInt(9) + 1;
                    int number2 = new Random().nextInt(9) + 1;
                    tvCal.setText(number1 + " + " + number2 + " = ");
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
                                if (number1 + number2 == result) {
                                    textConfirm = number1 + " + " + number2 + " = " + result;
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
                    // Without a confirm step, Confirm is enabled at once and labelled as
                    // unsubscribe.
                    btConfirm.setBackgroundResource(R.drawable.btn_blue);
                    btConfirm.setEnabled(true);
                    btConfirm.setText(context.getString(R.string.unsubsribe));
                }

                // Confirm shows the HUD, closes the dialog and sends cancelData with the current
                // textConfirm.
                btConfirm.setOnClickListener(v -> {
                    hudLoading.show();
                    dialog.dismiss();
                    if (pack.isRegister()) {
                        appUtils.logEvent(_mActivity, "data_unsubscribeconfirm", null);
                        apiMyMobifone.cancelData(pack.getCode(), textConfirm);
                    }
                });
                dialog.show();
            } else {
                // Swaps in the register layout; views found from here on belong to it.
                dialog.setContentView(R.layout.dialog_confirm_register);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvMsgInstalled = dialog.findViewById(R.id.tvMsgInstalled);
                tvTitle.setText(context.getString(R.string.confirm));
                ImageView ivClose = dialog.findViewById(R.id.ivClose);
                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                TextView MobiCall = dialog.findViewById(R.id.tvMobiCall);
                TextView OtherCall = dialog.findViewById(R.id.tvOtherCall);
                TextView tvData = dialog.findViewById(R.id.tvData);
                TextView tvExpire = dialog.findViewById(R.id.tvExpire);
                TextView tvPrice = dialog.findViewById(R.id.tvPrice);
                TextView tvCommitedDay = dialog.findViewById(R.id.tvCommitedDay);
                TextView tvNote = dialog.findViewById(R.id.tvNote);

                if (pack.getData() > 0) {
                    tvData.setVisibility(View.VISIBLE);
                    String data = String.format(context.getString(R.string.package_data), appUtils.formatFileSize(pack.getData()));
                    // The part after the first colon of the formatted line is coloured, so the
                    // format string needs a colon.
                    appUtils.setColor(tvData, data, data.split(":")[1],
                            context.getResources().getColor(R.color.colorPrimary));
                } else {
                    tvData.setVisibility(View.GONE);
                }
                // Efficiency 0 hides the validity line; intro packages built in onResponse have it
                // set to 0.
                if (pack.getEfficiency() == 0) {
                    tvExpire.setVisibility(View.GONE);
                } else {
                    tvExpire.setVisibility(View.VISIBLE);
                    String expire = String.format(context.getString(R.string.package_expire_date), pack.getEfficiencyText());
                    appUtils.setColor(tvExpire, expire, expire.split(":")[1],
                            context.getResources().getColor(R.color.colorPrimary));
                }
                if (pack.getPrice() == 0) {
                    tvPrice.setVisibility(View.GONE);
                } else {
                    tvPrice.setVisibility(View.VISIBLE);
                    String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(pack.getPrice()));
                    appUtils.setColor(tvPrice, price, price.split(":")[1],
                            context.getResources().getColor(R.color.colorPrimary));
                }
                // Only the first two vouchers get rows; the second row appears only when there are
                // two or more.
                if (listVoucher.size() > 0) {
                    dialog.findViewById(R.id.rlVoucher1).setVisibility(View.VISIBLE);
                    TextView tvVoucher1 = dialog.findViewById(R.id.tvVoucher1);
                    TextView tvNote1 = dialog.findViewById(R.id.tvNote1);
                    TextView tvApply1 = dialog.findViewById(R.id.tvApply1);
                    TextView tvApply2 = dialog.findViewById(R.id.tvApply2);
                    VoucherDiscount voucher1 = listVoucher.get(0);
                    tvNote1.setText(voucher1.getVouchersNote());
                    appUtils.setColor(tvVoucher1, voucher1.getVoucherStr(_mActivity), voucher1.getVoucher(),
                            context.getResources().getColor(R.color.colorPrimary));
                    // Apply first resets the other voucher's button, then toggles: tapping the
                    // applied voucher again clears voucherDiscount and restores the base price,
                    // otherwise it becomes voucherDiscount and the price shows the discounted
                    // amount. The comparison is by reference, since both come from listVoucher.
                    tvApply1.setOnClickListener(v -> {
                        tvApply2.setBackgroundResource(R.drawable.btn_combo);
                        tvApply2.setText(context.getString(R.string.dialog_apply));
                        tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                        if (voucherDiscount != null && voucherDiscount == voucher1) {
                            voucherDiscount = null;
                            tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                            tvApply1.setText(context.getString(R.string.dialog_apply));
                            tvApply1.setBackgroundResource(R.drawable.btn_combo);
                            if (pack.getPrice() == 0) {
                                tvPrice.setVisibility(View.GONE);
                            } else {
                                tvPrice.setVisibility(View.VISIBLE);
                                String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(pack.getPrice()));
                                appUtils.setColor(tvPrice, price, price.split(":")[1],
                                        context.getResources().getColor(R.color.colorPrimary));
                            }
                        } else {
                            voucherDiscount = voucher1;
                            // The price line switches to the voucher's price after discount.
                            String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));
                            appUtils.setColor(tvPrice, price, price.split(":")[1],
                                    context.getResources().getColor(R.color.colorPrimary));
                            tvApply1.setText("");
                            tvApply1.setBackgroundResource(R.drawable.ic_tick_box_focus);

                        }
                    });
                    if (listVoucher.size() > 1) {
                        dialog.findViewById(R.id.rlVoucher2).setVisibility(View.VISIBLE);
                        TextView tvVoucher2 = dialog.findViewById(R.id.tvVoucher2);
                        TextView tvNote2 = dialog.findViewById(R.id.tvNote2);
                        VoucherDiscount voucher2 = listVoucher.get(1);
                        appUtils.setColor(tvVoucher2, voucher2.getVoucherStr(_mActivity), voucher2.getVoucher(),
                                context.getResources().getColor(R.color.colorPrimary));
                        tvNote2.setText(voucher2.getVouchersNote());
                        tvApply2.setOnClickListener(v -> {
                            tvApply1.setBackgroundResource(R.drawable.btn_combo);
                            tvApply1.setText(context.getString(R.string.dialog_apply));
                            tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                            if (voucherDiscount != null && voucherDiscount == voucher2) {
                                voucherDiscount = null;
                                tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                                tvApply2.setText(context.getString(R.string.dialog_apply));
                                tvApply2.setBackgroundResource(R.drawable.btn_combo);
                                if (pack.getPrice() == 0) {
                                    tvPrice.setVisibility(View.GONE);
                                } else {
                                    tvPrice.setVisibility(View.VISIBLE);
                                    String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(pack.getPrice()));
                                    appUtils.setColor(tvPrice, price, price.split(":")[1],
                                            context.getResources().getColor(R.color.colorPrimary));
                                }
                            } else {
                                voucherDiscount = voucher2;
                                String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));
                                appUtils.setColor(tvPrice, price, price.split(":")[1],
                                        context.getResources().getColor(R.color.colorPrimary));
                                tvApply2.setText("");
                                tvApply2.setBackgroundResource(R.drawable.ic_tick_box_focus);
                            }
                        });
                    }
                }

                // needConfirm 1 gates Confirm behind the same one-digit sum as onRenewData.
                if (pack.getNeedConfirm() == 1) {
                    dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                    btConfirm.setEnabled(false);
                    ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                    TextView tvCal = dialog.findViewById(R.id.tvCal);
                    EditText etResult = dialog.findViewById(R.id.etResult);
                    int number1 = new Random().nextInt(9) + 1;
                    int number2 = new Random().nextInt(9) + 1;
                    tvCal.setText(number1 + " + " + number2 + " = ");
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
                                if (number1 + number2 == result) {
                                    textConfirm = number1 + " + " + number2 + " = " + result;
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
                btConfirm.setText(context.getString(R.string.confirm));
                // Efficiency below 1 formats the replace-old message without a period, removing
                // "/%s" from the template first, so four values fill it. The new code is blue, the
                // old code red and the price with its currency blue.
                if (pack.getEfficiency() < 1) {
                    if (pack.getCancelOld() == 1) {
                        String temp = String.format(context.getString(R.string.package_msg_confirm_7).replace("/%s", ""),
                                pack.getOldPackageCode(),
                                pack.getOldPackageCode(),
                                pack.getCode(),
                                appUtils.formatNumber(pack.getPrice()));
                        SpannableString spannableString = new SpannableString(temp);
                        spannableString = appUtils.getSpannableColor(spannableString, temp,
                                pack.getCode(),
                                ContextCompat.getColor(context, R.color.colorAppBlue));
                        spannableString = appUtils.getSpannableColor(spannableString, temp,
                                pack.getOldPackageCode(),
                                Color.RED);
                        spannableString = appUtils.getSpannableColor(spannableString, temp,
                                appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"),
                                ContextCompat.getColor(context, R.color.colorAppBlue));
                        tvMsgInstalled.setText(spannableString);
                    } else {
                        String temp = String.format(context.getString(R.string.package_msg_confirm_6),
                                pack.getCode());
                        SpannableString spannableString = new SpannableString(temp);
                        tvMsgInstalled.setText(appUtils.getSpannableColorSize(spannableString, temp,
                                pack.getCode(),
                                ContextCompat.getColor(context, R.color.colorAppBlack)));
                    }
                } else {
                    // With a period, the coloured price span is the formatted price, the currency
                    // with a slash and the period text.
                    if (pack.getCancelOld() == 1) {
                        String temp = String.format(context.getString(R.string.package_msg_confirm_7),
                                pack.getOldPackageCode(),
                                pack.getOldPackageCode(),
                                pack.getCode(),
                                appUtils.formatNumber(pack.getPrice()),
                                pack.getEfficiencyText());
                        SpannableString spannableString = new SpannableString(temp);
                        spannableString = appUtils.getSpannableColor(spannableString, temp,
                                pack.getCode(),
                                ContextCompat.getColor(context, R.color.colorAppBlue));
                        spannableString = appUtils.getSpannableColor(spannableString, temp,
                                pack.getOldPackageCode(),
                                Color.RED);
                        spannableString = appUtils.getSpannableColor(spannableString, temp,
                                appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d/" : " đ/") + pack.getEfficiencyText(),
                                ContextCompat.getColor(context, R.color.colorAppBlue));
                        tvMsgInstalled.setText(spannableString);
                    } else {
                        String temp = String.format(context.getString(R.string.package_msg_confirm_6),
                                pack.getCode());
                        SpannableString spannableString = new SpannableString(temp);
                        tvMsgInstalled.setText(appUtils.getSpannableColorSize(spannableString, temp,
                                pack.getCode(),
                                ContextCompat.getColor(context, R.color.colorAppBlack)));
                    }
                }

                // Confirm closes the dialog first; when showDialogTopup finds the balance short
                // for the effective price, discounted if a voucher is applied, registration stops
                // there.
                btConfirm.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (voucherDiscount != null) {
                        if (showDialogTopup(voucherDiscount.getPrice_after_discount())) {
                            return;
                        }
                    } else {
                        if (showDialogTopup(pack.getPrice())) {
                            return;
                        }
                    }
                    hudLoading.show();
                    appUtils.logEvent(_mActivity, "data_registerconfirm", null);
                    // Sends the package id, the old code to replace, textConfirm and the voucher
                    // code or an empty value; the data/register case handles the reply.
                    apiMyMobifone.registerData(pack.getId(),
                            pack.getOldPackageCode(),
                            textConfirm,
                            voucherDiscount == null ? "" : voucherDiscount.getVoucher());
                });
                ivClose.setOnClickListener(v -> dialog.dismiss());
                dialog.show();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Fallback action for a banner without screen or deepLink, picked by its function number;
     * numbers with no case, such as 6, do nothing.
     */
    private void bannerFunction(int type, JSONObject json) {
        switch (type) {
            case 1: // topup
                EventBusActivityScope.getDefault(_mActivity)
                        .post(new StartFragmentEvent(RechargeFragment.newInstance()));
                break;
            case 2: // ticket
                // The eventInfo text is parsed into a Ticket for the ticket screen.
                Ticket ticket = new Gson().fromJson(json.optString("eventInfo"), Ticket.class);
                EventBusActivityScope.getDefault(_mActivity)
                        .post(new StartFragmentEvent(TicketFragment.newInstance(ticket)));
                break;
            case 3: // promotion
                Intent intent = new Intent(_mActivity, PromoActivity.class);
                intent.putExtra("promotionId", json.optInt("promotion_id"));
                startActivity(intent);
                break;
            case 4: // DATA ND49
                EventBusActivityScope.getDefault(_mActivity)
                        .post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                break;
            case 5: // open link
                // An empty link does nothing; a link containing the text checked here opens the
                // in-app share screen, and any other opens outside the app.
                String link = json.optString("link");
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                if (link.contains("chiase.mobifone.vn")) {
                    EventBusActivityScope.getDefault(_mActivity)
                            .post(new StartFragmentEvent(ShareWithMobifoneFragment.newInstance()));
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
                break;
            case 7: // Feedback
                EventBusActivityScope.getDefault(_mActivity)
                        .post(new StartFragmentEvent(FeedbackFragment.newInstance()));
                break;
            case 8: // gift promotion or soccer prediction
                JSONObject jsonCtkm = json.optJSONObject("ctkm");
                // Without a ctkm object of type 11 the banner opens the soccer screens:
                // predictions once terms are accepted, the terms screen otherwise. Type 11 opens
                // the promotion by id, or toasts errMsg when the id is the text null.
                if (jsonCtkm == null || jsonCtkm.optInt("type") != 11) {
                    if (appPref.getIsTermSoccer()) {
                        EventBusActivityScope.getDefault(_mActivity)
                                .post(new StartFragmentEvent(PredictionSoccerFragment.newInstance()));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity)
                                .post(new StartFragmentEvent(TermsFragment.newInstance(0)));
                    }
                } else {
                    if (jsonCtkm.optString("id") == null || jsonCtkm.optString("id").equals("null")) {
                        Toast.makeText(_mActivity, jsonCtkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                    } else {
                        EventBusActivityScope.getDefault(_mActivity)
                                .post(new StartFragmentEvent(GiftFragment.newInstance(jsonCtkm.optString("id"))));
                    }
                }
                break;
            case 9: // webview
                try {
                    JSONObject postObj = json.optJSONObject("post");
                    // Title and content are picked by native language; a missing post object
                    // throws and is logged.
                    String titleP = appPref.getNativeLanguage().equals("vi") ? postObj.optString("title") : postObj.optString("titleEn");
                    String contentP = postObj.optString(appPref.getNativeLanguage().equals("vi") ? "content" : "contentEn");
                    EventBusActivityScope.getDefault(_mActivity)
                            .post(new StartFragmentEvent(WebviewFragment.newInstance(titleP, contentP)));
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case 10: // open partner webview
                try {
                    String title = json.optString("title");
                    String partnerId = json.optString("partner_id");
                    // Partner webviews are opened with a partnerId_ prefix on the partner id.
                    EventBusActivityScope.getDefault(_mActivity)
                            .post(new StartFragmentEvent(WebviewFragment.newInstance(title, "partnerId_" + partnerId)));
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
        }
    }


    // Shows a top-up prompt when the balance is too low for the package; returns true if shown.
    private boolean showDialogTopup(int packagePrice) {
        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);
        // Applies only to numbers other than type 2: price 50000 against a balance of 30000 shows
        // the prompt and returns true, while 30000 against 50000 returns false.
        if (packagePrice > appPref.getTotalBalance() && appPref.getTypePhone() != 2) {
            Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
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
     * True only when all seven survey keys read non-null from appPref.
     */
    private boolean checkSurveyData() {
        return appPref.getString("typeAge") != null && appPref.getString("location") != null && appPref.getString("sex") != null
                && appPref.getString("arpuGroup") != null && appPref.getString("jobGroup") != null && appPref.getString("rfm") != null && appPref.getString("phoneCode") != null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A newer home screen (the main screen restarted) may have set its own handler already.
        if (AppUtils.deepLinkHandler == linkHandler) {
            AppUtils.deepLinkHandler = null;
        }
        // The static timer belongs to the newest home screen, which may already have replaced
        // this one (the main screen restarted).
        if (timerBanner != null && instance == this) {
            timerBanner.cancel();
            timerBanner.purge();
            timerBanner = null;
        }
    }

    /**
     * Opens the number picker over listPhone. Choosing a number reloads the home data; deleting
     * one asks for confirmation and then requests a deleteNumber OTP, whose getotp reply opens the
     * OTP screen through mStartForResult and ends in deletePhone.
     */
    private void showNumberBottomSheet() {
        BottomSheetNumberFragment.OnNumberSelected onNumberSelected = new BottomSheetNumberFragment.OnNumberSelected() {
            @Override
            public void onNumberSelected() {
                loadData();
            }

            @Override
            public void onNumberDelete(Phone phone) {
                deletedPhone = phone;
                Dialog dialog = new Dialog(_mActivity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm_data);
                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                tvTitle.setText(context.getString(R.string.notification));
                TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
                tvContent.setText(context.getString(R.string.home_confirm_delete_phone));
                Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
                btConfirm.setText(context.getString(R.string.home_accept));
                dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                    hudLoading.show();
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "deleteNumber", "");
                    dialog.dismiss();
                });
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.show();
            }
        };
        // The sheet is shown on the activity's fragment manager.
        BottomSheetNumberFragment bottomSheetDialogFragment = BottomSheetNumberFragment.newInstance(listPhone, _mActivity, appPref, onNumberSelected);
        bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * Shows the spinner and runs onSupportVisible, which turns the spinner off again at once while
     * the reload requests continue.
     */
    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        onSupportVisible();
    }

    /**
     * Splits the array into pages of numScreenPage items and binds them to the hot pager; fewer
     * items than a page give one page and no indicator. Example: 6 items at 3 per page give items
     * 0 to 2 and 3 to 5.
     */
    private void initMicrositeHot(JSONArray microsHotList, DealAdapter.OnClickListener onClickListener, int numScreenPage) {
        try {
            int size_ = numScreenPage;
            List<Object> strList_ads_slider = new ArrayList<>();
            int pages = 0;
            // The page count is the ceiling of length over page size: 7 items at 3 per page give 3
            // pages.
            for (pages = 0; pages < Math.ceil((double) microsHotList.length() / size_); pages++) {
                strList_ads_slider.add(addListMicrositeTemp(microsHotList, pages * size_, size_));
            }

            MicrositeHotPagerAdapter adapterMicrositeHot = new MicrositeHotPagerAdapter(getContext(), strList_ads_slider, (int) Math.ceil((double) microsHotList.length()
                    / size_), _mActivity, appUtils, onClickListener);
            if (microsHotList.length() < size_) {
                adapterMicrositeHot.setSize(1);
                indicatorKMHot.setVisibility(View.GONE);
            } else {
                indicatorKMHot.setVisibility(View.VISIBLE);
            }
            rvKMHot.setAdapter(adapterMicrositeHot);
            rvKMHot.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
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
            indicatorKMHot.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                    .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                    .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                    .setSlideMode(IndicatorSlideMode.WORM)
                    .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                    .setupWithViewPager(rvKMHot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the page of items starting at offset, or the whole list if it fits on one page.
    private JSONArray addListMicrositeTemp(JSONArray microsList, int offset, int size) {
        JSONArray tempList = new JSONArray();
        try {
            if (microsList.length() < size) {
                return microsList;
            }
            // Example: 7 items, size 3, offset 6 give toIndex min(9, 7) = 7, so the page holds
            // only item 6.
            int toIndex = Math.min(size + offset, microsList.length());
            for (int i = offset; i < toIndex; i++) {
                tempList.put(microsList.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }

    private void initPackageList(List<vms.com.vn.mymobi.entity.Package> packages, int packageItemPerPage) {
        // The child adapter holds the first page (offset 0); each pager page then binds its own
        // child adapter over its packages. For example, 10 packages at 4 per page give 3 pages:
        // packages 0 to 3, 4 to 7 and 8 to 9. The pager is handed the whole list, so its own cut of
        // the page before the last (from position * 3) stays inside it.
        List<vms.com.vn.mymobi.entity.Package> listTemp = addListPackageTemp(packages, 0, packageItemPerPage);
        PackageChildAdapter childAdapter = new PackageChildAdapter(_mActivity, listTemp);
        childAdapter.setOnClickItemListener(createPackageOnclick());
        PackageListPagerAdapter packageListAdapter = new PackageListPagerAdapter(getContext(), packages, (int) Math.ceil((double) packages.size() / packageItemPerPage), childAdapter, _mActivity) {
            @Override
            public void onBindViewHolder(@NonNull PackageListViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Each bound page gets a fresh child adapter over its own slice, starting at
                // position times page size.
                PackageChildAdapter pageAdapter = new PackageChildAdapter(_mActivity, addListPackageTemp(packages, position * packageItemPerPage, packageItemPerPage));
                pageAdapter.setOnClickItemListener(createPackageOnclick());
                holder.getRcPackageList().setAdapter(pageAdapter);
            }
        };
        // Fewer packages than a page force a single page.
        if (packages.size() < packageItemPerPage) {
            packageListAdapter.setSize(1);
        }
        rlViewPager.setAdapter(packageListAdapter);
        rlViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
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
        childAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a subList view of the source rather than a copy; a list shorter than size comes back
     * whole. Example: 13 packages at 6 per page and offset 12 give toIndex 13, a page of one.
     */
    private List<vms.com.vn.mymobi.entity.Package> addListPackageTemp(List<vms.com.vn.mymobi.entity.Package> microsList, int offset, int size) {
        List<vms.com.vn.mymobi.entity.Package> tempList = new ArrayList<>();
        if (microsList.size() < size) {
            return microsList;
        }
        int toIndex = Math.min(size + offset, microsList.size());
        tempList = microsList.subList(offset, toIndex);
        return tempList;
    }

    /**
     * Click handlers that every package page shares. A tap on an unregistered package logs and
     * sends a package check, whose reply opens the register sheet; on a registered one it opens
     * the cancel sheet. Share shows a QR code and a share chooser, an item tap opens details, and
     * gift opens the gift sheet.
     */
    private PackageChildAdapter.OnClickItemListener createPackageOnclick() {
        return new PackageChildAdapter.OnClickItemListener() {
            @Override
            public void onClick(vms.com.vn.mymobi.entity.Package pack) {
                if (appPref.getPhoneNumber().isEmpty()) {
                    startActivity(new Intent(_mActivity, LoginActivity.class));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(pack.getId()));
                    bundle.putString("code", String.valueOf(pack.getCode()));
                    packageIntro = pack;
                    if (!pack.isRegister()) {
                        // Register button on a hot package
                        appUtils.logEvent(_mActivity, "home_register_package", bundle);
                        appPref.setPackageCampaign("Gói cước hấp dẫn");
                        hudLoading.show();
                        apiMyMobifone.packageCheck(pack.getCode());
                    } else {
                        PackageInfo packOld = new PackageInfo();
                        packOld.setPackageCode(pack.getCode());
                        appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                        CancelPackageBottomSheetFragment cancelPackFrag = new CancelPackageBottomSheetFragment(packOld, appUtils, appPref, new CancelPackageBottomSheetFragment.OnBtnClick() {
                            // Stores the same cancel context as the package sheet's cancel path,
                            // without a biometric branch: Smart OTP when a token is stored for the
                            // primary number, else an SMS OTP.
                            @Override
                            public void onConfirmClick(PackageInfo packageInfo, String textConfirm) {
                                appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                hudLoading.show();
                                cancelPackageCode = pack.getCode();
                                packageCodeCancel = packageInfo.getPackageCode();
                                textConfirmOtp = textConfirm;
                                typeOtp = 10;
                                String numberPhone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                if (!appPref.getString("token_smart_otp_" + numberPhone).isEmpty()) {
                                    Intent openNewScreen = new Intent(_mActivity, SmartOtpActivity.class);
                                    openNewScreen.putExtra("type", 27);
                                    openNewScreen.putExtra("packageCodeCancel", packageCodeCancel);
                                    openNewScreen.putExtra("textConfirm", textConfirmOtp);
                                    startActivityForResult(openNewScreen, 3);
                                } else {
                                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                                }
                                apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
                            }

                        });
                        cancelPackFrag.setTargetFragment(HomeTabletV4Fragment.this, 0);
                        cancelPackFrag.show(getFragmentManager(), "My Package Bottom Sheet");
                    }
                }
            }

            @Override
            public void onShare(vms.com.vn.mymobi.entity.Package p) {
                packageIntro = p;
                Dialog dialog = new Dialog(_mActivity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_share_package_v4);
                RelativeLayout rlQrCode = (RelativeLayout) dialog.findViewById(R.id.rlQrCode);
                ImageView ivQrCode = (ImageView) dialog.findViewById(R.id.ivQrCode);
                TextView tvGuide = (TextView) dialog.findViewById(R.id.tvGuide);
                TextView tvStep1 = (TextView) dialog.findViewById(R.id.tvStep1);
                TextView tvStep2 = (TextView) dialog.findViewById(R.id.tvStep2);
                TextView tvStep3 = (TextView) dialog.findViewById(R.id.tvStep3);
                TextView tvShare = (TextView) dialog.findViewById(R.id.tvShare);

                tvGuide.setText(getString(R.string.txt_guide_share_package_v4, p.getTitle()));
                tvStep3.setText(getString(R.string.txt_step3_share_package_v4, p.getTitle()));

                try {
                    // QR code of the package's deep link at 180 dp; a failure leaves the image
                    // empty.
                    ivQrCode.setImageBitmap(appUtils.encodeAsBitmap(p.getDeeplink(), appUtils.dpToPx(context, 180.0F)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tvShare.setOnClickListener(view -> {
                    // Reports the share to the server before showing the chooser with the deep
                    // link as text.
                    apiMyMobifone.sharePackageGame30yrs(p.getCode());
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, p.getDeeplink());
                    startActivity(Intent.createChooser(sharingIntent, "Đăng ký gói cước " + p.getTitle() + " trên ứng dụng MyMobiFone:"));
                    dialog.dismiss();
                });

                dialog.show();
            }

            @Override
            public void onItemClick(vms.com.vn.mymobi.entity.Package pack) {
                packageIntro = pack;
                appPref.setPackageCampaign("Gói cước hấp dẫn");
                // Without a cached detail for this package id, stores the id, plus a register
                // marker for a held package, and posts SwitchTabEvent(0, 1).
                if (appPref.getString("package_detail_" + pack.getId()).isEmpty()) {
                    appPref.setString("dynamic_link_package_id", String.valueOf(pack.getId()));
                    if (pack.isRegister()) {
                        appPref.setString("dynamic_link_package_id_register", "register");
                    }
                    EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 1));
                } else {
                    try {
                        // Reuse the cached package detail as if it came from the API
                        onResponse(new JSONObject(appPref.getString("package_detail_" + pack.getId())), "https://api.carrier.example/api/package/detail");
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }
            }

            @Override
            public void onGift(vms.com.vn.mymobi.entity.Package p) {
                packageIntro = p;
                openBottomDialog(3, p);
            }

        };
    }

    /**
     * Stores the flow type and package for the OTP and biometric paths, then opens the package
     * sheet only for type 1 (register) or 3 (gift). The sheet calls back with the chosen voucher
     * and texts through setData, and with Smart OTP requests through onSmartOTP.
     */
    private void openBottomDialog(int mType, vms.com.vn.mymobi.entity.Package pack) {
        this.typeOtp = mType;
        this.selectedPackage = pack;
        PackageBottomSheetFragment.OnButtonClick onButtonClick = new PackageBottomSheetFragment.OnButtonClick() {

            @Override
            public void showLoading(int stt) {
                // Lets the sheet show or hide this screen's HUD; 1 shows it.
                if (stt == 1) {
                    hudLoading.show();
                } else {
                    hudLoading.dismiss();
                }
            }

            @Override
            public void setData(VoucherDiscount voucherDiscount, String textConfirm, String giftNumber, String rule, int isChecked, String invitePhone) {
                // Copies the sheet's choices into the fields the OTP, Smart OTP and biometric
                // paths read.
                voucherDiscountSelected = voucherDiscount;
                textConfirmOtp = textConfirm;
                giftNumberOtp = giftNumber;
                isCheckOtp = isChecked;
                ruleOtp = rule;
                invitePhoneNumber = invitePhone;
            }

            @Override
            public void onRegisterPackage(String phoneGift) {
            }

            @Override
            public void onSmartOTP(boolean isOnline, int typePay) {
                // typePay 0 opens the Smart OTP screen for registering with request code 2;
                // typePay 1 opens it for gifting with request code 1, without the rule, check,
                // renewal or invite extras.
                if (typePay == 0) {
                    Intent openNewScreen = new Intent(_mActivity, SmartOtpActivity.class);
                    openNewScreen.putExtra("type", 26);
                    openNewScreen.putExtra("packId", selectedPackage.getId());
                    openNewScreen.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                    openNewScreen.putExtra("textConfirm", textConfirmOtp);
                    openNewScreen.putExtra("giftNumber", giftNumberOtp);
                    openNewScreen.putExtra("rule", ruleOtp);
                    openNewScreen.putExtra("isCheck", isCheckOtp);
                    openNewScreen.putExtra("isAutoExtended", selectedPackage.getAutoRenew());
                    openNewScreen.putExtra("invitePhone", invitePhoneNumber);
                    if (voucherDiscountSelected != null) {
                        openNewScreen.putExtra("voucher", voucherDiscountSelected.getVoucher());
                        openNewScreen.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                    }
                    startActivityForResult(openNewScreen, 2);
                } else if (typePay == 1) {
                    Intent openNewScreen = new Intent(_mActivity, SmartOtpActivity.class);
                    openNewScreen.putExtra("type", 25);
                    openNewScreen.putExtra("packId", selectedPackage.getId());
                    openNewScreen.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                    openNewScreen.putExtra("textConfirm", textConfirmOtp);
                    openNewScreen.putExtra("giftNumber", giftNumberOtp);
                    if (voucherDiscountSelected != null) {
                        openNewScreen.putExtra("voucher", voucherDiscountSelected.getVoucher());
                        openNewScreen.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                    }
                    startActivityForResult(openNewScreen, 1);
                }
            }
        };

        if (mType == 3 || mType == 1) {
            PackageBottomSheetFragment packageBottomSheetFragment = PackageBottomSheetFragment.newInstance(mType, getContext(), _mActivity, onButtonClick, pack, apiMyMobifone,
                    listVoucher, HomeTabletV4Fragment.this);
            packageBottomSheetFragment.setTargetFragment(HomeTabletV4Fragment.this, 0);
            packageBottomSheetFragment.show(getFragmentManager(), "Contact Bottom Sheet");
        }
    }



    /**
     * A register result (request 2, result 1) carries the reply as JSON text in the response
     * extra: errors toast, show the failure dialog and log the failure; success shows the message,
     * forces a package update and reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hudLoading.dismiss();
        // request 2: register package, request 3: cancel package (result 1) or cancel service package (result 2)
        if (requestCode == 2 && resultCode == 1) {
            try {
                // A result intent without the response extra throws here and is logged.
                JSONObject objResponse = new JSONObject(data.getStringExtra("response"));
                if (objResponse.optJSONArray("errors") != null) {
                    Toast.makeText(_mActivity, objResponse.optJSONArray("errors").optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_failure),
                            R.drawable.img_cancel_failure, new SpannableString(objResponse.getJSONArray("errors").getJSONObject(0).getString("message")));
                    Bundle params = new Bundle();
                    params.putString("package_code", insiderPackageCode);
                    params.putString("message", objResponse.optJSONArray("errors").optJSONObject(0).optString("message"));
                    params.putString("result", "fail");
                    appUtils.logEvent(_mActivity, "package_subscribe_result", params);
                } else {
                    SpannableString s = new SpannableString(objResponse.optString("message"));
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_success),
                            R.drawable.img_success_temp, s);
                    apiMyMobifone.forceUpdate("package");
                    loadData();
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }

        } else if (requestCode == 3 && resultCode == 1) {
            // A cancel success uses cancelPackageCode in the message and logs the result; a false
            // flag shows the first error in the failure dialog.
            try {
                JSONObject object = new JSONObject(data.getStringExtra("response"));
                if (object.optBoolean("data")) {
                    String fullText = String.format(context.getString(R.string.package_cancel_msg_success), cancelPackageCode, appPref.getPhoneNumber());
                    SpannableString spannableString = new SpannableString(fullText);
                    SpannableString spannableCancelPackage = appUtils.getSpannableColor(spannableString, fullText, cancelPackageCode, Color.BLACK);
                    SpannableString spannableMessage = appUtils.getSpannableColor(spannableCancelPackage, fullText, appPref.getPhoneNumber(), Color.BLACK);
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Hủy gói cước", "Hủy gói cước thành công", R.drawable.img_success_temp, spannableMessage);
                    apiMyMobifone.forceUpdate("package");
                    loadData();

                    Bundle params = new Bundle();
                    params.putString("package_code", cancelPackageCode);
                    params.putString("result", "success");
                    appUtils.logEvent(_mActivity, "package_unsubscribe_result", params);
                } else {
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Hủy gói cước", "Hủy gói cước thất bại", R.drawable.img_cancel_failure,
                            new SpannableString(object.getJSONArray("errors").getJSONObject(0).getString("message")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3 && resultCode == 2) {
            // A service cancel shows success or failure and reloads either way.
            try {
                JSONObject objresponse = new JSONObject(data.getStringExtra("response"));
                if (objresponse.optJSONArray("errors") != null) {
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.cancel_service), "Hủy gói dịch vụ thất bại",
                            R.drawable.img_cancel_failure, new SpannableString(objresponse.getJSONArray("errors").getJSONObject(0).getString("message")));
                } else {
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.cancel_service), "Hủy gói dịch vụ thành công",
                            R.drawable.img_success_temp, new SpannableString(objresponse.optString("message")));
                }
                loadData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Failure or cancel of the prompt only hides the HUD.
     */
    @Override
    public void onAuthenticationFailed() {
        hudLoading.dismiss();
    }

    @Override
    public void onAuthenticationCancelled() {
        hudLoading.dismiss();
    }

    /**
     * Shows the HUD and asks for a challenge for this phone's biometric id; the getchallenge reply
     * signs it and sends the request picked by typeOtp.
     */
    @Override
    public void onAuthenticationSuccessful() {
        hudLoading.show();
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        hudLoading.dismiss();
        // on these errors fall back to Smart OTP when a token exists, otherwise to an SMS OTP
        if (errorCode == 9 || errorCode == 7 || errorCode == 11) {
            Toast.makeText(_mActivity, errString + " Hoặc đăng nhập bằng phương thức khác", Toast.LENGTH_LONG).show();
            String phoneNumberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            // Register uses request code 2, gift 1 and cancel 3, and the SMS fallback names the
            // matching action: registerPackage, sharePackage, or cancelServicePkg and
            // cancelPackage. Error codes outside the three checked only hide the HUD.
            switch (typeOtp) {
                case 1:
                    if (!appPref.getString("token_smart_otp_" + phoneNumberPrimary).isEmpty()) {
                        Intent intentRegisterPackage = new Intent(_mActivity, SmartOtpActivity.class);
                        intentRegisterPackage.putExtra("type", 26);
                        intentRegisterPackage.putExtra("packId", selectedPackage.getId());
                        intentRegisterPackage.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                        intentRegisterPackage.putExtra("textConfirm", textConfirmOtp);
                        intentRegisterPackage.putExtra("giftNumber", giftNumberOtp);
                        intentRegisterPackage.putExtra("rule", ruleOtp);
                        intentRegisterPackage.putExtra("isCheck", isCheckOtp);
                        intentRegisterPackage.putExtra("isAutoExtended", selectedPackage.getAutoRenew());
                        intentRegisterPackage.putExtra("invitePhone", invitePhoneNumber);
                        if (voucherDiscountSelected != null) {
                            intentRegisterPackage.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            intentRegisterPackage.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        startActivityForResult(intentRegisterPackage, 2);
                    } else {
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerPackage", "");
                    }
                    break;
                case 3:
                    if (!appPref.getString("token_smart_otp_" + phoneNumberPrimary).isEmpty()) {
                        Intent intentRegisterPackage = new Intent(_mActivity, SmartOtpActivity.class);
                        intentRegisterPackage.putExtra("type", 25);
                        intentRegisterPackage.putExtra("packId", selectedPackage.getId());
                        intentRegisterPackage.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                        intentRegisterPackage.putExtra("textConfirm", textConfirmOtp);
                        intentRegisterPackage.putExtra("giftNumber", giftNumberOtp);
                        if (voucherDiscountSelected != null) {
                            intentRegisterPackage.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            intentRegisterPackage.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        startActivityForResult(intentRegisterPackage, 1);
                    } else {
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "sharePackage", "");
                    }
                    break;
                case 10:
                    if (!appPref.getString("token_smart_otp_" + phoneNumberPrimary).isEmpty()) {
                        Intent intentVerifyResult = new Intent(_mActivity, SmartOtpActivity.class);
                        // Service packages take the text-confirm extras with their data code;
                        // others take the cancel code.
                        if (chooseDataPackage.getIsService() == 1) {
                            intentVerifyResult.putExtra("type", 29);
                            intentVerifyResult.putExtra("isTextConfirm", true);
                            intentVerifyResult.putExtra("textConfirm", textConfirm);
                            intentVerifyResult.putExtra("packageCode", chooseDataPackage.getDataCode());
                            startActivityForResult(intentVerifyResult, 3);

                        } else {
                            intentVerifyResult.putExtra("type", 27);
                            intentVerifyResult.putExtra("packageCodeCancel", packageCodeCancel);
                            intentVerifyResult.putExtra("textConfirm", textConfirmOtp);
                            startActivityForResult(intentVerifyResult, 3);
                        }
                    } else {
                        if (chooseDataPackage.getIsService() == 1) {
                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelServicePkg", "");
                        } else {
                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                        }
                    }
                    break;
            }
        }

    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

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
}
