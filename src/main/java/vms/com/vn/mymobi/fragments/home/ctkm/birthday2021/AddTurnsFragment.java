/*
 * Shows the list of actions that earn extra turns in a promotion (Ctkm) and carries out whichever
 * action the user taps. The list is loaded once in onLazyInitView. A tap is dispatched on the
 * item's deeplink string to navigation events, local dialogs, or API calls. Every API reply comes
 * back through onResponse keyed by service URL, and each reply starts the next step: detail, then
 * check, then a confirm dialog or bottom sheet, then register, gift or cancel. The steps share
 * state only through fields such as dataTemp, packTemp, selectedPackage, typeOtp,
 * voucherDiscountSelected and textConfirmOtp, so each handler depends on earlier steps having set
 * them. Authorization uses a signed biometric challenge, the Smart OTP activity or an SMS OTP, and
 * the OTP activities report back in onActivityResult under request code 1 for gift, 2 for register
 * and 3 for cancel.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.apache.commons.codec.binary.Base32;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.CtkmAdapter;
import vms.com.vn.mymobi.entity.Ctkm;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargePreHistoryFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.home.transfer.TransferMoneyFragment;
import vms.com.vn.mymobi.fragments.more.MoreFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.gift.TermFragment;
import vms.com.vn.mymobi.fragments.more.invite.InviteFriendFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;
import vms.com.vn.mymobi.fragments.pack.v4.CancelPackageBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageInfoBottomSheetFragment;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.smartotp.TokenCalculator;

/**
 * Implements BiometricCallback so the BiometricManager built in registerPackage reports success
 * and errors here. hudLoading, apiMyMobifone, appPref, appUtils, context and _mActivity are not
 * declared in this class and are inherited from BaseBackFragment; onResponse overrides the base
 * callback that the API client calls after each request.
 */
