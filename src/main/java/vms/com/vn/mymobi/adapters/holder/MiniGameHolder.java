/*
 * Holds the banner image, name and play label of a mini game row for the binding code. tvPlay is a
 * TextView rather than a Button, and the holder sets no listener on it, so any click handling is
 * attached from outside.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import vms.com.vn.mymobi.R;

/** Row of MiniGameAdapter (item_mini_game), its views looked up once. */
public class MiniGameHolder extends RecyclerView.ViewHolder {
    ImageView ivBanner;
    TextView tvName;
    TextView tvPlay;

    /**
     * Missing ids leave their fields null.
     */
    public MiniGameHolder(@NonNull View itemView) {
        super(itemView);
        ivBanner = itemView.findViewById(R.id.ivBanner);
        tvName = itemView.findViewById(R.id.tvName);
        tvPlay = itemView.findViewById(R.id.tvPlay);
    }

    public ImageView getIvBanner() {
        return ivBanner;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvPlay() {
        return tvPlay;
    }
}
