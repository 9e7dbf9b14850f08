/*
 * Renders football matches as rows with flags, team names, kickoff time, an optional penalty score
 * and a prediction area whose content depends on the match status and on whether the user has
 * already guessed. onBindViewHolder first hides the optional views with hideView, then fills the
 * fixed fields, then shows only the views needed for the match's case. convertDateLong turns the
 * start time into epoch milliseconds so the bind can compare kickoff with the current clock. Row
 * and button taps go to the OnClickListener given through setOnClickListener, which is called
 * without a null check, so it has to be set before any row is tapped.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.MatchHolder;
import vms.com.vn.mymobi.entity.Match;
import vms.com.vn.mymobi.utils.AppUtils;

public class MatchAdapter extends RecyclerView.Adapter<MatchHolder> {

    private final Activity activity;
    private final AppUtils appUtils;
    private final Context context;
    private final List<Match> list;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public MatchAdapter(Activity activity, List<Match> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        // The context comes from AppUtils.getContext for the activity and is used for Glide loads
        // and string resources, while the activity itself is used for inflation.
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public MatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MatchHolder(LayoutInflater.from(activity).inflate(R.layout.item_match, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MatchHolder holder, int position) {
        Match match = list.get(position);

        // Each flag is the image that AppUtils.getFlag returns for the team value, cropped to a
        // circle.
        Glide.with(context).load(appUtils.getFlag(match.getTeam1()))
                .apply(RequestOptions.circleCropTransform())
                .into(holder.getIvThumb1());
        Glide.with(context).load(appUtils.getFlag(match.getTeam2()))
                .apply(RequestOptions.circleCropTransform())
                .into(holder.getIvThumb2());
        holder.getTvTeam1().setText(match.getTeam1_text());
        holder.getTvTeam2().setText(match.getTeam2_text());
        // Parsed once here so the not-started case can compare kickoff with the current time; a
        // string that fails to parse gives 0, which always counts as already started.
        long startTime = convertDateLong(match.getStartTime());

        // Holders are recycled, so every optional view is hidden before the switch; without this a
        // row could keep a predict button or result that was made visible for a different match.
        hideView(holder);
        holder.getTvTime().setText(appUtils.convertDateV2(match.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy HH:mm"));
        holder.getBtPredict().setText(context.getString(R.string.soccer_predict));

        // The penalty score may arrive as a Java null or as the text "null", and either one hides
        // the line; any other value is shown in parentheses, so "4-3" becomes "(4-3)".
        if (match.getPenaltyScore() == null || match.getPenaltyScore().equals("null")) {
            holder.getTvPenalty().setVisibility(View.GONE);
        } else {
            holder.getTvPenalty().setVisibility(View.VISIBLE);
            holder.getTvPenalty().setText("(" + match.getPenaltyScore() + ")");
        }
        // The default label color is reset on each bind because some branches below switch it to
        // the updating color.
        holder.getTvLabelPredict().setTextColor(Color.parseColor("#3E3E58"));
        // Both the whole row and the predict button report the full list and the position captured
        // at bind time.
        holder.itemView.setOnClickListener(view -> {
            onClickListener.onItemPredict(list, position);
        });
        holder.getBtPredict().setOnClickListener(view -> {
            onClickListener.onItemPredict(list, position);
        });
        // Statuses other than 1, 3 and 4 keep only the fields set above, with every optional view
        // hidden.
        switch (match.getStatus()) {
            case 1://chưa bắt đầu
                if (match.getUser_guess() == null) {
                    // The predict button appears only while kickoff is still in the future; once
                    // kickoff has passed without a guess, the row shows the updating label
                    // instead.
                    if (startTime > new Date().getTime()) {
                        holder.getBtPredict().setVisibility(View.VISIBLE);
                        holder.getTvAddress().setVisibility(View.VISIBLE);
                        holder.getTvAddress().setText(match.getLocation());
                    } else {
                        holder.getTvAddress().setVisibility(View.VISIBLE);
                        holder.getTvAddress().setText(match.getLocation());
                        holder.getTvLabelPredict().setVisibility(View.VISIBLE);
                        holder.getTvLabelPredict().setTextColor(Color.parseColor("#299F9A"));
                        holder.getTvLabelPredict().setText(context.getString(R.string.soccer_updating));
                    }
                } else {
                    holder.getTvAddress().setVisibility(View.VISIBLE);
                    holder.getTvLabelPredict().setVisibility(View.VISIBLE);
                    holder.getTvAddress().setText(match.getLocation());
                    holder.getTvLabelPredict().setText(context.getString(R.string.soccer_my_predict));
                    holder.getTvPredict().setVisibility(View.VISIBLE);
                    // Guess types 0, 1 and 2 pick draw, first team win and second team win, each
                    // with its own color; other type values set no text.
                    switch (match.getUser_guess().getType()) {
                        case 0:
                            holder.getTvPredict().setTextColor(Color.parseColor("#237BD3"));
                            holder.getTvPredict().setText(context.getString(R.string.soccer_draw));
                            break;
                        case 1:
                            holder.getTvPredict().setTextColor(Color.parseColor("#FF1818"));
                            holder.getTvPredict().setText(String.format(context.getString(R.string.soccer_win), match.getTeam1_text()));
                            break;
                        case 2:
                            holder.getTvPredict().setTextColor(Color.parseColor("#EF7822"));
                            holder.getTvPredict().setText(String.format(context.getString(R.string.soccer_win), match.getTeam2_text()));
                            break;
                    }
                }
                break;
            case 3://đang đấu
                holder.getTvAddress().setVisibility(View.VISIBLE);
                holder.getTvAddress().setText(match.getLocation());
                holder.getTvLabelPredict().setVisibility(View.VISIBLE);
                holder.getTvLabelPredict().setTextColor(Color.parseColor("#299F9A"));
                holder.getTvLabelPredict().setText(context.getString(R.string.soccer_updating));
                break;
            case 4://kết thúc
                // Without a guess, a finished match shows its score when one is present, otherwise
                // the location and the updating label.
                if (match.getUser_guess() == null) {
                    if (match.getScore() != null && !match.getScore().isEmpty()) {
                        holder.getTvResult().setVisibility(View.VISIBLE);
                        holder.getTvResult().setText(match.getScore());
                    } else {
                        holder.getTvAddress().setVisibility(View.VISIBLE);
                        holder.getTvAddress().setText(match.getLocation());
                        holder.getTvLabelPredict().setVisibility(View.VISIBLE);
                        holder.getTvLabelPredict().setTextColor(Color.parseColor("#299F9A"));
                        holder.getTvLabelPredict().setText(context.getString(R.string.soccer_updating));
                    }
                } else {
                    holder.getTvResult().setVisibility(View.VISIBLE);
                    holder.getTvResult().setText(match.getScore());
                    // As with the penalty score, the point may be null or the text "null", and
                    // either one hides the point line.
                    if (match.getUser_guess().getPoint() == null || match.getUser_guess().getPoint().equals("null")) {
                        holder.getTvPoint().setVisibility(View.GONE);
                    } else {
                        holder.getTvPoint().setVisibility(View.VISIBLE);
                        // The resource label and the point are joined with a space, and the part
                        // between the first and second colon of that text goes to setColor in the
                        // app's blue, so the label text needs a colon before the point.
                        String text = context.getString(R.string.soccer_my_point) + " " + match.getUser_guess().getPoint();
                        appUtils.setColor(holder.getTvPoint(), text, text.split(":")[1], context.getResources().getColor(R.color.colorAppBlue));
                    }
                }
        }

    }

    private void hideView(MatchHolder holder) {
        holder.getBtPredict().setVisibility(View.GONE);
        holder.getTvAddress().setVisibility(View.GONE);
        holder.getTvLabelPredict().setVisibility(View.GONE);
        holder.getTvPredict().setVisibility(View.GONE);
        holder.getTvResult().setVisibility(View.GONE);
        holder.getTvPoint().setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Parses a timestamp with milliseconds and a numeric offset into epoch milliseconds; on a
     * ParseException it logs the error and returns 0.
     */
    public long convertDateLong(String dataDate) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date date = null;

        try {
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String str = dataDate;
            // The pattern letter Z reads an offset such as +0000 but not a literal Z suffix, so a
            // trailing Z is rewritten first: a value ending in ".000Z" becomes ".000+0000".
            str = str.replaceAll("Z$", "+0000");
            date = inputFormat.parse(str);
            return date.getTime();
        } catch (ParseException e) {
            Logger.e(e.toString());
        }
        return 0;
    }

    /**
     * Callback shared by row and button taps; it receives the adapter's whole list and the tapped
     * index rather than the match alone.
     */
    public interface OnClickListener {
        void onItemPredict(List<Match> list, int pos);
    }
}
