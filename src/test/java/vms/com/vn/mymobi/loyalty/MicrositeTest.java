package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.WebviewActivity;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.custom.MicrositeFragment;
import vms.com.vn.mymobi.fragments.custom.SearchMicrositeFragment;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.microsite.DealMyPointFragment;
import vms.com.vn.mymobi.fragments.microsite.DetailVoucherMyPointFragment;
import vms.com.vn.mymobi.fragments.microsite.PackageMyPointFragment;
import vms.com.vn.mymobi.fragments.more.slider.ListDealTrendFragment;

/** The centre tab's deals: categories, MyPoint balance and vouchers, a voucher exchanged after an OTP. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MicrositeTest extends LoyaltyRun {

    /** The centre tab of the app started from its launcher: the deals, for any number but the partner's (getconfig). */
    private MicrositeFragment deals() {
        launchApp();
        return tab(MainFragment.CENTER, MicrositeFragment.class);
    }

    @Test
    public void dealsAndMyPointVoucherExchangeAsksForTheOtp() {
        MicrositeFragment tab = deals();
        RecyclerView rvMicrosite = tab.getView().findViewById(R.id.rv_microsite);
        assertTrue(waitFor(() -> rvMicrosite.getAdapter().getItemCount() == 2));
        String points = RuntimeEnvironment.getApplication().getString(R.string.mypoint_point, "1.500");
        assertTrue(waitFor(() -> points.equals(text(tab, R.id.tvPointMyPoint))));

        click(tab, R.id.tvSeeAll);
        DealMyPointFragment all = front(DealMyPointFragment.class);
        RecyclerView rvVoucher = all.getView().findViewById(R.id.rvVoucher);
        assertEquals(3, rvVoucher.getAdapter().getItemCount());
        clickRow(rvVoucher, 0);

        DetailVoucherMyPointFragment detail = front(DetailVoucherMyPointFragment.class);
        assertTrue(waitFor(() -> "Voucher cà phê 20.000đ".equals(text(detail, R.id.tvNameVoucher))));
        click(detail, R.id.bvExchange);
        // linked, no fingerprint and no smart OTP: an SMS OTP, then its screen
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(OtpAuthActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(44, started[0].getIntExtra("type", 0));
        assertEquals(501, started[0].getIntExtra("id", 0));

        // a wrong code is refused, the one sent exchanges the voucher
        Activity otp = Screens.launch(started[0]);
        Screens.confirmOtp(otp, "000000".equals(server.otp(PHONE)) ? "111111" : "000000");
        assertTrue(shadowOf(otp).getResultIntent().getStringExtra("response").contains("Mã OTP không chính xác"));
        Activity again = Screens.launch(started[0]);
        Screens.confirmOtp(again, server.otp(PHONE));
        assertFalse(shadowOf(again).getResultIntent().getStringExtra("response").contains("errors"));
        // the voucher's price leaves the MyPoint balance the tab reads again, back on it
        main.onBackPressed();
        main.onBackPressed();
        front(MicrositeFragment.class);
        String left = RuntimeEnvironment.getApplication().getString(R.string.mypoint_point, "1.300");
        assertTrue(waitFor(() -> left.equals(text(tab, R.id.tvPointMyPoint))));
    }

    @Test
    public void signedOutVisitorIsAskedToSignInForMyPoint() {
        appPref.setPhoneNumber("");
        MicrositeFragment tab = deals();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_linking_now), text(tab, R.id.tvPointMyPoint));
        click(tab, R.id.llPoint);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void searchedDealShowsItsTermsThenOpensItsPage() {
        MicrositeFragment tab = deals();
        click(tab, R.id.tvSearchDeal);
        SearchMicrositeFragment search = front(SearchMicrositeFragment.class);
        RecyclerView rows = search.getView().findViewById(R.id.rvListService);
        // two deal groups, opened: a header and a deal each
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4));
        clickRow(rows, 1);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog deal = ShadowDialog.getLatestDialog();
        assertEquals("Giảm 20% cho hóa đơn từ 200.000đ", ((TextView) deal.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(android.view.View.VISIBLE, deal.findViewById(R.id.tvNote).getVisibility());
        deal.findViewById(R.id.btConfirm).performClick();
        WebviewFragment page = front(WebviewFragment.class);
        assertEquals("https://api.carrier.example/deals/11", page.getArguments().getString("content"));
    }

    /** The trending deals' first page, in the slider under the categories. */
    private ListDealTrendFragment firstHotDealsPage() {
        ListDealTrendFragment[] page = new ListDealTrendFragment[1];
        assertTrue(waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (page[0] == null && f instanceof ListDealTrendFragment && f.getView() != null) {
                    page[0] = (ListDealTrendFragment) f;
                }
            }
            return page[0] != null;
        }));
        return page[0];
    }

    @Test
    public void hotDealsTermsLinkOpensItsTermsPage() {
        deals();
        clickRow(firstHotDealsPage().getView().findViewById(R.id.rvServiceTrend), 0);
        Dialog deal = ShadowDialog.getLatestDialog();
        TextView note = deal.findViewById(R.id.tvNote);
        ((Spanned) note.getText()).getSpans(0, note.length(), ClickableSpan.class)[0].onClick(note);
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("https://api.carrier.example/terms/11", terms.getStringExtra("link"));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletHotDealsPageShowsItsThirdDealInItsSecondList() {
        deals();
        // a tablet's page holds four deals, two to a list: the second list's first is the third deal
        clickRow(firstHotDealsPage().getView().findViewById(R.id.rvServiceTrend2), 0);
        Dialog deal = ShadowDialog.getLatestDialog();
        assertEquals("Mua 1 tặng 1", ((TextView) deal.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void packagesEarningMyPointAreListed() {
        MicrositeFragment tab = deals();
        click(tab, R.id.llDealPackage);
        PackageMyPointFragment packages = front(PackageMyPointFragment.class);
        assertTrue(waitFor(() -> Screens.describe(main).contains("C120")));
        // bought with points: its sheet asks the points and offers no voucher
        packages.getView().findViewById(R.id.tvRegisterCombo).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.llPointMyPoint) != null));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.llPointMyPoint).isShown());
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.llAddVoucher).isShown());
    }

    @Test
    public void unlinkedNumberIsLinkedToMyPointThroughAnOtp() {
        appPref.setPhoneNumber("0912345678");
        MicrositeFragment tab = deals();
        String linkNow = RuntimeEnvironment.getApplication().getString(R.string.text_linking_now);
        assertTrue(waitFor(() -> linkNow.equals(text(tab, R.id.tvPointMyPoint))));
        click(tab, R.id.llPoint);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bvCancel) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.bvCancel).performClick();
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(OtpAuthActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(43, started[0].getIntExtra("type", 0));
        assertEquals("mfa-link-mypoint", started[0].getStringExtra("mfaToken"));

        // a wrong code is refused, the one sent links the number
        Activity otp = Screens.launch(started[0]);
        Screens.confirmOtp(otp, "000000".equals(server.otp("0912345678")) ? "111111" : "000000");
        assertTrue(shadowOf(otp).getResultIntent().getStringExtra("response").contains("Mã OTP không chính xác"));
        Activity again = Screens.launch(started[0]);
        Screens.confirmOtp(again, server.otp("0912345678"));
        assertFalse(shadowOf(again).getResultIntent().getStringExtra("response").contains("errors"));
        // the sheet takes the answer and closes; back on the tab, its card reads the points
        shadowOf(main).receiveResult(started[0], shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        tab(MainFragment.HOME, HomeFragment.class);
        tab(MainFragment.CENTER, MicrositeFragment.class);
        String points = RuntimeEnvironment.getApplication().getString(R.string.mypoint_point, "0");
        assertTrue(waitFor(() -> points.equals(text(tab, R.id.tvPointMyPoint))));
        // linked: a MyPoint voucher's exchange now asks for its code, not for the linking
        click(tab, R.id.tvSeeAll);
        clickRow(front(DealMyPointFragment.class).getView().findViewById(R.id.rvVoucher), 1);
        // the voucher tapped, not the first one of the list
        DetailVoucherMyPointFragment film = front(DetailVoucherMyPointFragment.class);
        assertTrue(waitFor(() -> "Voucher xem phim".equals(text(film, R.id.tvNameVoucher))));
        click(film, R.id.bvExchange);
        assertTrue(waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(44, started[0].getIntExtra("type", 0));
        // its own MyPoint points, none in its data: the voucher is refused
        Activity exchange = Screens.launch(started[0]);
        Screens.confirmOtp(exchange, server.otp("0912345678"));
        assertTrue(shadowOf(exchange).getResultIntent().getStringExtra("response").contains("Không đủ điểm để đổi"));
    }

    @Test
    public void voucherDetailsComeBackWhenTheScreenIsRebuilt() {
        DetailVoucherMyPointFragment detail = open(DetailVoucherMyPointFragment.newInstance("501", "200"), DetailVoucherMyPointFragment.class);
        assertTrue(waitFor(() -> "Voucher cà phê 20.000đ".equals(text(detail, R.id.tvNameVoucher))));
        // the phone turned sideways: the system rebuilds the screen and its fragments from their saved state
        main = mainController.recreate().get();
        DetailVoucherMyPointFragment rebuilt = front(DetailVoucherMyPointFragment.class);
        assertTrue(waitFor(() -> "Voucher cà phê 20.000đ".equals(text(rebuilt, R.id.tvNameVoucher))));
    }

    @Test
    public void linkingSheetRebuiltWithTheScreenClosesItself() {
        // a number not linked to MyPoint: exchanging a voucher offers the linking first
        appPref.setPhoneNumber("0912345678");
        launchMain();
        DetailVoucherMyPointFragment detail = open(DetailVoucherMyPointFragment.newInstance("501", "200"), DetailVoucherMyPointFragment.class);
        assertTrue(waitFor(() -> "Voucher cà phê 20.000đ".equals(text(detail, R.id.tvNameVoucher))));
        click(detail, R.id.bvExchange);
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Voucher") != null
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cbAccept) != null));
        // the phone turned sideways: the system rebuilds the screen and the sheet, whose caller stayed with the screen
        // before; the sheet closes itself, the voucher's details show again
        main = mainController.recreate().get();
        DetailVoucherMyPointFragment rebuilt = front(DetailVoucherMyPointFragment.class);
        assertTrue(waitFor(() -> "Voucher cà phê 20.000đ".equals(text(rebuilt, R.id.tvNameVoucher))));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Voucher"));
    }

    @Test
    public void packagesEarningMyPointAreListedOnceAfterLeavingTheAppAndComingBack() {
        PackageMyPointFragment packages = open(PackageMyPointFragment.newInstance(), PackageMyPointFragment.class);
        assertTrue(waitFor(() -> Screens.describe(main).contains("C120") && !packages.hudLoading.isShowing()));
        ViewPager pages = packages.getView().findViewById(R.id.vpPackage);
        // the stand-in's two packages, two to a page
        assertEquals(1, pages.getAdapter().getCount());
        // another app in front, then this one again: the screen reads its list anew
        mainController.pause().resume();
        assertTrue(waitFor(() -> !packages.hudLoading.isShowing()));
        assertEquals(1, pages.getAdapter().getCount());
    }
}
