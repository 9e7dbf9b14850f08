/*
 * Lists DealV4 entries as rows with a thumbnail, a name and a description, and opens a
 * confirmation dialog when a row is tapped. Confirming hands the deal to an OnMicrositeClicked
 * callback, while a link in the dialog note opens the terms page in WebviewActivity. When no phone
 * number is stored, a tap also logs a "microsite_click_no_login" event with the deal id. setList
 * appends to the held list, which is the caller's own list when one was passed to a constructor.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.WebviewActivity;
import vms.com.vn.mymobi.adapters.holder.DealHotHolder;
import vms.com.vn.mymobi.entity.DealV4;
import vms.com.vn.mymobi.fragments.custom.OnMicrositeClicked;
import vms.com.vn.mymobi.fragments.more.slider.ListDealTrendFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class DealHotAdapter extends RecyclerView.Adapter<DealHotHolder> {

    private final Activity activity;
    private final AppPref appPref;
    private OnClickListener onClickListener;
    /**
     * Starts as an empty list; constructors that take a list replace it with the caller's object,
     * so setList also grows that caller list.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Set only by the four-argument constructor; the confirm button calls it.
     */
    private OnMicrositeClicked onMicrositeClicked;
    private ListDealTrendFragment callback;
    private ApiMyMobifone apiMyMobifone;

    public DealHotAdapter(Activity activity) {
        this.activity = activity;
        appPref = new AppPref(activity);
        apiMyMobifone = new ApiMyMobifone(activity);
    }

    /**
     * Without an OnMicrositeClicked, confirming the dialog has no callback to call, so hosts that
     * need confirmation should use the four-argument constructor.
     */
    public DealHotAdapter(Activity activity, List<Object> list, ListDealTrendFragment callback) {
        this.activity = activity;
        this.list = list;
        appPref = new AppPref(activity);
        apiMyMobifone = new ApiMyMobifone(activity);
        this.callback = callback;
    }

    public DealHotAdapter(Activity activity, List<Object> list, ListDealTrendFragment callback, OnMicrositeClicked onMicrositeClicked) {
        this.activity = activity;
        this.list = list;
        this.appPref = new AppPref(activity);
        this.apiMyMobifone = new ApiMyMobifone(activity);
        this.callback = callback;
        this.onMicrositeClicked = onMicrositeClicked;
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Appends and does not notify the adapter; the caller must signal the change before new rows
     * appear.
     */
    public void setList(List<Object> newList) {
        this.list.addAll(newList);
    }

    @NonNull
    @Override
    public DealHotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through the activity rather than the parent's context, so the activity's theme
        // styles each row.
        return new DealHotHolder(LayoutInflater.from(activity).inflate(R.layout.fragment_list_my_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DealHotHolder holder, int position) {

        // Only DealV4 entries are bound; holders for other types keep whatever they showed before.
        if (list.get(position) instanceof DealV4) {
            DealV4 deal = (DealV4) list.get(position);
            Glide.with(holder.getIvImageIcon())
                    .load(deal.getThumb())
                    .into(holder.getIvImageIcon());

            holder.getTvLabelDetails().setText(deal.getName());
            holder.getTvContentDetails().setText(deal.getDescription());
            holder.itemView.setOnClickListener(v -> clickMicrosite(deal));
        }
    }

    private void clickMicrosite(DealV4 deal) {

        // An empty stored phone number marks the user as not logged in; the event records the id
        // as a string.
        if(appPref.getPhoneNumber().isEmpty()) {
            AppUtils appUtils = new AppUtils();
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(deal.getId()));
            appUtils.logEvent(activity, "microsite_click_no_login", bundle);
        }

        Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_microsite);
        dialog.findViewById(R.id.ivClose).setVisibility(View.GONE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView)dialog.findViewById(R.id.tvTitle)).setText("Thông báo");
        ((TextView)dialog.findViewById(R.id.tvContent)).setText(Html.fromHtml(deal.getDescription()));

        SpannableString spannableString = new SpannableString("Lưu ý: Thông tin chi tiết về điều kiện và điều khoản dịch vụ vui lòng xem tại đây.");
        // Characters 74 to 81, end exclusive, become the link; any edit to the note text needs new
        // offsets, and the LinkMovementMethod below lets the span receive taps.
        spannableString.setSpan(getClickableSpan(deal),74,81,0);

        ((TextView)dialog.findViewById(R.id.tvNote)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)dialog.findViewById(R.id.tvNote)).setText(spannableString);
        ((Button)dialog.findViewById(R.id.btConfirm)).setText(activity.getString(R.string.msg_continue));
        // The callback runs before the dialog is dismissed, so it receives the deal while the
        // dialog is still showing.
        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
            onMicrositeClicked.onDealV4Clicked(deal);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btClose).setOnClickListener(v -> dialog.dismiss());

        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    /**
     * Sends a prefixed title and the terms URL for the current language; any language other than
     * "vi" uses the English terms, and the span is drawn blue and underlined.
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
        // Counts every entry, including entries that onBindViewHolder leaves unbound.
        return list.size();
    }

    public interface OnClickListener {
        void onItemClick(Object item);
    }
}
