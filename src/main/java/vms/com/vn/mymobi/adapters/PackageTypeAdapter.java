/*
 * Shows a row of package type names where one index, held in currPos, is drawn as selected.
 * Binding gives that row the highlight view and the blue text colour, and gives every other row a
 * hidden highlight and a different colour. A tap stores the tapped index, reports the PackageType
 * to the listener, then rebinds every row so the old highlight clears and the new one appears.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.PackageTypeHolder;
import vms.com.vn.mymobi.entity.PackageType;
import vms.com.vn.mymobi.utils.AppUtils;

public class PackageTypeAdapter extends RecyclerView.Adapter<PackageTypeHolder> {
    public interface OnClickItemListener {
        void onClick(PackageType packageType);
    }

    private OnClickItemListener onClickItemListener;

    /**
     * Starts at 0, so the first type appears selected before any tap. It changes only through a
     * click.
     */
    private int currPos = 0;

    private final Activity activity;
    private final List<PackageType> list;

    private final Context context;
    private final AppUtils appUtils;

    public PackageTypeAdapter(Activity activity, List<PackageType> list) {
        this.activity = activity;
        this.list = list;

        appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @NonNull
    @Override
    public PackageTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PackageTypeHolder(LayoutInflater.from(activity).inflate(R.layout.item_package_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PackageTypeHolder holder, int position) {
        final PackageType item = list.get(position);
        holder.getTvTypeName().setText(item.getName());

        if (currPos == position) {
            holder.getViewHighlight().setVisibility(View.VISIBLE);

            int color = ContextCompat.getColor(context, R.color.colorAppBlue);
            holder.getTvTypeName().setTextColor(color);
        } else {
            // INVISIBLE rather than GONE keeps the highlight's space, so unselected rows stay the
            // same height as the selected one.
            holder.getViewHighlight().setVisibility(View.INVISIBLE);

            int color = ContextCompat.getColor(context, R.color.color_auto_pay);
            holder.getTvTypeName().setTextColor(color);
        }

        // position is the value captured at bind time. notifyDataSetChanged must follow the update
        // so every row rebinds against the new currPos. The listener has to be set before the
        // first tap.
        holder.itemView.setOnClickListener(view -> {
            currPos = position;
            onClickItemListener.onClick(item);

            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
