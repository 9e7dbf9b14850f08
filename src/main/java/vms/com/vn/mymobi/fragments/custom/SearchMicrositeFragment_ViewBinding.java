/*
 * Binds the two view fields of SearchMicrositeFragment to views found by id in the inflated
 * layout, and clears them again on unbind. findRequiredViewAsType fails the binding if a view is
 * missing or of another type.
 */
package vms.com.vn.mymobi.fragments.custom;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class SearchMicrositeFragment_ViewBinding implements Unbinder {
  private SearchMicrositeFragment target;

  public SearchMicrositeFragment_ViewBinding(SearchMicrositeFragment target, View source) {
    this.target = target;

    target.rvListService = Utils.findRequiredViewAsType(source, R.id.rvListService, "field 'rvListService'", RecyclerView.class);
    target.etSearchMicrosite = Utils.findRequiredViewAsType(source, R.id.etSearchMicrosite, "field 'etSearchMicrosite'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchMicrositeFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListService = null;
    target.etSearchMicrosite = null;
  }
}
