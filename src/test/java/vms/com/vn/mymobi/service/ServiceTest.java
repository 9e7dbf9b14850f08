/*
 * Robolectric tests that drive MainActivity's service screens against an ApiStubServer started for
 * each test, whose base URL reaches the app through the ApiMyMobifone.BASE_PROPERTY system
 * property. setUp writes a signed-in primary number into AppPref before building the activity, so
 * every screen loads as for PHONE. Tests open fragments through SettingsTest.open or the bottom
 * bar, wait on Screens.idleUntil, and reuse SignInTest.enterOtp for OTP steps.
 * registerTheFirstPackage shares the static sumTyped with the test that checks the register
 * request. Some tests rebuild the activity through the kept controller to check what survives a
 * rotation.
 */
package vms.com.vn.mymobi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vms.com.vn.mymobi.more.SettingsTest.open;
import static vms.com.vn.mymobi.signin.SignInTest.PHONE;
import static vms.com.vn.mymobi.signin.SignInTest.enterOtp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import apistub.ApiStubServer;

import org.json.JSONArray;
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

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.entity.Service;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.OnBroadingFragment;
import vms.com.vn.mymobi.fragments.SearchFragment;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.VietlotWebviewFragment;
import vms.com.vn.mymobi.fragments.service.McaFragment;
import vms.com.vn.mymobi.fragments.service.SearchV4Fragment;
import vms.com.vn.mymobi.fragments.service.ServiceFragment;
import vms.com.vn.mymobi.fragments.service.ServiceDetailFragment;
import vms.com.vn.mymobi.fragments.service.ServiceSubscribeBottomSheetFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;

