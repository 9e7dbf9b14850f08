package vms.com.vn.mymobi.fragments.pack;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.zhpan.indicator.IndicatorView;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.apache.commons.codec.binary.Base32;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.adapters.PersonalPackageAdapter;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalRangeSeekbar;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargePreHistoryFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.pack.v4.CancelPackageBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageListPagerAdapter2;
import vms.com.vn.mymobi.utils.smartotp.TokenCalculator;

public class PackageFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, BiometricCallback {

    @BindView(R.id.vpPackageList)
    ViewPager2 vpPackageList;
    @BindView(R.id.indicatorPackageList)
    IndicatorView indicatorPackageList;
    @BindView(R.id.rangeSeekbar)
    CrystalRangeSeekbar rangeSeekbar;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMonth)
    TextView tvMonth;

    private List<Package> listPackagePersonalDay = new ArrayList<>();
    private List<Package> listPackagePersonalMonth = new ArrayList<>();
    private List<Package> listPackagePersonal = new ArrayList<>();
    private List<Package> listPackageDynamic = new ArrayList<>();
    private List<Package> listPackageCombo = new ArrayList<>();

    private int mobiCall;
    private int otherCall;
    private int smsMobi;
    private int smsOther;
    private float data;
    String textConfirm = "";

    private Signature signature;
    private BiometricManager mBiometricManager;
    /**
     * These defaults stay in effect only until the day or month tab loads a package rule.
     */
    private int blockMobiCall = 2;
    private int blockOtherCall = 7;
    private int totalBlock = 10;
    PackageChildAdapter.OnClickItemListener onPackageChildClickListener;
    private PersonalPackageAdapter personalPackageAdapter;
    private List<Package> listPackagetemp;
    private Dialog dialog;

    /**
     * 0 means day and 1 means month, as set by clickDay and clickMonth.
     */
    private int typeCreatePersonal = 1;
    private boolean isRegisterPackage = false;
    private Package currPackage;
    private String personalCode = "";
    private PackageListPagerAdapter2 packageListPagerAdapter2;
    private List<ExpandableGroup<Package>> listPackage = new ArrayList<>();
    private Package currRegPackage = null;
    private Package currDynamicPackage;
    /**
     * 0 is used for the personal create flow and 3 for the dynamic register flow.
     */
    private int typeRegisterPackage = 0;
    /**
     * A one-element array, so anonymous classes and lambdas can change the selected dynamic
     * package index.
     */
    final int[] current = {0};
    private String cancelPackageCode = "";
    private int typeOtp = 0;
    private String textConfirmOtp = "";
    private String packageCodeCancel;
    private String insiderPackageCode;

    // Splits the packages into pages of three for the pager
    private void initPackageChild(List<Package> listPackage) {
        int i;
        indicatorPackageList.setVisibility(View.VISIBLE);


        listPackagetemp = addListPackageTemp(listPackage, 0, 3);
        List<List<Package>> listPackageParent = new ArrayList<>();
        // Page count rounds up, so 7 packages give 3 pages (3, 3 and 1) and an empty list gives 0
        // pages.
        int sizeP = (int) Math.ceil((double) listPackage.size() / 3);
        for (i = 0; i < sizeP; i++) {

            // Page i starts at package i * 3, so pages never overlap.
            listPackageParent.add(addListPackageTemp(listPackage, i * 3, 3));
        }
        packageListPagerAdapter2 = new PackageListPagerAdapter2(this, listPackageParent, onPackageChildClickListener, _mActivity);
        // Keeps one built page on each side of the visible one.
        vpPackageList.setOffscreenPageLimit(1);

        vpPackageList.setAdapter(packageListPagerAdapter2);
        vpPackageList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        indicatorPackageList.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                .setSlideMode(3)
                .setIndicatorStyle(4)
                .setupWithViewPager(vpPackageList);
    }

    private boolean showDialogTopup(int total) {
        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);
        // A dialog appears and true is returned only when the total exceeds the balance and the
        // phone type is not 2. Otherwise nothing is shown and false is returned.
        if (total > appPref.getTotalBalance() && appPref.getTypePhone() != 2) {
            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.package_register_not_money));
            btConfirm.setText(context.getString(R.string.home_topup).toUpperCase());
            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
            btConfirm.setOnClickListener(view -> {
                dialog.dismiss();
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
            return true;
        }
        return false;
    }

    private void registerPackage(Package mPackage) {
        if (mPackage.isRegister())
            appUtils.logEvent(_mActivity, "package_unsubscribe", null);
        else
            appUtils.logEvent(_mActivity, "package_subscribe", null);
        dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);
        if (mPackage.isRegister()) {
            PackageInfo package_ = new PackageInfo();
            package_.setPackageCode(mPackage.getCode());
            appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
            CancelPackageBottomSheetFragment cancelPackageBottomSheetFragment = new CancelPackageBottomSheetFragment(package_, appUtils, appPref, new CancelPackageBottomSheetFragment.OnBtnClick() {
                @Override
                public void onConfirmClick(PackageInfo packageInfo, String textConfirmAPI) {
                    appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                    hudLoading.show();
                    // These fields are set before any OTP or biometric step starts, so the later
                    // result handlers can read which package to cancel.
                    cancelPackageCode = mPackage.getCode();
                    packageCodeCancel = packageInfo.getPackageCode();
                    textConfirmOtp = textConfirmAPI;
                    typeOtp = 10;
                    // With no stored biometric key, smart OTP is used when the primary number has
                    // a token, and SMS OTP otherwise.
                    if (appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                        String primary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                        if (!appPref.getString("token_smart_otp_" + primary).isEmpty()) {
                            Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                            intent.putExtra("type", 27);
                            intent.putExtra("packageCodeCancel", packageCodeCancel);
                            intent.putExtra("textConfirm", textConfirmOtp);
                            // Request code 3 identifies this smart OTP result in the activity
                            // result.
                            startActivityForResult(intent, 3);

                        } else {
                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                            apiMyMobifone.setCallBack(PackageFragment.this);
                        }
                    } else {
                        // The loading indicator is hidden before the biometric prompt appears.
                        hudLoading.dismiss();
                        signature = appPref.initSignature();
                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                .setTitle(getString(R.string.verify))
                                .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                .setDescription(getString(R.string.biometric_verify_description))
                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                .build();
                        mBiometricManager.authenticate(PackageFragment.this);
                    }
                    // The callback is registered again on every branch, including the smart OTP
                    // and biometric ones.
                    apiMyMobifone.setCallBack(PackageFragment.this);
                }
            });
            cancelPackageBottomSheetFragment.setTargetFragment(this, 0);
            cancelPackageBottomSheetFragment.show(this.getFragmentManager(), "My Package Bottom Sheet");

        } else {
            // Packages that are not registered go to the register dialog. Registered ones go to
            // the cancel sheet above.
            openBottomDialog(1, mPackage);
        }
    }

    private void loadData() {
        // All lists and the personal code are reset before the requests, so stale entries are not
        // mixed with new results.
        isRegisterPackage = false;
        listPackagePersonal.clear();
        listPackageCombo.clear();
        listPackagePersonalDay.clear();
        listPackagePersonalMonth.clear();
        listPackage.clear();
        personalCode = "";

        isRegisterPackage = false;
        // Logged-out users get the no-login package list, and the data package request is made
        // only for a logged-in number.
        if (appPref.getPhoneNumber().isEmpty()) {
            apiMyMobifone.getPackageNoLogin("");
        } else {
            apiMyMobifone.getListPackage("");
        }
        apiMyMobifone.getBannerPromo("package");
        if (!appPref.getPhoneNumber().isEmpty())
            apiMyMobifone.getDataPackage();
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.tvDay)
    public void clickDay(View view) {
        try {
            appUtils.logEvent(_mActivity, "package_daily", null);
            typeCreatePersonal = 0;
            // typeCreatePersonal is already set to 0 when an empty day list returns here.
            if (listPackagePersonalDay.size() < 1) return;
            currPackage = listPackagePersonalDay.get(0);
            personalPackageAdapter.setIndexSelect(0);
            String[] ss = currPackage.getRule().split(";");
            totalBlock = currPackage.getTotalBlock();
            blockMobiCall = Integer.parseInt(ss[0]);
            // The rule is "a;b". For "2;7", blockMobiCall is 2 and blockOtherCall is 5, while the
            // seekbar thumbs start at 2 and 9.
            blockOtherCall = Integer.parseInt(ss[1]) - Integer.parseInt(ss[0]);

            // The day tab uses a fixed left limit of 100, while the month tab derives it from the
            // block count.
            rangeSeekbar.setMaxLeft(100);
            // Each block takes an equal share of 100. For example, 10 blocks give 10 each.
            rangeSeekbar.setBlock(100f / currPackage.getTotalBlock());
            rangeSeekbar.setMaxValue(currPackage.getTotalBlock()).setMinValue(0)
                    .setMinStartValue(Integer.parseInt(ss[0]))
                    .setMaxStartValue(Integer.parseInt(ss[0]) + Integer.parseInt(ss[1])).apply();

            mobiCall = currPackage.getMobiCall();
            otherCall = currPackage.getOtherCall();
            smsMobi = currPackage.getMobiSms();
            smsOther = currPackage.getOtherSms();
            data = currPackage.getData();
            totalBlock = currPackage.getTotalBlock();
            showCustomPackage();
            initDot(currPackage.getTotalBlock());
            tvDay.setBackgroundResource(R.drawable.btn_combo_pager);
            tvMonth.setBackgroundResource(R.drawable.btn_combo_pager_unselected);
            tvMonth.setTextColor(Color.parseColor("#AFAFAF"));
            tvDay.setTextColor(Color.parseColor("#0060A6"));
            listPackagePersonal.clear();
            listPackagePersonal.addAll(listPackagePersonalDay);
            personalPackageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tvMonth)
    public void clickMonth(View view) {
        try {
            appUtils.logEvent(_mActivity, "package_monthly", null);
            typeCreatePersonal = 1;
            // There is no empty check here. An empty month list throws, the exception is caught
            // below, and typeCreatePersonal stays 1.
            currPackage = listPackagePersonalMonth.get(0);
            personalPackageAdapter.setIndexSelect(0);
            String[] ss = currPackage.getRule().split(";");
            totalBlock = currPackage.getTotalBlock();
            blockMobiCall = Integer.parseInt(ss[0]);
            blockOtherCall = Integer.parseInt(ss[1]) - Integer.parseInt(ss[0]);

            // Integer division, so 10 blocks give 30 and 0 blocks throw. The exception is caught
            // below.
            rangeSeekbar.setMaxLeft(300 / currPackage.getTotalBlock());
            rangeSeekbar.setBlock(100f / currPackage.getTotalBlock());
            rangeSeekbar.setMaxValue(currPackage.getTotalBlock()).setMinValue(0)
                    .setMinStartValue(Integer.parseInt(ss[0]))
                    .setMaxStartValue(Integer.parseInt(ss[0]) + Integer.parseInt(ss[1])).apply();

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
            listPackagePersonal.clear();
            listPackagePersonal.addAll(listPackagePersonalMonth);
            personalPackageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @OnClick({R.id.btCreate})
    public void onBtCreateClick() {
        clickCreatePackage();
    }

    @OnClick(R.id.btCreatePackage)
    public void clickCreatePackage() {
        // Without a logged-in number, the login screen opens and no package check is made.
        if (appPref.getPhoneNumber().isEmpty()) {
            appUtils.logEvent(_mActivity, "package_create_no_login", null);
            startActivity(new Intent(_mActivity, LoginActivity.class));
            return;
        }

        appPref.setPackageCampaign("Tab gói cước");
        Bundle bundle = new Bundle();
        typeRegisterPackage = 0;
        Package currPackage = this.currPackage;
        // With no package selected, the click does nothing.
        if (currPackage != null) {
            currRegPackage = currPackage;
            bundle.putString("id", String.valueOf(currPackage.getId()));
            bundle.putString("code", String.valueOf(this.currPackage.getCode()));
            appUtils.logEvent(_mActivity, "package_create", bundle);
            hudLoading.show();
            apiMyMobifone.packageCheck(this.currPackage.getCode());
            // The checked code is kept so the response handler knows which package it refers to.
            insiderPackageCode = this.currPackage.getCode();
            apiMyMobifone.setCallBack(this);
        }


    }

    @OnClick(R.id.btRegisterInsider)
    public void clickRegister() {
        if (appPref.getPhoneNumber().isEmpty()) {
            appUtils.logEvent(_mActivity, "package_dynamic_register_no_login", null);
            startActivity(new Intent(_mActivity, LoginActivity.class));
            return;
        }

        appPref.setPackageCampaign("Tab gói cước");
        typeRegisterPackage = 3;
        // An empty list, or an index past its end, makes the click do nothing.
        if (listPackageDynamic.size() <= 0) return;
        if (listPackageDynamic.size() > current[0]) {
            currRegPackage = listPackageDynamic.get(current[0]);
            currDynamicPackage = listPackageDynamic.get(current[0]);
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(currRegPackage.getId()));
            bundle.putString("code", String.valueOf(currRegPackage.getCode()));
            appUtils.logEvent(_mActivity, "package_dynamic_open_register", bundle);
            hudLoading.show();
            apiMyMobifone.packageCheck(currDynamicPackage.getCode());
            insiderPackageCode = currDynamicPackage.getCode();
            apiMyMobifone.setCallBack(this);
        }
    }

    @OnClick(R.id.btnTopUp)
    public void clickRecharge(View view) {
        appUtils.logEvent(_mActivity, "package_open_recharge", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
    }

    @OnClick(R.id.llChargeHistory)
    public void clickChargeHistory(View view) {
        appUtils.logEvent(_mActivity, "home_charginghistory", null);
        // Phone type 1 opens the prepaid-style history screen. Every other type opens the general
        // one.
        if (appPref.getTypePhone() == 1) {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargePreHistoryFragment.newInstance()));
        } else {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargeHistoryFragment.newInstance()));
        }
        appUtils.initQualtrics(context, appPref);
    }

    void genSmartOtp(TextView tvOtp) {
        try {
            String maso = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            Base32 b32 = new Base32();
            // Base32 encoding followed by the decode below gives back the same bytes, so the key
            // is the stored token's bytes in the platform default charset.
            String hashKey = b32.encodeToString(appPref.getString("token_smart_otp_" + maso).getBytes());
            // TOTP per RFC 6238 with a 60-second step, 6 digits and SHA-512.
            String otp = TokenCalculator.TOTP_RFC6238(b32.decode(hashKey), 60, 6, TokenCalculator.HashAlgorithm.SHA512, 0);
            tvOtp.setText(otp);
            // Both confirm fields get the "smart:" prefix. On an exception they and the view keep
            // their old values.
            textConfirm = "smart:" + tvOtp.getText().toString();
            textConfirmOtp = "smart:" + tvOtp.getText().toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
