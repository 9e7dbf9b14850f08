/*
 * One row that shows a bank image. The image view is bound by ButterKnife when the holder is
 * built.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class BankHolder extends RecyclerView.ViewHolder {
    public BankHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public ImageView getIvBank() {
        return ivBank;
    }

    /**
     * This field is bound in the constructor even though it is declared last. Field order has no
     * effect on binding.
     */
    @BindView(R.id.ivBank)
    ImageView ivBank;
}
