/*
 * Finds the name, description and register views of one service package row once and keeps them in
 * final fields. The register control is a TextView with no listener attached here, so taps are
 * wired by the binding code.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Package of a service (item_service_package): name, price and the register button.
 */
public class ServicePackageHolder extends RecyclerView.ViewHolder {
    private final TextView tvName;
    private final TextView tvDesc;
    private final TextView tvRegister;

    public ServicePackageHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
        tvDesc = itemView.findViewById(R.id.tvDesc);
        tvRegister = itemView.findViewById(R.id.tvRegister);
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvRegister() {
        return tvRegister;
    }
}
