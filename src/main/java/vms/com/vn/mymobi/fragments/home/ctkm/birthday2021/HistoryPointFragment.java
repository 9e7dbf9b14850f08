/*
 * Lists one promotion's turn or point history, and a type argument picks both the request and the
 * row format. newInstance stores the promotion id and type. initView passes the type to the
 * adapter, and onLazyInitView shows the loading dialog and sends the request. onResponse dismisses
 * the dialog and refills the shared list from the data field. It tries the Cmsn21History shape
 * first and the Cmsn23History shape on a syntax mismatch, then toggles the no-data panel.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PromotionBirthdayAdapter;
import vms.com.vn.mymobi.entity.Cmsn21History;
import vms.com.vn.mymobi.entity.Cmsn23History;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class HistoryPointFragment extends BaseBackFragment {

    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    private PromotionBirthdayAdapter adapter;
    /**
     * Handed to the adapter in initView and afterwards only cleared and refilled, so the adapter
     * and this fragment share one instance.
     */
    private List<Object> list = new ArrayList<>();
    private int ctkmId;

    public static HistoryPointFragment newInstance(int id, int type) {
        Bundle args = new Bundle();
        args.putInt("ctkmId", id);
        args.putInt("type", type);
        HistoryPointFragment fragment = new HistoryPointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctkmId = getArguments().getInt("ctkmId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_lucky, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        hudLoading.show();
        // Types 0 and 5 request turn history. Every other type requests point history with type
        // minus one, so type 3 sends 2 and type 1 sends 0.
        if (getArguments().getInt("type", 0) == 0) {
            apiMyMobifone.cmsn21HistoryTurn(ctkmId);
        } else if (getArguments().getInt("type", 0) == 5) {
            apiMyMobifone.cmsn21HistoryTurn(ctkmId);
        } else {
            apiMyMobifone.cmsn21HistoryPoint(ctkmId, getArguments().getInt("type", 0) - 1);
        }
        // Sets this fragment as the receiver whose onResponse handles the reply.
        apiMyMobifone.setCallBack(this);
    }

    private void initView() {
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        adapter = new PromotionBirthdayAdapter(_mActivity, list);
        // The adapter gets the same type value that chose the request, so row rendering can depend
        // on it.
        adapter.setType(getArguments().getInt("type", 0));
        adapter.setOnClickListener(lucky -> {
        });
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvItem.setAdapter(adapter);
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        super.onResponse(response, tag);
        hudLoading.dismiss();
        try {
            JSONArray errors = response.optJSONArray("errors");
            // A visible fragment toasts the first error and keeps its rows. An invisible one falls
            // through and parses data anyway.
            if (errors != null && isVisible()) {
                Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Cleared first, so a response that cannot be parsed in either shape leaves the list
            // empty and the no-data panel shows.
            list.clear();
            // Fall back to the other history format when the data doesn't match the first one
            try {
                // Whatever the type, the data is first parsed as a Cmsn21History list. Gson builds
                // the whole list before addAll runs, so a mismatch adds nothing and the fallback
                // starts from an empty list.
                if (getArguments().getInt("type", 0) == 2) {
                    List<Cmsn21History> cmsn21History = new Gson().fromJson(response.optString("data"), new TypeToken<List<Cmsn21History>>() {
                    }.getType());
                    list.addAll(cmsn21History);
                } else {
                    list.addAll(new Gson().fromJson(response.optString("data"), new TypeToken<List<Cmsn21History>>() {
                    }.getType()));
                }
            } catch (JsonSyntaxException e) {
                // Runs only after a JsonSyntaxException from the first attempt and parses the same
                // data again as a Cmsn23History list. If this also fails, the outer catch handles
                // it.
                if (getArguments().getInt("type", 0) == 2) {
                    List<Cmsn23History> cmsn23History = new Gson().fromJson(response.optString("data"), new TypeToken<List<Cmsn23History>>() {
                    }.getType());
                    list.addAll(cmsn23History);
                } else {
                    list.addAll(new Gson().fromJson(response.optString("data"), new TypeToken<List<Cmsn23History>>() {
                    }.getType()));
                }
            }
            // After a successful parse, an empty list means the response held no entries.
            if(list.size() < 1) {
                llNoData.setVisibility(View.VISIBLE);
            }else{
                llNoData.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.e(e.toString());
            // Earlier rows can remain here if the failure happened before clear().
            if(list.size() < 1) {
                llNoData.setVisibility(View.VISIBLE);
            }else{
                llNoData.setVisibility(View.GONE);
            }
        }
    }
}
