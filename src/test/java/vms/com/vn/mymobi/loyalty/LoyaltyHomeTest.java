package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyPromoGroupFragment;

/** The loyalty home: the member's card and rank from getmemberinfo, or the registration offer; its promotion groups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoyaltyHomeTest extends LoyaltyRun {

    @Test
    public void memberSeesTheirRankAndANonMemberTheOffer() {
        LoyaltyFragment home = open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        String bronze = RuntimeEnvironment.getApplication().getString(R.string.loyalty_dong);
        assertTrue(waitFor(() -> bronze.equals(text(home, R.id.tvLoyaltyType))));
        assertEquals("Nguyen Van A", text(home, R.id.tvNameUser));
        assertEquals(View.GONE, home.getView().findViewById(R.id.llNotRegister).getVisibility());

        server.answer("/api/user/getmemberinfo", "{\"data\":{\"memberName\":\"Nguyen Van A\",\"type\":0}}");
        home.onSupportVisible();
        assertTrue(waitFor(() -> home.getView().findViewById(R.id.llNotRegister).getVisibility() == View.VISIBLE));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.loyalty_not_register), text(home, R.id.tvLoyaltyType));
    }

    @Test
    public void aPromotionGroupListsItsOwnPromotions() {
        LoyaltyFragment home = open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        RecyclerView groups = home.getView().findViewById(R.id.rvGroupPromotion);
        assertTrue(waitFor(() -> groups.getAdapter().getItemCount() == 2));
        clickRow(groups, 0);
        // the food group's page: its one promotion, not the travel one
        LoyaltyPromoGroupFragment pages = front(LoyaltyPromoGroupFragment.class);
        assertTrue(waitFor(() -> !pages.getChildFragmentManager().getFragments().isEmpty()));
        RecyclerView food = pages.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvPromo);
        assertTrue(waitFor(() -> food.getAdapter().getItemCount() > 0));
        assertEquals(1, food.getAdapter().getItemCount());
    }
}
