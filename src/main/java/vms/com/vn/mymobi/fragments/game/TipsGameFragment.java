/*
 * Shows five game tips as a horizontal carousel that snaps one item per swipe. Left and right
 * arrows step from the last fully visible item and wrap around at either end. A scroll listener
 * keeps lastScrollPosition current, and jumpToPosition reads it, so the arrows follow wherever the
 * user swiped. The back icon and the close button both pop this screen.
 */
package vms.com.vn.mymobi.fragments.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.TipsGameAdapter;
import vms.com.vn.mymobi.entity.TipsGame;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;

public class TipsGameFragment extends BaseBackFragment implements ApiMyMobifone.CallBack {

    @BindView(R.id.rvTips)
    RecyclerView rvTips;
    /**
     * Fixed tip entries, each pairing a string resource with a drawable. They are rebuilt on each
     * view creation.
     */
    private List<TipsGame> listTips = new ArrayList<>();
    /**
     * Index of the last completely visible tip, starting at 0. The layout manager reports -1 when
     * no item is fully visible, and jumpToPosition wraps that as well.
     */
    private int lastScrollPosition = 0;

    public static TipsGameFragment newInstance() {
        Bundle args = new Bundle();

        TipsGameFragment fragment = new TipsGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_tips, container, false);

        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        // A fresh list each time prevents duplicate tips when the view is recreated.
        listTips = new ArrayList<>();
        listTips.add(new TipsGame(R.string.txt_tips_1, R.drawable.ic_tips_game_1));
        listTips.add(new TipsGame(R.string.txt_tips_2, R.drawable.ic_game_tips_2));
        listTips.add(new TipsGame(R.string.txt_tips_3, R.drawable.ic_game_tips_3));
        listTips.add(new TipsGame(R.string.txt_tips_4, R.drawable.ic_game_tips_4));
        listTips.add(new TipsGame(R.string.txt_tips_5, R.drawable.ic_game_tips_5));


        TipsGameAdapter tipsGameAdapter = new TipsGameAdapter(getActivity(), listTips);

        rvTips.setHasFixedSize(true);
        // The pager snap settles every fling on a single item, so one item at a time is fully
        // visible.
        SnapHelper snapHelper = new PagerSnapHelper();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Stacking from the end anchors the layout to the last item.
        layoutManager.setStackFromEnd(true);

        rvTips.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(rvTips);
        // Updates the position on every scroll, including ones the snap helper or scrollToPosition
        // cause.
        rvTips.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastScrollPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            }
        });
        // Called before the adapter is set, this stores a pending position for the first layout.
        // It restores the last tip seen when the view is rebuilt.
        rvTips.scrollToPosition(lastScrollPosition);
        rvTips.setAdapter(tipsGameAdapter);
    }


    /**
     * Moves one step from the recorded position with wraparound over the five tips. At 4 with +1,
     * 5 reaches the size and becomes 0. At 0 with -1, the result becomes 4. From -1 with -1, -2 is
     * below zero and becomes 4.
     */
    private void jumpToPosition(int move) {
        int position = lastScrollPosition + move;
        if (position >= listTips.size()) {
            position = 0;
        }

        if (position < 0) {
            position = listTips.size() - 1;
        }

        // Jumps without animation, and the scroll listener then records the new position.
        rvTips.scrollToPosition(position);
    }

    @OnClick(R.id.ivLeft)
    public void onClickLeft() {
        this.jumpToPosition(-1);
    }

    @OnClick(R.id.ivRight)
    public void onClickRight() {
        this.jumpToPosition(1);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Both the back icon and the close button leave the tips screen the same way.
     */
    @OnClick({R.id.ivBackTips, R.id.bvCloseTips})
    public void onClickBack() {
        pop();
    }

    @Override
    public void onResponse(JSONObject response, String api) {
        super.onResponse(response, api);
    }

    @Override
    public void onError(ANError error, String api) {
        super.onError(error, api);
    }
}
