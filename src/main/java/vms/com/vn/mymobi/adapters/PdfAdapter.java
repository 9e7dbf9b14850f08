/*
 * Lists PDF entries as tappable rows labelled by their one-based position, and hands a tap back to
 * the caller with the whole list and the tapped index.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.PdfHolder;

public class PdfAdapter extends RecyclerView.Adapter<PdfHolder> {
    private final Activity activity;
    private final List<String> list;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PdfAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public PdfHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PdfHolder(LayoutInflater.from(activity).inflate(R.layout.item_pdf_file, parent, false));
    }

    @Override
    public void onBindViewHolder(PdfHolder holder, int position) {
        // The label comes from the position, not the list entry, so position 0 reads "File 1"
        // whatever string is stored there.
        holder.getTvFile().setText("File " + (position + 1));
        holder.itemView.setOnClickListener(view -> {
            // setOnClickListener must be called before any row is tapped, since this handler calls
            // the listener directly.
            onClickListener.onItemClick(list, position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListener {
        void onItemClick(List<String> list, int position);
    }
}
