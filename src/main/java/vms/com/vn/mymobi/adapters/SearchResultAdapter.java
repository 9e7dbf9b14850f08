/*
 * Lists SearchDetail rows, each with a title in the user's chosen language and an optional banner
 * image loaded with Glide. A tap on a row hands that row's SearchDetail to the listener.
 * SearchGroupResultAdapter uses this adapter for its "services" and "loyaltyPartners" sections and
 * prefixes each tap with the section key.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.SearchResultHolder;
import vms.com.vn.mymobi.entity.SearchDetail;
import vms.com.vn.mymobi.utils.AppPref;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultHolder> {

    private final Activity activity;
    private final List<SearchDetail> list;
    private OnClickListener onClickListener;
    private final AppPref appPref;

    public interface OnClickListener{
        void onItemClick(SearchDetail searchDetail);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public SearchResultAdapter(Activity activity, List<SearchDetail> list) {
        this.activity = activity;
        this.list = list;
        appPref = new AppPref(activity);
    }

    @NonNull
    @Override
    public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchResultHolder(LayoutInflater.from(activity).inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultHolder holder, int position) {
        SearchDetail searchDetail = list.get(position);

        // The language stored in AppPref picks the title field. "vi" uses getTitle, and any other
        // value uses getTitleEn.
        if (appPref.getNativeLanguage().equals("vi")) {
            holder.getTvName().setText(searchDetail.getTitle());
        }else {
            holder.getTvName().setText(searchDetail.getTitleEn());
        }
        // The description view is always hidden in this list.
        holder.getTvDesc().setVisibility(View.GONE);
        // Visibility is set in both branches. A recycled holder that hid the image for a row
        // without a banner shows it again for a row that has one.
        if (searchDetail.getBanner() == null){
            holder.getIvThumb().setVisibility(View.GONE);
        }else {
            holder.getIvThumb().setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(searchDetail.getBanner())
                    .into(holder.getIvThumb());
        }

        // The listener must be set before the user taps a row.
        holder.itemView.setOnClickListener(v -> onClickListener.onItemClick(searchDetail));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
