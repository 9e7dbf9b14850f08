/*
 * Runs a shake-to-open envelope screen. A ShakeDetector calls hearShake, which counts quick shakes
 * through runnableShake; once enough arrive, it stops the detector and sends the open request.
 * onResponse then shows the opened envelope and, a second later, a result dialog built from the
 * returned data, or restores the waiting screen if the server returns errors. The step field links
 * the result view to clickBack, which either resets the screen and restarts the detector or closes
 * the activity. The remaining-turn figure in tvCount comes first from the intent and later from
 * the check-phone-register response.
 */
package vms.com.vn.mymobi.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.ShakeDetector;

public class LacLiXiTet2023Activity extends BaseActivity implements ShakeDetector.Listener {
    private SensorManager sensorManager;
    @BindView(R.id.ivLiXi)
    ImageView ivLiXi;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.cardResult)
    CardView cardResult;
    @BindView(R.id.ivBanner)
    ImageView ivBanner;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvMessage2)
    TextView tvMessage2;
    @BindView(R.id.tvMessage3)
    TextView tvMessage3;
    @BindView(R.id.rlCauDoi)
    RelativeLayout rlCauDoi;
    @BindView(R.id.ivChucMung)
    ImageView ivChucMung;
    @BindView(R.id.ivMsg)
    ImageView ivMsg;
    @BindView(R.id.rlLuot)
    RelativeLayout rlLuot;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.iv_but_pha)
    ImageView ivButPha;
    @BindView(R.id.ivBuc)
    ImageView ivBuc;
    @BindView(R.id.iv_qua_tang)
    ImageView ivQuaTang;
    @BindView(R.id.iv_qua_tang2)
    ImageView ivQuaTang2;
    @BindView(R.id.btnClose)
    TextView btnClose;
    @BindView(R.id.btnClose2)
    TextView btnClose2;
    @BindView(R.id.ivLiXiOpen)
    ImageView ivLiXiOpen;
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_reward)
    ImageView iv_reward;
    @BindView(R.id.rlResult)
    RelativeLayout rlResult;
    @BindView(R.id.bgCat)
    ImageView bgCat;
    @BindView(R.id.ivBgCoins)
    ImageView ivBgCoins;
    private Vibrator vibrate;
    private MediaPlayer mediaPlayer;
    private ShakeDetector shakeDetector;
    private Dialog dialogResult;
    /**
     * Screen size in pixels, read once in onCreate and used for the back-button margins and for
     * the result dialog's size and offset.
     */
    int height, width;
    /**
     * Bound to the thread that creates the activity, so runnableShake runs there and may touch
     * views.
     */
    private Handler mHandler = new Handler();
    /**
     * Turns left, taken from the countSpin extra; only onCreate reads it, to decide whether the
     * detector starts.
     */
    private int countLacLiXi = 0;
    /**
     * Campaign id from the ctkmId extra, defaulting to 0.
     */
    private int ctkmId = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lac_li_xi_tet_2023);
        ButterKnife.bind(this);
        ctkmId = getIntent().getIntExtra("ctkmId", 0);
        countLacLiXi = getIntent().getIntExtra("countSpin", 0);
        tvCount.setText(String.valueOf(countLacLiXi));
        vibrate = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
        // With no turns left the detector is not started, and nothing else in this screen starts
        // it before an open request, so shakes are ignored.
        if (countLacLiXi > 0) {
            shakeDetector.start(sensorManager);
        } else {
            Toast.makeText(this, "Bạn đã hết lượt lắc", Toast.LENGTH_SHORT).show();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height =  metrics.heightPixels;
        width = metrics.widthPixels;
        dialogResult = new Dialog(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: on a 1080x2400 screen ivBack gets a left margin of 1080/12 = 90 and a top
        // margin of 2400/12 = 200 pixels.
        layoutParams.setMargins(width/12,height/12, 0, 0);
        ivBack.setLayoutParams(layoutParams);

        // Tablets replace the phone margins with dp-based ones below the status bar and enlarge
        // the envelope, the opened envelope, the reward circle and the turn counter.
        if (getResources().getBoolean(R.bool.isTablet)) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(AppUtils.dp2px(this, 60), appUtils.getStatusBarHeightv2(this) + AppUtils.dp2px(this, 50), 0, 0);
            ivBack.setLayoutParams(layoutParams2);

            rlRoot.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_only_color_tablet));
            bgCat.setImageResource(R.drawable.frame_nobg_tablet);
            ivBgCoins.setImageResource(R.drawable.frame_nobg_coin_tablet);
            ivLiXi.getLayoutParams().height = AppUtils.dp2px(this, 180);
            ivLiXi.getLayoutParams().width = AppUtils.dp2px(this, 180);

            ivLiXiOpen.getLayoutParams().height = AppUtils.dp2px(this, 360);
            ivLiXiOpen.getLayoutParams().width = AppUtils.dp2px(this, 360);

            iv_reward.getLayoutParams().height = AppUtils.dp2px(this, 500);
            iv_reward.getLayoutParams().width = AppUtils.dp2px(this, 500);
            iv_reward.setImageResource(R.drawable.circle_tet2023_tablet);

            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(AppUtils.dp2px(this, 150), AppUtils.dp2px(this, 150));
            layoutParams3.setMargins(0, 0 , 0, AppUtils.dp2px(this, -100));
            // -1 is RelativeLayout.TRUE and switches centering on; the negative bottom margin
            // pulls rlLuot 100dp down over rl_lucky_wheel.
            layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            layoutParams3.addRule(RelativeLayout.ABOVE, R.id.rl_lucky_wheel);
            rlLuot.setLayoutParams(layoutParams3);

            ivMsg.getLayoutParams().height = AppUtils.dp2px(this, 120);
        }
        // The check-phone-register branch of onResponse later overwrites tvCount with
        // totalSpinTurn.
        apiMyMobifone.ctkmBirthdayCheckPhone(ctkmId);
    }

    /**
     * Called for each shake the detector reports. The threshold nextInt(2)+1 is 1 or 2, so a count
     * of 2 opens only when the draw is 1, and a count of 3 or more always opens. count rises only
     * through runnableShake, which the else branch posts.
     */
    @Override
    public void hearShake() {
        // Open the envelope only after enough quick consecutive shakes
        if (count > new Random().nextInt(2) + 1) {
            ivLiXi.clearAnimation();
            ivLiXi.setVisibility(View.INVISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrate.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrate.vibrate(1000);
            }
            playerSound();

            // Cleared so the next round must build its streak of quick shakes from zero again.
            count = 0;

            // Reads ctkmId from the intent again instead of the field; both come from the same
            // extra with default 0.
            apiMyMobifone.ctkmBirthdayLuckWheel2023(getIntent().getIntExtra("ctkmId",0));

            // No further shakes are taken until clickBack restarts the detector from step 1, or a
            // refused open restarts it, so one round sends at most one request.
            shakeDetector.stop();

            // The swapped prompt stays hidden until a refused open or clickBack shows it again.
            ivMsg.setImageResource(R.drawable.txt_lac_li_xi2);
            ivMsg.setVisibility(View.INVISIBLE);
        } else {
            ivMsg.setImageResource(R.drawable.txt_lac_them2);
            mHandler.post(runnableShake);
        }
    }

    /**
     * Streak of quick shakes, built by runnableShake and read and reset by hearShake.
     */
    private int count = 0;
    /**
     * 1 while the opened envelope and result are up, set by a successful open; clickBack puts it
     * back to 0.
     */
    private int step = 0;

    /**
     * A shake within 2000 ms of the stored preTime extends the streak, and a longer gap resets it
     * to 0. Example: with an old preTime, shakes at 0 s, 1.5 s and 2.8 s leave count at 0, 1 and
     * 2.
     */
    private final Runnable runnableShake = new Runnable() {
        @Override
        public void run() {
            try {
                ivLiXi.startAnimation(AnimationUtils.loadAnimation(LacLiXiTet2023Activity.this, R.anim.shake));
                if (System.currentTimeMillis() - appPref.getLong("preTime") < 2000) {
                    count++;
                } else {
                    count = 0;
                }
                // preTime is kept in appPref, not a field, so the gap is measured from whatever
                // time was last stored under that key.
                appPref.setLong("preTime", System.currentTimeMillis());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrate.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrate.vibrate(500);
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    };

    /**
     * Dispatches every API response by objectType, and an errors array takes precedence over the
     * type branches. A missing data or info object throws inside the try and is only logged.
     */
    @Override
    public void onResponse(JSONObject response, String objectType) {
        super.onResponse(response, objectType);
        hudLoading.dismiss();
        try {
            JSONArray error = response.optJSONArray("errors");
            if (error != null) {
                // Only the first error's message is shown.
                Toast.makeText(this, error.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                // A refused open gives the envelope, the prompt and the detector back, so the
                // screen waits for shakes again.
                if (objectType.equals("https://api.carrier.example/api/ctkm/dialv2")) {
                    ivLiXi.setVisibility(View.VISIBLE);
                    ivMsg.setVisibility(View.VISIBLE);
                    shakeDetector.start(sensorManager);
                }
            } else if (objectType.equals("https://api.carrier.example/api/ctkm/dialv2")) {
                JSONObject jsonObject = response.optJSONObject("data");
                ivBack.setVisibility(View.VISIBLE);
                ivLiXi.setVisibility(View.INVISIBLE);
                ivLiXi.clearAnimation();
                // Refreshes the turn count after a successful open.
                apiMyMobifone.ctkmBirthdayCheckPhone(ctkmId);
                step = 1;
                ivLiXiOpen.setVisibility(View.VISIBLE);
                // The one-second delay leaves the opened envelope on screen before the dialog
                // covers it.
                new Handler().postDelayed(() -> {
                    showDialogResult(jsonObject);
                }, 1000);
            } else if (objectType.equals("https://api.carrier.example/api/ctkm/check-phone-register")) {
                JSONObject jsonObject = response.optJSONObject("data").optJSONObject("info");
                tvCount.setText(jsonObject.optString("totalSpinTurn"));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Fills the shared dialogResult from the open response; setContentView inflates a fresh layout
     * on each call, so the lookups below find the new views.
     */
    private void showDialogResult(JSONObject jsonObject) {
        // Example on 1080x2400: the dialog is 10800/13 = 830 wide, 1200 tall on tablets or
        // 24000/18 = 1333 on phones, and placed 400 pixels below the top.
        if(getResources().getBoolean(R.bool.isTablet)){
            dialogResult.setContentView(R.layout.dialog_tet2023_result_tablet);
            dialogResult.getWindow().setLayout(width*10 / 13, height/2);
        }else {
            dialogResult.setContentView(R.layout.dialog_tet2023_result);
            dialogResult.getWindow().setLayout(width*10 / 13, height*10/18);
        }
        dialogResult.getWindow().getAttributes().y = height/6;
        dialogResult.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogResult.getWindow().getAttributes().gravity = Gravity.TOP;
        // Back and outside taps do not close it; its btnClose, wired to clickBack below, is the
        // way out.
        dialogResult.setCancelable(false);
        LinearLayout llresult = dialogResult.findViewById(R.id.llresult);

        TextView tvMessage100 = dialogResult.findViewById(R.id.tvMessage);
        TextView tvMessage1002 = dialogResult.findViewById(R.id.tvMessage2);
        TextView tvMessage1003 = dialogResult.findViewById(R.id.tvMessage3);
        AppCompatImageView ivBanner2 = dialogResult.findViewById(R.id.ivBanner);
        ImageView ivChucMung2 = dialogResult.findViewById(R.id.ivChucMung);
        // Type 16 shows only a tappable banner that opens link_banner with ACTION_VIEW, and a
        // failure to start it is caught and printed. Other types show the optional banner and
        // three messages.
        if (jsonObject.optInt("type") == 16) {
            llresult.setVisibility(View.GONE);
            ivChucMung2.setVisibility(View.VISIBLE);
            ivChucMung2.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(jsonObject.optString("link_banner")));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            Glide.with(this).load("https://api.carrier.example" + jsonObject.optString("banner")).into(ivChucMung2);
        } else {
            ivChucMung2.setVisibility(View.GONE);
            // The banner path is appended to the API host, and an absent or empty banner hides the
            // image.
            if (jsonObject.has("banner") && !jsonObject.optString("banner").isEmpty()) {
                ivBanner2.setVisibility(View.VISIBLE);
                Glide.with(this).load("https://api.carrier.example" + jsonObject.optString("banner")).into(ivBanner2);
            } else {
                ivBanner2.setVisibility(View.GONE);
            }
            tvMessage100.setText(jsonObject.optString("message"));
            tvMessage1002.setText(jsonObject.optString("message_2"));
            tvMessage1003.setText(jsonObject.optString("message_3"));

        }
        dialogResult.findViewById(R.id.btnClose).setOnClickListener(v -> clickBack());
        dialogResult.show();
    }

    /**
     * Releases any earlier player first, so repeated opens keep at most one player alive.
     */
    public void playerSound() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // MediaPlayer.create returns an already prepared player
            mediaPlayer = MediaPlayer.create(this, R.raw.tinh_tinh);
            // create returns null when the sound cannot be loaded.
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Back follows clickBack's rule: reset when step is 1, otherwise finish.
     */
    @Override
    public void onBackPressed() {
        clickBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops listening to the sensor when the screen is destroyed; a failure is only
            // logged.
            shakeDetector.stop();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Both close buttons share clickBack's reset-or-finish rule.
     */
    @OnClick({R.id.btnClose})
    void setBtnClose() {
        clickBack();
    }

    @OnClick({R.id.btnClose2})
    void setBtnClose2() {
        clickBack();
    }

    /**
     * At step 1 it restores the waiting screen, restarts the detector and dismisses the dialog; at
     * any other step it closes the activity.
     */
    @OnClick({R.id.ivBack})
    void clickBack() {
        try {
            if (step == 1) {
                step = 0;
                ivLiXi.setImageResource(R.drawable.hom_qua_2023);
                ivQuaTang.setVisibility(View.GONE);
                ivBanner.setVisibility(View.GONE);
                rlCauDoi.setVisibility(View.GONE);
                ivQuaTang2.setVisibility(View.GONE);
                cardResult.setVisibility(View.GONE);

                ivLiXi.setVisibility(View.VISIBLE);
                ivMsg.setVisibility(View.VISIBLE);
                rlLuot.setVisibility(View.VISIBLE);
                // Pairs with the stop in hearShake, so the detector runs again once a result is
                // dismissed (or the open was refused).
                shakeDetector.start(sensorManager);
                ivLiXiOpen.setVisibility(View.INVISIBLE);
                if (dialogResult.isShowing()) {
                    dialogResult.dismiss();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }
}
