/*
 * Shows the game-complete screen with two ways out: a close icon that only pops it, and a bell
 * that pops it and then asks the main game screen, through a "shakeGame" event on the default
 * EventBus, to open the shake game. The session and mission it is given are kept in fields. Its
 * network callbacks and visibility hooks only pass through to the base class.
 */
package vms.com.vn.mymobi.fragments.game;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.GameMission;
import vms.com.vn.mymobi.entity.GameSession;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;

public class CompleteGameFragment extends BaseMainFragment implements ApiMyMobifone.CallBack {
    /**
     * The bundle stays empty; session and mission reach the instance only through the two-argument
     * constructor.
     */
    public static CompleteGameFragment newInstance(GameSession gameSession, GameMission gameMission) {
        Bundle args = new Bundle();
        CompleteGameFragment fragment = new CompleteGameFragment(gameSession, gameMission);
        fragment.setArguments(args);
        return fragment;
    }

    private GameSession gameSession;
    private GameMission gameMission;

    public CompleteGameFragment() {
    }

    public CompleteGameFragment(GameSession gameSession, GameMission gameMission) {
        this.gameSession = gameSession;
        this.gameMission = gameMission;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_complete, container, false);
        initView();
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Close popup
     */
    @OnClick(R.id.ivCloseComplete)
    public void onClose() {
        pop();
    }

    /**
     * Open shake game fragment
     */
    @OnClick(R.id.bvJingleBell)
    public void clickJingleBell() {
        // The event goes out 200 ms after pop() is requested, and MainGameFragment.onOpenShakeGame
        // waits another 200 ms, so the shake screen opens about 400 ms after the tap.
        pop();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Every subscriber taking a String receives this; MainGameFragment acts on any
                // string that contains "shakeGame".
                EventBus.getDefault().post("shakeGame");
            }
        }, 200);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onResponse(JSONObject response, String method) {
        super.onResponse(response, method);
    }

    @Override
    public void onError(ANError error, String method) {
        super.onError(error, method);
    }

    private void initView() {
    }
}
