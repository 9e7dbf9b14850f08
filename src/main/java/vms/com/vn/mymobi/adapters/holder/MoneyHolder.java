/*
 * Holds the views of one money list row for a RecyclerView adapter: an amount text, a check mark,
 * a bank icon and name, a fee text and the content layout. The constructor fills the fields
 * through ButterKnife, and the getters hand them to the adapter so it can bind data to them.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class MoneyHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.ivChecked)
    ImageView ivChecked;
    @BindView(R.id.ivBank)
    ImageView ivBank;
    @BindView(R.id.tvNameBank)
    TextView tvNameBank;
    @BindView(R.id.tvFree)
    TextView tvFree;
    @BindView(R.id.layoutContent)
    LinearLayout layoutContent;

    public MoneyHolder(@NonNull View itemView) {
        super(itemView);
        // Runs MoneyHolder_ViewBinding, which throws if any of the six ids is missing from
        // itemView.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvMoney() {
        return tvMoney;
    }

    public ImageView getIvChecked() {
        return ivChecked;
    }

    public ImageView getIvBank() {
        return ivBank;
    }

    public TextView getTvNameBank() {
        return tvNameBank;
    }

    public TextView getTvFree() {
        return tvFree;
    }

    public LinearLayout getLayoutContent() {
        return layoutContent;
    }
}
