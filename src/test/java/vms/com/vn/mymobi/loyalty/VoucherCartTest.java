/*
 * A single test walks a partner voucher from the list to a submitted order and back, with each
 * step depending on state left by the one before. That state is the cart's rows, the points held
 * in `appPref` and the code the local server issued for `PHONE`. The flow raises the chosen
 * quantity past the stock, lowers it and books it into the cart, deletes one cart row and
 * confirms. It then fills the confirmation activity and sends a wrong code and then the issued
 * one. Finally it reopens the list to check the points reloaded and a new booking standing alone
 * in the cart.
 */
package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.LoyaltyVoucherConfirmActivity;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyCartCouponFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyChooseCouponFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyVoucherCouponFragment;

/** Partner vouchers: one chosen within its stock, booked into the cart, one taken out, then confirmed and submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class VoucherCartTest extends LoyaltyRun {

    @Test
    public void vouchersAreBookedWithinStockThenTheCartGoesToConfirmation() {
        // The inherited home check runs first, before the voucher list is opened.
        homeShowsThePoints();
        LoyaltyVoucherCouponFragment vouchers = open(LoyaltyVoucherCouponFragment.newInstance(), LoyaltyVoucherCouponFragment.class);
        RecyclerView rvItem = vouchers.getView().findViewById(R.id.rvItem);
        // The list loads asynchronously, so the test waits for both voucher rows before tapping
        // the first one's exchange button.
        assertTrue(waitFor(() -> rvItem.getAdapter().getItemCount() == 2));
        clickRow(rvItem, 0, R.id.bvExchange);

        LoyaltyChooseCouponFragment choose = front(LoyaltyChooseCouponFragment.class);
        // Six taps against a stock of five: the count stops at 5 and the sixth tap shows the
        // `msg_not_enough_point` toast.
        for (int i = 0; i < 6; i++) {
            click(choose, R.id.llUp);
        }
        // the stand-in has 5 in stock
        assertEquals("5", text(choose, R.id.tvCount));
        assertTrue(toastShown(RuntimeEnvironment.getApplication().getString(R.string.msg_not_enough_point)));
        // Three taps down from 5 leave a quantity of 2 to book.
        for (int i = 0; i < 3; i++) {
            click(choose, R.id.llDown);
        }
        click(choose, R.id.btConfirm);

        LoyaltyCartCouponFragment cart = front(LoyaltyCartCouponFragment.class);
        RecyclerView rvCart = cart.getView().findViewById(R.id.rvItem);
        // The cart fills asynchronously and must list two rows before one is removed.
        assertTrue(waitFor(() -> rvCart.getAdapter().getItemCount() == 2));
        // The first row's cancel opens a delete dialog, which is the latest dialog the next line
        // reads.
        clickRow(rvCart, 0, R.id.tvCancel);
        Dialog delete = ShadowDialog.getLatestDialog();
        delete.findViewById(R.id.btConfirm).performClick();
        // Waits for the deletion to leave one row.
        assertTrue(waitFor(() -> rvCart.getAdapter().getItemCount() == 1));

        click(cart, R.id.btConfirm);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoyaltyVoucherConfirmActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing `type` extra fail as well as a wrong one.
        assertEquals(1, started.getIntExtra("type", 0));

        // the order goes with the code sent (a wrong one is refused): the cart is emptied, the voucher's points taken off
        LoyaltyVoucherConfirmActivity confirm = (LoyaltyVoucherConfirmActivity) Screens.launch(started);
        ((EditText) confirm.findViewById(R.id.etName)).setText("Nguyễn Văn An");
        ((EditText) confirm.findViewById(R.id.etPhone)).setText(PHONE);
        ((EditText) confirm.findViewById(R.id.etEmail)).setText("an@example.vn");
        // This first tap asks for the code; the code field appears only after it is issued.
        confirm.findViewById(R.id.btAccept).performClick();
        EditText code = confirm.findViewById(R.id.etOtp);
        // the code's field shows once the code is issued: the next tap sends the code typed
        assertTrue(waitFor(() -> code.getVisibility() == View.VISIBLE));
        // Chooses a code that surely differs from the issued one: "111111" when the server issued
        // "000000", otherwise "000000".
        code.setText("000000".equals(server.otp(PHONE)) ? "111111" : "000000");
        confirm.findViewById(R.id.btAccept).performClick();
        assertTrue(toastShown("Mã OTP không chính xác"));
        // The code the server actually issued for `PHONE`.
        code.setText(server.otp(PHONE));
        confirm.findViewById(R.id.btAccept).performClick();
        // The success dialog is recognised by its `tvContinue` view.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvContinue) != null));
        // Zeroing the local points means the wait for 4800 can only pass once the reopened list
        // has reloaded them after the deduction.
        appPref.setPoint(0);
        LoyaltyVoucherCouponFragment again = open(LoyaltyVoucherCouponFragment.newInstance(), LoyaltyVoucherCouponFragment.class);
        assertTrue(waitFor(() -> appPref.getPoint() == 4800));
        // one more booked: the cart holds it alone
        RecyclerView rvAgain = again.getView().findViewById(R.id.rvItem);
        assertTrue(waitFor(() -> rvAgain.getAdapter().getItemCount() == 2));
        clickRow(rvAgain, 0, R.id.bvExchange);
        click(front(LoyaltyChooseCouponFragment.class), R.id.btConfirm);
        RecyclerView rvOne = front(LoyaltyCartCouponFragment.class).getView().findViewById(R.id.rvItem);
        // Waits for any row before checking the count, so exactly one row shows the earlier cart
        // was emptied by the submit.
        assertTrue(waitFor(() -> rvOne.getAdapter().getItemCount() > 0));
        assertEquals(1, rvOne.getAdapter().getItemCount());
    }
}
