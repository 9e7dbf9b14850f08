package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.HomeUtilities;
import vms.com.vn.mymobi.fragments.home.AllDealFragment;
import vms.com.vn.mymobi.fragments.home.AllDealHotFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeFileReportFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.KhdnChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;

/** The home tab's lists and pages: hot deals, bill pages, the enterprise bill, partner pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeExtrasTest extends HomeTabRun {

    @Test
    public void hotDealsAreAllListed() throws Exception {
        JSONArray deals = new JSONArray().put(new JSONObject().put("name", "Deal 1")).put(new JSONObject().put("name", "Deal 2"));
        AllDealHotFragment all = open(AllDealHotFragment.newInstance(deals), AllDealHotFragment.class);
        RecyclerView rv = all.getView().findViewById(R.id.rvDeal);
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void dealOfTheFullListOpensItsLinkedScreen() {
        HomeUtilities topUp = new Gson().fromJson("{\"id\": 7, \"name\": \"Nạp tiền\", \"link\": \"mymobi://app?screen=topup\"}", HomeUtilities.class);
        AllDealFragment all = open(AllDealFragment.newInstance(Collections.singletonList(topUp)), AllDealFragment.class);
        RecyclerView rv = all.getView().findViewById(R.id.rvDeal);
        assertTrue(waitFor(() -> rv.getChildCount() == 1));
        rv.getChildAt(0).performClick();
        front(RechargeFragment.class);
    }

    @Test
    public void billPagesAreShownOnePerEntry() {
        ChargeFileReportFragment pages = open(ChargeFileReportFragment.newInstance("[\"page1\",\"page2\"]"), ChargeFileReportFragment.class);
        RecyclerView rv = pages.getView().findViewById(R.id.rvItem);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 2));
    }

    @Test
    public void enterpriseBillOfTheMonthIsShown() {
        KhdnChargeHistoryFragment bill = open(KhdnChargeHistoryFragment.newInstance(), KhdnChargeHistoryFragment.class);
        assertTrue(waitFor(() -> text(bill, R.id.tvTotalAmountDueDN).equals("90.000")));
        assertEquals("10.000", text(bill, R.id.tvMonthly));

        // a number with no enterprise bill: the refusal hides the figures of the earlier one
        appPref.setPhoneNumber("0912345678");
        open(KhdnChargeHistoryFragment.newInstance(), KhdnChargeHistoryFragment.class);
        assertTrue(waitFor(() -> bill.getView() != null));
        KhdnChargeHistoryFragment empty = front(KhdnChargeHistoryFragment.class);
        assertTrue(waitFor(() -> empty.getView().findViewById(R.id.tlContent).getVisibility() == View.GONE));
    }

    @Test
    public void partnerPageIsOpenedThroughItsSignedLink() {
        WebviewFragment page = open(WebviewFragment.newInstance("Đối tác", "partnerId_SHOP1"), WebviewFragment.class);
        WebView web = page.getView().findViewById(R.id.wvBrowser);
        assertTrue(waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("/partner/sso")));
        assertEquals("Đối tác", text(page, R.id.tvTitle));
    }

    @Test
    public void pageLoadingShowsHowFarItGot() {
        WebviewFragment page = open(WebviewFragment.newInstance("Đối tác", "partnerId_SHOP1"), WebviewFragment.class);
        WebView web = page.getView().findViewById(R.id.wvBrowser);
        ProgressBar bar = page.getView().findViewById(R.id.pbLoading);
        // the web view reports its loading to the page's client
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertTrue(bar.isShown());
        assertEquals(40, bar.getProgress());
    }
}
