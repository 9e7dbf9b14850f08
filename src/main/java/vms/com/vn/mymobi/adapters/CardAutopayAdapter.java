/*
 * Renders saved autopay cards as RecyclerView rows, each with a brand logo and a masked card
 * number. The type given to the constructor picks the row mode. Types 2 and 3 are handled
 * separately, and every other type falls to a third branch. Type 2 is a single-choice picker that
 * highlights one card. Type 3 and the fallback show each card's linked phones in a nested list,
 * with delete actions. Every tap goes out through OnClickItemListener, which must be set before
 * any row is touched. The shared position field holds the chosen row for type 2.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.CardAutopayHolder;
import vms.com.vn.mymobi.entity.CardAutopay;
import vms.com.vn.mymobi.fragments.more.autopay.PhoneNumberAdapter;
import vms.com.vn.mymobi.utils.AppUtils;

public class CardAutopayAdapter extends RecyclerView.Adapter<CardAutopayHolder> {
    private final Activity activity;
    private final List<CardAutopay> list;
    private final AppUtils appUtils;
    private final Context context;
    private OnClickItemListener onClickItemListener;
    private final int type;
    /**
     * Chosen row for type 2 binding. It starts at 0, so the first card shows as chosen until
     * another is tapped. setPosition only stores the value; rows redraw on the next notify.
     */
    private int position = 0;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public CardAutopayAdapter(Activity activity, List<CardAutopay> list, int type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @NonNull
    @Override
    public CardAutopayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardAutopayHolder(LayoutInflater.from(activity).inflate(R.layout.item_card_autopay, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardAutopayHolder holder, int position) {
        CardAutopay cardAutopay = list.get(position);
        holder.getTvName().setText(cardAutopay.getCardName());
        // The brand match ignores case because of toUpperCase. A bank code outside these four sets
        // no image here.
        if (cardAutopay.getBankCode().toUpperCase().equals("MASTERCARD")) {
            holder.getIvThumb().setImageResource(R.drawable.ic_mastercard_v4);
        } else if (cardAutopay.getBankCode().toUpperCase().equals("VISA")) {
            holder.getIvThumb().setImageResource(R.drawable.ic_visa_v4);
        } else if (cardAutopay.getBankCode().toUpperCase().equals("JCB")) {
            holder.getIvThumb().setImageResource(R.drawable.ic_jcb_v4);
        } else if (cardAutopay.getBankCode().toUpperCase().equals("AMEX")) {
            holder.getIvThumb().setImageResource(R.drawable.ic_american_v4);
        }
        // Keeps only the last four characters after a star, so "4111222233334444" becomes "*4444".
        // An id shorter than four characters is shown in full.
        String desc = cardAutopay.getCardId();
        if (desc.length() >= 4) {
            desc = "*" + desc.substring(desc.length() - 4);
        }
        holder.getTvDesc().setText(desc);
        // Type 3 draws a divider above every row except the first and hides the card view. A row
        // tap reports the card.
        if (type == 3) {
            if (position != 0) {
                holder.getLineTop().setVisibility(View.VISIBLE);
            } else {
                holder.getLineTop().setVisibility(View.GONE);
            }
            holder.getViewCard().setVisibility(View.GONE);
            holder.itemView.setOnClickListener(view -> {
                onClickItemListener.onClickItem(cardAutopay);
            });

            // A card with linked phones gets the close icon made INVISIBLE, so it keeps its space
            // but offers no delete. A card with no phones shows the close icon, which calls
            // onClickDeleteCard.
            if (cardAutopay.getListPhone().size() > 0) {
                holder.getIvTick().setVisibility(View.INVISIBLE );
            } else {
                holder.getIvTick().setVisibility(View.VISIBLE);
                holder.getIvTick().setImageResource(R.drawable.ic_close_card);
                holder.getIvTick().setOnClickListener(view -> {
                    onClickItemListener.onClickDeleteCard(cardAutopay);
                });
            }

            if (cardAutopay.getListPhone().size() > 0) {
                holder.getRvPhone().setVisibility(View.VISIBLE);
                // A new PhoneNumberAdapter in mode 0 is built on every bind from the card's own
                // phone list. A delete tap inside it is forwarded as onClickDeletePhone with that
                // number.
                PhoneNumberAdapter adapter = new PhoneNumberAdapter(activity, cardAutopay.getListPhone(), 0);
                adapter.setOnClickItemListener((msisdn) -> {
                    onClickItemListener.onClickDeletePhone(msisdn);
                });
                holder.getRvPhone().setAdapter(adapter);
                holder.getRvPhone().setLayoutManager(new LinearLayoutManager(context));
                adapter.notifyDataSetChanged();
            } else {
                holder.getRvPhone().setVisibility(View.GONE);
            }
        } else if (type == 2) {
            // Type 2 hides the card view, the phone list and the tick. The selection shows only
            // through the row background.
            holder.getViewCard().setVisibility(View.GONE);
            holder.getRvPhone().setVisibility(View.GONE);
            holder.getIvTick().setVisibility(View.GONE);

            // The tap stores this row's index as the selection and redraws every row so the old
            // highlight clears. Only then does it report the card.
            holder.itemView.setOnClickListener(view -> {
                CardAutopayAdapter.this.position = position;
                notifyDataSetChanged();
                onClickItemListener.onClickItem(cardAutopay);
            });

            if (this.position == position) {
                holder.getLayoutCard().setBackgroundResource(R.drawable.bg_button_choose_card);
                holder.getIvTick().setImageResource(R.drawable.tick);
            } else {
                holder.getLayoutCard().setBackgroundResource(R.drawable.bg_personal_package);
                holder.getIvTick().setImageResource(R.drawable.untick);
            }
        } else {
            // Every other type shows the same phone list and close icon as type 3. It adds no
            // divider handling and no row click.
            holder.getViewCard().setVisibility(View.GONE);

            if (cardAutopay.getListPhone().size() > 0) {
                holder.getIvTick().setVisibility(View.INVISIBLE );
            } else {
                holder.getIvTick().setVisibility(View.VISIBLE);
                holder.getIvTick().setImageResource(R.drawable.ic_close_card);
                holder.getIvTick().setOnClickListener(view -> {
                    onClickItemListener.onClickDeleteCard(cardAutopay);
                });
            }

            if (cardAutopay.getListPhone().size() > 0) {
                holder.getRvPhone().setVisibility(View.VISIBLE);
                PhoneNumberAdapter adapter = new PhoneNumberAdapter(activity, cardAutopay.getListPhone(), 0);
                adapter.setOnClickItemListener((msisdn) -> {
                    onClickItemListener.onClickDeletePhone(msisdn);
                });
                holder.getRvPhone().setAdapter(adapter);
                holder.getRvPhone().setLayoutManager(new LinearLayoutManager(context));
                adapter.notifyDataSetChanged();
            } else {
                holder.getRvPhone().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callbacks for a row tap, a card delete request and a phone delete request. The phone
     * callback receives the msisdn of the tapped phone row.
     */
    public interface OnClickItemListener {
        void onClickItem(CardAutopay cardAutopay);
        void onClickDeleteCard(CardAutopay cardAutopay);
        void onClickDeletePhone(String msisdn);
    }
}
