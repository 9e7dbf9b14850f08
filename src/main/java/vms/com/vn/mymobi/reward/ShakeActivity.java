/*
 * Reuses the wheel game's layout with the wheel and spin button hidden. ShakeDetector, started in
 * onResume and stopped in onPause, calls hearShake. The waiting flag gates requests: it is set
 * before the dial request and cleared by both onResponse and onError, so the next shake counts
 * only after an answer.
 */
package vms.com.vn.mymobi.reward;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.ShakeDetector;

/**
 * Reward shake game: each shake of the phone (heard through the accelerometer) asks the server for
 * a prize (ctkm dial), shown on the screen; shakes while an answer is awaited are ignored.
 */
public class ShakeActivity extends AppCompatActivity implements ApiMyMobifone.CallBack, ShakeDetector.Listener {

    /**
     * Built with this activity as its listener; it does nothing until start is given the sensor
     * service.
     */
    private final ShakeDetector shakeDetector = new ShakeDetector(this);
    private ApiMyMobifone apiMyMobifone;
    private TextView tvResult;
    /**
     * True from a request until its answer or error; if neither ever arrives, every later shake is
     * ignored.
     */
    private boolean waiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_game);
        apiMyMobifone = new ApiMyMobifone(this);
        apiMyMobifone.setCallBack(this);
        findViewById(R.id.lwv).setVisibility(View.GONE);
        findViewById(R.id.start).setVisibility(View.GONE);
        tvResult = findViewById(R.id.tvResult);
        tvResult.setText(R.string.reward_shake_hint);
        findViewById(R.id.close).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        shakeDetector.start((SensorManager) getSystemService(SENSOR_SERVICE));
    }

    @Override
    protected void onPause() {
        // Stopped before super.onPause so sensor events end while the screen is hidden, pairing
        // with the start in onResume.
        shakeDetector.stop();
        super.onPause();
    }

    @Override
    public void hearShake() {
        if (!waiting) {
            waiting = true;
            // A missing "ctkmId" extra sends 0.
            apiMyMobifone.ctkmBirthdayLuckWheel(getIntent().getIntExtra("ctkmId", 0));
        }
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        // Cleared first so a shake right after the answer asks again. As in the wheel game, errors
        // beat data and only the first error message shows.
        waiting = false;
        JSONArray errors = response.optJSONArray("errors");
        JSONObject data = response.optJSONObject("data");
        if (errors != null) {
            tvResult.setText(errors.optJSONObject(0).optString("message"));
        } else if (data != null) {
            tvResult.setText(data.optString("message"));
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        waiting = false;
        tvResult.setText(anError.getErrorDetail());
    }
}
