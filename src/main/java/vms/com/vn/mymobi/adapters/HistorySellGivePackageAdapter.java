/*
 * Turns package-gift history records into RecyclerView rows, one per record in list order. Each
 * bind fills in the receiver number, the package name, the formatted time, the price and a
 * coloured status. When the adapter is built with type 1, it also shows three extra rows for
 * commission, managing unit and area. The type check sets the visibility of those rows in both
 * branches, because a reused holder may still carry the state of an earlier row.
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

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.HistorySellGivePackageHolder;
import vms.com.vn.mymobi.entity.HistorySellGivePackage;
import vms.com.vn.mymobi.utils.AppUtils;

//Lịch sử tặng gói
public class HistorySellGivePackageAdapter extends RecyclerView.Adapter<HistorySellGivePackageHolder> {

    private Activity activity;
    private List<HistorySellGivePackage> list;
    private AppUtils appUtils;
    private Context context;
    private int type = 0; //type = 1 : show commission, unit and area

    public HistorySellGivePackageAdapter(Activity activity, List<HistorySellGivePackage> list, int type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
        appUtils = new AppUtils();
        // Strings come from this context, while layouts are inflated from the activity itself.
        context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public HistorySellGivePackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistorySellGivePackageHolder(LayoutInflater.from(activity).inflate(R.layout.item_history_sell_give_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistorySellGivePackageHolder holder, int position) {
        HistorySellGivePackage object = list.get(position);

        holder.getTvPhone().setText(object.getMsisdnReceive());
        holder.getTvPackage().setText(object.getPackName());
        // The pattern puts the date first, then a bullet separator, then the time to the second.
        holder.getTvDate().setText(appUtils.convertTimestampToDate(object.getCreateTime(), "dd/MM/yyyy \u2219 HH:mm:ss"));

        // A null or empty period shows the formatted price, a space and the vnd label. Otherwise
        // the give_package_choose_desc format gets the formatted price as its first argument and
        // the period as its second.
        if (object.getPeriod() == null || object.getPeriod().isEmpty()){

            holder.getTvPrice().setText(appUtils.formatNumber(object.getPrice()) + " " + context.getString(R.string.vnd));
        }else {
            holder.getTvPrice().setText(String.format(context.getString(R.string.give_package_choose_desc),
                    appUtils.formatNumber(object.getPrice()), object.getPeriod()));
        }

        holder.getTvMsgStatus().setText(context.getString(R.string.sell_package_status) + ":");
        // A null status throws NullPointerException, since a switch on a String calls hashCode on
        // it. A status other than new, ok or fail matches no case, so the text and colour already
        // on this reused holder stay as they were.
        switch (object.getStatus()) {
            case "new" :
                holder.getTvStatus().setText(context.getString(R.string.give_new));
                holder.getTvStatus().setTextColor(Color.parseColor("#F9A11B"));
                break;
            case "ok" :
                holder.getTvStatus().setText(context.getString(R.string.give_success));
                holder.getTvStatus().setTextColor(Color.parseColor("#2EAA3A"));
                break;
            case "fail" :
                holder.getTvStatus().setText(context.getString(R.string.give_fail));
                holder.getTvStatus().setTextColor(Color.parseColor("#FF0000"));
                break;
        }


        // Only type 1 reveals the commission, unit and area rows and fills their labels and
        // values.
        if (type == 1){
            holder.getRl6().setVisibility(View.VISIBLE);
            holder.getRl5().setVisibility(View.VISIBLE);
            holder.getRl4().setVisibility(View.VISIBLE);

            holder.getTvMsgPercent().setText(context.getString(R.string.sell_package_commission));
            holder.getTvMngUnit().setText(context.getString(R.string.sell_package_deptname));
            holder.getTvMsgLocation().setText(context.getString(R.string.sell_package_area));

            // VND appends the currency label and PERCENT appends a percent sign. A null or unknown
            // type shows the bare value. For example, a value of 5 with PERCENT reads "5 %".
            if (object.getCommissionType()!= null && object.getCommissionType().equals("VND")){
                holder.getTvPercent().setText(object.getCommissionValue() + " " + context.getString(R.string.vnd));
            }else if (object.getCommissionType() != null && object.getCommissionType().equals("PERCENT")){
                holder.getTvPercent().setText(object.getCommissionValue() + " " + "%");
            }else {
                holder.getTvPercent().setText(object.getCommissionValue());
            }
            holder.getTvUnit().setText(object.getDeptName());
            holder.getTvLocation().setText(object.getAreaName());
        }else {
            holder.getRl6().setVisibility(View.GONE);
            holder.getRl5().setVisibility(View.GONE);
            holder.getRl4().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
