/*
 * Connects a ProfileInfoFragment to its inflated layout with ButterKnife. The constructor looks up
 * each required view by id in the source view, casts it and stores it in the matching fragment
 * field. It also attaches debounced click listeners that forward taps on the recharge button, the
 * refresh icon and the back icon to the fragment's handlers. The binding keeps the fragment and
 * the three clickable views so that unbind can later clear every field and detach every listener.
 * The constructor must run after the layout is inflated, and unbind may be called only once.
 */
package vms.com.vn.mymobi.fragments.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ProfileInfoFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views; unbind sets it to null, which is also how a second unbind
     * call is detected.
     */
    private ProfileInfoFragment target;

    /**
     * The three clickable views are kept only so that unbind can remove their listeners.
     */
    private View view7f0a00cf;
    private View view7f0a0422;
    private View view7f0a030e;

    /**
     * Each lookup throws if the id is absent from source or the view has another type, and the
     * quoted description names the field or method in the message. A layout change that drops or
     * retypes one of these views therefore fails here rather than later at use.
     */
    public ProfileInfoFragment_ViewBinding(final ProfileInfoFragment target, View source) {
        this.target = target;

        View view;
        target.rvProfileList = Utils.findRequiredViewAsType(source, R.id.rvProfileList, "field 'rvProfileList'", RecyclerView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.rvService = Utils.findRequiredViewAsType(source, R.id.rvService, "field 'rvService'", RecyclerView.class);
        target.tvTotalBalance = Utils.findRequiredViewAsType(source, R.id.tvTotalBalance, "field 'tvTotalBalance'", TextView.class);
        // The field name and the layout id differ here: rvPackageInfo is bound to the view with id
        // rvPackage.
        target.rvPackageInfo = Utils.findRequiredViewAsType(source, R.id.rvPackage, "field 'rvPackageInfo'", RecyclerView.class);
        target.rlService = Utils.findRequiredViewAsType(source, R.id.rlService, "field 'rlService'", RelativeLayout.class);
        target.tvMsgService = Utils.findRequiredViewAsType(source, R.id.tvMsgService, "field 'tvMsgService'", TextView.class);
        target.tvExipreDate = Utils.findRequiredViewAsType(source, R.id.tvExipreDate, "field 'tvExipreDate'", TextView.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        // One lookup serves both the button field and its click handler; the same view is then
        // cast, remembered for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.btRecharge, "field 'btRecharge' and method 'clickRecharge'");
        target.btRecharge = Utils.castView(view, R.id.btRecharge, "field 'btRecharge'", Button.class);
        view7f0a00cf = view;
        // Debouncing collapses rapid repeated taps into one call, so a double tap does not trigger
        // clickRecharge twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on to the handler.
                target.clickRecharge(p0);
            }
        });
        target.tvMsgTypeAccount = Utils.findRequiredViewAsType(source, R.id.tvMsgTypeAccount, "field 'tvMsgTypeAccount'", TextView.class);
        target.tvMsgChargeDebt = Utils.findRequiredViewAsType(source, R.id.tvMsgChargeDebt, "field 'tvMsgChargeDebt'", TextView.class);
        target.tvDescDebt = Utils.findRequiredViewAsType(source, R.id.tvDescDebt, "field 'tvDescDebt'", TextView.class);
        target.tvValueDebt = Utils.findRequiredViewAsType(source, R.id.tvValueDebt, "field 'tvValueDebt'", TextView.class);
        target.llDebt = Utils.findRequiredViewAsType(source, R.id.llDebt, "field 'llDebt'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvValueDebtStartCyCle = Utils.findRequiredViewAsType(source, R.id.tvValueDebtStartCyCle, "field 'tvValueDebtStartCyCle'", TextView.class);
        target.tvValueMoneyPayment = Utils.findRequiredViewAsType(source, R.id.tvValueMoneyPayment, "field 'tvValueMoneyPayment'", TextView.class);
        target.tvAccountDetail = Utils.findRequiredViewAsType(source, R.id.tvAccountDetail, "field 'tvAccountDetail'", TextView.class);
        target.tvMsgDebt = Utils.findRequiredViewAsType(source, R.id.tvMsgDebt, "field 'tvMsgDebt'", TextView.class);
        target.tvMsgDebtStartCyCle = Utils.findRequiredViewAsType(source, R.id.tvMsgDebtStartCyCle, "field 'tvMsgDebtStartCyCle'", TextView.class);
        target.tvMsgMoneyPayment = Utils.findRequiredViewAsType(source, R.id.tvMsgMoneyPayment, "field 'tvMsgMoneyPayment'", TextView.class);
        target.rlServiceSms = Utils.findRequiredViewAsType(source, R.id.rlServiceSms, "field 'rlServiceSms'", RelativeLayout.class);
        target.tvMsgServiceSms = Utils.findRequiredViewAsType(source, R.id.tvMsgServiceSms, "field 'tvMsgServiceSms'", TextView.class);
        target.rvServiceSms = Utils.findRequiredViewAsType(source, R.id.rvServiceSms, "field 'rvServiceSms'", RecyclerView.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivUpdateRefresh, "field 'ivUpdateRefresh' and method 'clickRefresh'");
        target.ivUpdateRefresh = Utils.castView(view, R.id.ivUpdateRefresh, "field 'ivUpdateRefresh'", ImageView.class);
        view7f0a0422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other two handlers, clickRefresh takes no argument, so the tapped
                // view is dropped.
                target.clickRefresh();
            }
        });
        target.rlSps = Utils.findRequiredViewAsType(source, R.id.rlSps, "field 'rlSps'", RelativeLayout.class);
        target.rvSps = Utils.findRequiredViewAsType(source, R.id.rvSps, "field 'rvSps'", RecyclerView.class);
        // The back icon is looked up only for its click handler; no fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        view7f0a030e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and clearing it first makes a second unbind throw instead of
        // touching the views again.
        ProfileInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected once the fragment drops its layout, and
        // any later access through these fields fails fast with a null reference.
        target.rvProfileList = null;
        target.tvPhone = null;
        target.tvName = null;
        target.ivAvatar = null;
        target.rvService = null;
        target.tvTotalBalance = null;
        target.rvPackageInfo = null;
        target.rlService = null;
        target.tvMsgService = null;
        target.tvExipreDate = null;
        target.view1 = null;
        target.btRecharge = null;
        target.tvMsgTypeAccount = null;
        target.tvMsgChargeDebt = null;
        target.tvDescDebt = null;
        target.tvValueDebt = null;
        target.llDebt = null;
        target.toolbar = null;
        target.tvValueDebtStartCyCle = null;
        target.tvValueMoneyPayment = null;
        target.tvAccountDetail = null;
        target.tvMsgDebt = null;
        target.tvMsgDebtStartCyCle = null;
        target.tvMsgMoneyPayment = null;
        target.rlServiceSms = null;
        target.tvMsgServiceSms = null;
        target.rvServiceSms = null;
        target.tvUpdate = null;
        target.ivUpdateRefresh = null;
        target.rlSps = null;
        target.rvSps = null;

        // Removing the listeners breaks the reference that each view holds back to the fragment
        // through its anonymous listener.
        view7f0a00cf.setOnClickListener(null);
        view7f0a00cf = null;
        view7f0a0422.setOnClickListener(null);
        view7f0a0422 = null;
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
