/*
 * A bottom sheet that shows one gift product's image, name, count and description, with a choose
 * button. The button closes the sheet and passes the product to the OnclickGiftInfo callback. It
 * is meant to be built with the six-argument constructor. When the system re-creates it through
 * the no-argument constructor, onCreate dismisses it. setupDialog inflates the content and
 * initView fills it, which needs product, context, _mActivity and the callback to be non-null.
 * Both the sheet's peek height and the content height are set to 80% of the screen height.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.Gift;
import vms.com.vn.mymobi.entity.GiftProduct;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class GiftInfoBottomSheetFragment extends BottomSheetDialogFragment {
    private GiftProduct product;
    private OnclickGiftInfo onclickGiftInfo;
    private Activity _mActivity;
    private Context context;
    private Gift gift;
    private AppPref appPref;
    private AppUtils appUtils;
    private ImageView ivThumb;
    private TextView tvName, tvCount, tvContent;


    public GiftInfoBottomSheetFragment(GiftProduct product, Activity _mActivity, Context context, AppPref appPref, AppUtils appUtils, OnclickGiftInfo onclickGiftInfo) {
        this.product = product;
        this._mActivity = _mActivity;
        this.context = context;
        this.gift = gift;
        this.appPref = appPref;
        this.appUtils = appUtils;
        this.onclickGiftInfo = onclickGiftInfo;
    }

    public GiftInfoBottomSheetFragment() {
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
        BottomSheetDialog dialog = (BottomSheetDialog)super.onCreateDialog(savedInstanceState);

        // Open the sheet at 80% of the screen height
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            // design_bottom_sheet is the Material library's container view that
            // BottomSheetBehavior is attached to.
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);

            DisplayMetrics metrics = requireActivity().getResources().getDisplayMetrics();
            // Truncates to whole pixels, so a 2000-pixel-tall screen gives a peek height of 1600.
            int height = (int) (metrics.heightPixels * 0.80);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(height);
        });

        return dialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.dialog_gift_product, null);
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        initView(contentView);
    }

    private void initView(View view) {
        // The content view is forced to the same 80% height as the peek height, so the sheet opens
        // showing all of its content.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        DisplayMetrics metrics = requireActivity().getResources().getDisplayMetrics();
        int height = (int) (metrics.heightPixels * 0.80);
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        view.findViewById(R.id.ivClose).setOnClickListener(v -> this.dismiss());
        ivThumb = view.findViewById(R.id.ivThumb);
        tvName = view.findViewById(R.id.tvName);
        tvCount = view.findViewById(R.id.tvCount);
        tvContent = view.findViewById(R.id.tvContent);

        tvContent.setText(product.getDescription());
        Glide.with(_mActivity).load(product.getImageUrl()).into(ivThumb);
        tvName.setText(product.getName());

        Button btn = view.findViewById(R.id.btChoose);
        btn.setText(context.getString(R.string.gift_choose));
        // The format string from gift_product_count is filled with the product's amountNum.
        tvCount.setText(String.format(context.getString(R.string.gift_product_count), product.getAmountNum()));

        btn.setOnClickListener(v -> {
            // The sheet is dismissed first, so the callback runs with it already closing.
            dismiss();
            onclickGiftInfo.onBtnChooseClick(product);
        });
    }

    /**
     * A click on choose delivers the displayed product through this callback, which is
     * package-private and so can only be implemented inside this package.
     */
    interface OnclickGiftInfo {
        void onBtnChooseClick(GiftProduct product);
    }
}
