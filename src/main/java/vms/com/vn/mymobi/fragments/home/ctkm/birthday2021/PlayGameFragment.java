/*
 * Full-screen activity that opens a game page in a WebView. onCreate reads the page URL from the
 * session extra and the header text from the title extra, and links a progress bar to load
 * progress. It also closes the activity when the page navigates to either end-game address. The
 * back icon steps back through the WebView's history and finishes the activity only when there is
 * no history left.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;

public class PlayGameFragment extends BaseActivity {

    @BindView(R.id.wvBrowser)
    WebView wvBrowser;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private String session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_webview);
        ButterKnife.bind(this);
        session = getIntent().getStringExtra("session");
        WebSettings webSettings = wvBrowser.getSettings();
        wvBrowser.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Shows the bar again when a new load starts after it was hidden, and hides it
                // once progress reaches 100.
                if (progress < 100 && pbLoading.getVisibility() == ProgressBar.GONE) {
                    pbLoading.setVisibility(ProgressBar.VISIBLE);
                }
                pbLoading.setProgress(progress);
                if (progress == 100) {
                    pbLoading.setVisibility(ProgressBar.GONE);
                }
            }
        });
        wvBrowser.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching is by substring, so any URL that contains either end-game path closes
                // the activity. Returning false lets the WebView load the URL itself instead of
                // passing it to another app.
                if(url.contains("play1.game-portal.example/end_game") || url.contains("play2.game-portal.example/end_game")){
                    finish();
                }
                return false;
            }
        });
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        // The session extra holds the page URL, and it is loaded only after all the settings above
        // are in place.
        wvBrowser.loadUrl(session);
        tvTitle.setText(getIntent().getStringExtra("title"));
    }

    @OnClick(R.id.ivBack)
    public void clickBack(){
        if (wvBrowser.canGoBack()) {
            wvBrowser.goBack();
        }else{
            finish();
        }
    }
}
