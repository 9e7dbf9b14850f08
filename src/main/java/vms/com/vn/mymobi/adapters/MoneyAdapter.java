/*
 * Shows one mixed List<Object> as single-choice rows and picks each row's content by the element's
 * runtime type. Money rows show a name, CardAutopay rows show a card id in a separate content
 * layout, and Integer rows show a formatted amount with a currency suffix. indexSelect holds the
 * one highlighted position. A tap stores its position, calls the listener given to
 * setOnClickListener (which must be set before any tap) and rebinds every row so that the old
 * highlight clears. Elements of any other type run no branch and are not bound.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.MoneyHolder;
import vms.com.vn.mymobi.entity.CardAutopay;
import vms.com.vn.mymobi.entity.Money;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class MoneyAdapter extends RecyclerView.Adapter<MoneyHolder> {

    private final Context context;
    private final List<Object> list;
    private OnClickListener onClickListener;
    /**
     * NO_POSITION means nothing is selected; setIndexSelect lets a caller preselect a row before
     * the list is shown.
     */
    private int indexSelect = RecyclerView.NO_POSITION;

    public MoneyAdapter(Context context, List<Object> moneyList) {
        this.context = context;
        this.list = moneyList;
    }

    public void setIndexSelect(int indexSelected) {
        this.indexSelect = indexSelected;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public MoneyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MoneyHolder(LayoutInflater.from(context).inflate(R.layout.item_money, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MoneyHolder holder, int position) {
        // The three instanceof checks are separate ifs, but each element has a single runtime
        // type, so at most one branch runs per row.
        if (list.get(position) instanceof Money) {
            Money money = (Money) list.get(position);
            holder.getTvMoney().setText(money.getName());

            // The selected row gets the transfer-money background, blue text and a visible check
            // icon; every other row gets the package background, gray text and a hidden check
            // icon.
            if (indexSelect == position) {
                holder.itemView.setBackgroundResource(R.drawable.bg_button_transfer_money);
                holder.getTvMoney().setTextColor(ContextCompat.getColor(context, R.color.colorAppBlue));
                holder.getIvChecked().setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_personal_package);
                holder.getTvMoney().setTextColor(ContextCompat.getColor(context, R.color.colorAppGrayText));
                holder.getIvChecked().setVisibility(View.GONE);
            }
            // Position is stored before the listener runs, so the listener already sees the new
            // selection. notifyDataSetChanged then rebinds every row, because the previously
            // selected position is not kept anywhere else.
            holder.itemView.setOnClickListener(v -> {
                indexSelect = position;
                onClickListener.onItemClick(list, position);
                notifyDataSetChanged();
            });
        }

        if (list.get(position) instanceof CardAutopay) {
            // When nothing is selected yet, binding a card row selects index 0, so the first card
            // shows as chosen by default without the listener being called.
            if (indexSelect == RecyclerView.NO_POSITION) {
                indexSelect = 0;
            }

            CardAutopay cardAutopay = (CardAutopay) list.get(position);
            String cardId = cardAutopay.getCardId();
            // Card rows use the content layout instead of the amount text and show selection by
            // background only, with no check icon.
            holder.getLayoutContent().setVisibility(View.VISIBLE);
            holder.getTvMoney().setVisibility(View.GONE);
            holder.getIvChecked().setVisibility(View.GONE);

            holder.getTvNameBank().setText(cardId);

            if (indexSelect == position) {
                holder.itemView.setBackgroundResource(R.drawable.bg_button_payment_card);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_normal_payment_card);
            }

            holder.itemView.setOnClickListener(v -> {
                indexSelect = position;
                onClickListener.onItemClick(list, position);
                notifyDataSetChanged();
            });
        }

        if (list.get(position) instanceof Integer) {
            AppPref appPref = new AppPref(context);
            Integer money = (Integer) list.get(position);
            //format
            AppUtils appUtils = new AppUtils();
            // The amount text is formatNumber(money) followed by " d" when the native language is
            // exactly "en", and by " đ" for any other value.
            holder.getTvMoney().setText(appUtils.formatNumber(money) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
            if (indexSelect == position) {
                holder.itemView.setBackgroundResource(R.drawable.bg_button_transfer_money);
                holder.getTvMoney().setTextColor(ContextCompat.getColor(context, R.color.colorAppBlue));
                holder.getIvChecked().setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_personal_package);
                holder.getTvMoney().setTextColor(ContextCompat.getColor(context, R.color.colorAppGrayText));
                holder.getIvChecked().setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(v -> {
                indexSelect = position;
                onClickListener.onItemClick(list, position);
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives the full backing list and the tapped index; callers cast list.get(position) to the
     * type they expect.
     */
    public interface OnClickListener {
        void onItemClick(List<Object> moneyList, int position);
    }
}
