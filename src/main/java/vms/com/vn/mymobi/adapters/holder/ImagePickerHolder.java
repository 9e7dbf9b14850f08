/*
 * Caches the image and delete-icon views of one picked-image cell, found once by id when the cell
 * is created; the fields are package-private, so classes in this package can also read them
 * directly.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class ImagePickerHolder extends RecyclerView.ViewHolder {
    ImageView ivImage;
    ImageView ivDelete;

    public ImagePickerHolder(@NonNull View itemView) {
        super(itemView);
        ivImage = itemView.findViewById(R.id.ivImage);
        ivDelete = itemView.findViewById(R.id.ivDelete);
    }

    public ImageView getIvImage() {
        return ivImage;
    }

    public ImageView getIvDelete() {
        return ivDelete;
    }
}
