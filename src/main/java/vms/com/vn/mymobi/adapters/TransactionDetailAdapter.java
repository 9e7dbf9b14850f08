/*
 * Shows transaction records in a RecyclerView, grouped under sticky day headers. Each record's
 * numeric type picks both the row layout and how it is filled: types 1, 2, 5 and 6 use the
 * call-history row, and every other type uses the data-history row. getHeaderId turns each
 * record's time into a day key, so records from the same day share a header id;
 * onBindHeaderViewHolder writes that day's date into the header, or hides it when no date can be
 * produced. Taps are forwarded only from type 1 rows, through the listener given to
 * setOnClickListener.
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
import vms.com.vn.mymobi.adapters.holder.DataDetailHistoryHolder;
import vms.com.vn.mymobi.adapters.holder.HeaderHolder;
import vms.com.vn.mymobi.entity.TransactionDetail;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class TransactionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TransactionDetail> list;
    private OnClickListener onClickListener;
    private final AppPref appPref;
    private final AppUtils appUtils;

    /**
     * The callback gets the whole list and the tapped position, not just the tapped record.
     */
    public interface OnClickListener {
        void onItemClick(List<TransactionDetail> list, int pos);
    }

    /**
     * The type 1 click lambda calls this listener directly, so it has to be set before such rows
     * can be tapped.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public TransactionDetailAdapter(Context context, List<TransactionDetail> list) {
        this.context = context;
        this.list = list;
        // Supplies the stored language, which picks the currency suffix shown after each charge.
        appPref = new AppPref(context);
        appUtils = new AppUtils();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This type set must match the one in onBindViewHolder, because the bind casts the holder
        // to the class chosen here.
        if (viewType == 1 || viewType == 5 || viewType == 6 || viewType == 2) {
            return new CallDetailHistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_call_detail_history, parent, false));
        } else {
            return new DataDetailHistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_data_detail_history, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TransactionDetail model = list.get(position);
        if (model.getType() == 1 || model.getType() == 5 || model.getType() == 6 || model.getType() == 2) {
            CallDetailHistoryHolder callHolder = (CallDetailHistoryHolder) holder;
            // The contact name is used when present; a null or empty contact falls back to the
            // receiver.
            if (model.getContact() != null && !model.getContact().isEmpty()) {
                callHolder.getTvPhone().setText(model.getContact());

            } else {
                callHolder.getTvPhone().setText(model.getReceiver());
            }
            // The charge gets "d" when the stored language is "en" and "đ" for any other language.
            callHolder.getTvCharge().setText(String.valueOf(appUtils.formatNumber(model.getCharge()) + (appPref.getNativeLanguage().equals("en") ? "d" : "đ")));
            // Only the time of day is shown in the row, because the date appears in the sticky
            // header. The input must match "dd/MM/yyyy HH:mm:ss".
            callHolder.getTvTime().setText(appUtils.convertDate(model.getTime(), "dd/MM/yyyy HH:mm:ss", "HH:mm:ss"));

            // Reset to visible on every bind, because a recycled holder may have been hidden by an
            // earlier type 6 or type 2 bind.
            callHolder.getTvDuration().setVisibility(View.VISIBLE);
            if (model.getType() == 1) {
                callHolder.getIvIcon().setImageResource(R.drawable.ic_phonenumber);
                callHolder.getTvDuration().setText(appUtils.convertTimeString(model.getDuration()));
                // The position captured here is the one at bind time.
                callHolder.itemView.setOnClickListener(view -> onClickListener.onItemClick(list, position));
            } else if (model.getType() == 6) {
                callHolder.getIvIcon().setImageResource(R.drawable.ic_package_history);
                callHolder.getTvDuration().setVisibility(View.GONE);
                // Type 6 replaces the contact or receiver text set above with the record's name.
                callHolder.getTvPhone().setText(model.getName());
            } else if (model.getType() == 2) {
                callHolder.getIvIcon().setImageResource(R.drawable.ic_sms);
                callHolder.getTvDuration().setVisibility(View.GONE);
            }
        } else {
            DataDetailHistoryHolder dataHolder = (DataDetailHistoryHolder) holder;
            dataHolder.getTvCharge().setText(String.valueOf(appUtils.formatNumber(model.getCharge()) + (appPref.getNativeLanguage().equals("en") ? "d" : "đ")));
            // The volume is divided by 1024 as a double before formatting. For example, 2048
            // becomes 2.0.
            dataHolder.getTvVolume().setText(appUtils.formatFileSize((double) model.getVolume() / 1024));
            // Time is hidden by default on data rows. It is shown again only for type 4 records
            // that carry a time.
            dataHolder.getTvTime().setVisibility(View.GONE);
            if (model.getType() == 3) {
                dataHolder.getIvIcon().setImageResource(R.drawable.ic_signals);
                dataHolder.getTvTime().setVisibility(View.GONE);
            } else if (model.getType() == 4) {
                // Type 4 overwrites the formatted volume set above with the record's name.
                dataHolder.getTvVolume().setText(model.getName());
                dataHolder.getIvIcon().setImageResource(R.drawable.ic_chart_bar);
                // Both a real null and the literal text "null" count as having no time.
                if (model.getTime() == null || model.getTime().equals("null")){
                    dataHolder.getTvTime().setVisibility(View.GONE);
                } else {
                    dataHolder.getTvTime().setVisibility(View.VISIBLE);
                    dataHolder.getTvTime().setText(appUtils.convertDate(model.getTime(), "dd/MM/yyyy HH:mm:ss", "HH:mm:ss"));
                }
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The time is reformatted to yyyy-MM-dd and then turned into a long. For example, records
        // at 10:00:00 and 18:30:00 on the same day get the same id and so share one header.
        return appUtils.convertDateLong(appUtils.convertDate(list.get(position).getTime(), "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header layout's root view must be a TextView for this cast to succeed.
        TextView textView = (TextView) holder.itemView;
        TransactionDetail model = list.get(position);
        // The header is hidden when the date conversion returns null or the text "null".
        if (appUtils.convertDate(model.getTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy") == null || appUtils.convertDate(model.getTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy").equals("null")) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            textView.setText(appUtils.convertDate(model.getTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy"));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The record's own type is the view type, so it reaches onCreateViewHolder unchanged.
        return list.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from the record's hashCode.
        return list.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
