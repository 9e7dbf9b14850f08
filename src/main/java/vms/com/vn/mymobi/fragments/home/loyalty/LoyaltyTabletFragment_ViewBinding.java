/*
 * Connects a LoyaltyTabletFragment to the views of an inflated layout and routes taps on seven of
 * those views to the fragment's click methods. The constructor looks up each required view in the
 * source tree by id, casts it where the fragment field has a concrete widget type, and stores it
 * in that field. For each tappable view it keeps a private reference and attaches a debouncing
 * listener that forwards to the matching fragment method. unbind reverses all of this: it nulls
 * the fragment's fields and detaches every listener, and it may be called only once per binding.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

/**
 * Implementing Unbinder lets the owner hold this object under that interface and release every
 * binding through a single unbind call.
 */
public class LoyaltyTabletFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs; unbind uses a null value here to detect a
     * repeated call.
     */
    private LoyaltyTabletFragment target;

    /**
     * These seven fields exist only so unbind can detach the listeners. Four of the tapped views
     * (ivInfo, llInfo, llRewards, llTransfer) and ivBack have no field on the fragment, so no
     * other reference to them is kept.
     */
    private View view7f0a00d0;
    private View view7f0a00d1;
    private View view7f0a038f;
    private View view7f0a04f0;
    private View view7f0a0529;
    private View view7f0a053a;
    private View view7f0a030e;

    /**
     * Every lookup uses a required-view helper, which throws if the id is missing from source or
     * the view has the wrong class. The quoted description names the field or method in that
     * error, so a layout without, for example, tvTabletOtp fails here instead of with a later null
     * dereference.
     */
    public LoyaltyTabletFragment_ViewBinding(final LoyaltyTabletFragment target, View source) {
        this.target = target;

        // Reused scratch variable: each clickable view is found, stored in its private field, then
        // given a listener before the variable moves on to the next one.
        View view;
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvMsgPoint = Utils.findRequiredViewAsType(source, R.id.tvMsgPoint, "field 'tvMsgPoint'", TextView.class);
        target.tvMsgRank = Utils.findRequiredViewAsType(source, R.id.tvMsgRank, "field 'tvMsgRank'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
        target.tvMsgRewards = Utils.findRequiredViewAsType(source, R.id.tvMsgRewards, "field 'tvMsgRewards'", TextView.class);
        target.tvMsgGift = Utils.findRequiredViewAsType(source, R.id.tvMsgGift, "field 'tvMsgGift'", TextView.class);
        target.tvMsgTransferPoint = Utils.findRequiredViewAsType(source, R.id.tvMsgTransferPoint, "field 'tvMsgTransferPoint'", TextView.class);
        target.tvHotel = Utils.findRequiredViewAsType(source, R.id.tvHotel, "field 'tvHotel'", TextView.class);
        target.tvFood = Utils.findRequiredViewAsType(source, R.id.tvFood, "field 'tvFood'", TextView.class);
        target.tvHealth = Utils.findRequiredViewAsType(source, R.id.tvHealth, "field 'tvHealth'", TextView.class);
        target.tvSport = Utils.findRequiredViewAsType(source, R.id.tvSport, "field 'tvSport'", TextView.class);
        target.tvTravel = Utils.findRequiredViewAsType(source, R.id.tvTravel, "field 'tvTravel'", TextView.class);
        target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tvEducation, "field 'tvEducation'", TextView.class);
        target.tvLoyaltyType = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyType, "field 'tvLoyaltyType'", TextView.class);
        target.ivCardLoyalty = Utils.findRequiredViewAsType(source, R.id.ivCardLoyalty, "field 'ivCardLoyalty'", ImageView.class);
        target.llNotRegister = Utils.findRequiredViewAsType(source, R.id.llNotRegister, "field 'llNotRegister'", LinearLayout.class);
        // btRegister is both a field and a click target, so it is fetched untyped once and then
        // cast. The field and the listener therefore share one view instance.
        view = Utils.findRequiredView(source, R.id.btRegister, "field 'btRegister' and method 'clickRegister'");
        target.btRegister = Utils.castView(view, R.id.btRegister, "field 'btRegister'", Button.class);
        view7f0a00d0 = view;
        // The debouncing base class ignores a repeat click that arrives before the main thread has
        // handled its next posted message, so a fast double tap on Register calls clickRegister
        // once. The listener captures the constructor's target parameter, not the field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRegister(v);
            }
        });
        // Same pattern as btRegister, but taps forward to clickRegisterCard, a different handler
        // from the first register button.
        view = Utils.findRequiredView(source, R.id.btRegister2, "field 'btRegister2' and method 'clickRegisterCard'");
        target.btRegister2 = Utils.castView(view, R.id.btRegister2, "field 'btRegister2'", Button.class);
        view7f0a00d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRegisterCard(v);
            }
        });
        target.tvMsgNotRegister = Utils.findRequiredViewAsType(source, R.id.tvMsgNotRegister, "field 'tvMsgNotRegister'", TextView.class);
        target.ivTypeLoyalty = Utils.findRequiredViewAsType(source, R.id.ivTypeLoyalty, "field 'ivTypeLoyalty'", ImageView.class);
        target.llFunction = Utils.findRequiredViewAsType(source, R.id.llFunction, "field 'llFunction'", LinearLayout.class);
        // view1 and view2 are bound as plain View with no cast, so any widget class in the layout
        // is accepted for these two ids.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        target.rlCard = Utils.findRequiredViewAsType(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
        target.tvCardNO = Utils.findRequiredViewAsType(source, R.id.tvCardNO, "field 'tvCardNO'", TextView.class);
        target.tvCardExipre = Utils.findRequiredViewAsType(source, R.id.tvCardExipre, "field 'tvCardExipre'", TextView.class);
        target.tvNameUser = Utils.findRequiredViewAsType(source, R.id.tvNameUser, "field 'tvNameUser'", TextView.class);
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
        target.tvMsgMonthPoint = Utils.findRequiredViewAsType(source, R.id.tvMsgMonthPoint, "field 'tvMsgMonthPoint'", TextView.class);
        target.tvMonthPoint = Utils.findRequiredViewAsType(source, R.id.tvMonthPoint, "field 'tvMonthPoint'", TextView.class);
        target.tvMsgMonthRank = Utils.findRequiredViewAsType(source, R.id.tvMsgMonthRank, "field 'tvMsgMonthRank'", TextView.class);
        target.tvMonthRank = Utils.findRequiredViewAsType(source, R.id.tvMonthRank, "field 'tvMonthRank'", TextView.class);
        target.tvMsgCycleStart = Utils.findRequiredViewAsType(source, R.id.tvMsgCycleStart, "field 'tvMsgCycleStart'", TextView.class);
        target.tvCycleStart = Utils.findRequiredViewAsType(source, R.id.tvCycleStart, "field 'tvCycleStart'", TextView.class);
        target.tvMsgCycleEnd = Utils.findRequiredViewAsType(source, R.id.tvMsgCycleEnd, "field 'tvMsgCycleEnd'", TextView.class);
        target.tvCycleEnd = Utils.findRequiredViewAsType(source, R.id.tvCycleEnd, "field 'tvCycleEnd'", TextView.class);
        target.tvMsgSumCycle = Utils.findRequiredViewAsType(source, R.id.tvMsgSumCycle, "field 'tvMsgSumCycle'", TextView.class);
        target.tvSumCycle = Utils.findRequiredViewAsType(source, R.id.tvSumCycle, "field 'tvSumCycle'", TextView.class);
        target.tvMsgRankCycle = Utils.findRequiredViewAsType(source, R.id.tvMsgRankCycle, "field 'tvMsgRankCycle'", TextView.class);
        target.tvRankCycle = Utils.findRequiredViewAsType(source, R.id.tvRankCycle, "field 'tvRankCycle'", TextView.class);
        target.tvMsgLoyalty = Utils.findRequiredViewAsType(source, R.id.tvMsgLoyalty, "field 'tvMsgLoyalty'", TextView.class);
        target.llLoyalty = Utils.findRequiredViewAsType(source, R.id.llLoyalty, "field 'llLoyalty'", LinearLayout.class);
        target.tvTabletOtp = Utils.findRequiredViewAsType(source, R.id.tvTabletOtp, "field 'tvTabletOtp'", TextView.class);
        // ivInfo is needed only for its click handler; the description string mentions just the
        // method, because the fragment has no matching field.
        view = Utils.findRequiredView(source, R.id.ivInfo, "method 'clickIntro'");
        view7f0a038f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickIntro(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llInfo, "method 'clickInfo'");
        view7f0a04f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickInfo(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llRewards, "method 'clickRewards'");
        view7f0a0529 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRewards(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llTransfer, "method 'clickTransferPoint'");
        view7f0a053a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTransferPoint(v);
            }
        });
        // Back navigation goes through the same debounced path as the other buttons, so a double
        // tap on ivBack cannot call clickBack twice in a row.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        view7f0a030e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack(v);
            }
        });
    }

    /**
     * Must run at most once, after the constructor. Calling it again throws IllegalStateException
     * rather than silently doing nothing.
     */
    @Override
    public void unbind() {
        // The copy is taken before the field is cleared so the rest of the method can still reach
        // the fragment.
        LoyaltyTabletFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work so that a second unbind call fails the guard above even if
        // this call stops partway through.
        this.target = null;

        // Nulling each bound field drops the fragment's references to the layout's views. Fragment
        // code that reads one of these fields after unbind gets null.
        target.ivAvatar = null;
        target.tvMsgPoint = null;
        target.tvMsgRank = null;
        target.tvPoint = null;
        target.tvRank = null;
        target.tvMsgRewards = null;
        target.tvMsgGift = null;
        target.tvMsgTransferPoint = null;
        target.tvHotel = null;
        target.tvFood = null;
        target.tvHealth = null;
        target.tvSport = null;
        target.tvTravel = null;
        target.tvEducation = null;
        target.tvLoyaltyType = null;
        target.ivCardLoyalty = null;
        target.llNotRegister = null;
        target.btRegister = null;
        target.btRegister2 = null;
        target.tvMsgNotRegister = null;
        target.ivTypeLoyalty = null;
        target.llFunction = null;
        target.view1 = null;
        target.view2 = null;
        target.rlCard = null;
        target.tvCardName = null;
        target.tvCardNO = null;
        target.tvCardExipre = null;
        target.tvNameUser = null;
        target.rlHeader = null;
        target.tvMsgMonthPoint = null;
        target.tvMonthPoint = null;
        target.tvMsgMonthRank = null;
        target.tvMonthRank = null;
        target.tvMsgCycleStart = null;
        target.tvCycleStart = null;
        target.tvMsgCycleEnd = null;
        target.tvCycleEnd = null;
        target.tvMsgSumCycle = null;
        target.tvSumCycle = null;
        target.tvMsgRankCycle = null;
        target.tvRankCycle = null;
        target.tvMsgLoyalty = null;
        target.llLoyalty = null;
        target.tvTabletOtp = null;

        // Detaching the listeners matters because each anonymous listener holds the fragment
        // through the captured constructor parameter. If a view outlived this binding, it would
        // otherwise keep the fragment reachable and could still invoke its click methods.
        view7f0a00d0.setOnClickListener(null);
        // Nulling the private reference after detaching also lets the binding object itself
        // release the views; the same two steps repeat for the remaining six clickable views.
        view7f0a00d0 = null;
        view7f0a00d1.setOnClickListener(null);
        view7f0a00d1 = null;
        view7f0a038f.setOnClickListener(null);
        view7f0a038f = null;
        view7f0a04f0.setOnClickListener(null);
        view7f0a04f0 = null;
        view7f0a0529.setOnClickListener(null);
        view7f0a0529 = null;
        view7f0a053a.setOnClickListener(null);
        view7f0a053a = null;
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
