package vms.com.vn.mymobi.fragments.pack.v4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Lists packages in one flat list, with clicks going to a listener supplied by the caller.
 */
public class SplitPackageFragment extends BaseBackFragment {
    private static final String ARG_PACKAGES = "listPackage";

    @BindView(R.id.rvPackages) RecyclerView rvPackages;

    private List<Package> listPackage;
    private PackageChildAdapter.OnClickItemListener onClickItemlistener;

    /**
     * The framework re-creates fragments through this constructor. A restored instance reads its
     * list back from the arguments in onCreate, and PagerPackageAllAdapter hands it the listener
     * again.
     */
    public SplitPackageFragment() {
        onClickItemlistener = new PackageChildAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(Package pack) {

            }

            @Override
            public void onGift(Package pack) {

            }

            @Override
            public void onShare(Package pack) {

            }

            @Override
            public void onClick(Package pack) {

            }
        };
        listPackage = new ArrayList<>();
    }


    /**
     * Keeps the caller's list and listener in fields. newInstance also puts the list in the
     * arguments Bundle; the listener, which no Bundle can carry, is set again by
     * setOnClickItemlistener.
     */
    public SplitPackageFragment(List<Package> listPackage, PackageChildAdapter.OnClickItemListener onClickItemlistener) {
        this.onClickItemlistener = onClickItemlistener;
        this.listPackage = listPackage;
    }

    public static SplitPackageFragment newInstance(List<Package> listPackage, PackageChildAdapter.OnClickItemListener onClickItemlistener) {
        SplitPackageFragment splitPackageFragment = new SplitPackageFragment(listPackage, onClickItemlistener);
        // putParcelableArrayList needs an ArrayList, so the bundle holds a copy of the caller's list.
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PACKAGES, new ArrayList<>(listPackage));
        splitPackageFragment.setArguments(args);
        return splitPackageFragment;
    }

    public static SplitPackageFragment newInstance() {
        SplitPackageFragment splitPackageFragment = new SplitPackageFragment();
        Bundle args = new Bundle();
        splitPackageFragment.setArguments(args);
        return splitPackageFragment;
    }

    public void setOnClickItemlistener(PackageChildAdapter.OnClickItemListener onClickItemlistener) {
        this.onClickItemlistener = onClickItemlistener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance() gives no list in its arguments, and the page keeps its empty list.
        if (getArguments() != null && getArguments().containsKey(ARG_PACKAGES)) {
            listPackage = getArguments().getParcelableArrayList(ARG_PACKAGES);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_split_package, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Runs after ButterKnife.bind, so rvPackages is already set. Uses the list read back from
        // the arguments, a copy of the caller's.
        PackageChildAdapter packageChildAdapter = new PackageChildAdapter(getActivity(), listPackage);
        packageChildAdapter.setOnClickItemListener(onClickItemlistener);
        rvPackages.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPackages.setAdapter(packageChildAdapter);
    }
}
