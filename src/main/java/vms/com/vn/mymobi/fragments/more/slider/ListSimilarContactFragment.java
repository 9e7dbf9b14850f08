/*
 * Shows one page of items in a grid whose adapter is chosen by the constructor that built the
 * fragment. The list, type and listener are kept in fields, not in arguments, and onCreateView
 * wires a SimilarContactAdapter when the similar-contact listener is set and a HomeUtilityAdapter
 * otherwise.
 */
package vms.com.vn.mymobi.fragments.more.slider;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.HomeUtilityAdapter;
import vms.com.vn.mymobi.adapters.SimilarContactAdapter;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * One page of a slider: hot services in a grid of two columns (four a page), or utilities in a row of
 * five.
 */
public class ListSimilarContactFragment extends BaseBackFragment {

    /**
     * Starts empty for the no-argument constructor; the other constructors replace it with the
     * caller's own list, not a copy.
     */
    private List<Object> list = new ArrayList<>();
    private String type;
    private SimilarContactAdapter.OnClickListener similarContactOnclick;
    private HomeUtilityAdapter.OnClickListener homeUtilOnclick;

    public ListSimilarContactFragment() {
    }

    /**
     * Java picks this constructor or the next one by the declared type of the listener argument.
     */
    public ListSimilarContactFragment(List<Object> list, String type, Context context, SimilarContactAdapter.OnClickListener listener) {
        this.list = list;
        this.type = type;
        this.similarContactOnclick = listener;
    }

    public ListSimilarContactFragment(List<Object> list, String type, Context context, HomeUtilityAdapter.OnClickListener listener) {
        this.list = list;
        this.type = type;
        this.homeUtilOnclick = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_similar_contact, container, false);
        RecyclerView rvList = view.findViewById(R.id.rvList);
        // The choice rests only on similarContactOnclick: a fragment from the no-argument
        // constructor gets a HomeUtilityAdapter with an empty list and no listener.
        if (similarContactOnclick != null) {
            SimilarContactAdapter adapter = new SimilarContactAdapter(_mActivity, list, type, context);
            adapter.setOnClickListener(similarContactOnclick);
            rvList.setLayoutManager(new GridLayoutManager(context, 2));
            rvList.setAdapter(adapter);
        } else {
            HomeUtilityAdapter adapter = new HomeUtilityAdapter(context, list);
            adapter.setOnClickListener(homeUtilOnclick);
            rvList.setLayoutManager(new GridLayoutManager(context, 5));
            rvList.setAdapter(adapter);
        }
        return view;
    }
}
