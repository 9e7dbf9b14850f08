/*
 * Phone layout of the home tab. It inflates fragment_home and lets ButterKnife fill its own view
 * fields. It then points the base class's header and pager fields at those views before initView
 * runs. It also installs the deep-link handler and asks for the content popup on a first login.
 */
package vms.com.vn.mymobi.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;

import com.zhpan.indicator.IndicatorView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Home tab of a phone. It runs the home screen of HomeTabletV4Fragment on the phone layout, whose
 * header image is bannerBackgound and whose package pager is viewPager.
 */
public class HomeFragment extends HomeTabletV4Fragment {
    ImageView bannerBackgound;
    IndicatorView indicatorView;
    LinearLayout layoutListenHeight;
    TextView tvLabelDealHome;
    ViewPager2 viewPager;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        // newInstance is static, so instance is a static field; it refers to the HomeFragment
        // created most recently.
        instance = fragment;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // The base class's header and pager fields are pointed at this layout's views before
        // initView is called.
        ivHeaderImage = bannerBackgound;
        rlViewPager = viewPager;
        initView();
        // Deep links are routed to deepLink with their key and params; the activity argument is
        // ignored. Storing the handler in AppUtils.deepLinkHandler lets code outside this fragment
        // reach it.
        linkHandler = (activity, key, params) -> deepLink(key, params);
        AppUtils.deepLinkHandler = linkHandler;
        try {
            // The popup content is requested only when checkFirstLogin reports a first login for
            // the stored number. Any exception is printed, and the view is still returned.
            if (appUtils.checkFirstLogin(appPref.getPhoneNumber(), appPref)) {
                apiMyMobifone.contentPopup();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
