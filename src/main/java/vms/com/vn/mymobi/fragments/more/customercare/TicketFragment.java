/*
 * Shows one ticket passed in as a Serializable argument. newInstance stores it under the key
 * "ticket", and onCreateView reads it back to fill the event name and a formatted expiry line. No
 * request is made; everything shown comes from that argument.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.Ticket;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * One event ticket: the event and until when the ticket is valid.
 */
public class TicketFragment extends BaseBackFragment {

    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvDesc;

    public static TicketFragment newInstance(Ticket ticket) {
        Bundle args = new Bundle();
        // The key must match the getSerializable call in onCreateView, and Ticket has to be
        // Serializable for this put.
        args.putSerializable("ticket", ticket);
        TicketFragment fragment = new TicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvName = view.findViewById(R.id.tvName);
        tvDesc = view.findViewById(R.id.tvDesc);
        view.findViewById(R.id.ivBack).setOnClickListener(v -> clickBack());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        // Reads back the object that newInstance stored under the same key.
        Ticket ticket = (Ticket) getArguments().getSerializable("ticket");
        tvTitle.setText(context.getString(R.string.event_ticket));
        tvName.setText(ticket.getEvent());
        // The expiry is parsed with yyyy-MM-dd'T'HH:mm:ssZ, where Z matches a numeric offset such
        // as +0700. It is shown as day/month/year inside the expire_date_ticket_code string.
        tvDesc.setText(String.format(context.getString(R.string.expire_date_ticket_code), appUtils.convertDateV2(ticket.getExpire_date(), "yyyy-MM-dd'T'HH:mm:ssZ", "dd/MM/yyyy")));
        return view;
    }

    public void clickBack() {
        pop();
    }
}
