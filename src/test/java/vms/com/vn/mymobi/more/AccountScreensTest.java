/*
 * Robolectric tests of the account and service screens, each run against a fresh local
 * `ApiStubServer` under a plain `Application`. Before each test, `setUp` starts the server, points
 * the `ApiMyMobifone` base property at it and stores the signed-in number and its secret in
 * `AppPref`; `tearDown` undoes the server and property steps. Each test opens one fragment in
 * `MoreHost` and waits with `MoreHost.until` for server data to appear. It then checks texts,
 * dialogs, toasts, popup menus, location listeners or WebView loads. Static helpers read texts,
 * wait for row counts, pick popup items, choose search fields and find the month picker.
 */
package vms.com.vn.mymobi.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;

import apistub.ApiStubServer;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.more.MultiSimFragment;
import vms.com.vn.mymobi.fragments.more.QuotaFragment;
import vms.com.vn.mymobi.fragments.more.addbank.NapasFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ShareWithMobifoneFragment;
import vms.com.vn.mymobi.fragments.more.mobifiber.ChangePasswordMobifiberFragment;
import vms.com.vn.mymobi.fragments.more.mobifonestore.StoreMobiFragment;
import vms.com.vn.mymobi.fragments.more.mobifiber.MobifiberFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.ExportInVoiceFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.HistoryFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.PaymentHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.PdfReaderFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.HistoryPaymentAppFragment;
import vms.com.vn.mymobi.fragments.more.utilities.beacon.RequestFragment;
import vms.com.vn.mymobi.entity.Request;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.AppPref;

