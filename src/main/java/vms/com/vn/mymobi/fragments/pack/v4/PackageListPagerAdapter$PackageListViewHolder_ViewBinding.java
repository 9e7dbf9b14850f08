/*
 * Binds the holder's rcPackageList from its item view. unbind clears the field and throws if
 * called twice.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PackageListPagerAdapter$PackageListViewHolder_ViewBinding implements Unbinder {
    private PackageListPagerAdapter.PackageListViewHolder target;

    @UiThread
    public PackageListPagerAdapter$PackageListViewHolder_ViewBinding(PackageListPagerAdapter.PackageListViewHolder target, View source) {
        this.target = target;

        // Throws if rcPackageList is missing from the layout or is not a RecyclerView.
        target.rcPackageList = Utils.findRequiredViewAsType(source, R.id.rcPackageList, "field 'rcPackageList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PackageListPagerAdapter.PackageListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcPackageList = null;
    }
}
