/*
 * Shows a list of DataCode items in a vertical RecyclerView and hands taps to the listener given
 * to DataCodeChildAdapter. The list and listener live only in fields set by the three-argument
 * constructor, which newInstance uses; the argument Bundle stays empty.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DataCodeChildAdapter;
import vms.com.vn.mymobi.adapters.DataCodeChildAdapter.OnClickItemListener;
import vms.com.vn.mymobi.entity.DataCode;

public class DataCodeListFragment extends Fragment {

    private SupportActivity mActivity;
    private List<DataCode> packageList;
    private OnClickItemListener onClickItemListener;

    /**
     * The data is held only in fields, not in the Bundle, so an instance made through the
     * no-argument constructor has a null list and listener.
     */
    public static DataCodeListFragment newInstance(List<DataCode> packageList, OnClickItemListener onClickItemListener, SupportActivity mActivity) {

        Bundle args = new Bundle();

        DataCodeListFragment fragment = new DataCodeListFragment(packageList, onClickItemListener, mActivity);
        fragment.setArguments(args);
        return fragment;
    }

    public DataCodeListFragment() {
    }

    /**
     * The SuppressLint annotation silences the lint rule against fragment constructors that take
     * arguments.
     */
    @SuppressLint("ValidFragment")
    public DataCodeListFragment(List<DataCode> packageList, OnClickItemListener onClickItemListener, SupportActivity mActivity) {
        this.packageList = packageList;
        this.onClickItemListener = onClickItemListener;
        this.mActivity = mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.item_pager_package_list, container, false);
        // The adapter gets the host activity from getActivity(), not from the stored mActivity.
        DataCodeChildAdapter adapter = new DataCodeChildAdapter(getActivity(), packageList);
        adapter.setOnClickItemListener(onClickItemListener);
        RecyclerView recyclerView = root.findViewById(R.id.rcPackageList);

        // LinearLayoutManager defaults to vertical orientation, so items stack top to bottom.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return root;


    }
}
