package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyRewardsFragment;

/** Loyalty points traded for call charge at the member's rate; the points are deducted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoyaltyExchangeTest extends LoyaltyRun {

    @Test
    public void pointsAreTradedForChargeAfterConfirming() {
        appPref.setPoint(5000);
        LoyaltyRewardsFragment rewards = open(LoyaltyRewardsFragment.newInstance(1), LoyaltyRewardsFragment.class);
        assertTrue(waitFor(() -> "1".equals(text(rewards, R.id.tvCountPack))));

        click(rewards, R.id.btRewards);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.loyalty_exchange_charge),
                ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        confirm.findViewById(R.id.btConfirm).performClick();
        assertTrue(waitFor(() -> server.points() == 4900));
        assertTrue(waitFor(() -> appPref.getPoint() == 4900));
    }

    @Test
    public void dataCodeComboAndMembershipGoWithTheCodeSent() {
        // the OTP screen as the data code and combo pages start it, its code asked for again there
        Intent[] exchanges = {new Intent(main, OtpAuthActivity.class).putExtra("type", 36).putExtra("voucherCode", "DC1GB"),
                new Intent(main, OtpAuthActivity.class).putExtra("type", 35).putExtra("packId", 1).putExtra("countPack", 1)};
        for (Intent asked : exchanges) {
            Activity otp = codeSent(asked);
            Screens.confirmOtp(otp, "000000".equals(server.otp(PHONE)) ? "111111" : "000000");
            assertTrue(shadowOf(otp).getResultIntent().getStringExtra("response").contains("Mã OTP không chính xác"));
            Activity again = Screens.launch(asked);
            Screens.confirmOtp(again, server.otp(PHONE));
            assertFalse(shadowOf(again).getResultIntent().getStringExtra("response").contains("errors"));
        }
        // the membership registration, with the profile the loyalty page was given
        Activity member = codeSent(new Intent(main, OtpAuthActivity.class).putExtra("type", 2).putExtra("data", "{\"name\":\"Nguyen Van A\"}"));
        Screens.confirmOtp(member, "000000".equals(server.otp(PHONE)) ? "111111" : "000000");
        assertTrue(toastShown("Mã OTP không chính xác"));
        Screens.confirmOtp(member, server.otp(PHONE));
        assertEquals(Activity.RESULT_OK, shadowOf(member).getResultCode());
    }

    /** The OTP screen started, and its code sent again from it. */
    private Activity codeSent(Intent asked) {
        Activity otp = Screens.launch(asked);
        otp.findViewById(R.id.tvResendOtp).performClick();
        assertTrue(waitFor(() -> server.otp(PHONE) != null));
        return otp;
    }
}
