/*
 * Binds payment history records to RecyclerView rows under sticky month headers, reading each
 * record's time as a dd/MM/yyyy HH:mm:ss string. The row's label, icon and time visibility depend
 * on the phone type stored in AppPref. Type 2 is shown as a payment without a time, and any other
 * type as a top-up with its time. Rows near the end fire a one-shot load-more callback that the
 * caller re-arms with setMoreDataAvailable.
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
import vms.com.vn.mymobi.entity.PaymentHistory;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private final List<PaymentHistory> list;
    private final Activity activity;
    private final AppUtils appUtils;
    private final Context context;
    private final AppPref appPref;
    private OnLoadMoreListener loadMoreListener;
    /**
     * False until the caller reports that more data exists, so nothing is requested before then.
     */
    private boolean isMoreDataAvailable = false;

    public PaymentHistoryAdapter(Activity activity, List<PaymentHistory> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
        appPref = new AppPref(context);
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
        // Reached by the last five positions; with only 3 items every position qualifies, since 3
        // - 5 is negative.
        if (position >= (getItemCount() - 5)) {
            // Bottom of list!
            if (loadMoreListener != null && isMoreDataAvailable) {
                // Cleared first so the callback runs once per re-arm rather than on every bind of
                // the last rows.
                isMoreDataAvailable = false;
                loadMoreListener.onLoadMore();
            }
        }
        final PaymentHistory model = list.get(position);
        // The ASCII d is used when the native language is English, and đ otherwise.
        holder.getTvAmount().setText(appUtils.formatNumber(model.getAmount())
                + (appPref.getNativeLanguage().equals("en") ? "d" : "đ"));
        // The phone type is read from preferences on every bind, so all rows in the list are shown
        // the same way.
        if (appPref.getTypePhone() == 2) {
            holder.getTvName().setText(context.getString(R.string.msg_payment));
            holder.getIvIcon().setImageResource(R.drawable.ic_onlinepayment);
            holder.getTvTime().setVisibility(View.GONE);
        } else {
            holder.getTvName().setText(context.getString(R.string.home_topup));
            holder.getIvIcon().setImageResource(R.drawable.ic_mobiphonecard);
            holder.getTvTime().setVisibility(View.VISIBLE);
            holder.getTvTime().setText(
                    appUtils.convertDate(model.getTime(), "dd/MM/yyyy HH:mm:ss", "HH:mm・dd/MM/yyyy"));
        }

        // A null or empty method hides the view; setting visibility in both branches keeps a
        // recycled row from showing a previous record's method.
        if (model.getPayment_method() != null && !model.getPayment_method().isEmpty()) {
            holder.getTvPaymentMethod().setVisibility(View.VISIBLE);
            holder.getTvPaymentMethod().setText(model.getPayment_method());
        } else {
            holder.getTvPaymentMethod().setVisibility(View.GONE);
        }
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    @Override
    public long getHeaderId(int position) {
        // Converts the time to yyyy-MM and then to a long, so all records in a month share one
        // header id. Consecutive equal ids are drawn under one header, so there is one header per
        // month when the list is ordered by time.
        return appUtils.convertMonthLong(
                appUtils.convertDate(list.get(position).getTime(), "dd/MM/yyyy HH:mm:ss", "yyyy-MM"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Assumes view_header inflates to a TextView root.
        TextView txtHeader = (TextView) holder.itemView;
        final PaymentHistory dataSA = list.get(position);
        String month = context.getString(R.string.month);
        txtHeader.setText(month + " " + appUtils.convertDate(dataSA.getTime(),
                "dd/MM/yyyy HH:mm:ss", "MM/yyyy"));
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

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
