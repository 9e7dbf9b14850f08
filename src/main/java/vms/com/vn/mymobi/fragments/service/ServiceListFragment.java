/*
 * Shows one page of service packages as a vertical list and hands item taps to a listener supplied
 * by the caller. newInstance passes the list, listener and activity to the field-setting
 * constructor. onCreateView then inflates the page layout and builds a ServicePackageAdapter over
 * that list.
 */
package vms.com.vn.mymobi.fragments.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ServicePackageAdapter;
import vms.com.vn.mymobi.entity.ServicePackage;

public class ServiceListFragment extends Fragment {

    private List<ServicePackage> packageList;

    private ServicePackageAdapter.OnClickItemListener onClickItemListener;

    private SupportActivity mActivity;

    /**
     * The Bundle attached here is empty, so the list and listener exist only in fields and are not
     * carried in the fragment's arguments.
     */
    public static ServiceListFragment newInstance(List<ServicePackage> data, ServicePackageAdapter.OnClickItemListener listener, SupportActivity mActivity) {
        ServiceListFragment fragment = new ServiceListFragment(data, listener, mActivity);
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The empty constructor leaves all three fields null.
     */
    public ServiceListFragment() {

    }

    public ServiceListFragment(List<ServicePackage> packageList, ServicePackageAdapter.OnClickItemListener onClickItemListener, SupportActivity mActivity) {
        this.packageList = packageList;
        this.onClickItemListener = onClickItemListener;
        this.mActivity = mActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rowView = inflater.inflate(R.layout.item_pager_package_list, container, false);
        // The adapter receives the same list object that was passed in. The listener is set on the
        // adapter before the adapter is attached to the RecyclerView.
        ServicePackageAdapter servicePackageAdapter = new ServicePackageAdapter(getActivity(), packageList);
        servicePackageAdapter.setOnClickItemListener(onClickItemListener);
        RecyclerView recyclerView = (RecyclerView) rowView.findViewById(R.id.rcPackageList);
        // A LinearLayoutManager with its default vertical orientation lays items out one per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(servicePackageAdapter);
        return rowView;
    }
}
