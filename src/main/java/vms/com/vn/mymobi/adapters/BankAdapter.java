/*
 * Shows bank logos, picking each Bank's drawable by its id, and passes the Bank to the listener
 * when its logo is tapped.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.BankHolder;
import vms.com.vn.mymobi.entity.Bank;
import vms.com.vn.mymobi.utils.AppUtils;

public class BankAdapter extends RecyclerView.Adapter<BankHolder> {

    private OnClickItemListener onClickItemListener;
    private final Context context;
    private final List<Bank> listBank;
    private final AppUtils appUtils;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public BankAdapter(Context context, List<Bank> listBank) {
        this.context = context;
        this.listBank = listBank;
        appUtils = new AppUtils();
    }

    @NonNull
    @Override
    public BankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank, parent, false);
        return new BankHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BankHolder holder, int position) {
        Bank bank = listBank.get(position);
        // The drawable is found by name at runtime: a bank id of 12 looks up "bank_12" in this
        // package. getIdentifier returns 0 when no drawable has that name.
        int resource = context.getResources().getIdentifier("bank_" + bank.getId(), "drawable", context.getPackageName());
        holder.getIvBank().setImageResource(resource);
        // Only the logo is clickable, not the whole row.
        holder.getIvBank().setOnClickListener(view -> onClickItemListener.onClick(bank));
    }

    @Override
    public int getItemCount() {
        return listBank.size();
    }

    public interface OnClickItemListener {
        void onClick(Bank bank);
    }
}
