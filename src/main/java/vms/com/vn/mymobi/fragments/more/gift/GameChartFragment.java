/*
 * Shows a game leaderboard: the current user's own rank, phone and points in a header, and every
 * ranked user in a vertical list below. Data comes in through newInstance or the two-argument
 * constructor and is also stored in the arguments Bundle. onCreate reads it back from there,
 * replacing the fields, before onCreateView binds the views and initView fills them.
 * GameRankAdapter draws the list, and the back icon pops this fragment.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.GameRankUser;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class GameChartFragment extends BaseBackFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRank)
    TextView tvRank;
    @BindView(R.id.tvIsdn)
    TextView tvIsdn;
    @BindView(R.id.tvCusName)
    TextView tvCusName;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.rvChart)
    RecyclerView rvChart;
    @BindView(R.id.rlRankUser)
    RelativeLayout rlRankUser;

    /**
     * The ranking shown in the list; when it is null, initView gives the adapter an empty list.
     */
    private List<GameRankUser> gameRankUserList;
    /**
     * The current user's own entry; when it is null, the rlRankUser header is hidden.
     */
    private GameRankUser gameRankUser;

    public static GameChartFragment newInstance(List<GameRankUser> gameRankUserList, GameRankUser gameRankUser) {
        Bundle args = new Bundle();
        // The list and the user also go into the Bundle, so that a screen the system recreates
        // reads them back in onCreate.
        args.putParcelableArrayList("gameRankUserList", gameRankUserList == null ? null : new ArrayList<>(gameRankUserList));
        args.putParcelable("gameRankUser", gameRankUser);
        // The fields are also set directly, so the data is present even before onCreate reads the
        // arguments.
        GameChartFragment fragment = new GameChartFragment(gameRankUserList, gameRankUser);
        fragment.setArguments(args);
        return fragment;
    }

    public GameChartFragment(List<GameRankUser> gameRankUserList, GameRankUser gameRankUser) {
        this.gameRankUserList = gameRankUserList;
        this.gameRankUser = gameRankUser;
    }

    /**
     * Gives empty arguments, so onCreate sets both fields to null because the keys are absent: the
     * header is hidden and the list is empty.
     */
    public static GameChartFragment newInstance() {
        Bundle args = new Bundle();

        GameChartFragment fragment = new GameChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public GameChartFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist, they override the constructor values for both fields, even with
        // null if a key was never put.
        if (getArguments() != null) {
            gameRankUserList = getArguments().getParcelableArrayList("gameRankUserList");
            gameRankUser = getArguments().getParcelable("gameRankUser");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_chart, container, false);
        // Binding has to come before initView, which writes into the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        if (gameRankUser != null) {
            // The rank goes on its own line under the label; for example, rank 3 shows the label,
            // a line break, then 3.
            tvRank.setText("Hạng\n" + String.valueOf(gameRankUser.getRank()));
            tvIsdn.setText(gameRankUser.getPhone());
            // The suffix follows the native-language setting: "vi" gives " điểm" and any other
            // value gives " points", so 120 shows as "120 points".
            tvPoint.setText(gameRankUser.getPoint() + (appPref.getNativeLanguage().equals("vi") ? " điểm" : " points"));
        } else {
            rlRankUser.setVisibility(View.GONE);
        }

        // A null list is replaced with an empty one, because the adapter calls size and get on it
        // directly.
        GameRankAdapter gameRankAdapter = new GameRankAdapter(_mActivity, gameRankUserList != null ? gameRankUserList : new ArrayList<>());
        rvChart.setAdapter(gameRankAdapter);
        rvChart.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    @OnClick(R.id.ivBack)
    public void onBack() {
        pop();
    }
}
