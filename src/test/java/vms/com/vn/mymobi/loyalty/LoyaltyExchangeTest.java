package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoyaltyFeedbackActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.PromoActivity;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyInfoFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyRewardsFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyRewardsV4Fragment;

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

    @Test
    public void voiceTabTradesPointsAtTheRanksMinutesRate() {
        LoyaltyFragment home = open(LoyaltyFragment.newInstance(), LoyaltyFragment.class);
        String gold = RuntimeEnvironment.getApplication().getString(R.string.loyalty_gold);
        assertTrue(waitFor(() -> gold.equals(text(home, R.id.tvLoyaltyType))));
        click(home, R.id.llInfo);
        click(front(LoyaltyInfoFragment.class), R.id.btnSwap);
        LoyaltyRewardsV4Fragment rewards = front(LoyaltyRewardsV4Fragment.class);
        ((TabLayout) rewards.getView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        String minutes = RuntimeEnvironment.getApplication().getString(R.string.loyal_minutes_call);
        assertTrue(waitFor(() -> {
            for (Fragment page : rewards.getChildFragmentManager().getFragments()) {
                if (page.getView() != null && minutes.equals(text(page, R.id.tvLabelFee))) {
                    return "10".equals(text(page, R.id.tvFee));
                }
            }
            return false;
        }));
    }

    @Test
    public void promotionIsRegisteredByOtpAndItsMessageShown() {
        Activity promo = Robolectric.buildActivity(PromoActivity.class, new Intent().putExtra("promotionId", 31)).setup().get();
        assertTrue(waitFor(() -> "Airline".equals(((TextView) promo.findViewById(R.id.tvName)).getText().toString())));
        promo.findViewById(R.id.tvPartner).performClick();
        PopupMenu partners = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(partners).getOnMenuItemClickListener().onMenuItemClick(partners.getMenu().getItem(0));
        ((EditText) promo.findViewById(R.id.etEmail)).setText("a@example.com");
        // the click debounce lets the next tap through once the looper ran
        waitFor(() -> true);
        promo.findViewById(R.id.btAccept).performClick();

        // the OTP sent to the subscriber, on the screen the promotion started
        ShadowActivity shadow = shadowOf(promo);
        Intent[] otpIntent = new Intent[1];
        assertTrue(waitFor(() -> (otpIntent[0] = shadow.getNextStartedActivity()) != null));
        Activity otp = Robolectric.buildActivity(OtpAuthActivity.class, otpIntent[0]).setup().get();
        ((PinView) otp.findViewById(R.id.pvOtp)).setText(server.otp(PHONE));
        otp.findViewById(R.id.btAccept).performClick();
        assertTrue(waitFor(otp::isFinishing));
        shadow.receiveResult(otpIntent[0], shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        assertEquals("Quý khách đã đăng ký ưu đãi thành công. Mã ưu đãi đã được gửi qua SMS.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void airportPartnersFeedbackIsSent() {
        // the airport partner's promotion asks a member for feedback on the flight
        Activity form = Robolectric.buildActivity(LoyaltyFeedbackActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.tvFlightDate)).setText("17/12/2026");
        for (int id : new int[]{R.id.rbCountersGood, R.id.rbCheckGood, R.id.rbAirGateGood, R.id.rbRateGood}) {
            ((RadioButton) form.findViewById(id)).setChecked(true);
        }
        ((TextView) form.findViewById(R.id.etFlightNumber)).setText("VN123");
        ((TextView) form.findViewById(R.id.etLotusCard)).setText("LM123456789");
        ((TextView) form.findViewById(R.id.etLotusName)).setText("NGUYEN VAN A");
        ((TextView) form.findViewById(R.id.etName)).setText("Nguyen Van A");
        form.findViewById(R.id.btAccept).performClick();
        assertTrue(toastShown(RuntimeEnvironment.getApplication().getString(R.string.loyalty_feedback_success)));
        assertTrue(form.isFinishing());
    }
}
