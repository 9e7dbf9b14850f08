package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.recharge.ChooseBankFragment;
import vms.com.vn.mymobi.fragments.home.recharge.PaymentFormFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeBankFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.home.recharge.ScratchCardFragment;

/** Top-up: by scratch card, and by bank card through the bank's web form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RechargeTest extends HomeTabRun {

    @Test
    public void scratchCardTopsUpOnceAndRefusesItAgain() {
        ScratchCardFragment card = scratchCard();
        Fragment recharge = card.getParentFragment();
        EditText etCode = card.getView().findViewById(R.id.etCode);
        etCode.setText("1234");
        click(card, R.id.btScratch);
        Screens.idleFor(10);
        assertEquals(0, appPref.getCountRechargeCard());

        etCode.setText("1234-5678-9012");
        click(card, R.id.btScratch);
        String topUp = String.format(main.getString(R.string.success_scratch_card), "50.000");
        assertTrue(waitFor(() -> ShadowToast.showedToast(topUp)));
        // a successful top-up closes the top-up screen
        assertTrue(waitFor(() -> !recharge.isAdded()));
        // the home in front again shows the balance with the card's 50.000
        HomeFragment home = front(HomeFragment.class);
        assertTrue(waitFor(() -> text(home, R.id.tvCharge).replace(".", "").contains("150000")));

        ScratchCardFragment again = scratchCard();
        ((EditText) again.getView().findViewById(R.id.etCode)).setText("123456789012");
        click(again, R.id.btScratch);
        assertTrue(toastShown("Mã thẻ không hợp lệ"));
        assertEquals(1, appPref.getCountRechargeCard());
    }

    @Test
    public void contactSheetRebuiltWithTheScreenClosesItself() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ScratchCardFragment card = scratchCard();
        click(card, R.id.ivContact);
        assertTrue(waitFor(() -> card.getParentFragmentManager().findFragmentByTag("Contact Bottom Sheet") instanceof DialogFragment
                && ((DialogFragment) card.getParentFragmentManager().findFragmentByTag("Contact Bottom Sheet")).getDialog() != null));
        // the phone turned sideways: the system rebuilds the screen and the sheet, whose pick went to the card's form
        // before; the sheet closes itself, the top-up screen shows its scratch card form again
        main = mainController.recreate().get();
        RechargeFragment recharge = front(RechargeFragment.class);
        Fragment[] rebuilt = {null};
        assertTrue(waitFor(() -> (rebuilt[0] = recharge.getChildFragmentManager().getFragments().stream()
                .filter(page -> page instanceof ScratchCardFragment && page.getView() != null && page.isVisible()).findFirst().orElse(null)) != null));
        assertNull(rebuilt[0].getParentFragmentManager().findFragmentByTag("Contact Bottom Sheet"));
    }

    @Test
    public void anotherNumberIsToppedUpWithTheCodeSent() {
        ScratchCardFragment card = scratchCard();
        ((EditText) card.getView().findViewById(R.id.etPhone)).setText("0912345678");
        ((EditText) card.getView().findViewById(R.id.etCode)).setText("1234-5678-9012");
        click(card, R.id.btScratch);
        Intent[] asked = {null};
        assertTrue(waitFor(() -> (asked[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(31, asked[0].getIntExtra("type", 0));
        // a wrong code is refused (the card kept), the one sent tops the other number up
        Activity otp = Screens.launch(asked[0]);
        Screens.confirmOtp(otp, "000000".equals(server.otp(PHONE)) ? "111111" : "000000");
        assertTrue(shadowOf(otp).getResultIntent().getStringExtra("response").contains("Mã OTP không chính xác"));
        Activity again = Screens.launch(asked[0]);
        Screens.confirmOtp(again, server.otp(PHONE));
        assertTrue(shadowOf(again).getResultIntent().getStringExtra("response").contains("\"card_value\":50000"));
    }

    @Test
    public void bankTopUpPaysOnTheBanksFormOfTheStandIn() throws Exception {
        // the return address that the splash screen stores from getconfig
        appPref.setUrlPaymentSuccess("https://pay.operator.example/success");
        RechargeBankFragment bank = page(RechargeFragment.newInstance(1), RechargeBankFragment.class);
        // no way of paying chosen yet: nothing is sent
        click(bank, R.id.btContinue);
        assertTrue(waitFor(() -> true) && !(Screens.front(main) instanceof PaymentFormFragment));

        // the way of paying is chosen from its own row: no second row that does nothing
        assertTrue(!bank.getView().findViewById(R.id.rlSelectCard).isShown());
        payOnTheBanksForm(bank);
        // the home in front again shows the balance with the 50.000 paid
        HomeFragment home = front(HomeFragment.class);
        assertTrue(waitFor(() -> text(home, R.id.tvCharge).replace(".", "").contains("150000")));

        // the account's postpaid number, taken in use from the home's switcher, pays 60.000 of its debt: the home's debt is the rest
        click(home, R.id.llChangeNumber);
        RecyclerView numbers = numbers();
        assertTrue(waitFor(() -> numbers.getChildCount() == 2));
        numbers.getChildAt(1).performClick();
        assertTrue(waitFor(() -> text(home, R.id.tvMobiCallDebt).equals("270.000 đ")));
        RechargeBankFragment postpaid = page(RechargeFragment.newInstance(1), RechargeBankFragment.class);
        ((EditText) postpaid.getView().findViewById(R.id.etMoney)).setText("60000");
        payOnTheBanksForm(postpaid);
        assertTrue(waitFor(() -> text(front(HomeFragment.class), R.id.tvMobiCallDebt).equals("210.000 đ")));
    }

    /** Pays on the bank's form of the stand-in, with the bank chosen and the terms agreed: the top-up screen closes. */
    private void payOnTheBanksForm(RechargeBankFragment bank) throws Exception {
        Fragment recharge = bank.getParentFragment();
        click(bank, R.id.viewMethodPayment);
        ChooseBankFragment banks = front(ChooseBankFragment.class);
        RecyclerView rvBank = banks.getView().findViewById(R.id.rvBank);
        assertTrue(waitFor(() -> rvBank.getChildCount() == 1));
        rvBank.getChildAt(0).findViewById(R.id.ivBank).performClick();
        assertTrue(waitFor(() -> !banks.isAdded()));
        ((CheckBox) bank.getView().findViewById(R.id.cbCheck)).setChecked(true);
        click(bank, R.id.btContinue);

        PaymentFormFragment form = front(PaymentFormFragment.class);
        WebView wvBrowser = form.getView().findViewById(R.id.wvBrowser);
        assertTrue(waitFor(() -> shadowOf(wvBrowser).getLastLoadDataWithBaseURL() != null));
        String page = shadowOf(wvBrowser).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("action=\"" + server.baseUrl() + "/payment/form\""));
        String payNo = page.replaceAll("(?s).*name=\"pay_no\" id=\"pay_no\" value=\"(\\w+)\".*", "$1");
        String amount = page.replaceAll("(?s).*name=\"amount\" id=\"amount\" value=\"(\\d+)\".*", "$1");

        // the page submits its form to the bank, which sends the browser back to the app's address
        HttpURLConnection bankPage = (HttpURLConnection) new URL(server.baseUrl() + "/payment/form").openConnection();
        bankPage.setInstanceFollowRedirects(false);
        bankPage.setDoOutput(true);
        bankPage.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        bankPage.getOutputStream().write(("pay_no=" + payNo + "&amount=" + amount).getBytes(StandardCharsets.UTF_8));
        assertEquals(302, bankPage.getResponseCode());
        shadowOf(wvBrowser).getWebViewClient().shouldOverrideUrlLoading(wvBrowser, bankPage.getHeaderField("Location"));
        assertTrue(waitFor(() -> !form.isAdded()));
        // the payment made closes the top-up screen too
        assertTrue(waitFor(() -> !recharge.isAdded()));
    }

    private ScratchCardFragment scratchCard() {
        return page(RechargeFragment.newInstance(2), ScratchCardFragment.class);
    }

    /** The page of a newly opened top-up screen. */
    private <T extends Fragment> T page(RechargeFragment recharge, Class<T> type) {
        open(recharge, RechargeFragment.class);
        Object[] found = new Object[1];
        assertTrue(waitFor(() -> {
            for (Fragment page : recharge.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page) && page.getView() != null && page.isVisible()) {
                    found[0] = page;
                }
            }
            return found[0] != null;
        }));
        return type.cast(found[0]);
    }
}
