/*
 * Shows a grid of deals passed in as a JSON array. newInstance stores the array's text in the
 * arguments, and onCreateView parses it back and hands it to DealAdapter along with this fragment.
 * The back icon pops the fragment off the stack.
 */
package vms.com.vn.mymobi.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DealAdapter;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Full list of the hot deals (microsites) that the home screen shows six of.
 */
public class AllDealHotFragment extends BaseBackFragment {
    private TextView tvTitle;
    private RecyclerView rvDeal;

    private JSONArray listDeal;

    /**
     * A null list is stored as "[]", so the parse in onCreateView gets valid text and the grid
     * opens empty.
     */
    public static AllDealHotFragment newInstance(JSONArray listDeal) {
        Bundle args = new Bundle();
        args.putString("data", listDeal == null ? "[]" : listDeal.toString());
        AllDealHotFragment fragment = new AllDealHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_deal, container, false);
        tvTitle = view.findViewById(R.id.tvTitle);
        rvDeal = view.findViewById(R.id.rvDeal);
        view.findViewById(R.id.ivBack).setOnClickListener(v -> onBackClick());
        // If the arguments are missing or are not a JSON array, listDeal falls back to an empty
        // array, so the adapter never gets a null list.
        try {
            listDeal = new JSONArray(getArguments().getString("data"));
        } catch (Exception e) {
            listDeal = new JSONArray();
        }
        tvTitle.setText(context.getString(R.string.home_deal_hot));
        // The grid has four columns when the isTablet resource is true and two otherwise.
        rvDeal.setLayoutManager(new GridLayoutManager(_mActivity, _mActivity.getResources().getBoolean(R.bool.isTablet) ? 4 : 2));
        rvDeal.setAdapter(new DealAdapter(_mActivity, listDeal, this));
        return view;
    }

    void onBackClick() {
        pop();
    }
}
