/*
 * Runs ApiMyMobifone against a local ApiStubServer, whose address is passed in through the
 * BASE_PROPERTY system property before the client is built. The CallBack set in setUp stores
 * either the JSON answer or the ANError, together with the endpoint it came from. await() then
 * runs the main looper until an endpoint arrives. One test takes an OTP from sending through a
 * wrong check, a right check and a repeated one; the other makes the server fail a path and
 * follows the error route.
 */
package vms.com.vn.mymobi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apistub.ApiStubServer;

/** ApiMyMobifone against the API stand-in: an OTP sent then checked, and an HTTP error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiMyMobifoneTest {

    /** The stand-in's subscriber, signed in by default. */
    private static final String PHONE = "0901234567";

    private ApiStubServer server;
    private ApiMyMobifone api;
    private JSONObject response;
    private ANError error;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        // Set before the ApiMyMobifone is created, and cleared in tearDown so that no later test
        // sees this server's address.
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        api = new ApiMyMobifone(RuntimeEnvironment.getApplication());
        // Both callbacks set url, and await() waits on url. The field that neither callback sets
        // stays null after await's reset.
        api.setCallBack(new ApiMyMobifone.CallBack() {
            @Override
            public void onResponse(JSONObject jsonObject, String endpoint) {
                response = jsonObject;
                url = endpoint;
            }

            @Override
            public void onError(ANError anError, String endpoint) {
                error = anError;
                url = endpoint;
            }
        });
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
        server.stop();
    }

    @Test
    public void otpSentThenCheckedOnce() throws Exception {
        api.getOtpFactory("charge");
        await();
        // The test expects the reported endpoint to be this fixed URL, not one built from
        // server.baseUrl().
        assertEquals("https://api.carrier.example/api/auth/getotpfactor2", url);
        assertTrue(response.optBoolean("data"));
        // Reads the code the server issued for PHONE on the send above; null would mean no code
        // was sent.
        String otp = server.otp(PHONE);
        assertNotNull(otp);

        // The server answers a wrong code through onResponse with an errors array, not through
        // onError.
        api.verifyOtpFactory("000000", "1");
        await();
        assertEquals("https://api.carrier.example/api/auth/verifyotpfactor2", url);
        assertEquals("OTP_INVALID", response.getJSONArray("errors").getJSONObject(0).getString("code"));

        api.verifyOtpFactory(otp, "1");
        await();
        // A right code gives an answer with no errors array.
        assertNull(response.optJSONArray("errors"));

        // The code is used up by the right answer.
        api.verifyOtpFactory(otp, "1");
        await();
        assertNotNull(response.optJSONArray("errors"));
    }

    @Test
    public void httpErrorGoesToOnErrorWithTheEndpoint() {
        // The server answers the getconfig path with status 500. The client must send that to
        // onError, so response stays null.
        server.fail("/api/auth/getconfig", 500);
        api.getConfig();
        await();
        assertNull(response);
        assertEquals(500, error.getErrorCode());
        assertEquals("https://api.carrier.example/api/auth/getconfig", url);
        assertNotEquals("", error.getErrorBody());
    }

    /** Runs the main looper until the answer of the last request has been delivered. */
    private void await() {
        // Cleared so that a non-null url can only come from a callback run after this point.
        response = null;
        error = null;
        url = null;
        // Waits at most 30 s and stops as soon as either callback has set url.
        long end = System.currentTimeMillis() + 30_000;
        while (url == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short pause between looper runs, so the request's own thread can finish.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        }
        assertNotNull("no answer", url);
    }
}
