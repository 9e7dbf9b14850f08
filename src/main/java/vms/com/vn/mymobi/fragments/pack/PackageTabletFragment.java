/*
 * Drives the tablet screen for data and call plans. It has two parts: a builder, where a range
 * seek bar splits a basic plan's blocks between mobiCall minutes, otherCall minutes and data, and
 * a grouped list of combo plans that can be registered or cancelled. reloadPackages clears every
 * list and requests the plan list. onResponse parses that reply into day, month and combo lists,
 * chooses the day or month view, and, when a token exists, chains a second request whose reply
 * fills the current-subscription panel. Seek bar moves, day or month taps and personal-plan taps
 * all rewrite the shared selection fields and then call updateSummary. Every register or cancel
 * goes through a dialog whose confirm button stays disabled until a random sum is answered, and a
 * successful reply reloads the lists.
 */
package vms.com.vn.mymobi.fragments.pack;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import androidx.core.content.ContextCompat;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import com.orhanobut.logger.Logger;
import vms.com.vn.mymobi.utils.AppUtils;
import unnamed.PackageCaptchaWatcher;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.adapters.ComboPackageAdapter;
import vms.com.vn.mymobi.adapters.PackageTypeAdapter;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.PackageType;
import vms.com.vn.mymobi.adapters.PersonalPackageAdapter;

import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalRangeSeekbar;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.BuildConfig;
import vms.com.vn.mymobi.R;

/**
 * Acts as the pull-to-refresh listener, so a pull-down reaches onRefresh. Each api.execute(this)
 * call reports back through the onResponse and onRequestError overrides, which tell requests apart
 * only by their tag string.
 */
