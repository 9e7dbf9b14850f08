/*
 * Lists past survey entries, each with a creation time, a status text chosen from an integer code,
 * and a detail label that passes the entry to a listener when tapped. The list reference from the
 * constructor is shown without copying. Every row shows the same detail text, taken from a string
 * resource.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.SurveyHistoryHolder;
import vms.com.vn.mymobi.entity.SurveyHistory;
import vms.com.vn.mymobi.utils.AppUtils;

public class SurveyHistoryAdapter extends RecyclerView.Adapter<SurveyHistoryHolder> {

    private final Activity activity;

    private final List<SurveyHistory> list;

    private OnClickListener onClickListener;

    private final Context context;

    private final AppUtils appUtils;

    public interface OnClickListener {
        void onItemClick(SurveyHistory item);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public SurveyHistoryAdapter(Activity activity, List<SurveyHistory> list) {
        this.activity = activity;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public SurveyHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SurveyHistoryHolder(LayoutInflater.from(activity).inflate(R.layout.item_survey_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SurveyHistoryHolder holder, int position) {
        // createTime must match yyyy-MM-dd'T'HH:mm:ss.SSSZ, with milliseconds and a numeric zone
        // offset. convertDateV2 turns it into hour:minute followed by day/month/year.
        SurveyHistory item = list.get(position);

        // Time
        holder.getTvTime().setText(appUtils.convertDateV2(item.getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm dd/MM/yyyy"));

        // Detail link label
        holder.getTvViewDetail().setText(context.getString(R.string.home_see_more_loyalty));

        // The code is an int. Values 0 to 3 select answer_4_1 to answer_4_4, and any other value,
        // including negatives, falls to answer_4_5.
        int status = item.getProductService();

        switch (status) {
            case 0:
                holder.getTvStatus().setText(context.getString(R.string.answer_4_1));
                break;
            case 1:
                holder.getTvStatus().setText(context.getString(R.string.answer_4_2));
                break;
            case 2:
                holder.getTvStatus().setText(context.getString(R.string.answer_4_3));
                break;
            case 3:
                holder.getTvStatus().setText(context.getString(R.string.answer_4_4));
                break;
            default:
                holder.getTvStatus().setText(context.getString(R.string.answer_4_5));
                break;
        }

        // Only the detail label reacts to taps, not the whole row. The listener is read at tap
        // time.
        holder.getTvViewDetail().setOnClickListener(v -> onClickListener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
