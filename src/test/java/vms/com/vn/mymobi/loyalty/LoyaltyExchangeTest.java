package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyRewardsFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyVoucherCouponFragment;

/** Loyalty points traded for call charge, combos or a data code; the points are deducted and read back. */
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
    public void comboIsTradedAndTheBalanceReadAfterwardsIsLower() {
        appPref.setPoint(5000);
        LoyaltyRewardsFragment rewards = open(LoyaltyRewardsFragment.newInstance(1), LoyaltyRewardsFragment.class);
        assertTrue(waitFor(() -> "1".equals(text(rewards, R.id.tvCountPackCombo))));
        click(rewards, R.id.btRewardsCombo);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        assertTrue(waitFor(() -> appPref.getPoint() == 4900));

        // the balance as the voucher screen reads it from the server
        appPref.setPoint(0);
        open(LoyaltyVoucherCouponFragment.newInstance(), LoyaltyVoucherCouponFragment.class);
        assertTrue(waitFor(() -> appPref.getPoint() == 4900));
    }

    @Test
    public void dataCodeIsTradedWithItsOtpAndTheMemberInfoReadAfterwardsIsLower() {
        // the code screen as the data code page starts it for DC1GB (100 points)
        Activity otp = Screens.launch(new Intent(main, OtpAuthActivity.class).putExtra("type", 36).putExtra("voucherCode", "DC1GB"));
        otp.findViewById(R.id.tvResendOtp).performClick();
        assertTrue(waitFor(() -> server.otp(PHONE) != null));
        ((PinView) otp.findViewById(R.id.pvOtp)).setText(server.otp(PHONE));
        otp.findViewById(R.id.btAccept).performClick();
        assertTrue(waitFor(otp::isFinishing));
        open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        assertTrue(waitFor(() -> appPref.getMemberInfo() != null && appPref.getMemberInfo().contains("\"point\":4900")));
    }
}
