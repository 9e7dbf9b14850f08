/*
 * Holds one child row of an expandable RecyclerView list: name, data, expiry, price and register
 * texts inside a root layout. ChildViewHolder comes from the expandable recycler view library.
 * ButterKnife fills the fields through DataPackageHolder_ViewBinding, and adapters read them
 * through the getters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import vms.com.vn.mymobi.R;

public class DataPackageHolder extends ChildViewHolder {
    public DataPackageHolder(View itemView) {
        super(itemView);
        // Every field is null until this returns. Binding throws if any of the six ids is missing
        // from the child layout.
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.tvNameData)
    TextView tvNameData;
    @BindView(R.id.tvData)
    TextView tvData;
    @BindView(R.id.tvExpire)
    TextView tvExpire;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvRegisterCombo)
    TextView tvRegisterCombo;
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;

    public TextView getTvNameData() {
        return tvNameData;
    }

    public TextView getTvData() {
        return tvData;
    }

    public TextView getTvExpire() {
        return tvExpire;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvRegisterCombo() {
        return tvRegisterCombo;
    }

    public RelativeLayout getRlRoot() {
        return rlRoot;
    }
}
