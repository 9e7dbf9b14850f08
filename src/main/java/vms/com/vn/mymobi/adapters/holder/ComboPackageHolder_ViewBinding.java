/*
 * Connects ComboPackageHolder's 28 view fields to the row layout. The constructor finds each id
 * under source, checks its class, and writes the view straight into the holder's field; unbind
 * later nulls all 28 and drops the holder reference. The holder's fields stay package-private
 * because this class assigns them directly. The lookups here, the nulling in unbind, and the
 * holder's @BindView fields must match one to one: a field missing from the lookups is never set,
 * and one missing from unbind is never released.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ComboPackageHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the only marker that the bindings were
   * cleared.
   */
  private ComboPackageHolder target;

  public ComboPackageHolder_ViewBinding(ComboPackageHolder target, View source) {
    this.target = target;

    // Lookups run in this order. The first missing or mistyped id throws, and the fields after it
    // stay unassigned.
    target.tvNameCombo = Utils.findRequiredViewAsType(source, R.id.tvNameCombo, "field 'tvNameCombo'", TextView.class);
    target.tvMobiCall = Utils.findRequiredViewAsType(source, R.id.tvMobiCall, "field 'tvMobiCall'", TextView.class);
    target.tvOtherCall = Utils.findRequiredViewAsType(source, R.id.tvOtherCall, "field 'tvOtherCall'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tvData, "field 'tvData'", TextView.class);
    target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tvExpire, "field 'tvExpire'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvRegisterCombo = Utils.findRequiredViewAsType(source, R.id.tvRegisterCombo, "field 'tvRegisterCombo'", TextView.class);
    target.tvCommitedDay = Utils.findRequiredViewAsType(source, R.id.tvCommitedDay, "field 'tvCommitedDay'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvMobiSms = Utils.findRequiredViewAsType(source, R.id.tvMobiSms, "field 'tvMobiSms'", TextView.class);
    target.tvOtherSms = Utils.findRequiredViewAsType(source, R.id.tvOtherSms, "field 'tvOtherSms'", TextView.class);
    target.tvDomesticCall = Utils.findRequiredViewAsType(source, R.id.tvDomesticCall, "field 'tvDomesticCall'", TextView.class);
    // The id and the field name differ here: id iv_share fills ivShare. The quoted text uses the
    // field name, so an error points at the Java field.
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // The view at iv_img is requested as a TextView; an ImageView at that id would make this
    // lookup throw.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", TextView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.ivPoint, "field 'ivPoint'", ImageView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvDataCode = Utils.findRequiredViewAsType(source, R.id.tvDataCode, "field 'tvDataCode'", TextView.class);
    target.ivDatacode = Utils.findRequiredViewAsType(source, R.id.ivDatacode, "field 'ivDatacode'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.rlOptions = Utils.findRequiredViewAsType(source, R.id.rlOptions, "field 'rlOptions'", RelativeLayout.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tvSeeAll, "field 'tvSeeAll'", TextView.class);
    // Id main_content fills mainContent; the error text again names the field, not the id.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", RelativeLayout.class);
    target.llAddPoint = Utils.findRequiredViewAsType(source, R.id.llAddPoint, "field 'llAddPoint'", LinearLayout.class);
    target.tvAddPointMyPoint = Utils.findRequiredViewAsType(source, R.id.tvAddPointMyPoint, "field 'tvAddPointMyPoint'", TextView.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.llPoint, "field 'llPoint'", LinearLayout.class);
    target.tvPointMyPoint = Utils.findRequiredViewAsType(source, R.id.tvPointMyPoint, "field 'tvPointMyPoint'", TextView.class);
    // This is the last lookup; once it returns, every field of the holder refers to a view inside
    // source.
    target.ivPackIconBg = Utils.findRequiredViewAsType(source, R.id.ivPackIconBg, "field 'ivPackIconBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ComboPackageHolder target = this.target;
    // unbind can run only once: a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above trips on any later call.
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder's getters return null from
    // now on; using the holder again needs a fresh ButterKnife.bind.
    target.tvNameCombo = null;
    target.tvMobiCall = null;
    target.tvOtherCall = null;
    target.tvData = null;
    target.tvExpire = null;
    target.tvPrice = null;
    target.tvRegisterCombo = null;
    target.tvCommitedDay = null;
    target.ivThumb = null;
    target.tvMobiSms = null;
    target.tvOtherSms = null;
    target.tvDomesticCall = null;
    target.ivShare = null;
    target.iv_img = null;
    target.ivGift = null;
    target.ivPoint = null;
    target.tvPoint = null;
    target.tvDataCode = null;
    target.ivDatacode = null;
    target.llContent = null;
    target.rlOptions = null;
    target.tvSeeAll = null;
    target.mainContent = null;
    target.llAddPoint = null;
    target.tvAddPointMyPoint = null;
    target.llPoint = null;
    target.tvPointMyPoint = null;
    target.ivPackIconBg = null;
  }
}
