/*
 * Shows the user's transfer history in a list that is loaded from the backend on first display and
 * again on pull to refresh. onCreateView binds the views and sets up the adapter over the list
 * field. onLazyInitView and onRefresh each request transferHistory with this fragment as callback.
 * onResponse rebuilds the list from the response's data array, filters it by result and switches
 * between the list and the no-data panel. onError only stops the refresh indicator beyond what the
 * base class does.
 */
package vms.com.vn.mymobi.fragments.home.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.HistoryTransferAdapter;
import vms.com.vn.mymobi.entity.HistoryTransfer;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class HistoryTransferFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Passed to the adapter in initView; onResponse clears and refills this same list rather than
     * replacing it, then notifies the adapter.
     */
    private List<HistoryTransfer> list = new ArrayList<>();
    private HistoryTransferAdapter adapter;

    /**
     * The arguments bundle is empty because the fragment fetches all its data itself.
     */
    public static HistoryTransferFragment newInstance() {
        Bundle args = new Bundle();
        HistoryTransferFragment fragment = new HistoryTransferFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_transfer, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height pushes the toolbar below the status bar;
        // these params replace whatever the layout gave the toolbar.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        tvTitle.setText(context.getString(R.string.title_history_transfer));
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        swipeRefresh.setOnRefreshListener(this);
        adapter = new HistoryTransferAdapter(_mActivity, list);
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvItem.setAdapter(adapter);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The loading indicator shown here is dismissed in onResponse; setCallBack routes the
        // result to this fragment's onResponse or onError.
        hudLoading.show();
        apiMyMobifone.transferHistory();
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onResponse(JSONObject object, String tag) {
        super.onResponse(object, tag);
        hudLoading.dismiss();
        swipeRefresh.setRefreshing(false);
        try {
            // Clearing first makes a refresh replace the old rows instead of appending to them; if
            // parsing below throws, the exception is only logged and the visibility check still
            // runs on whatever the list then holds.
            list.clear();
            Gson gson = new Gson();
            String data = object.optString("data");
            Type type = new TypeToken<List<HistoryTransfer>>() {
            }.getType();
            List<HistoryTransfer> items = gson.fromJson(data, type);
            // only entries with result 1 are listed
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getResult() == 1) {
                    list.add(items.get(i));
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        // An empty result after filtering, for example when every entry has result 0, shows the
        // no-data panel and hides the list.
        if (list.size() > 0) {
            llNoData.setVisibility(View.GONE);
            rvItem.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
            rvItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(ANError error, String tag) {
        // Only the pull-to-refresh indicator is stopped here; hudLoading is not dismissed in this
        // method.
        super.onError(error, tag);
        swipeRefresh.setRefreshing(false);
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    @Override
    public void onRefresh() {
        // Unlike the first load, hudLoading is not shown; the swipe indicator serves as progress
        // and is cleared in onResponse or onError.
        swipeRefresh.setRefreshing(true);
        apiMyMobifone.transferHistory();
        apiMyMobifone.setCallBack(this);
    }
}
