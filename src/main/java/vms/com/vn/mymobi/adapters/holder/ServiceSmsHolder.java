/*
 * Holds the name, expiry, register and unsubscribe views of one SMS service row, each found once
 * by id and kept in a final field. Register and unsubscribe are TextViews with no listeners set
 * here, so any action on them is attached by the binding code.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Holds the views of one subscribed SMS service.
 */
public class ServiceSmsHolder extends RecyclerView.ViewHolder {
    private final TextView tvName;
    private final TextView tvExpire;
    private final TextView tvRegister;
    private final TextView tvUnsubscribe;

    /**
     * Null fields result from missing ids.
     */
    public ServiceSmsHolder(@NonNull View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
        tvExpire = itemView.findViewById(R.id.tvExpire);
        tvRegister = itemView.findViewById(R.id.tvRegister);
        tvUnsubscribe = itemView.findViewById(R.id.tvUnsubscribe);
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvExpire() {
        return tvExpire;
    }

    public TextView getTvRegister() {
        return tvRegister;
    }

    public TextView getTvUnsubscribe() {
        return tvUnsubscribe;
    }
}
