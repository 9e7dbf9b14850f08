/*
 * Lists pending requests, one row each, with the request type name and a localized expiry label
 * followed by the reformatted inactive time.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.RequestHolder;
import vms.com.vn.mymobi.entity.Request;
import vms.com.vn.mymobi.utils.AppUtils;

public class RequestAdapter extends RecyclerView.Adapter<RequestHolder> {

    private final Activity activity;
    private final List<Request> list;
    private final Context context;
    private final AppUtils appUtils;

    public RequestAdapter(Activity activity, List<Request> list) {
        this.activity = activity;
        this.list = list;
        this.appUtils = new AppUtils();
        // Strings come from the context that appUtils derives from the activity, while the
        // activity itself is used for inflation.
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public RequestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RequestHolder(LayoutInflater.from(activity).inflate(R.layout.item_request, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RequestHolder holder, int position) {
        Request request = list.get(position);
        holder.getTvName().setText(request.getREQUEST_TYPE_NAME());
        // The inactive time arrives as "yyyy-MM-dd HH:mm:ss" and is rewritten as "dd/MM/yyyy ∙
        // HH:mm:ss", then joined to the label with one space.
        holder.getTvTime().setText(context.getString(R.string.exepired_date) + " "
                +appUtils.convertDate(request.getINACTIVE_TIME(),
                "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy \u2219 HH:mm:ss"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
