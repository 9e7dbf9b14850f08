/*
 * Shows the customer's gift history as a list and lets the user either go on to claim an entry or
 * rate it. onLazyInitView requests the history, and onResponse routes each reply by its URL. The
 * history reply refills the list shared with the adapter. The subscription-check reply completes
 * the Gift built when an entry was tapped and opens GiftProductFragment through the
 * activity-scoped event bus. The rating reply shows a toast. The gift field carries the tapped
 * entry from the click to the check reply, and the two rated flags are shared by the rating
 * dialog's listeners.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.GiftHistoryAdapter;
import vms.com.vn.mymobi.entity.Gift;
import vms.com.vn.mymobi.entity.GiftHistory;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class GiftHistoryFragment extends BaseBackFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;

    /**
     * The adapter is given this same list, so replies clear and refill it in place and then call
     * notifyDataSetChanged instead of replacing the reference.
     */
    private List<GiftHistory> list = new ArrayList<>();
    private GiftHistoryAdapter adapter;
    private Dialog dialog;
    /**
     * Filled from the tapped history entry just before the subscription check is requested, then
     * completed with pinCode, phone and delivery date from that request's reply.
     */
    private Gift gift;

    /**
     * Without a promCode argument, getArguments().getString("promCode") returns null, so the
     * history request is sent with a null code.
     */
    public static GiftHistoryFragment newInstance() {
        Bundle args = new Bundle();
        GiftHistoryFragment fragment = new GiftHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static GiftHistoryFragment newInstance(String promCode) {
        Bundle args = new Bundle();
        args.putString("promCode", promCode);
        GiftHistoryFragment fragment = new GiftHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_history, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The loading indicator shown here is dismissed at the top of onResponse, before any error
        // or URL handling.
        hudLoading.show();
        apiMyMobifone.getGiftHistory(getArguments().getString("promCode"));
        apiMyMobifone.setCallBack(this);
    }

    private void initView() {
        LinearLayout.LayoutParams toolbarLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height, which pushes the toolbar below the status
        // bar.
        toolbarLayoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(toolbarLayoutParams);

        tvTitle.setText(context.getString(R.string.gift_title_history));
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        adapter = new GiftHistoryAdapter(_mActivity, list);
        adapter.setOnClickListener(history -> {
            // An entry goes to the claim path only when receiveStatus is not 2 and isExchange is
            // 1. For example, status 1 with isExchange 1 is checked, while status 2 always opens
            // the rating dialog whatever isExchange is.
            if (history.getReceiveStatus() != 2 && history.getIsExchange() == 1) {
                hudLoading.show();
                // Converts the GiftHistory into a Gift by serialising it to JSON and parsing that
                // back, so only fields whose JSON names match carry over.
                gift = new Gson().fromJson(new Gson().toJson(history), new TypeToken<Gift>() {
                }.getType());
                apiMyMobifone.checkGiftSubsProgram(history.getPromCode(), history.getId());
            } else {
                // The flags are reset for each new dialog, so ratings from an earlier dialog
                // cannot enable this dialog's button.
                isGiftRated = false;
                isProgramRated = false;
                dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_gift_rate);
                dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvMsgGuideGift = dialog.findViewById(R.id.tvMsgGuideGift);
                TextView tvMsgGuideProgram = dialog.findViewById(R.id.tvMsgGuideProgram);
                tvMsgGuideGift.setText(context.getString(R.string.msg_guide_rate_store));
                tvMsgGuideProgram.setText(context.getString(R.string.msg_guide_rate_store));
                tvTitle.setText(context.getString(R.string.gift_rate_product));
                RatingBar ratingBarCgift = dialog.findViewById(R.id.ratingBarGift);
                RatingBar ratingBarProgram = dialog.findViewById(R.id.ratingBarProgram);
                EditText etContent = dialog.findViewById(R.id.etContent);
                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                // The button starts disabled and becomes usable only once both bars have been
                // rated and the text box is non-empty.
                btConfirm.setEnabled(false);
                btConfirm.setText(context.getString(R.string.rate_store_title));
                btConfirm.setBackgroundResource(R.drawable.btn_disable);

                // The rating listeners can only enable the button. Disabling happens only in the
                // text watcher when the text is cleared.
                ratingBarCgift.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    isGiftRated = true;
                    if (!etContent.getText().toString().isEmpty() && isProgramRated) {
                        btConfirm.setEnabled(true);
                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                    }
                });

                ratingBarProgram.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    isProgramRated = true;
                    if (!etContent.getText().toString().isEmpty() && isGiftRated) {
                        btConfirm.setEnabled(true);
                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                    }
                });

                etContent.setHint(context.getString(R.string.hint_rate_store));
                etContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Re-checks all three conditions on every edit. For example, with both
                        // bars rated, deleting the last character disables the button again.
                        if (isGiftRated && isProgramRated && !etContent.getText().toString().isEmpty()) {
                            btConfirm.setEnabled(true);
                            btConfirm.setBackgroundResource(R.drawable.btn_blue);
                        } else {
                            btConfirm.setEnabled(false);
                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                        }
                    }
                });

                dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
                btConfirm.setOnClickListener(v -> {
                    dialog.dismiss();
                    hudLoading.show();
                    // The ratings are cast to int, which drops any fraction: a bar at 3.5 stars is
                    // sent as 3.
                    apiMyMobifone.giftRate(
                            history.getPromCode(),
                            history.getYear(),
                            etContent.getText().toString(),
                            (int) ratingBarCgift.getRating(),
                            (int) ratingBarProgram.getRating(),
                            history.getProductId());
                    apiMyMobifone.setCallBack(this);
                });
                // The window animation is set before show so that it applies to this showing.
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.show();
            }
        });
        rvItem.setAdapter(adapter);
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        // Any errors array ends handling here with the first error's message. The list and no-data
        // visibility below is then left unchanged.
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }

        switch (url) {
            case "https://api.carrier.example/api/gift/cust-history":
                list.clear();
                list.addAll(new Gson().fromJson(
                        response.optString("data"),
                        new TypeToken<List<GiftHistory>>() {
                        }.getType()
                ));
                adapter.notifyDataSetChanged();
                break;

            case "https://api.carrier.example/api/gift/push-response":
                // The success toast appears only when data.result is true; any other result shows
                // nothing.
                if (response.optJSONObject("data").optBoolean("result")) {
                    Toast.makeText(_mActivity, context.getString(R.string.rate_store_success), Toast.LENGTH_SHORT).show();
                }
                break;

            case "https://api.carrier.example/api/gift/check-subs-program":
                // Reads the first element of data.data into the Gift built when the entry was
                // tapped. If the object or array is missing or empty, a no-data message is shown.
                JSONObject objData = response.optJSONObject("data");
                JSONArray arrDetail = objData == null ? null : objData.optJSONArray("data");
                JSONObject object = arrDetail == null ? null : arrDetail.optJSONObject(0);
                if (object == null) {
                    Toast.makeText(_mActivity, context.getString(R.string.msg_no_data), Toast.LENGTH_SHORT).show();
                    break;
                }
                gift.setPinCode(object.optString("pinCode"));
                gift.setPhone(object.optString("isdn"));
                gift.setBirthDate(object.optString("suggestDeliveryDate"));
                // GiftProductFragment receives the completed gift, and the event bus lets the
                // hosting activity start it.
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftProductFragment.newInstance(gift)));
                break;

            default:
                break;
        }

        // The no-data view appears only after a history reply that left the list empty. After
        // every other successful reply the list is shown, even when it is empty.
        if (url.equals("https://api.carrier.example/api/gift/cust-history") && list.size() < 1) {
            llNoData.setVisibility(View.VISIBLE);
            rvItem.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            rvItem.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    /**
     * Whether the gift bar and the program bar have been rated. They are fields because the
     * listeners reassign them, and captured locals must be effectively final.
     */
    boolean isGiftRated = false;
    boolean isProgramRated = false;
}
