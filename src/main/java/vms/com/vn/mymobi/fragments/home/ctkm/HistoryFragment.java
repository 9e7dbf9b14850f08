/*
 * Hosts the history tabs of one promotion. The promotion id is stored in the arguments under
 * ctkmId, and onCreateView passes it, with the child fragment manager, to HistoryPagerAdapter,
 * which builds the pages. The TabLayout then takes its tabs from that adapter. The back icon pops
 * the fragment.
 */
package vms.com.vn.mymobi.fragments.home.ctkm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.HistoryPagerAdapter;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * History of one lucky-wheel promotion, in the pages of HistoryPagerAdapter.
 */
public class HistoryFragment extends BaseBackFragment {

    /**
     * The id is stored as an int and only forwarded to the pager adapter; this screen does not
     * check it.
     */
    public static HistoryFragment newInstance(int ctkmId) {
        Bundle args = new Bundle();
        args.putInt("ctkmId", ctkmId);
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager_tabs, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(context.getString(R.string.ctkm_title_history));
        view.findViewById(R.id.ivBack).setOnClickListener(v -> pop());
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // Only the current page is resumed; the other pages built by the adapter stay STARTED.
        viewPager.setAdapter(new HistoryPagerAdapter(getChildFragmentManager(), context,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, getArguments().getInt("ctkmId")));
        ((TabLayout) view.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        return view;
    }
}
