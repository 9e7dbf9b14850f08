/*
 * Opens home-tab screens on the main activity that HomeTabRun provides and checks what they list
 * or load from the ApiStubServer: hot deals and the full deal list, the pages of a bill, the
 * enterprise bill by month, a bill e-mail confirmed by OTP, and a partner web page. Screens are
 * reached either with ready-made arguments through open or by taps from the home; front, click,
 * text, waitFor and toastShown come from HomeTabRun. Each test waits on the view state that the
 * server's answers lead to rather than on a fixed delay.
 */
package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.entity.HomeUtilities;
import vms.com.vn.mymobi.fragments.home.AllDealFragment;
import vms.com.vn.mymobi.fragments.home.AllDealHotFragment;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeFileReportFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.KhdnChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;

/** The home tab's lists and pages: hot deals, bill pages and addresses, the enterprise bill, partner pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeExtrasTest extends HomeTabRun {

    @Test
    public void hotDealsAreAllListed() throws Exception {
        // Two deal objects holding only a name are enough for two entries in the list.
        JSONArray deals = new JSONArray().put(new JSONObject().put("name", "Deal 1")).put(new JSONObject().put("name", "Deal 2"));
        AllDealHotFragment all = open(AllDealHotFragment.newInstance(deals), AllDealHotFragment.class);
        RecyclerView rv = all.getView().findViewById(R.id.rvDeal);
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void dealOfTheFullListOpensItsLinkedScreen() {
        // A deal whose link is an app link naming the topup screen; tapping its row follows that
        // link to RechargeFragment.
        HomeUtilities topUp = new Gson().fromJson("{\"id\": 7, \"name\": \"Nạp tiền\", \"link\": \"mymobi://app?screen=topup\"}", HomeUtilities.class);
        AllDealFragment all = open(AllDealFragment.newInstance(Collections.singletonList(topUp)), AllDealFragment.class);
        RecyclerView rv = all.getView().findViewById(R.id.rvDeal);
        // A row can only be tapped once laid out, so the wait is on the child count, not on the
        // adapter.
        assertTrue(waitFor(() -> rv.getChildCount() == 1));
        rv.getChildAt(0).performClick();
        front(RechargeFragment.class);
    }

    @Test
    public void billPagesAreShownOnePerEntry() {
        // The pages come in as a JSON array string, one list entry per element, so two elements
        // give two rows.
        ChargeFileReportFragment pages = open(ChargeFileReportFragment.newInstance("[\"page1\",\"page2\"]"), ChargeFileReportFragment.class);
        RecyclerView rv = pages.getView().findViewById(R.id.rvItem);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 2));
    }

    /** The charge history of the account's postpaid number, chosen on the home's number switcher. */
    private ChargeHistoryFragment postpaidChargeHistory() {
        HomeFragment home = front(HomeFragment.class);
        click(home, R.id.llChangeNumber);
        RecyclerView numbers = numbers();
        assertTrue(waitFor(() -> numbers.getChildCount() == 2));
        // The second number of the switcher is the postpaid one, which AppPref records as type 2.
        numbers.getChildAt(1).performClick();
        assertEquals(2, appPref.getTypePhone());
        click(home, R.id.llChargeHistory);
        return front(ChargeHistoryFragment.class);
    }

    @Test
    public void enterpriseBillOfTheMonthIsShown() {
        // the enterprise number's charge history offers its enterprise bill
        ChargeHistoryFragment history = postpaidChargeHistory();
        // The enterprise row is hidden until the charge history has loaded for this number, so its
        // visibility is polled.
        assertTrue(waitFor(() -> history.getView().findViewById(R.id.llKhdn).getVisibility() == View.VISIBLE));
        click(history, R.id.btKHDN);
        KhdnChargeHistoryFragment bill = front(KhdnChargeHistoryFragment.class);
        // The bill's figures come from the server and are shown with dot grouping: 90.000 due with
        // a monthly charge of 10.000.
        assertTrue(waitFor(() -> text(bill, R.id.tvTotalAmountDueDN).equals("90.000")));
        assertEquals("10.000", text(bill, R.id.tvMonthly));
        assertEquals(View.VISIBLE, bill.getView().findViewById(R.id.tlContent).getVisibility());
        // this month, counted from 1 as the picker counts
        Calendar month = Calendar.getInstance();
        // The first day of the month, so stepping back one month later never lands on a day the
        // earlier month lacks.
        month.set(Calendar.DAY_OF_MONTH, 1);
        // The first request names the current month as M/yyyy, so a month below 10 is sent with no
        // leading zero.
        assertEquals(new SimpleDateFormat("M/yyyy").format(month.getTime()), server.received("/api/transaction/history-khdn").optString("timeDate"));
        // the month before has its own bill; the one before that has none
        month.add(Calendar.MONTH, -1);
        // Picking the month before asks for its bill, which the server answers with a due amount
        // of 102.000.
        pickMonth(bill, month);
        assertTrue(waitFor(() -> text(bill, R.id.tvTotalAmountDueDN).equals("102.000")));
        month.add(Calendar.MONTH, -1);
        pickMonth(bill, month);
        // The refusal's toast names the month as MM/yyyy, with a leading zero, unlike the
        // request's M/yyyy, and the figures table is hidden.
        assertTrue(toastShown("Không có hóa đơn tháng " + new SimpleDateFormat("MM/yyyy").format(month.getTime())));
        assertEquals(View.GONE, bill.getView().findViewById(R.id.tlContent).getVisibility());

        // a number with no enterprise bill: the refusal hides the figures of the earlier one
        appPref.setPhoneNumber(PHONE);
        open(KhdnChargeHistoryFragment.newInstance(), KhdnChargeHistoryFragment.class);
        assertTrue(waitFor(() -> bill.getView() != null));
        // front gives the newly opened bill screen, whose table is hidden once the server refuses.
        KhdnChargeHistoryFragment empty = front(KhdnChargeHistoryFragment.class);
        assertTrue(waitFor(() -> empty.getView().findViewById(R.id.tlContent).getVisibility() == View.GONE));
    }

    /** The month chosen on the enterprise bill's month/year picker (its month wheel, then its year wheel). */
    private static void pickMonth(KhdnChargeHistoryFragment bill, Calendar month) {
        click(bill, R.id.ivCalendar);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view wraps a layout whose first child is the month wheel and second
        // child the year wheel.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(month.get(Calendar.MONTH));
        ((NumberPicker) wheels.getChildAt(1)).setValue(month.get(Calendar.YEAR));
        // Confirming with the positive button makes the bill screen ask for the month now set on
        // the wheels.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void billAddressConfirmedWithItsCodeIsListed() {
        ChargeHistoryFragment history = postpaidChargeHistory();
        ((EditText) history.getView().findViewById(R.id.etEmail)).setText("an@example.vn");
        // Registering the typed address opens a dialog with an OTP field; the wait is for that
        // dialog, not for any dialog shown earlier.
        click(history, R.id.btRegister);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etOtp) != null));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.etOtp)).setText(server.otp("0912345678"));
        // The code entered is the one the server issued for 0912345678, the postpaid number now in
        // use.
        confirm.findViewById(R.id.btConfirm).performClick();
        RecyclerView addresses = history.getView().findViewById(R.id.rvEmail);
        // The address counts as listed once the adapter has one row and the described screen shows
        // it in brackets.
        assertTrue(waitFor(() -> addresses.getAdapter().getItemCount() == 1 && Screens.describe(main).contains("[an@example.vn]")));
    }

    @Test
    public void partnerPageIsOpenedThroughItsSignedLink() {
        // The page is given a partner id rather than a URL, and the web view ends up loading a
        // partner sso path.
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
        // A reported progress of 40 shows the bar with that value.
        assertTrue(bar.isShown());
        assertEquals(40, bar.getProgress());
    }
}
