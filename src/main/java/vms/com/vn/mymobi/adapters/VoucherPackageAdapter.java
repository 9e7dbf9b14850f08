/*
 * Lists plain strings as rows of item_voucher_package, each row showing its string and an apply
 * button. Tapping the button passes that row's string to the listener's applyCode. The listener
 * has to be set before a tap, since it is called with no null check. The list is kept by
 * reference, and its size gives the row count.
 */
package vms.com.vn.mymobi.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.VoucherPackageHolder;
import vms.com.vn.mymobi.utils.AppUtils;

public class VoucherPackageAdapter extends RecyclerView.Adapter<VoucherPackageHolder> {

    private final Activity activity;
    private final Context context;
    private final AppUtils appUtils;
    private final List<String> list;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public VoucherPackageAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        appUtils = new AppUtils();
        // appUtils has to be created first, because the context is derived through it.
        context = appUtils.getContext(activity);
        this.list = list;
    }

    @NonNull
    @Override
    public VoucherPackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VoucherPackageHolder(LayoutInflater.from(activity).inflate(R.layout.item_voucher_package, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VoucherPackageHolder holder, int position) {

        String str = list.get(position);
        holder.getTvNameVoucher().setText(str);
        // Only the apply button reacts to taps, not the whole row. The lambda captures the string
        // bound here, so a recycled holder reports the value of its latest bind.
        holder.getBvApply().setOnClickListener(v -> onClickItemListener.applyCode(str));

    }

    public interface OnClickItemListener{
        void applyCode(String data);
    }



    @Override
    public int getItemCount() {
        return list.size();
    }
}
