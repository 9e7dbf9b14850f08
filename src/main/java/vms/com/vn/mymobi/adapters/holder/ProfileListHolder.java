/*
 * Keeps the name, value and description views of a balance row in final fields set once in the
 * constructor; binding code reads them through the getters to fill each recycled row.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Holds the views of one account balance row.
 */
public class ProfileListHolder extends RecyclerView.ViewHolder {
    private final TextView tvName;
    private final TextView tvValue;
    private final TextView tvDesc;

    /**
     * A missing id gives a null field.
     */
    public ProfileListHolder(@NonNull View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
        tvValue = itemView.findViewById(R.id.tvValue);
        tvDesc = itemView.findViewById(R.id.tvDesc);
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvValue() {
        return tvValue;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }
}
