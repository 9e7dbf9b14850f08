/*
 * Binds the loyalty rewards fragment's views to its fields with Butter Knife and wires four views
 * to fragment methods. The constructor looks up each view in the source hierarchy and assigns it
 * to the fragment. For the title, add, minus and exchange views it also attaches a debounced
 * listener calling onClickVoucher, setBtAdd, setBtMinus or showDialog. Those four views are kept
 * in fields so unbind can later detach their listeners. unbind may succeed only once per binding;
 * it clears the fragment's view fields and the kept views.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LoyaltyRewardsContentV4Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LoyaltyRewardsContentV4Fragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment's own field is typed as
   * TextView, but the listener is cleared through this plain View reference.
   */
  private View tvLabelTitleView;

  private View btAddView;

  private View btMinusView;

  private View bvExchanageView;

  /**
   * Every lookup is required, so a layout missing any of these ids makes construction fail with an
   * exception whose message names the field (and method, where one is wired).
   */
  public LoyaltyRewardsContentV4Fragment_ViewBinding(
      final LoyaltyRewardsContentV4Fragment target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first because the same object is both cast into the field and kept
    // for its listener.
    view = Utils.findRequiredView(source, R.id.tvLabelTitle, "field 'tvLabelTitle' and method 'onClickVoucher'");
    target.tvLabelTitle = Utils.castView(view, R.id.tvLabelTitle, "field 'tvLabelTitle'", TextView.class);
    tvLabelTitleView = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a double
    // tap triggers onClickVoucher once; the anonymous class captures target, tying the view to the
    // fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVoucher();
      }
    });
    // Views without click handlers are found and cast in one step; a view whose type does not
    // match the requested class fails here rather than later in the fragment.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvTitleExchange = Utils.findRequiredViewAsType(source, R.id.tvTitleExchange, "field 'tvTitleExchange'", TextView.class);
    target.tvValueSeekbar = Utils.findRequiredViewAsType(source, R.id.tvValueSeekbar, "field 'tvValueSeekbar'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", TextView.class);
    target.etPoint = Utils.findRequiredViewAsType(source, R.id.etPoint, "field 'etPoint'", TextView.class);
    target.layoutCall = Utils.findRequiredViewAsType(source, R.id.layoutCall, "field 'layoutCall'", RelativeLayout.class);
    target.tvValuePoint = Utils.findRequiredViewAsType(source, R.id.tvValuePoint, "field 'tvValuePoint'", TextView.class);
    target.tvLabelPoint = Utils.findRequiredViewAsType(source, R.id.tvLabelPoint, "field 'tvLabelPoint'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvLabelFee = Utils.findRequiredViewAsType(source, R.id.tvLabelFee, "field 'tvLabelFee'", TextView.class);
    target.layoutCombo = Utils.findRequiredViewAsType(source, R.id.layoutCombo, "field 'layoutCombo'", LinearLayout.class);
    target.tvValuePointCombo = Utils.findRequiredViewAsType(source, R.id.tvValuePointCombo, "field 'tvValuePointCombo'", TextView.class);
    target.tvLabelPointCombo = Utils.findRequiredViewAsType(source, R.id.tvLabelPointCombo, "field 'tvLabelPointCombo'", TextView.class);
    target.tvFeeCombo = Utils.findRequiredViewAsType(source, R.id.tvFeeCombo, "field 'tvFeeCombo'", TextView.class);
    target.tvLabelFeeCombo = Utils.findRequiredViewAsType(source, R.id.tvLabelFeeCombo, "field 'tvLabelFeeCombo'", TextView.class);
    target.tvFeeInCombo = Utils.findRequiredViewAsType(source, R.id.tvFeeInCombo, "field 'tvFeeInCombo'", TextView.class);
    target.tvLabelFeeInCombo = Utils.findRequiredViewAsType(source, R.id.tvLabelFeeInCombo, "field 'tvLabelFeeInCombo'", TextView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", LinearLayout.class);
    target.layoutVoucher = Utils.findRequiredViewAsType(source, R.id.layoutVoucher, "field 'layoutVoucher'", RelativeLayout.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.tvHistoryVoucher = Utils.findRequiredViewAsType(source, R.id.tvHistoryVoucher, "field 'tvHistoryVoucher'", ImageView.class);
    // Add and minus each call their own fragment method with no argument, so any amount change is
    // handled entirely inside setBtAdd and setBtMinus.
    view = Utils.findRequiredView(source, R.id.btAdd, "field 'btAdd' and method 'setBtAdd'");
    target.btAdd = Utils.castView(view, R.id.btAdd, "field 'btAdd'", AppCompatImageView.class);
    btAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setBtAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btMinus, "field 'btMinus' and method 'setBtMinus'");
    target.btMinus = Utils.castView(view, R.id.btMinus, "field 'btMinus'", AppCompatImageView.class);
    btMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setBtMinus();
      }
    });
    // etAmount is requested as EditText, unlike the neighbouring fields requested as TextView, so
    // the layout must use an editable view for this id.
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
    target.tvTitleReceive = Utils.findRequiredViewAsType(source, R.id.tvTitleReceive, "field 'tvTitleReceive'", TextView.class);
    // The exchange button opens showDialog; debouncing here keeps a quick double tap from calling
    // it twice.
    view = Utils.findRequiredView(source, R.id.bvExchanage, "field 'bvExchanage' and method 'showDialog'");
    target.bvExchanage = Utils.castView(view, R.id.bvExchanage, "field 'bvExchanage'", Button.class);
    bvExchanageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showDialog();
      }
    });
  }

  /**
   * Intended for when the fragment's view is torn down, so the fragment stops holding views that
   * are no longer shown.
   */
  @Override
  public void unbind() {
    LoyaltyRewardsContentV4Fragment target = this.target;
    // Reading target into a local and nulling the field first makes a second call throw instead of
    // touching already cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means fragment code that runs after unbind sees null rather than a
    // stale view.
    target.tvLabelTitle = null;
    target.ivBanner = null;
    target.tvNote = null;
    target.seekBar = null;
    target.tvTitleExchange = null;
    target.tvValueSeekbar = null;
    target.etMoney = null;
    target.etPoint = null;
    target.layoutCall = null;
    target.tvValuePoint = null;
    target.tvLabelPoint = null;
    target.tvFee = null;
    target.tvLabelFee = null;
    target.layoutCombo = null;
    target.tvValuePointCombo = null;
    target.tvLabelPointCombo = null;
    target.tvFeeCombo = null;
    target.tvLabelFeeCombo = null;
    target.tvFeeInCombo = null;
    target.tvLabelFeeInCombo = null;
    target.layoutMain = null;
    target.layoutVoucher = null;
    target.rvItem = null;
    target.tvHistoryVoucher = null;
    target.btAdd = null;
    target.btMinus = null;
    target.etAmount = null;
    target.tvTitleReceive = null;
    target.bvExchanage = null;

    // Each listener is removed before its reference is dropped, so the detached views no longer
    // reach the fragment through the captured target.
    tvLabelTitleView.setOnClickListener(null);
    tvLabelTitleView = null;
    btAddView.setOnClickListener(null);
    btAddView = null;
    btMinusView.setOnClickListener(null);
    btMinusView = null;
    bvExchanageView.setOnClickListener(null);
    bvExchanageView = null;
  }
}
