/*
 * Connects TermsFragment's fields and click handlers to the inflated view and removes those links
 * on unbind. The constructor looks up each required view by id and casts it to its field type. It
 * attaches debouncing listeners that forward clicks to clickAccept and clickBack. The two clicked
 * views are kept so that unbind can detach their listeners. unbind nulls target first, so calling
 * it a second time throws.
 */
package vms.com.vn.mymobi.fragments.more.autopay;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class TermsFragment_ViewBinding implements Unbinder {
  private TermsFragment target;

  private View btAcceptClickView;

  private View ivBackClickView;

  public TermsFragment_ViewBinding(final TermsFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.wvPolicy = Utils.findRequiredViewAsType(source, R.id.wvPolicy, "field 'wvPolicy'", WebView.class);
    // btAccept is both a bound field and a click source, so one lookup feeds the cast field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAccept'");
    target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
    btAcceptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccept(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // ivBack has no field in the fragment. Only its listener is attached, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TermsFragment target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wvPolicy = null;
    target.btAccept = null;
    target.toolbar = null;

    // Detaching the listeners stops later clicks from reaching the fragment whose fields are now
    // null.
    btAcceptClickView.setOnClickListener(null);
    btAcceptClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
