/*
 * Binds SearchV4Fragment's service list and search box into its fields and clears both on unbind,
 * which throws if called a second time. Each lookup fails with an exception naming the field when
 * its id is absent or the view has another type.
 */
package vms.com.vn.mymobi.fragments.service;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class SearchV4Fragment_ViewBinding implements Unbinder {
  private SearchV4Fragment target;

  public SearchV4Fragment_ViewBinding(SearchV4Fragment target, View source) {
    this.target = target;

    target.rvListService = Utils.findRequiredViewAsType(source, R.id.rvListService, "field 'rvListService'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchV4Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListService = null;
    target.etSearch = null;
  }
}
