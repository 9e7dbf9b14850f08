/*
 * Loads and lists the turns a user received in one promotion, together with the number of turns
 * left. ButterKnife fills the six package-private view fields from the layout. onLazyInitView
 * sends the history request with the promotion id from the arguments. onResponse then refills the
 * shared list, the count, and the header and no-data views from that single reply. This class
 * sends no other request, so every successful reply is parsed as the turn list.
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

import butterknife.ButterKnife;
import es.dmoral.toasty.Toasty;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PromotionBirthdayAdapter;
import vms.com.vn.mymobi.entity.GetPromotionLucky;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Turn history page of one promotion: the turns received and how, with the count of turns left.
 */
public class HistoryTurnsFragment extends BaseBackFragment {

    /**
     * Package-private and not initialised because ButterKnife.bind assigns them; they are null
     * until onCreateView has bound them.
     */
    RecyclerView rvItem;
    LinearLayout llHeader;
    TextView tvMsgCountTurn;
    TextView tvCountTurn;
    LinearLayout llNoData;
    TextView tvMsgNoData;

    private final List<Object> list = new ArrayList<>();
    private PromotionBirthdayAdapter adapter;

    public static HistoryTurnsFragment newInstance(int ctkmId) {
        Bundle args = new Bundle();
        args.putInt("ctkmId", ctkmId);
        HistoryTurnsFragment fragment = new HistoryTurnsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_turns, container, false);
        // Must run before any of the view fields is used below, or those fields are still null.
        ButterKnife.bind(this, view);
        tvMsgCountTurn.setText(context.getString(R.string.msg_lucky_turns));
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        // Hidden until a reply decides whether there are any turns.
        llNoData.setVisibility(View.GONE);
        adapter = new PromotionBirthdayAdapter(_mActivity, list);
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvItem.setAdapter(adapter);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        hudLoading.show();
        apiMyMobifone.ctkmHistoryGetPoint(getArguments().getInt("ctkmId"));
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        super.onResponse(response, tag);
        // An error reply shows only its first message and leaves the list, the count and both
        // panels unchanged.
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared first so the rows of a repeated reply replace the old rows rather than adding to
        // them.
        list.clear();
        List<GetPromotionLucky> turns = new Gson().fromJson(response.optString("data"), new TypeToken<List<GetPromotionLucky>>() {
        }.getType());
        if (turns != null) {
            list.addAll(turns);
        }
        adapter.notifyDataSetChanged();
        // Falls back to the text 0 when the reply has no countTurn key; a countTurn of 3 shows as
        // 3.
        tvCountTurn.setText(response.optString("countTurn", "0"));
        // The header and the no-data view are always opposite: if there are turns, the header
        // shows and no-data hides; if there are none, the reverse.
        llHeader.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        llNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
