/*
 * Shows a paged list of call records, each holding a calling party and a call time, with sticky
 * headers. Every fetched page is appended to one list shared with the adapter. Loading starts when
 * the fragment is first lazily initialised and goes on one page at a time when the adapter asks
 * for more. Pull-to-refresh restarts it from page 1. onResponse parses each page, switches between
 * the list and the empty view, and fills in contact names from the phone book once contact
 * permission is granted.
 */
package vms.com.vn.mymobi.fragments.service;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yanzhenjie.permission.AndPermission;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.McaAdapter;
import vms.com.vn.mymobi.entity.Mca;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class MissCallFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rvMCA)
    RecyclerView rvMCA;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private McaAdapter adapter;
    /**
     * The adapter holds this same list, so appending here and then notifying the adapter is how
     * new rows appear. It keeps growing across pages until onRefresh or onLazyInitView clears it.
     */
    private List<Mca> listMca = new ArrayList<>();
    private int pageId = 1;
    /**
     * True only while the fragment is visible. It gates the toast for error responses.
     */
    private boolean isShowToast = true;

    public static MissCallFragment newInstance() {
        Bundle args = new Bundle();
        MissCallFragment fragment = new MissCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mca_history, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        listMca.clear();
        loadData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    private void initView() {
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setOnRefreshListener(this);

        // Load-more starts enabled, and its callback requests the next page, so after page 1 it
        // asks for page 2. It is switched off once a page comes back with an empty data array.
        adapter = new McaAdapter(_mActivity, listMca);
        adapter.setMoreDataAvailable(true);
        adapter.setLoadMoreListener(() -> {
            pageId++;
            loadData();
        });
        rvMCA.setAdapter(adapter);
        rvMCA.setLayoutManager(new LinearLayoutManager(_mActivity));
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        rvMCA.addItemDecoration(headersDecoration);
    }

    private void loadData() {
        // The progress overlay shown here is dismissed in onResponse or onError. setCallBack makes
        // this fragment the receiver of the API client's results.
        hudLoading.show();
        apiMyMobifone.listMca(pageId);
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        switch (url) {
            case "https://api.carrier.example/api/user/listmisscalled":
                swipeRefresh.setRefreshing(false);
                try {
                    JSONArray jsonError = response.optJSONArray("errors");
                    // With errors present and the fragment visible, only the first error's message
                    // is shown. With errors present but the fragment hidden, the data branch below
                    // runs instead.
                    if (jsonError != null && isShowToast) {
                        Toasty.normal(_mActivity, jsonError.optJSONObject(0).optString("message")).show();
                    } else {
                        JSONArray data = response.optJSONArray("data");
                        // Entries are appended to the earlier pages rather than replacing them. An
                        // empty page disables load-more.
                        if (data != null && data.length() == 0) {
                            adapter.setMoreDataAvailable(false);
                        }
                        for (int i=0; i<data.length(); i++) {
                            JSONObject object = data.optJSONObject(i);
                            Mca mca = new Mca();
                            // getString throws on a missing key. The catch below then logs it, and
                            // entries added before that point stay in the list.
                            mca.setCallingParty(object.getString("calling_party"));
                            mca.setCallTime(object.getString("call_time"));
                            listMca.add(mca);
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }

                // Checked against the whole accumulated list, not this page alone, so an empty
                // later page still leaves the earlier rows on screen.
                if (listMca.size() > 0) {
                    // Fill in contact names for callers found in the phone book
                    AndPermission.with(this)
                            .runtime()
                            .permission(Manifest.permission.READ_CONTACTS)
                            .onGranted(granted -> {
                                try {
                                    // Builds a map from normalised number to display name for
                                    // every contact. When two contacts share a number, the one
                                    // read last wins.
                                    Cursor phones = _mActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                                    HashMap<String, String> mapContact = new HashMap<>();
                                    while (phones.moveToNext())
                                    {
                                        String name=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                        // Removing the +84 prefix and spaces brings international
                                        // and spaced forms down to the same digits before
                                        // convertPhone normalises them.
                                        phoneNumber = phoneNumber.replace("+84","")
                                                .replace(" ", "");
                                        // strip the country code only when it is a prefix
                                        if (phoneNumber.startsWith("84")) {
                                            phoneNumber = phoneNumber.substring(2);
                                        }
                                        mapContact.put(AppUtils.convertPhone(phoneNumber), name);
                                    }
                                    phones.close();

                                    for (int i=0; i<listMca.size(); i++) {
                                        Mca data = listMca.get(i);
                                        // Calling parties go through the same convertPhone as the
                                        // contact numbers, so both sides are compared in one form.
                                        // Only matched rows are renamed and refreshed one by one.
                                        if (mapContact.containsKey(AppUtils.convertPhone(data.getCallingParty()))) {
                                            data.setName(mapContact.get(AppUtils.convertPhone(data.getCallingParty())));
                                            listMca.remove(i);
                                            listMca.add(i, data);
                                            adapter.notifyItemChanged(i);
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                            })
                            .start();

                    // Runs without waiting for the permission callback. That callback notifies its
                    // own rows when it finds names.
                    rvMCA.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setMoreDataAvailable(false);
                    rvMCA.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        swipeRefresh.setRefreshing(false);
        hudLoading.dismiss();
        // A network error hides the list only when no page has loaded.
        if (listMca.isEmpty()) {
            rvMCA.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Paging state is reset before reloading so the list is rebuilt from page 1.
        // setRefreshing(true) keeps the spinner going until onResponse or onError turns it off.
        pageId = 1;
        listMca.clear();
        adapter.setMoreDataAvailable(true);
        swipeRefresh.setRefreshing(true);
        loadData();
    }
}
