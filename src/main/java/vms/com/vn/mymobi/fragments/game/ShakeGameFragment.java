/*
 * Runs a dice-shaking game screen in which a phone shake from ShakeDetector or a tap on the shake
 * button plays a one-loop dice GIF, and the end of that animation (or a failed load) sends a roll
 * request to the server. The isShake flag gates the rolls: starting an animation clears it, and
 * the server's answer or error for the dial request sets it again, so shakes during a roll only
 * vibrate. A successful result updates the remaining turns (shown as "n/5") and the point total,
 * then shows the matching die face. When the result marks the end of the session, the reward
 * screen replaces this one. totalSpinTurn comes first from the GameSession and then from each
 * result, and when it equals zero shakes and taps only show a toast.
 */
package vms.com.vn.mymobi.fragments.game;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.GameSession;
import vms.com.vn.mymobi.entity.ResultShakeGame30yrs;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.ShakeDetector;

public class ShakeGameFragment extends BaseBackFragment implements ApiMyMobifone.CallBack, ShakeDetector.Listener {
    @BindView(R.id.tvCountPoint)
    TextView tvCountPoint;
    @BindView(R.id.tvTurnCount)
    TextView tvTurnCount;
    @BindView(R.id.animDice)
    ImageView animDice;
    @BindView(R.id.ivStaticResult)
    ImageView ivStaticResult;
    @BindView(R.id.ivStaticDice)
    ImageView ivStaticDice;

    /**
     * True while a new roll may start. clickShake and hearShake clear it when they start the
     * animation, and onResponse and onError set it again for the dial request.
     */
    private Boolean isShake = true;
    private Boolean isFirst = true;
    private Vibrator vibrate;

    /**
     * Latest server result, or null until the first successful roll. It is kept on the instance,
     * so initView prefers its turn count when the view is rebuilt.
     */
    private ResultShakeGame30yrs resultGame;
    /**
     * Remaining turns. Both entry points return early when this equals zero.
     */
    private int totalSpinTurn;

    private SensorManager sensorManager;
    private ShakeDetector shakeDetector;
    private GameSession gameSession;
    private static final String ARG_GAME_SESSION = "gameSession";

    public ShakeGameFragment() {
    }

    /**
     * Copies the turn count straight from the session. A null session here throws before any view
     * exists.
     */
    public ShakeGameFragment(GameSession gameSession) {
        this.gameSession = gameSession;
        this.totalSpinTurn = gameSession.getTotalSpinTurn();
    }

    /**
     * The session goes through the constructor, and as JSON in the arguments bundle for a
     * recreated fragment.
     */
    public static ShakeGameFragment newInstance(GameSession gameSession) {
        Bundle args = new Bundle();
        args.putString(ARG_GAME_SESSION, new Gson().toJson(gameSession));
        ShakeGameFragment fragment = new ShakeGameFragment(gameSession);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_shake, container, false);

        // Binding must come before initView, because initView writes into tvTurnCount and
        // tvCountPoint.
        ButterKnife.bind(this, view);
        // The session is restored from the JSON stored by newInstance only when the no-argument
        // constructor built this instance.
        if (gameSession == null && getArguments() != null) {
            gameSession = new Gson().fromJson(getArguments().getString(ARG_GAME_SESSION), GameSession.class);
            totalSpinTurn = gameSession.getTotalSpinTurn();
        }

