/*
 * Shows the auto-pay terms page from a bundled HTML asset in a WebView, picking the asset by the
 * stored app language, and records when the user accepts. onCreateView binds the views through
 * ButterKnife before it calls initView, so every bound field is set by the time initView uses it.
 * Accepting closes this screen, posts an event that opens AutoPayFragment with argument 1, and
 * saves the accepted flag in preferences.
 */
package vms.com.vn.mymobi.fragments.more.autopay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class TermsFragment extends BaseBackFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wvPolicy) WebView  wvPolicy;
    @BindView(R.id.btAccept) Button   btAccept;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * A new instance of fragment TermsFragment.
     */
    public static TermsFragment newInstance() {
        Bundle  args     = new Bundle();
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    public void initView(){

        // The top margin equals the status bar height, which pushes the toolbar down below the
        // status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);

        btAccept.setText(context.getString(R.string.agree));
        tvTitle.setText(context.getString(R.string.term_term));

        WebSettings webSettings = wvPolicy.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // An initial scale of 1, together with a wide viewport and overview mode, zooms the page
        // out so its width fits the screen.
        wvPolicy.setInitialScale(1);
        webSettings.setLoadWithOverviewMode(true);
        // Only the exact value "vi" loads the first asset. Any other value, including an empty
        // one, loads the English page.
        if (appPref.getNativeLanguage().equals("vi")) {
            wvPolicy.loadUrl("file:///android_asset/autopay_policy.html");
        } else {
            wvPolicy.loadUrl("file:///android_asset/autopay_policy_en.html");
        }

    }

    @OnClick(R.id.btAccept)
    public void clickAccept(View view) {
        // This screen is popped before the event asks the activity to open AutoPayFragment. The
        // accepted flag is stored last.
        pop();
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AutoPayFragment.newInstance(1)));
        appPref.setIsTermAutoPay(true);
    }

    @OnClick(R.id.ivBack) public void clickBack(View view) { pop(); }
}
