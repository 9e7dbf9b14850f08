/*
 * Shows leaderboard rows with a rank, a phone number forced to start with 0, and a medal frame for
 * ranks 1 to 3. Each row also has a circular avatar loaded by Glide and two prediction counts. The
 * point line has the text after its colon drawn in the app's blue.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.ChartHolder;
import vms.com.vn.mymobi.entity.Chart;
import vms.com.vn.mymobi.utils.AppUtils;

public class ChartAdapter extends RecyclerView.Adapter<ChartHolder> {
    private final Activity activity;
    private final Context context;
    private final List<Chart> list;
    private final AppUtils appUtils;

    public ChartAdapter(Activity activity, List<Chart> list) {
        this.activity = activity;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public ChartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChartHolder(LayoutInflater.from(activity).inflate(R.layout.item_chart, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChartHolder holder, int position) {
        Chart item = list.get(position);
        holder.getTvPos().setText(String.valueOf(item.getPosition()));

        String phone = item.getPhone();
        // Adds a missing leading zero, so "912345678" is shown as "0912345678".
        if (!phone.startsWith("0")) phone = "0" + phone;
        holder.getTvPhone().setText(phone);

        // The frame is made visible before the switch because a recycled holder may still hold
        // INVISIBLE from a rank above 3.
        holder.getIvBorder().setVisibility(View.VISIBLE);
        switch (item.getPosition()) {
            case 1:
                holder.getIvBorder().setImageResource(R.drawable.ic_top1);
                break;
            case 2:
                holder.getIvBorder().setImageResource(R.drawable.ic_top2);
                break;
            case 3:
                holder.getIvBorder().setImageResource(R.drawable.ic_top3);
                break;
            default:
                // Ranks outside 1 to 3 hide the frame with INVISIBLE, which keeps the avatar
                // layout aligned.
                holder.getIvBorder().setVisibility(View.INVISIBLE);
                break;
        }
        Glide.with(context).load(item.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_no_avatar)
                .error(R.drawable.ic_no_avatar)
                .into(holder.getIvAvatar());

        holder.getTvCountPredict().setText(String.format(context.getString(R.string.soccer_count_match_predict), item.getTotalMatchGuess()));
        holder.getTvCountPredictTrue().setText(String.format(context.getString(R.string.soccer_count_match_predict_true), item.getTotalMatchGuessCorrect()));

        // Builds "label: points" and splits it on ':'. With a label "Point" and 120 points, res is
        // "Point: 120" and arr[1] is " 120". That piece is the span setColor paints blue.
        String res = context.getString(R.string.soccer_point) + ": " + item.getPoint();
        String[] arr = res.split(":");
        appUtils.setColor(holder.getTvCountPoint(), res, arr[1], context.getResources().getColor(R.color.colorAppBlue));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
