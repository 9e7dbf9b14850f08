/*
 * Hosts an in-app web page in a tab whose address is fetched from the server or taken from a
 * deeplink. switchTab, received over the activity-scoped event bus, stores a pending link and
 * partner id. onSupportVisible uses them up, either loading the link directly or requesting a link
 * with the partner id. Without them it falls back to the partner id and url kept in preferences.
 * onResponse loads the address returned for the get-link-webview call. initView sets up the
 * WebView so that PDF, dialer and non-http links leave the app, pop-up windows go to an external
 * viewer, and page permission requests need the user's consent.
 */
package vms.com.vn.mymobi.fragments.custom;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.AdvancedWebView;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class WebviewFragment extends BaseMainFragment {


    @BindView(R.id.wvBrowser)
    AdvancedWebView webView;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set while a link request driven by a deeplink is pending, so onResponse loads the returned
     * link and skips the preference fallback.
     */
    private boolean isDeeplink = false;
    /**
     * Pending values from the last SwitchTabEvent. onSupportVisible reads them once and resets
     * both to empty.
     */
    private String deeplinkLink = "";
    private String deeplinkPartnerId = "";

    public static WebviewFragment newInstance() {
        Bundle args = new Bundle();
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered from onCreate until onDestroy, so switchTab events are received even while
        // the view is not shown.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_tab, container, false);

        ButterKnife.bind(this, view);
        initView();

        return view;
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A link with no partner id is loaded as is. A link with a partner id only triggers the
        // partner request, and the link itself goes unused, because the page then comes from the
        // server reply.
        if (!deeplinkLink.isEmpty()) {
            if (deeplinkPartnerId.isEmpty()) {
                webView.loadUrl(deeplinkLink);
            } else {
                hudLoading.show();
                apiMyMobifone.getChecksum(deeplinkPartnerId);
                isDeeplink = true;
            }
            deeplinkLink = "";
            deeplinkPartnerId = "";

        } else {
            isDeeplink = false;
            // Without a deeplink, the stored partner id decides. With one, its link is requested
            // behind the loading indicator. Without one, the request uses the id "test" and shows
            // no indicator, and onResponse later loads the stored custom_tab_url.
            if (!appPref.getString("custom_tab_partner_id").isEmpty()) {
                hudLoading.show();
                apiMyMobifone.getChecksum(appPref.getString("custom_tab_partner_id"));
            } else {
                apiMyMobifone.getChecksum("test");
            }
        }

    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();

        try {
            JSONArray errors = response.optJSONArray("errors");
            if (errors != null) {
                // Only the first error's message is shown, and nothing is loaded.
                Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                return;
            } else
                switch (url) {
                    case "https://api.carrier.example/api/sso/get-link-webview":
                        if (isDeeplink) {
                            webView.loadUrl(response.optString("data"));
                            // Reset after use, so a later visit without a deeplink follows the
                            // preference rules.
                            isDeeplink = false;
                        } else {
                            if (!appPref.getString("custom_tab_partner_id").isEmpty()) {
                                webView.loadUrl(response.optString("data"));
                            } else {
                                webView.loadUrl(appPref.getString("custom_tab_url"));
                            }
                        }


                        break;

                }
        } catch (Exception e) {
            // Failures are only logged, and the page stays as it was.
            Logger.e(e.toString());
        }

    }

    @OnClick(R.id.ivMenu)
    void clickMenu() {
        // Asks the activity to open the left menu through the event bus.
        EventBusActivityScope.getDefault(_mActivity).post(new MenuLeftEvent(true));

    }


    private void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);

        tvTitle.setText(appPref.getString("custom_tab_title"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Support for multiple windows, together with automatic window opening, lets page pop-ups
        // reach onCreateWindow below.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.e(url);
                if (url.contains(".pdf")) {
                    try {

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(browserIntent);
                    } catch (Exception ignore) {

                    }
                } else if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.e(e.toString());
                    }
                    // Reloads the current page after handing the number to the dialer.
                    view.reload();
                } else if (url.startsWith("http")) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        return false;
                    }

                }
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Shows a dialog on the UI thread that names the origin and the requested
                // resources. OK grants every requested resource, while cancel or cancelling the
                // dialog denies them all.
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(_mActivity)
                                .setMessage(request.getOrigin() + "\n" + TextUtils.join("\n", request.getResources()))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        request.grant(request.getResources());
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        request.deny();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        request.deny();
                                    }
                                })
                                .show();
                    }
                });
            }


            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                try {
                    WebView newWebView = new WebView(_mActivity);
                    view.addView(newWebView);
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(newWebView);
                    resultMsg.sendToTarget();

                    newWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(url));
                            startActivity(browserIntent);
                            return true;
                        }

                    });

                } catch (Exception e) {
                    Logger.e(e.toString());
                }

                // Returns true even when setup failed and the failure was only logged.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {

                // Shows the bar while a load is under way and hides it at 100. For example, 40
                // makes it visible at 40, and 100 sets 100 and then hides it.
                if (progress < 100 && pbLoading.getVisibility() == ProgressBar.GONE) {
                    pbLoading.setVisibility(ProgressBar.VISIBLE);

                }
                pbLoading.setProgress(progress);
                if (progress == 100) {
                    pbLoading.setVisibility(ProgressBar.GONE);
                }
            }


        });

    }

    @Subscribe
    public void switchTab(SwitchTabEvent switchTabEvent) {

        if (null != switchTabEvent.getLink() && !switchTabEvent.getLink().isEmpty())
            deeplinkLink = switchTabEvent.getLink();

        if (null != switchTabEvent.getPartnerId() && !switchTabEvent.getPartnerId().isEmpty())
            deeplinkPartnerId = switchTabEvent.getPartnerId();

    }
}
