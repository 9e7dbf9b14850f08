/*
 * Runs a lucky-wheel screen for one ctkmId. It shows the remaining spin count and spins an
 * eight-slice wheel to a slice chosen locally at random. When the wheel stops, it asks the server
 * for the real outcome and opens LuckyResultFragment with it. Every server call goes through the
 * API client with this fragment as the callback, and onResponse tells the replies apart by URL.
 * The attendance-check reply sets the count, the dial reply lowers it and shows the result, the
 * register reply triggers a fresh count, and the phone-register check can lead to a terms dialog
 * and a registration form. The form's three fields share this fragment as their TextWatcher.
 */
package vms.com.vn.mymobi.fragments.home.ctkm;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bluehomestudio.luckywheel.LuckyWheel;
import com.bluehomestudio.luckywheel.WheelItem;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class LuckyWheelFragment extends BaseBackFragment implements TextWatcher {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.luckyWheel)
    LuckyWheel luckyWheel;
    /**
     * The start button and bt_wheel both trigger clickStart.
     */
    @BindView(R.id.start)
    Button btStart;
    @BindView(R.id.bt_wheel)
    Button btWheel;
    @BindView(R.id.ivBin)
    ImageView ivBin;
    @BindView(R.id.tvMsgCountLucky)
    TextView tvMsgCountLucky;
    @BindView(R.id.tvCountLucky)
    TextView tvCountLucky;
    /**
     * The registration form's views. They are null until popupFormRegister first runs, and each
     * later call replaces them with the views of the new dialog.
     */
    EditText etName;
    EditText etCmt;
    EditText etAddress;
    Button btAccept;
    /**
     * The number of spins left. It starts from the countLucky argument, is overwritten by each
     * attendance-check reply, and drops by one after each dial reply that carries data.
     */
    private int countLuck = 0;
    private int ctkmId = 0;
    private String phone = "";
    private String cmt = "";
    private String fullname = "";
    private String addressGift = "";
    /**
     * True when the phone-register check reports status 1. While it is false, the registration
     * form opens after the terms step.
     */
    private boolean isRegister = false;
    /**
     * The terms HTML in the app's native language, either term or termEn, shown in the terms
     * dialog's WebView.
     */
    private String termData = "";

    public static LuckyWheelFragment newInstance(int ctkmId, int countLucky) {
        Bundle args = new Bundle();
        args.putInt("ctkmId", ctkmId);
        args.putInt("countLucky", countLucky);
        LuckyWheelFragment fragment = new LuckyWheelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read only once, here. The count is replaced by server data as soon as
        // the request sent from onSupportVisible returns.
        countLuck = getArguments().getInt("countLucky");
        ctkmId = getArguments().getInt("ctkmId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lucky_wheel, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        btWheel.setText(context.getString(R.string.wheel));
        // The start button's image depends on whether the native language is vi.
        btStart.setBackgroundResource(appPref.getNativeLanguage().equals("vi") ? R.drawable.btn_quay : R.drawable.btn_spin);
        tvTitle.setText(context.getString(R.string.msg_lucky_wheel));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        ivBin.setVisibility(View.VISIBLE);
        ivBin.setImageResource(R.drawable.ic_history);
        // There are exactly eight slices, matching the nextInt(8) bound in clickStart. Changing
        // the slice count means changing that bound too.
        List<WheelItem> wheelItems = new ArrayList<>();
        wheelItems.add(new WheelItem(Color.parseColor("#F42B40"), BitmapFactory.decodeResource(getResources(), R.drawable.gift_red)));
        wheelItems.add(new WheelItem(Color.parseColor("#F45AB3"), BitmapFactory.decodeResource(getResources(), R.drawable.gift_pink)));
        wheelItems.add(new WheelItem(Color.parseColor("#974DBC"), BitmapFactory.decodeResource(getResources(), R.drawable.gift_purple)));
        wheelItems.add(new WheelItem(Color.parseColor("#1E7DCF"), BitmapFactory.decodeResource(getResources(), R.drawable.gift_blue)));
        wheelItems.add(new WheelItem(Color.parseColor("#23CC78"), BitmapFactory.decodeResource(getResources(), R.drawable.gift_green)));
        wheelItems.add(new WheelItem(Color.parseColor("#455AD3"), BitmapFactory.decodeResource(getResources(), R.drawable.gift_dark_blue)));
        wheelItems.add(new WheelItem(Color.parseColor("#F9E24B"), BitmapFactory.decodeResource(getResources(), R.drawable.gift_yellow)));
        wheelItems.add(new WheelItem(Color.parseColor("#FF9A0A"), BitmapFactory.decodeResource(getResources(), R.drawable.gift_orange)));
        luckyWheel.addWheelItems(wheelItems);
        // When the spin animation reaches its slice, showReward asks the server for the outcome.
        // The chosen slice index is never sent.
        luckyWheel.setLuckyWheelReachTheTarget(this::showReward);
        tvMsgCountLucky.setText(String.format(context.getString(R.string.msg_count_lucky_wheel), countLuck));
    }

    private void showReward() {
        // The dial reply arrives in onResponse. That handler lowers countLuck and opens the result
        // screen.
        hudLoading.show();
        apiMyMobifone.ctkmBirthdayLuckWheel(ctkmId);
        apiMyMobifone.setCallBack(this);
    }

    @OnClick({R.id.start, R.id.bt_wheel})
    void clickStart() {
        // Taps while the wheel is turning are ignored, so one spin cannot be started twice. With
        // no spins left, a fixed toast is shown instead of spinning.
        if (!luckyWheel.getWheelView().isRotate()) {
            if (countLuck > 0) {
                Random random = new Random();
                // The index is uniform over 0 to 7. For example, 5 stops on the sixth item added
                // in initView, the dark blue gift.
                int wheelItemIndex = random.nextInt(8);
                luckyWheel.rotateWheelTo(wheelItemIndex);
            } else {
                Toast.makeText(_mActivity, "Bạn đã hết lượt quay thưởng", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        hudLoading.show();
        apiMyMobifone.ctkmBirthdayCountDaily(ctkmId);
        apiMyMobifone.setCallBack(this);
        if (AppUtils.ctkmPop) {
            pop();
        }
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        try {
            // A reply with errors shows only its first message, and only while the fragment is
            // visible. The URL branches below handle replies without errors.
            JSONArray errors = response.optJSONArray("errors");
            if (errors != null) {
                if (isVisible()) {
                    Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                }
            } else {
                // After a successful registration, the count is requested again. The earlier
                // setCallBack still routes that reply back into this method.
                if (url.equals("https://api.carrier.example/api/ctkm/register")) {
                    if (response.optBoolean("data")) {
                        hudLoading.show();
                        apiMyMobifone.ctkmBirthdayCountDaily(ctkmId);
                    }
                } else {
                    if (url.equals("https://api.carrier.example/api/ctkm/dial")) {
                        JSONObject data = response.optJSONObject("data");
                        // A reply with no data object sets the count to 0 rather than lowering it
                        // by one. For example, countLuck 3 and a reply with data gives 2, and
                        // LuckyResultFragment opens with that data.
                        countLuck = data == null ? 0 : countLuck - 1;
                        tvMsgCountLucky.setText(String.format(context.getString(R.string.msg_count_lucky_wheel), countLuck));
                        tvCountLucky.setText(String.valueOf(countLuck));
                        if (data == null) {
                            Toast.makeText(_mActivity, response.optJSONArray("errors").getJSONObject(0).optString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LuckyResultFragment.newInstance(ctkmId, data)));
                        }
                    } else {
                        if (url.equals("https://api.carrier.example/api/ctkm/check-attendance-today")) {
                            JSONObject data = response.optJSONObject("data");
                            // totalSpinTurn replaces the local count outright, and both count
                            // views are refreshed from it.
                            countLuck = data.optInt("totalSpinTurn");
                            tvMsgCountLucky.setText(String.format(context.getString(R.string.msg_count_lucky_wheel), countLuck));
                            tvCountLucky.setText(String.valueOf(countLuck));
                        } else {
                            if (url.equals("https://api.carrier.example/api/ctkm/check-phone-register")) {
                                JSONObject data = response.optJSONObject("data");
                                // Status 1 marks the phone as already registered. The info fields
                                // are kept to prefill the registration form.
                                isRegister = data.optInt("status") == 1;
                                JSONObject info = data.optJSONObject("info");
                                phone = info.optString("phone");
                                cmt = info.optString("cmt");
                                fullname = info.optString("fullname");
                                addressGift = info.optString("addressReceiveGift");
                                // acceptTerm 1 means the terms were accepted earlier. In that case
                                // the dialog is skipped and only the form may open.
                                int acceptTerm = data.optInt("acceptTerm");
                                if (appPref.getNativeLanguage().equals("vi")) {
                                    termData = data.optJSONObject("termInfo").optString("term");
                                } else {
                                    termData = data.optJSONObject("termInfo").optString("termEn");
                                }
                                if (acceptTerm != 1) {
                                    Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_webview);
                                    // The dialog is not cancelable, so the user must choose agree
                                    // or cancel. Cancel also pops this screen.
                                    dialog.setCancelable(false);
                                    WebView wvPolicy = dialog.findViewById(R.id.wvPolicy);
                                    wvPolicy.getSettings().setJavaScriptEnabled(true);
                                    wvPolicy.loadDataWithBaseURL(null, termData, "text/html; charset=utf-8", "utf-8", null);
                                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                                    wmlp.windowAnimations = R.style.dialogGeneralAnimation;
                                    Button btContinue = dialog.findViewById(R.id.btContinue);
                                    btContinue.setText(context.getString(R.string.agree));
                                    Button btCancel = dialog.findViewById(R.id.btCancel);
                                    btCancel.setText(context.getString(R.string.cancel));
                                    ((Button) dialog.findViewById(R.id.btCancel)).setVisibility(View.VISIBLE);
                                    dialog.findViewById(R.id.btCancel).setOnClickListener(v -> {
                                        dialog.dismiss();
                                        pop();
                                    });
                                    // Agreeing sends the accept-terms request and then opens the
                                    // form at once if the phone is not registered, without waiting
                                    // for that reply.
                                    dialog.findViewById(R.id.btContinue).setOnClickListener(v -> {
                                        hudLoading.show();
                                        apiMyMobifone.ctkmBirthdayAcceptTerm(ctkmId);
                                        dialog.dismiss();
                                        if (!isRegister) {
                                            popupFormRegister();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    if (!isRegister) {
                                        popupFormRegister();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Shows a non-cancelable form for name, cmt and address, prefilled from the phone-register
     * check. Confirming sends the three values with ctkmId. The register reply in onResponse then
     * triggers a count refresh. The views are stored in fields so afterTextChanged can read all
     * three.
     */
    private void popupFormRegister() {
        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_register_promotion_birthday);
        // Mark required fields with a red asterisk
        appUtils.setColor((TextView) dialog.findViewById(R.id.tvLabelName), context.getString(R.string.msg_lucky_info_name), "*", Color.RED);
        appUtils.setColor((TextView) dialog.findViewById(R.id.tvLabelCmt), context.getString(R.string.msg_lucky_info_cmt), "*", Color.RED);
        appUtils.setColor((TextView) dialog.findViewById(R.id.tvLabelAddress), context.getString(R.string.msg_lucky_info_address), "*", Color.RED);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.msg_lucky_info_title));

        etName = dialog.findViewById(R.id.etName);
        etCmt = dialog.findViewById(R.id.etCmt);
        etAddress = dialog.findViewById(R.id.etAddress);
        btAccept = dialog.findViewById(R.id.btAccept);

        // All three fields share one watcher, so an edit in any field rechecks all of them.
        etName.addTextChangedListener(this);
        etCmt.addTextChangedListener(this);
        etAddress.addTextChangedListener(this);

        // Starts disabled. The prefill below runs afterTextChanged, which can enable it.
        btAccept.setBackgroundResource(R.drawable.btn_disable);
        btAccept.setEnabled(false);

        etName.setText(fullname);
        etCmt.setText(cmt);
        etAddress.setText(addressGift);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialogGeneralAnimation;

        btAccept.setText(context.getString(R.string.confirm));
        btAccept.setOnClickListener(v -> {
            hudLoading.show();
            // The values are sent exactly as typed, without trimming, even though the enable check
            // trims them.
            apiMyMobifone.ctkmBirthdayRegister(ctkmId, etCmt.getText().toString(), etName.getText().toString(), etAddress.getText().toString());
            dialog.dismiss();
        });
        dialog.show();
    }

    @OnClick(R.id.ivBin)
    void clickBin() {
        // Posts a StartFragmentEvent carrying HistoryFragment for this ctkmId on the
        // activity-scoped bus. This is the same route used to open LuckyResultFragment.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance(ctkmId)));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            if (etName.getText().toString().trim().isEmpty() || etCmt.getText().toString().trim().isEmpty() || etAddress.getText().toString().trim().isEmpty()) {
                btAccept.setBackgroundResource(R.drawable.btn_disable);
                btAccept.setEnabled(false);
            } else {
                btAccept.setEnabled(true);
                btAccept.setBackgroundResource(R.drawable.btn_blue);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
