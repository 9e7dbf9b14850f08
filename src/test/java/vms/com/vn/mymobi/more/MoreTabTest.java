/*
 * Exercises the More tab signed in and signed out, the store queue reached by beacon and by
 * address, and the spam-caller service, each against a fresh ApiStubServer. setUp only points
 * ApiMyMobifone.BASE_PROPERTY at that server. Tests that need an account call signIn themselves,
 * and the others store no phone number or secret. Queue numbers are taken through the two
 * queueNumber helpers, which wait for the store's open requests before pressing continue. Store
 * and district menus are answered by calling the shadow menu's click listener directly.
 */
package vms.com.vn.mymobi.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import apistub.ApiStubServer;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.fragments.more.FaqFragment;
import vms.com.vn.mymobi.fragments.more.MoreFragment;
import vms.com.vn.mymobi.fragments.more.MoreNotLoginFragment;
import vms.com.vn.mymobi.fragments.more.customercare.CustomerCareFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.PaymentHistoryFragment;
import vms.com.vn.mymobi.fragments.more.utilities.beacon.BeaconFragment;
import vms.com.vn.mymobi.fragments.more.utilities.beacon.RequestFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.service.SpamScreenService;
import vms.com.vn.mymobi.utils.AppPref;

/** The More tab signed in and out, the store queue by beacon and by address, and the spam caller overlay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreTabTest {

    /**
     * Started per test in setUp and stopped in tearDown.
     */
    private ApiStubServer server;
    private AppPref appPref;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        // Nothing is stored here, so each test decides for itself whether it is signed in.
        appPref = new AppPref(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that no later test reads this server's stopped URL.
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    /**
     * Stores the same phone and secret pair that CareMenuTest writes in its setUp.
     */
    private void signIn() {
        appPref.setPhoneNumber("0901234567");
        appPref.setApiSecret("secret-0901234567");
    }

    @Test
    public void signedInTabListsAppsAndOpensItsScreens() {
        signIn();
        MoreHost host = MoreHost.open(MoreFragment.newInstance());
        RecyclerView apps = host.findViewById(R.id.rvApp);
        // The adapter is set only after the server answers, so it is checked for null before its
        // count.
        assertTrue(MoreHost.until(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 2, 30));
        host.click(R.id.llPaymentHistory);
        // Each row opens a pushed screen. pop and the following front return to the tab before the
        // next tap.
        host.front(PaymentHistoryFragment.class).pop();
        host.front(MoreFragment.class);
        host.click(R.id.llCustomerCare);
        host.front(CustomerCareFragment.class).pop();
        host.front(MoreFragment.class);
        host.click(R.id.llFaq);
        host.front(FaqFragment.class);
    }

    @Test
    public void signedOutTabOffersLoginAndSupport() {
        MoreHost host = MoreHost.open(MoreNotLoginFragment.newInstance());
        host.click(R.id.btLogin);
        // Signed out, the login button launches the login activity and does not push a fragment.
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.click(R.id.llCustomerCare);
        // Customer care is still reached from the signed-out tab.
        host.front(CustomerCareFragment.class);
    }

    @Test
    public void signedOutTabListsTheAppsAndOpensTheOneTapped() {
        MoreHost host = MoreHost.open(MoreNotLoginFragment.newInstance());
        RecyclerView apps = host.findViewById(R.id.rvTopApp);
        // Rows must also be laid out, so that getChildAt(0) below is not null.
        assertTrue(MoreHost.until(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 2 && apps.getChildCount() > 0, 30));
        assertEquals("Ví điện tử", ((TextView) apps.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        apps.getChildAt(0).performClick();
        // Tapping an app starts an intent whose data string is the store link for that app.
        assertEquals("market://details?id=vn.example.wallet", shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void aStoreKnownByItsBeaconGivesAQueueNumber() {
        signIn();
        // The beacon preference names the store that the screen loads.
        appPref.setString("beacon", "HNI001");
        MoreHost host = MoreHost.open(BeaconFragment.newInstance());
        TextView request = host.findViewById(R.id.tvRequest);
        // The store already has a request numbered "A012", with "2" shown as its unread count.
        assertTrue(MoreHost.until(() -> "A012".equals(request.getText().toString()), 30));
        assertEquals("2", ((TextView) host.findViewById(R.id.tvUnreadCount)).getText().toString());
        host.click(R.id.btContinue);
        TextView number = host.findViewById(R.id.tvNumber);
        // Continuing takes a new queue number, "A013".
        assertTrue(MoreHost.until(() -> "A013".equals(number.getText().toString()), 30));

        host.click(R.id.rlRequest);
        RecyclerView requests = host.front(RequestFragment.class).getView().findViewById(R.id.rvItem);
        // The request list is filled already when the screen is in front, so no wait is needed.
        assertEquals(1, requests.getAdapter().getItemCount());

        // another store's beacon opens that store, with no request of its own and its own first number
        appPref.setString("beacon", "HNI002");
        // A second host on the same preferences opens with the other beacon value.
        MoreHost other = MoreHost.open(BeaconFragment.newInstance());
        // The other store gives "A013" too, so the number asked for here is "A013" again.
        assertEquals("A013", queueNumber(other));
        // The other store's description contains its name.
        assertTrue(((TextView) other.findViewById(R.id.tvDesc)).getText().toString().contains("Cửa hàng Ba Đình"));
        // This store has no request row to show.
        assertFalse(other.findViewById(R.id.rlRequest).isShown());
    }

    @Test
    public void aProvinceChosenListsItsOwnDistrictsThenTheStoresOfTheDistrictChosen() {
        signIn();
        MoreHost host = MoreHost.open(BeaconFragment.newInstance());
        // the opening step offers only "Choose store", no District row to tap
        assertFalse(host.findViewById(R.id.rlDistrict).isShown());
        // With no beacon stored, continue opens the address list, starting with provinces.
        host.click(R.id.btContinue);
        RecyclerView areas = host.findViewById(R.id.rvAddress);
        // Reads the name of each laid-out row, in screen order.
        Supplier<List<String>> shown = () -> IntStream.range(0, areas.getChildCount())
                .mapToObj(i -> ((TextView) areas.getChildAt(i).findViewById(R.id.tvName)).getText().toString()).collect(Collectors.toList());
        // The result is not asserted. If the wait runs out, the next line fails and shows the list
        // actually displayed.
        MoreHost.until(() -> shown.get().size() > 0, 10);
        assertEquals(List.of("Hà Nội", "Hồ Chí Minh"), shown.get());

        // Tapping the second province, "Hồ Chí Minh", replaces the list with its districts.
        areas.getChildAt(1).performClick();
        MoreHost.until(() -> !shown.get().contains("Hồ Chí Minh"), 10);
        assertEquals(List.of("Quận 1", "Quận 3"), shown.get());

        // Tapping the first district, "Quận 1", fetches its stores and shows them as a pop-up
        // menu.
        areas.getChildAt(0).performClick();
        assertTrue(MoreHost.until(() -> ShadowPopupMenu.getLatestPopupMenu() != null, 30));
        Menu stores = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals(List.of("Cửa hàng Lê Lợi", "Cửa hàng Nguyễn Huệ"),
                IntStream.range(0, stores.size()).mapToObj(i -> stores.getItem(i).getTitle().toString()).collect(Collectors.toList()));
        // a store with no open request shows no request row, and its queue numbers follow on
        PopupMenu district1 = ShadowPopupMenu.getLatestPopupMenu();
        // The first store is picked twice through the same menu. The first call gives "A013" and
        // the second gives "A014".
        assertEquals("A013", queueNumber(host, district1));
        assertFalse(host.findViewById(R.id.rlRequest).isShown());
        assertEquals("A014", queueNumber(host, district1));

        // the District row now shows beside the address, and picks another district
        assertTrue(host.findViewById(R.id.rlDistrict).isShown());
        // The District row opens a menu of the province's districts.
        host.click(R.id.rlDistrict);
        PopupMenu districts = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem other = districts.getMenu().getItem(1);
        assertEquals("Quận 3", other.getTitle().toString());
        // Choosing "Quận 3" sets the district label at once, then fetches that district's stores.
        shadowOf(districts).getOnMenuItemClickListener().onMenuItemClick(other);
        assertEquals("Quận 3", ((TextView) host.findViewById(R.id.tvDistrict)).getText().toString());
        // A new menu object means the stores of "Quận 3" have arrived.
        assertTrue(MoreHost.until(() -> ShadowPopupMenu.getLatestPopupMenu() != districts, 30));
        assertEquals("Cửa hàng Võ Văn Tần", ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());
        // another store counts its own queue
        assertEquals("A013", queueNumber(host, ShadowPopupMenu.getLatestPopupMenu()));
    }

    /** Picks the first store of the list and takes a queue number there. */
    private static String queueNumber(MoreHost host, PopupMenu stores) {
        // Chooses the first store, which loads its open requests. The shared helper then takes the
        // number.
        shadowOf(stores).getOnMenuItemClickListener().onMenuItemClick(stores.getMenu().getItem(0));
        return queueNumber(host);
    }

    /** Once the open requests of the store shown have come, takes a queue number there. */
    private static String queueNumber(MoreHost host) {
        // The queue message is shown only once the store's requests have come, so continue is not
        // pressed early.
        assertTrue(MoreHost.until(() -> host.findViewById(R.id.tvMsgGetQueue).isShown(), 30));
        host.click(R.id.btContinue);
        TextView number = host.findViewById(R.id.tvNumber);
        // The number field is shown once the server has answered the request for a number.
        assertTrue(MoreHost.until(number::isShown, 30));
        return number.getText().toString();
    }

    @Test
    public void spamCallerOverlayShowsTheNumber() {
        // The caller number is given in the "phone" extra with a leading 84.
        Intent call = new Intent(RuntimeEnvironment.getApplication(), SpamScreenService.class).putExtra("phone", "84987654321");
        // Creates the service and delivers the intent through startCommand, with flags 0 and start
        // id 1.
        SpamScreenService service = Robolectric.buildService(SpamScreenService.class, call).create().startCommand(0, 1).get();
        // The shadow keeps the notification that the service put in the foreground.
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // Accepts any text that ends in "0987654321", which is the extra's digits after "84" with
        // a leading 0.
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("0987654321"));
        // Closing the floating view must make the service stop itself, as the shadow then reports.
        service.onFinishFloatingView();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
