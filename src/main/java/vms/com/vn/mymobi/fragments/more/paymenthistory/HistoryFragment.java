/*
 * Shows the user's payment history as a paged list with sticky headers. On lazy init it waits 500
 * ms and then requests page pageId. Each response appends the parsed rows to the list the adapter
 * shares, re-sorts the whole list by time and refreshes the adapter. The adapter's load-more
 * callback then asks for the next page. An empty page stops paging, and a parse failure, or an
 * error before any row has loaded, replaces the list with a no-data message.
 */
package vms.com.vn.mymobi.fragments.more.paymenthistory;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PaymentHistoryAdapter;
import vms.com.vn.mymobi.entity.PaymentHistory;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class HistoryFragment extends BaseBackFragment {
    @BindView(R.id.rvPaymentHistory)
    RecyclerView rvPaymentHistory;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private PaymentHistoryAdapter adapter;
    /**
     * Page number sent to the server; it starts at 1 and goes up by one before each load-more
     * request.
     */
    private int pageId = 1;
    /**
     * The same list object is passed to the adapter, so rows added here show up after
     * notifyDataSetChanged.
     */
    private List<PaymentHistory> list = new ArrayList<>();

    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_p_history, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Empties the list before the first request so the first response starts from nothing.
        list.clear();
        // The request is delayed 500 ms on the main thread's Handler; the loading dialog appears
        // only when it fires.
        new Handler().postDelayed(() -> {
            hudLoading.show();
            loadData();
        }, 500L);
    }

    private void initView() {
        toolbar.setVisibility(View.GONE);
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        adapter = new PaymentHistoryAdapter(_mActivity, list);
        // Paging starts switched on and is turned off by an empty page, a parse failure or any
        // error.
        adapter.setMoreDataAvailable(true);
        adapter.setLoadMoreListener(() -> {
            // Increments before loading: the first request asks for page 1, the first load-more
            // for page 2, and so on.
            pageId++;
            loadData();
        });
        rvPaymentHistory.setAdapter(adapter);
        rvPaymentHistory.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        rvPaymentHistory.addItemDecoration(headersDecoration);
    }

    private void loadData() {
        // Sends the request for the current page and makes this fragment the receiver of the
        // response.
        apiMyMobifone.paymentHistory(pageId);
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onResponse(JSONObject response, String apiName) {
        super.onResponse(response, apiName);
        hudLoading.dismiss();
        switch (apiName) {
            case "https://api.carrier.example/api/transaction/paymenthistory":
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // An empty page turns paging off. If no earlier page added rows, the list is
                    // still empty, so the no-data view is shown below.
                    if (jsonArray.length() == 0) {
                        adapter.setMoreDataAvailable(false);
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        PaymentHistory history = new PaymentHistory();
                        // getString and getInt throw when a field is missing or of the wrong type,
                        // which sends control to the catch block. payment_method is optional and
                        // falls back to an empty string.
                        history.setPhone(item.getString("phone"));
                        history.setType(item.getInt("type"));
                        history.setTime(item.getString("time"));
                        history.setAmount(item.getInt("amount"));
                        history.setPayment_method(item.optString("payment_method"));
                        list.add(history);
                    }
                    if (list.size() > 0) {
                        // newest first
                        Collections.sort(list, (paymentHistory, t1) -> {
                            // Times are parsed with the pattern "dd/MM/yyyy HH:mm:ss". The second
                            // item is compared first, so a later time sorts ahead of an earlier
                            // one.
                            return Long.compare(appUtils.convertDateToLong(t1.getTime(), "dd/MM/yyyy HH:mm:ss"),
                                    appUtils.convertDateToLong(paymentHistory.getTime(), "dd/MM/yyyy HH:mm:ss"));
                        });
                        adapter.notifyDataSetChanged();
                    } else {
                        // Reached only when no page so far has added a row.
                        rvPaymentHistory.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any parse failure turns paging off and hides the list, even when earlier
                    // pages are already on screen.
                    adapter.setMoreDataAvailable(false);
                    Logger.e(e.toString());
                    rvPaymentHistory.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onError(ANError anError, String apiName) {
        super.onError(anError, apiName);
        hudLoading.dismiss();
        // Any error stops paging; the list is hidden only if no page has loaded yet.
        adapter.setMoreDataAvailable(false);
        if (list.isEmpty()) {
            rvPaymentHistory.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ivBack)
    public void clickBack() {
        pop();
    }
}
