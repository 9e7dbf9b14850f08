/*
 * Connects Cmsn21PieceFragment's @BindView fields and its clickBack handler to views in the
 * inflated layout. The constructor runs when the fragment calls ButterKnife.bind. It looks up each
 * id in source, checks the view's type and stores it in the fragment's field, then attaches a
 * debounced click listener on ivBack that calls clickBack. unbind reverses this by clearing every
 * field and the listener. It can run only once, because a second call finds target already null
 * and throws.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class Cmsn21PieceFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses it to tell whether the bindings are
   * still live.
   */
  private Cmsn21PieceFragment target;

  /**
   * Keeps the back view after binding so unbind can detach its listener, since the fragment has no
   * field for ivBack.
   */
  private View view7f0a030e;

  public Cmsn21PieceFragment_ViewBinding(final Cmsn21PieceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so the layout must contain every bound id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsgPiece = Utils.findRequiredViewAsType(source, R.id.tvMsgPiece, "field 'tvMsgPiece'", TextView.class);
    target.tvDescPiece = Utils.findRequiredViewAsType(source, R.id.tvDescPiece, "field 'tvDescPiece'", TextView.class);
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.ivImg1, "field 'ivImg1'", ImageView.class);
    target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.ivImg2, "field 'ivImg2'", ImageView.class);
    target.ivImg3 = Utils.findRequiredViewAsType(source, R.id.ivImg3, "field 'ivImg3'", ImageView.class);
    target.ivImg4 = Utils.findRequiredViewAsType(source, R.id.ivImg4, "field 'ivImg4'", ImageView.class);
    target.ivImg5 = Utils.findRequiredViewAsType(source, R.id.ivImg5, "field 'ivImg5'", ImageView.class);
    target.ivImg6 = Utils.findRequiredViewAsType(source, R.id.ivImg6, "field 'ivImg6'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivSmall1 = Utils.findRequiredViewAsType(source, R.id.ivSmall1, "field 'ivSmall1'", ImageView.class);
    target.ivSmall2 = Utils.findRequiredViewAsType(source, R.id.ivSmall2, "field 'ivSmall2'", ImageView.class);
    target.ivSmall3 = Utils.findRequiredViewAsType(source, R.id.ivSmall3, "field 'ivSmall3'", ImageView.class);
    target.ivSmall4 = Utils.findRequiredViewAsType(source, R.id.ivSmall4, "field 'ivSmall4'", ImageView.class);
    target.tvNeedDesc = Utils.findRequiredViewAsType(source, R.id.tvNeedDesc, "field 'tvNeedDesc'", TextView.class);
    target.llPiece = Utils.findRequiredViewAsType(source, R.id.llPiece, "field 'llPiece'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f0a030e = view;
    // The debouncing listener drops a click that follows another in quick succession, so a double
    // tap pops only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    Cmsn21PieceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call hits the guard above.
    this.target = null;

    target.tvTitle = null;
    target.tvMsgPiece = null;
    target.tvDescPiece = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.ivImg3 = null;
    target.ivImg4 = null;
    target.ivImg5 = null;
    target.ivImg6 = null;
    target.toolbar = null;
    target.ivSmall1 = null;
    target.ivSmall2 = null;
    target.ivSmall3 = null;
    target.ivSmall4 = null;
    target.tvNeedDesc = null;
    target.llPiece = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous
    // listener.
    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
  }
}
