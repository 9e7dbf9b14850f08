/*
 * Binds views from an inflated layout to the fields of a MoreFragment and routes taps on chosen
 * views to its click methods. The constructor looks up each view by resource id in the source
 * view, assigns the ones the fragment keeps to its fields, and attaches a debouncing click
 * listener that calls the matching handler on the fragment. Views with listeners are also kept in
 * this object's own fields, so unbind can later detach those listeners. The calling order is
 * fixed: construct once with a fully inflated layout, then call unbind exactly once when the views
 * are no longer needed.
 */
package vms.com.vn.mymobi.fragments.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.zhpan.indicator.IndicatorView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;

/**
 * Acts as the Unbinder for one MoreFragment: it sets the fragment's view fields and click wiring,
 * and later undoes both. Every lookup is required, so a layout that lacks any listed id, or has a
 * view of another type under that id, cannot be bound.
 */
public class MoreFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields were filled in; unbind sets it to null, and a null value is
     * how a second unbind call is detected.
     */
    private MoreFragment target;

    /**
     * This field and the ones below each hold a view that was given a click listener. Several of
     * these views are never stored on the fragment, so without these references unbind could not
     * reach them to remove their listeners.
     */
    private View view7f0a0b76;
    private View view7f0a035d;
    private View view7f0a03d5;
    private View view7f0a03b1;
    private View view7f0a035f;
    private View view7f0a0372;
    private View view7f0a0373;
    private View view7f0a03d7;
    private View view7f0a069f;
    private View view7f0a053f;
    private View view7f0a0544;
    private View view7f0a04f5;
    private View view7f0a04f6;
    private View view7f0a051f;
    private View view7f0a0500;
    private View view7f0a04cf;
    private View view7f0a0522;
    private View view7f0a0523;
    private View view7f0a0532;
    private View view7f0a0533;
    private View view7f0a0519;
    private View view7f0a04e4;
    private View view7f0a04e5;
    private View view7f0a04fe;
    private View view7f0a04df;
    private View view7f0a0407;
    private View view7f0a0408;
    private View view7f0a0357;
    private View view7f0a0948;
    private View view7f0a0124;

    /**
     * Binds 56 fragment fields and 30 click listeners, in source order. Utils.findRequiredView
     * throws IllegalStateException when the id is not found under source, and castView throws when
     * the view is not the requested class. An exception partway leaves the fields bound so far set
     * on target, with no Unbinder returned to clear them. The target parameter is final because
     * every anonymous listener below captures it.
     */
    public MoreFragment_ViewBinding(final MoreFragment target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message when the lookup or cast fails. Here
        // it names both the field and the click method, because this one view serves both roles.
        view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'clickTitle'");
        target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // Kept so unbind can call setOnClickListener(null) on the same view instance.
        view7f0a0b76 = view;
        // The ButterKnife DebouncingOnClickListener passes a click on to doClick and then ignores
        // further clicks until a re-enable it has posted has run. Rapid double taps therefore
        // reach clickTitle once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTitle();
            }
        });
        // From here to tvTitleKNDL2 the views are bound as fields only, with no listener.
        // findRequiredViewAsType combines the lookup and the cast, so a missing id or a wrong type
        // fails in the same way as above. For example, civAvatar must be an ImageView or a
        // subclass of it.
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civAvatar, "field 'civAvatar'", ImageView.class);
        target.tvMsgProfile = Utils.findRequiredViewAsType(source, R.id.tvMsgProfile, "field 'tvMsgProfile'", TextView.class);
        target.tvMsgPaymentHistory = Utils.findRequiredViewAsType(source, R.id.tvMsgPaymentHistory, "field 'tvMsgPaymentHistory'", TextView.class);
        target.tvMsgLoyalty = Utils.findRequiredViewAsType(source, R.id.tvMsgLoyalty, "field 'tvMsgLoyalty'", TextView.class);
        target.tvMsgLocationMobi = Utils.findRequiredViewAsType(source, R.id.tvMsgLocationMobi, "field 'tvMsgLocationMobi'", TextView.class);
        target.tvMsgCustomer = Utils.findRequiredViewAsType(source, R.id.tvMsgCustomer, "field 'tvMsgCustomer'", TextView.class);
        target.tvMsgInviteFriend = Utils.findRequiredViewAsType(source, R.id.tvMsgInviteFriend, "field 'tvMsgInviteFriend'", TextView.class);
        target.tvMsgGiftCode = Utils.findRequiredViewAsType(source, R.id.tvMsgGiftCode, "field 'tvMsgGiftCode'", TextView.class);
        target.tvMsgFaq = Utils.findRequiredViewAsType(source, R.id.tvMsgFaq, "field 'tvMsgFaq'", TextView.class);
        target.tvMsgRate = Utils.findRequiredViewAsType(source, R.id.tvMsgRate, "field 'tvMsgRate'", TextView.class);
        target.tvMsgSettings = Utils.findRequiredViewAsType(source, R.id.tvMsgSettings, "field 'tvMsgSettings'", TextView.class);
        target.ivTypeLoyalty = Utils.findRequiredViewAsType(source, R.id.ivTypeLoyalty, "field 'ivTypeLoyalty'", ImageView.class);
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
        target.jtbSwitchLanguage = Utils.findRequiredViewAsType(source, R.id.jtbSwitchLanguage, "field 'jtbSwitchLanguage'", JellyToggleButton.class);
        target.rvApp = Utils.findRequiredViewAsType(source, R.id.rvApp, "field 'rvApp'", RecyclerView.class);
        target.llPromotion = Utils.findRequiredViewAsType(source, R.id.llPromotion, "field 'llPromotion'", LinearLayout.class);
        target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsvRoot, "field 'nsvRoot'", NestedScrollView.class);
        target.tvMsgApp = Utils.findRequiredViewAsType(source, R.id.tvMsgApp, "field 'tvMsgApp'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
        target.tvMsgUtility = Utils.findRequiredViewAsType(source, R.id.tvMsgUtility, "field 'tvMsgUtility'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        // The resource id is snake_case while the field is camelCase. The quoted field name in the
        // message is what identifies the field, so keep it in step with the field if either is
        // renamed.
        target.llEnableGiaiTri = Utils.findRequiredViewAsType(source, R.id.ll_enable_giaitri, "field 'llEnableGiaiTri'", LinearLayout.class);
        target.llNotEnableGiaiTri = Utils.findRequiredViewAsType(source, R.id.ll_not_enable_giaitri, "field 'llNotEnableGiaiTri'", LinearLayout.class);
        target.tvMsgGiftCode2 = Utils.findRequiredViewAsType(source, R.id.tvMsgGiftCode2, "field 'tvMsgGiftCode2'", TextView.class);
        target.tvMsgInviteFriend2 = Utils.findRequiredViewAsType(source, R.id.tvMsgInviteFriend2, "field 'tvMsgInviteFriend2'", TextView.class);
        target.tvMsgRate2 = Utils.findRequiredViewAsType(source, R.id.tvMsgRate2, "field 'tvMsgRate2'", TextView.class);
        target.tvMsgSettings2 = Utils.findRequiredViewAsType(source, R.id.tvMsgSettings2, "field 'tvMsgSettings2'", TextView.class);
        target.tvNumberKNDL = Utils.findRequiredViewAsType(source, R.id.tvNumberKNDL, "field 'tvNumberKNDL'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.rlSliderBannerKNDL = Utils.findRequiredViewAsType(source, R.id.rlSliderBannerKNDL, "field 'rlSliderBannerKNDL'", WrapContentViewPager.class);
        target.indicatorViewBannerKNDL = Utils.findRequiredViewAsType(source, R.id.indicatorViewBannerKNDL, "field 'indicatorViewBannerKNDL'", IndicatorView.class);
        target.rvUtilitiesKNDL = Utils.findRequiredViewAsType(source, R.id.rvUtilitiesKNDL, "field 'rvUtilitiesKNDL'", RecyclerView.class);
        target.tvPointV4 = Utils.findRequiredViewAsType(source, R.id.tvPointV4, "field 'tvPointV4'", TextView.class);
        target.tvLabelRank = Utils.findRequiredViewAsType(source, R.id.tvLabelRank, "field 'tvLabelRank'", TextView.class);
        target.ivPointDisplay = Utils.findRequiredViewAsType(source, R.id.ivPointDisplay, "field 'ivPointDisplay'", ImageView.class);
        target.tvRank1 = Utils.findRequiredViewAsType(source, R.id.tvRank1, "field 'tvRank1'", TextView.class);
        target.tvRank2 = Utils.findRequiredViewAsType(source, R.id.tvRank2, "field 'tvRank2'", TextView.class);
        target.headerTopKNDL = Utils.findRequiredViewAsType(source, R.id.headerTopKNDL, "field 'headerTopKNDL'", LinearLayout.class);
        target.infoWrap = Utils.findRequiredViewAsType(source, R.id.infoWrap, "field 'infoWrap'", RelativeLayout.class);
        // The field progressPoin is bound to R.id.card_view and typed as CardView, so the field
        // name and the id differ. Renaming either needs this line and the matching null in unbind
        // to change together.
        target.progressPoin = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'progressPoin'", CardView.class);
        target.rlHeaderNoRegister = Utils.findRequiredViewAsType(source, R.id.rlHeaderNoRegister, "field 'rlHeaderNoRegister'", RelativeLayout.class);
        target.layoutJoinKNDL = Utils.findRequiredViewAsType(source, R.id.layoutJoinKNDL, "field 'layoutJoinKNDL'", LinearLayout.class);
        target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layoutMenu, "field 'layoutMenu'", LinearLayout.class);
        target.tvRemaining = Utils.findRequiredViewAsType(source, R.id.tvRemaining, "field 'tvRemaining'", TextView.class);
        target.layoutTvDeal = Utils.findRequiredViewAsType(source, R.id.layoutTvDeal, "field 'layoutTvDeal'", RelativeLayout.class);
        target.layoutScroll = Utils.findRequiredViewAsType(source, R.id.layoutScroll, "field 'layoutScroll'", RelativeLayout.class);
        target.tvTitleKNDL = Utils.findRequiredViewAsType(source, R.id.tvTitleKNDL, "field 'tvTitleKNDL'", TextView.class);
        target.tvTitleKNDL2 = Utils.findRequiredViewAsType(source, R.id.tvTitleKNDL2, "field 'tvTitleKNDL2'", TextView.class);
        // ivDrawerMenu is both stored on the fragment and wired to clickDrawerMenu. Its listener
        // reference goes in view7f0a035d for unbind.
        view = Utils.findRequiredView(source, R.id.ivDrawerMenu, "field 'ivDrawerMenu' and method 'clickDrawerMenu'");
        target.ivDrawerMenu = Utils.castView(view, R.id.ivDrawerMenu, "field 'ivDrawerMenu'", ImageView.class);
        view7f0a035d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDrawerMenu();
            }
        });
        // ivDrawerMenu1 is stored but gets no listener here, so taps on it do not reach
        // clickDrawerMenu through this binding.
        target.ivDrawerMenu1 = Utils.findRequiredViewAsType(source, R.id.ivDrawerMenu1, "field 'ivDrawerMenu1'", ImageView.class);
        // Same dual role as tvTitle: the field ivQRCode is set and taps call clickQrCodeHome.
        view = Utils.findRequiredView(source, R.id.ivQRCode, "field 'ivQRCode' and method 'clickQrCodeHome'");
        target.ivQRCode = Utils.castView(view, R.id.ivQRCode, "field 'ivQRCode'", ImageView.class);
        view7f0a03d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQrCodeHome();
            }
        });
        // ivQRCode1, layoutMenu1, swipeRefreshMore and ivbgHeader are field-only bindings, like
        // the block above.
        target.ivQRCode1 = Utils.findRequiredViewAsType(source, R.id.ivQRCode1, "field 'ivQRCode1'", ImageView.class);
        target.layoutMenu1 = Utils.findRequiredViewAsType(source, R.id.layoutMenu1, "field 'layoutMenu1'", LinearLayout.class);
        target.swipeRefreshMore = Utils.findRequiredViewAsType(source, R.id.swipeRefreshMore, "field 'swipeRefreshMore'", SwipeRefreshLayout.class);
        target.ivbgHeader = Utils.findRequiredViewAsType(source, R.id.ivbgHeader, "field 'ivbgHeader'", ImageView.class);
        // From here on, each view is looked up only to attach a handler and is not stored on the
        // fragment. The message string therefore names just the method, and the view7f0a field is
        // the only reference to it.
        view = Utils.findRequiredView(source, R.id.ivMenu, "method 'clickMenu'");
        view7f0a03b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMenu();
            }
        });
        // A second view that calls clickDrawerMenu. Taps on ivDrawerMenu or ivDrawerMenuNotLogin
        // run the same handler, which gets no view argument to tell them apart.
        view = Utils.findRequiredView(source, R.id.ivDrawerMenuNotLogin, "method 'clickDrawerMenu'");
        view7f0a035f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDrawerMenu();
            }
        });
        // ivGioiThieu and ivGioiThieu1 both call clickMobifiber with no arguments.
        view = Utils.findRequiredView(source, R.id.ivGioiThieu, "method 'clickMobifiber'");
        view7f0a0372 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMobifiber();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivGioiThieu1, "method 'clickMobifiber'");
        view7f0a0373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMobifiber();
            }
        });
        // Shares clickQrCodeHome with ivQRCode. Because the handler takes no view argument, it
        // cannot tell which of the two was tapped.
        view = Utils.findRequiredView(source, R.id.ivQRCodeNotLogin, "method 'clickQrCodeHome'");
        view7f0a03d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQrCodeHome();
            }
        });
        // A tap anywhere in rlAvatar calls clickAvatar. The container itself is not kept on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.rlAvatar, "method 'clickAvatar'");
        view7f0a069f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAvatar();
            }
        });
        view = Utils.findRequiredView(source, R.id.llUtility, "method 'clickUtility'");
        view7f0a053f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUtility();
            }
        });
        // The id ll_giaitri is snake_case like ll_enable_giaitri above. The handler clickGiaiTri
        // takes no arguments.
        view = Utils.findRequiredView(source, R.id.ll_giaitri, "method 'clickGiaiTri'");
        view7f0a0544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickGiaiTri();
            }
        });
        // This handler receives p0, the view that was clicked. llInviteFriend and llInviteFriend2
        // both call clickInviteFriend, and the handler can compare p0 to tell them apart.
        view = Utils.findRequiredView(source, R.id.llInviteFriend, "method 'clickInviteFriend'");
        view7f0a04f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickInviteFriend(p0);
            }
        });
        // Second entry point for clickInviteFriend. Its listener is kept in view7f0a04f6 so that
        // both invite views are released in unbind.
        view = Utils.findRequiredView(source, R.id.llInviteFriend2, "method 'clickInviteFriend'");
        view7f0a04f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickInviteFriend(p0);
            }
        });
        // clickProfile, clickLoyalty and clickCustomerCare below each get the clicked view as
        // their only argument, passed through from p0.
        view = Utils.findRequiredView(source, R.id.llProfile, "method 'clickProfile'");
        view7f0a051f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickProfile(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llLoyalty, "method 'clickLoyalty'");
        view7f0a0500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLoyalty(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llCustomerCare, "method 'clickCustomerCare'");
        view7f0a04cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCustomerCare(p0);
            }
        });
        // llRate and the next binding, llRate2, share clickRate. Each listener is a separate
        // instance with its own view7f0a field.
        view = Utils.findRequiredView(source, R.id.llRate, "method 'clickRate'");
        view7f0a0522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRate(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llRate2, "method 'clickRate'");
        view7f0a0523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRate(p0);
            }
        });
        // llSettings and llSettings2 both call clickSettings(p0), following the same pairing as
        // the rate and invite views.
        view = Utils.findRequiredView(source, R.id.llSettings, "method 'clickSettings'");
        view7f0a0532 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSettings(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llSettings2, "method 'clickSettings'");
        view7f0a0533 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSettings(p0);
            }
        });
        // clickPaymentHistory is reached only from llPaymentHistory. No second view is wired to it
        // here.
        view = Utils.findRequiredView(source, R.id.llPaymentHistory, "method 'clickPaymentHistory'");
        view7f0a0519 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPaymentHistory(p0);
            }
        });
        // llGiftCode and llGiftCode2 both call the handler spelled clickGiftcode, with a lowercase
        // c. The message text must use the same spelling for errors to name the right method.
        view = Utils.findRequiredView(source, R.id.llGiftCode, "method 'clickGiftcode'");
        view7f0a04e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickGiftcode(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llGiftCode2, "method 'clickGiftcode'");
        view7f0a04e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickGiftcode(p0);
            }
        });
        // clickLocationMobi receives the clicked view.
        view = Utils.findRequiredView(source, R.id.llLocationMobi, "method 'clickLocationMobi'");
        view7f0a04fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLocationMobi(p0);
            }
        });
        // clickFaq takes no arguments, unlike most of the handlers on nearby rows.
        view = Utils.findRequiredView(source, R.id.llFaq, "method 'clickFaq'");
        view7f0a04df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFaq();
            }
        });
        // ivSwapGift and ivSwapGift1 both call clickRewards(p0). The view argument is the only way
        // the handler can tell which one was tapped.
        view = Utils.findRequiredView(source, R.id.ivSwapGift, "method 'clickRewards'");
        view7f0a0407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRewards(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSwapGift1, "method 'clickRewards'");
        view7f0a0408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRewards(p0);
            }
        });
        // ivDetail and tvHistoryPromo below call handlers that take no arguments.
        view = Utils.findRequiredView(source, R.id.ivDetail, "method 'clickDetail'");
        view7f0a0357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHistoryPromo, "method 'clickEcodeHistory'");
        view7f0a0948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEcodeHistory();
            }
        });
        // Last binding. Because the lookup throws on a missing id, a layout without bvRegKNDL
        // makes the whole construction fail, even though the field bindings above it have already
        // been assigned.
        view = Utils.findRequiredView(source, R.id.bvRegKNDL, "method 'clickRegister'");
        view7f0a0124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRegister(p0);
            }
        });
    }

    /**
     * Reverses the constructor in two passes: it nulls the 56 fragment fields, then detaches and
     * drops the 30 listener views. Each listener captures the fragment, so a view still holding a
     * listener keeps the fragment reachable. Removing the listeners breaks that link as well as
     * stopping further handler calls.
     */
    @Override
    public void unbind() {
        // Copies the field to a local variable so the instance field can be cleared before the
        // fragment's fields are reset.
        MoreFragment target = this.target;
        // A second call, or any call after the target was cleared, fails with
        // IllegalStateException instead of dereferencing null listener views further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this before the work below means that even if a later step throws, a retry
        // reports "already cleared" instead of running again.
        this.target = null;

        // Sets every field the constructor assigned back to null, in the same order. Code in the
        // fragment that reads these fields after unbind will see null, so it must check before
        // using them.
        target.tvTitle = null;
        target.civAvatar = null;
        target.tvMsgProfile = null;
        target.tvMsgPaymentHistory = null;
        target.tvMsgLoyalty = null;
        target.tvMsgLocationMobi = null;
        target.tvMsgCustomer = null;
        target.tvMsgInviteFriend = null;
        target.tvMsgGiftCode = null;
        target.tvMsgFaq = null;
        target.tvMsgRate = null;
        target.tvMsgSettings = null;
        target.ivTypeLoyalty = null;
        target.rlHeader = null;
        target.jtbSwitchLanguage = null;
        target.rvApp = null;
        target.llPromotion = null;
        target.nsvRoot = null;
        target.tvMsgApp = null;
        target.ivVip = null;
        target.tvMsgUtility = null;
        target.tvVersion = null;
        target.llEnableGiaiTri = null;
        target.llNotEnableGiaiTri = null;
        target.tvMsgGiftCode2 = null;
        target.tvMsgInviteFriend2 = null;
        target.tvMsgRate2 = null;
        target.tvMsgSettings2 = null;
        target.tvNumberKNDL = null;
        target.progressBar = null;
        target.rlSliderBannerKNDL = null;
        target.indicatorViewBannerKNDL = null;
        target.rvUtilitiesKNDL = null;
        target.tvPointV4 = null;
        target.tvLabelRank = null;
        target.ivPointDisplay = null;
        target.tvRank1 = null;
        target.tvRank2 = null;
        target.headerTopKNDL = null;
        target.infoWrap = null;
        target.progressPoin = null;
        target.rlHeaderNoRegister = null;
        target.layoutJoinKNDL = null;
        target.layoutMenu = null;
        target.tvRemaining = null;
        target.layoutTvDeal = null;
        target.layoutScroll = null;
        target.tvTitleKNDL = null;
        target.tvTitleKNDL2 = null;
        target.ivDrawerMenu = null;
        target.ivDrawerMenu1 = null;
        target.ivQRCode = null;
        target.ivQRCode1 = null;
        target.layoutMenu1 = null;
        target.swipeRefreshMore = null;
        target.ivbgHeader = null;

        // Each view7f0a field is first used to remove its listener and then set to null, so this
        // object no longer refers to any view. These calls assume the constructor finished,
        // because all 30 fields are dereferenced without a null check.
        view7f0a0b76.setOnClickListener(null);
        view7f0a0b76 = null;
        view7f0a035d.setOnClickListener(null);
        view7f0a035d = null;
        view7f0a03d5.setOnClickListener(null);
        view7f0a03d5 = null;
        view7f0a03b1.setOnClickListener(null);
        view7f0a03b1 = null;
        view7f0a035f.setOnClickListener(null);
        view7f0a035f = null;
        view7f0a0372.setOnClickListener(null);
        view7f0a0372 = null;
        view7f0a0373.setOnClickListener(null);
        view7f0a0373 = null;
        view7f0a03d7.setOnClickListener(null);
        view7f0a03d7 = null;
        view7f0a069f.setOnClickListener(null);
        view7f0a069f = null;
        view7f0a053f.setOnClickListener(null);
        view7f0a053f = null;
        view7f0a0544.setOnClickListener(null);
        view7f0a0544 = null;
        view7f0a04f5.setOnClickListener(null);
        view7f0a04f5 = null;
        view7f0a04f6.setOnClickListener(null);
        view7f0a04f6 = null;
        view7f0a051f.setOnClickListener(null);
        view7f0a051f = null;
        view7f0a0500.setOnClickListener(null);
        view7f0a0500 = null;
        view7f0a04cf.setOnClickListener(null);
        view7f0a04cf = null;
        view7f0a0522.setOnClickListener(null);
        view7f0a0522 = null;
        view7f0a0523.setOnClickListener(null);
        view7f0a0523 = null;
        view7f0a0532.setOnClickListener(null);
        view7f0a0532 = null;
        view7f0a0533.setOnClickListener(null);
        view7f0a0533 = null;
        view7f0a0519.setOnClickListener(null);
        view7f0a0519 = null;
        view7f0a04e4.setOnClickListener(null);
        view7f0a04e4 = null;
        view7f0a04e5.setOnClickListener(null);
        view7f0a04e5 = null;
        view7f0a04fe.setOnClickListener(null);
        view7f0a04fe = null;
        view7f0a04df.setOnClickListener(null);
        view7f0a04df = null;
        view7f0a0407.setOnClickListener(null);
        view7f0a0407 = null;
        view7f0a0408.setOnClickListener(null);
        view7f0a0408 = null;
        view7f0a0357.setOnClickListener(null);
        view7f0a0357 = null;
        view7f0a0948.setOnClickListener(null);
        view7f0a0948 = null;
        // The last pair matches the last binding in the constructor. A new click binding added
        // there needs a matching pair here, or its listener keeps the fragment reachable after
        // unbind.
        view7f0a0124.setOnClickListener(null);
        view7f0a0124 = null;
    }
}