        initView();
        return view;
    }

    private void initView() {

        vibrate = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // The detector calls hearShake on this fragment. onSupportInvisible and onDestroy stop it.
        shakeDetector = new ShakeDetector(this);
        shakeDetector.start(sensorManager);

        // The label uses totalSpinTurn before the reassignment below, and the denominator is the
        // fixed literal 5. For example, 3 remaining turns shows "3/5".
        tvTurnCount.setText(totalSpinTurn + "/5");
        tvCountPoint.setText(String.valueOf(gameSession.getPointTotal()));
        // resultGame outlives the view, for example on return from the tips screen. In that case
        // the latest result's count drives the turn checks rather than the session's original
        // count.
        if (resultGame != null) {
            this.totalSpinTurn = resultGame.getTotalSpinTurn();
        } else {
            this.totalSpinTurn = gameSession.getTotalSpinTurn();
        }
    }



    /**
     * Shows the animation view and loads the raw dice GIF into it. Both a load failure and the end
     * of playback reach onGifFinish, so a roll request is sent either way.
     */
    public void loadGif() {
        animDice.setVisibility(View.VISIBLE);
        Glide.with(this)
                .asGif()
                .load(R.raw.anim_dice_gif)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                        onGifFinish();
                        Log.e("Kết thúc", "Kết thúc 1");
                        // Returning false leaves Glide's default handling of the failure in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final GifDrawable resource, Object model, final Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Limiting the GIF to one loop makes isRunning turn false after a single
                        // play. The background thread below waits for exactly that.
                        resource.setLoopCount(1);
                        // Waits until the single loop of the animation has finished
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                while (resource.isRunning()) {
                                }
                                // Runs on the background thread, so onGifFinish and the request it
                                // sends start from there rather than the main thread.
                                onGifFinish();
                                Log.e("Kết thúc", "Kết thúc 2");
                            }
                        }).start();
                        return false;
                    }
                })
                .into(animDice);

    }

    /**
     * Sends the roll request with the value stored under the preference key "ctkmId_gamesinhnhat".
     * The outcome returns through onResponse or onError, keyed by the api string.
     */
    public void onGifFinish() {
        isShake = false;
        apiMyMobifone.shakeGame30yrs(appPref.getString("ctkmId_gamesinhnhat"));
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Restarts shake detection whenever this screen is visible again.
        shakeDetector.start(sensorManager);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops detection while another screen covers this one, so a shake behind the tips or
        // reward screen does not roll.
        shakeDetector.stop();
    }

    @Override
    public void onResponse(JSONObject response, String api) {
        super.onResponse(response, api);
        try {
            // Only the dial endpoint string is handled, and responses for any other api string
            // pass through unchanged.
            switch (api) {
                case "https://api.carrier.example/api/ctkm/dialv3":
                    // Shaking is re-enabled on every answer, whether it is a success or an errors
                    // array, so the player can roll again.
                    isShake = true;

                    // An absent "errors" array means success. Otherwise only the first error's
                    // message is shown.
                    JSONArray arrErros = response.optJSONArray("errors");
                    if (arrErros == null) {

                        // The "data" value is read as a string and parsed into the result. A
                        // missing key throws, the catch below handles it, and the views are left
                        // as they were with isShake already true.
                        resultGame = new Gson().fromJson(response.getString("data"), new TypeToken<ResultShakeGame30yrs>() {
                        }.getType());
                        totalSpinTurn = resultGame.getTotalSpinTurn();
                        tvTurnCount.setText(totalSpinTurn + "/5");
                        tvCountPoint.setText(String.valueOf(resultGame.getPointTotal()));

                        // Hides both the animation and the idle dice, and clears the previous face
                        // before the new one is set.
                        animDice.setVisibility(View.GONE);
                        ivStaticDice.setVisibility(View.GONE);
                        ivStaticResult.setImageDrawable(null);
                        ivStaticResult.setVisibility(View.VISIBLE);

                        Toast.makeText(_mActivity,"Bạn đã nhận được "+resultGame.getPoint()+" điểm",Toast.LENGTH_SHORT).show();
                        // Points 1 to 6 pick the matching face. Any other value, such as 0 or 7,
                        // falls back to face 1, while the toast above still shows the actual
                        // number.
                        switch (resultGame.getPoint()) {

                            case 1:
                                ivStaticResult.setImageResource(R.drawable.ic_dice_1);
                                break;
                            case 2:
                                ivStaticResult.setImageResource(R.drawable.ic_dice_2);
                                break;
                            case 3:
                                ivStaticResult.setImageResource(R.drawable.ic_dice_3);
                                break;
                            case 4:
                                ivStaticResult.setImageResource(R.drawable.ic_dice_4);
                                break;
                            case 5:
                                ivStaticResult.setImageResource(R.drawable.ic_dice_5);
                                break;
                            case 6:
                                ivStaticResult.setImageResource(R.drawable.ic_dice_6);
                                break;
                            default:
                                ivStaticResult.setImageResource(R.drawable.ic_dice_1);
                        }

                        if (resultGame.getEndSession()){
                            // The reward screen replaces this one in fl_container_game and is
                            // added to the back stack, so pressing back returns here.
                            RewardGameFragment rewardGameFragment = RewardGameFragment.newInstance(resultGame);
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_game, rewardGameFragment, "rewardGameFragment").addToBackStack(null).commit();
                        }

                    } else {
                        // On a server error, the view returns to the idle dice with no result
                        // shown.
                        Toast.makeText(_mActivity, arrErros.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        animDice.setVisibility(View.GONE);
                        ivStaticDice.setVisibility(View.VISIBLE);
                        ivStaticResult.setVisibility(View.GONE);
                    }
            }

        } catch (Exception e) {
            // Any JSON or view exception in handling is printed and swallowed.
            e.printStackTrace();
        }

    }

    @Override
    public void onError(ANError error, String api) {
        super.onError(error, api);
        // A network failure of the dial request restores the same idle state as a server error, so
        // another shake can retry.
        if ("https://api.carrier.example/api/ctkm/dialv3".equals(api)) {
            isShake = true;
            animDice.setVisibility(View.GONE);
            ivStaticDice.setVisibility(View.VISIBLE);
            ivStaticResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shakeDetector.stop();
    }

    @OnClick(R.id.ivButtonShake)
    public void clickShake() {
        // Tap entry point with the same gating as hearShake. Once a roll is running, each further
        // tap still vibrates for 1000 ms but starts nothing.
        if (totalSpinTurn == 0) {
            Toast.makeText(_mActivity, "Bạn đã hết lượt chơi", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isShake) {
            loadGif();
            ivStaticResult.setVisibility(View.GONE);
            ivStaticDice.setVisibility(View.GONE);
            isShake = false;
        }

        // API 26 and above use a one-shot VibrationEffect at default amplitude, and older versions
        // use the millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrate.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrate.vibrate(1000);
        }
    }

    @OnClick(R.id.bvIconTips)
    public void onClickTips() {
        // Passes the session's counts as "spin/total". For example, 3 and 5 give "3/5". These
        // values come from the GameSession, not from the latest result.
        HowToPlayGameFragment howToPlayGameFragment = HowToPlayGameFragment.newInstance(gameSession.getTotalSpinTurn()+"/"+gameSession.getTotalTurn());
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_game, howToPlayGameFragment, "howToPlayGameFragment").addToBackStack(null).commit();
    }

    @OnClick(R.id.ivBackShake)
    public void onClickBack(){
        pop();
    }

    @Override
    public void hearShake() {

        if (totalSpinTurn == 0) {
            Toast.makeText(_mActivity, "Bạn đã hết lượt chơi", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isShake) {
            loadGif();
            ivStaticResult.setVisibility(View.GONE);
            ivStaticDice.setVisibility(View.GONE);
            isShake = false;
        }

        Log.e("Call", "Liên tục");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrate.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrate.vibrate(1000);
        }
    }

}
