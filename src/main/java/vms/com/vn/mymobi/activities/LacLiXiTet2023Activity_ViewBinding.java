/*
 * Connects the activity's view fields to views found by id, and routes clicks on ivBack, btnClose
 * and btnClose2 to clickBack, setBtnClose and setBtnClose2. The one-argument constructor binds
 * against the window's decor view; the two-argument one performs the lookups in any source view.
 * unbind reverses the work: it nulls every field it set, detaches the three click listeners and
 * clears its target, so it can run only once.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LacLiXiTet2023Activity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; cleared by unbind.
     */
    private LacLiXiTet2023Activity target;

    /**
     * Holds the ivBack view so unbind can remove its click listener.
     */
    private View view7f0a030e;

    /**
     * Holds the btnClose view so unbind can remove its click listener.
     */
    private View view7f0a00ed;

    /**
     * Holds the btnClose2 view so unbind can remove its click listener.
     */
    private View view7f0a00ee;

    @UiThread
    public LacLiXiTet2023Activity_ViewBinding(LacLiXiTet2023Activity target) {
        // The decor view contains the whole content layout, so every id below can be found from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LacLiXiTet2023Activity_ViewBinding(final LacLiXiTet2023Activity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the view is absent or of
        // another type, so a layout missing one of these ids cannot be bound.
        target.ivLiXi = Utils.findRequiredViewAsType(source, R.id.ivLiXi, "field 'ivLiXi'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'clickBack'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view7f0a030e = view;
        // DebouncingOnClickListener drops a click that arrives before the re-enable step posted by
        // the previous one has run, so a fast double tap calls clickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        target.cardResult = Utils.findRequiredViewAsType(source, R.id.cardResult, "field 'cardResult'", CardView.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tvMessage2, "field 'tvMessage2'", TextView.class);
        target.tvMessage3 = Utils.findRequiredViewAsType(source, R.id.tvMessage3, "field 'tvMessage3'", TextView.class);
        target.rlCauDoi = Utils.findRequiredViewAsType(source, R.id.rlCauDoi, "field 'rlCauDoi'", RelativeLayout.class);
        target.ivChucMung = Utils.findRequiredViewAsType(source, R.id.ivChucMung, "field 'ivChucMung'", ImageView.class);
        target.ivMsg = Utils.findRequiredViewAsType(source, R.id.ivMsg, "field 'ivMsg'", ImageView.class);
        target.rlLuot = Utils.findRequiredViewAsType(source, R.id.rlLuot, "field 'rlLuot'", RelativeLayout.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.ivButPha = Utils.findRequiredViewAsType(source, R.id.iv_but_pha, "field 'ivButPha'", ImageView.class);
        target.ivBuc = Utils.findRequiredViewAsType(source, R.id.ivBuc, "field 'ivBuc'", ImageView.class);
        target.ivQuaTang = Utils.findRequiredViewAsType(source, R.id.iv_qua_tang, "field 'ivQuaTang'", ImageView.class);
        target.ivQuaTang2 = Utils.findRequiredViewAsType(source, R.id.iv_qua_tang2, "field 'ivQuaTang2'", ImageView.class);
        // The result dialog layouts reuse the btnClose id, but this binding searches only the
        // activity's window, so it binds the activity's own button.
        view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'setBtnClose'");
        target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", TextView.class);
        view7f0a00ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBtnClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClose2, "field 'btnClose2' and method 'setBtnClose2'");
        target.btnClose2 = Utils.castView(view, R.id.btnClose2, "field 'btnClose2'", TextView.class);
        view7f0a00ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBtnClose2();
            }
        });
        target.ivLiXiOpen = Utils.findRequiredViewAsType(source, R.id.ivLiXiOpen, "field 'ivLiXiOpen'", ImageView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
        target.iv_reward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'iv_reward'", ImageView.class);
        target.rlResult = Utils.findRequiredViewAsType(source, R.id.rlResult, "field 'rlResult'", RelativeLayout.class);
        target.bgCat = Utils.findRequiredViewAsType(source, R.id.bgCat, "field 'bgCat'", ImageView.class);
        target.ivBgCoins = Utils.findRequiredViewAsType(source, R.id.ivBgCoins, "field 'ivBgCoins'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LacLiXiTet2023Activity target = this.target;
        // A second call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLiXi = null;
        target.ivBack = null;
        target.cardResult = null;
        target.ivBanner = null;
        target.tvMessage = null;
        target.tvMessage2 = null;
        target.tvMessage3 = null;
        target.rlCauDoi = null;
        target.ivChucMung = null;
        target.ivMsg = null;
        target.rlLuot = null;
        target.tvCount = null;
        target.ivButPha = null;
        target.ivBuc = null;
        target.ivQuaTang = null;
        target.ivQuaTang2 = null;
        target.btnClose = null;
        target.btnClose2 = null;
        target.ivLiXiOpen = null;
        target.rlRoot = null;
        target.iv_reward = null;
        target.rlResult = null;
        target.bgCat = null;
        target.ivBgCoins = null;

        // Removing the listeners stops the views from calling into the activity after unbinding.
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
        view7f0a00ed.setOnClickListener(null);
        view7f0a00ed = null;
        view7f0a00ee.setOnClickListener(null);
        view7f0a00ee = null;
    }
}
