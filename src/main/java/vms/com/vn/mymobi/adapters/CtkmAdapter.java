/*
 * Shows list items with a title chosen by the stored native language and a thumbnail loaded
 * through Glide. The thumbnail comes from a bundled resource when the item has one, or otherwise
 * from a remote path. A tap passes the item and its bind-time position to the listener.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.CtkmHolder;
import vms.com.vn.mymobi.entity.Ctkm;
import vms.com.vn.mymobi.utils.AppPref;

public class CtkmAdapter extends RecyclerView.Adapter<CtkmHolder> {

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onItemClick(Ctkm item, int position);
    }

    private final Context context;
    private final List<Ctkm> list;
    private final AppPref appPref;

    public CtkmAdapter(Context ctx, List<Ctkm> list) {
        this.context = ctx;
        this.list = list;
        appPref = new AppPref(ctx);
    }

    @NonNull
    @Override
    public CtkmHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CtkmHolder(LayoutInflater.from(context).inflate(R.layout.item_ctkm, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CtkmHolder holder, int position) {
        Ctkm item = list.get(position);
        // "vi" selects getTitle and any other language getTitleEn. The regex "\\\\n" matches a
        // literal backslash followed by n and turns it into a real newline, so stored text such as
        // Line1\nLine2 breaks onto two lines.
        String name = (appPref.getNativeLanguage().equals("vi") ? item.getTitle() : item.getTitleEn()).replaceAll("\\\\n", "\n");
        holder.getTvName().setText(name);
        holder.itemView.setOnClickListener(view -> {
            onClickListener.onItemClick(item, position);
        });

        // A positive resource id wins; zero or a negative id falls through to the remote load.
        if (item.getResId() > 0) {
            Glide.with(context)
                    .load(item.getResId())
                    .placeholder(R.drawable.ic_gift_card)
                    .error(R.drawable.ic_gift_card)
                    .into(holder.getIvThumb());
        } else {
            // The item's icon path is added to a fixed host prefix, and the gift card drawable
            // shows while loading and when the load fails.
            Glide.with(context)
                    .load("https://api.carrier.example" + item.getIcon())
                    .placeholder(R.drawable.ic_gift_card)
                    .error(R.drawable.ic_gift_card)
                    .into(holder.getIvThumb());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