public class AddTurnsFragment extends BaseBackFragment implements BiometricCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBin)
    ImageView ivBin;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;

    /**
     * Backing list shared with the adapter by reference. The list-actions reply clears it and
     * refills it in place and then calls notifyDataSetChanged, so the adapter never needs a new
     * list.
     */
    private List<Ctkm> list = new ArrayList<>();
    private CtkmAdapter adapter;
    /**
     * Promotion read from the arguments in initView. Its id is sent with every promotion call:
     * term, list-actions, promotion code, attendance and check-signup. It is null if the fragment
     * was built without newInstance.
     */
    private Ctkm currCtkm;

    /**
     * Both fields are reused by several flows. Each new dialog overwrites the dialog field, and
     * the click lambdas that call dialog.dismiss() read the field at click time rather than
     * keeping the dialog they were attached to.
     */
    private WebView webView;
    private Dialog dialog;

    /**
     * Set only in the PackageInfo bottom-sheet click: package type 1 gives 0, type 15 gives 3, and
     * any other type gives 1.
     */
    private int typeRegisterPackage = 0;
    /**
     * Package chosen in the info sheet when its type is not 15. The register and cancel result
     * handlers read its code for analytics.
     */
    private Package currRegPackage = null;
    /**
     * Call and data block sizes. They keep these defaults until the package rule string overwrites
     * them in the info-sheet click.
     */
    private int blockMobiCall = 2;
    private int blockOtherCall = 7;
    private int blockData = 1;
    private int totalBlock = 10;
    /**
     * Code of the package being cancelled, set in the cancel sheet's confirm handler.
     */
    private String cancelPackageCode = "";
    private Package selectedPackage;

    /**
     * OTP or confirmation text supplied by the bottom sheets. It is forwarded to the OTP
     * activities and to the biometric-signed register call.
     */
    private String textConfirmOtp = "";
    // 3: gift a package, 1/5/6: register a package, 10: cancel a package or service
    private int typeOtp = 0;

    /**
     * Code reported by the package sheet through onRegisterPackage. It is inserted into the
     * success message after request 2 returns.
     */
    private String packageRegisteredCode = "";

    /**
     * Gift number, rule, check flag and invite phone are all written together by the sheet's
     * setData callback. They are then read by whichever authorization path runs: getotp, the
     * challenge reply or the error fallback.
     */
    private String giftNumberOtp = "";
    private String ruleOtp = "";
    /**
     * Starts as an empty DataPackage. The cancel branches read getIsService() from it: 1 means a
     * service cancel and any other value means a package cancel.
     */
    private DataPackage chooseDataPackage = new DataPackage();
    private int isCheckOtp;
    private String invitePhoneNumber;
    private String packageCodeCancel;

    /**
     * Reset to null at the start of registerData. When it is null the data register call sends an
     * empty voucher string.
     */
    VoucherDiscount voucherDiscount = null;
    /**
     * Voucher picked in the package sheet. When it is null, the OTP intents omit the voucher
     * extras and the API calls send empty strings.
     */
    private VoucherDiscount voucherDiscountSelected;
    /**
     * Data package built from the data/detail reply. The data/check reply later adds the confirm
     * and cancel-old fields to this same object before it is passed to registerData.
     */
    private DataPackage dataTemp;
    /**
     * Confirmation text sent with registerData, for example "4 + 7 = 11" from the sum check or
     * "smart:123456" from genSmartOtp. It keeps its last value when a later dialog needs no
     * confirmation.
     */
    private String textConfirm = "";
    private Runnable handlerTask;
    private Handler handler;
    /**
     * packTemp is built by package/detail and completed by package/check. currDynamicPackage holds
     * a type-15 package and serves as the fallback code source when currRegPackage is null on
     * register success.
     */
    private Package packTemp;
    private Package currDynamicPackage;
    private Package currPackage;

    /**
     * Vouchers from the latest package/check reply, handed to the package bottom sheet by
     * reference.
     */
    private List<VoucherDiscount> listVoucher = new ArrayList<>();

    /**
     * The signature comes from appPref.initSignature(). It signs the server challenge in the
     * getchallenge reply.
     */
    private BiometricManager mBiometricManager;
    private Signature signature;

    /**
     * The promotion travels as a Parcelable under the key "ctkm", which initView reads back.
     */
    public static AddTurnsFragment newInstance(Ctkm model) {
        Bundle args = new Bundle();
        args.putParcelable("ctkm", model);

        AddTurnsFragment fragment = new AddTurnsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_turns, container, false);
        // Binding must run before initView because initView uses the bound toolbar, ivBin and
        // rvItem.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnClick(R.id.ivBin)
    void clickTerm() {
        // Requests the promotion's terms. The get-term-and-condition reply opens TermFragment, and
        // any exception thrown while building the request is swallowed.
        try {
            hudLoading.show();
            apiMyMobifone.termCtkm(String.valueOf(currCtkm.getId()));
        } catch (Exception e) {

        }
    }

    private void initView() {
        // The toolbar's ivBin image is reused as an information icon that opens the terms.
        ivBin.setVisibility(View.VISIBLE);
        ivBin.setImageResource(R.drawable.ic_information);
        currCtkm = getArguments().getParcelable("ctkm");
        // Pushes the toolbar down by the status-bar height so it sits below the status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);

        adapter = new CtkmAdapter(context, list);
        // Id-based deeplinks are tested with contains before the exact-match switch. For
        // "regist_data:id=42", replaceAll removes the prefix, leaving "42", and getDataDetail(42)
        // is called. A string that is not a number after the prefix makes parseInt throw inside
        // this listener.
        adapter.setOnClickListener((model, pos) -> {

            // Data details come back in the data/detail reply, which opens the description dialog.
            if (model.getDeeplink().contains("regist_data:id=")) {
                hudLoading.show();
                apiMyMobifone.getDataDetail(Integer.parseInt(model.getDeeplink().replaceAll("regist_data:id=", "")));
            } else if (model.getDeeplink().contains("regist_package:id=")) {
                hudLoading.show();
                // Package details come back in the package/detail reply, which opens
                // PackageInfoBottomSheetFragment.
                apiMyMobifone.getPackageDetail(Integer.parseInt(model.getDeeplink().replaceAll("regist_package:id=", "")));
            } else {
                switch (model.getDeeplink()) {
                    case "payment":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance(1)));
                        break;
                    case "topup":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                        break;
                    case "pne_register_email":
                    case "tracuoc":
                        // A phone type of 1 opens ChargePreHistoryFragment and any other type
                        // opens ChargeHistoryFragment. Both deeplinks share this branch.
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(appPref.getTypePhone() == 1 ? ChargePreHistoryFragment.newInstance() : ChargeHistoryFragment.newInstance()));
                        break;
                    case "center_tab_bottom":
                    case "middle_tabbar":
                        // The static flags are set in the same synchronous handler as pop(), so
                        // the screen that reads AppUtils.ctkmPop and MoreFragment.toTab next sees
                        // both values.
                        AppUtils.ctkmPop = true;
                        pop();
                        MoreFragment.toTab = 2;
                        break;
                    case "package":
                        AppUtils.ctkmPop = true;
                        pop();
                        MoreFragment.toTab = 1;
                        break;
                    case "add_promotion_code": {
                        // Promotion-code dialog. An empty code shows a toast and leaves the dialog
                        // open; otherwise the dialog closes and the code is sent. The
                        // use-promotion-code reply is shown as a toast.
                        Dialog mDialog = new Dialog(_mActivity);
                        // requestFeature has to run before setContentView, because Android rejects
                        // window features requested after content is added.
                        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        mDialog.setContentView(R.layout.dialog_popup_km);
                        ((TextView) mDialog.findViewById(R.id.tvTitle)).setText("Nhập mã khuyến mại");
                        mDialog.findViewById(R.id.ivBanner).setVisibility(View.GONE);
                        final EditText etCode = mDialog.findViewById(R.id.etCode);
                        etCode.setVisibility(View.VISIBLE);
                        mDialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                        mDialog.findViewById(R.id.ivClose).setOnClickListener(v -> {
                            mDialog.dismiss();
                        });
                        ((Button) mDialog.findViewById(R.id.btConfirm)).setText("Thêm lượt");
                        mDialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                            if (TextUtils.isEmpty(etCode.getText().toString())) {
                                Toasty.normal(_mActivity, "Bạn cần nhập mã khuyến mại trước!", Toast.LENGTH_SHORT).show();
                            } else {
                                mDialog.dismiss();
                                hudLoading.show();
                                apiMyMobifone.ctkmPromotionCode(currCtkm.getId(), etCode.getText().toString());
                            }
                        });
                        mDialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        mDialog.show();
                        break;
                    }
                    case "update_info_nd49":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                        break;
                    case "service":
                        AppUtils.ctkmPop = true;
                        pop();
                        MoreFragment.toTab = 3;
                        // Unlike the other tab cases, this one also passes the literal "service"
                        // deeplink to openMMLink after popping.
                        appUtils.openMMLink(_mActivity, appPref, model.getDeeplink());
                        break;
                    // These cases show a confirm dialog whose button opens a fixed web address
                    // through an ACTION_VIEW intent, letting the system pick the handling app.
                    case "open_mypoint_app": {
                        Dialog mDialog = new Dialog(_mActivity);
                        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        mDialog.setContentView(R.layout.dialog_confirm_data);
                        ((TextView) mDialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                        ((TextView) mDialog.findViewById(R.id.tvContent)).setText("Mời Quý Khách cài đặt MyPoint tại ĐÂY." +
                                "Lượt cộng sẽ được phát qua Giftcode tại ứng dụng MyPoint.");
                        ((Button) mDialog.findViewById(R.id.btConfirm)).setText("Tải ngay");
                        mDialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                            mDialog.dismiss();
                            Intent webIntent = new Intent(Intent.ACTION_VIEW);
                            webIntent.setData(Uri.parse("https://points.partner.example/app"));
                            startActivity(webIntent);
                        });
                        mDialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        mDialog.show();
                        break;
                    }
                    case "mypoint_app_walk_seagame31": {
                        Dialog mDialog = new Dialog(_mActivity);
                        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        mDialog.setContentView(R.layout.dialog_confirm_data);
                        ((TextView) mDialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                        ((TextView) mDialog.findViewById(R.id.tvContent)).setText("Hoàn thành thử thách \"Đi bộ khỏe - Nhận quà vui\" trên MyPoint");
                        ((Button) mDialog.findViewById(R.id.btConfirm)).setText("Tham gia");
                        mDialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                            mDialog.dismiss();
                            Intent webIntent = new Intent(Intent.ACTION_VIEW);
                            webIntent.setData(Uri.parse("https://points.partner.example/seagames31"));
                            startActivity(webIntent);
                        });
                        mDialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        mDialog.show();
                        break;
                    }

                    case "share_mypoint_app": {
                        Dialog mDialog = new Dialog(_mActivity);
                        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        mDialog.setContentView(R.layout.dialog_confirm_data);
                        ((TextView) mDialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                        ((TextView) mDialog.findViewById(R.id.tvContent)).setText("Quý khách tải ứng dụng " +
                                "MyPoint tại ĐÂY. Sau khi mời thành công 1 bạn mới cùng cài đặt, " +
                                "Quý khách sẽ nhận được mã Giftcode cộng lượt chơi qua thông báo của " +
                                "ứng dụng MyPoint");
                        ((Button) mDialog.findViewById(R.id.btConfirm)).setText("Tải ngay");
                        mDialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                            mDialog.dismiss();
                            Intent webIntent = new Intent(Intent.ACTION_VIEW);
                            webIntent.setData(Uri.parse("https://share.carrier.example/app"));
                            startActivity(webIntent);
                        });
                        mDialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        mDialog.show();
                        break;
                    }

                    case "send_money":
                        // Phone type 2 only gets a toast; every other type opens
                        // TransferMoneyFragment.
                        if (appPref.getTypePhone() == 2) {
                            Toasty.normal(_mActivity, context.getString(R.string.msg_send_money_support), Toast.LENGTH_SHORT).show();
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TransferMoneyFragment.newInstance()));
                        }
                        break;
                    case "attendance":
                        // The attendance reply shows a message dialog only when its data flag is
                        // true.
                        hudLoading.show();
                        apiMyMobifone.ctkmBirthdayDailyCheckin(currCtkm.getId());
                        break;
                    case "api_check_signup":
                        // The check-signup reply shows a dialog whose OK button reloads the
                        // actions list.
                        hudLoading.show();
                        apiMyMobifone.ctkmCheckSignup(currCtkm.getId());
                        break;
                    case "invite_friend":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InviteFriendFragment.newInstance()));
                        break;
                    default:
                        // Any unrecognized deeplink pops this screen and hands the raw string to
                        // appUtils.openMMLink.
                        AppUtils.ctkmPop = true;
                        pop();
                        appUtils.openMMLink(_mActivity, appPref, model.getDeeplink());
                        break;
                }
            }
        });

        // The adapter and the linear layout manager are both attached here, once per created view.
        rvItem.setAdapter(adapter);
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The flag is cleared before pop(), so it closes this screen only once each time it is
        // raised elsewhere.
        if (AppUtils.isVoucher) {
            AppUtils.isVoucher = false;
            pop();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Runs once on the first lazy init. The list-actions reply fills the list and sets the
        // title in the user's language.
        hudLoading.show();
        apiMyMobifone.listActionsGetTurn(currCtkm.getId());
    }

    /**
     * Shows either a top-up prompt or a register confirmation for a data package. The prompt
     * appears when price > total balance, the phone type is not 2 and the item is not registered;
     * for example, price 50000, balance 20000 and type 1 gives the top-up dialog. Any exception is
     * logged and no dialog appears.
     */
    private void registerData(DataPackage item) {
        voucherDiscount = null;
        try {
            // A user with no stored phone number is sent to LoginActivity instead.
            if (appPref.getPhoneNumber().isEmpty()) {
                startActivity(new Intent(_mActivity, LoginActivity.class));
                return;
            }
            dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.setContentView(R.layout.dialog_confirm_data);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
            if (item.getPrice() > appPref.getTotalBalance() && appPref.getTypePhone() != 2 && !item.isRegister()) {
                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.package_register_not_money));
                btConfirm.setText(context.getString(R.string.home_topup).toUpperCase());
                dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
                btConfirm.setOnClickListener(v -> {
                    // The same condition is checked again at click time. If it no longer holds,
                    // the click does nothing and the dialog stays open.
                    if (item.getPrice() > appPref.getTotalBalance() && appPref.getTypePhone() != 2 && !item.isRegister()) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                // This second setContentView replaces the layout set above, so the close button is
                // looked up and wired again below.
                dialog.setContentView(R.layout.dialog_confirm_register);
                TextView tvDialogTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvMsgInstalled = dialog.findViewById(R.id.tvMsgInstalled);
                tvDialogTitle.setText(context.getString(R.string.confirm));
                ImageView ivClose = dialog.findViewById(R.id.ivClose);
                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                TextView tvMobiCall = dialog.findViewById(R.id.tvMobiCall);
                TextView tvOtherCall = dialog.findViewById(R.id.tvOtherCall);
                TextView tvData = dialog.findViewById(R.id.tvData);
                TextView tvExpire = dialog.findViewById(R.id.tvExpire);
                TextView tvPrice = dialog.findViewById(R.id.tvPrice);
                TextView tvCommitedDay = dialog.findViewById(R.id.tvCommitedDay);
                TextView tvNote = dialog.findViewById(R.id.tvNote);
                String smsContent;

                // Each info line is shown only for a non-zero value. setColor highlights the text
                // after the first ':' of the formatted string, so each format resource must
                // contain a colon; without one, [1] throws and the outer catch skips the dialog.
                if (item.getDataTotal() > 0) {
                    tvData.setVisibility(View.VISIBLE);
                    smsContent = String.format(context.getString(R.string.package_data), appUtils.formatFileSize(item.getDataTotal()));
                    appUtils.setColor(tvData, smsContent, smsContent.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                } else {
                    tvData.setVisibility(View.GONE);
                }

                if (item.getEfficiency() == 0) {
                    tvExpire.setVisibility(View.GONE);
                } else {
                    tvExpire.setVisibility(View.VISIBLE);
                    smsContent = String.format(context.getString(R.string.package_expire_date), item.getEfficiencyText());
                    appUtils.setColor(tvExpire, smsContent, smsContent.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                }

                if (item.getPrice() == 0) {
                    tvPrice.setVisibility(View.GONE);
                } else {
                    tvPrice.setVisibility(View.VISIBLE);
                    smsContent = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(item.getPrice()));
                    appUtils.setColor(tvPrice, smsContent, smsContent.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                }

                if (item.getNeedConfirm() == 1) {
                    // the user confirms by solving a small sum
                    dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                    // The button starts disabled and is enabled only while the typed answer equals
                    // the sum.
                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                    btConfirm.setEnabled(false);
                    ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                    TextView tvCalc = dialog.findViewById(R.id.tvCal);
                    EditText etResult = dialog.findViewById(R.id.etResult);
                    // nextInt(9)+1 yields 1 to 9, so the sum lies between 2 and 18. For example,
                    // first 4 and second 7 show "4 + 7 = " and the answer 11.
                    final int first = new Random().nextInt(9) + 1;
                    final int second = new Random().nextInt(9) + 1;
                    tvCalc.setText(first + " + " + second + " = ");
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
                                // Text that cannot be parsed, such as an empty field, throws here.
                                // The exception is logged and the button keeps its current state.
                                int num = Integer.parseInt(etResult.getText().toString().trim());
                                if (first + second == num) {
                                    // The whole solved equation is stored in textConfirm and later
                                    // sent to registerData as proof of confirmation.
                                    textConfirm = first + " + " + second + " = " + num;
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
                    // Without a sum check the button is enabled at once, and textConfirm keeps
                    // whatever value it already had.
                    btConfirm.setBackgroundResource(R.drawable.btn_blue);
                    btConfirm.setEnabled(true);
                }
                btConfirm.setText(context.getString(R.string.confirm));

                // Picks the message from two facts. With efficiency below 1 and cancelOld 1,
                // confirm_7 is used without a duration. With efficiency below 1 otherwise,
                // confirm_6 names only the data code. With efficiency 1 or more and cancelOld 1,
                // confirm_7 includes the efficiency text. Every remaining case uses confirm_6.
                if (item.getEfficiency() < 1) {
                    if (item.getCancelOld() == 1) {
                        // Removing "/%s" drops the duration placeholder so four arguments fill the
                        // format. The old package code is passed twice because the format uses it
                        // twice.
                        smsContent = String.format(context.getString(R.string.package_msg_confirm_7).replace("/%s", ""), item.getOldPackageCode(), item.getOldPackageCode(), item.getDataCode(), appUtils.formatNumber(item.getPrice()));
                        SpannableString spannableString = new SpannableString(smsContent);
                        // Spans are applied in turn: the new code in blue, the old code in red,
                        // then the price with its currency suffix in blue. The suffix is " d" for
                        // English and " đ" for any other language.
                        spannableString = appUtils.getSpannableColor(spannableString, smsContent, item.getDataCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                        spannableString = appUtils.getSpannableColor(spannableString, smsContent, item.getOldPackageCode(), Color.RED);
                        tvMsgInstalled.setText(appUtils.getSpannableColor(spannableString, smsContent, appUtils.formatNumber(item.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"), ContextCompat.getColor(context, R.color.colorAppBlue)));
                    } else {
                        smsContent = String.format(context.getString(R.string.package_msg_confirm_6), item.getDataCode());
                        SpannableString spannableString = new SpannableString(smsContent);
                        tvMsgInstalled.setText(appUtils.getSpannableColorSize(spannableString, smsContent, item.getDataCode(), ContextCompat.getColor(context, R.color.colorAppBlack)));
                    }
                } else if (item.getCancelOld() == 1) {
                    smsContent = String.format(context.getString(R.string.package_msg_confirm_7), item.getOldPackageCode(), item.getOldPackageCode(), item.getDataCode(), appUtils.formatNumber(item.getPrice()), item.getEfficiencyText());
                    SpannableString spannableString = new SpannableString(smsContent);
                    spannableString = appUtils.getSpannableColor(spannableString, smsContent, item.getDataCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                    spannableString = appUtils.getSpannableColor(spannableString, smsContent, item.getOldPackageCode(), Color.RED);
                    // Here the highlighted price also carries "/" and the efficiency text,
                    // matching the longer confirm_7 message.
                    tvMsgInstalled.setText(appUtils.getSpannableColor(spannableString, smsContent, appUtils.formatNumber(item.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d/" : " đ/") + item.getEfficiencyText(), ContextCompat.getColor(context, R.color.colorAppBlue)));
                } else {
                    smsContent = String.format(context.getString(R.string.package_msg_confirm_6), item.getDataCode());
                    SpannableString spannableString = new SpannableString(smsContent);
                    tvMsgInstalled.setText(appUtils.getSpannableColorSize(spannableString, smsContent, item.getDataCode(), ContextCompat.getColor(context, R.color.colorAppBlack)));
                }

                // Confirm sends the package id, old code, confirmation text and voucher, or ""
                // when there is no voucher. The data/register reply is shown as a toast.
                btConfirm.setOnClickListener(v -> {
                    hudLoading.show();
                    dialog.dismiss();
                    apiMyMobifone.registerData(item.getId(), item.getOldPackageCode(), textConfirm,
                            voucherDiscount == null ? "" : voucherDiscount.getVoucher());
                });
                ivClose.setOnClickListener(v -> dialog.dismiss());
                dialog.show();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onResponse(JSONObject response, String urlService) {
        // Every request made with this fragment as callback ends here. The loading HUD is
        // dismissed first for every URL.
        super.onResponse(response, urlService);
        hudLoading.dismiss();

        try {
            JSONArray array = response.optJSONArray("errors");
            // A reply with an errors array shows its first message and stops processing, but only
            // while the fragment is visible.
            if (array != null && isVisible()) {
                Toasty.normal(_mActivity, array.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            switch (urlService) {
                // The data check response updates dataTemp and opens the register dialog.
                case "https://api.carrier.example/api/data/check":
                    // Assumes dataTemp was set by an earlier data/detail reply. A missing data
                    // object throws, and the outer catch logs it without opening any dialog.
                    dataTemp.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                    dataTemp.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                    dataTemp.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                    registerData(dataTemp);
                    break;
                // getInt and getString throw on missing keys such as id, code, networkCall, type
                // or price. The outer catch then logs the error and no sheet opens. Title and
                // description use the "vi" fields for Vietnamese and the English fields otherwise.
                case "https://api.carrier.example/api/package/detail":
                    packTemp = new Package();
                    JSONObject data = response.optJSONObject("data");
                    packTemp.setId(data.getInt("id"));
                    if (appPref.getNativeLanguage().equals("vi")) {
                        packTemp.setTitle(data.getString("title"));
                    } else {
                        packTemp.setTitle(data.getString("titleEn"));
                    }
                    packTemp.setCode(data.getString("code"));
                    packTemp.setDesc(data.optString("newDescription"));

                    // Overwrites the description set just above with the one for the current
                    // language.
                    if (appPref.getNativeLanguage().equals("vi")) {
                        packTemp.setDesc(data.optString("newDescription"));
                    } else {
                        packTemp.setDesc(data.optString("newDescriptionEn"));
                    }
                    packTemp.setMobiCall(data.getInt("networkCall"));
                    packTemp.setDomesticCall(data.optInt("domesticCall"));
                    packTemp.setOtherCall(data.getInt("othersCall"));
                    packTemp.setCommitedDays(data.optInt("commited_days"));
                    packTemp.setMobiSms(data.optInt("networkSms"));
                    packTemp.setOtherSms(data.optInt("othersSms"));
                    packTemp.setData(data.getInt("data"));
                    packTemp.setType(data.getInt("type"));
                    packTemp.setShowOnSearchOnly(data.optInt("showOnSearchOnly"));
                    packTemp.setTypeName(data.getString("type_name"));
                    packTemp.setEfficiency(data.getInt("efficiency"));
                    packTemp.setEfficiencyText(data.optString("efficiency_text"));
                    packTemp.setPrice(data.getInt("price"));
                    packTemp.setNetworkCallText(data.optString("networkCallText"));
                    packTemp.setNetworkCallTextEn(data.optString("networkCallTextEn"));
                    packTemp.setDataText(data.optString("dataText"));
                    packTemp.setDataTextEn(data.optString("dataTextEn"));
                    packTemp.setOthersSmsText(data.optString("othersSmsText"));
                    packTemp.setOthersSmsTextEn(data.optString("othersSmsTextEn"));
                    packTemp.setNetworkSmsText(data.optString("networkSmsText"));
                    packTemp.setNetworkSmsTextEn(data.optString("networkSmsTextEn"));
                    packTemp.setInternationalCallText(data.optString("internationalCallText"));
                    packTemp.setInternationalCallTextEn(data.optString("internationalCallTextEn"));
                    packTemp.setInternationalSmsText(data.optString("internationalSmsText"));
                    packTemp.setInternationalSmsTextEn(data.optString("internationalSmsTextEn"));
                    packTemp.setOthersCallText(data.optString("othersCallText"));
                    packTemp.setOthersCallTextEn(data.optString("othersCallTextEn"));
                    packTemp.setSharePackage(data.optInt("sharePackage"));
                    packTemp.setIsEditAutoRenew(data.optInt("isEditAutoRenew"));
                    packTemp.setAutoRenew(data.optInt("autoRenew"));

                    // The raw reply is cached only when a description exists. The key prefix is
                    // the same one the data/detail branch uses.
                    if (packTemp.getDesc() != null && !packTemp.getDesc().isEmpty()) {
                        appPref.setString("data_detail_" + packTemp.getId(), response.toString());
                    }

                    // Runs when the user picks the package in the info sheet. For example, type 15
                    // sets typeRegisterPackage 3 and stores the package in currDynamicPackage,
                    // leaving currRegPackage unchanged.
                    PackageInfoBottomSheetFragment.PackageInfoOnclick onclick = currRegPackage -> {
                        if (1 == currRegPackage.getType()) {
                            typeRegisterPackage = 0;
                            AddTurnsFragment.this.currRegPackage = currRegPackage;
                        } else if (15 == currRegPackage.getType()) {
                            typeRegisterPackage = 3;
                            currDynamicPackage = currRegPackage;
                        } else {
                            typeRegisterPackage = 1;
                            AddTurnsFragment.this.currRegPackage = currRegPackage;
                        }

                        if (currRegPackage.getRule() != null && !currRegPackage.getRule().isEmpty()) {
                            // The rule is split on ';'. Index 0 sets blockMobiCall, 1 sets
                            // blockOtherCall and 4 sets blockData, and indices 2 and 3 are
                            // ignored. For example, "3;8;0;0;2" gives 3, 8 and 2. A part that is
                            // not a number throws inside this lambda, outside the onResponse try.
                            String[] arRule = currRegPackage.getRule().split(";");
                            if (arRule.length > 0) {
                                blockMobiCall = Integer.parseInt(arRule[0]);
                            }

                            if (arRule.length > 1) {
                                blockOtherCall = Integer.parseInt(arRule[1]);
                            }

                            if (arRule.length > 4) {
                                blockData = Integer.parseInt(arRule[4]);
                            }
                        }

                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            hudLoading.show();
                            // The callback is set after the request is issued. The package/check
                            // reply then fills packTemp and continues to registerPackage.
                            apiMyMobifone.packageCheck(currRegPackage.getCode());
                            apiMyMobifone.setCallBack(this);
                        }
                    };

                    // The sheet receives the built package, the raw reply and the click handler
                    // above.
                    PackageInfoBottomSheetFragment fragment = new PackageInfoBottomSheetFragment(packTemp, appPref, response, context, onclick);
                    fragment.setTargetFragment(this, 0);
                    //Show BottomSheetDialogFragment
                    fragment.show(getFragmentManager(), "Pack info Bottom Sheet");
                    break;
                case "https://api.carrier.example/api/data/detail":
                    // Builds a fresh DataPackage from the reply, so a previous item's fields never
                    // carry over. The registered flag is read from the key "isRegisted".
                    dataTemp = new DataPackage();
                    JSONObject dataDetail = response.optJSONObject("data");
                    dataTemp.setId(dataDetail.getInt("id"));
                    if (appPref.getNativeLanguage().equals("vi")) {
                        dataTemp.setDataName(dataDetail.getString("title"));
                    } else {
                        dataTemp.setDataName(dataDetail.getString("titleEn"));
                    }
                    dataTemp.setDataCode(dataDetail.getString("code"));
                    dataTemp.setRegister(dataDetail.optBoolean("isRegisted"));
                    dataTemp.setNeedConfirm(dataDetail.optInt("needConfirm"));
                    dataTemp.setDataType(dataDetail.getInt("type"));
                    dataTemp.setDataTotal(dataDetail.getInt("total"));
                    if (appPref.getNativeLanguage().equals("vi")) {
                        dataTemp.setDataDesc(dataDetail.optString("newDescription"));
                    } else {
                        dataTemp.setDataDesc(dataDetail.optString("newDescriptionEn"));
                    }
                    dataTemp.setEfficiencyText(dataDetail.getString("efficiency_text"));
                    dataTemp.setTypeName(dataDetail.getString("type_name"));
                    dataTemp.setEfficiency(dataDetail.getInt("efficiency"));
                    dataTemp.setPrice(dataDetail.getInt("price"));
                    dataTemp.setShowOnSearchOnly(dataDetail.optInt("showOnSearchOnly"));

                    // The raw reply is cached under the data id only when a description exists.
                    if (dataTemp.getDataDesc() != null && !dataTemp.getDataDesc().isEmpty()) {
                        appPref.setString("data_detail_" + dataTemp.getId(), response.toString());
                    }

                    dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_webview_desc);
                    webView = dialog.findViewById(R.id.wvDesc);
                    // The HTML description is loaded with JavaScript enabled and no base URL.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadDataWithBaseURL(null, dataTemp.getDataDesc(), "text/html; charset=utf-8", "utf-8", null);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    ((TextView) dialog.findViewById(R.id.tvTitle)).setText(dataTemp.getDataName());
                    // Only the label differs here. Both labels continue with dataCheck, whose
                    // reply completes dataTemp and calls registerData.
                    if (dataTemp.isRegister()) {
                        ((Button) dialog.findViewById(R.id.btContinue)).setText(context.getString(R.string.unsubsribe));
                    } else {
                        ((Button) dialog.findViewById(R.id.btContinue)).setText(context.getString(R.string.data_register));
                    }
                    dialog.findViewById(R.id.btContinue).setOnClickListener(v -> {
                        dialog.dismiss();
                        hudLoading.show();
                        apiMyMobifone.dataCheck(dataTemp.getDataCode());
                    });
                    dialog.show();
                    break;
                case "https://api.carrier.example/api/package/check":
                    // Completes the packTemp built by package/detail with the server's confirm,
                    // cancel-old and old-code values.
                    packTemp.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                    packTemp.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                    packTemp.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                    // Cleared first so vouchers from an earlier check never stay in the shared
                    // list.
                    listVoucher.clear();
                    // A missing "vouchers" key gives optString "", which Gson parses to null;
                    // the list then stays empty.
                    List<VoucherDiscount> vouchers = new Gson().fromJson(response.optJSONObject("data").optString("vouchers"), new TypeToken<List<VoucherDiscount>>() {
                    }.getType());
                    if (vouchers != null) {
                        listVoucher.addAll(vouchers);
                    }
                    // A registered package goes to the cancel sheet; otherwise the register sheet
                    // opens with type 1.
                    registerPackage(packTemp);
                    break;
                case "https://api.carrier.example/api/data/register":
                    Toasty.normal(_mActivity, response.optString("message"), Toast.LENGTH_LONG).show();
                    break;
                case "https://api.carrier.example/api/ctkm/use-promotion-code":
                    Toasty.normal(_mActivity, response.optString("message"), Toast.LENGTH_LONG).show();
                    break;
                case "https://api.carrier.example/api/package/register": {
                    // On success the analytics event takes its code from currRegPackage, or from
                    // currDynamicPackage when currRegPackage is null.
                    if (response.optBoolean("data")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("package_code", currRegPackage != null ? currRegPackage.getCode() : currDynamicPackage.getCode());
                        bundle.putString("result", "success");
                        appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);
                        SpannableString spannableString = new SpannableString(response.optString("message"));
                        appUtils.showSuccessConfirmDialog(
                                AddTurnsFragment.this, AddTurnsFragment.this.getFragmentManager(),
                                context.getString(R.string.msg_lucky_register_pack),
                                context.getString(R.string.register_pack_success), R.drawable.img_success_temp, spannableString
                        );

                        // A reward in the reply shows a gift popup. Its button opens GiftFragment
                        // for the reward's ctkmID when present, or the plain gift list otherwise.
                        if (response.has("reward")) {
                            appPref.setIsVoucher(false);
                            Dialog mDialog = new Dialog(_mActivity);
                            mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            mDialog.setContentView(R.layout.dialog_popup_voucher);
                            Spanned text = appPref.getNativeLanguage().equals("vi") ?
                                    Html.fromHtml("Bạn đã nhận được quà tặng từ NetCarrier. " +
                                            "Để xem thông tin về quà tặng, " +
                                            "Bạn chọn mục <span style=\"color:#3498DB\">Khác >> " +
                                            "Khuyến mại & Quà tặng</> để biết chi tiết") : Html.fromHtml("You have received a gift from NetCarrier. " +
                                    "To view gift information, " +
                                    "Go to <span style=\"color:#3498DB\">" +
                                    "More tab >> NetCarrier Gifts</>" +
                                    " for details");
                            ((TextView) mDialog.findViewById(R.id.tvContent)).setText(text);

                            ((Button) mDialog.findViewById(R.id.btPromo)).setText(context.getString(R.string.msg_view_voucher));
                            mDialog.findViewById(R.id.btPromo).setOnClickListener(v -> {
                                mDialog.dismiss();
                                if (response.optJSONObject("reward").has("ctkmID")) {
                                    try {
                                        EventBusActivityScope.getDefault(_mActivity).post(new
                                                StartFragmentEvent(GiftFragment.newInstance(response.optJSONObject("reward").optString("ctkmID"))));
                                    } catch (Exception e) {
                                        Logger.e(e.toString());
                                    }
                                } else {
                                    EventBusActivityScope.getDefault(_mActivity).post(new
                                            StartFragmentEvent(GiftFragment.newInstance()));
                                }
                            });

                            mDialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                            mDialog.show();
                        }
                    }

                    // On errors, the failure dialog shows the first message and a "fail" event is
                    // logged with currRegPackage's code.
                    if (response.optJSONArray("errors") != null) {
                        appUtils.showSuccessConfirmDialog(
                                AddTurnsFragment.this, AddTurnsFragment.this.getFragmentManager(),
                                context.getString(R.string.msg_lucky_register_pack),
                                context.getString(R.string.register_pack_failure), R.drawable.img_cancel_failure,
                                new SpannableString(response.getJSONArray("errors")
                                        .getJSONObject(0).getString("message"))
                        );
                        Bundle bundle = new Bundle();
                        bundle.putString("package_code", currRegPackage.getCode());
                        bundle.putString("message", response.optJSONArray("errors").optJSONObject(0).optString("message"));
                        bundle.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);
                    } else if (response.optString("contentPopup") != null && response.optInt("ctkm_id") != 0) {
                        Dialog mDialog = new Dialog(_mActivity);
                        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        mDialog.setContentView(R.layout.dialog_register_success);
                        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((TextView) mDialog.findViewById(R.id.tvNotificationText)).setText(response.optString("contentPopup"));
                        Button btn = mDialog.findViewById(R.id.btConfirmAlert);
                        btn.setText("Chơi ngay");
                        btn.setVisibility(View.VISIBLE);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                pop();
                            }
                        });
                        mDialog.show();
                    }
                    // The survey is requested after every register reply, whatever the result.
                    appUtils.showSurvey(_mActivity, appPref, appPref.getString("AppSurvey_InterceptID1"));
                    break;
                }
                case "https://api.carrier.example/api/ctkm/get-term-and-condition-ctkm":
                    JSONObject data1 = response.optJSONObject("data");
                    // Title and terms use the "vi" fields for Vietnamese and the English fields
                    // otherwise. The current promotion is passed along.
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TermFragment.newInstance("", "",
                            appPref.getNativeLanguage().equals("vi") ? data1.optString("title") : data1.optString("titleEn"),
                            appPref.getNativeLanguage().equals("vi") ? data1.optString("term") : data1.optString("termEn"), currCtkm)));
                    break;
                case "https://api.carrier.example/api/ctkm/list-actions-get-turn":
                    // Clears and refills the shared list. If data is absent, Gson returns null and
                    // addAll throws; the catch logs it and the list stays empty.
                    list.clear();
                    list.addAll(new Gson().fromJson(response.optString("data"), new TypeToken<List<Ctkm>>() {
                    }.getType()));
                    tvTitle.setText(appPref.getNativeLanguage().equals("vi") ? response.optString("title") : response.optString("titleEn"));
                    adapter.notifyDataSetChanged();
                    break;

                case "https://api.carrier.example/api/ctkm/attendance":
                    // Shows the server message in a single-button dialog only when data is true.
                    if (response.optBoolean("data")) {
                        Dialog mDialog1 = new Dialog(_mActivity);
                        mDialog1.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        mDialog1.setContentView(R.layout.dialog_confirm_data);
                        ((TextView) mDialog1.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                        ((TextView) mDialog1.findViewById(R.id.tvContent)).setText(response.optString("message"));
                        ((Button) mDialog1.findViewById(R.id.btConfirm)).setText(context.getString(R.string.ok));
                        mDialog1.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                            mDialog1.dismiss();
                        });
                        mDialog1.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        mDialog1.show();
                    }
                    break;
                case "https://api.carrier.example/api/ctkm/check-signup":
                    if (response.optBoolean("data")) {
                        dialog = new Dialog(_mActivity);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_confirm_data);
                        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                        ((TextView) dialog.findViewById(R.id.tvContent)).setText(response.optString("message"));
                        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.ok));
                        // OK closes the dialog and reloads the actions list, so its reply
                        // repopulates the screen.
                        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                            dialog.dismiss();
                            apiMyMobifone.listActionsGetTurn(currCtkm.getId());
                        });
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        dialog.show();
                    }
                    break;
                case "https://api.carrier.example/api/auth/getotp":
                    // Reached after sendOtp. The OTP screen and request code follow typeOtp: 3
                    // uses request 1, 1, 5 or 6 use request 2, and 10 uses request 3. The extras
                    // come from the fields set by the bottom sheets.
                    if (response.optJSONArray("errors") == null) {
                        if (typeOtp == 3) {
                            Intent otpIntent = new Intent(_mActivity, OtpAuthActivity.class);
                            otpIntent.putExtra("type", 37);
                            otpIntent.putExtra("packId", selectedPackage.getId());
                            otpIntent.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                            otpIntent.putExtra("textConfirm", textConfirmOtp);
                            otpIntent.putExtra("giftNumber", giftNumberOtp);
                            if (voucherDiscountSelected != null) {
                                otpIntent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                                otpIntent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                            }
                            startActivityForResult(otpIntent, 1);
                        } else if (typeOtp == 1 || typeOtp == 5 || typeOtp == 6) {
                            Intent otpIntent = new Intent(_mActivity, OtpAuthActivity.class);
                            otpIntent.putExtra("type", 38);
                            otpIntent.putExtra("packId", selectedPackage.getId());
                            otpIntent.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                            otpIntent.putExtra("textConfirm", textConfirmOtp);
                            otpIntent.putExtra("giftNumber", giftNumberOtp);
                            otpIntent.putExtra("rule", ruleOtp);
                            otpIntent.putExtra("isCheck", isCheckOtp);
                            otpIntent.putExtra("isAutoExtended", selectedPackage.getAutoRenew());
                            otpIntent.putExtra("invitePhone", invitePhoneNumber);
                            if (voucherDiscountSelected != null) {
                                otpIntent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                                otpIntent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                            }
                            startActivityForResult(otpIntent, 2);
                        } else if (typeOtp == 10) {
                            Intent otpIntent = new Intent(_mActivity, OtpAuthActivity.class);
                            // Service cancels send textConfirm and the data code; package cancels
                            // send packageCodeCancel and textConfirmOtp.
                            if (chooseDataPackage != null) {
                                if (chooseDataPackage.getIsService() == 1) {
                                    otpIntent.putExtra("type", 33);
                                    otpIntent.putExtra("isTextConfirm", true);
                                    otpIntent.putExtra("textConfirm", textConfirm);
                                    otpIntent.putExtra("packageCode", chooseDataPackage.getDataCode());
                                } else {
                                    otpIntent.putExtra("type", 39);
                                    otpIntent.putExtra("packageCodeCancel", packageCodeCancel);
                                    otpIntent.putExtra("textConfirm", textConfirmOtp);
                                }
                            }
                            startActivityForResult(otpIntent, 3);
                        }
                    }
                    break;
                case "https://api.carrier.example/api/userbiometrics/getchallenge":
                    // Reached after onAuthenticationSuccessful. The server challenge is signed
                    // with the stored signature, and the signature replaces the OTP in the gift,
                    // register or cancel call chosen by typeOtp.
                    if (response.optJSONArray("errors") == null) {
                        String dataSign = response.optString("data");
                        try {
                            signature = appPref.initSignature();
                            signature.update(dataSign.getBytes(StandardCharsets.UTF_8));
                            byte[] signedData = signature.sign();
                            // NO_WRAP (2) and URL_SAFE (8) are distinct bits, so adding them
                            // equals OR-ing them: one unbroken line in the URL-safe alphabet.
                            String base32key = Base64.encodeToString(signedData, Base64.NO_WRAP + Base64.URL_SAFE);

                            hudLoading.show();
                            // The final credential has the form "biometrics:<signature>:<stored
                            // biometric id>", with the id looked up by the trimmed phone number.
                            String dataSignature = "biometrics:" + base32key + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim());

                            if (typeOtp == 3) {
                                apiMyMobifone.giftPackage(
                                        selectedPackage.getId(), "",
                                        selectedPackage.getOldPackageCode(),
                                        voucherDiscountSelected == null ? "" : voucherDiscountSelected.getHistory_id(),
                                        voucherDiscountSelected == null ? "" : voucherDiscountSelected.getVoucher(),
                                        "",
                                        giftNumberOtp,
                                        dataSignature
                                );
                                apiMyMobifone.setCallBack(this);
                            } else if (typeOtp == 1 || typeOtp == 5 || typeOtp == 6) {
                                // The two calls differ only in the voucher arguments, which are ""
                                // when no voucher was picked.
                                if (voucherDiscountSelected == null) {
                                    apiMyMobifone.registerPackage(selectedPackage.getId(), ruleOtp,
                                            selectedPackage.getOldPackageCode(),
                                            "",
                                            "",
                                            textConfirmOtp,
                                            isCheckOtp,
                                            selectedPackage.getAutoRenew(),
                                            invitePhoneNumber,
                                            dataSignature
                                    );
                                } else {
                                    apiMyMobifone.registerPackage(selectedPackage.getId(), ruleOtp,
                                            selectedPackage.getOldPackageCode(),
                                            voucherDiscountSelected.getHistory_id(),
                                            voucherDiscountSelected.getVoucher(),
                                            textConfirmOtp,
                                            isCheckOtp,
                                            selectedPackage.getAutoRenew(),
                                            invitePhoneNumber,
                                            dataSignature
                                    );
                                }
                                apiMyMobifone.setCallBack(this);
                            } else if (typeOtp == 10) {
                                if (chooseDataPackage != null) {
                                    if (chooseDataPackage.getIsService() == 1) {
                                        apiMyMobifone.cancelService2(chooseDataPackage.getDataCode(),
                                                "",
                                                "biometrics:" + base32key + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
                                    } else {
                                        apiMyMobifone.cancelPackage(packageCodeCancel,
                                                "",
                                                dataSignature);
                                    }
                                }
                                apiMyMobifone.setCallBack(this);
                            } else {
                                apiMyMobifone.setCallBack(this);
                            }
                        } catch (SignatureException e) {
                            // A signing failure is sent into the error handler with code 7, which
                            // is one of the codes that falls back to Smart OTP or SMS OTP.
                            e.printStackTrace();
                            onAuthenticationError(7, "Xác thực sinh trắc học thất bại.");
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Computes a Smart OTP code from the token stored for the primary number and writes it to the
     * view. textConfirm then becomes "smart:" plus the code, for example "smart:123456".
     * Exceptions are printed and leave textConfirm unchanged.
     */
    void genSmartOtp(TextView textView) {
        try {
            String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            String base32Secret = new Base32().encodeToString(appPref.getString("token_smart_otp_" + numberPrimary).getBytes());
            // The stored token's bytes, after a Base32 encode and decode, are the secret. A 60
            // time step, 6 digits and SHA-512 are passed to the calculator.
            String result = TokenCalculator.TOTP_RFC6238(new Base32().decode(base32Secret), 60, 6, TokenCalculator.HashAlgorithm.SHA512, 0);
            textView.setText(result);
            textConfirm = "smart:" + textView.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This callback and the others with empty bodies take no action. The flow continues only
     * through onAuthenticationSuccessful and onAuthenticationError.
     */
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

    @Override
    public void onAuthenticationFailed() {
    }

    @Override
    public void onAuthenticationCancelled() {
    }

    @Override
    public void onAuthenticationSuccessful() {
        // Requests a challenge for the stored biometric id. The getchallenge reply signs it and
        // performs the pending action.
        hudLoading.show();
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onAuthenticationHelp(int helpCode,
                                     CharSequence helpString) {
    }

    @Override
    public void onAuthenticationError(int errorCode,
                                      CharSequence errorString) {
        // The HUD is dismissed for every error code, but only the listed codes start a fallback.
        hudLoading.dismiss();
        switch (errorCode) {
            // lockout, permanent lockout or nothing enrolled: fall back to Smart OTP or SMS OTP
            case 9:
            case 7:
            case 11:
                Toast.makeText(_mActivity, errorString + " " + "Hoặc đăng nhập bằng phương thức khác", Toast.LENGTH_LONG).show();
                // With a stored Smart OTP token, the matching SmartOtpActivity opens under request
                // code 1, 2 or 3. Otherwise sendOtp runs, and its getotp reply opens
                // OtpAuthActivity.
                String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                if (typeOtp == 3) {
                    if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                        Intent otpIntent = new Intent(_mActivity, SmartOtpActivity.class);
                        otpIntent.putExtra("type", 25);
                        otpIntent.putExtra("packId", selectedPackage.getId());
                        otpIntent.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                        otpIntent.putExtra("textConfirm", textConfirmOtp);
                        otpIntent.putExtra("giftNumber", giftNumberOtp);
                        if (voucherDiscountSelected != null) {
                            otpIntent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            otpIntent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        startActivityForResult(otpIntent, 1);
                    } else {
                        // The action name tells the server which operation the SMS OTP is for:
                        // "sharePackage" for gifts.
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "sharePackage", "");
                    }
                } else if (typeOtp == 1 || typeOtp == 5 || typeOtp == 6) {
                    if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                        Intent otpIntent = new Intent(_mActivity, SmartOtpActivity.class);
                        otpIntent.putExtra("type", 26);
                        otpIntent.putExtra("packId", selectedPackage.getId());
                        otpIntent.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                        otpIntent.putExtra("textConfirm", textConfirmOtp);
                        otpIntent.putExtra("giftNumber", giftNumberOtp);
                        otpIntent.putExtra("rule", ruleOtp);
                        otpIntent.putExtra("isCheck", isCheckOtp);
                        otpIntent.putExtra("isAutoExtended", selectedPackage.getAutoRenew());
                        otpIntent.putExtra("invitePhone", invitePhoneNumber);
                        if (voucherDiscountSelected != null) {
                            otpIntent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            otpIntent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        startActivityForResult(otpIntent, 2);
                    } else {
                        // "registerPackage" is the SMS OTP action for subscriptions.
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerPackage", "");
                    }
                } else if (typeOtp == 10) {
                    if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                        Intent otpIntent = new Intent(_mActivity, SmartOtpActivity.class);
                        if (chooseDataPackage != null) {
                            if (chooseDataPackage.getIsService() == 1) {
                                otpIntent.putExtra("type", 29);
                                otpIntent.putExtra("isTextConfirm", true);
                                otpIntent.putExtra("textConfirm", textConfirm);
                                otpIntent.putExtra("packageCode", chooseDataPackage.getDataCode());
                            } else {
                                otpIntent.putExtra("type", 27);
                                otpIntent.putExtra("packageCodeCancel", packageCodeCancel);
                                otpIntent.putExtra("textConfirm", textConfirmOtp);
                            }
                        }
                        startActivityForResult(otpIntent, 3);
                    } else {
                        // The cancel action name depends on whether the chosen item is a service.
                        if (chooseDataPackage != null) {
                            if (chooseDataPackage.getIsService() == 1) {
                                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelServicePkg", "");
                            } else {
                                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Logs subscribe or unsubscribe, then branches on the registered flag. A registered package
     * opens the cancel sheet; any other package opens the type-1 register sheet.
     */
    private void registerPackage(Package pack) {
        if (pack.isRegister()) {
            appUtils.logEvent(_mActivity, "package_unsubscribe", null);
        } else {
            appUtils.logEvent(_mActivity, "package_subscribe", null);
        }
        dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);

        if (pack.isRegister()) {
            PackageInfo info = new PackageInfo();
            info.setPackageCode(pack.getCode());
            appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
            // The sheet's confirm handler sets all cancel state, including typeOtp 10, before
            // choosing biometrics, Smart OTP or SMS OTP. Later callbacks read that state.
            CancelPackageBottomSheetFragment fragmentOtp = new CancelPackageBottomSheetFragment(info, appUtils, appPref, new CancelPackageBottomSheetFragment.OnBtnClick() {
                @Override
                public void onConfirmClick(PackageInfo data, String otp) {
                    appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                    hudLoading.show();
                    cancelPackageCode = pack.getCode();
                    packageCodeCancel = data.getPackageCode();
                    textConfirmOtp = otp;
                    typeOtp = 10;
                    // With no stored biometric id, the handler uses Smart OTP when a token exists
                    // and SMS OTP otherwise.
                    if (appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                        String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                        if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                            Intent otpIntent = new Intent(_mActivity, SmartOtpActivity.class);
                            otpIntent.putExtra("type", 27);
                            otpIntent.putExtra("packageCodeCancel", packageCodeCancel);
                            otpIntent.putExtra("textConfirm", textConfirmOtp);
                            startActivityForResult(otpIntent, 3);
                        } else {
                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                            apiMyMobifone.setCallBack(AddTurnsFragment.this);
                        }
                    } else {
                        // The biometric path hides the HUD while the system prompt shows. The
                        // result arrives in onAuthenticationSuccessful or onAuthenticationError.
                        hudLoading.dismiss();
                        signature = appPref.initSignature();
                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                .setTitle(AddTurnsFragment.this.getString(R.string.verify))
                                .setSubtitle(AddTurnsFragment.this.getString(R.string.biometric_verify_subtitle))
                                .setDescription(getString(R.string.biometric_verify_description))
                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                .build();
                        mBiometricManager.authenticate(AddTurnsFragment.this);

                    }
                    apiMyMobifone.setCallBack(AddTurnsFragment.this);
                }
            });

            fragmentOtp.setTargetFragment(AddTurnsFragment.this, 0);
            //Show BottomSheetDialogFragment
            fragmentOtp.show(getFragmentManager(), "My Package Bottom Sheet");
        } else {
            openBottomDialog(1, pack);
        }
    }

    /**
     * Stores the type and package in fields before showing the sheet, because getotp, the
     * challenge reply and the error fallback all read them later. Only types 1 and 3 show a sheet.
     */
    private void openBottomDialog(final int type, final Package selectedPackage) {
        this.typeOtp = type;
        this.selectedPackage = selectedPackage;
        PackageBottomSheetFragment.OnButtonClick listener = new PackageBottomSheetFragment.OnButtonClick() {
            @Override
            public void onRegisterPackage(String response) {
                // Keeps the registered code for the request-2 success message.
                packageRegisteredCode = response;
            }

            @Override
            public void showLoading(int type) {
                // A loading type of 1 leaves the HUD showing; any other value dismisses it.
                if (type != 1) {
                    hudLoading.dismiss();
                }
            }

            @Override
            public void setData(VoucherDiscount voucherDiscount, String textOtp, String giftNumber, String rule, int isCheck, String invitePhone) {
                voucherDiscountSelected = voucherDiscount;
                textConfirmOtp = textOtp;
                giftNumberOtp = giftNumber;
                isCheckOtp = isCheck;
                ruleOtp = rule;
                invitePhoneNumber = invitePhone;
            }

            @Override
            public void onSmartOTP(boolean isChecked, int value) {
                // A value of 0 opens the register Smart OTP screen under request 2, and 1 opens
                // the gift screen under request 1. Any other value does nothing.
                if (value == 0) {
                    Intent otpIntent = new Intent(_mActivity, SmartOtpActivity.class);
                    otpIntent.putExtra("type", 26);
                    otpIntent.putExtra("packId", AddTurnsFragment.this.selectedPackage.getId());
                    otpIntent.putExtra("oldPackageCode", AddTurnsFragment.this.selectedPackage.getOldPackageCode());
                    otpIntent.putExtra("textConfirm", textConfirmOtp);
                    otpIntent.putExtra("giftNumber", giftNumberOtp);
                    otpIntent.putExtra("rule", ruleOtp);
                    otpIntent.putExtra("isCheck", isCheckOtp);
                    otpIntent.putExtra("isAutoExtended", AddTurnsFragment.this.selectedPackage.getAutoRenew());
                    // A null invite phone is sent as "" on this path.
                    otpIntent.putExtra("invitePhone", invitePhoneNumber == null ? "" : invitePhoneNumber);
                    if (voucherDiscountSelected != null) {
                        otpIntent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                        otpIntent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                    }
                    startActivityForResult(otpIntent, 2);
                } else if (value == 1) {
                    Intent otpIntent = new Intent(_mActivity, SmartOtpActivity.class);
                    otpIntent.putExtra("type", 25);
                    otpIntent.putExtra("packId", AddTurnsFragment.this.selectedPackage.getId());
                    otpIntent.putExtra("oldPackageCode", AddTurnsFragment.this.selectedPackage.getOldPackageCode());
                    otpIntent.putExtra("textConfirm", textConfirmOtp);
                    otpIntent.putExtra("giftNumber", giftNumberOtp);
                    if (voucherDiscountSelected != null) {
                        otpIntent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                        otpIntent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                    }
                    startActivityForResult(otpIntent, 1);
                }
            }
        };

        if (type == 3 || type == 1) {
            PackageBottomSheetFragment fragment = PackageBottomSheetFragment.newInstance(type, getContext(), _mActivity, listener, selectedPackage, apiMyMobifone, listVoucher, AddTurnsFragment.this);
            fragment.setTargetFragment(AddTurnsFragment.this, 0);
            //Show BottomSheetDialogFragment
            fragment.show(getFragmentManager(), "Contact Bottom Sheet");
        }
    }

    /**
     * Returns true and shows a top-up dialog when the price exceeds the balance and the phone type
     * is not 2. For example, price 30000, balance 10000 and type 1 gives true; otherwise no dialog
     * is shown and it returns false.
     */
    private boolean showDialogTopup(int price) {
        Dialog mDialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_confirm_data);
        if (price > appPref.getTotalBalance() && appPref.getTypePhone() != 2) {
            Button btConfirm = mDialog.findViewById(R.id.btConfirm);
            ((TextView) mDialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            ((TextView) mDialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.package_register_not_money));
            btConfirm.setText(context.getString(R.string.home_topup).toUpperCase());
            mDialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            mDialog.findViewById(R.id.ivClose).setOnClickListener(v -> {
                mDialog.dismiss();
            });
            btConfirm.setOnClickListener(v -> {
                mDialog.dismiss();
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
            });
            mDialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            mDialog.show();
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.toolbar)
    void clickBack() {
        // Tapping the toolbar closes this screen.
        pop();
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The HUD is dismissed for every result, including cancelled ones.
        hudLoading.dismiss();

        // Request 1 is the gift result and is read only when resultCode is 1. Missing data throws,
        // and the catch only prints the stack trace.
        if (requestCode == 1 && resultCode == 1) {
            try {
                // The OTP activity returns the raw server reply as a JSON string in the "response"
                // extra.
                JSONObject response = new JSONObject(data.getStringExtra("response"));
                if (response.optJSONArray("errors") == null) {
                    SpannableString spannableString = new SpannableString(
                            response.optString("message")
                    );
                    appUtils.showSuccessConfirmDialog(
                            AddTurnsFragment.this, AddTurnsFragment.this.getFragmentManager(),
                            getString(R.string.txt_package_share),
                            "Tặng gói cước thành công", R.drawable.img_success_temp, spannableString
                    );

                } else {
                    SpannableString spannableString = new SpannableString(
                            response.getJSONArray("errors").getJSONObject(0).getString("message")
                    );
                    appUtils.showSuccessConfirmDialog(
                            AddTurnsFragment.this, AddTurnsFragment.this.getFragmentManager(),
                            getString(R.string.txt_package_share),
                            "Tặng gói cước thất bại", R.drawable.img_cancel_failure, spannableString
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            // Request 2 is a package registration and is handled only for result code 1.
            if (resultCode == 1) {
                try {
                    JSONObject response = new JSONObject(data.getStringExtra("response"));
                    // When data is true, the success event is logged, the package data is
                    // refreshed, a success dialog whose close shows a survey appears, and a reward
                    // popup follows if one is present.
                    if (response.optBoolean("data")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("package_code", currRegPackage.getCode());
                        bundle.putString("result", "success");
                        appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);

                        // Sets this fragment as callback so the forced package update reply also
                        // arrives in onResponse.
                        apiMyMobifone.forceUpdate("package");
                        apiMyMobifone.setCallBack(this);
                        // The message names the registered code and the user's number, and both
                        // are styled as black spans.
                        String smsContent = String.format(context.getString(R.string.package_msg_success), packageRegisteredCode, appPref.getPhoneNumber());
                        SpannableString spannableString = new SpannableString(smsContent);
                        spannableString = appUtils.getSpannableColorSize(spannableString, smsContent, packageRegisteredCode, ContextCompat.getColor(context, R.color.colorAppBlack));
                        spannableString = appUtils.getSpannableColorSize(spannableString, smsContent, appPref.getPhoneNumber(), ContextCompat.getColor(context, R.color.colorAppBlack));
                        appUtils.showSuccessConfirmDialog2(
                                AddTurnsFragment.this, AddTurnsFragment.this.getFragmentManager(),
                                getString(R.string.msg_lucky_register_pack),
                                getString(R.string.register_pack_success), R.drawable.img_success_temp, spannableString,
                                () -> {
                                    appUtils.showSurvey(_mActivity, appPref, appPref.getString("AppSurvey_InterceptID2"));
                                }
                        );

                        if (response.has("reward")) {
                            appPref.setIsVoucher(false);
                            Dialog mDialog = new Dialog(_mActivity);
                            mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            mDialog.setContentView(R.layout.dialog_popup_voucher);
                            Spanned text = appPref.getNativeLanguage().equals("vi") ?
                                    Html.fromHtml("Bạn đã nhận được quà tặng từ NetCarrier. " +
                                            "Để xem thông tin về quà tặng, " +
                                            "Bạn chọn mục <span style=\"color:#3498DB\">Khác >> " +
                                            "Khuyến mại & Quà tặng</> để biết chi tiết") : Html.fromHtml("You have received a gift from NetCarrier. " +
                                    "To view gift information, " +
                                    "Go to <span style=\"color:#3498DB\">" +
                                    "More tab >> NetCarrier Gifts</>" +
                                    " for details");
                            ((TextView) mDialog.findViewById(R.id.tvContent)).setText(text);

                            ((Button) mDialog.findViewById(R.id.btPromo)).setText(context.getString(R.string.msg_view_voucher));
                            // Unlike the register reply in onResponse, this reward button only
                            // closes the dialog and pops the screen.
                            mDialog.findViewById(R.id.btPromo).setOnClickListener(v -> {
                                mDialog.dismiss();
                                pop();
                            });

                            mDialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                            mDialog.show();
                        }
                    }

                    // On errors, the failure dialog (also followed by a survey) shows the first
                    // message, and a "fail" event is logged.
                    if (response.optJSONArray("errors") != null) {
                        appUtils.showSuccessConfirmDialog2(
                                AddTurnsFragment.this, AddTurnsFragment.this.getFragmentManager(),
                                getString(R.string.msg_lucky_register_pack),
                                getString(R.string.register_pack_failure), R.drawable.img_cancel_failure,
                                new SpannableString(response.getJSONArray("errors")
                                        .getJSONObject(0).getString("message")),
                                () -> {
                                    appUtils.showSurvey(_mActivity, appPref, appPref.getString("AppSurvey_InterceptID2"));
                                }
                        );
                        Bundle bundle = new Bundle();
                        bundle.putString("package_code", currRegPackage.getCode());
                        bundle.putString("message", response.optJSONArray("errors").optJSONObject(0).optString("message"));
                        bundle.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);
                    } else {
                        // Without errors, a non-zero ctkm_id shows the popup whose button closes
                        // it and pops this screen.
                        if (response.optString("contentPopup") != null && response.optInt("ctkm_id") != 0) {
                            Dialog mDialog = new Dialog(_mActivity);
                            mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            mDialog.setContentView(R.layout.dialog_register_success);
                            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ((TextView) mDialog.findViewById(R.id.tvNotificationText)).setText(response.optString("contentPopup"));
                            Button btn = mDialog.findViewById(R.id.btConfirmAlert);
                            btn.setText("Chơi ngay");
                            btn.setVisibility(View.VISIBLE);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                    pop();
                                }
                            });
                            mDialog.show();
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        } else if (requestCode == 3) {
            // Request 3 returns cancel results: code 1 for a package cancel and code 2 for a
            // service cancel.
            if (resultCode == 1) {
                try {
                    JSONObject response = new JSONObject(data.getStringExtra("response"));

                    // A successful package cancel refreshes package data and logs with
                    // currRegPackage's code.
                    if (response.optBoolean("data")) {
                        apiMyMobifone.forceUpdate("package");
                        Bundle bundle = new Bundle();
                        bundle.putString("package_code", currRegPackage.getCode());
                        bundle.putString("result", "success");
                        appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                    }

                    JSONArray error = response.optJSONArray("errors");
                    // The errors array decides which dialog shows: the first error message on
                    // failure, otherwise the server message on success.
                    if (error != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("package_code", currRegPackage.getCode());
                        bundle.putString("message", error.optJSONObject(0).optString("message"));
                        bundle.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                        appUtils.showSuccessConfirmDialog(
                                AddTurnsFragment.this, AddTurnsFragment.this.getFragmentManager(),
                                "Hủy gói cước",
                                "Hủy gói cước thất bại", R.drawable.img_cancel_failure, new SpannableString(response.getJSONArray("errors")
                                        .getJSONObject(0).getString("message"))
                        );
                    } else {
                        SpannableString spannableString = new SpannableString(
                                response.optString("message")
                        );
                        appUtils.showSuccessConfirmDialog(
                                AddTurnsFragment.this, AddTurnsFragment.this.getFragmentManager(),
                                "Hủy gói cước", "Hủy gói cước thành công", R.drawable.img_success_temp, spannableString
                        );
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            } else if (resultCode == 2) {
                try {
                    JSONObject response = new JSONObject(data.getStringExtra("response"));
                    // A service cancel shows the first error on failure or the server message on
                    // success, with no analytics event.
                    if (response.optJSONArray("errors") != null) {
                        appUtils.showSuccessConfirmDialog(
                                AddTurnsFragment.this, AddTurnsFragment.this.getFragmentManager(),
                                getString(R.string.cancel_service),
                                "Hủy gói dịch vụ thất bại", R.drawable.img_cancel_failure, new SpannableString(response.getJSONArray("errors")
                                        .getJSONObject(0).getString("message"))
                        );
                    } else {
                        appUtils.showSuccessConfirmDialog(
                                AddTurnsFragment.this, AddTurnsFragment.this.getFragmentManager(),
                                getString(R.string.cancel_service),
                                "Hủy gói dịch vụ thành công", R.drawable.img_success_temp, new SpannableString(response.optString("message"))
                        );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
