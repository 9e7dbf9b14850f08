/*
 * Keeps the views of one phone-number row: the number text, number type, a "more" icon, a "using"
 * label and the row container. ButterKnife fills the fields in the constructor, and getters expose
 * them. The setters let callers replace any field afterwards. That changes only what the matching
 * getter returns, not which view sits in the row's layout.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class AddPhoneV4Holder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvNumberItem)
    TextView tvNumberItem;
    @BindView(R.id.tvNumberType)
    TextView tvNumberType;
    @BindView(R.id.ivMoreNumber)
    ImageView ivMoreNumber;
    @BindView(R.id.tvUsing)
    TextView tvUsing;
    @BindView(R.id.rlView)
    RelativeLayout rlView;

    public AddPhoneV4Holder(@NonNull View itemView) {
        super(itemView);
        // This must run after super so that itemView is set. Once it returns, each of the five
        // fields refers to a view inside itemView.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvNumberItem() {
        return tvNumberItem;
    }

    public TextView getTvNumberType() {
        return tvNumberType;
    }

    public ImageView getIvMoreNumber() {
        return ivMoreNumber;
    }

    public TextView getTvUsing() {
        return tvUsing;
    }

    /**
     * Only the reference held by this holder is swapped. The old view stays in the row, and this
     * holder no longer points to it.
     */
    public void setTvNumberItem(TextView tvNumberItem) {
        this.tvNumberItem = tvNumberItem;
    }

    public void setTvNumberType(TextView tvNumberType) {
        this.tvNumberType = tvNumberType;
    }

    public void setIvMoreNumber(ImageView ivMoreNumber) {
        this.ivMoreNumber = ivMoreNumber;
    }

    public void setTvUsing(TextView tvUsing) {
        this.tvUsing = tvUsing;
    }

    public RelativeLayout getRlView() {
        return rlView;
    }

    public void setRlView(RelativeLayout rlView) {
        this.rlView = rlView;
    }
}
