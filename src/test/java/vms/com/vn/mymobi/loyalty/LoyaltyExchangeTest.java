package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DataCodeChildAdapter;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyRewardsFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyRewardsV4Fragment;
import vms.com.vn.mymobi.fragments.more.MoreFragment;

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

    /** The shown list of data codes under the view. */
    private static RecyclerView dataCodes(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof DataCodeChildAdapter && view.isShown()) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = dataCodes(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void dataCodeTabListsTheCodesForPoints() {
        MoreFragment more = tab(MainFragment.MORE, MoreFragment.class);
        assertTrue(waitFor(() -> appPref.getMemberInfo() != null && !appPref.getMemberInfo().isEmpty()));
        click(more, R.id.ivSwapGift);
        LoyaltyRewardsV4Fragment rewards = front(LoyaltyRewardsV4Fragment.class);
        ViewPager pages = rewards.getView().findViewById(R.id.vpExchangeLoyalty);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        RecyclerView[] codes = {null};
        assertTrue(waitFor(() -> (codes[0] = dataCodes(rewards.getView())) != null && codes[0].getChildCount() > 0));
        clickRow(codes[0], 0, R.id.tvRegisterCombo);
        assertTrue(waitFor(() -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("Bottom dialog confirm data code") != null));
    }
}
