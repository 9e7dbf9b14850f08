/*
 * Keeps a deal row's icon, title and description views, looked up once from the row view in the
 * constructor so binding a recycled row needs no searches; a getter returns null if the layout has
 * no view with its id.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class DealHolder extends RecyclerView.ViewHolder {
    ImageView ivIcon;
    TextView tvTitle;
    TextView tvDescription;

    public DealHolder(@NonNull View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvDescription = itemView.findViewById(R.id.tvDescription);
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvDescription() {
        return tvDescription;
    }
}
