/*
 * Holds the views of one contact row in a RecyclerView list: a text icon, an image icon, an icon
 * container, and name, description and time texts. ButterKnife.bind fills the fields through
 * ContactHolder_ViewBinding, and adapters read them only through the getters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class ContactHolder extends RecyclerView.ViewHolder {
    public ContactHolder(View itemView) {
        super(itemView);
        // Every field is null before this call, and binding fails at once if the layout lacks one
        // of the six ids.
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.tvIcon)
    TextView tvIcon;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.rlIcon)
    RelativeLayout rlIcon;

    public TextView getTvTime() {
        return tvTime;
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvName() {
        return tvName;
    }

    public RelativeLayout getRlIcon() {
        return rlIcon;
    }

    public TextView getTvIcon() {
        return tvIcon;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }
}
