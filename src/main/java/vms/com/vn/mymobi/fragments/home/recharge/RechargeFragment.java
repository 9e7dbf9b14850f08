/*
 * Hosts the recharge screen: a toolbar whose title depends on the arguments and the saved phone
 * data, and a tab strip over a pager whose first page is chosen from the same data. It listens on
 * the activity-scoped event bus from onCreate until onDestroy. Each time it becomes visible it
 * posts a refresh event, but it pops itself instead when the shared AppUtils.isPop flag is set,
 * and a matching FinishActivityEvent can trigger that check.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.RechargePagerAdapter;
import vms.com.vn.mymobi.event.FinishActivityEvent;
import vms.com.vn.mymobi.event.RefreshCardAutopayEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class RechargeFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPagerHistory)
    ViewPager viewPager;
    @BindView(R.id.tvMainTitle)
    TextView tvMainTitle;
    /**
     * Starting-tab hint read from the arguments; only the value 1 changes behaviour, forcing page
     * 1 and the online-payment title.
     */
    private int index = 0;
    private String mainTitle = "";


    /**
     * Stores only the title, so index falls back to 0 when onCreate reads it.
     */
    public static RechargeFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("mainTitle", title);
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static RechargeFragment newInstance() {
        Bundle bundle = new Bundle();
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each factory sets a Bundle, so getArguments() is non-null for fragments created through
     * them, which onCreate and onCreateView rely on.
     */
    public static RechargeFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so popFragment receives events for the whole life
        // of the fragment, including while its view is absent.
        EventBusActivityScope.getDefault(_mActivity).register(this);
        index = getArguments().getInt("index", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        ButterKnife.bind(this, view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the toolbar from sitting under the
        // status bar.
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        // A given title is shown as is; the branches below only apply when no title was passed.
        if (getArguments().getString("mainTitle") != null && !getArguments().getString("mainTitle").isEmpty()) {
            mainTitle = getArguments().getString("mainTitle");
            tvMainTitle.setText(mainTitle);
        } else if (index == 1) {
            tvMainTitle.setText(context.getString(R.string.topup_online_payment));
        } else if (appPref.getTypePhone() == 2 || appPref.getPhoneNumber().isEmpty()) {
            tvMainTitle.setText(context.getString(R.string.topup_online_payment));
        } else {
            tvMainTitle.setText(context.getString(R.string.home_topup));
        }
        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The flag is static and shared, and clearing it before pop() means one request yields one
        // pop. Example: with isPop true, a FinishActivityEvent with id 11 runs this method through
        // popFragment, which resets the flag and closes the fragment instead of posting a refresh.
        if(AppUtils.isPop){
            AppUtils.isPop = false;
            pop();
        }
        else
            EventBusActivityScope.getDefault(_mActivity).post(new RefreshCardAutopayEvent());
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager nests the pager's pages inside this fragment.
        RechargePagerAdapter mPagerAdapter = new RechargePagerAdapter(fm, context, 1);
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Page choice mirrors the title logic: index 1 gives page 1. Otherwise a saved phone
        // number selects page 1 when the phone type is 2 and page 2 for any other type. With no
        // saved number the pager stays on page 0.
        if (index == 1) {
            viewPager.setCurrentItem(1);
        } else if (!appPref.getPhoneNumber().isEmpty()) {
            if (appPref.getTypePhone() == 2) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(2);
            }
        }
        appUtils.initQualtrics(context,appPref);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);

    }

    @Subscribe
    public void popFragment(FinishActivityEvent event) {
        // Only events with id 11 are acted on; all others are ignored.
        if (event.getId() == 11)
            onSupportVisible();
    }


    @OnClick(R.id.ivBackArrow)
    public void clickBack(View view) {
        pop();
    }

}
