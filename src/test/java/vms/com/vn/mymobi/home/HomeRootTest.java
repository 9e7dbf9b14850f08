/*
 * Drives the home tab of a subscriber, on the phone layout and on the sw720dp-land tablet layout,
 * on the main activity that HomeTabRun provides, against the ApiStubServer. Tests tap the home's
 * views, the number sheet and the left drawer, or post events, then wait for the fragment in
 * front, the number in use in AppPref, a dialog or a toast. Adding or deleting a number goes
 * through an OTP activity: the code is read from server.otp, entered with enterOtp or
 * Screens.confirmOtp, and where the test needs it the OTP activity's result is handed back to main
 * with receiveResult. Tests that relaunch from the launcher replace main and close all screens at
 * the end.
 */
package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.lang.reflect.Field;
import java.util.ArrayList;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.FormLoyaltyActivity;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.customview.edittext.CustomEditText;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabPopEvent;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.SearchFragment;
import vms.com.vn.mymobi.fragments.home.AllDealFragment;
import vms.com.vn.mymobi.fragments.home.AllUtilitiesFragment;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.HomeTabletV4Fragment;
import vms.com.vn.mymobi.fragments.home.PhoneInformationFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.more.MoreFragment;
import vms.com.vn.mymobi.fragments.more.customercare.CustomerCareFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.gift.TermFragment;
import vms.com.vn.mymobi.fragments.more.mobifiber.MobifiberFragment;
import vms.com.vn.mymobi.fragments.pack.PackageFragment;
import vms.com.vn.mymobi.fragments.pack.PackageTablet2Fragment;

