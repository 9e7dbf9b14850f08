/*
 * Runs the main screen with no signed-in subscriber and checks what a visitor can and cannot
 * reach. It covers deep links from the home screen, the utility tiles, the services tab and its
 * search, and the packages tab on phone and tablet layouts. Tests switch tabs by clicking the
 * bottom bar child at a MainFragment index. Screens that need an account must start LoginActivity,
 * which is read back from the application's shadow as the next started activity.
 */
package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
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
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.home.HomeNotLoginFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.pack.PackageFragment;
import vms.com.vn.mymobi.fragments.pack.PackageTablet2Fragment;
import vms.com.vn.mymobi.fragments.service.SearchV4Fragment;
import vms.com.vn.mymobi.fragments.service.ServiceFragment;

/** The home tab of a visitor: top-up opens, the subscriber's screens ask to sign in first; the services tab marks none registered; it and the packages tab offer the login, with no data block. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class VisitorHomeTest extends HomeTabRun {

    @Override
    boolean signedIn() {
        // Answering false makes the run start as a visitor, so HomeNotLoginFragment is the home
        // screen found in front.
        return false;
    }

    @Test
    public void topUpOpensAndNumberInfoAsksToSignIn() {
        HomeNotLoginFragment home = front(HomeNotLoginFragment.class);

        // A subscriber-only screen opened by link goes to login instead of opening.
        home.openMMLink("mymobi://app?screen=number_info");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        // Top-up needs no account: the same link entry opens RechargeFragment in front.
        home.openMMLink("mymobi://app?screen=topup");
        front(RechargeFragment.class);
    }

    @Test
    public void utilityTilesShowTheirNamesWithoutFillerText() {
        HomeNotLoginFragment home = front(HomeNotLoginFragment.class);
        RecyclerView tiles = home.getView().findViewById(R.id.rvUtilities);
        // Tiles bind only after their data arrives, so the filler check waits for at least one
        // child first.
        assertTrue(waitFor(() -> tiles.getChildCount() > 0));
        assertFalse(Screens.describe(main).contains("[Margin bot]"));
    }

    @Test
    public void servicesTabMarksNoServiceRegistered() {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.SERVICE).performClick();
        ServiceFragment tab = front(ServiceFragment.class);
        RecyclerView services = tab.getView().findViewById(R.id.rvListService);
        // Three rows is the visitor's service list. Waiting for it means the tab has finished
        // binding before the hidden block and the unmarked rows are checked.
        assertTrue(waitFor(() -> services.getChildCount() == 3));
        // no number, no subscriber's services: no "my services", no row marked registered
        assertEquals(View.GONE, tab.getView().findViewById(R.id.rlSliderMyServiceList).getVisibility());
        assertFalse(Screens.describe(main).contains(main.getString(R.string.service_registered)));
        // its header offers the login, which opens the login screen
        assertLoginOpens(tab);
    }

    @Test
    public void serviceSearchListsTheNoLoginServices() {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.SERVICE).performClick();
        front(ServiceFragment.class).getView().findViewById(R.id.etSearch4x).performClick();
        RecyclerView found = front(SearchV4Fragment.class).getView().findViewById(R.id.rvListService);
        // the no-login list is flat: one group, its FunRing and MCA
        assertTrue(waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 3 && Screens.describe(main).contains("[FunRing]")));
    }

    @Test
    public void packagesTabOffersTheLogin() {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.PACKAGE).performClick();
        PackageFragment tab = front(PackageFragment.class);
        assertLoginOpens(tab);
        // no data is asked for a visitor: the data block stays hidden
        assertFalse(tab.getView().findViewById(R.id.llDataUser).isShown());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletPackagesTabShowsNoDataBlock() {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainFragment.PACKAGE).performClick();
        // The sw720dp-land qualifier selects the tablet layout, in which the packages tab is
        // PackageTablet2Fragment. One group row means the list has bound before the data block is
        // checked.
        PackageTablet2Fragment tab = front(PackageTablet2Fragment.class);
        RecyclerView groups = tab.getView().findViewById(R.id.rv_package_title);
        assertTrue(waitFor(() -> groups.getChildCount() == 1));
        assertFalse(tab.getView().findViewById(R.id.llDataUser).isShown());
    }

    /**
     * Shared by the services and packages tests. It waits until the tab's login button is visible,
     * taps it and requires LoginActivity to be the activity it starts.
     */
    private void assertLoginOpens(Fragment tab) {
        View login = tab.getView().findViewById(R.id.btLogin);
        assertTrue(waitFor(login::isShown));
        login.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
