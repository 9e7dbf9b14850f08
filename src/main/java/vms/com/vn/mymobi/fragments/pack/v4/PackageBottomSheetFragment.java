/*
 * Shows a bottom-sheet confirmation for subscribing to or gifting a package. The sheet shows the
 * package's benefits, price, validity and confirmation text, up to two suggested vouchers, a typed
 * voucher check and an optional sum challenge. On confirm it passes the user's choices to the host
 * through OnButtonClick, then starts biometric, smart-OTP or SMS-OTP verification. The type
 * argument picks the view builder: 1 and 3 (gift) use initView, and 5 and 6 use initViewDynamic
 * with block-based amounts. voucherDiscount, textConfirm and giftNumber are shared by the views,
 * the API callbacks and the confirm handlers, and pack, the API client, the voucher list and the
 * host callback must be set through a constructor before setup.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.androidnetworking.error.ANError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.apache.commons.codec.binary.Base32;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.home.recharge.ContactBottomSheetFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.network.ApiMyMobifone.CallBack;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.smartotp.TokenCalculator;

/**
 * The fragment is also an API CallBack. Its own onResponse handles the package-register and
 * voucher-check replies whenever it is the client's installed callback, while the typed-code
 * checks in both view builders and in openVoucherDialog install separate anonymous callbacks. View
 * fields are bound only by whichever builder setupDialog runs: tvCall and llPricePackFrist exist
 * only in the dynamic layout, and tvMobiCall and ivContact only in the v4 layout.
 */
public class PackageBottomSheetFragment extends BottomSheetDialogFragment implements ApiMyMobifone.CallBack {
    /**
     * Holds the selected voucher, or null for none. A suggested-voucher tap sets it to the very
     * object at listVoucher index 0 or 1, and a successful code check replaces it with a freshly
     * parsed Gson object. Deselect taps and the cancel icon clear it. The suggestion toggles
     * compare by reference, so a parsed object never counts as either suggestion.
     */
    VoucherDiscount voucherDiscount = null;
    /**
     * Holds the proof text handed to setData: either the solved challenge as "a + b = r" (for
     * example "4 + 7 = 11") or "smart:" followed by the code produced by genSmartOtp. It stays
     * empty when neither ran, for instance when a stored biometric id or smart-OTP token means the
     * challenge is never shown.
     */
    String textConfirm = "";
    private TextView tvPricePack, tvCommitedDay, tvNote, tvMsgInstalled, tvMobiCall, tvOtherCall, tvData, tvTitle, tvNamePack, tvExpire, tvMyPointPoint;
    private TextView tvMobiSms, tvOtherSms, tvTotalAmount, tvMsgNamePack, tvMsgPricePack, tvPrice, tvPricePackFirst, tvMsgCodePromotion, tvCall, tvMsgPricePackFirst, tvCodePromotion, tvMsgOption;
    private TextView tvIntroPhoneWarning;
    private Button btConfirm, btCancel;
    private LinearLayout llPromotion, llMsgMobiCall, llMsgOtherCall, llMsgData, llPricePackFrist, llNoData, llAddVoucher, llPointMyPoint, llGroupIntroPhone, llGiftNumber;
    private LinearLayout llMsgMobiSms, llMsgOtherSms;
    private RelativeLayout rlExtentPackage, rlVoucherBottom, rlVoucher3;
    private ImageView ivAddVoucher, ivBack, ivClose, ivCancelVoucher, ivAlert, ivContact;
    private EditText etPhone;
    private View vSeparator, vAbovePrice, divider1, divider2;
    private LinearLayout llVoucherInfo;
    private TextView tvVoucherName, tvVoucherAmount;
    private Handler handler;
    private Runnable handlerTask;
    EditText edtIntroPhone;
    CheckBox chbAuto;
    SpannableString spannableStringConfirm;
    /**
     * Layout selector read from the arguments Bundle in onCreate, defaulting to 1. setupDialog
     * inflates the v4 layout for 1 and 3 and the dynamic layout for 5 and 6. initView treats 3 as
     * the gift flow, with a recipient number, the gift title and the sharePackage OTP action. Any
     * other value leaves the sheet with no content.
     */
    private int type = 1;
    /**
     * A single helper instance per fragment, used for number and file-size formatting, span
     * coloring, primary-number lookup, mobile validation and event logging by every builder and
     * handler.
     */
    final AppUtils appUtils = new AppUtils();

    // gift code
    String giftNumber = "";

    // create by call center option
    private int blockMobiCall = 2;
    /**
     * Call-center block multipliers. These defaults (2 mobile-call blocks, 7 other-network blocks,
     * 1 data block) hold unless the map-taking constructor overwrites them. initViewDynamic
     * multiplies them with the per-block amounts, and for non-dynamic packages onClickRegister
     * sends them as the option string "2;7;0;0;1".
     */
    private int blockOtherCall = 7;
    private int blockData = 1;
    private int totalBlock = 10;
    /**
     * When this is 1 and blockMobiCall equals 3, initViewDynamic replaces the computed mobile-call
     * amount with the fixed free-ten-minutes string.
     */
    private int typeCreatePersonal = 1;
    /**
     * Compared with the package code in initViewDynamic when an old package is being replaced. A
     * match selects the package_msg_confirm_personal_1 wording, and anything else selects
     * personal_2, which also appends a currency suffix. The map constructor copies the map value
     * without checks.
     */
    private String personalCode = "";
    private int isAutoExtend = 0;

    // var for gift package
    private int mobiCall;
    /**
     * Per-block amounts from the call-center map. For non-dynamic packages initViewDynamic shows
     * blockMobiCall * mobiCall and blockOtherCall * otherCall; for example, 2 blocks of 10 minutes
     * display as 20.
     */
    private int otherCall;
    private int smsMobi;
    private int smsOther;
    /**
     * Filled with the package code once the gift path has a non-empty recipient number.
     */
    private String giftPackageCode = "";

    // var for installing point
    private boolean isMyPoint = false;

    /**
     * Activity and context captured at construction. Most builders and handlers use them for
     * strings, colors, toasts and dialogs instead of the fragment's own lookups, so they must be
     * non-null before setupDialog runs.
     */
    Activity _mActivity;
    Context context;
    AppPref appPref;
    /**
     * Receives every outcome sent to the host: loader toggles, the collected data, smart-OTP
     * requests and the package code at registration.
     */
    OnButtonClick onButtonClick;
    Package pack;

    /**
     * API client shared with the host. It has a single callback slot, which the voucher checks
     * switch to anonymous handlers and the confirm paths set back to callBack.
     */
    ApiMyMobifone apiMyMobifone;
    /**
     * Suggested vouchers; only the first two entries are displayed. Both builders call size() on
     * it, so it must be non-null, though an empty list simply shows no suggestion rows.
     */
    private List<VoucherDiscount> listVoucher;
    /**
     * Host callback. The biometric paths cast it to BiometricCallback and the warning-sheet paths
     * cast it to Fragment, so the object supplied must be both or those casts throw
     * ClassCastException.
     */
    ApiMyMobifone.CallBack callBack;
    /**
     * Rebuilt on each confirm that finds a stored biometric id for the current phone number, then
     * used once to start authentication.
     */
    BiometricManager mBiometricManager;

    /**
     * Contract with the hosting screen. showLoading gets 1 when work starts and 0 when a response,
     * an error or a failed input check ends it. onSmartOTP is called with (false, -1) at the start
     * of every confirm. It is called again with true and 0 for the user's own registration, or
     * true and 1 for a gift, when a smart-OTP token exists.
     */
    public interface OnButtonClick {
        /**
         * option carries a block string such as "2;7;0;0;1", "0" or an empty string. IsAutoExtend
         * is 1 or 0 from the auto-renew box, except on the gift-with-voucher path, which sends a
         * fixed 0. codeIntro is the referral field text, an empty string or null, depending on the
         * path.
         */
        void setData(VoucherDiscount voucherDiscount, String textConfirm, String numberGift, String option, int IsAutoExtend, String codeIntro);

        void onRegisterPackage(String code);

        void showLoading(int type);

        void onSmartOTP(boolean isSmartOTP, int typeRegisterOrGift);
    }

    // constructor
    public PackageBottomSheetFragment() {
    }

    /**
     * Sets only activity, context, preferences and host. pack, the API client and the voucher list
     * stay null, so neither view builder can run on such an instance until those fields are
     * filled.
     */
    public PackageBottomSheetFragment(Activity mActivity, Context context, AppPref appPref, OnButtonClick onButtonClick) {
        this._mActivity = mActivity;
        this.context = context;
        this.appPref = appPref;
        this.onButtonClick = onButtonClick;
    }

    /**
     * Used by the first newInstance overload. It builds its own AppPref from the given context and
     * keeps the default block values.
     */
    public PackageBottomSheetFragment(Context context, Activity mActivity, OnButtonClick onButtonClick, Package pack,
                                      ApiMyMobifone apiMyMobifone, List<VoucherDiscount> listVoucher, CallBack callBack) {
        this.context = context;
        this._mActivity = mActivity;
        this.appPref = new AppPref(context);
        this.onButtonClick = onButtonClick;
        this.pack = pack;
        this.apiMyMobifone = apiMyMobifone;
        this.listVoucher = listVoucher;
        this.callBack = callBack;
    }

    /**
     * Every key except personalCode is required. A missing key makes requireNonNull throw
     * NullPointerException, and a non-integer value makes parseInt throw NumberFormatException, so
     * the map must hold all nine integer entries. personalCode is copied as is and may be null.
     */
    public PackageBottomSheetFragment(Context context, Activity mActivity, OnButtonClick onButtonClick, Package pack,
                                      ApiMyMobifone apiMyMobifone, List<VoucherDiscount> listVoucher, CallBack callBack,
                                      Map<String, String> optionCallCenter
    ) {
        this.context = context;
        this._mActivity = mActivity;
        this.appPref = new AppPref(context);
        this.onButtonClick = onButtonClick;
        this.pack = pack;
        this.apiMyMobifone = apiMyMobifone;
        this.listVoucher = listVoucher;
        this.callBack = callBack;
        this.blockMobiCall = Integer.parseInt(Objects.requireNonNull(optionCallCenter.get("blockMobiCall")));
        this.blockOtherCall = Integer.parseInt(Objects.requireNonNull(optionCallCenter.get("blockOtherCall")));
        this.blockData = Integer.parseInt(Objects.requireNonNull(optionCallCenter.get("blockData")));
        this.totalBlock = Integer.parseInt(Objects.requireNonNull(optionCallCenter.get("totalBlock")));
        this.typeCreatePersonal = Integer.parseInt(Objects.requireNonNull(optionCallCenter.get("typeCreatePersonal")));
        this.mobiCall = Integer.parseInt(Objects.requireNonNull(optionCallCenter.get("mobiCall")));
        this.otherCall = Integer.parseInt(Objects.requireNonNull(optionCallCenter.get("otherCall")));
        this.smsMobi = Integer.parseInt(Objects.requireNonNull(optionCallCenter.get("smsMobi")));
        this.smsOther = Integer.parseInt(Objects.requireNonNull(optionCallCenter.get("smsOther")));
        this.personalCode = optionCallCenter.get("personalCode");
    }

