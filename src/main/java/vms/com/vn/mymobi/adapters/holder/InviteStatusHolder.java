/*
 * Wraps a list row without looking up any child views, so binding code sees only itemView.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class InviteStatusHolder extends RecyclerView.ViewHolder {

    public InviteStatusHolder(@NonNull View itemView) {
        super(itemView);
    }
}
