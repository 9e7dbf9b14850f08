/*
 * Shows the signed-in phone number and a list of strings fetched from the server, switching
 * between a content panel and a no-data panel. onCreateView binds the views and runs initView,
 * which attaches an adapter to the shared list. onLazyInitView then shows the loading indicator
 * and requests the data with this fragment as callback. onResponse refills the same list in place
 * and toggles the panels, while onError only hides the indicator. The back icon pops the fragment.
 */
package vms.com.vn.mymobi.fragments.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.MultiSimAdapter;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class MultiSimFragment extends BaseBackFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvMsgPhone)
    TextView tvMsgPhone;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.llContent)
    LinearLayout llContent;

    /**
     * The adapter receives this list by reference, so it is cleared and refilled here, never
     * reassigned; a new list would leave the adapter showing stale rows.
     */
    private List<String> list = new ArrayList<>();
    private MultiSimAdapter adapter;

    public static MultiSimFragment newInstance() {
        Bundle args = new Bundle();

        MultiSimFragment fragment = new MultiSimFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_sim, container, false);
        // Must run before initView, which reads the bound fields and would hit nulls otherwise.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The indicator stays up until onResponse or onError dismisses it.
        hudLoading.show();
        apiMyMobifone.getMultiSim();
        apiMyMobifone.setCallBack(this);
    }

    private void initView() {
        tvTitle.setText(context.getString(R.string.multi_sim));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // A top margin equal to the status bar height keeps the toolbar clear of the status bar.
        lp.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(lp);

        tvMsgPhone.setText(context.getString(R.string.label_loyalty_phone));
        // A leading zero is prefixed to whatever AppUtils.convertPhone returns for the stored
        // number.
        tvPhone.setText("0" + AppUtils.convertPhone(appPref.getPhoneNumber()));
        tvMsgNoData.setText(context.getString(R.string.no_multi_sim));

        adapter = new MultiSimAdapter(_mActivity, list);
        rvItem.setAdapter(adapter);
    }

    @Override
    public void onResponse(JSONObject response, String cmd) {
        super.onResponse(response, cmd);
        hudLoading.dismiss();
        try {
            // A non-null errors array takes precedence over any data, and the first entry's
            // message replaces the no-data text. An empty array makes optJSONObject(0) return
            // null, so the call throws and the catch shows the panel with its default text.
            JSONArray array = response.optJSONArray("errors");
            if (array != null) {
                llContent.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
                tvMsgNoData.setText(array.optJSONObject(0).optString("message"));
                return;
            }

            list.clear();
            Gson gson = new Gson();
            // The inner data value is read as text and parsed as a JSON array of strings. A
            // missing data object or unparsable text throws and falls to the catch, which shows
            // the no-data panel.
            list.addAll(gson.fromJson(response.optJSONObject("data").optString("data"),
                    new TypeToken<List<String>>() {}.getType()));

            if (list.size() > 0) {
                llNoData.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                llContent.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            llContent.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(ANError anError, String cmd) {
        super.onError(anError, cmd);
        hudLoading.dismiss();
        // Only the label is reset; the panels keep their current visibility.
        tvMsgPhone.setText(context.getString(R.string.label_loyalty_phone));
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        pop();
    }
}