    @Override
    public void onResponse(JSONObject obj, String url) {
        // Hides the loader first in all cases. A non-null "errors" array then shows only its first
        // message and stops. Otherwise the URL picks the handler: the package-register reply opens
        // the success dialog with the server's message, and the voucher-check reply fills the
        // voucher row. Other URLs are ignored, and any exception is only printed.
        try {
            onButtonClick.showLoading(0);
            JSONArray errors = obj.optJSONArray("errors");
            if (errors != null) {
                Toasty.normal(getContext(), errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                switch (url) {
                    case "https://api.carrier.example/api/package/register":
                        // The server's "message" becomes the styled body of the success dialog,
                        // shown through the fragment manager with the lucky-register and
                        // register-success strings and the success image.
                        SpannableString spa = new SpannableString(obj.optString("message"));
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_success), R.drawable.img_success_temp, spa);
                        break;
                    case "https://api.carrier.example/api/vouchers/check":
                        JSONArray errs = obj.optJSONArray("errors");
                        if (errs != null) {
                            Toast.makeText(_mActivity, errs.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            // The reply's "data" string is parsed into a new VoucherDiscount,
                            // replacing any earlier selection.
                            voucherDiscount = new Gson().fromJson(obj.getString("data"), new TypeToken<VoucherDiscount>() {
                            }.getType());
                            llVoucherInfo.setVisibility(View.VISIBLE);
                            ivAddVoucher.setVisibility(View.GONE);
                            // Shows the saving as an amount and an integer percentage of the full
                            // price. With a price of 50000 and price_after_discount of 40000 this
                            // gives "10000đ (20%)". Because the division is integer, a saving of
                            // 33333 on 100000 shows as 33%.
                            tvVoucherAmount.setText(String.valueOf(pack.getPrice() - voucherDiscount.getPrice_after_discount()) + "đ "
                                    + "(" + String.valueOf((pack.getPrice() - voucherDiscount.getPrice_after_discount()) * 100 / pack.getPrice()) + "%)");
                            tvVoucherName.setText(voucherDiscount.getVoucher());
                            // The total switches to the discounted price. The cancel icon's
                            // handler is bound only here, so it has an effect only after a
                            // successful check.
                            tvTotalAmount.setText(appUtils.formatNumber(voucherDiscount.getPrice_after_discount()) + "đ");
                            // Cancelling restores the full-price total, clears the selection,
                            // resets the label to the add-code text and shows the add icon again.
                            ivCancelVoucher.setOnClickListener(view -> {
                                tvTotalAmount.setText(appUtils.formatNumber(pack.getPrice()) + "đ");
                                voucherDiscount = null;
                                llVoucherInfo.setVisibility(View.GONE);
                                tvVoucherName.setText("Thêm MÃ đặc biệt");
                                ivAddVoucher.setVisibility(View.VISIBLE);
                            });
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        // Errors only hide the loader; no message appears and the voucher state is left unchanged.
        onButtonClick.showLoading(0);
    }


    /**
     * Only type is stored in the arguments Bundle. The package, API client, voucher list and
     * callbacks are kept in fields set by the constructor.
     */
    public static PackageBottomSheetFragment newInstance(int type, Context context, Activity mActivity, OnButtonClick mOnButtonClick,
                                                         Package pack, ApiMyMobifone apiMyMobifone, List<VoucherDiscount> listVoucher,
                                                         CallBack callBack) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        PackageBottomSheetFragment fragment = new PackageBottomSheetFragment(context, mActivity, mOnButtonClick, pack, apiMyMobifone, listVoucher, callBack);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the overload above, but passes the call-center map, so the block fields, per-block
     * amounts, typeCreatePersonal and personalCode come from it.
     */
    public static PackageBottomSheetFragment newInstance(int type, Context context, Activity mActivity, OnButtonClick mOnButtonClick,
                                                         Package pack, ApiMyMobifone apiMyMobifone, List<VoucherDiscount> listVoucher,
                                                         CallBack callBack, Map<String, String> optionCallCenter) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        PackageBottomSheetFragment fragment = new PackageBottomSheetFragment(context, mActivity, mOnButtonClick, pack, apiMyMobifone, listVoucher, callBack, optionCallCenter);
        fragment.setArguments(args);
        return fragment;
    }

    public static PackageBottomSheetFragment newInstance() {
        // The Bundle holds no "type", so onCreate falls back to 1, while pack, the API client and
        // the voucher list stay null.
        Bundle args = new Bundle();
        PackageBottomSheetFragment fragment = new PackageBottomSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // for installing point
    public void setMyPoint(boolean isMyPoint) {
        // Must be called before the dialog is built, because initView reads isMyPoint only once,
        // at its end, to decide on the points layout.
        this.isMyPoint = isMyPoint;
    }

    // method
    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        // Reading the type here makes it ready before setupDialog chooses a layout. getArguments()
        // must be non-null, which every newInstance overload ensures.
        type = getArguments().getInt("type", 1);
    }

    @SuppressLint("InflateParams")
    @Override
    public void setupDialog(@NotNull Dialog dialog, int style) {
        View view;
        // Inflates the layout for the current type and sets it as the dialog content. Clearing the
        // parent container's background to transparent lets the layout's own background show.
        // Types other than 1, 3, 5 and 6 inflate nothing, but the appUtils initialisation after
        // the branch still runs.
        if (type == 3 || type == 1) {
            view = View.inflate(getContext(), R.layout.dialog_confirm_register_v4, null);
            dialog.setContentView(view);
            ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
            initView(view);
        } else {
            if (type == 5 || type == 6) {
                view = View.inflate(getContext(), R.layout.dialog_confirm_register_pack, null);
                dialog.setContentView(view);
                ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
                initViewDynamic(view);
            }
        }
        appUtils.initQualtrics(getContext(), appPref);
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content is set later by setupDialog, so the design_bottom_sheet frame is looked up
        // in the show listener. The peek height is 96% of the screen height truncated to an int: a
        // 2400-pixel screen gives 2304.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialog1 -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) dialog1).findViewById(R.id.design_bottom_sheet);
            final DisplayMetrics metrics = requireActivity().getResources().getDisplayMetrics();
            final double heightPixels = metrics.heightPixels * 0.96;
            BottomSheetBehavior.from(bottomSheet).setPeekHeight((int) heightPixels);
        });
        return dialog;
    }


    @SuppressLint("SetTextI18n")
    private void initView(View view) {
        // Fills the v4 layout: it binds views, pre-fills the referral number, sets the benefit
        // rows, price and validity, wires the vouchers and the challenge, composes the
        // confirmation text and binds the confirm handler. The points-layout check runs last, so
        // its visibility changes override everything set earlier.
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMsgInstalled = view.findViewById(R.id.tvMsgInstalled);
        tvTitle.setText(context.getString(R.string.dialog_title_confirm_register_data_v4));

        // view
        ivClose = view.findViewById(R.id.ivClose);
        btConfirm = view.findViewById(R.id.btConfirm);
        tvMobiCall = view.findViewById(R.id.tvMobiCall);
        tvOtherCall = view.findViewById(R.id.tvOtherCall);
        tvData = view.findViewById(R.id.tvData);
        tvExpire = view.findViewById(R.id.tvExpire);
        tvPrice = view.findViewById(R.id.tvPrice);
        tvCommitedDay = view.findViewById(R.id.tvCommitedDay);
        tvNote = view.findViewById(R.id.tvNote);
        llGiftNumber = view.findViewById(R.id.llGiftNumber);
        etPhone = view.findViewById(R.id.etPhone);
        ivContact = view.findViewById(R.id.ivContact);
        llMsgMobiCall = view.findViewById(R.id.llMsgMobiCall);
        llMsgOtherCall = view.findViewById(R.id.llMsgOtherCall);
        llMsgData = view.findViewById(R.id.llMsgData);
        llMsgMobiSms = view.findViewById(R.id.llMsgMobiSms);
        llMsgOtherSms = view.findViewById(R.id.llMsgOtherSms);
        tvMobiSms = view.findViewById(R.id.tvMobiSms);
        tvOtherSms = view.findViewById(R.id.tvOtherSms);
        vSeparator = view.findViewById(R.id.vSeparator);
        llAddVoucher = view.findViewById(R.id.llAddVoucher);
        llVoucherInfo = view.findViewById(R.id.llVoucherInfo);
        tvVoucherAmount = view.findViewById(R.id.tvVoucherAmount);
        ivCancelVoucher = view.findViewById(R.id.ivCancelVoucher);
        ivAddVoucher = view.findViewById(R.id.ivAddVoucher);
        tvVoucherName = view.findViewById(R.id.tvVoucherName);
        rlVoucherBottom = view.findViewById(R.id.rlVoucherBottom);
        tvTotalAmount = view.findViewById(R.id.tvTotalAmountPaid);
        vAbovePrice = view.findViewById(R.id.vAbovePrice);
        chbAuto = view.findViewById(R.id.chbAuto);
        edtIntroPhone = view.findViewById(R.id.edtIntroPhone);
        tvIntroPhoneWarning = view.findViewById(R.id.tvIntroPhoneWarning);
        rlVoucher3 = view.findViewById(R.id.rlVoucher3);
        divider1 = view.findViewById(R.id.divider1);
        divider2 = view.findViewById(R.id.divider2);
        ivAlert = view.findViewById(R.id.ivAlert);
        rlExtentPackage = view.findViewById(R.id.rlExtentPackage);
        llGroupIntroPhone = view.findViewById(R.id.llGroupIntroPhone);
        llPointMyPoint = view.findViewById(R.id.llPointMyPoint);
        tvMyPointPoint = view.findViewById(R.id.tvMyPointPoint);

        // event view
        setupIntroPhoneListener();

        // autoSetNumber
        if (!appPref.getPackagePhoneInvited().isEmpty() && -1 != appPref.getPackageIdInvited() && pack.getId() == appPref.getPackageIdInvited()) {
            // A pending invite is used only when its stored package id matches this package. The
            // referrer number goes into the intro field with a leading 0 added unless it already
            // starts with 0 or +84, so 912345678 becomes 0912345678. The stored phone and id are
            // then cleared so later sheets don't reuse them. The intro listener is added first, so
            // this setText already runs the validity warning.
            edtIntroPhone.setText(appPref.getPackagePhoneInvited().startsWith("0") || appPref.getPackagePhoneInvited().startsWith("+84")
                    ? appPref.getPackagePhoneInvited() : "0" + appPref.getPackagePhoneInvited());
            appPref.setPackagePhoneInvited("");
            appPref.setPackageIdInvited(-1);
        }

        // setup checkBox
        setupCheckBox();
        // tvNote is hidden here; later branches still set its text to the tablet note, but nothing
        // in this method makes it visible again.
        tvNote.setVisibility(View.GONE);

        // Type 3 is the gift flow: it hides the voucher bottom row, the install message and the
        // divider above the price, and shows the gift title, leaving the recipient row as the
        // layout defines it. Every other type hides the recipient row and shows the voucher row
        // and message.
        if (type != 3) {
            llGiftNumber.setVisibility(View.GONE);
            rlVoucherBottom.setVisibility(View.VISIBLE);
            tvMsgInstalled.setVisibility(View.VISIBLE);
            vAbovePrice.setVisibility(View.VISIBLE);
        } else {
            rlVoucherBottom.setVisibility(View.GONE);
            tvTitle.setText(R.string.gift_package);
            tvMsgInstalled.setVisibility(View.GONE);
            vAbovePrice.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        // The total starts at the full price. It changes only when a checked voucher fills the
        // voucher row, and the cancel icon restores it.
        tvTotalAmount.setText(appUtils.formatNumber(pack.getPrice()) + "đ");

        // Each benefit row is shown only when its quantity is above zero. Its text is the
        // Vietnamese variant when the native language is "vi" and the English variant otherwise.
        if (pack.getMobiCall() > 0) {
            tvMobiCall.setVisibility(View.VISIBLE);
            tvMobiCall.setText(appPref.getNativeLanguage().equals("vi") ? pack.getNetworkCallText() : pack.getNetworkCallTextEn());
            llMsgMobiCall.setVisibility(View.VISIBLE);
        } else {
            llMsgMobiCall.setVisibility(View.GONE);
            tvMobiCall.setVisibility(View.GONE);
        }

        if (pack.getOtherCall() > 0) {
            tvOtherCall.setVisibility(View.VISIBLE);
            tvOtherCall.setText(appPref.getNativeLanguage().equals("vi") ? pack.getOthersCallText() : pack.getOthersCallTextEn());
            llMsgOtherCall.setVisibility(View.VISIBLE);
        } else {
            llMsgOtherCall.setVisibility(View.GONE);
            tvOtherCall.setVisibility(View.GONE);
        }

        if (pack.getData() > 0) {
            tvData.setVisibility(View.VISIBLE);
            tvData.setText(appPref.getNativeLanguage().equals("vi") ? pack.getDataText() : pack.getDataTextEn());
            llMsgData.setVisibility(View.VISIBLE);
        } else {
            llMsgData.setVisibility(View.GONE);
            tvData.setVisibility(View.GONE);
        }

        if (pack.getMobiSms() > 0) {
            tvMobiSms.setVisibility(View.VISIBLE);
            tvMobiSms.setText(appPref.getNativeLanguage().equals("vi") ? pack.getNetworkSmsText() : pack.getNetworkSmsTextEn());
            llMsgMobiSms.setVisibility(View.VISIBLE);
        } else {
            llMsgMobiSms.setVisibility(View.GONE);
        }

        if (pack.getOtherSms() > 0) {
            tvOtherSms.setVisibility(View.VISIBLE);
            tvOtherSms.setText(appPref.getNativeLanguage().equals("vi") ? pack.getOthersSmsText() : pack.getOthersSmsTextEn());
            llMsgOtherSms.setVisibility(View.VISIBLE);
        } else {
            llMsgOtherSms.setVisibility(View.GONE);
        }

        // The separator is hidden only when neither SMS count is positive; with at least one SMS
        // row it keeps the layout's visibility.
        if (pack.getMobiSms() <= 0 && pack.getOtherSms() <= 0) {
            vSeparator.setVisibility(View.GONE);
        }

        // A zero efficiency hides the expiry line. setColor highlights the part of the formatted
        // text after its first colon, so the package_expire_date and pack_price strings must
        // contain a colon, or the [1] index throws.
        if (pack.getEfficiency() == 0) {
            tvExpire.setVisibility(View.GONE);
        } else {
            tvExpire.setVisibility(View.VISIBLE);
            String txt = String.format(context.getString(R.string.package_expire_date), pack.getEfficiencyText());
            appUtils.setColor(tvExpire, txt, txt.split(":")[1], context.getResources().getColor(R.color.color_text_black));
        }

        if (pack.getPrice() == 0) {
            tvPrice.setVisibility(View.GONE);
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            String txt = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(pack.getPrice()));
            appUtils.setColor(tvPrice, txt, txt.split(":")[1], context.getResources().getColor(R.color.color_text_black));
        }

        if (pack.getCommitedDays() > 0) {
            tvCommitedDay.setVisibility(View.VISIBLE);
            // The committed-days text is a fixed Vietnamese format with the day count. 30 days
            // gives "Số ngày cam kết: 30 ngày", and " 30 ngày" after the colon is drawn in the
            // primary color.
            String txtCommit = String.format("Số ngày cam kết: %d ngày", pack.getCommitedDays());
            appUtils.setColor(tvCommitedDay, txtCommit, txtCommit.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
        } else {
            tvCommitedDay.setVisibility(View.GONE);
        }

        // Opens the voucher picker sheet for this package code, passing the API client and this
        // fragment, on the activity's fragment manager.
        llAddVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoucherBottomSheetFragment voucherBottomSheetFragment = VoucherBottomSheetFragment.newInstance(apiMyMobifone,
                        pack.getCode(), PackageBottomSheetFragment.this);
                voucherBottomSheetFragment.show(getActivity().getSupportFragmentManager(), "Bottom Sheet Voucher");
            }
        });

