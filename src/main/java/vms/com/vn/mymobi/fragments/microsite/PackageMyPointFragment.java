/*
 * Shows a swipeable list of packages bought with points, and runs the register, gift and cancel
 * flows for them through the inherited API client and its callback. Every reply arrives in
 * onResponse and is routed by its exact URL. A tap first checks the point-linking status. A
 * package that is not yet registered is then checked and opened in a purchase sheet, and a
 * registered one opens a cancel sheet. Confirmation uses a stored biometric key when one exists,
 * otherwise a smart-OTP screen or an SMS OTP. The fields typeOtp, selectedPackage and the *Otp
 * values carry the user's choices from one step to the next. Results come back either as a direct
 * register or cancel reply, or through onActivityResult from the OTP screens.
 */
package vms.com.vn.mymobi.fragments.microsite;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.DealMyPointPackageAdapter;
import vms.com.vn.mymobi.adapters.PagerPackageMyPointAdapter;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.LinkingMyPointBottomSheetFragment;
import vms.com.vn.mymobi.fragments.home.RefuseLinkingMyPointBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.CancelPackageBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageBottomSheetFragment;

/**
 * Implements BiometricCallback so the prompt started by the cancel flow reports back here. Only
 * onAuthenticationSuccessful and onAuthenticationError have bodies; every other callback does
 * nothing.
 */
