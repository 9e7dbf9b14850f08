/*
 * One address row made of a name text and a radio button. Both are bound by ButterKnife in the
 * constructor and read through getters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class AddressHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvName)
    TextView tvName;
    /**
     * Nothing in this holder sets the radio button's checked state. Whoever binds the row sets it
     * through getRbChoose.
     */
    @BindView(R.id.rbChoose)
    RadioButton rbChoose;

    public AddressHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public RadioButton getRbChoose() {
        return rbChoose;
    }

    public TextView getTvName() {
        return tvName;
    }
}
