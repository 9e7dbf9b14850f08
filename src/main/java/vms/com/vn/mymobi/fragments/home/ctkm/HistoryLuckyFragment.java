/*
 * Loads and lists the prizes a user has won in one promotion, and lets an unused data prize be
 * registered from its row. onLazyInitView sends the history request once the page is first shown.
 * onResponse tells replies apart by the end of the tag: a register-data reply triggers the history
 * request again, and any other successful reply is parsed as the prize list. The list is shared
 * with PromotionBirthdayAdapter, so it is cleared and refilled in place before the adapter and the
 * no-data view are refreshed.
 */
package vms.com.vn.mymobi.fragments.home.ctkm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PromotionBirthdayAdapter;
import vms.com.vn.mymobi.entity.UsePromotionLucky;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Lucky-wheel history page of one promotion: the prizes won. A data prize not yet used (type 8) is
 * registered from its row, as on the result screen.
 */
public class HistoryLuckyFragment extends BaseBackFragment {

    /**
     * Typed Object so the adapter can take rows of other entity types; here only UsePromotionLucky
     * items are added.
     */
    private final List<Object> list = new ArrayList<>();
    private PromotionBirthdayAdapter adapter;
    private LinearLayout llNoData;
    /**
     * Read from the arguments in onCreateView; both the row click and every history request use
     * it.
     */
    private int ctkmId;

    public static HistoryLuckyFragment newInstance(int ctkmId) {
        Bundle args = new Bundle();
        args.putInt("ctkmId", ctkmId);
        HistoryLuckyFragment fragment = new HistoryLuckyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_lucky, container, false);
        ctkmId = getArguments().getInt("ctkmId");
        llNoData = view.findViewById(R.id.llNoData);
        ((TextView) view.findViewById(R.id.tvMsgNoData)).setText(context.getString(R.string.msg_no_data));
        // Hidden until the first reply decides whether the list is empty, so the no-data message
        // does not flash while loading.
        llNoData.setVisibility(View.GONE);
        RecyclerView rvItem = view.findViewById(R.id.rvItem);
        adapter = new PromotionBirthdayAdapter(_mActivity, list);
        // A row click sends the registration with the fixed string D10 and that prize's id; the
        // answer comes back through onResponse.
        adapter.setOnClickListener(lucky -> {
            hudLoading.show();
            apiMyMobifone.ctkmBirthdayRegisterData(ctkmId, "D10", lucky.getId());
        });
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvItem.setAdapter(adapter);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The request goes out here rather than in onCreateView, so it is sent only when the page
        // is first made visible.
        hudLoading.show();
        apiMyMobifone.ctkmHistoryUsePoint(ctkmId);
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        super.onResponse(response, tag);
        // An errors array takes precedence: its first message is shown and the list is left as it
        // was.
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (tag.endsWith("/api/data/register-data-ctkm")) {
            // the prize is registered: the list is asked again to show it used
            apiMyMobifone.ctkmHistoryUsePoint(ctkmId);
            return;
        }
        // Cleared before parsing so a repeated reply replaces the rows instead of appending to
        // them.
        list.clear();
        // When data is missing, optString yields an empty string and Gson can give null, which the
        // check below handles by leaving the list empty.
        List<UsePromotionLucky> prizes = new Gson().fromJson(response.optString("data"), new TypeToken<List<UsePromotionLucky>>() {
        }.getType());
        if (prizes != null) {
            list.addAll(prizes);
        }
        adapter.notifyDataSetChanged();
        // Example: a reply whose data is [] leaves the list empty, so the no-data view becomes
        // visible.
        llNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
