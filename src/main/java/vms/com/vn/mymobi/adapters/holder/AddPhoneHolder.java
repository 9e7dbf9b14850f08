/*
 * Holds the phone text, description text and delete icon of one list row. ButterKnife fills these
 * fields when the holder is built, and getters expose them.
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

public class AddPhoneHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvDesc)
    TextView tvDesc;

    public TextView getTvPhone() {
        return tvPhone;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public ImageView getIvDelete() {
        return ivDelete;
    }

    /**
     * This field is declared after the getters, but ButterKnife binds it in the constructor along
     * with the others, so getIvDelete returns the bound view.
     */
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    public AddPhoneHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
