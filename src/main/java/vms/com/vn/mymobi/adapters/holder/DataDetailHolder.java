/*
 * Holds one data-detail row in a RecyclerView list: an info text, a progress bar, a remaining-data
 * text and a renew text. ButterKnife fills them through DataDetailHolder_ViewBinding, and adapters
 * read them through the getters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class DataDetailHolder extends RecyclerView.ViewHolder {
    public DataDetailHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.tvInfo)
    TextView tvInfo;
    /**
     * The binding casts to ProgressBar, so the layout view with id proData must be a ProgressBar
     * or a subclass of it.
     */
    @BindView(R.id.proData)
    ProgressBar proData;
    @BindView(R.id.tvDataRemain)
    TextView tvDataRemain;
    @BindView(R.id.tvRenew)
    TextView tvRenew;

    public TextView getTvRenew() {
        return tvRenew;
    }

    public TextView getTvInfo() {
        return tvInfo;
    }

    public ProgressBar getProData() {
        return proData;
    }

    public TextView getTvDataRemain() {
        return tvDataRemain;
    }
}
