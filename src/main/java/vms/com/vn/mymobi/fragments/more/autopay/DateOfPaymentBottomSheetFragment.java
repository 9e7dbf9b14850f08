/*
 * Runs a bottom sheet that registers automatic payment for a phone number, using a saved card, a
 * payment day and, for type 1 numbers, an amount. Typing or picking a valid number that no saved
 * card already holds sends a checkphone request. Its reply in onResponse lays out the form, fills
 * the amount list and clears isDisable. Confirm then goes through fingerprint auth, a smart OTP
 * screen or an SMS OTP request; each path ends in confirmAutoPay, whose registration reply either
 * shows a success dialog or, on error code 909, asks for verification again and retries through
 * onActivityResult. All replies from the API client arrive in onResponse or onError, matched by
 * URL, and shared fields such as checkingPhone, isDisable, amount, dayPay and is909 carry state
 * between these steps.
 */
package vms.com.vn.mymobi.fragments.more.autopay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.CardAutopayAdapter;
import vms.com.vn.mymobi.entity.CardAutopay;
import vms.com.vn.mymobi.entity.PhoneAutopay;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthCallback;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthHelper;
import vms.com.vn.mymobi.fragments.home.recharge.ContactBottomSheetFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.Constant;

/**
 * Acts as the bottom sheet and also as the listener for fingerprint results, for the contact
 * picker (onDataPass) and for the API client (onResponse and onError), so each async step reports
 * back to this instance.
 */
