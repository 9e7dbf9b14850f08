package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.custom.WebviewFragment;
import vms.com.vn.mymobi.fragments.home.HomeFragment;

/** The centre tab: the partner's page (getconfig's custom tab) or the microsite's deals and vouchers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CentreTabTest extends LoyaltyRun {

    @Test
    public void customTabOpensThePartnersPageForTheNumberGetconfigGivesIt() {
        // the number whose getconfig carries the centre tab, started from the launcher
        appPref.setPhoneNumber("0987654321");
        launchApp();
        WebviewFragment tab = tab(MainFragment.CENTER, WebviewFragment.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.loyalty_deals), text(tab, R.id.tvTitle));
        WebView web = tab.getView().findViewById(R.id.wvBrowser);
        assertTrue(waitFor(() -> "https://www.operator.example/uu-dai".equals(shadowOf(web).getLastLoadedUrl())));

        // a refused checksum is told, and the page stays
        server.answer("/api/sso/get-link-webview", "{\"errors\":[{\"code\":\"E1\",\"message\":\"Đối tác không hợp lệ\"}]}");
        tab(MainFragment.HOME, HomeFragment.class);
        tab(MainFragment.CENTER, WebviewFragment.class);
        assertTrue(toastShown("Đối tác không hợp lệ"));
    }

    @Test
    public void partnerIdThatGetconfigGivesOpensThePartnersSignedLink() {
        appPref.setPhoneNumber("0976543210");
        launchApp();
        WebView web = tab(MainFragment.CENTER, WebviewFragment.class).getView().findViewById(R.id.wvBrowser);
        assertTrue(waitFor(() -> "https://api.carrier.example/partner/sso?token=stub-checksum".equals(shadowOf(web).getLastLoadedUrl())));
    }
}
