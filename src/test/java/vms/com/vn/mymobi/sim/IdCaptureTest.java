/*
 * Drives the ID card capture, face capture, ID upload and QR scan activities under Robolectric. In
 * place of a camera frame, each one gets SimRun.picture(), a grey 640x480 bitmap, and the test
 * reads back the result intent the activity sets. SimRun's setup runs first: it starts the local
 * API server and stores a signed-in subscriber. grantCamera then grants the camera and storage
 * permissions, so the screens do not stop at a permission request. The upload test chains the
 * capture and face screens through SimRun.takePicture. It then opens the personal info fragment
 * with the recognised data it got back.
 */
package vms.com.vn.mymobi.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.CaptureImageActivity;
import vms.com.vn.mymobi.activities.CmtUploadActivity;
import vms.com.vn.mymobi.activities.FaceDetectActivity;
import vms.com.vn.mymobi.activities.QRCodeActivity;
import vms.com.vn.mymobi.fragments.more.esim.EsimPersonalInfoFragment;

/** The ID card and face captures (a test image as the camera's picture), the upload for recognition and the QR scan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class IdCaptureTest extends SimRun {

    /**
     * Granted in every test because Robolectric gives each test a new application, so grants from
     * an earlier test do not carry over.
     */
    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void capturedIdIsStampedSavedAndReturned() {
        CaptureImageActivity capture = launch(CaptureImageActivity.class, new Intent());
        capture.findViewById(R.id.bt_accept_image).performClick();
        // accepted before any picture: an empty path goes back
        assertEquals("", shadowOf(capture).getResultIntent().getStringExtra("url"));

        // A second launch, so this case's result intent does not mix with the empty-path result of
        // the first activity.
        capture = launch(CaptureImageActivity.class, new Intent());
        // Hands the bitmap in through the crop callback that the camera pipeline calls. idle()
        // then runs the main looper for a second, so the picture is in place before accept is
        // clicked.
        capture.onBitmapCropped(picture(), "");
        idle();
        capture.findViewById(R.id.bt_accept_image).performClick();
        File saved = new File(shadowOf(capture).getResultIntent().getStringExtra("url"));
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // 205 * 1024 is 209,920 bytes. The saved file must be non-empty and no larger than that,
        // so a capture stored without being shrunk fails here.
        assertTrue(saved.length() > 0 && saved.length() <= 205 * 1024);
    }

    @Test
    public void faceIsCapturedAfterTheStepsAndReturnedWithItsSize() {
        FaceDetectActivity face = launch(FaceDetectActivity.class, new Intent());
        android.widget.TextView step = face.findViewById(R.id.tvStep2Desc);
        // the camera permission is checked off the main thread: the capture starts once it is answered
        assertTrue(waitFor(() -> face.getString(R.string.pls_inside_circle).equals(step.getText().toString())));
        // onTakePicture(1) moves the face flow to its next step, whose prompt the next assertion
        // reads from the same TextView.
        face.onTakePicture(1);
        idle();
        assertEquals(face.getString(R.string.pls_turn_right), step.getText().toString());
        face.onBitmapCropped(picture(), "");
        idle();
        face.findViewById(R.id.bt_accept_image).performClick();
        Intent result = shadowOf(face).getResultIntent();
        assertTrue(new File(result.getStringExtra("url")).exists());
        // Width and height match picture()'s 640x480 bitmap and come back as strings, not ints.
        assertEquals("640", result.getStringExtra("fileWidth"));
        assertEquals("480", result.getStringExtra("fileHeight"));
        assertNotNull(result.getStringExtra("fileSize"));
    }

    @Test
    public void idPhotosAreUploadedAndRecognised() {
        // The type extra is the string "1", not an int.
        CmtUploadActivity upload = launch(CmtUploadActivity.class, new Intent().putExtra("type", "1"));
        ShadowActivity shadow = shadowOf(upload);
        // no recognition result before the face check
        assertFalse(upload.findViewById(R.id.tvResultRecognize).isShown());
        int[] slots = {R.id.rlIdFront, R.id.rlIdBack, R.id.rlPortrait};
        // Slots are clicked in order (front, back, portrait), and each click's started screen is
        // answered before the next slot is clicked.
        for (int slot : slots) {
            upload.findViewById(slot).performClick();
            // the ID sides go to the capture screen, the portrait to the face screen
            takePicture(upload);
        }
        // Confirm only enables after the uploads are answered, so it is polled through waitFor
        // rather than checked at once.
        assertTrue(waitFor(() -> upload.findViewById(R.id.btnConfirm).isEnabled()));
        upload.findViewById(R.id.btnConfirm).performClick();
        // The activity finishes only after the server answers the confirm, so the result is read
        // after waiting for isFinishing.
        assertTrue(waitFor(upload::isFinishing));
        // The recognised info comes back as one string extra; only the presence of the ID number
        // is checked.
        assertTrue(shadow.getResultIntent().getStringExtra("cmtInfo").contains("012345678901"));
        // the profile's next screen shows the recognised ID, its issue date among its fields
        EsimPersonalInfoFragment info = open(EsimPersonalInfoFragment.newInstance(shadow.getResultIntent().getStringExtra("cmtInfo")), EsimPersonalInfoFragment.class);
        assertEquals("01/01/2021", ((TextView) info.getView().findViewById(R.id.tvIdDate)).getText().toString());
    }

    @Test
    public void scannedCodeGoesBack() {
        QRCodeActivity scan = launch(QRCodeActivity.class, new Intent());
        // The Result is built directly and passed to handleResult, so no camera frame has to be
        // decoded.
        scan.handleResult(new Result("8984012345678901234", null, null, BarcodeFormat.QR_CODE));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The scanned text comes back unchanged under the code extra, the same key
        // RegistrationTest feeds back to the registration screen.
        assertEquals("8984012345678901234", shadowOf(scan).getResultIntent().getStringExtra("code"));
    }
}
