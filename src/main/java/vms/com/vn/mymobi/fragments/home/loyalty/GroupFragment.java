/*
 * Lists the promotions of one promotion group passed in through newInstance. onCreate restores the
 * group from the arguments, and onCreateView binds the views and attaches an adapter over
 * listPromo. onLazyInitView shows a loading indicator and requests the group's promotions, with
 * this fragment as the callback. onResponse and onError then dismiss the indicator and switch
 * between the list and the no-data view. Tapping a promotion opens PromoActivity.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.PromoActivity;
import vms.com.vn.mymobi.adapters.PromoAdapter;
import vms.com.vn.mymobi.entity.Promotion;
import vms.com.vn.mymobi.entity.PromotionGroup;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class GroupFragment extends BaseBackFragment {
  @BindView(R.id.rvPromo) RecyclerView rvPromo;
  @BindView(R.id.llNoData) LinearLayout llNoData;
  @BindView(R.id.tvMsgNoData) TextView tvMsgNoData;
  private PromoAdapter adapter;
  /**
   * Passed to the adapter in initView and refilled in place in onResponse, not replaced.
   */
  private List<Promotion> listPromo = new ArrayList<>();

  private PromotionGroup group;

  public static GroupFragment newInstance(PromotionGroup group) {
    Bundle args = new Bundle();
    args.putParcelable("group", group);
    GroupFragment fragment = new GroupFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only arguments built by newInstance carry the "group" key read here.
    group = getArguments().getParcelable("group");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_group, container, false);
    ButterKnife.bind(this, rootView);
    initView();
    return rootView;
  }

  @Override
  public void onLazyInitView(Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    hudLoading.show();
    // The group id is sent as a string; the callback is registered right after the request is
    // made.
    apiMyMobifone.getPromotionList(String.valueOf(group.getId()), "");
    apiMyMobifone.setCallBack(this);
  }

  private void initView() {
    tvMsgNoData.setText(context.getString(R.string.msg_no_data));
    adapter = new PromoAdapter(_mActivity, listPromo);
    // When no phone number is stored, an analytics event carrying the promotion id is logged
    // first. In every case the user is then sent to PromoActivity with the numeric id as the
    // "promotionId" extra.
    adapter.setOnClickItemListener(
        promotion -> {
          if (appPref.getPhoneNumber().isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(promotion.getId()));
            appUtils.logEvent(context, "loyalty_deal_info_no_login", bundle);
          }
          Intent intent = new Intent(_mActivity, PromoActivity.class);
          intent.putExtra("promotionId", promotion.getId());
          startActivity(intent);
        }
    );
    rvPromo.setAdapter(adapter);
  }

  @Override
  public void onResponse(JSONObject result, String api) {
    super.onResponse(result, api);
    hudLoading.dismiss();
    try {
      // Only the promotion-list endpoint is handled; any other api reaching this callback changes
      // nothing here.
      if (api.equals("https://api.carrier.example/api/promotions/getlist")) {
        Type listType = new TypeToken<List<Promotion>>(){}.getType();
        // The no-data view is shown before parsing, so a malformed payload that throws leaves it
        // visible.
        llNoData.setVisibility(View.VISIBLE);
        listPromo.clear();
        listPromo.addAll(new Gson().fromJson(result.getJSONArray("data").toString(), listType));
        // A non-empty result shows the list and refreshes the adapter; an empty one shows the
        // no-data view instead.
        if (listPromo.size() > 0) {
          rvPromo.setVisibility(View.VISIBLE);
          llNoData.setVisibility(View.GONE);
          adapter.notifyDataSetChanged();
        } else {
          llNoData.setVisibility(View.VISIBLE);
          rvPromo.setVisibility(View.GONE);
        }
      }
    } catch (Exception e) {
      Logger.e(e.toString());
    }
  }

  @Override
  public void onError(ANError anError, String api) {
    super.onError(anError, api);
    hudLoading.dismiss();
    // Any request failure looks the same as an empty list.
    llNoData.setVisibility(View.VISIBLE);
    rvPromo.setVisibility(View.GONE);
  }
}
