/*
 * Lists invited friends in a RecyclerView backed by a list the fragment owns and shares with
 * InviteHistoryAdapter. The request goes out from onLazyInitView, and onResponse replaces the
 * list's contents in place, notifies the adapter and shows the no-data block only when nothing
 * came back.
 */
package vms.com.vn.mymobi.fragments.more.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.InviteHistoryAdapter;
import vms.com.vn.mymobi.entity.FriendInvite;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Invite history page: the friends this number invited and whether each has logged in.
 */
public class InviteHistoryFragment extends BaseBackFragment {

    /**
     * Final and handed to the adapter once; it must be changed in place, as a new list would not
     * reach the adapter.
     */
    private final List<FriendInvite> list = new ArrayList<>();
    private InviteHistoryAdapter adapter;
    private LinearLayout llNoData;

    public static InviteHistoryFragment newInstance() {
        Bundle args = new Bundle();
        InviteHistoryFragment fragment = new InviteHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the lucky-history layout, taking only its list and no-data views.
        View view = inflater.inflate(R.layout.fragment_history_lucky, container, false);
        llNoData = view.findViewById(R.id.llNoData);
        ((TextView) view.findViewById(R.id.tvMsgNoData)).setText(context.getString(R.string.msg_no_data));
        // Hidden until the first answer so the empty message does not show while loading.
        llNoData.setVisibility(View.GONE);
        RecyclerView rvItem = view.findViewById(R.id.rvItem);
        adapter = new InviteHistoryAdapter(_mActivity, list);
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvItem.setAdapter(adapter);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        hudLoading.show();
        apiMyMobifone.listFriendInvite();
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        super.onResponse(response, tag);
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Each answer replaces the old rows instead of adding to them.
        list.clear();
        // A missing data field gives "" here, which Gson turns into null; the null check then
        // keeps the list empty and the no-data block appears.
        List<FriendInvite> friends = new Gson().fromJson(response.optString("data"), new TypeToken<List<FriendInvite>>() {
        }.getType());
        if (friends != null) {
            list.addAll(friends);
        }
        adapter.notifyDataSetChanged();
        // For example, an answer with two friends hides the block, and one with [] shows it.
        llNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
