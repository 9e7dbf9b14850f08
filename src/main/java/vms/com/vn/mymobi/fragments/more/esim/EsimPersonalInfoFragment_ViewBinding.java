/*
 * Connects EsimPersonalInfoFragment to its inflated view. The constructor looks up twelve views by
 * id into the fragment's fields, plus the back icon, and attaches debounced click listeners for
 * clearing the signature, going back and accepting. unbind removes those listeners and nulls every
 * field; a second call throws. The ids and types here must match the layout, because a missing
 * view or a wrong type throws while binding.
 */
package vms.com.vn.mymobi.fragments.more.esim;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;

import vms.com.vn.mymobi.R;

/**
 * Binds EsimPersonalInfoFragment's @BindView fields and @OnClick handlers (the first commit has
 * the annotations but no binding).
 */
public class EsimPersonalInfoFragment_ViewBinding implements Unbinder {
  private EsimPersonalInfoFragment target;

  /**
   * ivBack has no field on the fragment, so the binding keeps it here in order to clear its
   * listener in unbind.
   */
  private View viewIvBack;

  public EsimPersonalInfoFragment_ViewBinding(final EsimPersonalInfoFragment target, View source) {
    this.target = target;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.spSignature = Utils.findRequiredViewAsType(source, R.id.spSignature, "field 'spSignature'", SignaturePad.class);
    // ivClearSignature is bound as a TextView, so the layout view must be a TextView or a subclass
    // of one, or the lookup throws.
    target.ivClearSignature = Utils.findRequiredViewAsType(source, R.id.ivClearSignature, "field 'ivClearSignature'", TextView.class);
    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edtFullName, "field 'edtFullName'", EditText.class);
    target.edtIdNo = Utils.findRequiredViewAsType(source, R.id.edtIdNo, "field 'edtIdNo'", EditText.class);
    target.tvIdDate = Utils.findRequiredViewAsType(source, R.id.tvIdDate, "field 'tvIdDate'", TextView.class);
    target.edtIdLocation = Utils.findRequiredViewAsType(source, R.id.edtIdLocation, "field 'edtIdLocation'", EditText.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", RadioButton.class);
    target.rbFeMale = Utils.findRequiredViewAsType(source, R.id.rbFeMale, "field 'rbFeMale'", RadioButton.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.btAccept = Utils.findRequiredViewAsType(source, R.id.btAccept, "field 'btAccept'", Button.class);
    target.chbConfirmTerms = Utils.findRequiredViewAsType(source, R.id.chbConfirmTerms, "field 'chbConfirmTerms'", CheckBox.class);
    // DebouncingOnClickListener ignores further clicks until the main thread has run its reset, so
    // a rapid double tap calls clearSign only once.
    target.ivClearSignature.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSign();
      }
    });
    // The description string appears in the exception message if ivBack is missing from the
    // layout.
    viewIvBack = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.btAccept.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccept();
      }
    });
  }

  @Override
  public void unbind() {
    EsimPersonalInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind fails the check above and throws.
    this.target = null;
    // Listeners are removed before the fields are nulled, because they are reached through those
    // fields.
    target.ivClearSignature.setOnClickListener(null);
    target.btAccept.setOnClickListener(null);
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    // Clearing the fields drops the fragment's references to the old view hierarchy once its view
    // is destroyed.
    target.tvTitle = null;
    target.spSignature = null;
    target.ivClearSignature = null;
    target.edtFullName = null;
    target.edtIdNo = null;
    target.tvIdDate = null;
    target.edtIdLocation = null;
    target.rbMale = null;
    target.rbFeMale = null;
    target.tvBirthday = null;
    target.btAccept = null;
    target.chbConfirmTerms = null;
  }
}
