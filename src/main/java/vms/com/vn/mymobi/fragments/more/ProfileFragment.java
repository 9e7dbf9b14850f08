/*
 * Builds the account screen: name, number, avatar and status badge, a grid of twenty service
 * shortcuts, a horizontal strip of apps, and rows for linking Facebook or Google, changing the
 * avatar, the eSIM flow and deleting the account. Most shortcuts post a StartFragmentEvent on the
 * activity-scoped event bus so the host opens the next screen; the rest start activities or server
 * calls. Server calls go through the inherited API client with this fragment as callback: ordinary
 * replies land in onResponse, which dispatches on the request URL, upload replies in
 * onResponseUpload and failures in onError. Fields carry state across those round trips: typeClick
 * names the social row a link reply updates, prefixOtp marks a delete-account OTP, fbSignal and
 * googleSignal hold linked accounts, and isShowToast follows visibility. An avatar change runs
 * pick or capture, crop, compress, upload, then a user update whose reply refreshes the screen.
 */
package vms.com.vn.mymobi.fragments.more;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.euicc.EuiccManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.theartofdev.edmodo.cropper.CropImage;
import com.yanzhenjie.permission.AndPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.BuySimActivity;
import vms.com.vn.mymobi.activities.CmtUploadActivity;
import vms.com.vn.mymobi.activities.HoaMang2Activity;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SwitchMobifoneActivity;
import vms.com.vn.mymobi.adapters.DealListAdapter;
import vms.com.vn.mymobi.adapters.GridviewAdapter;
import vms.com.vn.mymobi.adapters.holder.TopAppAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.customview.imageview.CircleImageView;
import vms.com.vn.mymobi.entity.Signal;
import vms.com.vn.mymobi.entity.TopApp;
import vms.com.vn.mymobi.entity.Utilities;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.InfoKhdnFragment;
import vms.com.vn.mymobi.fragments.home.PhoneInformationFragment;
import vms.com.vn.mymobi.fragments.home.QRCodeFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargePreHistoryFragment;
import vms.com.vn.mymobi.fragments.more.addbank.BankInfoFragment;
import vms.com.vn.mymobi.fragments.more.autopay.AutoPayFragment;
import vms.com.vn.mymobi.fragments.more.autopay.TermsFragment;
import vms.com.vn.mymobi.fragments.more.customercare.SpamCallFragment;
import vms.com.vn.mymobi.fragments.more.esim.EsimInfoFragment;
import vms.com.vn.mymobi.fragments.more.esim.EsimInstallFragment;
import vms.com.vn.mymobi.fragments.more.esim.EsimPersonalInfoFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.PaymentHistoryFragment;
import vms.com.vn.mymobi.fragments.more.settings.SettingsFragment;
import vms.com.vn.mymobi.fragments.more.utilities.GivePackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.RegisterSalePointFragment;
import vms.com.vn.mymobi.fragments.more.utilities.SellPackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.SwitchSimFragment;
import vms.com.vn.mymobi.fragments.more.utilities.beacon.BeaconFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageHistoryWrapFragment;
import vms.com.vn.mymobi.network.CallbackApi;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.CameraUtils;

/**
 * Implements the upload callback so the avatar file upload reports back to onResponseUpload; all
 * other replies come through the overridden onResponse and onError, which the base class also sees
 * first through the super calls.
 */
@SuppressLint("NonConstantResourceId")
public class ProfileFragment extends BaseBackFragment implements CallbackApi.CallbackUpload {

    /**
     * Request code for the Google sign-in intent; onActivityResult matches it to read the
     * signed-in account and send its token to the server.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code for the camera capture; when it returns OK the photo saved at fileUri is sent
     * to the cropper.
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * Which social row the last click targeted: 0 before any click, 1 after the Facebook row, 2
     * after the Google row. The add-signal and delete-signal replies read it to decide whose label
     * and icon to change, so it must be set before the request is sent.
     */
    private int typeClick = 0;
    private final int OTP = 10000;

    /**
     * Request code passed with the notification permission request; the answer goes to the host
     * activity because the request is made through it.
     */
    @SuppressLint("InlinedApi")
    private static final int PERMISSION_NOTIFICATION_CODE = 129;
    /**
     * Request code used when asking the system to turn Bluetooth on.
     */
    @SuppressLint("InlinedApi")
    private static final int PERMISSION_REQUEST_BLUETOOTH_CODE = 131;
    /**
     * Cleared in onSupportInvisible and set again in onSupportVisible, starting true. It gates
     * error toasts, the start of Google sign-in and the SDK sign-out done after an errors array,
     * so a reply that arrives while another screen is on top stays silent.
     */
    private boolean isShowToast = true;
    /**
     * Request code for the gallery picker; the picked image Uri is sent to the cropper.
     */
    private final int REQUEST_CODE_PICTURE = 10002;
    /**
     * Request code for the OTP screen opened with type 18; an OK result stores any receipt URL it
     * returns and opens the eSIM info screen.
     */
    private final int REQUEST_OTP_ESIM = 10003;

