/*
 * Builds the tabbed screen of the soccer prediction game from the shared pager-tabs layout.
 * onCreateView sets the title, makes back pop the fragment, makes the terms icon visible and hands
 * SoccerPagerAdapter the child fragment manager. The TabLayout then takes its tabs from that
 * adapter. The terms screen is opened by posting a StartFragmentEvent on the activity-scoped bus
 * rather than being started directly.
 */
package vms.com.vn.mymobi.fragments.home.soccer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.SoccerPagerAdapter;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Soccer prediction game: the match list (predict a result) and the charts, with the terms one tap
 * away.
 */
public class PredictionSoccerFragment extends BaseBackFragment {

    public static PredictionSoccerFragment newInstance() {
        Bundle args = new Bundle();
        PredictionSoccerFragment fragment = new PredictionSoccerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager_tabs, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(context.getString(R.string.soccer_predict));
        view.findViewById(R.id.ivBack).setOnClickListener(v -> pop());
        View ivTerm = view.findViewById(R.id.ivTerm);
        // HistoryFragment inflates the same layout without touching ivTerm; only this screen sets
        // the icon visible and gives it a listener.
        ivTerm.setVisibility(View.VISIBLE);
        // Type 1: the terms are only read, they were accepted before this screen opened.
        ivTerm.setOnClickListener(v -> EventBusActivityScope.getDefault(_mActivity)
                .post(new StartFragmentEvent(TermsFragment.newInstance(1))));
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // Only the current page is resumed, and the other pages built by SoccerPagerAdapter stay
        // STARTED.
        viewPager.setAdapter(new SoccerPagerAdapter(getChildFragmentManager(), context,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        ((TabLayout) view.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        return view;
    }
}