public class PackageTabletFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.appBar)
    public Toolbar toolbar;

    @BindView(R.id.rvPackageType)
    public RecyclerView rvPackageType;
    /**
     * Basic plans from the list reply whose efficiencyType is 2. clickDay shows this list and
     * takes its first element as the selection.
     */
    public List<Package> dayPackages = new ArrayList<>();
    /**
     * Basic plans whose efficiencyType is 3. When this list is empty after parsing, the month tab
     * is hidden and the day view is forced.
     */
    public List<Package> monthPackages = new ArrayList<>();
    /**
     * Backing list of personalAdapter. clickDay and clickMonth clear it and copy the day or month
     * list into it in place, so the adapter keeps holding the same list object.
     */
    public List<Package> displayedPackages = new ArrayList<>();
    /**
     * Every combo plan parsed from the list reply, minus any priced below a registered type-2
     * combo. The type filter and the initial group selection both read from here.
     */
    public List<Package> allPackages = new ArrayList<>();
    /**
     * Backing list of comboAdapter, holding the combos of one type group with registered ones
     * first. It is cleared and refilled in place rather than replaced, because the adapter was
     * built with this exact list.
     */
    public List<Package> filteredPackages = new ArrayList<>();
    /**
     * Backing list of typeAdapter, with one entry per distinct combo type. It is rebuilt from a
     * HashMap on every successful list reply.
     */
    public List<PackageType> packageGroups = new ArrayList<>();
    /**
     * Basic plan the builder is based on. clickCreatePackage reads its price, id and code. It
     * stays null until a list reply or a tab or personal-plan tap assigns it.
     */
    public Package selectedPackage;
    /**
     * Minutes per block for each call kind. updateSummary multiplies them by rangeMin and
     * rangeSpan.
     */
    public int mobiCallMinutes;
    public int otherCallMinutes;
    /**
     * Block count of the selected plan. The seek bar listener derives quantity as totalBlock minus
     * the right thumb value.
     */
    public int totalBlock = 10;
    public int dataAmount;
    /**
     * The seek bar listener keeps rangeMin + rangeSpan + quantity equal to totalBlock. The
     * defaults fit this: 2 + 7 + 1 = 10. Rule parsing sets rangeMin and rangeSpan without touching
     * quantity.
     */
    public int quantity = 1;
    public int rangeMin = 2;
    public int rangeSpan = 7;
    /**
     * Besides choosing which list is shown, this decides whether a personal-plan tap sets the seek
     * bar's MaxLeft, and whether updateSummary may show its fixed text.
     */
    public int packageMode = 1; // 0 = day, 1 = month

    @BindView(R.id.tvMobiCall)
    public TextView tvMobiCall;

    @BindView(R.id.tvOtherCall)
    public TextView tvOtherCall;

    @BindView(R.id.tvData)
    public TextView tvData;

    @BindView(R.id.btCreatePackage)
    public Button btCreatePackage;

    @BindView(R.id.rvPackagePersonal)
    public RecyclerView rvPackagePersonal;

    @BindView(R.id.rvPackage)
    public RecyclerView rvPackageCombo;
    @BindView(R.id.llDots)
    public LinearLayout llDots;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.tvDay)
    public TextView tvDay;

    @BindView(R.id.tvMonth)
    public TextView tvMonth;


    @BindView(R.id.tvMsgPackageCreate)
    public TextView tvMsgPackageCreate;

    @BindView(R.id.tvMsgPackageCreated)
    public TextView tvMsgPackageCreated;

    @BindView(R.id.tvMsgMobiCall)
    public TextView tvMsgMobiCall;

    @BindView(R.id.tvMsgOtherCall)
    public TextView tvMsgOtherCall;

    @BindView(R.id.tvMsgData)
    public TextView tvMsgData;

    /**
     * Shared by every confirm dialog the fragment opens, so it always refers to the most recently
     * created one. The cancel reply dismisses whatever it points to.
     */
    public Dialog confirmDialog;

    @BindView(R.id.rangeSeekbar)
    public CrystalRangeSeekbar rangeSeekbar;

    @BindView(R.id.tvPackMobiCall)
    public TextView tvPackMobiCall;

    @BindView(R.id.tvPackOtherCall)
    public TextView tvPackOtherCall;

    @BindView(R.id.tvPackData)
    public TextView tvPackData;

    @BindView(R.id.tvNamePersonalPack)
    public TextView tvNamePersonalPack;

    @BindView(R.id.tvExpire)
    public TextView tvExpire;

    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.scData)
    public NestedScrollView scData;
    /**
     * Set to false in D() and back to true in k(). Every toast in the response and error handlers
     * checks it, so no toast shows while it is false.
     */
    public boolean isVisibleToUser = true;
    @BindView(R.id.llNoData)
    public LinearLayout llNoData;
    @BindView(R.id.tvMessageNoData)
    public TextView tvMessageNoData;

    public PersonalPackageAdapter personalAdapter;

    public PackageTypeAdapter typeAdapter;
    @BindView(R.id.llPackagePersonal)
    public LinearLayout llPackagePersonal;
    @BindView(R.id.viewPersonal)
    public View viewPersonal;

    @BindView(R.id.price)
    public TextView tvPrice;

    @BindView(R.id.llInfoPackagePersonal)
    public LinearLayout llInfoPackagePersonal;
    /**
     * Set when the list reply contains a registered type-2 combo, or when the subscription reply
     * matches a basic plan or a convertible combo. It switches the dialogs to the wording that
     * names registeredCode, and makes the builder's register call send registeredCode instead of
     * "0".
     */
    public boolean hasRegistered = false;
    public String registeredCode = "";
    public ComboPackageAdapter comboAdapter;
    /**
     * Time in milliseconds of the last list reply. Starting at 0 makes the first k() call always
     * reload, because the current time minus 0 exceeds the five-minute threshold.
     */
    public double lastLoadTime = 0;

    /**
     * Text of the last correctly answered sum, such as "4 + 7 = 11". It is sent with every
     * register and cancel request. It holds "" until some dialog's sum is answered, and it keeps
     * the old value when a later dialog is left unanswered.
     */
    public String captchaAnswer = "";

    /**
     * Inflates and binds the layout, places the toolbar below the status bar, configures the seek
     * bar and wires the refresh listener. No request is sent here. Loading happens through
     * reloadPackages, which is reached from k(), onRefresh and successful register or cancel
     * replies.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_package_tablet, container, false);
        ButterKnife.bind(this, view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height, so the toolbar is not drawn under the
        // status bar.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        rangeSeekbar.setLeftThumbDrawable(R.drawable.ic_mark);
        rangeSeekbar.setLeftThumbHighlightDrawable(R.drawable.ic_mark);
        rangeSeekbar.setRightThumbDrawable(R.drawable.ic_mark);
        rangeSeekbar.setRightThumbHighlightDrawable(R.drawable.ic_mark);
        // The seek bar starts at 0 to 10 in steps of 1, with thumbs at 3 and 7. apply() runs after
        // the setters here and everywhere else they are changed.
        rangeSeekbar.setSteps(1);
        rangeSeekbar.setMaxValue((float) 10);
        rangeSeekbar.setMinValue(0);
        rangeSeekbar.setMinStartValue(3);
        rangeSeekbar.setMaxStartValue(7);
        rangeSeekbar.apply();
        // Converts thumb positions into the three segments. For example, with totalBlock 10 and
        // thumbs at 3 and 7, rangeMin is 3, rangeSpan is 7 - 3 = 4 and quantity is 10 - 3 - 4 = 3.
        // The summary then shows 3 blocks of mobiCall, 4 of otherCall and 3 of data.
        rangeSeekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> {
            rangeMin = minValue.intValue();
            rangeSpan = maxValue.intValue() - minValue.intValue();
            // Whatever lies to the right of the right thumb becomes the data quantity.
            quantity = totalBlock - rangeMin - rangeSpan;
            updateSummary();
        });

        tvMessageNoData.setText(context.getString(R.string.msg_no_data));
        swipeRefresh.setOnRefreshListener(this);
        tvCancel.setText(context.getString(R.string.data_unregister));
        // Must run after ButterKnife.bind, because it writes to the bound views and attaches the
        // adapters to the bound RecyclerViews.
        initPackageViews();
        return view;
    }

    public final void initPackageViews() {
        tvTitle.setText(context.getString(R.string.data_pack));
        tvMsgPackageCreate.setText(context.getString(R.string.package_msg_create));
        tvDay.setText(context.getString(R.string.package_day));
        tvMsgMobiCall.setText(context.getString(R.string.msg_mobifone_call));
        tvMsgOtherCall.setText(context.getString(R.string.msg_other_call));
        tvMsgData.setText(context.getString(R.string.data));
        btCreatePackage.setText(context.getString(R.string.msg_create_package));
        tvMsgPackageCreated.setText(context.getString(R.string.package_created_package));
        // Starts with ten block cells, matching the seek bar's initial maximum of 10. Later
        // selections rebuild the dots with the plan's own totalBlock.
        buildDots(10);

        // The adapter shares packageGroups, so the list reply only has to refill that list and
        // call notifyDataSetChanged.
        typeAdapter = new PackageTypeAdapter(_mActivity, packageGroups);

        // Selecting a type group rebuilds filteredPackages from allPackages, keeping items whose
        // type equals the group's type. It then re-sorts and notifies the combo list. comboAdapter
        // is created by initComboList at the end of this method, before any click can arrive.
        typeAdapter.setOnTypeClickListener(type -> {

            filteredPackages.clear();
            for (Package item : allPackages) {
                if (item.getType() == type.getType()) {
                    filteredPackages.add(item);
                }
            }
            // The comparator returns 1 - 0 when only the second item is registered, which moves
            // registered plans to the front. Collections.sort is stable, so for example [A,
            // B(registered), C] becomes [B, A, C] and unregistered plans keep their server order.
            Collections.sort(filteredPackages, (o1, o2) -> (o2.isRegister() ? 1 : 0) - (o1.isRegister() ? 1 : 0));
            comboAdapter.notifyDataSetChanged();
        });
        rvPackageType.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvPackageType.setAdapter(typeAdapter);

        personalAdapter = new PersonalPackageAdapter(_mActivity, displayedPackages);
        // Receives the adapter's list and the tapped position. It copies that plan's per-block
        // values into the selection fields, then reconfigures the seek bar from the plan's rule.
        personalAdapter.setOnItemClickListener((item, position) -> {
            try {
                selectedPackage = item.get(position);
                mobiCallMinutes = selectedPackage.getMobiCall();
                otherCallMinutes = selectedPackage.getOtherCall();
                selectedPackage.getMobiSms();
                selectedPackage.getOtherSms();
                dataAmount = selectedPackage.getData();
                totalBlock = selectedPackage.getTotalBlock();
                try {
                    // The rule holds two numbers separated by ";". rangeMin becomes the first
                    // number and rangeSpan becomes the second minus the first, so "3;7" gives
                    // rangeMin 3 and rangeSpan 4. The thumbs start at the first number and at the
                    // sum of both numbers.
                    String[] ranges = selectedPackage.getRule().split(";");
                    rangeMin = Integer.parseInt(ranges[0]);
                    rangeSpan = Integer.parseInt(ranges[1]) - Integer.parseInt(ranges[0]);
                    // Only the month view sets MaxLeft here. It uses integer division, so
                    // totalBlock 10 gives 300 / 10 = 30. A totalBlock of 0 throws
                    // ArithmeticException, which the inner catch logs.
                    if (packageMode == 1) {
                        rangeSeekbar.setMaxLeft(300 / selectedPackage.getTotalBlock());
                    }
                    // Float division, so totalBlock 10 gives 10.0 and totalBlock 0 gives Infinity
                    // instead of throwing.
                    rangeSeekbar.setBlock(100f / selectedPackage.getTotalBlock());
                    rangeSeekbar.setMaxValue(selectedPackage.getTotalBlock());
                    rangeSeekbar.setMinValue((float) 0);
                    rangeSeekbar.setMinStartValue(Integer.parseInt(ranges[0]));
                    rangeSeekbar.setMaxStartValue(Integer.parseInt(ranges[0]) + Integer.parseInt(ranges[1]));
                    rangeSeekbar.apply();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                buildDots(totalBlock);
                updateSummary();
            } catch (Exception e) {
                Logger.e(e.toString());
            }


        });
        rvPackagePersonal.setAdapter(personalAdapter);
        // The personal plans scroll horizontally, unlike the vertical type and combo lists.
        rvPackagePersonal.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        initComboList();
    }

    /**
     * Builds the combo adapter over filteredPackages and handles its two callbacks.
     * onRegisterClick opens a confirm dialog for registering or cancelling a combo. onDetailClick
     * shows the plan's HTML description and can hand over to onRegisterClick. Any exception during
     * setup is logged, and the list may then be left without an adapter.
     */
    public final void initComboList() {
        try {
            comboAdapter = new ComboPackageAdapter(_mActivity, filteredPackages);
            comboAdapter.setOnPackageClickListener(new ComboPackageAdapter.OnPackageClickListener() {
                @Override
                public void onRegisterClick(Package item) {
                    // Without a saved token the user is sent to LoginActivity and no dialog opens.
                    if (prefs.getToken().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                        return;
                    }
                    // Stored in the shared field so the cancel reply in onResponse can dismiss it.
                    // requestFeature must run before setContentView.
                    confirmDialog = new Dialog(_mActivity);
                    confirmDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    confirmDialog.setContentView(R.layout.dialog_confirm_data);

                    Button btConfirm = confirmDialog.findViewById(R.id.btConfirm);
                    ((TextView) confirmDialog.findViewById(R.id.tvTitle))
                            .setText(context.getString(R.string.notification));


                    // Records a subscribe or unsubscribe intent as soon as the dialog opens,
                    // before the user confirms anything.
                    if (item.isRegister()) {
                        utils.logEvent(_mActivity, "package_unsubscribe", null);
                    } else {
                        utils.logEvent(_mActivity, "package_subscribe", null);
                    }

                    SpannableString content;

                    // The dialog shows the top-up message only when all three hold: the price
                    // exceeds the balance, the subscriber type is not 2, and the plan is not
                    // already registered. The confirm click repeats this exact test to route to
                    // RechargeFragment, so the dialog text and the action stay in agreement.
                    if (item.getPrice() > prefs.getBalance() && prefs.getSubscriberType() != 2 && !item.isRegister()) {
                        ((TextView) confirmDialog.findViewById(R.id.tvContent))
                                .setText(context.getString(R.string.package_register_not_money));
                        btConfirm.setText(context.getString(R.string.home_topup).toUpperCase());
                        confirmDialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                        confirmDialog.findViewById(R.id.ivClose).setOnClickListener(view -> confirmDialog.dismiss());
                    } else {
                        // Otherwise the dialog shows the sum check, and the confirm button starts
                        // disabled until the sum is answered.
                        confirmDialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                        btConfirm.setEnabled(false);
                        ((TextView) confirmDialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                        TextView tvCal = confirmDialog.findViewById(R.id.tvCal);
                        EditText etResult = confirmDialog.findViewById(R.id.etResult);
                        // Each operand is nextInt(9) + 1, so it lies between 1 and 9 and the
                        // answer between 2 and 18.
                        Random r = new Random();
                        int firstNumber = r.nextInt(9) + 1;
                        int secondNumber = r.nextInt(9) + 1;
                        tvCal.setText(firstNumber + " + " + secondNumber + " = ");
                        etResult.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Re-checks the whole field after every edit. Empty or non-numeric
                                // text throws NumberFormatException, which is logged, and the
                                // button keeps the state it had before.
                                try {
                                    int value = Integer.parseInt(etResult.getText().toString().trim());

                                    // With 4 + 7 shown, typing "11" enables the button and stores
                                    // "4 + 7 = 11" in captchaAnswer. Typing "12" disables it
                                    // again.
                                    if (firstNumber + secondNumber == value) {
                                        captchaAnswer = firstNumber + " + " + secondNumber + " = " + value;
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
                        btConfirm.setText(context.getString(R.string.package_register));
                        // An efficiency below 1 selects wording with the price only. Otherwise the
                        // wording also includes the efficiency text after the price.
                        if (item.getEfficiency() < 1) {
                            // Uses the wording that names the current plan when something is
                            // registered and either this code is in the upgradable list or the
                            // combo is of type 2. Only the upgradable list affects which code the
                            // register request sends.
                            if (hasRegistered && (prefs.getUpgradablePackages().contains(item.getCode()) || item.getType() == 2)) {
                                String strContent =
                                        String.format(context.getString(R.string.package_msg_confirm_3), registeredCode, registeredCode, item.getCode(),
                                                utils.formatMoney(item.getPrice()));
                                content = new SpannableString(strContent);
                                // registeredCode is colored red, and the new code and the price
                                // are colored blue.
                                utils.setSpanColor(content, strContent, registeredCode, Color.RED);
                                utils.setSpanColor(content, strContent, item.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                                // The text to color is the formatted price followed by a suffix
                                // chosen by language: " đ?" unless the language is "en", in which
                                // case " d?".
                                utils.setSpanColor(content, strContent,
                                        utils.formatMoney(item.getPrice()) + (!prefs.getLanguage().equals("en") ? " đ?" : " d?"),
                                        ContextCompat.getColor(context, R.color.colorAppBlue));
                            } else {
                                String strContent = String.format(context.getString(R.string.package_msg_confirm_4),
                                        item.getCode(),
                                        utils.formatMoney(item.getPrice()));
                                content = new SpannableString(strContent);
                                utils.setSpanColor(content, strContent, item.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                                utils.setSpanColor(content, strContent,
                                        utils.formatMoney(item.getPrice()) + (!prefs.getLanguage().equals("en") ? " đ?" : " d?"),
                                        ContextCompat.getColor(context, R.color.colorAppBlue));
                            }
                        } else {
                            if (hasRegistered && (prefs.getUpgradablePackages().contains(item.getCode()) || item.getType() == 2)) {
                                String strContent =
                                        String.format(context.getString(R.string.package_msg_confirm_5), registeredCode, registeredCode,
                                                item.getCode(),
                                                utils.formatMoney(item.getPrice()),
                                                item.getEfficiencyText());
                                content = new SpannableString(strContent);
                                utils.setSpanColor(content, strContent, registeredCode, Color.RED);
                                utils.setSpanColor(content, strContent, item.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                                // With efficiency text the suffix becomes "đ/" or "d/", followed
                                // by the efficiency text and "?".
                                utils.setSpanColor(content, strContent,
                                        utils.formatMoney(item.getPrice()) + (!prefs.getLanguage().equals("en") ? " đ/" : " d/")
                                                + item.getEfficiencyText() + "?",
                                        ContextCompat.getColor(context, R.color.colorAppBlue));
                            } else {
                                String strContent =
                                        String.format(context.getString(R.string.msg_register_package_combo), item.getCode(), utils.formatMoney(item.getPrice()),
                                                item.getEfficiencyText());
                                content = new SpannableString(strContent);
                                utils.setSpanColor(content, strContent, item.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                                utils.setSpanColor(content, strContent, utils.formatMoney(item.getPrice())
                                                + (!prefs.getLanguage().equals("en") ? " đ/" : " d/") + item.getEfficiencyText() + "?",

                                        ContextCompat.getColor(context, R.color.colorAppBlue));

                            }
                        }
                        ((TextView) confirmDialog.findViewById(R.id.tvContent))
                                .setText(content);
                        // For a registered combo, the register text just set is replaced by the
                        // cancel message, with the code in red, and the button is relabelled to
                        // unsubscribe.
                        if (item.isRegister()) {
                            utils.logEvent(_mActivity, "package_unsubscribe", null);
                            String contentCancel = String.format(context.getString(R.string.package_msg_confirm_cancel_1), item.getCode());
                            content = new SpannableString(contentCancel);
                            utils.setSpanColor(content, contentCancel, item.getCode(), Color.RED);
                            ((TextView) confirmDialog.findViewById(R.id.tvContent))
                                    .setText(content);
                            btConfirm.setText(context.getString(R.string.unsubsribe));
                        }
                    }

                    // Dismisses the dialog first, then either opens the top-up screen or sends the
                    // request with a loading indicator. The reply is handled in onResponse.
                    btConfirm.setOnClickListener(view -> {
                        confirmDialog.dismiss();
                        // The same three-part test as when the dialog was built, so a dialog that
                        // showed the top-up message always leads to RechargeFragment.
                        if (item.getPrice() > prefs.getBalance() && prefs.getSubscriberType() != 2 && !item.isRegister()) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                        } else {
                            loadingDialog.showLoading();
                            if (item.isRegister()) {
                                utils.logEvent(_mActivity, "package_unsubscribeconfirm", null);
                                // Cancels by code and sends the stored sum text. The reply maps to
                                // action 0 in onResponse.
                                api.cancelPackage(item.getCode(), captchaAnswer);
                                api.execute(PackageTabletFragment.this);
                            } else {
                                utils.logEvent(_mActivity, "package_subscribeconfirm", null);
                                // registeredCode is sent only when this code is in the upgradable
                                // list. Otherwise "0" goes in its place, even when the upgrade
                                // wording was shown because of type 2.
                                if (hasRegistered && prefs.getUpgradablePackages().contains(item.getCode())) {
                                    api.registerPackage(item.getId(), "", registeredCode, captchaAnswer);
                                } else {
                                    api.registerPackage(item.getId(), "", "0", captchaAnswer);
                                }
                                api.execute(PackageTabletFragment.this);
                            }
                        }
                    });
                    // The window animation is set before show() so that it applies to this dialog.
                    confirmDialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    confirmDialog.show();
                }

                @Override
                public void onDetailClick(Package item) {
                    // Opens only when a description exists. The literal text "null" is also
                    // rejected, which covers a JSON null read through optString.
                    if (item.getDesc() != null && !item.getDesc().isEmpty() && !item.getDesc().equals("null")) {
                        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_webview_desc);
                        WebView wvDesc = dialog.findViewById(R.id.wvDesc);
                        // Loads the description as inline HTML with JavaScript enabled and a null
                        // base URL.
                        wvDesc.getSettings().setJavaScriptEnabled(true);
                        String data = item.getDesc();
                        wvDesc.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "utf-8", null);
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(item.getTitle());
                        if (item.isRegister()) {
                            ((Button) dialog.findViewById(R.id.btContinue)).setText(context.getString(R.string.unsubsribe));
                        } else {
                            ((Button) dialog.findViewById(R.id.btContinue)).setText(context.getString(R.string.data_register));
                        }
                        // The continue button opens the regular confirm dialog through
                        // onRegisterClick, so the balance and sum checks still apply, and then
                        // closes this description dialog.
                        dialog.findViewById(R.id.btContinue).setOnClickListener(view -> {
                            onRegisterClick(item);
                            dialog.dismiss();
                        });
                        dialog.show();
                    }


                }
            });
            rvPackageCombo.setAdapter(comboAdapter);
            rvPackageCombo.setLayoutManager(new LinearLayoutManager(_mActivity));
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }

    }

    /**
     * Adds size equal-weight cells, each holding one dot at its left edge, then one extra
     * wrap-content dot at the end. For example, size 10 yields 11 dots, and size 0 yields the
     * single trailing dot. removeAllViews runs first so that repeated calls replace the row
     * instead of appending to it.
     */
    public final void buildDots(int size) {
        llDots.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            // Left gravity pins each dot to the start of its cell, and the extra trailing cell
            // places the last dot after the final cell.
            layoutParams.gravity = Gravity.LEFT;
            LinearLayout linearLayout = new LinearLayout(_mActivity);
            ImageView imageView = new ImageView(_mActivity);
            imageView.setImageResource(R.drawable.ic_oval);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.addView(imageView);
            llDots.addView(linearLayout);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(_mActivity);
        ImageView imageView = new ImageView(_mActivity);
        imageView.setImageResource(R.drawable.ic_oval);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.addView(imageView);

        llDots.addView(linearLayout);

    }


    /**
     * Runs the base handling first, then shows at most one user-facing toast per armed showError
     * flag. k() and onRefresh re-arm that flag.
     */
    @Override
    public void onRequestError(ANError anError, String tag) {
        super.onRequestError(anError, tag);
        // A 401 only clears the flag, with no toast.
        if (anError.getErrorCode() == 401 && prefs.isShowError()) {
            prefs.setShowError(false);
        } else if (prefs.isShowError()) {
            prefs.setShowError(false);
            if (isVisibleToUser) {
                if (!utils.isNetworkConnected(_mActivity)) {
                    Toast.makeText(context, context.getString(R.string.no_internet),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.error_timeout),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The loading indicator is hidden on every error, whichever branch ran.
        loadingDialog.hideLoading();
        // Debug builds always toast the raw error code, whatever the flag says.
        if (BuildConfig.DEBUG) {
            Toast.makeText(_mActivity, "error code: " + anError.getErrorCode(),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the request tag to an action number and handles each reply: 0 is cancel, 1 is register,
     * 2 and 3 are the plan list without and with login, and 4 is the current subscription. A tag
     * that is not listed leaves action at -1, so only the base handling and the hiding of the
     * loading indicator happen.
     */
    @Override
    public void onResponse(JSONObject response, String TAG) {
        super.onResponse(response, TAG);
        loadingDialog.hideLoading();
        int action = -1;
        switch (TAG) {
            case "https://api.carrier.example/api/package/cancel":
                action = 0;
                break;
            case "https://api.carrier.example/api/package/register":
                action = 1;
                break;
            case "https://api.carrier.example/api/package/list-nologin":
                action = 2;
                break;
            case "https://api.carrier.example/api/package/list":
                action = 3;
                break;
            case "https://api.carrier.example/api/user/getpackageanddata":
                action = 4;
                break;
        }
        switch (action) {
            // The data flag and the errors array are checked independently, so a reply carrying
            // both would log both results. A successful cancel reloads the lists, and the fresh
            // reply then rebuilds every list.
            case 0:
                try {
                    if (response.optBoolean("data")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("package_code", selectedPackage.getCode());
                        bundle.putString("result", "success");
                        utils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                        reloadPackages();
                        if (isVisibleToUser) {
                            Toast.makeText(_mActivity, context.getString(R.string.package_msg_cancel_success),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                    JSONArray error = response.optJSONArray("errors");
                    if (error != null && isVisibleToUser) {
                        Bundle bundle = new Bundle();
                        bundle.putString("package_code", selectedPackage.getCode());
                        bundle.putString("message", error.optJSONObject(0).optString("message"));
                        bundle.putString("result", "fail");
                        utils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                        Toast.makeText(_mActivity, error.optJSONObject(0).optString("message"),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }
                // Dismisses the shared dialog after every cancel reply, successful or not,
                // including cancels started from the subscription panel.
                confirmDialog.dismiss();
                break;
            // A successful register logs the event, shows a message and reloads. When
            // hasRegistered is set, the reply's result_cancel flag chooses between two messages
            // that name registeredCode and the new code.
            case 1:
                try {
                    if (response.optBoolean("data")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("package_code", selectedPackage.getCode());
                        bundle.putString("result", "success");
                        utils.logEvent(_mActivity, "package_subscribe_result", bundle);
                        if (isVisibleToUser) {

                            if (hasRegistered) {
                                if (response.optBoolean("result_cancel")) {
                                    Toast.makeText(_mActivity,
                                            String.format(context.getString(R.string.msg_register_package_success),
                                                    registeredCode,
                                                    selectedPackage.getCode()),
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(_mActivity,
                                            String.format(context.getString(R.string.msg_register_package_fail),
                                                    registeredCode), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(_mActivity, context.getString(R.string.create_package_success),
                                        Toast.LENGTH_LONG).show();
                            }

                        }

                        // reloadPackages resets hasRegistered and registeredCode, so the next list
                        // reply works them out again from scratch.
                        reloadPackages();
                    }
                    // Server errors are logged and toasted only while the fragment is visible.
                    if(response.optJSONArray("errors") != null && isVisibleToUser){
                        Bundle bundle = new Bundle();
                        bundle.putString("package_code", selectedPackage.getCode());
                        bundle.putString("result", "fail");
                        bundle.putString("message", response.optJSONArray("errors").optJSONObject(0).optString("message"));
                        utils.logEvent(_mActivity, "package_subscribe_result", bundle);
                        Toast.makeText(_mActivity,
                                response.optJSONArray("errors").optJSONObject(0).optString("message"),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    // Any exception while handling a register reply still logs a failed subscribe
                    // result.
                    Bundle bundle = new Bundle();
                    bundle.putString("package_code", selectedPackage.getCode());
                    bundle.putString("result", "fail");
                    utils.logEvent(_mActivity, "package_subscribe_result", bundle);
                    Logger.e(ex.toString());
                }

                break;
            case 2:
            case 3:
                // Records the time so that k() reloads again only after five minutes.
                lastLoadTime = System.currentTimeMillis();
                swipeRefresh.setRefreshing(false);
                // When logged in, requests the current subscription right away. Its reply (action
                // 4) matches against the lists this case fills.
                if (!prefs.getToken().isEmpty()) {
                    api.getPackageAndData(); // gọi lấy thông tin gói cước
                    api.execute(PackageTabletFragment.this);
                }
                try {
                    JSONArray errors = response.optJSONArray("errors");
                    if (errors != null) {
                        JSONObject jsErr = errors.optJSONObject(0);
                        // Error code 99 replaces the scroll content with the no-data view showing
                        // the server message, and returns before the lists and adapters are
                        // touched. Any other error code only produces a toast. A missing code
                        // field throws, and the outer catch logs it.
                        if (jsErr.getInt("code") == 99) {
                            scData.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                            tvMessageNoData.setText(jsErr.optString("message"));
                            return;
                        } else if (isVisibleToUser) {
                            Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        // Collects one PackageType per distinct combo type. The first item seen
                        // for a type supplies the group name.
                        HashMap<Integer, PackageType> typeMap = new HashMap<>();
                        // The data field is an array of rows, and each row is itself an array of
                        // plans. A missing required field makes getInt or getString throw, which
                        // stops the parse in the outer catch with the lists partly filled and the
                        // adapters not notified.
                        JSONArray data = response.optJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONArray jsArr = data.getJSONArray(i);
                            // Reset for each row, and raised to the price of a registered type-2
                            // combo if the row contains one.
                            int minRegister = -1;
                            for (int j = 0; j < jsArr.length(); j++) {
                                JSONObject item = jsArr.getJSONObject(j);

                                // Type 1 items are basic plans for the builder. Every other type
                                // is a combo plan.
                                if (item.getInt("type") == 1) {
                                    Package packageItem = new Package();
                                    packageItem.setId(item.getInt("id"));
                                    packageItem.setTitle(item.getString("title"));
                                    packageItem.setSize(item.getString("size"));
                                    packageItem.setCode(item.getString("code"));
                                    packageItem.setRule(item.getString("rules"));
                                    packageItem.setDesc(item.getString("description"));
                                    packageItem.setMobiCall(item.getInt("networkCall"));
                                    packageItem.setOtherCall(item.getInt("othersCall"));
                                    packageItem.setMobiSms(item.optInt("networkSms"));
                                    packageItem.setOtherSms(item.optInt("othersSms"));
                                    packageItem.setData(item.getInt("data"));
                                    packageItem.setType(item.getInt("type"));
                                    packageItem.setEfficiency(item.getInt("efficiency"));
                                    packageItem.setPrice(item.getInt("price"));
                                    packageItem.setTotalBlock(item.getInt("totalBlock"));
                                    packageItem.setEfficiencyType(item.optInt("efficiencyType"));
                                    // Runs for each basic plan in the first row, so the last one
                                    // in that row becomes the selection. clickDay or clickMonth
                                    // below then replaces the selection with the first plan of the
                                    // chosen list.
                                    if (i == 0) {
                                        totalBlock = packageItem.getTotalBlock();
                                        mobiCallMinutes = packageItem.getMobiCall();
                                        otherCallMinutes = packageItem.getOtherCall();
                                        packageItem.getMobiSms();
                                        packageItem.getOtherSms();
                                        dataAmount = packageItem.getData();
                                        selectedPackage = packageItem;
                                        try {
                                            String[] ranges = packageItem.getRule().split(";");
                                            rangeMin = Integer.parseInt(ranges[0]);
                                            rangeSpan = Integer.parseInt(ranges[1]) - Integer.parseInt(ranges[0]);
                                            rangeSeekbar.setBlock(100f / selectedPackage.getTotalBlock());
                                            rangeSeekbar.setMaxValue(packageItem.getTotalBlock());
                                            rangeSeekbar.setMinValue(0);
                                            rangeSeekbar.setSteps(1);
                                            rangeSeekbar.setMinStartValue(Integer.parseInt(ranges[0]));
                                            rangeSeekbar.setMaxStartValue(Integer.parseInt(ranges[0]) + Integer.parseInt(ranges[1]));
                                            rangeSeekbar.apply();
                                        } catch (Exception e) {
                                            Logger.e(e.toString());
                                        }
                                        buildDots(packageItem.getTotalBlock());
                                    }
                                    // Plans whose efficiencyType is neither 2 nor 3 are parsed but
                                    // placed in neither list.
                                    if (packageItem.getEfficiencyType() == 2) {
                                        dayPackages.add(packageItem);
                                    } else if (packageItem.getEfficiencyType() == 3) {
                                        monthPackages.add(packageItem);
                                    }
                                } else {
                                    // combo package
                                    Package packageItem = new Package();
                                    packageItem.setId(item.getInt("id"));
                                    // The title follows the app language: "title" for "vi" and
                                    // "titleEn" for anything else.
                                    if (prefs.getLanguage().equals("vi")) {
                                        packageItem.setTitle(item.getString("title"));
                                    } else {
                                        packageItem.setTitle(item.getString("titleEn"));
                                    }

                                    packageItem.setCode(item.getString("code"));
                                    // The description is set once and then overwritten with the
                                    // copy for the current language.
                                    packageItem.setDesc(item.optString("newDescription"));
                                    if (prefs.getLanguage().equals("vi")) {
                                        packageItem.setDesc(item.optString("newDescription"));
                                    } else {
                                        packageItem.setDesc(item.optString("newDescriptionEn"));
                                    }
                                    packageItem.setMobiCall(item.getInt("networkCall"));
                                    packageItem.setDomesticCall(item.optInt("domesticCall"));
                                    packageItem.setOtherCall(item.getInt("othersCall"));
                                    packageItem.setCommitedDays(item.optInt("commited_days"));
                                    packageItem.setMobiSms(item.optInt("networkSms"));
                                    packageItem.setOtherSms(item.optInt("othersSms"));
                                    packageItem.setData(item.getInt("data"));
                                    packageItem.setType(item.getInt("type"));
                                    packageItem.setRegister(item.optBoolean("isRegisted"));
                                    packageItem.setTypeName(item.getString("type_name"));
                                    // Creates a group only the first time a type appears.
                                    if (!typeMap.containsKey(packageItem.getType())) {
                                        PackageType group = new PackageType();
                                        group.setName(packageItem.getTypeName());
                                        group.setType(packageItem.getType());
                                        typeMap.put(packageItem.getType(), group);
                                    }
                                    packageItem.setEfficiency(item.getInt("efficiency"));
                                    packageItem.setEfficiencyText(item.getString("efficiency_text"));
                                    packageItem.setPrice(item.getInt("price"));
                                    // When several registered type-2 combos appear in one row, the
                                    // last one's price and code win.
                                    if (packageItem.isRegister() && packageItem.getType() == 2) {
                                        minRegister = packageItem.getPrice();
                                        hasRegistered = true;
                                        registeredCode = packageItem.getCode();
                                    }
                                    allPackages.add(packageItem);
                                }
                            }

                            // Runs after every row, so the day or month view is picked again once
                            // each row has been parsed.
                            displayedPackages.clear();
                            // Without month plans the month tab is hidden and the day view is
                            // forced.
                            if (monthPackages.size() == 0) {
                                clickDay(null);
                                tvMonth.setVisibility(View.GONE);
                            } else {
                                // When month plans exist, the mode that was already active is
                                // kept, and packageMode starts at 1 (month).
                                if (packageMode == 0) {
                                    tvMonth.setVisibility(View.VISIBLE);
                                    clickDay(null);
                                } else {
                                    tvMonth.setVisibility(View.VISIBLE);
                                    clickMonth(null);
                                }

                            }


                            // The personal section appears only when the chosen list has plans and
                            // the subscriber group is not "TSH".
                            if (displayedPackages.size() > 0 && !prefs.getSubscriberGroup().equals("TSH")) {
                                llPackagePersonal.setVisibility(View.VISIBLE);
                                viewPersonal.setVisibility(View.VISIBLE);
                            } else {
                                viewPersonal.setVisibility(View.GONE);
                                llPackagePersonal.setVisibility(View.GONE);
                            }

                            // drop combo packages cheaper than the registered one
                            if (allPackages.size() > 0 && minRegister > -1) {
                                // Filters every combo collected so far, not only those in this
                                // row. For example, with a registered price of 50, combos priced
                                // 30 are removed while those priced 50 and 80 stay.
                                Iterator<Package> iterator = allPackages.iterator();
                                while (iterator.hasNext()) {
                                    if (iterator.next().getPrice() < minRegister) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }


                        // Group order follows HashMap iteration over the type keys, not the order
                        // the server sent them in.
                        packageGroups.clear();
                        for (Map.Entry<Integer, PackageType> entry : typeMap.entrySet()) {
                            packageGroups.add(entry.getValue());
                        }
                        typeAdapter.notifyDataSetChanged();

                        // Shows the combos of whichever group comes first. A non-empty allPackages
                        // implies at least one group, because each kept combo's type was added to
                        // the map.
                        if (allPackages.size() > 0) {
                            for (Package item : allPackages) {
                                if (packageGroups.get(0).getType() == item.getType()) {
                                    filteredPackages.add(item);
                                }
                            }
                        }
                        // Registered combos go first, as in the type filter.
                        Collections.sort(filteredPackages, (o1, o2) -> (o2.isRegister() ? 1 : 0) - (o1.isRegister() ? 1 : 0));

                        comboAdapter.notifyDataSetChanged();
                        // Returns instead of breaking, which skips the shared break and leaves the
                        // method directly.
                        return;

                    }
                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }
                break;
            case 4:
                // Hidden first, and shown again only when a subscribed code matches a day or month
                // plan.
                llInfoPackagePersonal.setVisibility(View.GONE);
                try {

                    JSONArray errors = response.optJSONArray("errors");
                    if (errors == null) {
                        // Reads the package array inside data. A missing object or array throws
                        // NullPointerException, which the catch logs.
                        JSONArray jsPackages = response.optJSONObject("data").optJSONArray("package");
                        // A combined view of day and month plans, used to find which basic plan
                        // the subscriber holds.
                        List<Package> virtPackages = new ArrayList<>();
                        virtPackages.addAll(dayPackages);
                        virtPackages.addAll(monthPackages);
                        for (int i = 0; i < jsPackages.length(); i++) {
                            JSONObject packageItem = jsPackages.getJSONObject(i);
                            PackageInfo item = new PackageInfo();
                            item.setData(packageItem.optInt("data"));
                            item.setPhone(packageItem.optString("phone"));
                            item.setPackageName(packageItem.optString("packageName"));
                            item.setPackageCode(packageItem.optString("packageCode"));
                            // A subscribed code that matches a combo in the convertible list marks
                            // it as registered, so that later dialogs use the upgrade wording.
                            for (Package myPackage : allPackages) {
                                if (myPackage.getCode().equals(item.getPackageCode())) {
                                    if (prefs.getConvertiblePackages().contains(item.getPackageCode())) {
                                        hasRegistered = true;
                                        registeredCode = item.getPackageCode();
                                    }
                                }
                            }

                            item.setNetworkCall(packageItem.optInt("networkCall"));
                            item.setExpireTime(packageItem.optString("expireTime"));
                            // A match with a basic plan fills the panel with the code, expiry,
                            // allowances and price, and enables cancelling it.
                            for (Package myPackage : virtPackages) {
                                if (item.getPackageCode().equals(myPackage.getCode())) {
                                    hasRegistered = true;
                                    registeredCode = item.getPackageCode();
                                    llInfoPackagePersonal.setVisibility(View.VISIBLE);
                                    tvNamePersonalPack.setText(item.getPackageCode());
                                    String content =
                                            String.format(context.getString(R.string.package_expire_date),
                                                    utils.convertDate(item.getExpireTime(),
                                                            "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"));

                                    // convertDate is given the same pattern for input and output.
                                    // Only the converted date is colored, not the whole sentence.
                                    utils.setTextWithColor(tvExpire, content,
                                            utils.convertDate(item.getExpireTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"),
                                            context.getResources().getColor(R.color.color_text_black));

                                    content = String.format(context.getString(R.string.package_mobi_call), packageItem.optInt("networkCall"));
                                    // Colors the part of the formatted text after its first colon.
                                    // Text without a colon throws ArrayIndexOutOfBoundsException,
                                    // and the outer catch logs it.
                                    utils.setTextWithColor(tvPackMobiCall, content, content.split(":")[1], context.getResources().getColor(R.color.color_text_black));

                                    content = String.format(context.getString(R.string.package_other_call), packageItem.optInt("othersCall"));
                                    utils.setTextWithColor(tvPackOtherCall, content, content.split(":")[1], context.getResources().getColor(R.color.color_text_black));

                                    content = String.format(context.getString(R.string.package_data), utils.formatDataSize(packageItem.optInt("data")));
                                    utils.setTextWithColor(tvPackData, content, content.split(":")[1], context.getResources().getColor(R.color.color_text_black));

                                    // The price comes from the matched basic plan in the list
                                    // reply, not from the subscription reply.
                                    tvPrice.setText(String.format(context.getString(R.string.data_price), utils.formatMoney(myPackage.getPrice())));
                                    tvCancel.setVisibility(View.VISIBLE);
                                    // Opens a cancel dialog built like the combo one. The dialog
                                    // is stored in the shared field so that the cancel reply can
                                    // dismiss it.
                                    tvCancel.setOnClickListener(view -> {
                                        utils.logEvent(_mActivity, "package_cancelpackage", null);
                                        confirmDialog = new Dialog(_mActivity);
                                        confirmDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                        confirmDialog.setContentView(R.layout.dialog_confirm_data);

                                        Button btConfirm = confirmDialog.findViewById(R.id.btConfirm);
                                        ((TextView) confirmDialog.findViewById(R.id.tvTitle))
                                                .setText(context.getString(R.string.notification));
                                        String cancelContent = String.format(context.getString(R.string.package_msg_confirm_cancel_1), item.getPackageCode());
                                        SpannableString sp = new SpannableString(cancelContent);
                                        utils.setSpanColor(sp, cancelContent, item.getPackageCode(), Color.RED);
                                        ((TextView) confirmDialog.findViewById(R.id.tvContent))
                                                .setText(sp);
                                        btConfirm.setText(context.getString(R.string.package_accept));

                                        // Sends a cancel for the subscribed code, using whatever
                                        // captchaAnswer currently holds. The reply maps to action
                                        // 0.
                                        btConfirm.setOnClickListener(v -> {
                                            utils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                            loadingDialog.showLoading();
                                            api.cancelPackage(item.getPackageCode(), captchaAnswer);
                                            api.execute(PackageTabletFragment.this);

                                        });
                                        // The confirm button starts disabled.
                                        // PackageCaptchaWatcher receives this fragment, the input
                                        // field, both numbers and the button.
                                        confirmDialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                        btConfirm.setEnabled(false);
                                        ((TextView) confirmDialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                                        TextView tvCal = confirmDialog.findViewById(R.id.tvCal);
                                        EditText etResult = confirmDialog.findViewById(R.id.etResult);
                                        Random r = new Random();
                                        int firstNumber = r.nextInt(9) + 1;
                                        int secondNumber = r.nextInt(9) + 1;
                                        tvCal.setText(firstNumber + " + " + secondNumber + " = ");
                                        etResult.addTextChangedListener(new PackageCaptchaWatcher(PackageTabletFragment.this,
                                                etResult, firstNumber, secondNumber, btConfirm));
                                        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                        confirmDialog.show();
                                    });

                                }
                            }

                        }
                    } else {
                        // Subscription errors are only toasted while the fragment is visible. The
                        // panel stays hidden.
                        if (isVisibleToUser) {
                            Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }
                break;
        }
    }

    /**
     * Registers the custom plan built from selectedPackage and the current seek bar split. It
     * needs a saved token, and it shows either a top-up prompt or a sum-checked confirmation.
     */
    @OnClick(R.id.btCreatePackage)
    public void clickCreatePackage() {
        // Without a token the user is sent to LoginActivity.
        if (prefs.getToken().isEmpty()) {
            startActivity(new Intent(_mActivity, LoginActivity.class));
            return;
        }
        utils.logEvent(_mActivity, "package_create", null);
        confirmDialog = new Dialog(_mActivity);
        confirmDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.dialog_confirm_package);

        Button btConfirm = confirmDialog.findViewById(R.id.btConfirm);
        ((TextView) confirmDialog.findViewById(R.id.tvTitle))
                .setText(context.getString(R.string.notification));

        SpannableString content;
        String strContent;
        // The same balance test as for combos, except there is no registered-plan exemption.
        // selectedPackage must already be set by a list reply or a tab tap.
        if (selectedPackage.getPrice() > prefs.getBalance() && prefs.getSubscriberType() != 2) {
            ((TextView) confirmDialog.findViewById(R.id.tvContent))
                    .setText(context.getString(R.string.package_register_not_money));
            btConfirm.setText(context.getString(R.string.home_topup));
            confirmDialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            confirmDialog.findViewById(R.id.ivClose).setOnClickListener(view -> confirmDialog.dismiss());
        } else {
            // The sum check works as in the combo dialog, writing captchaAnswer and enabling the
            // button only on the exact sum.
            confirmDialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);

            ((TextView) confirmDialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
            TextView tvCal = confirmDialog.findViewById(R.id.tvCal);
            EditText etResult = confirmDialog.findViewById(R.id.etResult);
            Random r = new Random();
            int firstNumber = r.nextInt(9) + 1;
            int secondNumber = r.nextInt(9) + 1;
            tvCal.setText(firstNumber + " + " + secondNumber + " = ");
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
                        int value = Integer.parseInt(etResult.getText().toString().trim());

                        if (firstNumber + secondNumber == value) {
                            captchaAnswer = firstNumber + " + " + secondNumber + " = " + value;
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
            btConfirm.setText(context.getString(R.string.package_register));
            // When something is already registered, the dialog shows YES/NO buttons and a message
            // that names registeredCode in red. btAccept looks up the same view as btConfirm.
            if (hasRegistered) {
                Button btAccept = confirmDialog.findViewById(R.id.btConfirm);
                Button btCancel = confirmDialog.findViewById(R.id.btCancel);

                btAccept.setText(context.getString(R.string.yes).toUpperCase());
                btCancel.setText(context.getString(R.string.no).toUpperCase());
                btCancel.setVisibility(View.VISIBLE);
                confirmDialog.findViewById(R.id.view).setVisibility(View.VISIBLE);

                strContent =
                        String.format(context.getString(R.string.package_msg_confirm_1), registeredCode, registeredCode,
                                selectedPackage.getCode(),
                                utils.formatMoney(selectedPackage.getPrice()));
                content = new SpannableString(strContent);
                utils.setSpanColor(content, strContent, registeredCode, Color.RED);
                utils.setSpanColor(content, strContent, selectedPackage.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                utils.setSpanColor(content, strContent,
                        utils.formatMoney(selectedPackage.getPrice()) + (!prefs.getLanguage().equals("en") ? " đ?" : " d?"),
                        ContextCompat.getColor(context, R.color.colorAppBlue));

            } else {
                strContent = String.format(context.getString(R.string.package_msg_confirm_2), selectedPackage.getCode(),
                        utils.formatMoney(selectedPackage.getPrice()));
                content = new SpannableString(strContent);
                utils.setSpanColor(content, strContent, selectedPackage.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                utils.setSpanColor(content, strContent,
                        utils.formatMoney(selectedPackage.getPrice()) +
                                (!prefs.getLanguage().equals("en") ? " đ?" : " d?"), ContextCompat.getColor(context, R.color.colorAppBlue));
            }
            ((TextView) confirmDialog.findViewById(R.id.tvContent))
                    .setText(content);

        }
        // NO just closes the dialog.
        confirmDialog.findViewById(R.id.btCancel).setOnClickListener(view -> confirmDialog.dismiss());
        // Repeats the balance test to decide between opening RechargeFragment and sending the
        // register request.
        btConfirm.setOnClickListener(view -> {
            confirmDialog.dismiss();
            if (selectedPackage.getPrice() > prefs.getBalance() && prefs.getSubscriberType() != 2) {
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
            } else if (hasRegistered) {
                loadingDialog.showLoading();
                // The rule string is rangeMin, rangeSpan, two zeros, then quantity. For example 3,
                // 4 and 3 give "3;4;0;0;3". registeredCode goes in the next argument so the server
                // can relate the new plan to the current one.
                api.registerPackage(selectedPackage.getId(), rangeMin + ";" + rangeSpan + ";0;0;" + quantity, registeredCode, captchaAnswer);
            } else {
                loadingDialog.showLoading();
                // Without a registered plan, "0" is sent in place of a code.
                api.registerPackage(selectedPackage.getId(), rangeMin + ";" + rangeSpan + ";0;0;" + quantity, "0", captchaAnswer);
            }
            api.execute(PackageTabletFragment.this);
        });
        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        confirmDialog.show();
    }

    /**
     * Switches the builder to day plans. It selects the first day plan, resets the seek bar from
     * that plan's rule, refreshes the summary and dots, and repopulates the personal list. An
     * empty day list throws IndexOutOfBoundsException and is logged after packageMode has already
     * become 0.
     */
    @OnClick(R.id.tvDay)
    public void clickDay(View view) {
        try {
            utils.logEvent(_mActivity, "package_daily", null);
            packageMode = 0;
            selectedPackage = dayPackages.get(0);
            // Highlights position 0 to match dayPackages.get(0).
            personalAdapter.setSelectedPosition(0);
            String[] ranges = selectedPackage.getRule().split(";");
            totalBlock = selectedPackage.getTotalBlock();
            rangeMin = Integer.parseInt(ranges[0]);
            rangeSpan = Integer.parseInt(ranges[1]) - Integer.parseInt(ranges[0]);
            // Day mode sets a fixed MaxLeft of 100. Month mode derives it from the block count
            // instead.
            rangeSeekbar.setMaxLeft(100);
            rangeSeekbar.setBlock(100f / selectedPackage.getTotalBlock());
            rangeSeekbar.setMaxValue(selectedPackage.getTotalBlock());
            rangeSeekbar.setMinValue((float) 0);
            rangeSeekbar.setMinStartValue(Integer.parseInt(ranges[0]));
            rangeSeekbar.setMaxStartValue(Integer.parseInt(ranges[0]) + Integer.parseInt(ranges[1]));
            rangeSeekbar.apply();

            mobiCallMinutes = selectedPackage.getMobiCall();
            otherCallMinutes = selectedPackage.getOtherCall();
            selectedPackage.getMobiSms();
            selectedPackage.getOtherSms();
            dataAmount = selectedPackage.getData();
            totalBlock = selectedPackage.getTotalBlock();
            updateSummary();
            buildDots(selectedPackage.getTotalBlock());
            tvDay.setBackgroundResource(R.drawable.btn_combo_selected);
            tvMonth.setBackgroundResource(R.drawable.btn_combo);
            // The list is refilled in place so personalAdapter sees the change.
            displayedPackages.clear();
            displayedPackages.addAll(dayPackages);
            personalAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Switches the builder to month plans, mirroring clickDay. An empty month list throws and is
     * logged, but the list reply never calls this with an empty month list.
     */
    @OnClick(R.id.tvMonth)
    public void clickMonth(View view) {
        try {
            utils.logEvent(_mActivity, "package_monthly", null);
            packageMode = 1;
            selectedPackage = monthPackages.get(0);
            personalAdapter.setSelectedPosition(0);
            String[] ranges = selectedPackage.getRule().split(";");
            totalBlock = selectedPackage.getTotalBlock();
            rangeMin = Integer.parseInt(ranges[0]);
            rangeSpan = Integer.parseInt(ranges[1]) - Integer.parseInt(ranges[0]);
            // Integer division, for example 300 / 12 = 25. A block count of 0 throws and is caught
            // by the catch below.
            rangeSeekbar.setMaxLeft(300 / selectedPackage.getTotalBlock());
            rangeSeekbar.setBlock(100f / selectedPackage.getTotalBlock());
            rangeSeekbar.setMaxValue(selectedPackage.getTotalBlock());
            rangeSeekbar.setMinValue((float) 0);
            rangeSeekbar.setMinStartValue(Integer.parseInt(ranges[0]));
            rangeSeekbar.setMaxStartValue(Integer.parseInt(ranges[0]) + Integer.parseInt(ranges[1]));
            rangeSeekbar.apply();
            mobiCallMinutes = selectedPackage.getMobiCall();
            otherCallMinutes = selectedPackage.getOtherCall();
            selectedPackage.getMobiSms();
            selectedPackage.getOtherSms();
            dataAmount = selectedPackage.getData();
            totalBlock = selectedPackage.getTotalBlock();
            updateSummary();
            buildDots(monthPackages.get(0).getTotalBlock());
            tvMonth.setBackgroundResource(R.drawable.btn_combo_selected);
            tvDay.setBackgroundResource(R.drawable.btn_combo);
            displayedPackages.clear();
            displayedPackages.addAll(monthPackages);
            personalAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Renders the three builder totals as per-block values times segment sizes. For example,
     * rangeMin 3 with 10 minutes per block shows 30 mobiCall minutes, and quantity 3 with
     * dataAmount 500 is passed to formatData as 1500.
     */
    public final void updateSummary() {
        // In month mode a rangeMin of exactly 3 shows a fixed text instead of the computed
        // minutes.
        if (packageMode == 1 && rangeMin == 3) {
            tvMobiCall.setTextSize(16f);
            tvMobiCall.setText(context.getString(R.string.package_free_ten_minutes));
        } else {
            tvMobiCall.setTextSize(16f);
            tvMobiCall.setText(String.format(context.getString(R.string.home_minute), rangeMin * mobiCallMinutes));
        }
        tvOtherCall.setText(String.format(context.getString(R.string.home_minute), rangeSpan * otherCallMinutes));
        tvData.setText(utils.formatData(quantity * dataAmount));
    }

    /**
     * Marks the fragment as not visible so the handlers skip their toasts.
     */
    @Override
    public void D() {
        super.D();
        isVisibleToUser = false;
    }

    /**
     * Marks the fragment visible again and reloads when the last list reply is more than five
     * minutes old.
     */
    @Override
    public void k() {
        super.k();
        isVisibleToUser = true;
        // reload when the list is older than five minutes
        if (System.currentTimeMillis() - lastLoadTime > 300000) {
            // Re-arms showError before the reload, so that one failure of this load can show its
            // toast.
            utils.logEvent(_mActivity, "home_package", null);
            prefs.setShowError(true);
            reloadPackages();
        }
    }

    /**
     * Empties every plan list and the registered state, then requests the plan list. The reply
     * arrives as action 2 or 3, depending on whether a token is saved. The adapters keep showing
     * old rows until that reply calls notifyDataSetChanged.
     */
    public final void reloadPackages() {
        hasRegistered = false;
        displayedPackages.clear();
        allPackages.clear();
        dayPackages.clear();
        monthPackages.clear();
        filteredPackages.clear();
        registeredCode = "";
        hasRegistered = false;
        // An empty token selects the request that needs no login.
        if (prefs.getToken().isEmpty()) {
            api.getPackageListNoLogin();
        } else {
            api.getPackageList();
        }
        api.execute(PackageTabletFragment.this);
    }

    /**
     * Shows the spinner, re-arms the error toast and reloads. The list reply turns the spinner
     * off.
     */
    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        prefs.setShowError(true);
        reloadPackages();
    }
}
