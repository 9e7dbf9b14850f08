/*
 * Runs the main screen of a step-by-step game. The board has six positions, each a Lottie view
 * paired with an ImageView; one position is current and one is previous. Each time the screen
 * becomes visible it asks the server for the current session info. The response fills gameMission,
 * gameSession and isCompleted, moves the board through setUpUiMebo, picks which button layout to
 * show and may open CompleteGameFragment. currentAnim and previousAnim are shared with the
 * animation listeners, which swap each finished animation for its still image. Taps open the
 * mission, tips or shake screens, or ask the server to renew the session; a successful renewal
 * triggers another info request.
 */
package vms.com.vn.mymobi.fragments.game;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.GameMission;
import vms.com.vn.mymobi.entity.GameSession;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;

/**
 * Game sinh nhật 30 năm mobifone
 */
public class MainGameFragment extends BaseBackFragment implements ApiMyMobifone.CallBack {
    /**
     * Each position has a Lottie view for its fade animation and an ImageView in the same place
     * for the still picture; initListener pairs them by position.
     */
    @BindView(R.id.animMeboStart)
    LottieAnimationView animMeboStart;
    @BindView(R.id.animMeboSecond)
    LottieAnimationView animMeboSecond;
    @BindView(R.id.animMeboThird)
    LottieAnimationView animMeboThird;
    @BindView(R.id.animMeboFour)
    LottieAnimationView animMeboFour;
    @BindView(R.id.animMeboFive)
    LottieAnimationView animMeboFive;
    @BindView(R.id.animMeboEnd)
    LottieAnimationView animMeboEnd;
    @BindView(R.id.ivMeboStart)
    ImageView ivMeboStart;
    @BindView(R.id.ivMeboSecond)
    ImageView ivMeboSecond;
    @BindView(R.id.ivMeboThird)
    ImageView ivMeboThird;
    @BindView(R.id.ivMeboFour)
    ImageView ivMeboFour;
    @BindView(R.id.ivMeboFive)
    ImageView ivMeboFive;
    @BindView(R.id.ivMeboEnd)
    ImageView ivMeboEnd;
    @BindView(R.id.ivFinish)
    ImageView ivFinish;
    @BindView(R.id.layoutTowBtn)
    LinearLayout layoutTowBtn;
    @BindView(R.id.layoutOneBtn)
    LinearLayout layoutOneBtn;
    @BindView(R.id.tvShakeCount)
    TextView tvShakeCount;
    @BindView(R.id.tvScore)
    TextView tvScore;
    /**
     * Display height divided by width, set in initView. It stays 0 until then.
     */
    private float ratio = 0;
    /**
     * The position being entered. The listeners compare against it when an animation ends, so it
     * decides which view is swapped for its still image.
     */
    private LottieAnimationView currentAnim;
    /**
     * The position being left, or null at the start position; its image is hidden or emptied once
     * its fade-out ends.
     */
    private LottieAnimationView previousAnim;
    /**
     * Both stay null until the first successful session-info response; the mission and shake
     * handlers ignore taps until then.
     */
    private GameMission gameMission;
    private GameSession gameSession;
    /**
     * Set from a primitive getBoolean before it is read, so its unboxing in onResponse never sees
     * null.
     */
    private Boolean isCompleted;

    /**
     * Needs no arguments, because everything the screen shows comes from the server.
     */
    public static MainGameFragment newInstance() {
        Bundle args = new Bundle();
        MainGameFragment fragment = new MainGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, not only while the view exists. A
        // "shakeGame" event posted while another fragment has replaced this one on the back stack
        // still reaches onOpenShakeGame.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_main, container, false);
        ButterKnife.bind(this, view);
        // initView reads the bound views, so it must follow bind.
        initView();
        return view;
    }

