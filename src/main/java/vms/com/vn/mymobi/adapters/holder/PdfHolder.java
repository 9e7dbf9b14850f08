/*
 * Holds the tvFile text view of one list row. ButterKnife finds it in the constructor, and
 * getTvFile returns it so the adapter can set its text for each position.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class PdfHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvFile)
    TextView tvFile;

    public PdfHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvFile() {
        return tvFile;
    }
}