public class PackageMyPointFragment extends BaseBackFragment implements BiometricCallback {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.vpPackage)
    ViewPager vpPackage;


    /**
     * Built once in initViews over packageMyPointList. The list reply refills that same list in
     * place and calls notifyDataSetChanged instead of building a new adapter.
     */
    private PagerPackageMyPointAdapter adapter;
    /**
     * Whatever the two-argument constructor stores here is overwritten in initViews before the
     * adapter is created, so only the local listener reaches the pager.
     */
    private DealMyPointPackageAdapter.OnClickItemListener onClickItemListener;

    /**
     * Reassigned only by the two-argument constructor. After that it is changed only with clear
     * and addAll, so the reference given to the adapter stays the same.
     */
    private List<Package> packageMyPointList = new ArrayList<>();


    /**
     * Code of the package being cancelled, set when the cancel sheet confirms. It is used to
     * format the success message and is sent in the unsubscribe analytics event.
     */
    private String cancelPackageCode = "";
    /**
     * Support fragment manager of the host activity, assigned in initViews and passed to the pager
     * adapter.
     */
    private FragmentManager manager;
    /**
     * Confirmation text from the purchase sheet's setData or from the cancel sheet. It is
     * forwarded unchanged as the textConfirm extra or as a register argument.
     */
    private String textConfirmOtp = "";
    /**
     * Recipient number captured by setData and sent with the register, gift and OTP-screen calls.
     */
    private String giftNumberOtp = "";
    /**
     * Stays 0 until setData runs, then holds the sheet's isCheck value for the register call and
     * the OTP extras.
     */
    private int isCheckOtp;
    private String ruleOtp = "";
    /**
     * May stay null. Only the smart-OTP launch in onSmartOTP replaces null with an empty string
     * before putting it in the intent.
     */
    private String invitePhoneNumber;
    /**
     * Vouchers for the package being checked. The list is cleared on every package-check reply and
     * handed to the purchase sheet.
     */
    private List<VoucherDiscount> listVoucher = new ArrayList<>();
    /**
     * Comes from appPref.initSignature and is created again just before the challenge is signed,
     * so the instance made when the prompt opens is replaced.
     */
    private Signature signature;
    /**
     * Built anew for each cancel confirmation that takes the biometric path.
     */
    private BiometricManager mBiometricManager;
    /**
     * 1: register package
     * 3: gift package
     * 10: confirm cancel package
     */
    private int typeOtp = 0;

    /**
     * Android recreates fragments through a public no-argument constructor. In that case the list
     * starts empty and is filled by loadData.
     */
    public PackageMyPointFragment() {
    }

    /**
     * Stores the caller's list by reference, so the in-place refill in onResponse changes that
     * same list object.
     */
    public PackageMyPointFragment(List<Package> packageMyPointList, DealMyPointPackageAdapter.OnClickItemListener onClickItemListener) {
        this.packageMyPointList = packageMyPointList;
        this.onClickItemListener = onClickItemListener;
    }


    /**
     * The arguments Bundle is empty; nothing is passed through it.
     */
    public static PackageMyPointFragment newInstance() {
        Bundle args = new Bundle();
        PackageMyPointFragment fragment = new PackageMyPointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The list and listener are kept in fields, not in the arguments Bundle. A fragment recreated
     * by the system therefore starts from the no-argument constructor without them.
     */
    public static PackageMyPointFragment newInstance(List<Package> packageMyPointList, DealMyPointPackageAdapter.OnClickItemListener onClickItemListener) {
        Bundle args = new Bundle();
        PackageMyPointFragment fragment = new PackageMyPointFragment(packageMyPointList, onClickItemListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind has to run before initViews, because initViews reads tvTitle and
        // vpPackage.
        View view = inflater.inflate(R.layout.fragment_package_mypoint, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }


    private void initViews() {
        tvTitle.setText(context.getString(R.string.text_deal_package));
        manager = _mActivity.getSupportFragmentManager();
        // Of the four callbacks, only onClick has a body. It remembers the tapped package as
        // packageIntro, which the check-phone reply reads later.
        onClickItemListener = new DealMyPointPackageAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(Package item) {

            }

            @Override
            public void onShare(Package item) {

            }

            @Override
            public void onClick(Package item) {
                packageIntro = item;
                // Asks for the linking status first. The rest of the flow (check, purchase sheet
                // or cancel sheet) continues in the check-phone branch of onResponse.
                apiMyMobifone.getStatusMyPoint();
                // The callback is set right after each request throughout this class, so that
                // request's reply is routed to this fragment's onResponse.
                apiMyMobifone.setCallBack(PackageMyPointFragment.this);
            }

            @Override
            public void onGift(Package item) {

            }
        };

        adapter = new PagerPackageMyPointAdapter(manager, packageMyPointList, onClickItemListener);
        vpPackage.setAdapter(adapter);
    }


    @OnClick({R.id.ivBack})
    public void onBack() {
        pop();
    }

    /**
     * Reloads the list every time the fragment becomes visible, so coming back from an OTP screen
     * or another page shows fresh data.
     */
    @Override
    public void onSupportVisible() {
        loadData();
        super.onSupportVisible();
    }

    /**
     * Sends the list request and shows the spinner. The spinner is dismissed at the top of
     * onResponse or in onError.
     */
    private void loadData() {
        apiMyMobifone.getPackageMyPoint();
        hudLoading.show();
    }

    @Override
    public void onSupportInvisible() {

        super.onSupportInvisible();
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        // The superclass handles each reply first. The spinner is then dismissed for every URL,
        // before any branch runs.
        super.onResponse(response, url);
        hudLoading.dismiss();
        try {
            // Any error response is only shown as a toast
            JSONArray errors = response.optJSONArray("errors");
            if (errors != null) {
                // Only the first message is shown. An empty errors array makes getJSONObject(0)
                // throw, the outer catch swallows it, and nothing is shown.
                Toast.makeText(_mActivity, errors.getJSONObject(0).getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            // Matches on the full URL string, so only an exact match reaches a branch. Any other
            // URL falls to default and does nothing.
            switch (url) {
                case "https://api.carrier.example/api/package/list-for-mypoint":
                    try {
                        // The list is cleared before parsing. If Gson throws, the list stays empty
                        // and notifyDataSetChanged is skipped, so the pager can be out of step
                        // until the next refresh.
                        packageMyPointList.clear();
                        packageMyPointList.addAll(new Gson().fromJson(response.getString("data"), new TypeToken<List<Package>>() {
                        }.getType()));
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "https://api.carrier.example/api/package/check":
                    try {
                        // Copies needConfirm, cancelOld and oldPackageCode onto the tapped
                        // package. openBottomDialog then stores it as selectedPackage, and later
                        // register calls read oldPackageCode from it. A missing data object causes
                        // a NullPointerException, which is caught below.
                        packageIntro.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                        packageIntro.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                        packageIntro.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                        listVoucher.clear();
                        // optString returns an empty string when vouchers is absent, and Gson
                        // turns an empty string into null. That is why the null check comes before
                        // addAll.
                        List<VoucherDiscount> vouchers = new Gson().fromJson(response.optJSONObject("data").optString("vouchers"), new TypeToken<List<VoucherDiscount>>() {
                        }.getType());
                        if (vouchers != null) {
                            listVoucher.addAll(vouchers);
                        }
                        // Type 1 is the register flow. openBottomDialog stores it in typeOtp, so
                        // the OTP and biometric branches later know what to send.
                        openBottomDialog(1, packageIntro);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "https://api.carrier.example/api/package/cancel":
                    try {
                        // optBoolean gives false when data is missing or is not a boolean, which
                        // sends the reply to the failure branch.
                        boolean success = response.optBoolean("data");
                        if (success) {
                            // The format string receives the package code and then the phone
                            // number. Both substrings are then colored black inside the message.
                            String msg = String.format(context.getString(R.string.package_cancel_msg_success), cancelPackageCode, appPref.getPhoneNumber());
                            SpannableString style = new SpannableString(msg);
                            style = appUtils.getSpannableColor(style, msg, cancelPackageCode, Color.BLACK);
                            style = appUtils.getSpannableColor(style, msg, appPref.getPhoneNumber(), Color.BLACK);

                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Hủy gói cước", "Hủy gói cước thành công", R.drawable.img_success_temp, style);
                            // forceUpdate on the package data, then loadData, so the cancelled
                            // package drops out of the list.
                            apiMyMobifone.forceUpdate("package");
                            loadData();

                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", cancelPackageCode);
                            bundle.putString("result", "success");
                            // Records the successful cancel together with its package code.
                            appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);

                        } else {
                            JSONArray jsonArrayError = response.getJSONArray("errors");
                            JSONObject currentObject = jsonArrayError.getJSONObject(0);
                            String message = currentObject.getString("message");
                            SpannableString style = new SpannableString(message);
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Hủy gói cước", "Hủy gói cước thất bại", R.drawable.img_cancel_failure, style);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reached after an SMS OTP request. typeOtp decides which OTP screen opens: 1
                // opens a register screen with request code 2, and 10 opens a cancel screen with
                // request code 3. Any other value opens nothing.
                case "https://api.carrier.example/api/auth/getotp":
                    if (response.optJSONArray("errors") == null) {
                        Intent intent = null;
                        switch (typeOtp) {
                            case 0:
                                break;
                            case 1:
                                //register Pack
                                intent = new Intent(_mActivity, OtpAuthActivity.class);
                                intent.putExtra("type", 38);
                                // Package id, old package code and the auto-renew flag come from
                                // selectedPackage. The remaining extras come from the values
                                // setData captured.
                                intent.putExtra("packId", selectedPackage.getId());
                                intent.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                                intent.putExtra("textConfirm", textConfirmOtp);

                                intent.putExtra("giftNumber", giftNumberOtp);
                                intent.putExtra("rule", ruleOtp);
                                intent.putExtra("isCheck", isCheckOtp);
                                intent.putExtra("isAutoExtended", selectedPackage.getAutoRenew());
                                intent.putExtra("invitePhone", invitePhoneNumber);
                                intent.putExtra("isShowPoint", selectedPackage.getShowMypoint() == 1);
                                intent.putExtra("isReduce", true);
                                // The voucher extras are added only when the user picked a
                                // voucher; otherwise the screen gets neither key.
                                if (voucherDiscountSelected != null) {
                                    intent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                                    intent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                                }
                                // Request code 2 is read in onActivityResult as a register result.
                                startActivityForResult(intent, 2);
                                break;
                            case 10:
                                intent = new Intent(_mActivity, OtpAuthActivity.class);
                                intent.putExtra("type", 39);
                                intent.putExtra("packageCodeCancel", packageCodeCancel);
                                intent.putExtra("textConfirm", textConfirmOtp);
                                // Request code 3 is read in onActivityResult as a cancel result.
                                startActivityForResult(intent, 3);
                                break;
                        }
                    }
                    break;
                //Proceed Challenge
                case "https://api.carrier.example/api/userbiometrics/getchallenge":
                    if (response.optJSONArray("errors") == null) {
                        String challenge = response.optString("data");
                        try {
                            signature = appPref.initSignature();
                            // The challenge is signed as UTF-8 bytes and Base64-encoded URL-safe
                            // without line breaks. The encoded signature can then sit between
                            // colons in the otp string.
                            signature.update(challenge.getBytes(StandardCharsets.UTF_8));


                            String signatureString =
                                    Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP);

                            hudLoading.show();
                            // The value is built as the biometrics prefix, then the signature,
                            // then the stored biometric id, joined by colons. For example,
                            // signature "abc" and id "42" give "biometrics:abc:42".
                            String otp = "biometrics:" + signatureString + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim());
                            switch (typeOtp) {
                                case 0:
                                    break;
                                case 1:
                                    // The two register calls differ only in the voucher history id
                                    // and voucher code, which are passed as empty strings when no
                                    // voucher was picked.
                                    if (voucherDiscountSelected == null) {
                                        apiMyMobifone.registerPackage(selectedPackage.getId(), ruleOtp, selectedPackage.getOldPackageCode(), "", "", textConfirmOtp, isCheckOtp, selectedPackage.getAutoRenew(), invitePhoneNumber, otp);
                                    } else {
                                        apiMyMobifone.registerPackage(selectedPackage.getId(), ruleOtp, selectedPackage.getOldPackageCode(), voucherDiscountSelected.getHistory_id(), voucherDiscountSelected.getVoucher(), textConfirmOtp, isCheckOtp, selectedPackage.getAutoRenew(), invitePhoneNumber, otp);
                                    }
                                    break;
                                case 3:
                                    // The gift call makes the same voucher choice inline and
                                    // passes giftNumberOtp as the recipient.
                                    apiMyMobifone.giftPackage(selectedPackage.getId(), "", selectedPackage.getOldPackageCode(), (voucherDiscountSelected == null) ? "" : voucherDiscountSelected.getHistory_id(),
                                            (voucherDiscountSelected == null) ? "" : voucherDiscountSelected.getVoucher(), "", giftNumberOtp, otp);
                                    break;
                                case 10:
                                    apiMyMobifone.cancelPackage(packageCodeCancel, "", otp);
                                    break;
                            }
                            // Registered again so the reply to the register, gift or cancel call
                            // comes back to this fragment.
                            apiMyMobifone.setCallBack(PackageMyPointFragment.this);
                        } catch (SignatureException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "https://api.carrier.example/api/mypoint/check-phone":
                    if (response.optJSONArray("errors") == null) {
                        // Status 1 marks the account as linked and continues the tap. Statuses 2
                        // and 4 open the linking sheet, and 3 opens the refusal sheet. Any other
                        // status does nothing.
                        int status = response.getJSONObject("data").optInt("status");
                        switch (status) {
                            case 1:
                                appPref.setInt("isMyPointLinked", 1);
                                // Without a stored phone number, the login screen opens and the
                                // tap goes no further.
                                if (appPref.getPhoneNumber().isEmpty()) {
                                    startActivity(new Intent(_mActivity, LoginActivity.class));
                                    break;
                                }
                                // Packages not yet registered go on to the package check and then
                                // the purchase sheet. Registered ones go straight to the cancel
                                // sheet.
                                if (!packageIntro.isRegister()) {
                                    hudLoading.show();
                                    apiMyMobifone.packageCheck(packageIntro.getCode());
                                } else {
                                    // The cancel sheet receives a PackageInfo whose only field set
                                    // here is the package code.
                                    PackageInfo mPackage = new PackageInfo();
                                    mPackage.setPackageCode(packageIntro.getCode());
                                    appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                    CancelPackageBottomSheetFragment confirmBottomSheet = new CancelPackageBottomSheetFragment
                                            (mPackage, appUtils, appPref, (info, confirmMsg) -> {
                                                appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                                hudLoading.show();
                                                cancelPackageCode = packageIntro.getCode();
                                                this.packageCodeCancel = info.getPackageCode();
                                                this.textConfirmOtp = confirmMsg;
                                                typeOtp = 10;
                                                if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                                                    // The spinner is hidden before the system prompt
                                                    // appears. onAuthenticationSuccessful shows it again
                                                    // while the challenge is fetched.
                                                    hudLoading.dismiss();
                                                    signature = appPref.initSignature();
                                                    mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                                            .setTitle(getString(R.string.verify))
                                                            .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                                            .setDescription(getString(R.string.biometric_verify_description))
                                                            .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                                            .build();
                                                    mBiometricManager.authenticate(PackageMyPointFragment.this);
                                                } else {
                                                    // Smart-OTP tokens are looked up by the number
                                                    // numberPrimary picks from the stored phone list.
                                                    // The biometric id above is keyed by the current
                                                    // phone number.
                                                    String phoneNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                                    if (!appPref.getString("token_smart_otp_" + phoneNumber).isEmpty()) {
                                                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                                        intent.putExtra("type", 27);
                                                        intent.putExtra("packageCodeCancel", packageCodeCancel);
                                                        intent.putExtra("textConfirm", textConfirmOtp);
                                                        startActivityForResult(intent, 3);
                                                    } else {
                                                        // Its reply reaches the getotp branch with typeOtp
                                                        // set to 10, which opens the cancel OTP screen.
                                                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                                                    }
                                                }

                                                apiMyMobifone.setCallBack(PackageMyPointFragment.this);
                                            });
                                    confirmBottomSheet.setTargetFragment(this, 0);
                                    confirmBottomSheet.show(getFragmentManager(), "My Package Bottom Sheet");
                                }
                                break;
                            case 2:
                            case 4:
                                // Both the linking sheet and the refusal sheet first record the
                                // account as not linked.
                                appPref.setInt("isMyPointLinked", 0);
                                LinkingMyPointBottomSheetFragment.newInstance(apiMyMobifone, appPref, _mActivity, appUtils, hudLoading, this)
                                        .show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Voucher");
                                break;
                            case 3:
                                appPref.setInt("isMyPointLinked", 0);
                                RefuseLinkingMyPointBottomSheetFragment.newInstance().show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Refuse Voucher");
                                break;
                        }
                    }
                    break;
                // The direct register reply from the biometric path. On success it shows the
                // server's message and refreshes the package list.
                case "https://api.carrier.example/api/package/register":
                    try {
                        JSONArray jsonArrayError = response.optJSONArray("errors");
                        if (jsonArrayError != null) {
                            JSONObject currentObject = jsonArrayError.getJSONObject(0);
                            String message = currentObject.getString("message");
                            SpannableString style = new SpannableString(message);
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Đăng ký gói cước", "Đăng ký gói cước thất bại", R.drawable.img_cancel_failure, style);
                        } else {
                            String message = response.optString("message");
                            SpannableString style = new SpannableString(message);
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Đăng ký gói cước", "Thanh toán thành công", R.drawable.img_success_temp, style);
                            apiMyMobifone.forceUpdate("package");
                            loadData();
                        }
                    } catch (Exception e) {
                        // Even logging the parse failure is wrapped, so nothing thrown here
                        // escapes onResponse.
                        try {
                            Logger.e(e.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ANError error, String url) {
        super.onError(error, url);
        // Only hides the spinner; any message for the failure depends on the superclass.
        hudLoading.dismiss();
    }

    /**
     * Stores the type and the package before creating the callbacks, because onSmartOTP and the
     * biometric path read typeOtp and selectedPackage. A sheet is shown only for type 1 or type 3.
     */
    private void openBottomDialog(int type, Package item) {
        typeOtp = type;
        selectedPackage = item;
        PackageBottomSheetFragment.OnButtonClick onButtonClick = new PackageBottomSheetFragment.OnButtonClick() {
            @Override
            public void showLoading(int status) {
                // Any status other than 1 hides the spinner. Status 1 leaves it as it is and does
                // not show it.
                if (status != 1)
                    hudLoading.dismiss();
            }

            @Override
            public void setData(VoucherDiscount voucher, String message, String giftNumber, String content, int isCheck, String invitePhone) {
                // Captures the user's choices in the sheet. The voucher is null when none was
                // picked, and every later launch or call reads these fields.
                voucherDiscountSelected = voucher;
                textConfirmOtp = message;
                giftNumberOtp = giftNumber;
                isCheckOtp = isCheck;
                ruleOtp = content;
                invitePhoneNumber = invitePhone;
            }

            @Override
            public void onSmartOTP(boolean status, int typeOtp) {
                // The parameter typeOtp hides the field of the same name. The sheet numbers
                // register as 0 and gift as 1, while the field uses 1 and 3.
                Intent intent;
                switch (typeOtp) {
                    case 0:
                        //dang ky goi
                        intent = new Intent(HomeFragment.instance.getActivity(), SmartOtpActivity.class);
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
                        intent.putExtra("isReduce", true);
                        if (voucherDiscountSelected != null) {
                            intent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            intent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        // Request code 2 routes the result to the register handling in
                        // onActivityResult.
                        startActivityForResult(intent, 2);
                        break;
                    case 1:
                        //tang goi
                        intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type", 25);
                        intent.putExtra("packId", selectedPackage.getId());
                        intent.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                        intent.putExtra("textConfirm", textConfirmOtp);
                        intent.putExtra("giftNumber", giftNumberOtp);
                        if (voucherDiscountSelected != null) {
                            intent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            intent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        // Request code 1 is not one of the codes onActivityResult acts on.
                        startActivityForResult(intent, 1);
                        break;
                }
            }

            @Override
            public void onRegisterPackage(String phoneNumber) {

            }
        };

        if (type == 3 || type == 1) {
            PackageBottomSheetFragment contactBottomSheet = PackageBottomSheetFragment.newInstance(type, getContext(), _mActivity, onButtonClick, item, apiMyMobifone, listVoucher, PackageMyPointFragment.this);
            // Puts the sheet into its points mode before it is shown.
            contactBottomSheet.setMyPoint(true);
            contactBottomSheet.setTargetFragment(this, 0);
            contactBottomSheet.show(getFragmentManager(), "Contact Bottom Sheet");
        }
    }

    /**
     * The package last tapped in the pager. It is set in onClick and read by the check-phone and
     * package-check replies.
     */
    private Package packageIntro;
    /**
     * The voucher chosen in the purchase sheet, or null. Every branch that uses it checks for null
     * first.
     */
    private VoucherDiscount voucherDiscountSelected;
    /**
     * Code of the package to cancel, taken from the cancel sheet's PackageInfo and sent in the
     * cancel call or the OTP extras.
     */
    private String packageCodeCancel;
    /**
     * Set only in openBottomDialog. Register and gift calls read its id, old package code,
     * auto-renew flag and show-point flag.
     */
    private Package selectedPackage;

    @Override
    public void onAuthenticationSuccessful() {
        // Asks the server for a challenge tied to the stored biometric id. The getchallenge branch
        // of onResponse signs the challenge and sends the action picked by typeOtp.
        hudLoading.show();
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
        apiMyMobifone.setCallBack(PackageMyPointFragment.this);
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
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // The spinner is hidden for every error. Only the three listed codes fall back to another
        // confirmation method; other errors leave the flow stopped.
        hudLoading.dismiss();
        // 7: lockout, 9: permanent lockout, 11: no biometrics enrolled
        if (errorCode == 9 || errorCode == 7 || errorCode == 11) {
            // The platform's error text gets a hint appended that suggests signing in another way.
            Toast.makeText(_mActivity, errString + " Hoặc đăng nhập bằng phương thức khác", Toast.LENGTH_LONG).show();
            String phoneNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            // Each flow prefers the smart-OTP screen when a token exists for the primary number,
            // and otherwise requests an SMS OTP, whose reply is handled in the getotp branch.
            switch (typeOtp) {
                case 0:
                    break;
                case 1:
                    if (!appPref.getString("token_smart_otp_" + phoneNumber).isEmpty()) {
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
                        intent.putExtra("isShowPoint", selectedPackage.getShowMypoint() == 1);
                        intent.putExtra("isReduce", true);
                        if (voucherDiscountSelected != null) {
                            intent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            intent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        startActivityForResult(intent, 2);
                    } else {
                        // The purpose string passed to sendOtp differs per flow: registerPackage,
                        // sharePackage or cancelPackage.
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerPackage", "");
                    }
                    break;
                case 3:
                    if (!appPref.getString("token_smart_otp_" + phoneNumber).isEmpty()) {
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
                    if (!appPref.getString("token_smart_otp_" + phoneNumber).isEmpty()) {
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type", 27);
                        intent.putExtra("packageCodeCancel", packageCodeCancel);
                        intent.putExtra("textConfirm", textConfirmOtp);
                        startActivityForResult(intent, 3);
                    } else {
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 1) {
            try {
                JSONObject response = new JSONObject(data.getStringExtra("response"));
                JSONArray jsonArrayError = response.optJSONArray("errors");
                if (jsonArrayError != null) {
                    JSONObject currentObject = jsonArrayError.getJSONObject(0);
                    String message = currentObject.getString("message");
                    SpannableString style = new SpannableString(message);
                    // The dialog also gets a callback that shows a survey, using the id stored
                    // under a preference key.
                    appUtils.showSuccessConfirmDialog2(this, getFragmentManager(),
                            context.getString(R.string.msg_lucky_register_pack),
                            context.getString(R.string.register_pack_failure),
                            R.drawable.img_cancel_failure, style, () -> {
                                appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleSurvey_InterceptID2"));
                            });


                } else {
                    String message = response.optString("message");
                    SpannableString style = new SpannableString(message);
                    appUtils.showSuccessConfirmDialog2(this, getFragmentManager(),
                            context.getString(R.string.msg_lucky_register_pack),
                            context.getString(R.string.register_pack_success),
                            R.drawable.img_success_temp, style, () -> {
                                appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleSurvey_InterceptID2"));
                            });

                    // The list is refreshed only on success. A failed registration leaves the
                    // pager unchanged.
                    apiMyMobifone.forceUpdate("package");
                    loadData();
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }

        } else if (requestCode == 3 && resultCode == 1) {
            try {
                // Mirrors the direct cancel reply in onResponse: a true data value is success,
                // anything else reads the first error message.
                JSONObject response = new JSONObject(data.getStringExtra("response"));
                boolean success = response.optBoolean("data");
                if (success) {
                    String msg = String.format(context.getString(R.string.package_cancel_msg_success), cancelPackageCode, appPref.getPhoneNumber());
                    SpannableString style = new SpannableString(msg);
                    style = appUtils.getSpannableColor(style, msg, cancelPackageCode, Color.BLACK);
                    style = appUtils.getSpannableColor(style, msg, appPref.getPhoneNumber(), Color.BLACK);

                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Hủy gói cước", "Hủy gói cước thành công", R.drawable.img_success_temp, style);
                    apiMyMobifone.forceUpdate("package");
                    loadData();

                    Bundle bundle = new Bundle();
                    bundle.putString("package_code", cancelPackageCode);
                    bundle.putString("result", "success");
                    appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);

                } else {
                    // getJSONArray throws when errors is absent. The catch below then prints the
                    // exception and shows no dialog.
                    JSONArray jsonArrayError = response.getJSONArray("errors");
                    JSONObject currentObject = jsonArrayError.getJSONObject(0);
                    String message = currentObject.getString("message");
                    SpannableString style = new SpannableString(message);
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Hủy gói cước", "Hủy gói cước thất bại", R.drawable.img_cancel_failure, style);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