/** The home tab of a subscriber (phone and tablet): the balance, and the key routing of the utilities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeRootTest extends HomeTabRun {
    @Test
    public void phoneHomeShowsTheBalanceAndRoutesKeys() {
        HomeFragment home = front(HomeFragment.class);
        // Dots are removed before matching, so a balance shown as 100.000 matches 100000.
        assertTrue(waitFor(() -> text(home, R.id.tvCharge).replace(".", "").contains("100000")));

        // the number switcher: the account's numbers, one tap makes another the number in use
        click(home, R.id.llChangeNumber);
        // The number sheet is a bottom sheet in main's fragment manager, found by its tag once a
        // number is tapped.
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        RecyclerView numbers = numbers();
        assertTrue(waitFor(() -> numbers.getChildCount() == 2));
        // Tapping the second number makes 0912345678 the number in use, with type 2, and closes
        // the sheet.
        numbers.getChildAt(1).performClick();
        assertEquals("0912345678", appPref.getPhoneNumber());
        assertEquals(2, appPref.getTypePhone());
        assertTrue(waitFor(() -> fm.findFragmentByTag("Bottom Sheet Dialog Fragment") == null));
        // the home read again: that number's own loyalty points
        String points = RuntimeEnvironment.getApplication().getString(R.string.loyalty_point_point, "1.200");
        // The loyalty points text is built from the loyalty_point_point string with the second
        // number's points, 1.200.
        assertTrue(waitFor(() -> points.equals(text(home, R.id.tvPoint))));
        // a postpaid number: its debt shown, no other-promotion balance row
        assertTrue(waitFor(() -> home.getView().findViewById(R.id.tvMobiCallDebt).isShown()
                && !home.getView().findViewById(R.id.tvOtherCall).isShown()));

        // openMMLink routes an app link by its screen parameter; number_info leads to
        // PhoneInformationFragment.
        AllUtilitiesFragment all = open(AllUtilitiesFragment.newInstance(new ArrayList<>()), AllUtilitiesFragment.class);
        all.openMMLink("mymobi://app?screen=number_info");
        front(PhoneInformationFragment.class);
    }

    /** The left drawer opened as the home's menu button opens it; its list of numbers. */
    private RecyclerView openDrawer() {
        EventBusActivityScope.getDefault(main).post(new MenuLeftEvent(true));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue(waitFor(() -> {
            // computeScroll moves the drawer's slide along, as no frame is drawn under the test;
            // without it the drawer would not be seen open.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        }));
        // rvPhone is the drawer's list of the account's numbers.
        return main.findViewById(R.id.rvPhone);
    }

    /** The account's two numbers, as the home's number switcher gets them (the number in use tapped closes it). */
    private void twoNumbers() {
        click(front(HomeFragment.class), R.id.llChangeNumber);
        RecyclerView numbers = numbers();
        assertTrue(waitFor(() -> numbers.getChildCount() == 2));
        // Tests that need two rows in the drawer call this first; tapping the number already in
        // use changes nothing in AppPref.
        numbers.getChildAt(0).performClick();
        assertTrue(waitFor(() -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") == null));
    }

    /**
     * Types the code into the PinView, accepts it, and waits until the OTP activity finishes;
     * callers take the code from server.otp.
     */
    static void enterOtp(Activity otp, String code) {
        ((PinView) otp.findViewById(R.id.pvOtp)).setText(code);
        otp.findViewById(R.id.btAccept).performClick();
        assertTrue(waitFor(otp::isFinishing));
    }

    @Test
    public void drawerListsANumberAddedFromIt() {
        // rlAddPhone starts the add-number activity; idling the main looper first lets that start
        // happen before Screens.next asks for it.
        main.findViewById(R.id.rlAddPhone).performClick();
        ShadowLooper.idleMainLooper();
        Activity enter = Screens.next(10);
        ((CustomEditText) enter.findViewById(R.id.etPhoneNumber)).setText("0912345678");
        enter.findViewById(R.id.btAccept).performClick();
        // The OTP screen for the new number follows the number entry, and the code the server
        // issued for that number is entered.
        enterOtp(Screens.next(10), server.otp("0912345678"));
        RecyclerView numbers = openDrawer();
        // The drawer's list has a single row, the number just added.
        assertTrue(waitFor(() -> numbers.getAdapter().getItemCount() == 1));
    }

    @Test
    public void signInListsOnlyTheNumbersOfTheAccountSignedIn() {
        // another subscriber signs in from the login screen: its account has its own number alone
        Activity login = Screens.launch(new Intent(main, LoginActivity.class));
        ((CustomEditText) login.findViewById(R.id.etPhoneNumber)).setText("0931234567");
        // tvLogin submits the entered number; its OTP screen follows, then a new main activity,
        // which replaces main for the rest of the test.
        login.findViewById(R.id.tvLogin).performClick();
        enterOtp(Screens.next(10), server.otp("0931234567"));
        main = Screens.next(10);
        RecyclerView numbers = openDrawer();
        assertTrue(waitFor(() -> numbers.getAdapter().getItemCount() == 1));
        // This test launched its own screens, so it closes them itself.
        Screens.closeAll();
    }

    @Test
    public void drawerNumberTappedBecomesTheNumberInUse() {
        twoNumbers();
        RecyclerView numbers = openDrawer();
        assertTrue(waitFor(() -> numbers.getChildCount() == 2));
        // Tapping the second drawer row makes 0912345678 the number in use, with type 2, and main
        // starts finishing.
        numbers.getChildAt(1).performClick();
        assertEquals("0912345678", appPref.getPhoneNumber());
        assertEquals(2, appPref.getTypePhone());
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerNumberIsDeletedAfterItsOtp() {
        twoNumbers();
        RecyclerView numbers = openDrawer();
        assertTrue(waitFor(() -> numbers.getChildCount() == 2));
        numbers.getChildAt(1).findViewById(R.id.ivDelete).performClick();
        // a plain question: none of the sum, Smart OTP, try-again or note words beside it
        Dialog ask = ShadowDialog.getLatestDialog();
        // Each of these views exists in the dialog and is checked hidden; a missing view would end
        // the test with a NullPointerException instead.
        for (int filler : new int[]{R.id.tvMsgCal, R.id.tvCal, R.id.tvTryAgain, R.id.tvNote, R.id.tvSmartOtp, R.id.tvMsg}) {
            assertFalse(ask.findViewById(filler).isShown());
        }
        ask.findViewById(R.id.btConfirm).performClick();
        Activity otp = Screens.next(10);
        // The deletion's OTP activity is started with type 22 in its intent.
        assertEquals(22, otp.getIntent().getIntExtra("type", 0));
        // The code is the one sent to PHONE, the signed-in number, not to the number being
        // deleted.
        enterOtp(otp, server.otp(PHONE));
        // The OTP activity's result is handed to main with receiveResult, paired with the intent
        // that started it, so main goes on with the deletion.
        shadowOf(main).receiveResult(otp.getIntent(), Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        // The deleted number leaves the stored list of numbers, and the drawer keeps one row.
        assertTrue(waitFor(() -> !appPref.getListPhone().contains("912345678")));
        assertEquals(1, numbers.getAdapter().getItemCount());
    }

    @Test
    public void promotionOpenedByItsIdStaysInFrontUntilATabSwitchWithPop() {
        // the screen replaces its arguments once it asked the promotion's status
        GiftFragment gift = GiftFragment.newInstance("5");
        // The gift screen is started on main's activity-scoped bus, over the home.
        EventBusActivityScope.getDefault(main).post(new StartFragmentEvent(gift));
        assertTrue(waitFor(() -> gift.getArguments().getString("ctkmId").isEmpty()));
        // the promotion not yet joined shows its terms over it; back from them, the promotion is in front
        assertTrue(waitFor(() -> ((SupportActivity) main).getTopFragment() instanceof TermFragment));
        // Back closes TermFragment alone; the gift screen is top again.
        main.onBackPressed();
        assertTrue(waitFor(() -> ((SupportActivity) main).getTopFragment() == gift));

        // SwitchTabPopEvent on the global bus removes the gift screen from the activity.
        EventBus.getDefault().post(new SwitchTabPopEvent(4, 1, 1));
        assertTrue(waitFor(() -> !gift.isAdded()));
    }

    @Test
    public void managedNumberDeletedWithItsOtpLeavesTheAccount() {
        HomeFragment home = front(HomeFragment.class);
        click(home, R.id.llChangeNumber);
        RecyclerView numbers = numbers();
        assertTrue(waitFor(() -> numbers.getChildCount() == 2));
        // ivMoreNumber on the second row of the home's number sheet asks to delete that managed
        // number; its confirm dialog is waited for.
        numbers.getChildAt(1).findViewById(R.id.ivMoreNumber).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        // the code sent to the signed-in number, entered on its screen, is handed back for the deletion
        Activity otp = Screens.next(10);
        enterOtp(otp, server.otp(PHONE));
        shadowOf(main).receiveResult(otp.getIntent(), Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        // hudLoading is the home's progress dialog; it closes once the deletion request is
        // answered.
        assertTrue(waitFor(() -> !home.hudLoading.isShowing()));

        assertTrue(waitFor(() -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") == null));
        click(home, R.id.llChangeNumber);
        RecyclerView left = numbers();
        // Opened again, the sheet lists the one number left.
        assertTrue(waitFor(() -> left.getChildCount() == 1));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletHomeShowsTheBalance() {
        // On sw720dp-land the home in front is HomeTabletV4Fragment, not HomeFragment.
        HomeTabletV4Fragment home = front(HomeTabletV4Fragment.class);
        assertTrue(waitFor(() -> text(home, R.id.tvCharge).replace(".", "").contains("100000")));
        String gold = RuntimeEnvironment.getApplication().getString(R.string.loyalty_gold);
        // The first number's rank is gold; after the second number is tapped it turns silver.
        assertTrue(waitFor(() -> gold.equals(text(home, R.id.tvLoyaltyType))));
        // another of the account's numbers: its own card
        click(home, R.id.llChangeNumber);
        RecyclerView numbers = numbers();
        assertTrue(waitFor(() -> numbers.getChildCount() == 2));
        numbers.getChildAt(1).performClick();
        String silver = RuntimeEnvironment.getApplication().getString(R.string.loyalty_bac);
        assertTrue(waitFor(() -> silver.equals(text(home, R.id.tvLoyaltyType))));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletHomeTapsReachTheirScreens() {
        HomeTabletV4Fragment home = front(HomeTabletV4Fragment.class);
        // all the utilities, on the deals screen that the code opens for them
        click(home, R.id.tvSeeAllHomeUtilities);
        front(AllDealFragment.class);
        main.onBackPressed();
        front(HomeTabletV4Fragment.class);
        // the data sheet
        click(home, R.id.tvSeeMore);
        // The data sheet is recognised by its rv_data_sps list, and dismissed before the next tap.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_data_sps) != null));
        ShadowDialog.getLatestDialog().dismiss();
        // the number sheet
        click(home, R.id.tvChnageNumber);
        RecyclerView numbers = numbers();
        assertTrue(waitFor(() -> numbers.getChildCount() == 2));
        // a number that is no member: the loyalty registration's form
        appPref.setPhoneNumber("0934567890");
        click(home, R.id.btRegisterLoyalty);
        Intent[] form = {null};
        // getNextStartedActivity gives each started intent only once, so the one caught is kept in
        // the array for the check below.
        assertTrue(waitFor(() -> (form[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(FormLoyaltyActivity.class.getName(), form[0].getComponent().getClassName());
        // the loyalty card's "see more": the tab it names
        click(home, R.id.seeMoreButton);
        front(MoreFragment.class);
        // back home, a hot package's card: the packages tab, with that package's sheet
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.HOME).performClick();
        front(HomeTabletV4Fragment.class);
        View[] card = {null};
        // A package card is waited for until it is shown, and its name is kept for the check on
        // the sheet.
        assertTrue(waitFor(() -> (card[0] = home.getView().findViewById(R.id.tvNameCombo)) != null && card[0].isShown()));
        String name = ((TextView) card[0]).getText().toString();
        // Climbs from the name to the view that is a direct child of a RecyclerView, the row that
        // takes the click.
        while (!(card[0].getParent() instanceof RecyclerView)) {
            card[0] = (View) card[0].getParent();
        }
        card[0].performClick();
        front(PackageTablet2Fragment.class);
        // The sheet shown over PackageTablet2Fragment has the description web view and the same
        // title as the card.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.wvDesc) != null
                && name.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString())));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletHomeShowsTheCardImageOfTheMembersRank() throws Exception {
        // started from the launcher: the splash keeps getconfig's card images
        Screens.launchApp();
        // main is replaced by the new launch's main activity; closeAll at the end closes the
        // screens of this launch.
        main = Screens.next(15);
        HomeTabletV4Fragment home = front(HomeTabletV4Fragment.class);
        String gold = RuntimeEnvironment.getApplication().getString(R.string.loyalty_gold);
        assertTrue(waitFor(() -> gold.equals(text(home, R.id.tvLoyaltyType))));
        // the card image asked for: the gold one
        Object asked = new DrawableImageViewTarget(home.getView().findViewById(R.id.ivCardLoyalty)).getRequest();
        Field model = asked.getClass().getDeclaredField("model");
        model.setAccessible(true);
        // The gold card's path from getconfig, kept by the splash during this launch.
        assertEquals("/img/card_gold.png", model.get(asked));
        Screens.closeAll();
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletHomeShowsTheHotPackagesPastTheFirstSixOnTheNextPage() {
        HomeTabletV4Fragment home = front(HomeTabletV4Fragment.class);
        ViewPager2 pager = home.getView().findViewById(R.id.rlViewPager);
        // The hot packages come in pages: six on the first, so a seventh makes an adapter of two
        // pages.
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2));
        pager.setCurrentItem(1, false);
        // the second page: the seventh hot package alone
        assertTrue(waitFor(() -> {
            // ViewPager2's first child is its inner RecyclerView; the page at position 1 may not
            // be bound yet, so a null holder is polled again.
            RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1);
            RecyclerView packages = page == null ? null : page.itemView.findViewById(R.id.rcPackageList);
            return packages != null && packages.getChildCount() == 1
                    && "GD150".equals(((TextView) packages.getChildAt(0).findViewById(R.id.tvNameCombo)).getText().toString());
        }));
    }

    @Test
    public void homeShowsTheMembersRankTheHotDealsAndHotPackages() {
        HomeFragment home = front(HomeFragment.class);
        String gold = RuntimeEnvironment.getApplication().getString(R.string.loyalty_gold);
        assertTrue(waitFor(() -> gold.equals(text(home, R.id.tvLoyaltyType))));
        // A hot deal's name and a hot package's code both appear in the described screen.
        assertTrue(waitFor(() -> Screens.describe(main).contains("Nạp tiền nhận ưu đãi") && Screens.describe(main).contains("C120")));
    }

    @Test
    public void firstSignInPopupLeadsToItsScreen() {
        front(HomeFragment.class);
        // The first sign-in popup is told apart from other dialogs by its llConfirm view.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.llConfirm) != null));
        Dialog popup = ShadowDialog.getLatestDialog();
        // Its button reads Nạp ngay, and tapping it opens the top-up screen.
        assertEquals("Nạp ngay", ((TextView) popup.findViewById(R.id.tvConfirm)).getText().toString());
        popup.findViewById(R.id.llConfirm).performClick();
        front(RechargeFragment.class);
    }

    @Test
    public void topUpUtilityOfTheHomeOpensTopUp() {
        HomeFragment home = front(HomeFragment.class);
        RecyclerView utilities = home.getView().findViewById(R.id.rvUtilitiesHome);
        // The phone home lists four utilities: the first leads to top-up and the fourth to fibre.
        assertTrue(waitFor(() -> utilities.getChildCount() == 4));
        utilities.getChildAt(0).performClick();
        front(RechargeFragment.class);
    }

    @Test
    public void fibreUtilityOfTheHomeOpensTheContractsFibreScreen() {
        HomeFragment home = front(HomeFragment.class);
        RecyclerView utilities = home.getView().findViewById(R.id.rvUtilitiesHome);
        assertTrue(waitFor(() -> utilities.getChildCount() == 4));
        utilities.getChildAt(3).performClick();
        MobifiberFragment fibre = front(MobifiberFragment.class);
        // The fibre screen shows the contract number that the server answered.
        assertTrue(waitFor(() -> "HD-2024-0001".equals(text(fibre, R.id.tvValueNumberContract))));
    }

    @Test
    public void customerCareFeatureOfTheSettingsOpensItsPage() {
        // started from the launcher: the splash keeps getconfig's customer-care feature
        Screens.launchApp();
        main = Screens.next(15);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.MORE).performClick();
        // The customer-care screen's feature row comes from getconfig, so this test starts from
        // the launcher.
        click(front(MoreFragment.class), R.id.llCustomerCare);
        click(front(CustomerCareFragment.class), R.id.rlFeature);
        WebviewFragment page = front(WebviewFragment.class);
        assertEquals("Hỗ trợ trực tuyến", text(page, R.id.tvTitle));
        // The feature's title and link come from getconfig and are loaded as given.
        assertEquals("https://www.operator.example/ho-tro", shadowOf((WebView) page.getView().findViewById(R.id.wvBrowser)).getLastLoadedUrl());
        Screens.closeAll();
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void managedNumberIsDeletedWithTheCodeSent() {
        HomeTabletV4Fragment home = front(HomeTabletV4Fragment.class);
        // a wrong code is refused, with the server's message
        deleteManaged(home, false);
        assertTrue(toastShown("Mã OTP không chính xác"));
        // The count after the refusal's toast: the correct deletion that follows must not raise
        // it.
        int toasts = ShadowToast.shownToastCount();
        deleteManaged(home, true);
        // Once the code is used the server no longer holds one for PHONE.
        assertTrue(waitFor(() -> server.otp(PHONE) == null));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** The number sheet's second number deleted, with the code sent (or another) given on the OTP screen. */
    private void deleteManaged(HomeTabletV4Fragment home, boolean codeSent) {
        click(home, R.id.llChangeNumber);
        RecyclerView numbers = numbers();
        assertTrue(waitFor(() -> numbers.getChildCount() == 2));
        numbers.getChildAt(1).findViewById(R.id.ivMoreNumber).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        Intent[] asked = {null};
        // The intent main started is taken and launched with Screens, so the OTP activity runs on
        // that same intent.
        assertTrue(waitFor(() -> (asked[0] = shadowOf(main).getNextStartedActivity()) != null));
        Activity otp = Screens.launch(asked[0]);
        String sent = server.otp(PHONE);
        // A wrong code is one that differs from the sent one: 000000, or 111111 when 000000 was
        // sent.
        Screens.confirmOtp(otp, codeSent ? sent : "000000".equals(sent) ? "111111" : "000000");
        // The OTP activity's own result code and data go back to main, whether the code was
        // accepted or refused.
        shadowOf(main).receiveResult(asked[0], shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void allDealsScreenStaysWhenTheScreenIsRebuilt() {
        // the deals screen of all the utilities, then the screen rebuilt (as on a rotation)
        HomeTabletV4Fragment home = front(HomeTabletV4Fragment.class);
        click(home, R.id.tvSeeAllHomeUtilities);
        front(AllDealFragment.class);
        // recreate rebuilds the activity as a configuration change would; main becomes the new
        // instance, and AllDealFragment must be in front again.
        main = mainController.recreate().get();
        front(AllDealFragment.class);
    }

    @Test
    public void searchListsTheFoundPackageWhichOpensInThePackagesTab() {
        front(HomeFragment.class);
        // The search field is taken from the activity's top fragment, not from the home inside it.
        click((Fragment) ((SupportActivity) main).getTopFragment(), R.id.tvSearch);
        SearchFragment search = front(SearchFragment.class);
        ((EditText) search.getView().findViewById(R.id.etSearch)).setText("C1");
        RecyclerView groups = search.getView().findViewById(R.id.rvItem);
        // Results come in groups; C1 yields one group row holding its own rvItem list of found
        // packages.
        assertTrue(waitFor(() -> groups.getChildCount() == 1));
        RecyclerView found = groups.getChildAt(0).findViewById(R.id.rvItem);
        assertTrue(waitFor(() -> found.getChildCount() == 1));
        // Tapping the one found package switches to the packages tab.
        found.getChildAt(0).performClick();

        // the packages tab asks for the package found and shows its sheet
        PackageFragment packages = front(PackageFragment.class);
        // The package sheet is found by its tag in the packages tab's fragment manager.
        assertTrue(waitFor(() -> packages.getFragmentManager().findFragmentByTag("Pack info Bottom Sheet") != null));
    }

    @Test
    public void dataSheetListsTheSubscribersSpsData() {
        HomeFragment home = front(HomeFragment.class);
        click(home, R.id.tvMsgSeeMoreData);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_data_sps) != null));
        RecyclerView sps = ShadowDialog.getLatestDialog().findViewById(R.id.rv_data_sps);
        // The sheet lists a single SPS entry once laid out.
        assertTrue(waitFor(() -> sps.getChildCount() == 1));
        // its data left of its data in all (MB)
        assertEquals("Còn lại: 1 GB / 2 GB", ((TextView) sps.getChildAt(0).findViewById(R.id.tvDataRemain)).getText().toString());
    }
}
