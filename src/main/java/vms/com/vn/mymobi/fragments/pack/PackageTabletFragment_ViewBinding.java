/*
 * Finds the views of the package screen in an inflated layout, assigns them to fields of a
 * PackageTabletFragment, and hooks three of them to click methods on it. Binding happens once in
 * the constructor, and any missing id or mismatched type makes Butter Knife's Utils throw
 * IllegalStateException naming the field. Clicks pass through DebouncingOnClickListener, whose
 * shared flag drops repeat taps on any bound view until the next main-thread frame.
 */
package vms.com.vn.mymobi.fragments.pack;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalRangeSeekbar;
import vms.com.vn.mymobi.R;

/**
 * Stores nothing itself; the target's fields hold every bound view after the constructor returns.
 */
public class PackageTabletFragment_ViewBinding implements Unbinder {
  public PackageTabletFragment_ViewBinding(final PackageTabletFragment target, View source) {
    // Reused for each view that gets both a field and a listener, so the listener always goes on
    // the view found just before it.
    View view;
    // CrystalRangeSeekbar is the project's own range widget, so the layout must declare that class
    // at this id or the typed lookup fails.
    target.rangeSeekbar = Utils.findRequiredViewAsType(source, R.id.rangeSeekbar, "field 'rangeSeekbar'", CrystalRangeSeekbar.class);
    target.rvPackagePersonal = Utils.findRequiredViewAsType(source, R.id.rvPackagePersonal, "field 'rvPackagePersonal'", RecyclerView.class);
    target.rvPackageCombo = Utils.findRequiredViewAsType(source, R.id.rvPackageCombo, "field 'rvPackageCombo'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // tvMsgPackageCreate and tvMsgPackageCreated (bound further down) are separate required ids,
    // so the layout must contain both.
    target.tvMsgPackageCreate = Utils.findRequiredViewAsType(source, R.id.tvMsgPackageCreate, "field 'tvMsgPackageCreate'", TextView.class);
    target.tvMsgMobiCall = Utils.findRequiredViewAsType(source, R.id.tvMsgMobiCall, "field 'tvMsgMobiCall'", TextView.class);
    target.tvMsgOtherCall = Utils.findRequiredViewAsType(source, R.id.tvMsgOtherCall, "field 'tvMsgOtherCall'", TextView.class);
    target.tvMsgData = Utils.findRequiredViewAsType(source, R.id.tvMsgData, "field 'tvMsgData'", TextView.class);
    target.tvMobiCall = Utils.findRequiredViewAsType(source, R.id.tvMobiCall, "field 'tvMobiCall'", TextView.class);
    target.tvOtherCall = Utils.findRequiredViewAsType(source, R.id.tvOtherCall, "field 'tvOtherCall'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tvData, "field 'tvData'", TextView.class);
    // The create button is found as a plain View to attach clickCreatePackage, then cast to Button
    // for the field.
    view = Utils.findRequiredView(source, R.id.btCreatePackage, "field 'btCreatePackage' and method 'clickCreatePackage'");
    target.btCreatePackage = Utils.castView(view, R.id.btCreatePackage, "field 'btCreatePackage'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCreatePackage();
      }
    });
    target.tvPackMobiCall = Utils.findRequiredViewAsType(source, R.id.tvPackMobiCall, "field 'tvPackMobiCall'", TextView.class);
    target.tvPackOtherCall = Utils.findRequiredViewAsType(source, R.id.tvPackOtherCall, "field 'tvPackOtherCall'", TextView.class);
    target.tvPackData = Utils.findRequiredViewAsType(source, R.id.tvPackData, "field 'tvPackData'", TextView.class);
    target.llInfoPackagePersonal = Utils.findRequiredViewAsType(source, R.id.llInfoPackagePersonal, "field 'llInfoPackagePersonal'", LinearLayout.class);
    target.llPackagePersonal = Utils.findRequiredViewAsType(source, R.id.llPackagePersonal, "field 'llPackagePersonal'", LinearLayout.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.llDots, "field 'llDots'", LinearLayout.class);
    // tvDay and tvMonth each pass the clicked view to their handler, unlike clickCreatePackage, so
    // those methods must accept a View parameter.
    view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'clickDay'");
    target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'clickMonth'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMonth(v);
      }
    });
    // swipeRefresh, scData and llNoData are bound as plain fields with no listeners; any switching
    // between them is left to the fragment.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.scData = Utils.findRequiredViewAsType(source, R.id.scData, "field 'scData'", NestedScrollView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMessageNoData = Utils.findRequiredViewAsType(source, R.id.tvMessageNoData, "field 'tvMessageNoData'", TextView.class);
    target.tvNamePersonalPack = Utils.findRequiredViewAsType(source, R.id.tvNamePersonalPack, "field 'tvNamePersonalPack'", TextView.class);
    target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tvExpire, "field 'tvExpire'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewPersonal uses the untyped lookup, so any View subclass at this id is accepted and no
    // cast can fail.
    target.viewPersonal = Utils.findRequiredView(source, R.id.viewPersonal, "field 'viewPersonal'");
    target.tvMsgPackageCreated = Utils.findRequiredViewAsType(source, R.id.tvMsgPackageCreated, "field 'tvMsgPackageCreated'", TextView.class);
    // rvPackageType is the last lookup; since the constructor stops at the first missing id,
    // fields bound after a failure keep their previous values.
    target.rvPackageType = Utils.findRequiredViewAsType(source, R.id.rvPackageType, "field 'rvPackageType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The bound views are not kept here, so there is nothing to release.
  }
}
