package vms.com.vn.mymobi.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;

/**
 * In-app browser: shows the page of the "link" extra under the "title" extra. Type 0 is a video
 * call page, which may use the camera and microphone; its caller closes it through endCall().
 */
public class WebviewActivity extends BaseActivity {

    public static WebviewActivity instance;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_webview);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());
        webView = findViewById(R.id.wvBrowser);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (getIntent().getIntExtra("type", -1) == 0) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    Uri origin = request.getOrigin();
                    Uri allowed = Uri.parse(String.valueOf(getIntent().getStringExtra("link")));
                    // Granted to the link's own page and to the meeting host named by its
                    // "domain" parameter, where the call's camera and microphone may be asked for.
                    if (origin != null && origin.getScheme() != null && origin.getHost() != null
                            && origin.getScheme().equalsIgnoreCase(allowed.getScheme())
                            && (origin.getHost().equalsIgnoreCase(allowed.getHost()) && origin.getPort() == allowed.getPort()
                            || origin.getHost().equalsIgnoreCase(allowed.getQueryParameter("domain")))) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            });
        }
        String link = getIntent().getStringExtra("link");
        if (link != null && !link.isEmpty()) {
            webView.loadUrl(link);
        }
        findViewById(R.id.btAgree).setVisibility(View.GONE);
    }

    public void endCall() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
