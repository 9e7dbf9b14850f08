/*
 * Robolectric tests run the promotion screens inside MoreHost, plus the standalone
 * LuckyWheelActivity and ShakeActivity, all against the stub server PromoRun starts. Each test
 * drives the UI with clicks, typed text or synthetic accelerometer events. It then waits with
 * MoreHost.until for what the server's answers should bring to the screen or to a toast. Some
 * tests read back what the app sent through server.received. One replaces an endpoint's answer
 * with server.answer, so that call must come before the screen is opened.
 */
package vms.com.vn.mymobi.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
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
import vms.com.vn.mymobi.fragments.home.ctkm.HistoryFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.HistoryTurnsFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.LuckyResultFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.LuckyWheelFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.PromotionFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.ChangePointFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.CtkmBirthday21Fragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.gift.ListGiftFragment;
import vms.com.vn.mymobi.more.MoreHost;
import vms.com.vn.mymobi.reward.LuckyWheelActivity;
import vms.com.vn.mymobi.reward.ShakeActivity;

/** Lucky wheels and shakes: the registration form; each spin or shake asks the server for its prize; prize and turn history; points exchanged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuckyWheelTest extends PromoRun {

    @Test
    public void spinShowsThePrizeWhichIsRegisteredThenListedInTheHistory() {
        MoreHost host = MoreHost.open(LuckyWheelFragment.newInstance(5, 0));
        LuckyWheelFragment wheel = host.front(LuckyWheelFragment.class);
        // the turns left come from the server
        assertTrue(MoreHost.until(() -> "2".equals(text(wheel.getView(), R.id.tvCountLucky)), 10));
        // The result is read right after front returns, without until, so the test relies on the
        // prize text being set by the time LuckyResultFragment is on top.
        wheel.getView().findViewById(R.id.start).performClick();

        LuckyResultFragment result = host.front(LuckyResultFragment.class);
        assertEquals("Chúc mừng quý khách trúng 1GB data", text(result.getView(), R.id.tvMessage));
        result.getView().findViewById(R.id.btContinue).performClick();
        assertTrue(toast(string(R.string.data_success)));
        // INVISIBLE, not GONE, is pinned here: the registered prize's button keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, result.getView().findViewById(R.id.btContinue).getVisibility());

        // ivBin leads to the prize history, which must list exactly three rows: the new prize and
        // two earlier ones from the server.
        result.getView().findViewById(R.id.ivBin).performClick();
        HistoryFragment history = host.front(HistoryFragment.class);
        // the prize just won comes first, before the two earlier ones
        RecyclerView prizes = rows(history.getView(), R.id.rvItem, 3);
        assertEquals("Trúng 1GB data", text(prizes.getChildAt(0), R.id.tvName));
        // the prize just registered is used; an earlier unused data prize is registered from its row, and is used then
        assertEquals("Đã sử dụng", text(prizes.getChildAt(0), R.id.tvClick));
        prizes.getChildAt(1).findViewById(R.id.tvClick).performClick();
        // The lambda calls getChildAt(1) on each check, so a row that is rebound after the
        // server's reply is still seen.
        assertTrue(MoreHost.until(() -> "Đã sử dụng".equals(text(prizes.getChildAt(1), R.id.tvClick)), 10));
    }

    @Test
    public void promotionScreenLeadsToItsWheel() {
        MoreHost host = MoreHost.open(PromotionFragment.newInstance(5, ""));
        // registered with the form, the number checks in once today: a turn more than the two left
        assertTrue(MoreHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etCmt) != null, 10));
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etAddress)).setText("12 Láng Hạ, Hà Nội");
        // Only the address is typed; the other fields keep what the form filled in, as the
        // registration test confirms.
        form.findViewById(R.id.btAccept).performClick();
        assertTrue(MoreHost.until(() -> String.format(string(R.string.msg_count_daily_checkin), 1).equals(text(host.getWindow().getDecorView(), R.id.tvDescDaily)), 10));
        host.click(R.id.tvDailyCheckin);
        // The check-in confirmation is told apart from the form by reference and by having
        // btConfirm.
        assertTrue(MoreHost.until(() -> ShadowDialog.getLatestDialog() != form && ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm) != null, 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        assertTrue(MoreHost.until(() -> string(R.string.msg_daily_checkin_done).equals(text(host.getWindow().getDecorView(), R.id.tvDescDaily)), 10));
        // After the check-in the lucky count is 3: the two turns left plus the one check-in turn,
        // and the wheel shows the same 3 afterwards.
        assertEquals(String.format(string(R.string.msg_count_lucky), 3), text(host.getWindow().getDecorView(), R.id.tvCountLucky));
        host.click(R.id.btLuckWheel);
        LuckyWheelFragment wheel = host.front(LuckyWheelFragment.class);
        assertTrue(MoreHost.until(() -> "3".equals(text(wheel.getView(), R.id.tvCountLucky)), 10));
    }

    @Test
    public void promotionClosedBeforeItsCheckIsDueSendsNoCheck() {
        MoreHost host = MoreHost.open(PromotionFragment.newInstance(5, ""));
        // the package tab asked for at once: the screen closes before its check-phone request is due
        host.click(R.id.tvRegister);
        assertFalse(host.getTopFragment() instanceof PromotionFragment);
        assertFalse(MoreHost.until(() -> server.received("/api/ctkm/check-phone-register") != null, 2));
    }

    @Test
    public void registeredNumberAgreeingToTheTermsGetsItsCounts() {
        // registered already, the terms not yet accepted
        server.answer("/api/ctkm/check-phone-register", "{\"data\": {\"status\": 1, \"acceptTerm\": 0, \"info\": {\"phone\": \"0901234567\", \"cmt\": \"012345678901\", \"fullname\": \"Nguyen Van A\", \"addressReceiveGift\": \"Hà Nội\"}, "
                + "\"termInfo\": {\"term\": \"<p>Mỗi thuê bao được quay 1 lượt mỗi ngày.</p>\", \"termEn\": \"<p>One spin a day.</p>\"}}}");
        // The answer is set before the screen opens because the screen asks check-phone-register
        // as it starts; status 1 with acceptTerm 0 is expected to bring the terms dialog with
        // wvPolicy instead of the form.
        MoreHost host = MoreHost.open(PromotionFragment.newInstance(5, ""));
        assertTrue(MoreHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wvPolicy) != null, 10));
        ShadowDialog.getLatestDialog().findViewById(R.id.btContinue).performClick();
        assertTrue(MoreHost.until(() -> String.format(string(R.string.msg_count_daily_checkin), 1).equals(text(host.getWindow().getDecorView(), R.id.tvDescDaily)), 10));
        // Accepting the terms keeps the count at 2, since no check-in turn has been added yet.
        assertEquals(String.format(string(R.string.msg_count_lucky), 2), text(host.getWindow().getDecorView(), R.id.tvCountLucky));
    }

    @Test
    public void registrationFormPostsTheIdNumberNameAndAddressTyped() {
        MoreHost.open(PromotionFragment.newInstance(5, ""));
        // not registered yet: the form opens, filled from the subscriber's info
        assertTrue(MoreHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etCmt) != null, 10));
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etAddress)).setText("12 Láng Hạ, Hà Nội");
        form.findViewById(R.id.btAccept).performClick();
        assertTrue(MoreHost.until(() -> server.received("/api/ctkm/register") != null, 10));
        // received gives the JSON body posted to that path, or null until one arrives, which is
        // why it is awaited first.
        JSONObject sent = server.received("/api/ctkm/register");
        // The ID number and the name were not typed, so these checks show that the form's
        // prefilled values are sent.
        assertEquals("012345678901", sent.optString("cmt"));
        assertEquals("Nguyen Van A", sent.optString("fullname"));
        assertEquals("12 Láng Hạ, Hà Nội", sent.optString("addressReceiveGift"));
    }

    @Test
    public void turnHistoryShowsTheTurnsLeft() {
        MoreHost host = MoreHost.open(HistoryTurnsFragment.newInstance(5));
        RecyclerView turns = rows(host.getWindow().getDecorView(), R.id.rvItem, 1);
        assertEquals("+1", text(turns.getChildAt(0), R.id.tvPoint));
        assertEquals("3", text(host.getWindow().getDecorView(), R.id.tvCountTurn));
    }

    @Test
    public void pointsAreCheckedThenExchangedForAGiftAndCounted() {
        // the points promotion, opened by its id as its link opens it; the server allows it the use of points
        MoreHost host = MoreHost.open(GiftFragment.newInstance("8"));
        // GiftFragment with id 8 is expected to hand over to CtkmBirthday21Fragment, which front
        // then brings up.
        CtkmBirthday21Fragment campaign = host.front(CtkmBirthday21Fragment.class);
        RecyclerView items = campaign.getView().findViewById(R.id.rvItem);
        // Waiting for items ensures that the campaign data has loaded before its exchange button
        // is used.
        assertTrue(MoreHost.until(() -> items.getAdapter().getItemCount() > 0, 10));
        // its point exchange: the campaign hands on no points (0), the server judges the exchange
        campaign.getView().findViewById(R.id.btChange).performClick();
        ChangePointFragment change = host.front(ChangePointFragment.class);
        change.getView().findViewById(R.id.btChange).performClick();
        // An empty etPoint gives change_point_empty; after 3 is typed, the same button succeeds.
        assertTrue(toast(string(R.string.change_point_empty)));
        ((EditText) change.getView().findViewById(R.id.etPoint)).setText("3");
        change.getView().findViewById(R.id.btChange).performClick();
        assertTrue(toast(string(R.string.change_point_success)));
        // A successful exchange puts ListGiftFragment on top; popping it returns to the campaign,
        // whose points are re-read below.
        host.front(ListGiftFragment.class).pop();

        // the promotion's points, as the server counts them: 3 of 12 used
        host.front(CtkmBirthday21Fragment.class);
        assertTrue(MoreHost.until(() -> {
            // The row click sits inside the lambda, so each check opens a fresh dialog and reads
            // tvJourneyPoint from the latest one until it shows 3 used.
            items.getChildAt(1).performClick();
            return "3".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvJourneyPoint));
        }, 10));
        // 12 initial minus 3 used leaves 9, so an exchange of 10 is expected to be refused with
        // the server's text.
        assertEquals("12", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvInitPoint));
        // more than the 9 left is refused by the server
        campaign.getView().findViewById(R.id.btChange).performClick();
        ChangePointFragment more = host.front(ChangePointFragment.class);
        ((EditText) more.getView().findViewById(R.id.etPoint)).setText("10");
        more.getView().findViewById(R.id.btChange).performClick();
        assertTrue(toast("Không đủ điểm để đổi"));
    }

    @Test
    public void rewardWheelAndShakeEachUseATurnForThePrize() {
        Activity wheel = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        wheel.findViewById(R.id.start).performClick();
        assertTrue(MoreHost.until(() -> text(wheel.getWindow().getDecorView(), R.id.tvResult).contains("1GB"), 10));

        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before ShakeActivity is built, so it is present when the
        // activity starts.
        shadow.addSensor(accelerometer);
        Activity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        assertEquals(string(R.string.reward_shake_hint), text(shake.getWindow().getDecorView(), R.id.tvResult));
        // The first burst is stamped from second 0 and the second from second 10, so their
        // timestamps never overlap; the second shake is refused because both turns are spent.
        shake(shadow, accelerometer, 0);
        assertTrue(MoreHost.until(() -> text(shake.getWindow().getDecorView(), R.id.tvResult).contains("1GB"), 10));
        // the promotion's two turns are used: a third shake is refused
        shake(shadow, accelerometer, 10);
        assertTrue(MoreHost.until(() -> "Quý khách đã hết lượt quay".equals(text(shake.getWindow().getDecorView(), R.id.tvResult)), 10));
    }

    /**
     * Sends six events 50 ms apart from the given second, each with 20 on the x axis; timestamps
     * are in nanoseconds, so second 10 with i = 5 gives 10_250_000_000.
     */
    private static void shake(ShadowSensorManager sensors, Sensor accelerometer, int second) {
        for (int i = 0; i < 6; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{20, 0, 0}).setTimestamp(second * 1_000_000_000L + i * 50_000_000L).build());
        }
    }
}
