package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.custom.WebviewFragment;

/** The centre tab: the partner's page (getconfig's custom tab) or the microsite's deals and vouchers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CentreTabTest extends LoyaltyRun {

    @Test
    public void customTabOpensThePartnersSignedLinkOrItsPlainPage() {
        appPref.setString("custom_tab_title", "Đối tác");
        appPref.setString("custom_tab_url", "https://partner.example/tab");
        appPref.setString("custom_tab_partner_id", "P01");
        launchMain();
        WebviewFragment tab = tab(MainFragment.CENTER, WebviewFragment.class);
        assertEquals("Đối tác", text(tab, R.id.tvTitle));
        WebView web = tab.getView().findViewById(R.id.wvBrowser);
        assertTrue(waitFor(() -> "https://api.carrier.example/partner/sso?token=stub-checksum".equals(shadowOf(web).getLastLoadedUrl())));

        // without a partner id the page is the configured address
        appPref.setString("custom_tab_partner_id", "");
        tab.onSupportVisible();
        assertTrue(waitFor(() -> "https://partner.example/tab".equals(shadowOf(web).getLastLoadedUrl())));

        // a refused checksum is told, and the page stays
        server.answer("/api/sso/get-link-webview", "{\"errors\":[{\"code\":\"E1\",\"message\":\"Đối tác không hợp lệ\"}]}");
        tab.onSupportVisible();
        assertTrue(toastShown("Đối tác không hợp lệ"));
    }
}
