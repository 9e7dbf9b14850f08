/*
 * Shows the feedback the user has sent. The first time the page becomes visible it asks the API
 * client for the history once, and onResponse parses the data array with Gson into the list shared
 * with the adapter. Tapping a row asks the activity, through the activity-scoped event bus, to
 * open FeedbackDetailFragment for that item. The empty label is recomputed after every response,
 * whether it succeeded or not.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.FeedbackAdapter;
import vms.com.vn.mymobi.entity.Feedback;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * The feedback the user sent (feedback/history); a row opens its detail.
 */
public class FeedbackHistoryFragment extends BaseBackFragment {

    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvEmpty;
    private RecyclerView rvItem;

    /**
     * The adapter holds this same list object, so it is refilled in place and never reassigned.
     */
    private final List<Feedback> list = new ArrayList<>();
    private FeedbackAdapter adapter;

    public static FeedbackHistoryFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackHistoryFragment fragment = new FeedbackHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_history, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        rvItem = view.findViewById(R.id.rvItem);
        view.findViewById(R.id.ivBack).setOnClickListener(v -> clickBack());
        // The toolbar is pushed down by the status bar height, since this screen always shows it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        tvTitle.setText(context.getString(R.string.feedback_history));
        tvEmpty.setText(context.getString(R.string.list_empty));
        adapter = new FeedbackAdapter(_mActivity, list);
        adapter.setOnClickListener(item -> EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FeedbackDetailFragment.newInstance(item))));
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvItem.setAdapter(adapter);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        hudLoading.show();
        apiMyMobifone.getFeedbackHistory();
    }

    public void clickBack() {
        pop();
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        // On an errors array, or when parsing throws after logging, the list keeps its previous
        // rows; it is cleared only after parsing succeeds.
        if (response.optJSONArray("errors") == null) {
            try {
                List<Feedback> items = new Gson().fromJson(response.getJSONArray("data").toString(), new TypeToken<List<Feedback>>() {
                }.getType());
                list.clear();
                list.addAll(items);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        // This runs after every response, so an empty history or a failed first fetch shows the
        // empty label.
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
