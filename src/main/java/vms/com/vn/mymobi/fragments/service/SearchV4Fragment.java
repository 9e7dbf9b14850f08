/*
 * Shows services grouped into expandable sections and opens a service when it is tapped. Each time
 * the fragment becomes visible it requests the hot services. It also requests either the no-login
 * service list or, when a phone number is stored, the service screen with an empty query. Typing
 * in the search box requests the service screen again with the typed text. onResponse parses list
 * responses into listDataPackage and rebuilds the adapter through initView. A tapped service
 * either opens a screen directly or first fetches its detail, and the detail response then picks
 * the screen.
 */
package vms.com.vn.mymobi.fragments.service;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ServiceV4Adapter;
import vms.com.vn.mymobi.entity.Service;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.VietlotWebviewFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class SearchV4Fragment extends BaseBackFragment {
    @BindView(R.id.rvListService)
    RecyclerView rvListService;
    @BindView(R.id.etSearch)
    EditText etSearch;

    private ServiceV4Adapter serviceAdapter;
    /**
     * Holds the groups from the last list response that had no errors. It is cleared and refilled
     * on each such response and read only by initView.
     */
    private List<ExpandableGroup<Service>> listDataPackage = new ArrayList<>();

    public static SearchV4Fragment newInstance() {
        Bundle args = new Bundle();
        SearchV4Fragment fragment = new SearchV4Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_v4, container, false);
        ButterKnife.bind(this, view);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends one request carrying the whole current text, with no delay
                // between keystrokes.
                apiMyMobifone.getServiceScreen(etSearch.getText().toString());
            }
        });
        initView();
        return view;
    }

    private void initView() {
        // Copies each group into a new group with the same title. Groups with no items are dropped.
        List<ExpandableGroup<Service>> listService = new ArrayList<>();
        for (ExpandableGroup<Service> service : listDataPackage) {
            List<Service> tt = new ArrayList<>();
            for (Service temp : service.getItems()) {
                tt.add(temp);
            }
            if (tt.size() > 0) {
                ExpandableGroup<Service> exService = new ExpandableGroup<>(service.getTitle(), tt);
                listService.add(exService);
            }
        }
        // A new adapter is built on every call, so each list response replaces the previous
        // adapter along with its expand state.
        serviceAdapter = new ServiceV4Adapter(_mActivity, listService);
        serviceAdapter.setOnClickItemListener(data -> {
            try {
                // Services without a link open locally. A registered service whose name is mca in
                // any letter case goes to McaFragment, and every other one goes to
                // ServiceDetailFragment.
                if (TextUtils.isEmpty(data.getLink())) {
                    if (data.getServiceName().toLowerCase().equals("mca") && data.isRegistered()) {
                        EventBusActivityScope.getDefault(_mActivity)
                                .post(new StartFragmentEvent(McaFragment.newInstance(data)));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity)
                                .post(new StartFragmentEvent(ServiceDetailFragment.newInstance(data, 0)));
                    }
                } else {
                    // A service with a link needs its detail fetched first. The overlay shown here
                    // is dismissed in onResponse or onError.
                    hudLoading.show();
                    apiMyMobifone.getServiceDetail(String.valueOf(data.getId()));
                }
            } catch(Exception e) {
                Logger.e(e.toString());
            }
        });

        rvListService.setAdapter(serviceAdapter);
        rvListService.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Expands groups from the last one backwards and stops at the first group already
        // expanded. For example, with three fresh groups, indices 2, 1 and 0 are toggled open. On
        // that early return the final notifyDataSetChanged does not run.
        for (int i = serviceAdapter.getGroups().size() - 1; i >= 0; i--) {
            if (serviceAdapter.isGroupExpanded(i)) {
                return;
            }
            serviceAdapter.toggleGroup(i);
        }
        serviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSupportVisible() {
        // Without a stored phone number the user gets the no-login list. The hot list is requested
        // in both cases, and this fragment is registered to receive all of the results.
        if (appPref.getPhoneNumber().isEmpty()) {
            apiMyMobifone.serviceHot();
            apiMyMobifone.getServiceNoLogin();
        } else {
            apiMyMobifone.getServiceScreen("");
            apiMyMobifone.serviceHot();
        }
        apiMyMobifone.setCallBack(this);
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        switch (url) {
            case "https://api.carrier.example/api/service/detail-v2":
                // As ServiceFragment: a detail with a link opens in a web view, else its detail screen.
                JSONObject detail = response.optJSONObject("data");
                if (detail == null) {
                    break;
                }
                // A missing link key counts as no link, because optString returns an empty string
                // for it.
                if (!detail.optString("link").isEmpty()) {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(VietlotWebviewFragment.newInstance(detail.optString("title"), detail.optString("link"))));
                } else {
                    // Only id, code (as the service name) and thumb are copied into the Service
                    // handed to the detail screen.
                    Service service = new Service();
                    service.setId(detail.optInt("id"));
                    service.setServiceName(detail.optString("code"));
                    service.setThumb(detail.optString("thumb"));
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ServiceDetailFragment.newInstance(service, 0)));
                }
                break;
            case "https://api.carrier.example/api/service/list-nologin":
            case "https://api.carrier.example/api/service/list-v2":
                try {
                    // A response carrying an errors array is skipped entirely, so the previous
                    // groups and adapter stay in place.
                    if (response.optJSONArray("errors") == null) {
                        listDataPackage.clear();
                        JSONArray data = response.optJSONArray("data");
                        // For the no-login list the loop runs at most once, over the whole flat
                        // array, and gives a single group. The logged-in list gets one pass per
                        // inner array, so data of [[a,b],[c]] yields two groups.
                        for (int i=0; i<(url.equals("https://api.carrier.example/api/service/list-nologin") ? Math.min(1, data.length()) : data.length()); i++) {
                            List<Service> _temp = new ArrayList<>();
                            JSONArray dataPackage;
                            // the no-login list is flat, the logged-in list is grouped
                            if (url.equals("https://api.carrier.example/api/service/list-nologin")) {
                                dataPackage = data;
                            } else {
                                dataPackage = data.getJSONArray(i);
                            }
                            for (int j = 0; j < dataPackage.length(); j++) {
                                JSONObject object = dataPackage.getJSONObject(j);
                                Service service = new Service();
                                service.setId(object.optInt("id"));
                                service.setLink(object.optString("link"));
                                // Title and description follow the app language: the Vietnamese
                                // fields when it is vi, and the English ones otherwise.
                                if (appPref.getNativeLanguage().equals("vi"))
                                    service.setTitle(object.optString("title"));
                                else
                                    service.setTitle(object.optString("titleEn"));
                                service.setCode(object.optString("code"));
                                service.setServiceName(object.optString("code"));
                                if (appPref.getNativeLanguage().equals("vi"))
                                    service.setDesc(object.optString("description"));
                                else
                                    service.setDesc(object.optString("descriptionEn"));
                                // getString would throw without the key, hence the has check. The
                                // other fields use opt getters, which fall back to defaults.
                                if (object.has("tags"))
                                    service.setTags(object.getString("tags"));
                                service.setRequirement(object.optString("requirement"));
                                service.setContent(object.optString("content"));
                                service.setPolicy(object.optString("policy"));
                                service.setBanner(object.optString("banner"));
                                service.setSlidePos(object.optInt("slidePos"));
                                service.setThumb(object.optString("thumb"));
                                service.setRegistered(object.optBoolean("isRegistered"));
                                service.setTypeName(object.optString("typeName"));
                                service.setTypeNameEn(object.optString("typeNameEn"));

                                _temp.add(service);
                            }
                            if (_temp.size() > 0) {
                                if (_temp.size() > 0) {
                                    // Registered services sort ahead of unregistered ones.
                                    // Collections.sort is stable, so each part keeps the server's
                                    // order: [a(no), b(yes), c(no)] becomes [b, a, c].
                                    Collections.sort(_temp, (s1, s2) -> (s2.isRegistered() ? 1 : 0) - (s1.isRegistered() ? 1 : 0));
                                }

                                // The group title comes from the first service after sorting, in
                                // the app language. Groups that parsed to no services are not
                                // added.
                                ExpandableGroup<Service> group = new ExpandableGroup<>(appPref.getNativeLanguage().equals("vi") ? _temp.get(0).getTypeName() : _temp.get(0).getTypeNameEn(), _temp);
                                listDataPackage.add(group);
                            }
                        }
                        // Runs once every group is parsed. A parse exception skips it, after
                        // listDataPackage has already been cleared.
                        initView();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private boolean checkContain(String data) {
        return data != null
                && !data.equals("null")
                && AppUtils.removeAccent(data.toLowerCase()).contains(AppUtils.removeAccent(etSearch.getText().toString().toLowerCase()));
    }

    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        // Only the overlay is dismissed, and the list on screen stays as it was.
        hudLoading.dismiss();
    }
}
