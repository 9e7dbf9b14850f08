/*
 * One page of the MyPoint promotions pager. The vouchers, the page index and the click listener
 * are passed to the constructor and kept in fields; the arguments bundle stays empty. onCreateView
 * lists at most two vouchers, the slice for this page index, and passes item clicks to the given
 * listener.
 */
package vms.com.vn.mymobi.fragments.microsite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.VoucherMyPointAdapter;
import vms.com.vn.mymobi.entity.VoucherMyPoint;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * One page of the MyPoint promotions pager: the two vouchers of page currentLocation.
 */
public class CTKMMyPointFragment extends BaseBackFragment {

    private List<VoucherMyPoint> voucherList = new ArrayList<>();
    private int currentLocation = 0;
    private VoucherMyPointAdapter.OnClickItemListener onClickItemListener;

    public CTKMMyPointFragment() {
    }

    /**
     * The list is held by reference, and the page's slice in onCreateView is a view onto it.
     */
    public CTKMMyPointFragment(List<VoucherMyPoint> voucherList, int currentLocation, VoucherMyPointAdapter.OnClickItemListener onClickItemListener) {
        this.voucherList = voucherList;
        this.currentLocation = currentLocation;
        this.onClickItemListener = onClickItemListener;
    }

    public static CTKMMyPointFragment newInstance(List<VoucherMyPoint> list, int location, VoucherMyPointAdapter.OnClickItemListener onClickItemListener) {
        Bundle args = new Bundle();
        CTKMMyPointFragment fragment = new CTKMMyPointFragment(list, location, onClickItemListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ctkm_mypoint, container, false);
        RecyclerView rvVoucher = view.findViewById(R.id.rvVoucher);
        // Both ends are capped at the list size. With 5 vouchers, page 1 gives start 2 and end 4,
        // page 2 gives 4 and 5 (one voucher), and page 3 gives 5 and 5, an empty page rather than
        // an out-of-range error.
        int start = Math.min(currentLocation * 2, voucherList.size());
        int end = Math.min(start + 2, voucherList.size());
        VoucherMyPointAdapter adapter = new VoucherMyPointAdapter(_mActivity, voucherList.subList(start, end));
        adapter.setOnClickItemListener(onClickItemListener);
        rvVoucher.setLayoutManager(new LinearLayoutManager(context));
        rvVoucher.setAdapter(adapter);
        return view;
    }
}
