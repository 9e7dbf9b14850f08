package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import vms.com.vn.mymobi.R;

/** The title row of a group in the expandable package and service lists. */
public class HeaderDataHolder extends GroupViewHolder {
    TextView tvHeader;

    public HeaderDataHolder(View itemView) {
        super(itemView);
        tvHeader = itemView.findViewById(R.id.tvHeader);
    }

    public TextView getTvHeader() {
        return tvHeader;
    }
}