        TextView tvVoucher3 = view.findViewById(R.id.tvVoucher3);
        TextView tvNote3 = view.findViewById(R.id.tvNote3);
        TextView tvApply3 = view.findViewById(R.id.tvApply3);
        EditText etVoucher = view.findViewById(R.id.et_voucher);

        // One button toggles the typed-code row. While the input is visible a tap sends a check;
        // once a code has been applied the input is hidden, and a tap reopens it and restores the
        // full-price line. The anonymous callback is installed right after checkVoucher is called,
        // so it receives the reply that arrives afterwards.
        tvApply3.setOnClickListener(v -> {
            if (etVoucher.getVisibility() == View.VISIBLE) {
                onButtonClick.showLoading(1);
                apiMyMobifone.checkVoucher(etVoucher.getText().toString(), pack.getCode());
                apiMyMobifone.setCallBack(new CallBack() {
                    @Override
                    public void onResponse(JSONObject response, String url) {
                        // Re-registers this anonymous handler, so it stays the client's callback
                        // until a confirm path sets the host callback back.
                        apiMyMobifone.setCallBack(this);
                        onButtonClick.showLoading(0);
                        try {
                            if (url.equals("https://api.carrier.example/api/vouchers/check")) {
                                JSONArray errs = response.optJSONArray("errors");
                                if (errs != null) {
                                    Toast.makeText(_mActivity, errs.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // On success the typed code replaces any earlier selection.
                                    // The price line shows price_after_discount, the input is
                                    // hidden and the button label changes to the remove text, so
                                    // the next tap takes the reopen branch.
                                    voucherDiscount = new Gson().fromJson(response.getString("data"), new TypeToken<VoucherDiscount>() {
                                    }.getType());

                                    tvNote3.setVisibility(View.VISIBLE);
                                    tvNote3.setText("Thêm mã " + etVoucher.getText().toString().toUpperCase() + " thành công");

                                    tvVoucher3.setVisibility(View.VISIBLE);
                                    tvVoucher3.setText(etVoucher.getText().toString().toUpperCase());

                                    tvPrice.setVisibility(View.VISIBLE);
                                    String txt = String.format(context.getString(R.string.pack_price),
                                            appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));
                                    appUtils.setColor(tvPrice, txt, txt.split(":")[1], context.getResources().getColor(R.color.color_text_black));

                                    etVoucher.setVisibility(View.GONE);
                                    tvApply3.setText("Gỡ bỏ");
                                }
                            }
                        } catch (Exception e) {
                            if (pack.getPrice() == 0) {
                                tvPrice.setVisibility(View.GONE);
                            } else {
                                tvPrice.setVisibility(View.VISIBLE);
                                String txt = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(pack.getPrice()));
                                appUtils.setColor(tvPrice, txt, txt.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError, String url) {
                        apiMyMobifone.setCallBack(this);
                        onButtonClick.showLoading(0);
                    }

                });
            } else {
                // Reopening the input restores the full-price line and hides the applied-code
                // labels; the button goes back to the apply text.
                etVoucher.setVisibility(View.VISIBLE);
                if (pack.getPrice() == 0) {
                    tvPrice.setVisibility(View.GONE);
                } else {
                    tvPrice.setVisibility(View.VISIBLE);
                    String txt = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(pack.getPrice()));
                    appUtils.setColor(tvPrice, txt, txt.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                }

                tvVoucher3.setVisibility(View.GONE);
                tvNote3.setVisibility(View.GONE);
                tvApply3.setText("Áp dụng");
            }
        });

        // Up to two suggestions are shown, taken from index 0 and index 1; the first row appears
        // only when the list is non-empty and the second only when it has at least two entries.
        if (listVoucher.size() > 0) {
            view.findViewById(R.id.rlVoucher1).setVisibility(View.VISIBLE);
            TextView tvVoucher1 = view.findViewById(R.id.tvVoucher1);
            TextView tvNote1 = view.findViewById(R.id.tvNote1);
            TextView tvApply1 = view.findViewById(R.id.tvApply1);
            TextView tvApply2 = view.findViewById(R.id.tvApply2);

            VoucherDiscount voucher1 = listVoucher.get(0);
            appUtils.setColor(tvVoucher1, voucher1.getVoucherStr(_mActivity), voucher1.getVoucher(), context.getResources().getColor(R.color.colorPrimary));
            tvNote1.setText(voucher1.getVouchersNote());
            tvApply1.setOnClickListener(v -> {
                tvApply2.setBackgroundResource(R.drawable.btn_combo);
                tvApply2.setText(context.getString(R.string.dialog_apply));
                tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                // Each suggestion works as a toggle. A tap first resets the other row's button.
                // Then, if this exact object is already selected, it clears the selection and
                // restores the full price; otherwise it selects this voucher and shows its
                // discounted price with a tick.
                if (voucherDiscount != null && voucherDiscount == voucher1) {
                    voucherDiscount = null;
                    tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                    tvApply1.setText(context.getString(R.string.dialog_apply));
                    tvApply1.setBackgroundResource(R.drawable.btn_combo);

                    if (pack.getPrice() == 0) {
                        tvPrice.setVisibility(View.GONE);
                    } else {
                        tvPrice.setVisibility(View.VISIBLE);
                        String txt = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(pack.getPrice()));
                        appUtils.setColor(tvPrice, txt, txt.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                    }
                } else {
                    // Selecting a suggestion overwrites any voucher chosen earlier, including one
                    // from a typed code, since only one voucherDiscount is held.
                    voucherDiscount = voucher1;
                    String txt = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));
                    appUtils.setColor(tvPrice, txt, txt.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                    tvApply1.setText("");
                    tvApply1.setBackgroundResource(R.drawable.ic_tick_box_focus);
                }
            });

            if (listVoucher.size() > 1) {
                view.findViewById(R.id.rlVoucher2).setVisibility(View.VISIBLE);
                TextView tvVoucher2 = view.findViewById(R.id.tvVoucher2);
                TextView tvNote2 = view.findViewById(R.id.tvNote2);

                VoucherDiscount voucher2 = listVoucher.get(1);
                appUtils.setColor(tvVoucher2, voucher2.getVoucherStr(_mActivity), voucher2.getVoucher(), context.getResources().getColor(R.color.colorPrimary));
                tvNote2.setText(voucher2.getVouchersNote());

                // Mirror of the first suggestion's handler: it resets the first row's button, then
                // toggles the second voucher.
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
                            String txt = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(pack.getPrice()));
                            appUtils.setColor(tvPrice, txt, txt.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                        }
                    } else {
                        voucherDiscount = voucher2;
                        String txt = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));
                        appUtils.setColor(tvPrice, txt, txt.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                        tvApply2.setText("");
                        tvApply2.setBackgroundResource(R.drawable.ic_tick_box_focus);
                    }
                });
            }
        }

        btConfirm.setText(getString(R.string.register_email));

        // if pack need confirm
        if (pack.getNeedConfirm() == 1) {
            // Three cases for packages that need confirmation. A stored biometric id for the
            // current number hides the smart-OTP row and leaves the button enabled. Otherwise, a
            // smart-OTP token for the primary number leaves the button enabled and the rows as the
            // layout has them. Only when both are missing is llConfirm hidden and the button
            // disabled until the sum challenge is solved.
            btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading);
            btConfirm.setEnabled(true);

            // smart otp event
            if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                view.findViewById(R.id.rl_smartotp).setVisibility(View.GONE);
            } else {
                String phoneActive = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                if (appPref.getString("token_smart_otp_" + phoneActive).isEmpty()) {
                    view.findViewById(R.id.llConfirm).setVisibility(View.GONE);
                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                    btConfirm.setEnabled(false);
                    TextView tvMsgCal = view.findViewById(R.id.tvMsgCal);
                    tvMsgCal.setText(context.getString(R.string.msg_confirm_register));

                    TextView tvCal = view.findViewById(R.id.tvCal);
                    EditText etResult = view.findViewById(R.id.etResult);

                    // Each term is random in 1..9, so the sum lies between 2 and 18. For 4 and 7
                    // the prompt reads "4 + 7 = " and the user must type 11.
                    final int tongA = new Random().nextInt(9) + 1;
                    final int tongB = new Random().nextInt(9) + 1;
                    int tong = tongA + tongB;

                    tvCal.setText(tongA + " + " + tongB + " = ");

                    etResult.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            try {
                                // A matching answer records "4 + 7 = 11" in textConfirm and
                                // enables the button, and a wrong number disables it. Empty or
                                // non-numeric text makes parseInt throw, and the catch only logs,
                                // so the button keeps whatever state the previous edit set.
                                int tongR = Integer.parseInt(etResult.getText().toString().trim());
                                if (tong == tongR) {
                                    textConfirm = tongA + " + " + tongB + " = " + tongR;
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
            }
        } else {        // if pack don't need confirm
            btConfirm.setBackgroundResource(R.drawable.btn_blue);
            btConfirm.setEnabled(true);
        }

        // Read from a boolean resource; on tablets, packages with any call or SMS allowance get
        // the device-use note text.
        Boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        // The confirmation text depends on two questions: whether the package has a validity
        // period (efficiency below 1 means none, and the gift type always uses the second branch),
        // and whether it replaces an old package (cancelOld 1). Each result is kept in
        // spannableStringConfirm so the warning sheet can reuse it.
        if (pack.getEfficiency() < 1 && type != 3) { // neu la goi huy khong tgian hieu luc
            if (pack.getCancelOld() == 1) { // goi huy
                String confirm;
                // No validity text is passed here, so the "/%s" placeholder is removed from
                // package_msg_confirm_7 first, leaving four arguments: old code twice, new code
                // and formatted price.
                confirm = String.format(context.getString(R.string.package_msg_confirm_7).replace("/%s", ""), pack.getOldPackageCode(),
                        pack.getOldPackageCode(), pack.getCode(), appUtils.formatNumber(pack.getPrice()));
                // Efficiency types 2 and 3 switch to the personal_1 wording with a per-day or
                // per-month price suffix; any other type keeps the confirm_7 text built above.
                if (pack.getEfficiencyType() == 2) {
                    confirm = String.format(context.getString(R.string.package_msg_confirm_personal_1), pack.getOldPackageCode(),
                            pack.getOldPackageCode(), pack.getCode(), appUtils.formatNumber(pack.getPrice()) + context.getString(R.string.date_price));
                }
                if (pack.getEfficiencyType() == 3) {
                    confirm = String.format(context.getString(R.string.package_msg_confirm_personal_1), pack.getOldPackageCode(),
                            pack.getOldPackageCode(), pack.getCode(), appUtils.formatNumber(pack.getPrice()) + context.getString(R.string.month_price));
                }

                // The alert icon is shown only on the replace-old-package branches.
                view.findViewById(R.id.ivAlert).setVisibility(View.VISIBLE);

                // append note if pack include device using
                if (isTablet && (pack.getDomesticCall() > 0 || pack.getMobiCall() > 0 ||
                        pack.getOtherCall() > 0 || pack.getOtherSms() > 0 || pack.getMobiSms() > 0)) {
                    tvNote.setText(context.getString(R.string.msg_package_not_use_device));
                }

                // Colors are applied in order: the old code in red, then the new code in blue,
                // then the price plus " đ" (or " d" when the language is "en") in blue. Each call
                // receives the plain confirm text together with the span built so far.
                SpannableString spannable = new SpannableString(confirm);
                spannable = appUtils.getSpannableColor(spannable, confirm, pack.getOldPackageCode(), Color.RED);
                spannable = appUtils.getSpannableColor(spannable, confirm, pack.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                spannableStringConfirm = appUtils.getSpannableColor(spannable, confirm, appUtils.formatNumber(pack.getPrice()) +
                        (!appPref.getNativeLanguage().equals("en") ? " đ" : " d"), ContextCompat.getColor(context, R.color.colorAppBlue));
                tvMsgInstalled.setText(spannableStringConfirm);
            } else {    // goi dang ky moi -- khong co tgian hieu luc
                // A new package without a validity period shows the package_msg_confirm_6 text
                // with only its code emphasised, by color and size.
                String confirm = String.format(context.getString(R.string.package_msg_confirm_6), pack.getCode());

                // append note if pack include device using
                if (isTablet && (pack.getDomesticCall() > 0 || pack.getMobiCall() > 0 ||
                        pack.getOtherCall() > 0 || pack.getOtherSms() > 0 || pack.getMobiSms() > 0)) {
                    tvNote.setText(context.getString(R.string.msg_package_not_use_device));
                }

                SpannableString spannable = new SpannableString(confirm);
                spannableStringConfirm = appUtils.getSpannableColorSize(spannable, confirm, pack.getCode(), ContextCompat.getColor(context, R.color.colorAppBlack));
                tvMsgInstalled.setText(spannableStringConfirm);
            }
        } else { // if goi co gian hieu luc
            if (pack.getCancelOld() == 1) { // goi huy
                // With a validity period, all five confirm_7 arguments are supplied, including the
                // validity text. The highlighted price therefore reads as the formatted price, the
                // currency, "/" and the validity text.
                String confirm = String.format(context.getString(R.string.package_msg_confirm_7), pack.getOldPackageCode(),
                        pack.getOldPackageCode(), pack.getCode(), appUtils.formatNumber(pack.getPrice()), pack.getEfficiencyText());

                view.findViewById(R.id.ivAlert).setVisibility(View.VISIBLE);

                // append note if pack include device using
                if (isTablet && (pack.getDomesticCall() > 0 || pack.getMobiCall() > 0 ||
                        pack.getOtherCall() > 0 || pack.getOtherSms() > 0 || pack.getMobiSms() > 0)) {
                    tvNote.setText(context.getString(R.string.msg_package_not_use_device));
                }

                SpannableString spannable = new SpannableString(confirm);
                spannable = appUtils.getSpannableColor(spannable, confirm, pack.getOldPackageCode(), Color.RED);
                spannable = appUtils.getSpannableColor(spannable, confirm, pack.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                spannableStringConfirm = appUtils.getSpannableColor(spannable, confirm, appUtils.formatNumber(pack.getPrice()) +
                        (appPref.getNativeLanguage().equals("en") ? " d" : " đ") + "/" + pack.getEfficiencyText(), ContextCompat.getColor(context, R.color.colorAppBlue));

                tvMsgInstalled.setText(spannableStringConfirm);
            } else {
                // Type 15 packages use the installing wording with the price, currency and the
                // month string. The price highlight looks for the date_price suffix, and the
                // message is drawn in bold.
                if (pack.getType() == 15) {
                    String confirm = String.format(context.getString(R.string.dialog_msg_installing),
                            pack.getCode(), appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")
                                    + context.getString(R.string.month));

                    SpannableString spannable = new SpannableString(confirm);
                    spannable = appUtils.getSpannableColor(spannable, confirm, pack.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                    spannableStringConfirm = appUtils.getSpannableColor(spannable, confirm, appUtils.formatNumber(pack.getPrice()) +
                                    (!appPref.getNativeLanguage().equals("en") ? " đ" : " d") + context.getString(R.string.date_price),
                            ContextCompat.getColor(context, R.color.colorAppBlue));

                    tvMsgInstalled.setText(spannableStringConfirm);
                    tvMsgInstalled.setTypeface(tvMsgInstalled.getTypeface(), Typeface.BOLD);
                } else { // dangky goi moi -- co gian hieu luc
                    // Same plain new-package message as the branch without a validity period.
                    String confirm = String.format(context.getString(R.string.package_msg_confirm_6), pack.getCode());

                    // append note if pack include device using
                    if (isTablet && (pack.getDomesticCall() > 0 || pack.getMobiCall() > 0 ||
                            pack.getOtherCall() > 0 || pack.getOtherSms() > 0 || pack.getMobiSms() > 0)) {
                        tvNote.setText(context.getString(R.string.msg_package_not_use_device));
                    }

                    SpannableString spannable = new SpannableString(confirm);
                    spannableStringConfirm = appUtils.getSpannableColorSize(spannable, confirm, pack.getCode(), ContextCompat.getColor(context, R.color.colorAppBlack));
                    tvMsgInstalled.setText(spannableStringConfirm);
                }
            }
        }

        // Dismisses first, turns the loader on, resets smart-OTP mode and logs the subscribe
        // event. The handler then branches on whether a voucher is selected, whether this is a
        // gift, and whether an old package is replaced. Each path sends its data with setData and
        // then starts one verification: a biometric prompt when a biometric id is stored, smart
        // OTP when a token exists, or an SMS OTP otherwise.
        btConfirm.setOnClickListener(v -> {
            dismiss();
            onButtonClick.showLoading(1);
            onButtonClick.onSmartOTP(false, -1);
            appUtils.logEvent(_mActivity, "package_subscribeconfirm", null);

            // if user choose voucher
            if (voucherDiscount != null) {
                // if user register pack as gift then save voucher data while waiting for user confirm
                if (type == 3) {
                    // A gift needs a recipient number. When the field is empty the loader is
                    // hidden, a toast asks for the number and the handler returns before
                    // onRegisterPackage or the callback reset run.
                    giftNumber = etPhone.getText().toString();
                    if (giftNumber.isEmpty()) {
                        onButtonClick.showLoading(0);
                        Toast.makeText(_mActivity, "Bạn phải nhập số điện thoại người nhận", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    giftPackageCode = pack.getCode();
                    // With a voucher the gift data goes out with empty challenge text, a fixed
                    // auto-renew 0 and an empty intro code, before verification starts.
                    onButtonClick.setData(voucherDiscount, "", giftNumber, "",
                            0, "");
                    if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                .setTitle(getString(R.string.verify))
                                .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                .setDescription(getString(R.string.biometric_verify_description))
                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                .build();
                        mBiometricManager.authenticate((BiometricCallback) callBack);
                    } else {
                        String phoneActive = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                        if (!appPref.getString("token_smart_otp_" + phoneActive).isEmpty()) {
                            onButtonClick.onSmartOTP(true, 1);
                        } else {
                            // Without biometric or a smart-OTP token, an SMS OTP is requested for
                            // the current number with the sharePackage action; own registrations
                            // use registerPackage instead.
                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "sharePackage", "");
                        }
                    }
                } else {
                    // process to active pack if user don't register pack as gift
                    if (pack.getOldPackageCode().isEmpty()) {
                        // An empty old-package code means a plain registration, so verification
                        // starts at once; otherwise the warning sheet asks the user first.
                        if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                            mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                    .setTitle(getString(R.string.verify))
                                    .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                    .setDescription(getString(R.string.biometric_verify_description))
                                    .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                    .build();
                            mBiometricManager.authenticate((BiometricCallback) callBack);
                            onButtonClick.setData(voucherDiscount, "", giftNumber, "",
                                    chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                        } else {
                            onButtonClick.setData(voucherDiscount, "", giftNumber, "",
                                    chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                            String phoneActive = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                            if (!appPref.getString("token_smart_otp_" + phoneActive).isEmpty()) {
                                onButtonClick.onSmartOTP(true, 0);
                            } else {
                                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerPackage", "");
                            }
                        }
                    } else {
                        // show dialog warning if user register on top of a pack using
                        BottomSheetConfirmPackage bottomSheetConfirmPackage = new BottomSheetConfirmPackage(context, pack,
                                spannableStringConfirm, !pack.getOldPackageCode().isEmpty() ? String.format(context.getString(R.string.text_warning_register_package), pack.getOldPackageCode()) : "", appUtils, appPref,
                                () -> {
                                    // process next step if user confirm warning
                                    if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                                .setTitle(getString(R.string.verify))
                                                .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                                .setDescription(getString(R.string.biometric_verify_description))
                                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                                .build();
                                        mBiometricManager.authenticate((BiometricCallback) callBack);
                                        onButtonClick.setData(voucherDiscount, "", giftNumber, "",
                                                chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                                    } else {
                                        onButtonClick.setData(voucherDiscount, "", giftNumber, "",
                                                chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                                        String phoneActive1 = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                        if (!appPref.getString("token_smart_otp_" + phoneActive1).isEmpty()) {
                                            onButtonClick.onSmartOTP(true, 0);
                                        } else {
                                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerPackage", "");
                                        }
                                    }

                                    // Runs when the warning sheet calls back, after its
                                    // verification start. The host callback is restored there as
                                    // well.
                                    onButtonClick.onRegisterPackage(pack.getCode());
                                    apiMyMobifone.setCallBack(callBack);
                                });
                        // The warning sheet gets the same confirmation span built above plus a
                        // warning naming the old package, and its target fragment is the host
                        // callback cast to Fragment.
                        bottomSheetConfirmPackage.setTargetFragment((Fragment) callBack, 0);
                        bottomSheetConfirmPackage.show(getFragmentManager(), "My Package Bottom Sheet");
                    }
                }
            } else {        // if user don't choose voucher
                // if user register pack as gift
                if (type == 3) {
                    // Same recipient check as the voucher path; without a voucher, textConfirm and
                    // the auto-renew box are passed, with a null intro code.
                    giftNumber = etPhone.getText().toString();
                    if (giftNumber.isEmpty()) {
                        onButtonClick.showLoading(0);
                        Toast.makeText(_mActivity, "Bạn phải nhập số điện thoại người nhận", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    giftPackageCode = pack.getCode();

                    if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                .setTitle(getString(R.string.verify))
                                .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                .setDescription(getString(R.string.biometric_verify_description))
                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                .build();
                        mBiometricManager.authenticate((BiometricCallback) callBack);
                        onButtonClick.setData(voucherDiscount, textConfirm, giftNumber, "",
                                chbAuto.isChecked() ? 1 : 0, null);
                    } else {
                        onButtonClick.setData(voucherDiscount, textConfirm, giftNumber, "",
                                chbAuto.isChecked() ? 1 : 0, null);
                        String phoneActive = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                        if (!appPref.getString("token_smart_otp_" + phoneActive).isEmpty()) {
                            onButtonClick.onSmartOTP(true, 1);
                        } else {
                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "sharePackage", "");
                        }
                    }
                } else {
                    // process to active pack if user don't register pack as gift
                    if (pack.getOldPackageCode().isEmpty()) {
                        if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                            mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                    .setTitle(getString(R.string.verify))
                                    .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                    .setDescription(getString(R.string.biometric_verify_description))
                                    .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                    .build();
                            mBiometricManager.authenticate((BiometricCallback) callBack);
                            onButtonClick.setData(voucherDiscount, textConfirm, giftNumber, "",
                                    chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                        } else {
                            onButtonClick.setData(voucherDiscount, textConfirm, giftNumber, "",
                                    chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                            String phoneActive = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                            if (!appPref.getString("token_smart_otp_" + phoneActive).isEmpty()) {
                                onButtonClick.onSmartOTP(true, 0);
                            } else {
                                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerPackage", "");
                            }

                            // This path also calls onRegisterPackage and restores the host
                            // callback, in addition to the identical calls that follow the
                            // branches.
                            onButtonClick.onRegisterPackage(pack.getCode());
                            apiMyMobifone.setCallBack(callBack);
                        }
                    } else {
                        BottomSheetConfirmPackage bottomSheetConfirmPackage = new BottomSheetConfirmPackage(context, pack, spannableStringConfirm,
                                !pack.getOldPackageCode().isEmpty() ? String.format(context.getString(R.string.text_warning_register_package), pack.getOldPackageCode()) : "", appUtils, appPref,
                                () -> {
                                    if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                                .setTitle(getString(R.string.verify))
                                                .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                                .setDescription(getString(R.string.biometric_verify_description))
                                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                                .build();
                                        mBiometricManager.authenticate((BiometricCallback) callBack);
                                        onButtonClick.setData(voucherDiscount, textConfirm, giftNumber, "",
                                                chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                                    } else {
                                        onButtonClick.setData(voucherDiscount, textConfirm, giftNumber, "",
                                                chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                                        String phoneActive1 = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                        if (!appPref.getString("token_smart_otp_" + phoneActive1).isEmpty()) {
                                            onButtonClick.onSmartOTP(true, 0);
                                        } else {
                                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerPackage", "");
                                        }
                                    }

                                    onButtonClick.onRegisterPackage(pack.getCode());
                                    apiMyMobifone.setCallBack(callBack);
                                });
                        bottomSheetConfirmPackage.setTargetFragment((Fragment) callBack, 0);
                        bottomSheetConfirmPackage.show(getFragmentManager(), "My Package Bottom Sheet");
                    }
                }
            }

            // Runs after every path that did not return early, including just after the warning
            // sheet is shown, before the user answers it. It hands the package code to the host
            // and puts the host callback back on the API client.
            onButtonClick.onRegisterPackage(pack.getCode());
            apiMyMobifone.setCallBack(callBack);
        });

        ivClose.setOnClickListener(v -> dismiss());

        // The contact picker writes the chosen number into both giftNumber and the recipient
        // field; it is shown with this fragment as its target.
        ivContact.setOnClickListener(v -> {
            ContactBottomSheetFragment.OnDataPass mOnDataPass = data -> {
                giftNumber = data;
                etPhone.setText(data);
            };
            ContactBottomSheetFragment contactBottomSheetFragment = ContactBottomSheetFragment.newInstance(1, getContext(), _mActivity, mOnDataPass);
            contactBottomSheetFragment.setTargetFragment(this, 0);
            contactBottomSheetFragment.show(getFragmentManager(), "Contact Bottom Sheet");
        });

        // The points layout applies only when setMyPoint(true) was called, the "enableMyPoint"
        // preference is "1" and "isMyPointLinked" is 1. It hides the price, voucher, intro,
        // message and auto-extend rows and shows the point cost (getReducePoint) instead.
        if (isMyPoint && appPref.getString("enableMyPoint").equals("1") && appPref.getInt("isMyPointLinked", 0) == 1) {
            rlVoucherBottom.setVisibility(View.GONE);
            llGroupIntroPhone.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            ivAlert.setVisibility(View.GONE);
            vAbovePrice.setVisibility(View.GONE);
            tvMsgInstalled.setVisibility(View.GONE);
            rlExtentPackage.setVisibility(View.GONE);
            llPointMyPoint.setVisibility(View.VISIBLE);
            tvTotalAmount.setVisibility(View.GONE);
            tvMyPointPoint.setText(appUtils.formatNumber(pack.getReducePoint()));
        } else {
            llPointMyPoint.setVisibility(View.GONE);
        }
    }

    private void setupCheckBox() {
        // The box is editable only when getIsEditAutoRenew is 1 and starts checked only when
        // getAutoRenew is 1; confirm paths read it as 1 or 0.
        chbAuto.setEnabled(1 == pack.getIsEditAutoRenew());
        chbAuto.setChecked(1 == pack.getAutoRenew());
    }

    private boolean showDialogTopup(int price) {
        // Builds the dialog first but shows it only when the price exceeds the stored total
        // balance and the phone type is not 2. Then the method returns true; otherwise it returns
        // false with nothing shown.
        final Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);

        if (price > appPref.getTotalBalance() && appPref.getTypePhone() != 2) {
            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            TextView tvContent = dialog.findViewById(R.id.tvContent);

            tvTitle.setText(context.getString(R.string.notification));
            tvContent.setText(context.getString(R.string.package_register_not_money));
            btConfirm.setText(context.getString(R.string.home_topup).toUpperCase());
            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());

            // The top-up button closes the dialog and posts a StartFragmentEvent carrying a new
            // RechargeFragment on the activity-scoped event bus.
            btConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
            return true;
        }
        return false;
    }


    void genSmartOtp(TextView tv) {
        try {
            // The smart-OTP token for the primary number is Base32-encoded and decoded straight
            // back, so the key is the token string's bytes in the platform's default charset.
            String phoneActive = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            String base32Secret1 = new Base32().encodeToString(appPref.getString("token_smart_otp_" + phoneActive).getBytes());
            int periodSeconds = 60;
            int totpCountDigits = 6;
            TokenCalculator.HashAlgorithm finalAlgorithm = TokenCalculator.HashAlgorithm.SHA512;

            byte[] key = new Base32().decode(base32Secret1);
            // The call gets a 60 second step, 6 digits,
            // SHA-512 and an offset of 0. The value shown and sent must come from the same key and
            // parameters that the verifying side uses.
            String totp = TokenCalculator.TOTP_RFC6238(key, periodSeconds, totpCountDigits,
                    finalAlgorithm, 0);

            // The code is shown in the given TextView and copied into textConfirm with the
            // "smart:" prefix. On any exception the stack trace is printed and textConfirm keeps
            // its previous value.
            tv.setText(totp);
            textConfirm = "smart:" + tv.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewDynamic(View view) {
        // Fills the dynamic layout used by types 5 and 6: benefit rows, a replace-or-install
        // message, block-based data and call amounts, the typed and suggested vouchers writing to
        // the first-price row, and a confirm button that runs onClickRegister directly or after a
        // warning sheet.
        tvExpire = view.findViewById(R.id.tvExpire);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMsgInstalled = view.findViewById(R.id.tvMsgInstalled);
        tvMsgNamePack = view.findViewById(R.id.tvMsgNamePack);
        tvNamePack = view.findViewById(R.id.tvNamePack);
        tvMsgPricePack = view.findViewById(R.id.tvMsgPricePack);
        tvPrice = view.findViewById(R.id.tvPrice);
        llPromotion = view.findViewById(R.id.llPromotion);
        tvMsgCodePromotion = view.findViewById(R.id.tvMsgCodePromotion);
        tvCodePromotion = view.findViewById(R.id.tvCodePromotion);
        llPricePackFrist = view.findViewById(R.id.llPricePackFrist);
        tvMsgPricePackFirst = view.findViewById(R.id.tvMsgPricePackFirst);
        tvPricePackFirst = view.findViewById(R.id.tvPricePackFirst);
        tvMsgOption = view.findViewById(R.id.tvMsgOption);
        tvData = view.findViewById(R.id.tvData);
        tvCall = view.findViewById(R.id.tvCall);
        tvOtherCall = view.findViewById(R.id.tvOtherCall);
        tvNote = view.findViewById(R.id.tvNote);
        btConfirm = view.findViewById(R.id.btConfirm);
        btCancel = view.findViewById(R.id.btCancel);
        tvOtherCall = view.findViewById(R.id.tvOtherCall);
        tvData = view.findViewById(R.id.tvData);
        llMsgMobiCall = view.findViewById(R.id.llMsgMobiCall);
        llMsgOtherCall = view.findViewById(R.id.llMsgOtherCall);
        llMsgData = view.findViewById(R.id.llMsgData);
        llMsgMobiSms = view.findViewById(R.id.llMsgMobiSms);
        llMsgOtherSms = view.findViewById(R.id.llMsgOtherSms);
        tvMobiSms = view.findViewById(R.id.tvMobiSms);
        tvOtherSms = view.findViewById(R.id.tvOtherSms);
        vSeparator = view.findViewById(R.id.vSeparator);
        tvMobiSms = view.findViewById(R.id.tvMobiSms);
        tvOtherSms = view.findViewById(R.id.tvOtherSms);
        vSeparator = view.findViewById(R.id.vSeparator);
        llAddVoucher = view.findViewById(R.id.llAddVoucher);
        llVoucherInfo = view.findViewById(R.id.llVoucherInfo);
        tvVoucherAmount = view.findViewById(R.id.tvVoucherAmount);
        ivCancelVoucher = view.findViewById(R.id.ivCancelVoucher);
        ivAddVoucher = view.findViewById(R.id.ivAddVoucher);
        tvVoucherName = view.findViewById(R.id.tvVoucherName);
        rlVoucherBottom = view.findViewById(R.id.rlVoucherBottom);
        tvTotalAmount = view.findViewById(R.id.tvTotalAmountPaid);
        chbAuto = view.findViewById(R.id.chbAuto);
        edtIntroPhone = view.findViewById(R.id.edtIntroPhone);
        tvIntroPhoneWarning = view.findViewById(R.id.tvIntroPhoneWarning);

        // event
        setupIntroPhoneListener();

        // autoSetNumber
        if (!appPref.getPackagePhoneInvited().isEmpty() && -1 != appPref.getPackageIdInvited() && pack.getId() == appPref.getPackageIdInvited()) {
            // Same invite pre-fill as in initView: the number is used only for a matching package
            // id, given a leading 0 unless it starts with 0 or +84, and the stored values are then
            // cleared.
            edtIntroPhone.setText(appPref.getPackagePhoneInvited().startsWith("0") || appPref.getPackagePhoneInvited().startsWith("+84")
                    ? appPref.getPackagePhoneInvited() : "0" + appPref.getPackagePhoneInvited());
            appPref.setPackagePhoneInvited("");
            appPref.setPackageIdInvited(-1);
        }

        // setup checkBox
        setupCheckBox();
        // The total is set to the full price; in this layout vouchers update the first-price row
        // rather than this total.
        tvTotalAmount.setText(appUtils.formatNumber(pack.getPrice()) + "đ");

        llAddVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoucherBottomSheetFragment voucherBottomSheetFragment = VoucherBottomSheetFragment.newInstance(apiMyMobifone,
                        pack.getCode(), PackageBottomSheetFragment.this);
                voucherBottomSheetFragment.show(getActivity().getSupportFragmentManager(), "Bottom Sheet Voucher");
            }
        });

        // Unlike initView, a null validity text also hides the expiry line, so the format never
        // receives null.
        if (pack.getEfficiency() == 0 || pack.getEfficiencyText() == null) {
            tvExpire.setVisibility(View.GONE);
        } else {
            tvExpire.setVisibility(View.VISIBLE);
            String txt = String.format(context.getString(R.string.package_expire_date), pack.getEfficiencyText());
            appUtils.setColor(tvExpire, txt, txt.split(":")[1], context.getResources().getColor(R.color.color_text_black));
        }

        // Only visibility is set here; the mobile-call text is filled further down from the block
        // settings.
        if (pack.getMobiCall() > 0) {
            tvCall.setVisibility(View.VISIBLE);
            llMsgMobiCall.setVisibility(View.VISIBLE);
        } else {
            llMsgMobiCall.setVisibility(View.GONE);
            tvCall.setVisibility(View.GONE);
        }

        if (pack.getOtherCall() > 0) {
            tvOtherCall.setVisibility(View.VISIBLE);
            tvOtherCall.setText(appPref.getNativeLanguage().equals("vi") ? pack.getOthersCallText() : pack.getOthersCallTextEn());
            llMsgOtherCall.setVisibility(View.VISIBLE);
        } else {
            llMsgOtherCall.setVisibility(View.GONE);
            tvOtherCall.setVisibility(View.GONE);
        }

        if (pack.getData() > 0) {
            tvData.setVisibility(View.VISIBLE);
            tvData.setText(appPref.getNativeLanguage().equals("vi") ? pack.getDataText() : pack.getDataTextEn());
            llMsgData.setVisibility(View.VISIBLE);
        } else {
            llMsgData.setVisibility(View.GONE);
            tvData.setVisibility(View.GONE);
        }

        if (pack.getMobiSms() > 0) {
            tvMobiSms.setVisibility(View.VISIBLE);
            tvMobiSms.setText(appPref.getNativeLanguage().equals("vi") ? pack.getNetworkSmsText() : pack.getNetworkSmsTextEn());
            llMsgMobiSms.setVisibility(View.VISIBLE);
        } else {
            llMsgMobiSms.setVisibility(View.GONE);
        }

        if (pack.getOtherSms() > 0) {
            tvOtherSms.setVisibility(View.VISIBLE);
            tvOtherSms.setText(appPref.getNativeLanguage().equals("vi") ? pack.getOthersSmsText() : pack.getOthersSmsTextEn());
            llMsgOtherSms.setVisibility(View.VISIBLE);
        } else {
            llMsgOtherSms.setVisibility(View.GONE);
        }

        if (pack.getMobiSms() <= 0 && pack.getOtherSms() <= 0) {
            vSeparator.setVisibility(View.GONE);
        }

        // A replacement uses one of the personal wordings with the old code twice, the new code
        // and the price. Efficiency type 2 adds a per-day suffix and type 3 a per-month suffix. On
        // tablets with any call or SMS allowance the device note is appended to the message
        // itself.
        if (pack.getCancelOld() == 1) {
            String oldPack = pack.getOldPackageCode();
            String newPack = pack.getCode();

            Boolean isTablet = getResources().getBoolean(R.bool.isTablet);

            String confirm;
            // Kiểm tra xem có phải HSC đang thực hiện đăng ký gói cho khách không
            if (personalCode.equals(pack.getCode())) {
                confirm = String.format(context.getString(R.string.package_msg_confirm_personal_1), oldPack, oldPack, newPack,
                        appUtils.formatNumber(pack.getPrice()));
                if (pack.getEfficiencyType() == 2) {
                    confirm = String.format(context.getString(R.string.package_msg_confirm_personal_1), oldPack, oldPack, newPack,
                            appUtils.formatNumber(pack.getPrice()) + context.getString(R.string.date_price));
                }
                if (pack.getEfficiencyType() == 3) {
                    confirm = String.format(context.getString(R.string.package_msg_confirm_personal_1), oldPack, oldPack, newPack,
                            appUtils.formatNumber(pack.getPrice()) + context.getString(R.string.month_price));
                }
                // append note if pack include device using
                if (isTablet && (pack.getDomesticCall() > 0 || pack.getMobiCall() > 0 ||
                        pack.getOtherCall() > 0 || pack.getOtherSms() > 0 || pack.getMobiSms() > 0)) {
                    confirm = confirm + context.getString(R.string.msg_package_not_use_device);
                }
            } else {
                // Here the currency is added after the price: " đ" when the language is "vi", and
                // " d" otherwise.
                confirm = String.format(context.getString(R.string.package_msg_confirm_personal_2), oldPack, oldPack, newPack,
                        appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("vi") ? " đ" : " d"));
                if (pack.getEfficiencyType() == 2) {
                    confirm = String.format(context.getString(R.string.package_msg_confirm_personal_2), oldPack, oldPack, newPack,
                            appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("vi") ? " đ" : " d")
                                    + context.getString(R.string.date_price));
                }
                if (pack.getEfficiencyType() == 3) {
                    confirm = String.format(context.getString(R.string.package_msg_confirm_personal_2), oldPack, oldPack, newPack,
                            appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("vi") ? " đ" : " d")
                                    + context.getString(R.string.month_price));
                }
                // append note if pack include device using
                if (isTablet && (pack.getDomesticCall() > 0 || pack.getMobiCall() > 0 ||
                        pack.getOtherCall() > 0 || pack.getOtherSms() > 0 || pack.getMobiSms() > 0)) {
                    confirm = confirm + context.getString(R.string.msg_package_not_use_device);
                }
            }

            SpannableString spannable = new SpannableString(confirm);
            // After the old-code and new-code highlights, the price is colored with the currency.
            // For types 2 and 3 a second pass colors the price plus the per-day or per-month
            // suffix in Vietnamese, or only the price plus " d" in English.
            spannable = appUtils.getSpannableColor(spannable, confirm, pack.getOldPackageCode(), Color.RED);
            spannable = appUtils.getSpannableColor(spannable, confirm, pack.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
            spannableStringConfirm = appUtils.getSpannableColor(spannable, confirm, appUtils.formatNumber(pack.getPrice()) +
                    (appPref.getNativeLanguage().equals("en") ? " d" : " đ"), ContextCompat.getColor(context, R.color.colorAppBlue));
            if (pack.getEfficiencyType() == 2) {
                spannableStringConfirm = appUtils.getSpannableColor(spannableStringConfirm, confirm, appUtils.formatNumber(pack.getPrice()) +
                        (appPref.getNativeLanguage().equals("en") ? " d" : " đ" + context.getString(R.string.date_price)), ContextCompat.getColor(context, R.color.colorAppBlue));
            }
            if (pack.getEfficiencyType() == 3) {
                spannableStringConfirm = appUtils.getSpannableColor(spannableStringConfirm, confirm, appUtils.formatNumber(pack.getPrice()) +
                        (appPref.getNativeLanguage().equals("en") ? " d" : " đ" + context.getString(R.string.month_price)), ContextCompat.getColor(context, R.color.colorAppBlue));
            }

            tvMsgInstalled.setText(spannableStringConfirm);
            tvMsgInstalled.setTypeface(tvMsgInstalled.getTypeface(), Typeface.BOLD);
            tvMsgInstalled.setVisibility(View.VISIBLE);
        } else {
            String codeFlexTime = appPref.getString("packageCodeAllowFlexTime");
            // Install wording applies to type 15, type 1 and any code found in the stored
            // "packageCodeAllowFlexTime" string. That test is a substring check on the whole
            // preference value. Other packages show the plain installed message.
            if (pack.getType() == 15 || pack.getType() == 1 || codeFlexTime.contains(pack.getCode())) {
                if (pack.getEfficiencyType() == 2) {
                    String confirm = String.format(context.getString(R.string.dialog_msg_installing), pack.getCode(),
                            appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")
                                    + getString(R.string.date_price));

                    SpannableString spannable = new SpannableString(confirm);
                    spannable = appUtils.getSpannableColor(spannable, confirm, pack.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                    spannableStringConfirm = appUtils.getSpannableColor(spannable, confirm, appUtils.formatNumber(pack.getPrice()) +
                                    (!appPref.getNativeLanguage().equals("en") ? " đ" : " d") + context.getString(R.string.date_price),
                            ContextCompat.getColor(context, R.color.colorAppBlue));
                    tvMsgInstalled.setText(spannableStringConfirm);
                } else if (pack.getEfficiencyType() == 3) {
                    String confirm = String.format(context.getString(R.string.dialog_msg_installing), pack.getCode(),
                            appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")
                                    + getString(R.string.month_price));

                    SpannableString spannable = new SpannableString(confirm);
                    spannable = appUtils.getSpannableColor(spannable, confirm, pack.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                    spannableStringConfirm = appUtils.getSpannableColor(spannable, confirm, appUtils.formatNumber(pack.getPrice()) +
                                    (!appPref.getNativeLanguage().equals("en") ? " đ" : " d") + context.getString(R.string.month_price),
                            ContextCompat.getColor(context, R.color.colorAppBlue));
                    tvMsgInstalled.setText(spannableStringConfirm);
                } else {
                    // Without a per-day or per-month type, the price is followed by " đ/ " (or "
                    // d/ " in English) and the validity text, and the same substring is
                    // highlighted.
                    String confirm = String.format(context.getString(R.string.dialog_msg_installing), pack.getCode(),
                            appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d/ " : " đ/ ")
                                    + pack.getEfficiencyText());

                    SpannableString spannable = new SpannableString(confirm);
                    spannable = appUtils.getSpannableColor(spannable, confirm, pack.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                    spannableStringConfirm = appUtils.getSpannableColor(spannable, confirm, appUtils.formatNumber(pack.getPrice()) +
                                    (appPref.getNativeLanguage().equals("en") ? " d/ " : " đ/ ") + pack.getEfficiencyText(), ContextCompat.getColor(context, R.color.colorAppBlue));
                    tvMsgInstalled.setText(spannableStringConfirm);
                }

                tvMsgInstalled.setTypeface(tvMsgInstalled.getTypeface(), Typeface.BOLD);
                tvMsgInstalled.setVisibility(View.VISIBLE);
            } else {
                tvMsgInstalled.setText(context.getString(R.string.dialog_msg_installed));
                tvMsgInstalled.setVisibility(View.VISIBLE);
            }
        }

        tvMsgNamePack.setText(context.getString(R.string.dialog_msg_name_pack));
        tvNamePack.setText(pack.getCode());

        // Type 15 hides the package-name label and value, although both are still filled.
        if (pack.getType() == 15) {
            tvMsgNamePack.setVisibility(View.GONE);
            tvNamePack.setVisibility(View.GONE);
        }

        tvMsgPricePack.setText(context.getString(R.string.dialog_msg_price_pack));
        if (pack.getPrice() == 0) {
            tvPrice.setVisibility(View.GONE);
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            String txt = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(pack.getPrice()));
            appUtils.setColor(tvPrice, txt, txt.split(":")[1], context.getResources().getColor(R.color.color_text_black));
        }

        tvMsgCodePromotion.setText(context.getString(R.string.dialog_code_promotion));

        tvMsgPricePackFirst.setText(context.getString(R.string.dialog_price_pack));

        // Type 15 shows its own data amount with the dynamic template; other packages show the
        // data amount times blockData, so a data value of 1024 with 3 blocks passes 3072 to
        // formatFileSizeGb.
        tvData.setText(String.format(pack.getType() == 15 ? context.getString(R.string.dialog_data_dynamic) : context.getString(R.string.dialog_data), appUtils.formatFileSizeGb(pack.getType() == 15 ? pack.getData() : pack.getData() * blockData)));

        // sử dụng option blockCall theo thông tin cài đặt gói
        if (typeCreatePersonal == 1 && blockMobiCall == 3) {
            // With typeCreatePersonal 1 and three mobile-call blocks the fixed free-ten-minutes
            // text is shown instead of a computed amount.
            tvCall.setText(context.getString(R.string.dialog_call_free_ten_minutes));
        } else {
            if (pack.getType() == 15 && pack.getMobiCall() == 0) {
                tvCall.setVisibility(View.GONE);
            }
            // Type 15 shows its own mobile-call amount and hides the row when that amount is 0.
            // Others show blockMobiCall times mobiCall, for example 2 × 10 = 20.
            tvCall.setText(String.format(context.getString(R.string.dialog_call_mobifone_dynamic),
                    pack.getType() == 15 ? pack.getMobiCall() : blockMobiCall * mobiCall));
        }

        if (pack.getType() == 15 && pack.getOtherCall() == 0) {
            tvOtherCall.setVisibility(View.GONE);
        }

        // Other-network calls follow the same rule: type 15 uses its own amount, and others use
        // blockOtherCall times otherCall, so the default 7 blocks of 5 show 35.
        tvOtherCall.setText(String.format(context.getString(R.string.dialog_call_other),
                pack.getType() == 15 ? pack.getOtherCall() : blockOtherCall * otherCall));

        TextView tvVoucher3 = view.findViewById(R.id.tvVoucher3);
        TextView tvNote3 = view.findViewById(R.id.tvNote3);
        TextView tvApply3 = view.findViewById(R.id.tvApply3);
        EditText etVoucher = view.findViewById(R.id.et_voucher);

        // Same typed-code toggle as in initView, but a successful check shows the discounted price
        // in the first-price row instead of changing the price line.
        tvApply3.setOnClickListener(v -> {
            if (etVoucher.getVisibility() == View.VISIBLE) {
                onButtonClick.showLoading(1);
                apiMyMobifone.checkVoucher(etVoucher.getText().toString(), pack.getCode());
                apiMyMobifone.setCallBack(new CallBack() {
                    @Override
                    public void onResponse(JSONObject response, String url) {
                        onButtonClick.showLoading(0);
                        try {
                            if (url.equals("https://api.carrier.example/api/vouchers/check")) {
                                JSONArray errs = response.optJSONArray("errors");
                                if (errs != null) {
                                    Toast.makeText(_mActivity, errs.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    voucherDiscount = new Gson().fromJson(response.getString("data"), new TypeToken<VoucherDiscount>() {
                                    }.getType());

                                    tvNote3.setVisibility(View.VISIBLE);
                                    tvNote3.setText("Thêm mã " + etVoucher.getText().toString().toUpperCase() + " thành công");

                                    tvVoucher3.setVisibility(View.VISIBLE);
                                    tvVoucher3.setText(etVoucher.getText().toString().toUpperCase());

                                    // The first-price row shows price_after_discount with " đ", or
                                    // " d" when the language is "en".
                                    llPricePackFrist.setVisibility(View.VISIBLE);
                                    tvPricePackFirst.setText(appUtils.formatNumber(voucherDiscount.getPrice_after_discount()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));

                                    etVoucher.setVisibility(View.GONE);
                                    tvApply3.setText("Gỡ bỏ");
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling the reply hides the first-price row.
                            llPricePackFrist.setVisibility(View.GONE);
                        }

                        // Re-registers this anonymous handler after every reply, whether it
                        // succeeded, failed or threw, until a confirm path restores the host
                        // callback.
                        apiMyMobifone.setCallBack(this);
                    }

                    @Override
                    public void onError(ANError anError, String url) {
                        onButtonClick.showLoading(0);
                        apiMyMobifone.setCallBack(this);
                    }
                });
            } else {
                etVoucher.setVisibility(View.VISIBLE);
                llPricePackFrist.setVisibility(View.GONE);
                tvVoucher3.setVisibility(View.GONE);
                tvNote3.setVisibility(View.GONE);
                tvApply3.setText("Áp dụng");
            }
        });

        // Suggestion toggles as in initView. Selecting one shows its discounted price in the
        // first-price row, and deselecting hides the row again.
        if (listVoucher.size() > 0) {
            view.findViewById(R.id.rlVoucher1).setVisibility(View.VISIBLE);

            TextView tvVoucher1 = view.findViewById(R.id.tvVoucher1);
            TextView tvNote1 = view.findViewById(R.id.tvNote1);
            TextView tvApply1 = view.findViewById(R.id.tvApply1);
            TextView tvApply2 = view.findViewById(R.id.tvApply2);

            VoucherDiscount voucher1 = listVoucher.get(0);
            appUtils.setColor(tvVoucher1, voucher1.getVoucherStr(_mActivity), voucher1.getVoucher(), context.getResources().getColor(R.color.colorPrimary));
            tvNote1.setText(voucher1.getVouchersNote());

            tvApply1.setOnClickListener(v -> {
                tvApply2.setBackgroundResource(R.drawable.btn_combo);
                tvApply2.setText(context.getString(R.string.dialog_apply));
                tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                if (voucherDiscount != null && voucherDiscount == voucher1) {
                    llPricePackFrist.setVisibility(View.GONE);
                    voucherDiscount = null;
                    tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                    tvApply1.setText(context.getString(R.string.dialog_apply));
                    tvApply1.setBackgroundResource(R.drawable.btn_combo);
                } else {
                    voucherDiscount = voucher1;
                    llPricePackFrist.setVisibility(View.VISIBLE);
                    tvPricePackFirst.setText(appUtils.formatNumber(voucherDiscount.getPrice_after_discount()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
                    tvApply1.setText("");
                    tvApply1.setBackgroundResource(R.drawable.ic_tick_box_focus);
                }
            });

            if (listVoucher.size() > 1) {
                view.findViewById(R.id.rlVoucher2).setVisibility(View.VISIBLE);
                TextView tvVoucher2 = view.findViewById(R.id.tvVoucher2);
                TextView tvNote2 = view.findViewById(R.id.tvNote2);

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
                        llPricePackFrist.setVisibility(View.GONE);
                    } else {
                        voucherDiscount = voucher2;
                        llPricePackFrist.setVisibility(View.VISIBLE);
                        tvPricePackFirst.setText(appUtils.formatNumber(voucherDiscount.getPrice_after_discount()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
                        tvApply2.setText("");
                        tvApply2.setBackgroundResource(R.drawable.ic_tick_box_focus);
                    }
                });
            }
        }

        // With no old package, registration starts at once. Otherwise the warning sheet shows the
        // confirmation span and the old-package warning, and calls onClickRegister when it calls
        // back; the host callback, cast to Fragment, is its target.
        btConfirm.setOnClickListener(v -> {
            // nếu tự đăng kí
            if (pack.getOldPackageCode().isEmpty()) {
                onClickRegister();
            } else {
                BottomSheetConfirmPackage bottomSheetConfirmPackage = new BottomSheetConfirmPackage(context, pack, spannableStringConfirm,
                            pack.getOldPackageCode().isEmpty() ? "" : String.format(context.getString(R.string.text_warning_register_package), pack.getOldPackageCode()),
                            appUtils, appPref, () -> {onClickRegister();});
                bottomSheetConfirmPackage.setTargetFragment((Fragment) callBack, 0);
                bottomSheetConfirmPackage.show(getFragmentManager(), "My Package Bottom Sheet");
            }
        });

        tvMsgOption.setText(context.getString(R.string.dialog_option));

        // Type 15 and efficiency type 2 get the new renewal note, and others the standard one, but
        // the note is hidden right after.
        if (pack.getType() == 15 || pack.getEfficiencyType() == 2) {
            tvNote.setText(context.getString(R.string.dialog_pack_renew_new));
        } else {
            tvNote.setText(context.getString(R.string.dialog_pack_renew));
        }

        tvNote.setVisibility(View.GONE);
        btConfirm.setText(context.getString(R.string.register_email));

        btCancel.setText(context.getString(R.string.cancel));
        btCancel.setOnClickListener(v -> dismiss());

        // Replaces the register label set a few lines earlier, so the button ends up showing the
        // confirm string, blue and enabled, before the need-confirm check below.
        btConfirm.setText(context.getString(R.string.confirm));
        btConfirm.setBackgroundResource(R.drawable.btn_blue);
        btConfirm.setEnabled(true);

        // if pack need confirm
        if (pack.getNeedConfirm() == 1) {
            // Packs that need confirmation start with the button enabled. The challenge, if shown,
            // disables it until answered.
            btConfirm.setBackgroundResource(R.drawable.btn_blue);
            btConfirm.setEnabled(true);
            // A stored biometric id hides the smart-OTP row. Otherwise a smart-OTP token for the
            // primary number leaves everything as is, and only when both are missing is the sum
            // challenge wired and the button disabled.
            if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                view.findViewById(R.id.rl_smartotp).setVisibility(View.GONE);
            } else {
                String phoneActive = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                if (appPref.getString("token_smart_otp_" + phoneActive).isEmpty()) {
                    view.findViewById(R.id.llConfirm).setVisibility(View.GONE);
                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                    btConfirm.setEnabled(false);
                    TextView tvMsgCal = view.findViewById(R.id.tvMsgCal);
                    tvMsgCal.setText(context.getString(R.string.msg_confirm_register));

                    TextView tvCal = view.findViewById(R.id.tvCal);
                    EditText etResult = view.findViewById(R.id.etResult);

                    // Same 1..9 challenge as in initView; the solved text goes into textConfirm,
                    // which onClickRegister passes to setData on every path.
                    final int tongA = new Random().nextInt(9) + 1;
                    final int tongB = new Random().nextInt(9) + 1;
                    int tong = tongA + tongB;

                    tvCal.setText(tongA + " + " + tongB + " = ");

                    etResult.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            try {
                                int tongR = Integer.parseInt(etResult.getText().toString().trim());
                                if (tong == tongR) {
                                    textConfirm = tongA + " + " + tongB + " = " + tongR;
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
            }
        } else {        // if pack don't need confirm
            btConfirm.setBackgroundResource(R.drawable.btn_blue);
            btConfirm.setEnabled(true);
        }
    }

    private void setupIntroPhoneListener() {
        edtIntroPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The warning appears only for non-empty text that fails mobile validation; an
                // empty field hides it, so the referral number stays optional.
                if (!appUtils.validateMobile(edtIntroPhone.getText().toString().trim()) && (edtIntroPhone.getText().toString().trim().length() > 0)) {
                    tvIntroPhoneWarning.setVisibility(View.VISIBLE);
                } else {
                    tvIntroPhoneWarning.setVisibility(View.GONE);
                }
            }
        });
    }

    private void openVoucherDialog() {
        // Builds a free-standing code-entry dialog. Apply sends the check, installs a handler for
        // the reply and closes the dialog at once without waiting; the cancel icon only closes it.
        final Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_add_package_voucher);
        EditText edtVoucherInput = dialog.findViewById(R.id.edtVoucherInput);
        TextView tvApplyVoucher = dialog.findViewById(R.id.tvApplyVoucher);
        ImageView ivCancel = dialog.findViewById(R.id.ivCancel);

        ivCancel.setOnClickListener(v -> dialog.dismiss());
        tvApplyVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apiMyMobifone.checkVoucher(edtVoucherInput.getText().toString(), pack.getCode());
                apiMyMobifone.setCallBack(new CallBack() {
                    @Override
                    public void onResponse(JSONObject obj, String url) {
                        apiMyMobifone.setCallBack(this);
                        onButtonClick.showLoading(0);
                        try {
                            if (url.equals("https://api.carrier.example/api/vouchers/check")) {
                                JSONArray errs = obj.optJSONArray("errors");
                                if (errs != null) {
                                    Toast.makeText(_mActivity, errs.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    voucherDiscount = new Gson().fromJson(obj.getString("data"), new TypeToken<VoucherDiscount>() {
                                    }.getType());
                                    llVoucherInfo.setVisibility(View.VISIBLE);
                                    ivAddVoucher.setVisibility(View.GONE);
                                    // Same saving display as onResponse: a price of 50000 with
                                    // 40000 after discount reads "10000đ (20%)", and the cancel
                                    // icon restores the full total.
                                    tvVoucherAmount.setText(String.valueOf(pack.getPrice() - voucherDiscount.getPrice_after_discount()) + "đ "
                                            + "(" + String.valueOf((pack.getPrice() - voucherDiscount.getPrice_after_discount()) * 100 / pack.getPrice()) + "%)");
                                    tvVoucherName.setText(voucherDiscount.getVoucher());
                                    tvTotalAmount.setText(appUtils.formatNumber(voucherDiscount.getPrice_after_discount()) + "đ");
                                    ivCancelVoucher.setOnClickListener(v -> {
                                        tvTotalAmount.setText(appUtils.formatNumber(pack.getPrice()) + "đ");
                                        voucherDiscount = null;
                                        llVoucherInfo.setVisibility(View.GONE);
                                        tvVoucherName.setText("Thêm MÃ đặc biệt");
                                        ivAddVoucher.setVisibility(View.VISIBLE);
                                    });
                                }
                            }
                            // The same handler also reacts to the share-package reply: an error
                            // shows its first message, and success closes this sheet.
                            if (url.equals("https://api.carrier.example/api/package/share-package")) {
                                JSONArray errs = obj.optJSONArray("errors");
                                if (errs != null) {
                                    Toast.makeText(_mActivity, errs.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    dismiss();
                                }
                            }
                        } catch (Exception e) {
                            if (pack.getPrice() == 0) {
                                tvPrice.setVisibility(View.GONE);
                            } else {
                                tvPrice.setVisibility(View.VISIBLE);
                                String txt = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(pack.getPrice()));
                                appUtils.setColor(tvPrice, txt, txt.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError, String url) {
                        apiMyMobifone.setCallBack(this);
                        onButtonClick.showLoading(0);
                    }
                });
                // The dialog closes right after the request goes out; the reply is handled later
                // by the handler installed above.
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    // call this method if click to confirm button
    final void onClickRegister() {
        // Shared confirm step for the dynamic layout. It dismisses the sheet, turns the loader on
        // and resets smart-OTP mode, then sends the data and starts verification: a biometric
        // prompt with fixed Vietnamese texts, smart OTP when a token exists, or an SMS OTP with
        // the registerPackage action.
        dismiss();
        onButtonClick.showLoading(1);
        onButtonClick.onSmartOTP(false, -1);

        // The same "packageCodeAllowFlexTime" substring test as initViewDynamic decides which
        // option string is sent.
        String codeFlexTime = appPref.getString("packageCodeAllowFlexTime");

        // packages outside the dynamic / flex-time list send the block option
        if (pack.getType() != 15 && !codeFlexTime.contains(pack.getCode())) {
            // if use choose voucher
            if (voucherDiscount != null) {
                if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                    mBiometricManager = new BiometricManager.BiometricBuilder(context)
                            .setTitle("Xác thực")
                            .setSubtitle("Xác thực thao tác của bạn")
                            .setDescription("Vui lòng quét vân tay của bạn để xác thực")
                            .setNegativeButtonText("Huỷ bỏ")
                            .build();
                    mBiometricManager.authenticate((BiometricCallback) callBack);
                    // The block option is built as mobile;other;0;0;data, so the default blocks
                    // give "2;7;0;0;1". The intro field text fills both the gift-number and
                    // intro-code arguments.
                    onButtonClick.setData(voucherDiscount, textConfirm, edtIntroPhone.getText().toString(), blockMobiCall + ";" + blockOtherCall + ";" + "0;0;" + blockData, chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                } else {
                    onButtonClick.setData(voucherDiscount, textConfirm, edtIntroPhone.getText().toString(), blockMobiCall + ";" + blockOtherCall + ";" + "0;0;" + blockData, chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                    String phoneActive = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                    if (!appPref.getString("token_smart_otp_" + phoneActive).isEmpty()) {
                        onButtonClick.onSmartOTP(true, 0);
                    } else {
                        // Without a biometric id or smart-OTP token, an SMS OTP is requested for
                        // the current number.
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerPackage", "");
                    }
                }
            } else {        // if don't use voucher
                if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                    mBiometricManager = new BiometricManager.BiometricBuilder(context)
                            .setTitle("Xác thực")
                            .setSubtitle("Xác thực thao tác của bạn")
                            .setDescription("Vui lòng quét vân tay của bạn để xác thực")
                            .setNegativeButtonText("Huỷ bỏ")
                            .build();
                    mBiometricManager.authenticate((BiometricCallback) callBack);
                    onButtonClick.setData(null, textConfirm, edtIntroPhone.getText().toString(), blockMobiCall + ";" + blockOtherCall + ";" + "0;0;" + blockData, chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                } else {
                    onButtonClick.setData(null, textConfirm, edtIntroPhone.getText().toString(), blockMobiCall + ";" + blockOtherCall + ";" + "0;0;" + blockData, chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                    String phoneActive = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                    if (!appPref.getString("token_smart_otp_" + phoneActive).isEmpty()) {
                        onButtonClick.onSmartOTP(true, 0);
                    } else {
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerPackage", "");
                    }
                }
            }
        } else {
            // if use choose voucher
            if (voucherDiscount != null) {
                // Dynamic and flex-time packages send the option "0" instead of a block string,
                // with or without a voucher.
                if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                    mBiometricManager = new BiometricManager.BiometricBuilder(context)
                            .setTitle("Xác thực")
                            .setSubtitle("Xác thực thao tác của bạn")
                            .setDescription("Vui lòng quét vân tay của bạn để xác thực")
                            .setNegativeButtonText("Huỷ bỏ")
                            .build();
                    mBiometricManager.authenticate((BiometricCallback) callBack);
                    onButtonClick.setData(voucherDiscount, textConfirm, edtIntroPhone.getText().toString(),
                            String.valueOf(0), chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                } else {
                    onButtonClick.setData(voucherDiscount, textConfirm, edtIntroPhone.getText().toString(),
                            String.valueOf(0), chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                    String phoneActive = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                    if (!appPref.getString("token_smart_otp_" + phoneActive).isEmpty()) {
                        onButtonClick.onSmartOTP(true, 0);
                    } else {
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerPackage", "");
                    }
                }
            } else {    // if don't use voucher
                if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                    mBiometricManager = new BiometricManager.BiometricBuilder(context)
                            .setTitle("Xác thực")
                            .setSubtitle("Xác thực thao tác của bạn")
                            .setDescription("Vui lòng quét vân tay của bạn để xác thực")
                            .setNegativeButtonText("Huỷ bỏ")
                            .build();
                    mBiometricManager.authenticate((BiometricCallback) callBack);
                    onButtonClick.setData(null, textConfirm, edtIntroPhone.getText().toString(),
                            String.valueOf(0), chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                } else {
                    onButtonClick.setData(null, textConfirm, edtIntroPhone.getText().toString(),
                            String.valueOf(0), chbAuto.isChecked() ? 1 : 0, edtIntroPhone.getText().toString());
                    String phoneActive = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                    if (!appPref.getString("token_smart_otp_" + phoneActive).isEmpty()) {
                        onButtonClick.onSmartOTP(true, 0);
                    } else {
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerPackage", "");
                    }
                }
            }
        }
        // Runs on every path, right after verification has started: the host gets the package code
        // and the API client gets the host callback back.
        onButtonClick.onRegisterPackage(pack.getCode());
        apiMyMobifone.setCallBack(callBack);
    }

}
