/*
 * Entry screen of the game that holds no state and makes no network requests. The journey button
 * replaces it in fl_container_game with MainGameFragment and adds it to the back stack, so back
 * returns here. The back icon finishes the hosting activity and leaves the game entirely.
 * Lifecycle and network callbacks only delegate to the base class.
 */
package vms.com.vn.mymobi.fragments.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;

public class SplashGameFragment extends BaseBackFragment implements ApiMyMobifone.CallBack {


    public static SplashGameFragment newInstance() {
        Bundle args = new Bundle();

        // The arguments bundle is empty, since the screen needs no input.
        SplashGameFragment fragment = new SplashGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_splash, container, false);

        // initView runs before binding and does nothing, so no bound field is read before
        // ButterKnife.bind.
        initView();
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {

    }

    @OnClick(R.id.bvClickJourney)
    public void clickJourney() {
        MainGameFragment pathGameFragment = MainGameFragment.newInstance();
        // Adding to the back stack keeps this splash under the main game screen.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_game, pathGameFragment, "pathGameFragment").addToBackStack(null).commit();
    }


    @OnClick(R.id.ivBackGame)
    public void onClickQuitGame() {
        // Finishes the activity rather than popping a fragment, so the whole game container
        // closes.
        getActivity().finish();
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
    public void onResponse(JSONObject response, String api) {
        super.onResponse(response, api);
    }

    @Override
    public void onError(ANError error, String api) {
        super.onError(error, api);
    }
}
