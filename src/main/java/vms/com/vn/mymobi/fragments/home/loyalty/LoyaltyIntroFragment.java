/*
 * Shows the loyalty programme introduction as tabbed pages. Each page is built from a JSON list
 * fetched from the server. After lazy init and a 200 ms delay, loadData shows the loading HUD and
 * requests the policy data. onResponse turns the "data" array into LoyaltyIntro items, sorts them
 * by order and attaches a pager adapter linked to the tab layout. onError dismisses the HUD and
 * may show a toast, but only while the fragment is visible, as tracked by isShowToast.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.LoyaltyIntroPagerAdapter;
import vms.com.vn.mymobi.entity.LoyaltyIntro;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class LoyaltyIntroFragment extends BaseBackFragment {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.tabLayout)
	TabLayout tabLayout;
	@BindView(R.id.viewPager)
	ViewPager viewPager;

	/**
	 * Replaced by a new adapter on every successful response.
	 */
	private LoyaltyIntroPagerAdapter adapter;
	private List<LoyaltyIntro> list = new ArrayList<>();
	/**
	 * True while the fragment is visible; the visibility callbacks toggle it so error toasts are
	 * not shown for an off-screen page.
	 */
	private boolean isShowToast = true;

	/**
	 * Takes no arguments; the bundle is left empty.
	 */
	public static LoyaltyIntroFragment newInstance() {
		Bundle args = new Bundle();
		LoyaltyIntroFragment fragment = new LoyaltyIntroFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_loyalty_intro, container, false);
		ButterKnife.bind(this, view);
		tvTitle.setText(context.getString(R.string.loyalty_intro));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Pushes the toolbar down by the status-bar height so it is not drawn under the status
		// bar.
		params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
		toolbar.setLayoutParams(params);
		return view;
	}

	@Override
	public void onLazyInitView(Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		// Loads data 200 ms after lazy init rather than immediately.
		new Handler().postDelayed(this::loadData, 200);
	}

	@Override
	public void onSupportInvisible() {
		super.onSupportInvisible();
		isShowToast = false;
	}

	@Override
	public void onSupportVisible() {
		super.onSupportVisible();
		isShowToast = true;
	}

	/**
	 * Shows the HUD before the request; onResponse and onError both dismiss it.
	 */
	private void loadData() {
		hudLoading.show();
		apiMyMobifone.getLoyaltyPolicy();
		apiMyMobifone.setCallBack(this);
	}

	@OnClick({R.id.ivBack, R.id.ivBackIntro})
	public void clickBack(View view) {
		pop();
	}

	@Override
	public void onResponse(JSONObject response, String apiURL) {
		super.onResponse(response, apiURL);
		hudLoading.dismiss();
		switch (apiURL) {
			case "https://api.carrier.example/api/kndl/introductionv2":
				try {
					// Cleared first, so a second response replaces the pages instead of appending
					// duplicates.
					list.clear();
					// If "data" is missing, jsonArray is null and length() throws; the catch below
					// logs it and no adapter is set.
					JSONArray jsonArray = response.optJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.optJSONObject(i);
						LoyaltyIntro intro = new LoyaltyIntro();
						// getInt and getString throw on a missing key, which aborts the whole
						// parse into the catch, leaving list partly filled and the pager
						// unchanged.
						intro.setId(obj.getInt("order"));
						// Uses the English title and content only when the app language is "en";
						// any other language uses the plain keys.
						if (appPref.getNativeLanguage().equals("en")) {
							intro.setTitle(obj.getString("titleEn"));
							intro.setContent(obj.getString("contentEn"));
						} else {
							intro.setTitle(obj.getString("title"));
							intro.setContent(obj.getString("content"));
						}
						list.add(intro);
					}
					// Ascending by order, e.g. orders 3, 1, 2 become pages 1, 2, 3.
					Collections.sort(list, (o1, o2) -> o1.getId() - o2.getId());
					adapter = new LoyaltyIntroPagerAdapter(getChildFragmentManager(), context, list, 1);
					viewPager.setAdapter(adapter);
					// Keeps up to 8 pages on each side of the current one alive, so swiping does
					// not rebuild them.
					viewPager.setOffscreenPageLimit(8);
					tabLayout.setupWithViewPager(viewPager);
					viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
					tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					Logger.e(e.toString());
				}
				break;
		}
	}

	@Override
	public void onError(ANError anError, String apiURL) {
		super.onError(anError, apiURL);
		/**
		 Cập nhật lại key
		 */
		if (anError.getErrorCode() == 401 && appPref.isRefreshKey()) {
			appPref.setIsRefreshKey(false);
		} else if (appPref.isRefreshKey()) {
			appPref.setIsRefreshKey(true);
			if (isShowToast) {
				if (!appUtils.isNetworkConnected(_mActivity))
					Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
			}
		}
		hudLoading.dismiss();
	}
}
