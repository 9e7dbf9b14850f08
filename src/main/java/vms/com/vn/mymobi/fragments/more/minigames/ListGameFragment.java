/*
 * Lists the mini games returned by the API and opens the chosen game in a WebviewFragment. The
 * optional arguments gameIDs and ctkmId filter the list request and, when ctkmId is positive,
 * start the first game automatically. Opening a game takes two steps: a session request, then an
 * event posted on the activity-scoped EventBus. The miniGames field carries the chosen game from
 * the first step to the second.
 */
package vms.com.vn.mymobi.fragments.more.minigames;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.MiniGameAdapter;
import vms.com.vn.mymobi.entity.MiniGames;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class ListGameFragment extends BaseBackFragment {
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;

    private MiniGameAdapter adapter;
    private List<MiniGames> list = new ArrayList<>();
    private MiniGames miniGames;

    /**
     * Defaults used when the fragment is created with the no-argument newInstance.
     */
    private String gameIDs = "";
    private int ctkmId = 0;

    public static ListGameFragment newInstance() {
        Bundle args = new Bundle();
        ListGameFragment fragment = new ListGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ListGameFragment newInstance(String gameIDs, int ctkmId) {
        Bundle args = new Bundle();
        args.putString("gameIDs", gameIDs);
        args.putInt("ctkmId", ctkmId);
        ListGameFragment fragment = new ListGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument newInstance stores no keys, so these reads fall back to "" and 0, which
        // means an unfiltered list and no promotion.
        gameIDs = getArguments().getString("gameIDs", "");
        ctkmId = getArguments().getInt("ctkmId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_minigames, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height, which pushes the toolbar below the status
        // bar.
        param.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(param);

        tvTitle.setText(R.string.entertainment);
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        adapter = new MiniGameAdapter(_mActivity, list);
        // The game is remembered before the request is sent, because the get-session reply does
        // not say which game it belongs to. A ctkmId of 0 is sent as an empty string.
        adapter.setOnClickItemListener((list, position) -> {
            miniGames = list.get(position);
            hudLoading.show();
            apiMyMobifone.gameGetSession(String.valueOf(list.get(position).getId()), ctkmId > 0 ? String.valueOf(ctkmId) : "");
        });
        rvItem.setAdapter(adapter);
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        hudLoading.show();
        // The loader is dismissed in onResponse, whichever reply arrives.
        apiMyMobifone.listMiniGames(gameIDs);
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        try {
            JSONArray errorArray = response.optJSONArray("errors");
            if (errorArray != null) {
                Toast.makeText(_mActivity, errorArray.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                switch (url) {
                    case "https://api.carrier.example/api/minigames/get-list":
                        // The field list is refilled in place rather than replaced, and then the
                        // adapter is told that its data changed.
                        list.clear();
                        // Gson parses the "data" string as an array of MiniGames. A malformed
                        // value throws, and the catch below logs it.
                        list.addAll(new Gson().fromJson(response.optString("data"), new TypeToken<List<MiniGames>>() {
                        }.getType()));
                        adapter.notifyDataSetChanged();

                        // Opened from a promotion: start the first game right away
                        if (list.size() > 0 && ctkmId > 0) {
                            miniGames = list.get(0);
                            hudLoading.show();
                            apiMyMobifone.gameGetSession(String.valueOf(list.get(0).getId()), String.valueOf(ctkmId));
                        }
                        break;
                    case "https://api.carrier.example/api/ctkm/get-session":
                        // The session's "data" string becomes the web view's content argument. The
                        // title is the Vietnamese one when the native language is "vi", and the
                        // English one otherwise.
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                WebviewFragment.newInstance(appPref.getNativeLanguage().equals("vi") ? miniGames.getTitle() : miniGames.getTitleEn(), response.optString("data"))));
                        break;
                }

            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        // The empty state appears only after a list reply that leaves the list empty; any other
        // reply shows the list. For example, if get-list returns [], the no-data view is shown,
        // and a later get-session reply shows the list again.
        if (url.equals("https://api.carrier.example/api/minigames/get-list") && list.size() < 1) {
            llNoData.setVisibility(View.VISIBLE);
            rvItem.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            rvItem.setVisibility(View.VISIBLE);
        }
    }
}
