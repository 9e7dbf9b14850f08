/*
 * Plays the birthday game and the mini games list through Robolectric, clicking real views and
 * reading the fragment in the game's container. Answers arrive later, so each step polls with
 * MoreHost.until before it reads a screen. The journey tests start in the gift hub and follow the
 * intent that the play button starts into a GameActivity they build themselves. They then shake
 * three times, going from 3/5 turns to the reward screen. The longer test then reads the
 * promotion's histories and totals, which count those rolls, and opens a second number that sees
 * none of them. The other tests place single screens with show, or rebuild or pause the activity.
 */
package vms.com.vn.mymobi.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.GameActivity;
import vms.com.vn.mymobi.entity.GameMission;
import vms.com.vn.mymobi.entity.ResultShakeGame30yrs;
import vms.com.vn.mymobi.fragments.game.CompleteGameFragment;
import vms.com.vn.mymobi.fragments.game.HowToPlayGameFragment;
import vms.com.vn.mymobi.fragments.game.MainGameFragment;
import vms.com.vn.mymobi.fragments.game.MissionGameFragment;
import vms.com.vn.mymobi.fragments.game.RewardGameFragment;
import vms.com.vn.mymobi.fragments.game.ShakeGameFragment;
import vms.com.vn.mymobi.fragments.game.TipsGameFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.CtkmBirthday21Fragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.HistoryFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.minigames.ListGameFragment;
import vms.com.vn.mymobi.more.MoreHost;

