/*
 * Walks one SIM registration in HoaMang2Activity from booking code to the success screen. The path
 * runs through the code lookup, the ID front, ID back and face checks, and the call step driven by
 * a local signalling server. It then passes the personal form and the contract with its serial,
 * signature and SIM photo. Each screen the activity starts is caught with started() and handled in
 * one of two ways. Either it is answered directly through receiveResult, or it is launched with
 * Screens.launch so its own result is passed back. At the end, the test reads the body the API
 * server received for the register request, and the hotline's dial intent.
 */
package vms.com.vn.mymobi.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apistub.SignalStubServer;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.OutputStream;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.HoaMang2Activity;

/**
 * SIM registration through to its success screen. The camera app's photo goes through the app's file provider,
 * whose streams Robolectric closes through FileDescriptor's private field: this class runs in its own surefire
 * execution, with java.io opened (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RegistrationSuccessTest extends SimRun {

    @Test
    public void idAndFaceChecksLeadThroughTheCallFormAndContractToTheSuccessHotline() throws Exception {
        // The signalling server must be running, and its address stored in the
        // mymobi.videocall.base property, before the call step starts. The finally block stops the
        // server and clears the property, so later tests in the same JVM do not reach a stopped
        // server.
        SignalStubServer signal = SignalStubServer.start();
        System.setProperty("mymobi.videocall.base", signal.baseUrl());
        try {
            // CALL_PHONE is granted along with the camera and storage permissions, for the hotline
            // click at the end.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
            HoaMang2Activity register = launch(HoaMang2Activity.class, new Intent());
            ((EditText) register.findViewById(R.id.et_code)).setText("BK2024");
            // The lookup starts the booking detail screen. Answering it with RESULT_OK directly
            // skips that screen and moves the activity on to the ID step.
            register.findViewById(R.id.bt_tracuu).performClick();
            shadowOf(register).receiveResult(started(register), Activity.RESULT_OK, null);
            // the ID's front and back, then the face: each picture uploaded and checked
            TextView title = register.findViewById(R.id.tvStep2Title);
            // Each check is the state expected after one accepted picture. After the front, the
            // title asks for the back; after the back, it asks for the portrait; after the face,
            // step 3 is visible. The array's order must match the order in which pictures are fed.
            BooleanSupplier[] checked = {() -> register.getString(R.string.img_back_id).equals(title.getText().toString()),
                    () -> register.getString(R.string.img_portrait).equals(title.getText().toString()),
                    () -> register.findViewById(R.id.rl_step3).getVisibility() == View.VISIBLE};
            for (BooleanSupplier check : checked) {
                register.onBitmapCropped(picture(), "");
                idle();
                register.findViewById(R.id.bt_accept_image).performClick();
                assertTrue(waitFor(check));
            }

            // The call screen started by step 3 is launched, not answered with a result. Step 4 is
            // only awaited after a MessageReceive event is emitted on the signalling server.
            register.findViewById(R.id.bt_step3).performClick();
            Screens.launch(started(register));
            // The content is an opaque string to this test; only the arrival of the event matters
            // to the wait that follows.
            signal.emit("MessageReceive", new JSONObject().put("content", "encoded-verdict"));
            assertTrue(waitFor(() -> register.findViewById(R.id.rl_step4).getVisibility() == View.VISIBLE));
            // the form holds the recognised ID; the email and the terms are the user's
            ((EditText) register.findViewById(R.id.etEmail)).setText("an@example.vn");
            // The terms box is ticked before the step 4 button. idle() lets the step change finish
            // before the contract's fields are filled.
            register.findViewById(R.id.cb_step4).performClick();
            register.findViewById(R.id.bt_step4).performClick();
            idle();

            // the contract: serial, terms, signature and the SIM's photo from the camera app, cropped and uploaded
            ((EditText) register.findViewById(R.id.et_serial)).setText("8984012345678901");
            register.findViewById(R.id.cb_step5).performClick();
            idle();
            ((SignaturePad) register.findViewById(R.id.spSignature)).setSignatureBitmap(picture());
            register.findViewById(R.id.rl_img_sim).performClick();
            // The SIM photo chooser's capture entry starts the camera intent, which carries an
            // EXTRA_OUTPUT content URI.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvCapture).performClick();
            Intent camera = started(register);
            // The test acts as the camera app. It writes a JPEG at quality 90 into the URI the
            // activity handed out, through the app's content resolver, before delivering
            // RESULT_OK.
            try (OutputStream photo = register.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                picture().compress(Bitmap.CompressFormat.JPEG, 90, photo);
            }
            shadowOf(register).receiveResult(camera, Activity.RESULT_OK, null);
            // The crop screen started next is launched, and its own result code and intent are
            // passed back. The activity therefore receives the cropped file exactly as that screen
            // produced it.
            Intent crop = started(register);
            Activity cropped = Screens.launch(crop);
            shadowOf(register).receiveResult(crop, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
            // Step 5's button only enables after the cropped photo comes back, so it is awaited
            // rather than asserted at once.
            assertTrue(waitFor(() -> register.findViewById(R.id.bt_step5).isEnabled()));
            register.findViewById(R.id.bt_step5).performClick();

            assertTrue(waitFor(() -> register.findViewById(R.id.ll_success).isShown()));
            // faceSim is read from the last body the API server received for the register request.
            // The face score from the ID step must therefore reach that request.
            assertEquals("0.93", server.received("/api/msale/request-register").optString("faceSim"));
            assertEquals("Hotline: 9090", ((TextView) register.findViewById(R.id.bt_hotline)).getText().toString());
            register.findViewById(R.id.bt_hotline).performClick();
            // The hotline click starts a dial intent whose data is the tel: URI of the number
            // shown on the button.
            assertEquals("tel:9090", started(register).getDataString());
        } finally {
            System.clearProperty("mymobi.videocall.base");
            signal.stop();
        }
    }
}
