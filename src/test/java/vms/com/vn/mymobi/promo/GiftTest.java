package vms.com.vn.mymobi.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.CtkmBirthday21Fragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftHistoryFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftProductFragment;
import vms.com.vn.mymobi.fragments.more.gift.ListGiftFragment;
import vms.com.vn.mymobi.fragments.more.gift.MyGiftFragment;
import vms.com.vn.mymobi.more.MoreHost;

/** Gift programmes: a programme's products in the chosen area, one chosen with its delivery details and then listed (the e-point promotion's too), the history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftTest extends PromoRun {

    @Test
    public void giftIsChosenWithItsDeliveryDetails() {
        MoreHost host = MoreHost.open(ListGiftFragment.newInstance());
        RecyclerView gifts = rows(host.front(ListGiftFragment.class).getView(), R.id.rvItem, 1);
        assertEquals("Quà sinh nhật", text(gifts.getChildAt(0), R.id.tvName));
        gifts.getChildAt(0).performClick();

        MyGiftFragment form = productChosen(host);
        // the required fields are missing
        ((EditText) form.getView().findViewById(R.id.etEmail)).setText("");
        tap(form.getView().findViewById(R.id.tvConfirm));
        assertTrue(toast("Bạn phải nhập đủ các trường bắt buộc"));
        confirmed(form);

        // the history lists the gift just chosen first
        host.post(GiftHistoryFragment.newInstance());
        RecyclerView history = rows(host.front(GiftHistoryFragment.class).getView(), R.id.rvItem, 3);
        assertEquals("Chờ giao quà", text(history.getChildAt(0), R.id.tvStatus));
    }

    @Test
    public void ePointPromotionsGiftIsRedeemedAndListedWithItsReceiveDate() {
        // the points-for-gifts promotion, opened by its id as its link opens it: its gift is redeemed once the number's entry in it is known
        MoreHost host = MoreHost.open(GiftFragment.newInstance("8"));
        CtkmBirthday21Fragment promotion = host.front(CtkmBirthday21Fragment.class);
        assertTrue(MoreHost.until(() -> promotion.getView().findViewById(R.id.btPlay).getVisibility() == View.VISIBLE, 10));
        tap(promotion.getView().findViewById(R.id.btPlay));
        String receiveDate = confirmed(productChosen(host));
        ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();
        host.front(GiftProductFragment.class).pop();

        // the promotion's gift history: the gift just chosen, under the programme, with the day it is to be received
        RecyclerView items = host.front(CtkmBirthday21Fragment.class).getView().findViewById(R.id.rvItem);
        assertTrue(MoreHost.until(() -> items.getAdapter().getItemCount() == 4, 10));
        row(items, 3).performClick();
        RecyclerView history = rows(host.front(GiftHistoryFragment.class).getView(), R.id.rvItem, 1);
        assertEquals("Chờ giao quà", text(history.getChildAt(0), R.id.tvStatus));
        assertTrue(text(history.getChildAt(0), R.id.tvDesc).startsWith("Tích điểm đổi quà\n" + string(R.string.gift_hint_date_receive) + ": " + receiveDate + "\n"));
    }

    @Test
    public void anotherProvinceEmptiesTheProductsOfTheDistrictBefore() {
        MoreHost host = MoreHost.open(ListGiftFragment.newInstance());
        rows(host.front(ListGiftFragment.class).getView(), R.id.rvItem, 1).getChildAt(0).performClick();
        GiftProductFragment products = host.front(GiftProductFragment.class);
        RecyclerView areas = rows(products.getView(), R.id.rvAddress, 2);
        tap(areas.getChildAt(0));
        assertTrue(MoreHost.until(() -> "Ba Đình".equals(text(areas.getChildAt(0), R.id.tvName)), 10));
        tap(areas.getChildAt(0));
        RecyclerView items = rows(products.getView(), R.id.rvItem, 1);

        // the other province picked: Ba Đình's products are no longer offered
        tap(products.getView().findViewById(R.id.rlProvince));
        PopupMenu provinces = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(provinces).getOnMenuItemClickListener().onMenuItemClick(provinces.getMenu().getItem(1));
        assertEquals(0, items.getAdapter().getItemCount());
        // the other province's districts answered (else the answer reaches the next test's screens)
        assertTrue(MoreHost.until(() -> !products.hudLoading.isShowing(), 10));
    }

    /** The gift list on a host that can be rebuilt as on a rotation, its first programme opened. */
    private ActivityController<MoreHost> firstProgramme() {
        ActivityController<MoreHost> controller = Robolectric.buildActivity(MoreHost.class).setup();
        MoreHost.idle();
        controller.get().post(ListGiftFragment.newInstance());
        rows(controller.get().front(ListGiftFragment.class).getView(), R.id.rvItem, 1).getChildAt(0).performClick();
        return controller;
    }

    @Test
    public void chosenGiftsFormStaysWhenTheScreenIsRebuilt() {
        ActivityController<MoreHost> controller = firstProgramme();
        MoreHost host = controller.get();
        productChosen(host);

        // rebuilt as on a rotation: the form shows the product chosen
        host = controller.recreate().get();
        MoreHost.idle();
        assertEquals("Bình giữ nhiệt", text(host.findFragment(MyGiftFragment.class).getView(), R.id.tvDesc));
    }

    @Test
    public void productSheetRebuiltWithTheScreenClosesItself() {
        ActivityController<MoreHost> controller = firstProgramme();
        MoreHost host = controller.get();
        GiftProductFragment products = host.front(GiftProductFragment.class);
        RecyclerView areas = rows(products.getView(), R.id.rvAddress, 2);
        tap(areas.getChildAt(0));
        assertTrue(MoreHost.until(() -> "Ba Đình".equals(text(areas.getChildAt(0), R.id.tvName)), 10));
        tap(areas.getChildAt(0));
        tap(rows(products.getView(), R.id.rvItem, 1).getChildAt(0));
        assertTrue(MoreHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btChoose) != null, 10));

        // the phone turned sideways: the system rebuilds the screen and the product's sheet, whose choice went to the
        // product screen before; the sheet closes itself, the product screen lists the area's product again
        host = controller.recreate().get();
        MoreHost.idle();
        GiftProductFragment rebuilt = host.findFragment(GiftProductFragment.class);
        assertTrue(MoreHost.until(() -> rebuilt.getView() != null, 10));
        assertEquals("Bình giữ nhiệt", text(rows(rebuilt.getView(), R.id.rvItem, 1).getChildAt(0), R.id.tvName));
        assertNull(rebuilt.getParentFragmentManager().findFragmentByTag("Gift Info Bottom Sheet"));
    }

    /** The programme's product screen: the area the gift goes to (a province, then one of its districts), then its product chosen. */
    private static MyGiftFragment productChosen(MoreHost host) {
        GiftProductFragment products = host.front(GiftProductFragment.class);
        RecyclerView areas = rows(products.getView(), R.id.rvAddress, 2);
        assertEquals("Hà Nội", text(areas.getChildAt(0), R.id.tvName));
        tap(areas.getChildAt(0));
        assertTrue(MoreHost.until(() -> "Ba Đình".equals(text(areas.getChildAt(0), R.id.tvName)), 10));
        tap(areas.getChildAt(0));
        RecyclerView items = rows(products.getView(), R.id.rvItem, 1);
        assertEquals("Bình giữ nhiệt", text(items.getChildAt(0), R.id.tvName));
        tap(items.getChildAt(0).findViewById(R.id.tvChoose));
        return host.front(MyGiftFragment.class);
    }

    /** The form filled with the delivery details and confirmed, once the server took it: the receive date it showed. */
    private static String confirmed(MyGiftFragment form) {
        tap(form.getView().findViewById(R.id.rlProvince));
        pickFirst();
        tap(form.getView().findViewById(R.id.rlDistrict));
        pickFirst();
        assertEquals("Ba Đình", text(form.getView(), R.id.tvDistrict));
        ((EditText) form.getView().findViewById(R.id.etIsdn)).setText(PHONE);
        ((EditText) form.getView().findViewById(R.id.etEmail)).setText("a@mail.example");
        ((EditText) form.getView().findViewById(R.id.etReceiveAddress)).setText("1 Kim Mã");
        tap(form.getView().findViewById(R.id.tvConfirm));
        assertTrue(MoreHost.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvRate) != null, 10));
        return text(form.getView(), R.id.tvReceiveDate);
    }

    @Test
    public void historyListsTheGiftsReceived() {
        MoreHost host = MoreHost.open(GiftHistoryFragment.newInstance());
        RecyclerView rows = rows(host.getWindow().getDecorView(), R.id.rvItem, 2);
        assertEquals("Bình giữ nhiệt", text(rows.getChildAt(0), R.id.tvTitle));
        assertEquals("Đã nhận", text(rows.getChildAt(0), R.id.tvStatus));

        // a gift received is rated: the gift and the programme, and a word
        tap(rows.getChildAt(0).findViewById(R.id.tvRate));
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBarGift)).setRating(5);
        ((RatingBar) rate.findViewById(R.id.ratingBarProgram)).setRating(4);
        ((EditText) rate.findViewById(R.id.etContent)).setText("Quà đẹp");
        tap(rate.findViewById(R.id.btConfirm));
        assertTrue(toast(string(R.string.rate_store_success)));
    }

    private static void tap(View view) {
        view.performClick();
        MoreHost.idle();
    }

    private static void pickFirst() {
        assertTrue(MoreHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rv = list.findViewById(R.id.rvList);
        assertTrue(MoreHost.until(() -> rv.getChildCount() > 0, 5));
        rv.getChildAt(0).findViewById(R.id.tvName).performClick();
        MoreHost.idle();
    }
}
