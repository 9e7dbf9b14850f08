package vms.com.vn.mymobi.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.datainfo.DataInfoFragment;
import vms.com.vn.mymobi.fragments.pack.PackageFragment;
import vms.com.vn.mymobi.home.HomeTabRun;

/** A package registered from the home, managed from the home's data gauge: buy data, auto-renew and cancel by OTP. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MyPackageTest extends HomeTabRun {

    /** The views of the home's data gauges, and the package code that one shows. */
    private static Stream<View> gauges(Fragment home) {
        return home.getChildFragmentManager().getFragments().stream().filter(page -> page instanceof DataInfoFragment && page.getView() != null)
                .map(Fragment::getView);
    }

    private static String code(View gauge) {
        return ((TextView) gauge.findViewById(R.id.tvMsgData)).getText().toString();
    }

    /** C120's gauge tapped: its package sheet. */
    private static Dialog sheet(Fragment home) {
        View[] gauge = {null};
        assertTrue(waitFor(() -> (gauge[0] = gauges(home).filter(page -> code(page).equals("C120")).findFirst().orElse(null)) != null));
        gauge[0].findViewById(R.id.rlMainView).performClick();
        Fragment[] shown = {null};
        assertTrue(waitFor(() -> (shown[0] = home.getParentFragmentManager().findFragmentByTag("My Package Bottom Sheet")) != null
                && ((DialogFragment) shown[0]).getDialog() != null));
        return ((DialogFragment) shown[0]).getDialog();
    }

    /** The OTP screen started, of this type, given the code sent; its answer handed back. */
    private void otp(int type) {
        Intent[] asked = {null};
        assertTrue(waitFor(() -> (asked[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(type, asked[0].getIntExtra("type", 0));
        Activity otp = Screens.launch(asked[0]);
        Screens.confirmOtp(otp, server.otp(PHONE));
        shadowOf(main).receiveResult(asked[0], shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
    }

    /** The sum the dialog asks, answered. */
    private static void sum(Dialog dialog) {
        String[] asked = ((TextView) dialog.findViewById(R.id.tvCal)).getText().toString().split(" ");
        ((EditText) dialog.findViewById(R.id.etResult)).setText(String.valueOf(Integer.parseInt(asked[0]) + Integer.parseInt(asked[2])));
    }

    @Test
    public void packageOfTheHomeBuysDataRenewsAndCancelsByOtp() {
        // C120, offered on the home, registered there
        HomeFragment home = front(HomeFragment.class);
        View[] register = {null};
        assertTrue(waitFor(() -> (register[0] = home.getView().findViewById(R.id.tvRegisterCombo)) != null && register[0].isShown()));
        register[0].performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        otp(38);

        // its gauge opens its sheet, with what it has left; buy data opens the packages tab on its detail
        Dialog sheet = sheet(home);
        assertEquals("C120", ((TextView) sheet.findViewById(R.id.tvPackageName)).getText().toString());
        assertEquals("3 GB", ((TextView) sheet.findViewById(R.id.tvData)).getText().toString());
        sheet.findViewById(R.id.tvBuyData).performClick();
        PackageFragment packages = front(PackageFragment.class);
        assertTrue(waitFor(() -> packages.getFragmentManager().findFragmentByTag("Pack info Bottom Sheet") != null));
        ((DialogFragment) packages.getFragmentManager().findFragmentByTag("Pack info Bottom Sheet")).dismiss();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.HOME).performClick();

        // auto-renew: the sum, then the OTP, accepted
        sheet = sheet(front(HomeFragment.class));
        assertTrue(sheet.findViewById(R.id.tvExtendPackage).isShown());
        sheet.findViewById(R.id.tvExtendPackage).performClick();
        // no confirming before the sum is answered
        assertFalse(sheet.findViewById(R.id.tvConfirmExtend).isEnabled());
        sum(sheet);
        sheet.findViewById(R.id.tvConfirmExtend).performClick();
        otp(40);
        String renewed = home.getString(R.string.package_renew_msg_success, "C120", PHONE);
        assertTrue(waitFor(() -> PackHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(renewed)));

        // cancel: its sheet's sum, then the OTP; the home no longer holds it
        sheet.findViewById(R.id.tvCancelPackage).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btContinue) != null));
        Dialog cancel = ShadowDialog.getLatestDialog();
        sum(cancel);
        cancel.findViewById(R.id.btContinue).performClick();
        otp(39);
        String none = home.getString(R.string.home_not_subscribe_data);
        assertTrue(waitFor(() -> gauges(home).noneMatch(page -> code(page).equals("C120")) && gauges(home).anyMatch(page -> code(page).equals(none))));
    }
}
