package vms.com.vn.mymobi.fragments.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.an.biometric.BiometricCallback;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;

/**
 * Handles Smart OTP results for package register and cancel flows, and biometric callbacks that
 * either request a biometric challenge or fall back to an OTP.
 */
public class HomeTabletV4Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, BiometricCallback {
    private String invitePhoneNumber;
    private int isCheckOtp;
    private String packageCodeCancel;
    private vms.com.vn.mymobi.entity.Package selectedPackage;
    private VoucherDiscount voucherDiscountSelected;
    /**
     * Empty defaults keep the confirm and OTP extras non-null when a flow never sets them.
     */
    private String textConfirm = "";
    private String cancelPackageCode = "";
    private String insiderPackageCode = "";
    private int typeOtp = 0;
    private String textConfirmOtp = "";
    private String giftNumberOtp = "";
    private String ruleOtp = "";
    /**
     * Starts as an empty package so getIsService can be read before any choice is made.
     */
    private DataPackage chooseDataPackage = new DataPackage();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading indicator is dismissed for every result, including cancelled screens and
        // request codes not handled below.
        hudLoading.dismiss();
        // request 2: register package, request 3: cancel package (result 1) or cancel service package (result 2)
        if (requestCode == 2 && resultCode == 1) {
            try {
                // The response extra is a JSON string. Parse errors are only logged, and no dialog
                // is shown.
                JSONObject objResponse = new JSONObject(data.getStringExtra("response"));
                // Any "errors" array marks failure, even when a message is also present. The first
                // error's message is shown in both the toast and the dialog, and is logged.
                if (objResponse.optJSONArray("errors") != null) {
                    Toast.makeText(_mActivity, objResponse.optJSONArray("errors").optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_failure),
                            R.drawable.img_cancel_failure, new SpannableString(objResponse.getJSONArray("errors").getJSONObject(0).getString("message")));
                    Bundle params = new Bundle();
                    // The event carries insiderPackageCode, and it is logged only on failure.
                    params.putString("package_code", insiderPackageCode);
                    params.putString("message", objResponse.optJSONArray("errors").optJSONObject(0).optString("message"));
                    params.putString("result", "fail");
                    appUtils.logEvent(_mActivity, "package_subscribe_result", params);
                } else {
                    SpannableString s = new SpannableString(objResponse.optString("message"));
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_success),
                            R.drawable.img_success_temp, s);
                    // The package data is force-updated before loadData, so the reload follows the
                    // change.
                    apiMyMobifone.forceUpdate("package");
                    loadData();
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }

        } else if (requestCode == 3 && resultCode == 1) {
            try {
                JSONObject object = new JSONObject(data.getStringExtra("response"));
                // Cancel success is read from the boolean "data" field, not from an "errors"
                // array. A missing field counts as failure.
                if (object.optBoolean("data")) {
                    String fullText = String.format(context.getString(R.string.package_cancel_msg_success), cancelPackageCode, appPref.getPhoneNumber());
                    SpannableString spannableString = new SpannableString(fullText);
                    // The package code is colored first. The phone number is then colored on top
                    // of that result, so both appear black in one message.
                    SpannableString spannableCancelPackage = appUtils.getSpannableColor(spannableString, fullText, cancelPackageCode, Color.BLACK);
                    SpannableString spannableMessage = appUtils.getSpannableColor(spannableCancelPackage, fullText, appPref.getPhoneNumber(), Color.BLACK);
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Hủy gói cước", "Hủy gói cước thành công", R.drawable.img_cancel_failure, spannableMessage);
                    apiMyMobifone.forceUpdate("package");
                    loadData();

                    // The unsubscribe event is logged only on success.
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
            try {
                JSONObject objresponse = new JSONObject(data.getStringExtra("response"));
                if (objresponse.optJSONArray("errors") != null) {
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.cancel_service), "Hủy gói dịch vụ thất bại",
                            R.drawable.img_cancel_failure, new SpannableString(objresponse.getJSONArray("errors").getJSONObject(0).getString("message")));
                } else {
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.cancel_service), "Hủy gói dịch vụ thành công",
                            R.drawable.img_success_temp, new SpannableString(objresponse.optString("message")));
                }
                // Service data reloads whether cancelling succeeded or failed. Only JSONException
                // is caught here.
                loadData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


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
        // The loading indicator stays up until the challenge response arrives.
        hudLoading.show();
        // The stored biometric id is keyed by the trimmed phone number, so a number saved with
        // stray spaces still finds its id. The response goes to the callback registered on the
        // next line.
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        hudLoading.dismiss();
        // on these errors fall back to Smart OTP when a token exists, otherwise to an SMS OTP
        if (errorCode == 9 || errorCode == 7 || errorCode == 11) {
            Toast.makeText(_mActivity, errString + " Hoặc đăng nhập bằng phương thức khác", Toast.LENGTH_LONG).show();
            // The Smart OTP token is looked up under the primary number, while an SMS OTP is sent
            // to the current phone number.
            String phoneNumberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            // typeOtp 1 registers (request 2, type 26), 3 shares (request 1, type 25) and 10
            // cancels (request 3). The initial 0 and any other value do nothing past the toast.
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
                        // Voucher extras are added only when a voucher was chosen.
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
                        // Only an isService value of 1 takes the service cancel path (type 29).
                        // Any other value cancels an ordinary package (type 27). Both return on
                        // request 3.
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
