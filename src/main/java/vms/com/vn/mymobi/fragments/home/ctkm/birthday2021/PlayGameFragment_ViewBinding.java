/*
 * Binds PlayGameFragment's WebView, progress bar and title to the activity's views and sends
 * back-icon clicks to clickBack; unbind undoes this once. The one-argument constructor searches
 * from the window's decor view, so it must run after setContentView, as onCreate does through
 * ButterKnife.bind.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PlayGameFragment_ViewBinding implements Unbinder {
  private PlayGameFragment target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View ivBackView;

  public PlayGameFragment_ViewBinding(PlayGameFragment target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayGameFragment_ViewBinding(final PlayGameFragment target, View source) {
    this.target = target;

    View view;
    target.wvBrowser = Utils.findRequiredViewAsType(source, R.id.wvBrowser, "field 'wvBrowser'", WebView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    PlayGameFragment target = this.target;
    // Fails on a repeated unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvBrowser = null;
    target.pbLoading = null;
    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
