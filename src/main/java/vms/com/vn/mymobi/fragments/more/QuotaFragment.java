/*
 * Shows the signed-in user's header (name, phone, avatar, VIP badge) and a three-row list of quota
 * amounts fetched from the API. onCreateView binds the views, then builds the header and an
 * adapter over the shared list. onLazyInitView shows the loading indicator and requests the quota.
 * onResponse refills the list and notifies the adapter, and both onResponse and onError hide the
 * indicator. The list instance is shared with the adapter, so it is changed in place rather than
 * replaced.
 */
package vms.com.vn.mymobi.fragments.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.QuotaAdapter;
import vms.com.vn.mymobi.customview.imageview.CircleImageView;
import vms.com.vn.mymobi.entity.Quota;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class QuotaFragment extends BaseBackFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.tvInfoUser)
    TextView tvInfoUser;
    @BindView(R.id.civAvatar)
    CircleImageView civAvatar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    private QuotaAdapter adapter;
    /**
     * Backing list handed to QuotaAdapter in initView; it must stay the same instance, since
     * onResponse clears and refills it and then only notifies the adapter.
     */
    private List<Quota> list = new ArrayList<>();

    public static QuotaFragment newInstance() {
        Bundle args = new Bundle();
        QuotaFragment fragment = new QuotaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quota, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The loading indicator shown here is dismissed by onResponse or onError.
        hudLoading.show();
        apiMyMobifone.quota();
        apiMyMobifone.setCallBack(this);
    }

    private void initView() {
        if (appPref.getBoolean("vip")) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.drawable.ic_vip);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        tvTitle.setText(context.getString(R.string.title_quota));
        tvInfoUser.setText(appPref.getUserName() + "・" + appPref.getPhoneNumber());
        Glide.with(context).load(appPref.getUrlAvatar()).placeholder(R.drawable.ic_no_avatar).into(civAvatar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height, which pushes the toolbar below the status
        // bar instead of letting it draw underneath.
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        adapter = new QuotaAdapter(_mActivity, list);
        rvItem.setAdapter(adapter);
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        pop();
    }

    @Override
    public void onResponse(JSONObject result, String endPoint) {
        super.onResponse(result, endPoint);
        hudLoading.dismiss();
        // When an errors array is present, the update is skipped and the previous rows stay;
        // otherwise the list is cleared first, so a repeated response replaces the rows rather
        // than appending to them.
        if (result.optJSONArray("errors") == null) {
            list.clear();
            JSONObject obj = result.optJSONObject("data");
            // Each row pairs a label with the formatted integer followed by the currency string;
            // optInt yields 0 for a missing key, so an absent domCur shows the formatting of 0.
            list.add(new Quota(context.getString(R.string.quota_dom), appUtils.formatNumber(obj.optInt("domCur")) + context.getString(R.string.vnd)));
            list.add(new Quota(context.getString(R.string.quota_irvs), appUtils.formatNumber(obj.optInt("irvsCur")) + context.getString(R.string.vnd)));
            list.add(new Quota(context.getString(R.string.quota_ird), appUtils.formatNumber(obj.optInt("irdCur")) + context.getString(R.string.vnd)));
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onError(ANError error, String tag) {
        super.onError(error, tag);
        hudLoading.dismiss();
    }
}
