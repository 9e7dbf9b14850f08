package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.fragments.home.recharge.PaymentFormFragment;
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
        waitFor(() -> false);
        assertEquals(0, appPref.getCountRechargeCard());

        etCode.setText("1234-5678-9012");
        click(card, R.id.btScratch);
        String topUp = String.format(main.getString(R.string.success_scratch_card), "50.000");
        assertTrue(waitFor(() -> ShadowToast.showedToast(topUp)));
        // a successful top-up closes the top-up screen
        assertTrue(waitFor(() -> !recharge.isAdded()));

        ScratchCardFragment again = scratchCard();
        ((EditText) again.getView().findViewById(R.id.etCode)).setText("123456789012");
        click(again, R.id.btScratch);
        assertTrue(toastShown("Mã thẻ không hợp lệ"));
        assertEquals(1, appPref.getCountRechargeCard());
    }

    @Test
    public void bankFormPaysOnTheStandInsPage() throws Exception {
        // the return address that the splash screen stores from getconfig
        appPref.setUrlPaymentSuccess("https://pay.operator.example/success");
        PaymentFormFragment form = open(PaymentFormFragment.newInstance("", "P1", server.baseUrl() + "/payment/form", 50000, 1,
                PHONE, "VCB", "VCB", "prepaid", "VN", 0, "0"), PaymentFormFragment.class);
        WebView wvBrowser = form.getView().findViewById(R.id.wvBrowser);
        assertTrue(waitFor(() -> shadowOf(wvBrowser).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(wvBrowser).getLastLoadDataWithBaseURL().data.contains("name=\"pay_no\" id=\"pay_no\" value=\"P1\""));

        // the page submits its form to the bank, which sends the browser back to the app's address
        HttpURLConnection bank = (HttpURLConnection) new URL(server.baseUrl() + "/payment/form").openConnection();
        bank.setInstanceFollowRedirects(false);
        bank.setDoOutput(true);
        bank.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        bank.getOutputStream().write("pay_no=P1&amount=50000".getBytes(StandardCharsets.UTF_8));
        assertEquals(302, bank.getResponseCode());
        shadowOf(wvBrowser).getWebViewClient().shouldOverrideUrlLoading(wvBrowser, bank.getHeaderField("Location"));

        assertTrue(waitFor(() -> !(Screens.front(main) instanceof PaymentFormFragment)));
    }

    /** The scratch card page of a newly opened top-up screen. */
    private ScratchCardFragment scratchCard() {
        RechargeFragment recharge = open(RechargeFragment.newInstance(2), RechargeFragment.class);
        ScratchCardFragment[] card = new ScratchCardFragment[1];
        assertTrue(waitFor(() -> {
            for (Fragment page : recharge.getChildFragmentManager().getFragments()) {
                if (page instanceof ScratchCardFragment && page.getView() != null) {
                    card[0] = (ScratchCardFragment) page;
                }
            }
            return card[0] != null;
        }));
        return card[0];
    }
}
