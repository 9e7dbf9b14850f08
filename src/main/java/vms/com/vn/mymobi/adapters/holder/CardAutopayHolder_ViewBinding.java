/*
 * Wires the eight views of CardAutopayHolder from the source view: a thumbnail, name and
 * description texts, a tick icon, a nested RecyclerView of phones, two plain views and the card
 * layout. unbind sets each field back to null and drops the holder, and a second unbind throws.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class CardAutopayHolder_ViewBinding implements Unbinder {
  private CardAutopayHolder target;

  @UiThread
  public CardAutopayHolder_ViewBinding(CardAutopayHolder target, View source) {
    this.target = target;

    // Typed lookups throw if the id is missing or the view found is not of the given class.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.ivTick = Utils.findRequiredViewAsType(source, R.id.ivTick, "field 'ivTick'", ImageView.class);
    target.rvPhone = Utils.findRequiredViewAsType(source, R.id.rvPhone, "field 'rvPhone'", RecyclerView.class);
    // viewCard and lineTop are fetched with findRequiredView, which checks only that the id
    // exists. Any View type is accepted for them.
    target.viewCard = Utils.findRequiredView(source, R.id.viewCard, "field 'viewCard'");
    target.lineTop = Utils.findRequiredView(source, R.id.lineTop, "field 'lineTop'");
    // The view with id layoutCard must be a LinearLayout, or this lookup throws.
    target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layoutCard, "field 'layoutCard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAutopayHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes this binding usable for one unbind only.
    this.target = null;

    target.ivThumb = null;
    target.tvName = null;
    target.tvDesc = null;
    target.ivTick = null;
    target.rvPhone = null;
    target.viewCard = null;
    target.lineTop = null;
    target.layoutCard = null;
  }
}
