/*
 * Connects an upload screen's views to CmtUploadActivity. The constructor looks up each view by
 * id, writes it into the activity's fields, and attaches click handlers that call the activity's
 * methods; unbind reverses all of that. The clickable views are also kept in this object's own
 * fields, because unbind needs them to detach listeners after the activity's references have been
 * nulled. The front, back and portrait image slots each get a container click, a clear-icon click
 * and a progress bar, and there is also a confirm button and a back icon. The constructor runs
 * once, and unbind may run only once after it.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;

public class CmtUploadActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and its null value is what
   * marks the bindings as cleared.
   */
  private CmtUploadActivity target;

  /**
   * Each ...ListenerView field holds a view whose click listener was set here, so unbind can
   * remove that listener. For ivBack this is the only reference, since the activity has no field
   * for it.
   */
  private View clearIdFrontListenerView;

  private View clearIdBackListenerView;

  private View clearPortraitListenerView;

  private View rlIdFrontListenerView;

  private View rlIdBackListenerView;

  private View rlPortraitListenerView;

  private View btnConfirmListenerView;

  private View ivBackListenerView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout. The activity's content view must already be set when this runs.
   */
  public CmtUploadActivity_ViewBinding(CmtUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong class, makes the lookup throw; the quoted description
   * names the field and method in that error.
   */
  public CmtUploadActivity_ViewBinding(final CmtUploadActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsgPhotoPager = Utils.findRequiredViewAsType(source, R.id.tvMsgPhotoPager, "field 'tvMsgPhotoPager'", TextView.class);
    target.cpbIdFront = Utils.findRequiredViewAsType(source, R.id.cpbIdFront, "field 'cpbIdFront'", CircularProgressBar.class);
    target.ivIdFront = Utils.findRequiredViewAsType(source, R.id.ivIdFront, "field 'ivIdFront'", ImageView.class);
    // Clickable views are fetched untyped first, so the same reference can be cast for the
    // activity field and also stored here for listener removal.
    view = Utils.findRequiredView(source, R.id.ivClearIdFront, "field 'ivClearIdFront' and method 'clearIdFront'");
    target.ivClearIdFront = Utils.castView(view, R.id.ivClearIdFront, "field 'ivClearIdFront'", ImageView.class);
    clearIdFrontListenerView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap normally calls clearIdFront only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearIdFront();
      }
    });
    target.tvMsgIdFront = Utils.findRequiredViewAsType(source, R.id.tvMsgIdFront, "field 'tvMsgIdFront'", TextView.class);
    target.cpbIdBack = Utils.findRequiredViewAsType(source, R.id.cpbIdBack, "field 'cpbIdBack'", CircularProgressBar.class);
    target.ivIdBack = Utils.findRequiredViewAsType(source, R.id.ivIdBack, "field 'ivIdBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivClearIdBack, "field 'ivClearIdBack' and method 'clearIdBack'");
    target.ivClearIdBack = Utils.castView(view, R.id.ivClearIdBack, "field 'ivClearIdBack'", ImageView.class);
    clearIdBackListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearIdBack();
      }
    });
    target.tvMsgIdBack = Utils.findRequiredViewAsType(source, R.id.tvMsgIdBack, "field 'tvMsgIdBack'", TextView.class);
    target.tvMsgPersonalPortrait = Utils.findRequiredViewAsType(source, R.id.tvMsgPersonalPortrait, "field 'tvMsgPersonalPortrait'", TextView.class);
    target.ivPersonalPortrait = Utils.findRequiredViewAsType(source, R.id.ivPersonalPortrait, "field 'ivPersonalPortrait'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivClearPortrait, "field 'ivClearPortrait' and method 'clearPortrait'");
    target.ivClearPortrait = Utils.castView(view, R.id.ivClearPortrait, "field 'ivClearPortrait'", ImageView.class);
    clearPortraitListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPortrait();
      }
    });
    target.cpbPortrait = Utils.findRequiredViewAsType(source, R.id.cpbPortrait, "field 'cpbPortrait'", CircularProgressBar.class);
    target.tvResultRecognize = Utils.findRequiredViewAsType(source, R.id.tvResultRecognize, "field 'tvResultRecognize'", TextView.class);
    target.tvNoteIdNumber = Utils.findRequiredViewAsType(source, R.id.tvNoteIdNumber, "field 'tvNoteIdNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlIdFront, "field 'rlIdFront' and method 'clickIdFront'");
    target.rlIdFront = Utils.castView(view, R.id.rlIdFront, "field 'rlIdFront'", RelativeLayout.class);
    rlIdFrontListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIdFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlIdBack, "field 'rlIdBack' and method 'clickIdBack'");
    target.rlIdBack = Utils.castView(view, R.id.rlIdBack, "field 'rlIdBack'", RelativeLayout.class);
    rlIdBackListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIdBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPortrait, "field 'rlPortrait' and method 'clickPortrait'");
    target.rlPortrait = Utils.castView(view, R.id.rlPortrait, "field 'rlPortrait'", RelativeLayout.class);
    rlPortraitListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPortrait();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'clickConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    btnConfirmListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    // The back icon is bound for its click only, and the description names just the method because
    // the activity stores no reference to this view.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  /**
   * Clears the activity's view fields and removes every listener this object set, so the views no
   * longer call back into the activity.
   */
  @Override
  public void unbind() {
    CmtUploadActivity target = this.target;
    // A second call throws rather than doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared, so even a failure later in this method
    // leaves the binding marked as cleared.
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvMsgPhotoPager = null;
    target.cpbIdFront = null;
    target.ivIdFront = null;
    target.ivClearIdFront = null;
    target.tvMsgIdFront = null;
    target.cpbIdBack = null;
    target.ivIdBack = null;
    target.ivClearIdBack = null;
    target.tvMsgIdBack = null;
    target.tvMsgPersonalPortrait = null;
    target.ivPersonalPortrait = null;
    target.ivClearPortrait = null;
    target.cpbPortrait = null;
    target.tvResultRecognize = null;
    target.tvNoteIdNumber = null;
    target.rlIdFront = null;
    target.rlIdBack = null;
    target.rlPortrait = null;
    target.btnConfirm = null;

    // Listeners are detached through the stored views, not the activity fields, because those were
    // just nulled and ivBack never had one.
    clearIdFrontListenerView.setOnClickListener(null);
    clearIdFrontListenerView = null;
    clearIdBackListenerView.setOnClickListener(null);
    clearIdBackListenerView = null;
    clearPortraitListenerView.setOnClickListener(null);
    clearPortraitListenerView = null;
    rlIdFrontListenerView.setOnClickListener(null);
    rlIdFrontListenerView = null;
    rlIdBackListenerView.setOnClickListener(null);
    rlIdBackListenerView = null;
    rlPortraitListenerView.setOnClickListener(null);
    rlPortraitListenerView = null;
    btnConfirmListenerView.setOnClickListener(null);
    btnConfirmListenerView = null;
    ivBackListenerView.setOnClickListener(null);
    ivBackListenerView = null;
  }
}
