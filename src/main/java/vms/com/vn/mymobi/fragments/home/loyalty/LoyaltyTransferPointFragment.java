/*
 * Lets the user transfer loyalty points either to another mobile subscriber (typeTransfer 0) or to
 * a linked partner card (typeTransfer 1). The text watchers, the type menu and visibility changes
 * all call enableButton, which checks the current input against limits read from appPref and turns
 * the transfer button on or off. Network replies come back through onResponse, switched on the
 * request tag: they set typeKndl, partnerCard and the stored balance, and each one calls
 * enableButton again. Pressing transfer opens a confirmation dialog with a random addition check,
 * and only after that check is solved does it send loyaltySendPointPartner.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import java.util.Random;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.recharge.ContactFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class LoyaltyTransferPointFragment extends BaseBackFragment {


    @BindView(R.id.tvMsgType)
    TextView tvMsgType;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvMsgPhone)
    TextView tvMsgPhone;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvVerifyPhone)
    TextView tvVerifyPhone;
    @BindView(R.id.tvMsgPoint)
    TextView tvMsgPoint;
    @BindView(R.id.etPoint)
    EditText etPoint;
    @BindView(R.id.btTransfer)
    Button btTransfer;
    @BindView(R.id.tvMsgMyPoint)
    TextView tvMsgMyPoint;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.tvPointBsv)
    TextView tvPointBsv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.rlPhone)
    RelativeLayout rlPhone;
    @BindView(R.id.rlBsv)
    RelativeLayout rlBsv;
    @BindView(R.id.tvMsgBsv)
    TextView tvMsgBsv;
    @BindView(R.id.tvNumberBsv)
    TextView tvNumberBsv;
    @BindView(R.id.tvErrorBsv)
    TextView tvErrorBsv;

    /**
     * Static, so every instance shares it. initView clears it, and onSupportVisible copies it into
     * etPhone whenever it is not empty.
     */
    public static String phone = "";
    /**
     * False while the fragment is hidden. Success toasts and network-error toasts are shown only
     * while it is true.
     */
    private boolean isShowToast = true;
    /**
     * Membership type from the info response. 0 makes enableButton show the not-member message,
     * and every edit of the phone field resets it to 0.
     */
    private int typeKndl = 0;
    private int typeBsv = 0;
    private String textConfirm = "";
    /**
     * Empty until the member-link-history response fills it. While it is empty, partner transfers
     * stay disabled and the link error is shown.
     */
    private String partnerCard = "";
    /**
     * Loaded from appPref in initView and lowered after each successful send. It is the balance
     * that partner transfers are checked against.
     */
    private int myPoint = 0;
    /**
     * Holds the point text captured when the send is confirmed. The success handler deducts this
     * value, not whatever etPoint holds by the time the reply arrives.
     */
    private String sentPoint = "";

    /**
     * 0 means transfer to a subscriber and 1 means transfer to the partner card. Only showListMenu
     * changes it.
     */
    private int typeTransfer = 0;
    private Dialog dialog;

    /**
     * Returns a fragment with an empty arguments Bundle, so no state is passed in.
     */
    public static LoyaltyTransferPointFragment newInstance() {
        Bundle args = new Bundle();
        LoyaltyTransferPointFragment fragment = new LoyaltyTransferPointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ButterKnife.bind must run before initView, because initView reads and sets the bound views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_points, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Opens the contact picker through the activity-scoped event bus instead of starting it
     * directly.
     */
    @OnClick(R.id.tvVerifyPhone)
    void clickContact() {
        EventBusActivityScope.getDefault(_mActivity)
                .post(new StartFragmentEvent(ContactFragment.newInstance(6)));
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    /**
     * Re-applies the shared phone value and re-runs validation when the fragment returns, because
     * its inputs may have changed while it was hidden.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
        if (!phone.isEmpty()) {
            etPhone.setText(phone);
        }
        enableButton();
    }

    /**
     * Puts the screen in subscriber mode with the button disabled. The maximum-points note
     * defaults to 100 when the preference is missing.
     */
    private void initView() {
        // Clears the shared static so a number left by an earlier instance is not copied in when
        // this one first becomes visible.
        phone = "";
        tvNote.setVisibility(View.VISIBLE);
        tvNote.setText(String.format(context.getString(R.string.msg_note_transfer_point_kndl), appUtils.formatNumber(appPref.getInt("loyalty_transfer_maximum_points", 100))));
        rlPhone.setVisibility(View.VISIBLE);
        etPhone.setText("");
        myPoint = appPref.getPoint();
        btTransfer.setBackgroundResource(R.drawable.btn_disable);
        btTransfer.setEnabled(false);
        // Push the toolbar below the status bar
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sets the toolbar's top margin to the status-bar height so the toolbar is laid out below
        // the status bar.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);

        tvPoint.setText(String.format(context.getString(R.string.loyalty_point_point), appUtils.formatNumber(appPref.getPoint())));
        tvMsgMyPoint.setText(context.getString(R.string.loyalty_my_point));
        tvTitle.setText(context.getString(R.string.loyalty_transfer_point));
        tvVerifyPhone.setText(context.getString(R.string.loyalty_incorrect_number));
        appUtils.setColor(tvMsgType, context.getString(R.string.loyalty_transfer_type), "*", Color.RED);
        appUtils.setColor(tvMsgPhone, context.getString(R.string.loyalty_transfer_phone), "*", Color.RED);
        appUtils.setColor(tvMsgPoint, context.getString(R.string.loyalty_transfer_msg_point), "*", Color.RED);
        btTransfer.setText(context.getString(R.string.loyalty_transfer_button));
        btTransfer.setBackgroundResource(R.drawable.btn_disable);
        // Tapping the type label opens the popup that switches between subscriber and partner-card
        // transfers.
        tvType.setOnClickListener(view -> showListMenu());
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves a valid mobile number starts a new membership check.
                // typeKndl is reset to 0 until that response arrives.
                typeKndl = 0;
                // Membership is looked up only in subscriber mode. Its result reaches onResponse
                // under the info tag.
                if (typeTransfer == 0) {
                    if (appUtils.validateMobile(etPhone.getText().toString())) {
                        apiMyMobifone.getKndlCheckInfo(AppUtils.convertPhone(etPhone.getText().toString()));
                    }
                }
                // Runs right away, so while typeKndl is 0 the not-member message shows until the
                // info response sets a type.
                enableButton();

            }
        });
        // Any change to the amount re-validates it. Validation is the only thing this watcher
        // does.
        etPoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableButton();
            }
        });
    }

    /**
     * Recomputes the button state and messages from the current fields. It assumes etPoint holds
     * only digits within int range; any other text makes Integer.parseInt throw. An empty field
     * counts as 0 points.
     */
    private void enableButton() {

        int kndlPoint = 0;
        int bsvPoint = 0;
        if (!etPoint.getText().toString().isEmpty()) {
            kndlPoint = Integer.parseInt(etPoint.getText().toString());
        }
        // The partner error line starts hidden on every pass and is shown again only by the
        // partner branch below.
        tvErrorBsv.setVisibility(View.GONE);
        // Subscriber mode: the button is disabled first and enabled only if every check further
        // down passes.
        if (typeTransfer == 0) {
            rlBsv.setVisibility(View.GONE);
            btTransfer.setBackgroundResource(R.drawable.btn_disable);
            btTransfer.setEnabled(false);
            // Unless the phone is valid and an amount has been entered, tvVerifyPhone is left
            // exactly as it was.
            if (appUtils.validateMobile(etPhone.getText().toString()) &&
                    !etPoint.getText().toString().trim().isEmpty()) {
                tvVerifyPhone.setVisibility(View.GONE);
                // Rejects the user's own number: the typed text containing the normalized own
                // number shows the duplicate message.
                if (etPhone.getText().toString().contains(AppUtils.convertPhone(appPref.getPhoneNumber()))) {
                    tvVerifyPhone.setVisibility(View.VISIBLE);
                    tvVerifyPhone.setText(context.getString(R.string.duplicate_phone));
                } else if (typeKndl == 0) {
                    tvVerifyPhone.setVisibility(View.VISIBLE);
                    tvVerifyPhone.setText(String.format(context.getString(R.string.kndl_not_member), "0" + AppUtils.convertPhone(etPhone.getText().toString())));
                } else {
                    // The amount must be non-zero, a multiple of 100, and no more than the
                    // configured maximum (default 100). With that default, 100 passes, 50 fails
                    // because it is not a multiple, and 200 fails because it is over the maximum.
                    if (kndlPoint != 0 && kndlPoint % 100 == 0 && kndlPoint <= appPref.getInt("loyalty_transfer_maximum_points", 100)) {
                        btTransfer.setBackgroundResource(R.drawable.btn_blue);
                        btTransfer.setEnabled(true);
                        etPoint.setTextColor(Color.BLACK);
                    } else {
                        etPoint.setTextColor(Color.RED);
                    }
                }
            }
        } else {
            // Partner mode: the amount must be a multiple of the rate (default 5) and at least the
            // minimum (default 10000). For example, 10000 passes and converts to 10000 / 5 = 2000
            // partner points, while 10003 fails the multiple check.
            if (kndlPoint != 0 && kndlPoint % appPref.getInt("loyalty_lotusmiles_transfer_rate", 5) == 0 &&
                    kndlPoint >= appPref.getInt("loyalty_lotusmiles_transfer_minimum_points", 10000)) {
                bsvPoint = kndlPoint / appPref.getInt("loyalty_lotusmiles_transfer_rate", 5);
                String number = String.format(context.getString(R.string.msg_point_bsv), appUtils.formatNumber(bsvPoint));
                SpannableString str = new SpannableString(number);
                // Highlights the formatted partner-point figure inside the message in the app's
                // blue.
                SpannableString ss = appUtils
                        .getSpannableFont(_mActivity, str,
                                number,
                                appUtils.formatNumber(bsvPoint),
                                ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                tvPointBsv.setVisibility(View.VISIBLE);
                tvPointBsv.setText(ss);
                etPoint.setTextColor(Color.BLACK);
            } else {
                tvPointBsv.setVisibility(View.GONE);
                etPoint.setTextColor(Color.RED);
            }
            if (partnerCard.isEmpty()) {
                rlBsv.setVisibility(View.GONE);
            } else {
                rlBsv.setVisibility(View.VISIBLE);
                tvMsgBsv.setText(context.getString(R.string.msg_bsv_number));
                tvNumberBsv.setText(partnerCard);
            }
            // The visibility of tvPointBsv serves as the result of the rate and minimum check
            // above. The button is also disabled if the amount is above myPoint, the field is
            // empty, or no card is linked.
            if (kndlPoint > myPoint ||
                    kndlPoint < appPref.getInt("loyalty_lotusmiles_transfer_minimum_points", 10000) ||
                    etPoint.getText().toString().trim().isEmpty() ||
                    partnerCard.isEmpty() ||
                    tvPointBsv.getVisibility() != View.VISIBLE) {
                btTransfer.setBackgroundResource(R.drawable.btn_disable);
                btTransfer.setEnabled(false);
                String msgError = "";
                // The error text looks only at the balance and the card link. A bad amount alone
                // gets no text, only the red digits.
                if (myPoint < appPref.getInt("loyalty_lotusmiles_transfer_minimum_points", 10000)) {
                    msgError = context.getString(R.string.msg_error_bsv_not_enough_point);
                }

                if (partnerCard.isEmpty()) {
                    if (msgError.isEmpty()) {
                        msgError = context.getString(R.string.msg_error_bsv_not_link);
                    } else {
                        // When both problems apply, the two messages are joined by a newline.
                        msgError = msgError + "\n" + context.getString(R.string.msg_error_bsv_not_link);
                    }
                }
                if (!msgError.isEmpty()) {
                    tvErrorBsv.setVisibility(View.VISIBLE);
                    tvErrorBsv.setText(msgError);
                }
            } else {
                btTransfer.setBackgroundResource(R.drawable.btn_blue);
                btTransfer.setEnabled(true);
            }
        }
    }

    /**
     * Builds a two-item menu. The chosen item is identified by comparing its title with the
     * localized strings, not by item id.
     */
    private void showListMenu() {
        PopupMenu popupMenu = new PopupMenu(getContext(), tvType);
        Menu menu = popupMenu.getMenu();
        menu.add(context.getString(R.string.loyalty_transfer_user_kndl));
        menu.add(context.getString(R.string.loyalty_transfer_card_airline));
        popupMenu.setOnMenuItemClickListener(item -> {
            etPoint.setTextColor(Color.BLACK);
            if (item.getTitle().equals(context.getString(R.string.loyalty_transfer_user_kndl))) {
                typeTransfer = 0;
                tvNote.setVisibility(View.VISIBLE);
                tvNote.setText(String.format(context.getString(R.string.msg_note_transfer_point_kndl), appUtils.formatNumber(appPref.getInt("loyalty_transfer_maximum_points", 100))));
                rlPhone.setVisibility(View.VISIBLE);
                // Clearing the phone field fires its watcher, which resets typeKndl and
                // re-validates.
                etPhone.setText("");
            } else {
                tvNote.setVisibility(View.VISIBLE);
                // The note is filled with the minimum, the rate twice, and the literal 1, in the
                // order the format string expects.
                tvNote.setText(String.format(context.getString(R.string.msg_not_bsv),
                        appUtils.formatNumber(appPref.getInt("loyalty_lotusmiles_transfer_minimum_points", 10000)),
                        appPref.getInt("loyalty_lotusmiles_transfer_rate", 5),
                        appPref.getInt("loyalty_lotusmiles_transfer_rate", 5),
                        1));
                typeTransfer = 1;
                rlPhone.setVisibility(View.GONE);
                // Asks for member info only while no card is known. The loading indicator shown
                // here is dismissed in onResponse or onError.
                if (partnerCard.isEmpty()) {
                    hudLoading.show();
                    apiMyMobifone.bsvMemberInfo();
                }
            }
            // Runs before the label is updated so that the button and messages match the new mode.
            enableButton();
            tvType.setText(item.getTitle());
            return true;
        });
        popupMenu.show();
    }

    /**
     * Both branches build the same dialog layout. They differ in the recipient shown, the extra
     * partner-point row, and the arguments passed to the send call.
     */
    @OnClick(R.id.btTransfer)
    public void clickTransfer() {
        if (typeTransfer == 0) {
            // This local variable hides the static field of the same name and holds the text as
            // typed.
            String phone = etPhone.getText().toString();
            String point = etPoint.getText().toString();
            dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_transfer_point);
            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.title_confirm_transfer_point));
            ((TextView) dialog.findViewById(R.id.tvMsgPhone)).setText(context.getString(R.string.msg_phone_receive));
            ((TextView) dialog.findViewById(R.id.tvMsgPoint)).setText(context.getString(R.string.msg_point_transfer));
            ((TextView) dialog.findViewById(R.id.tvPhone)).setText("0" + AppUtils.convertPhone(phone));
            ((TextView) dialog.findViewById(R.id.tvPoint)).setText(String.format(context.getString(R.string.loyalty_point_point), appUtils.formatNumber(Integer.parseInt(point))));
            dialog.findViewById(R.id.ivClose).setOnClickListener(v -> {
                dialog.dismiss();
            });
            btConfirm.setText(context.getString(R.string.confirm));
            // Confirming dismisses the dialog, captures the amount in sentPoint and sends with the
            // code "VMS". The reply then comes back to this fragment through onResponse.
            btConfirm.setOnClickListener(view -> {
                dialog.dismiss();
                hudLoading.show();
                sentPoint = point;
                apiMyMobifone.loyaltySendPointPartner(point, phone, "VMS");
                apiMyMobifone.setCallBack(this);
            });
            dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
            // Confirm stays disabled until the addition below is answered correctly.
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);
            ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
            TextView tvCal = dialog.findViewById(R.id.tvCal);
            EditText etResult = dialog.findViewById(R.id.etResult);

            // a and b each range from 1 to 9, so the answer is between 2 and 18. For example, the
            // prompt "3 + 7 = " needs the answer 10.
            int a = new Random().nextInt(9) + 1;
            int b = new Random().nextInt(9) + 1;
            tvCal.setText(a + " + " + b + " = ");
            etResult.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Text that is not a number, including an empty field, makes parseInt throw.
                    // The exception is only logged and the button state is left unchanged.
                    try {
                        int result = Integer.parseInt(etResult.getText().toString().trim());
                        if ((a + b) == result) {
                            textConfirm = a + " + " + b + " = " + result;
                            btConfirm.setBackgroundResource(R.drawable.btn_blue);
                            btConfirm.setEnabled(true);
                        } else {
                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                            btConfirm.setEnabled(false);
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
        } else {
            // Partner branch: the card number takes the recipient slot, and colons are stripped
            // from its label.
            String point = etPoint.getText().toString();
            dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_transfer_point);
            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.title_confirm_transfer_point));
            ((TextView) dialog.findViewById(R.id.tvMsgPhone)).setText(context.getString(R.string.msg_bsv_number).replaceAll(":", ""));
            ((TextView) dialog.findViewById(R.id.tvMsgPoint)).setText(context.getString(R.string.msg_point_transfer));
            ((TextView) dialog.findViewById(R.id.tvPhone)).setText(partnerCard);
            ((TextView) dialog.findViewById(R.id.tvPoint)).setText(String.format(context.getString(R.string.loyalty_point_point), appUtils.formatNumber(Integer.parseInt(point))));
            dialog.findViewById(R.id.rlBsv).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.tvMsgBsv)).setText(context.getString(R.string.msg_bsv_point));
            // The same conversion as in enableButton: 10000 points at the default rate of 5 shows
            // as 2000.
            int bsvPoint = Integer.parseInt(point) / appPref.getInt("loyalty_lotusmiles_transfer_rate", 5);
            ((TextView) dialog.findViewById(R.id.tvBsv)).setText(String.format(context.getString(R.string.loyalty_point_point), appUtils.formatNumber(bsvPoint)));
            dialog.findViewById(R.id.ivClose).setOnClickListener(v -> {
                dialog.dismiss();
            });
            btConfirm.setText(context.getString(R.string.confirm));
            btConfirm.setOnClickListener(view -> {
                dialog.dismiss();
                hudLoading.show();
                sentPoint = point;
                // Sends the user's own stored number with the code "VNA" rather than a recipient
                // phone.
                apiMyMobifone.loyaltySendPointPartner(point, appPref.getPhoneNumber(), "VNA");
                apiMyMobifone.setCallBack(this);
            });
            dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);
            ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
            TextView tvCal = dialog.findViewById(R.id.tvCal);
            EditText etResult = dialog.findViewById(R.id.etResult);
            // The same 1 to 9 addition check as in the subscriber branch.
            int a = new Random().nextInt(9) + 1;
            int b = new Random().nextInt(9) + 1;
            tvCal.setText(a + " + " + b + " = ");
            etResult.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        int result = Integer.parseInt(etResult.getText().toString().trim());
                        if ((a + b) == result) {
                            textConfirm = a + " + " + b + " = " + result;
                            btConfirm.setBackgroundResource(R.drawable.btn_blue);
                            btConfirm.setEnabled(true);
                        } else {
                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                            btConfirm.setEnabled(false);
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
        }
    }

    /**
     * Pops this fragment off the back stack.
     */
    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        pop();
    }

    /**
     * Dismisses the loading indicator for every reply. Any errors array takes priority: its first
     * message is toasted even while the fragment is hidden, and the tag switch is skipped.
     */
    @Override
    public void onResponse(JSONObject response, String tag) {
        super.onResponse(response, tag);
        hudLoading.dismiss();
        try {
            JSONArray array = response.optJSONArray("errors");
            if (array != null) {
                Toast.makeText(_mActivity, array.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                switch (tag) {
                    case "https://api.carrier.example/api/kndl/info":
                        // An info reply that arrives after the user switched to partner mode is
                        // ignored, so it does not change typeKndl.
                        if (typeTransfer == 0) {
                            JSONObject object = response.optJSONObject("data");
                            // A reply without a data object throws here, and the outer catch only
                            // logs it.
                            typeKndl = object.optInt("type");
                            enableButton();
                        }
                        break;
                    case "https://api.carrier.example/api/kndl/get-member-link-history":
                        JSONObject data = response.optJSONObject("data");
                        partnerCard = data.optString("partnerCard");
                        enableButton();
                        break;
                    case "https://api.carrier.example/api/kndl/send-point-to-partner":
                        // optBoolean gives false when data is missing or not a boolean, so the
                        // balance is then left as it was.
                        Boolean dataV2 = response.optBoolean("data");
                        if (dataV2) {
                            // The deduction uses the points captured when the request was sent,
                            // then stores the new balance in preferences.
                            myPoint = myPoint - Integer.parseInt(sentPoint.trim());
                            // For example, with myPoint at 15000 and sentPoint "10000", the new
                            // stored and displayed balance is 5000.
                            Bundle bundle = new Bundle();
                            bundle.putString("result", "success");

                            appUtils.logEvent(_mActivity, "loyalty_transfer_point_result", bundle);
                            appPref.setPoint(myPoint);
                            tvPoint.setText(String.format(context.getString(R.string.loyalty_point_point), appUtils.formatNumber(appPref.getPoint())));
                            // Both the toast and the re-validation depend on the fragment being
                            // visible.
                            if (isShowToast) {
                                Toast.makeText(_mActivity, context.getString(R.string.msg_transfer_point_success), Toast.LENGTH_SHORT).show();
                                enableButton();
                            }
                        }
                        break;
                }
            }

        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    /**
     * A 401 while the refresh flag is set only clears the flag. Other errors with the flag set
     * clear it and, if the fragment is visible, toast either no-internet or timeout depending on
     * connectivity. With the flag unset, nothing is shown.
     */
    @Override
    public void onError(ANError error, String tag) {
        super.onError(error, tag);
        if (error.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else if (appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
            if (isShowToast) {
                if (!appUtils.isNetworkConnected(_mActivity)) {
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The loading indicator is always dismissed here, so a failed request does not leave it on
        // screen.
        hudLoading.dismiss();
    }
}
