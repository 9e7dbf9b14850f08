package vms.com.vn.mymobi.fragments.home;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.an.biometric.BiometricCallback;
import com.orhanobut.logger.Logger;
import com.zhpan.indicator.IndicatorView;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.DealAdapter;
import vms.com.vn.mymobi.adapters.MicrositeHotPagerAdapter;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderCustomAdapter;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.Phone;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.pack.v4.CancelPackageBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageListPagerAdapter;

/**
 * Tablet home tab with paged hot-deal and package carousels. Pull-to-refresh reruns the
 * visible-screen load.
 */
public class HomeTabletV4Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, BiometricCallback {
    @BindView(R.id.rvKMHot)
    ViewPager2 rvKMHot;
    @BindView(R.id.indicatorKMHot)
    IndicatorView indicatorKMHot;
    @BindView(R.id.rlViewPager)
    ViewPager2 rlViewPager;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    PagerSliderCustomAdapter adapter;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private List<VoucherDiscount> listVoucher = new ArrayList<>();

    private String cancelPackageCode = "";
    /**
     * OTP flow kind. This class sets 10 for cancel and 1 or 3 from openBottomDialog.
     */
    private int typeOtp = 0;
    private String textConfirmOtp = "";
    private String giftNumberOtp = "";
    /**
     * Must be set before onSmartOTP runs, and openBottomDialog sets it.
     */
    private vms.com.vn.mymobi.entity.Package selectedPackage;
    private VoucherDiscount voucherDiscountSelected;
    private String packageCodeCancel;
    private Dialog dialog;
    private int isCheckOtp;
    private String ruleOtp = "";
    private List<Phone> listPhone = new ArrayList<>();
    private String invitePhoneNumber;
    private vms.com.vn.mymobi.entity.Package packageIntro;
    private Phone deletedPhone;

