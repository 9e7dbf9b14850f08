/*
 * Wraps a WebView so that one internal client, installed in the constructor, sees every navigation
 * and page event first. It tells the listener, then forwards the same call to the client the
 * screen gave setWebViewClient, which is only stored. The first URL passed to loadUrl fixes the
 * home host used to spot links that leave it.
 */
package vms.com.vn.mymobi.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * A WebView that reports page events to a listener. A link to another host than the first page's
 * is also reported as an external page request. A client set by the screen still hears every page
 * event and decides, as usual, whether a link loads here.
 */
public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    private Listener listener;
    /**
     * Held instead of installed, so only the four callbacks overridden below reach it; its other
     * WebViewClient callbacks are never called.
     */
    private WebViewClient customClient;
    /**
     * Set by the first loadUrl call and never cleared; until then no link counts as external.
     */
    private String homeHost;

    public AdvancedWebView(Context context) {
        this(context, null);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // super is needed here because this class's own setWebViewClient only stores the client.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (homeHost != null && host != null && !homeHost.equals(host) && listener != null) {
                    listener.onExternalPageRequest(url);
                }
                // Reporting an external link does not stop it: without a custom client this
                // returns false, and the page loads in this view.
                return customClient != null && customClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // In each callback the listener hears of the event before the custom client does.
                if (listener != null) {
                    listener.onPageStarted(url, favicon);
                }
                if (customClient != null) {
                    customClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(url);
                }
                if (customClient != null) {
                    customClient.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    listener.onPageError(errorCode, description, failingUrl);
                }
                if (customClient != null) {
                    customClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
    }

    public void setListener(Fragment fragment, Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.customClient = client;
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    @Override
    public void loadUrl(String url) {
        if (homeHost == null) {
            // Only the first URL sets the host; later loads, even of other sites, keep the first
            // one.
            homeHost = Uri.parse(url).getHost();
        }
        super.loadUrl(url);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        // After this call the WebView must not be used again.
        destroy();
    }
}
