/*
 * Connects an update-profile fragment to its inflated layout and wires each tappable view to a
 * handler method on that fragment. The constructor looks up every view by resource id under one
 * root view, stores it in a field of the fragment, and for clickable views attaches a click
 * listener that calls the matching fragment method. The views that carry listeners are also kept
 * in private fields here, because unbind needs them later to detach those listeners. The
 * constructor must run once, after the layout exists. unbind must then run exactly once, when that
 * layout is being torn down, to clear the fragment's view fields and remove every listener.
 */
package vms.com.vn.mymobi.fragments.more.nd49;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;

/**
 * Holds one binding between a fragment instance and one view tree; the Unbinder interface lets the
 * fragment release it without knowing any of the fields below.
 */
public class UpdateProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs, so it doubles as the flag that tells unbind
   * whether it already ran.
   */
  private UpdateProfileFragment target;

  /**
   * Each of the sixteen private View fields holds a view that received a click listener, so unbind
   * can later call setOnClickListener(null) on it; the fragment's own fields alone would not cover
   * views bound only for a click, such as the address or province rows.
   */
  private View careerClickView;

  private View jobClickView;

  private View clearIdFrontView;

  private View clearIdBackView;

  private View clearPortraitView;

  private View clearSignatureView;

  private View acceptView;

  private View addressView;

  private View nationalView;

  private View dateView;

  private View birthdayView;

  private View frontLayoutView;

  private View backLayoutView;

  private View portraitLayoutView;

  private View provinceView;

  private View backView;

  /**
   * The source view is the root searched for every id, so all ids below must exist inside that one
   * layout. If any lookup misses, or finds a view of another type, the constructor throws before
   * returning. In that case the fragment may be left with some fields set and others null.
   */
  public UpdateProfileFragment_ViewBinding(UpdateProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails instead of returning null when the id is absent or the view has
    // the wrong class, and the quoted field description is what appears in that failure message.
    // The field keeps the type named here, so changing a widget type in the layout must also
    // change the class argument and the fragment's field type.
    target.ivTab1 = Utils.findRequiredViewAsType(source, R.id.ivTab1, "field 'ivTab1'", ImageView.class);
    target.ivTab2 = Utils.findRequiredViewAsType(source, R.id.ivTab2, "field 'ivTab2'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhone, "field 'tvMsgPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", TextView.class);
    target.tvMsgName = Utils.findRequiredViewAsType(source, R.id.tvMsgName, "field 'tvMsgName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvMsgBirthday = Utils.findRequiredViewAsType(source, R.id.tvMsgBirthday, "field 'tvMsgBirthday'", TextView.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.etBirthday, "field 'etBirthday'", EditText.class);
    target.tvMsgAddress = Utils.findRequiredViewAsType(source, R.id.tvMsgAddress, "field 'tvMsgAddress'", TextView.class);
    target.tvMsgNoteAddress = Utils.findRequiredViewAsType(source, R.id.tvMsgNoteAddress, "field 'tvMsgNoteAddress'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", TextView.class);
    target.tvMsgNational = Utils.findRequiredViewAsType(source, R.id.tvMsgNational, "field 'tvMsgNational'", TextView.class);
    target.etNational = Utils.findRequiredViewAsType(source, R.id.etNational, "field 'etNational'", TextView.class);
    target.tvMsgGender = Utils.findRequiredViewAsType(source, R.id.tvMsgGender, "field 'tvMsgGender'", TextView.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", RadioButton.class);
    target.rbFeMale = Utils.findRequiredViewAsType(source, R.id.rbFeMale, "field 'rbFeMale'", RadioButton.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'rgGender'", RadioGroup.class);
    target.tvMsgCareer = Utils.findRequiredViewAsType(source, R.id.tvMsgCareer, "field 'tvMsgCareer'", TextView.class);
    // This view serves both as a fragment field and as a click target, so it is fetched once as a
    // plain View, cast for the field, and reused for the listener; the description names both uses
    // so a failure points at either.
    view = Utils.findRequiredView(source, R.id.tvCareer, "field 'tvCareer' and method 'clickCareer'");
    target.tvCareer = Utils.castView(view, R.id.tvCareer, "field 'tvCareer'", TextView.class);
    // Kept so unbind can detach the listener attached next.
    careerClickView = view;
    // The debouncing listener drops a second click that arrives before the main thread has handled
    // the first, so a quick double tap calls clickCareer only once. The anonymous class captures
    // the constructor's target parameter, not this.target. Clearing this.target in unbind
    // therefore does not stop it, which is why unbind also removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCareer();
      }
    });
    target.tvMsgJob = Utils.findRequiredViewAsType(source, R.id.tvMsgJob, "field 'tvMsgJob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvJob, "field 'tvJob' and method 'clickJob'");
    target.tvJob = Utils.castView(view, R.id.tvJob, "field 'tvJob'", TextView.class);
    jobClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJob();
      }
    });
    // The identity-type section binds a radio group and its two choices plus the labels, inputs
    // and verify texts for number, date and place; the fragment decides which labels to show from
    // the selected button.
    target.tvMsgTypeId = Utils.findRequiredViewAsType(source, R.id.tvMsgTypeId, "field 'tvMsgTypeId'", TextView.class);
    target.rgTypeId = Utils.findRequiredViewAsType(source, R.id.rgTypeId, "field 'rgTypeId'", RadioGroup.class);
    target.rbCmt = Utils.findRequiredViewAsType(source, R.id.rbCmt, "field 'rbCmt'", RadioButton.class);
    target.rbPassport = Utils.findRequiredViewAsType(source, R.id.rbPassport, "field 'rbPassport'", RadioButton.class);
    target.tvLabelIdNo = Utils.findRequiredViewAsType(source, R.id.tvLabelIdNo, "field 'tvLabelIdNo'", TextView.class);
    target.tvLabelDate = Utils.findRequiredViewAsType(source, R.id.tvLabelDate, "field 'tvLabelDate'", TextView.class);
    target.tvLabelPlace = Utils.findRequiredViewAsType(source, R.id.tvLabelPlace, "field 'tvLabelPlace'", TextView.class);
    target.etIdNo = Utils.findRequiredViewAsType(source, R.id.etIdNo, "field 'etIdNo'", EditText.class);
    target.etDate = Utils.findRequiredViewAsType(source, R.id.etDate, "field 'etDate'", TextView.class);
    target.etPlace = Utils.findRequiredViewAsType(source, R.id.etPlace, "field 'etPlace'", TextView.class);
    target.tvVerifyIdNo = Utils.findRequiredViewAsType(source, R.id.tvVerifyIdNo, "field 'tvVerifyIdNo'", TextView.class);
    target.tvVerifyDate = Utils.findRequiredViewAsType(source, R.id.tvVerifyDate, "field 'tvVerifyDate'", TextView.class);
    target.tvVerifyPlace = Utils.findRequiredViewAsType(source, R.id.tvVerifyPlace, "field 'tvVerifyPlace'", TextView.class);
    // Progress bars use the app's own CircularProgressBar class, so the layout must declare that
    // exact class at these ids or the cast check fails.
    target.cpbIdFront = Utils.findRequiredViewAsType(source, R.id.cpbIdFront, "field 'cpbIdFront'", CircularProgressBar.class);
    target.tvMsgPhotoPager = Utils.findRequiredViewAsType(source, R.id.tvMsgPhotoPager, "field 'tvMsgPhotoPager'", TextView.class);
    target.ivIdFront = Utils.findRequiredViewAsType(source, R.id.ivIdFront, "field 'ivIdFront'", ImageView.class);
    // Each clear icon over the front, back, portrait and signature areas follows the same pattern:
    // a fragment field, a kept view, and a listener calling the matching clear method.
    view = Utils.findRequiredView(source, R.id.ivClearIdFront, "field 'ivClearIdFront' and method 'clearIdFront'");
    target.ivClearIdFront = Utils.castView(view, R.id.ivClearIdFront, "field 'ivClearIdFront'", ImageView.class);
    clearIdFrontView = view;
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
    clearIdBackView = view;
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
    clearPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPortrait();
      }
    });
    target.tvMsgSignature = Utils.findRequiredViewAsType(source, R.id.tvMsgSignature, "field 'tvMsgSignature'", TextView.class);
    // The signature pad comes from the gcacace signaturepad library; its field type must match the
    // class used in the layout.
    target.spSignature = Utils.findRequiredViewAsType(source, R.id.spSignature, "field 'spSignature'", SignaturePad.class);
    view = Utils.findRequiredView(source, R.id.ivClearSignature, "field 'ivClearSignature' and method 'clearSign'");
    target.ivClearSignature = Utils.castView(view, R.id.ivClearSignature, "field 'ivClearSignature'", ImageView.class);
    clearSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSign();
      }
    });
    target.cpbPortrait = Utils.findRequiredViewAsType(source, R.id.cpbPortrait, "field 'cpbPortrait'", CircularProgressBar.class);
    // The accept button is the only Button bound here. Its click handler is clickAccept, while the
    // policy checkbox bound next gets no listener, so any check of the checkbox state happens
    // inside the fragment.
    view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAccept'");
    target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccept();
      }
    });
    target.cbPolicy = Utils.findRequiredViewAsType(source, R.id.cbPolicy, "field 'cbPolicy'", CheckBox.class);
    // view1 and view2 are two scroll containers whose fragment field names differ from the local
    // View fields used for click targets.
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", NestedScrollView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", NestedScrollView.class);
    target.tvResultRecognize = Utils.findRequiredViewAsType(source, R.id.tvResultRecognize, "field 'tvResultRecognize'", TextView.class);
    target.tvNoteIdNumber = Utils.findRequiredViewAsType(source, R.id.tvNoteIdNumber, "field 'tvNoteIdNumber'", TextView.class);
    target.layoutField1 = Utils.findRequiredViewAsType(source, R.id.layoutField1, "field 'layoutField1'", RelativeLayout.class);
    target.layoutField2 = Utils.findRequiredViewAsType(source, R.id.layoutField2, "field 'layoutField2'", RelativeLayout.class);
    target.layoutField3 = Utils.findRequiredViewAsType(source, R.id.layoutField3, "field 'layoutField3'", RelativeLayout.class);
    target.tvProcess1 = Utils.findRequiredViewAsType(source, R.id.tvProcess1, "field 'tvProcess1'", TextView.class);
    target.ivProcess1 = Utils.findRequiredViewAsType(source, R.id.ivProcess1, "field 'ivProcess1'", ImageView.class);
    target.tvProcess2 = Utils.findRequiredViewAsType(source, R.id.tvProcess2, "field 'tvProcess2'", TextView.class);
    // From here on the views are bound only for clicks. The fragment gets no field for them, so
    // these private fields are the sole references unbind can use to remove their listeners.
    view = Utils.findRequiredView(source, R.id.viewAddress, "method 'clickAddress'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewNational, "method 'clickNational'");
    nationalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNational();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewDate, "method 'clickDate'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBirthday, "method 'clickBirthday'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBirthday();
      }
    });
    // The whole front, back and portrait layouts are tap targets that call the pick methods, while
    // the clear icons inside them call the clear methods. Both layers have listeners, so both must
    // be detached in unbind.
    view = Utils.findRequiredView(source, R.id.layoutFront, "method 'clickIdFront'");
    frontLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIdFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutBack, "method 'clickIdBack'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIdBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPortrait, "method 'clickPortrait'");
    portraitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPortrait();
      }
    });
    // The province row calls clickIdPlace, not a province-named method; the id and handler names
    // differ, and the description string quotes the method.
    view = Utils.findRequiredView(source, R.id.viewProvince, "method 'clickIdPlace'");
    provinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIdPlace();
      }
    });
    // The back icon is bound like the other click-only views.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike every other handler here, clickBack receives the clicked view as its argument.
        target.clickBack(p0);
      }
    });
  }

  /**
   * Must be called once, after the view tree is no longer used; a second call throws. Nulling the
   * fragment fields prevents the fragment from holding on to detached views, and removing
   * listeners stops those views from holding on to the fragment.
   */
  @Override
  public void unbind() {
    UpdateProfileFragment target = this.target;
    // A second call finds target already null and fails here, so a double unbind is reported
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later step throws, a repeat call still reports
    // that bindings were cleared.
    this.target = null;

    // Every field assigned in the constructor is reset here. Adding a binding means adding a
    // matching null assignment, or the fragment keeps a reference to the old view.
    target.ivTab1 = null;
    target.ivTab2 = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvMsgPhone = null;
    target.etPhone = null;
    target.tvMsgName = null;
    target.etName = null;
    target.tvMsgBirthday = null;
    target.etBirthday = null;
    target.tvMsgAddress = null;
    target.tvMsgNoteAddress = null;
    target.etAddress = null;
    target.tvMsgNational = null;
    target.etNational = null;
    target.tvMsgGender = null;
    target.rbMale = null;
    target.rbFeMale = null;
    target.rgGender = null;
    target.tvMsgCareer = null;
    target.tvCareer = null;
    target.tvMsgJob = null;
    target.tvJob = null;
    target.tvMsgTypeId = null;
    target.rgTypeId = null;
    target.rbCmt = null;
    target.rbPassport = null;
    target.tvLabelIdNo = null;
    target.tvLabelDate = null;
    target.tvLabelPlace = null;
    target.etIdNo = null;
    target.etDate = null;
    target.etPlace = null;
    target.tvVerifyIdNo = null;
    target.tvVerifyDate = null;
    target.tvVerifyPlace = null;
    target.cpbIdFront = null;
    target.tvMsgPhotoPager = null;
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
    target.tvMsgSignature = null;
    target.spSignature = null;
    target.ivClearSignature = null;
    target.cpbPortrait = null;
    target.btAccept = null;
    target.cbPolicy = null;
    target.view1 = null;
    target.view2 = null;
    target.tvResultRecognize = null;
    target.tvNoteIdNumber = null;
    target.layoutField1 = null;
    target.layoutField2 = null;
    target.layoutField3 = null;
    target.tvProcess1 = null;
    target.ivProcess1 = null;
    target.tvProcess2 = null;

    // Each kept click view has its listener set to null and then the field itself cleared. Since
    // each field was set in the constructor, none is null here unless unbind is entered again,
    // which the check above prevents.
    careerClickView.setOnClickListener(null);
    careerClickView = null;
    jobClickView.setOnClickListener(null);
    jobClickView = null;
    clearIdFrontView.setOnClickListener(null);
    clearIdFrontView = null;
    clearIdBackView.setOnClickListener(null);
    clearIdBackView = null;
    clearPortraitView.setOnClickListener(null);
    clearPortraitView = null;
    clearSignatureView.setOnClickListener(null);
    clearSignatureView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    nationalView.setOnClickListener(null);
    nationalView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    frontLayoutView.setOnClickListener(null);
    frontLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    portraitLayoutView.setOnClickListener(null);
    portraitLayoutView = null;
    provinceView.setOnClickListener(null);
    provinceView = null;
    // The back icon is the last of the sixteen click views released, which matches the
    // constructor's binding order.
    backView.setOnClickListener(null);
    backView = null;
  }
}