/** The services tab's screens: a service and its packages, the missed call alert, the lists, the web pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ServiceTest {
    /**
     * A fresh server for each test, stopped in tearDown. Its otp(phone) gives the code last sent
     * to a number, and received(path) gives the body of the request it got at that path.
     */
    private ApiStubServer server;
    /**
     * Reassigned after recreate() or a new build. The lambdas below read this field each time they
     * run, so they follow the rebuilt activity.
     */
    private Activity main;
    /**
     * Kept so tests can call recreate() on the same activity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so the app's first requests already reach it.
        server = ApiStubServer.start();
        // Must be set before buildActivity below; otherwise the screens would load from a
        // different base URL.
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        AppPref appPref = new AppPref(RuntimeEnvironment.getApplication());
        // These preferences are written before setup(), so MainActivity starts with terms
        // accepted, PHONE as the current number, a balance of 100000 and a one-entry number list
        // that marks PHONE as primary (isPrimary 1).
        appPref.setIsTerm(true);
        appPref.setPhoneNumber(PHONE);
        appPref.setTotalBalance(100000);
        appPref.setListPhone(new JSONArray().put(new JSONObject().put("phone", PHONE).put("isPrimary", 1)).toString());
        // setup() runs the activity through create, start and resume, so its fragments exist when
        // each test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so the base URL does not carry over into the next test in the same JVM.
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    /**
     * Builds a service with id 1 and name FUNRING. The detail screen is expected to show its title
     * "FunRing" in tvNameService.
     */
    private static Service funring() {
        Service service = new Service();
        service.setId(1);
        service.setServiceName("FUNRING");
        service.setTitle("FunRing");
        return service;
    }

    /**
     * Depth-first search that returns the first view with this id that is also shown, or null if
     * there is none. Unlike findViewById, it skips hidden matches, so among several tvRegister
     * buttons it returns the first visible one. It is package-private so other tests can use it.
     */
    static View find(View view, int id) {
        // isShown is true only when this view and all its ancestors are visible and the view is
        // attached.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds the subscribe sheet by its tag in the detail's parent fragment manager. It returns
     * null before the sheet is added and after it is removed.
     */
    private static ServiceSubscribeBottomSheetFragment sheet(Fragment detail) {
        return (ServiceSubscribeBottomSheetFragment) detail.getParentFragmentManager().findFragmentByTag("Service Subscribe Bottom Sheet");
    }

    @Test
    public void servicePackageIsSubscribedWithTheOtp() {
        ServiceDetailFragment detail = (ServiceDetailFragment) open(main, ServiceDetailFragment.newInstance(funring(), 0));
        TextView name = detail.getView().findViewById(R.id.tvNameService);
        // The title from funring() appearing shows that the detail has loaded from the server.
        assertTrue(Screens.idleUntil(() -> "FunRing".equals(name.getText().toString()), 10));

        // Solves the sheet's sum and presses Continue. It also sets sumTyped, which is checked two
        // lines below.
        Activity otp = registerTheFirstPackage(detail);
        assertTrue(otp instanceof OtpAuthActivity);
        // The subscribe flow opens the OTP screen with type extra 32. The cancel flow further down
        // uses 33.
        assertEquals(32, otp.getIntent().getIntExtra("type", 0));
        enterOtp(otp, server.otp(PHONE));
        assertTrue(Screens.idleUntil(otp::isFinishing, 10));
        // the sum solved on the sheet goes with the register request
        assertEquals(sumTyped, server.received("/api/service/register").optString("textConfirm"));
        // the answer goes back to the service screen, which marks the package registered
        assertEquals(1, shadowOf(otp).getResultCode());
        Intent result = shadowOf(otp).getResultIntent();
        assertTrue(result.getStringExtra("response").contains("\"data\":true"));
        // Robolectric does not deliver activity results by itself. Handing the OTP screen's code
        // and intent to main routes them to the detail, which then shows its confirmation dialog.
        shadowOf(main).receiveResult(otp.getIntent(), 1, result);
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));

        // Dismissing the dialog uncovers the same first visible tvRegister. Because the package is
        // now registered, that button opens the sheet tagged "Service Unsubscribe Bottom Sheet"
        // instead of the subscribe one.
        ShadowDialog.getLatestDialog().dismiss();
        // A one-element array so the waiting lambda can hand the found view back out.
        View[] cancelled = new View[1];
        assertTrue(Screens.idleUntil(() -> (cancelled[0] = find(detail.getView(), R.id.tvRegister)) != null, 10));
        cancelled[0].performClick();
        ServiceSubscribeBottomSheetFragment[] sheet = new ServiceSubscribeBottomSheetFragment[1];
        assertTrue(Screens.idleUntil(() -> (sheet[0] = (ServiceSubscribeBottomSheetFragment) detail.getParentFragmentManager().findFragmentByTag("Service Unsubscribe Bottom Sheet")) != null, 10));
        // the package, now registered, opens the cancel sheet: none of the subscribe sheet's price, validity, subject and auto-renew
        for (int filler : new int[]{R.id.tvPrice, R.id.tvExp, R.id.tvSubject, R.id.chbAutoRenew}) {
            assertFalse(sheet[0].getDialog().findViewById(filler).isShown());
        }
        // a wrong code is refused by the server, and the refusal is handed back the same way
        sheet[0].getDialog().findViewById(R.id.btContinue).performClick();
        Activity cancel = Screens.next(10);
        assertEquals(33, cancel.getIntent().getIntExtra("type", 0));
        // Picks a code that differs from the one sent: 111111 if the server sent 000000, otherwise
        // 000000.
        enterOtp(cancel, "000000".equals(server.otp(PHONE)) ? "111111" : "000000");
        assertTrue(Screens.idleUntil(cancel::isFinishing, 10));
        // The refusal comes back as result code 2, with the server's error message in the
        // "response" extra.
        assertEquals(2, shadowOf(cancel).getResultCode());
        assertTrue(shadowOf(cancel).getResultIntent().getStringExtra("response").contains("Mã OTP không chính xác"));
    }

    @Test
    public void subscribeSheetRebuiltWithTheScreenClosesItself() {
        // The sheet is opened and left showing, then the activity is rebuilt while it is up.
        ServiceDetailFragment detail = (ServiceDetailFragment) open(main, ServiceDetailFragment.newInstance(funring(), 0));
        View[] register = new View[1];
        assertTrue(Screens.idleUntil(() -> (register[0] = find(detail.getView(), R.id.tvRegister)) != null, 10));
        register[0].performClick();
        assertTrue(Screens.idleUntil(() -> sheet(detail) != null && sheet(detail).getDialog() != null, 10));
        // the phone turned sideways: the system rebuilds the screen and the sheet, whose answer went to the service
        // screen before; the sheet closes itself, the service screen shows again
        main = controller.recreate().get();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof ServiceDetailFragment && Screens.front(main).getView() != null, 10));
        // The sheet is looked up again through the rebuilt front detail, and it must be gone.
        assertNull(sheet(Screens.front(main)));
    }

    @Test
    public void servicePackagePagesComeBackWithTheirPackagesWhenTheScreenTurns() {
        // The returned fragment is not kept, because recreate() replaces it with a restored
        // instance.
        open(main, ServiceDetailFragment.newInstance(funring(), 0));
        // the phone turned sideways: the system rebuilds the screen and its package pages from their saved state
        main = controller.recreate().get();
        Fragment[] detail = {null};
        // Searches all of the rebuilt manager's fragments for the restored detail rather than
        // relying on Screens.front, then waits for its view.
        assertTrue(Screens.idleUntil(() -> (detail[0] = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServiceDetailFragment).findFirst().orElse(null)) != null && detail[0].getView() != null, 10));
        // the page shows its package, whose register button opens the subscribe sheet; once subscribed, the page marks it registered
        Activity otp = registerTheFirstPackage(detail[0]);
        enterOtp(otp, server.otp(PHONE));
        assertTrue(Screens.idleUntil(otp::isFinishing, 10));
        // Passes the OTP screen's own result code and intent through unchanged, as the system
        // would.
        shadowOf(main).receiveResult(otp.getIntent(), shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        String unregister = main.getString(R.string.data_unregister);
        // Registration is seen through the button: the first visible tvRegister switches its text
        // to the data_unregister string.
        assertTrue(Screens.idleUntil(() -> find(detail[0].getView(), R.id.tvRegister) != null
                && unregister.equals(((TextView) find(detail[0].getView(), R.id.tvRegister)).getText().toString()), 10));
    }

    @Test
    public void missedCallAlertShowsItsCallsAndItsService() {
        // Service id 2, named MCA. The second tab's page must show this name.
        Service service = new Service();
        service.setId(2);
        service.setServiceName("MCA");
        McaFragment mca = (McaFragment) open(main, McaFragment.newInstance(service));
        ViewPager pager = mca.getView().findViewById(R.id.viewPager);
        // Two pages: the missed-call list first, titled title_missed_call, and the service page
        // second.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(main.getString(R.string.title_missed_call), pager.getAdapter().getPageTitle(0).toString());
        assertTrue(Screens.idleUntil(() -> {
            RecyclerView calls = mca.getView().findViewById(R.id.rvMCA);
            // At least two calls from the server must be in the list, so the no-data note below
            // has to be hidden.
            return calls != null && calls.getAdapter() != null && calls.getAdapter().getItemCount() >= 2;
        }, 10));
        assertFalse(mca.getView().findViewById(R.id.tvMsgNoData).isShown());
        // its service tab is the missed-call service's own
        ((TabLayout) mca.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting tab 1 creates the page lazily, so the test scans every child fragment for a
        // view whose tvNameService reads MCA.
        assertTrue(Screens.idleUntil(() -> mca.getChildFragmentManager().getFragments().stream().anyMatch(page -> page.getView() != null
                && page.getView().findViewById(R.id.tvNameService) != null
                && "MCA".equals(((TextView) page.getView().findViewById(R.id.tvNameService)).getText().toString())), 10));
    }

    @Test
    public void globalSearchFindsPackagesServicesAndPromotions() {
        Fragment search = open(main, SearchFragment.newInstance());
        ((EditText) search.getView().findViewById(R.id.etSearch)).setText("m");
        RecyclerView groups = search.getView().findViewById(R.id.rvItem);
        // MAX90, the MCA service and the two loyalty promotions
        assertTrue(Screens.idleUntil(() -> groups.getAdapter().getItemCount() == 3, 10));
    }

    @Test
    public void servicesTabListsItsGroupAndServiceWhichOpens() {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.SERVICE).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof ServiceFragment, 10));
        View tab = Screens.front(main).getView();
        RecyclerView groups = tab.findViewById(R.id.rv_package_title);
        RecyclerView services = tab.findViewById(R.id.rvListService);
        // getChildCount counts rows laid out, not adapter items, so this waits for one group row
        // and three service rows to be drawn.
        assertTrue(Screens.idleUntil(() -> groups.getChildCount() == 1 && services.getChildCount() == 3, 10));
        // the loading and no-data notes are hidden with their panels, and to a signed-in number no "Login"
        assertFalse(tab.findViewById(R.id.tvLoading).isShown() || tab.findViewById(R.id.tvMsgNoData).isShown() || tab.findViewById(R.id.btLogin).isShown());
        // nor the MCA mark, on the registered MCA row or any other
        for (int i = 0; i < services.getChildCount(); i++) {
            assertFalse(services.getChildAt(i).findViewById(R.id.tvMCA).isShown());
        }
        // FunRing, after the registered MCA and Vietlott
        services.getChildAt(2).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof ServiceDetailFragment, 10));
    }

    @Test
    public void linkedServiceOfTheServicesTabOpensItsPage() {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.SERVICE).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof ServiceFragment, 10));
        RecyclerView services = Screens.front(main).getView().findViewById(R.id.rvListService);
        assertTrue(Screens.idleUntil(() -> services.getChildCount() == 3, 10));
        for (int i = 0; i < services.getChildCount(); i++) {
            // Matches by the shown name rather than by position, so the click does not depend on
            // the list's order.
            if ("Vietlott".equals(((TextView) services.getChildAt(i).findViewById(R.id.tvName)).getText().toString())) {
                services.getChildAt(i).performClick();
            }
        }
        // its detail gives its link: the page opens in the web view
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof VietlotWebviewFragment, 10));
        WebView web = Screens.front(main).getView().findViewById(R.id.wvBrowser);
        // The shadow records the last URL handed to loadUrl. It must equal the link from the
        // server.
        assertEquals("https://www.operator.example/vietlott", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void registeredServiceCardOpensItsPage() {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.SERVICE).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof ServiceFragment, 10));
        View[] card = {null};
        // The first layoutMainWrap found is the registered MCA card, which opens McaFragment.
        assertTrue(Screens.idleUntil(() -> (card[0] = Screens.front(main).getView().findViewById(R.id.layoutMainWrap)) != null, 10));
        card[0].performClick();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof McaFragment, 10));
        // back on the tab, the next card, the registered Vietlott's, opens its page once its detail comes
        main.onBackPressed();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof ServiceFragment, 10));
        ViewPager mine = Screens.front(main).getView().findViewById(R.id.rlSliderMyServiceList);
        mine.setCurrentItem(1);
        // After moving to item 1, waits until two card pages are attached, then clicks the one
        // labelled VIETLOTT.
        assertTrue(Screens.idleUntil(() -> mine.getChildCount() == 2, 10));
        for (int i = 0; i < mine.getChildCount(); i++) {
            if ("VIETLOTT".equals(((TextView) mine.getChildAt(i).findViewById(R.id.tvLabelDetails)).getText().toString())) {
                mine.getChildAt(i).performClick();
            }
        }
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof VietlotWebviewFragment, 10));

        // signed out from the drawer: the app started again marks none registered
        main.findViewById(R.id.rlLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        // A fresh MainActivity stands in for the app started again. main now points to it, so
        // servicesTab() works on the new screens.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        servicesTab();
        assertEquals(View.GONE, Screens.front(main).getView().findViewById(R.id.rlSliderMyServiceList).getVisibility());
        // Screens.describe gives the screen's text, and it must not contain service_registered
        // anywhere.
        assertFalse(Screens.describe(main).contains(main.getString(R.string.service_registered)));
    }

    /** The services tab, once its list is shown. */
    private RecyclerView servicesTab() {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.SERVICE).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof ServiceFragment, 10));
        RecyclerView services = Screens.front(main).getView().findViewById(R.id.rvListService);
        // Waits for three service rows, so callers can index them in the server's order.
        assertTrue(Screens.idleUntil(() -> services.getChildCount() == 3, 10));
        return services;
    }

    @Test
    public void searchOfTheServicesTabNarrowsToTheNameTyped() {
        servicesTab();
        // Tapping the tab's search field opens SearchV4Fragment rather than editing in place.
        Screens.front(main).getView().findViewById(R.id.etSearch4x).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof SearchV4Fragment, 10));
        // its group and the three services, then the one whose name holds the text typed
        RecyclerView found = Screens.front(main).getView().findViewById(R.id.rvListService);
        // Four items: the group header and the three services.
        assertTrue(Screens.idleUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 4, 10));
        ((EditText) Screens.front(main).getView().findViewById(R.id.etSearch)).setText("fun");
        // "fun" narrows the list to two items, the header and FunRing, and the bracketed name
        // confirms which service remains.
        assertTrue(Screens.idleUntil(() -> found.getAdapter().getItemCount() == 2 && Screens.describe(main).contains("[FunRing]"), 10));
        // a service found with a link opens its page once its detail comes
        ((EditText) Screens.front(main).getView().findViewById(R.id.etSearch)).setText("vietlott");
        // Here childCount counts the two laid-out rows, header then Vietlott, so index 1 below is
        // the Vietlott row.
        assertTrue(Screens.idleUntil(() -> found.getChildCount() == 2 && Screens.describe(main).contains("[Vietlott]"), 10));
        // registered, with no MCA mark
        assertTrue(found.getChildAt(1).findViewById(R.id.tvStatus).isShown() && !found.getChildAt(1).findViewById(R.id.tvMCA).isShown());
        found.getChildAt(1).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof VietlotWebviewFragment, 10));
    }

    @Test
    public void serviceSubscribedFromTheTabIsListedAsRegistered() {
        // FunRing, after the registered MCA and Vietlott: its package subscribed with the code sent
        servicesTab().getChildAt(2).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof ServiceDetailFragment, 10));
        Fragment detail = Screens.front(main);
        Activity otp = registerTheFirstPackage(detail);
        enterOtp(otp, server.otp(PHONE));
        assertTrue(Screens.idleUntil(otp::isFinishing, 10));
        // As in the first test, the OTP result has to be handed to main by hand.
        shadowOf(main).receiveResult(otp.getIntent(), shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
        ShadowDialog.getLatestDialog().dismiss();

        // back on the tab, it is among the services registered
        main.onBackPressed();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof ServiceFragment, 10));
        ViewPager mine = Screens.front(main).getView().findViewById(R.id.rlSliderMyServiceList);
        // Three registered cards: MCA, Vietlott and the FunRing just subscribed.
        assertTrue(Screens.idleUntil(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 3, 10));

        // the account's other number, taken in use from the home's number switcher: the tab, refreshed, lists none of them registered
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.HOME).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof HomeFragment, 10));
        Screens.front(main).getView().findViewById(R.id.llChangeNumber).performClick();
        Fragment[] switcher = {null};
        // The number switcher is found by its tag, and the wait lasts until its list shows two
        // numbers.
        assertTrue(Screens.idleUntil(() -> (switcher[0] = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment")) != null
                && switcher[0].getView() != null && ((RecyclerView) switcher[0].getView().findViewById(R.id.rvNumber)).getChildCount() == 2, 10));
        ((RecyclerView) switcher[0].getView().findViewById(R.id.rvNumber)).getChildAt(1).performClick();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.SERVICE).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof ServiceFragment, 10));
        ((ServiceFragment) Screens.front(main)).onRefresh();
        // Reuses the slider found earlier on this tab and waits for it to be hidden.
        assertTrue(Screens.idleUntil(() -> mine.getVisibility() == View.GONE, 10));
    }

    /** The sum as the last sheet showed and got it solved, e.g. "3 + 4 = 7". */
    private static String sumTyped;

    /** The service screen's first register button, then the bottom sheet's continue button: the OTP screen it opens. */
    private static Activity registerTheFirstPackage(Fragment detail) {
        View[] register = new View[1];
        // Waits for the detail's packages to load, and with them a visible register button.
        assertTrue(Screens.idleUntil(() -> (register[0] = find(detail.getView(), R.id.tvRegister)) != null, 10));
        register[0].performClick();
        assertTrue(Screens.idleUntil(() -> sheet(detail) != null && sheet(detail).getDialog() != null, 10));
        // no cancel sheet's text; with neither biometrics nor a Smart OTP, a sum to solve: a wrong answer keeps Continue off, the right one lets it on
        Dialog sheet = sheet(detail).getDialog();
        // The subject text is compared exactly, including its leading " * ".
        assertEquals(" * Thuê bao trả trước và trả sau", ((TextView) sheet.findViewById(R.id.tvSubject)).getText().toString());
        assertFalse(sheet.findViewById(R.id.tvMsgUnsubscribe).isShown());
        // The sum and its answer field are shown; the comment above ties them to having neither
        // biometrics nor a Smart OTP.
        assertTrue(sheet.findViewById(R.id.tvCal).isShown() && sheet.findViewById(R.id.etResult).isShown());
        // Splitting on + or =, "3 + 4 = " gives ["3 ", " 4 ", " "]. The first two parts are
        // trimmed and added, so right is 7.
        String[] sum = ((TextView) sheet.findViewById(R.id.tvCal)).getText().toString().split("[+=]");
        int right = Integer.parseInt(sum[0].trim()) + Integer.parseInt(sum[1].trim());
        // Continue is off until the sum is solved
        assertFalse(sheet.findViewById(R.id.btContinue).isEnabled());
        ((EditText) sheet.findViewById(R.id.etResult)).setText(String.valueOf(right + 1));
        assertFalse(sheet.findViewById(R.id.btContinue).isEnabled());
        ((EditText) sheet.findViewById(R.id.etResult)).setText(String.valueOf(right));
        assertTrue(sheet.findViewById(R.id.btContinue).isEnabled());
        // The shown text followed by the answer, e.g. "3 + 4 = " + 7. This is the form checked
        // against textConfirm.
        sumTyped = ((TextView) sheet.findViewById(R.id.tvCal)).getText().toString() + right;
        sheet.findViewById(R.id.btContinue).performClick();
        // Screens.next gives the activity started by Continue, which is the OTP screen.
        return Screens.next(10);
    }

    @Test
    public void serviceSearchListsTheServices() {
        Fragment search = open(main, SearchV4Fragment.newInstance());
        RecyclerView list = search.getView().findViewById(R.id.rvListService);
        // Only checks that the service search loads some items without any text typed.
        assertTrue(Screens.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10));
    }

    @Test
    public void linkedServicePageOpensInItsWebView() {
        // The fragment receives the title and URL directly, so no service detail is needed.
        Fragment page = open(main, VietlotWebviewFragment.newInstance("Vietlott", "https://www.operator.example/vietlott"));
        assertEquals("Vietlott", ((TextView) page.getView().findViewById(R.id.tvTitle)).getText().toString());
        WebView web = page.getView().findViewById(R.id.wvBrowser);
        // The URL passed in is the one loaded into the web view.
        assertEquals("https://www.operator.example/vietlott", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void onboardingShowsItsThreePages() {
        Fragment onboarding = open(main, new OnBroadingFragment());
        ViewPager pager = onboarding.getView().findViewById(R.id.viewPagerIntro);
        // The adapter's count gives three pages even before they are drawn.
        assertEquals(3, pager.getAdapter().getCount());
        // At least one page must be attached, which shows that the pager lays out.
        assertTrue(Screens.idleUntil(() -> pager.getChildCount() > 0, 5));
    }

    @Test
    public void onboardingPageComesBackWithItsTextsWhenTheScreenTurns() {
        open(main, new OnBroadingFragment());
        // the phone turned sideways: the system rebuilds the screen and its intro pages from their saved state
        main = controller.recreate().get();
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof OnBroadingFragment && Screens.front(main).getView() != null, 10));
        // Child 0 is the first attached page. At the start position that is the first intro page.
        View page = ((ViewPager) Screens.front(main).getView().findViewById(R.id.viewPagerIntro)).getChildAt(0);
        assertEquals(main.getString(R.string.convenient_benefits), ((TextView) page.findViewById(R.id.tvSlogan)).getText().toString());
        // The restored page must show the first slogan and description, not empty texts.
        assertEquals(main.getString(R.string.des_surplus), ((TextView) page.findViewById(R.id.tvDescription)).getText().toString());
    }
}
