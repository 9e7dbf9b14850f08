/*
 * Opens a full-screen WebView on the page whose address is stored in app preferences under
 * moveToMobiFoneNetwork, with a localized title and a thin progress bar. onCreate looks up the
 * views, pushes the toolbar down by the status bar height, picks the title by the preferred
 * language and loads the page. The WebChromeClient then drives the progress bar as the page loads,
 * and the back icon simply finishes the activity.
 */
package vms.com.vn.mymobi.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Moving a number to the network: the operator's page at the URL that getconfig stored
 * (moveToMobiFoneNetwork), in a WebView with a top progress bar.
 */
public class SwitchMobifoneActivity extends BaseActivity {

    Toolbar toolbar;
    TextView tvTitle;
    WebView wvBrowser;
    ProgressBar pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_mobifone);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        wvBrowser = findViewById(R.id.wvBrowser);
        pbLoading = findViewById(R.id.pbLoading);
        findViewById(R.id.ivBack).setOnClickListener(this::clickBack);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height, so the toolbar starts below that strip.
        params.setMargins(0, AppUtils.getStatusBarHeightv2(this), 0, 0);
        toolbar.setLayoutParams(params);

        // A native language of "vi" reads the Vietnamese title key, and any other value reads the
        // English one; an empty stored title falls back to the bundled string.
        String title = appPref.getNativeLanguage().equals("vi") ? appPref.getString("moveToMobiFoneNetworkTitleVi") : appPref.getString("moveToMobiFoneNetworkTitleEn");
        tvTitle.setText(!title.isEmpty() ? title : context.getString(R.string.more_switch_network));

        wvBrowser.getSettings().setJavaScriptEnabled(true);
        wvBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Shows the bar again when a new load starts after it was hidden, e.g. progress 10
                // after a finished page; at exactly 100 the bar is set full and then hidden.
                if (progress < 100 && pbLoading.getVisibility() == ProgressBar.GONE) {
                    pbLoading.setVisibility(ProgressBar.VISIBLE);
                }
                pbLoading.setProgress(progress);
                if (progress == 100) {
                    pbLoading.setVisibility(ProgressBar.GONE);
                }
            }
        });

        wvBrowser.loadUrl(appPref.getString("moveToMobiFoneNetwork"));
    }

    public void clickBack(View view) {
        finish();
    }
}
