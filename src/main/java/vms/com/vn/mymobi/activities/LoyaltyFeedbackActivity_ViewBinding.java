/*
 * Looks up every widget of the loyalty feedback screen by resource id and stores each in the
 * matching field of a LoyaltyFeedbackActivity, then wires three clickable views to the activity's
 * chooseDate, clickAccept and clickBack methods. The constructor does all lookups and listener
 * registration in one pass, failing fast if any required view is absent or of the wrong type. The
 * three clickable views are also kept in this object so that unbind can later detach their
 * listeners and clear every field it set on the activity. A binding instance serves one
 * bind/unbind cycle; calling unbind twice throws.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.RadioButtonWithTableLayout;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class LoyaltyFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so its null state is the single flag for a
   * repeated unbind.
   */
  private LoyaltyFeedbackActivity target;

  /**
   * Kept only so unbind can remove the date picker click listener, since the activity field alone
   * is cleared without touching listeners.
   */
  private View viewFlightDate;

  /**
   * Same role as viewFlightDate, for the accept button's listener.
   */
  private View viewAccept;

  /**
   * Back icon reference; there is no matching activity field, so this is the only handle unbind
   * has to detach its listener.
   */
  private View viewBack;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below find nothing and throw.
   */
  public LoyaltyFeedbackActivity_ViewBinding(LoyaltyFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException quoting its description string
   * when the id is missing from source or the view is not the requested class, so a layout change
   * surfaces here rather than as a later null field.
   */
  public LoyaltyFeedbackActivity_ViewBinding(final LoyaltyFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMsgIntro = Utils.findRequiredViewAsType(source, R.id.tvMsgIntro, "field 'tvMsgIntro'", TextView.class);
    target.tvMsgName = Utils.findRequiredViewAsType(source, R.id.tvMsgName, "field 'tvMsgName'", TextView.class);
    // The declared type here is TextView, so the field accepts an EditText or any other TextView
    // subclass found under this id.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextView.class);
    target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhone, "field 'tvMsgPhone'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvMsgFlightNumber = Utils.findRequiredViewAsType(source, R.id.tvMsgFlightNumber, "field 'tvMsgFlightNumber'", TextView.class);
    target.etFlightNumber = Utils.findRequiredViewAsType(source, R.id.etFlightNumber, "field 'etFlightNumber'", EditText.class);
    target.tvMsgFlightDate = Utils.findRequiredViewAsType(source, R.id.tvMsgFlightDate, "field 'tvMsgFlightDate'", TextView.class);
    // Found first as a plain View because it needs two uses: the typed field and the click
    // listener; the description names both so a missing view reports which field and which method
    // depend on it.
    view = Utils.findRequiredView(source, R.id.tvFlightDate, "field 'tvFlightDate' and method 'chooseDate'");
    target.tvFlightDate = Utils.castView(view, R.id.tvFlightDate, "field 'tvFlightDate'", TextView.class);
    // Stored before the listener is attached so unbind can later reach the same view even after
    // target.tvFlightDate has been set to null.
    viewFlightDate = view;
    // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap opens the date chooser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Captures the final constructor parameter rather than this.target, so the listener keeps
        // calling the activity until unbind removes it.
        target.chooseDate();
      }
    });
    target.tvMsgStation = Utils.findRequiredViewAsType(source, R.id.tvMsgStation, "field 'tvMsgStation'", TextView.class);
    target.rgStation = Utils.findRequiredViewAsType(source, R.id.rgStation, "field 'rgStation'", RadioGroup.class);
    target.rbDomestic = Utils.findRequiredViewAsType(source, R.id.rbDomestic, "field 'rbDomestic'", RadioButton.class);
    target.rbInternational = Utils.findRequiredViewAsType(source, R.id.rbInternational, "field 'rbInternational'", RadioButton.class);
    target.tvMsgRate = Utils.findRequiredViewAsType(source, R.id.tvMsgRate, "field 'tvMsgRate'", TextView.class);
    target.tvMsgCounters = Utils.findRequiredViewAsType(source, R.id.tvMsgCounters, "field 'tvMsgCounters'", TextView.class);
    target.rgCounters = Utils.findRequiredViewAsType(source, R.id.rgCounters, "field 'rgCounters'", RadioGroup.class);
    target.rbCountersGood = Utils.findRequiredViewAsType(source, R.id.rbCountersGood, "field 'rbCountersGood'", RadioButton.class);
    target.rbCountersNotGood = Utils.findRequiredViewAsType(source, R.id.rbCountersNotGood, "field 'rbCountersNotGood'", RadioButton.class);
    target.tvMsgCountersReason = Utils.findRequiredViewAsType(source, R.id.tvMsgCoutersReason, "field 'tvMsgCountersReason'", TextView.class);
    target.etCountersReason = Utils.findRequiredViewAsType(source, R.id.etCountersReason, "field 'etCountersReason'", EditText.class);
    target.tvMsgCheck = Utils.findRequiredViewAsType(source, R.id.tvMsgCheck, "field 'tvMsgCheck'", TextView.class);
    target.rgCheck = Utils.findRequiredViewAsType(source, R.id.rgCheck, "field 'rgCheck'", RadioGroup.class);
    target.rbCheckGood = Utils.findRequiredViewAsType(source, R.id.rbCheckGood, "field 'rbCheckGood'", RadioButton.class);
    target.rbCheckNotGood = Utils.findRequiredViewAsType(source, R.id.rbCheckNotGood, "field 'rbCheckNotGood'", RadioButton.class);
    target.tvMsgCheckReason = Utils.findRequiredViewAsType(source, R.id.tvMsgCheckReason, "field 'tvMsgCheckReason'", TextView.class);
    target.etCheckReason = Utils.findRequiredViewAsType(source, R.id.etCheckReason, "field 'etCheckReason'", EditText.class);
    target.tvMsgExit = Utils.findRequiredViewAsType(source, R.id.tvMsgExit, "field 'tvMsgExit'", TextView.class);
    target.rgExit = Utils.findRequiredViewAsType(source, R.id.rgExit, "field 'rgExit'", RadioGroup.class);
    target.rbExitGood = Utils.findRequiredViewAsType(source, R.id.rbExitGood, "field 'rbExitGood'", RadioButton.class);
    target.rbExitNotGood = Utils.findRequiredViewAsType(source, R.id.rbExitNotGood, "field 'rbExitNotGood'", RadioButton.class);
    target.tvMsgExitReason = Utils.findRequiredViewAsType(source, R.id.tvMsgExitReason, "field 'tvMsgExitReason'", TextView.class);
    target.etExitReason = Utils.findRequiredViewAsType(source, R.id.etExitReason, "field 'etExitReason'", EditText.class);
    target.tvMsgRateService = Utils.findRequiredViewAsType(source, R.id.tvMsgRateService, "field 'tvMsgRateService'", TextView.class);
    // Bound as RadioButtonWithTableLayout, not RadioGroup, so the activity field must be declared
    // with that custom type or a supertype of it for the cast to succeed.
    target.rgRateService = Utils.findRequiredViewAsType(source, R.id.rgRateService, "field 'rgRateService'", RadioButtonWithTableLayout.class);
    target.rbRateVeryGood = Utils.findRequiredViewAsType(source, R.id.rbRateVeryGood, "field 'rbRateVeryGood'", RadioButton.class);
    target.rbRateGood = Utils.findRequiredViewAsType(source, R.id.rbRateGood, "field 'rbRateGood'", RadioButton.class);
    target.rbRateMedium = Utils.findRequiredViewAsType(source, R.id.rbRateMedium, "field 'rbRateMedium'", RadioButton.class);
    target.rbRateBad = Utils.findRequiredViewAsType(source, R.id.rbRateBad, "field 'rbRateBad'", RadioButton.class);
    target.tvMsgOtherReason = Utils.findRequiredViewAsType(source, R.id.tvMsgOtherReason, "field 'tvMsgOtherReason'", TextView.class);
    target.etOtherReason = Utils.findRequiredViewAsType(source, R.id.etOtherReason, "field 'etOtherReason'", EditText.class);
    target.tvMsgThanks = Utils.findRequiredViewAsType(source, R.id.tvMsgThanks, "field 'tvMsgThanks'", TextView.class);
    target.tvMsgLotusCard = Utils.findRequiredViewAsType(source, R.id.tvMsgLotusCard, "field 'tvMsgLotusCard'", TextView.class);
    target.tvMsgLotusName = Utils.findRequiredViewAsType(source, R.id.tvMsgLotusName, "field 'tvMsgLotusName'", TextView.class);
    target.etLotusCard = Utils.findRequiredViewAsType(source, R.id.etLotusCard, "field 'etLotusCard'", EditText.class);
    target.etLotusName = Utils.findRequiredViewAsType(source, R.id.etLotusName, "field 'etLotusName'", EditText.class);
    // Same two-step lookup as the flight date view: one required view serves both the btAccept
    // field and the clickAccept listener.
    view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAccept'");
    target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
    viewAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAccept();
      }
    });
    // Lookups are independent of one another, so their order after the accept button has no effect
    // beyond which missing id is reported first.
    target.tvMsgAirGate = Utils.findRequiredViewAsType(source, R.id.tvMsgAirGate, "field 'tvMsgAirGate'", TextView.class);
    target.rgAirGate = Utils.findRequiredViewAsType(source, R.id.rgAirGate, "field 'rgAirGate'", RadioGroup.class);
    target.rbAirGateGood = Utils.findRequiredViewAsType(source, R.id.rbAirGateGood, "field 'rbAirGateGood'", RadioButton.class);
    target.rbAirGateNotGood = Utils.findRequiredViewAsType(source, R.id.rbAirGateNotGood, "field 'rbAirGateNotGood'", RadioButton.class);
    target.tvMsgAirGateReason = Utils.findRequiredViewAsType(source, R.id.tvMsgAirGateReason, "field 'tvMsgAirGateReason'", TextView.class);
    target.etAirGateReason = Utils.findRequiredViewAsType(source, R.id.etAirGateReason, "field 'etAirGateReason'", EditText.class);
    // These containers are bound as LinearLayout; a layout that changes them to another ViewGroup
    // type fails the cast here.
    target.llCountersReason = Utils.findRequiredViewAsType(source, R.id.llCountersReason, "field 'llCountersReason'", LinearLayout.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.llCheck, "field 'llCheck'", LinearLayout.class);
    target.llExit = Utils.findRequiredViewAsType(source, R.id.llExit, "field 'llExit'", LinearLayout.class);
    target.llAirGate = Utils.findRequiredViewAsType(source, R.id.llAirGate, "field 'llAirGate'", LinearLayout.class);
    target.tvMsgNoteExit = Utils.findRequiredViewAsType(source, R.id.tvMsgNoteExit, "field 'tvMsgNoteExit'", TextView.class);
    // The back icon is looked up only for its click handler; the description mentions just the
    // method because no field receives it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  /**
   * Reverses the constructor: clears every activity field it set, then detaches the three
   * listeners so they no longer reach the activity.
   */
  @Override
  public void unbind() {
    LoyaltyFeedbackActivity target = this.target;
    // Checked before anything else because a second call would otherwise reach the listener step
    // with viewFlightDate already null and fail with a NullPointerException instead of this
    // message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding stops referencing the activity even if a
    // later step throws.
    this.target = null;

    // Every field assigned in the constructor is set back to null here; adding a binding above
    // without a matching line here leaves that view referenced after unbind.
    target.tvTitle = null;
    target.toolbar = null;
    target.tvMsgIntro = null;
    target.tvMsgName = null;
    target.etName = null;
    target.tvMsgPhone = null;
    target.tvPhone = null;
    target.tvMsgFlightNumber = null;
    target.etFlightNumber = null;
    target.tvMsgFlightDate = null;
    target.tvFlightDate = null;
    target.tvMsgStation = null;
    target.rgStation = null;
    target.rbDomestic = null;
    target.rbInternational = null;
    target.tvMsgRate = null;
    target.tvMsgCounters = null;
    target.rgCounters = null;
    target.rbCountersGood = null;
    target.rbCountersNotGood = null;
    target.tvMsgCountersReason = null;
    target.etCountersReason = null;
    target.tvMsgCheck = null;
    target.rgCheck = null;
    target.rbCheckGood = null;
    target.rbCheckNotGood = null;
    target.tvMsgCheckReason = null;
    target.etCheckReason = null;
    target.tvMsgExit = null;
    target.rgExit = null;
    target.rbExitGood = null;
    target.rbExitNotGood = null;
    target.tvMsgExitReason = null;
    target.etExitReason = null;
    target.tvMsgRateService = null;
    target.rgRateService = null;
    target.rbRateVeryGood = null;
    target.rbRateGood = null;
    target.rbRateMedium = null;
    target.rbRateBad = null;
    target.tvMsgOtherReason = null;
    target.etOtherReason = null;
    target.tvMsgThanks = null;
    target.tvMsgLotusCard = null;
    target.tvMsgLotusName = null;
    target.etLotusCard = null;
    target.etLotusName = null;
    target.btAccept = null;
    target.tvMsgAirGate = null;
    target.rgAirGate = null;
    target.rbAirGateGood = null;
    target.rbAirGateNotGood = null;
    target.tvMsgAirGateReason = null;
    target.etAirGateReason = null;
    target.llCountersReason = null;
    target.llCheck = null;
    target.llExit = null;
    target.llAirGate = null;
    target.tvMsgNoteExit = null;

    // Removing the listener matters because the anonymous listener holds the activity; clearing
    // only the field would leave the view able to call chooseDate afterwards.
    viewFlightDate.setOnClickListener(null);
    viewFlightDate = null;
    viewAccept.setOnClickListener(null);
    viewAccept = null;
    // The back icon had no activity field to clear, so detaching its listener and dropping
    // viewBack is all unbind does for it.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
