/*
 * Lists the user's chat rooms and shows the partner number last chosen. listRoom is handed to
 * ChatRoomAdapter once and is not filled anywhere in this class. The add icon posts a
 * StartFragmentEvent carrying ContactFragment in mode 7 to the activity-scoped event bus, so the
 * activity opens that screen. tvPhone is refreshed from the static phone field in every
 * onSupportVisible, so a value written there while another screen was on top appears once this one
 * is shown again.
 */
package vms.com.vn.mymobi.fragments.home.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ChatRoomAdapter;
import vms.com.vn.mymobi.entity.RoomChat;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.recharge.ContactFragment;

/**
 * Chat rooms of the user (key chat312). The rooms come from the call/chat service, which is not
 * part of this build, so the list stays empty; a new chat picks its partner from the contacts,
 * which hand the number back in phone.
 */
public class ChatRoomFragment extends BaseBackFragment {
    /**
     * Static, so it outlives any one instance and is shared by all of them; it starts empty, so
     * tvPhone stays blank until something assigns it.
     */
    public static String phone = "";

    private TextView tvTitle;
    private RecyclerView rvRoom;
    private TextView tvPhone;

    /**
     * Final and held by ChatRoomAdapter as well, so any room must be added to this very list and
     * followed by a notify on the adapter.
     */
    private final List<RoomChat> listRoom = new ArrayList<>();

    public static ChatRoomFragment newInstance() {
        Bundle args = new Bundle();
        ChatRoomFragment fragment = new ChatRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room, container, false);
        tvTitle = view.findViewById(R.id.tvTitle);
        rvRoom = view.findViewById(R.id.rvRoom);
        tvPhone = view.findViewById(R.id.tvPhone);
        view.findViewById(R.id.ivAdd).setOnClickListener(v -> clickAdd());
        view.findViewById(R.id.ivBack).setOnClickListener(v -> clickBack());
        tvTitle.setText(context.getString(R.string.chat));
        rvRoom.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvRoom.setAdapter(new ChatRoomAdapter(_mActivity, appPref, listRoom));
        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        tvPhone.setText(phone);
    }

    void clickAdd() {
        // Mode 7 is passed to ContactFragment unchanged; this screen does not wait for a result
        // and only reads phone again when it becomes visible.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ContactFragment.newInstance(7)));
    }

    void clickBack() {
        pop();
    }
}
