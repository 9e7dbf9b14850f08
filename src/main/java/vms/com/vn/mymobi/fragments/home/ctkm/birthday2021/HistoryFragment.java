/*
 * Hosts a titled screen whose view pager holds one promotion's history pages, and closes itself on
 * several signals. newInstance stores the title, promotion id and start position. onCreate reads
 * the id and registers with the activity-scoped event bus, and onDestroy unregisters. onCreateView
 * moves the toolbar below the status bar and passes the id and position to the pager adapter,
 * keeping the tab strip hidden. The screen pops on a back-icon tap, on a FinishActivityEvent with
 * id 111, or when it becomes visible while appUtils.ctkmPop is set.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.HistoryCmsn21PagerAdapter;
import vms.com.vn.mymobi.event.FinishActivityEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class HistoryFragment extends BaseBackFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private int ctkmId;

    public static HistoryFragment newInstance(String title,int id,int pos){
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putInt("ctkmId",id);
        args.putInt("pos",pos);
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctkmId = getArguments().getInt("ctkmId");
        // Registered here and unregistered in onDestroy, so events are received for the fragment's
        // whole lifetime, including while its view is torn down.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Checked each time the fragment becomes visible again, so a flag set while another screen
        // was on top closes this one as soon as it returns.
        if(appUtils.ctkmPop){
            pop();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_birthday,container,false);
        ButterKnife.bind(this,view);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height, which places the toolbar directly below it.
        layoutParams.setMargins(0,appUtils.getStatusBarHeight(_mActivity),0,0);
        toolbar.setLayoutParams(layoutParams);
        // pos falls back to 0 when the argument is absent, and it goes to the adapter together
        // with the promotion id.
        HistoryCmsn21PagerAdapter adapter = new HistoryCmsn21PagerAdapter(getChildFragmentManager(),context, 1,ctkmId, getArguments().getInt("pos", 0));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The tabs are linked to the pager on the previous line but then hidden, so no tab strip
        // appears.
        tabLayout.setVisibility(View.GONE);
        tvTitle.setText(getArguments().getString("title"));
        return view;
    }

    @Subscribe
    public void popFragment(FinishActivityEvent event){
        // Only id 111 closes this screen and other ids are ignored. The bus is activity-scoped, so
        // a post with this id from anywhere in the same activity reaches it.
        if(event.getId() == 111)
            pop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @OnClick(R.id.ivBack)
    public void clickBack(){
        pop();
    }
}
