/*
 * A pager page that shows a vertical list of packages. The list and item click listener arrive
 * through the constructor, and onCreateView hands them to a PackageChildAdapter on the
 * RecyclerView.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class PackageListFragment extends BaseBackFragment {
    private List<Package> packageList;
    private PackageChildAdapter.OnClickItemListener onClickItemListener;

    /**
     * Neither value goes into the arguments bundle, so an instance rebuilt through the no-argument
     * constructor has a null list and listener.
     */
    public PackageListFragment(List<Package> packageList, PackageChildAdapter.OnClickItemListener onClickItemListener) {
        this.packageList = packageList;
        this.onClickItemListener = onClickItemListener;
    }

    public PackageListFragment()
    {
    }

    public static PackageListFragment newInstance(List<Package> packageList, PackageChildAdapter.OnClickItemListener onClickItemListener) {
        Bundle args = new Bundle();
        PackageListFragment fragment = new PackageListFragment(packageList, onClickItemListener);
        // The bundle is empty; it exists only to satisfy setArguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_pager_package_list, container, false);

        // Each onCreateView builds a new adapter from the same list, so a recreated view shows the
        // same packages.
        PackageChildAdapter packageChildAdapter = new PackageChildAdapter(getActivity(), packageList);
        packageChildAdapter.setOnClickItemListener(onClickItemListener);
        RecyclerView rvPackage = view.findViewById(R.id.rcPackageList);
        rvPackage.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPackage.setAdapter(packageChildAdapter);

        return view;
    }
}
