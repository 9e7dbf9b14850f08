/*
 * Shows the user's vouchers and promotion gifts in one refreshable list, and takes a tapped gift
 * through checking, confirming and registering the data plan or package it grants. Loading sends
 * two list requests whose replies come back to onResponse, which picks its handling by the request
 * URL. A row tap opens a description dialog, its continue button sends a package check, and the
 * check reply opens a confirm dialog built by registerData or registerPackage. Those dialogs share
 * fields with the rest of the class: the picked discount voucher, the confirmation text sent with
 * each request, the open dialog and the one-second smart OTP timer. Confirming first asks
 * showDialogTopup whether the balance is too low, and only when it is not sends the register or
 * cancel request, whose reply dismisses the dialog.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.apache.commons.codec.binary.Base32;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.adapters.VoucherAdapter;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.UsePromotionLucky;
import vms.com.vn.mymobi.entity.Voucher;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.FinishActivityEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.more.customercare.survey.SurveyFragment;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.smartotp.TokenCalculator;

/**
 * Fragment that implements OnRefreshListener so a swipe reloads both lists. It works through the
 * loading hud, API client, preferences, helpers, context and activity it gets from
 * BaseBackFragment. Each API reply arrives in onResponse, so every request in this class must be
 * paired with a case there keyed by its URL.
 */
