/*
 * Shows missed calls as rows grouped under sticky date headers and asks for more data as scrolling
 * nears the end. onBindViewHolder fires the load-more listener at most once for each call to
 * setMoreDataAvailable(true). getHeaderId reduces each call time to its day, so rows from the same
 * day share one header.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.CallDetailHistoryHolder;
import vms.com.vn.mymobi.adapters.holder.HeaderHolder;
import vms.com.vn.mymobi.entity.Mca;
import vms.com.vn.mymobi.utils.AppUtils;

public class McaAdapter extends RecyclerView.Adapter<CallDetailHistoryHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final AppUtils appUtils;
    private final List<Mca> list;
    private OnLoadMoreListener loadMoreListener;
    private boolean isMoreDataAvailable = false;

    public McaAdapter(Context context, List<Mca> list) {
        this.context = context;
        this.list = list;
        appUtils = new AppUtils();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @NonNull
    @Override
    public CallDetailHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CallDetailHistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_call_detail_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CallDetailHistoryHolder holder, int position) {
        // With 20 rows, binding any position from 15 on meets this check; the flag is cleared
        // before onLoadMore runs, so later binds in that range make no new request until the
        // caller sets it back to true.
        if (position >= getItemCount() - 5) {
            if (loadMoreListener != null) {
                if (isMoreDataAvailable) {
                    isMoreDataAvailable = false;
                    loadMoreListener.onLoadMore();
                }
            }
        }

        Mca item = list.get(position);
        if (item.getName().isEmpty()) {
            // Without a contact name, the calling number is shown, with a 0 added in front when it
            // does not already start with one.
            holder.getTvPhone().setText(item.getCallingParty().startsWith("0") ? item.getCallingParty() : "0" + item.getCallingParty());
        } else {
            holder.getTvPhone().setText(item.getName());
        }
        // INVISIBLE hides the charge but keeps its space in the row layout.
        holder.getTvCharge().setVisibility(View.INVISIBLE);
        holder.getIvIcon().setImageResource(R.drawable.ic_misscall);

        // Both lines reformat the same dd/MM/yyyy HH:mm:ss call time: the time view gets the clock
        // part and the duration view gets the date part.
        holder.getTvTime().setText(appUtils.convertDate(item.getCallTime(), "dd/MM/yyyy HH:mm:ss", "HH:mm:ss"));
        holder.getTvDuration().setText(appUtils.convertDate(item.getCallTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy"));
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    @Override
    public long getHeaderId(int position) {
        // Reformatting to yyyy-MM-dd before converting drops the clock time, so every call on the
        // same day gives the same id and falls under one header.
        return appUtils.convertDateLong(appUtils.convertDate(list.get(position).getCallTime(), "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        TextView tvHeader = ((TextView) viewholder.itemView);
        Mca item = list.get(position);
        tvHeader.setText(appUtils.convertDate(item.getCallTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy"));
    }

    @Override
    public long getItemId(int position) {
        // The id is the Mca object's hashCode for that position.
        return list.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
