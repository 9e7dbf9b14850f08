/*
 * Pages one GroupFragment per promotion group and titles each tab with the Vietnamese or English
 * name, depending on the stored native language.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import vms.com.vn.mymobi.entity.PromotionGroup;
import vms.com.vn.mymobi.fragments.home.loyalty.GroupFragment;
import vms.com.vn.mymobi.utils.AppPref;

public class GroupPagerAdapter extends FragmentStatePagerAdapter {

	private final Context context;
	private final List<PromotionGroup> list;
	private final AppPref appPref;

	public GroupPagerAdapter(FragmentManager fm, Context context, List<PromotionGroup> list, int behavior) {
		super(fm, behavior);
		this.context = context;
		this.list = list;

		// The context is used only to build the preferences helper; the language is read again on
		// every title request.
		appPref = new AppPref(context);
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is created whenever the pager asks, because the state adapter may drop
		// pages and recreate them.
		return GroupFragment.newInstance(list.get(position));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Only the exact value "vi" selects getName; any other value uses getNameEn.
		if (appPref.getNativeLanguage().equals("vi")) {
			return list.get(position).getName();
		} else {
			return list.get(position).getNameEn();
		}
	}
}
