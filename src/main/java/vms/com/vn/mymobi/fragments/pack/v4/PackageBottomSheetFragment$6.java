package vms.com.vn.mymobi.fragments.pack.v4;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;

/**
 * Confirm handler for registration with an empty confirm text. It picks biometric, smart OTP or
 * SMS OTP verification.
 */
class PackageBottomSheetFragment$6 implements BottomSheetConfirmPackage.OnBtnClick {
    final PackageBottomSheetFragment this$0;

    PackageBottomSheetFragment$6(PackageBottomSheetFragment fragment) {
        this.this$0 = fragment;
    }

    public void onConfirmClick() {
        // A stored biometric id for the current phone selects fingerprint verification, and its
        // result goes to the fragment's callBack.
        if(!this.this$0.appPref.getString("biometric_id_" + this.this$0.appPref.getPhoneNumber()).isEmpty()) {
            this.this$0.mBiometricManager = (new BiometricManager.BiometricBuilder(this.this$0.context)).setTitle("Xác thực").setSubtitle("Xác thực thao tác của bạn").setDescription("Vui lòng quét vân tay của bạn để xác thực").setNegativeButtonText("Huỷ bỏ").build();
            this.this$0.mBiometricManager.authenticate((BiometricCallback) this.this$0.callBack);
            // The auto-renew checkbox is passed as 1 or 0.
            this.this$0.onButtonClick.setData(this.this$0.voucherDiscount, "", this.this$0.giftNumber, "", this.this$0.chbAuto.isChecked()?1:0, this.this$0.edtIntroPhone.getText().toString());
        } else {
            this.this$0.onButtonClick.setData(this.this$0.voucherDiscount, "", this.this$0.giftNumber, "", this.this$0.chbAuto.isChecked()?1:0, this.this$0.edtIntroPhone.getText().toString());
            String primaryNumber = this.this$0.appUtils.numberPrimary(this.this$0.appPref.getListPhone(), this.this$0.appPref.getPhoneNumber());
            // The smart OTP token is keyed by the primary number, not the current one. Without a
            // token, an OTP is sent to the current phone instead.
            if(!this.this$0.appPref.getString("token_smart_otp_" + primaryNumber).isEmpty()) {
                this.this$0.onButtonClick.onSmartOTP(true, 0);
            } else {
                this.this$0.apiMyMobifone.sendOtp(this.this$0.appPref.getPhoneNumber(), "registerPackage", "");
            }
        }

    }
}
