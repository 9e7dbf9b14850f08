package vms.com.vn.mymobi.promo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LacLiXiActivity;
import vms.com.vn.mymobi.activities.LacLiXiTet2023Activity;
import vms.com.vn.mymobi.activities.SeaGameLuckyWheelActivity;
import vms.com.vn.mymobi.more.MoreHost;

/** Lucky money: the turns left, a spin or shakes that ask the server for the envelope; the SEA Games wheel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LacLiXiTest extends PromoRun {

    private static Intent promotion(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ctkmId", 5).putExtra("countSpin", 1);
    }

    @Test
    public void spinOpensTheEnvelopeTheServerGives() {
        Activity liXi = Robolectric.buildActivity(LacLiXiActivity.class, promotion(LacLiXiActivity.class)).setup().get();
        assertTrue(MoreHost.until(() -> "2".equals(text(liXi.getWindow().getDecorView(), R.id.tvCount)), 10));
        liXi.findViewById(R.id.start).performClick();
        assertTrue(MoreHost.until(() -> text(liXi.getWindow().getDecorView(), R.id.tvMessage).contains("1GB"), 15));
        // the spin used one of the two turns
        assertTrue(MoreHost.until(() -> "1".equals(text(liXi.getWindow().getDecorView(), R.id.tvCount)), 10));
    }

    @Test
    public void tetShakesOpenTheEnvelopeTheServerGives() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        Robolectric.buildActivity(LacLiXiTet2023Activity.class, promotion(LacLiXiTet2023Activity.class)).setup().get();
        long time = 0;
        for (int shake = 0; shake < 6 && ShadowDialog.getLatestDialog() == null; shake++) {
            for (int i = 0; i < 4; i++) {
                time += 50_000_000L;
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setValues(new float[]{20, 0, 0}).setTimestamp(time).build());
            }
            time += 1_000_000_000L;
            MoreHost.idle();
            org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(MoreHost.until(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvMessage).contains("20.000đ"), 10));
    }

    @Test
    public void seaGameWheelTurnsOnStart() {
        Activity wheel = Robolectric.buildActivity(SeaGameLuckyWheelActivity.class).setup().get();
        wheel.findViewById(R.id.start).performClick();
        assertTrue(MoreHost.until(() -> wheel.findViewById(R.id.iv_reward).getRotation() == 5420f, 5));
    }
}
