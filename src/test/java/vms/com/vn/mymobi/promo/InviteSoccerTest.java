/*
 * Two Robolectric tests drive screens hosted in MoreHost against the stub server that PromoRun
 * starts for the subscriber 0901234567. The invite test checks that the share link carries that
 * number and that the confirm button enables only for a full number. It then checks that
 * confirming shows a toast and stores status_invite 2, and that the history tab lists three rows
 * with the newest first. The soccer test accepts the terms, which sets the stored flag and brings
 * PredictionSoccerFragment to the front. It predicts the single match through its dialog and waits
 * for rank 2 on the second tab.
 */
package vms.com.vn.mymobi.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.home.soccer.PredictionSoccerFragment;
import vms.com.vn.mymobi.fragments.home.soccer.TermsFragment;
import vms.com.vn.mymobi.fragments.more.invite.InviteFriendFragment;
import vms.com.vn.mymobi.more.MoreHost;

/** Invitations (share link, invite a number, history) and the soccer prediction game. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InviteSoccerTest extends PromoRun {

    @Test
    public void inviteShowsTheLinkInvitesANumberAndListsTheFriends() {
        MoreHost host = MoreHost.open(InviteFriendFragment.newInstance());
        View root = host.getWindow().getDecorView();
        assertTrue(MoreHost.until(() -> text(root, R.id.tvLinkShare).contains("invite?code=0901234567"), 10));

        View confirm = host.findViewById(R.id.btConfirm);
        ((EditText) host.findViewById(R.id.etPhone)).setText("12");
        // Two digits leave btConfirm disabled and the ten-digit number enables it, so the disabled
        // check must come before the valid number is typed.
        assertFalse(confirm.isEnabled());
        ((EditText) host.findViewById(R.id.etPhone)).setText("0987654321");
        assertTrue(confirm.isEnabled());
        host.click(R.id.btConfirm);
        assertTrue(toast(string(R.string.invite_msg_success)));
        // The key is read with default 0, so 0 would mean it was never written; a successful
        // invite is expected to store 2.
        assertEquals(2, appPref.getInt("status_invite", 0));

        // the number just invited comes first, before the two earlier ones
        ((ViewPager) host.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The looper is run after the page switch so the history page can load before rows waits
        // for exactly 3 items.
        MoreHost.idle();
        RecyclerView history = rows(root, R.id.rvItem, 3);
        assertEquals("0987654321", text(history.getChildAt(0), R.id.tvName));
        // the earlier ones of yesterday and the day before
        assertTrue(text(history.getChildAt(1), R.id.tvDesc).contains(new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 86_400_000L))));
        // 86_400_000 ms is one day, so rows 1 and 2 must show yesterday's and the day before's
        // dates in dd/MM/yyyy; run on the 10th, that is the 9th and the 8th.
        assertTrue(text(history.getChildAt(2), R.id.tvDesc).contains(new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 2 * 86_400_000L))));
    }

    @Test
    public void soccerTermsAcceptedOpenTheGameWhereAMatchIsPredicted() {
        MoreHost host = MoreHost.open(TermsFragment.newInstance(0));
        host.click(R.id.btAccept);
        assertTrue(appPref.getIsTermSoccer());
        PredictionSoccerFragment game = host.front(PredictionSoccerFragment.class);

        RecyclerView matches = rows(game.getView(), R.id.rvList, 1);
        assertEquals("Thái Lan", text(matches.getChildAt(0), R.id.tvTeam2));
        matches.getChildAt(0).findViewById(R.id.btPredict).performClick();
        // The latest dialog is the one the predict click just showed, and the same reference
        // serves both the empty confirm and the confirm after rb1 is checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // nothing chosen: the dialog stays
        dialog.findViewById(R.id.btConfirm).performClick();
        assertTrue(dialog.isShowing());
        ((RadioButton) dialog.findViewById(R.id.rb1)).setChecked(true);
        dialog.findViewById(R.id.btConfirm).performClick();
        assertTrue(toast(string(R.string.soccer_toast_predict)));

        ((ViewPager) game.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // text casts whatever findViewById returns, so the null check on tvRank must come first in
        // the && chain while the ranking page is still building its views.
        assertTrue(MoreHost.until(() -> host.findViewById(R.id.tvRank) != null && "2".equals(text(game.getView(), R.id.tvRank)), 10));
    }
}
