/*
 * One blocked-number row with a name text, a phone text and a clear icon. All three are bound by
 * ButterKnife in the constructor and exposed through getters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class BlockPhoneHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    /**
     * This field is typed AppCompatImageView, not ImageView, so the view with id ivClear in the
     * layout must be of that type or a subclass of it.
     */
    @BindView(R.id.ivClear)
    AppCompatImageView ivClear;

    public BlockPhoneHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public AppCompatImageView getIvClear() {
        return ivClear;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }
}
