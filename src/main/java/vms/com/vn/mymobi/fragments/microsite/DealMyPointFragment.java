/*
 * Lists every MyPoint voucher it was given, with a title and back button. The list is passed to
 * newInstance and kept by reference in a field, not in the arguments. A tap on a voucher asks the
 * activity, through the activity-scoped event bus, to open the voucher detail with its id and
 * price.
 */
package vms.com.vn.mymobi.fragments.microsite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.VoucherMyPointAllAdapter;
import vms.com.vn.mymobi.entity.VoucherMyPoint;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Every MyPoint voucher of the microsite ("see all"); a voucher opens its detail.
 */
public class DealMyPointFragment extends BaseBackFragment {

    private List<VoucherMyPoint> voucherList = new ArrayList<>();

    public static DealMyPointFragment newInstance(List<VoucherMyPoint> list) {
        DealMyPointFragment fragment = new DealMyPointFragment();
        // The bundle set below is empty, so the field holds the only copy of the list this screen
        // uses.
        fragment.voucherList = list;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deal_mypoint, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(context.getString(R.string.text_deal_mypoint_ctkm));
        view.findViewById(R.id.ivBack).setOnClickListener(v -> pop());
        RecyclerView rvVoucher = view.findViewById(R.id.rvVoucher);
        VoucherMyPointAllAdapter adapter = new VoucherMyPointAllAdapter(_mActivity, voucherList);
        // The detail screen takes the id and price as strings, so both numbers are converted with
        // String.valueOf before the event is posted.
        adapter.setOnClickItemListener(voucher -> EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                DetailVoucherMyPointFragment.newInstance(String.valueOf(voucher.getId()), String.valueOf(voucher.getPrice())))));
        rvVoucher.setLayoutManager(new LinearLayoutManager(context));
        rvVoucher.setAdapter(adapter);
        return view;
    }
}
