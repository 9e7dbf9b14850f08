/*
 * The constructor looks up views in source and writes them into the fragment's fields, and routes
 * the back view's taps to onClickBack. unbind undoes both and may run only once.
 */
package vms.com.vn.mymobi.fragments.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

/**
 * Binds AllUtilitiesFragment's list, title and back click.
 */
public class AllUtilitiesFragment_ViewBinding implements Unbinder {
  private AllUtilitiesFragment target;

  private View titleBackView;

  public AllUtilitiesFragment_ViewBinding(final AllUtilitiesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.rvUtilities = Utils.findRequiredViewAsType(source, R.id.rvUtilities, "field 'rvUtilities'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    titleBackView = view;
    // DebouncingOnClickListener drops a tap that follows too closely on another, so a double tap
    // runs onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    AllUtilitiesFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of touching a fragment that is no
    // longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUtilities = null;
    target.tvTitle = null;

    // The listener is removed so the view no longer references the fragment.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
