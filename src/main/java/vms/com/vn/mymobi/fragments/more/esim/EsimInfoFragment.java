/*
 * Everything on this screen comes from appPref keys: esim_serial, esim_code, timeout_install_esim,
 * esim_time_order, message_esim_install_timeout and esim_urlReceipt. onCreateView fills the texts
 * and renders the code as a 512-pixel QR bitmap, kept in qrCode for sharing. It also starts a
 * one-second countdown of the install window, which onDestroyView cancels. Installing hands the
 * code to EsimHandler with this fragment as listener, and onSuccess or onFailure then reports
 * back.
 */
package vms.com.vn.mymobi.fragments.more.esim;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.dmoral.toasty.Toasty;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.WebviewActivity;
import vms.com.vn.mymobi.entity.Profile;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.esim.EsimHandler;
import vms.com.vn.mymobi.utils.esim.OnEsimDownloadListener;

/**
 * The eSIM just ordered (its serial and activation code, stored by the OTP screens): the code as a
 * QR to scan or share, copy buttons, the time left to install it, the receipt, and the install on
 * this device.
 */
public class EsimInfoFragment extends BaseBackFragment implements OnEsimDownloadListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_esim_serial)
    TextView tvEsimSerial;
    @BindView(R.id.tv_esim_code)
    TextView tvEsimCode;
    @BindView(R.id.tv_timeout_esim)
    TextView tvTimeoutEsim;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrCode;
    @BindView(R.id.tv_note)
    TextView tvNote;

    private Bitmap qrCode;
    private CountDownTimer timer;

    public static EsimInfoFragment newInstance() {
        EsimInfoFragment fragment = new EsimInfoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_esim_info, container, false);
        // Every @BindView field is filled by this call, so nothing below may touch them before it.
        ButterKnife.bind(this, view);
        tvTitle.setText(R.string.esim_dialog_msg);
        tvEsimSerial.setText(appPref.getString("esim_serial"));
        tvEsimCode.setText(appPref.getString("esim_code"));
        try {
            // On a WriterException qrCode stays null, the image view gets a null bitmap and
            // shareQRcode later returns at once.
            qrCode = appUtils.encodeAsBitmap(appPref.getString("esim_code"), 512);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        ivQrCode.setImageBitmap(qrCode);
        // Remaining milliseconds are the window seconds × 1000 minus the time elapsed since the
        // order. For example, a 600 s window ordered 100 s ago gives 600000 − 100000 = 500000. A
        // missing timeout_install_esim defaults to 0, which makes the result negative.
        int time = (appPref.getInt("timeout_install_esim", 0) * 1000) - (int) (System.currentTimeMillis() - appPref.getLong("esim_time_order"));
        // Negative values are clamped to 0, so an expired window goes straight to onFinish and
        // shows the stored timeout message.
        timer = new CountDownTimer(Math.max(time, 0), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are shown, truncated; 4999 ms displays as 4.
                tvTimeoutEsim.setText(String.format(context.getString(R.string.count_time_esim), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvTimeoutEsim.setText(appPref.getString("message_esim_install_timeout"));
            }
        };
        timer.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops the ticks from writing to tvTimeoutEsim once its view is gone.
        timer.cancel();
        super.onDestroyView();
    }

    void clickAccept() {
        // The EsimHandler instance is not stored. It gets the stored code and this fragment as
        // OnEsimDownloadListener, and results come back through onSuccess or onFailure.
        new EsimHandler(_mActivity, this, appPref.getString("esim_code"));
    }

    void clickCopyCode() {
        copy(tvEsimCode.getText().toString());
    }

    void clickCopySerial() {
        copy(tvEsimSerial.getText().toString());
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("esim", text));
        Toasty.normal(_mActivity, context.getString(R.string.title_copy)).show();
    }

    void shareQRcode() {
        if (qrCode == null) {
            return;
        }
        // The bitmap is saved to the media store, named esim_ plus the serial, to obtain a URI
        // that can be shared. insertImage returns null when saving fails, and the share is then
        // skipped.
        String path = MediaStore.Images.Media.insertImage(_mActivity.getContentResolver(), qrCode, "esim_" + appPref.getString("esim_serial"), null);
        if (path == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        // The chooser reuses the screen title as its heading.
        startActivity(Intent.createChooser(share, tvTitle.getText()));
    }

    void clickViewDetail() {
        Intent intent = new Intent(_mActivity, WebviewActivity.class);
        intent.putExtra("title", tvTitle.getText().toString());
        // The receipt URL is handed to WebviewActivity under the extras "title" and "link".
        intent.putExtra("link", appPref.getString("esim_urlReceipt"));
        startActivity(intent);
    }

    void clickBack() {
        pop();
    }

    @Override
    public void onSuccess(String success) {
        Toasty.normal(_mActivity, context.getString(R.string.esim_installing)).show();
        // On success the toast is followed by pop, which closes this screen. On failure the screen
        // stays open with the message, so the code can still be copied or shared.
        pop();
    }

    @Override
    public void onFailure(String message, Profile profile) {
        Toasty.normal(_mActivity, message).show();
    }
}
