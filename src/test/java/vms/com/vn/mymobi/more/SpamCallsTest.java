/*
 * Tests the spam-call features reached from SpamCallFragment: the alert switch syncing the spam
 * lists into SpamHelper's store, the handling of ringing calls, the overlay service, the alert
 * flag and the block list. setUp starts a local API server, signs a number in, allows overlays,
 * grants the phone and call-log permissions and registers an empty call-log provider. Ringing
 * calls are simulated by broadcasting a phone-state change and idling. The started overlay service
 * is read from the application shadow and run by hand where needed. The EndingTelecom shadow
 * counts ended calls.
 */
package vms.com.vn.mymobi.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import apistub.ApiStubServer;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.databases.SpamHelper;
import vms.com.vn.mymobi.fragments.more.customercare.BlockPhoneFragment;
import vms.com.vn.mymobi.fragments.more.customercare.SpamCallFragment;
import vms.com.vn.mymobi.fragments.more.customercare.SpamReportFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.service.SpamScreenService;
import vms.com.vn.mymobi.utils.AppPref;

/** Spam calls: the alert and blocking switches, the synced spam list, reporting and the block list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpamCallsTest {

    private ApiStubServer server;
    private AppPref appPref;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        appPref = new AppPref(RuntimeEnvironment.getApplication());
        appPref.setPhoneNumber("0901234567");
        appPref.setApiSecret("secret-0901234567");
        // The overlay permission is reported as granted for the whole test.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        // the device's call log, which the permission library reads to be sure the grant holds
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                // An empty cursor with the columns asked for, so a query succeeds and returns no
                // rows.
                return new MatrixCursor(columns);
            }

            @Override
            public String getType(Uri uri) {
                // Only query matters; the other operations return null or 0 and change nothing.
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    @Test
    public void alertSyncsBothSpamLists() {
        MoreHost host = MoreHost.open(SpamCallFragment.newInstance());
        ((CompoundButton) host.findViewById(R.id.switchOnOffSpam)).setChecked(true);
        // Waits up to 15 for the sync time reported by the server to be stored.
        assertTrue(MoreHost.until(() -> "1714552200".equals(appPref.getString("spam_sync_time")), 15));
        // the numbers of the operator's list and of the subscriber's own reports
        SpamHelper spam = new SpamHelper(host);
        // Both lists must arrive: 0987654321 from the operator's list and 0912345678 from the
        // subscriber's reports, the latter with status BLOCK.
        assertTrue(MoreHost.until(() -> spam.checkSpam("0987654321") != null && spam.checkSpam("0912345678") != null, 15));
        assertEquals("BLOCK", spam.checkSpam("0912345678").getStatus());
    }

    /** The device's telecom service, which tells whether a call was ended. */
    @Implements(TelecomManager.class)
    public static class EndingTelecom extends ShadowTelecomManager {
        /**
         * Static so the test can reset and read it; each endCall adds one.
         */
        static int ended;

        @Override
        @Implementation
        public boolean endCall() {
            ended++;
            // Returning true reports the call as ended.
            return true;
        }
    }

    private static void ringing(String phone) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, phone));
        // Idling lets the registered receivers handle the broadcast before the caller checks the
        // outcome.
        MoreHost.idle();
    }

    /**
     * The counting shadow replaces TelecomManager for this test only.
     */
    @Test
    @Config(shadows = EndingTelecom.class)
    public void aCallFromTheListIsFlaggedOrEndedWhenBlocked() {
        MoreHost host = MoreHost.open(SpamCallFragment.newInstance());
        ((CompoundButton) host.findViewById(R.id.switchOnOffSpam)).setChecked(true);
        SpamHelper spam = new SpamHelper(host);
        assertTrue(MoreHost.until(() -> spam.checkSpam("0987654321") != null && spam.checkSpam("0912345678") != null, 15));

        // the operator's spam number rings: the overlay shows it
        ringing("0987654321");
        // The service intent is read from the application shadow's queue, so SpamScreenService
        // itself does not run here.
        Intent overlay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SpamScreenService.class.getName(), overlay.getComponent().getClassName());
        assertEquals("0987654321", overlay.getStringExtra("phone"));
        // a number the subscriber blocked: the call is ended
        EndingTelecom.ended = 0;
        // The counter was reset just above, so the single endCall expected must come from this
        // blocked number.
        ringing("0912345678");
        assertEquals(1, EndingTelecom.ended);
    }

    @Test
    public void aSecondCallReplacesTheOverlay() {
        MoreHost host = MoreHost.open(SpamCallFragment.newInstance());
        ((CompoundButton) host.findViewById(R.id.switchOnOffSpam)).setChecked(true);
        SpamHelper spam = new SpamHelper(host);
        assertTrue(MoreHost.until(() -> spam.checkSpam("0987654321") != null, 15));
        // the spam number calls again while the first call's overlay is still up: one overlay stays
        ServiceController<SpamScreenService> overlay = null;
        // Call 1 builds and creates the service with its intent. Call 2 reuses the same instance
        // with the new intent, as a running service would receive it. The start ids are 1 and 2.
        for (int call = 1; call <= 2; call++) {
            ringing("0987654321");
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            overlay = overlay == null ? Robolectric.buildService(SpamScreenService.class, started).create() : overlay.withIntent(started);
            overlay.startCommand(0, call);
        }
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Only windows of the overlay type are counted, so other windows do not change the result.
        // A count of one means the second overlay replaced the first.
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .filter(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY).count());
    }

    @Test
    public void turningTheAlertOffStopsIt() {
        // The alert flag is stored per number, under spam_phone followed by the signed-in number.
        appPref.setBoolean("spam_phone0901234567", true);
        MoreHost host = MoreHost.open(SpamCallFragment.newInstance());
        CompoundButton alert = host.findViewById(R.id.switchOnOffSpam);
        assertTrue(alert.isChecked());
        alert.setChecked(false);
        // Checked with no idle in between, so the switch's listener must write the flag at once.
        assertFalse(appPref.getBoolean("spam_phone0901234567"));
    }

    @Test
    public void blockedNumberIsListedWithoutTheNoDataNote() {
        MoreHost host = MoreHost.open(SpamCallFragment.newInstance());
        host.click(R.id.rlReportBlockPhone);
        View list = host.front(BlockPhoneFragment.class).getView();
        // Before any report, the block list is empty and shows the no-data note.
        assertTrue(list.findViewById(R.id.tvMsgNoData).isShown());

        list.findViewById(R.id.tvAdd).performClick();
        View add = host.front(SpamReportFragment.class).getView();
        ((EditText) add.findViewById(R.id.etPhone)).setText("0987654321");
        add.findViewById(R.id.btReport).performClick();
        // Waits for the block list to be in front again. Its original view, held in list, is what
        // the checks below read.
        host.front(BlockPhoneFragment.class);
        RecyclerView rows = list.findViewById(R.id.rvItem);
        // Exactly one row must appear after the report, and the no-data note must then be hidden.
        assertTrue(MoreHost.until(() -> rows.getChildCount() == 1, 10));
        assertFalse(list.findViewById(R.id.tvMsgNoData).isShown());
    }
}