    /**
     * The views below are filled by ButterKnife.bind in onCreateView and can only be used after
     * that call.
     */
    @BindView(R.id.ivProfileHeaderBg)
    ImageView ivProfileHeaderBg;
    @BindView(R.id.civAvatar)
    CircleImageView civAvatar;
    @BindView(R.id.ivProfileAvatar)
    ImageView ivProfileAvatar;
    @BindView(R.id.tvInfoUser)
    TextView tvInfoUser;
    @BindView(R.id.tvInfoNumber)
    TextView tvInfoNumber;
    @BindView(R.id.rlKhdn)
    RelativeLayout rlKhdn;
    @BindView(R.id.tvKhdn)
    TextView tvKhdn;
    @BindView(R.id.rlFacebook)
    RelativeLayout rlFacebook;
    @BindView(R.id.tvFacebook)
    TextView tvFacebook;
    @BindView(R.id.ivFacebook)
    ImageView ivFacebook;
    @BindView(R.id.rlGoogle)
    RelativeLayout rlGoogle;
    @BindView(R.id.tvGoogle)
    TextView tvGoogle;
    @BindView(R.id.ivGoogle)
    ImageView ivGoogle;
    @BindView(R.id.tvMsgChargeHistory)
    TextView tvMsgChargeHistory;
    @BindView(R.id.tvMsgQuota)
    TextView tvMsgQuota;
    @BindView(R.id.rlQuota)
    RelativeLayout rlQuota;
    @BindView(R.id.tvPointAccount)
    TextView tvPointAccount;
    @BindView(R.id.rlMultiSim)
    RelativeLayout rlMultiSim;
    @BindView(R.id.tvMsgMultiSim)
    TextView tvMsgMultiSim;
    @BindView(R.id.tvMsgInformationUser)
    TextView tvMsgInformationUser;
    @BindView(R.id.tvMsgAutoPay)
    TextView tvMsgAutoPay;
    @BindView(R.id.tvMsgBank)
    TextView tvMsgBank;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rvListMyService)
    RecyclerView rvListMyService;
    @BindView(R.id.tvMsgUpdateInfo)
    TextView tvMsgUpdateInfo;
    @BindView(R.id.rlUpdateInfoUser)
    RelativeLayout rlUpdateInfoUser;
    @BindView(R.id.tvMsgPaymentHistory)
    TextView tvMsgPaymentHistory;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivMoreUpdateInfo)
    ImageView ivMoreUpdateInfo;
    @BindView(R.id.rlEsim)
    RelativeLayout rlEsim;
    @BindView(R.id.rvListApplication)
    RecyclerView rvListApplication;
    @BindView(R.id.tvDeleteAccount)
    TextView tvDeleteAccount;
    /**
     * Grid adapter over myServiceList; its click listener carries the id-based routing set in
     * initView.
     */
    private GridviewAdapter listMyServiceAdapter;
    private DealListAdapter applicationListAdapter;
    /**
     * Kept as a field because the capture and gallery handlers inside the sheet dismiss it; it is
     * assigned before the sheet is shown, so it is set by the time either handler runs.
     */
    private BottomDialog bottomDialog;
    /**
     * Built once in initSignInGoogle; clickGoogle takes the sign-in intent from it.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Facebook login results come back as activity results, so onActivityResult hands every result
     * to this manager before its own branches; it must exist before any result arrives, which
     * onCreateView ensures.
     */
    private CallbackManager callbackManager;
    /**
     * Filled once in initView with twenty Utilities entries; each entry's id is the key the grid
     * click switch dispatches on, and insertion order is display order.
     */
    private List<Object> myServiceList = new ArrayList<>();
    private List<Object> applicationList = new ArrayList<>();
    /**
     * Target file for the camera app, set just before the capture intent starts and read when
     * TAKE_PICTURE returns; if the fragment is recreated in between, the value is lost.
     */
    private Uri fileUri;
    /**
     * A non-null value means that provider is linked on the server. The list-signal reply fills
     * them and a successful delete clears them; the row click handlers choose between unlink and
     * link from them.
     */
    private Signal fbSignal, googleSignal;
    /**
     * Set to "deleteAccount" before the delete-account OTP is requested; the get-OTP reply checks
     * it to open OTP screen type 21 instead of the eSIM OTP flow.
     */
    private String prefixOtp = "";
    private TopAppAdapter adapter;
    /**
     * Backing list of the app strip; the list-apps reply clears and refills this same instance so
     * the adapter, which holds it, sees the new entries.
     */
    private List<TopApp> list = new ArrayList<>();
    private String c2cFlag = "";
    private String cameraFilePath = "";


    /**
     * Fragments need a public no-argument constructor so the system can recreate them; arguments
     * go through the newInstance factories.
     */
    public ProfileFragment() {

    }

    /**
     * Creates the screen with an empty arguments bundle, so initView finds no "c2cSell" entry and
     * skips the sale-point check.
     */
    public static ProfileFragment newInstance() {

        Bundle args = new Bundle();
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the flag under "c2cSell". initView only tests that the entry is non-null, so any
     * non-null flag, even an empty string, starts the sale-point check as soon as the view is
     * built; the flag's value is not read.
     */
    public static ProfileFragment newInstance(String flag) {

        Bundle bundle = new Bundle();
        bundle.putString("c2cSell", flag);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Order matters: bind must run before initView because initView writes to the bound views, and
     * the Facebook callback manager must be created here so it exists before any activity result
     * is delivered.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        initView();
        initSignInGoogle();
        initSignInFacebook();
        return view;
    }

    /**
     * First-time load: shows the loading indicator and asks for the linked social accounts and the
     * phone info. Both replies arrive in onResponse, whose first step dismisses the indicator.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        hudLoading.show();
        apiMyMobifone.listSignal();
        apiMyMobifone.setCallBack(this);
        apiMyMobifone.getPhoneInfo();
    }

    /**
     * When another screen covers this one, toasts are turned off. If the gami-pop flag is 1, this
     * screen is popped and the flag reset to 0, so going back does not land here again.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
        if (1 == appPref.getGamiPop()) {
            pop();
            appPref.setGamiPop(0);
        }
    }

    /**
     * Runs each time the screen becomes visible: turns toasts back on, reloads the app strip and
     * the status badge, and reloads the stored avatar into both avatar views so an upload made
     * elsewhere shows up.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
        apiMyMobifone.listApp();
        apiMyMobifone.checkStatus();
        apiMyMobifone.setCallBack(this);
        Glide.with(context).load(appPref.getUrlAvatar()).placeholder(R.drawable.ic_avatar_v4).into(civAvatar);
        Glide.with(context).load(appPref.getUrlAvatar()).placeholder(R.drawable.ic_avatar_v4).into(ivProfileAvatar);
        // A deeplink can ask for the eSIM flow by storing "1"; the flag is reset to "0" right
        // after clickEsim so the flow runs once per request, not on every return to the screen.
        if (appPref.getString("esimFromDeeplink").equals("1")) {
            clickEsim();
            appPref.setString("esimFromDeeplink", "0");
        }
    }

    /**
     * Builds the static part of the screen from stored preferences: header image, labels, user
     * info, the service grid with its spacing and click routing, the app strip, and the permission
     * launcher used by the Bluetooth prompt.
     */
    private void initView() {
        Glide.with(context).load(appPref.getImagesEvent().get("infoPersonal")).into(ivProfileHeaderBg);
        // Only screens created through newInstance(String) carry this entry; the check's reply
        // opens either the sell-package or the register-sale-point screen.
        if (getArguments() != null && getArguments().getString("c2cSell") != null) {
            hudLoading.show();
            apiMyMobifone.c2cCustomerSellCheck();
        }
        tvDeleteAccount.setText(context.getString(R.string.msg_delete_account));
        rlEsim.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            EuiccManager euiccManager = (EuiccManager) context.getSystemService(Context.EUICC_SERVICE);
            if (euiccManager.isEnabled()) {
                rlEsim.setVisibility(View.GONE);
            }
        }

        // The toolbar gets a top margin equal to the status bar height so it sits below the status
        // bar instead of under it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);

        // The debt label is shown when the phone type is not 2 and the stored SIM type appears in
        // neither getFcProfile nor getMobiFProfile; if any of the three tests fails, the
        // bill-payment title is used.
        if ((appPref.getTypePhone() != 2) && !(appPref.getFcProfile().contains(appPref.getTypeSim())) && !(appPref.getMobiFProfile().contains(appPref.getTypeSim()))) {
            tvMsgPaymentHistory.setText(context.getString(R.string.more_payment_history_debt));
        } else {
            tvMsgPaymentHistory.setText(context.getString(R.string.title_bill_payment));
        }

        tvMsgMultiSim.setText(context.getString(R.string.multi_sim));
        tvKhdn.setText(context.getString(R.string.title_info_khdn));
        tvMsgInformationUser.setText(context.getString(R.string.phone_information_title));
        tvMsgUpdateInfo.setText(context.getString(R.string.msg_update_info_phone));
        tvMsgAutoPay.setText(context.getString(R.string.msg_auto_pay));
        tvMsgBank.setText(context.getString(R.string.msg_info_bank));
        tvTitle.setText(context.getString(R.string.account_info));

        Glide.with(context).load(appPref.getUrlAvatar()).placeholder(R.drawable.ic_no_avatar).into(civAvatar);
        tvInfoUser.setText(appPref.getUserName());
        tvInfoNumber.setText(appPref.getPhoneNumber());

        tvFacebook.setText(context.getString(R.string.info_link_facebook));
        tvGoogle.setText(context.getString(R.string.info_link_google));
        tvMsgChargeHistory.setText(context.getString(R.string.settings_charging_history));
        tvMsgQuota.setText(context.getString(R.string.title_quota));
        tvPointAccount.setText("Điểm: " + appUtils.formatNumber(appPref.getPoint()) + " ");

        tvVersion.setText(String.format(context.getString(R.string.home_version_app), "4.8.3"));

        rlUpdateInfoUser.setVisibility(View.GONE);
        if (appPref.getTypePhone() == 2) {
            rlQuota.setVisibility(View.GONE);
        } else {
            rlQuota.setVisibility(View.GONE);
        }

        // The numbers 1 to 20 are the ids the click switch below tests; changing or reordering an
        // id here needs the matching case changed, or the tile opens the wrong screen or nothing.
        myServiceList.add(new Utilities(1, R.drawable.ic_info_contact_v4, context.getString(R.string.phone_information_title)));
        myServiceList.add(new Utilities(2, R.drawable.ic_history_charge_v4, getString(R.string.hs_payment_history)));
        myServiceList.add(new Utilities(3, R.drawable.ic_info_res_v4, getString(R.string.hs_register_information)));
        myServiceList.add(new Utilities(4, R.drawable.ic_han_muc_v4, getString(R.string.hs_charge_limit)));
        myServiceList.add(new Utilities(5, R.drawable.ic_gamification_v4, "Gamification"));
        myServiceList.add(new Utilities(6, R.drawable.ic_multi_sim_v4, "Multi-sim"));
        myServiceList.add(new Utilities(7, R.drawable.ic_switch_esim_v4, getString(R.string.hs_switch_esim)));
        myServiceList.add(new Utilities(8, R.drawable.ic_auto_pay_v4, "Autopay"));
        myServiceList.add(new Utilities(9, R.drawable.ic_setting_v4, getString(R.string.hs_settings)));
        myServiceList.add(new Utilities(10, R.drawable.ic_gift_v4, getString(R.string.txt_discounts)));
        myServiceList.add(new Utilities(11, R.drawable.ic_change_sim_v4, getString(R.string.title_switch_sim)));
        myServiceList.add(new Utilities(12, R.drawable.ic_scan_qrcode_v4, getString(R.string.showcase_qr_title)));
        myServiceList.add(new Utilities(13, R.drawable.ic_switch_telecom_v4, getString(R.string.hs_change_network)));
        myServiceList.add(new Utilities(14, R.drawable.ic_block_call_v4, getString(R.string.title_spam_call)));
        myServiceList.add(new Utilities(15, R.drawable.ic_transaction_v4, getString(R.string.title_elec_trans_store)));
        myServiceList.add(new Utilities(16, R.drawable.ic_hoa_mang_v4, getString(R.string.hs_online_roaming)));
        myServiceList.add(new Utilities(17, R.drawable.ic_choose_number_v4, getString(R.string.login_buy_number)));
        myServiceList.add(new Utilities(18, R.drawable.ic_give_package_v4, getString(R.string.loyalty_title_give_package)));
        myServiceList.add(new Utilities(19, R.drawable.ic_location_package_v4, getString(R.string.loyalty_title_sale_point_package)));
        myServiceList.add(new Utilities(20, R.drawable.ic_package_history, getString(R.string.packages_history)));

        listMyServiceAdapter = new GridviewAdapter(_mActivity, myServiceList);
        rvListMyService.setAdapter(listMyServiceAdapter);
        // Spreads a 15 dp gap evenly over four columns by position modulo 4. At 3x density the gap
        // is 45 px: column 0 gets left 45 and right 11, column 1 left 34 and right 22, column 3
        // left 12 and right 45. Adjacent items add up to the full gap, for example 11 plus 34 is
        // 45, and the outer edges keep a full gap. The math assumes four columns.
        rvListMyService.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view); // item position
                int width = appUtils.dpToPx(context, 15);
                if (position >= 0) {
                    int column = position % 4; // item column

                    outRect.left = width - column * width / 4; // spacing - column * ((1f / spanCount) * spacing)
                    outRect.right = (column + 1) * width / 4; // (column + 1) * ((1f / spanCount) * spacing)

                    outRect.bottom = width;
                } else {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            }
        });

        // Only Utilities items are handled. Each case logs an analytics event first, then opens
        // its target, mostly by posting a StartFragmentEvent so the host activity pushes the
        // fragment; a few start activities or server calls whose replies decide the screen.
        listMyServiceAdapter.setOnClickListener(object -> {
            if (object instanceof Utilities) {
                switch (((Utilities) object).getId()) {
                    case 1: //thông tin thuê bao
                        appUtils.logEvent(context, "profile_open_detail", null);
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PhoneInformationFragment.newInstance()));
                        break;
                    case 2: // lịch sử thanh toán
                        appUtils.logEvent(_mActivity, "profile_open_payment_history", null);
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PaymentHistoryFragment.newInstance()));
                        break;
                    case 3: // thông tin đăng ký
                        appUtils.logEvent(context, "profile_open_register_info", null);
                        EventBusActivityScope.getDefault(_mActivity).post((new StartFragmentEvent(Nd49DetailFragment.newInstance())));
                        break;
                    case 4: // Hạn mức
                        appUtils.logEvent(context, "profile_open_fee_limit", null);
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(QuotaFragment.newInstance()));
                        break;
                    case 5: // Gamification
                        appUtils.logEvent(context, "profile_open_gamification", null);
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(appPref.getString("ctkmIdLocal"))));
                        break;
                    case 6: // Multi-sim
                        appUtils.logEvent(context, "profile_open_multisim", null);
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(MultiSimFragment.newInstance()));
                        break;
                    case 7: // Thay SIM-eSIM
                        appUtils.logEvent(context, "profile_open_change_esim", null);
                        // An eSIM order counts as pending when a code is stored and its age in
                        // seconds is below timeout_install_esim; the default 0 makes the test fail
                        // when no timeout is stored. A pending order asks the server for its SM-DP
                        // status. Otherwise the stored code and serial are cleared and the
                        // sixty-second OTP window is checked: with the last eSIM OTP sent 20 s ago
                        // the remainder is 60000 − 20000 = 40000 ms, so the OTP screen reopens; at
                        // 90 s it is −30000, so eligibility is checked with checkBuyEsim.
                        if (!TextUtils.isEmpty(appPref.getString("esim_code")) && ((System.currentTimeMillis() - appPref.getLong("esim_time_order")) / 1000 < appPref.getInt("timeout_install_esim", 0))) {
                            hudLoading.show();
                            apiMyMobifone.getStatusEsimSmdp(appPref.getString("esim_serial"));
                        } else {
                            appPref.setString("esim_code", "");
                            appPref.setString("esim_serial", "");
                            long currentTime = 60 * 1000 - (System.currentTimeMillis() - appPref.getLong("otp_esim"));
                            if (currentTime > 0) {
                                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                intent.putExtra("type", 18);
                                startActivityForResult(intent, REQUEST_OTP_ESIM);
                            } else {
                                hudLoading.show();
                                apiMyMobifone.checkBuyEsim();
                            }
                        }
                        break;
                    case 8: // auto payment
                        appUtils.logEvent(_mActivity, "profile_open_autopay", null);
                        if (appPref.getIsTermAutoPay()) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AutoPayFragment.newInstance(1)));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TermsFragment.newInstance()));
                        }
                        break;
                    case 9: // cài đặt -- Thong tin ứng dụng
                        appUtils.logEvent(_mActivity, "profile_open_setting", null);
                        EventBusActivityScope.getDefault(_mActivity).post((new StartFragmentEvent(SettingsFragment.newInstance())));
                        break;
                    case 10: // Khuyến mãi của tôi
                        appUtils.logEvent(context, "profile_open_deal_gift", null);
                        appPref.setInt("popCount", 3);
                        EventBusActivityScope.getDefault(_mActivity).post((new StartFragmentEvent(GiftFragment.newInstance())));
                        break;
                    case 11: // Cập nhật thông tin SIM thủ công
                        appUtils.logEvent(context, "profile_open_manual_sim", null);
                        // Without a stored phone number the user is sent to the login screen and
                        // the return leaves the listener, so the SIM switch screen is not opened.
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                            return;
                        }
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SwitchSimFragment.newInstance(1)));
                        break;
                    case 12: // Quét mã QR
                        appUtils.logEvent(context, "profile_open_scan_qr", null);
                        // The QR screen opens only from the granted callback; a denied camera
                        // permission leaves the user on this screen with no message.
                        AndPermission.with(this)
                                .runtime()
                                .permission(
                                        Manifest.permission.CAMERA
                                )
                                .onGranted(permissions -> {
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(QRCodeFragment.newInstance()));
                                })
                                .start();
                        break;
                    case 13: // Chuyển mạng
                        appUtils.logEvent(context, "profile_open_network_transfer", null);
                        _mActivity.startActivity(new Intent(_mActivity, SwitchMobifoneActivity.class));
                        break;
                    case 14: // Danh bạ chặn tin nhắn/cuộc gọi
                        appUtils.logEvent(context, "profile_open_call_barring", null);
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SpamCallFragment.newInstance()));
                        break;
                    case 15: // Kết nối giao dịch điện tử tại cửa hàng
                        appUtils.logEvent(context, "profile_open_transaction_location", null);
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        // The beacon screen opens directly only when an adapter exists, Bluetooth
                        // is on, and location (plus scan and connect from Android 12) is granted.
                        // Otherwise a prompt offers to request them, and Cancel still opens the
                        // beacon screen.
                        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED))) {
                            // Reaching the beacon screen with everything granted sets the denial
                            // count back to 1, the starting point the permission launcher counts
                            // up from.
                            appPref.setBleDeniesCount(1);
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BeaconFragment.newInstance()));
                        } else {
                            new AlertDialog.Builder(_mActivity)
                                    .setTitle("Thông báo")
                                    .setMessage(getString(R.string.msg_bluetooth_on_1))
                                    .setPositiveButton("Chấp nhận", (dialog, which) -> {
                                        appUtils.logEvent(_mActivity, "popup_beacon_turnon_bluetooth", null);
                                        // Accepting asks for the Bluetooth permission set chosen
                                        // by Android version, then for the notification permission
                                        // on Android 13 and later; the launcher result decides
                                        // whether to ask to turn Bluetooth on or to count a
                                        // denial.
                                        requestBluetooth((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? AppUtils.ANDROID_12_BLE_PERMISSIONS : AppUtils.BLE_PERMISSIONS);
                                        requestNotificationPermission();
                                    })
                                    .setNegativeButton("Huỷ", (dialog, which) -> EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BeaconFragment.newInstance())))
                                    .create()
                                    .show();
                        }
                        break;
                    case 16: // Tham gia hòa mạng Online (Roaming)
                        appUtils.logEvent(context, "profile_open_join_network", null);
                        // The roaming sign-up activity starts only when the camera permission is
                        // granted; denial does nothing further here.
                        AndPermission.with(this)
                                .runtime()
                                .permission(Manifest.permission.CAMERA)
                                .onGranted(permissions -> startActivity(new Intent(_mActivity, HoaMang2Activity.class)))
                                .start();
                        break;
                    case 17: // choose number
                        appUtils.logEvent(context, "profile_open_choose_number", null);
                        startActivity(new Intent(_mActivity, BuySimActivity.class));
                        break;
                    case 18: // give deal
                        appUtils.logEvent(context, "profile_open_gift_c2c", null);
                        EventBusActivityScope.getDefault(_mActivity)
                                .post(new StartFragmentEvent(GivePackageFragment.newInstance()));
                        break;
                    case 19: // register sale point
                        appUtils.logEvent(context, "profile_open_c2c_location", null);
                        // The sale-point check reply decides between the sell-package screen and
                        // the register-sale-point screen, so the tile itself opens no screen.
                        hudLoading.show();
                        apiMyMobifone.c2cCustomerSellCheck();
                        break;
                    case 20: // lịch sử mua gói
                        appUtils.logEvent(context, "profile_open_history_package", null);
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PackageHistoryWrapFragment.newInstance()));
                        break;
                    default:
                        break;
                }
            }
        });

        adapter = new TopAppAdapter(_mActivity, list);
        // getLink is used as a package name. An installed app is launched directly; a missing one
        // gets a null launch intent, and the store is opened through the market scheme. Because
        // that call is inside the try, a device with no store app throws ActivityNotFoundException
        // and the web store page opens instead.
        adapter.setOnClickListener(topApp -> {
            PackageManager manager = _mActivity.getPackageManager();
            try {
                Intent i = manager.getLaunchIntentForPackage(topApp.getLink());
                if (i == null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + topApp.getLink())));
                } else {
                    startActivity(i);
                }

            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + topApp.getLink())));
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity, RecyclerView.HORIZONTAL, false);
        rvListApplication.setLayoutManager(layoutManager);
        rvListApplication.setAdapter(adapter);
        // Both avatar views are also reloaded in onSupportVisible with the v4 placeholder; only
        // this load crops the image to a circle.
        Glide.with(context).load(appPref.getUrlAvatar()).circleCrop().placeholder(R.drawable.ic_avatar_v4).into(ivProfileAvatar);

        // Registered while the view is built because AndroidX only allows registering before the
        // fragment is started. Any denied permission adds one to the stored denial count and, once
        // the count is above 2, opens the app's settings page: from 1, a denial gives 2 with no
        // jump, the next gives 3 and settings open. When all are granted, the user is asked to
        // turn Bluetooth on.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    if (result.containsValue(false)) {
                        appPref.setBleDeniesCount(appPref.getBleDeniesCount() + 1);
                        if (appPref.getBleDeniesCount() > 2) {
                            openAppSettings();
                        }
                    } else {
                        requestBluetoothPermission();
                    }
                });

    }


    private void requestNotificationPermission() {
        // Notification permission exists as a runtime permission only from Android 13, so older
        // versions and an already granted permission return without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ActivityCompat.requestPermissions(_mActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_NOTIFICATION_CODE);
    }

    /**
     * Asks the system to turn Bluetooth on rather than requesting a permission; nothing is shown
     * when the device has no Bluetooth adapter.
     */
    @SuppressLint("MissingPermission")
    private void requestBluetoothPermission() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, PERMISSION_REQUEST_BLUETOOTH_CODE);
        }
    }

    private void initSignInGoogle() {
        // Requests an ID token for the web client id plus the email, because onActivityResult
        // sends exactly these two values to the server as a type 2 signal.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(_mActivity, gso);
    }

    private void initSignInFacebook() {
        // Registers the Facebook login callback once per view. On success it fetches the "me"
        // graph object to learn the user id, then sends that id and the access token to the server
        // as a type 1 signal; cancel and error do nothing, so the row stays unlinked.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                                (jsonObject, response) -> {
                                    try {
                                        // getString throws when "name" is absent, which skips the
                                        // link call; the catch only logs, so the user sees no
                                        // message.
                                        jsonObject.getString("name");
                                        String socialId = jsonObject.getString("id");
                                        String token = accessToken.getToken();
                                        apiMyMobifone.addSignal(socialId, token, String.valueOf(1));
                                        apiMyMobifone.setCallBack(ProfileFragment.this);
                                    } catch (Exception e) {
                                        Logger.e(e.toString());
                                    }
                                });
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                    }
                });
    }

    /**
     * Set once the ID verification activity returns OK; a later "continue" in the buy-eSIM dialog
     * then goes straight to the personal info screen with the stored cmtInfo instead of asking for
     * verification again. It lasts only as long as this fragment instance.
     */
    public boolean isVerifyCmt = false;
    /**
     * Request code for the ID upload activity opened from the buy-eSIM dialog.
     */
    private final int VERIFY_CMT = 1110;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook manager before the branches below, since Facebook
        // login is started through the SDK without a request code from this class.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == VERIFY_CMT) {
            isVerifyCmt = true;
            hudLoading.show();
            cmtInfo = data.getStringExtra("cmtInfo");
            Log.d("ProfileFragment", "onActivityResult: cmtInfo received");
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(EsimPersonalInfoFragment.newInstance(cmtInfo)));
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == REQUEST_OTP_ESIM)) {
            String url = data.getStringExtra("esim_urlReceipt");
            if (url != null) appPref.setString("esim_urlReceipt", url);
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(EsimInfoFragment.newInstance()));
        } else if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google sign-in succeeded: link the account on the server
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String idToken = account.getIdToken();
                String gmail = account.getEmail();

                apiMyMobifone.addSignal(gmail, idToken, String.valueOf(2));
                apiMyMobifone.setCallBack(this);
            } catch (ApiException e) {
                Logger.w(e.toString());
            }
        } else if (((requestCode == REQUEST_CODE_PICTURE) || (requestCode == TAKE_PICTURE)) && resultCode == Activity.RESULT_OK) {
            // Gallery picks with no returned Uri are ignored. Both sources are cropped to a 1:1
            // area capped at 1024 by 1024 pixels, and the cropper reports back through
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            if ((requestCode == REQUEST_CODE_PICTURE) && data != null && data.getData() != null) {
                CropImage.activity(data.getData())
                        .setMaxCropResultSize(1024, 1024)
                        .setAspectRatio(1, 1)
                        .start(_mActivity, this);
            } else if (requestCode == TAKE_PICTURE) {
                // Reads fileUri set just before the capture intent; the catch keeps a failed crop
                // start from closing the screen.
                try {
                    CropImage.activity(fileUri)
                            .setMaxCropResultSize(1024, 1024)
                            .setAspectRatio(1, 1)
                            .start(_mActivity, this);
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The cropped image is decoded, recompressed as JPEG starting at quality 80 and
            // written into the app's files directory, then uploaded. The upload reply comes to
            // onResponseUpload, which stores the returned URL.
            hudLoading.show();
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri resultUri = result.getUri();
            File file = new File(resultUri.getPath());
            Bitmap bitmap = BitmapFactory.decodeFile(resultUri.getPath());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 80;
            resizeBitmap(bytes, bitmap, quality);
            File outFile = context.getFilesDir();
            // Named as the crop output, so the upload keeps its name and image type.
            File file1 = new File(outFile.getAbsolutePath() + "/" + file.getName());
            try {
                // A failed write is only printed; the upload below is still attempted with
                // whatever file exists.
                FileOutputStream fos = new FileOutputStream(file1);
                fos.write(bytes.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            apiMyMobifone.uploadFileAvatar(file1);
            apiMyMobifone.setCallbackUpload(ProfileFragment.this);
        }
    }

    // Lowers the JPEG quality step by step until the result fits in 200 KB
    private void resizeBitmap(ByteArrayOutputStream bytes, Bitmap bitmap, int quality) {
        try {
            // The buffer is cleared before each attempt so it holds only the newest encoding. If
            // quality 80 gives 350 KB, the method calls itself with 79, then 78, and so on until a
            // result is at most 200 KB. Quality 0 is the last try, because the check needs quality
            // of at least 1 to go lower, so the result can stay above 200 KB after 81 attempts.
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (quality >= 1 && bytes.size() > 200 * 1024) {
                resizeBitmap(bytes, bitmap, quality - 1);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Inserts the bitmap into the shared image store under the title "temp_avatar" and turns the
     * returned path string into a Uri.
     */
    private Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "temp_avatar", null);
        return Uri.parse(path);
    }

    @OnClick(R.id.rlInformationUser)
    void clickInfo() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PhoneInformationFragment.newInstance()));
    }

    @OnClick(R.id.rlMultiSim)
    void clickMultiSim() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(MultiSimFragment.newInstance()));
    }

    @OnClick(R.id.rlDeleteAccount)
    void clickDeleteAccount() {
        // Confirming requests an OTP for the stored number under the "deleteAccount" purpose; the
        // get-OTP reply sees prefixOtp and opens the OTP screen with type 21. Cancel only closes
        // the dialog.
        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_noti_delete);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.confirm));
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.account_confirm_delete));
        ((Button) dialog.findViewById(R.id.btCancel)).setText(context.getString(R.string.no));
        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.yes));
        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
            hudLoading.show();
            // Set before sendOtp so it is already in place when the asynchronous reply is read.
            prefixOtp = "deleteAccount";
            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "deleteAccount", "");
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btCancel).setOnClickListener(v -> dialog.dismiss());

        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    /**
     * Runs the same pending-order and sixty-second OTP checks as grid item 7; it is also called
     * from onSupportVisible when a deeplink asked for the eSIM flow.
     */
    @OnClick(R.id.rlEsim)
    void clickEsim() {
        appUtils.logEvent(context, "profile_open_change_esim", null);
        if (!TextUtils.isEmpty(appPref.getString("esim_code")) && ((System.currentTimeMillis() - appPref.getLong("esim_time_order")) / 1000 < appPref.getInt("timeout_install_esim", 0))) {
            hudLoading.show();
            apiMyMobifone.getStatusEsimSmdp(appPref.getString("esim_serial"));
        } else {
            appPref.setString("esim_code", "");
            appPref.setString("esim_serial", "");
            long currentTime = 60 * 1000 - (System.currentTimeMillis() - appPref.getLong("otp_esim"));
            if (currentTime > 0) {
                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                intent.putExtra("type", 18);
                startActivityForResult(intent, REQUEST_OTP_ESIM);
            } else {
                hudLoading.show();
                apiMyMobifone.checkBuyEsim();
            }
        }
    }

    @OnClick(R.id.ivUpdateAvatar)
    public void clickUpdateAvatar() {
        LayoutInflater inflater = (LayoutInflater) _mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View viewBuilder = inflater.inflate(R.layout.dialog_choose_image, null);
        TextView tvCapture = viewBuilder.findViewById(R.id.tvCapture);
        // Android 13 and later ask only for the camera; older versions also ask for external
        // storage write access, which the capture output file needs there.
        tvCapture.setOnClickListener((v) -> {
            bottomDialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                AndPermission.with(this )
                        .runtime()
                        .permission(
                                Manifest.permission.CAMERA
                        )
                        .onGranted(permissions -> {
                            // Installs a VM policy built from an empty builder, which drops any VM
                            // checks the process had, including the one that rejects file URIs
                            // handed to another app, so the camera can receive the output Uri.
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());

                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // fileUri is set before the capture starts so the TAKE_PICTURE branch
                            // in onActivityResult crops the same file.
                            fileUri = CameraUtils.getOutputMediaFileUri(_mActivity);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(intent, TAKE_PICTURE);
                        })
                        .start();

            } else {

                AndPermission.with(this )
                        .runtime()
                        .permission(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .onGranted(permissions -> {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());

                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            fileUri = CameraUtils.getOutputMediaFileUri(_mActivity);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(intent, TAKE_PICTURE);
                        })
                        .start();
            }
        });

        TextView tvChooseImage = viewBuilder.findViewById(R.id.tvChooseImage);
        tvChooseImage.setOnClickListener((v) -> {
            bottomDialog.dismiss();
            // Opens a system chooser for any image type; the picked Uri comes back under
            // REQUEST_CODE_PICTURE and goes to the cropper.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_CODE_PICTURE);
        });

        bottomDialog = new BottomDialog.Builder(_mActivity)
                .setCustomView(viewBuilder, 0, 0, 0, 0)
                .build();

        bottomDialog.show();
    }

    @OnClick(R.id.rlChargeHistory)
    public void clickChargeHistory() {

        // Phone type 1 opens ChargePreHistoryFragment; any other value opens
        // ChargeHistoryFragment.
        if (appPref.getTypePhone() == 1) {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargePreHistoryFragment.newInstance()));
        } else {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargeHistoryFragment.newInstance()));
        }
    }

    @OnClick(R.id.rlKhdn)
    void clickKhdn() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InfoKhdnFragment.newInstance()));
    }

    @OnClick(R.id.rlFacebook)
    public void clickFacebook(View v) {
        // typeClick is set before either path so the reply to the later add or delete call updates
        // the Facebook row. A linked account gets an unlink confirmation that deletes the signal
        // by its server id; otherwise Facebook login starts with public_profile and its result
        // reaches the callback set in initSignInFacebook.
        typeClick = 1;
        if (fbSignal != null) {
            appUtils.logEvent(_mActivity, "account_unlinkfacebook", null);
            Dialog dialog = new Dialog(_mActivity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_data);
            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(v2 -> dialog.dismiss());
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.msg_confirm_unlink_fb));
            ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
            dialog.findViewById(R.id.btConfirm).setOnClickListener(v2 -> {
                hudLoading.show();
                dialog.dismiss();
                apiMyMobifone.deleteSignal(String.valueOf(fbSignal.getId()));
                apiMyMobifone.setCallBack(this);
            });

            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
        } else {
            appUtils.logEvent(_mActivity, "account_linkfacebook", null);
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
        }
    }

    @OnClick(R.id.rlGoogle)
    public void clickGoogle(View v) {
        try {
            // Same pattern for Google with typeClick 2. Linking starts the sign-in intent only
            // while the screen is visible, and its result is read in the RC_SIGN_IN branch; any
            // exception is logged and the click does nothing.
            typeClick = 2;
            if (googleSignal != null) {
                appUtils.logEvent(_mActivity, "account_unlinkgoogle", null);
                Dialog dialog = new Dialog(_mActivity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm_data);
                dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.ivClose).setOnClickListener(v2 -> dialog.dismiss());
                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.msg_confirm_unlink_google));
                ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
                dialog.findViewById(R.id.btConfirm).setOnClickListener(v2 -> {
                    hudLoading.show();
                    dialog.dismiss();
                    apiMyMobifone.deleteSignal(String.valueOf(googleSignal.getId()));
                    apiMyMobifone.setCallBack(this);
                });

                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.show();
            } else {
                appUtils.logEvent(_mActivity, "account_linkgoogle", null);
                if (isShowToast) {
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View v) {
        pop();
    }

    @OnClick(R.id.ivBackProfile)
    public void clickBackProfile(View v) {
        pop();
    }


    /**
     * Verification data returned by the ID upload activity; kept so the buy-eSIM dialog can reopen
     * the personal info screen without repeating verification.
     */
    private String cmtInfo;

    @OnClick(R.id.rlPaymentHistory)
    void clickPaymentHistory() {
        appUtils.logEvent(_mActivity, "more_topuphistory", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PaymentHistoryFragment.newInstance()));
    }

    @OnClick(R.id.rlQuota)
    void clickQuota() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(QuotaFragment.newInstance()));
    }

    @OnClick(R.id.rlUpdateInfoUser)
    public void clickUpdateProfile(View v) {
        EventBusActivityScope.getDefault(_mActivity).post((new StartFragmentEvent(Nd49DetailFragment.newInstance())));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(JSONObject response, String request) {
        // Every reply dismisses the loading indicator first. An "errors" object shows its message
        // while visible and stops. An errors array is not an object, so optJSONObject returns null
        // for it and the reply still reaches the switch, where some cases test the array form.
        super.onResponse(response, request);
        try {
            hudLoading.dismiss();
            JSONObject error = response.optJSONObject("errors");
            if (error != null && isShowToast) {
                Toast.makeText(_mActivity, error.optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            switch (request) {
                case "https://api.carrier.example/api/auth/getotp":
                    // A successful eSIM OTP send records the time that the 60 s OTP window in
                    // clickEsim and grid item 7 counts from.
                    if (response.optJSONArray("errors") == null) {
                        Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                        // The delete-account OTP returns before the timestamp is stored, so it
                        // does not reopen the eSIM sixty-second window.
                        if (prefixOtp.equals("deleteAccount")) {
                            intent.putExtra("type", 21);
                            startActivity(intent);
                            return;
                        }
                        appPref.setLong("otp_esim", System.currentTimeMillis());
                        intent.putExtra("type", 18);
                        startActivityForResult(intent, REQUEST_OTP_ESIM);
                    }
                    break;
                case "https://api.carrier.example/api/signal/addsignal":
                case "https://api.carrier.example/api/signal/deletesignal":
                    try {
                        // Only a true "data" changes a row: typeClick 1 updates Facebook and 2
                        // updates Google. After an add the row shows the unlink style; after a
                        // delete the signal is cleared and the link style returns. With typeClick
                        // 0 no row changes, but the list is still reloaded so fbSignal and
                        // googleSignal match the server.
                        if (response.optBoolean("data")) {
                            switch (typeClick) {
                                case 1:
                                    if (request.equals("https://api.carrier.example/api/signal/addsignal")) {
                                        tvFacebook.setText(context.getString(R.string.info_unlink_facebook));
                                        tvFacebook.setTextColor(Color.WHITE);
                                        ivFacebook.setImageResource(R.drawable.ic_facebook_disable);
                                        tvFacebook.setBackgroundResource(R.drawable.bg_button_disable);
                                    } else {
                                        fbSignal = null;
                                        ivFacebook.setImageResource(R.drawable.ic_facebook_more);
                                        tvFacebook.setBackgroundResource(R.drawable.bg_button);
                                        tvFacebook.setTextColor(Color.BLACK);
                                        tvFacebook.setText(context.getString(R.string.info_link_facebook));
                                    }
                                    break;
                                case 2:
                                    if (request.equals("https://api.carrier.example/api/signal/addsignal")) {
                                        tvGoogle.setText(context.getString(R.string.info_unlink_google));
                                        tvGoogle.setTextColor(Color.WHITE);
                                        ivGoogle.setImageResource(R.drawable.ic_google_disable);
                                        tvGoogle.setBackgroundResource(R.drawable.bg_button_disable);
                                    } else {
                                        googleSignal = null;
                                        ivGoogle.setImageResource(R.drawable.ic_google_more);
                                        tvGoogle.setBackgroundResource(R.drawable.bg_button);
                                        tvGoogle.setTextColor(Color.BLACK);
                                        tvGoogle.setText(context.getString(R.string.info_link_google));
                                        try {
                                            // Removing the Google link also signs out of both the
                                            // Facebook and Google SDK sessions, so the next link
                                            // shows a fresh sign-in.
                                            LoginManager.getInstance().logOut();
                                            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                                    .requestIdToken(getString(R.string.default_web_client_id))
                                                    .requestEmail()
                                                    .build();
                                            GoogleSignIn.getClient(_mActivity, gso).signOut();
                                        } catch (Exception e) {
                                            Logger.e(e.toString());
                                        }
                                    }
                                    break;
                            }
                            apiMyMobifone.listSignal();
                            apiMyMobifone.setCallBack(this);
                        }
                        // When the reply carries an errors array and the screen is visible, both
                        // SDK sessions are signed out.
                        if (response.optJSONArray("errors") != null && isShowToast) {
                            try {
                                LoginManager.getInstance().logOut();
                                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                        .requestIdToken(getString(R.string.default_web_client_id))
                                        .requestEmail()
                                        .build();
                                GoogleSignIn.getClient(_mActivity, gso).signOut();
                            } catch (Exception e) {
                                Logger.e(e.toString());
                            }
                        }
                    } catch (Exception signalException) {
                        Logger.e(signalException.toString());
                    }
                    break;
                case "https://api.carrier.example/api/signal/listsignal":
                    try {
                        // Type 1 entries fill fbSignal and type 2 entries fill googleSignal; other
                        // types are skipped, and a later entry of the same type replaces an
                        // earlier one. This branch only sets these fields; they are cleared only
                        // by a successful delete. A missing "data" array throws, and the catch
                        // logs it and signs out of both SDKs.
                        JSONArray dataSignal = response.optJSONArray("data");
                        for (int i = 0; i < dataSignal.length(); i++) {
                            JSONObject itemSignal = dataSignal.getJSONObject(i);
                            if (itemSignal.optInt("type") == 1) {
                                fbSignal = new Signal();
                                fbSignal.setId(itemSignal.optInt("id"));
                                fbSignal.setSingal(itemSignal.optString("signal"));
                                fbSignal.setType(itemSignal.optInt("type"));
                                fbSignal.setUserId(itemSignal.optInt("userId"));
                                fbSignal.setAccessToken(itemSignal.optString("accessToken"));
                                tvFacebook.setText(context.getString(R.string.info_unlink_facebook));
                                tvFacebook.setTextColor(Color.WHITE);
                                ivFacebook.setImageResource(R.drawable.ic_facebook_disable);
                                tvFacebook.setBackgroundResource(R.drawable.bg_button_disable);
                            } else if (itemSignal.optInt("type") == 2) {
                                googleSignal = new Signal();
                                googleSignal.setId(itemSignal.optInt("id"));
                                googleSignal.setSingal(itemSignal.optString("signal"));
                                googleSignal.setType(itemSignal.optInt("type"));
                                googleSignal.setUserId(itemSignal.optInt("userId"));
                                googleSignal.setAccessToken(itemSignal.optString("accessToken"));
                                tvGoogle.setText(context.getString(R.string.info_unlink_google));
                                tvGoogle.setTextColor(Color.WHITE);
                                ivGoogle.setImageResource(R.drawable.ic_google_disable);
                                tvGoogle.setBackgroundResource(R.drawable.bg_button_disable);
                            }
                        }
                        if (response.optJSONArray("errors") != null && isShowToast) {
                            try {
                                LoginManager.getInstance().logOut();
                                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                        .requestIdToken(getString(R.string.default_web_client_id))
                                        .requestEmail()
                                        .build();
                                GoogleSignIn.getClient(_mActivity, gso).signOut();
                            } catch (Exception e) {
                                Logger.e(e.toString());
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                        try {
                            LoginManager.getInstance().logOut();
                            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                    .requestIdToken(getString(R.string.default_web_client_id))
                                    .requestEmail()
                                    .build();
                            GoogleSignIn.getClient(_mActivity, gso).signOut();
                        } catch (Exception e2) {
                            Logger.e(e2.toString());
                        }
                    }
                    break;
                case "https://api.carrier.example/api/user/getphoneinfo":
                    // A missing "data" object throws here and is caught by the outer handler, so
                    // the Khdn row keeps its state; isKHDN equal to "1" hides it.
                    JSONObject data = response.optJSONObject("data");
                    String result = data.optString("isKHDN");
                    if (result.equals("1")) {
                        rlKhdn.setVisibility(View.GONE);
                    }
                    break;
                case "https://api.carrier.example/api/others/listapps":
                    try {
                        JSONArray items = response.getJSONArray("data");
                        // The list is cleared before parsing, so a malformed reply leaves the
                        // strip empty rather than showing old apps.
                        list.clear();
                        Gson gs = new Gson();
                        Type listType = new TypeToken<ArrayList<TopApp>>() {
                        }.getType();
                        list.addAll(gs.fromJson(items.toString(), listType));
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    // The adapter is refreshed after every response, so an emptied list is shown too.
                    adapter.notifyDataSetChanged();
                    break;
                case "https://api.carrier.example/api/others/checkbuyesim":
                    // The dialog text is the server's "alert". A true "result" turns the cancel
                    // button into Continue, which opens ID verification or, once verified, the
                    // personal info screen, and turns the confirm button into Close. A false
                    // result hides cancel and keeps a single OK. A reply without "data" throws at
                    // the result test and no dialog appears.
                    Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_noti_delete);
                    if (response.optJSONObject("data") != null) {
                        ((TextView) dialog.findViewById(R.id.tvContent)).setText(response.optJSONObject("data").optString("alert"));
                    }
                    if (response.optJSONObject("data").optBoolean("result")) {
                        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.confirm));
                        ((Button) dialog.findViewById(R.id.btCancel)).setText(context.getString(R.string.msg_continue));
                        ((Button) dialog.findViewById(R.id.btCancel)).setBackgroundResource(R.drawable.btn_blue);
                        ((Button) dialog.findViewById(R.id.btCancel)).setTextColor(Color.parseColor("#FFFFFF"));
                        ((Button) dialog.findViewById(R.id.btConfirm)).setBackgroundResource(R.drawable.btn_green);
                        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.close));
                        dialog.findViewById(R.id.btCancel).setOnClickListener(v -> {
                            dialog.dismiss();
                            // Clears the shared esimPop flag before leaving the dialog.
                            AppUtils.esimPop = false;
                            if (!isVerifyCmt) {
                                Intent intent = new Intent(_mActivity, CmtUploadActivity.class);
                                intent.putExtra("type", "1");
                                startActivityForResult(intent, VERIFY_CMT);
                            } else
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(EsimPersonalInfoFragment.newInstance(cmtInfo)));
                        });
                        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> dialog.dismiss());
                    } else {
                        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                        ((Button) dialog.findViewById(R.id.btCancel)).setVisibility(View.GONE);
                        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.ok));
                        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> dialog.dismiss());
                    }
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    dialog.show();
                    break;
                case "https://api.carrier.example/api/user/checkstatus":
                    // The badge background must be a GradientDrawable for the cast to work; it
                    // takes the server's background_color as fill and tint_color as a 1 dp stroke
                    // and text color. A color string parseColor cannot read throws, and the outer
                    // catch leaves the badge half-styled. Tapping the badge opens
                    // Nd49DetailFragment.
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setBackgroundResource(R.drawable.tags_rounded_corners);
                    tvStatus.setOnClickListener(v -> EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance())));
                    JSONObject statusObj = response.optJSONObject("data");
                    GradientDrawable drawable = (GradientDrawable) tvStatus.getBackground();
                    drawable.setColor(Color.parseColor(statusObj.optString("background_color")));
                    drawable.setStroke(appUtils.dpToPx(_mActivity, 1), Color.parseColor(statusObj.optString("tint_color")));
                    tvStatus.setText(statusObj.optString("title"));
                    tvStatus.setTextColor(Color.parseColor(statusObj.optString("tint_color")));
                    break;
                case "https://api.carrier.example/api/others/check-esim-status-smdp":
                    try {
                        // Reads the state of the first profile in the list. INSTALLED or ENABLED
                        // opens the install screen; any other state, or a missing object anywhere
                        // in the chain, falls to the eSIM info screen.
                        String status = response.optJSONObject("data").optJSONArray("profileStatusList").optJSONObject(0).optString("state");
                        if (status.equals("INSTALLED") || status.equals("ENABLED")) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(EsimInstallFragment.newInstance()));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(EsimInfoFragment.newInstance()));
                        }
                    } catch (Exception e) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(EsimInfoFragment.newInstance()));
                    }
                    break;
                case "https://api.carrier.example/api/user/update":
                    // This reply follows updateAvatar in onResponseUpload; re-running the visible
                    // hook reloads both avatar views from the newly stored URL.
                    onSupportVisible();
                    break;
                case "https://api.carrier.example/api/c2c/customer-sell-check":
                    try {
                        // A true "result" opens the sell-package screen with the whole reply
                        // passed as a string; false opens sale-point registration. A reply without
                        // "data" is only logged, so no screen opens.
                        if (response.optJSONObject("data").optBoolean("result")) {
                            EventBusActivityScope.getDefault(_mActivity)
                                    .post(new StartFragmentEvent(SellPackageFragment.newInstance(response.toString())));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity)
                                    .post(new StartFragmentEvent(RegisterSalePointFragment.newInstance()));
                        }
                    } catch (Exception c2cException) {
                        Logger.e(c2cException.toString());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseUpload(JSONObject response, String request) {
        // The upload reply's "data" is the new avatar URL. It is stored first so the load below
        // and the later onSupportVisible read it, shown on civAvatar, then sent to the server; the
        // user-update reply returns to onResponse.
        hudLoading.dismiss();
        String url = response.optString("data");
        appPref.setUrlAvatar(url);
        Glide.with(context).load(appPref.getUrlAvatar()).placeholder(R.drawable.ic_no_avatar).into(civAvatar);
        apiMyMobifone.updateAvatar(url);
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onUploadProgress(long current, long total) {

    }

    @Override
    public void onError(ANError anError, String request) {
        super.onError(anError, request);
        // A 401 while the refresh flag is set only clears the flag, with no toast. Other errors
        // with the flag set clear it and, while visible, toast no-internet when the device is
        // offline or timeout otherwise; with the flag unset no toast appears.
        if (anError.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else {
            if (appPref.isRefreshKey()) {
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
        // Test builds also show the raw error code.
        if (AppUtils.isTest) {
            Toast.makeText(_mActivity, "error code: " + anError.getErrorCode(), Toast.LENGTH_LONG).show();
        }
        hudLoading.dismiss();
        try {
            // Every failed request, whatever it was, ends with a sign-out of the Facebook and
            // Google SDK sessions.
            LoginManager.getInstance().logOut();
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            GoogleSignIn.getClient(_mActivity, gso).signOut();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @OnClick(R.id.rlBankName)
    public void clickBankInfo(View v) {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BankInfoFragment.newInstance()));
    }

    @OnClick(R.id.rlAutoPay)
    public void clickAutoPay(View v) {
        appUtils.logEvent(_mActivity, "account_autopayregister", null);
        // Once the autopay terms are accepted, the autopay screen opens with argument 1; before
        // that the terms screen opens.
        if (appPref.getIsTermAutoPay()) {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AutoPayFragment.newInstance(1)));
        } else {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TermsFragment.newInstance()));
        }
    }

    static final String ACTION_DOWNLOAD_SUBSCRIPTION = "download_subscription";
    static final String LPA_DECLARED_PERMISSION = "com.your.company.lpa.permission.BROADCAST";
    /**
     * Assigned in initView, so requestBluetooth works only after the view has been built.
     */
    private ActivityResultLauncher<String[]> requestPermissionLauncher;

    /**
     * The result of this launch is handled by the callback registered in initView.
     */
    void requestBluetooth(String[] permissions) {
        requestPermissionLauncher.launch(permissions);
    }

    private void openAppSettings() {
        // Opens this app's details page in system settings, where the user can grant the Bluetooth
        // permissions denied more than twice; a failure to start it is printed and ignored.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri.fromParts("package", _mActivity.getPackageName(), null);
            intent.setData(Uri.parse("package:"+ _mActivity.getPackageName())); //chọn một ứng dụng cụ thể
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
