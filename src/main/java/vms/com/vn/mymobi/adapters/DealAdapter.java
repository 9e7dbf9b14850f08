/*
 * Shows a grid of deal tiles from one of two sources: a JSONArray of banner objects, or a list
 * that mixes DealV4 and Ctkm entities. The constructor picks the source, and getItemCount and
 * onBindViewHolder both check jsonArray before list. onCreateViewHolder works out a square tile
 * size from the parent width and stores it in heightSquared, which later binds reuse. Taps on JSON
 * items go to onClickFunction, which logs an analytics event and then either opens a link through
 * AppUtils or dispatches on a numeric "function" code in bannerFunction. Taps on entities go to
 * the OnClickListener or to a confirmation dialog that holds a terms link.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.PromoActivity;
import vms.com.vn.mymobi.activities.WebviewActivity;
import vms.com.vn.mymobi.adapters.holder.DealHolder;
import vms.com.vn.mymobi.entity.Ctkm;
import vms.com.vn.mymobi.entity.DealV4;
import vms.com.vn.mymobi.entity.Ticket;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.home.soccer.PredictionSoccerFragment;
import vms.com.vn.mymobi.fragments.home.soccer.TermsFragment;
import vms.com.vn.mymobi.fragments.more.customercare.FeedbackFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ShareWithMobifoneFragment;
import vms.com.vn.mymobi.fragments.more.customercare.TicketFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class DealAdapter extends RecyclerView.Adapter<DealHolder> {

    private final AppUtils appUtils = new AppUtils();
    private final Activity activity;
    private final AppPref appPref;
    /**
     * Set only by the three-argument constructor; onClickFunction pops it before it handles any
     * banner tap.
     */
    private BaseBackFragment fragment;
    /**
     * Typed as Object but only bound when it is a JSONArray; getItemCount casts it, so any other
     * value drops into that method's catch and counts as 0 items.
     */
    private Object jsonArray;
    /**
     * Expected to hold DealV4 and Ctkm entries; entries of any other type get an icon size but no
     * content or click listener.
     */
    private List<Object> list;
    /**
     * Receives DealV4 taps that have a deep link, every Ctkm tap, and function 11 banners, so it
     * has to be set through setOnClickListener before those taps happen.
     */
    private OnClickListener onClickListener;
    /**
     * Side of a square tile in pixels, written by onCreateViewHolder; it stays 0 until the first
     * holder is created.
     */
    private int heightSquared = 0;

    /**
     * With neither source set, getItemCount returns 0 through its catch, so nothing is bound.
     */
    public DealAdapter(Activity activity) {
        this.activity = activity;
        appPref = new AppPref(this.activity);
    }

    public DealAdapter(Activity activity, Object jsonArray) {
        this.activity = activity;
        this.jsonArray = jsonArray;
        appPref = new AppPref(this.activity);
    }

    public DealAdapter(Activity activity, Object jsonArray, BaseBackFragment fragment) {
        this.activity = activity;
        this.jsonArray = jsonArray;
        this.fragment = fragment;
        appPref = new AppPref(this.activity);
    }

    /**
     * The list is kept by reference, so later changes by the caller show up after the caller
     * notifies the adapter.
     */
    public DealAdapter(Activity activity, List<Object> list) {
        this.activity = activity;
        this.list = list;
        appPref = new AppPref(this.activity);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public DealHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal, parent, false);
        // The 60dp total horizontal padding becomes pixels before it is taken off the parent
        // width; for example, a 1080px parent at density 3 gives (1080 - 180) / 2 = 450px per
        // tile.
        int recyclerViewPadding = appUtils.dpToPx(activity, 60);

        // Square item size for two items per row
        heightSquared = ((parent.getMeasuredWidth() - recyclerViewPadding) / 2);
        return new DealHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DealHolder holder, int position) {

        // Read from a resource flag, so a resource qualifier decides tablet layout rather than
        // code.
        final boolean isTablet = activity.getResources().getBoolean(R.bool.isTablet);

        // On tablets the icon is always a fixed 209dp square, whichever source fills the holder.
        if(isTablet) {
            final int height = appUtils.dpToPx(activity, 209);
            final int width = appUtils.dpToPx(activity, 209);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            holder.getIvIcon().setLayoutParams(params);
        }

        try {

            // The JSON source is used only while list is null; a non-null list wins here even when
            // jsonArray is also set.
            if (list == null && jsonArray != null) {

                if (jsonArray instanceof JSONArray) {

                    // On phones each banner icon becomes a heightSquared square, so two tiles fill
                    // a row.
                    if(!isTablet) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(heightSquared, heightSquared);
                        holder.getIvIcon().setLayoutParams(params);
                    }

                    JSONArray jsonArray = (JSONArray) this.jsonArray;

                    // A single banner replaces the square size; on phones its side is (screen
                    // width in dp - 60) / 2 using integer division, for example 1080px at density
                    // 3 gives 360dp, then 300 / 2 = 150dp, which is 450px.
                    if (jsonArray.length() == 1) {
                        if(isTablet){
                            final int height = appUtils.dpToPx(activity, 209);
                            final int width = appUtils.dpToPx(activity, 209);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                            holder.getIvIcon().setLayoutParams(params);
                        } else {
                            Resources resources = activity.getResources();
                            DisplayMetrics metrics = resources.getDisplayMetrics();
                            float screenWidthDp = metrics.widthPixels / metrics.density;

                            final int recyclerViewPadding = 60; // Total horizontal padding in dp

                            // Calculate each item's width for one item
                            final int oneItemWidth = (int) (screenWidthDp - recyclerViewPadding);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(appUtils.dpToPx(activity, oneItemWidth / 2), appUtils.dpToPx(activity, oneItemWidth / 2));
                            holder.getIvIcon().setLayoutParams(params);
                        }
                    }

                    // RoundedCorners takes its radius in pixels, so corners look less rounded on
                    // denser screens.
                    Glide.with(holder.getIvIcon())
                            .load(jsonArray.getJSONObject(position).getString("image"))
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                            .into(holder.getIvIcon());

                    // Any language other than "vi" falls back to the "titleEn" field.
                    holder.getTvTitle().setText(appPref.getNativeLanguage().equals("vi") ? jsonArray.getJSONObject(position).getString("title") : jsonArray.getJSONObject(position).getString("titleEn"));
                    // The lambda captures the bound position; a JSONException at tap time is
                    // rethrown unchecked, because it happens outside this method's try block.
                    holder.itemView.setOnClickListener(v -> {
                        try {
                            onClickFunction(jsonArray.getJSONObject(position));
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    });
                }

                // Leaves right after the JSON branch, so the entity branch never runs for a JSON
                // source, even if jsonArray is not a JSONArray.
                return;

            } else {

                Object item = list.get(position);

                if (item instanceof DealV4) {

                    DealV4 deal = (DealV4) item;
                    // DealV4 hides the description and Ctkm shows it, so each branch resets what a
                    // recycled holder may still show.
                    holder.getTvDescription().setVisibility(View.GONE);
                    Glide.with(holder.getIvIcon())
                            .load(deal.getImage())
                            .into(holder.getIvIcon());
                    holder.getTvTitle().setText(appPref.getNativeLanguage().equals("vi") ? deal.getTitle() : deal.getTitleEn());

                    // A non-empty deep link goes to the listener; an empty one opens the microsite
                    // confirmation dialog instead.
                    holder.itemView.setOnClickListener(v -> {
                        if (!deal.getDeepLink().isEmpty()) {
                            onClickListener.onItemClick(deal);
                        } else {
                            clickMicrosite(deal);
                        }
                    });

                }

                if (item instanceof Ctkm) {

                    Ctkm ctkm = (Ctkm) item;
                    RequestBuilder<Drawable> builder = Glide.with(holder.getIvIcon()).load(ctkm.getIcon().toString());
                    // Ctkm icons are decoded at the square tile size, and DiskCacheStrategy.ALL
                    // caches both the source image and the resized image.
                    builder.override(heightSquared, heightSquared).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getIvIcon());
                    holder.getTvDescription().setVisibility(View.VISIBLE);

                    // java.time exists only from API 26; on older devices every formatter and the
                    // date stay null, and the description shows only the label with an empty date.
                    DateTimeFormatter inputFormatter = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                    }
                    DateTimeFormatter outputFormatter = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        outputFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);
                    }

                    LocalDate date = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Parses a timestamp with milliseconds and a literal Z but keeps only the
                        // date; a parse failure throws into the outer catch, so this holder's
                        // description text, title and click listener are left unset.
                        date = LocalDate.parse(ctkm.getEndTime(), inputFormatter);
                    }
                    String formattedDate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? outputFormatter.format(date) : "";
                    String end_time = activity.getString(R.string.end_time) + formattedDate;


                    holder.getTvDescription().setText(end_time);
                    holder.getTvTitle().setText(appPref.getNativeLanguage().equals("vi") ? ctkm.getTitle() : ctkm.getTitleEn());

                    // Every Ctkm tap goes to the listener; no dialog is shown on this path.
                    holder.itemView.setOnClickListener(v -> onClickListener.onItemClick(ctkm));
                }
            }

        } catch (Exception e) {
            // Any failure during binding is only logged, so the item stays partly bound rather
            // than crashing the list.
            e.printStackTrace();
        }
    }

    /**
     * The "screen" key takes priority whenever it is present, even if empty; a missing id logs 0.
     * The fragment is popped before navigation, then a non-empty value opens as an in-app link,
     * and an empty one falls through to the numeric function code.
     */
    private void onClickFunction(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", jsonObject.optInt("id"));
        appUtils.logEvent(activity, "home_banner_click", bundle);
        String key = "deepLink";

        if (jsonObject.has("screen")) {
            key = "screen";
        }

        String screen = jsonObject.optString(key);

        if (fragment != null) {
            fragment.pop();
        }

        if (!screen.isEmpty()) {
            appUtils.openMMLink(activity, appPref, screen);
        } else {
            bannerFunction(jsonObject.optInt("function"), jsonObject);
        }
    }

    /**
     * Handles codes 1 to 5 and 7 to 11; any other code, including the 0 that optInt gives for a
     * missing "function", does nothing.
     */
    private void bannerFunction(int function, JSONObject object) {
        switch (function) {
            case 1:
                EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(RechargeFragment.newInstance(2)));
                break;
            case 2:
                // "eventInfo" holds a JSON string that Gson turns into a Ticket.
                final Ticket ticket = new Gson().fromJson(object.optString("eventInfo"), Ticket.class);
                EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(TicketFragment.newInstance(ticket)));
                break;
            case 3:
                Intent intent = new Intent(activity, PromoActivity.class);
                // A missing "promotion_id" is sent as 0.
                intent.putExtra("promotionId", object.optInt("promotion_id"));

                activity.startActivity(intent);
                break;
            case 4:
                EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                break;
            case 5:
                String url = object.optString("link");

                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // Links whose text contains this host open a fixed in-app screen; all others go to
                // any activity that can view the URI, and a missing handler is only logged.
                if (url.contains("chiase.mobifone.vn")) {
                    EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(ShareWithMobifoneFragment.newInstance()));
                } else {
                    Intent intentUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        activity.startActivity(intentUrl);
                    } catch (ActivityNotFoundException exception) {
                        Logger.e(exception.toString());
                    }
                }

                break;
            case 7:
                EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(FeedbackFragment.newInstance()));
                break;
            case 8:
                JSONObject ctkmObjectInf = object.optJSONObject("ctkm");

                // A "ctkm" object of type 11 leads to the gift screen; every other case, including
                // a missing object, takes the soccer path below.
                if (ctkmObjectInf != null && ctkmObjectInf.optInt("type") == 11) {

                    // An id whose text is "null", which is how optString renders a JSON null,
                    // shows the object's errMsg in a toast instead.
                    if (ctkmObjectInf.optString("id") != null && !ctkmObjectInf.optString("id").equals("null")) {
                        EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(GiftFragment.newInstance(ctkmObjectInf.optString("id"),
                                new Gson().fromJson(object.optString("ctkm"), new TypeToken<Ctkm>() {
                                }.getType()))));
                    } else {
                        Toast.makeText(activity, ctkmObjectInf.optString("errMsg"), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The stored terms flag decides whether the user goes straight to prediction
                    // or must first see the terms screen.
                    if (appPref.getIsTermSoccer()) {
                        EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(PredictionSoccerFragment.newInstance()));
                    } else {
                        EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(TermsFragment.newInstance(0)));
                    }
                }

                break;
            case 9:
                try {
                    // optJSONObject returns null when "post" is missing, so the later reads fail
                    // and the catch logs the error.
                    JSONObject newsInf = object.optJSONObject("post");
                    String title, text;

                    if (appPref.getNativeLanguage().equals("vi")) {
                        title = newsInf.optString("title");
                        text = newsInf.optString("content");
                    } else {
                        title = newsInf.optString("titleEn");
                        text = newsInf.optString("contentEn");
                    }

                    EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(WebviewFragment.newInstance(title, text)));
                } catch (Exception exception) {
                    Logger.e(exception.toString());
                }


                break;
            case 10:
                try {
                    String title = object.optString("title");
                    String partnerId = object.optString("partner_id");
                    // The content argument carries a tagged partner id rather than text; for
                    // example, partner_id "12" is passed as "partnerId_12".
                    EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(WebviewFragment.newInstance(title, "partnerId_" + partnerId)));
                } catch (Exception exception) {
                    Logger.e(exception.toString());
                }

                break;
            case 11:
                try {
                    // The whole banner object goes to the listener; any exception, including one
                    // from an unset listener, is only logged.
                    onClickListener.handleInAppEvent(object);
                } catch (Exception exception) {
                    Logger.e(exception.toString());
                }

                break;
        }
    }

    /**
     * Builds a confirmation dialog for a deal with no deep link; confirming opens the deal URL in
     * WebviewFragment, and a link inside the note opens the terms.
     */
    private void clickMicrosite(DealV4 deal) {
        Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        // Android requires requestFeature before setContentView; calling it after the content is
        // set throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_microsite);
        // The close icon is hidden, although a listener is still attached below; the close button
        // is the visible way to dismiss.
        dialog.findViewById(R.id.ivClose).setVisibility(View.GONE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) dialog.findViewById(R.id.tvTitle)).setText("Thông báo");
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(deal.getDescription() != null ? Html.fromHtml(deal.getDescription()) : "");

        SpannableString spannableString = new SpannableString("Lưu ý: Thông tin chi tiết về điều kiện và điều khoản dịch vụ vui lòng xem tại đây.");
        // Characters 74 to 81 of the note, end exclusive, become the tappable link; changing the
        // note text means recounting these offsets, and the LinkMovementMethod set below is needed
        // for the span to get taps.
        spannableString.setSpan(getClickableSpan(deal), 74, 81, 0);

        ((TextView) dialog.findViewById(R.id.tvNote)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) dialog.findViewById(R.id.tvNote)).setText(spannableString);
        ((Button) dialog.findViewById(R.id.btConfirm)).setText(activity.getString(R.string.msg_continue));
        // Navigation is posted before the dialog is dismissed; the title is always the Vietnamese
        // one, whatever the language setting.
        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
            EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(WebviewFragment.newInstance(deal.getTitle(), deal.getUrl())));
            dialog.dismiss();
        });
        dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btClose).setOnClickListener(v -> dialog.dismiss());

        // The animation is set on the window attributes before show so that it applies when the
        // dialog opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    /**
     * Opens WebviewActivity with a prefixed title and the terms link that matches the language,
     * and draws the span blue and underlined.
     */
    private ClickableSpan getClickableSpan(DealV4 input) {
        return new ClickableSpan() {
            DealV4 microsite = input;

            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebviewActivity.class);
                intent.putExtra("title", "Điều khoản " + microsite.getTitle());
                intent.putExtra("link", appPref.getNativeLanguage().equals("vi") ? microsite.getTerm() : microsite.getTermEn());
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.colorAppBlue));
                ds.setUnderlineText(true);
            }
        };
    }

    @Override
    public int getItemCount() {

        try {

            // A set jsonArray decides the count even when list is also set; this matches
            // onBindViewHolder only while list is null.
            if (jsonArray != null) {
                return ((JSONArray) jsonArray).length();
            }

            return list.size();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Implemented by the screen that hosts the adapter; handleInAppEvent receives function 11
     * banner objects.
     */
    public interface OnClickListener {
        void onItemClick(Object item);

        void handleInAppEvent(JSONObject jsonObject);
    }
}
