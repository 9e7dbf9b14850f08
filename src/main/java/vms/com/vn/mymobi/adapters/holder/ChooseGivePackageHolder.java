/*
 * A list row holder that exposes a description text and a name text to its adapter through
 * getters; its constructor hands the row view to ButterKnife.bind before any getter is used.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import vms.com.vn.mymobi.R;

import butterknife.ButterKnife;

/** Row of ChooseGivePackageAdapter (item_choose_package), its views looked up once. */
public class ChooseGivePackageHolder extends RecyclerView.ViewHolder {
    TextView tvDesc;
    TextView tvName;

    public ChooseGivePackageHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvName() {
        return tvName;
    }
}
