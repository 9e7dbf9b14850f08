/*
 * Shows the payment-method picker for a top-up: a list of saved autopay cards, a grid of domestic
 * banks, and fixed buttons for international cards and QR pay. Whatever the user picks is wrapped
 * in a ChooseBankEvent and posted on the activity-scoped event bus, and then the fragment pops
 * itself, so the caller learns the choice only through that event. Banks are shown first from a
 * JSON string cached in preferences and then refreshed from the network. Saved cards are
 * re-fetched each time the fragment becomes visible. Network replies come back through onResponse
 * or onError, routed by request URL, and isShowToast keeps toasts from appearing while the
 * fragment is hidden.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import vms.com.vn.mymobi.adapters.BankAdapter;
import vms.com.vn.mymobi.adapters.CardAutopayAdapter;
import vms.com.vn.mymobi.entity.Bank;
import vms.com.vn.mymobi.entity.CardAutopay;
import vms.com.vn.mymobi.event.ChooseBankEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.more.addbank.NapasFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class ChooseBankFragment extends BaseBackFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvCardAutopay)
    RecyclerView rvCardAutopay;
    @BindView(R.id.rvBank)
    RecyclerView rvBank;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.llListCard)
    LinearLayout llListCard;

    /**
     * Adapter for the saved-card list, built in initView and fed from listCardAutopay.
     */
    private CardAutopayAdapter cardAdapter;

    /**
     * Saved cards from the card-list reply; the list is cleared and refilled on every such reply
     * before the adapter is notified.
     */
    private ArrayList<CardAutopay> listCardAutopay = new ArrayList<>();
    private ArrayList<Bank> listBank2 = new ArrayList<>();
    /**
     * Banks shown in the grid; parseListBank adds only entries whose type is "0".
     */
    private List<Bank> listBank = new ArrayList<>();
    private BankAdapter bankAdapter;

    /**
     * True while the fragment is visible. Every error and success toast checks it, so replies that
     * arrive after the user has left stay silent.
     */
    private boolean isShowToast = true;

    /**
     * Id of the saved card to preselect, read from the arguments; it is -1 when the argument is
     * absent.
     */
    private int id = -1;

    @BindView(R.id.tvMsgQrPay)
    TextView tvMsgQrPay;

    @BindView(R.id.tvMsgCreditCard)
    TextView tvMsgCreditCard;

    @BindView(R.id.tvMsgDomesticBank)
    TextView tvMsgDomesticBank;
    @BindView(R.id.tvMsgSaveCard)
    TextView tvMsgSaveCard;

    @BindView(R.id.tvTabletOtp)
    TextView tvTabletOtp;

    /**
     * Stores the card id to preselect in the arguments, where onCreate reads it back. The fragment
     * must be created here, because with the bare constructor getArguments returns null in
     * onCreate.
     */
    public static ChooseBankFragment newInstance(int id) {

        Bundle args = new Bundle();
        args.putInt("id", id);
        ChooseBankFragment fragment = new ChooseBankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.id = getArguments().getInt("id", -1);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_bank, container, false);
        ButterKnife.bind(this, view);
        // Views must be bound before initView touches them.
        initView();
        return view;
    }

    /**
     * Sets the texts, the tablet-only OTP hint and the toolbar offset, then builds both adapters
     * and their click handlers.
     */
    private void initView() {
        tvTabletOtp.setText(context.getString(R.string.tablet_otp));
        if (getResources().getBoolean(R.bool.isTablet)) {
            tvTabletOtp.setVisibility(View.VISIBLE);
        } else {
            tvTabletOtp.setVisibility(View.GONE);
        }
        tvMsgQrPay.setText(context.getString(R.string.topup_scan_qr));
        tvMsgCreditCard.setText(context.getString(R.string.topup_credit_card));
        tvMsgDomesticBank.setText(context.getString(R.string.topup_domestic_bank));
        tvMsgSaveCard.setText(context.getString(R.string.saved_card));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        tvTitle.setText(context.getString(R.string.title_method_payment));

        cardAdapter = new CardAutopayAdapter(_mActivity,listCardAutopay,3);
        // Until the card list arrives, no card is selected.
        // onResponse sets it to the list index of the matching card.
        cardAdapter.setPosition(-1);
        // Card row callbacks: deleting asks for confirmation first, and picking a card returns it
        // to the caller.
        cardAdapter.setOnClickItemListener(new CardAutopayAdapter.OnClickItemListener() {
            @Override
            public void onClickDeleteCard(CardAutopay val) {
                appUtils.logEvent(_mActivity,"autopay_deletecard",null);
                // The dialog names the card by its card id, but the delete request sends the
                // record id. The reply is handled in the deletecard branch of onResponse.
                Dialog dialog = new Dialog(_mActivity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.dialog_confirm_data);
                ((TextView)dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                ((TextView)dialog.findViewById(R.id.tvContent)).setText(String.format(context.getString(R.string.autopay_msg_remove_card),val.getCardId()));

                ((Button)dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.delete_card));

                dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.ivClose).setOnClickListener(v -> {
                    dialog.dismiss();
                });
                dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                    dialog.dismiss();
                    // The HUD stays up until onResponse dismisses it.
                    hudLoading.show();
                    apiMyMobifone.deleteCard(String.valueOf(val.getId()));
                });
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.show();
            }

            @Override
            public void onClickDeletePhone(String phone) {

            }

            @Override
            public void onClickItem(CardAutopay item) {
                // Under any payment system other than "new", every saved card is routed through
                // NAPAS whatever its own gate. Under "new", the gate taken from bank_code is kept.
                if(!appPref.getString("paymentSystem").equals("new")){
                    item.setBankGate("NAPAS");
                }
                // A listener on the activity-scoped bus receives the choice, and pop then closes
                // this picker; the bank grid and the brand buttons below follow the same pattern.
                EventBusActivityScope.getDefault(_mActivity).post(new ChooseBankEvent(item));
                pop();
            }
        });
        rvCardAutopay.setAdapter(cardAdapter);
        rvCardAutopay.setLayoutManager(new LinearLayoutManager(_mActivity));


        bankAdapter = new BankAdapter(_mActivity, listBank);
        bankAdapter.setOnClickItemListener(item -> {
            EventBusActivityScope.getDefault(_mActivity).post(new ChooseBankEvent(item));
            pop();
        });
        rvBank.setAdapter(bankAdapter);
        // Spreads a 40-pixel gap across a three-column grid, so spanCount must match the grid's
        // column count. With integer division, column 0 gets left 40 and right 13, column 1 gets
        // left 27 and right 26, and column 2 gets left 14 and right 40. Every item gets 40 below.
        // Views with no adapter position (-1) get no offset.
        rvBank.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position >= 0) {
                    int spanCount = 3;
                    int column = position % spanCount;
                    outRect.left = 40- column * 40 / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                    outRect.right = (column + 1) * 40 / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                    outRect.bottom = 40;
                } else {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            }
        });

    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
        if (!appPref.getPhoneNumber().isEmpty()) {
            hudLoading.show();
            apiMyMobifone.getListCardPayment();
            // Registers this fragment as the helper's callback so that replies reach onResponse
            // and onError.
            apiMyMobifone.setCallBack(this);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Toasts are muted while the fragment is hidden, but replies that arrive still update the
        // lists.
        isShowToast = false;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadData();
    }

    /**
     * Opens the add-card screen through the activity's StartFragmentEvent handler instead of
     * returning a selection, so there is no pop here.
     */
    @OnClick(R.id.rlAddCard)
    public void clickAddCard(View v){
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(NapasFragment.newInstance()));
    }

    @OnClick(R.id.ivMasterCard)
    public void clickMasterCard() {
        Bank bank = new Bank();
        bank.setName("MASTER CARD");
        bank.setCode("MasterCard");
        bank.setMerchantCode("Mastercard");
        if(appPref.getString("paymentSystem").equals("new")){
            bank.setBankGate("Mastercard".toUpperCase());
        }else{
            bank.setBankGate("NAPAS");
        }
        bank.setType("SAVE");
        EventBusActivityScope.getDefault(_mActivity).post(new ChooseBankEvent(bank));
        pop();
    }

    @OnClick(R.id.ivJcb)
    public void clickJcb() {
        Bank bank = new Bank();
        bank.setName("JCB");
        bank.setCode("JCB");
        bank.setMerchantCode("JCB");
        if(appPref.getString("paymentSystem").equals("new")){
            bank.setBankGate("JCB".toUpperCase());
        }else{
            bank.setBankGate("NAPAS");
        }
        bank.setType("SAVE");
        EventBusActivityScope.getDefault(_mActivity).post(new ChooseBankEvent(bank));
        pop();
    }

    @OnClick(R.id.ivAmeriEx)
    public void cickAmeriEx() {
        Bank bank = new Bank();
        bank.setName("AMERICAN EXPRESS");
        bank.setCode("AMEX");
        bank.setMerchantCode("Amex");
        if(appPref.getString("paymentSystem").equals("new")){
            bank.setBankGate("AMEX".toUpperCase());
        }else{
            bank.setBankGate("NAPAS");
        }
        bank.setType("SAVE");
        EventBusActivityScope.getDefault(_mActivity).post(new ChooseBankEvent(bank));
        pop();
    }

    @OnClick(R.id.ivVisa)
    public void clickVisa() {
        Bank bank = new Bank();
        bank.setName("VISA");
        bank.setCode("VISA");
        bank.setMerchantCode("Visa");
        if(appPref.getString("paymentSystem").equals("new")){
            bank.setBankGate("Visa".toUpperCase());
        }else{
            bank.setBankGate("NAPAS");
        }
        bank.setType("SAVE");
        EventBusActivityScope.getDefault(_mActivity).post(new ChooseBankEvent(bank));
        pop();
    }


    @OnClick(R.id.ivQrCode)
    public void clickQrCode() {
        Bank bank = new Bank();
        bank.setName("VNPAYQR");
        bank.setCode("VNPAYQR");
        bank.setMerchantCode("VNPAYQR");
        bank.setBankGate("VNPAYQR");
        EventBusActivityScope.getDefault(_mActivity).post(new ChooseBankEvent(bank));
        pop();
    }

    /**
     * Shows the cached bank list at once if one is stored; otherwise, or if reading the cache
     * throws, it shows the HUD. Either way a fresh list is requested, and the reply replaces the
     * cache.
     */
    private void loadData() {
        try {
            if (!appPref.getListBank().isEmpty()) {
                parseListBank();
            } else {
                hudLoading.show();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            hudLoading.show();
        }

        apiMyMobifone.getListBank();
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Parses the cached string rather than a reply, so the network branch must store the reply
     * first. Entries with id 44 are dropped. Every other entry goes to listBank2, and only type
     * "0" entries also go to listBank. A parse error is logged, and the lists keep whatever was
     * added before it.
     */
    private void parseListBank() {
        try {
            JSONArray jsonArray = new JSONArray(appPref.getListBank());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject bank = jsonArray.optJSONObject(i);
                Bank item = new Bank();
                item.setId(bank.optInt("id"));
                if (item.getId() != 44) {
                    item.setCode(bank.optString("code"));
                    // For list entries, the merchant code mirrors the bank code.
                    item.setMerchantCode(item.getCode());
                    item.setName(bank.optString("name"));
                    item.setType(bank.optString("type"));
                    item.setBankGate(bank.optString("bank_gate"));
                    item.setToken(bank.optString("token"));
                    listBank2.add(item);

                    if (item.getType().equals("0")) {
                        listBank.add(item);
                    }
                }
            }
            bankAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onResponse(JSONObject response, String requestString) {
        super.onResponse(response, requestString);
        hudLoading.dismiss();
        switch (requestString) {
            case "https://api.carrier.example/api/user/getbankslist":
                try {
                    // Cleared before re-parsing so that the cached entries shown by loadData are
                    // replaced, not duplicated.
                    listBank.clear();
                    JSONArray errors = response.optJSONArray("errors");
                    if (errors == null) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        appPref.setListBank(jsonArray.toString());
                        parseListBank();
                    } else {
                        if (isShowToast)
                            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                } finally {
                    // Runs even when parsing throws, so the grid reflects whatever listBank holds
                    // afterwards.
                    bankAdapter.notifyDataSetChanged();
                }
                break;
            case "https://api.carrier.example/api/user/listcardpayment":
                try {
                    listCardAutopay.clear();
                    // Reset so that a card no longer in the reply cannot stay selected.
                    cardAdapter.setPosition(-1);
                    JSONArray errors = response.optJSONArray("errors");
                    if (errors == null) {
                        JSONArray data = response.getJSONArray("data");
                        for (int i = 0 ; i < data.length(); i++){
                            JSONObject item = data.optJSONObject(i);
                            CardAutopay card = new CardAutopay();
                            // getInt and getString throw on a missing field, which ends the loop.
                            // Cards added so far stay and the finally block refreshes the list,
                            // but llListCard keeps its previous visibility.
                            card.setId(item.getInt("id"));
                            // preselect the card passed in as argument
                            if (card.getId() == id) {
                                cardAdapter.setPosition(i);
                            }
                            card.setCardId(item.getString("card_id"));
                            card.setCardName(item.getString("card_name"));
                            card.setCreateDate(item.getString("create_date"));
                            card.setCardExpireDate(item.getString("card_expire_date"));
                            card.setCardType(item.getString("card_type"));
                            card.setCardNo(item.getString("card_no"));
                            card.setBankCode(item.getString("bank_code"));
                            // bank_code also serves as the gate.
                            card.setBankGate(item.getString("bank_code"));
                            listCardAutopay.add(card);

                        }
                        // Hides the whole card section when the user has no saved cards.
                        if (listCardAutopay.size() > 0) {
                            llListCard.setVisibility(View.VISIBLE);
                            cardAdapter.notifyDataSetChanged();
                        }else{
                            llListCard.setVisibility(View.GONE);
                        }
                    } else {
                        if (isShowToast)
                            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                } finally {
                    cardAdapter.notifyDataSetChanged();
                }
                break;
            case "https://api.carrier.example/api/user/deletecard":
                try {
                    JSONArray errors = response.optJSONArray("errors");
                    if (errors == null) {
                        boolean data = response.optBoolean("data");
                        // When data is true, a fresh card-list request follows, so the deleted
                        // card drops out of the list. When data is false, nothing is shown.
                        if (data) {
                            if (isShowToast)
                                Toasty.normal(_mActivity, context.getString(R.string.autopay_remove_success), Toast.LENGTH_SHORT).show();
                            if (!appPref.getPhoneNumber().isEmpty()) {
                                hudLoading.show();
                                apiMyMobifone.getListCardPayment();
                            }
                        }

                    } else {
                        if (isShowToast)
                            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ANError anError, String requestString) {
        super.onError(anError, requestString);
        if (anError.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else {
            if (appPref.isRefreshKey()) {
                appPref.setIsRefreshKey(false);
                if (isShowToast) {
                    if (!appUtils.isNetworkConnected(_mActivity)) {
                        Toasty.normal(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    } else {
                        Toasty.normal(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        if (AppUtils.isTest)
            Toasty.normal(_mActivity, "error code: " + anError.getErrorCode(), Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View v) {
        pop();
    }
}
