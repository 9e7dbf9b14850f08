/*
 * Holds only the title text of a top category row, found once by id when the row is created and
 * then returned through getTvTitle on every bind.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class MicrositeCategoryTopHolder extends RecyclerView.ViewHolder {
    TextView tvTitle;

    public MicrositeCategoryTopHolder(@NonNull View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tvTitle);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
