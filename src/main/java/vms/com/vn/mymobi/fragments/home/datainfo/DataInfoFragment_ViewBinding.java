/*
 * Binds DataInfoFragment's view fields to the views of its inflated layout and later clears them.
 * The constructor looks each ID up in the source view and casts the view to the field's type.
 * unbind drops those references so the fragment no longer holds the view tree. The two calls form
 * a pair: one bind, then exactly one unbind.
 */
package vms.com.vn.mymobi.fragments.home.datainfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;

public class DataInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks the binding as already released.
   */
  private DataInfoFragment target;

  public DataInfoFragment_ViewBinding(DataInfoFragment target, View source) {
    this.target = target;

    // Each lookup is required, so ButterKnife throws if the layout lacks the ID or the view has
    // another type. A renamed or removed view therefore fails here instead of showing up later as
    // a null field.
    target.pbDataBalance = Utils.findRequiredViewAsType(source, R.id.pbDataBalance, "field 'pbDataBalance'", CircularProgressBar.class);
    target.tvMsgData = Utils.findRequiredViewAsType(source, R.id.tvMsgData, "field 'tvMsgData'", TextView.class);
    target.tvDataRemain = Utils.findRequiredViewAsType(source, R.id.tvDataRemain, "field 'tvDataRemain'", AutofitTextView.class);
    target.tvMsgDataInfo = Utils.findRequiredViewAsType(source, R.id.tvMsgDataInfo, "field 'tvMsgDataInfo'", TextView.class);
    target.tvMsgHSD = Utils.findRequiredViewAsType(source, R.id.tvMsgHSD, "field 'tvMsgHSD'", TextView.class);
    target.wrapMemberTop = Utils.findRequiredViewAsType(source, R.id.wrapMemberTop, "field 'wrapMemberTop'", RelativeLayout.class);
    target.wrapMemberBottom = Utils.findRequiredViewAsType(source, R.id.wrapMemberBottom, "field 'wrapMemberBottom'", LinearLayout.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", RelativeLayout.class);
    target.ivIconRoaming = Utils.findRequiredViewAsType(source, R.id.ivIconRoaming, "field 'ivIconRoaming'", ImageView.class);
  }

  @Override
  public void unbind() {
    DataInfoFragment target = this.target;
    // A second unbind is rejected with an exception, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means any later access to these views from the fragment fails fast.
    target.pbDataBalance = null;
    target.tvMsgData = null;
    target.tvDataRemain = null;
    target.tvMsgDataInfo = null;
    target.tvMsgHSD = null;
    target.wrapMemberTop = null;
    target.wrapMemberBottom = null;
    target.rlMainView = null;
    target.ivIconRoaming = null;
  }
}
