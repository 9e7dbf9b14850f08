package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.yokeyword.fragmentation.SupportActivity;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.SearchFragment;
import vms.com.vn.mymobi.fragments.home.AllUtilitiesFragment;
import vms.com.vn.mymobi.fragments.home.BottomSheetNumberFragment;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.HomeTabletV4Fragment;
import vms.com.vn.mymobi.fragments.home.PhoneInformationFragment;
import vms.com.vn.mymobi.fragments.pack.PackageFragment;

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
    public void searchListsTheFoundPackageWhichOpensInThePackagesTab() {
        front(HomeFragment.class);
        click((Fragment) ((SupportActivity) main).getTopFragment(), R.id.tvSearch);
        SearchFragment search = front(SearchFragment.class);
        ((EditText) search.getView().findViewById(R.id.etSearch)).setText("C1");
        RecyclerView groups = search.getView().findViewById(R.id.rvItem);
        assertTrue(waitFor(() -> groups.getChildCount() == 1));
        RecyclerView found = groups.getChildAt(0).findViewById(R.id.rvItem);
        assertTrue(waitFor(() -> found.getChildCount() == 1));
        found.getChildAt(0).performClick();

        // the packages tab asks for the package found and shows its sheet
        PackageFragment packages = front(PackageFragment.class);
        assertTrue(waitFor(() -> packages.getFragmentManager().findFragmentByTag("Pack info Bottom Sheet") != null));
    }

    @Test
    public void dataSheetListsTheSubscribersSpsData() {
        HomeFragment home = front(HomeFragment.class);
        click(home, R.id.tvMsgSeeMoreData);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_data_sps) != null));
        RecyclerView sps = ShadowDialog.getLatestDialog().findViewById(R.id.rv_data_sps);
        assertTrue(waitFor(() -> sps.getChildCount() == 1));
    }
}
