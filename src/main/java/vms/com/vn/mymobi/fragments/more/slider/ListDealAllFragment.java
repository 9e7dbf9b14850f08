/*
 * Shows a list of microsite deals in one RecyclerView. The deals, a MicrositeFragment and a click
 * listener come in through the constructor and are held only in fields. onCreateView binds the
 * views and then builds a DealListAdapter from those three values. A page made with the
 * no-argument constructor has no list, so its RecyclerView gets no adapter.
 */
package vms.com.vn.mymobi.fragments.more.slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DealListAdapter;
import vms.com.vn.mymobi.entity.MicrositeCategory;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.custom.MicrositeFragment;
import vms.com.vn.mymobi.fragments.custom.OnMicrositeClicked;

public class ListDealAllFragment extends BaseBackFragment {

    private DealListAdapter dealHotAdapter;
    private MicrositeFragment callback;
    private OnMicrositeClicked onMicrositeClicked;
    private List<MicrositeCategory.Microsite> dealList;

    @BindView(R.id.rvListDealAll)
    RecyclerView rvListDealAll;

    public ListDealAllFragment(){

    }

    /**
     * The values are kept in fields only; the Bundle that newInstance attaches stays empty, so
     * nothing here survives a recreation.
     */
    public ListDealAllFragment(List<MicrositeCategory.Microsite> dealList, MicrositeFragment fragment, OnMicrositeClicked onMicrosCliked) {
        this.dealList = dealList;
        this.callback = fragment;
        this.onMicrositeClicked = onMicrosCliked;
    }

    public static ListDealAllFragment newInstance(List<MicrositeCategory.Microsite> dealList, MicrositeFragment fragment, OnMicrositeClicked onMicrositeClicked) {

        Bundle args = new Bundle();
        ListDealAllFragment fragmentMicro = new ListDealAllFragment(dealList, fragment, onMicrositeClicked);
        fragmentMicro.setArguments(args);
        return fragmentMicro;
    }

    public static ListDealAllFragment newInstance() {

        Bundle args = new Bundle();
        ListDealAllFragment fragmentMicro = new ListDealAllFragment();
        fragmentMicro.setArguments(args);
        return fragmentMicro;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_all_deal,container, false);
        // Binding must come before initView, which uses rvListDealAll and would find it null
        // otherwise.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void initView(){

        // dealList is null when the no-argument constructor was used, and then no adapter is set.
        if(dealList != null){

            dealHotAdapter = new DealListAdapter(_mActivity, dealList, callback, onMicrositeClicked);
            rvListDealAll.setAdapter(dealHotAdapter);
            dealHotAdapter.notifyDataSetChanged();
        }
    }
}
