/*
 * Shows one game mission in a closable panel. When the user accepts it, the code finishes the
 * hosting activity and, 300 ms later, posts an EventBus event chosen by the mission's deeplink
 * value. The mission comes from the field set by the constructor or, if that field is empty, from
 * the JSON that newInstance put in the arguments.
 */
package vms.com.vn.mymobi.fragments.game;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.GameMission;
import vms.com.vn.mymobi.entity.GameSSOEvent;
import vms.com.vn.mymobi.event.SwitchTabPopEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;

public class MissionGameFragment extends BaseBackFragment implements ApiMyMobifone.CallBack {

    @BindView(R.id.tvTaskName)
    TextView tvTaskName;
    @BindView(R.id.tvContentMission)
    TextView tvContentMission;
    private GameMission gameMission;
    private static final String ARG_GAME_MISSION = "gameMission";

    public MissionGameFragment() {
    }

    /**
     * The mission is held in this field. newInstance also stores it as JSON in the arguments.
     */
    public MissionGameFragment(GameMission gameMission) {
        this.gameMission = gameMission;
    }

    public static MissionGameFragment newInstance(GameMission gameMission) {
        Bundle args = new Bundle();
        // Gson serializes the whole mission, so the fragment can be rebuilt from its arguments
        // alone.
        args.putString(ARG_GAME_MISSION, new Gson().toJson(gameMission));
        MissionGameFragment fragment = new MissionGameFragment(gameMission);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_mission, container, false);
        ButterKnife.bind(this, view);
        // When the framework recreates the fragment through the no-argument constructor, the field
        // is null, so the mission is parsed back from the JSON saved by newInstance.
        if (gameMission == null && getArguments() != null) {
            gameMission = new Gson().fromJson(getArguments().getString(ARG_GAME_MISSION), GameMission.class);
        }
        initView();
        return view;
    }

    /**
     * Does nothing without a mission. Otherwise the header is the fixed prefix followed by
     * getPlaces(), and the body formats the title into txt_content_mission and renders it as HTML.
     */
    private void initView() {
        if (gameMission != null) {
            tvTaskName.setText("NHIỆM VỤ " + gameMission.getPlaces());
            tvContentMission.setText(Html.fromHtml(String.format(context.getString(R.string.txt_content_mission), gameMission.getTitle())));
        }
    }

    @OnClick(R.id.ivCloseMission)
    public void onClose() {
        pop();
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
    public void onResponse(JSONObject jsonResponse, String api) {
        super.onResponse(jsonResponse, api);
    }

    @Override
    public void onError(ANError error, String api) {
        super.onError(error, api);
    }

    @OnClick(R.id.bvExcuse)
    public void clickCloseMission() {
        // The events are posted 300 ms later through a Handler on the current thread's looper,
        // after finish() has already been requested.
        getActivity().finish();
        // popCount is read once here and captured by the delayed lambdas; it defaults to 0 when
        // appPref holds no value.
        int popCount = appPref.getInt("popCount", 0);
        // partner_id posts a GameSSOEvent with a fixed key and the mission title. service,
        // microsite_id and any other value post SwitchTabPopEvent(4, n, popCount) with n = 2, 3
        // and 1 respectively.
        switch (gameMission.getDeeplink()) {
            case "partner_id":
                new Handler().postDelayed(() -> EventBus.getDefault().post(new GameSSOEvent("congbaohiem", gameMission.getTitle())), 300);
                break;
            case "service":
                new Handler().postDelayed(() -> EventBus.getDefault().post(new SwitchTabPopEvent(4, 2, popCount)), 300);
                break;
            case "microsite_id":
                new Handler().postDelayed(() -> EventBus.getDefault().post(new SwitchTabPopEvent(4, 3, popCount)), 300);
                break;
            default:
                new Handler().postDelayed(() -> EventBus.getDefault().post(new SwitchTabPopEvent(4, 1, popCount)), 300);
                break;
        }
    }
}
