/*
 * Connects PackageDetailFragment's view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each id in source and stores the view in the matching
 * field of the target. unbind sets each of those fields back to null, so the fragment keeps no
 * reference to a view hierarchy that is being thrown away. One instance serves one binding: it
 * holds the target from construction until unbind, and unbind works a single time.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PackageDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private PackageDetailFragment target;

  public PackageDetailFragment_ViewBinding(PackageDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in the message; if tvTitle were an
    // ImageView, for example, binding would fail here and not on a later cast.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvMobiCall = Utils.findRequiredViewAsType(source, R.id.tvMobiCall, "field 'tvMobiCall'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tvData, "field 'tvData'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", TextView.class);
    target.tvPackageNameSMS = Utils.findRequiredViewAsType(source, R.id.tvPackageNameSMS, "field 'tvPackageNameSMS'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tvCondition, "field 'tvCondition'", TextView.class);
    target.rlBtnGift = Utils.findRequiredViewAsType(source, R.id.rlBtnGift, "field 'rlBtnGift'", RelativeLayout.class);
    target.rlSignUp = Utils.findRequiredViewAsType(source, R.id.rlSignUp, "field 'rlSignUp'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PackageDetailFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even an exception below leaves
    // this binding marked as released.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.tvPackageName = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvPoint = null;
    target.tvMobiCall = null;
    target.tvData = null;
    target.tvPeriod = null;
    target.tvPackageNameSMS = null;
    target.tvSubject = null;
    target.tvCondition = null;
    target.rlBtnGift = null;
    target.rlSignUp = null;
  }
}
