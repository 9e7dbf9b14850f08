/*
 * Holds the views of one personal package row: a name text, plus an add-point layout and its text,
 * which some item layouts may not contain. ButterKnife binds them in the constructor. The getters
 * read them, and the setters let callers replace the bound views.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class PersonalPackageHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.llAddPoint)
    LinearLayout llAddPoint;
    @BindView(R.id.tvAddPointMyPoint)
    TextView tvAddPointMyPoint;

    public PersonalPackageHolder(@NonNull View itemView) {
        super(itemView);
        // After binding, llAddPoint and tvAddPointMyPoint are null when the inflated layout has no
        // such ids, so callers must check them before use.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvName() {
        return tvName;
    }

    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public LinearLayout getLlAddPoint() {
        return llAddPoint;
    }

    public void setLlAddPoint(LinearLayout llAddPoint) {
        this.llAddPoint = llAddPoint;
    }

    public TextView getTvAddPointMyPoint() {
        return tvAddPointMyPoint;
    }

    public void setTvAddPointMyPoint(TextView tvAddPointMyPoint) {
        this.tvAddPointMyPoint = tvAddPointMyPoint;
    }
}
