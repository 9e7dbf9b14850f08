/*
 * Each time the page becomes visible it registers itself as the API callback and fetches the saved
 * cards. onResponse parses them with Gson into the list shared with the adapter, and it shows the
 * empty label when nothing is listed. Deleting a card or cancelling a number goes through the same
 * callback, and its success triggers a fresh fetch, so the list always comes from the server.
 * Registering a number opens DateOfPaymentFragment with the current list.
 */
package vms.com.vn.mymobi.fragments.more.autopay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.CardAutopayAdapter;
import vms.com.vn.mymobi.entity.CardAutopay;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Auto top-up: the saved cards with the numbers paid from each (listcardpayment). A number can be
 * taken off (cancelautopay), a card with no number deleted, and a number registered on a card
 * (DateOfPaymentFragment). Type 1 is the screen opened on its own, type 0 a page of the top-up
 * screen, without the toolbar.
 */
public class AutoPayFragment extends BaseBackFragment {

    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvEmpty;
    private RecyclerView rvItem;
    private Button btAccept;

    /**
     * The adapter gets this same list object, so it is only cleared and refilled, never replaced,
     * and each change is followed by a notify.
     */
    private final ArrayList<CardAutopay> list = new ArrayList<>();
    private CardAutopayAdapter adapter;

    public static AutoPayFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        AutoPayFragment fragment = new AutoPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_history, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        rvItem = view.findViewById(R.id.rvItem);
        btAccept = view.findViewById(R.id.btAccept);
        view.findViewById(R.id.btAccept).setOnClickListener(v -> clickRegister());
        view.findViewById(R.id.ivBack).setOnClickListener(v -> clickBack());
        // On its own (type 1) the toolbar is pushed down by the status bar height; any other type
        // hides the toolbar.
        if (getArguments().getInt("type") == 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
            toolbar.setLayoutParams(params);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        tvTitle.setText(context.getString(R.string.msg_auto_pay));
        tvEmpty.setText(context.getString(R.string.list_empty));
        btAccept.setVisibility(View.VISIBLE);
        btAccept.setText(context.getString(R.string.autopay_register));
        adapter = new CardAutopayAdapter(_mActivity, list, 1);
        adapter.setOnClickItemListener(new CardAutopayAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(CardAutopay cardAutopay) {
            }

            @Override
            public void onClickDeleteCard(CardAutopay cardAutopay) {
                // Both delete actions only start a request; the list changes when the success
                // response triggers the next fetch.
                hudLoading.show();
                apiMyMobifone.deleteCard(String.valueOf(cardAutopay.getId()));
            }

            @Override
            public void onClickDeletePhone(String msisdn) {
                hudLoading.show();
                apiMyMobifone.cancelAutopay(msisdn);
            }
        });
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvItem.setAdapter(adapter);
        return view;
    }

    /** Read again each time the page shows, so a number just registered is listed. */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The callback is set again each time the page shows, so this page gets the responses when
        // it is used as a pager page or after another screen has set itself.
        apiMyMobifone.setCallBack(this);
        hudLoading.show();
        apiMyMobifone.getListCardPayment();
    }

    public void clickRegister() {
        // The registration screen gets the list as last loaded, which is empty if no fetch has
        // succeeded yet.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(DateOfPaymentFragment.newInstance(list)));
    }

    public void clickBack() {
        pop();
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        JSONArray errors = response.optJSONArray("errors");
        // The first error's message is shown and the list is left unchanged; the empty label is
        // not updated on this path.
        if (errors != null) {
            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (url) {
            case "https://api.carrier.example/api/user/listcardpayment":
                try {
                    // If the data is missing or does not parse, the exception is logged and the
                    // list keeps its previous rows, because it is cleared only after parsing
                    // succeeds.
                    List<CardAutopay> cards = new Gson().fromJson(response.getJSONArray("data").toString(), new TypeToken<List<CardAutopay>>() {
                    }.getType());
                    list.clear();
                    for (CardAutopay card : cards) {
                        // The bank gate each card shows is copied from its bank code before it is
                        // added.
                        card.setBankGate(card.getBankCode());
                        list.add(card);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "https://api.carrier.example/api/user/deletecard":
            // Removing a card and cancelling a number share one success path: a toast, then a
            // fresh fetch whose response redraws the list.
            case "https://api.carrier.example/api/user/cancelautopay":
                Toasty.normal(_mActivity, context.getString(R.string.autopay_remove_success), Toast.LENGTH_SHORT).show();
                hudLoading.show();
                apiMyMobifone.getListCardPayment();
                break;
        }
    }
}
