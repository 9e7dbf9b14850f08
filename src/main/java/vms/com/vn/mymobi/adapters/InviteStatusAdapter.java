/*
 * Declares an adapter for invite status holders that reports zero items, so a RecyclerView using
 * it never asks for a holder or a bind and shows no rows.
 */
package vms.com.vn.mymobi.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.adapters.holder.InviteStatusHolder;

public class InviteStatusAdapter extends RecyclerView.Adapter<InviteStatusHolder> {


    @NonNull
    @Override
    public InviteStatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull InviteStatusHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
