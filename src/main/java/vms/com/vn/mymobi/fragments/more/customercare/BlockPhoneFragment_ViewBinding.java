/*
 * Connects BlockPhoneFragment's fields and click handlers to the inflated view and removes those
 * links on unbind. The constructor looks up each required view by id and casts it to its field
 * type. It attaches debouncing listeners that forward to clickAddBlock and back. The views behind
 * those listeners are kept so that unbind can detach them. unbind nulls target before clearing the
 * fields, so a second call throws instead of repeating the work.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class BlockPhoneFragment_ViewBinding implements Unbinder {
  private BlockPhoneFragment target;

  private View addClickView;

  private View backClickView;

  public BlockPhoneFragment_ViewBinding(final BlockPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    // tvAdd serves as both a field and a click source, so a single lookup provides the cast field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'clickAddBlock'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddBlock();
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    // The back icon has no field in the fragment. Only a listener calling back() is attached to
    // it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    BlockPhoneFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvItem = null;
    target.tvAdd = null;
    target.llNoData = null;
    target.tvMsgNoData = null;

    // Detaching these listeners stops clicks from reaching the fragment after its view fields have
    // been nulled.
    addClickView.setOnClickListener(null);
    addClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
