/*
 * Adapts a list of GameRankUser entries to RecyclerView rows, one row per entry in list order.
 * Each bind fills in rank, level, phone and points from the entry and masks the phone of anyone
 * but the signed-in user. It also picks a background by position, so the first three rows get
 * their own images. The list is held by reference as passed, not copied.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.GameRankUser;
import vms.com.vn.mymobi.utils.AppPref;

public class GameRankAdapter extends RecyclerView.Adapter<GameRankUserHolder> {
    private Activity activity;
    /**
     * Must not be null, because getItemCount and onBindViewHolder call it directly.
     */
    private List<GameRankUser> gameRankUserList;

    public GameRankAdapter(Activity activity, List<GameRankUser> gameRankUserList) {
        this.activity = activity;
        this.gameRankUserList = gameRankUserList;
    }

    @Override
    public GameRankUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameRankUserHolder(LayoutInflater.from(activity).inflate(R.layout.item_list_game_chart, parent,  false));
    }

    @Override
    public void onBindViewHolder(GameRankUserHolder holder, int position) {
        // A new AppPref is built on each bind to read the stored phone number and language.
        AppPref appPref = new AppPref(activity);

        final GameRankUser gameRankUser = gameRankUserList.get(position);
        holder.getTvRank().setText("Hạng\n" + String.valueOf(gameRankUser.getRank()));
        holder.getTvCusName().setText(gameRankUser.getLevel() + " - Hạng: " + gameRankUser.getRank());

        // A leading zero is added when absent so the number can be compared with the stored one;
        // for example, "123456789" becomes "0123456789".
        String isdn = gameRankUser.getPhone().startsWith("0") ? gameRankUser.getPhone() : "0" + gameRankUser.getPhone();
        // Only the signed-in user's own row shows the number in full, exactly as the entry stores
        // it.
        if (appPref.getPhoneNumber().equals(isdn)) {
            holder.getTvIsdn().setText(gameRankUser.getPhone());
        } else {
            // Mask the last five digits of other users' numbers
            if (isdn.length() >= 5) {
                // For example, "0123456789" keeps its first five characters and becomes
                // "01234xxxxx"; numbers shorter than five characters are shown as they are.
                isdn = isdn.substring(0, isdn.length() - 5) + "xxxxx";
            }
            holder.getTvIsdn().setText(isdn);
        }

        holder.getTvPoint().setText(gameRankUser.getPoint() + (appPref.getNativeLanguage().equals("vi") ? " điểm" : " points"));

        // The background follows the row index, not the rank field, so index 0 gets the
        // first-place image whatever its rank value.
        switch (position) {
            case 0: {
                holder.getIvBackground().setImageResource(R.drawable.bg_game_1st);
                break;
            }
            case 1: {
                holder.getIvBackground().setImageResource(R.drawable.bg_game_2nd);
                break;
            }
            case 2: {
                holder.getIvBackground().setImageResource(R.drawable.bg_game_3rd);
                break;
            }
            default: {
                // Rows past the third are set to white explicitly; otherwise a recycled holder
                // would keep a podium image from an earlier bind.
                holder.getIvBackground().setImageResource(R.color.white);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return gameRankUserList.size();
    }
}
