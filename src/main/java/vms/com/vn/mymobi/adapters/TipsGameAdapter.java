/*
 * Shows a fixed list of game tips, each with an image and a text, with no click handling. On
 * Android 9 and later the tip text gets a fixed line height; older versions keep the spacing from
 * the layout.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.TipsGameHolder;
import vms.com.vn.mymobi.entity.TipsGame;
import vms.com.vn.mymobi.utils.AppUtils;

public class TipsGameAdapter extends RecyclerView.Adapter<TipsGameHolder> {

    private final Activity activity;

    private final List<TipsGame> list;

    private final Context context;

    private final AppUtils appUtils;

    public TipsGameAdapter(Activity activity, List<TipsGame> list) {
        this.activity = activity;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public TipsGameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TipsGameHolder(LayoutInflater.from(activity).inflate(R.layout.item_tips_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TipsGameHolder holder, int position) {
        TipsGame item = list.get(position);

        // getImage is used as a drawable resource id, not as a URL.
        holder.getIvTips().setImageResource(item.getImage());
        holder.getTvTips().setText(item.getText());

        // TextView.setLineHeight exists only from API 28, so the call is guarded. The 15 dp value
        // is converted to pixels for the current screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            holder.getTvTips().setLineHeight(appUtils.dpToPx(context, 15));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
