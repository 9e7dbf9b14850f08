/*
 * Holds the single number text view of an account-number list row. ButterKnife finds it in the
 * constructor, and getTvNumber exposes it for the adapter to fill.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class NumberAccountUserHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvNumber)
    TextView tvNumber;

    public NumberAccountUserHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvNumber() {
        return tvNumber;
    }
}
