/*
 * Drives the data transfer screen on a local ApiStubServer. setUp runs the splash screen until it
 * starts its next activity, so the transfer choices from getconfig are stored first. The test
 * checks the receiver number first. The transfer button starts OtpAuthActivity with the transfer
 * id, and the OTP activity is driven with the code the server issued. Its result is handed back to
 * the host, which must show the success dialog.
 */
package vms.com.vn.mymobi.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SplashScreenActivity;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.fragments.pack.v4.DataTransferFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;

/** Data transfer: a package and a receiver checked by the server, then confirmed by OTP. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DataTransferTest {

    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        AppPref appPref = new AppPref(RuntimeEnvironment.getApplication());
        appPref.setPhoneNumber("0901234567");
        // the transfer choices: getconfig's, kept by the app's start before it goes on
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // getNextStartedActivity takes the intent out of the application's queue, so the test's
        // own checks start with that queue empty.
        assertTrue(PackHost.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    @Test
    public void transferIsCheckedThenConfirmedByOtp() {
        DataTransferFragment screen = PackHost.open(DataTransferFragment.newInstance());
        View view = screen.getView();
        RecyclerView choices = view.findViewById(R.id.rvData);
        // Measured and laid out at 1000x1000, so the RecyclerView binds its choice rows; without
        // this pass it creates none.
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 1000);
        EditText phone = view.findViewById(R.id.etPhone);

        // a number that is not a mobile number: the warning shows and the button stays off
        phone.setText("12345");
        // Five digits are not taken as a mobile number: the warning shows and the transfer stays
        // disabled.
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvVerifyPhone).getVisibility());
        assertFalse(view.findViewById(R.id.btTransfer).isEnabled());

        phone.setText("0907654321");
        assertTrue(view.findViewById(R.id.btTransfer).isEnabled());
        view.findViewById(R.id.btTransfer).performClick();

        ShadowActivity host = shadowOf(screen.getActivity());
        Intent[] otpIntent = {null};
        // peek leaves the intent queued, so getNextStartedActivityForResult can take it again at
        // the receiveResult call.
        assertTrue(PackHost.idleUntil(() -> (otpIntent[0] = host.peekNextStartedActivity()) != null));
        assertEquals(OtpAuthActivity.class.getName(), otpIntent[0].getComponent().getClassName());
        // Type 46 and the id DT1 are the values the OTP screen receives for this transfer.
        assertEquals(46, otpIntent[0].getIntExtra("type", 0));
        assertEquals("DT1", otpIntent[0].getStringExtra("dataTransferId"));

        // the OTP screen with the code sent to the subscriber
        Activity otp = Robolectric.buildActivity(OtpAuthActivity.class, otpIntent[0]).setup().get();
        ((PinView) otp.findViewById(R.id.pvOtp)).setText(server.otp("0901234567"));
        otp.findViewById(R.id.btAccept).performClick();
        // The OTP activity finishes on its own once the server accepts the code.
        assertTrue(PackHost.idleUntil(otp::isFinishing));
        ShadowActivity shadowOtp = shadowOf(otp);
        assertEquals(Activity.RESULT_OK, shadowOtp.getResultCode());

        // the answer back on the transfer screen: the success dialog
        host.receiveResult(host.getNextStartedActivityForResult().intent, shadowOtp.getResultCode(), shadowOtp.getResultIntent());
        // The success dialog is a fragment tagged success_confirm in the screen's parent fragment
        // manager.
        assertTrue(PackHost.idleUntil(() -> screen.getParentFragmentManager().findFragmentByTag("success_confirm") != null));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(PackHost.texts(success.getWindow().getDecorView()).contains("Chuyển DT1G cho 0907654321 thành công"));
    }
}