    /**
     * Set UI ban đầu cho màn hình game chính
     */
    private void initView() {
        // For example, 1080 x 1920 gives about 1.778.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ratio = (float) metrics.heightPixels / metrics.widthPixels;
        Log.e("Ratio", String.valueOf(ratio));
        // Screens below the threshold get the smaller, hand-placed layout below, and others keep
        // the layout's own positions. For example, 1080 x 1920 gives 1.7778, which is under 1.78,
        // so it takes this branch; 1080 x 2340 gives 2.1667 and skips it.
        if (ratio < 1.78) {
            // Each params object is shared by a position's ImageView and its Lottie view so the
            // still image sits exactly under the animation; every one is 80 x 80 dp.
            RelativeLayout.LayoutParams mebo = new RelativeLayout.LayoutParams(appUtils.dpToPxVer2(getResources(), 80), appUtils.dpToPxVer2(getResources(), 80));
            mebo.setMargins(0, appUtils.dpToPxVer2(getResources(), 24), appUtils.dpToPxVer2(getResources(), 86), 0);
            mebo.addRule(RelativeLayout.ALIGN_PARENT_END);
            ivMeboStart.setLayoutParams(mebo);
            animMeboStart.setLayoutParams(mebo);

            RelativeLayout.LayoutParams meboS = new RelativeLayout.LayoutParams(appUtils.dpToPxVer2(getResources(), 80), appUtils.dpToPxVer2(getResources(), 80));
            meboS.setMargins(0, appUtils.dpToPxVer2(getResources(), 54), appUtils.dpToPxVer2(getResources(), 94), 0);
            meboS.addRule(RelativeLayout.ALIGN_PARENT_END);
            ivMeboSecond.setLayoutParams(meboS);
            animMeboSecond.setLayoutParams(meboS);

            RelativeLayout.LayoutParams meboT = new RelativeLayout.LayoutParams(appUtils.dpToPxVer2(getResources(), 80), appUtils.dpToPxVer2(getResources(), 80));
            meboT.setMargins(appUtils.dpToPxVer2(getResources(), 100), appUtils.dpToPxVer2(getResources(), 10), 0, 0);
            // The rule anchors to the ImageView id, so both views of the third position sit below
            // ivMeboSecond.
            meboT.addRule(RelativeLayout.BELOW, R.id.ivMeboSecond);
            ivMeboThird.setLayoutParams(meboT);
            animMeboThird.setLayoutParams(meboT);

            RelativeLayout.LayoutParams meboF = new RelativeLayout.LayoutParams(appUtils.dpToPxVer2(getResources(), 80), appUtils.dpToPxVer2(getResources(), 80));
            meboF.setMargins(appUtils.dpToPxVer2(getResources(), 116), appUtils.dpToPxVer2(getResources(), 34), 0, 0);
            // With no rule, the fourth position is placed from the parent's top-left corner by its
            // margins alone.
            ivMeboFour.setLayoutParams(meboF);
            animMeboFour.setLayoutParams(meboF);

            RelativeLayout.LayoutParams meboFi = new RelativeLayout.LayoutParams(appUtils.dpToPxVer2(getResources(), 80), appUtils.dpToPxVer2(getResources(), 80));
            meboFi.setMargins(appUtils.dpToPxVer2(getResources(), 84), appUtils.dpToPxVer2(getResources(), 24), 0, 0);
            // ivMeboFour anchors the fifth position; like ivMeboSecond, it is only ever emptied in
            // this class and never set GONE.
            meboFi.addRule(RelativeLayout.BELOW, R.id.ivMeboFour);
            ivMeboFive.setLayoutParams(meboFi);
            animMeboFive.setLayoutParams(meboFi);
        }
        // Listeners go on the views inflated in this onCreateView call, so a recreated view gets
        // fresh ones.
        initListener(animMeboStart, ivMeboStart);
        initListener(animMeboSecond, ivMeboSecond);
        initListener(animMeboThird, ivMeboThird);
        initListener(animMeboFour, ivMeboFour);
        initListener(animMeboFive, ivMeboFive);
        initListener(animMeboEnd, ivMeboEnd);
        // On first creation gameSession is still null, so this shows the start position. When the
        // view is rebuilt after returning from the back stack, the retained session restores the
        // last known position.
        setUpUiMebo();
    }

