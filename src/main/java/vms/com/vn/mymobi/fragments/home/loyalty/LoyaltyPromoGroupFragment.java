/*
 * Shows loyalty deal groups as tabs, opening on a given tab. The group list and start position
 * arrive through arguments and are read in onCreate. initView then builds the pager and tabs. A
 * history icon appears only when a phone number is stored, and clicking it posts an event that
 * opens the e-code history screen. The back icon pops this fragment.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.GroupPagerAdapter;
import vms.com.vn.mymobi.entity.PromotionGroup;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class LoyaltyPromoGroupFragment extends BaseBackFragment {

	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.tabLayout)
	TabLayout tabLayout;
	@BindView(R.id.viewPager)
	ViewPager viewPager;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.ivBin)
	ImageView ivBin;

	/**
	 * Replaced by the list from the arguments in onCreate, before initView uses it.
	 */
	private ArrayList<PromotionGroup> listGroup = new ArrayList<>();
	private int position = 0;

	/**
	 * The list is cast to ArrayList, so callers must pass an ArrayList or a ClassCastException is
	 * thrown. PromotionGroup must be Parcelable to be stored in the bundle.
	 */
	public static LoyaltyPromoGroupFragment newInstance(List<PromotionGroup> list, int position) {
		Bundle args = new Bundle();
		args.putParcelableArrayList("groups", (ArrayList<PromotionGroup>) list);
		args.putInt("position", position);
		LoyaltyPromoGroupFragment fragment = new LoyaltyPromoGroupFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so listGroup and position are set when initView
		// builds the pager.
		listGroup = getArguments().getParcelableArrayList("groups");
		position = getArguments().getInt("position");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_group, container, false);
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	@Override
	public void onLazyInitView(Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
	}

	private void initView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
		toolbar.setLayoutParams(params);
		tvTitle.setText(context.getString(R.string.loyalty_deals));
		// The adapter needs listGroup and the child fragment manager, so the group pages are owned
		// by this fragment.
		GroupPagerAdapter groupPagerAdapter = new GroupPagerAdapter(getChildFragmentManager(), context, listGroup, 1);
		viewPager.setAdapter(groupPagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
		// Selected after setupWithViewPager, so the tab strip follows the start page, e.g.
		// position 2 opens on the third group.
		viewPager.setCurrentItem(position);
		// An empty phone number leaves ivBin in its layout visibility; only a non-empty one shows
		// it with the history icon.
		if (!appPref.getPhoneNumber().isEmpty()) {
			ivBin.setVisibility(View.VISIBLE);
			ivBin.setImageResource(R.drawable.ic_history);
		}
	}

	@OnClick(R.id.ivBin)
	public void clickHistory() {
		// Navigation goes through an activity-scoped event bus instead of starting the fragment
		// directly.
		EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryEcodeFragment.newInstance()));
	}

	@OnClick({R.id.ivBack})
	public void clickBack(View view) {
		pop();
	}
}
