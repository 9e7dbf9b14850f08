/*
 * Shows a toolbar and an embedded web view whose content comes from the fragment arguments. A web
 * address is loaded directly. A partner-prefixed value is first sent to an API, and the response
 * supplies the address. A deep-link value is handed to an external app, and anything else is
 * rendered as inline HTML. Link clicks, unsupported schemes, PDF downloads and page permission
 * requests pass through the clients set up in onLazyInitView, and only pages whose host equals the
 * stored allowedHost get permissions granted.
 */
package vms.com.vn.mymobi.fragments.home;

import android.Manifest;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.AdvancedWebView;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Of the listener callbacks, only onExternalPageRequest does any work; the page and download
 * callbacks are left empty.
 */
public class WebviewFragment extends BaseBackFragment implements AdvancedWebView.Listener {
    /**
     * Sent with the enable-Bluetooth intent; onActivityResult does not check it and forwards every
     * result to the web view.
     */
    private static final int PERMISSION_REQUEST_BLUETOOTH_CODE = 125;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Registered in initView and launched by requestBluetooth; its callback receives a map from
     * each requested permission to whether it was granted.
     */
    private ActivityResultLauncher<String[]> requestPermissionLauncher;

    @BindView(R.id.ivBin)
    ImageView ivInfo;

    @BindView(R.id.wvBrowser)
    AdvancedWebView wvBrowser;

    /**
     * Stays null until a web address is loaded, so inline HTML and a still-pending partner lookup
     * deny every page permission request.
     */
    private String allowedHost;

