/*
 * Shows the user's ecode history in a list under a toolbar that has a back button. onCreateView
 * binds the views and prepares an empty, hidden list. onLazyInitView shows a loading indicator and
 * requests the history, with this fragment as the callback. onResponse refills the shared list and
 * reveals it only when it has entries. onError just dismisses the indicator.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.os.Bundle;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.EcodeHistoryAdapter;
import vms.com.vn.mymobi.entity.EcodeHistory;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class HistoryEcodeFragment extends BaseBackFragment {
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.rvItem) RecyclerView rvItem;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.llNoData) LinearLayout llNoData;
  @BindView(R.id.tvMsgNoData) TextView tvMsgNoData;

  private EcodeHistoryAdapter adapter;
  private List<EcodeHistory> list = new ArrayList<>();

  public static HistoryEcodeFragment newInstance() {
    Bundle args = new Bundle();
    HistoryEcodeFragment fragment = new HistoryEcodeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_ecode_history, container, false);
    ButterKnife.bind(this, rootView);
    initView();
    return rootView;
  }

  @Override
  public void onLazyInitView(Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    hudLoading.show();
    apiMyMobifone.getEcodeHistory();
    apiMyMobifone.setCallBack(this);
  }

  private void initView() {
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // A top margin equal to the status bar height keeps the toolbar below it; these params replace
    // any set in the layout.
    layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
    toolbar.setLayoutParams(layoutParams);
    tvMsgNoData.setText(context.getString(R.string.msg_no_data));
    tvTitle.setText(context.getString(R.string.deal_history_title));
    adapter = new EcodeHistoryAdapter(_mActivity, list);
    rvItem.setAdapter(adapter);
    rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
    // The list stays hidden until a response with at least one entry arrives.
    rvItem.setVisibility(View.GONE);
  }

  @Override
  public void onResponse(JSONObject result, String api) {
    super.onResponse(result, api);
    hudLoading.dismiss();
    // Shown before parsing, so an empty history or a failed parse both leave the no-data view up.
    llNoData.setVisibility(View.VISIBLE);
    try {
      // Every response is treated as the history call, with entries read from data.history; the
      // api name is not checked.
      Type listType = new TypeToken<List<EcodeHistory>>(){}.getType();
      list.clear();
      list.addAll(new Gson().fromJson(result.getJSONObject("data").getJSONArray("history").toString(), listType));
      if (list.size() > 0) {
        rvItem.setVisibility(View.VISIBLE);
        llNoData.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      Logger.e(e.toString());
    }
  }

  @Override
  public void onError(ANError anError, String api) {
    super.onError(anError, api);
    // Only the indicator is dismissed; the list keeps its current visibility.
    hudLoading.dismiss();
  }

  /**
   * Wired to ivBack by the view binding, which debounces taps.
   */
  @OnClick(R.id.ivBack)
  public void clickBack(View view) {
    pop();
  }
}
