/*
 * Binds FeedbackFragment's annotated fields to the views of the inflated layout and its click
 * methods to their views. The constructor looks up each view by id and assigns it to the target's
 * field, and for clickable views it also installs a debouncing listener that calls the target's
 * method. unbind reverses this once: it clears the target's view fields, removes every listener it
 * set and drops its references, so that the fragment and its views are not held after the view is
 * destroyed. The view and the target must be passed in together, and unbind can be called only
 * once per binding.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

/**
 * Binds the views and clicks of FeedbackFragment (its annotations), as ButterKnife generates it.
 */
public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here means the bindings are already gone.
   */
  private FeedbackFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove the listener it was given; ivBack
   * has no field on the target and is kept only for this.
   */
  private View viewivBin;
  private View viewtvProvince;
  private View viewrl_capture;
  private View viewrl_capture_2;
  private View viewbtSend;
  private View viewtvTypeFeedback;
  private View viewivBack;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    // Each string describes the field and, for clickable views, the method, and it is used only in
    // the error raised when the id is absent or the view has the wrong type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tvLabelName, "field 'tvLabelName'", TextView.class);
    target.tvVerifyName = Utils.findRequiredViewAsType(source, R.id.tvVerifyName, "field 'tvVerifyName'", TextView.class);
    // For a view that is both a field and a click target, it is found once, cast into the field
    // and remembered for unbind before its listener is set.
    view = Utils.findRequiredView(source, R.id.tvTypeFeedback, "field 'tvTypeFeedback' and method 'clickFeedbackType'");
    target.tvTypeFeedback = Utils.castView(view, R.id.tvTypeFeedback, "field 'tvTypeFeedback'", TextView.class);
    viewtvTypeFeedback = view;
    // The debouncing listener ignores a repeated tap that comes before the previous click has
    // finished, so a double tap does not run clickFeedbackType twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeedbackType();
      }
    });
    // The province picker follows the same pattern: field, stored view, then a listener that calls
    // clickChooseProvince.
    view = Utils.findRequiredView(source, R.id.tvProvince, "field 'tvProvince' and method 'clickChooseProvince'");
    target.tvProvince = Utils.castView(view, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    viewtvProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseProvince();
      }
    });
    // The send button calls clickSend through the same debouncing listener, so a quick double tap
    // sends once.
    view = Utils.findRequiredView(source, R.id.btSend, "field 'btSend' and method 'clickSend'");
    target.btSend = Utils.castView(view, R.id.btSend, "field 'btSend'", Button.class);
    viewbtSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSend();
      }
    });
    // The views from here to hsvImages are bound only as fields, with no click handler.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etContactInfo = Utils.findRequiredViewAsType(source, R.id.etContactInfo, "field 'etContactInfo'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvValidateTypeFeedback = Utils.findRequiredViewAsType(source, R.id.tvValidateTypeFeedback, "field 'tvValidateTypeFeedback'", TextView.class);
    target.tvValidateProvince = Utils.findRequiredViewAsType(source, R.id.tvValidateProvince, "field 'tvValidateProvince'", TextView.class);
    target.tvValidateContactInfo = Utils.findRequiredViewAsType(source, R.id.tvValidateContactInfo, "field 'tvValidateContactInfo'", TextView.class);
    target.tvValidateContent = Utils.findRequiredViewAsType(source, R.id.tvValidateContent, "field 'tvValidateContent'", TextView.class);
    target.tvMsgTypeFeedback = Utils.findRequiredViewAsType(source, R.id.tvMsgTypeFeedback, "field 'tvMsgTypeFeedback'", TextView.class);
    target.tvMsgProvince = Utils.findRequiredViewAsType(source, R.id.tvMsgProvince, "field 'tvMsgProvince'", TextView.class);
    target.tvMsgContactInfo = Utils.findRequiredViewAsType(source, R.id.tvMsgContactInfo, "field 'tvMsgContactInfo'", TextView.class);
    target.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tvMsgContent, "field 'tvMsgContent'", TextView.class);
    target.rgRequestContact = Utils.findRequiredViewAsType(source, R.id.rgRequestContact, "field 'rgRequestContact'", RadioGroup.class);
    target.rbCallback = Utils.findRequiredViewAsType(source, R.id.rbCallback, "field 'rbCallback'", RadioButton.class);
    target.tvMsgRequestContact = Utils.findRequiredViewAsType(source, R.id.tvMsgRequestContact, "field 'tvMsgRequestContact'", TextView.class);
    target.rlRequestContact = Utils.findRequiredViewAsType(source, R.id.rlRequestContact, "field 'rlRequestContact'", RelativeLayout.class);
    target.rbEmail = Utils.findRequiredViewAsType(source, R.id.rbEmail, "field 'rbEmail'", RadioButton.class);
    target.rbSms = Utils.findRequiredViewAsType(source, R.id.rbSms, "field 'rbSms'", RadioButton.class);
    target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhone, "field 'tvMsgPhone'", TextView.class);
    target.tvMsgPickImage = Utils.findRequiredViewAsType(source, R.id.tvMsgPickImage, "field 'tvMsgPickImage'", TextView.class);
    // The layout id is rv_list_images, but the target's field is rvListImages; the description
    // string names the field.
    target.rvListImages = Utils.findRequiredViewAsType(source, R.id.rv_list_images, "field 'rvListImages'", RecyclerView.class);
    target.hsvImages = Utils.findRequiredViewAsType(source, R.id.hsvImages, "field 'hsvImages'", HorizontalScrollView.class);
    // The view stored as ivBin calls clickHistory when tapped.
    view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickHistory'");
    target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
    viewivBin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHistory();
      }
    });
    // Both capture areas have their own method: rl_capture calls pickImage and rl_capture_2 calls
    // pick2.
    view = Utils.findRequiredView(source, R.id.rl_capture, "field 'rlCapture' and method 'pickImage'");
    target.rlCapture = Utils.castView(view, R.id.rl_capture, "field 'rlCapture'", RelativeLayout.class);
    viewrl_capture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_capture_2, "field 'rlCapture_2' and method 'pick2'");
    target.rlCapture_2 = Utils.castView(view, R.id.rl_capture_2, "field 'rlCapture_2'", RelativeLayout.class);
    viewrl_capture_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick2();
      }
    });
    // The back view is only a click target, so no field on the target is set and the view is kept
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    viewivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second call to unbind throws here instead of trying to clear the stored views again, which
    // were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the fragment does not hold on to the
    // destroyed view hierarchy.
    target.etName = null;
    target.etPhone = null;
    target.tvLabelName = null;
    target.tvVerifyName = null;
    target.tvTypeFeedback = null;
    target.tvProvince = null;
    target.btSend = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.etContactInfo = null;
    target.etContent = null;
    target.tvValidateTypeFeedback = null;
    target.tvValidateProvince = null;
    target.tvValidateContactInfo = null;
    target.tvValidateContent = null;
    target.tvMsgTypeFeedback = null;
    target.tvMsgProvince = null;
    target.tvMsgContactInfo = null;
    target.tvMsgContent = null;
    target.rgRequestContact = null;
    target.rbCallback = null;
    target.tvMsgRequestContact = null;
    target.rlRequestContact = null;
    target.rbEmail = null;
    target.rbSms = null;
    target.tvMsgPhone = null;
    target.tvMsgPickImage = null;
    target.rvListImages = null;
    target.hsvImages = null;
    target.ivBin = null;
    target.rlCapture = null;
    target.rlCapture_2 = null;

    // Removing each listener breaks the link from the view back to the target before the stored
    // view is forgotten.
    viewivBin.setOnClickListener(null);
    viewivBin = null;
    viewtvProvince.setOnClickListener(null);
    viewtvProvince = null;
    viewrl_capture.setOnClickListener(null);
    viewrl_capture = null;
    viewrl_capture_2.setOnClickListener(null);
    viewrl_capture_2 = null;
    viewbtSend.setOnClickListener(null);
    viewbtSend = null;
    viewtvTypeFeedback.setOnClickListener(null);
    viewtvTypeFeedback = null;
    viewivBack.setOnClickListener(null);
    viewivBack = null;
  }
}
