/*
 * Opens promotions by id through the promotions hub and checks which screen each one reaches and
 * what that screen shows. openPromotion builds a fresh MoreHost activity and posts a GiftFragment
 * for the id on that activity's event bus; each test then fetches the front fragment. In these
 * tests id 5 reaches the terms, 6 its choices, 7 the web game, 8 the points ranking and 9 the
 * lucky draw. The inherited server records the requests made so tests can inspect their bodies,
 * and appPref holds the phone number in use. Two tests run under App instead of the plain
 * Application, one through MainActivity so it can be recreated.
 */
package vms.com.vn.mymobi.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.AddTurnsFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.Cmsn21PieceFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.CtkmBirthday21Fragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.GiaiThuongFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.HistoryFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.PlayGameFragment;
import vms.com.vn.mymobi.fragments.more.gift.CtkmFragment;
import vms.com.vn.mymobi.fragments.more.gift.GameChartFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftHistoryFragment;
import vms.com.vn.mymobi.fragments.more.gift.TermFragment;
import vms.com.vn.mymobi.more.MoreHost;

/** The promotions hub: a promotion (opened by its id) opens its terms, its choices or its game screen by its status and code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CtkmTest extends PromoRun {

    /**
     * A new host each call means every visit builds its screens from scratch; callers may open
     * several hosts in one test.
     */
    private MoreHost openPromotion(String id) {
        // opened with a promotion's id (as its link opens it): its status is asked at once
        MoreHost host = Robolectric.buildActivity(MoreHost.class).setup().get();
        MoreHost.idle();
        // The event goes through EventBusActivityScope for this host only, so only this activity's
        // screens react.
        EventBusActivityScope.getDefault(host).post(new StartFragmentEvent(GiftFragment.newInstance(id)));
        return host;
    }

    @Test
    public void newPromotionShowsItsTermsWhichAcceptedOpenTheTurns() {
        MoreHost host = openPromotion("5");
        TermFragment term = host.front(TermFragment.class);
        assertEquals("Thể lệ chương trình", text(term.getView(), R.id.tvTitle));
        assertEquals("Tham gia", text(term.getView(), R.id.btAccept));
        // Accepting the terms is what leads on to the ways to earn turns.
        term.getView().findViewById(R.id.btAccept).performClick();
        // the ways to earn turns: a daily check-in answers with its message
        AddTurnsFragment turns = host.front(AddTurnsFragment.class);
        // Row 0 is the daily check-in; the wait below needs a dialog with a tvContent view before
        // its text is read.
        rows(turns.getView(), R.id.rvItem, 3).getChildAt(0).performClick();
        assertTrue(MoreHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null, 10));
        assertEquals("Điểm danh thành công, quý khách được cộng 1 lượt",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvContent));
        // its terms accepted, the promotion is joined: from the list it opens its turns at once
        ShadowDialog.getLatestDialog().dismiss();
        // Back returns to the promotions list after the dialog is dismissed.
        host.onBackPressed();
        row(rows(host.front(GiftFragment.class).getView(), R.id.rvListEvent, 6), 0).performClick();
        // The != turns check demands a new AddTurnsFragment on top, not the earlier one left in
        // place.
        assertTrue(MoreHost.until(() -> host.getTopFragment() instanceof AddTurnsFragment && host.getTopFragment() != turns, 10));
    }

    @Test
    public void promotionTakenPartInOffersItsChoicesAndTerms() {
        MoreHost host = openPromotion("6");
        CtkmFragment choice = host.front(CtkmFragment.class);
        assertEquals("Quý khách đã nhận quà", text(choice.getView(), R.id.tvDesc));
        // ivBin opens the terms from the choices screen.
        choice.getView().findViewById(R.id.ivBin).performClick();
        TermFragment term = host.front(TermFragment.class);
        // terms only read: no call to action
        assertEquals(View.GONE, term.getView().findViewById(R.id.btAccept).getVisibility());
        term.getView().findViewById(R.id.ivBack).performClick();
        // After backing out of the terms, the second choice opens this promotion's gift history.
        host.front(CtkmFragment.class).getView().findViewById(R.id.btChoose2).performClick();
        GiftHistoryFragment history = host.front(GiftHistoryFragment.class);
        // the gift history of this promotion: its gift, not the other programme's
        assertTrue(text(rows(history.getView(), R.id.rvItem, 1).getChildAt(0), R.id.tvDesc).startsWith("Quà tri ân"));
        // The history request must name the promotion's own promCode, which keeps the other
        // programme's gifts out.
        assertEquals("sinhnhat", server.received("/api/gift/cust-history").optString("promCode"));
    }

    @Test
    public void gamePromotionOfARegisteredNumberOpensItsGameScreen() {
        MoreHost host = openPromotion("7");
        CtkmBirthday21Fragment game = host.front(CtkmBirthday21Fragment.class);
        // its web game: a session of the game the promotion names
        RecyclerView items = game.getView().findViewById(R.id.rvItem);
        // its points as the server counts them
        assertTrue(MoreHost.until(() -> (string(R.string.total_poin_gamification) + " (12)").equals(text(row(items, 2), R.id.tvName)), 10));
        game.getView().findViewById(R.id.btPlay).performClick();
        // A one-element array lets the lambda store the intent, since captured locals must be
        // effectively final.
        Intent[] started = new Intent[1];
        assertTrue(MoreHost.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10));
        assertEquals(PlayGameFragment.class.getName(), started[0].getComponent().getClassName());
        // The session extra must name game 21.
        assertTrue(started[0].getStringExtra("session").contains("game=21"));
        // the screen registered the number with no details of its own: a later visit still shows the subscriber's name
        assertTrue(MoreHost.until(() -> server.received("/api/ctkm/register") != null, 10));
        // A second host for the same id is a fresh visit; its tvName must show the registered
        // name.
        View later = openPromotion("7").front(CtkmBirthday21Fragment.class).getView();
        assertTrue(MoreHost.until(() -> "Nguyen Van A".equals(text(later, R.id.tvName)), 10));
        // another number of the account, taken in use, is not registered by the first's registration: it sends its own
        Object first = server.received("/api/ctkm/register");
        appPref.setPhoneNumber("0912345678");
        openPromotion("7").front(CtkmBirthday21Fragment.class);
        // A different object recorded under the same path means the new number sent its own
        // registration.
        assertTrue(MoreHost.until(() -> server.received("/api/ctkm/register") != first, 10));
    }

    @Test
    public void luckyDrawAddsTurnsFromItsWaysToEarnThem() {
        MoreHost host = openPromotion("9");
        CtkmBirthday21Fragment draw = host.front(CtkmBirthday21Fragment.class);
        RecyclerView items = draw.getView().findViewById(R.id.rvItem);
        assertTrue(MoreHost.until(() -> (string(R.string.lich_su_tich_luot) + " (3)").equals(text(row(items, 1), R.id.tvName)), 10));
        // btAdd opens the ways to earn turns, looked up with a count of 3.
        draw.getView().findViewById(R.id.btAdd).performClick();
        rows(host.front(AddTurnsFragment.class).getView(), R.id.rvItem, 3);
    }

    @Test
    public void luckyDrawCollectionShowsOnlyThePiecesHeld() {
        MoreHost host = openPromotion("9");
        CtkmBirthday21Fragment draw = host.front(CtkmBirthday21Fragment.class);
        RecyclerView items = draw.getView().findViewById(R.id.rvItem);
        assertTrue(MoreHost.until(() -> (string(R.string.lich_su_tich_luot) + " (3)").equals(text(row(items, 1), R.id.tvName)), 10));
        // Row 2 opens the piece collection.
        row(items, 2).performClick();
        // piece 1 held: its full-size slot in place of its thumbnail; the other five slots show no image
        View pieces = host.front(Cmsn21PieceFragment.class).getView();
        // The thumbnail of the held piece is hidden, not removed, so its slot keeps its place.
        assertEquals(View.INVISIBLE, pieces.findViewById(R.id.ivSmall1).getVisibility());
        // Slots 2 to 6 have no drawable set at all.
        for (int slot : new int[]{R.id.ivImg2, R.id.ivImg3, R.id.ivImg4, R.id.ivImg5, R.id.ivImg6}) {
            assertNull(((ImageView) pieces.findViewById(slot)).getDrawable());
        }
        // isShown needs the view and every ancestor visible, so piece 2's thumbnail is truly on
        // screen.
        assertTrue(pieces.findViewById(R.id.ivSmall2).isShown());
    }

    @Test
    public void promotionsAreListedAndOneOpensByItsStatus() {
        MoreHost host = MoreHost.open(GiftFragment.newInstance());
        // Row 0 of the list is the promotion with id 5 in the first test, still new, so it must
        // open its terms.
        rows(host.getWindow().getDecorView(), R.id.rvListEvent, 6).getChildAt(0).performClick();
        host.front(TermFragment.class);
    }

    @Test
    public void pointsPromotionShowsItsRanking() {
        MoreHost host = openPromotion("8");
        CtkmBirthday21Fragment points = host.front(CtkmBirthday21Fragment.class);
        // Row 0 of the second list opens the ranking.
        row(points.getView().findViewById(R.id.rvItemOther), 0).performClick();
        GameChartFragment chart = host.front(GameChartFragment.class);
        // The rank is shown on two lines, label then the number 2.
        assertEquals("Hạng\n2", text(chart.getView().findViewById(R.id.rlRankUser), R.id.tvRank));
    }

    @Test
    @Config(application = App.class)
    public void rankingComesBackWhenTheScreenTurns() {
        ActivityController<MainActivity> turning = Robolectric.buildActivity(MainActivity.class).setup();
        EventBusActivityScope.getDefault(turning.get()).post(new StartFragmentEvent(GiftFragment.newInstance("8")));
        assertTrue(MoreHost.until(() -> Screens.front(turning.get()) instanceof CtkmBirthday21Fragment, 10));
        RecyclerView others = Screens.front(turning.get()).getView().findViewById(R.id.rvItemOther);
        // The adapter has to exist and hold items before row 0 can be clicked.
        assertTrue(MoreHost.until(() -> others.getAdapter() != null && others.getAdapter().getItemCount() > 0, 10));
        row(others, 0).performClick();
        assertTrue(MoreHost.until(() -> Screens.front(turning.get()) instanceof GameChartFragment, 10));
        // the phone turned sideways: the system rebuilds the screen and the ranking from its saved state
        MainActivity main = turning.recreate().get();
        Fragment[] chart = {null};
        // The chart is found again by its class-name tag in the new fragment manager, and its view
        // must exist before it is read.
        assertTrue(MoreHost.until(() -> (chart[0] = main.getSupportFragmentManager().findFragmentByTag(GameChartFragment.class.getName())) != null
                && chart[0].getView() != null, 10));
        assertEquals("Hạng\n2", text(chart[0].getView().findViewById(R.id.rlRankUser), R.id.tvRank));
        // Its ranking list still lists two rows after the rebuild.
        rows(chart[0].getView(), R.id.rvChart, 2);
    }

    @Test
    public void pointsPromotionShowsItsPointsOnEachVisit() {
        // its total is point-user's, whether that answer comes before check-phone-register's or after it (either comes first): each visit a new screen
        for (int visit = 0; visit < 25; visit++) {
            RecyclerView items = openPromotion("8").front(CtkmBirthday21Fragment.class).getView().findViewById(R.id.rvItem);
            // Each visit gets a limit of 2 for the total, and the message names the visit that
            // failed.
            assertTrue("visit " + visit, MoreHost.until(() -> "Tổng điểm (12)".equals(text(row(items, 1), R.id.tvName)), 2));
        }
    }

    @Test
    public void gamePromotionListsThePointsCollected() {
        MoreHost host = openPromotion("7");
        CtkmBirthday21Fragment game = host.front(CtkmBirthday21Fragment.class);
        // The game screen's list is read with a count of 5, its fifth row (index 4) being the
        // points history.
        RecyclerView items = rows(game.getView(), R.id.rvItem, 5);
        assertTrue(MoreHost.until(() -> "Lịch sử tích điểm (12)".equals(text(row(items, 4), R.id.tvName)), 10));
        row(items, 4).performClick();
        HistoryFragment history = host.front(HistoryFragment.class);
        // The first history row shows the ten points gained, written "+10".
        assertEquals("+10", text(rows(history.getView(), R.id.rvItem, 2).getChildAt(0), R.id.tvPoint));
    }

    @Test
    public void luckyDrawShowsThePrizesLeft() {
        MoreHost host = openPromotion("9");
        CtkmBirthday21Fragment draw = host.front(CtkmBirthday21Fragment.class);
        // the envelopes opened and the money they held, as the server counts them
        RecyclerView items = draw.getView().findViewById(R.id.rvItem);
        // Row 3 counts the envelopes opened, one so far.
        assertTrue(MoreHost.until(() -> (string(R.string.lich_su_mo_li_xi) + " (1)").equals(text(row(items, 3), R.id.tvName)), 10));
        // The money held is shown with a dot as the thousands separator.
        assertEquals("20.000đ", text(row(draw.getView().findViewById(R.id.rvItemOther), 1), R.id.tvCount));
        row(draw.getView().findViewById(R.id.rvItemOther), 0).performClick();
        GiaiThuongFragment prizes = host.front(GiaiThuongFragment.class);
        // The prize list is read with a count of 2.
        rows(prizes.getView(), R.id.rvItem, 2);
    }
}
