/*
 * Covers SIM registration up to the ID step, and the pages around it, each test on a fresh
 * activity against SimRun's local API server. The tests cover booking code checks and the booking
 * detail screen in HoaMang2Activity, and the scan-based code entry in HoaMangActivity. They also
 * cover the camera intent for the SIM photo, the three-level address picker, and the port-in and
 * number-choice web pages whose URLs and titles come from AppPref. Screens that the activities
 * start are caught with started() and answered with receiveResult, so only the screen under test
 * runs. The last test checks the starting state of the later steps.
 */
package vms.com.vn.mymobi.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.BookingCodeDetailActivity;
import vms.com.vn.mymobi.activities.BuySimActivity;
import vms.com.vn.mymobi.activities.FillAddressActivity;
import vms.com.vn.mymobi.activities.HoaMang2Activity;
import vms.com.vn.mymobi.activities.HoaMangActivity;
import vms.com.vn.mymobi.activities.QRCodeActivity;
import vms.com.vn.mymobi.activities.SwitchMobifoneActivity;
import vms.com.vn.mymobi.entity.Address;

/** SIM registration's booking code, the address picker, and the operator's number/port-in pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RegistrationTest extends SimRun {

    @Test
    public void bookingCodeIsLookedUpShownAndLeadsToTheIdStep() {
        // Only the camera permission is granted here; the test ends once the ID step is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HoaMang2Activity register = launch(HoaMang2Activity.class, new Intent());
        EditText code = register.findViewById(R.id.et_code);
        code.setText("BK20");
        // a code of less than five characters cannot be looked up
        assertFalse(register.findViewById(R.id.bt_tracuu).isEnabled());
        // a code that books nothing is refused
        code.setText("BK9999");
        register.findViewById(R.id.bt_tracuu).performClick();
        // The toast shows, as is, the refusal message the API server returns for an unknown
        // booking code.
        assertTrue(toastShown("Mã đặt chỗ không tồn tại"));
        // a roaming booking's number is confirmed first, in a sheet: typing the booked number confirms it
        code.setText("BK2026");
        register.findViewById(R.id.bt_tracuu).performClick();
        // The confirm sheet is found as a fragment by its tag. waitFor polls because the lookup's
        // answer arrives asynchronously.
        assertTrue(waitFor(() -> register.getSupportFragmentManager().findFragmentByTag("showPhoneConfirmBSD") != null));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etIsdn)).setText("0901234567");
        // Typing the booked number enables the sheet's confirm button. The sheet is not confirmed;
        // the test goes on with another code.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).isEnabled());
        // This booking's lookup starts BookingCodeDetailActivity directly, without the confirm
        // sheet.
        code.setText("BK2024");
        register.findViewById(R.id.bt_tracuu).performClick();
        Intent detail = started(register);
        assertEquals(BookingCodeDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The intent the activity built is launched, to check what the detail screen shows from
        // its extras.
        BookingCodeDetailActivity booking = launch(BookingCodeDetailActivity.class, detail);
        assertEquals("bookingCode: BK2024", ((TextView) booking.findViewById(R.id.tv1)).getText().toString());
        assertEquals(View.GONE, booking.findViewById(R.id.tv19).getVisibility());
        // For this booking, the tv19 row is hidden and the QR block is shown.
        assertEquals(View.VISIBLE, booking.findViewById(R.id.ll_qr).getVisibility());
        booking.findViewById(R.id.bt_continue).performClick();
        // Continue sets RESULT_OK. Robolectric does not forward results between activities, so the
        // same code is delivered to the register activity by hand below.
        assertEquals(Activity.RESULT_OK, shadowOf(booking).getResultCode());

        // idle() lets the activity process the result before step 2's visibility is read.
        shadowOf(register).receiveResult(detail, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.VISIBLE, register.findViewById(R.id.rl_step2).getVisibility());
    }

    @Test
    public void firstRegistrationScansTheBookingCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HoaMangActivity register = launch(HoaMangActivity.class, new Intent());
        // In this first-registration screen, the serial camera icon opens the QR scanner rather
        // than a photo capture.
        register.findViewById(R.id.iv_capture_serial).performClick();
        Intent scan = started(register);
        assertEquals(QRCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's answer is built here with the code extra that QRCodeActivity returns, and
        // its text fills the booking code field.
        shadowOf(register).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", "BK2024"));
        assertEquals("BK2024", ((EditText) register.findViewById(R.id.et_code)).getText().toString());

        // The scanned code is looked up like a typed one, leading to the same detail screen and
        // then step 2.
        register.findViewById(R.id.bt_tracuu).performClick();
        Intent detail = started(register);
        assertEquals(BookingCodeDetailActivity.class.getName(), detail.getComponent().getClassName());
        shadowOf(register).receiveResult(detail, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.VISIBLE, register.findViewById(R.id.rl_step2).getVisibility());
    }

    @Test
    public void simPhotoIsTakenByTheCameraAppIntoTheAppsProvider() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HoaMang2Activity register = launch(HoaMang2Activity.class, new Intent());
        register.findViewById(R.id.rl_img_sim).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCapture).performClick();
        // Only the intent is checked, not a photo. Its action must be image capture, and
        // EXTRA_OUTPUT must point into the app's own FileProvider authority (package name plus
        // .provider), so the file written is one the app can read back.
        Intent camera = started(register);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(register.getPackageName() + ".provider", output.getAuthority());
    }

    @Test
    public void addressIsPickedLevelByLevel() {
        FillAddressActivity fill = launch(FillAddressActivity.class, new Intent());
        // Confirming with no address picked shows the missing-address toast. idle() lets its work
        // finish before the picker dialogs open.
        fill.findViewById(R.id.btConfirm).performClick();
        assertTrue(toastShown(fill.getString(R.string.fill_address_missing)));
        idle();

        // The levels are clicked in order because each list is narrowed by the pick above it:
        // districts of the picked province, then wards of the picked district.
        int[] levels = {R.id.tvProvince, R.id.tvDistrict, R.id.tvWard};
        for (int level : levels) {
            fill.findViewById(level).performClick();
            // Each list appears in an AlertDialog only once its answer arrives. The wait therefore
            // requires a showing AlertDialog, not just any latest dialog.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Position 0 picks each list's first row.
            dialog.getListView().performItemClick(null, 0, 0);
            idle();
        }
        ((EditText) fill.findViewById(R.id.etDetail)).setText("12 Tràng Thi");
        fill.findViewById(R.id.btConfirm).performClick();
        Intent result = shadowOf(fill).getResultIntent();
        // The expected codes and names are those first rows. The detail text comes back exactly as
        // typed.
        assertEquals("HNI", ((Address) result.getParcelableExtra("province")).getCode());
        assertEquals("Ba Đình", ((Address) result.getParcelableExtra("district")).getName());
        assertEquals("00001", ((Address) result.getParcelableExtra("ward")).getCode());
        assertEquals("12 Tràng Thi", result.getStringExtra("detail"));
    }

    @Test
    public void portInAndNumberPagesOpenTheConfiguredUrls() {
        // Both pages read their URL and title from AppPref keys, so the keys must be stored before
        // the activity is built.
        appPref.setString("moveToMobiFoneNetwork", "https://www.operator.example/chuyen-mang");
        appPref.setString("moveToMobiFoneNetworkTitleVi", "Chuyển mạng giữ số");
        SwitchMobifoneActivity port = launch(SwitchMobifoneActivity.class, new Intent());
        // getLastLoadedUrl reports what the WebView's loadUrl was called with.
        assertEquals("https://www.operator.example/chuyen-mang", shadowOf((WebView) port.findViewById(R.id.wvBrowser)).getLastLoadedUrl());
        assertEquals("Chuyển mạng giữ số", ((TextView) port.findViewById(R.id.tvTitle)).getText().toString());

        // Only the URL key is set for the number page; its title key stays unset.
        appPref.setString("chooseMobiFoneNumber", "https://www.operator.example/chon-so");
        BuySimActivity buy = launch(BuySimActivity.class, new Intent());
        assertEquals("https://www.operator.example/chon-so", shadowOf((WebView) buy.findViewById(R.id.wvBrowser)).getLastLoadedUrl());
        // no title from the configuration: the app's own
        assertEquals(buy.getString(R.string.login_buy_number), ((TextView) buy.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void laterStepsWaitForTheirFormsAndSuccessIsNotShownBeforehand() {
        // No code is looked up, so the activity stays on its first step.
        HoaMang2Activity register = launch(HoaMang2Activity.class, new Intent());
        // Step 4 and step 5's buttons start disabled until their forms are complete.
        assertFalse(register.findViewById(R.id.bt_step4).isEnabled());
        assertFalse(register.findViewById(R.id.bt_step5).isEnabled());
        // isShown is false when the view or any of its parents is not visible, so this holds
        // however the success layout is hidden.
        assertFalse(register.findViewById(R.id.ll_success).isShown());
        // the booking code step shows none of the ID step's countdown and buttons, nor the contract's serial note
        assertFalse(register.findViewById(R.id.tvCountTime).isShown());
        assertFalse(register.findViewById(R.id.bt_accept_image).isShown());
        assertFalse(register.findViewById(R.id.tv_verify_serial).isShown());
    }
}
