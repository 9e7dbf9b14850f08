package vms.com.vn.mymobi.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import vms.com.vn.mymobi.R;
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

    private MoreHost openPromotion(String id) {
        // opened with a promotion's id (as its link opens it): its status is asked at once
        MoreHost host = Robolectric.buildActivity(MoreHost.class).setup().get();
        MoreHost.idle();
        EventBusActivityScope.getDefault(host).post(new StartFragmentEvent(GiftFragment.newInstance(id)));
        return host;
    }

    @Test
    public void newPromotionShowsItsTermsWhichAcceptedOpenTheTurns() {
        MoreHost host = openPromotion("5");
        TermFragment term = host.front(TermFragment.class);
        assertEquals("Thể lệ chương trình", text(term.getView(), R.id.tvTitle));
        assertEquals("Tham gia", text(term.getView(), R.id.btAccept));
        term.getView().findViewById(R.id.btAccept).performClick();
        host.front(AddTurnsFragment.class);
    }

    @Test
    public void promotionTakenPartInOffersItsChoicesAndTerms() {
        MoreHost host = openPromotion("6");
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
        MoreHost host = openPromotion("7");
        host.front(CtkmBirthday21Fragment.class);
    }
}
