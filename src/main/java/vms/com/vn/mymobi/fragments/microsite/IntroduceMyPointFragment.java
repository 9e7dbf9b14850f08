/*
 * A bottom sheet that introduces the MyPoint program with two HTML sections and a button that
 * opens a partner link. setupDialog inflates the layout into the dialog and fills it through
 * initView. The show listener set in onCreateDialog raises the peek height to 90 percent of the
 * screen. Headings come from string resources through the activity. The HTML comes from
 * preferences, chosen by language. When the system recreates the sheet through the no-arg
 * constructor, setupDialog fills the activity field from requireActivity before initView needs it.
 */
package vms.com.vn.mymobi.fragments.microsite;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.utils.AppPref;

public class IntroduceMyPointFragment extends BottomSheetDialogFragment {
    TextView tvTitle;
    TextView tvHeader1;
    TextView tvHeader2;
    WebView wvContent1;
    WebView wvContent2;
    Button bvDowloadNow;
    ImageView ivBack;
    private Activity activity;

    public static IntroduceMyPointFragment newInstance(Activity activity) {
        Bundle args = new Bundle();
        IntroduceMyPointFragment fragment = new IntroduceMyPointFragment(activity);
        fragment.setArguments(args);
        return fragment;
    }

    public IntroduceMyPointFragment(Activity activity){
        this.activity = activity;
    }

    public IntroduceMyPointFragment(){
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        if (activity == null) {
            activity = requireActivity();
        }
        View contentView = View.inflate(getContext(), R.layout.fragment_introduce_my_point, null);
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initView(contentView);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                // Looked up when the dialog shows, once the dialog has placed its standard
                // design_bottom_sheet container.
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Example: a display 2000 pixels tall gives a peek height of 1800 pixels, with any
                // fraction truncated by the int cast, so the sheet opens nearly fully expanded.
                int heightMax = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels * 0.9);
                behavior.setPeekHeight(heightMax);
            }
        });
        return dialog;
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvHeader1 = (TextView) view.findViewById(R.id.tvHeader1);
        tvHeader2 = (TextView) view.findViewById(R.id.tvHeader2);
        wvContent1 = (WebView) view.findViewById(R.id.wvContent1);
        wvContent2 = (WebView) view.findViewById(R.id.wvContent2);
        bvDowloadNow = (Button) view.findViewById(R.id.bvDowloadNow);
        ivBack = (ImageView) view.findViewById(R.id.ivBack);

        tvTitle.setText(activity.getString(R.string.text_introduce_mypoint));
        tvHeader1.setText(activity.getString(R.string.text_what_is_mypoint));
        tvHeader2.setText(activity.getString(R.string.text_what_is_point_mypoint));
        bvDowloadNow.setText(activity.getString(R.string.text_download_now));

        AppPref pref = new AppPref(activity);
        // Any language other than vi gets the English HTML.
        if(pref.getNativeLanguage().equals("vi")){
            wvContent1.loadDataWithBaseURL(null, pref.getString("introduction_mypoint_vi")
                    , "text/html; charset=utf-8", "utf-8", null);
            wvContent2.loadDataWithBaseURL(null, pref.getString("introduction_point_vi")
                    , "text/html; charset=utf-8", "utf-8", null);
        }
        else {
            wvContent1.loadDataWithBaseURL(null, pref.getString("introduction_mypoint_en")
                    , "text/html; charset=utf-8", "utf-8", null);
            wvContent2.loadDataWithBaseURL(null, pref.getString("introduction_point_en")
                    , "text/html; charset=utf-8", "utf-8", null);
        }

        bvDowloadNow.setOnClickListener(v -> {
            try {
                // Opens the stored partner URL with whatever app can view it. If no activity can
                // handle it, the catch opens the partner app's store page instead.
                Uri uri = Uri.parse(pref.getString("urlPartnerMyPoint"));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException ex) {
                // This fallback start is outside the try, so it propagates if no activity can
                // handle it either.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                        ".com/store/apps/details?id=com.icom.mypoint")));
            }
        });

        ivBack.setOnClickListener(v -> {
            // Closing the sheet is the back button's only effect.
            this.dismiss();
        });
    }
}
