/*
 * Asks the user to confirm one points-for-data exchange, built in setupDialog from what
 * newInstance stored: the voucher title chosen by the stored language, a sentence with the point
 * cost and data title, and a confirm button. Confirm dismisses the sheet, shows the caller's HUD
 * and then calls the listener set through setOnClickItemListener. Hiding that HUD is up to the
 * caller's later code.
 */
package vms.com.vn.mymobi.fragments.more.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.loading.KProgressHUD;
import vms.com.vn.mymobi.entity.DataCode;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyDataCodeFragment;
import vms.com.vn.mymobi.utils.AppPref;

/**
 * Bottom sheet asking to confirm the exchange of points for one data code; confirm hands over to
 * the caller's listener, which verifies the user and exchanges.
 */
public class BottomSheetConfirmDataCode extends BottomSheetDialogFragment {
    /**
     * These are set directly by newInstance rather than read from the arguments Bundle, which
     * stays empty.
     */
    private Activity activity;
    private AppPref appPref;
    private DataCode dataCode;
    private KProgressHUD hudLoading;
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    public BottomSheetConfirmDataCode() {
    }

    public static BottomSheetConfirmDataCode newInstance(Activity activity, AppPref appPref, DataCode dataCode, LoyaltyDataCodeFragment fragment, KProgressHUD hudLoading) {
        BottomSheetConfirmDataCode sheet = new BottomSheetConfirmDataCode();
        sheet.activity = activity;
        sheet.appPref = appPref;
        sheet.dataCode = dataCode;
        sheet.hudLoading = hudLoading;
        sheet.setArguments(new Bundle());
        return sheet;
    }

    public void setOnClickItemListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.dialog_confirm_data, null);
        dialog.setContentView(contentView);
        // Only an exact "vi" picks the Vietnamese title; any other language code, such as "en",
        // gets the English one.
        boolean vi = appPref.getNativeLanguage().equals("vi");
        ((TextView) contentView.findViewById(R.id.tvTitle)).setText(vi ? dataCode.getVoucherTitle() : dataCode.getVoucherTitleEn());
        ((TextView) contentView.findViewById(R.id.tvContent)).setText(activity.getString(R.string.datacode_exchange_confirm, dataCode.getPoint(), dataCode.getDataTitle()));
        ((TextView) contentView.findViewById(R.id.btConfirm)).setText(activity.getString(R.string.confirm));
        // The close icon only dismisses the sheet; the listener is not called.
        contentView.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
        // The sheet closes first, then the HUD goes up, then the listener starts the exchange.
        // When no listener is set, that last step is skipped.
        contentView.findViewById(R.id.btConfirm).setOnClickListener(v -> {
            dismiss();
            hudLoading.show();
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonClick();
            }
        });
    }
}
