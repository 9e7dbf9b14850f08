/*
 * Keeps the title text and thumbnail image of one microsite row, looked up once at creation; both
 * fields are package-private, so classes in this package may read them without the getters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class MicrositeHolder extends RecyclerView.ViewHolder {
    TextView tvTitle;
    ImageView ivThumb;

    public MicrositeHolder(@NonNull View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivThumb = itemView.findViewById(R.id.ivThumb);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvThumb() {
        return ivThumb;
    }
}
