package vms.com.vn.mymobi.fragments.pack.v4;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;

/**
 * This flow matches the handler with an empty confirm text, but it passes textConfirm. On the OTP
 * paths it also reports the package code.
 */
class PackageBottomSheetFragment$7 implements BottomSheetConfirmPackage.OnBtnClick {
    final PackageBottomSheetFragment this$0;

    PackageBottomSheetFragment$7(PackageBottomSheetFragment fragment) {
        this.this$0 = fragment;
    }

    public void onConfirmClick() {
        if(!this.this$0.appPref.getString("biometric_id_" + this.this$0.appPref.getPhoneNumber()).isEmpty()) {
            this.this$0.mBiometricManager = (new BiometricManager.BiometricBuilder(this.this$0.context)).setTitle("Xác thực").setSubtitle("Xác thực thao tác của bạn").setDescription("Vui lòng quét vân tay của bạn để xác thực").setNegativeButtonText("Huỷ bỏ").build();
            this.this$0.mBiometricManager.authenticate((BiometricCallback) this.this$0.callBack);
            this.this$0.onButtonClick.setData(this.this$0.voucherDiscount, this.this$0.textConfirm, this.this$0.giftNumber, "", this.this$0.chbAuto.isChecked()?1:0, this.this$0.edtIntroPhone.getText().toString());
        } else {
            this.this$0.onButtonClick.setData(this.this$0.voucherDiscount, this.this$0.textConfirm, this.this$0.giftNumber, "", this.this$0.chbAuto.isChecked()?1:0, this.this$0.edtIntroPhone.getText().toString());
            String primaryNumber = this.this$0.appUtils.numberPrimary(this.this$0.appPref.getListPhone(), this.this$0.appPref.getPhoneNumber());
            if(!this.this$0.appPref.getString("token_smart_otp_" + primaryNumber).isEmpty()) {
                this.this$0.onButtonClick.onSmartOTP(true, 0);
            } else {
                this.this$0.apiMyMobifone.sendOtp(this.this$0.appPref.getPhoneNumber(), "registerPackage", "");
            }

            // This runs on both the smart OTP and SMS OTP paths, but never after biometric
            // verification starts.
            this.this$0.onButtonClick.onRegisterPackage(this.this$0.pack.getCode());
            // The shared API callback is handed back to the fragment only after sendOtp has been
            // issued.
            this.this$0.apiMyMobifone.setCallBack(this.this$0.callBack);
        }

    }
}
