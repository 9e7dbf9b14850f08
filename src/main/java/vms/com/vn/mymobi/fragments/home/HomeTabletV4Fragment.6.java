package vms.com.vn.mymobi.fragments.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.an.biometric.BiometricCallback;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.PromoActivity;
import vms.com.vn.mymobi.entity.Ticket;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.home.soccer.PredictionSoccerFragment;
import vms.com.vn.mymobi.fragments.home.soccer.TermsFragment;
import vms.com.vn.mymobi.fragments.more.customercare.FeedbackFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ShareWithMobifoneFragment;
import vms.com.vn.mymobi.fragments.more.customercare.TicketFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;

/**
 * Home fragment that refreshes by swipe and receives biometric results; it also builds the data
 * package dialogs and routes banner taps.
 */
public class HomeTabletV4Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, BiometricCallback {
    private Dialog dialog;

    @BindView(R.id.tvMobiCall)
    TextView tvMobiCall;
    @BindView(R.id.tvOtherCall)
    TextView tvOtherCall;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Holds the last correctly solved sum, such as "4 + 7 = 11", and is sent as the confirmation
     * text with both the cancel and the register request.
     */
    private String textConfirm = "";

    /**
     * Only the first two vouchers are ever offered in the register dialog; any further entries are
     * ignored.
     */
    private List<VoucherDiscount> listVoucher = new ArrayList<>();

    /**
     * The voucher picked in the open register dialog, compared by identity. Null means the full
     * package price applies.
     */
    private VoucherDiscount voucherDiscount = null;

