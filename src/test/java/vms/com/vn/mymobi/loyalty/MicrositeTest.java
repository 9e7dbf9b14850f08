package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.fragments.custom.MicrositeFragment;
import vms.com.vn.mymobi.fragments.microsite.DealMyPointFragment;
import vms.com.vn.mymobi.fragments.microsite.DetailVoucherMyPointFragment;

/** The centre tab's deals: categories, MyPoint balance and vouchers, a voucher exchanged after an OTP. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MicrositeTest extends LoyaltyRun {

    @Test
    public void dealsAndMyPointVoucherExchangeAsksForTheOtp() {
        appPref.setString("enableMyPoint", "1");
        MicrositeFragment tab = open(MicrositeFragment.newInstance(), MicrositeFragment.class);
        RecyclerView rvMicrosite = tab.getView().findViewById(R.id.rv_microsite);
        assertTrue(waitFor(() -> rvMicrosite.getAdapter().getItemCount() == 2));
        String points = RuntimeEnvironment.getApplication().getString(R.string.mypoint_point, "1.500");
        assertTrue(waitFor(() -> points.equals(text(tab, R.id.tvPointMyPoint))));

        click(tab, R.id.tvSeeAll);
        DealMyPointFragment all = front(DealMyPointFragment.class);
        RecyclerView rvVoucher = all.getView().findViewById(R.id.rvVoucher);
        assertEquals(3, rvVoucher.getAdapter().getItemCount());
        clickRow(rvVoucher, 0);

        DetailVoucherMyPointFragment detail = front(DetailVoucherMyPointFragment.class);
        assertTrue(waitFor(() -> "Voucher cà phê 20.000đ".equals(text(detail, R.id.tvNameVoucher))));
        click(detail, R.id.bvExchange);
        // linked, no fingerprint and no smart OTP: an SMS OTP, then its screen
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(OtpAuthActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(44, started[0].getIntExtra("type", 0));
        assertEquals(501, started[0].getIntExtra("id", 0));

        // a wrong code is refused, the one sent exchanges the voucher
        Activity otp = Screens.launch(started[0]);
        Screens.confirmOtp(otp, "000000".equals(server.otp(PHONE)) ? "111111" : "000000");
        assertTrue(shadowOf(otp).getResultIntent().getStringExtra("response").contains("Mã OTP không chính xác"));
        Activity again = Screens.launch(started[0]);
        Screens.confirmOtp(again, server.otp(PHONE));
        assertFalse(shadowOf(again).getResultIntent().getStringExtra("response").contains("errors"));
        // the voucher's price leaves the MyPoint balance the tab reads again
        MicrositeFragment reread = open(MicrositeFragment.newInstance(), MicrositeFragment.class);
        String left = RuntimeEnvironment.getApplication().getString(R.string.mypoint_point, "1.300");
        assertTrue(waitFor(() -> left.equals(text(reread, R.id.tvPointMyPoint))));
    }

    @Test
    public void signedOutVisitorIsAskedToSignInForMyPoint() {
        appPref.setPhoneNumber("");
        appPref.setString("enableMyPoint", "1");
        launchMain();
        MicrositeFragment tab = open(MicrositeFragment.newInstance(), MicrositeFragment.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_linking_now), text(tab, R.id.tvPointMyPoint));
        click(tab, R.id.llPoint);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
