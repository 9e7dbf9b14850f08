/*
 * Drives the customer-care menu, the survey activity and its history, the chatbot page and the
 * autopay flow against an ApiStubServer started fresh for each test. setUp points
 * ApiMyMobifone.BASE_PROPERTY at that server and stores a signed-in phone number, secret and
 * accepted terms in AppPref. tearDown stops the server and clears the property again. Fragment
 * screens run inside MoreHost, whose until helper turns the main looper while a condition is
 * polled. Screens that are activities are checked through the intents the shadow activity records
 * and are then built with Robolectric. The last test recreates the host to check that the
 * date-of-payment sheet comes back with its card.
 */
package vms.com.vn.mymobi.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiStubServer;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.ChatbotActivity;
import vms.com.vn.mymobi.entity.CardAutopay;
import vms.com.vn.mymobi.fragments.more.autopay.AutoPayFragment;
import vms.com.vn.mymobi.fragments.more.autopay.DateOfPaymentBottomSheetFragment;
import vms.com.vn.mymobi.fragments.more.autopay.DateOfPaymentFragment;
import vms.com.vn.mymobi.fragments.more.autopay.TermsFragment;
import vms.com.vn.mymobi.fragments.more.customercare.CustomerCareFragment;
import vms.com.vn.mymobi.fragments.more.customercare.InfoSpeedTestFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ListTicketFragment;
import vms.com.vn.mymobi.fragments.more.customercare.survey.SurveyFragment;
import vms.com.vn.mymobi.fragments.more.customercare.survey.SurveyHistoryFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;

