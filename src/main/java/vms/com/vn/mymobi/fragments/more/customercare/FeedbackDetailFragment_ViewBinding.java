/*
 * Binds FeedbackDetailFragment's @BindView fields to views in the inflated layout and routes
 * ivBack taps to its back method. The constructor throws IllegalStateException if an id is missing
 * or a view has the wrong class, so the layout must contain every id listed. unbind nulls the
 * fragment's fields and detaches the back listener. Only one call is allowed, because the target
 * is cleared first and a repeat call throws.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class FeedbackDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; nulled by unbind to catch a second call.
   */
  private FeedbackDetailFragment target;

  /**
   * Kept only so that unbind can remove the tap listener, since ivBack has no field on the
   * fragment.
   */
  private View ivBackView;

  public FeedbackDetailFragment_ViewBinding(final FeedbackDetailFragment target, View source) {
    this.target = target;

    View view;
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.rlCallBack = Utils.findRequiredViewAsType(source, R.id.rlCallBack, "field 'rlCallBack'", RelativeLayout.class);
    target.ivEmail = Utils.findRequiredViewAsType(source, R.id.ivEmail, "field 'ivEmail'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.llTitleImage = Utils.findRequiredViewAsType(source, R.id.llTitleImage, "field 'llTitleImage'", LinearLayout.class);
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.cardImage, "field 'cardImage'", CardView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    ivBackView = view;
    // The debouncing listener ignores repeat taps in quick succession, so one double tap does not
    // run back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackDetailFragment target = this.target;
    // The fragment reference is read and cleared before the fields, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItem = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.tv1 = null;
    target.rlCallBack = null;
    target.ivEmail = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.llTitleImage = null;
    target.cardImage = null;

    // Removing the listener drops the view's path to the fragment, which the listener holds
    // through the captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
