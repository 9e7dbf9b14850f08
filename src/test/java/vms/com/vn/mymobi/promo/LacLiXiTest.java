package vms.com.vn.mymobi.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;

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
import org.robolectric.shadows.ShadowToast;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.LacLiXiActivity;
import vms.com.vn.mymobi.activities.LacLiXiTet2023Activity;
import vms.com.vn.mymobi.activities.SeaGameLuckyWheelActivity;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.CtkmBirthday21Fragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.HistoryFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.more.MoreHost;

/** Lucky money: the turns left, a spin or shakes that ask the server for the envelope (counted by the lucky draw); the SEA Games wheel. */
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
    public void shakesOpenTheEnvelopeAndAgainAfterBackToTheWheel() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        Activity liXi = Robolectric.buildActivity(LacLiXiActivity.class, promotion(LacLiXiActivity.class)).setup().get();
        View screen = liXi.getWindow().getDecorView();
        assertTrue(MoreHost.until(() -> "2".equals(text(screen, R.id.tvCount)), 10));
        long time = shake(sensors, accelerometer, 0, () -> text(screen, R.id.tvMessage).contains("1GB"));
        assertTrue(MoreHost.until(() -> "1".equals(text(screen, R.id.tvCount)), 10));
        // back from the envelope: the wheel again, where shaking spins the last turn
        liXi.findViewById(R.id.ivBack).performClick();
        assertEquals(View.VISIBLE, liXi.findViewById(R.id.rl_lucky_wheel).getVisibility());
        shake(sensors, accelerometer, time, () -> "0".equals(text(screen, R.id.tvCount)));
    }

    /** Shakes the phone, a shake a second, until done; the sensor's time after them. */
    private static long shake(ShadowSensorManager sensors, Sensor accelerometer, long time, java.util.function.BooleanSupplier done) {
        for (int shake = 0; shake < 6 && !done.getAsBoolean(); shake++) {
            for (int i = 0; i < 4; i++) {
                time += 50_000_000L;
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setValues(new float[]{20, 0, 0}).setTimestamp(time).build());
            }
            time += 1_000_000_000L;
            MoreHost.idle();
            org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(MoreHost.until(done, 10));
        return time;
    }

    @Test
    @Config(application = App.class)
    public void tetShakesFromTheLuckyDrawOpenAnEnvelopeWhichItCounts() {
        // the app's start keeps getconfig's notices
        Screens.launchApp();
        assertTrue(MoreHost.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 15));
        // the lucky draw, opened by its id as its link opens it: one envelope opened, of 20.000đ
        MoreHost host = Robolectric.buildActivity(MoreHost.class).setup().get();
        MoreHost.idle();
        EventBusActivityScope.getDefault(host).post(new StartFragmentEvent(GiftFragment.newInstance("9")));
        CtkmBirthday21Fragment draw = host.front(CtkmBirthday21Fragment.class);
        RecyclerView items = draw.getView().findViewById(R.id.rvItem);
        RecyclerView others = draw.getView().findViewById(R.id.rvItemOther);
        assertTrue(MoreHost.until(() -> (string(R.string.lich_su_mo_li_xi) + " (1)").equals(text(row(items, 3), R.id.tvName)), 10));
        assertEquals("20.000đ", text(row(others, 1), R.id.tvCount));
        draw.getView().findViewById(R.id.btPlay).performClick();

        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        assertEquals(LacLiXiTet2023Activity.class, Screens.next(10).getClass());
        shake(sensors, accelerometer, 0, LacLiXiTest::opened);
        Dialog envelope = ShadowDialog.getLatestDialog();

        // back on the draw: the notice of the money received (getconfig's), then its history; back from it, the envelope is counted
        row(others, 1).performClick();
        assertTrue(MoreHost.until(() -> ShadowDialog.getLatestDialog() != envelope && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null
                && "Tiền lì xì được cộng vào tài khoản chính trong vòng 24 giờ sau khi mở.".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvContent)), 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        // the money received lists the envelope opened before the one of the data
        RecyclerView money = rows(host.front(HistoryFragment.class).getView(), R.id.rvItem, 2);
        assertEquals("Mở lì xì", text(money.getChildAt(0), R.id.tvName));
        assertEquals("20.000đ", text(money.getChildAt(0), R.id.tvPoint));
        host.front(HistoryFragment.class).pop();
        host.front(CtkmBirthday21Fragment.class);
        assertTrue(MoreHost.until(() -> (string(R.string.lich_su_mo_li_xi) + " (2)").equals(text(row(items, 3), R.id.tvName)), 10));
        assertEquals("40.000đ", text(row(others, 1), R.id.tvCount));
        // its history lists the envelope opened, today, before the one of the data
        row(items, 3).performClick();
        RecyclerView opened = rows(host.front(HistoryFragment.class).getView(), R.id.rvItem, 2);
        assertEquals("Mở lì xì", text(opened.getChildAt(0), R.id.tvName));
        assertEquals("20.000đ", text(opened.getChildAt(0), R.id.tvPoint));
        assertTrue(text(opened.getChildAt(0), R.id.tvDesc).startsWith(new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        // the turn history lists the shake's turn used, today, before the data's rows
        host.front(HistoryFragment.class).pop();
        row(items, 1).performClick();
        RecyclerView turns = rows(host.front(HistoryFragment.class).getView(), R.id.rvItem, 3);
        assertTrue(text(turns.getChildAt(0), R.id.tvName).startsWith(new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        assertEquals("-1", text(turns.getChildAt(0), R.id.tvPoint));
        Screens.closeAll();
    }

    @Test
    public void tetShakesRefusedAfterTheLastTurnLeaveTheEnvelopeToShake() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        // the lucky draw's screen with its two turns, as the draw opens it; both envelopes opened and closed
        Activity liXi = Robolectric.buildActivity(LacLiXiTet2023Activity.class, new Intent(RuntimeEnvironment.getApplication(), LacLiXiTet2023Activity.class)
                .putExtra("ctkmId", 9).putExtra("countSpin", 2)).setup().get();
        long time = 0;
        for (int turn = 0; turn < 2; turn++) {
            time = shake(sensors, accelerometer, time, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        }
        // no turn left: the server's refusal, then the envelope and its prompt again, and another shake is asked again
        time = shake(sensors, accelerometer, time, () -> "Quý khách đã hết lượt quay".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, liXi.findViewById(R.id.ivLiXi).getVisibility());
        assertEquals(View.VISIBLE, liXi.findViewById(R.id.ivMsg).getVisibility());
        int toasts = ShadowToast.shownToastCount();
        shake(sensors, accelerometer, time, () -> ShadowToast.shownToastCount() > toasts);
    }

    /** Whether the envelope's result shows, with the money it held. */
    private static boolean opened() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && shown.findViewById(R.id.tvMessage) != null && text(shown.getWindow().getDecorView(), R.id.tvMessage).contains("20.000đ");
    }

    @Test
    public void seaGameWheelTurnsOnStart() {
        Activity wheel = Robolectric.buildActivity(SeaGameLuckyWheelActivity.class).setup().get();
        wheel.findViewById(R.id.start).performClick();
        // the spin turns the image by 5420 degrees and leaves it there: 20 degrees past its start
        assertTrue(MoreHost.until(() -> wheel.findViewById(R.id.iv_reward).getRotation() == 20f, 5));
    }
}
