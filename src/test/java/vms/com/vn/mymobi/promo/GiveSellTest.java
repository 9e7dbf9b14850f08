/*
 * Checks giving and selling packages against the test server that PromoRun provides:
 * server.otp(PHONE) holds the code last sent to the number and is null before one is sent. Sale
 * point tests first call register, which picks a province, district and ward with pick from popup
 * menus filled by the server. activate then enters a code in the dialog that btActive opens. A
 * sale point moves from registered to pending, then to active, and back to unregistered, and the
 * screens show each state. The history tests count rows, so a give or sale made in a test appears
 * first, ahead of the rows already in the data.
 */
package vms.com.vn.mymobi.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.GivePackage;
import vms.com.vn.mymobi.fragments.more.utilities.ChooseGivePackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.ConfirmGivePackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.GivePackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.SellPackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.HistorySellGivePackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.RegisterSalePointFragment;
import vms.com.vn.mymobi.fragments.more.utilities.UtilitiesFragment;
import vms.com.vn.mymobi.more.MoreHost;

/** Giving and selling packages (C2C): the OTP step, the give and sell histories listing them, a sale point registered, activated and unregistered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiveSellTest extends PromoRun {

    @Test
    public void packageAndReceiverAreCheckedBeforeTheOtpStep() {
        MoreHost host = MoreHost.open(GivePackageFragment.newInstance());
        // The chooser's first row is the C90N package, which the give form then shows.
        host.click(R.id.rlPackage);
        ChooseGivePackageFragment choose = host.front(ChooseGivePackageFragment.class);
        rows(choose.getView(), R.id.rvItem, 2).getChildAt(0).performClick();
        GivePackageFragment give = host.front(GivePackageFragment.class);
        assertEquals("C90N", text(give.getView(), R.id.tvPackage));
        EditText etPhone = give.getView().findViewById(R.id.etPhone);
        // one's own number is refused
        etPhone.setText(PHONE);
        assertTrue(MoreHost.until(() -> string(R.string.duplicate_phone).equals(text(give.getView(), R.id.tvVerifyPhone)), 10));
        assertFalse(give.getView().findViewById(R.id.btContinue).isEnabled());
        // Another number clears the check; the wait covers the check finishing after the text
        // changes.
        etPhone.setText("0912345678");
        assertTrue(MoreHost.until(() -> give.getView().findViewById(R.id.btContinue).isEnabled(), 10));
        give.getView().findViewById(R.id.btContinue).performClick();
        host.front(ConfirmGivePackageFragment.class);
        // Continuing opens the confirmation and has an OTP sent to the giver's own number, PHONE,
        // not to the receiver.
        assertTrue(server.otp(PHONE) != null);
    }

    @Test
    public void salePointSellsAPackage() {
        // the number's sale point, registered and activated with its code: its sale section opens
        MoreHost host = MoreHost.open(UtilitiesFragment.newInstance());
        // A sale point must exist before the sale section opens; register creates one that is
        // still pending.
        register(host);
        host.front(UtilitiesFragment.class).getView().findViewById(R.id.rlSalePointPackage).performClick();
        activate(host.front(SellPackageFragment.class), server.otp(PHONE));
        assertTrue(toast(string(R.string.sell_package_active_success)));
        host.front(SellPackageFragment.class).getView().findViewById(R.id.rlPackage).performClick();
        // Row 1 of the chooser is D120, unlike the give test's C90N in row 0.
        rows(host.front(ChooseGivePackageFragment.class).getView(), R.id.rvItem, 2).getChildAt(1).performClick();
        SellPackageFragment sell = host.front(SellPackageFragment.class);
        assertEquals("D120", text(sell.getView(), R.id.tvPackage));
        ((EditText) sell.getView().findViewById(R.id.etPhone)).setText("0912345678");
        // Confirm is enabled only once both a package and a valid receiver are set.
        assertTrue(MoreHost.until(() -> sell.getView().findViewById(R.id.btConfirm).isEnabled(), 10));
        sell.getView().findViewById(R.id.btConfirm).performClick();
        assertTrue(toast(string(R.string.sell_package_success)));
        // the sale just made joins the two earlier ones, first, done
        host.post(HistorySellGivePackageFragment.newInstance(1));
        // History type 1 lists sales: 3 rows, the new one in row 0.
        assertEquals(string(R.string.give_success), text(row(rows(host.front(HistorySellGivePackageFragment.class).getView(), R.id.rvItem, 3), 0), R.id.tvStatus));
    }

    @Test
    public void salePointJustActivatedOffersItsCancelAndNoSaleYet() {
        MoreHost host = MoreHost.open(UtilitiesFragment.newInstance());
        register(host);
        host.front(UtilitiesFragment.class).getView().findViewById(R.id.rlSalePointPackage).performClick();
        SellPackageFragment sell = host.front(SellPackageFragment.class);
        activate(sell, server.otp(PHONE));
        assertTrue(toast(string(R.string.sell_package_active_success)));
        // no package nor number chosen yet, and the button now cancels the sale point
        assertFalse(sell.getView().findViewById(R.id.btConfirm).isEnabled());
        // Once active, btActive cancels the sale point, so it asks first with
        // sell_package_confirm_delete; the text is read from the dialog window's decor view.
        host.click(R.id.btActive);
        assertEquals(string(R.string.sell_package_confirm_delete), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvContent));
    }

    @Test
    public void packageIsGivenOnceItsOtpIsRight() {
        // A package made from JSON lets the confirmation screen open without going through the
        // give form.
        GivePackage pack = new Gson().fromJson("{\"packCode\":\"C90N\",\"packPrice\":90000,\"duration\":30}", GivePackage.class);
        // Type 0 is a give, matching the give history opened below.
        MoreHost host = MoreHost.open(ConfirmGivePackageFragment.newInstance(0, "0912345678", pack));
        // Resending makes the server send a code, which the test then reads.
        host.click(R.id.tvResendOtp);
        assertTrue(MoreHost.until(() -> server.otp(PHONE) != null, 10));
        EditText etOtp = host.findViewById(R.id.etOtp);
        // A 2-digit code keeps Confirm disabled.
        etOtp.setText("12");
        assertFalse(host.findViewById(R.id.btConfirm).isEnabled());
        // The code is always wrong: 111111 when the real code is 000000, and 000000 otherwise.
        etOtp.setText("000000".equals(server.otp(PHONE)) ? "111111" : "000000");
        host.click(R.id.btConfirm);
        assertTrue(toast("Mã OTP không chính xác"));
        etOtp.setText(server.otp(PHONE));
        host.click(R.id.btConfirm);
        assertTrue(toast(string(R.string.give_package_success)));
        // the gift just made joins the earlier one, first, done
        host.post(HistorySellGivePackageFragment.newInstance(0));
        // History type 0 lists gifts: 2 rows, the new one in row 0.
        assertEquals(string(R.string.give_success), text(row(rows(host.front(HistorySellGivePackageFragment.class).getView(), R.id.rvItem, 2), 0), R.id.tvStatus));
    }

    @Test
    public void giveAndSellHistoriesListTheirTransactions() {
        MoreHost host = MoreHost.open(HistorySellGivePackageFragment.newInstance(0));
        // The data holds 1 give row; the sell history below holds 2.
        rows(host.getWindow().getDecorView(), R.id.rvItem, 1);
        MoreHost sell = MoreHost.open(HistorySellGivePackageFragment.newInstance(1));
        rows(sell.getWindow().getDecorView(), R.id.rvItem, 2);
    }

    @Test
    public void salePointIsRegisteredActivatedWithItsCodeAndUnregistered() {
        MoreHost host = MoreHost.open(UtilitiesFragment.newInstance());
        register(host);

        // the sale point then waits to be activated with the code sent at its registration
        host.front(UtilitiesFragment.class).getView().findViewById(R.id.rlSalePointPackage).performClick();
        SellPackageFragment pending = host.front(SellPackageFragment.class);
        // A newly registered sale point shows as waiting for activation.
        assertEquals("Chờ kích hoạt", text(pending.getView(), R.id.tvStatus));
        // Same wrong-code rule as the give test: the digits chosen never match the code that was
        // sent.
        activate(pending, "000000".equals(server.otp(PHONE)) ? "111111" : "000000");
        assertTrue(toast("Mã OTP không chính xác"));
        activate(pending, server.otp(PHONE));
        assertTrue(toast(string(R.string.sell_package_active_success)));

        // active from then on, until it is unregistered
        pending.getView().findViewById(R.id.ivBack).performClick();
        host.front(UtilitiesFragment.class).getView().findViewById(R.id.rlSalePointPackage).performClick();
        SellPackageFragment active = host.front(SellPackageFragment.class);
        assertEquals("Đang hoạt động", text(active.getView(), R.id.tvStatus));
        // On an active sale point the button unregisters it once the dialog is confirmed.
        active.getView().findViewById(R.id.btActive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        assertTrue(toast(string(R.string.sell_package_unregister_success)));
        host.front(UtilitiesFragment.class).getView().findViewById(R.id.rlSalePointPackage).performClick();
        // With no sale point left, the utilities row leads to registration again.
        host.front(RegisterSalePointFragment.class);
    }

    /** The sale point asked from the utilities: the number is none yet, so it is registered in the area picked. */
    private static void register(MoreHost host) {
        host.click(R.id.rlSalePointPackage);
        host.front(RegisterSalePointFragment.class);
        pick(host, R.id.rlProvince, "Hà Nội");
        pick(host, R.id.rlDistrict, "Hoàn Kiếm");
        // Register stays disabled until a ward is picked too.
        assertFalse(host.findViewById(R.id.btRegister).isEnabled());
        pick(host, R.id.rlWard, "Tràng Tiền");
        assertTrue(host.findViewById(R.id.btRegister).isEnabled());
        host.click(R.id.btRegister);
        // Registration sends the code that activate later reads from server.otp.
        assertTrue(toast(string(R.string.sell_package_register_success)));
    }

    private static void activate(SellPackageFragment sell, String code) {
        // The screen's status must finish loading first, because btActive activates or cancels
        // depending on it.
        MoreHost.idle();
        sell.getView().findViewById(R.id.btActive).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etOtp)).setText(code);
        dialog.findViewById(R.id.btConfirm).performClick();
    }

    /** Picks the area by name from the menu of the ones the server gives for the choices above it. */
    private static void pick(MoreHost host, int id, String name) {
        // The click asks the server for this level's areas, which fill the popup menu later.
        host.click(id);
        // A one-element array lets the polled lambda store the match, since it cannot assign a
        // local variable.
        MenuItem[] item = new MenuItem[1];
        assertTrue(MoreHost.until(() -> {
            // The menu is null until a popup exists; every poll rescans it, because the server's
            // answer may fill it after the popup is shown.
            Menu menu = ShadowPopupMenu.getLatestPopupMenu() == null ? null : ShadowPopupMenu.getLatestPopupMenu().getMenu();
            for (int i = 0; menu != null && i < menu.size(); i++) {
                item[0] = name.equals(menu.getItem(i).getTitle().toString()) ? menu.getItem(i) : item[0];
            }
            return item[0] != null;
        }, 10));
        // The item is chosen by calling the popup's click listener with it, the same call a tap on
        // that item makes.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(item[0]);
        MoreHost.idle();
    }
}
