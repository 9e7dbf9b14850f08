/*
 * Shows a list of Request items passed in at creation. newInstance stores the list in the
 * arguments under "requests"; onCreateView inflates the layout, binds the views, then initView
 * copies that list into the list the adapter displays. The back icon pops the fragment.
 */
package vms.com.vn.mymobi.fragments.more.utilities.beacon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.RequestAdapter;
import vms.com.vn.mymobi.entity.Request;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class RequestFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private List<Request> list = new ArrayList<>();
    private RequestAdapter adapter;

    /**
     * The fragment must be built through this method, because initView reads the "requests" entry
     * back and fails if the arguments or that entry are missing.
     */
    public static RequestFragment newInstance(ArrayList<Request> requestList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("requests", requestList);

        RequestFragment fragment = new RequestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_request, container, false);

        // Binding must come before initView, which uses toolbar, tvTitle and rvItem; they are null
        // until bound.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        tvTitle.setText(context.getString(R.string.title_request));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);

        // The items are copied into the fragment's own list, which the adapter then shares.
        list.addAll(getArguments().getParcelableArrayList("requests"));

        adapter = new RequestAdapter(_mActivity, list);
        rvItem.setAdapter(adapter);
    }

    /**
     * Reached through the click listener RequestFragment_ViewBinding puts on ivBack.
     */
    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }
}
