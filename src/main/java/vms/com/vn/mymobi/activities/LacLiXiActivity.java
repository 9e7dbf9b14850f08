/*
 * Runs a prize draw that the user starts either by tapping start, which spins ivReward, or by
 * shaking the phone several times in quick succession, reported through ShakeDetector to
 * hearShake. Both paths set isWheel, show hudLoading and call ctkmBirthdayLuckWheel. The reply
 * reaches onResponse, which swaps the wheel views for a result card or banner, sets step to 1 and
 * asks ctkmBirthdayCheckPhone for the new turn count. clickBack then either restores the wheel
 * views and restarts shake detection, or closes the activity from the wheel screen.
 */
package vms.com.vn.mymobi.activities;

import android.content.Intent;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.ShakeDetector;

public class LacLiXiActivity extends BaseActivity implements ShakeDetector.Listener {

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
  @BindView(R.id.iv_reward)
  ImageView ivReward;
  @BindView(R.id.rl_lucky_wheel)
  RelativeLayout rlLuckyWheel;
  @BindView(R.id.ivBuc)
  ImageView ivBuc;
  @BindView(R.id.iv_qua_tang)
  ImageView ivQuaTang;
  @BindView(R.id.iv_gia_do)
  ImageView ivGiaDo;
  /**
   * Created on the main thread, so runnableShake posted here runs on the UI thread, where it can
   * animate views.
   */
  private Handler mHandler = new Handler();
  /**
   * Remaining turns; the extra seeds it and each check-phone-register reply overwrites it, since
   * nothing here decrements it locally.
   */
  private int countLacLiXi = 0;
  private int ctkmId;
  /**
   * Run of shakes, each within 2 seconds of the one before; hearShake compares it with a random
   * threshold.
   */
  private int count = 0;
  /**
   * 1 while a result is shown, 0 on the wheel screen; clickBack branches on it.
   */
  private int step = 0;
  private ShakeDetector shakeDetector;
  private SensorManager sensorManager;
  private Vibrator vibrate;
  private MediaPlayer mediaPlayer;
  /**
   * True while a draw is in flight, so a tap or shake cannot start a second one; cleared by the
   * dial reply, onError or clickBack.
   */
  private boolean isWheel = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_lac_li_xi);
    ButterKnife.bind(this);
    // Both extras default to 0, and a count of 0 blocks every draw until check-phone-register
    // reports turns.
    ctkmId = getIntent().getIntExtra("ctkmId", 0);
    countLacLiXi = getIntent().getIntExtra("countSpin", 0);
    tvCount.setText(String.valueOf(countLacLiXi));
    vibrate = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    shakeDetector = new ShakeDetector(this);
    // hearShake ignores shakes while no turn is left.
    shakeDetector.start(sensorManager);
    // Pushes the back icon below the status bar, 16 dp in from the left and 10 dp beneath the bar.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    params.setMargins(AppUtils.dp2px(this, 16),
        AppUtils.getStatusBarHeightv2(this) + AppUtils.dp2px(this, 10), 0, 0);
    ivBack.setLayoutParams(params);
    // Fetches the current turn count; the reply updates tvCount and countLacLiXi in onResponse.
    this.apiMyMobifone.ctkmBirthdayCheckPhone(ctkmId);
    Button start = findViewById(R.id.start);
    // 5400 degrees is 15 full turns about the view's centre, slowed to a stop by the decelerate
    // interpolator over 5000 ms.
    RotateAnimation rotate = new RotateAnimation(
        0.0f, 5400.0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    rotate.setDuration(5000);
    rotate.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // The draw is requested only after the spin ends, so the prize always appears after the
        // animation.
        hudLoading.show();
        apiMyMobifone.ctkmBirthdayLuckWheel(getIntent().getIntExtra("ctkmId", 0));
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    rotate.setInterpolator(new DecelerateInterpolator());
    start.setOnClickListener(v -> {
      // Needs at least one turn and no draw already in flight.
      if (countLacLiXi > 0 && !isWheel) {
        isWheel = true;
        ivReward.startAnimation(rotate);
      }
    });
  }

  @Override
  public void hearShake() {
    // Shakes are also dropped during a spin started from the button, because the detector keeps
    // running on that path.
    if (countLacLiXi <= 0 || isWheel) {
      return;
    }
    // nextInt(2) + 1 is 1 or 2, so a draw needs a run count of at least 2 or 3; with count 2 it
    // fires only when the threshold drawn is 1.
    if (count > new Random().nextInt(2) + 1) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrate.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
      } else {
        vibrate.vibrate(1000);
      }
      playerSound();
      count = 0;
      isWheel = true;
      hudLoading.show();
      apiMyMobifone.ctkmBirthdayLuckWheel(getIntent().getIntExtra("ctkmId", 0));
      // Detection stays off until clickBack leaves the result screen and starts it again.
      shakeDetector.stop();
      ivMsg.setImageResource(R.drawable.txt_lac_li_xi);
    } else {
      // Not yet enough shakes: show the prompt to keep shaking and let runnableShake animate and
      // update the run count.
      ivMsg.setImageResource(R.drawable.txt_lac_them);
      mHandler.post(runnableShake);
    }
  }

  @Override
  public void onResponse(JSONObject object, String url) {
    super.onResponse(object, url);
    // Dismissed on every reply, including check-phone-register replies that never showed it.
    hudLoading.dismiss();
    try {
      JSONArray arrError = object.optJSONArray("errors");
      // Any errors array ends handling after toasting its first message, so isWheel stays as it
      // was for these replies.
      if (arrError != null) {
        Toasty.normal(this, arrError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        return;
      }
      // Result of a draw from either the wheel or a shake.
      if (url.equals("https://api.carrier.example/api/ctkm/dial")) {
        isWheel = false;
        JSONObject data = object.optJSONObject("data");
        int type = data.optInt("type");
        ivBack.setVisibility(View.VISIBLE);
        rlLuot.setVisibility(View.INVISIBLE);
        ivGiaDo.setVisibility(View.INVISIBLE);
        rlLuckyWheel.setVisibility(View.INVISIBLE);
        // Refreshes the turn count after the draw instead of decrementing it here.
        this.apiMyMobifone.ctkmBirthdayCheckPhone(ctkmId);
        step = 1;
        // Type 16 shows only the tappable ivChucMung image, which opens link_banner in whatever
        // app handles ACTION_VIEW; every other type fills cardResult with up to three messages.
        if (type == 16) {
          rlCauDoi.setVisibility(View.VISIBLE);
          cardResult.setVisibility(View.GONE);
          ivChucMung.setOnClickListener(v -> {
            try {
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse(data.optString("link_banner")));
              startActivity(intent);
            } catch (Exception e) {
              e.printStackTrace();
            }
          });
          Glide.with(this).load("https://api.carrier.example" + data.optString("banner")).into(ivChucMung);
        } else {
          ivQuaTang.setVisibility(View.VISIBLE);
          cardResult.setVisibility(View.VISIBLE);
          rlCauDoi.setVisibility(View.GONE);
          // The banner is shown only when the key exists and is non-empty, otherwise ivBanner is
          // hidden.
          if (data.has("banner") && !data.getString("banner").isEmpty()) {
            ivBanner.setVisibility(View.VISIBLE);
            Glide.with(this).load("https://api.carrier.example" + data.optString("banner")).into(ivBanner);
          } else {
            ivBanner.setVisibility(View.GONE);
          }
          tvMessage.setText(data.optString("message"));
          tvMessage2.setText(data.optString("message_2"));
          tvMessage3.setText(data.optString("message_3"));
        }
      } else if (url.equals("https://api.carrier.example/api/ctkm/check-phone-register")) {
        try {
          // Any exception from a missing data or info object is swallowed, leaving the old count
          // in place.
          JSONObject info = object.optJSONObject("data").optJSONObject("info");
          tvCount.setText(info.optString("totalSpinTurn"));
          countLacLiXi = info.optInt("totalSpinTurn");
        } catch (Exception e) {
        }
      }
    } catch (Exception e) {
      Logger.e(e.toString());
    }
  }

  /**
   * Run for each shake below the threshold: plays the shake animation, updates the run count and
   * vibrates for 500 ms.
   */
  private Runnable runnableShake = new Runnable() {
    @Override
    public void run() {
      try {
        ivLiXi.startAnimation(AnimationUtils.loadAnimation(LacLiXiActivity.this, R.anim.shake));
        // Count shakes that follow each other within 2 seconds
        if (System.currentTimeMillis() - appPref.getLong("preTime") < 2000) {
          count++;
        } else {
          count = 0;
        }
        // The time is kept in appPref, so the 2-second window is measured across visits to this
        // screen as well.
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
   * Releases any earlier player first, so repeated wins never leave two players holding audio
   * resources.
   */
  public void playerSound() {
    try {
      if (mediaPlayer != null) {
        mediaPlayer.release();
        mediaPlayer = null;
      }
      mediaPlayer = MediaPlayer.create(this, R.raw.tinh_tinh);
      mediaPlayer.setOnPreparedListener(mp -> mediaPlayer.start());
      mediaPlayer.start();
    } catch (Exception e) {
      Logger.e(e.toString());
    }
  }

  @Override
  public void onBackPressed() {
    clickBack();
  }

  @Override
  public void onError(ANError error, String url) {
    super.onError(error, url);
    // Frees the draw guard on a failed call so the user can try again.
    isWheel = false;
  }

  @Override
  protected void onDestroy() {
    // Unregisters the sensor listener and frees the audio player before the activity goes away.
    shakeDetector.stop();
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    super.onDestroy();
  }

  @OnClick(R.id.ivBack)
  void clickBack() {
    try {
      // From a result, return to the wheel screen and resume shake detection; from the wheel
      // screen, close the activity.
      if (step == 1) {
        step = 0;
        isWheel = false;
        ivQuaTang.setVisibility(View.GONE);
        ivBanner.setVisibility(View.GONE);
        rlCauDoi.setVisibility(View.GONE);
        cardResult.setVisibility(View.GONE);
        rlLuot.setVisibility(View.VISIBLE);
        ivGiaDo.setVisibility(View.VISIBLE);
        rlLuckyWheel.setVisibility(View.VISIBLE);
        shakeDetector.start(sensorManager);
      } else {
        finish();
      }
    } catch (Exception e) {
      Logger.e(e.toString());
    }
  }
}
