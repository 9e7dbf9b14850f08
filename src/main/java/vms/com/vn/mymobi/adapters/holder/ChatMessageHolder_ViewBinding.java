/*
 * Looks up ChatMessageHolder's four views by id when constructed and nulls them again in unbind.
 * The field list here must stay in step with the holder's @BindView fields.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ChatMessageHolder_ViewBinding implements Unbinder {
  private ChatMessageHolder target;

  public ChatMessageHolder_ViewBinding(ChatMessageHolder target, View source) {
    this.target = target;

    // source is the row's root view; each id is searched beneath it and checked against the given
    // class.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvTimeSection = Utils.findRequiredViewAsType(source, R.id.tvTimeSection, "field 'tvTimeSection'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMessageHolder target = this.target;
    // A second call to unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.tvTime = null;
    target.ivAvatar = null;
    target.tvTimeSection = null;
  }
}
