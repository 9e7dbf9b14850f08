/*
 * Shows the user's payment records as a vertical list with sticky section headers, fetched one
 * page at a time. Each time the fragment becomes visible it waits 500 ms, shows the loader,
 * re-enables paging and requests page 1. When the adapter asks for more rows, its load-more
 * listener moves to the next page. onResponse turns the "data" array into PaymentAppHistory
 * objects, adds them to list, and switches between the list and the no-data panel. Tapping a
 * record posts a StartFragmentEvent that opens ExportInVoiceFragment for that record.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PaymentAppHistoryAdapter;
import vms.com.vn.mymobi.entity.PaymentAppHistory;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class HistoryPaymentAppFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rvPaymentHistory)
    RecyclerView rvPaymentHistory;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;

    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * Built in initView. Its more-data flag controls whether scrolling can trigger the load-more
     * listener; an empty page or any error turns the flag off.
     */
    private PaymentAppHistoryAdapter adapter;
    /**
     * One-based page number. The load-more listener increments it; each reload on becoming
     * visible sets it back to 1.
     */
    private int pageId = 1;
    /**
     * Holds every page loaded so far, in arrival order. It is handed to the adapter and filled in
     * onResponse, which then calls notifyDataSetChanged.
     */
    private List<PaymentAppHistory> list = new ArrayList<>();

    /**
     * Takes no parameters, so the argument bundle is empty.
     */
    public static HistoryPaymentAppFragment newInstance() {
        Bundle args = new Bundle();
        HistoryPaymentAppFragment fragment = new HistoryPaymentAppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, because initView reads the bound fields such
        // as toolbar and rvPaymentHistory.
        View view = inflater.inflate(R.layout.fragment_p_history, container, false);
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs every time the fragment becomes visible, 500 ms later, and requests the first page
        // again (later pages are appended to it).
        new Handler().postDelayed(() -> {
            hudLoading.show();
            pageId = 1;
            // An earlier empty page or error may have switched paging off, so it is switched back
            // on before the fresh page-1 request.
            adapter.setMoreDataAvailable(true);
            loadData();
        }, 500);
    }

    private void initView() {
        toolbar.setVisibility(View.GONE);
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        // The adapter's click listener receives the tapped record and passes it to the invoice
        // screen through the activity-scoped event bus.
        adapter = new PaymentAppHistoryAdapter(_mActivity, list);
        adapter.setOnClickListener(paymentAppHistory -> {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ExportInVoiceFragment.newInstance(paymentAppHistory)));
        });
        adapter.setMoreDataAvailable(true);
        adapter.setLoadMoreListener(() -> {
            // pageId is raised before the request goes out, so onResponse sees the new page. For
            // example, after page 1, a load-more sets pageId to 2, and the response is appended
            // instead of clearing list.
            pageId++;
            loadData();
        });
        rvPaymentHistory.setAdapter(adapter);
        rvPaymentHistory.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The decoration asks the adapter for header views and keeps the current header pinned at
        // the top while the list scrolls.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        rvPaymentHistory.addItemDecoration(headersDecoration);
    }

    /**
     * Requests the page held in pageId and registers this fragment as the callback, so the result
     * arrives in onResponse or onError with the request's methodName.
     */
    private void loadData() {
        apiMyMobifone.getPaymentHistory(pageId);
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.ivBack)
    public void clickBack() {
        pop();
    }

    @Override
    public void onResponse(JSONObject response, String methodName) {
        super.onResponse(response, methodName);
        hudLoading.dismiss();
        // Only the payment-history method is handled here; responses for any other methodName only
        // dismiss the loader.
        switch (methodName) {
            case "https://api.carrier.example/api/payment/get-payment-history": {
                try {
                    // The first page replaces the list contents; later pages are appended.
                    if (pageId == 1) {
                        list.clear();
                    }
                    JSONArray jsonArray = response.getJSONArray("data");
                    // An empty page ends paging. For example, if page 3 returns [], the flag goes
                    // false, nothing is added, and the rows from pages 1 and 2 stay on screen.
                    if (jsonArray.length() == 0) {
                        adapter.setMoreDataAvailable(false);
                    }
                    // The TypeToken gives Gson the generic List<PaymentAppHistory> type, so each
                    // array element becomes one PaymentAppHistory.
                    list.addAll(new Gson().fromJson(jsonArray.toString(), new TypeToken<List<PaymentAppHistory>>() {
                    }.getType()));
                    // The test uses the total row count, not the size of this page. An empty later
                    // page therefore still shows the earlier rows, while an empty page 1 shows the
                    // no-data panel.
                    if (list.size() > 0) {
                        rvPaymentHistory.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        rvPaymentHistory.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    // Reached if "data" is missing or cannot be parsed. Paging stops and the
                    // no-data panel replaces the list, even when earlier pages are held in list.
                    adapter.setMoreDataAvailable(false);
                    Logger.e(ex.toString());
                    rvPaymentHistory.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }

    @Override
    public void onError(ANError anError, String methodName) {
        super.onError(anError, methodName);
        hudLoading.dismiss();
        // A failed request also stops load-more; the no-data panel shows only if no page has loaded.
        adapter.setMoreDataAvailable(false);
        if (list.isEmpty()) {
            rvPaymentHistory.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }

    }
}
