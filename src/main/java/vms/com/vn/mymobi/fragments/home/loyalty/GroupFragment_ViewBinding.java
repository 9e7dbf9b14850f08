/*
 * Binds GroupFragment's list, no-data container and message text to its layout by ID. unbind
 * clears those three fields and rejects a second call.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    // These are required lookups, so a missing ID or wrong view type throws here with the field
    // name in the message.
    target.rvPromo = Utils.findRequiredViewAsType(source, R.id.rvPromo, "field 'rvPromo'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPromo = null;
    target.llNoData = null;
    target.tvMsgNoData = null;
  }
}
