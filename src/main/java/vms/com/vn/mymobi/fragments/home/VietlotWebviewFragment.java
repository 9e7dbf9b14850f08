/*
 * Pushed screen that loads the link from its arguments into a WebView. The title from the
 * arguments goes in the toolbar, and a back icon pops the screen.
 */
package vms.com.vn.mymobi.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * A service page that the server gives as a link (the lottery page among them), shown in a web
 * view under its title.
 */
public class VietlotWebviewFragment extends BaseBackFragment {

    /**
     * Title and link are kept in the arguments, so both survive the system recreating the
     * fragment.
     */
    public static VietlotWebviewFragment newInstance(String title, String link) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("link", link);
        VietlotWebviewFragment fragment = new VietlotWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vietlot_webview, container, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The toolbar is moved down by the status bar height so it is not drawn under the status
        // bar. These new LayoutParams replace the ones from the layout file.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        view.findViewById(R.id.toolbar).setLayoutParams(params);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(getArguments().getString("title"));
        view.findViewById(R.id.ivBack).setOnClickListener(v -> pop());
        WebView wvBrowser = view.findViewById(R.id.wvBrowser);
        // JavaScript is turned on for the loaded page.
        wvBrowser.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of passing them to
        // another app.
        wvBrowser.setWebViewClient(new WebViewClient());
        wvBrowser.loadUrl(getArguments().getString("link"));
        return view;
    }
}
