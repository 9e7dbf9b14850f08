/*
 * Binds DataFragment's layout views to its fields and click handlers, and tears those bindings
 * down in unbind. The constructor looks up eighteen views by id and attaches five debounced
 * listeners: four on views that are also fragment fields, and one on the menu icon, which is kept
 * only here. Each clickable view is also stored in a private field so that unbind can detach its
 * listener. unbind must follow a constructor that finished without error, and it can run only
 * once.
 */
package vms.com.vn.mymobi.fragments.data;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class DataFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and a null here means the bindings are already
   * cleared.
   */
  private DataFragment target;

  /**
   * Clickable views kept for unbind. Each is paired with exactly one listener set in the
   * constructor.
   */
  private View view1610;

  private View view1614;

  private View view1591;

  private View view1567;

  private View view1605;

  public DataFragment_ViewBinding(final DataFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // A view that is both a field and a click target is first fetched untyped, so the same
    // reference can serve the listener. castView then checks its class and throws on a mismatch.
    view = Utils.findRequiredView(source, R.id.llDataUser, "field 'llDataUser' and method 'clickDataInfo'");
    target.llDataUser = Utils.castView(view, R.id.llDataUser, "field 'llDataUser'", LinearLayout.class);
    view1610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickDataInfo is the only handler here that receives the tapped view, passed through
        // from the listener.
        target.clickDataInfo(p0);
      }
    });
    target.tvMsgRemain = Utils.findRequiredViewAsType(source, R.id.tvMsgRemain, "field 'tvMsgRemain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMsgSeeMore, "field 'tvMsgSeeMore' and method 'clickDataSeeMore'");
    target.tvMsgSeeMore = Utils.castView(view, R.id.tvMsgSeeMore, "field 'tvMsgSeeMore'", TextView.class);
    view1614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDataSeeMore();
      }
    });
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tvData, "field 'tvData'", TextView.class);
    target.tvInfoData = Utils.findRequiredViewAsType(source, R.id.tvInfoData, "field 'tvInfoData'", TextView.class);
    target.rvDataPackage = Utils.findRequiredViewAsType(source, R.id.rvDataPackage, "field 'rvDataPackage'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // Renew follows the same field-plus-listener pattern. Its view is kept in view1591 so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.tvRenew, "field 'tvRenew' and method 'clickRenew'");
    target.tvRenew = Utils.castView(view, R.id.tvRenew, "field 'tvRenew'", TextView.class);
    view1591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRenew();
      }
    });
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // A lookup that throws here leaves the listeners set so far attached. No Unbinder comes back
    // to detach them, so the layout must define every id.
    view = Utils.findRequiredView(source, R.id.ivSearchClose, "field 'ivSearchClose' and method 'clickCloseSearch'");
    target.ivSearchClose = Utils.castView(view, R.id.ivSearchClose, "field 'ivSearchClose'", ImageView.class);
    view1567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseSearch();
      }
    });
    // The fragment has no field for ivMenu, so view1605 is the only reference to the icon that
    // this class keeps.
    view = Utils.findRequiredView(source, R.id.ivMenu, "method 'clickMenu'");
    view1605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
  }

  @Override
  public void unbind() {
    DataFragment target = this.target;
    // Reading the fragment into a local and clearing the field first makes a repeated call throw
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the fragment with no references to the old views after
    // unbind.
    target.tvTitle = null;
    target.llDataUser = null;
    target.tvMsgRemain = null;
    target.tvMsgSeeMore = null;
    target.tvData = null;
    target.tvInfoData = null;
    target.rvDataPackage = null;
    target.swipeRefresh = null;
    target.toolbar = null;
    target.scrollView = null;
    target.tvRenew = null;
    target.rlLoading = null;
    target.tvLoading = null;
    target.llNoData = null;
    target.tvMsgNoData = null;
    target.rlSearch = null;
    target.etSearch = null;
    target.ivSearchClose = null;

    // Each listener captured target. Clearing them removes every path from these views back to the
    // fragment, and nulling the fields lets this binding drop the views too.
    view1610.setOnClickListener(null);
    view1610 = null;
    view1614.setOnClickListener(null);
    view1614 = null;
    view1591.setOnClickListener(null);
    view1591 = null;
    view1567.setOnClickListener(null);
    view1567 = null;
    view1605.setOnClickListener(null);
    view1605 = null;
  }
}
