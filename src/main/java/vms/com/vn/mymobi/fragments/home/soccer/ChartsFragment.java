/*
 * Shows the soccer prediction leaderboard. onCreateView binds the views and fills the fixed
 * header: circular avatar, titles and phone number. onLazyInitView shows the loading indicator and
 * requests the chart, with this fragment as the callback. onResponse appends the returned
 * statistic rows to the list shared with ChartAdapter and fills in the user's rank and points.
 * Both onResponse and onError dismiss the indicator.
 */
package vms.com.vn.mymobi.fragments.home.soccer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ChartAdapter;
import vms.com.vn.mymobi.entity.Chart;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class ChartsFragment extends BaseBackFragment {

    @BindView(R.id.tvTitleRank)
    TextView tvTitleRank;
    @BindView(R.id.tvRank)
    TextView tvRank;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvTitlePoint)
    TextView tvTitlePoint;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.rvList)
    RecyclerView rvList;

    /**
     * The same list instance is handed to ChartAdapter, so rows are added to it in place and
     * followed by notifyDataSetChanged. Assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<Chart> listChart = new ArrayList<>();
    private ChartAdapter chartAdapter;

    public static ChartsFragment newInstance() {
        Bundle args = new Bundle();
        ChartsFragment fragment = new ChartsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_soccer_chart, container, false);
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        hudLoading.show();
        apiMyMobifone.getListChart();
        apiMyMobifone.setCallBack(this);
    }

    private void initView() {
        chartAdapter = new ChartAdapter(_mActivity, listChart);
        rvList.setAdapter(chartAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(_mActivity));
        Glide.with(_mActivity)
                .load(appPref.getUrlAvatar())
                .apply(
                        RequestOptions.circleCropTransform()
                )
                .error(R.drawable.ic_no_avatar)
                .placeholder(R.drawable.ic_no_avatar)
                .into(ivAvatar);

        tvTitleRank.setText(context.getString(R.string.soccer_rank));
        tvTitlePoint.setText(context.getString(R.string.soccer_count_point));

        // A stored number without a leading zero gets one prepended: "912345678" is shown as
        // "0912345678", while "0912345678" stays unchanged.
        tvPhone.setText(appPref.getPhoneNumber().startsWith("0") ? appPref.getPhoneNumber() : "0" + appPref.getPhoneNumber());
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        try {
            // Rows are appended to whatever the list already holds; nothing clears it first.
            listChart.addAll(new Gson().fromJson(response.optJSONObject("data").getJSONArray("statistic").toString(), new TypeToken<List<Chart>>() {
            }.getType()));
            chartAdapter.notifyDataSetChanged();

            // If data or userPosition is missing, the null dereference or getString's
            // JSONException falls to the catch below, after the list has already been updated.
            JSONObject userPosition = response.optJSONObject("data").optJSONObject("userPosition");

            tvRank.setText(userPosition.getString("position"));

            tvPoint.setText(userPosition.getString("point"));

        } catch (Exception e) {
            // Failures are only logged; rank and points keep whatever text they had.
            Logger.e(e.toString());
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        hudLoading.dismiss();
    }
}