    /**
     * Shows the cancel dialog for a package already registered, or the register dialog otherwise.
     * Any exception is logged and the dialog is simply not shown.
     */
    private void registerData(vms.com.vn.mymobi.entity.Package pack) {
        // Clear the voucher so a choice from an earlier dialog never carries over to this package.
        voucherDiscount = null;
        try {
            // Without a logged-in phone number there is nobody to register for, so the user is
            // sent to login and no dialog is built.
            if (appPref.getPhoneNumber().isEmpty()) {
                startActivity(new Intent(_mActivity, LoginActivity.class));
                return;
            }
            dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
            // The no-title feature has to be requested before any content view is set, or the
            // window rejects it.
            Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations =
                    R.style.dialogGeneralAnimation;
            dialog.setContentView(R.layout.dialog_confirm_data);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
            if (pack.isRegister()) {
                appUtils.logEvent(_mActivity, "data_unsubscribe", null);
            } else {
                appUtils.logEvent(_mActivity, "data_register", null);
            }

            // Cancel branch: the package code is shown in red inside the message.
            if (pack.isRegister()) {
                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                String unsub = String.format(context.getString(R.string.package_msg_confirm_cancel_1), pack.getCode());
                SpannableString spannableString = new SpannableString(unsub);
                spannableString = appUtils.getSpannableColor(spannableString, unsub, pack.getCode(), Color.RED);
                ((TextView) dialog.findViewById(R.id.tvContent)).setText(spannableString);
                btConfirm.setText(context.getString(R.string.confirm));
                // A package that needs confirmation keeps the button disabled until the user
                // solves a small sum.
                if (pack.getNeedConfirm() == 1) {
                    dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                    btConfirm.setEnabled(false);
                    ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                    TextView tvCal = dialog.findViewById(R.id.tvCal);
                    EditText etResult = dialog.findViewById(R.id.etResult);
                    // Each operand is 1 to 9, so the expected answer lies between 2 and 18, e.g. 4
                    // + 7 = 11.
                    int number1 = new Random().nextInt(9) + 1;
                    int number2 = new Random().nextInt(9) + 1;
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
                                // Empty or non-numeric input throws here and is only logged, so
                                // the button keeps whatever state it had.
                                int result = Integer.parseInt(etResult.getText().toString().trim());
                                if (number1 + number2 == result) {
                                    // Record the exact solved equation; this text goes to the
                                    // server with the request.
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
                    btConfirm.setText(context.getString(R.string.unsubsribe));
                }

                btConfirm.setOnClickListener(v -> {
                    // Show the loader before dismissing so the request has a visible busy state
                    // until its response returns.
                    hudLoading.show();
                    dialog.dismiss();
                    if (pack.isRegister()) {
                        appUtils.logEvent(_mActivity, "data_unsubscribeconfirm", null);
                        apiMyMobifone.cancelData(pack.getCode(), textConfirm);
                    }
                });
                dialog.show();
            } else {
                // This replaces the layout set above, so views and listeners bound to the first
                // layout no longer apply. The close button is looked up again below.
                dialog.setContentView(R.layout.dialog_confirm_register);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvMsgInstalled = dialog.findViewById(R.id.tvMsgInstalled);
                tvTitle.setText(context.getString(R.string.confirm));
                ImageView ivClose = dialog.findViewById(R.id.ivClose);
                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                TextView MobiCall = dialog.findViewById(R.id.tvMobiCall);
                TextView OtherCall = dialog.findViewById(R.id.tvOtherCall);
                TextView tvData = dialog.findViewById(R.id.tvData);
                TextView tvExpire = dialog.findViewById(R.id.tvExpire);
                TextView tvPrice = dialog.findViewById(R.id.tvPrice);
                TextView tvCommitedDay = dialog.findViewById(R.id.tvCommitedDay);
                TextView tvNote = dialog.findViewById(R.id.tvNote);

                // Data, expiry and price rows are each hidden when their value is zero, so only
                // the relevant facts appear.
                if (pack.getData() > 0) {
                    tvData.setVisibility(View.VISIBLE);
                    String data = String.format(context.getString(R.string.package_data), appUtils.formatFileSize(pack.getData()));
                    // Only the part after the first colon of the formatted text is coloured. A
                    // template without a colon throws here, and the outer catch then skips the
                    // dialog.
                    appUtils.setColor(tvData, data, data.split(":")[1],
                            context.getResources().getColor(R.color.colorPrimary));
                } else {
                    tvData.setVisibility(View.GONE);
                }
                if (pack.getEfficiency() == 0) {
                    tvExpire.setVisibility(View.GONE);
                } else {
                    tvExpire.setVisibility(View.VISIBLE);
                    String expire = String.format(context.getString(R.string.package_expire_date), pack.getEfficiencyText());
                    appUtils.setColor(tvExpire, expire, expire.split(":")[1],
                            context.getResources().getColor(R.color.colorPrimary));
                }
                if (pack.getPrice() == 0) {
                    tvPrice.setVisibility(View.GONE);
                } else {
                    tvPrice.setVisibility(View.VISIBLE);
                    String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(pack.getPrice()));
                    appUtils.setColor(tvPrice, price, price.split(":")[1],
                            context.getResources().getColor(R.color.colorPrimary));
                }
                if (listVoucher.size() > 0) {
                    dialog.findViewById(R.id.rlVoucher1).setVisibility(View.VISIBLE);
                    // The second apply button is looked up here so the first voucher's handler can
                    // reset its look even when only one voucher exists.
                    TextView tvVoucher1 = dialog.findViewById(R.id.tvVoucher1);
                    TextView tvNote1 = dialog.findViewById(R.id.tvNote1);
                    TextView tvApply1 = dialog.findViewById(R.id.tvApply1);
                    TextView tvApply2 = dialog.findViewById(R.id.tvApply2);
                    VoucherDiscount voucher1 = listVoucher.get(0);
                    tvNote1.setText(voucher1.getVouchersNote());
                    appUtils.setColor(tvVoucher1, voucher1.getVoucherStr(_mActivity), voucher1.getVoucher(),
                            context.getResources().getColor(R.color.colorPrimary));
                    // The two voucher buttons act as a toggle pair: choosing one resets the other,
                    // and tapping the chosen one again clears it.
                    tvApply1.setOnClickListener(v -> {
                        tvApply2.setBackgroundResource(R.drawable.btn_combo);
                        tvApply2.setText(context.getString(R.string.dialog_apply));
                        tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                        // Tapping the voucher already chosen clears it and brings back the full
                        // package price.
                        if (voucherDiscount != null && voucherDiscount == voucher1) {
                            voucherDiscount = null;
                            tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                            tvApply1.setText(context.getString(R.string.dialog_apply));
                            tvApply1.setBackgroundResource(R.drawable.btn_combo);
                            if (pack.getPrice() == 0) {
                                tvPrice.setVisibility(View.GONE);
                            } else {
                                tvPrice.setVisibility(View.VISIBLE);
                                String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(pack.getPrice()));
                                appUtils.setColor(tvPrice, price, price.split(":")[1],
                                        context.getResources().getColor(R.color.colorPrimary));
                            }
                        } else {
                            // Choosing this voucher shows the discounted price in place of the
                            // package price.
                            voucherDiscount = voucher1;
                            String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));
                            appUtils.setColor(tvPrice, price, price.split(":")[1],
                                    context.getResources().getColor(R.color.colorPrimary));
                            tvApply1.setText("");
                            tvApply1.setBackgroundResource(R.drawable.ic_tick_box_focus);

                        }
                    });
                    // A second voucher row appears only when the list holds at least two entries.
                    if (listVoucher.size() > 1) {
                        dialog.findViewById(R.id.rlVoucher2).setVisibility(View.VISIBLE);
                        TextView tvVoucher2 = dialog.findViewById(R.id.tvVoucher2);
                        TextView tvNote2 = dialog.findViewById(R.id.tvNote2);
                        VoucherDiscount voucher2 = listVoucher.get(1);
                        appUtils.setColor(tvVoucher2, voucher2.getVoucherStr(_mActivity), voucher2.getVoucher(),
                                context.getResources().getColor(R.color.colorPrimary));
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
                                    String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(pack.getPrice()));
                                    appUtils.setColor(tvPrice, price, price.split(":")[1],
                                            context.getResources().getColor(R.color.colorPrimary));
                                }
                            } else {
                                voucherDiscount = voucher2;
                                String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));
                                appUtils.setColor(tvPrice, price, price.split(":")[1],
                                        context.getResources().getColor(R.color.colorPrimary));
                                tvApply2.setText("");
                                tvApply2.setBackgroundResource(R.drawable.ic_tick_box_focus);
                            }
                        });
                    }
                }

                // Same sum challenge as in the cancel branch, gating the register button.
                if (pack.getNeedConfirm() == 1) {
                    dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                    btConfirm.setEnabled(false);
                    ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                    TextView tvCal = dialog.findViewById(R.id.tvCal);
                    EditText etResult = dialog.findViewById(R.id.etResult);
                    int number1 = new Random().nextInt(9) + 1;
                    int number2 = new Random().nextInt(9) + 1;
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
                                if (number1 + number2 == result) {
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
                }
                btConfirm.setText(context.getString(R.string.confirm));
                // An efficiency below 1 means no validity period is shown. "/%s" is removed from
                // the template so only the four arguments below are formatted.
                if (pack.getEfficiency() < 1) {
                    // When the old package is cancelled on registering, the new code is blue, the
                    // old code red and the price blue.
                    if (pack.getCancelOld() == 1) {
                        String temp = String.format(context.getString(R.string.package_msg_confirm_7).replace("/%s", ""),
                                pack.getOldPackageCode(),
                                pack.getOldPackageCode(),
                                pack.getCode(),
                                appUtils.formatNumber(pack.getPrice()));
                        SpannableString spannableString = new SpannableString(temp);
                        spannableString = appUtils.getSpannableColor(spannableString, temp,
                                pack.getCode(),
                                ContextCompat.getColor(context, R.color.colorAppBlue));
                        spannableString = appUtils.getSpannableColor(spannableString, temp,
                                pack.getOldPackageCode(),
                                Color.RED);
                        // The highlighted price must match the formatted text exactly, including
                        // the currency suffix: " d" for English, " đ" for any other language.
                        spannableString = appUtils.getSpannableColor(spannableString, temp,
                                appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"),
                                ContextCompat.getColor(context, R.color.colorAppBlue));
                        tvMsgInstalled.setText(spannableString);
                    } else {
                        String temp = String.format(context.getString(R.string.package_msg_confirm_6),
                                pack.getCode());
                        SpannableString spannableString = new SpannableString(temp);
                        tvMsgInstalled.setText(appUtils.getSpannableColorSize(spannableString, temp,
                                pack.getCode(),
                                ContextCompat.getColor(context, R.color.colorAppBlack)));
                    }
                } else {
                    if (pack.getCancelOld() == 1) {
                        String temp = String.format(context.getString(R.string.package_msg_confirm_7),
                                pack.getOldPackageCode(),
                                pack.getOldPackageCode(),
                                pack.getCode(),
                                appUtils.formatNumber(pack.getPrice()),
                                pack.getEfficiencyText());
                        SpannableString spannableString = new SpannableString(temp);
                        spannableString = appUtils.getSpannableColor(spannableString, temp,
                                pack.getCode(),
                                ContextCompat.getColor(context, R.color.colorAppBlue));
                        spannableString = appUtils.getSpannableColor(spannableString, temp,
                                pack.getOldPackageCode(),
                                Color.RED);
                        // With a validity period the highlighted text also carries "/" and the
                        // efficiency text, matching the longer template.
                        spannableString = appUtils.getSpannableColor(spannableString, temp,
                                appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d/" : " đ/") + pack.getEfficiencyText(),
                                ContextCompat.getColor(context, R.color.colorAppBlue));
                        tvMsgInstalled.setText(spannableString);
                    } else {
                        String temp = String.format(context.getString(R.string.package_msg_confirm_6),
                                pack.getCode());
                        SpannableString spannableString = new SpannableString(temp);
                        tvMsgInstalled.setText(appUtils.getSpannableColorSize(spannableString, temp,
                                pack.getCode(),
                                ContextCompat.getColor(context, R.color.colorAppBlack)));
                    }
                }

                // Dismiss first so any top-up dialog shown next is not hidden behind this one.
                btConfirm.setOnClickListener(v -> {
                    dialog.dismiss();
                    // Affordability is checked against the discounted price when a voucher is
                    // chosen, otherwise against the package price. A true result stops the
                    // registration here.
                    if (voucherDiscount != null) {
                        if (showDialogTopup(voucherDiscount.getPrice_after_discount())) {
                            return;
                        }
                    } else {
                        if (showDialogTopup(pack.getPrice())) {
                            return;
                        }
                    }
                    hudLoading.show();
                    appUtils.logEvent(_mActivity, "data_registerconfirm", null);
                    // An empty voucher code is sent when no voucher is chosen.
                    apiMyMobifone.registerData(pack.getId(),
                            pack.getOldPackageCode(),
                            textConfirm,
                            voucherDiscount == null ? "" : voucherDiscount.getVoucher());
                });
                // Rebind close on the current layout, since the earlier listener belonged to the
                // replaced one.
                ivClose.setOnClickListener(v -> dialog.dismiss());
                dialog.show();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Routes a banner tap by its type code. Codes not listed here, including 6, do nothing.
     */
    private void bannerFunction(int type, JSONObject json) {
        switch (type) {
            case 1: // topup
                EventBusActivityScope.getDefault(_mActivity)
                        .post(new StartFragmentEvent(RechargeFragment.newInstance()));
                break;
            case 2: // ticket
                // The ticket is parsed from the "eventInfo" text of the banner JSON.
                Ticket ticket = new Gson().fromJson(json.optString("eventInfo"), Ticket.class);
                EventBusActivityScope.getDefault(_mActivity)
                        .post(new StartFragmentEvent(TicketFragment.newInstance(ticket)));
                break;
            case 3: // promotion
                Intent intent = new Intent(_mActivity, PromoActivity.class);
                // A missing promotion id is read as 0 by optInt.
                intent.putExtra("promotionId", json.optInt("promotion_id"));
                startActivity(intent);
                break;
            case 4: // DATA ND49
                EventBusActivityScope.getDefault(_mActivity)
                        .post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                break;
            case 5: // open link
                String link = json.optString("link");
                // A missing or empty link does nothing.
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                // Links to the share site open the in-app share screen; all other links go to
                // whatever app handles ACTION_VIEW.
                if (link.contains("chiase.mobifone.vn")) {
                    EventBusActivityScope.getDefault(_mActivity)
                            .post(new StartFragmentEvent(ShareWithMobifoneFragment.newInstance()));
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
                break;
            case 7: // Feedback
                EventBusActivityScope.getDefault(_mActivity)
                        .post(new StartFragmentEvent(FeedbackFragment.newInstance()));
                break;
            case 8: // gift promotion or soccer prediction
                JSONObject jsonCtkm = json.optJSONObject("ctkm");
                // Only a promotion of type 11 opens the gift screen. Anything else, including no
                // "ctkm" object, goes to soccer prediction.
                if (jsonCtkm == null || jsonCtkm.optInt("type") != 11) {
                    // Users who have not yet accepted the soccer terms see the terms screen first.
                    if (appPref.getIsTermSoccer()) {
                        EventBusActivityScope.getDefault(_mActivity)
                                .post(new StartFragmentEvent(PredictionSoccerFragment.newInstance()));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity)
                                .post(new StartFragmentEvent(TermsFragment.newInstance(0)));
                    }
                } else {
                    // optString reads a JSON null id as the text "null", so that case shows the
                    // server's error message and opens no gift screen.
                    if (jsonCtkm.optString("id") == null || jsonCtkm.optString("id").equals("null")) {
                        Toast.makeText(_mActivity, jsonCtkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                    } else {
                        EventBusActivityScope.getDefault(_mActivity)
                                .post(new StartFragmentEvent(GiftFragment.newInstance(jsonCtkm.optString("id"))));
                    }
                }
                break;
            case 9: // webview
                // A missing "post" object throws inside this try and is only logged, so nothing
                // opens.
                try {
                    JSONObject postObj = json.optJSONObject("post");
                    // Vietnamese picks the plain fields; every other language picks the "En"
                    // fields.
                    String titleP = appPref.getNativeLanguage().equals("vi") ? postObj.optString("title") : postObj.optString("titleEn");
                    String contentP = postObj.optString(appPref.getNativeLanguage().equals("vi") ? "content" : "contentEn");
                    EventBusActivityScope.getDefault(_mActivity)
                            .post(new StartFragmentEvent(WebviewFragment.newInstance(titleP, contentP)));
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case 10: // open partner webview
                try {
                    String title = json.optString("title");
                    String partnerId = json.optString("partner_id");
                    EventBusActivityScope.getDefault(_mActivity)
                            .post(new StartFragmentEvent(WebviewFragment.newInstance(title, "partnerId_" + partnerId)));
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
        }
    }
}
