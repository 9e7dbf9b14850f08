package vms.com.vn.mymobi.adapters.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.TopApp;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Lists apps, each row showing a banner image loaded by Glide and a title, and reports a tapped
 * row's TopApp to the registered listener. Rows are inflated from the activity, and the listener
 * must be set before any tap, because the click handler calls it directly.
 */
public class TopAppAdapter extends RecyclerView.Adapter<TopAppHolder> {
    private Activity activity;
    private Context context;
    private List<TopApp> list;
    private AppUtils appUtils;
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(TopApp app);
    }

    public TopAppAdapter(Activity activity
            , List<TopApp> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        // The context comes from AppUtils; inflation and image loading below use the activity
        // itself.
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public TopAppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopAppHolder(LayoutInflater.from(activity).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TopAppHolder holder, int position) {
        TopApp app = list.get(position);

        // Glide ties the load to the activity's lifecycle and replaces any pending load into the
        // same ImageView, so a recycled row does not end up with an older app's banner.
        Glide.with(activity)
                .load(app.getBanner())
                .into(holder.getIvIcon());

        holder.getTvName().setText(app.getTitle());

        // The lambda captures this bind's TopApp, so a tap reports the app shown at bind time; it
        // fails if no listener was set.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(app));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
