/*
 * Checks the account screen's grid of service shortcuts against the local API server that
 * SignedInRun starts for each test. Each test opens ProfileFragment in a MoreHost, then clicks
 * grid cells or rows by id and checks what follows: a pushed fragment, a dialog, or an activity
 * recorded by the shadows. The tap helper scrolls to a cell, idles, clicks it and pops the screen
 * it opened, so it can be called several times in a row on the same grid.
 */
package vms.com.vn.mymobi.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import vms.com.vn.mymobi.App;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.CmtUploadActivity;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.fragments.more.MultiSimFragment;
import vms.com.vn.mymobi.fragments.more.ProfileFragment;
import vms.com.vn.mymobi.fragments.more.QuotaFragment;
import vms.com.vn.mymobi.fragments.more.autopay.TermsFragment;
import vms.com.vn.mymobi.fragments.more.customercare.SpamCallFragment;
import vms.com.vn.mymobi.utils.AppPref;

/** The account screen's grid of service shortcuts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w411dp-h3000dp")
public class ProfileTest extends SignedInRun {


    /** Taps the shortcut at this place of the grid and waits for the screen it opens. */
    private static <T extends SupportFragment> void tap(MoreHost host, int position, Class<T> opens) {
        // Looked up again on each call from whatever ProfileFragment is in front, not kept between
        // calls.
        RecyclerView grid = host.front(ProfileFragment.class).getView().findViewById(R.id.rvListMyService);
        grid.scrollToPosition(position);
        // findViewHolderForAdapterPosition only finds holders that have been laid out, so the
        // scroll must be followed by an idle; without it the next line can get null.
        MoreHost.idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Popping the opened screen brings the grid back for the next tap.
        host.front(opens).pop();
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        MoreHost host = MoreHost.open(ProfileFragment.newInstance());
        RecyclerView grid = host.findViewById(R.id.rvListMyService);
        // Exactly 20 shortcuts; the positions 3, 5, 7 and 13 tapped below depend on this order.
        assertEquals(20, grid.getAdapter().getItemCount());
        tap(host, 3, QuotaFragment.class);
        tap(host, 5, MultiSimFragment.class);
        // autopay asks for its terms first
        tap(host, 7, TermsFragment.class);
        tap(host, 13, SpamCallFragment.class);
        // The || checks the top fragment at once and only waits, up to 15, if the last pop has not
        // yet brought ProfileFragment back.
        assertTrue(host.getTopFragment() instanceof ProfileFragment || MoreHost.until(() -> host.getTopFragment() instanceof ProfileFragment, 15));
    }

    @Test
    public void esimSwitchIsOfferedWithItsFeeThenTheIdIsCaptured() {
        MoreHost host = MoreHost.open(ProfileFragment.newInstance());
        RecyclerView grid = host.findViewById(R.id.rvListMyService);
        grid.scrollToPosition(6);
        MoreHost.idle();
        grid.findViewHolderForAdapterPosition(6).itemView.performClick();
        // Only a dialog that has btCancel counts, so an earlier dialog without that button is not
        // taken for the offer.
        assertTrue(MoreHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btCancel) != null, 10));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Thuê bao đủ điều kiện đổi sang eSIM. Phí đổi eSIM: 25.000đ.", ((TextView) offer.findViewById(R.id.tvContent)).getText().toString());
        offer.findViewById(R.id.btCancel).performClick();
        // The started activity is read from the shadow's record, so CmtUploadActivity itself never
        // runs.
        assertEquals(CmtUploadActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletedAccountIsSignedOut() {
        MoreHost host = MoreHost.open(ProfileFragment.newInstance());
        host.click(R.id.rlDeleteAccount);
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        Activity otp = Screens.next(10);
        // getIntExtra gives 0 when the extra is absent, so this fails if the OTP screen was
        // started without type 21.
        assertEquals(21, otp.getIntent().getIntExtra("type", 0));
        ((PinView) otp.findViewById(R.id.pvOtp)).setText(server.otp("0901234567"));
        otp.findViewById(R.id.btAccept).performClick();
        assertTrue(MoreHost.until(otp::isFinishing, 10));
        // The stored phone number must be cleared once the OTP screen finishes.
        assertEquals("", new AppPref(RuntimeEnvironment.getApplication()).getPhoneNumber());
    }
}
