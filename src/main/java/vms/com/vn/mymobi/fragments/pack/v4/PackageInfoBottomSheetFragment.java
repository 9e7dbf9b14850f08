/*
 * Bottom sheet that shows a package's title and HTML description with one action button whose
 * label depends on registration state. Tapping the button dismisses the sheet, logs an event when
 * no phone number is stored, then passes the package to the caller's PackageInfoOnclick. All data
 * comes through the five-argument constructor. With the no-argument constructor packTemp is null
 * and initView returns before filling the content.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class PackageInfoBottomSheetFragment extends BottomSheetDialogFragment
{
    private Package packTemp;
    private AppPref appPref;
    private JSONObject response;
    private Context context;
    private WebView wvDesc;
    private TextView tvTitle;
    private Button btContinue;
    private PackageInfoOnclick packageInfoOnclick;

    /**
     * These values are not saved in arguments, so an instance rebuilt through the no-argument
     * constructor has none of them.
     */
    public PackageInfoBottomSheetFragment(Package pack, AppPref appPref, JSONObject response, Context context, PackageInfoOnclick packageInfoOnclick)  {
        packTemp = pack;
        this.appPref = appPref;
        this.response = response;
        this.context = context;
        this.packageInfoOnclick = packageInfoOnclick;
    }

    public PackageInfoBottomSheetFragment() {
    }

    @SuppressLint("RestrictedApi")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet view exists only once the dialog is shown, so the peek height is set here.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            // The peek height is 75% of screen height, e.g. 2000 px gives 1500.
            int peakHeight = (int) (d.getContext().getResources().getDisplayMetrics().heightPixels*0.75);
            BottomSheetBehavior.from(bottomSheet)
                    .setPeekHeight(peakHeight);
        });

        // With a package, back press and outside taps do not close the sheet; only the button's
        // dismiss does. Without one there is no button listener, so the sheet stays cancelable.
        dialog.setCancelable(packTemp == null);
        return dialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(getContext(), R.layout.dialog_webview_desc, null);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        initView(view);
    }

    private void initView(View view) {
        if (packTemp == null) return;

        wvDesc = view.findViewById(R.id.wvDesc);
        tvTitle = view.findViewById(R.id.tvTitle);
        btContinue = view.findViewById(R.id.btContinue);

        if ( packTemp.getDesc() != null && !packTemp.getDesc().isEmpty() ) {
            // Stores the raw response under "data_detail_" plus the package id, but only when the
            // description is non-empty.
            appPref.setString("data_detail_" + packTemp.getId(), response.toString());
        }

        tvTitle.setText( packTemp.getTitle() );
        // The description is rendered as UTF-8 HTML with no base URL.
        wvDesc.loadDataWithBaseURL(null, packTemp.getDesc(), "text/html; charset=utf-8", "utf-8", null);
        // Registered with type 2 hides the button, registered with any other type shows
        // unsubscribe, and not registered shows register.
        if (packTemp.isRegister()){
            if (packTemp.getType() == 2){
                view.findViewById(R.id.btContinue).setVisibility(View.GONE);
            }else {
                ((Button)view.findViewById(R.id.btContinue)).setText(context.getString(R.string.unsubsribe));
            }
        }else {
            ((Button)view.findViewById(R.id.btContinue)).setText(context.getString(R.string.data_register));
        }
        btContinue.setOnClickListener(v -> {
            // The sheet closes before the callback runs.
            dismiss();

            if (appPref.getPhoneNumber().isEmpty()) {
                // log event for a user who is not logged in
                AppUtils appUtils = new AppUtils();
                Bundle params = new Bundle();
                // The event carries the package code.
                params.putString("code", packTemp.getCode());
                appUtils.logEvent(context,"package_register_no_login", params);
            }

            packageInfoOnclick.onBtContinueClick(packTemp);
        });
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Fixes the content height to the same 75% as the peek, so the whole content shows at
        // peek.
        layoutParams.height = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels*0.75);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Callback that receives the package when the action button is tapped.
     */
    public interface PackageInfoOnclick {
        void onBtContinueClick(Package pack);
    }
}
