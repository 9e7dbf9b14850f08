/*
 * Measures the connection to the API server in three stages run in order on one background thread:
 * a TCP connect for latency, then a download test, then an upload test. The download and upload
 * stages are polled every 200 ms to show a running rate, then show their final rate. The
 * connection count goes into the static field before the thread starts. Every text update passes
 * through show to reach the UI thread. The button stays disabled until the run ends, when
 * SpeedHelper stores the row along with the network type captured at the click.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.databases.SpeedHelper;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.HttpUploadTest;
import vms.com.vn.mymobi.utils.HttpsDownloadTest;

/**
 * Runs the speed test against the API server: the ping (a connect), the download and the upload
 * over one connection or several, shows the rates as they come and keeps the result in SpeedHelper.
 */
public class SpeedTestFragment extends BaseBackFragment {

    /** How many connections the download and upload tests open (1, or 4 for the multi test). */
    public static int connection = 1;

    private Toolbar toolbar;
    private TextView tvTitle;
    private RadioButton rbOne;
    private RadioButton rbMulti;
    private TextView tvPing;
    private TextView tvDownload;
    private TextView tvUpload;
    private RecyclerView rvItem;
    private Button btAccept;

    public static SpeedTestFragment newInstance() {
        Bundle args = new Bundle();
        SpeedTestFragment fragment = new SpeedTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_test, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        tvTitle = view.findViewById(R.id.tvTitle);
        rbOne = view.findViewById(R.id.rbOne);
        rbMulti = view.findViewById(R.id.rbMulti);
        tvPing = view.findViewById(R.id.tvPing);
        tvDownload = view.findViewById(R.id.tvDownload);
        tvUpload = view.findViewById(R.id.tvUpload);
        rvItem = view.findViewById(R.id.rvItem);
        btAccept = view.findViewById(R.id.btAccept);
        view.findViewById(R.id.btAccept).setOnClickListener(v -> clickStart());
        view.findViewById(R.id.ivBack).setOnClickListener(v -> clickBack());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        tvTitle.setText(context.getString(R.string.speedtest_title));
        rbOne.setText(context.getString(R.string.msg_speedtest_one));
        rbMulti.setText(context.getString(R.string.msg_speedtest_multi));
        btAccept.setText(context.getString(R.string.speedtest_start));
        // The history list is hidden on this screen, and nothing here fills rvItem.
        rvItem.setVisibility(View.GONE);
        return view;
    }

    public void clickStart() {
        // Any state other than rbOne being checked, including neither button checked, selects 4
        // connections.
        connection = rbOne.isChecked() ? 1 : 4;
        // Each click starts a new thread, so the button stays disabled to prevent a second
        // concurrent run; only the end of the thread enables it again.
        btAccept.setEnabled(false);
        tvPing.setText("");
        tvDownload.setText("");
        tvUpload.setText("");
        // The network type is read on the UI thread at click time, so the saved row records the
        // network as it was when the test began, even if it changes mid-run.
        String type = networkType();
        new Thread(() -> {
            // A result of -1 (server unreachable) is still shown and saved, and the download and
            // upload stages run anyway.
            long ping = ping();
            show(tvPing, String.format(context.getString(R.string.speedtest_ping), ping));
            HttpsDownloadTest download = new HttpsDownloadTest(_mActivity);
            download.start();
            // This loop waits about 200 ms per pass and posts the current rate each time, so a
            // download lasting 10 s produces about 50 UI updates.
            while (!download.isFinished()) {
                show(tvDownload, String.format(context.getString(R.string.speedtest_download), download.getInstantDownloadRate()));
                pause();
            }
            show(tvDownload, String.format(context.getString(R.string.speedtest_download), download.getFinalDownloadRate()));
            HttpUploadTest upload = new HttpUploadTest(_mActivity, "");
            upload.start();
            while (!upload.isFinished()) {
                show(tvUpload, String.format(context.getString(R.string.speedtest_upload), upload.getInstantUploadRate()));
                pause();
            }
            show(tvUpload, String.format(context.getString(R.string.speedtest_upload), upload.getFinalUploadRate()));
            // Locale.US keeps digits and separators in ASCII whatever the device language. All
            // values are stored as strings, so an unreachable ping is saved as "-1".
            new SpeedHelper(_mActivity).setSpeedTest(type, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()),
                    String.valueOf(ping), String.valueOf(download.getFinalDownloadRate()), String.valueOf(upload.getFinalUploadRate()));
            // This code runs on the worker thread, so enabling the button has to be posted to the
            // UI thread.
            _mActivity.runOnUiThread(() -> btAccept.setEnabled(true));
        }).start();
    }

    /** Milliseconds to open a connection to the API server, or -1 when it can't be reached. */
    private long ping() {
        try {
            // Host and port come from the base URL. When the URL gives no explicit port, the
            // scheme default is used: 443 for https, 80 for http.
            URL url = new URL(ApiMyMobifone.baseUrl());
            // The start time is taken before InetSocketAddress is built, and building it resolves
            // the host name, so DNS lookup time is included in the ping.
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                // The connect times out after 5000 ms. A timeout, a refused connection or a
                // malformed URL all end in the catch and return -1.
                socket.connect(new InetSocketAddress(url.getHost(), url.getPort() == -1 ? url.getDefaultPort() : url.getPort()), 5000);
            }
            // The elapsed time is read after try-with-resources has closed the socket, so the
            // close is included. For example, a connect at 40 ms followed by a quick close reports
            // about 40.
            return System.currentTimeMillis() - start;
        } catch (Exception e) {
            Logger.e(e.toString());
            return -1;
        }
    }

    private String networkType() {
        NetworkInfo info = ((ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Anything other than an active Wi-Fi network, including no active network at all, is
        // recorded as MOBILE.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    private void show(TextView view, String text) {
        // Views may only be touched on the UI thread, so the worker thread posts each text change
        // through here.
        _mActivity.runOnUiThread(() -> view.setText(text));
    }

    private void pause() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            // sleep clears the interrupt flag, so it is set again here; the wait is simply cut
            // short.
            Thread.currentThread().interrupt();
        }
    }

    public void clickBack() {
        pop();
    }
}
