/*
 * Shows the strings of a JSON array, passed as the "data" argument, one per item in a zoomable
 * list through PageAdapter. initView creates the adapter over the still-empty listPager and
 * attaches it. onLazyInitView later parses the argument, fills that same list and notifies the
 * adapter.
 */
package vms.com.vn.mymobi.fragments.home.chargehistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.portgas.view.ZoomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PageAdapter;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class ChargeFileReportFragment extends BaseBackFragment{

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvItem)
    ZoomRecyclerView rvItem;

    private PageAdapter pageAdapter;
    private List<String> listPager = new ArrayList<>();

    /**
     * The argument must be the text of a JSON array; each element is read with getString, so
     * non-string values are turned into their string form.
     */
    public static ChargeFileReportFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString("data",data);
        ChargeFileReportFragment fragment = new ChargeFileReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_file_report, container, false);
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        appUtils.showHideKeyboard(_mActivity, 0);

        try {
            // Missing or invalid data is only logged, leaving the list empty or holding the
            // elements read before the failure.
            JSONArray jsonArray = new JSONArray(getArguments().getString("data"));
            for (int i =0; i< jsonArray.length();i++){
                listPager.add(jsonArray.getString(i));
            }
            pageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Must run before onLazyInitView, which calls notifyDataSetChanged on pageAdapter.
     */
    private void initView(){
        LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        toolbarParams.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(toolbarParams);

        tvTitle.setText(context.getString(R.string.fee_loai_chi_tiet));

        pageAdapter = new PageAdapter(_mActivity, listPager);

        rvItem.setAdapter(pageAdapter);
        // Turns on the scaling feature of ZoomRecyclerView for the page list.
        rvItem.setEnableScale(true);
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }


}
