/*
 * Binds payment records to RecyclerView rows and groups them under sticky month headers. Each
 * record's seconds timestamp supplies both its row time and its header month. Rows near the end
 * trigger a load-more callback at most once until the caller re-arms it with setMoreDataAvailable.
 * Rows whose record allows invoicing show an export action that passes the record to the click
 * listener. The Context and AppPref are derived once from the Activity in the constructor.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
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
import vms.com.vn.mymobi.adapters.holder.HeaderHolder;
import vms.com.vn.mymobi.adapters.holder.PaymentHistoryHolder;
import vms.com.vn.mymobi.entity.PaymentAppHistory;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class PaymentAppHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private final List<PaymentAppHistory> list;
    private final Activity activity;
    private final AppUtils appUtils;
    private final Context context;
    private final AppPref appPref;
    private OnClickListener onClickListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Starts false, so no load-more request fires until setMoreDataAvailable(true) is called.
     */
    private boolean isMoreDataAvailable = false;

    public PaymentAppHistoryAdapter(Activity activity, List<PaymentAppHistory> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
        appPref = new AppPref(context);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @NonNull
    @Override
    public PaymentHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PaymentHistoryHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_payment_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentHistoryHolder holder, int position) {
        // With 20 items, binding any position from 15 to 19 reaches the inner check.
        if (position >= (getItemCount() - 5)) {
            // Bottom of list!
            if (loadMoreListener != null && isMoreDataAvailable) {
                // Cleared before the callback so that repeated binds of the last rows do not
                // request the same data again; the caller sets it back when more data exists.
                isMoreDataAvailable = false;
                loadMoreListener.onLoadMore();
            }
        }
        final PaymentAppHistory model = list.get(position);
        // The amount arrives as a string and is parsed to an int before formatting; the currency
        // suffix is the ASCII letter d for English and đ otherwise.
        holder.getTvAmount().setText(appUtils.formatNumber(Integer.parseInt(model.getPaymentAmount()))
                + (appPref.getNativeLanguage().equals("en") ? "d" : "đ"));
        holder.getTvTime().setVisibility(View.VISIBLE);
        holder.getIvIcon().setImageResource(R.drawable.ic_onlinepayment);
        // The stored phone number is shown with a leading 0 prepended.
        holder.getTvName().setText("0" + model.getPhonePaid());
        // The record time is in seconds, so it is multiplied by 1000 in long arithmetic to get the
        // milliseconds the formatter takes.
        holder.getTvTime().setText(
                appUtils.convertTimestampToDate(
                        ((long) model.getTimeReceiveFromClient()) * 1000L, "HH:mm・dd/MM/yyyy"));
        holder.getTvPaymentMethod().setText(model.getPaymentMethodText());

        // Both branches set the visibility, so a recycled row never keeps the export button of a
        // previous record.
        if (model.getCan_request_invoice() == 1) {
            holder.getTvExport().setVisibility(View.VISIBLE);
            // onClickListener must be set through setOnClickListener before such a row is tapped,
            // because the lambda calls it directly.
            holder.getTvExport().setOnClickListener(v -> this.onClickListener.onExportInVoice(model));
        } else {
            holder.getTvExport().setVisibility(View.GONE);
        }

        holder.getTvExport().setText(context.getString(R.string.export_voice));
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    @Override
    public long getHeaderId(int position) {
        // Reduces the timestamp to its year and month, so every record from the same month maps to
        // one header id. The sticky header library draws consecutive rows with equal ids under one
        // header, so there is one header per month when the list is ordered by time.
        return appUtils.convertMonthLong(appUtils.convertTimestampToDate(
                ((long) list.get(position).getTimeReceiveFromClient()) * 1000L, "yyyy-MM"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on the view_header layout inflating to a TextView root.
        TextView txtHeader = (TextView) holder.itemView;
        final PaymentAppHistory dataSA = list.get(position);
        String month = context.getString(R.string.month);
        txtHeader.setText(month + " " + appUtils.convertTimestampToDate(
                ((long) dataSA.getTimeReceiveFromClient()) * 1000L, "MM/yyyy"));
    }

    @Override
    public long getItemId(int position) {
        // Derived from the record's hashCode, so two records with equal hashes share an id.
        return list.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListener {
        void onExportInVoice(PaymentAppHistory history);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
