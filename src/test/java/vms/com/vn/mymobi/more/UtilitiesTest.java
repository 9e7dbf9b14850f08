/*
 * Runs the utilities screens in MoreHost, using the server and number set up by SignedInRun. It
 * covers the two-step SIM change in SwitchSimFragment, resending its code, opening the store queue
 * once Bluetooth is on, and the payment settings. The results of other activities, such as the ID
 * photos and the Bluetooth dialog, are delivered by calling onActivityResult on the fragment
 * directly, so no system screen runs. The tests then wait with MoreHost.until for the next
 * fragment or a toast, and take codes from the server for the signed-in number.
 */
package vms.com.vn.mymobi.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.more.addbank.BankAccountDetail;
import vms.com.vn.mymobi.fragments.more.addbank.BankInfoFragment;
import vms.com.vn.mymobi.fragments.more.addbank.NapasFragment;
import vms.com.vn.mymobi.fragments.more.utilities.SwitchSimFragment;
import vms.com.vn.mymobi.fragments.more.utilities.UtilitiesFragment;
import vms.com.vn.mymobi.fragments.more.utilities.beacon.BeaconFragment;

/** Utilities: the SIM change in two steps (serial, then the SMS code), and the payment settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilitiesTest extends SignedInRun {


    @Test
    public void simIsChangedWithTheSerialThenTheSmsCode() {
        MoreHost host = MoreHost.open(UtilitiesFragment.newInstance());
        host.click(R.id.rlSwitchSim);
        SwitchSimFragment first = host.front(SwitchSimFragment.class);
        // the serial step asks for no code yet
        assertNotEquals(View.VISIBLE, host.findViewById(R.id.etOtp).getVisibility());
        ((EditText) host.findViewById(R.id.etSerial)).setText("89840123");
        // An 8-digit serial leaves the confirm button disabled; the 16-digit serial below enables
        // it.
        assertFalse(host.findViewById(R.id.btConfirm).isEnabled());
        ((EditText) host.findViewById(R.id.etSerial)).setText("8984012345678901");
        host.click(R.id.btConfirm);
        // Confirms the dialog the first confirm opens. The photo result for request 1110 is then
        // handed straight to the first fragment.
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        // the owner's ID photos come back checked, then the code is sent
        first.onActivityResult(1110, Activity.RESULT_OK, null);
        // Waits for a second SwitchSimFragment instance, distinct from first, to be on top.
        assertTrue(MoreHost.until(() -> host.getTopFragment() != first && host.getTopFragment() instanceof SwitchSimFragment, 30));
        SwitchSimFragment second = (SwitchSimFragment) host.getTopFragment();
        host.front(SwitchSimFragment.class);
        // a wrong code is refused, the one sent changes the SIM
        EditText code = second.getView().findViewById(R.id.etOtp);
        // Picks a code the server did not issue: 111111 when the server's code is 000000,
        // otherwise 000000.
        code.setText("000000".equals(server.otp("0901234567")) ? "111111" : "000000");
        second.getView().findViewById(R.id.btConfirm).performClick();
        assertTrue(MoreHost.until(() -> "Mã OTP không chính xác".equals(ShadowToast.getTextOfLatestToast()), 30));
        code.setText(server.otp("0901234567"));
        second.getView().findViewById(R.id.btConfirm).performClick();
        assertTrue(MoreHost.until(() -> host.getString(R.string.change_sim_success).equals(ShadowToast.getTextOfLatestToast()), 30));
    }

    @Test
    public void smsCodeIsSentAgainOnTheSameScreen() {
        // Opens the code step directly, passing 2 and the serial, without going through the serial
        // step.
        MoreHost host = MoreHost.open(SwitchSimFragment.newInstance(2, "8984012345678901"));
        SwitchSimFragment second = host.front(SwitchSimFragment.class);
        // the link comes back once the minute has passed; a new code then counts down on this screen
        assertTrue(MoreHost.until(() -> second.getView().findViewById(R.id.tvResendOtp).getVisibility() == View.VISIBLE, 30));
        second.getView().findViewById(R.id.tvResendOtp).performClick();
        // The result of until is not asserted. The two checks below tell a move to another screen
        // apart from the countdown reappearing.
        MoreHost.until(() -> host.getTopFragment() != second || second.getView().findViewById(R.id.tvCountTime).getVisibility() == View.VISIBLE, 30);
        assertEquals(second, host.getTopFragment());
        assertEquals(View.VISIBLE, second.getView().findViewById(R.id.tvCountTime).getVisibility());
    }

    @Test
    public void storeQueueOpensOnceBluetoothIsTurnedOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MoreHost host = MoreHost.open(UtilitiesFragment.newInstance());
        UtilitiesFragment utilities = host.front(UtilitiesFragment.class);
        // the user accepts the system's dialog turning Bluetooth on
        BluetoothAdapter.getDefaultAdapter().enable();
        // Bluetooth was enabled just above. Request 131 with RESULT_OK is then passed to the
        // fragment directly instead of through the system dialog.
        utilities.onActivityResult(131, Activity.RESULT_OK, null);
        host.front(BeaconFragment.class);
    }

    @Test
    public void paymentSettingsOpenTheAccountAndTheCardPage() {
        MoreHost host = MoreHost.open(BankInfoFragment.newInstance());
        host.click(R.id.rlBankAccount);
        // The account detail is popped so the add-card row can be tapped on BankInfoFragment
        // again.
        host.front(BankAccountDetail.class).pop();
        host.front(BankInfoFragment.class);
        host.click(R.id.rlAddCard);
        // Comparing classes requires exactly NapasFragment, not a subclass.
        assertEquals(NapasFragment.class, host.front(NapasFragment.class).getClass());
    }

    @Test
    public void paymentSettingsListTheSavedCards() {
        MoreHost host = MoreHost.open(BankInfoFragment.newInstance());
        RecyclerView cards = host.findViewById(R.id.rvCardMaster);
        // Exactly one saved card must come back, and its row must show VISA.
        assertTrue(MoreHost.until(() -> cards.getChildCount() == 1, 15));
        assertEquals("VISA", ((TextView) cards.getChildAt(0).findViewById(R.id.bank_name)).getText().toString());
    }
}
