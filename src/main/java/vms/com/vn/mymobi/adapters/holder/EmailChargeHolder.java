/*
 * Finds the e-mail, status and verify texts and the delete icon of one row once in the
 * constructor, and keeps them final for reuse on every bind.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Holds the views of one e-mail that receives the charge files.
 */
public class EmailChargeHolder extends RecyclerView.ViewHolder {
    private final TextView tvEmail;
    private final TextView tvStatus;
    private final TextView tvVerify;
    private final ImageView ivDel;

    public EmailChargeHolder(@NonNull View itemView) {
        super(itemView);
        tvEmail = itemView.findViewById(R.id.tvEmail);
        tvStatus = itemView.findViewById(R.id.tvStatus);
        tvVerify = itemView.findViewById(R.id.tvVerify);
        // No listeners are attached here, so delete and verify taps are wired by whoever binds the
        // row through these getters.
        ivDel = itemView.findViewById(R.id.ivDel);
    }

    public TextView getTvEmail() {
        return tvEmail;
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    public TextView getTvVerify() {
        return tvVerify;
    }

    public ImageView getIvDel() {
        return ivDel;
    }
}
