/*
 * Shows image sources, given as strings, as thumbnails loaded by Glide, each with a delete control
 * unless the adapter was built with type 1. A delete removes the entry from the very list passed
 * to the constructor, notifies the listener and then rebinds every row.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.ImagePickerHolder;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerHolder> {

    private final Context context;
    private int type = 0; //1: hide the delete button
    private final List<String> list;
    /**
     * onDelete is called without a null check on each delete tap, so this listener must be set
     * first.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener{
        void onDelete();
    };

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ImagePickerAdapter(Context context, List<String> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public ImagePickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ImagePickerHolder(LayoutInflater.from(context).inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImagePickerHolder holder, int position) {

        Glide.with(context).load(list.get(position)).into(holder.getIvImage());

        // Only type 1 hides the delete control; this bind never shows it again for other types.
        if (type == 1){
            holder.getIvDelete().setVisibility(View.GONE);
        }

        holder.getIvDelete().setOnClickListener(view -> {

            // The caller's list shrinks here because the adapter holds the caller's reference.
            // notifyDataSetChanged then rebinds all rows, so each delete lambda captures a fresh
            // position in the shorter list.
            list.remove(position);
            onClickListener.onDelete();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
