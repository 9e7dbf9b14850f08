package vms.com.vn.mymobi.fragments.pack;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.pack.v4.AllPackageFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageHistoryWrapFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageSearchExpandableAdapter;

/**
 * Package screen. Handles pull-to-refresh, and receives the biometric result for the
 * cancel-package confirmation started in showCancelPackageConfirm.
 */
public class PackageFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, BiometricCallback {
    private Signature signature;

    private BiometricManager mBiometricManager;
    private String packageRegisteredCode, packageCodeCancel;
    String textConfirm = "";
    private int isCheckOtp;
    private Map<String, String> mapExtraData;

    /**
     * Starting values for a personal package. They reach the bottom sheet only as strings inside
     * mapExtraData.
     */
    private int blockMobiCall = 2, blockOtherCall = 7, blockData = 1, totalBlock = 10, typeCreatePersonal = 1;
    private int mobiCall, otherCall, smsMobi, smsOther;
    private String personalCode = "";
    private Package selectedPackage;

    private List<ExpandableGroup<Package>> listPackage = new ArrayList<>();
    private PackageSearchExpandableAdapter packageSearchAdapter;
    private boolean isSearch = false;
    private VoucherDiscount voucherDiscountSelected;
    private List<VoucherDiscount> listVoucher = new ArrayList<>();
    /**
     * Tells later callbacks which flow asked for the OTP. openBottomDialog stores its sheet type
     * here, and the cancel flow uses 10.
     */
    private int typeOtp = 0;
    private String textConfirmOtp = "";
    private String giftNumberOtp = "";
    private String ruleOtp = "";
    private String invitePhoneNumber;
    Handler handler;
    private Runnable handlerTask;
    PackageChildAdapter.OnClickItemListener onPackageChildClickListener;
    private int positionAllPackage;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.scData)
    NestedScrollView scData;
    @BindView(R.id.rlSearchLayout)
    RelativeLayout rlSearchLayout;

    private List<List<Package>> listPackageSearch;
    private Dialog dialog;

    /**
     * Stores the type and package before any sheet opens, because the callbacks below read
     * selectedPackage and typeOtp. Only types 1, 3, 5 and 6 open a sheet; any other type just
     * records that state.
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
                // Any value other than 1 dismisses the loading hud; 1 leaves it as it is.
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
                // 0 opens Smart OTP with type 26 and request code 2; 1 opens it with type 25 and
                // request code 1. Any other value does nothing.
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
                        // A missing invite phone is sent as an empty string, never as null.
                        intent.putExtra("invitePhone", invitePhoneNumber == null ? "" : invitePhoneNumber);
                        // True only when getShowMypoint is exactly 1.
                        intent.putExtra("isShowPoint", selectedPackage.getShowMypoint() == 1);
                        intent.putExtra("isReduce", false);
                        // Voucher extras are added only when setData delivered a voucher, so the
                        // receiver must cope with them being absent.
                        if (voucherDiscountSelected != null) {
                            intent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            intent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        // Request code 2 separates this result from the type-25 flow (1) and the
                        // cancel flow (3).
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
     * Builds a fresh map on every call, with each number converted to a string. personalCode is
     * stored as it is.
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
     * The confirm button starts disabled. It is enabled either by entering the stored 4-digit
     * Smart OTP PIN or by solving the addition shown, depending on whether a Smart OTP token
     * exists for the primary number.
     */
    private void showCancelPackageConfirm(PackageInfo packageInfo) {
        appUtils.logEvent(_mActivity, "package_cancelpackage", null);
        dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_data);
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
        // The package code is coloured red inside the message.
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
            // Copies the solved sum at click time. On the Smart OTP path textConfirm is never set
            // here, so it keeps its earlier value, which starts as "".
            textConfirmOtp = textConfirm;
            typeOtp = 10;
            // A biometric id registered for the current phone takes priority over Smart OTP and
            // SMS OTP. The hud is dismissed because the prompt replaces it, and the result comes
            // back through the BiometricCallback methods.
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
                mBiometricManager.authenticate(this);
            } else {
                // The Smart OTP token is keyed by the primary number, not by the number currently
                // in use.
                String num = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                if (!appPref.getString("token_smart_otp_" + num).isEmpty()) {
                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                    intent.putExtra("type", 27);
                    intent.putExtra("packageCodeCancel", packageCodeCancel);
                    intent.putExtra("textConfirm", textConfirmOtp);
                    startActivityForResult(intent, 3);
                } else {
                    // Last fallback is an SMS OTP; its response goes to this fragment's callback.
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                    apiMyMobifone.setCallBack(this);
                }
            }
        });
        // Stays disabled until one of the checks below passes.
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
                // The trimmed input must be 4 characters long, and the untrimmed text must equal
                // the stored PIN exactly.
                if (len == 4 && appPref.getString("pin_smart_otp" + num).equals(pvOtp.getText())) {
                    tvOtp.setVisibility(View.VISIBLE);
                    pvOtp.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    genSmartOtp(tvOtp);
                    // A new Handler and task are created on every correct PIN entry.
                    handler = new Handler(Looper.getMainLooper());
                    // Counts down the lifetime of the shown OTP and renews it when it runs out
                    handlerTask = new Runnable() {
                        @Override
                        public void run() {
                            // Ticks once per runnable run, which is 1000 ms apart. At 50 the
                            // counter wraps to 0 and a new OTP is generated, so each code is shown
                            // for about 50 seconds. For example, tick 49 shows 49 and the next
                            // tick shows 0 with a new code.
                            progressBar.setProgress(progressBar.getProgress() + 1);
                            if (progressBar.getProgress() == 50) {
                                progressBar.setProgress(0);
                                genSmartOtp(tvOtp);
                            }
                            tvMsg.setText(progressBar.getProgress() + " giây");
                            // Reschedules itself, so it keeps running until its callbacks are
                            // removed from handler.
                            handler.postDelayed(this, 1000);
                        }
                    };
                    handler.post(handlerTask);
                    btConfirm.setEnabled(true);
                    btConfirm.setBackgroundResource(R.drawable.btn_blue);
                    return;
                }
                // A wrong complete PIN shows a toast. Shorter input only keeps the button
                // disabled.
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
            // Each operand is 1 to 9 because nextInt(9) gives 0 to 8, so the expected sum is 2 to
            // 18.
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
                        // Empty or non-numeric input throws, and the exception is caught here, so
                        // the button keeps whatever state it had.
                        int result = Integer.parseInt(etResult.getText().toString().trim());
                        if ((first+last) == result) {
                            // Records the solved sum, for example "3 + 5 = 8". The confirm click
                            // copies it into textConfirmOtp.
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
        // The animation is set before show so that it applies when the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    @OnClick(R.id.btnLogin)
    void clickLogin() {
        appUtils.logEvent(context, "open_login", null);
        startActivity(new Intent(_mActivity, LoginActivity.class));
    }

    @Override
    public void onRefresh() {
        // Stops the spinner first. A reload happens only while the search box is empty, so
        // refreshing during a search does nothing.
        swipeRefresh.setRefreshing(false);
        if (etSearch.getText().toString().trim().isEmpty()) {
            swipeRefresh.setRefreshing(true);
            // Sets the refresh flag before loadData runs.
            appPref.setIsRefreshKey(true);
            loadData();
        }
    }

    @OnClick(R.id.ivSearch)
    void searchClick() {
        appUtils.logEvent(_mActivity, "package_search_open", null);
        rlSearchLayout.setVisibility(View.VISIBLE);
        scData.setVisibility(View.GONE);
        isSearch = true;
    }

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

    @OnClick(R.id.tvViewAll)
    void onClickAll() {
        // Passes the current list and position as they are at click time.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AllPackageFragment.newInstance(listPackage, onPackageChildClickListener, positionAllPackage)));
    }

    @OnClick(R.id.tvDataTransfer)
    void onDataTransferClick() {
        // An empty phone number sends the user to login instead of the transfer check.
        if (appPref.getPhoneNumber().isEmpty()) {
            Intent intent = new Intent(_mActivity, LoginActivity.class);
            startActivity(intent);
        } else {
            // The hud is left showing while the transfer check is pending.
            hudLoading.show();
            apiMyMobifone.checkAllowTransfer();
        }
    }
}
