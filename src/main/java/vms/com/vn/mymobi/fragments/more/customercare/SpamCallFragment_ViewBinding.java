/*
 * Wires SpamCallFragment's view fields to views in its inflated layout and sends taps on four
 * views to the fragment's handler methods. The constructor looks up each id in the source view and
 * assigns the result to the fragment's field. For each clickable view it keeps its own reference
 * so that the listener can be removed later. unbind() reverses this by nulling the fragment's
 * fields and detaching the four listeners. It may run once per binding, and a second call throws.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class SpamCallFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind() so the fragment's fields can be cleared there; a null value afterwards
   * marks this binding as released.
   */
  private SpamCallFragment target;

  /**
   * Kept apart from the fragment field because unbind() needs it to detach the click listener, and
   * ivBack has no fragment field to read it back from.
   */
  private View rlSyncSpamView;

  private View rlReportSpamPhoneView;

  private View rlReportBlockPhoneView;

  private View ivBackView;

  public SpamCallFragment_ViewBinding(final SpamCallFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is missing from the layout
    // or the view has another class, so the layout must contain every id bound here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.switchOnOffSpam = Utils.findRequiredViewAsType(source, R.id.switchOnOffSpam, "field 'switchOnOffSpam'", Switch.class);
    target.tvMsgSpamCall = Utils.findRequiredViewAsType(source, R.id.tvMsgSpamCall, "field 'tvMsgSpamCall'", TextView.class);
    target.tvMsgUpdateSpamList = Utils.findRequiredViewAsType(source, R.id.tvMsgUpdateSpamList, "field 'tvMsgUpdateSpamList'", TextView.class);
    target.tvTimeUpdateSpam = Utils.findRequiredViewAsType(source, R.id.tvTimeUpdateSpam, "field 'tvTimeUpdateSpam'", TextView.class);
    target.tvMsgReportSpam = Utils.findRequiredViewAsType(source, R.id.tvMsgReportSpam, "field 'tvMsgReportSpam'", TextView.class);
    target.tvMsgBlockPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgBlockPhone, "field 'tvMsgBlockPhone'", TextView.class);
    target.tvMsgBlockCall = Utils.findRequiredViewAsType(source, R.id.tvMsgBlockCall, "field 'tvMsgBlockCall'", TextView.class);
    target.switchOnOffBlock = Utils.findRequiredViewAsType(source, R.id.switchOnOffBlock, "field 'switchOnOffBlock'", Switch.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both; castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.rlSyncSpam, "field 'rlSyncSpam' and method 'clickSyncSpam'");
    target.rlSyncSpam = Utils.castView(view, R.id.rlSyncSpam, "field 'rlSyncSpam'", RelativeLayout.class);
    rlSyncSpamView = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread has run its
    // re-enable step, so a fast double tap calls clickSyncSpam once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSyncSpam();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReportSpamPhone, "field 'rlReportSpamPhone' and method 'clickSpamCaller'");
    target.rlReportSpamPhone = Utils.castView(view, R.id.rlReportSpamPhone, "field 'rlReportSpamPhone'", RelativeLayout.class);
    rlReportSpamPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSpamCaller();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReportBlockPhone, "field 'rlReportBlockPhone' and method 'clickReportBlockPhone'");
    target.rlReportBlockPhone = Utils.castView(view, R.id.rlReportBlockPhone, "field 'rlReportBlockPhone'", RelativeLayout.class);
    rlReportBlockPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReportBlockPhone();
      }
    });
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tvDesc1, "field 'tvDesc1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tvDesc2, "field 'tvDesc2'", TextView.class);
    // Bound as a plain View, so no class check is made for viewTemp.
    target.viewTemp = Utils.findRequiredView(source, R.id.viewTemp, "field 'viewTemp'");
    // ivBack only gets a click handler; no fragment field receives it, so ivBackView is the sole
    // reference used to detach it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is reset, so the fields below can still be cleared
    // through it.
    SpamCallFragment target = this.target;
    // A second unbind() finds target already null and fails here instead of touching the views
    // again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields drops the fragment's hold on the view hierarchy, so the views can be
    // released while the fragment instance lives on.
    target.toolbar = null;
    target.tvTitle = null;
    target.switchOnOffSpam = null;
    target.tvMsgSpamCall = null;
    target.tvMsgUpdateSpamList = null;
    target.tvTimeUpdateSpam = null;
    target.tvMsgReportSpam = null;
    target.tvMsgBlockPhone = null;
    target.tvMsgBlockCall = null;
    target.switchOnOffBlock = null;
    target.rlSyncSpam = null;
    target.rlReportSpamPhone = null;
    target.rlReportBlockPhone = null;
    target.tvTitle1 = null;
    target.tvDesc1 = null;
    target.tvTitle2 = null;
    target.tvDesc2 = null;
    target.viewTemp = null;

    // Each anonymous listener captures target, so removing them keeps the views from holding the
    // fragment after unbinding.
    rlSyncSpamView.setOnClickListener(null);
    rlSyncSpamView = null;
    rlReportSpamPhoneView.setOnClickListener(null);
    rlReportSpamPhoneView = null;
    rlReportBlockPhoneView.setOnClickListener(null);
    rlReportBlockPhoneView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
