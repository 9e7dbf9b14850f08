package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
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
}
