/*
 * Base class for the more-section tests that need a signed-in number. Before each test it starts a
 * local API server, sets ApiMyMobifone's base property to its URL, and stores the number and its
 * secret in AppPref. After each test it stops the server and clears the property.
 */
package vms.com.vn.mymobi.more;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiStubServer;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;

/** The API stand-in started for each test, with a number signed in. */
public abstract class SignedInRun {

    /**
     * Protected so subclasses can ask it for the OTP it issued for a number.
     */
    protected ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        AppPref appPref = new AppPref(RuntimeEnvironment.getApplication());
        appPref.setPhoneNumber("0901234567");
        appPref.setApiSecret("secret-0901234567");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }
}
