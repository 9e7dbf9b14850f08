/*
 * Bottom sheet that shows a result screen with the title, message, image and detail text passed to
 * its constructor. setupDialog inflates the layout and calls initView, which fills the views and
 * picks behaviour from the image resource id. Some failure images hide the background, two images
 * show a close button, and one image turns the back button into an app download link. For every
 * other image, the back button dismisses the sheet and then notifies the optional OnCloseDialog
 * listener.
 */
package vms.com.vn.mymobi.fragments.custom;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class SuccessConfirmBottomSheetFragment extends BottomSheetDialogFragment {

    private AppUtils appUtils;

    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvDetailMsg;
    private TextView tvBack;
    private ImageView ivImage;
    private ImageView ivBackground;
    private ImageView ivClose;
    private String title;
    private String message;
    private int imageId;
    private SpannableString msgDetail;
    private OnCloseDialog onCloseDialog;

    /**
     * Keeps the values for initView. No close listener is set, so the back button only dismisses.
     */
    public SuccessConfirmBottomSheetFragment(String title, String message, int imageId, SpannableString msgDetail) {
        this.title = title;
        this.message = message;
        this.imageId = imageId;
        this.msgDetail = msgDetail;
    }

    public SuccessConfirmBottomSheetFragment(String title, String message, int imageId, SpannableString msgDetail, OnCloseDialog onCloseDialog) {
        this.title = title;
        this.message = message;
        this.imageId = imageId;
        this.msgDetail = msgDetail;
        this.onCloseDialog = onCloseDialog;
    }

    /**
     * Leaves the display fields at their defaults: null texts and image id 0.
     */
    public SuccessConfirmBottomSheetFragment() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
        });

        return dialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.dialog_success_confirm, null);

        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        initView(contentView);

    }

    private void initView(View view) {
        appUtils = new AppUtils();

        tvTitle = view.findViewById(R.id.tvTitle);
        ivImage = view.findViewById(R.id.ivImage);
        tvMsg = view.findViewById(R.id.tvMsg);
        tvDetailMsg = view.findViewById(R.id.tvDetailMsg);
        tvBack = view.findViewById(R.id.tvBack);
        ivBackground = view.findViewById(R.id.ivBackground);
        ivClose = view.findViewById(R.id.ivClose);

        tvTitle.setText(title);
        ivImage.setImageResource(imageId);
        tvMsg.setText(message);
        tvDetailMsg.setText(msgDetail);

        // These failure images hide the background image. INVISIBLE keeps its space in the layout.
        if (imageId == R.drawable.img_cancel_failure || imageId == R.drawable.img_cvqt_failed || imageId == R.drawable.icon_data_transfer_failed) {
            ivBackground.setVisibility(View.INVISIBLE);
        }

        if (imageId == R.drawable.img_cancel_mypoint_failure || imageId == R.drawable.img_success_mypoint_temp) {
            ivClose.setVisibility(View.VISIBLE);
            // The close button only dismisses; it does not call onCloseDialog.
            ivClose.setOnClickListener(v -> dismiss());
        }

        if (imageId == R.drawable.img_success_mypoint_temp) {
            tvBack.setText("Tải app");
            AppPref appPref = new AppPref(getActivity());
            tvBack.setOnClickListener(v -> {
                try {
                    // The address to open is read from a stored preference. If no app can handle
                    // it, the fixed store page in the catch block is opened instead.
                    Uri uri = Uri.parse(appPref.getString(("urlPartnerMyPoint")));
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.icom.mypoint")));
                }
            });
        } else {
            // Dismiss comes first, then the listener, which is skipped when none was given.
            tvBack.setOnClickListener(v -> {
                dismiss();
                if (null != onCloseDialog) onCloseDialog.onCloseDialog();
            });
        }


    }

    /**
     * Callback fired after the back button dismisses the sheet, for every image except the
     * download case.
     */
    public interface OnCloseDialog{
        void onCloseDialog();
    }

}
