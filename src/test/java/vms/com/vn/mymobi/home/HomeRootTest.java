package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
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
    @Config(qualifiers = "sw720dp-land")
    public void tabletHomeShowsTheBalance() {
        HomeTabletV4Fragment home = front(HomeTabletV4Fragment.class);
        assertTrue(waitFor(() -> text(home, R.id.tvCharge).replace(".", "").contains("100000")));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void managedNumberIsDeletedWithTheCodeSent() {
        HomeTabletV4Fragment home = front(HomeTabletV4Fragment.class);
        // a wrong code is refused, with the server's message
        deleteManaged(home, false);
        assertTrue(toastShown("Mã OTP không chính xác"));
        int toasts = ShadowToast.shownToastCount();
        deleteManaged(home, true);
        assertTrue(waitFor(() -> server.otp(PHONE) == null));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** The number sheet's second number deleted, with the code sent (or another) given on the OTP screen. */
    private void deleteManaged(HomeTabletV4Fragment home, boolean codeSent) {
        click(home, R.id.llChangeNumber);
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        assertTrue(waitFor(() -> fm.findFragmentByTag("Bottom Sheet Dialog Fragment") instanceof BottomSheetNumberFragment
                && fm.findFragmentByTag("Bottom Sheet Dialog Fragment").getView() != null));
        RecyclerView numbers = fm.findFragmentByTag("Bottom Sheet Dialog Fragment").getView().findViewById(R.id.rvNumber);
        assertTrue(waitFor(() -> numbers.getChildCount() == 2));
        numbers.getChildAt(1).findViewById(R.id.ivMoreNumber).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        Intent[] asked = {null};
        assertTrue(waitFor(() -> (asked[0] = shadowOf(main).getNextStartedActivity()) != null));
        Activity otp = Screens.launch(asked[0]);
        String sent = server.otp(PHONE);
        Screens.confirmOtp(otp, codeSent ? sent : "000000".equals(sent) ? "111111" : "000000");
        shadowOf(main).receiveResult(asked[0], shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
    }
}
