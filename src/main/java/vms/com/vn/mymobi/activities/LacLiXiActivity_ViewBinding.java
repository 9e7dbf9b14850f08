/*
 * Binds the view fields of LacLiXiActivity to the views with matching ids under a source view, and
 * wires the ivBack view so a tap calls clickBack. unbind reverses this: it nulls every bound field
 * and detaches the click listener so the views no longer reference the activity. A second unbind
 * call throws, because the target is cleared on the first.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LacLiXiActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields it must clear; null after unbind.
   */
  private LacLiXiActivity target;

  /**
   * Held separately so unbind can remove the click listener set in the constructor.
   */
  private View ivBackView;

  public LacLiXiActivity_ViewBinding(LacLiXiActivity target) {
    // With only an activity, views are looked up from its window's decor view, so this must run
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public LacLiXiActivity_ViewBinding(final LacLiXiActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails with the given description if the id is missing under
    // source or the view has another type.
    target.ivLiXi = Utils.findRequiredViewAsType(source, R.id.ivLiXi, "field 'ivLiXi'", ImageView.class);
    // ivBack is bound in two steps because the same view also receives the click listener below.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'clickBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops taps that arrive in quick succession, so one burst of taps
    // triggers clickBack once.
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
    target.rlCauDoi =
        Utils.findRequiredViewAsType(source, R.id.rlCauDoi, "field 'rlCauDoi'", RelativeLayout.class);
    target.ivChucMung = Utils.findRequiredViewAsType(source, R.id.ivChucMung, "field 'ivChucMung'", ImageView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.ivMsg, "field 'ivMsg'", ImageView.class);
    target.rlLuot = Utils.findRequiredViewAsType(source, R.id.rlLuot, "field 'rlLuot'", RelativeLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.ivButPha = Utils.findRequiredViewAsType(source, R.id.iv_but_pha, "field 'ivButPha'", ImageView.class);
    target.ivBuc = Utils.findRequiredViewAsType(source, R.id.ivBuc, "field 'ivBuc'", ImageView.class);
    target.ivQuaTang = Utils.findRequiredViewAsType(source, R.id.iv_qua_tang, "field 'ivQuaTang'", ImageView.class);
    target.ivReward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'ivReward'", ImageView.class);
    target.rlLuckyWheel =
        Utils.findRequiredViewAsType(source, R.id.rl_lucky_wheel, "field 'rlLuckyWheel'", RelativeLayout.class);
    target.ivGiaDo = Utils.findRequiredViewAsType(source, R.id.iv_gia_do, "field 'ivGiaDo'", ImageView.class);
  }

  @Override
  public void unbind() {
    LacLiXiActivity target = this.target;
    // Guards against double unbinding, which would otherwise reach a null ivBackView.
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
    target.ivReward = null;
    target.rlLuckyWheel = null;
    target.ivGiaDo = null;

    // Removes the listener that holds the activity, so the view no longer keeps it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