    /**
     * Both strings go into the arguments. The title is read in initView, and the content decides
     * the load mode in onLazyInitView; null content makes the fragment close itself.
     */
    public static WebviewFragment newInstance(String title, String content) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the toolbar from sitting underneath
        // the status bar.
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);

        tvTitle.setText(getArguments().getString("title"));

        wvBrowser.setMixedContentAllowed(false);
        wvBrowser.setListener(this, this);

        ivInfo.setVisibility(View.VISIBLE);
        ivInfo.setImageResource(R.drawable.ic_close);
        // Any denial raises the stored denial count, and settings open once it passes 2. For
        // example, a count of 1 becomes 2 after one denial and nothing opens; the next denial
        // makes it 3 and opens app settings. A full grant goes on to requestBluetoothPermission
        // instead.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), map -> {
            if (map.containsValue(false)) {
                appPref.setBleDeniesCount(appPref.getBleDeniesCount() + 1);
                if (appPref.getBleDeniesCount() > 2) {
                    openAppSettings();
                }
            } else {
                requestBluetoothPermission();
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        clickBack();
        return true;
    }

    @OnClick(R.id.ivBin)
    void clickClose() {
        pop();
    }

    @OnClick(R.id.ivBack)
    public void clickBack() {
        // Steps back through web history first, so the fragment only closes once no earlier page
        // remains.
        if (wvBrowser.canGoBack()) {
            wvBrowser.goBack();
            Log.e("DevLog_AdvWV", "clickBack: "+wvBrowser.getUrl());
        } else {
            pop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        wvBrowser.onResume();
    }
    @Override
    public void onPause() {
        // The web view is paused before, and destroyed before, the fragment's own lifecycle call.
        wvBrowser.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        wvBrowser.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        wvBrowser.getSettings();
        wvBrowser.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (errorCode == -10) {
                    // Unsupported scheme: hand the URL to an installed app, or open the shop's website

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                        PackageManager manager = context.getPackageManager();
                        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
                        // The fallback runs only when no installed activity can handle the URL; a
                        // URL matching none of the three names gets no further handling, and any
                        // exception here is only logged.
                        if (!infos.isEmpty()) {
                            startActivity(intent);
                        } else {
                            if (failingUrl.contains("shopee")) {
                                Intent intentShopee = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shopee.vn/"));
                                startActivity(intentShopee);
                                pop();
                            } else if (failingUrl.contains("tiki")) {
                                Intent intentShopee = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiki.vn/"));
                                startActivity(intentShopee);
                                pop();
                            } else if (failingUrl.contains("lazada")) {
                                Intent intentShopee = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lazada.vn/"));
                                startActivity(intentShopee);
                                pop();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Log.e("DevLog_AdvWV", "shouldOverrideUrlLoading: "+url);
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    if (scheme.equals("tel")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    } else if (scheme.equals("sms")) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        startActivity(intent);
                    } else if (scheme.equals("mailto")) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        startActivity(intent);
                    }else if (scheme.equals("whatsapp")) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.setPackage("com.whatsapp");
                        startActivity(intent);
                    } else if (scheme.equals("momo")) {
                        // The fragment is popped before the external app is started, so returning
                        // lands on the previous screen.
                        pop();
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("vn.momo.platform.test");
                        startActivity(intent);
                    } else if (url.contains(".pdf")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                        view.reload();
                    } else {
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    return true;
                }
                return true;
            }

        });
        wvBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 30 a hidden bar is shown and set to 30; at 100 it is set to 100 and then
                // hidden again.
                if (newProgress < 100 && pbLoading.getVisibility() == View.GONE) {
                    pbLoading.setVisibility(View.VISIBLE);
                }

                pbLoading.setProgress(newProgress);

                if (newProgress == 100) {
                    pbLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Grants every requested resource only when the origin host exactly equals
                // allowedHost. With allowedHost "a.example", a request from "b.a.example" is
                // denied.
                _mActivity.runOnUiThread(() -> {
                    Uri origin = request.getOrigin();
                    if (allowedHost != null && origin != null && allowedHost.equals(origin.getHost())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                });
            }
        });

        String content = getArguments().getString("content");
        if (content == null) {
            pop();
            return;
        } else if (content.startsWith("http") || content.startsWith("https")) {
            allowedHost = Uri.parse(content).getHost();
            wvBrowser.loadUrl(content);
        } else if (content.startsWith("partnerId_")) {
            // The loading indicator stays up until onResponse dismisses it.
            hudLoading.show();
            // Only the part after the prefix is sent; the page address arrives later in
            // onResponse.
            apiMyMobifone.getChecksum(content.replace("partnerId_", ""));
        } else if (content.startsWith("mypointapp")) {
            Uri homebiluacuahang = Uri.parse(content);
            try {
                // The fragment is popped before the app launch. If the app is missing,
                // ActivityNotFoundException opens the web address in a browser instead.
                pop();
                Intent intent = new Intent(Intent.ACTION_VIEW, homebiluacuahang);
                intent.setPackage("com.icom.mypoint");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof ActivityNotFoundException) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.mypoint.com.vn/"));
                    startActivity(intent);
                }
            }
        } else {
            // A null base URL means the HTML has no origin of its own, and allowedHost remains
            // null.
            wvBrowser.loadDataWithBaseURL(null, getArguments().getString("content"), "text/html; charset=utf-8", "utf-8", null);
        }

        wvBrowser.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {

            DownloadManager.Request req;
            try {
                // Only MIME types containing "pdf" are downloaded; any other download request is
                // ignored without feedback.
                if (mimeType.contains("pdf")){
                    Toast.makeText(_mActivity, "Đang tải file!", Toast.LENGTH_SHORT).show();
                    req = new DownloadManager.Request(Uri.parse(url));
                    req.addRequestHeader("User-Agent", userAgent);
                    // The page's user agent and cookies for that URL go with the request, so a
                    // download that depends on the web session can still be fetched.
                    req.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
                    req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    req.setMimeType(mimeType);
                    req.setTitle("File Pdf");
                    // The file name is the last path segment with a fixed prefix and ".pdf"
                    // appended. A URL ending in "/cert" becomes "chungnhanbaohiem_cert.pdf", and
                    // one ending in "/doc.pdf" becomes "chungnhanbaohiem_doc.pdf.pdf".
                    String fileName[] = url.split("\\/");

                    req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "chungnhanbaohiem" + "_" + fileName[fileName.length - 1] + ".pdf");
                    DownloadManager dm = (DownloadManager) _mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
                    dm.enqueue(req);
                }
            } catch (Exception e) {
                // Any failure while building or enqueuing the request, such as a missing download
                // service, shows the failure toast.
                Toast.makeText(_mActivity, "Tải file thất bại!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResponse(JSONObject object, String url) {
        super.onResponse(object, url);
        hudLoading.dismiss();

        try {
            JSONArray jsonErrors = object.optJSONArray("errors");
            if (jsonErrors != null) {
                Toast.makeText(_mActivity, jsonErrors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }

            switch (url) {
                case "https://api.carrier.example/api/sso/get-link-webview":
                    // Pages served from cloudfront need Bluetooth access
                    if (object.optString("data").contains("cloudfront.net")) {
                         // The permission request starts before the page loads, and its result is
                         // handled by the launcher callback registered in initView.
                         requestBluetooth(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? AppUtils.ANDROID_12_BLE_PERMISSIONS : AppUtils.BLE_PERMISSIONS);
                    }
                    // Set before loading so the returned page's own permission requests can be
                    // granted.
                    allowedHost = Uri.parse(object.optString("data")).getHost();
                    wvBrowser.loadUrl(object.optString("data"));
                    break;
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the Bluetooth enable request, is passed to the web view.
        wvBrowser.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) { }
    @Override
    public void onPageFinished(String url) { }
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) { }
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) { }

    @Override
    public void onExternalPageRequest(String url) {
        if (url.contains("applink.operator.example")) {
            _mActivity.finish();
        }
    }

    /**
     * Opens this app's details screen so the user can grant permissions by hand; a failure to
     * start it is only logged.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The result of this launch arrives in the callback registered in initView.
     */
    void requestBluetooth(String[] permissions) {
        requestPermissionLauncher.launch(permissions);
    }
    /**
     * Reached only after all launcher permissions were granted. The enable prompt is shown only on
     * devices that have a Bluetooth adapter, and the camera and audio permissions are requested
     * through the shared helper either way. Resetting the count to 1 means two later denials in a
     * row are needed before settings open.
     */
    private void requestBluetoothPermission() {
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, PERMISSION_REQUEST_BLUETOOTH_CODE);
        }
        List<String> permissionStrings = Arrays.asList(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        appUtils.checkAndAddPermission(permissionStrings, context, _mActivity);
        appPref.setBleDeniesCount(1);
    }
}
