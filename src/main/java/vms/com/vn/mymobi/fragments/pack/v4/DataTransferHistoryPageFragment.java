/*
 * Shows one tab of the transfer history: a caption with the month text plus a list of entries
 * drawn by DataTransferHistoryAdapter, or a no-data panel when the list is null or empty.
 * newInstance passes the list through the constructor and the caption and type through the
 * arguments. onCreate reads the arguments back, and onCreateView binds the views and fills them in
 * initData.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DataTransferHistoryAdapter;
import vms.com.vn.mymobi.entity.DataTransferHistoryModel;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class DataTransferHistoryPageFragment extends BaseBackFragment {
    @BindView(R.id.rcDataTransferHistory)
    RecyclerView rcDataTransferHistory;
    @BindView(R.id.tvTransactionMonth)
    TextView tvTransactionMonth;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * Passed unchanged to the adapter, and restored from the arguments in onCreate.
     */
    private int type;
    private List<DataTransferHistoryModel> dataTransferHistoryModels;
    private DataTransferHistoryAdapter dataTransferHistoryAdapter;
    private String transactionText = "";
    private static final String ARG_TRANSACTION_TEXT = "transactionText";
    private static final String ARG_TYPE = "type";

    /**
     * With this constructor the list stays null, so initData shows the no-data panel while
     * onCreate still restores the caption and type from the arguments.
     */
    public DataTransferHistoryPageFragment() {
    }

    /**
     * The list is held only in a field. The arguments Bundle added by newInstance carries the
     * caption text and type.
     */
    public DataTransferHistoryPageFragment(List<DataTransferHistoryModel> dataTransferHistoryModels, String transactionText, int type) {
        this.dataTransferHistoryModels = dataTransferHistoryModels;
        this.transactionText = transactionText;
        this.type = type;
    }

    public static DataTransferHistoryPageFragment newInstance(List<DataTransferHistoryModel> dataTransferHistoryModels, String transactionText, int type) {
        DataTransferHistoryPageFragment fragment = new DataTransferHistoryPageFragment(dataTransferHistoryModels, transactionText, type);
        Bundle args = new Bundle();
        args.putString(ARG_TRANSACTION_TEXT, transactionText);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The constructor's values serve as defaults when a key is missing from the arguments.
            transactionText = args.getString(ARG_TRANSACTION_TEXT, transactionText);
            type = args.getInt(ARG_TYPE, type);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_transfer_history_page, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        tvTransactionMonth.setText(transactionText);
        // Null and empty lists take the same branch, so the adapter is created only when there is
        // at least one entry.
        if (dataTransferHistoryModels != null && dataTransferHistoryModels.size() > 0) {
            dataTransferHistoryAdapter = new DataTransferHistoryAdapter(_mActivity, appUtils, dataTransferHistoryModels, type);
            rcDataTransferHistory.setAdapter(dataTransferHistoryAdapter);
            rcDataTransferHistory.setLayoutManager(new LinearLayoutManager(context));
            llNoData.setVisibility(View.GONE);
            rcDataTransferHistory.setVisibility(View.VISIBLE);
        } else {
            // In this branch no adapter is set, and only the no-data panel is visible.
            llNoData.setVisibility(View.VISIBLE);
            rcDataTransferHistory.setVisibility(View.GONE);
        }
    }
}
