/*
 * Keeps a feedback row's name, description and time texts, found with findViewById when the holder
 * is built so recycled rows are refilled without new lookups; each getter returns null if its id
 * is absent.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class FeedbackHolder extends RecyclerView.ViewHolder {
    TextView tvName;
    TextView tvDesc;
    TextView tvTime;

    public FeedbackHolder(@NonNull View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
        tvDesc = itemView.findViewById(R.id.tvDesc);
        tvTime = itemView.findViewById(R.id.tvTime);
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvTime() {
        return tvTime;
    }
}
