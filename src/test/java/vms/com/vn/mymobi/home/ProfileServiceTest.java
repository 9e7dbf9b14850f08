/*
 * Runs Robolectric UI tests on home-tab screens: the profile for a prepaid and a postpaid number,
 * promotion accounts after a package registration, the two-tab service charge detail, the bill
 * reader given a bad file, the card-code scanner filling the scratch card form, and the roaming
 * sheet that leads to the captcha screen. Each test opens a fragment over the activity in the
 * inherited field main and then asserts on view text, child fragments or started intents. The two
 * roaming tests replace main with an activity reached from the launcher and call Screens.closeAll
 * at their end. roamingPackages finds and lays out the sheet's list for the rebuilt-screen test.
 */
package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.error.ANError;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.CapchaActivity;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.entity.ChargeDetail;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.ProfileInfoFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.PdfReaderFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ServiceDetailHistoryFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.home.recharge.ScanQrcodeFragment;
import vms.com.vn.mymobi.fragments.home.recharge.ScratchCardFragment;
import vms.com.vn.mymobi.fragments.home.utilities.RoamingBottomSheetFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;

/** The subscriber's profile, the service charges of a month, a bill file, the card code scanner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ProfileServiceTest extends HomeTabRun {

    @Test
    public void profileShowsTheAccountAndOpensTopUp() throws Exception {
        // newInstance gets an empty string, and the first wait is for the expiry field to show the
        // current month as MM/yyyy, which is taken as the sign that the profile has loaded.
        ProfileInfoFragment profile = open(ProfileInfoFragment.newInstance(""), ProfileInfoFragment.class);
        assertTrue(waitFor(() -> text(profile, R.id.tvExipreDate).equals(new SimpleDateFormat("MM/yyyy").format(new Date()))));
        // refreshed: the update times shown as the profile's answer and the services' come (in either order), none later than now
        List<String> updates = new ArrayList<>();
        ((TextView) profile.getView().findViewById(R.id.tvUpdate)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            // Every text change of tvUpdate is recorded, so both timestamps are kept even if the
            // second overwrites the first before the check runs.
            public void onTextChanged(CharSequence s, int start, int before, int count) { updates.add(s.toString()); }
            public void afterTextChanged(Editable s) { }
        });
        // The listener is attached before this tap so that no update written by the refresh is
        // missed.
        click(profile, R.id.ivUpdateRefresh);
        assertTrue(waitFor(() -> updates.size() >= 2));
        for (String update : updates) {
            // The timestamp is read from the last 20 characters, the length of the pattern (8 for
            // the time, the dot and a space, 10 for the date), so any label before it is skipped;
            // the failing text becomes the assertion message.
            assertFalse(update, new SimpleDateFormat("HH:mm:ss・ dd/MM/yyyy").parse(update.substring(update.length() - 20)).after(new Date()));
        }
        // a prepaid number has no debt rows
        assertFalse(profile.getView().findViewById(R.id.tvValueDebt).isShown());
        // The test ends by requiring the top-up button to bring RechargeFragment to the front.
        click(profile, R.id.btRecharge);
        front(RechargeFragment.class);
    }

    @Test
    public void postpaidNumberProfileShowsItsBills() {
        // the account's postpaid number, taken in use from the home's switcher: its two bills (150.000 and this month's 120.000), none paid
        click(front(HomeFragment.class), R.id.llChangeNumber);
        // The switcher lists the account's two numbers, and the second child is the postpaid one.
        RecyclerView numbers = numbers();
        assertTrue(waitFor(() -> numbers.getChildCount() == 2));
        numbers.getChildAt(1).performClick();
        ProfileInfoFragment profile = open(ProfileInfoFragment.newInstance(""), ProfileInfoFragment.class);
        // The debt total is the sum of the two bills: 150.000 + 120.000 = 270.000 đ, with dots as
        // thousands separators; with nothing paid, the payment field reads 0 đ.
        assertTrue(waitFor(() -> text(profile, R.id.tvValueDebt).equals("270.000 đ")));
        assertEquals("150.000 đ", text(profile, R.id.tvValueDebtStartCyCle));
        assertEquals("0 đ", text(profile, R.id.tvValueMoneyPayment));
        String month = new SimpleDateFormat("MM/yyyy").format(new Date());
        // The expiry is the literal 2/ followed by the current MM/yyyy month.
        assertEquals("2/" + month, text(profile, R.id.tvExipreDate));
        // The debt note is msg_pay_charge_debt formatted with the same month, so the check holds
        // whatever the resource's wording is.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_pay_charge_debt, month), text(profile, R.id.tvDescDebt));
    }

    @Test
    public void profileListsThePromotionAccountsOfARegisteredPackage() {
        // A one-element array lets the anonymous callback write a flag that the waiting lambda
        // reads, because captured locals must be effectively final.
        boolean[] registered = {false};
        ApiMyMobifone api = new ApiMyMobifone(main);
        api.setCallBack(new ApiMyMobifone.CallBack() {
            @Override
            public void onResponse(JSONObject response, String url) {
                registered[0] = response.optBoolean("data");
            }

            @Override
            public void onError(ANError anError, String url) {
            }
        });
        // The package is registered through a real API call before the profile opens; only a
        // response whose data is true sets the flag, so an error leaves the wait to fail.
        api.registerPackage(4, "", "", "", 0, 1, "");
        assertTrue(waitFor(() -> registered[0]));
        open(ProfileInfoFragment.newInstance(""), ProfileInfoFragment.class);
        // The registered package's promotion account must then appear in the text that
        // Screens.describe builds from the screen.
        assertTrue(waitFor(() -> Screens.describe(main).contains("Data tốc độ cao")));
    }

    @Test
    public void serviceChargesOfTheMonthAreListedInTwoTabs() {
        // this month's cycle's service and SMS charges, as the charge history opens them (ids 4 and 2)
        String cycle = new SimpleDateFormat("yyyy-MM-01").format(new Date());
        // The ids carry the tab types, 4 for services and 2 for SMS, and each is compared later
        // with the view type of its page's row.
        ChargeDetail service = new ChargeDetail(4, 5000, 10, "Dịch vụ", cycle, cycle, cycle);
        ChargeDetail sms = new ChargeDetail(2, 0, 0, "", cycle, cycle, cycle);
        ServiceDetailHistoryFragment detail = open(ServiceDetailHistoryFragment.newInstance(service, sms), ServiceDetailHistoryFragment.class);
        ViewPager pager = detail.getView().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // each tab lists its own type's row once shown: an SMS (2), a service (4)
        pager.setCurrentItem(1);
        assertTrue(waitFor(() -> {
            // A page counts only when its list has exactly one row whose view type equals the id
            // of the ChargeDetail in that page's chargeDetail argument; both pages must pass, so
            // listed must reach 2.
            int listed = 0;
            for (Fragment page : detail.getChildFragmentManager().getFragments()) {
                // Pages whose view does not exist yet give null and are skipped instead of
                // throwing.
                RecyclerView rows = page.getView() == null ? null : page.getView().findViewById(R.id.rvDetail);
                if (rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1
                        && rows.getAdapter().getItemViewType(0) == ((ChargeDetail) page.getArguments().getParcelable("chargeDetail")).getId()) {
                    listed++;
                }
            }
            return listed == 2;
        }));
    }

    @Test
    public void unreadableBillFileIsAnsweredWithTheSystemError() {
        // The path names no file; the tvNote label must still be visible and the app's generic
        // system-error toast shown.
        PdfReaderFragment pdf = open(PdfReaderFragment.newInstance("not a file!", 0, 2, "Mã tra cứu: 1234"), PdfReaderFragment.class);
        assertEquals(View.VISIBLE, pdf.getView().findViewById(R.id.tvNote).getVisibility());
        assertTrue(toastShown(RuntimeEnvironment.getApplication().getString(R.string.txt_sys_error)));
    }

    @Test
    public void scannedCardCodeFillsTheScratchCardForm() {
        // The camera permission is granted up front so that opening the scanner needs no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RechargeFragment recharge = open(RechargeFragment.newInstance(2), RechargeFragment.class);
        ScratchCardFragment[] card = new ScratchCardFragment[1];
        // The child fragments are searched until a visible ScratchCardFragment with a view exists;
        // the array carries it out of the lambda.
        assertTrue(waitFor(() -> {
            for (Fragment page : recharge.getChildFragmentManager().getFragments()) {
                if (page instanceof ScratchCardFragment && page.getView() != null && page.isVisible()) {
                    card[0] = (ScratchCardFragment) page;
                }
            }
            return card[0] != null;
        }));
        click(card[0], R.id.ivQrCode);
        ScanQrcodeFragment scanner = front(ScanQrcodeFragment.class);
        // The scan is fed straight into handleResult, with the 12-digit code set between other
        // words.
        scanner.handleResult(new Result("MOBI 123456789012 X", null, null, BarcodeFormat.QR_CODE));
        EditText etCode = card[0].getView().findViewById(R.id.etCode);
        // Spaces and dashes are stripped before comparing, so any grouping that the field adds to
        // the code is ignored.
        assertTrue(waitFor(() -> etCode.getText().toString().replaceAll("[ -]", "").equals("123456789012")));
        front(RechargeFragment.class);
    }

    @Test
    public void roamingPackageOutsideTheCountryIsRegisteredThroughTheCaptcha() {
        // started from the launcher: the splash keeps getconfig's roaming packages; the home's roaming utility lists them
        Screens.launchApp();
        // The activity that follows the launch, as Screens.next(15) returns it, becomes main for
        // the rest of the test.
        main = Screens.next(15);
        RecyclerView utilities = front(HomeFragment.class).getView().findViewById(R.id.rvUtilitiesHome);
        // The utilities list has four children, and a tap on the third (index 2) opens the roaming
        // sheet.
        assertTrue(waitFor(() -> utilities.getChildCount() == 4));
        utilities.getChildAt(2).performClick();
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        // The sheet is found by its tag, and the wait also needs its dialog, because the list is
        // looked up in the dialog's views.
        assertTrue(waitFor(() -> fm.findFragmentByTag("Bottom Sheet Voucher") instanceof RoamingBottomSheetFragment
                && ((RoamingBottomSheetFragment) fm.findFragmentByTag("Bottom Sheet Voucher")).getDialog() != null));
        RoamingBottomSheetFragment sheet = (RoamingBottomSheetFragment) fm.findFragmentByTag("Bottom Sheet Voucher");
        RecyclerView rv = sheet.getDialog().findViewById(R.id.rvListRoaming);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Measuring at 1080 wide and up to 1920 tall and then laying out creates the row views, so
        // getChildAt(0) is not null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.getChildAt(0).findViewById(R.id.bvRegister).performClick();
        // Registering the first package must start CapchaActivity with packageCode RN7.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CapchaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RN7", next.getStringExtra("packageCode"));
        // The launched screens are closed so that later tests do not start with them.
        Screens.closeAll();
    }

    @Test
    public void roamingSheetRebuiltWithTheScreenListsThePackagesAndRegisters() {
        // started from the launcher (the splash keeps getconfig's roaming packages), the main screen's builder kept
        Screens.launchApp();
        Intent[] started = {null};
        // The intent the splash starts is captured and used to build MainActivity through a
        // controller, so the same screen can be recreated later.
        assertTrue(waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        main = controller.get();
        RecyclerView utilities = front(HomeFragment.class).getView().findViewById(R.id.rvUtilitiesHome);
        assertTrue(waitFor(() -> utilities.getChildCount() == 4));
        utilities.getChildAt(2).performClick();
        // This first call only checks that the sheet shows both packages before the rebuild.
        roamingPackages();
        // the phone turned sideways: the system rebuilds the screen and the sheet, which lists the packages again
        // and registers the one tapped (outside the country, through the captcha)
        main = controller.recreate().get();
        // The search runs again on the new activity's fragment manager, which holds the rebuilt
        // sheet.
        RecyclerView rv = roamingPackages();
        rv.getChildAt(0).findViewById(R.id.bvRegister).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CapchaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RN7", next.getStringExtra("packageCode"));
        Screens.closeAll();
    }

    /** The roaming sheet's package list, once shown with getconfig's two packages, laid out as on a phone. */
    private RecyclerView roamingPackages() {
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        // A fragment of another type under the tag fails the instanceof check, and one without a
        // dialog yet keeps the wait going.
        assertTrue(waitFor(() -> fm.findFragmentByTag("Bottom Sheet Voucher") instanceof RoamingBottomSheetFragment
                && ((RoamingBottomSheetFragment) fm.findFragmentByTag("Bottom Sheet Voucher")).getDialog() != null));
        RecyclerView rv = ((RoamingBottomSheetFragment) fm.findFragmentByTag("Bottom Sheet Voucher")).getDialog().findViewById(R.id.rvListRoaming);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Without this layout pass the adapter would report its items but the list would have no
        // children to tap.
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }
}
