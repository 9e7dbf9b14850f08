/*
 * Checks three loyalty information screens and the promotion code flow for the signed-in number,
 * each opened as the app opens it and polled with waitFor until its reply arrives. The e-code
 * history is checked for a number with codes and for the account's other number with none.
 * Registration is checked for refusing an empty name before it sends. The promotion flow goes
 * through an OTP screen where a wrong code is refused first and the sent one is then accepted.
 */
package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.PromoActivity;
import vms.com.vn.mymobi.fragments.home.loyalty.HistoryEcodeFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyIntroFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyRegisterFragment;

/** The loyalty programme's information screens: the e-code history, the introduction, the card registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoyaltyInfoTest extends LoyaltyRun {

    @Test
    public void ecodeHistoryListsTheCodesOrSaysThereAreNone() {
        HistoryEcodeFragment history = open(HistoryEcodeFragment.newInstance(), HistoryEcodeFragment.class);
        RecyclerView rvItem = history.getView().findViewById(R.id.rvItem);
        // The list counts only once the reply has arrived and the list is visible with both codes.
        assertTrue(waitFor(() -> rvItem.getVisibility() == View.VISIBLE && rvItem.getAdapter().getItemCount() == 2));
        assertEquals(View.GONE, history.getView().findViewById(R.id.llNoData).getVisibility());

        // the account's other number has exchanged no code
        appPref.setPhoneNumber("0912345678");
        // A new history screen is opened, because the first one keeps the list already read for
        // the previous number.
        HistoryEcodeFragment empty = open(HistoryEcodeFragment.newInstance(), HistoryEcodeFragment.class);
        // its answer in (the loading shown until then): no codes
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(View.VISIBLE, empty.getView().findViewById(R.id.llNoData).getVisibility());
        assertEquals(View.GONE, empty.getView().findViewById(R.id.rvItem).getVisibility());
    }

    @Test
    public void introductionPagesFollowTheirOrder() {
        LoyaltyIntroFragment intro = open(LoyaltyIntroFragment.newInstance(), LoyaltyIntroFragment.class);
        TabLayout tabs = intro.getView().findViewById(R.id.tabLayout);
        // The tabs are added after the screen is shown; their order is checked by title text.
        assertTrue(waitFor(() -> tabs.getTabCount() == 2));
        assertEquals("giới thiệu", tabs.getTabAt(0).getText().toString());
        assertEquals("hạng thành viên", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void cardRegistrationWantsTheNameThenRegisters() {
        LoyaltyRegisterFragment register = open(LoyaltyRegisterFragment.newInstance(), LoyaltyRegisterFragment.class);
        ((EditText) register.getView().findViewById(R.id.etName)).setText("");
        click(register, R.id.btRegister);
        // An empty name is refused with a toast on the spot, before the other fields matter.
        assertTrue(toastShown("Tên không được để trống!"));

        ((EditText) register.getView().findViewById(R.id.etName)).setText("Nguyễn Văn A");
        ((EditText) register.getView().findViewById(R.id.etBirthday)).setText("05/03/1990");
        ((EditText) register.getView().findViewById(R.id.etCmnd)).setText("012345678");
        ((EditText) register.getView().findViewById(R.id.etAddress)).setText("Hà Nội");
        click(register, R.id.btRegister);
        // Polls for a dialog with content, since the success dialog only opens after the
        // registration reply.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.register_success),
                ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.btConfirm).performClick();
        // Confirming the success dialog pops the registration screen off the stack.
        assertTrue(waitFor(() -> !(main.getTopFragment() instanceof LoyaltyRegisterFragment)));
    }

    @Test
    public void promotionCodeIsTakenWithTheCodeSent() {
        // the promotion as the banners open it
        Activity promo = Screens.launch(new Intent(main, PromoActivity.class).putExtra("promotionId", 31));
        // The promotion's name arrives from the reply for promotionId 31.
        assertTrue(waitFor(() -> "Airline".equals(((TextView) promo.findViewById(R.id.tvName)).getText().toString())));
        ((EditText) promo.findViewById(R.id.etEmail)).setText("an@example.vn");
        promo.findViewById(R.id.btAccept).performClick();
        Intent[] asked = {null};
        // The one-slot array lets the lambda hand out the OTP Intent the promotion screen starts.
        assertTrue(waitFor(() -> (asked[0] = shadowOf(promo).getNextStartedActivity()) != null));
        assertEquals(30, asked[0].getIntExtra("type", 0));
        Activity otp = Screens.launch(asked[0]);
        // The wrong code always differs from the sent one: 111111 if the real code is 000000,
        // otherwise 000000.
        Screens.confirmOtp(otp, "000000".equals(server.otp(PHONE)) ? "111111" : "000000");
        assertTrue(toastShown("Mã OTP không chính xác"));
        Screens.confirmOtp(otp, server.otp(PHONE));
        assertTrue(otp.isFinishing());
        // The OTP screen finishes with result code 1 once the sent code is accepted.
        assertEquals(1, shadowOf(otp).getResultCode());
    }
}
