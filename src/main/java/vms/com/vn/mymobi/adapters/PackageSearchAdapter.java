/*
 * Shows search results as a list of titles in the app language and reports which result was tapped
 * through OnClickListener.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.HistorySearchHolder;
import vms.com.vn.mymobi.entity.SearchDetail;
import vms.com.vn.mymobi.utils.AppPref;

public class PackageSearchAdapter extends RecyclerView.Adapter<HistorySearchHolder> {

    private final Activity activity;
    /**
     * Final and never replaced here; getItemCount reads its size directly.
     */
    private final List<SearchDetail> list;
    private final AppPref appPref;

    public interface OnClickListener {
        void onItemClick(SearchDetail mr);
    }
    /**
     * Set by the host after construction; the row click handler reads it at tap time.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PackageSearchAdapter(Activity activity, List<SearchDetail> list) {
        this.activity = activity;
        this.list = list;
        appPref = new AppPref(activity);
    }

    @Override
    public HistorySearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_history_search, parent, false);
        return new HistorySearchHolder(v);
    }

    @Override
    public void onBindViewHolder(HistorySearchHolder holder, int position) {
        SearchDetail item = list.get(position);
        // "vi" picks the Vietnamese title; any other language gets the English one.
        String pkName = appPref.getNativeLanguage().equals("vi") ? item.getTitle() : item.getTitleEn();
        holder.getTvName().setText(pkName);
        // Passes the bound SearchDetail itself, so the host receives the item rather than its
        // position.
        holder.itemView.setOnClickListener(v -> onClickListener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
