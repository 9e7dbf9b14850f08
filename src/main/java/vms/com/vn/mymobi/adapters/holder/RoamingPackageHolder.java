/*
 * Finds the package name, info text and the register and cancel buttons of a roaming row once, in
 * the constructor, and keeps them in final fields for the binding code.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Row of a roaming package: its code, its description, and the register and cancel buttons.
 */
public class RoamingPackageHolder extends RecyclerView.ViewHolder {
    private final TextView tvPackName;
    private final TextView tvInfo;
    /**
     * Both actions are Buttons; the holder attaches no click listeners, so binding code must add
     * them before either button acts.
     */
    private final Button bvRegister;
    private final Button bvCancelItem;

    public RoamingPackageHolder(@NonNull View itemView) {
        super(itemView);
        tvPackName = itemView.findViewById(R.id.tvPackName);
        tvInfo = itemView.findViewById(R.id.tvInfo);
        bvRegister = itemView.findViewById(R.id.bvRegister);
        bvCancelItem = itemView.findViewById(R.id.bvCancelItem);
    }

    public TextView getTvPackName() {
        return tvPackName;
    }

    public TextView getTvInfo() {
        return tvInfo;
    }

    public Button getBvRegister() {
        return bvRegister;
    }

    public Button getBvCancelItem() {
        return bvCancelItem;
    }
}
