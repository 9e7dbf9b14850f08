/*
 * Fills one shared row layout from a mixed list holding five entity kinds, picking the branch in
 * onBindViewHolder by each item's runtime class. The mode field set through setType picks among
 * several arrangements for the two history kinds. Every branch reads the saved language from
 * AppPref on each bind, so Vietnamese text is shown only when the language is exactly "vi". Only
 * unused UsePromotionLucky rows of type 7 or 8 get a tappable button, and a tap goes to the
 * OnClickListener.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.PromotionBirthdayHolder;
import vms.com.vn.mymobi.entity.Cmsn21History;
import vms.com.vn.mymobi.entity.Cmsn23History;
import vms.com.vn.mymobi.entity.GetPromotionLucky;
import vms.com.vn.mymobi.entity.GiftHistorySession;
import vms.com.vn.mymobi.entity.UsePromotionLucky;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class PromotionBirthdayAdapter extends RecyclerView.Adapter<PromotionBirthdayHolder> {

    private final Activity activity;
    private final List<Object> list;
    /**
     * Comes from appUtils.getContext(activity) and is used for string and color lookups; inflation
     * and some colors use the activity itself.
     */
    private final Context context;
    private final AppUtils appUtils;
    /**
     * Read on every bind, so a language change shows on rows as soon as they are rebound.
     */
    private final AppPref appPref;


    /**
     * Called only from the register button of unused type 7 or 8 rows, so it must be set before
     * such a row can be tapped.
     */
    private OnClickListener onClickListener;
    /**
     * Read only in the Cmsn21History and Cmsn23History branches: Cmsn21History handles 0 to 5 and
     * Cmsn23History handles 0 to 2. For any other value those branches set no name, description or
     * point text.
     */
    private int type = 0;


    /**
     * The list is stored by reference, so a caller that changes it must call a notify method
     * before the RecyclerView sees the change.
     */
    public PromotionBirthdayAdapter(Activity activity, List<Object> list) {
        this.activity = activity;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
        this.list = list;
        appPref = new AppPref(activity);
    }

    /**
     * Only stores the value and does not trigger a notify, so rows already on screen keep their
     * old layout until they are rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public PromotionBirthdayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attach set to false gives the row its layout params from the
        // RecyclerView and leaves attaching to the RecyclerView.
        return new PromotionBirthdayHolder(LayoutInflater.from(activity).inflate(R.layout.item_promotion_birthday, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionBirthdayHolder holder, int position) {
        // Items of a class not tested below leave the holder exactly as it was when it was
        // recycled.
        Object object = list.get(position);
        if (object instanceof UsePromotionLucky) {
            UsePromotionLucky promotionLucky = (UsePromotionLucky) object;

            if (appPref.getNativeLanguage().equals("vi")) {
                holder.getTvName().setText(promotionLucky.getAction());
            } else {
                holder.getTvName().setText(promotionLucky.getActionEn());
            }

            holder.getTvDesc().setText(promotionLucky.getDate());

            // Status 1 means used: the button shows the server's status text, and its listener is
            // cleared so a holder recycled from a clickable row stops firing the callback.
            if (promotionLucky.getStatus() == 1) {
                // Da su dung
                holder.getTvClick().setVisibility(View.VISIBLE);
                holder.getTvClick().setOnClickListener(null);
                holder.getTvClick().setBackgroundResource(R.drawable.btn_used);
                holder.getTvClick().setText(promotionLucky.getStatusText());
                holder.getTvClick().setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            } else if (promotionLucky.getStatus() == 0) {
                // Chua su dung

                // Neu co tac dong (combo)
                if (promotionLucky.getType() == 7 || promotionLucky.getType() == 8) {
                    // Only types 7 and 8 offer the register action; any other unused type hides
                    // the button.
                    holder.getTvClick().setVisibility(View.VISIBLE);
                    holder.getTvClick().setTextColor(ContextCompat.getColor(context, R.color.text_enable));
                    holder.getTvClick().setText(context.getString(R.string.data_register));
                    holder.getTvClick().setBackgroundResource(R.drawable.btn_combo);
                    // The lambda captures this row's item, so a tap reports the promotion that was
                    // bound last to this holder.
                    holder.getTvClick().setOnClickListener(view -> onClickListener.onItemClick(promotionLucky));
                } else
                    holder.getTvClick().setVisibility(View.GONE);
            }
            holder.getTvPoint().setVisibility(View.GONE);
        } else if (object instanceof GetPromotionLucky) {
            GetPromotionLucky promotionLucky = (GetPromotionLucky) object;
            if (appPref.getNativeLanguage().equals("vi")) {
                holder.getTvName().setText(promotionLucky.getAction());
            } else {
                holder.getTvName().setText(promotionLucky.getActionEn());
            }

            holder.getTvDesc().setText(promotionLucky.getDate());
            holder.getTvPoint().setVisibility(View.VISIBLE);
            // The point is shown with a plus prefix and no space, so a point of 50 shows as "+50".
            holder.getTvPoint().setText("+" + promotionLucky.getPoint());

            holder.getTvClick().setVisibility(View.GONE);
        } else if (object instanceof Cmsn21History) {
            Cmsn21History history = (Cmsn21History) object;
            // Mode 0 puts the action in the description view and the formatted time in the name
            // view; mode 1 swaps them.
            if (type == 0) {
                if (appPref.getNativeLanguage().equals("vi")) {
                    holder.getTvDesc().setText(history.getAction());
                } else {
                    holder.getTvDesc().setText(history.getActionEn());
                }
                // The time is in seconds, and multiplying by the long literal 1000L gives
                // milliseconds in long arithmetic, so 1600000000 becomes 1600000000000 without int
                // overflow.
                holder.getTvName().setText(appUtils.convertTimestampToDate(history.getTime() * 1000L, "dd/MM/yyyy \u2219 HH:mm:ss"));

                holder.getTvPoint().setVisibility(View.VISIBLE);
                holder.getTvPoint().setText(history.getPoint());
                // The color comes from the text alone: a "-" anywhere makes "-20" red, and "20" is
                // blue.
                if (history.getPoint().contains("-"))
                    holder.getTvPoint().setTextColor(ContextCompat.getColor(activity, R.color.colorAppRed));
                else
                    holder.getTvPoint().setTextColor(ContextCompat.getColor(activity, R.color.colorAppBlue));

                // Trang thai dang xu ly
                if (history.getStatus() == 0) {
                    // Status 0 means pending and must come after the point step, because it
                    // replaces both the point text and its color with the loading message in a
                    // fixed hex color.
                    holder.getTvPoint().setText(context.getString(R.string.msg_loading));
                    holder.getTvPoint().setTextColor(Color.parseColor("#FFA106"));
                }
            } else if (type == 1) {
                if (appPref.getNativeLanguage().equals("vi")) {
                    holder.getTvName().setText(history.getAction());
                } else {
                    holder.getTvName().setText(history.getActionEn());
                }
                holder.getTvDesc().setText(appUtils.convertTimestampToDate(history.getTime() * 1000L, "dd/MM/yyyy \u2219 HH:mm:ss"));

                holder.getTvPoint().setVisibility(View.VISIBLE);
                holder.getTvPoint().setText(history.getPoint());
                if (history.getPoint().contains("-"))
                    holder.getTvPoint().setTextColor(ContextCompat.getColor(activity, R.color.colorAppRed));
                else
                    holder.getTvPoint().setTextColor(ContextCompat.getColor(activity, R.color.colorAppBlue));

                // Trang thai dang xu ly
                if (history.getStatus() == 0) {
                    holder.getTvPoint().setText(context.getString(R.string.msg_loading));
                    holder.getTvPoint().setTextColor(Color.parseColor("#FFA106"));
                }
            } else if (type == 2) {
                // Mode 2 shows only the action, in blue, hides the description, and shows the
                // point in blue whatever its sign. It has no pending check.
                if (appPref.getNativeLanguage().equals("vi")) {
                    holder.getTvName().setText(history.getAction());
                    holder.getTvName().setTextColor(ContextCompat.getColor(activity, R.color.colorAppBlue));
                } else {
                    holder.getTvName().setText(history.getActionEn());
                    holder.getTvName().setTextColor(ContextCompat.getColor(activity, R.color.colorAppBlue));
                }

                holder.getTvDesc().setVisibility(View.GONE);

                holder.getTvPoint().setVisibility(View.VISIBLE);
                holder.getTvPoint().setText(history.getPoint());
                holder.getTvPoint().setTextColor(ContextCompat.getColor(activity, R.color.colorAppBlue));
            } else if (type == 3) {
                if (appPref.getNativeLanguage().equals("vi")) {
                    holder.getTvName().setText(history.getAction());
                } else {
                    holder.getTvName().setText(history.getActionEn());
                }
                // Same as mode 1 except the date format uses a dash instead of a bullet and no
                // color is set for the point.
                holder.getTvDesc().setText(appUtils.convertTimestampToDate(history.getTime() * 1000L, "dd/MM/yyyy - HH:mm:ss"));

                holder.getTvPoint().setVisibility(View.VISIBLE);
                // The "+ " prefix is added whatever the value, so "10" shows as "+ 10".
                holder.getTvPoint().setText("+ " + history.getPoint());

                // Trang thai dang xu ly
                if (history.getStatus() == 0) {
                    holder.getTvPoint().setText(context.getString(R.string.msg_loading));
                    holder.getTvPoint().setTextColor(Color.parseColor("#FFA106"));
                }
            } else if (type == 4 || type == 5) {
                // Modes 4 and 5 share one layout: the action goes in the description and the time
                // goes in the name, as in mode 0, but with the dash format.
                if (appPref.getNativeLanguage().equals("vi")) {
                    holder.getTvDesc().setText(history.getAction());
                } else {
                    holder.getTvDesc().setText(history.getActionEn());
                }
                holder.getTvName().setText(appUtils.convertTimestampToDate(history.getTime() * 1000L, "dd/MM/yyyy - HH:mm:ss"));

                holder.getTvPoint().setVisibility(View.VISIBLE);
                holder.getTvPoint().setText("+ " + history.getPoint());

                // Trang thai dang xu ly
                if (history.getStatus() == 0) {
                    holder.getTvPoint().setText(context.getString(R.string.msg_loading));
                    holder.getTvPoint().setTextColor(Color.parseColor("#FFA106"));
                }
            }


            // History rows never have an action button.
            holder.getTvClick().setVisibility(View.GONE);
        } else if (object instanceof Cmsn23History) {
            Cmsn23History history = (Cmsn23History) object;
            // Cmsn23History times are text, not epoch seconds, so convertDateV2 parses them with
            // the ISO-style pattern (milliseconds and zone) and reformats them for display.
            if (type == 0) {
                if (appPref.getNativeLanguage().equals("vi")) {
                    holder.getTvDesc().setText(history.getAction());
                } else {
                    holder.getTvDesc().setText(history.getActionEn());
                }
                holder.getTvName().setText(appUtils.convertDateV2(history.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy - HH:mm:ss"));

                holder.getTvPoint().setVisibility(View.VISIBLE);

                // Only a point without '-' gets the "+ " prefix; a value with '-' is shown as is
                // in red.
                if (history.getPoint().contains("-")) {
                    holder.getTvPoint().setText(history.getPoint());
                    holder.getTvPoint().setTextColor(ContextCompat.getColor(activity, R.color.colorAppRed));
                } else {
                    holder.getTvPoint().setText("+ " + history.getPoint());
                    holder.getTvPoint().setTextColor(ContextCompat.getColor(activity, R.color.colorAppBlue));
                }

                // Trang thai dang xu ly
                if (history.getStatus() == 0) {
                    // Runs last so the pending state wins over the point text and color set above.
                    holder.getTvPoint().setText(context.getString(R.string.msg_loading));
                    holder.getTvPoint().setTextColor(Color.parseColor("#FFA106"));
                }
            } else if (type == 1) {
                // Mode 1 swaps the slots of mode 0: the action goes in the name view and the date
                // goes in the description view.
                if (appPref.getNativeLanguage().equals("vi")) {
                    holder.getTvName().setText(history.getAction());
                } else {
                    holder.getTvName().setText(history.getActionEn());
                }
                holder.getTvDesc().setText(appUtils.convertDateV2(history.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy - HH:mm:ss"));

                holder.getTvPoint().setVisibility(View.VISIBLE);

                if (history.getPoint().contains("-")) {
                    holder.getTvPoint().setText(history.getPoint());
                    holder.getTvPoint().setTextColor(ContextCompat.getColor(activity, R.color.colorAppRed));
                } else {
                    holder.getTvPoint().setText("+ " + history.getPoint());
                    holder.getTvPoint().setTextColor(ContextCompat.getColor(activity, R.color.colorAppBlue));
                }

                // Trang thai dang xu ly
                if (history.getStatus() == 0) {
                    holder.getTvPoint().setText(context.getString(R.string.msg_loading));
                    holder.getTvPoint().setTextColor(Color.parseColor("#FFA106"));
                }
            } else if (type == 2) {
                // Mode 2 shows the action in blue, hides the description, and always shows the
                // point with "+ " in blue. It has no pending check.
                if (appPref.getNativeLanguage().equals("vi")) {
                    holder.getTvName().setText(history.getAction());
                    holder.getTvName().setTextColor(ContextCompat.getColor(activity, R.color.colorAppBlue));
                } else {
                    holder.getTvName().setText(history.getActionEn());
                    holder.getTvName().setTextColor(ContextCompat.getColor(activity, R.color.colorAppBlue));
                }

                holder.getTvDesc().setVisibility(View.GONE);

                holder.getTvPoint().setVisibility(View.VISIBLE);
                holder.getTvPoint().setText("+ " + history.getPoint());
                holder.getTvPoint().setTextColor(ContextCompat.getColor(activity, R.color.colorAppBlue));
            }

            holder.getTvClick().setVisibility(View.GONE);
        } else if (object instanceof GiftHistorySession) {
            GiftHistorySession giftHistorySession = (GiftHistorySession) object;
            // Gift rows use a fixed gift icon instead of a point or a button.
            holder.getIvIcon().setImageResource(R.drawable.icon_gift_session);
            if (appPref.getNativeLanguage().equals("vi")) {
                holder.getTvName().setText(giftHistorySession.getDescription());
            } else {
                holder.getTvName().setText(giftHistorySession.getDescription());
            }

            // createDate is in epoch seconds and is scaled to milliseconds with a long multiply
            // before formatting.
            holder.getTvDesc().setText(appUtils.convertTimestampToDate(giftHistorySession.getCreateDate() * 1000L, "dd/MM/yyyy - HH:mm:ss"));

            holder.getTvPoint().setVisibility(View.GONE);

            holder.getTvClick().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Has a single callback, fired only from the register button of unused type 7 or 8 promotion
     * rows.
     */
    public interface OnClickListener {
        void onItemClick(UsePromotionLucky promotionLucky);
    }
}
