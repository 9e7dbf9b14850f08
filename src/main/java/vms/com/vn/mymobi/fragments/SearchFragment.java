/*
 * Runs a search screen. Text typed into the field is throttled and passed to
 * apiMyMobifone.searchAll, and onResponse splits the JSON reply into result groups for
 * SearchGroupResultAdapter. With an empty field, the same method instead shows up to nine recently
 * tapped results, read back from a JSON array in appPref kept per phone number. Tapping a result
 * first adds it to that history, then routes by its group to a deep link, another tab,
 * PromoActivity or a service detail screen. onResponse also handles a seller-check reply by
 * opening a sell or a registration fragment.
 */
package vms.com.vn.mymobi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.PromoActivity;
import vms.com.vn.mymobi.adapters.SearchGroupResultAdapter;
import vms.com.vn.mymobi.entity.ItemSearchResult;
import vms.com.vn.mymobi.entity.SearchDetail;
import vms.com.vn.mymobi.entity.Service;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.more.utilities.RegisterSalePointFragment;
import vms.com.vn.mymobi.fragments.more.utilities.SellPackageFragment;
import vms.com.vn.mymobi.fragments.service.ServiceDetailFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class SearchFragment extends BaseBackFragment {
    /**
     * Builds the fragment with an empty arguments bundle, so no values are passed in.
     */
    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.tvMessageNoData)
    TextView tvMsgNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * Built over listSearch; onResponse refreshes the screen by clearing and refilling that same
     * list, then calling notifyDataSetChanged.
     */
    private SearchGroupResultAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    /**
     * Holds one ItemSearchResult per non-empty group. It is cleared at the start of every search
     * response, so results never pile up across searches.
     */
    private List<ItemSearchResult> listSearch = new ArrayList<>();

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Shows history on first init by calling onResponse with a null response and an empty URL.
        // That takes the search branch, where reading data from null throws and is logged, leaving
        // listSearch empty so the empty-field history path runs.
        loadDataHistory();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the fragment becomes visible, the field regains focus and showHideKeyboard is
        // called with flag 1; the result click handler calls it with 0 before navigating.
        etSearch.requestFocus();
        appUtils.showHideKeyboard(_mActivity, etSearch, 1);

    }

    private void loadDataHistory() {
        onResponse(null, "");
    }

    private void initView() {
        // Push the toolbar below the status bar
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // The top margin equals the status bar height, so the toolbar is not drawn under it.
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));

        adapter = new SearchGroupResultAdapter(_mActivity, listSearch);
        // Receives the group name of the tapped section and its SearchDetail. The group is copied
        // into the detail so the history path in onResponse can regroup saved entries.
        adapter.setOnClickListener((group, searchDetail) -> {
            appUtils.showHideKeyboard(_mActivity, 0);
            appUtils.showHideKeyboard(_mActivity, etSearch, 0);

            searchDetail.setGroup(group);
            // History is a JSON array stored under the phone number plus a suffix, and new entries
            // go at the end, so the last index is the newest. The duplicate check looks for the
            // serialized entry as a substring of the whole array text, so an identical tap is
            // stored once. Failures are only logged, and the routing below still runs.
            try {
                JSONArray jsonArray = new JSONArray();
                if (!appPref.getString(appPref.getPhoneNumber() + "_search_history").isEmpty()) {
                    jsonArray = new JSONArray(appPref.getString(appPref.getPhoneNumber() + "_search_history"));
                }
                if (!jsonArray.toString().contains(new JSONObject(new Gson().toJson(searchDetail)).toString())) {
                    jsonArray.put(new JSONObject(new Gson().toJson(searchDetail)));
                    appPref.setString(appPref.getPhoneNumber() + "_search_history", jsonArray.toString());
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }

            // A group not listed here is still saved to history but opens nothing. packages and
            // datas pass the detail through the static MainFragment.searchDetail, which must be
            // set before this screen is popped and the tab switch is posted.
            switch (group) {
                case "features":
                    appUtils.deepLink(searchDetail.getDeepLink(), _mActivity, appPref);
                    break;
                case "packages":
                    MainFragment.searchDetail = searchDetail;
                    pop();
                    EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 1));
                    break;
                case "loyaltyPartners":
                    Intent intent = new Intent(_mActivity, PromoActivity.class);
                    intent.putExtra("promotionId", searchDetail.getId());
                    startActivity(intent);
                    break;
                case "datas":
                    MainFragment.searchDetail = searchDetail;
                    pop();
                    EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0,1));
                    break;
                case "services":
                    // The banner serves as both thumb and banner, and the name is the Vietnamese
                    // title when the native language is vi, otherwise the English title.
                    Service service = new Service();
                    service.setId(searchDetail.getId());
                    service.setThumb(searchDetail.getBanner());
                    service.setBanner(searchDetail.getBanner());
                    service.setServiceName(appPref.getNativeLanguage().equals("vi") ? searchDetail.getTitle() : searchDetail.getTitleEn());
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ServiceDetailFragment.newInstance(service, 0)));
                    break;
            }
        });
        rvItem.setAdapter(adapter);

        etSearch.setHint(context.getString(R.string.msg_enter_content));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the trimmed text is non-empty, so a field of
                // spaces hides it.
                if (!etSearch.getText().toString().trim().isEmpty()) {
                    if (ivClear.getVisibility() != View.VISIBLE) ivClear.setVisibility(View.VISIBLE);
                } else {
                    if (ivClear.getVisibility() != View.GONE) ivClear.setVisibility(View.GONE);
                }
                // A search is scheduled 300 ms ahead only if more than 300 ms have passed since
                // the last scheduling. Example: edits at 0, 100 and 250 ms schedule one run at 300
                // ms, which reads the text as it is then; an edit at 400 ms schedules another.
                if (System.currentTimeMillis() - currTimeSearch > 300) {
                    handler.postDelayed(runnable, 300);
                    currTimeSearch = System.currentTimeMillis();
                }
            }
        });
    }

    private Handler handler = new Handler();
    /**
     * Millisecond time of the last scheduled search; starting at 0 lets the first edit always
     * schedule one.
     */
    private double currTimeSearch = 0;
    /**
     * Reads the field when it runs, not when it was scheduled, so one run covers every edit made
     * during the delay.
     */
    Runnable runnable = () -> {
        apiMyMobifone.searchAll(etSearch.getText().toString());
        apiMyMobifone.setCallBack(this);
    };

    @OnClick(R.id.ivClear)
    void clickClear() {
        // Clearing the text fires afterTextChanged, which hides the icon and may schedule a search
        // for the empty string.
        etSearch.setText("");
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        // Seller-check reply: a non-null errors array shows its first message. Otherwise
        // data.result true opens SellPackageFragment with the full reply text, and false opens
        // RegisterSalePointFragment.
        if (url.equals("https://api.carrier.example/api/c2c/customer-sell-check")) {
            JSONArray errors = response.optJSONArray("errors");
            if (errors != null) {
                Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if (response.optJSONObject("data").optBoolean("result")) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SellPackageFragment.newInstance(response.toString())));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RegisterSalePointFragment.newInstance()));
                    }
                } catch (Exception e){
                    Logger.e(e.toString());
                }
            }
        } else {
            try {
                // Groups are added in the fixed order features, datas, packages, services,
                // loyaltyPartners, each only when present with at least one item. Any exception
                // here, such as a null response or data, leaves the list empty.
                listSearch.clear();
                JSONObject data = response.optJSONObject("data");
                if (data.has("features")) {
                    List<SearchDetail> results = new Gson().fromJson(data.optString("features"), new TypeToken<List<SearchDetail>>() {
                    }.getType());
                    if (results.size() > 0) {
                        listSearch.add(new ItemSearchResult("features", results));
                    }
                }

                if (data.has("datas")) {
                    List<SearchDetail> results = new Gson().fromJson(data.optString("datas"), new TypeToken<List<SearchDetail>>() {
                    }.getType());
                    if (results.size() > 0) {
                        listSearch.add(new ItemSearchResult("datas", results));
                    }
                }

                if (data.has("packages")) {
                    List<SearchDetail> results = new Gson().fromJson(data.optString("packages"), new TypeToken<List<SearchDetail>>() {
                    }.getType());
                    if (results.size() > 0) {
                        listSearch.add(new ItemSearchResult("packages", results));
                    }
                }

                if (data.has("services")) {
                    List<SearchDetail> results = new Gson().fromJson(data.optString("services"), new TypeToken<List<SearchDetail>>() {
                    }.getType());
                    if (results.size() > 0) {
                        listSearch.add(new ItemSearchResult("services", results));
                    }
                }

                if (data.has("loyaltyPartners")) {
                    List<SearchDetail> results = new Gson().fromJson(data.optString("loyaltyPartners"), new TypeToken<List<SearchDetail>>() {
                    }.getType());
                    if (results.size() > 0) {
                        listSearch.add(new ItemSearchResult("loyaltyPartners", results));
                    }
                }

                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Logger.e(e.toString());
            }

            try {
                // The list is shown first, then the real state is chosen: no results with typed
                // text shows the no-data message, and no results with an empty field switches to
                // history.
                if (llNoData.getVisibility() != View.GONE) {
                    llNoData.setVisibility(View.GONE);
                }
                if (rvItem.getVisibility() != View.VISIBLE) {
                    rvItem.setVisibility(View.VISIBLE);
                }
                if (listSearch.size() == 0 && !etSearch.getText().toString().isEmpty()) {
                    // If no data
                    llNoData.setVisibility(View.VISIBLE);
                    rvItem.setVisibility(View.GONE);
                } else if (listSearch.size() == 0 && etSearch.getText().toString().isEmpty()) {
                    // jsonArray and results come from the same stored string, so index i names the
                    // same entry in both; jsonArray is what gets written back after trimming.
                    JSONArray jsonArray = new JSONArray(appPref.getString(appPref.getPhoneNumber() + "_search_history"));
                    Logger.e(appPref.getString(appPref.getPhoneNumber() + "_search_history"));
                    List<SearchDetail> results = new Gson().fromJson(appPref.getString(appPref.getPhoneNumber() + "_search_history"), new TypeToken<List<SearchDetail>>() {
                    }.getType());
                    Map<String, List<SearchDetail>> map = new HashMap<>();

                    // Keep only the newest history entries, grouped by their search group
                    for (int i = results.size() - 1; i > -1; i--) {
                        if (i > results.size() - 10) {
                            SearchDetail searchDetail = results.get(i);
                            List<SearchDetail> list = new ArrayList<>();
                            if (map.containsKey(searchDetail.getGroup())) {
                                list.addAll(map.get(searchDetail.getGroup()));
                            }
                            list.add(searchDetail);
                            map.put(searchDetail.getGroup(), list);
                        } else {
                            jsonArray.remove(i);
                        }
                    }

                    appPref.setString(appPref.getPhoneNumber() + "_search_history", jsonArray.toString());

                    // Groups come from a HashMap, so their display order is not fixed.
                    for (Map.Entry val : map.entrySet()) {
                        listSearch.add(new ItemSearchResult((String) val.getKey(), (List<SearchDetail>) val.getValue()));
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }

            // If nothing was added, including when history parsing failed, the no-data message is
            // shown.
            if (listSearch.size() < 1) {
                llNoData.setVisibility(View.VISIBLE);
                rvItem.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Drops a pending search so the runnable does not read etSearch after the view is torn
        // down.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @OnClick(R.id.ivBack)
    void back() {
        pop();
    }
}
