/*
 * Lists mini games as cards, each with a localized title, a banner sized to the screen and a play
 * button. The title language is read from AppPref on each bind. The play button hands the whole
 * list and the row's position to the listener given to setOnClickItemListener, which must be set
 * before any play button is tapped.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.MiniGameHolder;
import vms.com.vn.mymobi.entity.MiniGames;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class MiniGameAdapter extends RecyclerView.Adapter<MiniGameHolder> {

    private final Context context;
    private final List<MiniGames> list;
    private int currPos = RecyclerView.NO_POSITION;
    private OnClickItemListener onClickItemListener;
    private AppPref appPref;

    public MiniGameAdapter(Context context, List<MiniGames> list) {
        this.context = context;
        this.list = list;
        appPref = new AppPref(context);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @NonNull
    @Override
    public MiniGameHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MiniGameHolder(LayoutInflater.from(context).inflate(R.layout.item_mini_game, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MiniGameHolder holder, int position) {
        MiniGames miniGames = list.get(position);
        // Only the exact value "vi" selects getTitle; any other language value falls back to
        // getTitleEn.
        holder.getTvName().setText(appPref.getNativeLanguage().equals("vi") ? miniGames.getTitle() : miniGames.getTitleEn());

        // Banner width is the screen width minus a 20 dp margin on each side, and its height is
        // half of that width. For example, on a 1080 px screen where 20 dp is 60 px, the width is
        // 1080 - 120 = 960 and the height is 480. Integer division drops an odd remainder, so a
        // width of 961 also gives 480.
        int width = AppUtils.getWidthScreen(context) - AppUtils.dp2px(context, 20) * 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width / 2);
        holder.getIvBanner().setLayoutParams(layoutParams);
        Glide.with(context)
                .load(miniGames.getBanners())
                .into(holder.getIvBanner());

        // The listener receives the backing list itself plus this row's index, so it can fetch the
        // tapped game with list.get(position).
        holder.getTvPlay().setOnClickListener(v -> onClickItemListener.onClick(list, position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickItemListener {
        void onClick(List<MiniGames> list, int position);
    }
}
