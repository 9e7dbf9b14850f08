/*
 * Binds BankInfoFragment's title, card list and toolbar fields, and attaches click listeners to
 * six views, each forwarding to one handler: back, bank account, add card and the three game
 * entries. Each clickable view is kept in its own field so unbind can remove exactly the listeners
 * it added. The constructor needs the fragment's inflated root, and every id it looks up must
 * exist there.
 */
package vms.com.vn.mymobi.fragments.more.addbank;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class BankInfoFragment_ViewBinding implements Unbinder {
  private BankInfoFragment target;

  /**
   * One field per clickable view, in the order the listeners are attached; unbind clears them in
   * the same order.
   */
  private View view7f0a030e;

  private View view7f0a06a2;

  private View view7f0a069a;

  private View view7f0a0278;

  private View view7f0a0277;

  private View view7f0a0276;

  public BankInfoFragment_ViewBinding(final BankInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvCardMaster = Utils.findRequiredViewAsType(source, R.id.rvCardMaster, "field 'rvCardMaster'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The local variable view is reused for each lookup, so each result is stored in its field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f0a030e = view;
    // Debouncing listeners filter rapid repeat taps before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBankAccount, "method 'clickAddBankAccount'");
    view7f0a06a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddBankAccount(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAddCard, "method 'clickAddCard'");
    view7f0a069a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddCard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_wheel, "method 'clickGameWheel'");
    view7f0a0278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGameWheel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_shake, "method 'clickGameShake'");
    view7f0a0277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGameShake(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_flipcard, "method 'clickGameFlipCard'");
    view7f0a0276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGameFlipCard(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankInfoFragment target = this.target;
    // Fails on a second call, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvCardMaster = null;
    target.toolbar = null;

    // Removing each listener drops its reference to the fragment, so the views no longer route
    // clicks to it after unbinding.
    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
    view7f0a06a2.setOnClickListener(null);
    view7f0a06a2 = null;
    view7f0a069a.setOnClickListener(null);
    view7f0a069a = null;
    view7f0a0278.setOnClickListener(null);
    view7f0a0278 = null;
    view7f0a0277.setOnClickListener(null);
    view7f0a0277 = null;
    view7f0a0276.setOnClickListener(null);
    view7f0a0276 = null;
  }
}
