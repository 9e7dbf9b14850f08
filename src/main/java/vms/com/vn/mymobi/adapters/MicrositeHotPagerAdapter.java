/*
 * Builds pages of deals, where each page is a grid RecyclerView filled by its own DealAdapter over
 * one entry of dividedDealList. The page count comes from size, set in the constructor or by
 * setSize, and not from the list, so size must not exceed the number of entries. Deal taps on
 * every page go to the DealAdapter.OnClickListener given at construction.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.utils.AppUtils;

public class MicrositeHotPagerAdapter extends RecyclerView.Adapter<MicrositeHotPagerAdapter.MicrositeHotViewHolder> {
    private Context context;
    private List<Object> dealList = new ArrayList<>();
    /**
     * Page i passes entry i to its DealAdapter as it stands.
     */
    private List<Object> dividedDealList;
    private int size;
    private SupportActivity mActivity;
    private AppUtils appUtils;
    private DealAdapter.OnClickListener dealOnclick;

    public MicrositeHotPagerAdapter(Context context, List<Object> dividedDealList, int size, SupportActivity mActivity, AppUtils appUtils, DealAdapter.OnClickListener dealOnclick) {
        this.context = context;
        this.dividedDealList = dividedDealList;
        this.size = size;
        this.mActivity = mActivity;
        this.appUtils = appUtils;
        this.dealOnclick = dealOnclick;
    }

    public static class MicrositeHotViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rcPackageList)
        RecyclerView rcPackageList;

        public MicrositeHotViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills rcPackageList through the matching
            // MicrositeHotViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public MicrositeHotPagerAdapter.MicrositeHotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MicrositeHotViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pager_package_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MicrositeHotPagerAdapter.MicrositeHotViewHolder holder, int position) {
        try {
            // The isTablet boolean resource gives three grid columns on tablets and two otherwise,
            // and the layout manager is set again on every bind.
            if (mActivity.getResources().getBoolean(R.bool.isTablet)) {
                holder.rcPackageList.setLayoutManager(new GridLayoutManager(mActivity, 3));
            } else {
                holder.rcPackageList.setLayoutManager(new GridLayoutManager(mActivity, 2));
            }
            DealAdapter hotDealAdapter = new DealAdapter(mActivity, dividedDealList.get(position));
            hotDealAdapter.setOnClickListener(dealOnclick);
            holder.rcPackageList.setAdapter(hotDealAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return size;
    }

    /**
     * Only stores the count; a notify call is needed before the pager shows the new number of
     * pages.
     */
    public void setSize(int size) {
        this.size = size;
    }
}
