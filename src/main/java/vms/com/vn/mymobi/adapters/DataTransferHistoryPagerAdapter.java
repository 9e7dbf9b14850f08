/*
 * Provides exactly two history tabs, transferred and received. Each tab is a
 * DataTransferHistoryPageFragment built from its own list, the shared transactionText and a type
 * constant. The same constants serve as the page positions when titles are looked up.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.DataTransferHistoryModel;
import vms.com.vn.mymobi.fragments.pack.v4.DataTransferHistoryPageFragment;

public class DataTransferHistoryPagerAdapter extends FragmentStatePagerAdapter {
    private final List<DataTransferHistoryModel> transferHistoryModelList;
    private final List<DataTransferHistoryModel> transferHistoryModelListReceived;
    private String transactionText = "";
    /**
     * Also used as tab positions in getPageTitle, so 0 must stay the first page and 1 the second.
     */
    public static final int TYPE_TRANSFERED = 0;
    public static final int TYPE_RECEIVED = 1;
    private Context context;

    public DataTransferHistoryPagerAdapter(FragmentManager fm,Context context, List<DataTransferHistoryModel> transferHistoryModelList,List<DataTransferHistoryModel> transferHistoryModelListReceived,String transactionText) {
        super(fm);
        this.context = context;
        this.transferHistoryModelList = transferHistoryModelList;
        this.transferHistoryModelListReceived = transferHistoryModelListReceived;
        this.transactionText = transactionText;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the received page; getCount limits positions to 0 and
        // 1.
        if (position == 0) {
            return DataTransferHistoryPageFragment.newInstance(transferHistoryModelList,transactionText,TYPE_TRANSFERED);
        } else {
            return DataTransferHistoryPageFragment.newInstance(transferHistoryModelListReceived,transactionText,TYPE_RECEIVED);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from string resources, so context must be non-null when the pager asks for
        // them.
        switch (position) {
            case TYPE_TRANSFERED:
                return context.getString(R.string.dt_history_transfer);
            case TYPE_RECEIVED:
                return context.getString(R.string.dt_history_receive);
        }
        return "";
    }

}
