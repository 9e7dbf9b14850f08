/*
 * Drives the package-history and data-transfer-history screens against a stub API server started
 * fresh for each test. Records are first created on the server through call, which runs one
 * ApiMyMobifone request and spins the main looper until its callback answers. A screen is then
 * opened in PackHost or in the real MainActivity, and its views are polled with
 * PackHost.idleUntil. lastYear moves a screen's month filter back one year, so the same lists can
 * be checked empty. The rebuild tests recreate the activity and compare what is shown before and
 * after.
 */
package vms.com.vn.mymobi.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import apistub.ApiStubServer;

import org.json.JSONObject;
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

import com.androidnetworking.error.ANError;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.pack.v4.DataTransferHistoryFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageHistoryFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageHistoryWrapFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;

/** Package history (registrations, invitations) and data transfer history, month by month. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageHistoryTest {

    /**
     * One server per test: setUp starts it and tearDown stops it, so records made in one test
     * never reach the next.
     */
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        // Set before any call or screen builds its ApiMyMobifone, so every request in the test
        // goes to this server.
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        // Requests run as this number unless a test switches it, as the first test does for a
        // while.
        new AppPref(RuntimeEnvironment.getApplication()).setPhoneNumber("0901234567");
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that a later test class doesn't point at a server that has already stopped.
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    /**
     * Index 0 is the registrations page and index 1 the invitations page, as the tests use them.
     * The cast holds only while every page of this pager is a PackageHistoryFragment.
     */
    private PackageHistoryFragment page(PackageHistoryWrapFragment wrap, int index) {
        ViewPager pager = wrap.getView().findViewById(R.id.vpHistory);
        return (PackageHistoryFragment) pager.getAdapter().instantiateItem(pager, index);
    }

    /** Makes a request through the app's network class and waits for its answer. */
    private JSONObject call(java.util.function.Consumer<ApiMyMobifone> request) {
        // One-element array so the anonymous callback can write the answer that the wait below
        // polls; null means not answered yet.
        JSONObject[] answer = {null};
        ApiMyMobifone api = new ApiMyMobifone(RuntimeEnvironment.getApplication());
        api.setCallBack(new ApiMyMobifone.CallBack() {
            @Override
            public void onResponse(JSONObject response, String url) {
                answer[0] = response;
            }

            @Override
            public void onError(ANError anError, String url) {
                // An error still ends the wait, as an empty object, instead of running to the
                // 30-second limit. On it, optBoolean("data") reads false.
                answer[0] = new JSONObject();
            }
        });
        request.accept(api);
        // Fails the test if neither callback has fired within idleUntil's 30 seconds.
        assertTrue(PackHost.idleUntil(() -> answer[0] != null));
        return answer[0];
    }

    @Test
    public void registeredPackageIsListedAndInvitationsShowEmpty() {
        // Registers for the signed-in number. The answer isn't checked here; the single row below
        // shows it took.
        call(api -> api.registerPackage(4, "", "", "", 0, 1, ""));
        // the account's other number registers D15 itself: not listed in the first's history
        AppPref appPref = new AppPref(RuntimeEnvironment.getApplication());
        // Switching the stored number makes the next call run as the other number. It is switched
        // back before the screen opens, so the history loads for the first number.
        appPref.setPhoneNumber("0912345678");
        // This registration must succeed, or the later count of one would not show that the other
        // number's package is left out.
        assertTrue(call(api -> api.registerPackage(2, "", "", "", 0, 1, "")).optBoolean("data"));
        appPref.setPhoneNumber("0901234567");

        PackageHistoryWrapFragment wrap = PackHost.open(PackageHistoryWrapFragment.newInstance());
        PackageHistoryFragment history = page(wrap, 0);
        RecyclerView list = history.getView().findViewById(R.id.rcPackageHistoryList);
        // Exactly one row: C120 from the first registration, and not D15 from the other number.
        assertTrue(PackHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // Measured and laid out by hand so the RecyclerView creates its row views; without this,
        // getChildAt(0) has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView name = list.getChildAt(0).findViewById(R.id.tvPackageName);
        assertTrue(name.getText().toString().endsWith("C120"));
        // its detail: registered today
        list.getChildAt(0).performClick();
        // The detail sheet counts as ready once the latest dialog holds the registration-time
        // view.
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvRegistrationTime) != null));
        // Today in day/month/year order with the default locale and time zone; the shown
        // registration time must end with it.
        String today = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvRegistrationTime)).getText().toString().endsWith(today));
        // the same month a year before: nothing registered then
        lastYear(wrap.getView());
        // page is asked again rather than reusing history, so the view belongs to the page the
        // pager holds after filtering.
        View before = page(wrap, 0).getView().findViewById(R.id.ivEmpty);
        assertTrue(PackHost.idleUntil(() -> before.getVisibility() == View.VISIBLE));

        // the invitations tab: the server's "no invitation" refusal shows the empty view, no toast
        PackageHistoryFragment invites = page(wrap, 1);
        View empty = invites.getView().findViewById(R.id.ivEmpty);
        assertTrue(PackHost.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
        // ShadowToast returns null when no toast has been shown in this test, so null proves the
        // refusal raised none.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataTransferHistorySplitsSentAndReceived() {
        // The transfer check comes first, then the transfer itself with the code the server holds
        // for the signed-in number. Together they leave one sent record.
        call(api -> api.checkConditionTransfer("0907654321", "DT1G", "1GB"));
        call(api -> api.requestTransferData("0907654321", "1GB", "DT1", server.otp("0901234567")));

        DataTransferHistoryFragment screen = PackHost.open(DataTransferHistoryFragment.newInstance());
        ViewPager pager = screen.getView().findViewById(R.id.vpHistory);
        // The pager is only asked for pages once it has an adapter.
        assertTrue(PackHost.idleUntil(() -> pager.getAdapter() != null));
        Fragment sent = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        Fragment received = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        // The result isn't asserted; if the page never gets a view, the next lines fail instead.
        PackHost.idleUntil(() -> received.getView() != null);
        RecyclerView sentList = sent.getView().findViewById(R.id.rcDataTransferHistory);
        assertEquals(1, sentList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, received.getView().findViewById(R.id.llNoData).getVisibility());
        // the same month a year before: nothing sent then
        PagerAdapter shown = pager.getAdapter();
        lastYear(screen.getView());
        assertTrue(PackHost.idleUntil(() -> pager.getAdapter() != shown));
        Fragment sentBefore = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        PackHost.idleUntil(() -> sentBefore.getView() != null);
        assertEquals(View.VISIBLE, sentBefore.getView().findViewById(R.id.llNoData).getVisibility());
    }

    @Test
    @Config(application = App.class)
    public void historyKeepsItsMonthWhenTheScreenIsRebuilt() {
        new AppPref(RuntimeEnvironment.getApplication()).setIsTerm(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        EventBusActivityScope.getDefault(controller.get()).post(new StartFragmentEvent(PackageHistoryWrapFragment.newInstance()));
        String month = monthShown(controller.get());
        // the phone turned sideways: the system rebuilds the screen and its fragments from their saved state
        assertEquals(month, monthShown(controller.recreate().get()));
    }

    @Test
    @Config(application = App.class)
    public void packageDetailSheetStaysWhenTheScreenIsRebuilt() {
        // Gives the signed-in number the single package record that the list below must show.
        call(api -> api.registerPackage(4, "", "", "", 0, 1, ""));
        new AppPref(RuntimeEnvironment.getApplication()).setIsTerm(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        EventBusActivityScope.getDefault(controller.get()).post(new StartFragmentEvent(PackageHistoryWrapFragment.newInstance()));
        monthShown(controller.get());
        // The wrapper is taken from the screen in front, since this test opened it through
        // MainActivity rather than PackHost.
        RecyclerView list = page((PackageHistoryWrapFragment) Screens.front(controller.get()), 0).getView().findViewById(R.id.rcPackageHistoryList);
        assertTrue(PackHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        // With null, any showing sheet that holds the registration-time view qualifies.
        Dialog shown = detailSheet(null);
        // Collects every text in the sheet's window, from the root of the name view, so the
        // comparison after the rebuild covers the whole sheet.
        String detail = PackHost.texts(shown.findViewById(R.id.tvPackageName).getRootView());
        assertTrue(detail, detail.contains("C120"));
        // the phone turned sideways: the system rebuilds the screen and the record's sheet, which shows the same record
        controller.recreate();
        // Passing the old dialog makes the wait hold out for a rebuilt one, so the comparison
        // can't pass by reading the sheet from before.
        assertEquals(detail, PackHost.texts(detailSheet(shown).findViewById(R.id.tvPackageName).getRootView()));
    }

    /** The package record's detail sheet shown, once another than {@code before} shows. */
    private static Dialog detailSheet(Dialog before) {
        Dialog[] sheet = {null};
        // The assignment inside the condition keeps each polled dialog, so the one that ended the
        // wait is returned. The comparison with before is by identity.
        assertTrue(PackHost.idleUntil(() -> (sheet[0] = ShadowDialog.getLatestDialog()) != before && sheet[0] != null
                && sheet[0].isShowing() && sheet[0].findViewById(R.id.tvRegistrationTime) != null));
        return sheet[0];
    }

    /** The month that the history screen in front shows on its first page, once shown. */
    private String monthShown(Activity main) {
        // Waits until the wrapper is in front, has its view, and its pager holds at least one
        // page. Only then does page 0 have a view to read.
        assertTrue(PackHost.idleUntil(() -> Screens.front(main) instanceof PackageHistoryWrapFragment && Screens.front(main).getView() != null
                && ((ViewPager) Screens.front(main).getView().findViewById(R.id.vpHistory)).getChildCount() > 0));
        // The month is read as displayed text, so the rebuild test compares exactly what the user
        // sees.
        return ((TextView) page((PackageHistoryWrapFragment) Screens.front(main), 0).getView().findViewById(R.id.tvTransactionMonth)).getText().toString();
    }

    /** The month filter of a history screen: its calendar, the year before, filter. */
    private static void lastYear(View screen) {
        screen.findViewById(R.id.ivCalendar).performClick();
        // The calendar click shows the month picker, which is the latest dialog right after it.
        Dialog months = ShadowDialog.getLatestDialog();
        // Back steps the picker one year earlier; the filter button then applies that month.
        months.findViewById(R.id.ivBack).performClick();
        months.findViewById(R.id.btFilter).performClick();
    }
}
