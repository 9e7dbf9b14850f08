/*
 * Looks up every view the profile-update screen needs in an inflated layout, stores each one in a
 * field of the given UpdateProfileFragment, and routes clicks on selected views to that fragment's
 * handler methods. All work happens in the constructor, so the source view must already hold the
 * whole hierarchy when it runs. Each lookup is required: Butter Knife's Utils throws
 * IllegalStateException on a missing id or wrong view type, and the quoted description string
 * names the field or method in that message. Every click goes through a DebouncingOnClickListener,
 * and these share one enabled flag, so a second tap on any bound view before the next main-thread
 * frame is ignored.
 */
package vms.com.vn.mymobi.fragments.more;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.github.gcacace.signaturepad.views.SignaturePad;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;
import vms.com.vn.mymobi.R;

/**
 * Keeps no state of its own: found views are written straight into the target's fields, and
 * handlers reach the target only through the captured constructor parameter.
 */
public class UpdateProfileFragment_ViewBinding implements Unbinder {
  /**
   * The target fields and handler methods are reached directly from this class, so they must not
   * be private; target is final so the anonymous listeners below can capture it.
   */
  public UpdateProfileFragment_ViewBinding(final UpdateProfileFragment target, View source) {
    // Scratch reference reused for each view that needs both a field and a listener; it is
    // reassigned before every use, so each listener goes on the view just found.
    View view;
    // Lookup order does not matter for correctness, but the first missing id aborts the
    // constructor, leaving later fields unset.
    target.ivTab1 = Utils.findRequiredViewAsType(source, R.id.ivTab1, "field 'ivTab1'", ImageView.class);
    target.ivTab2 = Utils.findRequiredViewAsType(source, R.id.ivTab2, "field 'ivTab2'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhone, "field 'tvMsgPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvMsgName = Utils.findRequiredViewAsType(source, R.id.tvMsgName, "field 'tvMsgName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvMsgBirthday = Utils.findRequiredViewAsType(source, R.id.tvMsgBirthday, "field 'tvMsgBirthday'", TextView.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.etBirthday, "field 'etBirthday'", EditText.class);
    target.tvMsgAddress = Utils.findRequiredViewAsType(source, R.id.tvMsgAddress, "field 'tvMsgAddress'", TextView.class);
    target.tvMsgNoteAddress = Utils.findRequiredViewAsType(source, R.id.tvMsgNoteAddress, "field 'tvMsgNoteAddress'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.tvMsgNational = Utils.findRequiredViewAsType(source, R.id.tvMsgNational, "field 'tvMsgNational'", TextView.class);
    target.etNational = Utils.findRequiredViewAsType(source, R.id.etNational, "field 'etNational'", EditText.class);
    target.tvMsgGender = Utils.findRequiredViewAsType(source, R.id.tvMsgGender, "field 'tvMsgGender'", TextView.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", RadioButton.class);
    target.rbFeMale = Utils.findRequiredViewAsType(source, R.id.rbFeMale, "field 'rbFeMale'", RadioButton.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'rgGender'", RadioGroup.class);
    target.tvMsgCareer = Utils.findRequiredViewAsType(source, R.id.tvMsgCareer, "field 'tvMsgCareer'", TextView.class);
    // Views that need a field and a click handler are found as plain View first so the listener
    // can be attached, then cast for the field; the description names both the field and the
    // method, so a failure reports either use.
    view = Utils.findRequiredView(source, R.id.tvCareer, "field 'tvCareer' and method 'clickCareer'");
    target.tvCareer = Utils.castView(view, R.id.tvCareer, "field 'tvCareer'", TextView.class);
    // clickCareer takes no argument, so the clicked view is dropped; the debounce means two fast
    // taps call it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCareer();
      }
    });
    target.tvMsgJob = Utils.findRequiredViewAsType(source, R.id.tvMsgJob, "field 'tvMsgJob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvJob, "field 'tvJob' and method 'clickJob'");
    target.tvJob = Utils.castView(view, R.id.tvJob, "field 'tvJob'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickJob();
      }
    });
    // rgTypeId and its two radio buttons are bound separately, so the group and each button can be
    // read or changed on their own.
    target.tvMsgTypeId = Utils.findRequiredViewAsType(source, R.id.tvMsgTypeId, "field 'tvMsgTypeId'", TextView.class);
    target.rgTypeId = Utils.findRequiredViewAsType(source, R.id.rgTypeId, "field 'rgTypeId'", RadioGroup.class);
    target.rbCmt = Utils.findRequiredViewAsType(source, R.id.rbCmt, "field 'rbCmt'", RadioButton.class);
    target.rbPassport = Utils.findRequiredViewAsType(source, R.id.rbPassport, "field 'rbPassport'", RadioButton.class);
    target.tvLabelIdNo = Utils.findRequiredViewAsType(source, R.id.tvLabelIdNo, "field 'tvLabelIdNo'", TextView.class);
    target.tvLabelDate = Utils.findRequiredViewAsType(source, R.id.tvLabelDate, "field 'tvLabelDate'", TextView.class);
    target.tvLabelPlace = Utils.findRequiredViewAsType(source, R.id.tvLabelPlace, "field 'tvLabelPlace'", TextView.class);
    target.etIdNo = Utils.findRequiredViewAsType(source, R.id.etIdNo, "field 'etIdNo'", EditText.class);
    target.etDate = Utils.findRequiredViewAsType(source, R.id.etDate, "field 'etDate'", EditText.class);
    target.etPlace = Utils.findRequiredViewAsType(source, R.id.etPlace, "field 'etPlace'", EditText.class);
    target.tvVerifyIdNo = Utils.findRequiredViewAsType(source, R.id.tvVerifyIdNo, "field 'tvVerifyIdNo'", TextView.class);
    target.tvVerifyDate = Utils.findRequiredViewAsType(source, R.id.tvVerifyDate, "field 'tvVerifyDate'", TextView.class);
    target.tvVerifyPlace = Utils.findRequiredViewAsType(source, R.id.tvVerifyPlace, "field 'tvVerifyPlace'", TextView.class);
    // Each photo slot (ID front, ID back, portrait) binds a progress bar, a tappable image that
    // calls a click method, and a clear icon that calls a separate clear method, so picking and
    // removing a photo stay two handlers.
    target.cpbIdFront = Utils.findRequiredViewAsType(source, R.id.cpbIdFront, "field 'cpbIdFront'", CircularProgressBar.class);
    target.tvMsgPhotoPager = Utils.findRequiredViewAsType(source, R.id.tvMsgPhotoPager, "field 'tvMsgPhotoPager'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivIdFront, "field 'ivIdFront' and method 'clickIdFront'");
    target.ivIdFront = Utils.castView(view, R.id.ivIdFront, "field 'ivIdFront'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickIdFront();
      }
    });
    // A tap on the clear icon reaches only clearIdFront; it does not pass through clickIdFront
    // even if the icon sits over the image.
    view = Utils.findRequiredView(source, R.id.ivClearIdFront, "field 'ivClearIdFront' and method 'clearIdFront'");
    target.ivClearIdFront = Utils.castView(view, R.id.ivClearIdFront, "field 'ivClearIdFront'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearIdFront();
      }
    });
    target.tvMsgIdFront = Utils.findRequiredViewAsType(source, R.id.tvMsgIdFront, "field 'tvMsgIdFront'", TextView.class);
    target.cpbIdBack = Utils.findRequiredViewAsType(source, R.id.cpbIdBack, "field 'cpbIdBack'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivIdBack, "field 'ivIdBack' and method 'clickIdBack'");
    target.ivIdBack = Utils.castView(view, R.id.ivIdBack, "field 'ivIdBack'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickIdBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClearIdBack, "field 'ivClearIdBack' and method 'clearIdBack'");
    target.ivClearIdBack = Utils.castView(view, R.id.ivClearIdBack, "field 'ivClearIdBack'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearIdBack();
      }
    });
    target.tvMsgIdBack = Utils.findRequiredViewAsType(source, R.id.tvMsgIdBack, "field 'tvMsgIdBack'", TextView.class);
    target.tvMsgPersonalPortrait = Utils.findRequiredViewAsType(source, R.id.tvMsgPersonalPortrait, "field 'tvMsgPersonalPortrait'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPersonalPortrait, "field 'ivPersonalPortrait' and method 'clickPortrait'");
    target.ivPersonalPortrait = Utils.castView(view, R.id.ivPersonalPortrait, "field 'ivPersonalPortrait'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPortrait();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClearPortrait, "field 'ivClearPortrait' and method 'clearPortrait'");
    target.ivClearPortrait = Utils.castView(view, R.id.ivClearPortrait, "field 'ivClearPortrait'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPortrait();
      }
    });
    target.tvMsgSignature = Utils.findRequiredViewAsType(source, R.id.tvMsgSignature, "field 'tvMsgSignature'", TextView.class);
    // SignaturePad is the drawing widget from the gcacace signature-pad library, bound here only
    // as a field; its clear action comes from ivClearSignature below.
    target.spSignature = Utils.findRequiredViewAsType(source, R.id.spSignature, "field 'spSignature'", SignaturePad.class);
    view = Utils.findRequiredView(source, R.id.ivClearSignature, "field 'ivClearSignature' and method 'clearSign'");
    target.ivClearSignature = Utils.castView(view, R.id.ivClearSignature, "field 'ivClearSignature'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSign();
      }
    });
    target.cpbPortrait = Utils.findRequiredViewAsType(source, R.id.cpbPortrait, "field 'cpbPortrait'", CircularProgressBar.class);
    // The accept button calls clickAccept with no argument; cbPolicy is bound just after it as a
    // plain field, so any check of the box has to happen inside the fragment's handler.
    view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAccept'");
    target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAccept();
      }
    });
    target.cbPolicy = Utils.findRequiredViewAsType(source, R.id.cbPolicy, "field 'cbPolicy'", CheckBox.class);
    // view1 and view2 are the two scrolling containers, bound as NestedScrollView, so the layout
    // must use that exact type at these ids.
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", NestedScrollView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", NestedScrollView.class);
    target.tvResultRecognize = Utils.findRequiredViewAsType(source, R.id.tvResultRecognize, "field 'tvResultRecognize'", TextView.class);
    // Views bound only for a click get no field; the description names just the method, and the
    // listener attached to the view is the sole link back to the target.
    view = Utils.findRequiredView(source, R.id.viewAddress, "method 'clickAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewNational, "method 'clickNational'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNational();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewDate, "method 'clickDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBirthday, "method 'clickBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBirthday();
      }
    });
    // The view with id viewProvince sends its clicks to clickIdPlace, so renaming either one means
    // updating this pairing.
    view = Utils.findRequiredView(source, R.id.viewProvince, "method 'clickIdPlace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickIdPlace();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // clickBack is the only handler in this class that receives the clicked view, so its
        // signature must keep a View parameter.
        target.clickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The bound views are not kept here, so there is nothing to release.
  }
}
