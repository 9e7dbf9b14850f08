/*
 * Shows a bottom sheet that asks the user to retype a phone number, and reports it to a listener
 * only when it matches the expected msisdn. The four-argument constructor, reached directly or
 * through newInstance, supplies the context, listener, AppUtils and expected number. setupDialog
 * inflates the layout, and initView wires a text watcher that enables confirm only for a valid
 * number that converts to msisdn. Confirming passes the typed text to OnBtnClickListener and
 * closes the sheet; the close icon just dismisses it.
 */
package vms.com.vn.mymobi.fragments.custom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.utils.AppUtils;

public class PhoneConfirmBottomSheetFragment extends BottomSheetDialogFragment {

    private TextView btConfirm;
    private EditText etIsdn;
    private TextView tvWarning;
    private TextView tvTitle;
    private ImageView ivClose;
    private OnBtnClickListener onBtnClickListener;
    private Context context;
    private AppUtils appUtils;
    /**
     * The number the typed input must equal after AppUtils.convertPhone; the comparison uses
     * equals, so the converted text must match exactly.
     */
    private String msisdn;

    /**
     * The arguments bundle stays empty. Context, listener, utils and msisdn live only in the
     * fields set by the constructor, so a sheet re-created by the system closes itself (see
     * onCreate).
     */
    public static PhoneConfirmBottomSheetFragment newInstance(Context context, OnBtnClickListener onBtnClickListener, AppUtils utils, String msisdn) {
        Bundle args = new Bundle();
        PhoneConfirmBottomSheetFragment fragment = new PhoneConfirmBottomSheetFragment(context, onBtnClickListener, utils, msisdn);
        fragment.setArguments(args);
        return fragment;
    }

    public PhoneConfirmBottomSheetFragment(Context context, OnBtnClickListener onBtnClickListener, AppUtils appUtils, String msisdn) {
        super();
        this.context = context;
        this.onBtnClickListener = onBtnClickListener;
        this.appUtils = appUtils;
        this.msisdn = msisdn;
    }

    /**
     * Only this constructor is used when the system re-creates the fragment; every field then
     * stays null, which onCreate handles by dismissing.
     */
    public PhoneConfirmBottomSheetFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system (no-argument constructor): the listener stayed with the screen
        // that showed the sheet, so the sheet closes; the user opens it again from that screen.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog in
        // onCreateDialog.
        final BottomSheetDialog _Dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        _Dialog.setOnShowListener(dDialog -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) dDialog).findViewById(R.id.design_bottom_sheet);
        });
        return _Dialog;
    }

    /**
     * setupDialog is marked restricted in the support library, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {

        super.setupDialog(dialog, style);

        // The content is set on the dialog here rather than returned from onCreateView, so
        // initView runs once each time the dialog is set up.
        View contentView = View.inflate(getContext(), R.layout.dialog_isdn_confirm, null);
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initView(contentView);
    }

    private void initView(View contentView) {
        tvTitle = contentView.findViewById(R.id.tvTitle);
        ivClose = contentView.findViewById(R.id.ivClose);
        btConfirm = contentView.findViewById(R.id.btConfirm);
        etIsdn = contentView.findViewById(R.id.etIsdn);
        tvWarning = contentView.findViewById(R.id.tvWarning);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is only enabled when the typed number matches the expected one
                if (appUtils.validateMobile(etIsdn.getText().toString().trim())
                        && msisdn.equals(AppUtils.convertPhone(etIsdn.getText().toString().trim()))) {
                    btConfirm.setEnabled(true);
                    btConfirm.setBackgroundResource(R.drawable.btn_blue);
                    tvWarning.setVisibility(View.GONE);
                } else {
                    btConfirm.setEnabled(false);
                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                    tvWarning.setVisibility(View.VISIBLE);
                }
            }
        };

        etIsdn.addTextChangedListener(watcher);
        // The button starts disabled because the watcher fires only after the first edit; without
        // this, an untouched field could be confirmed.
        btConfirm.setEnabled(false);
        btConfirm.setBackgroundResource(R.drawable.btn_disable);
        // context here is the one passed to the constructor, not getContext(), so this line needs
        // the constructor path.
        tvTitle.setText(context.getString(R.string.confirm));
        ivClose.setOnClickListener(v -> dismiss());
        btConfirm.setOnClickListener(v -> {
            // The raw typed text is sent untrimmed, not msisdn or the converted form, so the
            // listener may receive surrounding spaces.
            onBtnClickListener.onConfirmClick(etIsdn.getText().toString());
            dismiss();
        });
    }

    /**
     * The screen that shows the sheet implements this; it is called only after the typed number
     * has passed the match check, because the button stays disabled until then.
     */
    public interface OnBtnClickListener {
        void onConfirmClick(String msisdn);
    }

}
