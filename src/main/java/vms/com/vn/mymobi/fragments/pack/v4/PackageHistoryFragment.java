/*
 * Shows one month's package history as a list. When the view is created, it puts the month title
 * on screen, asks the inherited API client for one of two histories chosen by current, and
 * registers itself as the callback. The answer arrives in onResponse, which refills the shared
 * listPackageHistory with PackageHistory or PackageHistoryInvite items parsed by Gson and then
 * builds the adapter over that same list. An errors array, or a result with no items, hides the
 * list and shows the empty image. Tapping a PackageHistory row opens a detail bottom sheet.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.PackageHistory;
import vms.com.vn.mymobi.entity.PackageHistoryInvite;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class PackageHistoryFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener {

    private Dialog dialogPackageDetail;
    @BindView(R.id.rcPackageHistoryList)
    RecyclerView rcPackageHistoryList;
    @BindView(R.id.tvTransactionMonth)
    TextView tvTransactionMonth;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;

    private PackageHistoryListAdapter packageHistoryListAdapter;
    /**
     * Period value passed unchanged to the history request in initData.
     */
    private String time = "";
    /**
     * Selects the request: 0 asks for the package history, 1 asks for the invite history, and any
     * other value sends no request.
     */
    private int current = 0;
    /**
     * Text shown in tvTransactionMonth.
     */
    private String title = "";
    /**
     * Holds items of both history types as Object, so the adapter must check each element's type.
     * The adapter keeps this same list rather than a copy, so clearing it here also empties what
     * the adapter shows.
     */
    private List<Object> listPackageHistory = new ArrayList<Object>();

    private static final String ARG_TIME = "arg_time";
    private static final String ARG_CURRENT = "arg_current";
    private static final String ARG_TITLE = "arg_title";

    public PackageHistoryFragment() {
    }

    /**
     * Sets the fields directly. onCreate reads them again from the arguments, which is what keeps
     * them when the framework recreates the fragment through the no-argument constructor.
     */
    public PackageHistoryFragment(String time, int current, String title) {
        this.time = time;
        this.current = current;
        this.title = title;
    }

    public static String LIST_DATA_INFO = "send list datapackage";

    /**
     * The Bundle carries time, current and title so they survive recreation.
     */
    public static PackageHistoryFragment newInstance(String time, int current, String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TIME, time);
        args.putInt(ARG_CURRENT, current);
        args.putString(ARG_TITLE, title);
        PackageHistoryFragment fragment = new PackageHistoryFragment(time,current,title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Each read uses the current field value as its default, so a missing key keeps what
            // the constructor set.
            time = args.getString(ARG_TIME, time);
            current = args.getInt(ARG_CURRENT, current);
            title = args.getString(ARG_TITLE, title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_packages_history, container, false);
        ButterKnife.bind(this, view);
        // initData writes to tvTransactionMonth, so it must run after ButterKnife.bind has filled
        // the view fields.
        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Example: current 1 with title "05/2024" sets the header to "05/2024" and requests the invite
     * history for time; current 2 sets only the header.
     */
    private void initData(){
        tvTransactionMonth.setText(title);
        switch (current){
            case 0: {
                apiMyMobifone.packageHistory(time);
                break;
            }
            case 1: {
                apiMyMobifone.packageHistoryInvite(time);
                break;
            }
            default: {
                break;
            }
        }
        // Registers this fragment to receive onResponse for the requests made above.
        apiMyMobifone.setCallBack(this);

    }

    /**
     * Runs after each successful parse. It creates a new adapter over listPackageHistory each time
     * and routes row taps to openPackageHistoryDetail.
     */
    private void initView() {
        packageHistoryListAdapter = new PackageHistoryListAdapter(_mActivity, listPackageHistory);
        rcPackageHistoryList.setAdapter(packageHistoryListAdapter);
        rcPackageHistoryList.setLayoutManager(new LinearLayoutManager(_mActivity));
        packageHistoryListAdapter.setOnItemClickListener(packageHistory -> {

            openPackageHistoryDetail(packageHistory);

        });
        Log.e("Check id history" , String.valueOf(getId()));
    }

    @OnClick(R.id.ivBack)
    void onBackPress() {
        pop();
    }


    private void filterDataPackageByMonthAndYear() {

    }

    @Override
    public void onRefresh() {

    }


    /**
     * Logs an analytics event, then shows the detail sheet with this fragment as its target
     * (request code 0) so the sheet can refer back to it.
     */
    private void openPackageHistoryDetail(PackageHistory packageHistory) {
        appUtils.logEvent(context, "package_history_detail", null);
        PackageHistoryDetailFragment bottomSheetDialog = new PackageHistoryDetailFragment(packageHistory,appUtils,appPref);
        bottomSheetDialog.setTargetFragment(PackageHistoryFragment.this, 0);
        bottomSheetDialog.show(getFragmentManager(), "My Package Bottom Sheet");
    }


    /**
     * Handles both history endpoints. It dismisses the loading indicator, empties the list, then
     * either shows the error state or fills the list from the "data" field according to the URL.
     */
    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);

        try {
            hudLoading.dismiss();
            // Clearing first makes a repeated response replace the rows rather than append to
            // them.
            listPackageHistory.clear();
            JSONArray errors = response.optJSONArray("errors");
            // When an errors array is present, the list is hidden and the empty image shown. The
            // first error's message is toasted unless it contains the one specific message text
            // checked here, which only shows the empty state.
            if (errors != null) {
                ivEmpty.setVisibility(View.VISIBLE);
                rcPackageHistoryList.setVisibility(View.GONE);
                if (!errors.optJSONObject(0).optString("message").contains("Không có lời mời đăng ký gói cước")) {
                    Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // The URL decides the element type Gson builds. Any other URL leaves the list empty,
            // so the size check below shows the empty state.
            switch (url) {
                case "https://api.carrier.example/api/package/history": {
                    List<PackageHistory> itemsHistory = new Gson().fromJson(response.optString("data"), new TypeToken<List<PackageHistory>>() {
                    }.getType());
                    listPackageHistory.addAll(itemsHistory);
                    initView();
                    break;
                }
                case "https://api.carrier.example/api/package/history-invite-package-register": {
                    List<PackageHistoryInvite> itemsHistoryInvite = new Gson().fromJson(response.optString("data"), new TypeToken<List<PackageHistoryInvite>>() {
                    }.getType());
                    listPackageHistory.addAll(itemsHistoryInvite);
                    initView();
                    break;
                }
                default: {
                    break;
                }
            }
            // Covers a successful response whose data array has no elements.
            if (listPackageHistory.size() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
                rcPackageHistoryList.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