public class ListVoucherFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvNotification)
    RecyclerView rvNotification;

    private VoucherAdapter adapter;
    /**
     * Holds Voucher rows and UsePromotionLucky rows together in one untyped list. The adapter
     * renders this same list instance, and the voucher-list reply clears, refills and sorts it
     * newest first.
     */
    private List<Object> listObject = new ArrayList<>();
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    /**
     * Last row the user tapped. The package check reply reads its data or package object, so it
     * must be set before that reply arrives; the click handler assigns it first, before any
     * request is sent.
     */
    private UsePromotionLucky usePromotionLucky = null;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Chooses what the package check reply configures: 1 means the row's DataPackage, passed on to
     * registerData, and 2 means the row's Package, passed on to registerPackage. Any other value
     * makes that reply refill listVoucher and do nothing more.
     */
    private int typeRegister = 1;
    /**
     * Discount vouchers from the latest check reply. The confirm dialogs offer only the first two
     * entries, one in each voucher slot, and ignore the rest.
     */
    private List<VoucherDiscount> listVoucher = new ArrayList<>();

    @BindView(R.id.btAccept)
    Button btAccept;

    /**
     * HTML text of the first promotion in the listctkm reply, in the user's language. clickAccept
     * renders it, and a non-empty value is one of the two conditions for showing btAccept.
     */
    String contentCtkm = "";
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * Proof sent with register and cancel requests. It is either "a + b = sum" from the arithmetic
     * check or "smart:" followed by the current one-time code from genSmartOtp.
     */
    private String textConfirm = "";

    /**
     * Voucher currently ticked in the open confirm dialog, or null for the full price. The slot
     * handlers compare it by identity with their own voucher to decide whether a tap selects or
     * clears it.
     */
    VoucherDiscount voucherDiscount = null;
    /**
     * Most recent description or confirm dialog. The register replies in onResponse dismiss
     * whatever it holds, so each new dialog overwrites this reference.
     */
    Dialog dialog;
    /**
     * Main-thread handler and task that refresh the smart OTP once a second. onDestroyView and the
     * confirm dialog's dismiss listener remove the task; nothing else stops the loop.
     */
    Handler handler;
    private Runnable handlerTask;

    /**
     * Creates the fragment with an empty argument bundle; this class never reads its arguments.
     */
    public static ListVoucherFragment newInstance() {
        Bundle args = new Bundle();

        ListVoucherFragment fragment = new ListVoucherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must be inflated and bound before initView runs, because initView
        // dereferences the bound toolbar, title, list, swipe and button fields.
        View view = inflater.inflate(R.layout.fragment_list_voucher, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The hud is shown before the first list requests; onResponse dismisses it on the first
        // reply of any URL, including error replies.
        hudLoading.show();
        loadData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onDestroyView() {
        // Stops the OTP loop so its task no longer updates dialog views after the view hierarchy
        // is gone. The null check covers the case where no PIN was ever accepted and no handler
        // exists.
        if (handler != null) handler.removeCallbacks(handlerTask);
        super.onDestroyView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // On return to this screen it closes itself when the user left through the gift popup's
        // recharge or survey button, which set AppUtils.isFocusVoucher, and either the stored
        // preference or AppUtils.isVoucher is true.
        if (AppUtils.isFocusVoucher && (appPref.getIsVoucher() || AppUtils.isVoucher)) {
            pop();
        }
    }

    /**
     * method use init view
     */
    private void initView() {
        // The toolbar gets a top margin equal to the status bar height so it is laid out below the
        // status bar rather than under it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        tvTitle.setText(context.getString(R.string.voucher_code_gift));
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        swipeRefresh.setOnRefreshListener(this);

        // The adapter is given listObject itself, so onResponse only has to change the list and
        // call notifyDataSetChanged for the rows to update.
        adapter = new VoucherAdapter(_mActivity, listObject);
        // Row taps are handled by promotion type: 8 for data plan offers and 7 for package offers.
        // Any other type is only remembered in usePromotionLucky and opens nothing.
        adapter.setOnClickListener(promotionLucky -> {
            usePromotionLucky = promotionLucky;
            if (promotionLucky.getType() == 8) {
                listVoucher.clear();
                // A data object means the offer names a plan to check before registering. Without
                // one, the else branch asks the server to register the gift directly through
                // ctkmBirthdayRegisterData.
                if (promotionLucky.getDataObject() != null) {
                    DataPackage dataPackage = promotionLucky.getDataObject();
                    dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_webview_desc);
                    WebView wvDesc = dialog.findViewById(R.id.wvDesc);
                    wvDesc.getSettings().setJavaScriptEnabled(true);
                    // JavaScript is enabled for this description. The text is chosen by language:
                    // "vi" uses getDataDesc and any other language uses getNewDescriptionEn. The
                    // null base URL loads the HTML as inline data.
                    wvDesc.loadDataWithBaseURL(null, appPref.getNativeLanguage().equals("vi") ? dataPackage.getDataDesc() : dataPackage.getNewDescriptionEn(), "text/html; charset=utf-8", "utf-8", null);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;

                    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                    tvTitle.setText(dataPackage.getDataName());

                    // The continue button is labelled unsubscribe for a plan already registered
                    // and register otherwise; in both cases its tap starts the same package check.
                    if (dataPackage.isRegister()) {
                        Button btContinue = dialog.findViewById(R.id.btContinue);
                        btContinue.setText(context.getString(R.string.unsubsribe));
                    } else {
                        Button btContinue = dialog.findViewById(R.id.btContinue);
                        btContinue.setText(context.getString(R.string.data_register));
                    }

                    // The tap sets typeRegister to 1 before sending the check, so the
                    // package/check reply builds the data confirm dialog through registerData.
                    // That reply also clears and refills listVoucher with the vouchers it carries.
                    dialog.findViewById(R.id.btContinue).setOnClickListener(v -> {
                        dialog.dismiss();
                        hudLoading.show();
                        listVoucher.clear();
                        typeRegister = 1;
                        apiMyMobifone.packageCheck(dataPackage.getDataCode());
                    });
                    dialog.show();

                } else {
                    // The hud stays up until the register-data-ctkm reply, which reloads the
                    // voucher list when the server reports success.
                    hudLoading.show();
                    apiMyMobifone.ctkmBirthdayRegisterData(promotionLucky.getCtkmId(), "D10",
                            promotionLucky.getId());
                }
            } else if (promotionLucky.getType() == 7) {
                // The condition reduces to: a package object exists and its type is not 1. Rows
                // without a package, or with a type-1 package, fall to the else branch below.
                if ((promotionLucky.getPackageObject() != null &&
                        (promotionLucky.getPackageObject() == null || promotionLucky.getPackageObject().getType() != 1))) {
                    vms.com.vn.mymobi.entity.Package pack = promotionLucky.getPackageObject();
                    dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_webview_desc);
                    WebView wvDesc = dialog.findViewById(R.id.wvDesc);
                    // Unlike the data plan dialog, this WebView keeps its default settings and
                    // shows the package description in every language.
                    wvDesc.loadDataWithBaseURL(null, pack.getDesc(), "text/html; charset=utf-8", "utf-8", null);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                    tvTitle.setText(pack.getTitle());

                    // Three labels are possible: a registered package of type 2 hides the continue
                    // button, another registered package offers unsubscribe, and an unregistered
                    // one offers register.
                    if (pack.isRegister()) {
                        if (pack.getType() == 2) {
                            Button btContinue = dialog.findViewById(R.id.btContinue);
                            btContinue.setVisibility(View.GONE);
                        } else {
                            Button btContinue = dialog.findViewById(R.id.btContinue);
                            btContinue.setText(context.getString(R.string.unsubsribe));
                        }
                    } else {
                        Button btContinue = dialog.findViewById(R.id.btContinue);
                        btContinue.setText(context.getString(R.string.data_register));
                    }

                    // typeRegister 2 makes the package/check reply call registerPackage with this
                    // row's package, after copying the confirmation flags from the reply onto it.
                    dialog.findViewById(R.id.btContinue).setOnClickListener(v -> {
                        dialog.dismiss();
                        typeRegister = 2;
                        apiMyMobifone.packageCheck(pack.getCode());
                    });
                    dialog.show();
                } else {
                    // Raises AppUtils.ctkmPop, posts a FinishActivityEvent with code 111 on the
                    // activity-scoped event bus, then pops this fragment.
                    AppUtils.ctkmPop = true;
                    EventBusActivityScope.getDefault(_mActivity).post(new FinishActivityEvent(111));
                    pop();
                }
            }
        });

        btAccept.setText(context.getString(R.string.gift_for_you));
        // A vertical LinearLayoutManager lists rows top to bottom in the order listObject holds
        // them.
        rvNotification.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvNotification.setAdapter(adapter);
    }

    /**
     * method use load data
     */
    private void loadData() {
        // Both requests report back to onResponse: the voucher-list reply fills the list, and the
        // listctkm reply fills contentCtkm and may show btAccept. setCallBack names this fragment
        // as the receiver of those replies.
        apiMyMobifone.listVoucherUser();
        apiMyMobifone.listCtkm();
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View v) {
        pop();
    }

    @OnClick(R.id.btAccept)
    public void clickAccept() {
        Dialog dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_popup_ctkm);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        // contentCtkm is parsed as HTML, so its tags become styled text in the popup rather than
        // being shown literally.
        tvContent.setText(Html.fromHtml(contentCtkm));
        Button btSurvey = dialog.findViewById(R.id.btSurvey);
        btSurvey.setText(context.getString(R.string.survey));
        Button btRecharge = dialog.findViewById(R.id.btRecharge);
        btRecharge.setText(context.getString(R.string.home_topup));

        dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
        // Opens RechargeFragment by posting a StartFragmentEvent to the activity-scoped bus, which
        // the activity handles.
        dialog.findViewById(R.id.btRecharge).setOnClickListener(v -> {
            AppUtils.isFocusVoucher = true;
            dialog.dismiss();
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                    RechargeFragment.newInstance()));
        });

        dialog.findViewById(R.id.btSurvey).setOnClickListener(v -> {
            // The survey button acts only while this fragment is visible to the user; when it is
            // not, the tap is ignored and the popup stays open.
            if (isSupportVisible()) {
                dialog.dismiss();
                AppUtils.isFocusVoucher = true;
                startActivity(new Intent(_mActivity, SurveyFragment.class));
            }
        });

        dialog.show();
    }

    /**
     * Builds the confirm dialog for a data plan after a check reply has set needConfirm, cancelOld
     * and oldPackageCode on it. A registered plan gets a cancel dialog; any other gets the
     * register dialog with plan details, up to two voucher slots, a confirmation gate and the
     * confirm message. Any exception while building is logged, and since show is the last step of
     * each branch, no dialog appears.
     */
    private void registerData(DataPackage dataPackage) {
        // Clears any voucher picked in an earlier dialog so it is not applied to this plan unless
        // the user ticks it again.
        voucherDiscount = null;
        try {
            String phone = appPref.getPhoneNumber();
            // Without a stored phone number it opens the login screen instead of the dialog.
            if (phone.isEmpty()) {
                startActivity(new Intent(_mActivity, LoginActivity.class));
            } else {
                dialog = new Dialog(_mActivity,
                        R.style.Theme_Dialog);
                dialog.getWindow().requestFeature(
                        Window.FEATURE_NO_TITLE);
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.setContentView(R.layout.dialog_confirm_data);
                final TextView tvTitle = (TextView) dialog
                        .findViewById(R.id.tvTitle);
                tvTitle.setText(context.getString(R.string.notification));

                dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.ivClose).setOnClickListener(
                        v -> dialog.dismiss());

                // Logs an analytics event that tells cancel attempts apart from register attempts.
                if (dataPackage.isRegister()) {
                    appUtils.logEvent(_mActivity, "data_unsubscribe", null);
                } else {
                    appUtils.logEvent(_mActivity, "data_register", null);
                }

                if (dataPackage.isRegister()) {
                    Button btConfirm = dialog.findViewById(R.id.btConfirm);
                    // The plan code fills the cancel template, and getSpannableColor paints every
                    // match of that code red in the message.
                    String message = String.format(context.getString(R.string.package_msg_confirm_cancel_1),
                            dataPackage.getDataCode());
                    SpannableString spannable = new SpannableString(message);
                    spannable = appUtils.getSpannableColor(spannable, message, dataPackage.getDataCode(), Color.RED);
                    TextView tvContent = dialog.findViewById(R.id.tvContent);
                    tvContent.setText(spannable);
                    btConfirm.setText(context.getString(R.string.confirm));

                    // needConfirm 1 puts the arithmetic check in front of the cancel button, which
                    // stays disabled until the check passes.
                    if (dataPackage.getNeedConfirm() == 1) {
                        dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                        btConfirm.setEnabled(false);
                        TextView tvMsgCal = dialog.findViewById(R.id.tvMsgCal);
                        tvMsgCal.setText(context.getString(R.string.msg_confirm_register));
                        TextView tvCal = dialog.findViewById(R.id.tvCal);
                        EditText etResult = dialog.findViewById(R.id.etResult);
                        // nextInt(9) yields 0 to 8, so each operand is 1 to 9 and the expected sum
                        // lies between 2 and 18.
                        final int number1 = new Random().nextInt(9) + 1;
                        final int number2 = new Random().nextInt(9) + 1;
                        tvCal.setText(number1 + " + " + number2 + " = ");

                        etResult.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                try {
                                    int result = Integer.parseInt(etResult.getText().toString().trim());
                                    if ((number1 + number2) == result) {
                                        textConfirm = number1 + " + " + number2 + " = " + result;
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
                    } else {
                        // Without needConfirm the button is enabled at once and relabelled
                        // unsubscribe.
                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                        btConfirm.setEnabled(true);
                        btConfirm.setText(context.getString(R.string.unsubsribe));
                    }
                    // The hud stays up until the cancel reply; textConfirm carries the passed
                    // arithmetic result, or whatever value the field last held.
                    btConfirm.setOnClickListener(v -> {
                        hudLoading.show();
                        dialog.dismiss();
                        if (dataPackage.isRegister()) {
                            appUtils.logEvent(_mActivity, "data_unsubscribeconfirm", null);
                            apiMyMobifone.cancelData(dataPackage.getDataCode(), textConfirm);
                        }
                    });
                    dialog.show();
                } else {
                    // Swaps in the register layout on the same dialog; the no-title feature and
                    // the animation set earlier stay in effect.
                    dialog.setContentView(R.layout.dialog_confirm_register);
                    final TextView tvTitle1 = (TextView) dialog
                            .findViewById(R.id.tvTitle);
                    final TextView tvMsgInstalled = (TextView) dialog
                            .findViewById(R.id.tvMsgInstalled);
                    tvTitle1.setText(context.getString(R.string.confirm));
                    final ImageView ivClose = (ImageView) dialog
                            .findViewById(R.id.ivClose);
                    final Button btConfirm = (Button) dialog
                            .findViewById(R.id.btConfirm);
                    final TextView tvMobiCall = (TextView) dialog
                            .findViewById(R.id.tvMobiCall);
                    final TextView tvOtherCall = (TextView) dialog
                            .findViewById(R.id.tvOtherCall);
                    final TextView tvData = (TextView) dialog.findViewById(R.id.tvData);
                    final TextView tvExpire = (TextView) dialog
                            .findViewById(R.id.tvExpire);

                    final TextView tvPrice = (TextView) dialog
                            .findViewById(R.id.tvPrice);
                    final TextView tvCommitedDay = (TextView) dialog
                            .findViewById(R.id.tvCommitedDay);
                    final TextView tvNote = dialog.findViewById(R.id.tvNote);

                    // The plan's data is shown through formatFileSize. appUtils.setColor colours
                    // the part of the message after its first colon, so the package_data string
                    // must contain a colon or split(":")[1] throws.
                    if (dataPackage.getDataTotal() > 0) {
                        tvData.setVisibility(View.VISIBLE);
                        String message = String.format(context.getString(R.string.package_data),
                                appUtils.formatFileSize(dataPackage.getDataTotal()));
                        appUtils.setColor(tvData, message,
                                message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvData.setVisibility(View.GONE);
                    }

                    // An efficiency of 0 hides the validity row; any other value shows
                    // getEfficiencyText with its part after the colon coloured.
                    if (dataPackage.getEfficiency() == 0) {
                        tvExpire.setVisibility(View.GONE);
                    } else {
                        tvExpire.setVisibility(View.VISIBLE);
                        String message = String.format(
                                context.getString(R.string.package_expire_date),
                                dataPackage.getEfficiencyText());
                        appUtils.setColor(tvExpire, message,
                                message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                    }

                    // A price of 0 hides the price row; otherwise the price is formatted by
                    // formatNumber and its part after the colon is coloured.
                    if (dataPackage.getPrice() == 0) {
                        tvPrice.setVisibility(View.GONE);
                    } else {
                        tvPrice.setVisibility(View.VISIBLE);
                        String message = String.format(
                                context.getString(R.string.pack_price),
                                appUtils.formatNumber(dataPackage.getPrice()));
                        appUtils.setColor(tvPrice, message,
                                message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                    }

                    // Up to two voucher slots appear. Slot 1 shows listVoucher[0] and slot 2 shows
                    // listVoucher[1] only when a second voucher exists.
                    if (listVoucher.size() > 0) {
                        dialog.findViewById(R.id.rlVoucher1).setVisibility(View.VISIBLE);
                        TextView tvVoucher1 = dialog.findViewById(R.id.tvVoucher1);
                        TextView tvNote1 = dialog.findViewById(R.id.tvNote1);
                        TextView tvApply1 = dialog.findViewById(R.id.tvApply1);
                        TextView tvApply2 = dialog.findViewById(R.id.tvApply2);

                        VoucherDiscount voucher1 = listVoucher.get(0);
                        tvNote1.setText(voucher1.getVouchersNote());
                        appUtils.setColor(tvVoucher1, voucher1.getVoucherStr(_mActivity), voucher1.getVoucher(), context.getResources().getColor(R.color.colorPrimary));

                        // Tapping slot 1 first resets slot 2's look, then toggles. Example: with
                        // nothing ticked, the tap sets voucherDiscount to voucher1 and shows its
                        // price_after_discount. A second tap clears it and restores the plan
                        // price. Tapping slot 2 afterwards moves the selection there.
                        tvApply1.setOnClickListener(v -> {
                            tvApply2.setBackgroundResource(R.drawable.btn_combo);
                            tvApply2.setText(context.getString(R.string.dialog_apply));
                            tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                            // The comparison is by reference, so only the very object from
                            // listVoucher counts as selected, not an equal copy.
                            if (voucherDiscount != null && voucherDiscount == voucher1) {
                                voucherDiscount = null;
                                tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                                tvApply1.setText(context.getString(R.string.dialog_apply));
                                tvApply1.setBackgroundResource(R.drawable.btn_combo);
                                if (dataPackage.getPrice() == 0) {
                                    tvPrice.setVisibility(View.GONE);
                                } else {
                                    tvPrice.setVisibility(View.VISIBLE);
                                    String message = String.format(
                                            context.getString(R.string.pack_price),
                                            appUtils.formatNumber(dataPackage.getPrice()));
                                    appUtils.setColor(tvPrice, message,
                                            message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                                }
                            } else {
                                voucherDiscount = voucher1;
                                String message = String.format(
                                        context.getString(R.string.pack_price),
                                        appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));
                                appUtils.setColor(tvPrice, message,
                                        message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                                // An empty label with the tick background marks the slot as
                                // chosen; the reset path restores the "apply" label and colour.
                                tvApply1.setText("");
                                tvApply1.setBackgroundResource(R.drawable.ic_tick_box_focus);
                            }
                        });

                        // The second slot and its listener exist only when the check returned at
                        // least two vouchers; slot 1's handler still resets tvApply2's look in
                        // either case.
                        if (listVoucher.size() > 1) {
                            dialog.findViewById(R.id.rlVoucher2).setVisibility(View.VISIBLE);
                            TextView tvVoucher2 = dialog.findViewById(R.id.tvVoucher2);
                            TextView tvNote2 = dialog.findViewById(R.id.tvNote2);

                            VoucherDiscount voucher2 = listVoucher.get(1);
                            appUtils.setColor(tvVoucher2, voucher2.getVoucherStr(_mActivity), voucher2.getVoucher(), context.getResources().getColor(R.color.colorPrimary));
                            tvNote2.setText(voucher2.getVouchersNote());
                            tvApply2.setOnClickListener(v -> {
                                tvApply1.setBackgroundResource(R.drawable.btn_combo);
                                tvApply1.setText(context.getString(R.string.dialog_apply));
                                tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                                if (voucherDiscount != null && voucherDiscount == voucher2) {
                                    voucherDiscount = null;
                                    tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                                    tvApply2.setText(context.getString(R.string.dialog_apply));
                                    tvApply2.setBackgroundResource(R.drawable.btn_combo);
                                    if (dataPackage.getPrice() == 0) {
                                        tvPrice.setVisibility(View.GONE);
                                    } else {
                                        tvPrice.setVisibility(View.VISIBLE);
                                        String message = String.format(
                                                context.getString(R.string.pack_price),
                                                appUtils.formatNumber(dataPackage.getPrice()));
                                        appUtils.setColor(tvPrice, message,
                                                message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                                    }
                                } else {
                                    voucherDiscount = voucher2;
                                    String message = String.format(
                                            context.getString(R.string.pack_price),
                                            appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));
                                    appUtils.setColor(tvPrice, message,
                                            message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                                    tvApply2.setText("");
                                    tvApply2.setBackgroundResource(R.drawable.ic_tick_box_focus);
                                }
                            });
                        }
                    }

                    // needConfirm 1 gates the confirm button behind a smart OTP when a token is
                    // stored for the primary number, and behind the arithmetic check otherwise.
                    if (dataPackage.getNeedConfirm() == 1) {
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                        btConfirm.setEnabled(false);
                        // The primary number is chosen by numberPrimary from the stored phone list
                        // and current number, and it keys both the token and the PIN preferences.
                        String phonePrimary =
                                appUtils.numberPrimary(appPref.getListPhone(),
                                        appPref.getPhoneNumber());
                        String tokenSmartOtp = appPref.getString("token_smart_otp_" + phonePrimary);
                        if (!tokenSmartOtp.isEmpty()) {
                            dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);
                            TextView tvSmartOtp = dialog.findViewById(R.id.tvSmartOtp);
                            TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                            ProgressBar pbLoading = dialog.findViewById(R.id.pbLoading);
                            PinView pvOtp = dialog.findViewById(R.id.pvOtp);
                            tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));
                            // Dismissing the dialog in any way stops the OTP loop, so codes stop
                            // regenerating once the dialog is gone.
                            dialog.setOnDismissListener(d -> {
                                if (handler != null) handler.removeCallbacks(handlerTask);
                            });
                            // Deleting a PIN digit only greys the button's background.
                            pvOtp.setOnPinDeleteListener(pin -> {
                                btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
                            });

                            pvOtp.setOnPinCompletionListener(pin -> {
                                int lengthPin = pvOtp.getText().trim().length();

                                // Accepts the PIN only when it has exactly four characters after
                                // trimming and equals the PIN stored for the primary number. It
                                // then hides the PIN entry, shows the code and progress bar, and
                                // generates a first code at once.
                                if (lengthPin == 4 && appPref.getString("pin_smart_otp" + phonePrimary).equals(pvOtp.getText())) {
                                    tvSmartOtp.setVisibility(View.VISIBLE);
                                    pvOtp.setVisibility(View.GONE);
                                    pbLoading.setVisibility(View.VISIBLE);
                                    genSmartOtp(tvSmartOtp);

                                    // Any earlier task is removed before a new handler replaces
                                    // the field, so re-entering the PIN never leaves two loops
                                    // running.
                                    if (handler != null) handler.removeCallbacks(handlerTask);
                                    handler = new Handler(Looper.getMainLooper());
                                    handlerTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            // second counts down to the next minute boundary of
                                            // the clock, from 60 to 1. When epoch seconds mod 60
                                            // is 15, second is 45: progress jumps to 4500 and
                                            // animates linearly to 4400 over one second. At
                                            // remainder 59 it goes from 100 to 0.
                                            int second = (int) (60 - (System.currentTimeMillis() / 1000) % 60);
                                            pbLoading.setProgress(second * 100);
                                            appUtils.setColor(tvMsg,
                                                    String.format(context.getString(R.string.content_smartotp_update),
                                                            second),
                                                    String.valueOf(second), Color.RED);
                                            ObjectAnimator animation = ObjectAnimator.ofInt(pbLoading, "progress",
                                                    (second - 1) * 100);
                                            animation.setDuration(1000);
                                            animation.setInterpolator(new LinearInterpolator());
                                            animation.start();
                                            // The task posts itself again one second later before
                                            // regenerating the code, so the countdown and the code
                                            // refresh together until removeCallbacks stops the
                                            // loop.
                                            handler.postDelayed(this, 1000);
                                            genSmartOtp(tvSmartOtp);
                                        }
                                    };

                                    // The first tick runs at once rather than one second later, so
                                    // the countdown shows without a delay.
                                    handler.post(handlerTask);

                                    btConfirm.setEnabled(true);
                                    btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                } else {
                                    // A wrong four-digit PIN shows an error toast; shorter input
                                    // disables the button without a toast.
                                    if (lengthPin == 4) {
                                        Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                                    }
                                    btConfirm.setEnabled(false);
                                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                }
                            });
                        } else {
                            dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                            btConfirm.setEnabled(false);
                            TextView tvMsgCal = dialog.findViewById(R.id.tvMsgCal);
                            tvMsgCal.setText(context.getString(R.string.msg_confirm_register));
                            TextView tvCal = dialog.findViewById(R.id.tvCal);
                            EditText etResult = dialog.findViewById(R.id.etResult);
                            final int number1 = new Random().nextInt(9) + 1;
                            final int number2 = new Random().nextInt(9) + 1;
                            tvCal.setText(number1 + " + " + number2 + " = ");

                            etResult.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    try {
                                        int result = Integer.parseInt(etResult.getText().toString().trim());
                                        if ((number1 + number2) == result) {
                                            textConfirm = number1 + " + " + number2 + " = " + result;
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
                        }
                    } else {
                        // Plans that need no confirmation can be confirmed at once.
                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                        btConfirm.setEnabled(true);
                    }

                    btConfirm
                            .setText(context.getString(R.string.confirm));

                    // An efficiency below 1 means no validity period, so ".replace("/%s", "")"
                    // removes that placeholder and the template takes four arguments: the old code
                    // twice, the new code and the price.
                    if (dataPackage.getEfficiency() < 1) {
                        if (dataPackage.getCancelOld() == 1) {
                            String message = String.format(
                                    context.getString(R.string.package_msg_confirm_7).replace("/%s", ""),
                                    dataPackage.getOldPackageCode(),
                                    dataPackage.getOldPackageCode(),
                                    dataPackage.getDataCode(),
                                    appUtils.formatNumber(dataPackage.getPrice()));
                            SpannableString spannable = new SpannableString(message);
                            spannable = appUtils.getSpannableColor(spannable, message, dataPackage.getDataCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                            spannable = appUtils.getSpannableColor(spannable, message, dataPackage.getOldPackageCode(), Color.RED);
                            // The suffix must match how the message shows the price, " d" in
                            // English and " đ" otherwise, or getSpannableColor finds no match to
                            // colour.
                            spannable = appUtils.getSpannableColor(spannable, message,
                                    appUtils.formatNumber(dataPackage.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"), ContextCompat.getColor(context, R.color.colorAppBlue));
                            tvMsgInstalled.setText(spannable);
                        } else {
                            // Without an old package to cancel, the shorter template names only
                            // the plan, and getSpannableColorSize styles that code in black.
                            String message = String.format(
                                    context.getString(R.string.package_msg_confirm_6),
                                    dataPackage.getDataCode());
                            SpannableString spannable = new SpannableString(message);
                            tvMsgInstalled.setText(appUtils.getSpannableColorSize(spannable, message, dataPackage.getDataCode(), ContextCompat.getColor(context, R.color.colorAppBlack)));
                        }
                    } else {
                        // With a validity period, the full template takes five arguments, and the
                        // coloured price span includes "/" plus the efficiency text so it matches
                        // the message.
                        if (dataPackage.getCancelOld() == 1) {
                            String message = String.format(
                                    context.getString(R.string.package_msg_confirm_7),
                                    dataPackage.getOldPackageCode(),
                                    dataPackage.getOldPackageCode(),
                                    dataPackage.getDataCode(),
                                    appUtils.formatNumber(dataPackage.getPrice()),
                                    dataPackage.getEfficiencyText());
                            SpannableString spannable = new SpannableString(message);
                            spannable = appUtils.getSpannableColor(spannable, message, dataPackage.getDataCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                            spannable = appUtils.getSpannableColor(spannable, message, dataPackage.getOldPackageCode(), Color.RED);
                            spannable = appUtils.getSpannableColor(spannable, message,
                                    appUtils.formatNumber(dataPackage.getPrice())
                                            + (appPref.getNativeLanguage().equals("en") ? " d/" : " đ/")
                                            + dataPackage.getEfficiencyText(), ContextCompat.getColor(context, R.color.colorAppBlue));
                            tvMsgInstalled.setText(spannable);
                        } else {
                            String message = String.format(
                                    context.getString(R.string.package_msg_confirm_6),
                                    dataPackage.getDataCode());
                            SpannableString spannable = new SpannableString(message);
                            tvMsgInstalled.setText(appUtils.getSpannableColorSize(spannable, message, dataPackage.getDataCode(), ContextCompat.getColor(context, R.color.colorAppBlack)));
                        }
                    }
                    // Checks the balance against the discounted price when a voucher is ticked and
                    // the full price otherwise. If the top-up dialog appears, nothing is sent.
                    // Otherwise it sends registerData with the plan id, the old package code,
                    // textConfirm and the voucher code, or an empty string when no voucher is
                    // ticked.
                    btConfirm
                            .setOnClickListener(v -> {
                                dialog.dismiss();

                                if (voucherDiscount != null) {
                                    if (showDialogTopup(voucherDiscount.getPrice_after_discount())) return;
                                } else if (showDialogTopup(dataPackage.getPrice())) return;
                                hudLoading.show();
                                appUtils.logEvent(_mActivity,
                                        "data_registerconfirm", null);
                                apiMyMobifone.registerData(
                                        dataPackage.getId(),
                                        dataPackage.getOldPackageCode(),
                                        textConfirm,
                                        voucherDiscount == null ? "" : voucherDiscount.getVoucher());

                            });
                    ivClose.setOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Returns true and shows a top-up prompt when price exceeds the stored total balance and the
     * phone type is not 2. Example: price 50000, balance 30000, type 1 gives true; the same with
     * type 2 gives false. On false the built dialog is never shown and the caller goes on to
     * register.
     */
    private boolean showDialogTopup(int price) {
        final Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(
                Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);
        if (price > appPref.getTotalBalance() && appPref.getTypePhone() != 2) {
            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            final TextView tvTitle = (TextView) dialog
                    .findViewById(R.id.tvTitle);
            tvTitle.setText(context.getString(R.string.notification));
            TextView tvContent = (TextView) dialog
                    .findViewById(R.id.tvContent);
            tvContent.setText(context.getString(R.string.package_register_not_money));

            btConfirm.setText(context.getString(R.string.home_topup).toUpperCase());

            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(
                    v -> dialog.dismiss());

            btConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                // The prompt's button opens RechargeFragment through the activity-scoped event bus
                // after the prompt closes.
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Builds the confirm dialog for a package, in the same way as registerData for data plans, but
     * it also shows call minutes and commitment days and adds a note on tablets. There is no login
     * check and no try/catch here, so an exception while building propagates up to onResponse.
     */
    private void registerPackage(vms.com.vn.mymobi.entity.Package pack) {
        // Clears any voucher picked in an earlier dialog so it is not applied to this package
        // unless ticked again.
        voucherDiscount = null;
        dialog = new Dialog(_mActivity,
                R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(
                Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);

        // A registered package gets the cancel dialog; the arithmetic gate appears only when
        // needConfirm is 1.
        if (pack.isRegister()) {
            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            appUtils.logEvent(_mActivity,
                    "package_unsubscribe", null);
            final TextView tvTitle = (TextView) dialog
                    .findViewById(R.id.tvTitle);
            tvTitle.setText(context.getString(R.string.confirm));
            String message = String
                    .format(context.getString(R.string.package_msg_confirm_cancel_1),
                            pack.getCode());
            SpannableString spannable = new SpannableString(message);
            spannable = appUtils.getSpannableColor(spannable, message, pack.getCode(), Color.RED);
            TextView tvContent = dialog.findViewById(R.id.tvContent);
            tvContent.setText(spannable);
            btConfirm.setText(context.getString(R.string.confirm));

            if (pack.getNeedConfirm() == 1) {
                dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                btConfirm.setEnabled(false);
                TextView tvMsgCal = dialog.findViewById(R.id.tvMsgCal);
                tvMsgCal.setText(context.getString(R.string.msg_confirm_register));
                TextView tvCal = dialog.findViewById(R.id.tvCal);
                EditText etResult = dialog.findViewById(R.id.etResult);
                final int number1 = new Random().nextInt(9) + 1;
                final int number2 = new Random().nextInt(9) + 1;
                tvCal.setText(number1 + " + " + number2 + " = ");

                etResult.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            int result = Integer.parseInt(etResult.getText().toString().trim());
                            if ((number1 + number2) == result) {
                                textConfirm = number1 + " + " + number2 + " = " + result;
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
            } else {
                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                btConfirm.setEnabled(true);
                btConfirm.setText(context.getString(R.string.confirm));
            }
            // Sends cancelPackage with the package code and textConfirm; the reply has no case in
            // onResponse beyond the error check.
            btConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (pack.isRegister()) {
                    appUtils.logEvent(_mActivity,
                            "package_unsubscribeconfirm", null);
                    apiMyMobifone.cancelPackage(pack.getCode(), textConfirm, "");
                }
            });
            dialog.show();
        } else {
            // Unregistered packages get the register layout, which replaces the confirm layout on
            // the same dialog.
            dialog.setContentView(R.layout.dialog_confirm_register);
            final TextView tvTitle1 = (TextView) dialog
                    .findViewById(R.id.tvTitle);
            final TextView tvMsgInstalled = (TextView) dialog
                    .findViewById(R.id.tvMsgInstalled);
            tvTitle1.setText(context.getString(R.string.confirm));
            final ImageView ivClose = (ImageView) dialog
                    .findViewById(R.id.ivClose);
            final Button btConfirm = (Button) dialog
                    .findViewById(R.id.btConfirm);
            final TextView tvMobiCall = (TextView) dialog
                    .findViewById(R.id.tvMobiCall);
            final TextView tvOtherCall = (TextView) dialog
                    .findViewById(R.id.tvOtherCall);
            final TextView tvData = (TextView) dialog
                    .findViewById(R.id.tvData);
            final TextView tvExpire = (TextView) dialog
                    .findViewById(R.id.tvExpire);

            final TextView tvPrice = (TextView) dialog
                    .findViewById(R.id.tvPrice);
            final TextView tvCommitedDay = (TextView) dialog
                    .findViewById(R.id.tvCommitedDay);
            final TextView tvNote = (TextView) dialog
                    .findViewById(R.id.tvNote);

            // Rows for calls, data, validity, price and commitment days are shown only when their
            // value is non-zero. Each is coloured after its first colon, so every template used
            // here needs a colon.
            if (pack.getMobiCall() > 0) {
                tvMobiCall.setVisibility(View.VISIBLE);
                String message = String.format(
                        context.getString(R.string.package_mobi_call),
                        pack.getMobiCall());
                appUtils.setColor(tvMobiCall, message,
                        message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
            } else {
                tvMobiCall.setVisibility(View.GONE);
            }

            if (pack.getOtherCall() > 0) {
                tvOtherCall.setVisibility(View.VISIBLE);
                String message = String.format(
                        context.getString(R.string.package_other_call),
                        pack.getOtherCall());
                appUtils.setColor(tvOtherCall, message,
                        message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
            } else {
                tvOtherCall.setVisibility(View.GONE);
            }

            if (pack.getData() > 0) {
                tvData.setVisibility(View.VISIBLE);
                // The "Data: " label is fixed so that split(":")[1] always finds the size text to
                // colour.
                String message = "Data: " + appUtils.formatFileSize(pack.getData());
                appUtils.setColor(tvData, message,
                        message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
            } else {
                tvData.setVisibility(View.GONE);
            }

            if (pack.getEfficiency() == 0) {
                tvExpire.setVisibility(View.GONE);
            } else {
                tvExpire.setVisibility(View.VISIBLE);
                String message = String.format(
                        context.getString(R.string.package_expire_date),
                        pack.getEfficiencyText());
                appUtils.setColor(tvExpire, message,
                        message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
            }

            if (pack.getPrice() == 0) {
                tvPrice.setVisibility(View.GONE);
            } else {
                tvPrice.setVisibility(View.VISIBLE);
                String message = String.format(
                        context.getString(R.string.pack_price),
                        appUtils.formatNumber(pack.getPrice()));
                appUtils.setColor(tvPrice, message,
                        message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
            }

            if (pack.getCommitedDays() > 0) {
                tvCommitedDay.setVisibility(View.VISIBLE);
                String message =
                        String.format("Số ngày cam kết: %d ngày",
                                pack.getCommitedDays());
                appUtils.setColor(tvCommitedDay, message,
                        message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
            } else {
                tvCommitedDay.setVisibility(View.GONE);
            }

            // Same two-slot voucher toggle as in registerData, except that a deselected slot
            // restores the package's own price.
            if (listVoucher.size() > 0) {
                dialog.findViewById(R.id.rlVoucher1).setVisibility(View.VISIBLE);
                TextView tvVoucher1 = dialog.findViewById(R.id.tvVoucher1);
                TextView tvNote1 = dialog.findViewById(R.id.tvNote1);
                TextView tvApply1 = dialog.findViewById(R.id.tvApply1);
                TextView tvApply2 = dialog.findViewById(R.id.tvApply2);

                VoucherDiscount voucher1 = listVoucher.get(0);
                appUtils.setColor(tvVoucher1, voucher1.getVoucherStr(_mActivity), voucher1.getVoucher(), context.getResources().getColor(R.color.colorPrimary));
                tvNote1.setText(voucher1.getVouchersNote());

                tvApply1.setOnClickListener(v -> {
                    tvApply2.setBackgroundResource(R.drawable.btn_combo);
                    tvApply2.setText(context.getString(R.string.dialog_apply));
                    tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                    if (voucherDiscount != null && voucherDiscount == voucher1) {
                        voucherDiscount = null;
                        tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                        tvApply1.setText(context.getString(R.string.dialog_apply));
                        tvApply1.setBackgroundResource(R.drawable.btn_combo);
                        if (pack.getPrice() == 0) {
                            tvPrice.setVisibility(View.GONE);
                        } else {
                            tvPrice.setVisibility(View.VISIBLE);
                            String message = String.format(
                                    context.getString(R.string.pack_price),
                                    appUtils.formatNumber(pack.getPrice()));
                            appUtils.setColor(tvPrice, message,
                                    message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                        }
                    } else {
                        voucherDiscount = voucher1;
                        String message = String.format(
                                context.getString(R.string.pack_price),
                                appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));
                        appUtils.setColor(tvPrice, message,
                                message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                        tvApply1.setText("");
                        tvApply1.setBackgroundResource(R.drawable.ic_tick_box_focus);
                    }
                });

                if (listVoucher.size() > 1) {
                    dialog.findViewById(R.id.rlVoucher2).setVisibility(View.VISIBLE);
                    TextView tvVoucher2 = dialog.findViewById(R.id.tvVoucher2);
                    TextView tvNote2 = dialog.findViewById(R.id.tvNote2);

                    VoucherDiscount voucher2 = listVoucher.get(1);
                    appUtils.setColor(tvVoucher2, voucher2.getVoucherStr(_mActivity), voucher2.getVoucher(), context.getResources().getColor(R.color.colorPrimary));
                    tvNote2.setText(voucher2.getVouchersNote());
                    tvApply2.setOnClickListener(v -> {
                        tvApply1.setBackgroundResource(R.drawable.btn_combo);
                        tvApply1.setText(context.getString(R.string.dialog_apply));
                        tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                        if (voucherDiscount != null && voucherDiscount == voucher2) {

                            voucherDiscount = null;
                            tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                            tvApply2.setText(context.getString(R.string.dialog_apply));
                            tvApply2.setBackgroundResource(R.drawable.btn_combo);
                            if (pack.getPrice() == 0) {
                                tvPrice.setVisibility(View.GONE);
                            } else {
                                tvPrice.setVisibility(View.VISIBLE);
                                String message = String.format(
                                        context.getString(R.string.pack_price),
                                        appUtils.formatNumber(pack.getPrice()));
                                appUtils.setColor(tvPrice, message,
                                        message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                            }
                        } else {
                            voucherDiscount = voucher2;
                            String message = String.format(
                                    context.getString(R.string.pack_price),
                                    appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));
                            appUtils.setColor(tvPrice, message,
                                    message.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                            tvApply2.setText("");
                            tvApply2.setBackgroundResource(R.drawable.ic_tick_box_focus);
                        }
                    });
                }
            }

            btConfirm.setText(context.getString(R.string.confirm));
            // needConfirm 1 chooses the smart OTP flow when a token is stored for the primary
            // number, and the arithmetic check otherwise. The button starts disabled in both.
            if (pack.getNeedConfirm() == 1) {
                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                btConfirm.setEnabled(false);

                String phonePrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                String tokenSmartOtp = appPref.getString("token_smart_otp_" + phonePrimary);
                if (!tokenSmartOtp.isEmpty()) {
                    dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);
                    TextView tvSmartOtp = dialog.findViewById(R.id.tvSmartOtp);
                    TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                    ProgressBar pbLoading = dialog.findViewById(R.id.pbLoading);
                    PinView pvOtp = dialog.findViewById(R.id.pvOtp);
                    tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));
                    // Stops the OTP loop when the dialog closes in any way.
                    dialog.setOnDismissListener(d -> {
                        if (handler != null) handler.removeCallbacks(handlerTask);
                    });
                    pvOtp.setOnPinDeleteListener(pin -> btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable));

                    pvOtp.setOnPinCompletionListener(pin -> {
                        int lengthPin = pvOtp.getText().trim().length();

                        // Same rule as for data plans: exactly four characters, equal to the
                        // stored PIN for the primary number.
                        if (lengthPin == 4 && appPref.getString("pin_smart_otp" + phonePrimary).equals(pvOtp.getText())) {
                            tvSmartOtp.setVisibility(View.VISIBLE);
                            pvOtp.setVisibility(View.GONE);
                            pbLoading.setVisibility(View.VISIBLE);
                            genSmartOtp(tvSmartOtp);

                            // Removes any running task before replacing the handler so only one
                            // loop is ever active.
                            if (handler != null) handler.removeCallbacks(handlerTask);
                            handler = new Handler(Looper.getMainLooper());
                            handlerTask = new Runnable() {
                                @Override
                                public void run() {
                                    // Counts down to the next minute boundary, from 60 to 1. At
                                    // remainder 40, progress is set to 2000 and animated to 1900
                                    // over one second.
                                    int second = (int) (60 - (System.currentTimeMillis() / 1000) % 60);
                                    pbLoading.setProgress(second * 100);
                                    appUtils.setColor(tvMsg,
                                            String.format(context.getString(R.string.content_smartotp_update),
                                                    second),
                                            String.valueOf(second), Color.RED);
                                    ObjectAnimator animation = ObjectAnimator.ofInt(pbLoading, "progress",
                                            (second - 1) * 100);
                                    animation.setDuration(1000);
                                    animation.setInterpolator(new LinearInterpolator());
                                    animation.start();
                                    // Reposts itself one second later and then regenerates the
                                    // code; only removeCallbacks ends the loop.
                                    handler.postDelayed(this, 1000);
                                    genSmartOtp(tvSmartOtp);
                                }
                            };

                            handler.post(handlerTask);

                            btConfirm.setEnabled(true);
                            btConfirm.setBackgroundResource(R.drawable.btn_blue);
                        } else {
                            if (lengthPin == 4) {
                                Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                            }
                            btConfirm.setEnabled(false);
                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                        }
                    });
                } else {
                    // The arithmetic check replaces the OTP when no token is stored; the button
                    // was already disabled above.
                    dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                    TextView tvMsgCal = dialog.findViewById(R.id.tvMsgCal);
                    tvMsgCal.setText(context.getString(R.string.msg_confirm_register));
                    TextView tvCal = dialog.findViewById(R.id.tvCal);
                    EditText etResult = dialog.findViewById(R.id.etResult);
                    final int number1 = new Random().nextInt(9) + 1;
                    final int number2 = new Random().nextInt(9) + 1;
                    tvCal.setText(number1 + " + " + number2 + " = ");

                    etResult.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                                // For 3 + 9, only "12" enables the button and stores "3 + 9 = 12";
                                // a parse failure on empty or non-digit text is only logged.
                                int result = Integer.parseInt(etResult.getText().toString().trim());
                                if ((number1 + number2) == result) {
                                    textConfirm = number1 + " + " + number2 + " = " + result;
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
                }
            } else {
                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                btConfirm.setEnabled(true);
            }

            // isTablet comes from a boolean resource, which resource qualifiers may set per device
            // class.
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            // The same four message cases as in registerData. On a tablet, any call or SMS
            // allowance also sets the device note in tvNote.
            if (pack.getEfficiency() < 1) {
                if (pack.getCancelOld() == 1) {
                    // Removing "/%s" leaves four placeholders, filled with the old code twice, the
                    // new code and the formatted price.
                    String message = String.format(
                            context.getString(R.string.package_msg_confirm_7).replace("/%s", ""),
                            pack.getOldPackageCode(),
                            pack.getOldPackageCode(),
                            pack.getCode(),
                            appUtils.formatNumber(pack.getPrice()));

                    if (isTablet && (pack.getDomesticCall() > 0 || pack.getMobiCall() > 0 || pack.getOtherCall() > 0 ||
                            pack.getOtherSms() > 0 || pack.getMobiSms() > 0)) {
                        tvNote.setText(context.getString(R.string.msg_package_not_use_device));
                    }

                    SpannableString spannable = new SpannableString(message);
                    // The old package code is painted red and the new code and price blue; the
                    // price span carries the currency suffix so it matches the text.
                    spannable = appUtils.getSpannableColor(spannable, message, pack.getOldPackageCode(), Color.RED);
                    spannable = appUtils.getSpannableColor(spannable, message, pack.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                    spannable = appUtils.getSpannableColor(spannable, message,
                            appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"), ContextCompat.getColor(context, R.color.colorAppBlue));
                    tvMsgInstalled.setText(spannable);
                } else {
                    String message = String.format(
                            context.getString(R.string.package_msg_confirm_6),
                            pack.getCode());

                    if (isTablet && (pack.getDomesticCall() > 0 || pack.getMobiCall() > 0 || pack.getOtherCall() > 0 ||
                            pack.getOtherSms() > 0 || pack.getMobiSms() > 0)) {
                        tvNote.setText(context.getString(R.string.msg_package_not_use_device));
                    }

                    SpannableString spannable = new SpannableString(message);
                    tvMsgInstalled.setText(appUtils.getSpannableColorSize(spannable, message, pack.getCode(), ContextCompat.getColor(context, R.color.colorAppBlack)));
                }
            } else {
                if (pack.getCancelOld() == 1) {
                    // With a validity period, the full template takes five arguments, ending with
                    // the efficiency text.
                    String message = String.format(
                            context.getString(R.string.package_msg_confirm_7),
                            pack.getOldPackageCode(),
                            pack.getOldPackageCode(),
                            pack.getCode(),
                            appUtils.formatNumber(pack.getPrice()),
                            pack.getEfficiencyText());

                    if (isTablet && (pack.getDomesticCall() > 0 || pack.getMobiCall() > 0 || pack.getOtherCall() > 0 ||
                            pack.getOtherSms() > 0 || pack.getMobiSms() > 0)) {
                        tvNote.setText(context.getString(R.string.msg_package_not_use_device));
                    }

                    SpannableString spannable = new SpannableString(message);
                    spannable = appUtils.getSpannableColor(spannable, message, pack.getOldPackageCode(), Color.RED);
                    spannable = appUtils.getSpannableColor(spannable, message, pack.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                    // The price span includes "/" plus the period so it matches the price shown in
                    // the message.
                    spannable = appUtils.getSpannableColor(spannable, message,
                            appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d/" : " đ/") + pack.getEfficiencyText(), ContextCompat.getColor(context, R.color.colorAppBlue));
                    tvMsgInstalled.setText(spannable);
                } else {
                    String message = String.format(
                            context.getString(R.string.package_msg_confirm_6),
                            pack.getCode());

                    if (isTablet && (pack.getDomesticCall() > 0 || pack.getMobiCall() > 0 || pack.getOtherCall() > 0 ||
                            pack.getOtherSms() > 0 || pack.getMobiSms() > 0)) {
                        tvNote.setText(context.getString(R.string.msg_package_not_use_device));
                    }

                    SpannableString spannable = new SpannableString(message);
                    tvMsgInstalled.setText(appUtils.getSpannableColorSize(spannable, message, pack.getCode(), ContextCompat.getColor(context, R.color.colorAppBlack)));
                }
            }
            // Checks the balance first, against the discounted price when a voucher is ticked.
            // With a voucher it sends the voucher's history id and code; without one, both are
            // empty strings. textConfirm and the package's auto-renew setting go with both.
            btConfirm
                    .setOnClickListener(v -> {
                        dialog.dismiss();

                        if (voucherDiscount != null) {
                            if (showDialogTopup(voucherDiscount.getPrice_after_discount())) return;
                        } else if (showDialogTopup(pack.getPrice()))
                            return;
                        hudLoading.show();
                        appUtils.logEvent(_mActivity,
                                "package_subscribeconfirm", null);

                        if (voucherDiscount != null) {
                            apiMyMobifone.registerPackage(pack.getId(),
                                    "",
                                    pack.getOldPackageCode(),
                                    voucherDiscount.getHistory_id(),
                                    voucherDiscount.getVoucher(), textConfirm,
                                    0,
                                    pack.getAutoRenew(), "",
                                    "");
                        } else {
                            apiMyMobifone.registerPackage(pack.getId(),
                                    "",
                                    pack.getOldPackageCode(),
                                    "",
                                    "", textConfirm,
                                    0,
                                    pack.getAutoRenew(), "",
                                    "");
                        }
                    });
            ivClose.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * method generate smart otp phone
     */
    void genSmartOtp(TextView tvSmartOtp) {
        try {
            String phonePrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            String tokenSmartOtp = appPref.getString("token_smart_otp_" + phonePrimary);

            final Base32 codec = new Base32();
            byte[] plain = tokenSmartOtp.getBytes();
            final String secretKey = codec.encodeToString(plain);

            final byte[] hexKey = codec.decode(secretKey);
            final String hotp = TokenCalculator.TOTP_RFC6238(hexKey, 60, 6,
                    TokenCalculator.HashAlgorithm.SHA512,
                    0);

            tvSmartOtp.setText(hotp);
            // The "smart:" prefix sends this code in place of the arithmetic text through the same
            // textConfirm field.
            textConfirm = "smart:" + tvSmartOtp.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();

        swipeRefresh.setRefreshing(false);
        JSONArray error = response.optJSONArray("errors");
        if (error != null) {
            // Only the first error's message is shown, and the URL switch is skipped for that
            // reply.
            Toast.makeText(_mActivity, error.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Cases match the full request URL exactly, so a reply from any other URL passes through
        // with no effect.
        switch (url) {
            case "https://api.carrier.example/api/data/register-data-ctkm":
                // optBoolean gives false when "data" is missing, so only an explicit true reloads
                // the vouchers and shows success.
                if (response.optBoolean("data")) {
                    apiMyMobifone.listVoucherUser();
                    apiMyMobifone.setCallBack(this);
                    Toast.makeText(_mActivity,
                            context.getString(R.string.data_success),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case "https://api.carrier.example/api/ctkm/listvoucherofuser":
                try {
                    // Clears first so the rebuilt list holds only this reply's rows plus its
                    // promotions.
                    listObject.clear();
                    JSONArray array = response.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject object = array.getJSONObject(i);
                            Voucher voucher = new Voucher();
                            // id, code and expireDate are required: a missing one throws, and the
                            // inner catch skips just that entry. The other fields use opt getters
                            // and fall back to an empty string.
                            voucher.setId(object.getInt("id"));
                            voucher.setCode(object.getString("code"));
                            voucher.setExpireDate(object
                                    .getString("expireDate"));
                            voucher.setCreateTime(object.optString("createTime"));
                            voucher.setPrice(object.optString("price"));
                            voucher.setType(object.optString("type"));
                            try {
                                // The title is chosen by language. A missing "ctkm" object throws
                                // here; the catch logs it and the voucher is still added without a
                                // title.
                                voucher.setTitle(appPref.getNativeLanguage().equals("vi") ?
                                        object.optJSONObject("ctkm").optString("title") : object.optJSONObject("ctkm").optString("titleEn")
                                );
                            } catch (Exception e) {
                                Logger.e(e.toString());
                            }
                            listObject.add(voucher);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                    JSONArray data_ctkm = response.optJSONArray("data_ctkm");
                    if (data_ctkm != null) {
                        // Promotions are parsed with Gson, and entries of type 0 are left out of
                        // the list.
                        List<UsePromotionLucky> listCtkm = new Gson().fromJson(data_ctkm.toString(), new TypeToken<List<UsePromotionLucky>>() {
                        }.getType());
                        for (UsePromotionLucky promotionLucky : listCtkm) {
                            if (promotionLucky.getType() != 0) {
                                listObject.add(promotionLucky);
                            }
                        }
                    }

                    // newest first; vouchers and promotions use different date formats
                    Collections.sort(listObject, (o1, o2) -> {
                        try {
                            // Voucher times carry milliseconds and an offset. replaceAll turns a
                            // trailing "Z" into "+0000" because the Z pattern letter expects a
                            // numeric offset; promotion dates are parsed in the device's default
                            // time zone.
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
                            format1.setTimeZone(TimeZone.getTimeZone("UTC"));

                            SimpleDateFormat format2 = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.ENGLISH);

                            Date date1 = null;
                            Date date2 = null;
                            if (o1 instanceof Voucher) {
                                date1 = format1.parse(((Voucher) o1).getCreateTime().replaceAll("Z$", "+0000"));
                            } else if (o1 instanceof UsePromotionLucky) {
                                date1 = format2.parse(((UsePromotionLucky) o1).getDate());
                            }

                            if (o2 instanceof Voucher) {
                                date2 = format1.parse(((Voucher) o2).getCreateTime().replaceAll("Z$", "+0000"));
                            } else if (o2 instanceof UsePromotionLucky) {
                                date2 = format2.parse(((UsePromotionLucky) o2).getDate());
                            }

                            // Reversing the operands sorts newest first. If either date fails to
                            // parse, or an item is neither type, the exception is caught and 0
                            // treats the pair as equal.
                            return date2.compareTo(date1);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                        return 0;
                    });
                } catch (Exception e) {
                    // Reached when "data" is missing or is not an array. listObject was already
                    // cleared, so the size check below also shows the empty state.
                    rvNotification.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                // The empty state is chosen by the final size, whatever happened in the try block.
                if (listObject.size() > 0) {
                    rvNotification.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    rvNotification.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                break;
            case "https://api.carrier.example/api/ctkm/listctkm":
                try {
                    // Only the first promotion is read. A missing "data" array throws, which is
                    // logged, and the button stays as it was.
                    JSONObject jsonObject = response.optJSONArray("data").optJSONObject(0);
                    contentCtkm = jsonObject.optString(appPref.getNativeLanguage().equals("vi") ? "contentNoti" : "contentNotiEn");

                    // btAccept appears only when the content is non-empty and the promotion's type
                    // string contains "11".
                    if (!contentCtkm.isEmpty() && jsonObject.optString("type").contains("11")) {
                        btAccept.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/package/check":
                // Replaces the vouchers with those of this reply. The null check covers the case
                // where Gson returns null for a missing or empty "vouchers" value.
                listVoucher.clear();
                List<VoucherDiscount> vouchers = new Gson().fromJson(response.optJSONObject("data").optString("vouchers"), new TypeToken<List<VoucherDiscount>>() {
                }.getType());
                if (vouchers != null) {
                    listVoucher.addAll(vouchers);
                }

                // Copies needConfirm, cancelOld and oldPackageCode from the reply onto the tapped
                // row's object, then opens the matching confirm dialog for it.
                if (typeRegister == 2) {
                    vms.com.vn.mymobi.entity.Package pack = usePromotionLucky.getPackageObject();
                    pack.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                    pack.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                    pack.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                    registerPackage(pack);
                } else if (typeRegister == 1) {
                    DataPackage dataPackage = usePromotionLucky.getDataObject();
                    dataPackage.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                    dataPackage.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                    dataPackage.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                    registerData(dataPackage);
                }
                break;
            // The same handling as package/check, but it always takes the data plan path whatever
            // typeRegister holds.
            case "https://api.carrier.example/api/data/check": {
                listVoucher.clear();
                List<VoucherDiscount> dataVouchers = new Gson().fromJson(response.optJSONObject("data").optString("vouchers"), new TypeToken<List<VoucherDiscount>>() {
                }.getType());
                if (dataVouchers != null) {
                    listVoucher.addAll(dataVouchers);
                }

                DataPackage dataPackage = usePromotionLucky.getDataObject();
                dataPackage.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                dataPackage.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                dataPackage.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                registerData(dataPackage);
                break;
            }
            case "https://api.carrier.example/api/data/register":
            case "https://api.carrier.example/api/package/register":
                try {
                    // Both register endpoints show the server's message for a long period and
                    // close the dialog held in the dialog field.
                    Toast.makeText(_mActivity, response.optString("message"), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onRefresh() {
        listObject.clear();
        adapter.notifyDataSetChanged();
        swipeRefresh.setRefreshing(true);
        loadData();
    }
}
