/*
 * Holds one row of a choice list, a name text and a choice icon. ButterKnife fills both from the
 * row view in the constructor, and adapters reach them through the getters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class AddressChooseGiftHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivChoose)
    ImageView ivChoose;

    public AddressChooseGiftHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvName() {
        return tvName;
    }

    public ImageView getIvChoose() {
        return ivChoose;
    }
}
