/*
 * Lists the user's saved payment cards and offers entries for adding a bank account, adding a card
 * and opening reward game screens. onLazyInitView shows the loading indicator and requests the
 * card list. onResponse turns each returned card into a Card and a MasterCardModel, then refreshes
 * the RecyclerView, whose adapter initView built over listMasterCard. Navigation to the account
 * and card screens goes through an activity-scoped event bus carrying StartFragmentEvent, while
 * the game entries start activities directly.
 */
package vms.com.vn.mymobi.fragments.more.addbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.Card;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.more.autopay.BankCardAdapter;
import vms.com.vn.mymobi.fragments.more.autopay.MasterCardModel;
import vms.com.vn.mymobi.reward.LuckyWheelActivity;
import vms.com.vn.mymobi.reward.ShakeActivity;

public class BankInfoFragment extends BaseBackFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvCardMaster)
    RecyclerView rvCardMaster;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Holds the full Card objects parsed from the response, one per card, in the same order as
     * listMasterCard.
     */
    private List<Card> listCard = new ArrayList<>();
    /**
     * Shared with BankCardAdapter from initView; onResponse appends to it in place and then
     * notifies the adapter, so it must not be reassigned.
     */
    private List<MasterCardModel> listMasterCard = new ArrayList<>();

    public static BankInfoFragment newInstance() {
        Bundle args = new Bundle();
        BankInfoFragment fragment = new BankInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_info, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        hudLoading.show();
        loadData();
    }

    private void loadData() {
        // The request is issued first and this fragment is then registered as the callback;
        // results come back through onResponse, keyed by endpoint.
        apiMyMobifone.getListCardPayment();
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin of the status bar height keeps the toolbar below the status bar.
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        tvTitle.setText(context.getString(R.string.title_bank_info));
        rvCardMaster.setLayoutManager(new LinearLayoutManager(context));
        rvCardMaster.setAdapter(new BankCardAdapter(context, listMasterCard));
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        pop();
    }

    @OnClick(R.id.rlBankAccount)
    public void clickAddBankAccount(View view) {
        // Posting StartFragmentEvent on the activity-scoped bus hands the new fragment to
        // subscribers in this activity's scope rather than starting it here.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BankAccountDetail.newInstance()));
    }

    @OnClick(R.id.rlAddCard)
    public void clickAddCard(View view) {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(NapasFragment.newInstance()));
    }

    @OnClick(R.id.game_wheel)
    public void clickGameWheel(View view) {
        startActivity(new Intent(context, LuckyWheelActivity.class));
    }

    @OnClick(R.id.game_shake)
    public void clickGameShake(View view) {
        startActivity(new Intent(context, ShakeActivity.class));
    }

    @OnClick(R.id.game_flipcard)
    public void clickGameFlipCard(View view) {
        startActivity(new Intent(context, LuckyWheelActivity.class));
    }

    @Override
    public void onResponse(JSONObject result, String endPoint) {
        super.onResponse(result, endPoint);
        hudLoading.dismiss();
        // Only the card-list endpoint is handled; a response for any other endpoint just dismisses
        // the loading indicator.
        switch (endPoint) {
            case "https://api.carrier.example/api/user/listcardpayment":
                try {
                    JSONArray errors = result.optJSONArray("errors");
                    if (errors == null) {
                        // getJSONArray throws when data is missing or is not an array; the catch
                        // below logs the exception, and any cards already added stay in the lists.
                        JSONArray data = result.getJSONArray("data");
                        // Each card adds one entry to listCard and one to listMasterCard, in
                        // response order; a data array of two cards grows each list by two.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject objectCard = data.getJSONObject(i);
                            Card card = new Card();
                            card.setId(objectCard.optInt("id"));
                            card.setCardId(objectCard.optString("card_id"));
                            card.setCardName(objectCard.optString("card_name"));
                            card.setCreateDate(objectCard.optString("create_date"));
                            card.setCardExpire(objectCard.optString("card_expire_date"));
                            card.setCardType(objectCard.optInt("card_type"));
                            card.setBankCode(objectCard.optString("bank_code"));
                            listCard.add(card);
                            listMasterCard.add(new MasterCardModel(objectCard.optString("bank_code"), objectCard.optString("card_id")));
                        }
                        rvCardMaster.getAdapter().notifyDataSetChanged();
                    } else {
                        // Only the first error's message is shown, as a short toast.
                        JSONObject error = errors.optJSONObject(0);
                        Toasty.normal(_mActivity, error.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
        }
    }

    @Override
    public void onError(ANError error, String tag) {
        super.onError(error, tag);
    }

}
