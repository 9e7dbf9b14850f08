/*
 * Shows one promotion's gift-receipt history as a list. newInstance stores the promotion id in the
 * arguments, and onCreate reads it back. onCreateView binds the views and builds the adapter over
 * the list field, then onLazyInitView shows the loading dialog and sends the history request.
 * onResponse hides the dialog, refills that same list with the parsed entries, toggles the no-data
 * panel and tells the adapter the data changed.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PromotionBirthdayAdapter;
import vms.com.vn.mymobi.entity.GiftHistorySession;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class GiftSessionFragment extends BaseBackFragment {

    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    private PromotionBirthdayAdapter adapter;
    /**
     * Handed to the adapter in initView and only cleared and refilled afterwards, never
     * reassigned, so the adapter and this fragment keep working on one instance.
     */
    private List<Object> list = new ArrayList<>();
    private int ctkmId;

    public static GiftSessionFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("ctkmId", id);
        GiftSessionFragment fragment = new GiftSessionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment being built through newInstance; without arguments getArguments()
        // is null and this line throws.
        ctkmId = getArguments().getInt("ctkmId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_session, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The dialog stays up until onResponse, which dismisses it first thing on every response,
        // error or not.
        hudLoading.show();
        apiMyMobifone.getGiftSessionHistory(String.valueOf(ctkmId));
    }

    private void initView(){
        tvTitle.setText("Lịch sử nhận quà");
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        adapter = new PromotionBirthdayAdapter(_mActivity, list);
        adapter.setOnClickListener(lucky -> {
        });
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvItem.setAdapter(adapter);
    }

    @OnClick(R.id.ivBack)
    public void onClickBack(){
        pop();
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        super.onResponse(response, tag);
        hudLoading.dismiss();
        try {
            JSONArray errors = response.optJSONArray("errors");
            // With errors present and the fragment visible, the first error's message is toasted
            // and the list stays as it was. If the fragment is not visible, the method does not
            // return here and goes on to parse the data field.
            if (errors != null && isVisible()) {
                Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Cleared before parsing, so a failure during parsing leaves the list empty and the
            // catch block then shows the no-data panel.
            list.clear();
            // If Gson throws, or returns null so that addAll throws, control moves to the catch
            // block without reaching notifyDataSetChanged.
            List<GiftHistorySession> session = new Gson().fromJson(response.optString("data"), new TypeToken<List<GiftHistorySession>>() {
            }.getType());
            list.addAll(session);
            if(list.size() < 1) {
                llNoData.setVisibility(View.VISIBLE);
            }else{
                llNoData.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.e(e.toString());
            // Uses the same visibility rule as the success path. The list can still hold older
            // rows if the failure came before clear(), for example when the first entry of errors
            // is not an object.
            if(list.size() < 1) {
                llNoData.setVisibility(View.VISIBLE);
            }else{
                llNoData.setVisibility(View.GONE);
            }
        }
    }
}
