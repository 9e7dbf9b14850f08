/*
 * Tests the package list's search and the bottom sheets of one package: info, vouchers,
 * confirmation and cancellation. Most sheets are shown from a bare BaseBackFragment opened in
 * PackHost. One test instead rebuilds the real MainActivity while sheets are open. Each test gets
 * its own stub API server, reached through a system property, and a preferences object holding the
 * signed-in number. The sheets' callbacks write into one-element arrays that the tests then check.
 * Waits run through PackHost.idleUntil, which spins the main looper. pack builds packages in
 * memory without any server call.
 */
package vms.com.vn.mymobi.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import apistub.ApiStubServer;

import com.androidnetworking.error.ANError;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.pack.v4.AllPackageFragment;
import vms.com.vn.mymobi.fragments.pack.v4.BottomSheetConfirmPackage;
import vms.com.vn.mymobi.fragments.pack.v4.CancelPackageBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageInfoBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.VoucherBottomSheetFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

/** The package list with its search, and the sheets of one package: info, vouchers, confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageSheetsTest {

    private ApiStubServer server;
    /**
     * Shared with the sheet constructors, which take it as an argument. The rebuild test also sets
     * its term flag before building MainActivity.
     */
    private AppPref appPref;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        appPref = new AppPref(RuntimeEnvironment.getApplication());
        appPref.setPhoneNumber("0901234567");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    /**
     * The title equals the code so a sheet's title can be matched against it, and the description
     * wraps the code in markup. registered decides whether the info sheet offers its register
     * button. Every test here passes type 2.
     */
    private static Package pack(int id, String code, boolean registered, int type) {
        Package pack = new Package();
        pack.setId(id);
        pack.setCode(code);
        pack.setTitle(code);
        pack.setDesc("<b>" + code + "</b> 4GB/ngày");
        pack.setRegister(registered);
        pack.setType(type);
        return pack;
    }

    @Test
    public void searchListsTheMatchingPackagesOrNoData() {
        // With an empty package list and no key typed yet, the no-data view shows from the start.
        AllPackageFragment screen = PackHost.open(AllPackageFragment.newInstance(new ArrayList<>(), null, 0));
        View noData = screen.getView().findViewById(R.id.llNoData);
        ViewPager pager = screen.getView().findViewById(R.id.vpPackage);
        assertEquals(View.VISIBLE, noData.getVisibility());

        ((EditText) screen.getView().findViewById(R.id.etSearch)).setText("C120");
        // Setting the text starts the search; the pager only gets an adapter once there is a
        // result to show.
        assertTrue(PackHost.idleUntil(() -> pager.getAdapter() != null));
        assertEquals(1, pager.getAdapter().getCount());
        // One page, for the one matching group, titled as the combo group.
        assertEquals("Gói combo", pager.getAdapter().getPageTitle(0).toString());
        assertEquals(View.GONE, noData.getVisibility());

        // a key that matches nothing: the no-data view again
        ((EditText) screen.getView().findViewById(R.id.etSearch)).setText("XYZ");
        // The view can't be checked at once after typing, since the search result arrives later.
        assertTrue(PackHost.idleUntil(() -> noData.getVisibility() == View.VISIBLE));
    }

    @Test
    public void infoSheetOffersRegisterOrHidesItForARegisteredGroupPackage() {
        // A bare BaseBackFragment gives the sheets a context and a fragment manager. Its
        // apiMyMobifone is used by the voucher test.
        BaseBackFragment host = PackHost.open(new BaseBackFragment());
        Package[] chosen = {null};
        Package c120 = pack(4, "C120", false, 2);
        // The last argument receives the package picked; it is stored so the test can check which
        // object came back.
        new PackageInfoBottomSheetFragment(c120, appPref, new JSONObject(), host.getContext(), p -> chosen[0] = p)
                .show(host.getParentFragmentManager(), "info");
        // The result isn't asserted; reading the dialog on the next lines fails if none showed.
        PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("C120", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        Button continueButton = dialog.findViewById(R.id.btContinue);
        assertEquals(host.getString(R.string.data_register), continueButton.getText().toString());
        continueButton.performClick();
        // assertSame: the very object passed in goes back, not an equal copy.
        assertSame(c120, chosen[0]);

        // The same package marked registered: this time the continue button must be hidden.
        new PackageInfoBottomSheetFragment(pack(4, "C120", true, 2), appPref, new JSONObject(), host.getContext(), p -> { })
                .show(host.getParentFragmentManager(), "info2");
        // Waits by identity for a dialog other than the first sheet's.
        PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btContinue).getVisibility());
    }

    @Test
    public void voucherSheetAppliesThePackagesVoucher() {
        BaseBackFragment host = PackHost.open(new BaseBackFragment());
        JSONObject[] checked = {null};
        // onError does nothing: an error leaves checked null, and the wait at the end of the test
        // fails after 30 seconds.
        ApiMyMobifone.CallBack callBack = new ApiMyMobifone.CallBack() {
            @Override
            public void onResponse(JSONObject response, String url) {
                checked[0] = response;
            }

            @Override
            public void onError(ANError anError, String url) {
            }
        };
        // host.apiMyMobifone is the host's network object, which reaches this test's server.
        VoucherBottomSheetFragment.newInstance(host.apiMyMobifone, "C120", callBack)
                .show(host.getParentFragmentManager(), "vouchers");
        PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rvListVoucher);
        // The server holds exactly one voucher for C120; the wait ends once the list shows it.
        assertTrue(PackHost.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        // Laid out by hand so the row view exists for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("GIAM10", ((TextView) list.getChildAt(0).findViewById(R.id.tvNameVoucher)).getText().toString());

        // Apply sends the voucher check, whose answer comes to the callback given to newInstance.
        list.getChildAt(0).findViewById(R.id.bvApply).performClick();
        assertTrue(PackHost.idleUntil(() -> checked[0] != null));
        // The discounted price is read from the answer's data object; 0 would mean the field was
        // missing.
        assertEquals(108000, checked[0].optJSONObject("data").optInt("price_after_discount"));
    }

    @Test
    public void confirmSheetRegistersOnlyOnContinue() {
        BaseBackFragment host = PackHost.open(new BaseBackFragment());
        // Counts continue callbacks in an int array so the lambda can change it. Cancel must leave
        // it at 0, and continue must raise it to exactly 1.
        int[] confirmed = {0};
        BottomSheetConfirmPackage.OnBtnClick onBtnClick = () -> confirmed[0]++;
        new BottomSheetConfirmPackage(host.getContext(), pack(4, "C120", false, 2), new SpannableString("Đăng ký gói C120?"),
                "Gói D15 đang dùng sẽ bị hủy", new AppUtils(), appPref, onBtnClick)
                .show(host.getParentFragmentManager(), "confirm");
        PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btCancel).performClick();
        PackHost.idleUntil(() -> !dialog.isShowing());
        // Cancel closed the sheet without calling back.
        assertEquals(0, confirmed[0]);

        new BottomSheetConfirmPackage(host.getContext(), pack(4, "C120", false, 2), new SpannableString("Đăng ký gói C120?"),
                "", new AppUtils(), appPref, onBtnClick)
                .show(host.getParentFragmentManager(), "confirm2");
        PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        Button continueButton = ShadowDialog.getLatestDialog().findViewById(R.id.btContinue);
        // With an empty note, the button text names the package being registered.
        assertEquals("Tiếp tục đăng ký gói C120", continueButton.getText().toString());
        continueButton.performClick();
        assertEquals(1, confirmed[0]);
        // The sheet closes itself after calling back.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(application = App.class)
    public void confirmAndVoucherSheetsRebuiltWithTheScreenCloseThemselves() {
        // Set before MainActivity is built, as in every test here that starts the real activity.
        appPref.setIsTerm(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Shown on the activity's own manager, under the tag that rebuiltWithout later looks up.
        new BottomSheetConfirmPackage(controller.get(), pack(4, "C120", false, 2), new SpannableString("Đăng ký gói C120?"),
                "Gói D15 đang dùng sẽ bị hủy", new AppUtils(), appPref, () -> { })
                .show(controller.get().getSupportFragmentManager(), "My Package Bottom Sheet");
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btContinue) != null));
        // the phone turned sideways: the system rebuilds the screen and the sheet, whose confirmation went to the
        // package's screen before; the sheet closes itself, the main screen shows again
        rebuiltWithout(controller, "My Package Bottom Sheet");

        // the package's vouchers, whose pick went to the package's screen before: the same
        MainActivity main = controller.get();
        // Built with no callback, unlike the voucher test above, before the screen is rebuilt.
        VoucherBottomSheetFragment.newInstance(new ApiMyMobifone(main), "C120", null)
                .show(main.getSupportFragmentManager(), "Bottom Sheet Voucher");
        assertTrue(PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvListVoucher) != null));
        rebuiltWithout(controller, "Bottom Sheet Voucher");
    }

    /** The main screen rebuilt as on a rotation: shown again, without the sheet of that tag. */
    private static void rebuiltWithout(ActivityController<MainActivity> controller, String sheet) {
        // recreate returns a new activity instance, so main is read from the controller after the
        // rebuild.
        MainActivity main = controller.recreate().get();
        // MainFragment having a view means the main screen is shown again.
        assertTrue(PackHost.idleUntil(() -> main.findFragment(MainFragment.class) != null && main.findFragment(MainFragment.class).getView() != null));
        // No fragment under that tag on the activity's manager: the sheet didn't stay through the
        // rebuild.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(sheet));
    }

    @Test
    public void cancelSheetAsksTheSumBeforeConfirming() {
        BaseBackFragment host = PackHost.open(new BaseBackFragment());
        // Only the code is set; it is all that the content check below looks for.
        PackageInfo c120 = new PackageInfo();
        c120.setPackageCode("C120");
        String[] confirmed = {null};
        // The callback gets the package info and the confirmation text; only the text is kept.
        new CancelPackageBottomSheetFragment(c120, new AppUtils(), appPref, (info, textConfirm) -> confirmed[0] = textConfirm)
                .show(host.getParentFragmentManager(), "cancel");
        PackHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tvContent)).getText().toString().contains("C120"));
        // The sum reads as two numbers around a plus sign. Split on spaces, "3 + 4" gives the
        // numbers at index 0 and 2, and the answer 7.
        String[] sum = ((TextView) dialog.findViewById(R.id.tvCal)).getText().toString().split(" ");
        int result = Integer.parseInt(sum[0]) + Integer.parseInt(sum[2]);
        EditText etResult = dialog.findViewById(R.id.etResult);
        Button continueButton = dialog.findViewById(R.id.btContinue);

        // nothing answered yet: Continue waits for the sum
        assertFalse(continueButton.isEnabled());
        // A wrong answer, one more than the sum, keeps Continue disabled.
        etResult.setText(String.valueOf(result + 1));
        assertFalse(continueButton.isEnabled());
        etResult.setText(String.valueOf(result));
        assertTrue(continueButton.isEnabled());
        continueButton.performClick();
        // The confirmation text passed back is the whole equation, such as "3 + 4 = 7".
        assertEquals(sum[0] + " + " + sum[2] + " = " + result, confirmed[0]);
    }
}
