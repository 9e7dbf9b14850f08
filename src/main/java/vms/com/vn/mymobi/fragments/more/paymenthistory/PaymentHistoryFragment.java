/*
 * Hosts the payment screens as tabs over a ViewPager. It pushes the toolbar down by the status-bar
 * height, then picks the title from app preferences. It fills the pager with PaymentPagerAdapter
 * pages, mirrored by the tab strip. The same preference test that picks the bill-payment title
 * also opens the pager on the third page.
 */
package vms.com.vn.mymobi.fragments.more.paymenthistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PaymentPagerAdapter;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class PaymentHistoryFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static PaymentHistoryFragment newInstance() {
        Bundle args = new Bundle();
        PaymentHistoryFragment fragment = new PaymentHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_history, container, false);
        ButterKnife.bind(this, view);

        // New LinearLayout params replace the toolbar's existing ones. The top margin equals the
        // status-bar height, so the toolbar is drawn below the status bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);

        // The bill-payment title is used when the phone type is 2, or when the SIM type appears in
        // either the Fc or the MobiF profile value. Otherwise the payment-history/debt title is
        // used.
        if (appPref.getTypePhone() == 2 || appPref.getFcProfile().contains(appPref.getTypeSim()) || appPref.getMobiFProfile().contains(appPref.getTypeSim())) {
            tvTitle.setText(context.getString(R.string.title_bill_payment));
        } else {
            tvTitle.setText(context.getString(R.string.more_payment_history_debt));
        }

        // getChildFragmentManager is used because the pager's pages are nested inside this
        // fragment.
        PaymentPagerAdapter paymentPagerAdapter = new PaymentPagerAdapter(context, getChildFragmentManager(), 1);
        viewPager.setAdapter(paymentPagerAdapter);
        // The tabs take their count and titles from the pager's adapter and stay in step with
        // swipes.
        tabLayout.setupWithViewPager(viewPager);

        // Repeats the title condition. If it holds, the pager opens on index 2, the third page, so
        // both checks must be changed together.
        if (appPref.getTypePhone() == 2 || appPref.getFcProfile().contains(appPref.getTypeSim()) || appPref.getMobiFProfile().contains(appPref.getTypeSim()))
            viewPager.setCurrentItem(2);
        return view;
    }

    /**
     * Bound through the generated binding, which passes in the clicked back icon.
     */
    @OnClick(R.id.ivBack)
    public void clickBack(View v) {
        pop();
    }
}
