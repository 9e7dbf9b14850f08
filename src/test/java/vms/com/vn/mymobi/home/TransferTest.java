/*
 * Drives the money transfer flow from start to finish. The transfer screen checks the receiver as
 * text is typed and enables its button only once a prepaid receiver and an amount are in. The
 * confirm screen then takes the OTP, read from the test server for PHONE. Success returns to the
 * home screen, whose balance and the history list must then show the transfer. Screen changes and
 * server answers arrive asynchronously, so most checks poll with waitFor.
 */
package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.transfer.ConfirmTransferFragment;
import vms.com.vn.mymobi.fragments.home.transfer.HistoryTransferFragment;
import vms.com.vn.mymobi.fragments.home.transfer.TransferMoneyFragment;

/** Money transfer: the receiver and amount checked, the OTP asked, the transfer confirmed and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TransferTest extends HomeTabRun {

    @Test
    public void transferIsConfirmedWithItsOtpAndListed() {
        TransferMoneyFragment transfer = open(TransferMoneyFragment.newInstance(), TransferMoneyFragment.class);
        // nothing typed yet: no note on the number
        assertTrue(transfer.getView().findViewById(R.id.tvVerifyPhone).getVisibility() != View.VISIBLE);
        // Setting the field to empty is enough to run the check, and the empty-number error string
        // then appears under it.
        EditText etPhone = transfer.getView().findViewById(R.id.etPhone);
        etPhone.setText("");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_phone_empty), text(transfer, R.id.tvVerifyPhone));

        // a postpaid number can't receive; a prepaid one can
        etPhone.setText("0912345678");
        // The receiver is checked against the server, so the postpaid refusal appears only after
        // polling.
        assertTrue(waitFor(() -> "Số điện thoại người nhận phải là số trả trước".equals(text(transfer, R.id.tvVerifyPhone))));
        etPhone.setText("0931234567");
        ((EditText) transfer.getView().findViewById(R.id.etMoney)).setText("10");
        // The button is enabled only after a prepaid receiver and an amount are both in, so the
        // click below reaches the confirm screen.
        assertTrue(waitFor(() -> transfer.getView().findViewById(R.id.btTransfer).isEnabled()));
        click(transfer, R.id.btTransfer);

        ConfirmTransferFragment confirm = front(ConfirmTransferFragment.class);
        // The amount is typed in thousands: the 10 entered reads as 10.000 on the confirm screen.
        assertTrue(text(confirm, R.id.tvMoney).startsWith("10.000"));
        ((EditText) confirm.getView().findViewById(R.id.etOtp)).setText("000000");
        click(confirm, R.id.btConfirm);
        // 000000 is taken to differ from the server's code, so the first confirm must be refused
        // and the screen stays up for the retry.
        assertTrue(toastShown("Mã OTP không chính xác"));

        ((EditText) confirm.getView().findViewById(R.id.etOtp)).setText(server.otp(PHONE));
        click(confirm, R.id.btConfirm);
        assertTrue(toastShown(RuntimeEnvironment.getApplication().getString(R.string.transfer_success)));
        // the 10.000 sent and its 1.000 fee leave the home's balance
        HomeFragment home = front(HomeFragment.class);
        // Dots are stripped so the formatted balance compares as digits: 89.000 becomes 89000.
        assertTrue(waitFor(() -> text(home, R.id.tvCharge).replace(".", "").contains("89000")));

        HistoryTransferFragment history = open(HistoryTransferFragment.newInstance(), HistoryTransferFragment.class);
        RecyclerView rvItem = history.getView().findViewById(R.id.rvItem);
        // The adapter holding one item and one row actually laid out are both required, so the row
        // read below exists.
        assertTrue(waitFor(() -> rvItem.getAdapter() != null && rvItem.getAdapter().getItemCount() == 1 && rvItem.getChildCount() == 1));
        // listed on the day it was made
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), ((TextView) rvItem.getChildAt(0).findViewById(R.id.tvDate)).getText().toString());
    }
}
