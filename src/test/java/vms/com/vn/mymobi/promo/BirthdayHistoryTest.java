/*
 * Drives the birthday promotion's history screens through MoreHost and checks the rows they list
 * against the inherited test server's answers. The history tests open a HistoryFragment, a
 * GiftFragment or a ListVoucherFragment directly. The journey helper reaches the birthday game
 * screen from the promotions list, which lets each dependent test start from the same counts. Date
 * checks compare against the moment exactly 86,400,000 ms (24 × 60 × 60 × 1000) before now,
 * formatted day/month/year.
 */
package vms.com.vn.mymobi.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.CtkmBirthday21Fragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.GiftSessionFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.HistoryFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.gift.ListVoucherFragment;
import vms.com.vn.mymobi.more.MoreHost;

/** Birthday promotion histories (turns, points, gifts of the session) and the vouchers won, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BirthdayHistoryTest extends PromoRun {

    @Test
    public void turnHistoryShowsEachTurnGainedOrUsed() {
        MoreHost host = MoreHost.open(HistoryFragment.newInstance("Lịch sử", 5, 0));
        // The list under rvItem is looked up through rows with the count 2, so the assertions
        // below read its first two children.
        RecyclerView turns = rows(host.getWindow().getDecorView(), R.id.rvItem, 2);
        // the first of yesterday
        assertTrue(text(turns.getChildAt(0), R.id.tvName).startsWith(new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 86_400_000L))));
        // The second row is a turn used on a spin: its description is the spin label and its
        // points read "-1", a single turn taken away.
        assertEquals("Quay thưởng", text(turns.getChildAt(1), R.id.tvDesc));
        assertEquals("-1", text(turns.getChildAt(1), R.id.tvPoint));
    }

    /** The birthday journey (the dice) as the promotions hub opens it, once the number's part in it is known: its totals. */
    private static RecyclerView journey(MoreHost host) {
        // The sixth row (index 5) of the six-row event list opens the game screen; only then can
        // front find CtkmBirthday21Fragment, and the wait up to 10 on the "(3)" label holds until
        // its counts have arrived.
        row(rows(host.getWindow().getDecorView(), R.id.rvListEvent, 6), 5).performClick();
        RecyclerView items = host.front(CtkmBirthday21Fragment.class).getView().findViewById(R.id.rvItem);
        assertTrue(MoreHost.until(() -> "Lịch sử lượt chơi (3)".equals(text(row(items, 1), R.id.tvName)), 10));
        return items;
    }

    /**
     * The method-level Config swaps in App for the class-wide plain Application, so launchApp
     * below runs the real app start.
     */
    @Test
    @Config(application = App.class)
    public void pointHistoryAsksForTheKindChosen() {
        // the app's start keeps getconfig's notices
        Screens.launchApp();
        // getNextStartedActivity takes the recorded start off Robolectric's queue, so this waits
        // up to 15 for the launch before the hub opens.
        assertTrue(MoreHost.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 15));
        MoreHost host = MoreHost.open(GiftFragment.newInstance());
        RecyclerView items = journey(host);
        assertEquals("Lịch sử hành trình (1)", text(row(items, 2), R.id.tvName));
        assertEquals("Tổng tiền nhận được (50000 đ)", text(row(host.front(CtkmBirthday21Fragment.class).getView().findViewById(R.id.rvItemOther), 1), R.id.tvName));
        // its plays (pos 3) are the point history of type 2, each roll's points shown signed once
        row(items, 1).performClick();
        RecyclerView plays = rows(host.front(HistoryFragment.class).getView(), R.id.rvItem, 3);
        // optInt with a default of -1 tells a missing "type" apart from a wrong one; the request
        // body must carry 2.
        assertEquals(2, server.received("/api/ctkm/history-point-ctkm-2021").optInt("type", -1));
        assertEquals("+ 4", text(plays.getChildAt(0), R.id.tvPoint));
        // back on the dice, the money received opens getconfig's notice of it
        host.front(HistoryFragment.class).pop();
        row(host.front(CtkmBirthday21Fragment.class).getView().findViewById(R.id.rvItemOther), 1).performClick();
        // The wait needs a dialog that has a tvMessage view and also the exact bonus text, not
        // just any dialog.
        assertTrue(MoreHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null
                && "Tiền thưởng được cộng vào tài khoản chính trong vòng 24 giờ sau khi nhận quà.".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvMessage)), 10));
        Screens.closeAll();
    }

    @Test
    public void sessionGiftsAreListed() {
        MoreHost host = MoreHost.open(GiftFragment.newInstance());
        RecyclerView items = journey(host);
        assertEquals("Lịch sử nhận quà (1)", text(row(items, 3), R.id.tvName));
        row(items, 3).performClick();
        // the gift received yesterday
        RecyclerView gifts = rows(host.front(GiftSessionFragment.class).getView(), R.id.rvItem, 1);
        String yesterday = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 86_400_000L));
        // Each gift's description starts with the day, then " - ".
        assertTrue(text(gifts.getChildAt(0), R.id.tvDesc).startsWith(yesterday + " - "));
    }

    @Test
    public void vouchersAreListedNewestFirst() {
        MoreHost host = MoreHost.open(ListVoucherFragment.newInstance());
        RecyclerView vouchers = rows(host.getWindow().getDecorView(), R.id.rvNotification, 2);
        // Of the two vouchers, VC2026B must be at the top, the newest one.
        assertEquals("VC2026B", text(vouchers.getChildAt(0), R.id.tvVoucherCode));
    }
}
