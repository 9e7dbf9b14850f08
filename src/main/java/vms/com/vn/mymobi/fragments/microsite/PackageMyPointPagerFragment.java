/*
 * Shows one page of a paged package list, two packages per page, selected by the zero-based page
 * index currentLocation. The list, index and click listener are passed into the constructor by the
 * second newInstance and kept only in fields, not in the arguments Bundle. onCreateView binds the
 * views and then calls initViews, which cuts the page's slice from the list and gives it to a
 * DealMyPointPackageAdapter. The network callbacks only hide the loading indicator.
 */
package vms.com.vn.mymobi.fragments.microsite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DealMyPointPackageAdapter;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class PackageMyPointPagerFragment extends BaseBackFragment {
    @BindView(R.id.rvPackage)
    RecyclerView rvPackage;

    /**
     * The whole list shared by all pages; this fragment reads only its own two-item slice.
     */
    private List<Package> packageMyPointList = new ArrayList<>();
    /**
     * Page n covers items 2n and 2n+1, so page 1 of a four-item list shows items 2 and 3.
     */
    private int currentLocation = 0;
    private DealMyPointPackageAdapter.OnClickItemListener onClickItemListener;
    DealMyPointPackageAdapter adapter;

    /**
     * With this factory the list stays empty and the index stays 0, so pageCount is 0, the isEmpty
     * branch clamps end from 2 to 0, and the page is empty.
     */
    public static PackageMyPointPagerFragment newInstance() {
        Bundle args = new Bundle();
        PackageMyPointPagerFragment fragment = new PackageMyPointPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PackageMyPointPagerFragment() {
    }

    /**
     * Only these fields carry the page's data; the listener is forwarded unchanged to the adapter.
     */
    public PackageMyPointPagerFragment(List<Package> packageMyPointList, int currentLocation, DealMyPointPackageAdapter.OnClickItemListener onClickItemListener) {
        this.packageMyPointList = packageMyPointList;
        this.currentLocation = currentLocation;
        this.onClickItemListener = onClickItemListener;
    }

    public static PackageMyPointPagerFragment newInstance(List<Package> list, int location, DealMyPointPackageAdapter.OnClickItemListener onClickItemListener) {
        Bundle args = new Bundle();
        PackageMyPointPagerFragment fragment = new PackageMyPointPagerFragment(list, location, onClickItemListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_package_mypoint, container, false);
        // Binding must come first because initViews uses rvPackage, which the binding fills in.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // Each page shows two packages; the last page may hold fewer
        int pageCount = (int) Math.ceil((double) packageMyPointList.size() / 2.0);

        // For a four-item list on page 1, start is 2 and end is 4; end already equals the size, so
        // clamping leaves it as it is.
        int start = currentLocation * 2;
        int end = (currentLocation + 1) * 2;

        // Only the last page can run past the list: 6 clamps to 5, which leaves one item.
        // currentLocation must be in 0..pageCount-1, or subList throws. An empty list gives an
        // empty page.
        if (pageCount - 1 == currentLocation || packageMyPointList.isEmpty()) {
            if (end >= packageMyPointList.size()) {
                end = packageMyPointList.size();
            }
        }

        // subList returns a view backed by packageMyPointList, not a copy, so later structural
        // changes to the full list invalidate currentList.
        List<Package> currentList = packageMyPointList.subList(start, end);
        adapter = new DealMyPointPackageAdapter(_mActivity, currentList);

        // This is null when the no-argument factory built the fragment.
        adapter.setOnClickItemListener(onClickItemListener);

        rvPackage.setAdapter(adapter);
        rvPackage.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * The response body is not read here; only the shared loading indicator is dismissed after the
     * base handling.
     */
    @Override
    public void onResponse(JSONObject response, String apiName) {
        super.onResponse(response, apiName);
        hudLoading.dismiss();
    }

    /**
     * The error is handled in the same way: base handling runs, then the indicator is dismissed.
     */
    @Override
    public void onError(ANError anError, String apiName) {
        super.onError(anError, apiName);
        hudLoading.dismiss();
    }
}
