/*
 * Shows a prize wheel: onCreate fills the LuckyWheel view with eight coloured slices, each with an
 * icon, and wires a start and a close button. Start plays one shared ten-second decelerating
 * rotation on the reward image. The animation's end listener folds each turn into the image's own
 * rotation, so the next spin begins where the last one stopped.
 */
package vms.com.vn.mymobi.activities;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluehomestudio.luckywheel.LuckyWheel;

import java.util.ArrayList;
import java.util.List;

import com.bluehomestudio.luckywheel.WheelItem;

import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.R;

public class SeaGameLuckyWheelActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; the binding looks it up as optional, so a layout
     * without this id leaves it null.
     */
    @BindView(R.id.iv_reward)
    public ImageView ivReward;

    /**
     * Each press restarts the same RotateAnimation object, so every spin runs the full turn over
     * ten seconds.
     */
    private void startSpin(RotateAnimation rotate, View v) {
        ivReward.startAnimation(rotate);
    }

    private void closeActivity(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel_seagame21);
        // Binding must follow setContentView, because it looks the reward image up in the layout
        // just inflated.
        ButterKnife.bind(this);

        // The pivot is half the image's own width and height, its centre. 5420 degrees is fifteen
        // full turns (5400) plus 20, so each spin leaves the image 20 degrees further round: from
        // 0 it rests at 20, and the next spin gives (20 + 5420) % 360 = 40.
        RotateAnimation rotate = new RotateAnimation(0, 5420, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(10000);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Adds the 5420-degree turn to the view's own rotation, so it keeps that angle
                // after the animation, which is not filled after, ends.
                ivReward.setRotation((ivReward.getRotation() + 5420) % 360);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Deceleration makes the wheel start fast and slow toward the end of the ten seconds.
        rotate.setInterpolator(new DecelerateInterpolator());

        // Wheel slices: background colour and icon
        List<WheelItem> data = new ArrayList<>();

        data.add(new WheelItem(Color.parseColor("#F42B40"), BitmapFactory.decodeResource(getResources(), R.drawable.seagame_doi_diem_xanh)));
        data.add(new WheelItem(Color.parseColor("#F45AB3"), BitmapFactory.decodeResource(getResources(), R.drawable.seagame_nap_tien)));
        data.add(new WheelItem(Color.parseColor("#974DBC"), BitmapFactory.decodeResource(getResources(), R.drawable.seagame_doi_diem_xanh)));
        data.add(new WheelItem(Color.parseColor("#1E7DCF"), BitmapFactory.decodeResource(getResources(), R.drawable.seagame_nap_tien)));
        data.add(new WheelItem(Color.parseColor("#23CC78"), BitmapFactory.decodeResource(getResources(), R.drawable.seagame_tai_nghe)));
        data.add(new WheelItem(Color.parseColor("#455AD3"), BitmapFactory.decodeResource(getResources(), R.drawable.seagame_nap_tien)));
        data.add(new WheelItem(Color.parseColor("#F9E24B"), BitmapFactory.decodeResource(getResources(), R.drawable.seagame_tai_nghe)));
        data.add(new WheelItem(Color.parseColor("#FF9A0A"), BitmapFactory.decodeResource(getResources(), R.drawable.seagame_doi_diem_trang)));

        ((LuckyWheel) findViewById(R.id.lwv)).addWheelItems(data);

        // rotate is never reassigned, so the lambda may capture it.
        findViewById(R.id.start).setOnClickListener(v -> startSpin(rotate, v));
        findViewById(R.id.close).setOnClickListener(v -> closeActivity(v));
    }
}
