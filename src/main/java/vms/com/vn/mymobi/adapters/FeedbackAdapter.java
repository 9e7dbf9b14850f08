/*
 * Shows a list of feedback entries, each with a type name, a reformatted creation time and its
 * content, and reports taps to a listener. The constructor builds a fixed table of type codes with
 * localized names. Each bind looks up the entry's comp type in that table and writes the found
 * name back into the Feedback object, so the listener receives an entity that already carries its
 * display name. setOnClickListener has to be called before any row is tapped, because the click
 * handler calls the listener directly.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.FeedbackHolder;
import vms.com.vn.mymobi.entity.Feedback;
import vms.com.vn.mymobi.entity.FeedbackType;
import vms.com.vn.mymobi.utils.AppUtils;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackHolder> {

    /**
     * Lookup table filled once in the constructor; codes are compared with Feedback.getCompType()
     * during binding, and the first entry with an equal code wins.
     */
    private final List<FeedbackType> listFeedbackType = new ArrayList<>();
    private final Activity activity;
    private final List<Feedback> list;
    private final Context context;
    private final AppUtils appUtils;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onItemClick(Feedback feedback);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public FeedbackAdapter(Activity activity, List<Feedback> list) {
        this.activity = activity;
        this.list = list;

        appUtils = new AppUtils();
        // The context comes from AppUtils for this activity and serves the string lookups, while
        // inflation uses the activity itself.
        context = appUtils.getContext(activity);

        listFeedbackType.add(new FeedbackType(4850, context.getString(R.string.feedback_1), 1));
        listFeedbackType.add(new FeedbackType(4851, context.getString(R.string.feedback_2), 1));
        listFeedbackType.add(new FeedbackType(4852, context.getString(R.string.feedback_3), 1));
        listFeedbackType.add(new FeedbackType(4853, context.getString(R.string.feedback_4), 1));
        listFeedbackType.add(new FeedbackType(4854, context.getString(R.string.feedback_5), 1));
        listFeedbackType.add(new FeedbackType(4855, context.getString(R.string.feedback_6), 1));
        listFeedbackType.add(new FeedbackType(4856, context.getString(R.string.feedback_7), 1));
        listFeedbackType.add(new FeedbackType(4858, context.getString(R.string.feedback_8), 0));
    }

    @NonNull
    @Override
    public FeedbackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_feedback, parent, false);
        return new FeedbackHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackHolder holder, int position) {
        final Feedback feedback = list.get(position);
        // A linear scan of the eight types on every bind; if no code matches, neither the name
        // text nor the entity's name is set here.
        for (FeedbackType item : listFeedbackType) {
            if (item.getCode() == feedback.getCompType()) {
                holder.getTvName().setText(item.getName());
                feedback.setName(item.getName());
                break;
            }
        }
        // Parses the stored time with a pattern that has milliseconds and a zone offset, and
        // renders it as hour:minute followed by day/month/year.
        holder.getTvTime().setText(appUtils.convertDateV2(feedback.getCreateTime(),
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm dd/MM/yyyy"));
        holder.getTvDesc().setText(feedback.getContent());
        holder.itemView.setOnClickListener(v -> onClickListener.onItemClick(feedback));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