    /**
     * Listener animation:
     * - Lắng nghe animation kết thúc lần 1 rồi nảy trả về ảnh tĩnh
     *
     * @param view      animation view
     * @param imageView image view
     */
    public void initListener(LottieAnimationView view, ImageView imageView) {
        // Only onAnimationEnd acts. It reads currentAnim and previousAnim when the animation
        // finishes, not when it started, so if setUpUiMebo reassigns them mid-animation, the new
        // roles decide the outcome.
        view.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end of a fade-in, the still image takes the Lottie view's place. Second
                // and Four get ic_mebo_hi here because showHideImageAnim cleared their drawables;
                // the others keep their existing drawable.
                if (currentAnim == view) {
                    if (view == animMeboSecond || view == animMeboFour) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.ic_mebo_hi);
                        view.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                    }
                }
                // At the end of a fade-out, the position is left blank: Second and Four stay
                // VISIBLE with no drawable, and the others are hidden.
                if (previousAnim == view) {
                    if (view == animMeboSecond || view == animMeboFour) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageDrawable(null);
                        view.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Show info Mission game
     */
    @OnClick({R.id.animMeboStart, R.id.animMeboSecond, R.id.animMeboThird, R.id.animMeboFour, R.id.animMeboFive, R.id.animMeboEnd})
    public void onClickAnim() {
        if (gameMission == null) return;
        // The back-stack entry is named after the host activity's class.
        String popTo = this.context.getClass().getName();
        MissionGameFragment missionGameFragment = MissionGameFragment.newInstance(gameMission);
        // add keeps this fragment and its view under the mission screen, whereas opening the shake
        // screen uses replace.
        this.getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_container_game, missionGameFragment, "missionGameFragment")
                .addToBackStack(popTo)
                .commit();
    }

    /**
     * Open Tips fragment:
     */
    @OnClick(R.id.ivHowToPlay)
    public void onClickOpenTips() {
        String popTo = this.context.getClass().getName();
        TipsGameFragment tipsGameFragment = TipsGameFragment.newInstance();
        this.getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_container_game, tipsGameFragment, "tipsGameFragment")
                .addToBackStack(popTo)
                .commit();
    }

    /**
     * Open Shake fragment
     */
    @OnClick(R.id.tvShakeNow)
    public void onClickShakeNow() {
        if (gameSession == null) return;
        // replace swaps this view out; the transaction goes on the back stack, so pressing back
        // brings this screen back.
        ShakeGameFragment shakeGameFragment = ShakeGameFragment.newInstance(gameSession);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container_game, shakeGameFragment, "shakeGameFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Pop back prev fragment
     */
    @OnClick(R.id.ivBackGame)
    public void onClickBack() {
        pop();
    }

    /**
     * Call API Renew game sinh nhật
     */
    @OnClick(R.id.tvPlayMore)
    public void onClickRenew() {
        // The id comes from app preferences under "ctkmId_gamesinhnhat". A true data value in the
        // renew-session response triggers a fresh info request.
        apiMyMobifone.renewGame30yrs(appPref.getString("ctkmId_gamesinhnhat"));
    }

    /**
     * Set UI ảnh đích phù hợp ở các tỉ lệ màn hình
     */
    public void setFinish() {
        // Sets the finish image to 100 x 54 dp, centered vertically, with an 8 dp left margin on
        // compact screens and 16 dp otherwise. It reads ratio, so initView must have run first.
        RelativeLayout.LayoutParams meboFinish = new RelativeLayout.LayoutParams(appUtils.dpToPxVer2(getResources(), 100), appUtils.dpToPxVer2(getResources(), 54));
        if (ratio < 1.78) {
            meboFinish.setMargins(appUtils.dpToPxVer2(getResources(), 8), 0, 0, 0);
        } else {
            meboFinish.setMargins(appUtils.dpToPxVer2(getResources(), 16), 0, 0, 0);
        }
        meboFinish.addRule(RelativeLayout.CENTER_VERTICAL);
        ivFinish.setLayoutParams(meboFinish);
    }

    /**
     * Set UI animation dựa theo vị trí hiện tại trong game
     * - case 1: Current mebo Second, previous mebo start
     * - case 2: Current mebo Third, previous mebo second
     * - case 3: Current mebo Fifth, previous mebo third
     * - case 4: Current mebo Four, previous mebo fifth
     * - case 5, 6: Current mebo Finish, previous mebo four
     * - default: Current mebo Start, previous null
     */
    public void setUpUiMebo() {
        // A null session counts as position 0, and any value outside 1 to 6, such as 0, 7 or -1,
        // takes the default branch. Example: position 3 fades out the third view, fades in the
        // fifth and then resets the finish image.
        switch (gameSession == null ? 0 : gameSession.getCurrentPosition()) {
            case 1:
                currentAnim = animMeboSecond;
                previousAnim = animMeboStart;
                showHideImageAnim();
                setFinish();
                break;
            case 2:
                currentAnim = animMeboThird;
                previousAnim = animMeboSecond;
                showHideImageAnim();
                setFinish();
                break;
            case 3:
                currentAnim = animMeboFive;
                previousAnim = animMeboThird;
                showHideImageAnim();
                setFinish();
                break;
            case 4:
                currentAnim = animMeboFour;
                previousAnim = animMeboFive;
                showHideImageAnim();
                setFinish();
                break;
            case 5:
            // Positions 5 and 6 skip setFinish, because showHideImageAnim gives ivFinish its own
            // params when the end view is current.
            case 6:
                currentAnim = animMeboEnd;
                previousAnim = animMeboFour;
                showHideImageAnim();
                break;
            default:
                currentAnim = animMeboStart;
                previousAnim = null;
                showHideImageAnim();
                setFinish();
                break;
        }
    }

    /**
     * Show/hide animation mebo
     */
    public void showHideImageAnim() {
        // Resets the board before playing. Every Lottie view and the Start, Third, Five and End
        // images are hidden, but ivMeboSecond and ivMeboFour only lose their drawable and keep
        // their visibility.
        ivMeboStart.setVisibility(View.GONE);
        ivMeboSecond.setImageDrawable(null);
        ivMeboThird.setVisibility(View.GONE);
        ivMeboFour.setImageDrawable(null);
        ivMeboFive.setVisibility(View.GONE);
        ivMeboEnd.setVisibility(View.GONE);
        animMeboStart.setVisibility(View.GONE);
        animMeboSecond.setVisibility(View.GONE);
        animMeboThird.setVisibility(View.GONE);
        animMeboFour.setVisibility(View.GONE);
        animMeboFive.setVisibility(View.GONE);
        animMeboEnd.setVisibility(View.GONE);
        // Only the previous and current views are shown again. The listeners from initListener
        // replace each one with its still image, or leave it blank, when its animation ends.
        if (previousAnim != null) {
            previousAnim.setAnimation(R.raw.aniamation_mebo_fade_out);
            previousAnim.setVisibility(View.VISIBLE);
            previousAnim.playAnimation();
        }
        if (currentAnim == animMeboEnd) {
            // For the end position the finish image moves down, with a 16 dp left margin, a 54 dp
            // top margin and no centering rule. These sizes go through dpToPx with the context
            // rather than dpToPxVer2.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(appUtils.dpToPx(context, 100), appUtils.dpToPx(context, 54));
            relativeParams.setMargins(appUtils.dpToPx(context, 16), appUtils.dpToPx(context, 54), 0, 0);
            ivFinish.setLayoutParams(relativeParams);
        }
        // Every branch of setUpUiMebo sets currentAnim, so it is non-null here when called from
        // there.
        currentAnim.setAnimation(R.raw.animation_mebo_fade_in);
        currentAnim.setVisibility(View.VISIBLE);
        currentAnim.playAnimation();
    }

    @Override
    public void onSupportVisible() {
        // The session is fetched again every time the screen becomes visible.
        apiMyMobifone.ctkm30YearsCurrentInfo(appPref.getString("ctkmId_gamesinhnhat"));
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onResponse(JSONObject response, String method) {
        super.onResponse(response, method);
        try {
            // A response carrying an "error" object is ignored. Any exception, such as a missing
            // field, is only printed; fields parsed before the failure keep their new values, and
            // the UI is not updated further.
            if (response.optJSONObject("error") == null) {
                // method identifies the endpoint that answered; only the session-info and renew
                // calls are handled.
                switch (method) {
                    case "https://api.carrier.example/api/ctkm/current-session-info":
                        gameMission = new Gson().fromJson(response.getJSONObject("data").getString("mission"),
                                new TypeToken<GameMission>() {
                                }.getType());
                        gameSession = new Gson().fromJson(response.getJSONObject("data").getString("session"),
                                new TypeToken<GameSession>() {
                                }.getType());
                        isCompleted = response.getJSONObject("data").getBoolean("isCompleted");
                        setUpUiMebo();
                        // The turn count is shown over a fixed 5; for example, 3 turns gives
                        // "3/5".
                        tvShakeCount.setText(gameSession.getTotalSpinTurn() + "/5");
                        tvScore.setText(String.valueOf(gameSession.getPointTotal()));

                        // There are three outcomes. Completed with no turns left shows the
                        // two-button layout. Completed with turns left shows the one-button layout
                        // and may open the complete screen. Not completed shows the one-button
                        // layout.
                        if (isCompleted && gameSession.getTotalSpinTurn() == 0) {
                            layoutTowBtn.setVisibility(View.VISIBLE);
                            layoutOneBtn.setVisibility(View.GONE);
                        } else if (isCompleted && gameSession.getTotalSpinTurn() > 0) {
                            layoutTowBtn.setVisibility(View.GONE);
                            layoutOneBtn.setVisibility(View.VISIBLE);
                            CompleteGameFragment completeGameFragment = (CompleteGameFragment) getActivity().getSupportFragmentManager().findFragmentByTag("completeGameFragment");
                            // The complete screen opens only if no fragment is registered under
                            // its tag and the isShowComplete preference is true. The flag is
                            // cleared before opening, so later refreshes do not reopen the screen
                            // while the flag stays false.
                            if (completeGameFragment == null && appPref.getBoolean("isShowComplete")) {
                                appPref.setBoolean("isShowComplete", false);
                                completeGameFragment = CompleteGameFragment.newInstance(gameSession, gameMission);
                                getActivity().getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.fl_container_game, completeGameFragment, "completeGameFragment")
                                        .addToBackStack(null)
                                        .commit();
                            }
                        } else {
                            layoutTowBtn.setVisibility(View.GONE);
                            layoutOneBtn.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "https://api.carrier.example/api/ctkm/renew-session":
                        // A true data value means the renewal succeeded, and the session info is
                        // fetched again; false leaves the screen as it is.
                        if (response.getBoolean("data")) {
                            apiMyMobifone.ctkm30YearsCurrentInfo(appPref.getString("ctkmId_gamesinhnhat"));
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onOpenShakeGame(String event) {
        // Matches any string containing "shakeGame", not only an exact match. This 200 ms delay
        // follows the 200 ms that CompleteGameFragment waits before posting.
        if (event.contains("shakeGame")) {
            new Handler().postDelayed(() -> {
                // gameSession is read when the delayed task runs, so it holds the latest value
                // parsed from the server.
                ShakeGameFragment shakeGameFragment = ShakeGameFragment.newInstance(gameSession);
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_container_game, shakeGameFragment, "shakeGameFragment")
                        .addToBackStack(null)
                        .commit();
            }, 200);
        }
    }

    @Override
    public void onError(ANError error, String method) {
        super.onError(error, method);
    }
}
