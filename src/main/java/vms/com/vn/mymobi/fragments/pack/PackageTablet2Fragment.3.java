package vms.com.vn.mymobi.fragments.pack;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import com.orhanobut.logger.Logger;
import java.util.List;
import java.util.Random;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.adapters.PersonalPackageAdapter;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalRangeSeekbar;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;

/**
 * Tablet screen for building a personal package from call and data blocks and for registering a
 * dynamic package. Each button first sends a package check; the confirmation dialog is built by
 * createPackageLinhHoat.
 */
public class PackageTablet2Fragment extends BaseMainFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvDay)
    TextView tvDay;

    private PersonalPackageAdapter personalPackageAdapter;
    private List<Package> listPackagePersonal;
    private List<Package> listPackagePersonalMonth;
    private List<Package> listPackageDynamic;
    private List<VoucherDiscount> listVoucher;
    private Dialog dialog;
    private Package currPackage;
    private String personalCode;
    private VoucherDiscount voucherDiscount;

    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvData)
    TextView tvData;
    @BindView(R.id.tvOtherCall)
    TextView tvOtherCall;
    String textConfirm;
    private Package currDynamicPackage;
    private int typeRegisterPackage;
    private Package currRegPackage;
    private int mobiCall, otherCall, smsMobi, smsOther;
    private float data;
    private int blockMobiCall;
    private int blockOtherCall;
    private int blockData;
    private int totalBlock;

    @BindView(R.id.rangeSeekbar)
    CrystalRangeSeekbar rangeSeekbar;
    private String insiderPackageCode;
    /**
     * current[0] is the index of the selected entry in listPackageDynamic. clickRegister checks it
     * against the list size before reading.
     */
    final int[] current;
    private int typeCreatePersonal;

    @OnClick(R.id.tvMonth)
    public void clickMonth(View v) {
        try {
            appUtils.logEvent(_mActivity, "package_monthly", null);
            typeCreatePersonal = 1;
            // An empty month list throws here and is only logged, so nothing on screen changes.
            currPackage = listPackagePersonalMonth.get(0);
            personalPackageAdapter.setIndexSelect(0);
            String rule = currPackage.getRule();
            // The rule is split on ";" and needs at least two numeric fields. A short or
            // non-numeric rule throws, and the catch below only logs it, leaving the fields set so
            // far in place.
            String[] dakyTu = rule.split(";");
            totalBlock = currPackage.getTotalBlock();
            blockMobiCall = Integer.parseInt(dakyTu[0]);
            // Worked example: rule "3;7" gives blockMobiCall 3 and blockOtherCall 4, while the
            // seekbar below starts with thumbs at 3 and 10.
            blockOtherCall = Integer.parseInt(dakyTu[1]) - Integer.parseInt(dakyTu[0]);
            // Integer division, so totalBlock 10 gives maxLeft 30 and block width 10f. A
            // totalBlock of 0 throws here before the float division on the next line runs.
            rangeSeekbar.setMaxLeft((300 / currPackage.getTotalBlock()));
            rangeSeekbar.setBlock(100f / currPackage.getTotalBlock());
            rangeSeekbar.setMaxValue(currPackage.getTotalBlock()).setMinValue(0).setMinStartValue(Integer.parseInt(dakyTu[0])).setMaxStartValue(Integer.parseInt(dakyTu[0]) + Integer.parseInt(dakyTu[1])).apply();

            mobiCall = currPackage.getMobiCall();
            otherCall = currPackage.getOtherCall();
            smsMobi = currPackage.getMobiSms();
            smsOther = currPackage.getOtherSms();
            data = currPackage.getData();
            totalBlock = currPackage.getTotalBlock();
            showCustomPackage();
            initDot(listPackagePersonalMonth.get(0).getTotalBlock());
            tvMonth.setBackgroundResource(R.drawable.btn_combo_pager);
            tvDay.setBackgroundResource(R.drawable.btn_combo_pager_unselected);
            tvMonth.setTextColor(Color.parseColor("#0060A6"));
            tvDay.setTextColor(Color.parseColor("#AFAFAF"));
            // The list is refilled in place rather than replaced, and notifyDataSetChanged then
            // redraws the adapter.
            listPackagePersonal.clear();
            listPackagePersonal.addAll(listPackagePersonalMonth);
            personalPackageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @OnClick(R.id.btCreatePackage)
    public void clickCreatePackage() {
        // An empty stored phone number sends the user to login instead of starting registration.
        if (appPref.getPhoneNumber().isEmpty()) {
            startActivity(new Intent(_mActivity, LoginActivity.class));
        } else {
            appUtils.logEvent(_mActivity, "package_create", null);
            // 0 marks a personal-package registration and 3 marks a dynamic one (clickRegister).
            // The value is set before the check request is sent.
            typeRegisterPackage = 0;
            // With no package selected, the tap does nothing and gives no feedback.
            if (currPackage != null) {
                currRegPackage = currPackage;
                hudLoading.show();
                insiderPackageCode = currPackage.getCode();
                apiMyMobifone.packageCheck(currPackage.getCode());

            }
        }
    }

    @OnClick(R.id.btRegister)
    public void clickRegister() {
        if (appPref.getPhoneNumber().isEmpty()) {
            startActivity(new Intent(_mActivity, LoginActivity.class));
        } else {
            typeRegisterPackage = 3;
            appUtils.logEvent(_mActivity, "package_dynamic_register", null);
            if (listPackageDynamic.size() > 0
                    && listPackageDynamic.size() > current[0]) {
                currRegPackage = listPackageDynamic.get(current[0]);
                currDynamicPackage = listPackageDynamic.get(current[0]);
                hudLoading.show();
                insiderPackageCode = currDynamicPackage.getCode();
                apiMyMobifone.packageCheck(currDynamicPackage.getCode());

            }
        }
    }

    // Shows the dialog that confirms registering a personal or a dynamic (type 15) package.
    private void createPackageLinhHoat(Package pack) {
        // Every call builds a new dialog and overwrites the dialog field.
        dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_register_pack);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsgInstalled = dialog.findViewById(R.id.tvMsgInstalled);
        TextView tvMsgNamePack = dialog.findViewById(R.id.tvMsgNamePack);
        TextView tvNamePack = dialog.findViewById(R.id.tvNamePack);
        TextView tvMsgPricePack = dialog.findViewById(R.id.tvMsgPricePack);
        TextView tvPrice = dialog.findViewById(R.id.tvPrice);
        LinearLayout llPromotion = dialog.findViewById(R.id.llPromotion);
        TextView tvMsgCodePromotion = dialog.findViewById(R.id.tvMsgCodePromotion);
        TextView tvCodePromotion = dialog.findViewById(R.id.tvCodePromotion);
        LinearLayout llPricePackFrist = dialog.findViewById(R.id.llPricePackFrist);
        TextView tvMsgPricePackFirst = dialog.findViewById(R.id.tvMsgPricePackFirst);
        TextView tvPricePackFirst = dialog.findViewById(R.id.tvPricePackFirst);
        TextView tvMsgOption = dialog.findViewById(R.id.tvMsgOption);
        TextView tvData = dialog.findViewById(R.id.tvData);
        TextView tvCall = dialog.findViewById(R.id.tvCall);
        TextView tvOtherCall = dialog.findViewById(R.id.tvOtherCall);
        TextView tvNote = dialog.findViewById(R.id.tvNote);
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        Button btCancel = dialog.findViewById(R.id.btCancel);

        if (pack.getType() == 15) {
            tvTitle.setText(context.getString(R.string.dialog_title_confirm_register_data_dynamic).toUpperCase());
        } else {
            tvTitle.setText(context.getString(R.string.dialog_title_confirm_register_data).toUpperCase());
        }
        String text;
        // A cancelOld of 1 means the message names the old package code that gets replaced.
        // personalCode must be non-null here, because equals is called on it.
        if (pack.getCancelOld() == 1) {
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            if (personalCode.equals(pack.getCode())) {
                text = context.getString(R.string.package_msg_confirm_personal_1);
                // The format arguments are the old code twice, then the new code, then the
                // formatted price.
                text = String.format(text, pack.getOldPackageCode(), pack.getOldPackageCode(), pack.getCode(),
                        appUtils.formatNumber(pack.getPrice()));
                // On tablets, a note is appended whenever the package includes any call or SMS
                // allowance.
                if (isTablet) {
                    if (pack.getDomesticCall() > 0 || pack.getMobiCall() > 0 || pack.getOtherCall() > 0 || pack.getOtherSms() > 0
                            || pack.getMobiSms() > 0) {
                        text += context.getString(R.string.msg_package_not_use_device);
                    }
                }
            } else {
                text = context.getString(R.string.package_msg_confirm_personal_2);
                text = String.format(text, pack.getOldPackageCode(), pack.getOldPackageCode(), pack.getCode(),
                        appUtils.formatNumber(pack.getPrice()));
                if (isTablet) {
                    if (pack.getDomesticCall() > 0 || pack.getMobiCall() > 0 || pack.getOtherCall() > 0 || pack.getOtherSms() > 0
                            || pack.getMobiSms() > 0) {
                        text += context.getString(R.string.msg_package_not_use_device);
                    }
                }
            }

            // Each highlighted piece is passed as plain text, so it must match the formatted
            // message character for character, including the currency suffix and the question
            // mark.
            SpannableString spannable = new SpannableString(text);
            spannable = appUtils.getSpannableColor(spannable, text, pack.getOldPackageCode(), Color.RED);
            spannable = appUtils.getSpannableColor(spannable, text, pack.getCode(),
                    ContextCompat.getColor(context, R.color.colorAppBlue));
            spannable = appUtils.getSpannableColor(spannable, text, appUtils.formatNumber(pack.getPrice())
                    + (appPref.getNativeLanguage().equals("en") ? " d?" : " \u0111?"), ContextCompat.getColor(context, R.color.colorAppBlue));
            tvMsgInstalled.setText(spannable);
        } else {
            if (pack.getType() == 15) {
                // This price string is built again at 216 for highlighting, and both must stay
                // identical.
                text = String.format(context.getString(R.string.dialog_msg_installing), pack.getCode(), appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d" : " \u0111") + context.getString(R.string.date_price));
                SpannableString spannable = new SpannableString(text);
                spannable = appUtils.getSpannableColor(spannable, text, pack.getCode(),
                        ContextCompat.getColor(context, R.color.colorAppBlue));
                spannable = appUtils.getSpannableColor(spannable, text, appUtils.formatNumber(pack.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d" : " \u0111") + context.getString(R.string.date_price),
                        ContextCompat.getColor(context, R.color.colorAppBlue));
                tvMsgInstalled.setText(spannable);
            } else {
                tvMsgInstalled.setText(context.getString(R.string.dialog_msg_installed));
            }
        }

        tvMsgNamePack.setText(context.getString(R.string.dialog_msg_name_pack));
        tvNamePack.setText(pack.getCode());
        if (pack.getType() == 15) {
            tvMsgNamePack.setVisibility(View.GONE);
            tvNamePack.setVisibility(View.GONE);
        }

        tvMsgPricePack.setText(context.getString(R.string.dialog_msg_price_pack));
        tvPrice.setText(appUtils.formatNumber(pack.getPrice())
                + (appPref.getNativeLanguage().equals("en") ? " d" : " \u0111"));

        tvMsgCodePromotion.setText(context.getString(R.string.dialog_code_promotion));
        tvMsgPricePackFirst.setText(context.getString(R.string.dialog_price_pack));
        if (pack.getType() == 15) {
            tvData.setText(String.format(context.getString(R.string.dialog_data_dynamic), appUtils.formatFileSizeGb(pack.getData())));
        } else {
            // Personal data is the block count times the per-block amount. For example, 4 blocks
            // of 0.5 give 2.0 before formatting.
            tvData.setText(String.format(context.getString(R.string.dialog_data), appUtils.formatFileSizeGb(blockData * data)));
        }

        // The monthly option with exactly 3 call blocks shows a fixed text instead of a computed
        // minute count.
        if (typeCreatePersonal == 1 && blockMobiCall == 3) {
           tvCall.setText(context.getString(R.string.dialog_call_free_ten_minutes));

        } else if (pack.getType() == 15) {
            // The row is hidden when the count is zero, but its text is still set.
            if (pack.getMobiCall() == 0) {
                tvCall.setVisibility(View.GONE);
            }
           // Inside this branch the ternary always takes pack.getMobiCall(). In the else branch it
           // always takes blockMobiCall * mobiCall, for example 3 blocks * 10 = 30.
           tvCall.setText(String.format(context.getString(R.string.dialog_call_mobifone_dynamic), pack.getType() == 15 ? pack.getMobiCall() : blockMobiCall * mobiCall));
        } else {
            tvCall.setText(String.format(context.getString(R.string.dialog_call_mobifone_dynamic), pack.getType() == 15 ? pack.getMobiCall() : blockMobiCall * mobiCall));
        }
        if (pack.getType() == 15) {
            if (pack.getOtherCall() == 0) {
                tvOtherCall.setVisibility(View.GONE);
            }
            tvOtherCall.setText(String.format(context.getString(R.string.dialog_call_other), pack.getType() == 15 ? pack.getOtherCall() : blockOtherCall * otherCall));
        } else {
            tvOtherCall.setText(String.format(context.getString(R.string.dialog_call_other), pack.getType() == 15 ? pack.getOtherCall() : blockOtherCall * otherCall));
        }

        // Only the first two vouchers are shown, and any further ones are ignored.
        if (listVoucher.size() > 0) {
            dialog.findViewById(R.id.rlVoucher1).setVisibility(View.VISIBLE);
            TextView textView1 = dialog.findViewById(R.id.tvVoucher1);
            TextView textView2 = dialog.findViewById(R.id.tvNote1);
            TextView tvApply1 = dialog.findViewById(R.id.tvApply1);
            TextView tvApply2 = dialog.findViewById(R.id.tvApply2);

            // This local shadows the field, and this.voucherDiscount holds the user's current
            // selection.
            VoucherDiscount voucherDiscount = listVoucher.get(0);
            appUtils.setColor(textView1,
                    voucherDiscount.getVoucherStr(_mActivity),
                    voucherDiscount.getVoucher(),
                    this.context.getResources().getColor(R.color.colorPrimary));

            textView2.setText(voucherDiscount.getVouchersNote());

            // Tapping a selected voucher again clears the selection
            tvApply1.setOnClickListener(view -> {
                // The other voucher's button is reset first, so at most one voucher is ever
                // selected.
                tvApply2.setBackgroundResource(R.drawable.btn_combo);
                tvApply2.setText(context.getString(R.string.dialog_apply));
                tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                // The vouchers are compared by reference, so only the same object counts as a
                // second tap.
                if (this.voucherDiscount != null && this.voucherDiscount == voucherDiscount) {
                    this.voucherDiscount = null;
                    tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                    tvApply1.setText(context.getString(R.string.dialog_apply));
                    tvApply1.setBackgroundResource(R.drawable.btn_combo);

                    llPricePackFrist.setVisibility(View.GONE);
                } else {
                    this.voucherDiscount = voucherDiscount;
                    // The first-period row shows the discounted price of the selected voucher.
                    llPricePackFrist.setVisibility(View.VISIBLE);
                    tvPricePackFirst.setText(appUtils.formatNumber(this.voucherDiscount.getPrice_after_discount())
                            + (appPref.getNativeLanguage().equals("en") ? " d" : " \u0111"));

                    tvApply1.setText("");
                    tvApply1.setBackgroundResource(R.drawable.ic_tick_box_focus);
                }
            });

            if (listVoucher.size() > 1) {
                dialog.findViewById(R.id.rlVoucher2).setVisibility(View.VISIBLE);
                TextView textView3 = dialog.findViewById(R.id.tvVoucher2);
                TextView textView4 = dialog.findViewById(R.id.tvNote2);

                VoucherDiscount voucherDiscount2 = listVoucher.get(1);

                appUtils.setColor(textView3,
                        voucherDiscount2.getVoucherStr(_mActivity),
                        voucherDiscount2.getVoucher(),
                        this.context.getResources().getColor(R.color.colorPrimary));

                textView4.setText(voucherDiscount2.getVouchersNote());

                tvApply2.setOnClickListener(view -> {
                    tvApply1.setBackgroundResource(R.drawable.btn_combo);
                    tvApply1.setText(context.getString(R.string.dialog_apply));
                    tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                    if (this.voucherDiscount != null && this.voucherDiscount == voucherDiscount2) {
                        this.voucherDiscount = null;
                        tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                        tvApply2.setText(context.getString(R.string.dialog_apply));
                        tvApply2.setBackgroundResource(R.drawable.btn_combo);

                        llPricePackFrist.setVisibility(View.GONE);
                    } else {
                        this.voucherDiscount = voucherDiscount2;
                        llPricePackFrist.setVisibility(View.VISIBLE);
                        tvPricePackFirst.setText(appUtils.formatNumber(this.voucherDiscount.getPrice_after_discount())
                                + (appPref.getNativeLanguage().equals("en") ? " d" : " \u0111"));

                        tvApply2.setText("");
                        tvApply2.setBackgroundResource(R.drawable.ic_tick_box_focus);
                    }
                });
            }
        }


        btConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Here voucherDiscount is the field, meaning the selection at the time of the tap. The
            // price checked is the discounted one when a voucher is selected.
            if (voucherDiscount != null) {
                boolean isHCM = showDialogTopup(voucherDiscount.getPrice_after_discount());
                // A true result from showDialogTopup ends the flow before any request is sent.
                if (isHCM) return;
            }
            else {
                if (showDialogTopup(pack.getPrice())) {
                    return;
                }
            }
            hudLoading.show();
            // Dynamic packages send "0" as the block string. Personal packages send
            // "mobi;other;0;0;data", for example "3;4;0;0;2".
            String TB = "0";
            if (pack.getType() == 15) {
                if (voucherDiscount != null) {
                    apiMyMobifone.registerPackage(pack.getId(), TB, pack.getOldPackageCode(),
                            voucherDiscount.getHistory_id(), voucherDiscount.getVoucher(),
                            textConfirm, 0, pack.getAutoRenew(), "","");
                } else {
                    apiMyMobifone.registerPackage(pack.getId(), TB, pack.getOldPackageCode(),
                            "", "", textConfirm, 0, pack.getAutoRenew(), "", "");
                }
            } else {
                if (voucherDiscount != null) {
                    apiMyMobifone.registerPackage(pack.getId(), blockMobiCall + ";" + blockOtherCall + ";0;0;" + blockData,
                            pack.getOldPackageCode(), voucherDiscount.getHistory_id(),
                            voucherDiscount.getVoucher(), textConfirm, 0, pack.getAutoRenew(), "", "");
                } else {
                    apiMyMobifone.registerPackage(pack.getId(), blockMobiCall + ";" + blockOtherCall + ";0;0;" + blockData,
                            pack.getOldPackageCode(), "", "",
                            textConfirm, 0, pack.getAutoRenew(), "", "");
                }
            }
            // The callback is set after the request call, and the loading indicator shown above is
            // left for it.
            apiMyMobifone.setCallBack(this);
            // The dialog was already dismissed at the start of this handler.
            dialog.dismiss();
        });

        tvMsgOption.setText(context.getString(R.string.dialog_option));
        if (pack.getType() == 15) {
            tvNote.setText(context.getString(R.string.dialog_pack_renew_new));
        } else {
            tvNote.setText(context.getString(R.string.dialog_pack_renew));
        }

        btConfirm.setText(context.getString(R.string.confirm));
        btCancel.setText(context.getString(R.string.cancel));
        btCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btConfirm.setText(context.getString(R.string.confirm));

        btConfirm.setBackgroundResource(R.drawable.btn_blue);
        btConfirm.setEnabled(true);
        // A needConfirm of 1 means the button starts disabled. Any other value leaves it enabled.
        if (pack.getNeedConfirm() == 1) {
            // The confirm button stays disabled until the user solves a small sum
            dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);
            TextView tvMsgCal = dialog.findViewById(R.id.tvMsgCal);
            tvMsgCal.setText(context.getString(R.string.msg_confirm_register));
            TextView tvCal = dialog.findViewById(R.id.tvCal);
            final EditText etResult = dialog.findViewById(R.id.etResult);
            // Each addend is between 1 and 9, so the expected answer is between 2 and 18.
            final int a = new Random().nextInt(9) + 1;
            final int b = new Random().nextInt(9) + 1;
            tvCal.setText(a + " + " + b + " = ");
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
                        // Non-numeric or empty input throws and is only logged, so the button
                        // keeps its previous enabled state.
                        int result = Integer.parseInt(etResult.getText().toString().trim());
                        if (a + b == result) {
                            // The solved sum is stored and sent with the registration request.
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
        } else {
            btConfirm.setBackgroundResource(R.drawable.btn_blue);
            btConfirm.setEnabled(true);
        }

        // The animation is set before show so that it applies to the dialog's appearance.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }
}
