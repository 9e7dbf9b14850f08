package vms.com.vn.mymobi.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import apistub.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.pack.PackageFragment;
import vms.com.vn.mymobi.fragments.pack.PackageTablet2Fragment;
import vms.com.vn.mymobi.fragments.pack.v4.AllPackageFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;

/** The packages tab: its lists from the server, a package registered and cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageTabTest {

    private ApiStubServer server;
    private AppPref appPref;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        appPref = new AppPref(RuntimeEnvironment.getApplication());
        appPref.setPhoneNumber("0901234567");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    /** The first shown view with this id whose row shows the text. */
    private static View find(View root, int id, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id && (text == null || PackHost.texts((View) root.getParent()).contains(text))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The OTP screen that the tab started, filled with the code sent to the subscriber; its answer goes back. */
    private void confirmByOtp(androidx.fragment.app.Fragment tab, int type) {
        confirmByOtp(tab, type, true);
    }

    /** As confirmByOtp, filled with the code sent or another. */
    private void confirmByOtp(androidx.fragment.app.Fragment tab, int type, boolean codeSent) {
        ShadowActivity host = shadowOf(tab.getActivity());
        Intent[] started = {null};
        assertTrue(PackHost.idleUntil(() -> (started[0] = host.getNextStartedActivity()) != null));
        assertEquals(type, started[0].getIntExtra("type", 0));
        Activity otp = Robolectric.buildActivity(OtpAuthActivity.class, started[0]).setup().get();
        String code = server.otp("0901234567");
        ((PinView) otp.findViewById(R.id.pvOtp)).setText(codeSent ? code : "000000".equals(code) ? "111111" : "000000");
        otp.findViewById(R.id.btAccept).performClick();
        assertTrue(PackHost.idleUntil(otp::isFinishing));
        host.receiveResult(host.getNextStartedActivityForResult().intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
    }

    @Test
    public void packageIsRegisteredByOtpThenListedAsTheSubscribers() {
        PackageFragment tab = PackHost.open(PackageFragment.newInstance());
        registerC120(tab);
        // the tab reloads the subscriber's packages, C120 among them
        assertTrue(PackHost.idleUntil(() -> find(tab.getView(), R.id.vpMyPackage, null) != null
                && PackHost.texts(find(tab.getView(), R.id.vpMyPackage, null)).contains("C120")));
        // and its data block, hidden while no data was held, shows C120's data
        assertTrue(PackHost.idleUntil(() -> showsC120Data(tab)));
        // its card's sheet: buy data opens C120's own sheet
        ViewGroup cards = (ViewGroup) ((ViewGroup) find(tab.getView(), R.id.vpMyPackage, null)).getChildAt(0);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (PackHost.texts(cards.getChildAt(i)).contains("C120")) {
                cards.getChildAt(i).performClick();
            }
        }
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvBuyData) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBuyData).performClick();
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm) != null
                && PackHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("C120")));
        ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();

        // the same row now cancels it: the sum asked, then the OTP
        View[] cancel = {null};
        assertTrue(PackHost.idleUntil(() -> (cancel[0] = find(tab.getView(), R.id.tvRegisterCombo, "C120")) != null));
        cancel[0].performClick();
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tvCal) != null));
        Dialog sheet = ShadowDialog.getLatestDialog();
        String[] sum = ((TextView) sheet.findViewById(R.id.tvCal)).getText().toString().split(" ");
        ((EditText) sheet.findViewById(R.id.etResult)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[2])));
        sheet.findViewById(R.id.btContinue).performClick();
        confirmByOtp(tab, 39);
        assertTrue(PackHost.idleUntil(() -> !PackHost.texts(find(tab.getView(), R.id.vpMyPackage, null)).contains("C120")));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletTabOffersTheCustomPackagesAndListsTheGroupPackageApart() {
        PackageTablet2Fragment tab = PackHost.open(PackageTablet2Fragment.newInstance());
        RecyclerView personal = tab.getView().findViewById(R.id.rvPackagePersonal);
        // the month's custom packages, their blocks and rules read
        assertTrue(PackHost.idleUntil(() -> personal.getAdapter() != null && personal.getAdapter().getItemCount() == 2));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.llPackagePersonal).getVisibility());
        assertTrue(PackHost.idleUntil(() -> PackHost.texts(tab.getView().findViewById(R.id.rvGroupPackageCombo)).contains("GD150")));
        // the subscriber holds no data package: nothing to renew
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tvRenew).getVisibility());
        // nor its data texts: they sit in the data block, hidden
        assertTrue(PackHost.idleUntil(() -> find(tab.getView(), R.id.tvMsgSeeMore, null) == null));
    }

    @Test
    public void tabletPullToRefreshListsTheGroupPackageOnce() {
        PackageTablet2Fragment tab = PackHost.open(PackageTablet2Fragment.newInstance());
        ViewPager2 groups = tab.getView().findViewById(R.id.vpGroupPackageList);
        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipeRefresh);
        assertTrue(PackHost.idleUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1));
        tab.onRefresh();
        assertTrue(PackHost.idleUntil(() -> !swipe.isRefreshing()));
        // GD150, the one group package, is listed once, not again for the reload
        assertEquals(1, groups.getAdapter().getItemCount());
    }

    @Test
    public void packageIsGivenWithTheCodeSent() {
        PackageFragment tab = PackHost.open(PackageFragment.newInstance());
        for (boolean codeSent : new boolean[]{false, true}) {
            giveC120(tab, codeSent);
        }
        assertEquals("0912345678", server.received("/api/package/share-package").optString("giftNumber"));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletPackageIsGivenFromTheGiftIconOfItsRow() {
        PackageTablet2Fragment tab = PackHost.open(PackageTablet2Fragment.newInstance());
        giveC120(tab, true);
        assertEquals("0912345678", server.received("/api/package/share-package").optString("giftNumber"));
        // and shared from its share icon: the sheet's share sends its link, with the number signed in
        assertEquals("mymobi://app?screen=package&package_id=4&phone=0901234567",
                ((Intent) share(tab, "C120").getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void signedInShareOpensTheShareSheetWithThePackagesLink() {
        PackageFragment tab = PackHost.open(PackageFragment.newInstance());
        // the first two packages of the combo list, each scrolled to: each one's link names it and the number signed in,
        // as the app's link reader takes it back
        String[][] shared = {{"C120", "4"}, {"FV119", "5"}};
        for (int i = 0; i < shared.length; i++) {
            String[] pack = shared[i];
            assertTrue(PackHost.idleUntil(() -> find(tab.getView(), R.id.rcPackageList, null) != null));
            ((RecyclerView) find(tab.getView(), R.id.rcPackageList, null)).scrollToPosition(i);
            Intent sheet = share(tab, pack[0]);
            assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
            assertEquals("mymobi://app?screen=package&package_id=" + pack[1] + "&phone=0901234567",
                    ((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    /** The package shared from its row's share icon, then the sheet's share: the share sheet started. */
    private static Intent share(androidx.fragment.app.Fragment tab, String code) {
        View[] share = {null};
        assertTrue(PackHost.idleUntil(() -> (share[0] = find(tab.getView(), R.id.iv_share, code)) != null));
        share[0].performClick();
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvShare) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShare).performClick();
        return shadowOf(tab.getActivity()).getNextStartedActivity();
    }

    /** C120 given to 0912345678 from the gift icon of its row: the gift sheet with the receiver's number, the OTP screen, the result shown. */
    private void giveC120(androidx.fragment.app.Fragment tab, boolean codeSent) {
        View[] gift = {null};
        assertTrue(PackHost.idleUntil(() -> (gift[0] = find(tab.getView(), R.id.iv_gift, "C120")) != null));
        gift[0].performClick();
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.llGiftNumber) != null));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.llGiftNumber).getVisibility());
        // a gift takes no voucher: its add-voucher row is not offered
        assertTrue(find(sheet.getWindow().getDecorView(), R.id.llAddVoucher, null) == null);
        ((EditText) sheet.findViewById(R.id.etPhone)).setText("0912345678");
        sheet.findViewById(R.id.btConfirm).performClick();
        confirmByOtp(tab, 37, codeSent);
        // a wrong code is refused, the code sent gives the package
        String shown = codeSent ? "Tặng gói cước thành công" : "Mã OTP không chính xác";
        assertTrue(PackHost.idleUntil(() -> PackHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(shown)));
    }

    @Test
    @Config(application = App.class, qualifiers = "sw720dp-land")
    public void tabletPackagesTabShowsItsGroupTitles() {
        appPref.setIsTerm(true);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.PACKAGE).performClick();
        assertTrue(PackHost.idleUntil(() -> Screens.front(main) instanceof PackageTablet2Fragment));
        RecyclerView groups = Screens.front(main).getView().findViewById(R.id.rv_package_title);
        assertTrue(PackHost.idleUntil(() -> groups.getChildCount() == 1));
    }

    @Test
    public void tabletRegistersAPackageByOtp() {
        PackageTablet2Fragment first = PackHost.open(PackageTablet2Fragment.newInstance());
        registerC120(first);
        // the tab shows the data of the package held, and so does it opened again, with no "remain" note that nothing fills
        assertTrue(PackHost.idleUntil(() -> showsC120Data(first)));
        PackageTablet2Fragment tab = PackHost.open(PackageTablet2Fragment.newInstance());
        assertTrue(PackHost.idleUntil(() -> showsC120Data(tab)));
        assertTrue(!tab.getView().findViewById(R.id.tvMsgRemain).isShown());
    }

    /** Whether the tab's data block is shown, with C120's data. */
    private static boolean showsC120Data(androidx.fragment.app.Fragment tab) {
        TextView data = tab.getView().findViewById(R.id.tvInfoData);
        return data.isShown() && data.getText().toString().startsWith("C120");
    }

    /** C120 registered from its row: the package check, the confirmation sheet, the OTP screen, then the result shown. */
    private void registerC120(androidx.fragment.app.Fragment tab) {
        View[] register = {null};
        assertTrue(PackHost.idleUntil(() -> (register[0] = find(tab.getView(), R.id.tvRegisterCombo, "C120")) != null));
        register[0].performClick();
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        confirmByOtp(tab, 38);
        assertTrue(PackHost.idleUntil(() -> PackHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(tab.getString(R.string.register_pack_success))));
    }

    @Test
    public void tabShowsItsGroupTitlesAndNoRenewalWithoutData() {
        PackageFragment tab = PackHost.open(PackageFragment.newInstance());
        RecyclerView groups = tab.getView().findViewById(R.id.rv_package_title);
        assertTrue(PackHost.idleUntil(() -> find(tab.getView(), R.id.tvRegisterCombo, "C120") != null
                && groups.getChildCount() == 1));
        // the subscriber holds no data package: nothing to renew
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tvRenew).getVisibility());
        // nor its data texts: they sit in the data block, hidden
        assertTrue(PackHost.idleUntil(() -> find(tab.getView(), R.id.tvMsgSeeMore, null) == null));
        // no dynamic package on offer: no free-call or MyPoint row of one shows
        assertTrue(find(tab.getView(), R.id.tvInnerCall, null) == null && find(tab.getView(), R.id.tvAddPointMyPoint, null) == null);
        // nor the labels of controls that nothing wires, nor, to a signed-in number, a "Login"
        String shown = Screens.describe(tab.getActivity());
        assertTrue(shown, !shown.contains("[Create]") && !shown.contains("[Register insider]") && !shown.contains("[Top up]")
                && !shown.contains("[Login]") && !tab.getView().findViewById(R.id.btLogin).isShown());
    }

    @Test
    public void confirmationSheetShowsThePriceWithoutFillerText() {
        PackageFragment tab = PackHost.open(PackageFragment.newInstance());
        View[] register = {null};
        assertTrue(PackHost.idleUntil(() -> (register[0] = find(tab.getView(), R.id.tvRegisterCombo, "C120")) != null));
        register[0].performClick();
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.vAbovePrice) != null));
        String shown = PackHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("C120") && !shown.contains("Above price"));
    }

    @Test
    public void searchListsEachGroupWithItsOwnPackages() {
        PackageFragment tab = PackHost.open(PackageFragment.newInstance());
        assertTrue(PackHost.idleUntil(() -> find(tab.getView(), R.id.tvRegisterCombo, "C120") != null));
        tab.getView().findViewById(R.id.ivSearch).performClick();
        ((EditText) tab.getView().findViewById(R.id.etSearch)).setText("1");
        RecyclerView found = tab.getView().findViewById(R.id.rvListPackageSearch);
        assertTrue(PackHost.idleUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 2));
        found.measure(0, 0);
        found.layout(0, 0, 1000, 2000);
        // "1" finds D15 alone, then the combos C120, FV119, GD150; the first group folded and unfolded shows D15 only
        found.getChildAt(0).findViewById(R.id.ivShowMore).performClick();
        found.getChildAt(0).findViewById(R.id.ivShowMore).performClick();
        found.measure(0, 0);
        found.layout(0, 0, 1000, 2000);
        String first = PackHost.texts(found.getChildAt(0));
        String second = PackHost.texts(found.getChildAt(1));
        assertTrue(first + "|" + second, first.contains("D15") && !first.contains("FV119") && second.contains("FV119"));
    }

    @Test
    @Config(application = App.class)
    public void packageSheetRebuiltWithTheScreenCanBeClosed() {
        appPref.setIsTerm(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.bottomBar)).getChildAt(MainFragment.PACKAGE).performClick();
        assertTrue(PackHost.idleUntil(() -> Screens.front(controller.get()) instanceof PackageFragment));
        View[] row = {null};
        assertTrue(PackHost.idleUntil(() -> (row[0] = find(Screens.front(controller.get()).getView(), R.id.tvRegisterCombo, "C120")) != null));
        while (!(row[0].getParent() instanceof RecyclerView)) {
            row[0] = (View) row[0].getParent();
        }
        row[0].performClick();
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wvDesc) != null));
        // the phone turned sideways: the system rebuilds the screen and the package's sheet; back closes the sheet
        // (the home's banner pages sit on the activity's own manager, so the packages tab is looked up in MainFragment)
        MainActivity main = controller.recreate().get();
        Fragment[] sheet = {null};
        assertTrue(PackHost.idleUntil(() -> main.findFragment(MainFragment.class) != null
                && (sheet[0] = main.findFragment(MainFragment.class).getChildFragmentManager().findFragmentByTag("Pack info Bottom Sheet")) != null
                && sheet[0].getParentFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PackageFragment && !f.isHidden())
                && ((DialogFragment) sheet[0]).getDialog() != null && ((DialogFragment) sheet[0]).getDialog().isShowing()));
        ((DialogFragment) sheet[0]).getDialog().onBackPressed();
        assertTrue(PackHost.idleUntil(() -> ((DialogFragment) sheet[0]).getDialog() == null || !((DialogFragment) sheet[0]).getDialog().isShowing()));
    }

    @Test
    @Config(application = App.class)
    public void allPackagesScreenRebuiltStillOpensThePackagesSheet() {
        appPref.setIsTerm(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.bottomBar)).getChildAt(MainFragment.PACKAGE).performClick();
        assertTrue(PackHost.idleUntil(() -> Screens.front(controller.get()) instanceof PackageFragment
                && find(Screens.front(controller.get()).getView(), R.id.tvRegisterCombo, "C120") != null));
        Screens.front(controller.get()).getView().findViewById(R.id.tvAll).performClick();
        assertTrue(PackHost.idleUntil(() -> controller.get().getTopFragment() instanceof AllPackageFragment));
        // the phone turned sideways: the system rebuilds the tab and the all-packages screen over it
        MainActivity main = controller.recreate().get();
        View[] row = {null};
        assertTrue(PackHost.idleUntil(() -> main.findFragment(AllPackageFragment.class) != null && main.findFragment(AllPackageFragment.class).getView() != null
                && (row[0] = find(main.findFragment(AllPackageFragment.class).getView(), R.id.tvRegisterCombo, "C120")) != null));
        while (!(row[0].getParent() instanceof RecyclerView)) {
            row[0] = (View) row[0].getParent();
        }
        // C120's row opens its sheet
        row[0].performClick();
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wvDesc) != null));
    }

    /** The banner shown on the packages tab's slider, once its slider has its pages. */
    private static View banner(Fragment packages) {
        ViewPager slider = packages.getView().findViewById(R.id.rlSliderBanner);
        return slider.getAdapter() == null || slider.getChildCount() == 0 ? null : slider.getChildAt(0).findViewById(R.id.ivBannerService);
    }

    @Test
    @Config(application = App.class)
    public void bannerRebuiltWithTheScreenStillOpensItsScreen() {
        appPref.setIsTerm(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.bottomBar)).getChildAt(MainFragment.PACKAGE).performClick();
        assertTrue(PackHost.idleUntil(() -> Screens.front(controller.get()) instanceof PackageFragment && banner(Screens.front(controller.get())) != null));
        // the phone turned sideways: the system rebuilds the screen and the banner's page from their saved state
        MainActivity main = controller.recreate().get();
        View[] banner = {null};
        assertTrue(PackHost.idleUntil(() -> main.findFragment(MainFragment.class) != null
                && main.findFragment(MainFragment.class).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PackageFragment && !f.isHidden() && f.getView() != null && (banner[0] = banner(f)) != null)));
        // the stand-in's banner, the top-up's, opens the top-up screen
        banner[0].performClick();
        assertTrue(PackHost.idleUntil(() -> main.findFragment(RechargeFragment.class) != null));
    }
}
