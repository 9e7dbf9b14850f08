/*
 * Shows a service's screen as tabs: onCreateView binds the views with ButterKnife, moves the
 * toolbar below the status bar, titles the page from the Service parcel and hands that service to
 * McaPagerAdapter, whose pages the TabLayout follows.
 */
package vms.com.vn.mymobi.fragments.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.McaPagerAdapter;
import vms.com.vn.mymobi.entity.Service;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * The missed call alert service: its missed calls and its service detail, as two tabs.
 */
public class McaFragment extends BaseBackFragment {
    TextView tvTitle;
    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;

    /**
     * The service must not be null, because onCreateView calls getTitle on it without a check.
     */
    public static McaFragment newInstance(Service service) {
        Bundle args = new Bundle();
        args.putParcelable("service", service);
        McaFragment fragment = new McaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mca, container, false);
        ButterKnife.bind(this, view);

        // A top margin of the status bar height moves the toolbar below the status bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);

        Service service = getArguments().getParcelable("service");
        tvTitle.setText(service.getTitle());
        // The pages live in the child fragment manager, so they belong to this fragment.
        viewPager.setAdapter(new McaPagerAdapter(getChildFragmentManager(), context, service, 1));
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    public void clickBack(View v) {
        pop();
    }
}
