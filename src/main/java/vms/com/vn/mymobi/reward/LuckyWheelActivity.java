/*
 * Builds an eight-slice wheel and spins it to a random slice when the button is pressed. Only when
 * the spin ends does it send the dial request for the promotion id passed in the intent. The
 * server's answer, not the slice the wheel stops on, decides the text shown. Answers and errors
 * come back to this activity because it is registered as the ApiMyMobifone callback.
 */
package vms.com.vn.mymobi.reward;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.error.ANError;
import com.bluehomestudio.luckywheel.LuckyWheel;
import com.bluehomestudio.luckywheel.WheelItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.network.ApiMyMobifone;

/**
 * Reward lucky wheel: the wheel turns to a random slice and, once it stops, the server gives the
 * prize of the spin (ctkm dial), shown under the wheel.
 */
public class LuckyWheelActivity extends AppCompatActivity implements ApiMyMobifone.CallBack {

    private LuckyWheel luckyWheel;
    private TextView tvResult;
    private ApiMyMobifone apiMyMobifone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_game);
        apiMyMobifone = new ApiMyMobifone(this);
        apiMyMobifone.setCallBack(this);
        tvResult = findViewById(R.id.tvResult);
        luckyWheel = findViewById(R.id.lwv);
        // Eight ARGB colours, one wheel item each, all with the same gift picture; the length of
        // this array also bounds the random target below.
        int[] colors = {0xFFF42B40, 0xFFF45AB3, 0xFF974DBC, 0xFF1E7DCF, 0xFF23CC78, 0xFF455AD3, 0xFFF9E24B, 0xFFFF9A0A};
        List<WheelItem> items = new ArrayList<>();
        for (int color : colors) {
            items.add(new WheelItem(color, BitmapFactory.decodeResource(getResources(), R.drawable.gift_red)));
        }
        luckyWheel.addWheelItems(items);
        // The request fires when the wheel reaches its target, not on the click; a missing
        // "ctkmId" extra sends 0.
        luckyWheel.setLuckyWheelReachTheTarget(() -> apiMyMobifone.ctkmBirthdayLuckWheel(getIntent().getIntExtra("ctkmId", 0)));
        Button start = findViewById(R.id.start);
        start.setText(R.string.reward_spin);
        start.setOnClickListener(v -> {
            // A click while the wheel is turning is ignored, so a spin in progress is never
            // restarted.
            if (!luckyWheel.getWheelView().isRotate()) {
                // nextInt over eight colours yields a value from 0 to 7.
                luckyWheel.rotateWheelTo(new Random().nextInt(colors.length));
            }
        });
        findViewById(R.id.close).setOnClickListener(v -> finish());
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        // The url is not checked, and an "errors" array wins over "data". Only its first message
        // is shown, and with neither key present the text stays as it was.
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
        tvResult.setText(anError.getErrorDetail());
    }
}
