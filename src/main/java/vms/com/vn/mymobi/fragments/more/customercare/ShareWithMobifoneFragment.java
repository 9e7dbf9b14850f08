/*
 * Shows a sharing web page in a WebView under a toolbar whose title comes from a string resource,
 * and goes back when the back icon is tapped. onCreateView inflates the layout, binds the views
 * and sets up the toolbar. The page itself loads later, in onLazyInitView, which turns on
 * JavaScript, attaches a client that drives the progress bar, and requests the page with the
 * stored phone number and user name as query parameters.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class ShareWithMobifoneFragment extends BaseBackFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wvBrowser)
    WebView wvBrowser;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Creates the fragment with an empty argument bundle; the screen takes no parameters.
     */
    public static ShareWithMobifoneFragment newInstance() {

        Bundle args = new Bundle();

        ShareWithMobifoneFragment fragment = new ShareWithMobifoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        // Binding must come before initView, which dereferences the bound toolbar and title
        // fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height moves the toolbar down below the status bar.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);

        tvTitle.setText(context.getString(R.string.share_with_mobi));
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // JavaScript is enabled before loadUrl so the page's scripts run from the first load.
        wvBrowser.getSettings().setJavaScriptEnabled(true);

        String phone = appPref.getPhoneNumber();
        wvBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Shows the bar again when a new load starts after it was hidden; e.g. progress 30
                // with the bar gone makes it visible and sets it to 30, while 100 fills it and
                // then hides it.
                if (newProgress < 100 && pbLoading.getVisibility() == View.GONE) {
                    pbLoading.setVisibility(View.VISIBLE);
                }
                pbLoading.setProgress(newProgress);
                if (newProgress == 100) {
                    pbLoading.setVisibility(View.GONE);
                }

            }
        });
        // The user name goes through Uri.encode so spaces or reserved characters don't break the
        // query string.
        wvBrowser.loadUrl("https://share.carrier.example/?phone=" + phone + "&name=" + Uri.encode(appPref.getUserName()));
    }

    /**
     * The back icon pops this fragment through the inherited pop.
     */
    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        pop();
    }
}
