/*
 * Drives the data tab (DataFragment) on a local ApiStubServer, with the subscriber number stored
 * in AppPref. Registration always goes through confirm(): it waits for the C90N row's register
 * button, clicks it, then clicks the confirm button of the dialog that opens. The stored balance
 * decides whether a registration happens or a top-up offer is shown. Success is read back from the
 * row's button text. Later tests follow the registered package into the packages tab, the phone
 * and tablet home sheets, the number switcher, the renewal sheet and the Smart OTP countdown.
 */
package vms.com.vn.mymobi.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import apistub.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.customview.pinview.PinView;

import vms.com.vn.mymobi.fragments.data.DataFragment;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.HomeTabletV4Fragment;
import vms.com.vn.mymobi.fragments.home.datainfo.DataInfoFragment;
import vms.com.vn.mymobi.fragments.pack.PackageFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;

/** The data tab: its grouped list from the server, a data package registered when the balance covers it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataTabTest {

    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        // The phone number is stored before any screen opens, so every screen built in these tests
        // works on this subscriber.
        new AppPref(RuntimeEnvironment.getApplication()).setPhoneNumber("0901234567");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    /** The C90N row's register button, once the list is shown. */
    private static TextView registerButton(View root) {
        return registerButton(root, "C90N");
    }

    /** The package's row's register button, once the list is shown. */
    private static TextView registerButton(View root, String code) {
        // A match must be a shown register button whose parent's texts, as gathered by
        // PackHost.texts, include the package code. This keeps buttons of other rows and hidden
        // rows out.
        if (root instanceof TextView && root.getId() == R.id.tvRegisterCombo && root.isShown()
                && PackHost.texts((View) root.getParent()).contains(code)) {
            return (TextView) root;
        }
        // Depth-first search over the children. The first match wins, and null means no shown row
        // carries the code.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = registerButton(((ViewGroup) root).getChildAt(i), code);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Dialog confirm(DataFragment tab) {
        // A one-slot array, so the lambda below can store the button it found.
        TextView[] register = {null};
        assertTrue(PackHost.idleUntil(() -> (register[0] = registerButton(tab.getView())) != null));
        // Taken before the click, so the wait below notices a dialog that is new, not one left
        // over from earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        register[0].performClick();
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm) != null));
        // Returns whatever dialog is latest after the confirm click. With no balance, that is the
        // top-up offer checked by the first test.
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dataPackageIsRegisteredWhenTheBalanceCoversIt() {
        DataFragment tab = PackHost.open(DataFragment.newInstance());
        AppPref appPref = new AppPref(RuntimeEnvironment.getApplication());

        // no balance for 90.000: the top-up offer instead of the registration
        Dialog topUp = confirm(tab);
        assertTrue(PackHost.texts(topUp.getWindow().getDecorView()).contains(tab.getString(R.string.package_register_not_money)));
        topUp.dismiss();

        // 100000 covers the 90.000 price. It is set with the tab already open, so the test expects
        // the balance to be read when the button is clicked.
        appPref.setTotalBalance(100000);
        confirm(tab);
        // The row's button switching to the data_unregister text is the sign that the registration
        // went through.
        assertTrue(PackHost.idleUntil(() -> registerButton(tab.getView()) != null
                && registerButton(tab.getView()).getText().toString().equals(tab.getString(R.string.data_unregister))));
    }

    @Test
    public void registeredDataPackageShowsInThePackagesTabDataBlock() {
        new AppPref(RuntimeEnvironment.getApplication()).setTotalBalance(100000);
        DataFragment tab = PackHost.open(DataFragment.newInstance());
        confirm(tab);
        assertTrue(PackHost.idleUntil(() -> registerButton(tab.getView()) != null
                && registerButton(tab.getView()).getText().toString().equals(tab.getString(R.string.data_unregister))));
        // the packages tab shows it in its data block
        PackageFragment packages = PackHost.open(PackageFragment.newInstance());
        // The packages tab is opened fresh, so its data block has to get C90N from its own
        // request.
        assertTrue(PackHost.idleUntil(() -> ((TextView) packages.getView().findViewById(R.id.tvInfoData)).getText().toString().startsWith("C90N")));
    }

    @Test
    @Config(application = App.class)
    public void heldDataPackageIsShownOnTheHomeAtItsSizeAndOpensItsSheet() {
        // This test runs under App rather than a plain Application, because it starts
        // MainActivity.
        new AppPref(RuntimeEnvironment.getApplication()).setTotalBalance(100000);
        new AppPref(RuntimeEnvironment.getApplication()).setIsTerm(true);
        DataFragment tab = PackHost.open(DataFragment.newInstance());
        confirm(tab);
        assertTrue(PackHost.idleUntil(() -> registerButton(tab.getView()) != null
                && registerButton(tab.getView()).getText().toString().equals(tab.getString(R.string.data_unregister))));

        // the home's data sheet: C90N at its 4 GB, as of the last update
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home is loaded through its requests, so the test waits until it is in front and has
        // a view.
        assertTrue(PackHost.idleUntil(() -> Screens.front(main) instanceof HomeFragment && Screens.front(main).getView() != null));
        Fragment home = Screens.front(main);
        home.getView().findViewById(R.id.tvMsgSeeMoreData).performClick();
        // One row is expected in rvData, for C90N, the only package registered here.
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvData) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvData)).getChildCount() == 1));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(PackHost.texts(sheet.getWindow().getDecorView()).contains("4 GB / 4 GB"));
        // Expects a time made of three two-digit fields, then the separator, then a date of two,
        // two and four digits.
        assertTrue(((TextView) sheet.findViewById(R.id.tvUpdate)).getText().toString().matches(".* \\d{2}:\\d{2}:\\d{2}・ \\d{2}/\\d{2}/\\d{4}"));
        sheet.dismiss();

        // its gauge opens its package sheet, with its expiry
        View[] gauge = {null};
        // The gauge is the rlMainView of a DataInfoFragment child page of the home that already
        // has a view.
        assertTrue(PackHost.idleUntil(() -> (gauge[0] = home.getChildFragmentManager().getFragments().stream().filter(page -> page instanceof DataInfoFragment
                && page.getView() != null).map(page -> page.getView().<View>findViewById(R.id.rlMainView)).findFirst().orElse(null)) != null));
        gauge[0].performClick();
        Fragment[] shown = {null};
        // The package sheet is added to the home's parent fragment manager under this tag. Its
        // dialog exists only once it is shown.
        assertTrue(PackHost.idleUntil(() -> (shown[0] = home.getParentFragmentManager().findFragmentByTag("My Package Bottom Sheet")) != null
                && ((DialogFragment) shown[0]).getDialog() != null));
        assertTrue(((TextView) ((DialogFragment) shown[0]).getDialog().findViewById(R.id.tvExpire)).getText().toString().matches("\\d{2}:\\d{2}:\\d{2} \\d{2}/\\d{2}/\\d{4}"));

        // the account's other number, taken in use from the home's number switcher, holds none of the first's packages
        ((DialogFragment) shown[0]).dismiss();
        home.getView().findViewById(R.id.llChangeNumber).performClick();
        // The number switcher sits in the activity's own fragment manager. Two rows are expected,
        // one for each number of the account.
        assertTrue(PackHost.idleUntil(() -> (shown[0] = ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment")) != null
                && shown[0].getView() != null && ((RecyclerView) shown[0].getView().findViewById(R.id.rvNumber)).getChildCount() == 2));
        ((RecyclerView) shown[0].getView().findViewById(R.id.rvNumber)).getChildAt(1).performClick();
        String none = home.getString(R.string.home_not_subscribe_data);
        assertTrue(PackHost.idleUntil(() -> home.getChildFragmentManager().getFragments().stream().anyMatch(page -> page instanceof DataInfoFragment && page.getView() != null
                && none.equals(((TextView) page.getView().findViewById(R.id.tvMsgData)).getText().toString()))));
    }

    @Test
    public void dataPackageOfTheDetailSheetIsOfferedForRenewal() {
        DataFragment tab = PackHost.open(DataFragment.newInstance());
        // Here the balance is set after the tab is open and before the click, just as in the first
        // test.
        new AppPref(RuntimeEnvironment.getApplication()).setTotalBalance(100000);
        confirm(tab);
        assertTrue(PackHost.idleUntil(() -> registerButton(tab.getView()).getText().toString().equals(tab.getString(R.string.data_unregister))));

        // the sheet lists the package held (its row says no Renew: none is listed for renewal); a tap on its row asks to renew it
        tab.getView().findViewById(R.id.tvMsgSeeMore).performClick();
        RecyclerView held = ShadowDialog.getLatestDialog().findViewById(R.id.rvData);
        assertTrue(PackHost.idleUntil(() -> held.getChildCount() == 1));
        // The held row hides its Renew label, as the existing comment explains.
        assertEquals(View.GONE, held.getChildAt(0).findViewById(R.id.tvRenew).getVisibility());
        held.getChildAt(0).performClick();
        // The renewal dialog replaces the sheet: the latest dialog no longer has rvData and names
        // C90N.
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvData) == null
                && PackHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("C90N")));
    }

    @Test
    @Config(application = App.class, qualifiers = "sw720dp-land")
    public void renewalThatNeedsConfirmingCountsTheSmartOtpDown() {
        AppPref appPref = new AppPref(RuntimeEnvironment.getApplication());
        appPref.setTotalBalance(100000);
        appPref.setIsTerm(true);
        // Smart OTP is on for the number, with its PIN
        appPref.setString("token_smart_otp_0901234567", "SMARTOTP0901234567");
        appPref.setString("pin_smart_otp0901234567", "1234");
        // D15 needs confirming: registered with the sum asked
        DataFragment tab = PackHost.open(DataFragment.newInstance());
        RecyclerView list = tab.getView().findViewById(R.id.rvDataPackage);
        TextView[] register = {null};
        assertTrue(PackHost.idleUntil(() -> {
            // RecyclerView binds only rows within its height, so the list is scrolled 100 px each
            // turn until the D15 row is bound.
            list.scrollBy(0, 100);
            return (register[0] = registerButton(list, "D15")) != null;
        }));
        register[0].performClick();
        // The sum dialog is recognised by tvCal showing one-digit operands, for example "3 + 4 =
        // ".
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvCal) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvCal)).getText().toString().matches("\\d \\+ \\d = ")));
        Dialog sum = ShadowDialog.getLatestDialog();
        // Splitting "3 + 4 = " on spaces gives 3, +, 4 and =. Items 0 and 2 add up to 7, the
        // answer typed below.
        String[] asked = ((TextView) sum.findViewById(R.id.tvCal)).getText().toString().split(" ");
        ((EditText) sum.findViewById(R.id.etResult)).setText(String.valueOf(Integer.parseInt(asked[0]) + Integer.parseInt(asked[2])));
        sum.findViewById(R.id.btConfirm).performClick();
        assertTrue(PackHost.idleUntil(() -> "Đăng ký gói D15 thành công".equals(ShadowToast.getTextOfLatestToast())));

        // on the tablet home, its row of the data sheet offers the renewal: the PIN, then the code counted down
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(PackHost.idleUntil(() -> Screens.front(main) instanceof HomeTabletV4Fragment));
        Screens.front(main).getView().findViewById(R.id.tvMsgSeeMoreData).performClick();
        RecyclerView[] held = {null};
        // The tablet data sheet is expected to list the single D15 row.
        assertTrue(PackHost.idleUntil(() -> (held[0] = ShadowDialog.getLatestDialog().findViewById(R.id.rvData)) != null && held[0].getChildCount() == 1));
        // what its data account has left: little
        assertTrue(PackHost.texts(held[0]).contains("200 MB / 3 GB"));
        held[0].getChildAt(0).performClick();
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rl_smartotp) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_smartotp).isShown()));
        Dialog renewal = ShadowDialog.getLatestDialog();
        // its Smart OTP panel is no filler word
        assertFalse(PackHost.texts(renewal.getWindow().getDecorView()).contains("Smartotp"));
        // nor its sum, nor the code before the PIN
        assertFalse(renewal.findViewById(R.id.tvMsgCal).isShown() || renewal.findViewById(R.id.tvSmartOtp).isShown());
        ((PinView) renewal.findViewById(R.id.pvOtp)).setText("1234");
        TextView message = renewal.findViewById(R.id.tvMsg);
        assertTrue(PackHost.idleUntil(() -> message.getText().toString().equals(tab.getString(R.string.content_smartotp_copy_code))));
        // from a minute, a step a second
        assertEquals(59, ((ProgressBar) renewal.findViewById(R.id.pbLoading)).getProgress());
    }
}
