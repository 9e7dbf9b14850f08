package vms.com.vn.mymobi.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.Ctkm;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.AddTurnsFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.CtkmBirthday21Fragment;
import vms.com.vn.mymobi.fragments.more.gift.CtkmFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftHistoryFragment;
import vms.com.vn.mymobi.fragments.more.gift.TermFragment;
import vms.com.vn.mymobi.more.MoreHost;

/** The promotions hub: a promotion (opened by its id) opens its terms, its choices or its game screen by its status and code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CtkmTest extends PromoRun {

    private MoreHost openPromotion(int status, String code) {
        server.answer("/api/ctkm/check-status-in-ctkm", "{\"data\":{\"status\":" + status + ",\"ctkmID\":5,\"ctaTitle\":\"Tham gia\","
                + "\"information\":\"Quý khách đã nhận quà\",\"giftName\":\"\",\"ctkm\":{\"code\":\"" + code + "\",\"title\":\"Sinh nhật vui\"}}}");
        // opened with a promotion's id (as its link opens it): its status is asked at once
        MoreHost host = Robolectric.buildActivity(MoreHost.class).setup().get();
        MoreHost.idle();
        EventBusActivityScope.getDefault(host).post(new StartFragmentEvent(GiftFragment.newInstance("5")));
        return host;
    }

    @Test
    public void newPromotionShowsItsTermsWhichAcceptedOpenTheTurns() {
        MoreHost host = openPromotion(0, "sinhnhat");
        TermFragment term = host.front(TermFragment.class);
        assertEquals("Thể lệ chương trình", text(term.getView(), R.id.tvTitle));
        assertEquals("Tham gia", text(term.getView(), R.id.btAccept));
        term.getView().findViewById(R.id.btAccept).performClick();
        host.front(AddTurnsFragment.class);
    }

    @Test
    public void promotionTakenPartInOffersItsChoicesAndTerms() {
        MoreHost host = openPromotion(2, "sinhnhat");
        CtkmFragment choice = host.front(CtkmFragment.class);
        assertEquals("Quý khách đã nhận quà", text(choice.getView(), R.id.tvDesc));
        choice.getView().findViewById(R.id.ivBin).performClick();
        TermFragment term = host.front(TermFragment.class);
        // terms only read: no call to action
        assertEquals(View.GONE, term.getView().findViewById(R.id.btAccept).getVisibility());
        term.getView().findViewById(R.id.ivBack).performClick();
        host.front(CtkmFragment.class).getView().findViewById(R.id.btChoose2).performClick();
        host.front(GiftHistoryFragment.class);
    }

    @Test
    public void gamePromotionOfARegisteredNumberOpensItsGameScreen() {
        MoreHost host = openPromotion(1, "game_sinhnhat");
        host.front(CtkmBirthday21Fragment.class);
    }

    @Test
    public void prizeDrawPromotionListsItsPrizesLeftAndTotalReceived() {
        Ctkm ctkm = new Ctkm();
        ctkm.setId(5);
        ctkm.setCode("quaythuong_tet");
        ctkm.setTitle("Quay thưởng");
        // as the promotions list opens a registered number's prize draw
        MoreHost host = MoreHost.open(CtkmBirthday21Fragment.newInstance(ctkm));
        View screen = host.front(CtkmBirthday21Fragment.class).getView();
        RecyclerView other = rows(screen, R.id.rvItemOther, 2);
        assertEquals(string(R.string.giai_thuong_con_lai), text(other.getChildAt(0), R.id.tvName));
    }
}
