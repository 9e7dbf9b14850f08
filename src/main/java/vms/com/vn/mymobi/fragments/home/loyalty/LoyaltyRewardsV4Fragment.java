/*
 * Shows the member's loyalty point balance above a tabbed, scrollable pager of exchange pages.
 * onCreateView inflates the layout, binds views and calls initView, which builds the pager adapter
 * from the stored member info and shows the stored point count. The visibility callbacks flip
 * isShowToast, and onError reads that flag to decide whether to show a network or timeout toast.
 * Every error ends by dismissing the loading indicator.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PagerExchangeLoyaltyAdapter;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class LoyaltyRewardsV4Fragment extends BaseBackFragment {

    @BindView(R.id.vpExchangeLoyalty)
    ViewPager vpExchangeLoyalty;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tvPointMain)
    TextView tvPointMain;

    /**
     * Starts true and is toggled by onSupportVisible/onSupportInvisible, so error toasts appear
     * only while this screen is showing.
     */
    private boolean isShowToast = true;

    /**
     * Sets an empty arguments bundle; the fragment takes no parameters.
     */
    public static LoyaltyRewardsV4Fragment newInstance() {
        Bundle args = new Bundle();
        LoyaltyRewardsV4Fragment fragment = new LoyaltyRewardsV4Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty_rewards_v4, container, false);
        // Binding has to happen before initView, which reads the bound pager, tab layout and text
        // view.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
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

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    private void initView() {
        try {
            // getMemberInfo is parsed as JSON; if parsing fails the catch below only logs it,
            // leaving the pager without an adapter and the point text unset.
            JSONObject jsonObject = new JSONObject(appPref.getMemberInfo());
            // optInt gives 0 when "type" is absent, so the adapter still gets a value in that
            // case.
            PagerExchangeLoyaltyAdapter pagerExchangeLoyaltyAdapter = new PagerExchangeLoyaltyAdapter(getChildFragmentManager(), context, jsonObject.optInt("type"));
            vpExchangeLoyalty.setAdapter(pagerExchangeLoyaltyAdapter);
            // Keeps up to four pages on each side of the current one alive instead of recreating
            // them on every swipe.
            vpExchangeLoyalty.setOffscreenPageLimit(4);
            tabLayout.setupWithViewPager(vpExchangeLoyalty);
            tvPointMain.setText(String.valueOf(appPref.getPoint()));
            vpExchangeLoyalty.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpExchangeLoyalty));
            // Scrollable mode lets tabs keep their natural width and scroll sideways when they do
            // not fit the screen.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onError(ANError anError, String path) {
        super.onError(anError, path);
        // A 401 while the refresh flag is set only clears the flag and shows no toast; for
        // example, errorCode 401 with isRefreshKey true takes this branch and skips the else
        // block.
        if (anError.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else {
            // Any other error shows a toast only if the refresh flag was set and the screen is
            // visible; the flag is cleared before the toast check, so later errors stay silent
            // until it is set again.
            if (appPref.isRefreshKey()) {
                appPref.setIsRefreshKey(false);
                if (isShowToast) {
                    // The message depends on connectivity: no connection gives no_internet,
                    // otherwise error_timeout.
                    if (!appUtils.isNetworkConnected(_mActivity)) {
                        Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // Runs on every path, so the loading indicator is closed whichever branch was taken.
        hudLoading.dismiss();
    }


}
