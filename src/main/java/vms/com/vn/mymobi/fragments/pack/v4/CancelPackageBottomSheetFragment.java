/*
 * Shows a bottom sheet that asks the user to confirm cancelling a package, then passes the package
 * and a confirmation string to the caller's OnBtnClick. onCreateDialog sizes the sheet when it
 * appears. setupDialog inflates the layout and hands it to initView. initView picks one of three
 * confirmation modes from stored preferences: a saved biometric id, a saved smart OTP token, or a
 * small addition puzzle. The chosen mode enables Continue. Continue forwards textConfirm, which is
 * set by a solved sum or by genSmartOtp.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.orhanobut.logger.Logger;

import java.util.Random;

import org.apache.commons.codec.binary.Base32;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.smartotp.TokenCalculator;

public class CancelPackageBottomSheetFragment extends BottomSheetDialogFragment {

    private AppUtils appUtils;
    private TextView tvMsgCal, tvCal, tvSmartOtp;
    private EditText etResult;
    private ImageView ivThumb;
    private AppPref appPref;
    private Button btCancel, btContinue;
    private PackageInfo packageInfo;
    private TextView tvMsg, tvContent;
    private ProgressBar pbLoading;
    private Runnable handlerTask;
    private Handler handler;
    private LinearLayout llConfirm, llBottomBtn, llContent;
    private RelativeLayout rl_smartotp;
    private PinView pvOtp;
    /**
     * Starts empty and stays empty unless the sum check or genSmartOtp sets it; it is the pass
     * value handed to onConfirmClick.
     */
    private String textConfirm = "";

    /**
     * Leaves packageInfo, appUtils, appPref and onBtnClick null, and initView dereferences all of
     * them, so a sheet that is shown must be built with the four-argument constructor.
     */
    public CancelPackageBottomSheetFragment() {

    }

    /**
     * Stores the package and helpers that initView and the Continue handler read later.
     */
    public CancelPackageBottomSheetFragment(PackageInfo packageInfo, AppUtils appUtils, AppPref appPref, OnBtnClick onBtnClick) {
        this.packageInfo = packageInfo;
        this.appUtils = appUtils;
        this.appPref = appPref;
        this.onBtnClick = onBtnClick;
    }

    private OnBtnClick onBtnClick;

    public interface OnBtnClick {
        void onConfirmClick(PackageInfo packageInfo, String pass);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The bottom sheet frame is looked up inside the show listener, once the dialog is shown,
        // and only then is its peek height set.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(vms.com.vn.mymobi.R.id.design_bottom_sheet);

            DisplayMetrics displayMetrics = requireActivity().getResources().getDisplayMetrics();
            // Peek height is 96% of the screen height, so a 2000 px screen gives 1920 px and the
            // sheet opens almost fully.
            double height1 = displayMetrics.heightPixels * 0.96;

            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight((int) (height1));
        });
        return dialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_cancel_package_bottom_sheet, null);
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        initView(contentView);
    }

    private void initView(View v) {
        btContinue = v.findViewById(R.id.btContinue);

        tvContent = v.findViewById(R.id.tvContent);
        // Inserts the package code into the confirmation text, then has appUtils color that code
        // red within it.
        String fullMessage = String.format(getContext().getString(R.string.package_msg_confirm_cancel_1), packageInfo.getPackageCode());
        SpannableString spannableString = new SpannableString(fullMessage);
        spannableString = appUtils.getSpannableColor(spannableString, fullMessage, packageInfo.getPackageCode(), Color.RED);
        tvContent.setText(spannableString);

        // Dismisses first, then drops any pending handler work, then reports the package and the
        // current textConfirm to the caller.
        btContinue.setOnClickListener(v1 -> {
            dismiss();
            if (handler != null) {
                handler.removeCallbacksAndMessages(handlerTask);
                handler = null;
            }
            onBtnClick.onConfirmClick(packageInfo, textConfirm);
        });

        btCancel = v.findViewById(R.id.btCancel);
        // Cancel only dismisses; onConfirmClick is not called.
        btCancel.setOnClickListener(v12 -> {
            dismiss();
        });
        // Continue starts disabled. The biometric and smart OTP branches enable it at once; the sum
        // check enables it only on a correct answer.
        btContinue.setBackgroundResource(R.drawable.btn_disable);
        btContinue.setEnabled(false);
        // A non-empty biometric id stored for the current phone number selects biometric
        // confirmation: the smart OTP area is hidden and Continue is enabled with textConfirm left
        // empty.
        if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
            v.findViewById(R.id.rl_smartotp).setVisibility(View.GONE);
            btContinue.setBackgroundResource(R.drawable.bg_button_onbroading);
            btContinue.setEnabled(true);
        } else {
            // The smart OTP token is keyed by the primary number from the phone list rather than
            // the current number; genSmartOtp reads the same key.
            String isdn = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            String smartOtpToken = appPref.getString("token_smart_otp_" + isdn);
            if (!smartOtpToken.isEmpty()) {
                btContinue.setBackgroundResource(R.drawable.bg_button_onbroading);
                btContinue.setEnabled(true);
            } else {
                // With neither biometric id nor token, the screen falls back to the sum puzzle and
                // hides llConfirm.
                v.findViewById(R.id.llConfirm).setVisibility(View.GONE);
                btContinue.setBackgroundResource(R.drawable.btn_disable);
                btContinue.setEnabled(false);
                tvMsgCal = v.findViewById(R.id.tvMsgCal);
                tvMsgCal.setText(getContext().getString(R.string.msg_confirm_register));
                tvCal = v.findViewById(R.id.tvCal);
                etResult = v.findViewById(R.id.etResult);
                // nextInt(9) + 1 yields 1 to 9, so the expected answer lies between 2 and 18.
                int first = new Random().nextInt(9) + 1;
                int second = new Random().nextInt(9) + 1;
                tvCal.setText(first + " + " + second + " = ");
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
                            // Runs after every edit: for 4 + 7, typing 11 sets textConfirm to "4 +
                            // 7 = 11" and enables Continue, while 12 disables it. Empty or
                            // non-numeric text makes parseInt throw, which is logged and leaves
                            // the button as it was.
                            if ((first + second) == Integer.parseInt(etResult.getText().toString().trim())) {
                                textConfirm = first + " + " + second + " = " + Integer.parseInt(etResult.getText().toString().trim());
                                btContinue.setBackgroundResource(R.drawable.btn_blue);
                                btContinue.setEnabled(true);
                            } else {
                                btContinue.setBackgroundResource(R.drawable.btn_disable);
                                btContinue.setEnabled(false);
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads the smart OTP token for the primary number and encodes then decodes it with Base32,
     * which returns the token's own bytes in the default charset. It passes those bytes to
     * TokenCalculator.TOTP_RFC6238 with 60, 6, SHA-512 and 0. It shows the code in tvResult and
     * stores it in textConfirm as "smart:" plus the code. An exception before that point is
     * printed, and textConfirm is left as it was.
     */
    void genSmartOtp(TextView tvResult) {
        try {
            String isdn = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            byte[] secret = appPref.getString("token_smart_otp_" + isdn).getBytes();
            Base32 base32 = new Base32();
            secret = base32.encodeToString(secret).getBytes();
            String code = TokenCalculator.TOTP_RFC6238(new Base32().decode(secret), 60, 6, TokenCalculator.HashAlgorithm.SHA512, 0);
            tvResult.setText(code);
            textConfirm = "smart:" + tvResult.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