/** Account and services: linked SIMs, quota, fibre, payment history and invoices, requests, web pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountScreensTest {

    /**
     * A new server per test, started in `setUp` and stopped in `tearDown`.
     */
    private ApiStubServer server;
    private AppPref appPref;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        // Points the base-URL property at this test's server so the screens' requests reach it.
        // `tearDown` clears the property again.
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        appPref = new AppPref(RuntimeEnvironment.getApplication());
        // The signed-in number, which the share test later finds in the loaded URL.
        appPref.setPhoneNumber("0901234567");
        appPref.setApiSecret("secret-0901234567");
    }

    @After
    public void tearDown() {
        // Stops the server and clears the property so the next test starts on its own server.
        server.stop();
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    /**
     * The view found must be a `TextView`, or the cast throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Waits until exactly `rows` children are laid out. This counts attached row views, not
     * adapter items.
     */
    private static RecyclerView filled(MoreHost host, int id, int rows) {
        RecyclerView rv = host.findViewById(id);
        assertTrue(MoreHost.until(() -> rv.getChildCount() == rows, 30));
        return rv;
    }

    /**
     * Calls the latest popup's item listener with the item at `index`, as a tap on that item
     * would.
     */
    private static void pick(int index) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(index));
    }

    @Test
    public void multiSimListsTheLinkedNumbers() {
        MoreHost host = MoreHost.open(MultiSimFragment.newInstance());
        RecyclerView rv = filled(host, R.id.rvItem, 2);
        // The second row's name: the linked numbers come in server order.
        assertEquals("0931234567", text(rv.getChildAt(1), R.id.tvName));
    }

    @Test
    public void quotaShowsTheThreeLimits() {
        MoreHost host = MoreHost.open(QuotaFragment.newInstance());
        RecyclerView rv = filled(host, R.id.rvItem, 3);
        // The second of the three limits, whose amount text must begin with 500.
        assertTrue(text(rv.getChildAt(1), R.id.tvMoney).startsWith("500"));
    }

    @Test
    public void fibreShowsTheContractDevicesAndReboots() {
        MoreHost host = MoreHost.open(MobifiberFragment.newInstance());
        // The fragment's views are read through the window's decor view. The device count arrives
        // with the server's reply, so it is polled.
        assertTrue(MoreHost.until(() -> "Thiết bị kết nối: 2".equals(text(host.getWindow().getDecorView(), R.id.ivValueNumberSub)), 30));
        assertEquals("HD-2024-0001", text(host.getWindow().getDecorView(), R.id.tvValueNumberContract));
        // the contract in force runs until after today
        String end = text(host.getWindow().getDecorView(), R.id.tvValueEndDate);
        // The end date is parsed as dd/MM/yyyy and compared with today, with the shown text as the
        // failure message.
        assertTrue(end, LocalDate.parse(end, DateTimeFormatter.ofPattern("dd/MM/yyyy")).isAfter(LocalDate.now()));
        // The screen stores the device serial in preferences as part of loading.
        assertEquals("ZTEG00112233", appPref.getString("serialDevice"));
        assertTrue(MoreHost.until(() -> "ZTE F670".equals(text(host.getWindow().getDecorView(), R.id.tvInfoDevice)), 15));

        host.click(R.id.ivRestart);
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        // The expected toast ends in a trailing space, matched exactly.
        assertTrue(MoreHost.until(() -> "Khởi động lại thiết bị thành công ".equals(ShadowToast.getTextOfLatestToast()), 30));
    }

    @Test
    public void fibrePasswordIsCheckedThenChanged() {
        // the password of the contract's device, from the fibre screen
        MoreHost host = MoreHost.open(MobifiberFragment.newInstance());
        // The device info must be loaded before the change-password screen is opened.
        assertTrue(MoreHost.until(() -> "ZTE F670".equals(text(host.getWindow().getDecorView(), R.id.tvInfoDevice)), 30));
        host.click(R.id.ivChangePassword);
        host.front(ChangePasswordMobifiberFragment.class);
        TextInputLayout password = host.findViewById(R.id.etPasswordNew);
        ((EditText) host.findViewById(R.id.etUserInput)).setText("admin");
        ((EditText) host.findViewById(R.id.etPassNew)).setText("short");
        // A five-letter password puts an error on the `TextInputLayout` that starts with the
        // eight-character rule.
        assertTrue(password.getError().toString().startsWith("Mật khẩu mới phải chứa 8 ký tự"));
        ((EditText) host.findViewById(R.id.etPassNew)).setText("Fiber@2024");
        // A valid password clears the error entirely, leaving null rather than empty text.
        assertNull(password.getError());

        host.click(R.id.btAccept);
        // (back on the fibre screen, whose loading dialog came after it)
        Dialog[] done = {null};
        // The latest dialog is the loading one, so every shown dialog is searched for one still
        // showing with a `tvMessage`. Assigning inside the lambda keeps it for the next assertion.
        assertTrue(MoreHost.until(() -> (done[0] = ShadowDialog.getShownDialogs().stream().filter(shown -> shown.isShowing()
                && shown.findViewById(R.id.tvMessage) != null).findFirst().orElse(null)) != null, 30));
        assertEquals("Thay đổi mật khẩu thành công", ((TextView) done[0].findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void paymentHistoryListsPaymentsNewestFirst() {
        MoreHost host = MoreHost.open(PaymentHistoryFragment.newInstance());
        ViewPager pager = host.findViewById(R.id.viewPager);
        // Page 0 is selected and the looper idled so its `HistoryFragment` is attached before the
        // child manager is searched.
        pager.setCurrentItem(0);
        MoreHost.idle();
        HistoryFragment all = (HistoryFragment) host.front(PaymentHistoryFragment.class).getChildFragmentManager()
                .getFragments().stream().filter(page -> page instanceof HistoryFragment).findFirst().get();
        RecyclerView rv = all.getView().findViewById(R.id.rvPaymentHistory);
        // Both the adapter's two items and at least one laid-out row are required before the first
        // row is read.
        assertTrue(MoreHost.until(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() > 0, 30));
        // The first row is the newest payment, whose amount starts with 100.
        assertTrue(text(rv.getChildAt(0), R.id.tvAmount).startsWith("100"));
    }

    @Test
    public void postpaidNumbersOpenOnTheBillLookup() {
        // Phone type 2 makes the pager open on page 2, the bill lookup.
        appPref.setTypePhone(2);
        MoreHost host = MoreHost.open(PaymentHistoryFragment.newInstance());
        ViewPager pager = host.findViewById(R.id.viewPager);
        assertEquals(2, pager.getCurrentItem());
        // this month is taken: neither the refusal note nor the no-invoice image shows
        assertNotEquals(View.VISIBLE, host.findViewById(R.id.tvVerify).getVisibility());
        assertNotEquals(View.VISIBLE, host.findViewById(R.id.ivNoData).getVisibility());
        host.click(R.id.btLoopupBill);
        assertTrue(MoreHost.until(() -> host.getTopFragment() instanceof PdfReaderFragment, 30));
        // The PDF screen receives the security code in its arguments.
        assertEquals("123456", ((PdfReaderFragment) host.getTopFragment()).getArguments().getString("security"));
        // the invoice of this month, served by the server
        assertTrue(((PdfReaderFragment) host.getTopFragment()).getArguments().getString("file")
                .endsWith("/" + new SimpleDateFormat("MM-yyyy").format(Calendar.getInstance().getTime()) + "/hoa-don-dien-tu.pdf"));
        // the file's load ends here (its pages, or a toast where the host can't render a PDF), not while the next test starts
        assertTrue(MoreHost.until(() -> ((ViewGroup) host.findViewById(R.id.llPages)).getChildCount() > 0 || ShadowToast.getLatestToast() != null, 30));
    }

    /** The month/year picker's month wheel (the first of its two). */
    private static NumberPicker monthPicker(View view) {
        // Depth-first search returning the first `NumberPicker` found, or null when the tree holds
        // none.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        // The `instanceof` in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = monthPicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void billLookupOfAMonthWithoutABillIsRefused() {
        appPref.setTypePhone(2);
        MoreHost host = MoreHost.open(PaymentHistoryFragment.newInstance());
        // two months ago: the bills are of this month and the one before
        Calendar month = Calendar.getInstance();
        // Pinning the day to the first keeps the two-month step and the formatted month
        // independent of how long each month is.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -2);
        host.click(R.id.tvMonthYear);
        assertTrue(MoreHost.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 15));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker months = monthPicker(picker.getWindow().getDecorView());
        // The month wheel is given `Calendar`'s zero-based month value as it stands.
        months.setValue(month.get(Calendar.MONTH));
        ((NumberPicker) ((ViewGroup) months.getParent()).getChildAt(1)).setValue(month.get(Calendar.YEAR));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MoreHost.idle();
        host.click(R.id.btLoopupBill);
        // The expected refusal names that month as MM/yyyy.
        String refused = "Không có hóa đơn tháng " + new SimpleDateFormat("MM/yyyy").format(month.getTime());
        assertTrue(MoreHost.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(refused), 30));
    }

    @Test
    public void anAppPaymentShowsItsTimeAndItsMethod() {
        MoreHost host = MoreHost.open(HistoryPaymentAppFragment.newInstance());
        View row = filled(host, R.id.rvPaymentHistory, 1).getChildAt(0);
        // The time reads HH:mm, a "・" separator, then dd/MM/yyyy.
        assertTrue(text(row, R.id.tvTime).matches("\\d\\d:\\d\\d・\\d\\d/\\d\\d/\\d{4}"));
        assertEquals("Thẻ ATM", text(row, R.id.tvPaymentMethod));
    }

    @Test
    public void anAppPaymentStaysListedWhenTheNextPageIsEmpty() {
        MoreHost host = MoreHost.open(HistoryPaymentAppFragment.newInstance());
        RecyclerView rv = filled(host, R.id.rvPaymentHistory, 1);
        // the next page, asked for as the row shows, is empty (and its answer handled)
        assertTrue(MoreHost.until(() -> server.received("/api/payment/get-payment-history").optInt("pageId") == 2
                && AndroidNetworking.getClient().dispatcher().runningCallsCount() == 0, 30));
        MoreHost.idle();
        assertEquals(View.VISIBLE, rv.getVisibility());
        // One item still listed after the empty page proves the empty reply did not clear or hide
        // the list.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void anAppPaymentsInvoiceFormShowsItsTimeAndItsMethod() {
        MoreHost host = MoreHost.open(HistoryPaymentAppFragment.newInstance());
        filled(host, R.id.rvPaymentHistory, 1).getChildAt(0).findViewById(R.id.tvExport).performClick();
        ExportInVoiceFragment form = host.front(ExportInVoiceFragment.class);
        assertTrue(text(form.getView(), R.id.tvTime).matches("\\d\\d:\\d\\d・\\d\\d/\\d\\d/\\d{4}"));
        assertEquals("Thẻ ATM", text(form.getView(), R.id.tvPaymentMethod));
    }

    @Test
    public void anAppPaymentGetsAnInvoice() {
        MoreHost host = MoreHost.open(HistoryPaymentAppFragment.newInstance());
        RecyclerView rv = filled(host, R.id.rvPaymentHistory, 1);
        rv.getChildAt(0).findViewById(R.id.tvExport).performClick();
        ExportInVoiceFragment form = host.front(ExportInVoiceFragment.class);

        // the company name is asked for first
        host.click(R.id.btAccept);
        // A tap with the company name empty gives a toast ending with the company-name label.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(host.getString(R.string.invoice_company_name)));

        ((EditText) host.findViewById(R.id.etCompanyName)).setText("Công ty ABC");
        ((EditText) host.findViewById(R.id.etMst)).setText("0101234567");
        ((EditText) host.findViewById(R.id.etAddress)).setText("1 Tràng Tiền, Hà Nội");
        host.click(R.id.tvProvince);
        // The province list comes from the server, so the test waits for its popup before picking
        // the first item.
        assertTrue(MoreHost.until(() -> ShadowPopupMenu.getLatestPopupMenu() != null, 30));
        pick(0);
        host.click(R.id.tvStore);
        // Waits until the store field is already filled or the store menu holds exactly one item,
        // then picks the first item.
        assertTrue(MoreHost.until(() -> "Cửa hàng Hoàn Kiếm".equals(text(form.getView(), R.id.tvStore)) || ShadowPopupMenu.getLatestPopupMenu().getMenu().size() == 1, 30));
        pick(0);
        host.click(R.id.btAccept);
        assertTrue(MoreHost.until(() -> host.getString(R.string.msg_add_invoice).equals(ShadowToast.getTextOfLatestToast()), 30));
    }

    @Test
    public void requestsHandedInAreListed() {
        // Gson builds one `Request` from JSON keyed by its fields' serialized names.
        ArrayList<Request> requests = new Gson().fromJson("[{\"REQUEST_TYPE_NAME\": \"Đổi SIM\", \"INACTIVE_TIME\": \"10:30\"}]",
                new TypeToken<ArrayList<Request>>() {
                }.getType());
        MoreHost host = MoreHost.open(RequestFragment.newInstance(requests));
        RecyclerView rv = filled(host, R.id.rvItem, 1);
        assertEquals("Đổi SIM", text(rv.getChildAt(0), R.id.tvName));
    }

    @Test
    public void storesNearTheUserAreListed() {
        // The static coordinates give the screen a location to search near without a fix.
        AppUtils.lat = 21.03;
        AppUtils.lng = 105.85;
        MoreHost host = MoreHost.open(StoreMobiFragment.newInstance());
        RecyclerView rv = filled(host, R.id.rvStore, 1);
        assertEquals("Cửa hàng Hoàn Kiếm", text(rv.getChildAt(0), R.id.tvName));

        // searched by province, then its districts and wards, by the codes the stores carry
        host.click(R.id.ivSearch);
        Dialog search = ShadowDialog.getLatestDialog();
        choose(search, R.id.tvProvince, "Hồ Chí Minh");
        choose(search, R.id.tvDistrict, "Quận 1");
        choose(search, R.id.tvWard, "Bến Nghé");
        search.findViewById(R.id.btConfirm).performClick();
        // The list is replaced by the one store in that ward.
        assertTrue(MoreHost.until(() -> rv.getChildCount() == 1 && "Cửa hàng Quận 1".equals(text(rv.getChildAt(0), R.id.tvName)), 30));
    }

    @Test
    public void storesStopListeningToTheLocationWhenLeftBeforeAFix() {
        // Permission is granted so the screen registers for location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        MoreHost host = MoreHost.open(StoreMobiFragment.newInstance());
        StoreMobiFragment stores = host.front(StoreMobiFragment.class);
        // The fragment itself is the registered listener.
        assertTrue(MoreHost.until(() -> location.getLocationUpdateListeners().contains(stores), 15));
        // back before any fix came: the screen no longer listens
        stores.pop();
        MoreHost.idle();
        assertTrue(MoreHost.until(() -> !stores.isAdded(), 10));
        // Removed once the fragment is gone, with no fix ever delivered.
        assertFalse(location.getLocationUpdateListeners().contains(stores));
    }

    @Test
    public void aSearchConfirmedWithNothingChosenListsTheStoresNearTheUserAgain() {
        AppUtils.lat = 21.03;
        AppUtils.lng = 105.85;
        MoreHost host = MoreHost.open(StoreMobiFragment.newInstance());
        RecyclerView rv = filled(host, R.id.rvStore, 1);
        host.click(R.id.ivSearch);
        Dialog search = ShadowDialog.getLatestDialog();
        choose(search, R.id.tvProvince, "Hồ Chí Minh");
        search.findViewById(R.id.btConfirm).performClick();
        assertTrue(MoreHost.until(() -> "Cửa hàng Quận 1".equals(text(rv.getChildAt(0), R.id.tvName)), 30));
        // the search opened again shows no province, and confirmed so, it searches near the user
        host.click(R.id.ivSearch);
        Dialog again = ShadowDialog.getLatestDialog();
        // The reopened search shows an empty province, and confirming that empty search lists the
        // stores near the user again.
        assertEquals("", ((TextView) again.findViewById(R.id.tvProvince)).getText().toString());
        again.findViewById(R.id.btConfirm).performClick();
        assertTrue(MoreHost.until(() -> "Cửa hàng Hoàn Kiếm".equals(text(rv.getChildAt(0), R.id.tvName)), 30));
    }

    @Test
    public void theGpsButtonAndAStoreTappedBeforeTheMapHasLoadedCenterNothingAndShowTheStore() {
        AppUtils.lat = 21.03;
        AppUtils.lng = 105.85;
        MoreHost host = MoreHost.open(StoreMobiFragment.newInstance());
        RecyclerView rv = filled(host, R.id.rvStore, 1);
        // The GPS tap comes before the map has loaded; the store tap must still open a dialog
        // titled with the store's name.
        host.click(R.id.ivGps);
        rv.getChildAt(0).performClick();
        MoreHost.idle();
        assertEquals("Cửa hàng Hoàn Kiếm", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aLocationFixBeforeTheMapHasLoadedListsTheStoresNearIt() {
        // Zeroed coordinates, so the list below can only come from the simulated fix.
        AppUtils.lat = 0;
        AppUtils.lng = 0;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        MoreHost host = MoreHost.open(StoreMobiFragment.newInstance());
        StoreMobiFragment stores = host.front(StoreMobiFragment.class);
        assertTrue(MoreHost.until(() -> location.getLocationUpdateListeners().contains(stores), 15));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(21.03);
        fix.setLongitude(105.85);
        // Delivers the fix to the registered listeners, which makes the screen ask for stores near
        // it.
        location.simulateLocation(fix);
        RecyclerView rv = filled(host, R.id.rvStore, 1);
        assertEquals("Cửa hàng Hoàn Kiếm", text(rv.getChildAt(0), R.id.tvName));
    }

    /** Picks the named item of the field's menu once its list has come. */
    private static void choose(Dialog search, int field, String name) {
        // Clicks the field on every poll, because its list arrives asynchronously and a popup with
        // items shows only after it has come.
        assertTrue(MoreHost.until(() -> {
            search.findViewById(field).performClick();
            return ShadowPopupMenu.getLatestPopupMenu() != null && ShadowPopupMenu.getLatestPopupMenu().getMenu().size() > 0;
        }, 15));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Picks each item whose title equals the name. The assertion after the loop fails when no
        // item matched.
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (name.equals(menu.getMenu().getItem(i).getTitle().toString())) {
                pick(i);
            }
        }
        assertEquals(name, ((TextView) search.findViewById(field)).getText().toString());
    }

    @Test
    public void sharePageOpensForTheSignedInNumber() {
        MoreHost host = MoreHost.open(ShareWithMobifoneFragment.newInstance());
        WebView web = host.findViewById(R.id.wvBrowser);
        // The page is loaded with the signed-in number stored in `setUp`.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("phone=0901234567"));
    }

    @Test
    public void cardPageRefreshesTheCardsWhenRegistrationIsDone() {
        MoreHost host = MoreHost.open(NapasFragment.newInstance());
        WebView web = host.findViewById(R.id.wvBrowser);
        // Calls the page's client directly with a registration-done URL, as the WebView would on
        // navigating there.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://www.operator.example/wps/portal/public/ho-tro-khach-hang/thanh-toan-cuoc-nap-tien/tu-dong/dangky?ok=1");
        // The screen leaves for the host's root once registration is done.
        assertTrue(MoreHost.until(() -> host.getTopFragment() instanceof MoreHost.Root, 15));
    }
}
