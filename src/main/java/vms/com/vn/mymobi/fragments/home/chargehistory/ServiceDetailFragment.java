package vms.com.vn.mymobi.fragments.home.chargehistory;

import android.os.Bundle;

import vms.com.vn.mymobi.entity.ChargeDetail;

/**
 * One page of ServiceDetailHistoryFragment: the transaction rows of one ChargeDetail, loaded and
 * shown as ChargeDetailHistoryFragment does.
 */
public class ServiceDetailFragment extends ChargeDetailHistoryFragment {

    public static ServiceDetailFragment newInstance(ChargeDetail chargeDetail) {
        Bundle args = new Bundle();
        args.putParcelable("chargeDetail", chargeDetail);
        ServiceDetailFragment fragment = new ServiceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
