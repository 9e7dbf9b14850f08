/*
 * Shows a list of MasterCardModel items in a RecyclerView, one item_card row per element.
 * onCreateViewHolder inflates a row, and the holder's constructor binds its views through
 * ButterKnife. onBindViewHolder then writes only the bank name and card number of the element at
 * that position. The list is kept by reference, so the row count follows whatever the caller's
 * list holds.
 */
package vms.com.vn.mymobi.fragments.more.autopay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vms.com.vn.mymobi.R;

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.BankCardHolder> {
    private List<MasterCardModel> list;
    private Context context;


    public BankCardAdapter(Context context, List<MasterCardModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BankCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // passed only so the row gets its layout params.
        return new BankCardHolder(LayoutInflater.from(context).inflate(R.layout.item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(BankCardHolder holder, int position) {
        MasterCardModel masterCardModel = list.get(position);
        holder.tvBankName.setText(masterCardModel.getBankName());
        holder.tvCardNumber.setText(masterCardModel.getCardNumber());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class BankCardHolder extends  RecyclerView.ViewHolder{
        @BindView(R.id.icon_bank)
        ImageView icBank;
        @BindView(R.id.bank_name)
        TextView tvBankName;
        @BindView(R.id.tv_default)
        TextView tvDefault;
        @BindView(R.id.card_number)
        TextView tvCardNumber;
        @BindView(R.id.img_tick)
        ImageView imgTick;
        public BankCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
