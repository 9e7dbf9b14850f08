/*
 * Shows search results as a list of sections, one row per ItemSearchResult, and each row holds its
 * own nested RecyclerView. onBindViewHolder uses the item's key to pick the section title and the
 * inner adapter: "packages" and "datas" use PackageSearchAdapter, "services" and "loyaltyPartners"
 * use SearchResultAdapter, and "features" uses UtilitiesAdapter in a horizontal row. A tap in any
 * inner list goes to the one OnClickListener on this adapter, together with the section key, so
 * the receiver knows which kind of result was picked. The listener must be set before any row can
 * be tapped, because the inner lambdas call it directly.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.SearchGroupHolder;
import vms.com.vn.mymobi.entity.ItemSearchResult;
import vms.com.vn.mymobi.entity.SearchDetail;
import vms.com.vn.mymobi.utils.AppUtils;

public class SearchGroupResultAdapter extends RecyclerView.Adapter<SearchGroupHolder> {

    private final Activity activity;
    private final List<ItemSearchResult> list;
    private final AppUtils appUtils;
    private final Context context;
    private OnClickListener onClickListener;

    public interface OnClickListener{
        void onItemClick(String type, SearchDetail searchDetail);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public SearchGroupResultAdapter(Activity activity, List<ItemSearchResult> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        // Section titles are read through this context, while layouts and inner adapters are built
        // with the activity itself.
        context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public SearchGroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchGroupHolder(LayoutInflater.from(activity).inflate(R.layout.item_search_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchGroupHolder holder, int position) {
        ItemSearchResult itemSearchResult = list.get(position);
        // A key outside the five cases leaves the holder as it is, so the holder keeps whatever
        // title and inner list its last binding gave it.
        switch (itemSearchResult.getKey()){
            case "packages":
            case "datas":
                // Two keys share one branch because they use the same inner adapter. Only the
                // title string differs.
                if (itemSearchResult.getKey().equals("datas")){
                    holder.getTvTitle().setText(context.getString(R.string.label_search_datas));
                }else {
                    holder.getTvTitle().setText(context.getString(R.string.label_search_package));
                }
                // A new inner adapter and layout manager are made on every bind, so the nested
                // list is rebuilt each time its row is bound.
                PackageSearchAdapter packageSearchAdapter = new PackageSearchAdapter(activity, itemSearchResult.getList());
                // The key is captured from this row's item. For example, a tap in the "datas"
                // section calls onItemClick("datas", detail).
                packageSearchAdapter.setOnClickListener(searchDetail -> onClickListener.onItemClick(itemSearchResult.getKey(), searchDetail));
                holder.getRvItem().setLayoutManager(new LinearLayoutManager(activity));
                holder.getRvItem().setAdapter(packageSearchAdapter);
                break;
            case "services":
            case "loyaltyPartners":
                if (itemSearchResult.getKey().equals("services")) {
                    holder.getTvTitle().setText(context.getString(R.string.label_search_service));
                }else {
                    holder.getTvTitle().setText(context.getString(R.string.label_search_loyalty));
                }
                SearchResultAdapter searchResultAdapter = new SearchResultAdapter(activity, itemSearchResult.getList());
                searchResultAdapter.setOnClickListener(searchDetail -> onClickListener.onItemClick(itemSearchResult.getKey(), searchDetail));
                holder.getRvItem().setLayoutManager(new LinearLayoutManager(activity));
                holder.getRvItem().setAdapter(searchResultAdapter);
                break;
            case "features":
                holder.getTvTitle().setText(context.getString(R.string.label_search_features));
                UtilitiesAdapter utilitiesAdapter = new UtilitiesAdapter(activity);
                utilitiesAdapter.setList(itemSearchResult.getList());
                // UtilitiesAdapter reports taps as plain objects. Only SearchDetail instances are
                // forwarded, and anything else is ignored.
                utilitiesAdapter.setOnClickListener(o -> {
                    if (o instanceof SearchDetail){
                        SearchDetail searchDetail = (SearchDetail) o;
                        onClickListener.onItemClick(itemSearchResult.getKey(), searchDetail);
                    }
                });
                // This is a horizontal, non-reversed layout, so the features scroll sideways in
                // one line, unlike the vertical lists above.
                holder.getRvItem().setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                holder.getRvItem().setAdapter(utilitiesAdapter);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