    // Shows a top-up prompt when the balance is too low for the package; returns true if shown.
    private boolean showDialogTopup(int packagePrice) {
        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);
        // Shown only when the price exceeds the total balance and the phone type is not 2.
        // Otherwise it returns false without showing anything.
        if (packagePrice > appPref.getTotalBalance() && appPref.getTypePhone() != 2) {
            Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.package_register_not_money));
            btConfirm.setText(context.getString(R.string.home_topup).toUpperCase());
            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
            btConfirm.setOnClickListener(view -> {
                dialog.dismiss();
                // Opens the top-up screen through the activity-scoped bus rather than starting it
                // directly.
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * True only when all seven survey keys are non-null. One missing key makes the whole check
     * false.
     */
    private boolean checkSurveyData() {
        return appPref.getString("typeAge") != null && appPref.getString("location") != null && appPref.getString("sex") != null
                && appPref.getString("arpuGroup") != null && appPref.getString("jobGroup") != null && appPref.getString("rfm") != null && appPref.getString("phoneCode") != null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showNumberBottomSheet() {
        BottomSheetNumberFragment.OnNumberSelected onNumberSelected = new BottomSheetNumberFragment.OnNumberSelected() {
            @Override
            public void onNumberSelected() {
                loadData();
            }

            @Override
            public void onNumberDelete(Phone phone) {
                // Kept in a field so the phone to delete outlives this dialog while the OTP is
                // pending.
                deletedPhone = phone;
                Dialog dialog = new Dialog(_mActivity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm_data);
                // This local tvTitle shadows the fragment's field of the same name.
                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                tvTitle.setText(context.getString(R.string.notification));
                TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
                tvContent.setText(context.getString(R.string.home_confirm_delete_phone));
                Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
                btConfirm.setText(context.getString(R.string.home_accept));
                dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                    // The OTP for deleting is requested for the logged-in number, not the one
                    // being deleted.
                    hudLoading.show();
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "deleteNumber", "");
                    dialog.dismiss();
                });
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.show();
            }
        };
        BottomSheetNumberFragment bottomSheetDialogFragment = BottomSheetNumberFragment.newInstance(listPhone, _mActivity, appPref, onNumberSelected);
        // Shown on the activity's fragment manager, not this fragment's child manager.
        bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    @Override
    public void onRefresh() {
        // The spinner is set explicitly, and the reload then runs through onSupportVisible.
        swipeRefresh.setRefreshing(true);
        onSupportVisible();
    }

    private void initMicrositeHot(JSONArray microsHotList, DealAdapter.OnClickListener onClickListener, int numScreenPage) {
        try {
            int size_ = numScreenPage;
            List<Object> strList_ads_slider = new ArrayList<>();
            int pages = 0;
            // Page count is ceil(length / size), e.g. 7 items at 3 per page give 3 pages at
            // offsets 0, 3 and 6, the last holding one item. numScreenPage must be positive.
            for (pages = 0; pages < Math.ceil((double) microsHotList.length() / (double) size_); pages++) {
                strList_ads_slider.add(addListMicrositeTemp(microsHotList, pages * size_, size_));
            }

            MicrositeHotPagerAdapter adapterMicrositeHot = new MicrositeHotPagerAdapter(getContext(), strList_ads_slider, (int) Math.ceil((double) microsHotList.length()
                    / (double) size_), _mActivity, appUtils, onClickListener);
            // With fewer items than one page, including an empty array where the page count comes
            // out as 0, the adapter is forced to a single page and the indicator is hidden.
            // Exactly one full page still shows it.
            if (microsHotList.length() < size_) {
                adapterMicrositeHot.setSize(1);
                indicatorKMHot.setVisibility(View.GONE);
            } else {
                indicatorKMHot.setVisibility(View.VISIBLE);
            }
            rvKMHot.setAdapter(adapterMicrositeHot);
            // These callbacks only delegate to the base class, so they add no behaviour.
            rvKMHot.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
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
            indicatorKMHot.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                    .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                    .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                    .setSlideMode(3)
                    .setIndicatorStyle(4)
                    .setupWithViewPager(rvKMHot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the page of items starting at offset, or the whole list if it fits on one page.
    private JSONArray addListMicrositeTemp(JSONArray microsList, int offset, int size) {
        JSONArray tempList = new JSONArray();
        try {
            if (microsList.length() < size) {
                return microsList;
            }
            int toIndex = Math.min(size + offset, microsList.length());
            for (int i = offset; i < toIndex; i++) {
                tempList.put(microsList.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }

    private void initPackageList(List<vms.com.vn.mymobi.entity.Package> packages, int packageItemPerPage) {
        // Only the first page (offset 0) is built, and every pager page shares this child adapter.
        // For example, 10 packages at 4 per page give 3 pages, but listTemp holds packages 0 to 3.
        List<vms.com.vn.mymobi.entity.Package> listTemp = addListPackageTemp(packages, 0, packageItemPerPage);
        PackageChildAdapter childAdapter = new PackageChildAdapter(_mActivity, listTemp);
        childAdapter.setOnClickItemListener(createPackageOnclick());
        PackageListPagerAdapter packageListAdapter = new PackageListPagerAdapter(getContext(), listTemp, (int) Math.ceil((double) packages.size() / packageItemPerPage), childAdapter, _mActivity);
        // An empty or short list still gets one page, since ceil would give 0 for an empty list.
        if (packages.size() < packageItemPerPage) {
            packageListAdapter.setSize(1);
        }
        rlViewPager.setAdapter(packageListAdapter);
        rlViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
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
        childAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the caller's list itself when it is shorter than size. Otherwise it returns a
     * subList view backed by the input, so structural changes to the input invalidate it.
     */
    private List<vms.com.vn.mymobi.entity.Package> addListPackageTemp(List<vms.com.vn.mymobi.entity.Package> microsList, int offset, int size) {
        List<vms.com.vn.mymobi.entity.Package> tempList = new ArrayList<>();
        if (microsList.size() < size) {
            return microsList;
        }
        int toIndex = Math.min(size + offset, microsList.size());
        tempList = microsList.subList(offset, toIndex);
        return tempList;
    }

    private PackageChildAdapter.OnClickItemListener createPackageOnclick() {
        return new PackageChildAdapter.OnClickItemListener() {
            @Override
            public void onClick(vms.com.vn.mymobi.entity.Package pack) {
                // An empty phone number means no logged-in user, so login opens instead of a
                // package action.
                if (appPref.getPhoneNumber().isEmpty()) {
                    startActivity(new Intent(_mActivity, LoginActivity.class));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(pack.getId()));
                    bundle.putString("code", String.valueOf(pack.getCode()));
                    packageIntro = pack;
                    // Unregistered packages go to the register check. Registered ones open the
                    // cancel confirmation.
                    if (!pack.isRegister()) {
                        // Register button on a hot package
                        appUtils.logEvent(_mActivity, "home_register_package", bundle);
                        // Same campaign label that onItemClick sets.
                        appPref.setPackageCampaign("Gói cước hấp dẫn");
                        hudLoading.show();
                        apiMyMobifone.packageCheck(pack.getCode());
                    } else {
                        PackageInfo packOld = new PackageInfo();
                        packOld.setPackageCode(pack.getCode());
                        // Logged once when the cancel sheet opens and again on confirm.
                        appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                        CancelPackageBottomSheetFragment cancelPackFrag = new CancelPackageBottomSheetFragment(packOld, appUtils, appPref, new CancelPackageBottomSheetFragment.OnBtnClick() {
                            @Override
                            public void onConfirmClick(PackageInfo packageInfo, String textConfirm) {
                                appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                hudLoading.show();
                                // Kept in fields rather than locals so they remain after the
                                // bottom sheet closes. typeOtp 10 marks the cancel flow.
                                cancelPackageCode = pack.getCode();
                                packageCodeCancel = packageInfo.getPackageCode();
                                textConfirmOtp = textConfirm;
                                typeOtp = 10;
                                String numberPhone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                // A stored smart OTP token for the primary number sends the cancel
                                // through SmartOtpActivity (type 27, request code 3). Without one,
                                // an SMS OTP is requested instead.
                                if (!appPref.getString("token_smart_otp_" + numberPhone).isEmpty()) {
                                    Intent openNewScreen = new Intent(_mActivity, SmartOtpActivity.class);
                                    openNewScreen.putExtra("type", 27);
                                    openNewScreen.putExtra("packageCodeCancel", packageCodeCancel);
                                    openNewScreen.putExtra("textConfirm", textConfirmOtp);
                                    startActivityForResult(openNewScreen, 3);
                                } else {
                                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                                }
                                // Runs on both branches, so API responses are routed back to this
                                // fragment.
                                apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
                            }

                        });
                        cancelPackFrag.setTargetFragment(HomeTabletV4Fragment.this, 0);
                        cancelPackFrag.show(getFragmentManager(), "My Package Bottom Sheet");
                    }
                }
            }

            @Override
            public void onShare(vms.com.vn.mymobi.entity.Package p) {
                packageIntro = p;
                Dialog dialog = new Dialog(_mActivity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_share_package_v4);
                RelativeLayout rlQrCode = (RelativeLayout) dialog.findViewById(R.id.rlQrCode);
                ImageView ivQrCode = (ImageView) dialog.findViewById(R.id.ivQrCode);
                TextView tvGuide = (TextView) dialog.findViewById(R.id.tvGuide);
                TextView tvStep1 = (TextView) dialog.findViewById(R.id.tvStep1);
                TextView tvStep2 = (TextView) dialog.findViewById(R.id.tvStep2);
                TextView tvStep3 = (TextView) dialog.findViewById(R.id.tvStep3);
                TextView tvShare = (TextView) dialog.findViewById(R.id.tvShare);

                tvGuide.setText(getString(R.string.txt_guide_share_package_v4, p.getTitle()));
                tvStep3.setText(getString(R.string.txt_step3_share_package_v4, p.getTitle()));

                // A failed QR encode is only printed, and the dialog still opens without a code.
                // The code is sized at 180 dp converted to pixels.
                try {
                    ivQrCode.setImageBitmap(appUtils.encodeAsBitmap(p.getDeeplink(), appUtils.dpToPx(context, 180.0F)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tvShare.setOnClickListener(view -> {
                    // The share is reported to the API before the chooser opens.
                    apiMyMobifone.sharePackageGame30yrs(p.getCode());
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, p.getDeeplink());
                    startActivity(Intent.createChooser(sharingIntent, "Đăng ký gói cước " + p.getTitle() + " trên ứng dụng MyMobiFone:"));
                    dialog.dismiss();
                });

                dialog.show();
            }

            @Override
            public void onItemClick(vms.com.vn.mymobi.entity.Package pack) {
                packageIntro = pack;
                appPref.setPackageCampaign("Gói cước hấp dẫn");
                // Without a cached detail, the package id is left in prefs with a register marker
                // for registered packages, and the app switches tabs. A cached entry that is not
                // valid JSON is only logged.
                if (appPref.getString("package_detail_" + pack.getId()).isEmpty()) {
                    appPref.setString("dynamic_link_package_id", String.valueOf(pack.getId()));
                    if (pack.isRegister()) {
                        appPref.setString("dynamic_link_package_id_register", "register");
                    }
                    EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 1));
                } else {
                    try {
                        // Reuse the cached package detail as if it came from the API
                        onResponse(new JSONObject(appPref.getString("package_detail_" + pack.getId())), "https://api.carrier.example/api/package/detail");
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }
            }

            @Override
            public void onGift(vms.com.vn.mymobi.entity.Package p) {
                packageIntro = p;
                openBottomDialog(3, p);
            }

        };
    }

    /**
     * typeOtp and selectedPackage are stored before the sheet is shown, because onSmartOTP reads
     * selectedPackage. Only types 1 and 3 show a sheet, and other values just update the fields.
     */
    private void openBottomDialog(int mType, vms.com.vn.mymobi.entity.Package pack) {
        this.typeOtp = mType;
        this.selectedPackage = pack;
        PackageBottomSheetFragment.OnButtonClick onButtonClick = new PackageBottomSheetFragment.OnButtonClick() {

            @Override
            public void showLoading(int stt) {
                // 1 shows the loading hud, and any other value dismisses it.
                if (stt == 1) {
                    hudLoading.show();
                } else {
                    hudLoading.dismiss();
                }
            }

            @Override
            public void setData(VoucherDiscount voucherDiscount, String textConfirm, String giftNumber, String rule, int isChecked, String invitePhone) {
                voucherDiscountSelected = voucherDiscount;
                textConfirmOtp = textConfirm;
                giftNumberOtp = giftNumber;
                isCheckOtp = isChecked;
                ruleOtp = rule;
                invitePhoneNumber = invitePhone;
            }

            @Override
            public void onRegisterPackage(String phoneGift) {
            }

            @Override
            public void onSmartOTP(boolean isOnline, int typePay) {
                // typePay 0 opens SmartOtpActivity as type 26 with request code 2 and the gift,
                // rule and renewal extras. typePay 1 opens it as type 25 with request code 1 and
                // fewer extras. Any other value does nothing.
                if (typePay == 0) {
                    Intent openNewScreen = new Intent(_mActivity, SmartOtpActivity.class);
                    openNewScreen.putExtra("type", 26);
                    openNewScreen.putExtra("packId", selectedPackage.getId());
                    openNewScreen.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                    openNewScreen.putExtra("textConfirm", textConfirmOtp);
                    openNewScreen.putExtra("giftNumber", giftNumberOtp);
                    openNewScreen.putExtra("rule", ruleOtp);
                    openNewScreen.putExtra("isCheck", isCheckOtp);
                    openNewScreen.putExtra("isAutoExtended", selectedPackage.getAutoRenew());
                    openNewScreen.putExtra("invitePhone", invitePhoneNumber);
                    // voucherDiscountSelected is not cleared when a sheet opens, so a voucher from
                    // an earlier setData is still sent unless replaced.
                    if (voucherDiscountSelected != null) {
                        openNewScreen.putExtra("voucher", voucherDiscountSelected.getVoucher());
                        openNewScreen.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                    }
                    startActivityForResult(openNewScreen, 2);
                } else if (typePay == 1) {
                    Intent openNewScreen = new Intent(_mActivity, SmartOtpActivity.class);
                    openNewScreen.putExtra("type", 25);
                    openNewScreen.putExtra("packId", selectedPackage.getId());
                    openNewScreen.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                    openNewScreen.putExtra("textConfirm", textConfirmOtp);
                    openNewScreen.putExtra("giftNumber", giftNumberOtp);
                    if (voucherDiscountSelected != null) {
                        openNewScreen.putExtra("voucher", voucherDiscountSelected.getVoucher());
                        openNewScreen.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                    }
                    startActivityForResult(openNewScreen, 1);
                }
            }
        };

        // Gift flows arrive here as type 3.
        if (mType == 3 || mType == 1) {
            PackageBottomSheetFragment packageBottomSheetFragment = PackageBottomSheetFragment.newInstance(mType, getContext(), _mActivity, onButtonClick, pack, apiMyMobifone,
                    listVoucher, HomeTabletV4Fragment.this);
            packageBottomSheetFragment.setTargetFragment(HomeTabletV4Fragment.this, 0);
            packageBottomSheetFragment.show(getFragmentManager(), "Contact Bottom Sheet");
        }
    }

}
