/*
 * Shows an HTML string passed in at creation inside a WebView. newInstance stores the HTML under
 * "content". onCreateView binds the WebView and sets JavaScript and UTF-8 text encoding.
 * onLazyInitView wraps the content in a head and body and loads it.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class LoyaltyPolicyFragment extends BaseBackFragment {

	@BindView(R.id.wvContent)
	WebView wvContent;

	/**
	 * The HTML travels in the arguments bundle, so it is restored with the fragment.
	 */
	public static LoyaltyPolicyFragment newInstance(String html) {
		Bundle args = new Bundle();
		args.putString("content", html);
		LoyaltyPolicyFragment fragment = new LoyaltyPolicyFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_loyalty_policy, container, false);
		ButterKnife.bind(this, view);
		wvContent.getSettings().setJavaScriptEnabled(true);
		wvContent.getSettings().setDefaultTextEncodingName("utf-8");
		return view;
	}

	@Override
	public void onLazyInitView(Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		String content = getArguments().getString("content");
		// The content is concatenated as is; a null argument becomes the text "null" in the page.
		String html = "<head>"
				+ "<meta charset=\"utf-8\">"
				+ "</head>"
				+ "<body>"
				+ content
				+ "</body>";

		// The null base URL and the explicit UTF-8 charset make the HTML render as UTF-8 from the
		// in-memory string.
		wvContent.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", null);
	}
}
