/*
 * Drives the loyalty screens of a signed-in number through the app's own navigation, against the
 * server that LoyaltyRun starts before each test, and checks what each screen shows once its
 * replies arrive. Each test opens a screen with open or a tab with tab, then polls with waitFor,
 * which runs the main looper until a condition holds, because every screen fills itself
 * asynchronously. Setting appPref's phone number to 0934567890 makes the subscriber a non-member.
 * Three tests start from the launcher so that the splash stores getconfig's tiers before the
 * loyalty and More screens read them.
 */
package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.yokeyword.fragmentation.SupportActivity;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.FormLoyaltyActivity;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyPromoGroupFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyTransferPointFragment;
import vms.com.vn.mymobi.fragments.more.MoreFragment;

/** The loyalty home: the member's card and rank from getmemberinfo, or the registration offer; its promotion groups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoyaltyHomeTest extends LoyaltyRun {

    @Test
    public void memberSeesTheirRankAndANonMemberTheOffer() {
        LoyaltyFragment home = open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        String gold = RuntimeEnvironment.getApplication().getString(R.string.loyalty_gold);
        // The rank arrives from a network reply, so it is polled. Comparing against the string
        // resource keeps the check independent of the device language.
        assertTrue(waitFor(() -> gold.equals(text(home, R.id.tvLoyaltyType))));
        assertEquals("Nguyen Van A", text(home, R.id.tvNameUser));
        // The whole not-registered block is hidden, not just emptied, for a member.
        assertEquals(View.GONE, home.getView().findViewById(R.id.llNotRegister).getVisibility());
        // no offer to register shown to a member
        assertFalse(home.getView().findViewById(R.id.btRegister).isShown() || home.getView().findViewById(R.id.tvTitleNotRegister).isShown());

        // a number that is no member
        appPref.setPhoneNumber("0934567890");
        // Changing the stored number alone does nothing to a screen already shown; calling
        // onSupportVisible again makes it read the member info anew for 0934567890.
        home.onSupportVisible();
        assertTrue(waitFor(() -> home.getView().findViewById(R.id.llNotRegister).getVisibility() == View.VISIBLE));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.loyalty_not_register), text(home, R.id.tvLoyaltyType));
    }

    @Test
    public void memberSeesTheirCard() {
        LoyaltyFragment home = open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        // The card number is the last field filled from the reply, so waiting for it is enough
        // before checking that the card block is visible.
        assertTrue(waitFor(() -> "9704000012345678".equals(text(home, R.id.tvCardNO))));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.rlCard).getVisibility());
    }

    @Test
    public void nonMemberJoiningGetsTheFormFilledWithTheirProfile() throws Exception {
        // started from the launcher: the splash keeps getconfig's tiers, which the More tab's card reads
        launchApp();
        // The number is switched after launchApp, so the splash has already stored the tiers that
        // the More tab uses at the end of this test.
        appPref.setPhoneNumber("0934567890");
        LoyaltyFragment home = open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        assertTrue(waitFor(() -> home.getView().findViewById(R.id.llNotRegister).getVisibility() == View.VISIBLE));
        click(home, R.id.btRegister);
        // A lambda can only capture effectively final locals, so a one-slot array carries the
        // started Intent out of the waitFor condition.
        Intent[] form = new Intent[1];
        assertTrue(waitFor(() -> (form[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(FormLoyaltyActivity.class.getName(), form[0].getComponent().getClassName());
        // The form receives the number without its leading zero: 0934567890 becomes 934567890.
        assertEquals("934567890", new JSONObject(form[0].getStringExtra("data")).getString("isdn"));

        // the form completed and sent with the code: a wrong one is refused, the code sent registers the member
        Activity filled = Screens.launch(form[0]);
        ((EditText) filled.findViewById(R.id.etAddress)).setText("12 Láng Hạ, Hà Nội");
        ((EditText) filled.findViewById(R.id.etPayAddress)).setText("12 Láng Hạ, Hà Nội");
        // The place field is filled from the profile asynchronously; waiting for it means the
        // reply has landed before the OTP is typed and sent.
        assertTrue(waitFor(() -> ((EditText) filled.findViewById(R.id.etPlace)).length() > 0));
        String code = server.otp("0934567890");
        ((EditText) filled.findViewById(R.id.etOtp)).setText("000000".equals(code) ? "111111" : "000000");
        filled.findViewById(R.id.btAccept).performClick();
        // dialogText returns null until a dialog with content is showing, so this polls until the
        // refusal appears.
        assertTrue(waitFor(() -> "Mã OTP không chính xác".equals(dialogText())));
        ((EditText) filled.findViewById(R.id.etOtp)).setText(code);
        filled.findViewById(R.id.btAccept).performClick();
        assertTrue(waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.loyalty_register_success).equals(dialogText())));
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        // Confirming the success dialog finishes the form activity.
        assertTrue(filled.isFinishing());
        // the loyalty home read again: a member of the lowest rank
        LoyaltyFragment member = open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        String bronze = RuntimeEnvironment.getApplication().getString(R.string.loyalty_dong);
        // A newly registered member starts at the lowest rank, read from a fresh getmemberinfo on
        // a new loyalty home.
        assertTrue(waitFor(() -> bronze.equals(text(member, R.id.tvLoyaltyType))));
        assertEquals(View.GONE, member.getView().findViewById(R.id.llNotRegister).getVisibility());
        // with no points yet, and on the More tab its card's progress to the next rank
        assertTrue(appPref.getMemberInfo().contains("\"point\":0"));
        // Two backs, one for each loyalty home opened above, lead back to the main screen so that
        // the More tab can be switched to.
        main.onBackPressed();
        main.onBackPressed();
        MoreFragment more = tab(MainFragment.MORE, MoreFragment.class);
        // With 0 points, the whole 2000 to the next tier is reported as remaining; the two rank
        // labels show the current tier and the next one.
        assertTrue(waitFor(() -> "Còn 2000 điểm nữa bạn sẽ thăng hạng".equals(text(more, R.id.tvRemaining))));
        assertEquals("Đồng", text(more, R.id.tvRank1));
        assertEquals("Bạc", text(more, R.id.tvRank2));
    }

    /**
     * Returns null when there is no dialog, it is not showing, or it has no tvContent. Callers can
     * therefore compare a constant with equals inside waitFor without a null check.
     */
    private static String dialogText() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown == null || !shown.isShowing() || shown.findViewById(R.id.tvContent) == null ? null
                : ((TextView) shown.findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void pointsGoOnlyToAMember() {
        // started from the launcher: the splash keeps getconfig's ranks that may send points, gold among them
        Screens.launchApp();
        // The main screen reached from the splash replaces the one built in setup, so open, front
        // and tab act on it.
        main = (SupportActivity) Screens.next(15);
        LoyaltyFragment home = open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        // The transfer entry only appears for a rank that getconfig allows to send points, which
        // is why the launcher start is needed.
        assertTrue(waitFor(() -> home.getView().findViewById(R.id.llTransfer).getVisibility() == View.VISIBLE));
        click(home, R.id.llTransfer);
        LoyaltyTransferPointFragment transfer = front(LoyaltyTransferPointFragment.class);
        ((EditText) transfer.getView().findViewById(R.id.etPoint)).setText("100");
        ((EditText) transfer.getView().findViewById(R.id.etPhone)).setText("0934567890");
        String notMember = RuntimeEnvironment.getApplication().getString(R.string.kndl_not_member, "0934567890");
        // The recipient is looked up as it is typed; a non-member number gets the not-member
        // message with the number filled in.
        assertTrue(waitFor(() -> notMember.equals(text(transfer, R.id.tvVerifyPhone))));
        // its check answered before the next number is typed, so that the two answers can't come in the other order
        assertTrue(waitFor(() -> server.received("/api/kndl/info") != null && "934567890".equals(server.received("/api/kndl/info").optString("phone"))
                && AndroidNetworking.getClient().dispatcher().runningCallsCount() == 0));
        ((EditText) transfer.getView().findViewById(R.id.etPhone)).setText("0912345678");
        // The second number is a member, so the transfer button becomes enabled.
        assertTrue(waitFor(() -> transfer.getView().findViewById(R.id.btTransfer).isEnabled()));
        Screens.closeAll();
    }

    @Test
    public void moreTabShowsTheRankProgressAgainstTheConfiguredTiers() {
        // started from the launcher: the splash keeps getconfig's tiers
        Screens.launchApp();
        main = (SupportActivity) Screens.next(15);
        MoreFragment more = tab(MainFragment.MORE, MoreFragment.class);
        // For the signed-in gold member, 18000 points remain to the next configured tier.
        assertTrue(waitFor(() -> "Còn 18000 điểm nữa bạn sẽ thăng hạng".equals(text(more, R.id.tvRemaining))));
        assertEquals("Vàng", text(more, R.id.tvRank1));
        Screens.closeAll();
    }

    /** The promotions of the first group (food) that the loyalty home lists, as a tap on it shows them. */
    private RecyclerView foodPromotions() {
        LoyaltyFragment home = open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        RecyclerView groups = home.getView().findViewById(R.id.rvGroupPromotion);
        // The two promotion groups come from the network, so their count is polled before a row is
        // tapped.
        assertTrue(waitFor(() -> groups.getAdapter().getItemCount() == 2));
        clickRow(groups, 0);
        LoyaltyPromoGroupFragment pages = front(LoyaltyPromoGroupFragment.class);
        // The pager adds its page fragments after the group screen is shown; the first page's list
        // is only reachable once they exist.
        assertTrue(waitFor(() -> !pages.getChildFragmentManager().getFragments().isEmpty()));
        return pages.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvPromo);
    }

    @Test
    public void aPromotionGroupListsItsOwnPromotions() {
        // the food group's page: its one promotion, not the travel one
        RecyclerView food = foodPromotions();
        assertTrue(waitFor(() -> food.getAdapter().getItemCount() > 0));
        // Waiting for any item and then requiring exactly one means that a list which also held
        // the travel promotion fails here rather than passing.
        assertEquals(1, food.getAdapter().getItemCount());
    }

    @Test
    public void aPromotionWithoutPartnersShowsItsNameAndOpens() {
        // the food group's one promotion has no partner
        RecyclerView food = foodPromotions();
        assertTrue(waitFor(() -> food.getAdapter().getItemCount() == 1));
        clickRow(food, 0);
        // The row view is read after the tap; clickRow has laid the list out, so getChildAt(0) is
        // the first row.
        assertEquals("Giảm 20% tại nhà hàng", ((TextView) food.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The -1 default makes a missing promotionId fail the check instead of matching.
        assertTrue(opened != null && opened.getIntExtra("promotionId", -1) == 32);
    }
}
