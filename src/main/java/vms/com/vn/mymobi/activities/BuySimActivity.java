/*
 * Shows a web page whose address and title come from AppPref. The toolbar is pushed below the
 * status bar, and a progress bar tracks page loading.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.utils.AppUtils;

public class BuySimActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wvBrowser)
    WebView wvBrowser;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_switch_mobifone);
        ButterKnife.bind(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A top margin equal to the status bar height keeps the toolbar from sitting under the
        // status bar.
        params.setMargins(0, AppUtils.getStatusBarHeightv2(this), 0, 0);
        toolbar.setLayoutParams(params);

        // The Vietnamese title is used when the native language is "vi" and the English one
        // otherwise; an empty stored title falls back to the login_buy_number string.
        String title = appPref.getNativeLanguage().equals("vi") ? appPref.getString("chooseMobiFoneNumberTitleVi") : appPref.getString("chooseMobiFoneNumberTitleEn");
        tvTitle.setText(!title.isEmpty() ? title : context.getString(R.string.login_buy_number));

        wvBrowser.getSettings().setJavaScriptEnabled(true);

        wvBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar reappears when a new load reports less than 100 and hides at 100; for
                // example, progress 40 shows it at 40, and 100 hides it.
                if (progress < 100 && pbLoading.getVisibility() == ProgressBar.GONE) {
                    pbLoading.setVisibility(ProgressBar.VISIBLE);
                }

                pbLoading.setProgress(progress);
                if (progress == 100) {
                    pbLoading.setVisibility(ProgressBar.GONE);
                }
            }
        });

        // Loaded only after the chrome client is set, so the first progress updates reach the bar.
        wvBrowser.loadUrl(appPref.getString("chooseMobiFoneNumber"));
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
