/*
 * Exercises the eSIM order and the ND49 subscriber-information update against the test server,
 * using the preferences inherited from SimRun. The eSIM tests go from the signed
 * personal-information form through the OTP screen to the order request. They also show the stored
 * code and serial as text and QR, and follow the profile's eSIM tile to the install screen, which
 * clears the stored order, and on to a second order. The ND49 tests check that an update asks for
 * an OTP and then opens without one within four minutes. They also check that the update form
 * takes pictures, a signature and an address picked on its own screen.
 */
package vms.com.vn.mymobi.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gcacace.signaturepad.views.SignaturePad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.CmtUploadActivity;
import vms.com.vn.mymobi.activities.FillAddressActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.entity.Address;
import vms.com.vn.mymobi.fragments.more.ProfileFragment;
import vms.com.vn.mymobi.fragments.more.esim.EsimInfoFragment;
import vms.com.vn.mymobi.fragments.more.esim.EsimInstallFragment;
import vms.com.vn.mymobi.fragments.more.esim.EsimPersonalInfoFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;
import vms.com.vn.mymobi.fragments.more.nd49.UpdateProfileFragment;

/** The eSIM order (ID data and signature, its code and QR, the install) and the ND49 subscriber information. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EsimNd49Test extends SimRun {
    /**
     * Activation string stored as esim_code; the clipboard and the preference are both compared
     * against it.
     */
    static final String CODE = "LPA:1$smdp.operator.example$ESIM-0001";

    /**
     * Writes the preferences an order leaves behind: code, serial, an install timeout of 300 and
     * an order time of now, so the screens see a fresh order.
     */
    void orderedEsim() {
        appPref.setString("esim_code", CODE);
        appPref.setString("esim_serial", "8984010000000000001");
        appPref.setInt("timeout_install_esim", 300);
        appPref.setLong("esim_time_order", System.currentTimeMillis());
    }

    @Test
    public void signedIdDataIsUploadedAndTheOtpOrdersTheEsimWithTheSignature() {
        EsimPersonalInfoFragment info = open(EsimPersonalInfoFragment.newInstance("{\"full_name\":\"Nguyễn Văn An\",\"id\":\"012345678901\"}"), EsimPersonalInfoFragment.class);
        View accept = info.getView().findViewById(R.id.btAccept);
        // With the pad still empty, the first tap is refused with a toast and starts nothing.
        accept.performClick();
        assertTrue(toastShown("Bạn phải ký trước khi chuyển sang bước sau"));
        idle();

        SignaturePad pad = info.getView().findViewById(R.id.spSignature);
        // A blank 200 by 100 bitmap set on the pad is enough for the form to count as signed here.
        android.graphics.Bitmap sign = android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888);
        pad.setSignatureBitmap(sign);
        accept.performClick();
        Intent otp = started(info.getActivity());
        assertEquals(OtpAuthActivity.class.getName(), otp.getComponent().getClassName());
        // The OTP screen is started with type 18 and the URL of the uploaded signature, which ends
        // in sign_esim.jpg.
        assertEquals(18, otp.getIntExtra("type", 0));
        assertTrue(otp.getStringExtra("signatureUrl").endsWith("sign_esim.jpg"));

        // the order goes with the code sent: a wrong one is refused
        Activity confirm = launch(OtpAuthActivity.class, otp);
        // Picks a code certain to differ from the server's: 111111 if the server's OTP is 000000,
        // otherwise 000000.
        Screens.confirmOtp(confirm, "000000".equals(server.otp("0901234567")) ? "111111" : "000000");
        assertTrue(toastShown("Mã OTP không chính xác"));
        assertFalse(confirm.isFinishing());
        Screens.confirmOtp(confirm, server.otp("0901234567"));
        assertTrue(waitFor(confirm::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        // The order request must carry the same signatureUrl the OTP intent carried.
        assertEquals(otp.getStringExtra("signatureUrl"), server.received("/api/others/order-esim").optString("signatureUrl"));
        // the order kept its code for the install
        assertEquals(CODE, appPref.getString("esim_code"));
    }

    @Test
    public void esimCodeIsShownAsQrAndCopied() {
        orderedEsim();
        EsimInfoFragment info = open(EsimInfoFragment.newInstance(), EsimInfoFragment.class);
        assertEquals("8984010000000000001", ((TextView) info.getView().findViewById(R.id.tv_esim_serial)).getText().toString());
        // Only the presence of a drawable is checked; the QR image itself is not read.
        assertNotNull(((ImageView) info.getView().findViewById(R.id.iv_qrcode)).getDrawable());
        info.getView().findViewById(R.id.iv_copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) info.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the whole CODE into the clip's first item.
        assertEquals(CODE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void esimInstalledAtTheStoreIsChangedFromTheProfileThenCleared() {
        // started from the launcher (the splash keeps getconfig's time to install), the eSIM ordered with the code sent
        Screens.launchApp();
        Screens.next(15);
        EsimPersonalInfoFragment info = open(EsimPersonalInfoFragment.newInstance("{\"full_name\":\"Nguyễn Văn An\",\"id\":\"012345678901\"}"), EsimPersonalInfoFragment.class);
        ((SignaturePad) info.getView().findViewById(R.id.spSignature)).setSignatureBitmap(picture());
        info.getView().findViewById(R.id.btAccept).performClick();
        // Confirming with the server's own code lets this first order go through.
        Screens.confirmOtp(launch(OtpAuthActivity.class, started(info.getActivity())), server.otp("0901234567"));
        // the profile's eSIM row asks its state: this one was installed at the store, whose screen confirms the change
        ProfileFragment profile = open(ProfileFragment.newInstance(), ProfileFragment.class);
        RecyclerView grid = profile.getView().findViewById(R.id.rvListMyService);
        // The eSIM tile sits at adapter position 6; scrolling and idling make its view holder
        // exist, since findViewHolderForAdapterPosition returns null for a position with no bound
        // view.
        grid.scrollToPosition(6);
        idle();
        grid.findViewHolderForAdapterPosition(6).itemView.performClick();
        // The tile's state check answers asynchronously, so the test waits for the install screen
        // to reach the front.
        assertTrue(waitFor(() -> Screens.front(profile.getActivity()) instanceof EsimInstallFragment));
        EsimInstallFragment install = (EsimInstallFragment) Screens.front(profile.getActivity());
        assertEquals("8984010000000000001", ((TextView) install.getView().findViewById(R.id.tv_serial)).getText().toString());
        install.getView().findViewById(R.id.btAccept).performClick();
        // Accepting empties both esim_serial and esim_code; the wait is on the serial, after which
        // the code is checked.
        assertTrue(waitFor(() -> appPref.getString("esim_serial").isEmpty()));
        assertEquals("", appPref.getString("esim_code"));
        // The confirmation dialog is kept as done so that later waits can tell a new dialog from
        // it.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        done.findViewById(R.id.btConfirm).performClick();
        assertTrue(waitFor(() -> Screens.front(profile.getActivity()) == profile));
        // ordered again once the code's minute is over (the store took longer), after the ID capture: the form stays open
        assertTrue(Screens.idleUntil(() -> System.currentTimeMillis() - appPref.getLong("otp_esim") > 60_000, 30));
        grid.findViewHolderForAdapterPosition(6).itemView.performClick();
        // The next dialog must differ from done and offer a cancel button; cancelling leads to the
        // ID capture.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != done && ShadowDialog.getLatestDialog().findViewById(R.id.btCancel) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btCancel).performClick();
        Intent capture = started(profile.getActivity());
        assertEquals(CmtUploadActivity.class.getName(), capture.getComponent().getClassName());
        // The capture screen's result is delivered by hand, carrying the ID data as cmtInfo.
        shadowOf(profile.getActivity()).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("cmtInfo", "{\"full_name\":\"Nguyễn Văn An\",\"id\":\"012345678901\"}"));
        assertTrue(waitFor(() -> Screens.front(profile.getActivity()) instanceof EsimPersonalInfoFragment));
        // Checking again after idling shows the form stays at the front and is not closed by later
        // work.
        idle();
        assertTrue(Screens.front(profile.getActivity()) instanceof EsimPersonalInfoFragment);
        EsimPersonalInfoFragment again = (EsimPersonalInfoFragment) Screens.front(profile.getActivity());
        // signed, its code screen left; reopened from the profile within the minute, the order carries the signature uploaded
        ((SignaturePad) again.getView().findViewById(R.id.spSignature)).setSignatureBitmap(picture());
        again.getView().findViewById(R.id.btAccept).performClick();
        // Only the signature URL is kept from this OTP intent; that OTP is never confirmed.
        String signature = started(again.getActivity()).getStringExtra("signatureUrl");
        again.getView().findViewById(R.id.ivBack).performClick();
        assertTrue(waitFor(() -> Screens.front(profile.getActivity()) == profile));
        grid.findViewHolderForAdapterPosition(6).itemView.performClick();
        Intent code = started(profile.getActivity());
        // The tile now opens the OTP screen without a signatureUrl extra, yet the order it sends
        // must carry the signature uploaded before.
        assertFalse(code.hasExtra("signatureUrl"));
        Screens.confirmOtp(launch(OtpAuthActivity.class, code), server.otp("0901234567"));
        assertEquals(signature, server.received("/api/others/order-esim").optString("signatureUrl"));
        Screens.closeAll();
    }

    @Test
    public void infoUpdateAsksTheSecondFactorOnceInFourMinutes() {
        Nd49DetailFragment detail = open(Nd49DetailFragment.newInstance(), Nd49DetailFragment.class);
        assertTrue(waitFor(() -> detail.getView().findViewById(R.id.btUpdate).getVisibility() == View.VISIBLE));
        detail.getView().findViewById(R.id.btUpdate).performClick();
        Intent asked = started(detail.getActivity());
        // The update asks for the second factor through the OTP screen with type 11.
        assertEquals(11, asked.getIntExtra("type", 0));
        Activity otp = launch(OtpAuthActivity.class, asked);
        Screens.confirmOtp(otp, "000000".equals(server.otp("0901234567")) ? "111111" : "000000");
        assertTrue(toastShown("Mã OTP không chính xác"));
        Screens.confirmOtp(otp, server.otp("0901234567"));
        assertTrue(waitFor(otp::isFinishing));
        // The OTP screen's result code is delivered back to the detail screen against the intent
        // it started for a result.
        shadowOf(detail.getActivity()).receiveResult(shadowOf(detail.getActivity()).getNextStartedActivityForResult().intent,
                shadowOf(otp).getResultCode(), null);
        assertTrue(waitFor(() -> Screens.front(detail.getActivity()) instanceof UpdateProfileFragment));

        // the short-term token keeps the update open without a code for four minutes
        ((UpdateProfileFragment) Screens.front(detail.getActivity())).pop();
        assertTrue(waitFor(() -> Screens.front(detail.getActivity()) == detail));
        detail.getView().findViewById(R.id.btUpdate).performClick();
        assertTrue(waitFor(() -> Screens.front(detail.getActivity()) instanceof UpdateProfileFragment));
        // The second tap opens the update directly: no further activity, and so no new OTP screen,
        // is started within the four minutes.
        assertEquals(null, shadowOf(detail.getActivity()).getNextStartedActivity());
    }

    @Test
    public void infoStatusLeadsToTheUpdateWhereTheAddressIsPicked() {
        // current_time_update_info is set to now, and the update below then opens without any OTP
        // step.
        appPref.setLong("current_time_update_info", System.currentTimeMillis());
        Nd49DetailFragment detail = open(Nd49DetailFragment.newInstance(), Nd49DetailFragment.class);
        assertTrue(waitFor(() -> "Thông tin thuê bao chưa đầy đủ".equals(((TextView) detail.getView().findViewById(R.id.tvContent)).getText().toString())));
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.btUpdate).getVisibility());
        detail.getView().findViewById(R.id.btUpdate).performClick();
        assertTrue(waitFor(() -> Screens.front(detail.getActivity()) instanceof UpdateProfileFragment));
        UpdateProfileFragment update = (UpdateProfileFragment) Screens.front(detail.getActivity());
        // the subscriber's information: career, job and nationality named from their lists, whose answers come in any order
        TextView career = update.getView().findViewById(R.id.tvCareer);
        TextView job = update.getView().findViewById(R.id.tvJob);
        TextView national = update.getView().findViewById(R.id.etNational);
        // Career, job and nationality are filled from separate answers, so the wait requires all
        // three together.
        assertTrue(waitFor(() -> "Công nghệ thông tin".equals(career.getText().toString()) && "Nhân viên văn phòng".equals(job.getText().toString())
                && "Việt Nam".equals(national.getText().toString())));
        idle();
        // the first step takes the ID's two sides, the portrait and the signature; the details come on the second
        assertFalse(update.getView().findViewById(R.id.etName).isShown());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int slot : new int[] {R.id.layoutFront, R.id.layoutBack, R.id.layoutPortrait}) {
            update.getView().findViewById(slot).performClick();
            idle();
            // The front and back slots open a dialog whose capture choice must be tapped; the
            // portrait slot goes straight on.
            if (slot != R.id.layoutPortrait) {
                ShadowDialog.getLatestDialog().findViewById(R.id.tvCapture).performClick();
            }
            takePicture(update.getActivity());
        }
        ((SignaturePad) update.getView().findViewById(R.id.spSignature)).setSignatureBitmap(picture());
        update.getView().findViewById(R.id.btAccept).performClick();
        // Accepting moves the form to its second step, shown by the address row becoming visible.
        assertTrue(waitFor(() -> update.getView().findViewById(R.id.viewAddress).isShown()));

        update.getView().findViewById(R.id.viewAddress).performClick();
        Intent address = started(update.getActivity());
        assertEquals(FillAddressActivity.class.getName(), address.getComponent().getClassName());
        Intent picked = new Intent().putExtra("province", new Address("Hà Nội", "HNI")).putExtra("district", new Address("Ba Đình", "001"))
                .putExtra("ward", new Address("Phúc Xá", "00001")).putExtra("detail", "12 Tràng Thi");
        // The address result is handed straight to the fragment with request code 100.
        update.onActivityResult(100, Activity.RESULT_OK, picked);
        // The address text joins detail, ward, district and province in that order, separated by
        // ", ".
        assertEquals("12 Tràng Thi, Phúc Xá, Ba Đình, Hà Nội", ((TextView) update.getView().findViewById(R.id.etAddress)).getText().toString());
    }
}
