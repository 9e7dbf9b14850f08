package vms.com.vn.mymobi.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.GiftSessionFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.HistoryFragment;
import vms.com.vn.mymobi.fragments.more.gift.ListVoucherFragment;
import vms.com.vn.mymobi.more.MoreHost;

/** Birthday promotion histories (turns, points, gifts of the session) and the vouchers won, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BirthdayHistoryTest extends PromoRun {

    @Test
    public void turnHistoryShowsEachTurnGainedOrUsed() {
        MoreHost host = MoreHost.open(HistoryFragment.newInstance("Lịch sử", 5, 0));
        RecyclerView turns = rows(host.getWindow().getDecorView(), R.id.rvItem, 2);
        assertEquals("Quay thưởng", text(turns.getChildAt(1), R.id.tvDesc));
        assertEquals("-1", text(turns.getChildAt(1), R.id.tvPoint));
    }

    @Test
    public void pointHistoryAsksForTheKindChosen() {
        // the fourth history (pos 3) is the point history of type 2
        MoreHost.open(HistoryFragment.newInstance("Lịch sử lượt chơi", 5, 3));
        assertTrue(MoreHost.until(() -> server.received("/api/ctkm/history-point-ctkm-2021") != null, 10));
        assertEquals(2, server.received("/api/ctkm/history-point-ctkm-2021").optInt("type", -1));
    }

    @Test
    public void sessionGiftsAreListed() {
        MoreHost host = MoreHost.open(GiftSessionFragment.newInstance(5));
        rows(host.getWindow().getDecorView(), R.id.rvItem, 1);
    }

    @Test
    public void vouchersAreListedNewestFirst() {
        MoreHost host = MoreHost.open(ListVoucherFragment.newInstance());
        RecyclerView vouchers = rows(host.getWindow().getDecorView(), R.id.rvNotification, 2);
        assertEquals("VC2026B", text(vouchers.getChildAt(0), R.id.tvVoucherCode));
    }
}
