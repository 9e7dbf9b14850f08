/*
 * Shows data-code vouchers in the combo package card layout and holder. The voucher code is the
 * title, followed by a point cost whose unit depends on the language, the data and expiry titles,
 * and a banner placed before the text block. The buy button calls onItemClick. setPackageList
 * replaces the list, and getItemCount treats a null list as empty.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.ComboPackageHolder;
import vms.com.vn.mymobi.entity.DataCode;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class DataCodeChildAdapter extends RecyclerView.Adapter<ComboPackageHolder> {
    private OnClickItemListener onClickItemListener;

    public interface OnClickItemListener {
        void onClick(DataCode dataCode);

        void onItemClick(DataCode dataCode);
    }

    private final Activity activity;
    private List<DataCode> list;
    private final AppUtils appUtils;
    private final Context context;
    private final AppPref appPref;

    public DataCodeChildAdapter(Activity ctx, List<DataCode> list) {
        this.activity = ctx;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
        appPref = new AppPref(ctx);
    }

    @NonNull
    @Override
    public ComboPackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ComboPackageHolder(LayoutInflater.from(activity).inflate(R.layout.item_combo_package_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ComboPackageHolder holder, int position) {
        DataCode item = list.get(position);

        // Visibility is set on every bind because the shared card layout holds share, gift and
        // image views that this list always hides.
        holder.getTvDataCode().setVisibility(View.VISIBLE);
        holder.getIvShare().setVisibility(View.GONE);
        holder.getIvGift().setVisibility(View.GONE);
        holder.getIvPoint().setVisibility(View.VISIBLE);
        holder.getTvPoint().setVisibility(View.VISIBLE);

        holder.getIv_img().setVisibility(View.GONE);
        holder.getIvDatacode().setVisibility(View.VISIBLE);

        holder.getTvNameCombo().setText(item.getVoucherCode());
        // The unit is "điểm" when the stored language is "vi" and "points" otherwise, with one
        // space after the number.
        holder.getTvPoint().setText(item.getPoint() + " " + (appPref.getNativeLanguage().equals("vi") ? "điểm" : "points"));
        holder.getTvDataCode().setText(item.getDataTitle());
        // The exp string and the time title are joined with no separator, so any spacing must come
        // from the exp string.
        holder.getTvData().setText(this.context.getString(R.string.exp) + item.getTimeTitle());
        holder.getTvRegisterCombo().setText(this.context.getString(R.string.loyal_buy_now));

        Glide.with(activity).load(item.getBanner()).into(holder.getIvDatacode());
        // New layout params on each bind replace the XML ones for the content block. The block
        // wraps its content, sits at the end of the banner, and has margins of 10 dp at the start
        // and 5 dp at the top and bottom, passed through dp2px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.END_OF, holder.getIvDatacode().getId());
        params.setMargins(AppUtils.dp2px(activity, 10), AppUtils.dp2px(activity, 5), 0, AppUtils.dp2px(activity, 5));
        holder.getLlContent().setLayoutParams(params);
        // The click reaches onItemClick without a null check, so the listener must be set first.
        holder.getTvRegisterCombo().setOnClickListener(v -> {
            onClickItemListener.onItemClick(item);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called until a list is
        // set.
        return list == null ? 0 : list.size();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Any list, null included, is stored by reference, and all rows are redrawn.
     */
    public void setPackageList(List<DataCode> packageList) {
        this.list = packageList;
        notifyDataSetChanged();
    }
}
