package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.fragments.home.AllUtilitiesFragment;
import vms.com.vn.mymobi.fragments.home.BottomSheetNumberFragment;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.HomeTabletV4Fragment;
import vms.com.vn.mymobi.fragments.home.PhoneInformationFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;

/** The home tab of a subscriber (phone and tablet): the balance, and the key routing of the utilities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeRootTest extends HomeTabRun {
    @Test
    public void phoneHomeShowsTheBalanceAndRoutesKeys() {
        HomeFragment home = front(HomeFragment.class);
        assertTrue(waitFor(() -> text(home, R.id.tvCharge).replace(".", "").contains("100000")));

        // the number switcher: the account's numbers, one tap makes another the number in use
        click(home, R.id.llChangeNumber);
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        assertTrue(waitFor(() -> fm.findFragmentByTag("Bottom Sheet Dialog Fragment") instanceof BottomSheetNumberFragment
                && fm.findFragmentByTag("Bottom Sheet Dialog Fragment").getView() != null));
        RecyclerView numbers = fm.findFragmentByTag("Bottom Sheet Dialog Fragment").getView().findViewById(R.id.rvNumber);
        assertTrue(waitFor(() -> numbers.getChildCount() == 2));
        numbers.getChildAt(1).performClick();
        assertEquals("0912345678", appPref.getPhoneNumber());
        assertEquals(2, appPref.getTypePhone());
        assertTrue(waitFor(() -> fm.findFragmentByTag("Bottom Sheet Dialog Fragment") == null));

        AllUtilitiesFragment all = open(AllUtilitiesFragment.newInstance(new ArrayList<>()), AllUtilitiesFragment.class);
        all.openMMLink("mymobi://app?screen=number_info");
        front(PhoneInformationFragment.class);
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletHomeShowsTheBalance() {
        HomeTabletV4Fragment home = front(HomeTabletV4Fragment.class);
        assertTrue(waitFor(() -> text(home, R.id.tvCharge).replace(".", "").contains("100000")));
    }

    @Test
    public void homeShowsTheMembersRankTheHotDealsAndHotPackages() {
        HomeFragment home = front(HomeFragment.class);
        String gold = RuntimeEnvironment.getApplication().getString(R.string.loyalty_gold);
        assertTrue(waitFor(() -> gold.equals(text(home, R.id.tvLoyaltyType))));
        assertTrue(waitFor(() -> Screens.describe(main).contains("Nạp tiền nhận ưu đãi") && Screens.describe(main).contains("C120")));
    }

    @Test
    public void firstSignInPopupLeadsToItsScreen() {
        front(HomeFragment.class);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.llConfirm) != null));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Nạp ngay", ((TextView) popup.findViewById(R.id.tvConfirm)).getText().toString());
        popup.findViewById(R.id.llConfirm).performClick();
        front(RechargeFragment.class);
    }

    @Test
    public void topUpUtilityOfTheHomeOpensTopUp() {
        HomeFragment home = front(HomeFragment.class);
        RecyclerView utilities = home.getView().findViewById(R.id.rvUtilitiesHome);
        assertTrue(waitFor(() -> utilities.getChildCount() == 2));
        utilities.getChildAt(0).performClick();
        front(RechargeFragment.class);
    }
}
