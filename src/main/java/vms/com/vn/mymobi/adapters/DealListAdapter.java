/*
 * Shows microsite deals as rows with a title and a thumbnail. Tapping a row opens a confirmation
 * dialog that shows the deal's HTML description and a note whose last words link to the deal's
 * terms. The list is kept by reference from the four-argument constructor: binding reads it by
 * position and getItemCount returns its size. Pressing confirm hands the deal to the
 * OnMicrositeClicked callback and closes the dialog. Tapping the linked words starts
 * WebviewActivity with the terms link chosen by the stored app language.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.WebviewActivity;
import vms.com.vn.mymobi.adapters.holder.DealListHolder;
import vms.com.vn.mymobi.entity.MicrositeCategory;
import vms.com.vn.mymobi.fragments.custom.MicrositeFragment;
import vms.com.vn.mymobi.fragments.custom.OnMicrositeClicked;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;

public class DealListAdapter extends RecyclerView.Adapter<DealListHolder> {
    private final Activity activity;
    /**
     * Read by position in onBindViewHolder and sized by getItemCount. Only the four-argument
     * constructor sets it, and it keeps the caller's list object itself.
     */
    private List<MicrositeCategory.Microsite> list;
    private final AppPref appPref;
    private ApiMyMobifone apiMyMobifone;
    private MicrositeFragment callBack;
    private OnClickListener onClickListener;
    /**
     * Receives the chosen deal when the dialog's confirm button is pressed; only the four-argument
     * constructor sets it.
     */
    private OnMicrositeClicked onMicrositeClicked;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * Sets up only the activity and helpers; the deal list and both callbacks stay null.
     */
    public DealListAdapter(Activity activity) {
        this.activity = activity;
        this.appPref = new AppPref(activity);
        this.apiMyMobifone = new ApiMyMobifone(activity);

    }

    public DealListAdapter(Activity activity, List<MicrositeCategory.Microsite> list, MicrositeFragment callBack, OnMicrositeClicked onMicrositeClicked) {
        this.activity = activity;
        this.list = list;
        this.appPref = new AppPref(activity);
        this.apiMyMobifone = new ApiMyMobifone(activity);
        this.callBack = callBack;
        this.onMicrositeClicked = onMicrositeClicked;
    }

    @NonNull
    @Override
    public DealListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DealListHolder(LayoutInflater.from(activity).inflate(R.layout.item_deals_v4, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DealListHolder holder, int position) {
        MicrositeCategory.Microsite item = list.get(position);
        holder.getTvName().setText(item.getTitle());
        // Glide loads the thumbnail into the icon with disk caching for all image variants and
        // memory caching left on, so rows scrolled back into view can load from cache.
        Glide.with(holder.getIvIcon())
                .load(item.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(holder.getIvIcon());

        holder.itemView.setOnClickListener(v -> {

            // A new dialog is built on each tap. The title feature is removed before
            // setContentView because requestFeature has to be called before content is added.
            final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_microsite);
            dialog.findViewById(R.id.ivClose).setVisibility(View.GONE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            ((TextView) dialog.findViewById(R.id.tvTitle)).setText("Thông báo");
            ((TextView) dialog.findViewById(R.id.tvContent)).setText(Html.fromHtml(item.getDescription()));

            SpannableString spannableString = new SpannableString("Lưu ý: Thông tin chi tiết về điều kiện và điều khoản dịch vụ vui lòng xem tại đây.");
            // The span covers characters 74 up to but not including 81, which are the words "tại
            // đây" before the final period when each accented letter is a single character.
            // Editing the sentence means recounting these indices.
            spannableString.setSpan(getClickableSpan(item), 74, 81, 0);

            // The note is made visible only when the deal has a non-empty terms link; otherwise
            // its visibility stays as the layout declares it. LinkMovementMethod is set below so
            // that taps on the span reach its onClick.
            if (item.getTerm() != null && !item.getTerm().isEmpty()) {
                ((TextView) dialog.findViewById(R.id.tvNote)).setVisibility(View.VISIBLE);
            }

            ((TextView) dialog.findViewById(R.id.tvNote)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) dialog.findViewById(R.id.tvNote)).setText(spannableString);

            ((Button) dialog.findViewById(R.id.btConfirm)).setText(this.activity.getString(R.string.msg_continue));
            // Confirm forwards the deal to onMicrositeClicked, then dismisses the dialog.
            dialog.findViewById(R.id.btConfirm).setOnClickListener((buttonView) -> {
                this.onMicrositeClicked.onMicrositeClicked(item);
                dialog.dismiss();
            });

            dialog.findViewById(R.id.ivClose).setOnClickListener((buttonView) -> {
                dialog.dismiss();
            });

            dialog.findViewById(R.id.btClose).setOnClickListener((buttonView) -> {
                dialog.dismiss();
            });

            // The animation style is written into the window attributes before show so that the
            // opening transition uses it.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();

        });
    }

    /**
     * Builds the link span for one deal and captures that deal, so each dialog's link opens its
     * own deal's terms.
     */
    private ClickableSpan getClickableSpan(MicrositeCategory.Microsite input) {
        return new ClickableSpan() {
            MicrositeCategory.Microsite microsite = input;

            @Override
            public void onClick(View textView) {
                Intent webviewIntent = new Intent(activity, WebviewActivity.class);
                webviewIntent.putExtra("title", "Điều khoản " + microsite.getTitle());
                // A native language of "vi" picks the term link; any other value picks the English
                // term link. The page title is "Điều khoản" plus the deal title.
                webviewIntent.putExtra("link", appPref.getNativeLanguage().equals("vi") ? microsite.getTerm() : microsite.getTermEn());
                activity.startActivity(webviewIntent);
            }

            // Keeps the default link styling from super, then sets the colour to the app blue and
            // forces an underline.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.colorAppBlue));
                ds.setUnderlineText(true);
            }
        };
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListener {
        void onItemClick(Object object);
    }
}
