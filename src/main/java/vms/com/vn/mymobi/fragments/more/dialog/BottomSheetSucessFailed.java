/*
 * Shows the result of an exchange from two values passed to newInstance. The success flag chooses
 * the title, the image and whether the background decoration is visible, and the message is
 * displayed as given. The only action is the close text, which dismisses the sheet.
 */
package vms.com.vn.mymobi.fragments.more.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.utils.AppPref;

/**
 * Bottom sheet telling the result of an exchange: success or failure, with the server's message.
 */
public class BottomSheetSucessFailed extends BottomSheetDialogFragment {
    private Activity activity;
    private boolean success;
    private String message;

    public BottomSheetSucessFailed() {
    }

    /**
     * The values are stored directly on the instance, and the Bundle handed to setArguments stays
     * empty.
     */
    public static BottomSheetSucessFailed newInstance(Activity activity, AppPref appPref, boolean success, String message) {
        BottomSheetSucessFailed fragment = new BottomSheetSucessFailed();
        fragment.activity = activity;
        fragment.success = success;
        fragment.message = message;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.dialog_success_confirm, null);
        dialog.setContentView(contentView);
        ((TextView) contentView.findViewById(R.id.tvTitle)).setText(activity.getString(success ? R.string.datacode_exchange_success : R.string.datacode_exchange_failed));
        ((ImageView) contentView.findViewById(R.id.ivImage)).setImageResource(success ? R.drawable.img_success_temp : R.drawable.img_cancel_failure);
        ((TextView) contentView.findViewById(R.id.tvMsg)).setText(message);
        // The detail line is always hidden, so the server message appears only in tvMsg.
        contentView.findViewById(R.id.tvDetailMsg).setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the background's space in the layout in both outcomes.
        contentView.findViewById(R.id.ivBackground).setVisibility(success ? View.VISIBLE : View.INVISIBLE);
        ((TextView) contentView.findViewById(R.id.tvBack)).setText(activity.getString(R.string.close));
        contentView.findViewById(R.id.tvBack).setOnClickListener(v -> dismiss());
    }
}
