/*
 * Caches the four views of one chat row (message text, time, avatar and a time-section label) so
 * the adapter can fill them through the getters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class ChatMessageHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvTimeSection)
    TextView tvTimeSection;

    public ChatMessageHolder(View view) {
        super(view);
        // Four lookups by id in view; any id absent from the layout, or of another class, makes
        // this call throw.
        ButterKnife.bind(this, view);
    }

    public TextView getTvTimeSection() {
        return tvTimeSection;
    }

    public TextView getTvMsg() {
        return tvMsg;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }
}
