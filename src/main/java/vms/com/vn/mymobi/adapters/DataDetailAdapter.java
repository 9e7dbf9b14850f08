/*
 * Binds a list of DataPackage entries to rows that show remaining versus total data as a progress
 * bar, a code and expiry line, a remaining-amount text and an optional renew label. Rows are
 * inflated from the activity, while strings and drawables come from the context returned by
 * appUtils.getContext. The renew label and the whole row both pass the bound package to the
 * OnClickItemListener given to setOnClickItemListener. That listener must be set before any tap,
 * since neither click path checks it for null.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.DataDetailHolder;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.utils.AppUtils;

public class DataDetailAdapter extends RecyclerView.Adapter<DataDetailHolder> {

    private final Activity activity;
    private final List<DataPackage> list;
    private OnClickItemListener onClickItemListener;
    private final AppUtils appUtils;

    private final Context context;

    public DataDetailAdapter(Activity activity, List<DataPackage> list) {
        this.activity = activity;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @NonNull
    @Override
    public DataDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataDetailHolder(LayoutInflater.from(activity).inflate(R.layout.item_detail_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataDetailHolder holder, int position) {
        try {
            DataPackage dataPackage = list.get(position);
            // Read once because the progress bar, the text and the color threshold below all use
            // them.
            int dataRemain = dataPackage.getDataRemain();
            int dataTotal = dataPackage.getDataTotal();

            holder.getProData().setMax(dataPackage.getDataTotal());
            holder.getProData().setProgress(dataPackage.getDataRemain());

            holder.getTvInfo().setText(dataPackage.getDataCode() + " ・" + context.getString(R.string.home_valid_unit) + ": "
                            + dataPackage.getExpireTime());

            holder.getTvDataRemain().setText("Còn lại: " + appUtils.formatDataInfo(context, appUtils.formatFileSize(dataRemain) + "/" + appUtils.formatFileSize(dataTotal)));

            // Hidden first because holders are recycled; the checks below show it again only for
            // packages whose code is in AppUtils.listRenew.
            holder.getTvRenew().setVisibility(View.GONE);

            // red progress bar when there is no data or less than 10% remains
            if (dataTotal == 0) {
                // The old drawable's bounds are copied onto the replacement so it covers the same
                // area, instead of starting with its own bounds.
                Rect bounds = holder.getProData().getProgressDrawable().getBounds();
                holder.getProData().setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_bar_red));
                holder.getProData().getProgressDrawable().setBounds(bounds);
            } else {

                // Integer percentage, truncated: 99 remaining of 1000 gives 9 and turns red, while
                // 100 of 1000 gives exactly 10 and keeps the normal bar.
                if (dataRemain * 100 / dataTotal < 10) {
                    if (AppUtils.listRenew.contains(dataPackage.getDataCode())) {
                        holder.getTvRenew().setVisibility(View.VISIBLE);
                    } else {
                        holder.getTvRenew().setVisibility(View.GONE);
                    }
                    Rect bounds = holder.getProData().getProgressDrawable().getBounds();
                    holder.getProData().setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_bar_red));
                    holder.getProData().getProgressDrawable().setBounds(bounds);
                } else {
                    Rect bounds = holder.getProData().getProgressDrawable().getBounds();
                    holder.getProData().setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_bar));
                    holder.getProData().getProgressDrawable().setBounds(bounds);
                }
            }

            // A second route to the renew label: a listed package with a remaining value under
            // 1024 shows it even when ten percent or more remains, for example 1000 of 5000.
            if (AppUtils.listRenew.contains(dataPackage.getDataCode())) {
                if (dataRemain < 1024) {
                    holder.getTvRenew().setVisibility(View.VISIBLE);
                }
            }

            holder.getTvRenew().setText(context.getString(R.string.renew));

            holder.getTvRenew().setOnClickListener(view -> {
                onClickItemListener.onRenew(dataPackage);
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickItemListener.onRenew(dataPackage);
                }
            });

        }catch (Exception e){
            Logger.e(e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Called from both the renew label and a tap on the row, each time with the package bound at
     * that position.
     */
    public interface OnClickItemListener {
        void onRenew(DataPackage dpk);
    }
}
