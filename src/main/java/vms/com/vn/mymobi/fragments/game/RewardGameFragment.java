/*
 * Shows the prize from a shake-game result as an image on a matching background, both chosen by
 * the result's numeric type. The type comes from the result passed to the constructor or, when the
 * fragment was recreated without it, from the int that newInstance stored in the arguments. Two
 * buttons leave the screen: the close button pops this fragment once, and the back-to-journey
 * button calls pop twice. Network callbacks and visibility hooks only pass through to
 * BaseBackFragment.
 */
package vms.com.vn.mymobi.fragments.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.ResultShakeGame30yrs;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;

public class RewardGameFragment extends BaseBackFragment implements ApiMyMobifone.CallBack{
    @BindView(R.id.ivReward)
    ImageView ivReward;
    @BindView(R.id.layoutReward)
    RelativeLayout layoutReward;
    private ResultShakeGame30yrs resultShakeGame30yrs;
    private static final String ARG_REWARD_TYPE = "reward_type";

    public RewardGameFragment() {
    }

    /**
     * The result is held in this field. newInstance also stores its type in the arguments Bundle.
     */
    public RewardGameFragment(ResultShakeGame30yrs resultShakeGame30yrs) {
        this.resultShakeGame30yrs = resultShakeGame30yrs;
    }

    public static RewardGameFragment newInstance(ResultShakeGame30yrs resultShakeGame30yrs) {
        Bundle args = new Bundle();
        // Only the type is saved, since initView reads nothing else from the result; a null result
        // makes this line throw NullPointerException.
        args.putInt(ARG_REWARD_TYPE, resultShakeGame30yrs.getType());
        RewardGameFragment fragment = new RewardGameFragment(resultShakeGame30yrs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_reward, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Needs a result or its type in the arguments. Types 3, 6, 13 and 23 use the cheap background; 4, 5 and 32 use
        // the expensive one; 33 and 34 each have their own. Any other type shows ic_award_none on
        // the cheap background.
        int rewardId = resultShakeGame30yrs != null ? resultShakeGame30yrs.getType()
                : getArguments().getInt(ARG_REWARD_TYPE);
        // Example: type 32 sets ic_award_500k on bg_expensive_game, while type 7 falls to the
        // default branch. When the arguments lack the key, getInt returns 0, which also lands in
        // the default branch.
        switch (rewardId) {
            case 3:
                ivReward.setImageResource(R.drawable.ic_award_200k);
                layoutReward.setBackgroundResource(R.drawable.bg_cheap_game);
                break;
            case 5:
                ivReward.setImageResource(R.drawable.ic_award_50k);
                layoutReward.setBackgroundResource(R.drawable.bg_expensive_game);
                break;
            case 34:
                ivReward.setImageResource(R.drawable.ic_award_smartwatch);
                layoutReward.setBackgroundResource(R.drawable.bg_smartwatch_game);
                break;
            case 4:
                ivReward.setImageResource(R.drawable.ic_award_100k);
                layoutReward.setBackgroundResource(R.drawable.bg_expensive_game);
                break;
            case 33:
                ivReward.setImageResource(R.drawable.ic_award_tablet);
                layoutReward.setBackgroundResource(R.drawable.bg_tablet_game);
                break;
            case 32:
                ivReward.setImageResource(R.drawable.ic_award_500k);
                layoutReward.setBackgroundResource(R.drawable.bg_expensive_game);
                break;
            case 6:
                ivReward.setImageResource(R.drawable.ic_award_20k);
                layoutReward.setBackgroundResource(R.drawable.bg_cheap_game);
                break;
            case 13:
                ivReward.setImageResource(R.drawable.ic_award_10k);
                layoutReward.setBackgroundResource(R.drawable.bg_cheap_game);
                break;
            case 23:
                ivReward.setImageResource(R.drawable.ic_award_5k);
                layoutReward.setBackgroundResource(R.drawable.bg_cheap_game);
                break;
            default:
                layoutReward.setBackgroundResource(R.drawable.bg_cheap_game);
                ivReward.setImageResource(R.drawable.ic_award_none);
                break;
        }
    }

    /**
     * These visibility overrides only delegate to the base class.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * bvCloseReward is bound to both this method and onClickPop. The binding runs onClickPop first
     * and then this empty method, so the button only pops.
     */
    @OnClick(R.id.bvCloseReward)
    public void onClickCloseReward() {

    }

    /**
     * Calls pop twice, so two fragments are removed rather than one.
     */
    @OnClick(R.id.bvBackToJourney)
    public void onClickBackToJourney() {
        pop();
        pop();
    }

    /**
     * This is the second handler on bvCloseReward, and it is the one that performs the pop.
     */
    @OnClick(R.id.bvCloseReward)
    public void onClickPop() {
        pop();
    }

    /**
     * Both network callbacks pass straight to BaseBackFragment without handling anything here.
     */
    @Override
    public void onResponse(JSONObject jsonResponse, String api) {
        super.onResponse(jsonResponse, api);
    }

    @Override
    public void onError(ANError error, String api) {
        super.onError(error, api);
    }
}
