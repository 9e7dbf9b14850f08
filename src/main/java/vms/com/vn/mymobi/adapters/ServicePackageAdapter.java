/*
 * Lists ServicePackage rows, each with a title, a price and period line, and a register button.
 * The button's label follows the registration state, and its look follows the block type stored in
 * AppPref. The button's default background and text colors are captured once, from the first
 * holder inflated, and put back whenever the block type is not 2, so a recycled holder that was
 * styled as disabled returns to normal. Taps on the button reach the listener only when the block
 * type is not 2.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.ServicePackageHolder;
import vms.com.vn.mymobi.entity.ServicePackage;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class ServicePackageAdapter extends RecyclerView.Adapter<ServicePackageHolder> {

    private final Activity activity;
    private final List<ServicePackage> list;
    private final AppUtils appUtils;
    private final Context context;
    private OnClickItemListener onClickItemListener;
    private final AppPref appPref;
    /**
     * The background is kept as a ConstantState so that each bind can build its own Drawable with
     * newDrawable, rather than sharing one Drawable instance across several views.
     */
    private Drawable.ConstantState defaultRegisterBackground;
    private ColorStateList defaultRegisterTextColors;

    public interface OnClickItemListener{
        void onClick(ServicePackage servicePackage);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public ServicePackageAdapter(Activity activity, List<ServicePackage> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
        appPref = new AppPref(activity);
    }

    @NonNull
    @Override
    public ServicePackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ServicePackageHolder holder = new ServicePackageHolder(LayoutInflater.from(activity).inflate(R.layout.item_service_package, parent, false));
        // The text colors serve as the marker that the capture has already happened, because the
        // captured background may be null.
        if (defaultRegisterTextColors == null) {
            Drawable background = holder.getTvRegister().getBackground();
            defaultRegisterBackground = background == null ? null : background.getConstantState();
            defaultRegisterTextColors = holder.getTvRegister().getTextColors();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ServicePackageHolder holder, int position) {
        ServicePackage servicePackage = list.get(position);

        holder.getTvName().setText(servicePackage.getTitle());
        // The line is the data_price string filled with the formatted price, then "/", then the
        // package's efficiency text.
        holder.getTvDesc().setText(String.format(context.getString(R.string.data_price), appUtils.formatNumber(servicePackage.getPrice())) +"/"+ servicePackage.getEfficiencyText());
        // The block type is read when the button is tapped, not when the row is bound, so a change
        // in AppPref after binding still takes effect.
        holder.getTvRegister().setOnClickListener(v -> {
            // Block type 2 disables registration
            if (appPref.getTypeBlock() != 2){
                onClickItemListener.onClick(servicePackage);
            }
        });

        // Block type 2 applies the disabled look. Any other block type restores the button's
        // background and text color from the inflated layout.
        if (appPref.getTypeBlock() == 2) {
            holder.getTvRegister().setBackgroundResource(R.drawable.btn_combo_disable);
            holder.getTvRegister().setTextColor(ContextCompat.getColor(context, R.color.text_disable));
        } else {
            // newDrawable gives every view its own copy of the default background. A null captured
            // state clears the background.
            holder.getTvRegister().setBackground(defaultRegisterBackground == null ? null : defaultRegisterBackground.newDrawable());
            holder.getTvRegister().setTextColor(defaultRegisterTextColors);
        }

        if (servicePackage.isRegistered()){
            holder.getTvRegister().setText(context.getString(R.string.data_unregister));
        }else {
            holder.getTvRegister().setText(context.getString(R.string.data_register));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows.
        return list == null ? 0:list.size();
    }
}
