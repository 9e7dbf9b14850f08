/*
 * Start page of the speed test. onCreateView builds the toolbar, title and start button on a
 * shared layout and hides its unused type selector. Each time the page becomes visible, it reloads
 * the saved results from SpeedHelper into the list shared with the adapter. The start button asks
 * the activity, through the activity-scoped event bus, to open SpeedTestFragment. Because the test
 * runs on that separate screen, the reload when this page shows again is what adds the new result.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.SpeedTestHistoryAdapter;
import vms.com.vn.mymobi.databases.SpeedHelper;
import vms.com.vn.mymobi.entity.SpeedTestHistory;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * The speed test's start page: the last results kept by SpeedHelper, and the button that runs a
 * new test.
 */
public class InfoSpeedTestFragment extends BaseBackFragment {

    private Toolbar toolbar;
    private TextView tvTitle;
    private RadioGroup rgTypeId;
    private RecyclerView rvItem;
    private Button btAccept;

    /**
     * The adapter holds this same list object, so the reload clears and refills it instead of
     * replacing it.
     */
    private final List<SpeedTestHistory> list = new ArrayList<>();
    private SpeedTestHistoryAdapter adapter;

    public static InfoSpeedTestFragment newInstance() {
        Bundle args = new Bundle();
        InfoSpeedTestFragment fragment = new InfoSpeedTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_test, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        tvTitle = view.findViewById(R.id.tvTitle);
        rgTypeId = view.findViewById(R.id.rgTypeId);
        rvItem = view.findViewById(R.id.rvItem);
        btAccept = view.findViewById(R.id.btAccept);
        view.findViewById(R.id.btAccept).setOnClickListener(v -> clickStart());
        view.findViewById(R.id.ivBack).setOnClickListener(v -> clickBack());
        // The toolbar is shifted down by the status bar height so it is not drawn under the status
        // bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        tvTitle.setText(context.getString(R.string.speedtest_title));
        // The layout carries a type selector this page does not use, so it is hidden.
        rgTypeId.setVisibility(View.GONE);
        btAccept.setText(context.getString(R.string.speedtest_start));
        adapter = new SpeedTestHistoryAdapter(_mActivity, list);
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvItem.setAdapter(adapter);
        return view;
    }

    /** The history is read again each time the page shows, so a test just run is listed. */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        list.clear();
        // A new SpeedHelper is created on each visit, and its full result replaces the list, so no
        // row is listed twice.
        list.addAll(new SpeedHelper(_mActivity).getSpeedTest());
        adapter.notifyDataSetChanged();
    }

    public void clickStart() {
        // The test runs on its own screen; this page learns of the result only when it becomes
        // visible again.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SpeedTestFragment.newInstance()));
    }

    public void clickBack() {
        pop();
    }
}