public class DateOfPaymentBottomSheetFragment extends BottomSheetDialogFragment
        implements FingerPrintAuthCallback, ContactBottomSheetFragment.OnDataPass,ISupportFragment,Constant, ApiMyMobifone.CallBack
{

    EditText etPhone;
    TextView btn5;
    TextView btn6;
    TextView btn15;
    TextView btn16;
    TextView btn25;
    TextView btn26;
    Button btConfirm;
    ImageView imgReceiveBill;
    RecyclerView rvCardAutopay;
    TextView tvPhoneNumber;
    TextView tvTypeCard;
    TextView tvMsgPhone;
    RelativeLayout rlTypeCard;
    /**
     * Gate for clickConfirm: it is set to true on every text change and becomes false only when a
     * checkphone reply for the current number succeeds and its type is read.
     */
    private boolean isDisable = true;
    /**
     * Flipped by the receive-bill row; it only decides which tick image is shown.
     */
    private boolean checkReceiveBill = false;
    /**
     * Number of the checkphone request in flight, or null when none is pending. Only one request
     * runs at a time, and its reply is applied only if the field still shows this number.
     */
    private String checkingPhone = null;

    /**
     * Amounts from the checkphone "list_card" array. The list is cleared at the start of every
     * checkphone response for the current number, so amounts from an earlier number never carry over.
     */
    private List<Integer> listCard = new ArrayList<>();
    /**
     * Day of the month sent to registerAutopay. changeButtonSelected sets it to 5, 6, 15, 16, 25
     * or 26, and it stays 5 if no day button is tapped.
     */
    private int dayPay = 5;
    /**
     * Made in initView. clickConfirm starts it when fingerprint auth is on, and the auth dialog's
     * dismiss listener stops it.
     */
    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    /**
     * Saved cards from the "listCard" argument. They feed the adapter and checkExistPhone, and
     * confirmAutoPay picks one by the adapter's position.
     */
    private ArrayList<CardAutopay> listCardAutopay = new ArrayList<>();
    /**
     * Used for every string lookup. It comes from the constructor, or from onCreate when the
     * fragment is re-created.
     */
    private Context context;
    TextView tvTitle;
    TextView tvTypePhoneNumber;
    TextView tvMsgType;
    TextView tvNote;
    LinearLayout llPayDate;
    private CardAutopayAdapter adapter;
    /**
     * Starts true. onSupportVisible and onSupportInvisible flip it, and it decides whether
     * checkphone and OTP errors are toasted and whether the success dialog appears.
     */
    private boolean isShowToast = true;
    /**
     * Passed on to the contact sheet. It stays null after re-creation.
     */
    private SupportFragment frag;
    private Activity _mActivity;
    /**
     * Fingerprint prompt built by showDialogAuth. onAuthSuccess dismisses it and onAuthFailed
     * shows its try-again text, so both expect showDialogAuth to have run.
     */
    Dialog dialog;
    /**
     * Request code for the first verification; a RESULT_OK for it records OTP type 7 and
     * registers.
     */
    private int OTP_AUTOPAY = 1000;
    /**
     * Request code for verification after a 909 registration error; a RESULT_OK for it retries the
     * registration.
     */
    private final int LTP_REFRESH = 1003;
    private AppUtils appUtils = new AppUtils();
    /**
     * Amount sent with the registration, as a string. It is 0 until a checkphone reply or the
     * amount menu sets it.
     */
    int amount = 0;
    Toolbar toolbar;

    private ApiMyMobifone apiMyMobifone;

    TextView tvMsgChooseDate;
    TextView tvMsgChooseCard;
    LinearLayout layoutĐateOfPayment;
    LinearLayout layoutMain;
    /**
     * Set just before requesting an OTP after a 909 error. The getotpfactor2 reply then opens OTP
     * type 5 with LTP_REFRESH instead of type 7 with OTP_AUTOPAY. That reply and onError clear it.
     */
    private boolean is909 = false;
    private AppPref appPref;

    /**
     * Keeps the host activity and fragment, and builds the API client and preferences on the given
     * context.
     */
    public DateOfPaymentBottomSheetFragment(Context context, Activity _mActivity, SupportFragment frag) {
        this._mActivity = _mActivity;
        this.context = context;
        this.apiMyMobifone = new ApiMyMobifone(context);
        this.appPref = new AppPref(context);
        this.frag = frag;
    }

    /**
     * Used when the system re-creates the fragment. Activity, context, API client and preferences
     * stay null here until onCreate fills them from the saved state.
     */
    public DateOfPaymentBottomSheetFragment() {
    }

    /**
     * Puts the card list into the arguments under "listCard", where onCreate reads it back. Any
     * instance needs these arguments, because onCreate reads getArguments() without a null check.
     */
    public static DateOfPaymentBottomSheetFragment newInstance(ArrayList<CardAutopay> list, Context context, Activity _mActivity, SupportFragment fragment) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("listCard", list);
        DateOfPaymentBottomSheetFragment fragment1 = new DateOfPaymentBottomSheetFragment(context, _mActivity, fragment);
        fragment1.setArguments(args);
        return fragment1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every create, so the list always matches the arguments and not any earlier
        // instance.
        listCardAutopay = getArguments().getParcelableArrayList("listCard");
        // Re-created by the system (no-argument constructor): the activity is taken and the
        // helpers made here, as the caller and the constructor make them. Without frag, the
        // contact sheet asks for its permission through itself.
        if (savedInstanceState != null) {
            _mActivity = requireActivity();
            context = appUtils.getContext(_mActivity);
            apiMyMobifone = new ApiMyMobifone(context);
            appPref = new AppPref(context);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The default dialog of a BottomSheetDialogFragment is a BottomSheetDialog, which makes
        // the cast hold.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // when the dialog is shown, open the sheet to almost full screen height
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheetInternal = d.findViewById(R.id.design_bottom_sheet);
            // Peek height is 96% of the activity's display height, truncated: 2000 px gives 1920
            // px, so the sheet opens nearly fully expanded.
            int height = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels * 0.96);
            BottomSheetBehavior.from(bottomSheetInternal).setPeekHeight(height);
        });
        return dialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // The content is inflated and bound here by hand through initView. No view exists before
        // this call, so the view fields are only usable after it.
        View contentView = View.inflate(getContext(), R.layout.fragment_date_of_payment, null);
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initView(contentView, dialog);
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        // Closes the whole sheet; initView wires the back icon to dismiss the dialog directly.
        dismiss();
    }

    @OnClick(R.id.rlTypeCard)
    public void clickChooseCard(View view) {
        // Passes 0 to showHideKeyboard, as the day buttons and a successful checkphone also do,
        // before anchoring the popup to the amount label.
        appUtils.showHideKeyboard(_mActivity,0);
        // The menu lists whatever the last checkphone reply put in listCard, so it is empty before
        // any successful type 1 check.
        showListCard();
    }

    @OnClick(R.id.ll_receive_bill)
    public void clickReceiveBill(View view) {
        // Flips the flag and swaps the tick image to match.
        if (checkReceiveBill) {
            checkReceiveBill = false;
            imgReceiveBill.setImageResource(R.drawable.untick);
        } else {
            checkReceiveBill = true;
            imgReceiveBill.setImageResource(R.drawable.tick);
        }
    }


    @OnClick(R.id.btn_5)
    public void clickBtn5(View view) {
        // Positions 1 to 6 map to days 5, 6, 15, 16, 25 and 26 in order.
        changeButtonSelected(1);
    }

    @OnClick(R.id.btn_6)
    public void clickBtn6(View view) {
        changeButtonSelected(2);
    }

    @OnClick(R.id.btn_15)
    public void clickBtn15(View view) {
        changeButtonSelected(3);
    }

    @OnClick(R.id.btn_16)
    public void clickBtn16(View view) {
        changeButtonSelected(4);
    }

    @OnClick(R.id.btn_25)
    public void clickBtn25(View view) {
        changeButtonSelected(5);
    }

    @OnClick(R.id.btn_26)
    public void clickBtn26(View view) {
        changeButtonSelected(6);
    }

    @OnClick(R.id.ivContact)
    public void clickContact(View view) {
        // The sheet is passed as the data receiver. The picked number comes back through
        // onDataPass, which sets etPhone and so sets off the same check as typing.
        ContactBottomSheetFragment fragment = ContactBottomSheetFragment.newInstance(1, context, _mActivity, this, frag);
        fragment.setTargetFragment(this, 0);
        fragment.show(getFragmentManager(), "Contact Bottom Sheet");
    }

    /**
     * Each case gives the chosen button the selected background with white text, resets the other
     * five and stores the matching day. For example, 4 highlights btn16 and sets dayPay to 16. Any
     * value outside 1 to 6 changes nothing.
     */
    public void changeButtonSelected(int positionButton) {
        appUtils.showHideKeyboard(_mActivity,0);
        switch (positionButton) {
            case 1:
                btn5.setBackgroundResource(R.drawable.btn_day_selected);
                btn5.setTextColor(Color.parseColor("#FFFFFF"));

                btn6.setBackgroundResource(R.drawable.btn_day);
                btn6.setTextColor(Color.parseColor("#237BD3"));

                btn15.setBackgroundResource(R.drawable.btn_day);
                btn15.setTextColor(Color.parseColor("#237BD3"));

                btn16.setBackgroundResource(R.drawable.btn_day);
                btn16.setTextColor(Color.parseColor("#237BD3"));

                btn25.setBackgroundResource(R.drawable.btn_day);
                btn25.setTextColor(Color.parseColor("#237BD3"));

                btn26.setBackgroundResource(R.drawable.btn_day);
                btn26.setTextColor(Color.parseColor("#237BD3"));
                dayPay = 5;
                break;
            case 2:
                btn5.setBackgroundResource(R.drawable.btn_day);
                btn5.setTextColor(Color.parseColor("#237BD3"));

                btn6.setBackgroundResource(R.drawable.btn_day_selected);
                btn6.setTextColor(Color.parseColor("#FFFFFF"));

                btn15.setBackgroundResource(R.drawable.btn_day);
                btn15.setTextColor(Color.parseColor("#237BD3"));

                btn16.setBackgroundResource(R.drawable.btn_day);
                btn16.setTextColor(Color.parseColor("#237BD3"));

                btn25.setBackgroundResource(R.drawable.btn_day);
                btn25.setTextColor(Color.parseColor("#237BD3"));

                btn26.setBackgroundResource(R.drawable.btn_day);
                btn26.setTextColor(Color.parseColor("#237BD3"));
                dayPay = 6;
                break;
            case 3:
                btn5.setBackgroundResource(R.drawable.btn_day);
                btn5.setTextColor(Color.parseColor("#237BD3"));

                btn6.setBackgroundResource(R.drawable.btn_day);
                btn6.setTextColor(Color.parseColor("#237BD3"));

                btn15.setBackgroundResource(R.drawable.btn_day_selected);
                btn15.setTextColor(Color.parseColor("#FFFFFF"));

                btn16.setBackgroundResource(R.drawable.btn_day);
                btn16.setTextColor(Color.parseColor("#237BD3"));

                btn25.setBackgroundResource(R.drawable.btn_day);
                btn25.setTextColor(Color.parseColor("#237BD3"));

                btn26.setBackgroundResource(R.drawable.btn_day);
                btn26.setTextColor(Color.parseColor("#237BD3"));
                dayPay = 15;
                break;
            case 4:
                btn5.setBackgroundResource(R.drawable.btn_day);
                btn5.setTextColor(Color.parseColor("#237BD3"));

                btn6.setBackgroundResource(R.drawable.btn_day);
                btn6.setTextColor(Color.parseColor("#237BD3"));

                btn15.setBackgroundResource(R.drawable.btn_day);
                btn15.setTextColor(Color.parseColor("#237BD3"));

                btn16.setBackgroundResource(R.drawable.btn_day_selected);
                btn16.setTextColor(Color.parseColor("#FFFFFF"));

                btn25.setBackgroundResource(R.drawable.btn_day);
                btn25.setTextColor(Color.parseColor("#237BD3"));

                btn26.setBackgroundResource(R.drawable.btn_day);
                btn26.setTextColor(Color.parseColor("#237BD3"));

                dayPay = 16;
                break;
            case 5:
                btn5.setBackgroundResource(R.drawable.btn_day);
                btn5.setTextColor(Color.parseColor("#237BD3"));

                btn6.setBackgroundResource(R.drawable.btn_day);
                btn6.setTextColor(Color.parseColor("#237BD3"));

                btn15.setBackgroundResource(R.drawable.btn_day);
                btn15.setTextColor(Color.parseColor("#237BD3"));

                btn16.setBackgroundResource(R.drawable.btn_day);
                btn16.setTextColor(Color.parseColor("#237BD3"));

                btn25.setBackgroundResource(R.drawable.btn_day_selected);
                btn25.setTextColor(Color.parseColor("#FFFFFF"));

                btn26.setBackgroundResource(R.drawable.btn_day);
                btn26.setTextColor(Color.parseColor("#237BD3"));

                dayPay = 25;
                break;
            case 6:
                btn5.setBackgroundResource(R.drawable.btn_day);
                btn5.setTextColor(Color.parseColor("#237BD3"));

                btn6.setBackgroundResource(R.drawable.btn_day);
                btn6.setTextColor(Color.parseColor("#237BD3"));

                btn15.setBackgroundResource(R.drawable.btn_day);
                btn15.setTextColor(Color.parseColor("#237BD3"));

                btn16.setBackgroundResource(R.drawable.btn_day);
                btn16.setTextColor(Color.parseColor("#237BD3"));

                btn25.setBackgroundResource(R.drawable.btn_day);
                btn25.setTextColor(Color.parseColor("#237BD3"));

                btn26.setBackgroundResource(R.drawable.btn_day_selected);
                btn26.setTextColor(Color.parseColor("#FFFFFF"));

                dayPay = 26;
                break;
        }
    }

    @OnClick(R.id.btConfirm)
    public void clickConfirm(View view) {
        // Same trimmed form the TextWatcher checked, so a trailing space doesn't make the number
        // differ.
        String phone = etPhone.getText().toString().trim();
                // Proceeds only for a valid number whose checkphone reply has cleared isDisable.
                // Any edit after that sets isDisable back to true until a new reply arrives.
                if (appUtils.validateMobile(phone) && !isDisable) {
                    // A fingerprint preference of 0 takes the OTP path; any other value uses
                    // fingerprint auth.
                    if (appPref.getFingerAuth() == 0) {
                        // The smart OTP token is stored per primary number, and that number's key
                        // is looked up.
                        String number = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                        // SMS OTP is used when no smart OTP token is stored for that number, or
                        // when the factor is listed among functions that must not use smart OTP.
                        if (appPref.getString("token_smart_otp_" + number).isEmpty()
                                || appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                            // Both values are milliseconds left in a window. timeOtp is what
                            // remains of 60 s since the last OTP was sent, and timeOtpAuto of 240
                            // s since the stored autopay time. For example, 100 s after that time,
                            // 240000 - 100000 = 140000 > 0, so registration goes ahead without a
                            // new OTP.
                            long timeOtp = 60000L - (System.currentTimeMillis() - appPref.getCurrentTime());
                            long timeOtpAuto = 240000L - (System.currentTimeMillis() - appPref.getCurrentTimeAutopay());
                            if (timeOtpAuto > 0) {
                                confirmAutoPay();
                            } else {
                                // If the last OTP sent was type 7 and is under 60 s old, the OTP
                                // screen reopens without sending another. Otherwise a new OTP is
                                // requested, and its getotpfactor2 reply opens the screen with
                                // OTP_AUTOPAY.
                                if (appPref.getTypeOtp() == 7 && timeOtp > 0) {
                                    Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                    intent.putExtra("type", 7);
                                    startActivityForResult(intent, OTP_AUTOPAY);
                                } else {
                                    apiMyMobifone.getOtpFactory("autopay");
                                    apiMyMobifone.setCallBack(this);
                                }
                            }
                        } else {
                            // Smart OTP path: the screen opens as type 7, and its RESULT_OK comes
                            // back under OTP_AUTOPAY.
                            Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                            intent.putExtra("type", 7);
                            startActivityForResult(intent, OTP_AUTOPAY);
                        }
                    }
                    else
                    {
                        // Listening starts before the prompt is shown. A match calls
                        // onAuthSuccess, which registers, and a failed attempt calls onAuthFailed.
                        mFingerPrintAuthHelper.startAuth();
                        showDialogAuth();
                    }
                }
        }

    /**
     * Builds a new prompt on every call and stores it in the dialog field, replacing the previous
     * reference.
     */
    private void showDialogAuth() {
        try {
            dialog = new Dialog(_mActivity);
            // Android requires requestFeature before setContentView, so the title bar is removed
            // first.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_fingerprint_auth);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(context.getString(R.string.fingerprint_popup));
            TextView tvTryAgain = dialog.findViewById(R.id.tvTryAgain);
            tvTryAgain.setText(context.getString(R.string.fingerprint_tryagain));
            // Any close of the prompt stops listening, whether the user cancels or onAuthSuccess
            // dismisses it.
            dialog.setOnDismissListener(dialog1 -> {
                try {
                    mFingerPrintAuthHelper.stopAuth();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void showListCard() {

        // Anchored to the amount label so the menu opens under it.
        PopupMenu popup = new PopupMenu(getContext(), tvTypeCard);
        Menu popupMenu = popup.getMenu();
        // One item per amount, titled by formatNumber plus the currency suffix. An empty listCard
        // gives an empty menu.
        for (Integer integer : listCard)
            popupMenu.add(appUtils.formatNumber(integer) + " đ");

        // Maps the chosen title back to its amount by formatting each entry the same way. With
        // amounts 50000 and 100000, picking the second title sets amount to 100000.
        popup.setOnMenuItemClickListener(item -> {
            tvTypeCard.setText(item.getTitle());
            for (Integer integer : listCard) {
                if ((appUtils.formatNumber(integer) + " đ").equals(item.getTitle()))
                    amount = integer;
            }
            return true;
        });

        popup.show();
    }

    /**
     * Finds every view, wires clicks, sizes the layout and installs the phone TextWatcher.
     * setupDialog calls it, and every handler that touches these fields depends on it having run.
     */
    public void initView(View view, Dialog dialog) {
        tvTitle = view.findViewById(R.id.tvTitle);
        btn5 = view.findViewById(R.id.btn_5);
        btn6 = view.findViewById(R.id.btn_6);
        btn15 = view.findViewById(R.id.btn_15);
        btn16 = view.findViewById(R.id.btn_16);
        btn25 = view.findViewById(R.id.btn_25);
        btn26 = view.findViewById(R.id.btn_26);
        imgReceiveBill = view.findViewById(R.id.img_receive_bill);
        tvPhoneNumber = view.findViewById(R.id.tvPhoneNumber);
        tvMsgPhone = view.findViewById(R.id.tvMsgPhone);
        etPhone = view.findViewById(R.id.etPhone);
        tvTypeCard = view.findViewById(R.id.tvTypeCard);
        rlTypeCard = view.findViewById(R.id.rlTypeCard);
        rvCardAutopay = view.findViewById(R.id.rvCardAutopay);
        btConfirm = view.findViewById(R.id.btConfirm);
        tvTypePhoneNumber = view.findViewById(R.id.tvTypePhoneNumber);
        tvMsgType = view.findViewById(R.id.tvMsgType);
        tvNote = view.findViewById(R.id.tvNote);
        llPayDate = view.findViewById(R.id.llPayDate);
        toolbar = view.findViewById(R.id.toolbar);
        tvMsgChooseDate = view.findViewById(R.id.tvMsgChooseDate);
        tvMsgChooseCard = view.findViewById(R.id.tvMsgChooseCard);
        layoutĐateOfPayment = view.findViewById(R.id.layoutĐateOfPayment);
        layoutMain = view.findViewById(R.id.layoutMain);
        // Each day button calls changeButtonSelected with its position, the same as the matching
        // click method.
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeButtonSelected(1);
            }
        });

        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeButtonSelected(2);
            }
        });

        btn15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeButtonSelected(3);
            }
        });

        btn16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeButtonSelected(4);
            }
        });

        btn25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeButtonSelected(5);
            }
        });

        btn26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeButtonSelected(6);
            }
        });

        // Drops the toolbar by the status-bar height, since the sheet opens to almost full screen
        // height and would otherwise sit under the status bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);

        // Both layouts are at least the full display height from system resources, so the content
        // fills the sheet even when short.
        layoutĐateOfPayment.setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        layoutMain.setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels);

        tvMsgChooseDate.setText(context.getString(R.string.title_choose_date_of_payment));
        tvMsgChooseCard.setText(context.getString(R.string.msg_choose_card));
        // The helper is bound to this sheet, so its results come to the FingerPrintAuthCallback
        // methods here.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(_mActivity, this);
        // setColor paints each "*" in the label red.
        appUtils.setColor(tvMsgPhone,context.getString(R.string.msg_enter_phone_payment),"*", Color.RED);
        appUtils.setColor(tvMsgType,context.getString(R.string.topup_topup_amount),"*", Color.RED);
        btConfirm.setText(context.getString(R.string.confirm));
        etPhone.setHint(context.getString(R.string.msg_enter_phone));
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = etPhone.getText().toString().trim();
                // Each edit blocks confirm again until a checkphone reply for the new text
                // succeeds.
                isDisable = true;
                if (appUtils.validateMobile(phone)) {
                    // A number already on a saved card gets a toast and the disabled look, and no
                    // request is sent.
                    if (checkExistPhone(phone)) {
                        Toasty.normal(_mActivity, context.getString(R.string.phone_registed_autopay), Toast.LENGTH_SHORT).show();
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                    } else if (checkingPhone == null) {
                        checkingPhone = phone;
                        apiMyMobifone.checkPhone(phone);
                        apiMyMobifone.setCallBack(DateOfPaymentBottomSheetFragment.this);
                    }
                } else {
                    // An invalid number only gets the disabled look here; the real gate is
                    // isDisable.
                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvTitle.setText(context.getString(R.string.title_date_of_payment));
        // Mode 2 of the card adapter lists the saved cards. The selected card is read from
        // adapter.getPosition() at confirm time, so no item callback is needed.
        adapter = new CardAutopayAdapter(_mActivity, listCardAutopay, 2);
        adapter.setOnClickItemListener(new CardAutopayAdapter.OnClickItemListener() {
            @Override
            public void onClickDeleteCard(CardAutopay card) {

            }

            @Override
            public void onClickDeletePhone(String phone) {

            }

            @Override
            public void onClickItem(CardAutopay card) {

            }
        });
        rvCardAutopay.setAdapter(adapter);
        rvCardAutopay.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter.notifyDataSetChanged();

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button and the card row are wired by hand to the same methods as
                // their click annotations.
                clickConfirm(v);
            }
        });

        rlTypeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickChooseCard(v);
            }
        });

        view.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog directly rather than calling dismiss() on the fragment.
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.ll_receive_bill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickReceiveBill(v);
            }
        });

        view.findViewById(R.id.ivContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickContact(v);
            }
        });
    }

    /**
     * Reports whether any saved card already has this number, comparing each stored isdn with the
     * convertPhone form of the input. If any step throws, the scan stops and false is returned,
     * even when a later card holds the number.
     */
    private boolean checkExistPhone(String phone) {
        try {
            for (CardAutopay cardAutopay : listCardAutopay) {

                for (PhoneAutopay phoneAutopay : cardAutopay.getListPhone()) {

                    if (phoneAutopay.getIsdn().equals(AppUtils.convertPhone(phone)))
                        return true;
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        return false;
    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Dismissing the prompt also stops listening through its dismiss listener, and the
        // registration then goes ahead with no OTP step.
        dialog.dismiss();
        confirmAutoPay();
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        try {
            // Shows the try-again line and leaves the prompt open. A missing dialog only ends up
            // in the log.
            dialog.findViewById(R.id.tvTryAgain).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onSupportVisible() {
        // Passes 1 to showHideKeyboard and turns toasts and dialogs back on.
        appUtils.showHideKeyboard(_mActivity,1);
        isShowToast = true;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {

    }

    @Override
    public void onSupportInvisible() {
        // From here until visible again, errors are not toasted and the success dialog is not
        // shown.
        isShowToast = false;
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        // A new delegate is made on each call, so no delegate state carries between calls.
        return new SupportFragmentDelegate(this);

    }

    @Override
    public ExtraTransaction extraTransaction() {
        return null;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return null;
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {

    }

    @Override
    public void onNewBundle(Bundle args) {

    }

    @Override
    public void putNewBundle(Bundle newBundle) {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {

    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public boolean isSupportVisible() {
        // Always returns false; toast visibility is tracked by isShowToast instead.
        return false;
    }

    @Override
    public void enqueueAction(Runnable runnable) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results whose code isn't RESULT_OK fall through both checks, and the sheet stays as it
        // was.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OTP_AUTOPAY && resultCode == Activity.RESULT_OK) {
            // Records that OTP type 7 was used, which clickConfirm later checks for the 60-second
            // reuse window.
            appPref.setTypeOtp(7);
            confirmAutoPay();
        } else if (requestCode == LTP_REFRESH && resultCode == Activity.RESULT_OK) {
            // Retry after re-verification following error 909.
            confirmAutoPay();
        }
    }

    private void confirmAutoPay() {
        // The card comes from the adapter's current position. amount stays 0 unless the last
        // checkphone or the amount menu has set it, and it is sent for every number type.
        CardAutopay card = listCardAutopay.get(adapter.getPosition());
        // Sends the day, card id, trimmed number, card type, bank code and amount as a string, for
        // example dayPay 15 and amount 0 sent as "0". The list needs at least one card at the
        // adapter's position, or get throws here.
        apiMyMobifone.registerAutopay(dayPay, String.valueOf(card.getId()), etPhone.getText().toString().trim(), card.getCardType(), card.getBankCode(), String.valueOf(amount));
        // The reply comes back to onResponse under the registautopay URL.
        apiMyMobifone.setCallBack(this);

    }

    @Override
    public void onDataPass(String data) {
        // Setting the text runs the TextWatcher, which validates the number and may start a check.
        etPhone.setText(data);
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        // Requests are told apart only by URL, so each case must match the exact URL the API
        // client reports.
        switch (url) {
            case "https://api.carrier.example/api/user/checkphone":
                // The pending marker is taken and cleared first, so a follow-up check can start
                // from this reply.
                String checkedPhone = checkingPhone;
                checkingPhone = null;
                String currentPhone = etPhone.getText().toString().trim();
                // The reply is for a number the field no longer shows (checked A, field now shows
                // B). It is dropped, and B is checked if it is valid and not already registered.
                if (!currentPhone.equals(checkedPhone)) {
                    if (appUtils.validateMobile(currentPhone) && !checkExistPhone(currentPhone)) {
                        checkingPhone = currentPhone;
                        apiMyMobifone.checkPhone(currentPhone);
                        apiMyMobifone.setCallBack(this);
                    }
                    break;
                }
                try {
                    // Clearing first means an error reply leaves no amounts and amount 0.
                    listCard.clear();
                    amount = 0;
                    JSONArray jsonError = response.optJSONArray("errors");
                    // Error reply: the type label is cleared and isDisable stays true. The toast
                    // and disabled look appear only while the sheet is visible.
                    if (jsonError != null) {
                        tvTypePhoneNumber.setText("");
                        if (isShowToast) {
                            Toasty.normal(_mActivity, jsonError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                        }
                    } else {
                        JSONObject data = response.optJSONObject("data");
                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                        // getInt throws when type is missing. That happens before isDisable is
                        // cleared, so confirm stays blocked and the catch clears the label.
                        int type = data.getInt("type");
                        isDisable = false;
                        appUtils.showHideKeyboard(_mActivity,0);
                        // Type 1 hides the day row and shows the amount selector. The first list
                        // entry is preselected: for [a, b, c], amount becomes a, the label shows
                        // a, and listCard holds all three. An empty list leaves amount 0 and the
                        // label unchanged.
                        if (type == 1) {
                            llPayDate.setVisibility(View.GONE);
                            tvNote.setVisibility(View.VISIBLE);
                            tvTypePhoneNumber.setText(context.getString(R.string.phone_prepaid));
                            tvNote.setText(context.getString(R.string.msg_note_autopay_postpaid));
                            rlTypeCard.setVisibility(View.VISIBLE);
                            JSONArray jsonArray = data.getJSONArray("list_card");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (i == 0) {
                                    amount = jsonArray.getInt(i);
                                    tvTypeCard.setText(appUtils.formatNumber(jsonArray.getInt(i)) + " đ");
                                }
                                listCard.add(jsonArray.getInt(i));
                            }
                        } else {
                            // Any other type shows the day row and hides the amount selector, so
                            // amount stays 0 for these numbers.
                            llPayDate.setVisibility(View.VISIBLE);
                            rlTypeCard.setVisibility(View.GONE);
                            tvNote.setVisibility(View.VISIBLE);
                            tvNote.setText(context.getString(R.string.msg_note_autopay));
                            tvTypePhoneNumber.setText(context.getString(R.string.phone_postpaid));
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                    tvTypePhoneNumber.setText("");
                }

                break;
            case "https://api.carrier.example/api/user/registautopay":
                try {
                    JSONArray jsonError = response.optJSONArray("errors");
                    if (jsonError != null) {
                        // Only the first error's code is read; 909 asks the user to verify again
                        // before retrying.
                        int code = jsonError.optJSONObject(0).optInt("code");

                        if (code == 909) {
                            String number = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                            // Same smart OTP test as clickConfirm. The SMS path flags is909 and
                            // requests an OTP, while the smart OTP path opens type 5 and retries
                            // under LTP_REFRESH.
                            if (appPref.getString("token_smart_otp_" + number).isEmpty()
                                    || appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                                is909 = true;
                                apiMyMobifone.getOtpFactory("fingerprint");
                                apiMyMobifone.setCallBack(this);
                            } else {
                                Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                intent.putExtra("type", 5);
                                startActivityForResult(intent, LTP_REFRESH);
                            }
                        } else
                            Toasty.normal(_mActivity, jsonError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        // The success dialog appears only while the sheet is visible; otherwise
                        // the reply is handled with no visible result.
                        if (isShowToast) {
                            try {
                                Dialog dialog = new Dialog(_mActivity);
                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_confirm_data);
                                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                                tvTitle.setText(context.getString(R.string.notification));
                                // optBoolean is true only for a boolean true or the string "true".
                                // Any other data goes to the object branch, where a false or
                                // missing value gives a null object; the exception is caught below
                                // and no dialog appears.
                                if (response.optBoolean("data")) {
                                    TextView tvContent = dialog.findViewById(R.id.tvContent);
                                    tvContent.setText(context.getString(R.string.register_autopay_success_2));
                                } else {
                                    JSONObject data = response.optJSONObject("data");
                                    String promo = data.optString("promo_code");
                                    // optString gives an empty string when promo_code is absent,
                                    // so the message without a code is used.
                                    if (promo != null && !promo.isEmpty()) {
                                        TextView tvContent = dialog.findViewById(R.id.tvContent);
                                        tvContent.setText(String.format(context.getString(R.string.register_autopay_success_1), promo));
                                    } else {
                                        TextView tvContent = dialog.findViewById(R.id.tvContent);
                                        tvContent.setText(context.getString(R.string.register_autopay_success_2));
                                    }
                                }
                                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                                btConfirm.setText("OK");
                                dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                                // The close icon closes only this dialog and leaves the sheet
                                // open; OK also closes the sheet.
                                dialog.findViewById(R.id.ivClose).setOnClickListener(view -> {
                                    dialog.dismiss();
                                });
                                dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                                    dialog.dismiss();
                                    dismiss();
                                });
                                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                dialog.show();
                            } catch (Exception e) {
                                Logger.e(e.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }

                break;
            case "https://api.carrier.example/api/auth/getotpfactor2":
                try {
                    JSONArray jsonError = response.optJSONArray("errors");
                    if (jsonError != null) {
                        // Errors are toasted only while visible, and no OTP screen opens.
                        if (isShowToast)
                            Toast.makeText(_mActivity, response.optJSONArray("errors").optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        // After a 909 error, OTP type 5 opens and its result returns under
                        // LTP_REFRESH. Otherwise type 7 returns under OTP_AUTOPAY.
                        if (is909) {
                            is909 = false;
                            // The send time starts the 60-second window clickConfirm uses to
                            // reopen the OTP screen without a new request.
                            appPref.setCurrentTime(System.currentTimeMillis());
                            appPref.setTypeOtp(5);
                            Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                            intent.putExtra("type", 5);
                            startActivityForResult(intent, LTP_REFRESH);
                        } else {
                            appPref.setTypeOtp(7);
                            appPref.setCurrentTime(System.currentTimeMillis());
                            Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                            intent.putExtra("type", 7);
                            startActivityForResult(intent, OTP_AUTOPAY);
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        // A failed request of any kind clears the 909 flag and the type label. A failed checkphone
        // also frees the pending marker, so the next edit can start a check, while isDisable stays
        // true.
        is909 = false;
        if ("https://api.carrier.example/api/user/checkphone".equals(url))
            checkingPhone = null;
        tvTypePhoneNumber.setText("");
    }
}
