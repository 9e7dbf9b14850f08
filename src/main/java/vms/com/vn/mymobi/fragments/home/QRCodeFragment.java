/*
 * Scans QR codes with the camera and routes each decoded text to a follow-up screen. onCreateView
 * places a scanner view in the content frame, and the camera runs only while the fragment is
 * visible. handleResult plays a notification sound and then opens either the QR-login confirmation
 * or a plain result screen through an activity-scoped event. When routing fails, or after a
 * message dialog is confirmed, the scanner preview resumes so another code can be read.
 */
package vms.com.vn.mymobi.fragments.home;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.zxing.Result;
import com.orhanobut.logger.Logger;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.customview.MessageDialogFragment;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class QRCodeFragment extends BaseBackFragment
        implements ZXingScannerView.ResultHandler, MessageDialogFragment.MessageDialogListener {

    /**
     * Created in onCreateView; the visibility callbacks use it, so they rely on the view being
     * built first.
     */
    private ZXingScannerView mScannerView;

    @BindView(R.id.content_frame)
    ViewGroup contentFrame;

    @BindView(R.id.ivPicture)
    ImageView ivPicture;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    public static QRCodeFragment newInstance() {

        Bundle args = new Bundle();
        QRCodeFragment fragment = new QRCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scan_qrcode, container, false);
        ButterKnife.bind(this, view);
        mScannerView = new ZXingScannerView(_mActivity);
        contentFrame.addView(mScannerView);
        ivPicture.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back icon is pushed down by the status bar height so it stays clear of the status
        // bar over the full-screen camera.
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        ivBack.setLayoutParams(params);
        return view;
    }

    @Override
    public void handleResult(Result rawResult) {
        // A failure to play the sound is ignored, so it never blocks handling of the scan.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getActivity().getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
        }
        try {
            // A login payload needs a stored phone number, the text "token", and a JSON object
            // with a "token" key. Text containing "token" that is not valid JSON throws here, is
            // logged, and scanning resumes.
            if (!appPref.getPhoneNumber().isEmpty() && rawResult.getText().contains("token") && new JSONObject(rawResult.getText()).has("token")) {
                // The scanner closes before the confirmation screen opens, so it is not left
                // beneath that screen.
                pop();
                if (appPref.getPhoneNumber().isEmpty()) {
                    Intent intent = new Intent(_mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(QRCodeConfirmLoginFragment.newInstance(rawResult.getText())));
                }
            } else {
                // All other text, including a link, goes to the result screen without popping, so
                // the scanner stays beneath it.
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(QRCodeResultFragment.newInstance(rawResult.getText())));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            // Resuming the preview here lets scanning continue after a failure.
            mScannerView.resumeCameraPreview(this);
        }
    }

    @Override
    public void onError(ANError error, String type) {
        super.onError(error, type);

        // Any network error closes the scanner.
        pop();
    }

    public void closeMessageDialog() {
        closeDialog("scan_results");
    }

    /**
     * Dismisses the dialog fragment with the given tag if one is showing; when no fragment has
     * that tag, nothing happens.
     */
    public void closeDialog(String dialogName) {
        DialogFragment fragment = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(dialogName);
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        this.pop();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        appUtils.showHideKeyboard(_mActivity, 0);
        // Each time the fragment becomes visible, the handler is registered before the camera
        // starts; this pairs with stopCamera when the fragment is hidden.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mScannerView.stopCamera();
        // Hiding the fragment also closes any "scan_results" dialog, so none is left over the next
        // screen.
        closeMessageDialog();
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Confirming the dialog restarts the preview for another scan.
        mScannerView.resumeCameraPreview(this);
    }
}