/** The birthday game (journey, then dice shaken for points until the turns run out) and the mini games list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameTest extends PromoRun {

    /**
     * Robolectric's ShadowMediaPlayer only handles data sources registered beforehand, so the
     * game's raw track is registered under its android.resource URI before each test, with a 60
     * 000 ms duration and no preparation delay.
     */
    @Before
    public void music() {
        // the game's music, as the player finds it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/" + R.raw.game30years), new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** The birthday journey as the promotions hub opens it: its promotion, then taking part (once the number's part in it is known). */
    private static FragmentActivity openJourney(MoreHost host) {
        // Row 5 of the hub's event list, asked for once the list holds 6 rows, opens the birthday
        // promotion.
        row(rows(host.getWindow().getDecorView(), R.id.rvListEvent, 6), 5).performClick();
        CtkmBirthday21Fragment journey = host.front(CtkmBirthday21Fragment.class);
        RecyclerView items = journey.getView().findViewById(R.id.rvItem);
        // The play button is pressed only after the history row's label has loaded; startsWith is
        // used because the label ends in a count, such as "(6)" further down.
        assertTrue(MoreHost.until(() -> text(row(items, 1), R.id.tvName).startsWith("Lịch sử lượt chơi"), 10));
        journey.getView().findViewById(R.id.btPlay).performClick();
        // Robolectric records a started activity instead of launching it, so the game is built
        // from that same intent, extras included; setup() takes it through create, start and
        // resume.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(GameActivity.class, started).setup().get();
    }

    /**
     * The fragment now in fl_container_game; null until the activity adds one.
     */
    private static Fragment shown(FragmentActivity game) {
        return game.getSupportFragmentManager().findFragmentById(R.id.fl_container_game);
    }

    @Test
    public void journeyShowsTheSessionAndADiceRollAddsPoints() {
        FragmentActivity game = openJourney(MoreHost.open(GiftFragment.newInstance()));
        // The first screen's view must exist before its journey button can be clicked.
        assertTrue(MoreHost.until(() -> shown(game) != null && shown(game).getView() != null, 5));
        shown(game).getView().findViewById(R.id.bvClickJourney).performClick();
        assertTrue(MoreHost.until(() -> shown(game) instanceof MainGameFragment, 5));
        MainGameFragment main = (MainGameFragment) shown(game);
        // The wait's result is not asserted here; if the count never arrives, the assertEquals
        // below reports the text actually shown. The session starts with 3 of 5 turns left and 12
        // points.
        MoreHost.until(() -> "3/5".equals(text(main.getView(), R.id.tvShakeCount)), 10);
        assertEquals("3/5", text(main.getView(), R.id.tvShakeCount));
        assertEquals("12", text(main.getView(), R.id.tvScore));

        MoreHost.idle();
        // This button leaves the main screen for the dice screen, which replaces it in the
        // container.
        main.getView().findViewById(R.id.bvShakeNow2).performClick();
        MoreHost.until(() -> shown(game) instanceof ShakeGameFragment && shown(game).getView() != null, 5);
        assertEquals(ShakeGameFragment.class, shown(game).getClass());
        ShakeGameFragment shake = (ShakeGameFragment) shown(game);
        shake.getView().findViewById(R.id.ivButtonShake).performClick();
        // The toast announces the 4 points that the first roll earned.
        assertTrue(toast("Bạn đã nhận được 4 điểm"));
        // One shake uses one turn, so the counter falls from 3/5 to 2/5 while the total stays at
        // 5.
        assertEquals("2/5", text(shake.getView(), R.id.tvTurnCount));
        // each shake uses a turn of the session; the last one ends it with its reward
        shake.getView().findViewById(R.id.ivButtonShake).performClick();
        // Each shake waits for its own counter before the next click, so rolls never overlap.
        assertTrue(MoreHost.until(() -> "1/5".equals(text(shake.getView(), R.id.tvTurnCount)), 10));
        shake.getView().findViewById(R.id.ivButtonShake).performClick();
        // The third shake uses the last turn; instead of showing 0/5, the game replaces the dice
        // with the reward screen.
        assertTrue(MoreHost.until(() -> shown(game) instanceof RewardGameFragment, 10));
    }

    @Test
    public void playOnFromTheJourneysEndOpensTheDice() {
        // The host is kept because the promotion screen inside it is read after playing.
        MoreHost host = MoreHost.open(GiftFragment.newInstance());
        FragmentActivity game = openJourney(host);
        assertTrue(MoreHost.until(() -> shown(game) != null && shown(game).getView() != null, 5));
        shown(game).getView().findViewById(R.id.bvClickJourney).performClick();
        assertTrue(MoreHost.until(() -> shown(game) instanceof MainGameFragment && shown(game).getView() != null, 5));
        // the session's three turns played: it ends with its reward, and the journey is completed
        assertTrue(MoreHost.until(() -> "3/5".equals(text(shown(game).getView(), R.id.tvShakeCount)), 10));
        shown(game).getView().findViewById(R.id.bvShakeNow2).performClick();
        assertTrue(MoreHost.until(() -> shown(game) instanceof ShakeGameFragment && shown(game).getView() != null, 5));
        ShakeGameFragment shake = (ShakeGameFragment) shown(game);
        // Each element is a fresh effectively final variable, so the lambda can capture it; the
        // third shake follows outside the loop because it ends on the reward screen, not on a
        // counter.
        for (String left : new String[]{"2/5", "1/5"}) {
            shake.getView().findViewById(R.id.ivButtonShake).performClick();
            assertTrue(MoreHost.until(() -> left.equals(text(shake.getView(), R.id.tvTurnCount)), 10));
        }
        shake.getView().findViewById(R.id.ivButtonShake).performClick();
        assertTrue(MoreHost.until(() -> shown(game) instanceof RewardGameFragment && shown(game).getView() != null, 10));
        // From the reward, the game goes back to the journey screen.
        shown(game).getView().findViewById(R.id.bvBackToJourney).performClick();
        assertTrue(MoreHost.until(() -> shown(game) instanceof MainGameFragment && shown(game).getView() != null, 5));
        // played more: the completed journey, with turns again, offers to play on
        MoreHost.idle();
        // The journey's refresh button now leads to the completion screen, and its jingle bell
        // button opens the dice again.
        shown(game).getView().findViewById(R.id.bvRefeshJourney).performClick();
        assertTrue(MoreHost.until(() -> shown(game) instanceof CompleteGameFragment && shown(game).getView() != null, 10));
        MoreHost.idle();
        shown(game).getView().findViewById(R.id.bvJingleBell).performClick();
        assertTrue(MoreHost.until(() -> shown(game) instanceof ShakeGameFragment, 5));
        // the promotion's roll history lists the three rolls, today, before the data's; back from it, the turns, sessions and money follow
        RecyclerView items = host.front(CtkmBirthday21Fragment.class).getView().findViewById(R.id.rvItem);
        row(items, 1).performClick();
        RecyclerView rolls = rows(host.front(HistoryFragment.class).getView(), R.id.rvItem, 6);
        // The row's description starts with today's date in dd/MM/yyyy form, followed by " - ",
        // which places one of today's rolls ahead of the older rows.
        assertTrue(text(row(rolls, 2), R.id.tvDesc).startsWith(new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + " - "));
        assertEquals("+ 4", text(row(rolls, 2), R.id.tvPoint));
        host.front(HistoryFragment.class).pop();
        // Back on the promotion, the play history count is 6: the 3 rows from before plus the 3
        // rolls.
        assertTrue(MoreHost.until(() -> "Lịch sử lượt chơi (6)".equals(text(row(items, 1), R.id.tvName)), 10));
        assertEquals("Lịch sử hành trình (2)", text(row(items, 2), R.id.tvName));
        // the journey's turn history lists the three rolls' turns, today, before the data's two rows
        row(items, 2).performClick();
        // The journey history holds 5 rows; a roll's turn is described as shaking the dice.
        RecyclerView turns = rows(host.front(HistoryFragment.class).getView(), R.id.rvItem, 5);
        assertTrue(text(row(turns, 2), R.id.tvName).startsWith(new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + " - "));
        assertEquals("Lắc xúc xắc", text(row(turns, 2), R.id.tvDesc));
        host.front(HistoryFragment.class).pop();
        // The money total sits in the second list, rvItemOther, not in rvItem.
        assertEquals("Tổng tiền nhận được (100000 đ)", text(row(host.front(CtkmBirthday21Fragment.class).getView().findViewById(R.id.rvItemOther), 1), R.id.tvName));
        // another number of the account, taken in use, counts and lists none of the first's rolls: the data's plays and journey only
        appPref.setPhoneNumber("0912345678");
        // A new host makes the promotion load again for the number now set.
        MoreHost second = MoreHost.open(GiftFragment.newInstance());
        row(rows(second.getWindow().getDecorView(), R.id.rvListEvent, 6), 5).performClick();
        RecyclerView its = second.front(CtkmBirthday21Fragment.class).getView().findViewById(R.id.rvItem);
        // The counts are (3) and (1), so none of the first number's rolls or journey rows are
        // counted for this one.
        assertTrue(MoreHost.until(() -> "Lịch sử lượt chơi (3)".equals(text(row(its, 1), R.id.tvName)), 10));
        assertEquals("Lịch sử hành trình (1)", text(row(its, 2), R.id.tvName));
        row(its, 1).performClick();
        // Its play history asks for 3 rows, matching the count on its label.
        rows(second.front(HistoryFragment.class).getView(), R.id.rvItem, 3);
    }

    @Test
    public void guideMissionAndTipsShowWhatTheyAreGiven() {
        // Built without an intent: these screens take their values only from newInstance.
        FragmentActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The mission's places value "2" is what makes the task title read "NHIỆM VỤ 2".
        GameMission mission = new Gson().fromJson("{\"title\":\"Mua gói cước\",\"places\":\"2\",\"deeplink\":\"service\"}", GameMission.class);
        show(game, HowToPlayGameFragment.newInstance("5"));
        assertTrue(text(shown(game).getView(), R.id.tvHowToPlayGame).contains("5"));
        show(game, TipsGameFragment.newInstance());
        // The tips screen lists 5 tips.
        assertEquals(5, ((RecyclerView) shown(game).getView().findViewById(R.id.rvTips)).getAdapter().getItemCount());
        show(game, MissionGameFragment.newInstance(mission));
        assertEquals("NHIỆM VỤ 2", text(shown(game).getView(), R.id.tvTaskName));
        // doing the mission leaves the game for the screen it names
        shown(game).getView().findViewById(R.id.bvExcuse).performClick();
        MoreHost.idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void rewardIsBackAfterTheScreenTurns() {
        // The controller is kept so the same activity can be recreated later.
        ActivityController<GameActivity> turning = Robolectric.buildActivity(GameActivity.class).setup();
        // the stand-in's roll that ends a session: 4 points and the 50k prize
        ResultShakeGame30yrs roll = new Gson().fromJson("{\"point\":4,\"type\":5,\"endSession\":true}", ResultShakeGame30yrs.class);
        // The roll is passed in directly, so no play is needed to reach the reward screen.
        show(turning.get(), RewardGameFragment.newInstance(roll));
        // the screen turned: the game opens on its splash again, the prize under it
        FragmentActivity game = turning.recreate().get();
        MoreHost.idle();
        // Popping the top back stack entry removes the splash and leaves the restored reward
        // showing.
        game.getSupportFragmentManager().popBackStackImmediate();
        MoreHost.idle();
        assertTrue(shown(game) instanceof RewardGameFragment);
        ImageView prize = shown(game).getView().findViewById(R.id.ivReward);
        // The image is checked by the resource it was created from: the roll's type 5, kept across
        // the recreate, still shows ic_award_50k.
        assertEquals(R.drawable.ic_award_50k, shadowOf(prize.getDrawable()).getCreatedFromResId());
    }

    private static void show(FragmentActivity game, Fragment screen) {
        // commitNow applies the replace at once, so the fragment's view exists when show returns;
        // idle then runs any work the new screen posted.
        game.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_game, screen).commitNow();
        MoreHost.idle();
    }

    @Test
    public void miniGameOpensWithTheSessionTheServerGives() {
        MoreHost host = MoreHost.open(ListGameFragment.newInstance());
        // The list holds one game.
        RecyclerView games = rows(host.getWindow().getDecorView(), R.id.rvItem, 1);
        assertEquals("Đuổi hình bắt chữ", text(games.getChildAt(0), R.id.tvName));
        games.getChildAt(0).findViewById(R.id.tvPlay).performClick();
        // the session of the game chosen
        assertTrue(host.front(WebviewFragment.class).getArguments().getString("content").contains("game=21"));
    }

    @Test
    public void gamePausedAgainAfterComingBackStaysOpen() {
        // partly covered twice (without being stopped): paused, back, paused again
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // Paused, resumed and paused again without a stop; the second pause must not finish the
        // game.
        game.pause().resume().pause();
        assertFalse(game.get().isFinishing());
    }
}
