/*
 * Shows two charge details as swipeable tabs under a fixed title. The factory stores both
 * ChargeDetail objects as parcelables under the keys service and sms, and onCreateView reads them
 * back and passes them, with the child fragment manager, to ServiceDetailHistoryPagerAdapter. The
 * TabLayout then takes its tabs from that adapter once setupWithViewPager links it to the pager.
 * The back icon pops this fragment.
 */
package vms.com.vn.mymobi.fragments.home.chargehistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ServiceDetailHistoryPagerAdapter;
import vms.com.vn.mymobi.entity.ChargeDetail;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Service charges of a month in two tabs: SMS services and other services.
 */
public class ServiceDetailHistoryFragment extends BaseBackFragment {
    private TextView tvTitle;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Neither detail is checked here; both reach the pager adapter exactly as given, null
     * included.
     */
    public static ServiceDetailHistoryFragment newInstance(ChargeDetail chargeDetailService, ChargeDetail chargeDetailSms) {
        Bundle args = new Bundle();
        args.putParcelable("service", chargeDetailService);
        args.putParcelable("sms", chargeDetailSms);
        ServiceDetailHistoryFragment fragment = new ServiceDetailHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_detail_history, container, false);
        tvTitle = view.findViewById(R.id.tvTitle);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        view.findViewById(R.id.ivBack).setOnClickListener(v -> clickBack());
        tvTitle.setText(context.getString(R.string.service));
        // Both details are read from the arguments, which survive recreation, so a rebuilt view
        // gets the same pair again.
        ChargeDetail service = getArguments().getParcelable("service");
        ChargeDetail sms = getArguments().getParcelable("sms");
        // The pages are nested in this fragment, hence the child fragment manager;
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED while the
        // others stay STARTED.
        viewPager.setAdapter(new ServiceDetailHistoryPagerAdapter(getChildFragmentManager(), context, service, sms,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        // Comes after setAdapter so the tabs are filled from the adapter's page titles right away.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    void clickBack() {
        pop();
    }
}
