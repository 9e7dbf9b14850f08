/*
 * Connects a SurveyFragment to the views of its screen and to its click handlers, using
 * ButterKnife's helpers. The constructor finds each required view by resource id, casts it to the
 * type of the matching field and stores it on the target. It then attaches debounced click
 * listeners that call clickAccept, clickHistory and clickBack on the target. The three clickable
 * views are also kept on this object so that unbind can detach their listeners later. unbind may
 * run only once: it nulls the target's view fields and removes the listeners, and a second call
 * throws.
 */
package vms.com.vn.mymobi.fragments.more.customercare.survey;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalRangeSeekbar;

/**
 * Implements Unbinder so the owner can release every view reference and click listener through one
 * call to unbind.
 */
public class SurveyFragment_ViewBinding implements Unbinder {
  /**
   * The object whose fields are filled in; set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private SurveyFragment target;

  /**
   * Kept only so unbind can remove the click listener; the target's own btAccept field is nulled
   * separately.
   */
  private View btAcceptView;

  /**
   * Same role as btAcceptView, for the ivBin view that triggers clickHistory.
   */
  private View ivBinView;

  /**
   * Needed because the back view has no field on the target, so this is the only reference unbind
   * can use to detach its listener.
   */
  private View ivBackView;

  /**
   * Uses the decor view of the target's window as the search root, so every id below is looked up
   * across the whole window hierarchy. The window's content must already be set up, or the
   * required lookups fail.
   */
  public SurveyFragment_ViewBinding(SurveyFragment target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below is required: a missing id or a view of the wrong class throws
   * IllegalStateException, and the quoted text such as "field 'tvTitle'" names the culprit in that
   * error. Binding therefore either fills every field or stops at the first failure, leaving the
   * later fields unset.
   */
  public SurveyFragment_ViewBinding(final SurveyFragment target, View source) {
    this.target = target;

    // Reused for each of the three clickable views, because their raw View is needed both for the
    // cast field and for the listener.
    View view;
    // findRequiredViewAsType combines the lookup and the cast; the class passed must match the
    // view in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llScreen1 = Utils.findRequiredViewAsType(source, R.id.llScreen1, "field 'llScreen1'", LinearLayout.class);
    target.llScreen2 = Utils.findRequiredViewAsType(source, R.id.llScreen2, "field 'llScreen2'", LinearLayout.class);
    target.llScreen3 = Utils.findRequiredViewAsType(source, R.id.llScreen3, "field 'llScreen3'", LinearLayout.class);
    target.llScreen4 = Utils.findRequiredViewAsType(source, R.id.llScreen4, "field 'llScreen4'", LinearLayout.class);
    // Unlike llScreen1 to llScreen4, this screen is cast to RelativeLayout; if the layout changes
    // the view's class, binding fails here.
    target.llScreen5 = Utils.findRequiredViewAsType(source, R.id.llScreen5, "field 'llScreen5'", RelativeLayout.class);
    target.ivTab1 = Utils.findRequiredViewAsType(source, R.id.ivTab1, "field 'ivTab1'", ImageView.class);
    target.ivTab2 = Utils.findRequiredViewAsType(source, R.id.ivTab2, "field 'ivTab2'", ImageView.class);
    target.ivTab3 = Utils.findRequiredViewAsType(source, R.id.ivTab3, "field 'ivTab3'", ImageView.class);
    target.ivTab4 = Utils.findRequiredViewAsType(source, R.id.ivTab4, "field 'ivTab4'", ImageView.class);
    target.tvQuestion1 = Utils.findRequiredViewAsType(source, R.id.tvQuestion1, "field 'tvQuestion1'", TextView.class);
    // The resource ids are spelled checkbox1 to checkbox7 while the fields are checkBox1 to
    // checkBox7; error messages use the field name.
    target.checkBox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkBox1'", CheckBox.class);
    target.checkBox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkBox2'", CheckBox.class);
    target.checkBox3 = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'checkBox3'", CheckBox.class);
    target.checkBox4 = Utils.findRequiredViewAsType(source, R.id.checkbox4, "field 'checkBox4'", CheckBox.class);
    target.checkBox5 = Utils.findRequiredViewAsType(source, R.id.checkbox5, "field 'checkBox5'", CheckBox.class);
    target.checkBox6 = Utils.findRequiredViewAsType(source, R.id.checkbox6, "field 'checkBox6'", CheckBox.class);
    target.checkBox7 = Utils.findRequiredViewAsType(source, R.id.checkbox7, "field 'checkBox7'", CheckBox.class);
    target.etReason1 = Utils.findRequiredViewAsType(source, R.id.etReason1, "field 'etReason1'", EditText.class);
    // Split into a lookup and a separate cast so the same uncast view can also receive the
    // listener and be stored for unbind. The message mentions both the field and the method
    // because this one view serves both bindings.
    view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAccept'");
    target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
    // Stored before the listener is attached; unbind relies on this reference being non-null.
    btAcceptView = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so quick
    // repeated taps do not call clickAccept more than once in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccept();
      }
    });
    // Seven radio groups, rg_2_1 to rg_2_7, each followed below by three buttons numbered _0 to
    // _2, so 7 × 3 = 21 radio buttons belong to this set.
    target.rg_2_1 = Utils.findRequiredViewAsType(source, R.id.rg_2_1, "field 'rg_2_1'", RadioGroup.class);
    target.rg_2_2 = Utils.findRequiredViewAsType(source, R.id.rg_2_2, "field 'rg_2_2'", RadioGroup.class);
    target.rg_2_3 = Utils.findRequiredViewAsType(source, R.id.rg_2_3, "field 'rg_2_3'", RadioGroup.class);
    target.rg_2_4 = Utils.findRequiredViewAsType(source, R.id.rg_2_4, "field 'rg_2_4'", RadioGroup.class);
    target.rg_2_5 = Utils.findRequiredViewAsType(source, R.id.rg_2_5, "field 'rg_2_5'", RadioGroup.class);
    target.rg_2_6 = Utils.findRequiredViewAsType(source, R.id.rg_2_6, "field 'rg_2_6'", RadioGroup.class);
    target.rg_2_7 = Utils.findRequiredViewAsType(source, R.id.rg_2_7, "field 'rg_2_7'", RadioGroup.class);
    // Button names follow rb_<set>_<group>_<choice>; for example rb_2_4_1 is choice 1 in group
    // rg_2_4.
    target.rb_2_1_0 = Utils.findRequiredViewAsType(source, R.id.rb_2_1_0, "field 'rb_2_1_0'", RadioButton.class);
    target.rb_2_1_1 = Utils.findRequiredViewAsType(source, R.id.rb_2_1_1, "field 'rb_2_1_1'", RadioButton.class);
    target.rb_2_1_2 = Utils.findRequiredViewAsType(source, R.id.rb_2_1_2, "field 'rb_2_1_2'", RadioButton.class);
    target.rb_2_2_0 = Utils.findRequiredViewAsType(source, R.id.rb_2_2_0, "field 'rb_2_2_0'", RadioButton.class);
    target.rb_2_2_1 = Utils.findRequiredViewAsType(source, R.id.rb_2_2_1, "field 'rb_2_2_1'", RadioButton.class);
    target.rb_2_2_2 = Utils.findRequiredViewAsType(source, R.id.rb_2_2_2, "field 'rb_2_2_2'", RadioButton.class);
    target.rb_2_3_0 = Utils.findRequiredViewAsType(source, R.id.rb_2_3_0, "field 'rb_2_3_0'", RadioButton.class);
    target.rb_2_3_1 = Utils.findRequiredViewAsType(source, R.id.rb_2_3_1, "field 'rb_2_3_1'", RadioButton.class);
    target.rb_2_3_2 = Utils.findRequiredViewAsType(source, R.id.rb_2_3_2, "field 'rb_2_3_2'", RadioButton.class);
    target.rb_2_4_0 = Utils.findRequiredViewAsType(source, R.id.rb_2_4_0, "field 'rb_2_4_0'", RadioButton.class);
    target.rb_2_4_1 = Utils.findRequiredViewAsType(source, R.id.rb_2_4_1, "field 'rb_2_4_1'", RadioButton.class);
    target.rb_2_4_2 = Utils.findRequiredViewAsType(source, R.id.rb_2_4_2, "field 'rb_2_4_2'", RadioButton.class);
    target.rb_2_5_0 = Utils.findRequiredViewAsType(source, R.id.rb_2_5_0, "field 'rb_2_5_0'", RadioButton.class);
    target.rb_2_5_1 = Utils.findRequiredViewAsType(source, R.id.rb_2_5_1, "field 'rb_2_5_1'", RadioButton.class);
    target.rb_2_5_2 = Utils.findRequiredViewAsType(source, R.id.rb_2_5_2, "field 'rb_2_5_2'", RadioButton.class);
    target.rb_2_6_0 = Utils.findRequiredViewAsType(source, R.id.rb_2_6_0, "field 'rb_2_6_0'", RadioButton.class);
    target.rb_2_6_1 = Utils.findRequiredViewAsType(source, R.id.rb_2_6_1, "field 'rb_2_6_1'", RadioButton.class);
    target.rb_2_6_2 = Utils.findRequiredViewAsType(source, R.id.rb_2_6_2, "field 'rb_2_6_2'", RadioButton.class);
    target.rb_2_7_0 = Utils.findRequiredViewAsType(source, R.id.rb_2_7_0, "field 'rb_2_7_0'", RadioButton.class);
    target.rb_2_7_1 = Utils.findRequiredViewAsType(source, R.id.rb_2_7_1, "field 'rb_2_7_1'", RadioButton.class);
    target.rb_2_7_2 = Utils.findRequiredViewAsType(source, R.id.rb_2_7_2, "field 'rb_2_7_2'", RadioButton.class);
    // Five groups, rg_3_1 to rg_3_5, with three buttons each, giving 5 × 3 = 15 radio buttons in
    // this set.
    target.rg_3_1 = Utils.findRequiredViewAsType(source, R.id.rg_3_1, "field 'rg_3_1'", RadioGroup.class);
    target.rg_3_2 = Utils.findRequiredViewAsType(source, R.id.rg_3_2, "field 'rg_3_2'", RadioGroup.class);
    target.rg_3_3 = Utils.findRequiredViewAsType(source, R.id.rg_3_3, "field 'rg_3_3'", RadioGroup.class);
    target.rg_3_4 = Utils.findRequiredViewAsType(source, R.id.rg_3_4, "field 'rg_3_4'", RadioGroup.class);
    target.rg_3_5 = Utils.findRequiredViewAsType(source, R.id.rg_3_5, "field 'rg_3_5'", RadioGroup.class);
    target.rb_3_1_0 = Utils.findRequiredViewAsType(source, R.id.rb_3_1_0, "field 'rb_3_1_0'", RadioButton.class);
    target.rb_3_1_1 = Utils.findRequiredViewAsType(source, R.id.rb_3_1_1, "field 'rb_3_1_1'", RadioButton.class);
    target.rb_3_1_2 = Utils.findRequiredViewAsType(source, R.id.rb_3_1_2, "field 'rb_3_1_2'", RadioButton.class);
    target.rb_3_2_0 = Utils.findRequiredViewAsType(source, R.id.rb_3_2_0, "field 'rb_3_2_0'", RadioButton.class);
    target.rb_3_2_1 = Utils.findRequiredViewAsType(source, R.id.rb_3_2_1, "field 'rb_3_2_1'", RadioButton.class);
    target.rb_3_2_2 = Utils.findRequiredViewAsType(source, R.id.rb_3_2_2, "field 'rb_3_2_2'", RadioButton.class);
    target.rb_3_3_0 = Utils.findRequiredViewAsType(source, R.id.rb_3_3_0, "field 'rb_3_3_0'", RadioButton.class);
    target.rb_3_3_1 = Utils.findRequiredViewAsType(source, R.id.rb_3_3_1, "field 'rb_3_3_1'", RadioButton.class);
    target.rb_3_3_2 = Utils.findRequiredViewAsType(source, R.id.rb_3_3_2, "field 'rb_3_3_2'", RadioButton.class);
    target.rb_3_4_0 = Utils.findRequiredViewAsType(source, R.id.rb_3_4_0, "field 'rb_3_4_0'", RadioButton.class);
    target.rb_3_4_1 = Utils.findRequiredViewAsType(source, R.id.rb_3_4_1, "field 'rb_3_4_1'", RadioButton.class);
    target.rb_3_4_2 = Utils.findRequiredViewAsType(source, R.id.rb_3_4_2, "field 'rb_3_4_2'", RadioButton.class);
    target.rb_3_5_0 = Utils.findRequiredViewAsType(source, R.id.rb_3_5_0, "field 'rb_3_5_0'", RadioButton.class);
    target.rb_3_5_1 = Utils.findRequiredViewAsType(source, R.id.rb_3_5_1, "field 'rb_3_5_1'", RadioButton.class);
    target.rb_3_5_2 = Utils.findRequiredViewAsType(source, R.id.rb_3_5_2, "field 'rb_3_5_2'", RadioButton.class);
    target.llAccept = Utils.findRequiredViewAsType(source, R.id.llAccept, "field 'llAccept'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", LinearLayout.class);
    target.tvQuestion4 = Utils.findRequiredViewAsType(source, R.id.tvQuestion4, "field 'tvQuestion4'", TextView.class);
    // This single group has five buttons, rb_4_0 to rb_4_4, unlike the three-choice groups above.
    target.rg_4 = Utils.findRequiredViewAsType(source, R.id.rg_4, "field 'rg_4'", RadioGroup.class);
    target.rb_4_0 = Utils.findRequiredViewAsType(source, R.id.rb_4_0, "field 'rb_4_0'", RadioButton.class);
    target.rb_4_1 = Utils.findRequiredViewAsType(source, R.id.rb_4_1, "field 'rb_4_1'", RadioButton.class);
    target.rb_4_2 = Utils.findRequiredViewAsType(source, R.id.rb_4_2, "field 'rb_4_2'", RadioButton.class);
    target.rb_4_3 = Utils.findRequiredViewAsType(source, R.id.rb_4_3, "field 'rb_4_3'", RadioButton.class);
    target.rb_4_4 = Utils.findRequiredViewAsType(source, R.id.rb_4_4, "field 'rb_4_4'", RadioButton.class);
    target.tvQuestion5 = Utils.findRequiredViewAsType(source, R.id.tvQuestion5, "field 'tvQuestion5'", TextView.class);
    // Cast to the app's own CrystalRangeSeekbar class, so the layout must use that exact widget
    // for this id.
    target.rangeSeekbar = Utils.findRequiredViewAsType(source, R.id.rangeSeekbar, "field 'rangeSeekbar'", CrystalRangeSeekbar.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.etOther, "field 'etOther'", EditText.class);
    target.tvQuestion2 = Utils.findRequiredViewAsType(source, R.id.tvQuestion2, "field 'tvQuestion2'", TextView.class);
    target.tvQuestion2_1 = Utils.findRequiredViewAsType(source, R.id.tvQuestion2_1, "field 'tvQuestion2_1'", TextView.class);
    target.tvQuestion2_2 = Utils.findRequiredViewAsType(source, R.id.tvQuestion2_2, "field 'tvQuestion2_2'", TextView.class);
    target.tvQuestion2_3 = Utils.findRequiredViewAsType(source, R.id.tvQuestion2_3, "field 'tvQuestion2_3'", TextView.class);
    target.tvQuestion2_4 = Utils.findRequiredViewAsType(source, R.id.tvQuestion2_4, "field 'tvQuestion2_4'", TextView.class);
    target.tvQuestion2_5 = Utils.findRequiredViewAsType(source, R.id.tvQuestion2_5, "field 'tvQuestion2_5'", TextView.class);
    target.tvQuestion2_6 = Utils.findRequiredViewAsType(source, R.id.tvQuestion2_6, "field 'tvQuestion2_6'", TextView.class);
    target.tvQuestion2_7 = Utils.findRequiredViewAsType(source, R.id.tvQuestion2_7, "field 'tvQuestion2_7'", TextView.class);
    target.tvQuestion3 = Utils.findRequiredViewAsType(source, R.id.tvQuestion3, "field 'tvQuestion3'", TextView.class);
    target.tvQuestion3_1 = Utils.findRequiredViewAsType(source, R.id.tvQuestion3_1, "field 'tvQuestion3_1'", TextView.class);
    target.tvQuestion3_2 = Utils.findRequiredViewAsType(source, R.id.tvQuestion3_2, "field 'tvQuestion3_2'", TextView.class);
    target.tvQuestion3_3 = Utils.findRequiredViewAsType(source, R.id.tvQuestion3_3, "field 'tvQuestion3_3'", TextView.class);
    target.tvQuestion3_4 = Utils.findRequiredViewAsType(source, R.id.tvQuestion3_4, "field 'tvQuestion3_4'", TextView.class);
    target.tvQuestion3_5 = Utils.findRequiredViewAsType(source, R.id.tvQuestion3_5, "field 'tvQuestion3_5'", TextView.class);
    target.tvMsgReason2 = Utils.findRequiredViewAsType(source, R.id.tvMsgReason2, "field 'tvMsgReason2'", TextView.class);
    target.tvMsgReason2_1 = Utils.findRequiredViewAsType(source, R.id.tvMsgReason2_1, "field 'tvMsgReason2_1'", TextView.class);
    target.tvThanks = Utils.findRequiredViewAsType(source, R.id.tvThanks, "field 'tvThanks'", TextView.class);
    // Bound the same way as btAccept: the view becomes the ivBin field, and a click calls
    // clickHistory on the target.
    view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickHistory'");
    target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
    ivBinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHistory();
      }
    });
    // Only a method binding: the view is found but never cast or stored on the target, which is
    // why the message names just 'clickBack'.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  /**
   * Releases what the constructor bound so the view hierarchy is no longer reachable through the
   * target or through these listeners.
   */
  @Override
  public void unbind() {
    SurveyFragment target = this.target;
    // A second unbind finds target already null and throws rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so unbind stays marked as done even if a later step
    // throws.
    this.target = null;

    // Every field the constructor assigned is nulled here; a field added to the binding above also
    // needs a line here, or the target keeps holding that view.
    target.tvTitle = null;
    target.toolbar = null;
    target.llScreen1 = null;
    target.llScreen2 = null;
    target.llScreen3 = null;
    target.llScreen4 = null;
    target.llScreen5 = null;
    target.ivTab1 = null;
    target.ivTab2 = null;
    target.ivTab3 = null;
    target.ivTab4 = null;
    target.tvQuestion1 = null;
    target.checkBox1 = null;
    target.checkBox2 = null;
    target.checkBox3 = null;
    target.checkBox4 = null;
    target.checkBox5 = null;
    target.checkBox6 = null;
    target.checkBox7 = null;
    target.etReason1 = null;
    target.btAccept = null;
    target.rg_2_1 = null;
    target.rg_2_2 = null;
    target.rg_2_3 = null;
    target.rg_2_4 = null;
    target.rg_2_5 = null;
    target.rg_2_6 = null;
    target.rg_2_7 = null;
    target.rb_2_1_0 = null;
    target.rb_2_1_1 = null;
    target.rb_2_1_2 = null;
    target.rb_2_2_0 = null;
    target.rb_2_2_1 = null;
    target.rb_2_2_2 = null;
    target.rb_2_3_0 = null;
    target.rb_2_3_1 = null;
    target.rb_2_3_2 = null;
    target.rb_2_4_0 = null;
    target.rb_2_4_1 = null;
    target.rb_2_4_2 = null;
    target.rb_2_5_0 = null;
    target.rb_2_5_1 = null;
    target.rb_2_5_2 = null;
    target.rb_2_6_0 = null;
    target.rb_2_6_1 = null;
    target.rb_2_6_2 = null;
    target.rb_2_7_0 = null;
    target.rb_2_7_1 = null;
    target.rb_2_7_2 = null;
    target.rg_3_1 = null;
    target.rg_3_2 = null;
    target.rg_3_3 = null;
    target.rg_3_4 = null;
    target.rg_3_5 = null;
    target.rb_3_1_0 = null;
    target.rb_3_1_1 = null;
    target.rb_3_1_2 = null;
    target.rb_3_2_0 = null;
    target.rb_3_2_1 = null;
    target.rb_3_2_2 = null;
    target.rb_3_3_0 = null;
    target.rb_3_3_1 = null;
    target.rb_3_3_2 = null;
    target.rb_3_4_0 = null;
    target.rb_3_4_1 = null;
    target.rb_3_4_2 = null;
    target.rb_3_5_0 = null;
    target.rb_3_5_1 = null;
    target.rb_3_5_2 = null;
    target.llAccept = null;
    target.tabLayout = null;
    target.tvQuestion4 = null;
    target.rg_4 = null;
    target.rb_4_0 = null;
    target.rb_4_1 = null;
    target.rb_4_2 = null;
    target.rb_4_3 = null;
    target.rb_4_4 = null;
    target.tvQuestion5 = null;
    target.rangeSeekbar = null;
    target.etOther = null;
    target.tvQuestion2 = null;
    target.tvQuestion2_1 = null;
    target.tvQuestion2_2 = null;
    target.tvQuestion2_3 = null;
    target.tvQuestion2_4 = null;
    target.tvQuestion2_5 = null;
    target.tvQuestion2_6 = null;
    target.tvQuestion2_7 = null;
    target.tvQuestion3 = null;
    target.tvQuestion3_1 = null;
    target.tvQuestion3_2 = null;
    target.tvQuestion3_3 = null;
    target.tvQuestion3_4 = null;
    target.tvQuestion3_5 = null;
    target.tvMsgReason2 = null;
    target.tvMsgReason2_1 = null;
    target.tvThanks = null;
    target.ivBin = null;

    // Listeners are removed through the saved views rather than the target's fields, because
    // ivBack has no field and the fields were nulled just above.
    btAcceptView.setOnClickListener(null);
    btAcceptView = null;
    ivBinView.setOnClickListener(null);
    ivBinView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
