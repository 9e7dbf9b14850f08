package vms.com.vn.mymobi.fragments.pack;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.an.biometric.BiometricCallback;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;

// Handles the results of package actions (subscribe, unsubscribe, cancel service), biometric and
// OTP prompts, and picks the icon drawables for data packages.
public class PackageFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, BiometricCallback {
    @BindView(R.id.scData)
    NestedScrollView scData;

    /**
     * typeOtp 0 matches no case in onAuthenticationError, so no OTP fallback runs until a flow
     * sets it.
     */
    private int typeOtp = 0, isCheckOtp;
    private String textConfirmOtp = "", giftNumberOtp = "", ruleOtp = "", invitePhoneNumber;
    private Dialog dialog;
    //mua data
    private vms.com.vn.mymobi.entity.Package selectedPackage, currPackage;
    /**
     * This starts as an empty object, so the null checks in the typeOtp 10 fallback pass unless
     * something assigns null later.
     */
    private DataPackage chooseDataPackage = new DataPackage();
    private String packageCodeCancel, packageRegisteredCode;
    private VoucherDiscount voucherDiscountSelected;

    /**
     * Only service cancellation sends this text; the other flows send textConfirmOtp.
     */
    String textConfirm = "";


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The loading indicator is dismissed first for every returned request, including request
        // and result codes that no branch below handles.
        hudLoading.dismiss();
        // Request code 1 is the share flow, started with startActivityForResult(intent, 1) in the
        // typeOtp 3 fallback. The outcome is judged only by whether an "errors" array is present.
        if (requestCode == 1 && requestCode == 1) {//tang goi cuoc
            try {
                // A missing intent or "response" extra throws here. The exception is caught below,
                // so the result is dropped without a dialog.
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("response"));
                // optJSONArray returns null when "errors" is absent or is not an array, so any
                // such response is treated as a successful share.
                if (jsonObject.optJSONArray("errors") == null) {
                    SpannableString spannableMessage = new SpannableString(jsonObject.optString("message"));
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.txt_package_share), "Tặng gói cước thành công", R.drawable.img_success_temp, spannableMessage);
                } else {
                    // If "errors" is an empty array, getJSONObject(0) throws. The catch below
                    // swallows it, and no dialog is shown.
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

                // optBoolean returns false when "data" is absent, so only an explicit true counts
                // as a successful registration.
                if (jsonObject.optBoolean("data")) {
                    Bundle bundle = new Bundle();
                    // currPackage must be set before this result arrives. Otherwise the exception
                    // skips every dialog that follows.
                    bundle.putString("package_code", currPackage.getCode());
                    bundle.putString("result", "success");
                    appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);
                    loadData();
                    apiMyMobifone.forceUpdate("package");
                    // Registers this fragment as the callback so the forced "package" refresh
                    // reports back here.
                    apiMyMobifone.setCallBack(this);

                    String strSuccess = String.format(context.getString(R.string.package_msg_success), packageRegisteredCode, appPref.getPhoneNumber());
                    SpannableString spannableMessage = new SpannableString(strSuccess);
                    // Highlighting is done in two passes. The package code is coloured first, and
                    // the phone number is coloured on top of that result. Example: "... ABC ...
                    // 0901..." gets both substrings in colorAppBlack.
                    SpannableString messagePack = appUtils.getSpannableColorSize(spannableMessage, strSuccess, packageRegisteredCode, ContextCompat.getColor(context, R.color.colorAppBlack));
                    SpannableString messagePhone = appUtils.getSpannableColorSize(messagePack, strSuccess, appPref.getPhoneNumber(), ContextCompat.getColor(context, R.color.colorAppBlack));
                    appUtils.showSuccessConfirmDialog2(PackageFragment.this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_success), R.drawable.img_success_temp, messagePhone, () ->
                            appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleUserSurvey_InterceptID2")));

                    // Only the presence of "reward" is checked, not its content. The voucher popup
                    // opens on top of the success dialog shown above.
                    if (jsonObject.has("reward")){
                        appPref.setIsVoucher(false);
                        Dialog dialog = new Dialog(_mActivity);
                        Window window = dialog.getWindow();
                        // requestFeature has to come before setContentView. Android throws if a
                        // window feature is requested after content is set.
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
                            // With a "ctkmID", the gift screen opens on that promotion; without
                            // one, it opens the general gift list.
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
                    // optString returns "" rather than null for a missing key, so in practice this
                    // early return depends on "ctkm_id" being absent or 0.
                    if (jsonObject.optString("contentPopup") == null || jsonObject.optInt("ctkm_id") == 0) {
                        // The failure dialog is skipped on this path because "errors" was null,
                        // and the success dialog has already been shown above.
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
                            // The numeric promotion id is passed to GiftFragment as a string.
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

                if (jsonObject.optBoolean("data")) {
                    loadData();
                    apiMyMobifone.forceUpdate("package");
                    Bundle bundle = new Bundle();
                    bundle.putString("package_code", currPackage.getCode());
                    bundle.putString("result", "success");
                    appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                }
                // The error check is independent of "data". The logged message and the dialog both
                // use only the first error entry.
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
                    appUtils.showSuccessConfirmDialog(PackageFragment.this, getFragmentManager(), "Hủy gói cước", "Hủy gói cước thành công", R.drawable.img_cancel_failure, messagePhone);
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

    public void listenerToScrollUp() {
        // Scrolls the package list back to the top.
        scData.fullScroll(View.FOCUS_UP);
    }

    /**
     * Only the loading indicator is cleared. No retry or OTP fallback is started here, unlike
     * onAuthenticationError.
     */
    @Override
    public void onAuthenticationFailed() {
        hudLoading.dismiss();
    }

    @Override
    public void onAuthenticationCancelled() {
        hudLoading.dismiss();
    }

    @Override
    public void onAuthenticationSuccessful() {
        hudLoading.show();
        // The biometric id is stored per phone number under "biometric_id_" plus the trimmed
        // number. The challenge response arrives through the callback set on the next line.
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
            // The smart-OTP token is looked up under the key for the primary number. A non-empty
            // token opens SmartOtpActivity; otherwise an OTP is requested for the current phone
            // number.
            String keyPhoneNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            // The request code passed to startActivityForResult picks the onActivityResult branch.
            // Types 1, 5 and 6 use 2 (register), type 3 uses 1 (share), and type 10 uses 3
            // (cancel).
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
                        // Voucher extras are added only when a discount voucher was chosen;
                        // otherwise both keys are left out.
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
                            // An IsService value of 1 takes the service-cancel path, which sends
                            // the package's data code and textConfirm. Any other value cancels the
                            // package identified by packageCodeCancel.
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
     * Positions 0 to 3 map to the first through fourth icons. Any other position, including
     * negatives, gets the fifth: position 7 gives ic_datapack_fifth.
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
     * This is the active-state counterpart of the mapping above. Both must keep the same
     * position-to-icon order so a highlighted button keeps the same icon family.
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
