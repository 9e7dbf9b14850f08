/*
 * Binds a MainActivity to its layout. It looks up the toolbar and title views into the activity's
 * fields and attaches click listeners to the back, call, mute and switch views, each forwarding to
 * one of the activity's handler methods. All the work happens in the constructor, which takes the
 * activity and the root view to search.
 */
package vms.com.vn.mymobi.webrtc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The lookup fails if the id is missing from source or is not of the given type; the quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'clickEndCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEndCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "method 'clickMute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is cast to ImageView before being passed on; the cast fails, naming
        // doClick and clickMute, if the view is not one.
        target.clickMute(Utils.castParam(clicked, "doClick", 0, "clickMute", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'clickSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSwitch();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
