/*
 * Exercises the ways loyalty points are spent: call charge and combos from the rewards screens,
 * data codes, points sent to another member, a promotion registered by OTP, and an airport
 * partner's feedback form. Most tests open a screen, wait for server data to bind and confirm in a
 * dialog or an OTP activity. They then check both the request the test server received and the
 * balance read back through appPref. OTP screens are activities, so each is captured from the
 * starting activity's shadow and launched by hand, and its result is fed back where the flow
 * continues.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.LoyaltyFeedbackActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.PromoActivity;
import vms.com.vn.mymobi.adapters.DataCodeChildAdapter;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyInfoFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyPromoGroupFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyRewardsContentV4Fragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyRewardsFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyRewardsV4Fragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyTransferPointFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyVoucherCouponFragment;
import vms.com.vn.mymobi.fragments.more.MoreFragment;

/**
 * Loyalty points traded for call charge, combos (the count chosen is sent) or a data code (deducted,
 * and read back lower), sent to a member, or exchanged for a deal by OTP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoyaltyExchangeTest extends LoyaltyRun {

    @Test
    public void pointsAreTradedForChargeAfterConfirming() {
        homeShowsThePoints();
        // A count of 1 is expected once the screen binds, so the exchange below trades one unit.
        LoyaltyRewardsFragment rewards = open(LoyaltyRewardsFragment.newInstance(1), LoyaltyRewardsFragment.class);
        assertTrue(waitFor(() -> "1".equals(text(rewards, R.id.tvCountPack))));
        // the count changes by the up and down rows only: no other plus/minus controls are drawn
        assertFalse(Screens.describe(main).contains("[Plus]") || Screens.describe(main).contains("[Minus]"));

        click(rewards, R.id.btRewards);
        // The dialog appears asynchronously. Waiting for its tvContent makes sure the latest
        // dialog is this confirmation and not an earlier one.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.loyalty_exchange_charge),
                ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        confirm.findViewById(R.id.btConfirm).performClick();
        // The server's balance and the app's stored copy are both checked, so a deduction made on
        // the server but not saved locally fails.
        assertTrue(waitFor(() -> server.points() == 4900));
        assertTrue(waitFor(() -> appPref.getPoint() == 4900));
    }

    @Test
    public void voiceTabTradesPointsAtTheRanksMinutesRate() {
        LoyaltyFragment home = open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        String gold = RuntimeEnvironment.getApplication().getString(R.string.loyalty_gold);
        // The rank label shows that member info has arrived; the rate checked below is the Gold
        // rank's.
        assertTrue(waitFor(() -> gold.equals(text(home, R.id.tvLoyaltyType))));
        click(home, R.id.llInfo);
        click(front(LoyaltyInfoFragment.class), R.id.btnSwap);
        LoyaltyRewardsV4Fragment rewards = front(LoyaltyRewardsV4Fragment.class);
        ((TabLayout) rewards.getView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        String minutes = RuntimeEnvironment.getApplication().getString(R.string.loyal_minutes_call);
        assertTrue(waitFor(() -> {
            for (Fragment page : rewards.getChildFragmentManager().getFragments()) {
                if (page.getView() != null && page.getView().findViewById(R.id.tvLabelFee) != null && minutes.equals(text(page, R.id.tvLabelFee))) {
                    // Returning false while the page is not yet there lets waitFor poll again; the
                    // first matching page decides.
                    return "10".equals(text(page, R.id.tvFee));
                }
            }
            return false;
        }));
    }

    @Test
    public void promotionIsRegisteredByOtpAndItsMessageShown() {
        // setup() takes the activity through creation to resumed, so loading promotion 31 starts
        // before the name is awaited.
        Activity promo = Robolectric.buildActivity(PromoActivity.class, new Intent().putExtra("promotionId", 31)).setup().get();
        assertTrue(waitFor(() -> "Airline".equals(((TextView) promo.findViewById(R.id.tvName)).getText().toString())));
        // open to the member signed in: no sign-in button nor "not for you" note
        assertFalse(promo.findViewById(R.id.btLogin).isShown() || promo.findViewById(R.id.tvNotCondition).isShown() || promo.findViewById(R.id.ivNotCondition).isShown());
        promo.findViewById(R.id.tvPartner).performClick();
        PopupMenu partners = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the first item, which is how the partner
        // code AIR reaches the request.
        shadowOf(partners).getOnMenuItemClickListener().onMenuItemClick(partners.getMenu().getItem(0));
        ((EditText) promo.findViewById(R.id.etEmail)).setText("an@mail.example");
        // the click debounce lets the next tap through once the looper ran
        waitFor(() -> true);
        promo.findViewById(R.id.btAccept).performClick();

        // the OTP sent to the subscriber, on the screen the promotion started
        ShadowActivity shadow = shadowOf(promo);
        Intent[] otpIntent = new Intent[1];
        // The one-element array lets the lambda store the captured intent, since a local captured
        // by a lambda must be effectively final.
        assertTrue(waitFor(() -> (otpIntent[0] = shadow.getNextStartedActivity()) != null));
        // Robolectric records a started activity without running it, so the OTP screen is built by
        // hand from the intent the promotion started, with its extras.
        Activity otp = Robolectric.buildActivity(OtpAuthActivity.class, otpIntent[0]).setup().get();
        // the code expired: another one of the deal's kind
        assertTrue(waitFor(() -> otp.findViewById(R.id.tvResendOtp).getVisibility() == View.VISIBLE, 30));
        otp.findViewById(R.id.tvResendOtp).performClick();
        assertTrue(waitFor(() -> otp.findViewById(R.id.tvResendOtp).getVisibility() == View.GONE));
        // The resend asks for a new code of the deal's kind, getEvoucher.
        assertEquals("getEvoucher", server.received("/api/auth/getotp").optString("type"));

        String code = server.otp(PHONE);
        ((PinView) otp.findViewById(R.id.pvOtp)).setText(code);
        otp.findViewById(R.id.btAccept).performClick();
        // A correct code makes the OTP screen finish after the register request is sent; that
        // request is then checked field by field.
        assertTrue(waitFor(otp::isFinishing));
        JSONObject sent = server.received("/api/promotions/registerpromotion");
        assertEquals(code, sent.optString("otp"));
        assertEquals("AIR", sent.optString("partnerCode"));
        assertEquals("an@mail.example", sent.optString("email"));
        // The OTP screen's result is handed back to the promotion screen as the system would, and
        // that screen then shows the success dialog.
        shadow.receiveResult(otpIntent[0], shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        assertEquals("Quý khách đã đăng ký ưu đãi thành công. Mã ưu đãi đã được gửi qua SMS.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void partnerTappedWhileThePromotionLoadsIsOfferedOnceItIsIn() {
        Activity promo = Robolectric.buildActivity(PromoActivity.class, new Intent().putExtra("promotionId", 31)).setup().get();
        // tapped before the promotion's details came
        promo.findViewById(R.id.tvPartner).performClick();
        // The early tap came before the partners loaded. Tapping again after the name shows must
        // list exactly one partner.
        assertTrue(waitFor(() -> "Airline".equals(((TextView) promo.findViewById(R.id.tvName)).getText().toString())));
        promo.findViewById(R.id.tvPartner).performClick();
        assertEquals(1, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
    }

    @Test
    public void airportPartnersFeedbackIsSent() {
        // a Diamond member's airport promotion (of the travel group) asks for feedback on the flight
        appPref.setPhoneNumber("0945678901");
        // Opening the loyalty home after the number is set loads that member's rank and promotion
        // groups.
        LoyaltyFragment home = open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        String diamond = RuntimeEnvironment.getApplication().getString(R.string.loyalty_kimcuong);
        assertTrue(waitFor(() -> diamond.equals(text(home, R.id.tvLoyaltyType))));
        RecyclerView groups = home.getView().findViewById(R.id.rvGroupPromotion);
        assertTrue(waitFor(() -> groups.getAdapter().getItemCount() == 2));
        // Row 1 is the second of the two groups, the travel group.
        clickRow(groups, 1);
        LoyaltyPromoGroupFragment pages = front(LoyaltyPromoGroupFragment.class);
        RecyclerView[] travel = {null};
        // Child pages are made by the pager, so the travel page is found as the one whose list
        // holds two promotions. The array carries it out of the lambda.
        assertTrue(waitFor(() -> (travel[0] = pages.getChildFragmentManager().getFragments().stream().filter(page -> page.getView() != null)
                .map(page -> (RecyclerView) page.getView().findViewById(R.id.rvPromo)).filter(rows -> rows.getAdapter().getItemCount() == 2)
                .findFirst().orElse(null)) != null));
        clickRow(travel[0], 1);
        // The promotion opens as an activity, launched by hand from the intent main started.
        Activity promo = Screens.launch(shadowOf(main).getNextStartedActivity());
        String feedback = RuntimeEnvironment.getApplication().getString(R.string.loyalty_feedback_send_feedback);
        assertTrue(waitFor(() -> feedback.equals(((TextView) promo.findViewById(R.id.btAccept)).getText().toString())));
        promo.findViewById(R.id.btAccept).performClick();
        // The feedback button starts another activity, which must be the feedback form.
        Activity form = Screens.launch(shadowOf(promo).getNextStartedActivity());
        assertEquals(LoyaltyFeedbackActivity.class, form.getClass());
        ((TextView) form.findViewById(R.id.tvFlightDate)).setText(new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()));
        // All four ratings set to good, with today's date and the flight, card and name fields
        // filled, make a complete form that submits.
        for (int id : new int[]{R.id.rbCountersGood, R.id.rbCheckGood, R.id.rbAirGateGood, R.id.rbRateGood}) {
            ((RadioButton) form.findViewById(id)).setChecked(true);
        }
        ((TextView) form.findViewById(R.id.etFlightNumber)).setText("VN123");
        ((TextView) form.findViewById(R.id.etLotusCard)).setText("LM123456789");
        ((TextView) form.findViewById(R.id.etLotusName)).setText("NGUYEN VAN A");
        ((TextView) form.findViewById(R.id.etName)).setText("Nguyen Van A");
        form.findViewById(R.id.btAccept).performClick();
        assertTrue(toastShown(RuntimeEnvironment.getApplication().getString(R.string.loyalty_feedback_success)));
        // The form closes itself after the success toast.
        assertTrue(form.isFinishing());
    }

    @Test
    public void comboSentWithoutACodeIsExchangedAndTheBalanceReadAfterwardsIsLower() {
        homeShowsThePoints();
        // the older rewards screen, from the loyalty home of a Gold member
        LoyaltyFragment home = open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        String gold = RuntimeEnvironment.getApplication().getString(R.string.loyalty_gold);
        assertTrue(waitFor(() -> gold.equals(text(home, R.id.tvLoyaltyType))));
        click(home, R.id.llRewards);
        LoyaltyRewardsFragment rewards = front(LoyaltyRewardsFragment.class);
        // The older screen shows a combo count of 1 once its data binds.
        assertTrue(waitFor(() -> "1".equals(text(rewards, R.id.tvCountPackCombo))));
        click(rewards, R.id.btRewardsCombo);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm) != null));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btConfirm).performClick();
        // this older screen sends the exchange with no code, as exchangepoint takes it: one combo for 100 points
        String exchanged = RuntimeEnvironment.getApplication().getString(R.string.loyalty_exchange_combo_success, 100);
        // The success dialog is told apart from the confirm dialog by identity, and by text that
        // begins with the combo success string formatted with 100 points.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString().startsWith(exchanged)));
        // optString returns an empty string for a missing key, so this passes whether the otp
        // field was absent or sent empty.
        assertEquals("", server.received("/api/kndl/exchangecombo").optString("otp"));

        // the balance as the voucher screen reads it from the server
        appPref.setPoint(0);
        // With the stored points zeroed first, reaching 4900 shows the voucher screen read the
        // balance from the server and saved it.
        open(LoyaltyVoucherCouponFragment.newInstance(), LoyaltyVoucherCouponFragment.class);
        assertTrue(waitFor(() -> appPref.getPoint() == 4900));
    }

    @Test
    public void pointsSentToAMemberGoWithTheMembersPartnerCode() {
        LoyaltyTransferPointFragment transfer = open(LoyaltyTransferPointFragment.newInstance(), LoyaltyTransferPointFragment.class);
        ((EditText) transfer.getView().findViewById(R.id.etPoint)).setText("100");
        ((EditText) transfer.getView().findViewById(R.id.etPhone)).setText("0912345678");
        // the receiver is a member: the transfer is confirmed with the sum asked
        assertTrue(waitFor(() -> transfer.getView().findViewById(R.id.btTransfer).isEnabled()));
        click(transfer, R.id.btTransfer);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog asks for a sum written as, say, 12 + 7 =. The equals sign is dropped,
        // the text trimmed and split on the plus, so the parts parse to 12 and 7 and 19 is
        // entered.
        String[] sum = ((TextView) confirm.findViewById(R.id.tvCal)).getText().toString().replace("=", "").trim().split(" \\+ ");
        ((EditText) confirm.findViewById(R.id.etResult)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
        confirm.findViewById(R.id.btConfirm).performClick();
        // The confirm sends the request asynchronously, so it is awaited before being read.
        assertTrue(waitFor(() -> server.received("/api/kndl/send-point-to-partner") != null));
        JSONObject sent = server.received("/api/kndl/send-point-to-partner");
        assertEquals("VMS", sent.optString("partnerCode"));
        assertEquals("0912345678", sent.optString("phone"));
        assertEquals("100", sent.optString("point"));
        // the points left, as the member info read afterwards counts them
        open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        // Member info is stored as JSON text, so the points left are matched as the literal point
        // field.
        assertTrue(waitFor(() -> appPref.getMemberInfo() != null && appPref.getMemberInfo().contains("\"point\":4900")));
    }

    /** The OTP screen that the page started, of this type, confirmed with the code sent (or another): the answer it hands back. */
    private String otpAnswer(int type, boolean codeSent) {
        Intent[] started = {null};
        // Waits for main to start the OTP activity and requires its type extra to match: 35 for
        // combos and 36 for data codes in the tests below.
        assertTrue(waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(type, started[0].getIntExtra("type", 0));
        Activity otp = Screens.launch(started[0]);
        String code = server.otp(PHONE);
        // A wrong code must differ from the real one: 000000 is sent, or 111111 if the server's
        // code happens to be 000000.
        Screens.confirmOtp(otp, codeSent ? code : "000000".equals(code) ? "111111" : "000000");
        // The OTP screen hands back the server's raw answer in the response extra, which callers
        // search for errors or the refusal text.
        return shadowOf(otp).getResultIntent().getStringExtra("response");
    }

    @Test
    public void comboCountChosenWithThePlusButtonIsTradedWithTheCodeSent() {
        homeShowsThePoints();
        open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        assertTrue(waitFor(() -> appPref.getMemberInfo() != null && !appPref.getMemberInfo().isEmpty()));
        LoyaltyRewardsV4Fragment rewards = open(LoyaltyRewardsV4Fragment.newInstance(), LoyaltyRewardsV4Fragment.class);
        // the combo tab (its page's receipt titled "Combo")
        ((TabLayout) rewards.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        Fragment[] combo = {null};
        // The combo page is the LoyaltyRewardsContentV4Fragment whose receipt title reads Combo;
        // the tab index alone does not give the fragment.
        assertTrue(waitFor(() -> (combo[0] = rewards.getChildFragmentManager().getFragments().stream()
                .filter(page -> page instanceof LoyaltyRewardsContentV4Fragment && page.getView() != null && "Combo".equals(text(page, R.id.tvTitleReceive))).findFirst().orElse(null)) != null));
        // the rules read: 100 points a combo
        assertTrue(waitFor(() -> "100".equals(text(combo[0], R.id.tvValuePointCombo))));

        // one combo chosen with the plus button, exchanged after confirming: a wrong code is refused, the code sent taken
        click(combo[0], R.id.btAdd);
        // The wrong code comes first: its refusal must leave the combo ready to exchange again,
        // and the second pass with the sent code succeeds.
        for (boolean codeSent : new boolean[]{false, true}) {
            click(combo[0], R.id.bvExchanage);
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePoint) != null));
            ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
            String answer = otpAnswer(35, codeSent);
            // The answer is passed as the assertion message, so a failure shows what the server
            // said.
            assertTrue(answer, codeSent ? !answer.contains("errors") : answer.contains("Mã OTP không chính xác"));
        }
        // One press of the plus button gives a count of 1 in the exchange request.
        assertEquals(1, server.received("/api/kndl/exchangecombo").optInt("count"));
    }

    /** The shown list of data codes under the view. */
    private static RecyclerView dataCodes(View view) {
        // Searches depth-first. A view matches only if it is a RecyclerView bound to
        // DataCodeChildAdapter and shown, so lists on pages off screen are skipped.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof DataCodeChildAdapter && view.isShown()) {
            return (RecyclerView) view;
        }
        // The loop condition stops at once for views that are not groups, and null comes back when
        // no child subtree has a match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = dataCodes(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void dataCodeFromItsTabIsTradedWithTheCodeSentAndTheMemberInfoReadAfterwardsIsLower() {
        MoreFragment more = tab(MainFragment.MORE, MoreFragment.class);
        assertTrue(waitFor(() -> appPref.getMemberInfo() != null && !appPref.getMemberInfo().isEmpty()));
        click(more, R.id.ivSwapGift);
        LoyaltyRewardsV4Fragment rewards = front(LoyaltyRewardsV4Fragment.class);
        ViewPager pages = rewards.getView().findViewById(R.id.vpExchangeLoyalty);
        // The data codes are on the pager's last page.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        RecyclerView[] codes = {null};
        // The list must also have rows, so that the first row can be clicked.
        assertTrue(waitFor(() -> (codes[0] = dataCodes(rewards.getView())) != null && codes[0].getChildCount() > 0));
        // DC1GB (100 points), confirmed on its sheet: a wrong code is refused, the code sent taken
        for (boolean codeSent : new boolean[]{false, true}) {
            // Clicks the tvRegisterCombo view inside row 0, DC1GB's buy button, which shows the
            // confirm sheet.
            clickRow(codes[0], 0, R.id.tvRegisterCombo);
            DialogFragment[] sheet = {null};
            // The sheet is a DialogFragment found by its tag; its dialog must exist and be showing
            // before its confirm button is pressed.
            assertTrue(waitFor(() -> (sheet[0] = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                    .findFragmentByTag("Bottom dialog confirm data code")) != null && sheet[0].getDialog() != null && sheet[0].getDialog().isShowing()));
            sheet[0].getDialog().findViewById(R.id.btConfirm).performClick();
            String answer = otpAnswer(36, codeSent);
            assertTrue(answer, codeSent ? !answer.contains("errors") : answer.contains("Mã OTP không chính xác"));
        }
        // the points left, as the member info read afterwards counts them
        open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        assertTrue(waitFor(() -> appPref.getMemberInfo() != null && appPref.getMemberInfo().contains("\"point\":4900")));
    }

    @Test
    public void dataCodePagesComeBackWithTheirCodesWhenTheScreenTurns() {
        click(tab(MainFragment.MORE, MoreFragment.class), R.id.ivSwapGift);
        ViewPager pages = front(LoyaltyRewardsV4Fragment.class).getView().findViewById(R.id.vpExchangeLoyalty);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        // The codes' list is awaited before recreating, so the saved state holds the data-code
        // page.
        assertTrue(waitFor(() -> dataCodes(main.getWindow().getDecorView()) != null));
        // the phone turned sideways: the system rebuilds the screen and the data codes' pages from their saved state
        main = mainController.recreate().get();
        RecyclerView[] codes = {null};
        // After the rebuild the list is searched for again in the new window and must hold two
        // codes.
        assertTrue(waitFor(() -> (codes[0] = dataCodes(main.getWindow().getDecorView())) != null && codes[0].getAdapter().getItemCount() == 2));
        // DC1GB's buy button opens its sheet
        clickRow(codes[0], 0, R.id.tvRegisterCombo);
        assertTrue(waitFor(() -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("Bottom dialog confirm data code") != null));
    }
}
