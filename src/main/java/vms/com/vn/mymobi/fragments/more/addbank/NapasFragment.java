/*
 * Hosts a web page where the user registers a payment card, with a progress bar over the page
 * while it loads. onLazyInitView enables JavaScript and installs the progress and navigation
 * clients. It then loads one of two URLs depending on the stored payment system and shows a
 * notification dialog. Navigating to the registration-complete address triggers a card-list
 * refresh and closes the screen.
 */
package vms.com.vn.mymobi.fragments.more.addbank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class NapasFragment extends BaseBackFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wvBrowser)
    WebView wvBrowser;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static NapasFragment newInstance() {
        Bundle args = new Bundle();
        NapasFragment fragment = new NapasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        tvTitle.setText(context.getString(R.string.msg_fill_info_bank));
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        wvBrowser.getSettings().setJavaScriptEnabled(true);
        // Prefixes a 0 when it is missing: 912345678 becomes 0912345678, while 0912345678 is kept
        // as is; this value is used only by the legacy URL below.
        String newPhone = appPref.getPhoneNumber().startsWith("0") ? appPref.getPhoneNumber() : "0" + appPref.getPhoneNumber();

        wvBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Shows the bar only on the first update below 100 after it was hidden; for
                // example, 30 makes it visible at 30, and 100 sets the value and then hides it.
                if (newProgress < 100 && pbLoading.getVisibility() == View.GONE) {
                    pbLoading.setVisibility(View.VISIBLE);
                }
                pbLoading.setProgress(newProgress);
                if (newProgress == 100) {
                    pbLoading.setVisibility(View.GONE);
                }
            }
        });
        // Once the registration page is reached, refresh the card list and close this screen
        wvBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://www.operator.example/wps/portal/public/ho-tro-khach-hang/thanh-toan-cuoc-nap-tien/tu-dong/dangky")) {
                    apiMyMobifone.refreshListCard(1);
                    pop();
                }
                // Both branches return the default decision, so the result is the same whether or
                // not the registration prefix matched.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        if (appPref.getString("paymentSystem").equals("new")) {
            // The stored template's {{$phone}} placeholder is replaced with the converted phone
            // number; any other value of paymentSystem takes the legacy gateway URL.
            wvBrowser.loadUrl(appPref.getString("url_add_phone_auto_pay").replace("{{$phone}}", appUtils.convertPhone(appPref.getPhoneNumber())));
        } else {
            wvBrowser.loadUrl("https://epayment.operator.example/gateway/create_token_napas.jsp?cardtype=1&from_msisdn=" + newPhone + "&environment=WebApp");
        }
        appUtils.showDialogNotification(_mActivity, context.getString(R.string.notification), context.getString(R.string.msg_noti_add_card), context.getString(R.string.ok));
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        pop();
    }


}