/** The customer-care menu, the survey and its history, the chatbot, and autopay from its terms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CareMenuTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server and its own
     * issued codes.
     */
    private ApiStubServer server;
    /**
     * Built on the application context. Tests write sign-in data through it and read back flags
     * that the screens set, such as the voucher and autopay-terms flags.
     */
    private AppPref appPref;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        // Published before any screen is built, so every screen in the test sees the server's URL
        // under this property.
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        appPref = new AppPref(RuntimeEnvironment.getApplication());
        // The secret repeats the phone number after "secret-". MoreTabTest.signIn stores the same
        // pair.
        appPref.setPhoneNumber("0901234567");
        appPref.setApiSecret("secret-0901234567");
        appPref.setIsTerm(true);
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that a later test does not see this server's stopped URL.
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    /**
     * Takes the next intent from the shadow's queue of started activities, which removes it from
     * the queue. Two launches are therefore read in the order they happened. If no intent is
     * queued, null comes back and the caller's getComponent throws.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuOpensTicketsSpeedTestSurveyAndChatbot() {
        // open waits until the menu is the top fragment with its view built, so the clicks below
        // find their rows.
        MoreHost host = MoreHost.open(CustomerCareFragment.newInstance());
        host.click(R.id.rlTicket);
        // front waits for the pushed screen, and pop returns to the menu. The next front confirms
        // the menu is back before another row is tapped.
        host.front(ListTicketFragment.class).pop();
        host.front(CustomerCareFragment.class);
        host.click(R.id.rlSpeedTest);
        host.front(InfoSpeedTestFragment.class).pop();
        host.front(CustomerCareFragment.class);
        host.click(R.id.rlSurvey);
        // The survey is launched as an activity, not pushed as a fragment, so it is seen only as a
        // started intent.
        assertEquals(SurveyFragment.class.getName(), started(host).getComponent().getClassName());
        host.click(R.id.rlChatbot);
        // This reads the second intent, since the survey's intent was already taken from the
        // queue.
        assertEquals(ChatbotActivity.class.getName(), started(host).getComponent().getClassName());
    }

    /** ButterKnife takes one tap per looper turn. */
    private static void accept(Activity survey) {
        // Clicks the accept button directly on the activity's view, not through MoreHost.click,
        // because the survey is its own activity.
        survey.findViewById(R.id.btAccept).performClick();
        MoreHost.idle();
    }

    @Test
    public void surveyRunsItsFourPagesThenThanks() {
        // setup runs the activity through create, start and resume, so its first page is laid out
        // before any tap.
        SurveyFragment survey = Robolectric.buildActivity(SurveyFragment.class).setup().get();
        // nothing ticked on page 1: it stays
        accept(survey);
        // With no box ticked, the tap leaves the first page showing.
        assertEquals(View.VISIBLE, survey.findViewById(R.id.llScreen1).getVisibility());
        // page 1 alone: the later pages' questions are not shown
        assertFalse(survey.findViewById(R.id.tvQuestion2).isShown());

        ((CheckBox) survey.findViewById(R.id.checkbox1)).setChecked(true);
        // Once a box is ticked, the same button moves on to the second page.
        accept(survey);
        // Each pass looks up the radio button id by its name, so q = 3 gives "rb_2_3_0". A name
        // with no resource gives id 0, findViewById returns null, and the cast call throws.
        for (int q = 1; q <= 7; q++) {
            ((RadioButton) survey.findViewById(survey.getResources().getIdentifier("rb_2_" + q + "_0", "id", survey.getPackageName()))).setChecked(true);
        }
        accept(survey);
        // The third page uses names ending in _1, from "rb_3_1_1" to "rb_3_5_1".
        for (int q = 1; q <= 5; q++) {
            ((RadioButton) survey.findViewById(survey.getResources().getIdentifier("rb_3_" + q + "_1", "id", survey.getPackageName()))).setChecked(true);
        }
        accept(survey);
        ((RadioButton) survey.findViewById(R.id.rb_4_0)).setChecked(true);
        accept(survey);
        // The thanks page, llScreen5, may wait on the server. until allows three times the given
        // seconds of real time, here up to 90 seconds.
        assertTrue(MoreHost.until(() -> survey.findViewById(R.id.llScreen5).getVisibility() == View.VISIBLE, 30));
        // Finishing the survey leaves the voucher flag set in preferences.
        assertTrue(appPref.getIsVoucher());

        MoreHost.idle();
        // The history button on the thanks page launches the history as another activity.
        survey.findViewById(R.id.ivBin).performClick();
        Intent history = started(survey);
        assertEquals(SurveyHistoryFragment.class.getName(), history.getComponent().getClassName());
        // The history is built from the launch intent itself, so any extras the survey put on it
        // reach the screen.
        SurveyHistoryFragment list = Robolectric.buildActivity(SurveyHistoryFragment.class, history).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvItem);
        // the survey just made comes first, before the earlier one
        assertTrue(MoreHost.until(() -> rv.getChildCount() == 2, 30));
        // The first row's status text must equal the answer_4_5 string resource.
        assertEquals(list.getString(R.string.answer_4_5), ((TextView) rv.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void chatbotOpensThePageGetconfigNames() {
        // The chatbot screen reads its address from the "chatbot" preference, so storing it before
        // the build decides the page loaded.
        appPref.setString("chatbot", "https://bot.carrier.example/chat");
        ChatbotActivity bot = Robolectric.buildActivity(ChatbotActivity.class).setup().get();
        WebView web = bot.findViewById(R.id.webView);
        // The shadow WebView records the last URL passed to it, so no page is actually fetched.
        assertEquals("https://bot.carrier.example/chat", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void autopayTermsLeadToTheCardsWhereANumberIsTakenOffThenRegistered() {
        MoreHost host = MoreHost.open(TermsFragment.newInstance());
        // Accepting the autopay terms stores the accepted flag and replaces the terms with the
        // card list.
        host.click(R.id.btAccept);
        assertTrue(appPref.getIsTermAutoPay());
        AutoPayFragment autopay = host.front(AutoPayFragment.class);
        RecyclerView cards = autopay.getView().findViewById(R.id.rvItem);
        // The server's answer fills exactly one card row.
        assertTrue(MoreHost.until(() -> cards.getChildCount() == 1, 30));
        // Each card row holds its own nested list of registered numbers.
        RecyclerView phones = cards.getChildAt(0).findViewById(R.id.rvPhone);
        assertTrue(MoreHost.until(() -> phones.getChildCount() == 1, 15));
        // Cancelling the number sends a remove request; success shows the toast checked next.
        phones.getChildAt(0).findViewById(R.id.cancel).performClick();
        assertTrue(MoreHost.until(() -> host.getString(R.string.autopay_remove_success).equals(ShadowToast.getTextOfLatestToast()), 30));
        // The card row is looked up again on every poll, because rebinding may replace the view.
        // Once the card has no numbers, its list is hidden.
        assertTrue(MoreHost.until(() -> cards.getChildAt(0).findViewById(R.id.rvPhone).getVisibility() == View.GONE, 15));

        // the number is checked (prepaid, with its amounts)
        host.click(R.id.btAccept);
        // The accept button on the card list now opens the date-of-payment form.
        host.front(DateOfPaymentFragment.class);
        ((TextView) host.findViewById(R.id.etPhone)).setText("0901234567");
        // Typing the number starts a lookup. Its answer sets the type label to the prepaid string,
        // and the card label below to "50.000 đ".
        assertTrue(MoreHost.until(() -> host.getString(R.string.phone_prepaid).equals(((TextView) host.findViewById(R.id.tvTypePhoneNumber)).getText().toString()), 15));
        assertEquals("50.000 đ", ((TextView) host.findViewById(R.id.tvTypeCard)).getText().toString());
        // the account's postpaid number instead, checked so, is registered on the card
        ((TextView) host.findViewById(R.id.etPhone)).setText("0912345678");
        // The second number's lookup answers postpaid, and this number is the one sent for
        // registration.
        assertTrue(MoreHost.until(() -> host.getString(R.string.phone_postpaid).equals(((TextView) host.findViewById(R.id.tvTypePhoneNumber)).getText().toString()), 15));
        // confirmed with the code sent, on the OTP screen that the page started
        host.click(R.id.btConfirm);
        // A one-slot array, because the lambda can only capture effectively final locals yet must
        // hand back the intent it found.
        Intent[] asked = {null};
        // getNextStartedActivity removes the intent it returns, so it is kept here for launching
        // the OTP screen and for receiveResult.
        assertTrue(MoreHost.until(() -> (asked[0] = shadowOf(host).getNextStartedActivity()) != null, 15));
        Activity otp = Screens.launch(asked[0]);
        // The code the server issued for the signed-in number 0901234567, not for the number being
        // registered, is entered on the OTP screen.
        Screens.confirmOtp(otp, server.otp("0901234567"));
        // Feeds the OTP activity's result code back to the host with no data, as the system would
        // on return.
        shadowOf(host).receiveResult(asked[0], shadowOf(otp).getResultCode(), null);
        assertTrue(MoreHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm) != null, 15));
        // Tapping the dialog's confirm button ends the flow and returns to the card list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        host.front(AutoPayFragment.class);
        // The card row is re-read because the list was refreshed. Its number list is shown again
        // once a number is registered.
        assertTrue(MoreHost.until(() -> cards.getChildAt(0).findViewById(R.id.rvPhone).getVisibility() == View.VISIBLE, 15));
        // the card lists it as postpaid
        RecyclerView listed = cards.getChildAt(0).findViewById(R.id.rvPhone);
        // The number's row must show the postpaid type string.
        assertTrue(MoreHost.until(() -> listed.getChildCount() == 1
                && host.getString(R.string.phone_postpaid).equals(((TextView) listed.getChildAt(0).findViewById(R.id.type)).getText().toString()), 15));
    }

    @Test
    public void dateOfPaymentSheetRebuiltWithTheScreenShowsItsCardsAgain() {
        // The controller is kept so that the same activity can be recreated later.
        ActivityController<MoreHost> controller = Robolectric.buildActivity(MoreHost.class).setup();
        MoreHost.idle();
        // the stand-in's card, as the autopay screen lists it
        CardAutopay card = new CardAutopay();
        // Only this one card is given to the sheet, so its card list must hold exactly one item.
        card.setId(3);
        card.setCardId("411122223333");
        card.setCardName("VISA Nguyen Van A");
        card.setCardType("Visa");
        card.setCardNo("411122******3333");
        card.setBankCode("VISA");
        card.setBankGate("VISA");
        // The host activity is passed in both second and third places, with null last, and the
        // sheet is shown under the given tag.
        DateOfPaymentBottomSheetFragment.newInstance(new ArrayList<>(Collections.singletonList(card)), controller.get(), controller.get(), null)
                .show(controller.get().getSupportFragmentManager(), "Date Of Payment Bottom Sheet");
        // null as before accepts any shown sheet. The dialog returned is the one the rebuilt
        // screen must differ from.
        Dialog shown = dateOfPayment(null);
        // the phone turned sideways: the system rebuilds the screen and the sheet, which shows its form and card again
        controller.recreate();
        // Passing the old dialog makes the wait hold out for the sheet rebuilt after recreate.
        dateOfPayment(shown);
    }

    /** The date-of-payment sheet shown with its title and the card, once another than {@code before} shows. */
    private static Dialog dateOfPayment(Dialog before) {
        // A one-slot array, so the polling lambda can both test and keep the latest dialog.
        Dialog[] sheet = {null};
        // Each poll reads the latest dialog and requires four things: it is not before, it is not
        // null, it is showing, and it has the card list. This allows up to 30 seconds of real
        // time.
        assertTrue(MoreHost.until(() -> (sheet[0] = ShadowDialog.getLatestDialog()) != before && sheet[0] != null && sheet[0].isShowing()
                && sheet[0].findViewById(R.id.rvCardAutopay) != null, 10));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_date_of_payment),
                ((TextView) sheet[0].findViewById(R.id.tvTitle)).getText().toString());
        // The adapter count is checked instead of child views, so rows need not be laid out.
        assertEquals(1, ((RecyclerView) sheet[0].findViewById(R.id.rvCardAutopay)).getAdapter().getItemCount());
        return sheet[0];
    }
}
