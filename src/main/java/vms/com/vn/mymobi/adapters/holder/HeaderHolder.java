package vms.com.vn.mymobi.adapters.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A sticky list header; its view (a TextView) is the itemView. */
public class HeaderHolder extends RecyclerView.ViewHolder {

    public HeaderHolder(@NonNull View itemView) {
        super(itemView);
    }
}
