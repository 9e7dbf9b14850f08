package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.fragments.home.AllUtilitiesFragment;
import vms.com.vn.mymobi.fragments.home.BottomSheetNumberFragment;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.HomeTabletV4Fragment;
import vms.com.vn.mymobi.fragments.home.PhoneInformationFragment;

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
    public void managedNumberDeletedWithItsOtpLeavesTheAccount() {
        HomeFragment home = front(HomeFragment.class);
        click(home, R.id.llChangeNumber);
        RecyclerView numbers = numbers();
        assertTrue(waitFor(() -> numbers.getChildCount() == 2));
        numbers.getChildAt(1).findViewById(R.id.ivMoreNumber).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        // the code sent to the signed-in number, entered on its screen, is handed back for the deletion
        Activity otp = Screens.next(10);
        ((PinView) otp.findViewById(R.id.pvOtp)).setText(server.otp(PHONE));
        otp.findViewById(R.id.btAccept).performClick();
        assertTrue(waitFor(otp::isFinishing));
        shadowOf(main).receiveResult(otp.getIntent(), Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        assertTrue(waitFor(() -> !home.hudLoading.isShowing()));

        assertTrue(waitFor(() -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") == null));
        click(home, R.id.llChangeNumber);
        RecyclerView left = numbers();
        assertTrue(waitFor(() -> left.getChildCount() == 1));
    }

    /** The number switcher's list, once the switcher shows. */
    private RecyclerView numbers() {
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        assertTrue(waitFor(() -> fm.findFragmentByTag("Bottom Sheet Dialog Fragment") instanceof BottomSheetNumberFragment
                && fm.findFragmentByTag("Bottom Sheet Dialog Fragment").getView() != null));
        return fm.findFragmentByTag("Bottom Sheet Dialog Fragment").getView().findViewById(R.id.rvNumber);
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletHomeShowsTheBalance() {
        HomeTabletV4Fragment home = front(HomeTabletV4Fragment.class);
        assertTrue(waitFor(() -> text(home, R.id.tvCharge).replace(".", "").contains("100000")));
    }
}
