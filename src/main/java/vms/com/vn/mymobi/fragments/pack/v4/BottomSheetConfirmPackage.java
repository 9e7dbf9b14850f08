/*
 * Shows a near full-height bottom sheet that asks the user to confirm registering one package. The
 * caller passes the package, a styled message, a note and a callback through the full constructor.
 * setupDialog inflates the layout, and initView fills it in and wires the buttons. Continue closes
 * the sheet and then calls onConfirmClick, while Cancel and the close icon only close it.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class BottomSheetConfirmPackage extends BottomSheetDialogFragment {

    private Context context;
    private Package packageInfo;
    private SpannableString content;
    private String note;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvNote;
    private Button btContinue;
    private Button btCancel;
    private ImageView ivClose;

    private OnBtnClick onBtnClick;
    private AppUtils appUtils;
    private AppPref appPref;

    /**
     * Implemented by the caller to run the registration once the user taps Continue.
     */
    public interface OnBtnClick {
        void onConfirmClick();
    }

    public BottomSheetConfirmPackage(
            Context context,
            Package packageInfo,
            SpannableString content,
            String note,
            AppUtils appUtils,
            AppPref appPref,
            OnBtnClick onBtnClick) {
        this.appUtils = appUtils;
        this.appPref = appPref;
        this.onBtnClick = onBtnClick;
        this.content = content;
        this.note = note;
        this.packageInfo = packageInfo;
    }

    /**
     * Leaves packageInfo, content, note and the callback null, and initView reads packageInfo, so
     * only the full constructor gives a sheet that can be filled in.
     */
    public BottomSheetConfirmPackage() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system (no-argument constructor): the callback stayed with the screen
        // that showed the sheet, so the sheet closes; the user opens it again from that screen.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The peek height is set in the show listener, once the design_bottom_sheet container it
        // looks up is present in the dialog.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet =
                    d.findViewById(R.id.design_bottom_sheet);
            // Peek at 96% of the screen height
            int height = (int)(0.96 * requireActivity().getResources().getDisplayMetrics().heightPixels);
            // For example, a 2000 px tall display gives a peek of 1920 px; the int cast drops any
            // fraction.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(height);

        });
        return dialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The layout is inflated without a parent and set as the dialog content. The container it
        // lands in is made transparent, so only the layout's own background shows.
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet_confirm_package, null);
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initView(contentView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        tvNote = view.findViewById(R.id.tvNote);
        btContinue = view.findViewById(R.id.btContinue);
        btCancel = view.findViewById(R.id.btCancel);
        ivClose = view.findViewById(R.id.ivClose);
        // The button label ends with the package code, so packageInfo must be set by this point.
        btContinue.setText("Tiếp tục đăng ký gói " + packageInfo.getCode());

        tvTitle.setText("Đăng ký gói cước");
        tvContent.setText(content);
        tvNote.setText(note);

        // Cancel and the close icon only dismiss; onConfirmClick is never called from them.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ivClose.setOnClickListener(view12 -> dismiss());

        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the callback runs, so the sheet closes whatever
                // onConfirmClick then does.
                dismiss();
                onBtnClick.onConfirmClick();
            }
        });
    }
}
