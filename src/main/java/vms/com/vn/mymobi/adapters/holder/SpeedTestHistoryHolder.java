/*
 * Holds the six text views of one speed test history row: network type, time, upload, download,
 * ping and connection. They are found once at construction and then reached through getters by
 * whichever adapter fills the row.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.grantland.widget.AutofitTextView;

import vms.com.vn.mymobi.R;

public class SpeedTestHistoryHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTypeNetwork)
    AutofitTextView tvTypeNetwork;

    @BindView(R.id.tvTime)
    AutofitTextView tvTime;

    @BindView(R.id.tvUpload)
    AutofitTextView tvUpload;

    @BindView(R.id.tvDownload)
    AutofitTextView tvDownload;

    @BindView(R.id.tvPing)
    AutofitTextView tvPing;

    @BindView(R.id.tvConnection)
    AutofitTextView tvConnection;

    public SpeedTestHistoryHolder(View itemView) {
        super(itemView);
        // Finds all six AutofitTextView fields by id in itemView; each must exist in the row
        // layout or construction fails.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Each getter returns its AutofitTextView as a plain TextView, so callers get only TextView
     * methods unless they cast back.
     */
    public TextView getTvConnection() {
        return tvConnection;
    }

    public TextView getTvTypeNetwork() {
        return tvTypeNetwork;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvUpload() {
        return tvUpload;
    }

    public TextView getTvDownload() {
        return tvDownload;
    }

    public TextView getTvPing() {
        return tvPing;
    }
}
