package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyFragment;

/** The loyalty home: the member's card and rank from getmemberinfo, or the registration offer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoyaltyHomeTest extends LoyaltyRun {

    @Test
    public void memberSeesTheirRankAndANonMemberTheOffer() {
        LoyaltyFragment home = open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        String gold = RuntimeEnvironment.getApplication().getString(R.string.loyalty_gold);
        assertTrue(waitFor(() -> gold.equals(text(home, R.id.tvLoyaltyType))));
        assertEquals("Nguyen Van A", text(home, R.id.tvNameUser));
        assertEquals(View.GONE, home.getView().findViewById(R.id.llNotRegister).getVisibility());

        // the account's other number is no member
        appPref.setPhoneNumber("0912345678");
        home.onSupportVisible();
        assertTrue(waitFor(() -> home.getView().findViewById(R.id.llNotRegister).getVisibility() == View.VISIBLE));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.loyalty_not_register), text(home, R.id.tvLoyaltyType));
    }
}
