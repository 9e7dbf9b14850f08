/*
 * Shows a mixed list of Province and Districts objects by name for picking. It marks the tapped
 * row with a check icon and passes the raw object to the listener, which has to tell the two types
 * apart itself.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.AddressChooseGiftHolder;
import vms.com.vn.mymobi.entity.Districts;
import vms.com.vn.mymobi.entity.Province;

public class AddressChooseGiftAdapter extends RecyclerView.Adapter<AddressChooseGiftHolder> {
    private OnClickListener onClickListener;
    private final Activity activity;
    /**
     * Only Province and Districts elements get their name set; any other element leaves the row
     * text as the holder had it.
     */
    private final List<Object> list;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public AddressChooseGiftAdapter(Activity activity, List<Object> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public AddressChooseGiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressChooseGiftHolder(LayoutInflater.from(activity).inflate(R.layout.item_address_choose_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressChooseGiftHolder holder, int position) {
        Object object = list.get(position);
        if (object instanceof Province) {
            Province province = (Province) object;
            holder.getTvName().setText(province.getName());
        } else if (object instanceof Districts) {
            Districts districts = (Districts) object;
            holder.getTvName().setText(districts.getName());
        }
        // Every bind hides the check icon, so a mark does not carry over to a recycled holder; a
        // tapped mark also goes away once its row is rebound.
        holder.getIvChoose().setVisibility(View.GONE);
        holder.itemView.setOnClickListener(view -> {
            // Only the tapped row is marked here; rows tapped earlier keep their icon until they
            // are rebound.
            holder.getIvChoose().setVisibility(View.VISIBLE);
            onClickListener.onItemClick(object);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListener {
        void onItemClick(Object object);
    }
}
