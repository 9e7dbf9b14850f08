package vms.com.vn.mymobi.fragments.pack;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.zhpan.indicator.IndicatorView;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.PackageAdapter;
import vms.com.vn.mymobi.adapters.TitlePackageAdapter;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.GroupPackage;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.pack.v4.CancelPackageBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.MyPackageBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.MyPackagePagerAdapter;
import vms.com.vn.mymobi.fragments.pack.v4.PackageListPagerAdapter;

/**
 * Package screen that lists combo packages and the user's own packages, and hosts the cancel flow.
 * It is the callback for swipe-to-refresh and biometric prompts, and it registers itself with
 * apiMyMobifone before each request so it receives the responses.
 */
public class PackageFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener,
        BiometricCallback {

    private BiometricManager mBiometricManager;
    private Signature signature;

    @BindView(R.id.rv_package_title)
    RecyclerView rvPackageTitle;

    @BindView(R.id.rvPackageCombo)
    RecyclerView rvPackageCombo;

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;

    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    @BindView(R.id.llDots)
    LinearLayout llDots;

    @BindView(R.id.indicatorMyPackage)
    IndicatorView indicatorMyPackage;

    @BindView(R.id.indicatorPackageList)
    IndicatorView indicatorPackageList;

    @BindView(R.id.vpMyPackage)
    ViewPager2 vpMyPackage;

    @BindView(R.id.vpPackageList)
    ViewPager2 vpPackageList;

    private PackageAdapter packageAdapter;

    private TitlePackageAdapter titlePackageAdapter;

    private MyPackagePagerAdapter myPackagePagerAdapter;

    private Package packDetail = null;

    private List<Package> listPackageCombo = new ArrayList<>();

    private List<ExpandableGroup<Package>> listPackage = new ArrayList<>();

    private boolean isSearch = false;

    /**
     * Set before each package-check request so the response handler knows which package and which
     * flow the check belongs to.
     */
    private Package currRegPackage = null;
    private int typeRegisterPackage = 0;
    private String cancelPackageCode = "";
    private String packageCodeCancel;
    private int typeOtp = 0;
    private String textConfirmOtp = "";
    private List<DataPackage> listDataPackageOrigin = new ArrayList<>();
    private DataPackage chooseDataPackage = new DataPackage();
    /**
     * Index of the last title tapped in the title strip. It is only written there.
     */
    private int positionAllPackage;

    /**
     * Adds one equal-width slot per item plus one trailing wrap_content dot, so llDots ends with
     * size + 1 children. For example, size 3 gives three weighted slots and one extra dot.
     */
    private void initDot(int size) {
        llDots.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.gravity = Gravity.LEFT;

            LinearLayout linearLayout = new LinearLayout(_mActivity);

            ImageView imageView = new ImageView(_mActivity);
            imageView.setImageResource(R.drawable.ic_oval);

            linearLayout.setLayoutParams(params);
            linearLayout.addView(imageView);

            llDots.addView(linearLayout);
        }

        LinearLayout.LayoutParams oval = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayout = new LinearLayout(_mActivity);

        ImageView imageView = new ImageView(_mActivity);
        imageView.setImageResource(R.drawable.ic_oval);

        linearLayout.setLayoutParams(oval);
        linearLayout.addView(imageView);

        llDots.addView(linearLayout);
    }

    /**
     * Replaces the pager adapter on every call. onRefresh from the bottom sheet calls this again
     * with the reloaded list.
     */
    private void setupPersonalPackagePager(List<PackageInfo> listMyPackage) {
        myPackagePagerAdapter = new MyPackagePagerAdapter(context, listMyPackage,
                pack -> {
                    // Picks the first DataPackage whose data code equals the tapped package code.
                    // If nothing matches, chooseDataPackage keeps its previous value, and the
                    // cancel flow reads that value to choose the service or package branch.
                    for (int i = 0; i < listDataPackageOrigin.size(); i++) {
                        DataPackage dataPackage = listDataPackageOrigin.get(i);
                        if (pack.getPackageCode().equals(dataPackage.getDataCode())) {
                            chooseDataPackage = dataPackage;
                            break;
                        }
                    }

                    appUtils.logEvent(_mActivity, "package_info_my_package", null);
                    showMyPackageBottomDialog(pack);
                });
        vpMyPackage.setAdapter(myPackagePagerAdapter);

        vpMyPackage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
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

        indicatorMyPackage.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                .setSlideMode(3)
                .setIndicatorStyle(4)
                .setupWithViewPager(vpMyPackage);
    }

    /**
     * Opens the sheet for one owned package. The sheet calls back here to refresh the pager, buy
     * data, cancel, or report a renewal.
     */
    private void showMyPackageBottomDialog(PackageInfo packageInfo) {
        MyPackageBottomSheetFragment myPackageBottomSheetFragment = MyPackageBottomSheetFragment
                .newInstance(context, _mActivity, packageInfo, appPref, appUtils,
                        new MyPackageBottomSheetFragment.MyPackageOnclick() {

                            @Override
                            public void onRefresh(List<PackageInfo> listMyPackage) {
                                setupPersonalPackagePager(listMyPackage);
                            }

                            @Override
                            public void onBuyData(PackageInfo packageInfo) {
                                boolean isExist = false;
                                // Matches on id against the loaded combo list and opens the first
                                // match. When no combo package matches, a toast is shown instead.
                                for (Package pack : listPackageCombo) {
                                    if (pack.getId() == packageInfo.getPackId()) {
                                        isExist = true;
                                        openBottomDialog(1, pack);
                                        break;
                                    }
                                }

                                if (!isExist) {
                                    Toast.makeText(context, "Không tìm thấy gói cước của bạn", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onCancelPack(PackageInfo packageInfo) {
                                appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                CancelPackageBottomSheetFragment cancelPackageBottomSheetFragment = new CancelPackageBottomSheetFragment(packageInfo, appUtils, appPref, new CancelPackageBottomSheetFragment.OnBtnClick() {
                                            @Override
                                            public void onConfirmClick(PackageInfo packageInfo, String contentConfirm) {
                                                appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);

                                                hudLoading.show();
                                                // These values are stored before branching because
                                                // the biometric result, the OTP screen and the OTP
                                                // response all run later and read them from the
                                                // fields.
                                                cancelPackageCode = packageInfo.getPackageCode();
                                                packageCodeCancel = packageInfo.getPackageCode();
                                                textConfirmOtp = contentConfirm;
                                                typeOtp = 10;

                                                // A stored biometric id for the current number takes
                                                // priority over smart OTP and SMS OTP.
                                                if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                                                    // The loader is dismissed before the biometric
                                                    // prompt is shown.
                                                    hudLoading.dismiss();

                                                    signature = appPref.initSignature();

                                                    mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                                            .setTitle(getString(R.string.verify))
                                                            .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                                            .setDescription(getString(R.string.biometric_verify_description))
                                                            .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                                            .build();

                                                    mBiometricManager.authenticate(PackageFragment.this);
                                                } else {

                                                    // The smart OTP token is keyed by the primary
                                                    // number, not by the currently selected number.
                                                    String primaryPhone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());

                                                    if (!appPref.getString("token_smart_otp_" + primaryPhone).isEmpty()) {
                                                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);

                                                        // The extras are only added when chooseDataPackage
                                                        // is non-null. Service packages send their data code
                                                        // and confirmation text, and other packages send the
                                                        // cancel code.
                                                        if (chooseDataPackage != null) {
                                                            if (chooseDataPackage.getIsService() == 1) {
                                                                intent.putExtra("type", 29);
                                                                intent.putExtra("isTextConfirm", true);
                                                                intent.putExtra("textConfirm", contentConfirm);
                                                                intent.putExtra("packageCode", chooseDataPackage.getDataCode());
                                                            } else {
                                                                intent.putExtra("type", 27);
                                                                intent.putExtra("packageCodeCancel", packageCodeCancel);
                                                                intent.putExtra("textConfirm", textConfirmOtp);
                                                            }
                                                        }

                                                        // The result comes back to this fragment with
                                                        // request code 3.
                                                        startActivityForResult(intent, 3);
                                                    } else {
                                                        if (chooseDataPackage != null) {
                                                            if (chooseDataPackage.getIsService() == 1) {
                                                                // The OTP action name depends on whether the chosen
                                                                // package is a service.
                                                                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelServicePkg", "");
                                                            } else {
                                                                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                                                            }
                                                            apiMyMobifone.setCallBack(PackageFragment.this);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                cancelPackageBottomSheetFragment.setTargetFragment(PackageFragment.this, 0);
                                cancelPackageBottomSheetFragment.show(getFragmentManager(), "My Package Bottom Sheet");
                            }

                            @Override
                            public void onPackageRenewed(String packageCode) {
                                String msg = String.format(context.getString(R.string.package_renew_msg_success), packageCode, appPref.getPhoneNumber());

                                SpannableString spannableString = new SpannableString(msg);
                                spannableString = appUtils.getSpannableColorSize(spannableString,
                                        msg, packageCode, ContextCompat.getColor(context, R.color.colorAppBlack));

                                // This call is passed the spannable from the previous call, so the
                                // package code and the phone number both stay highlighted.
                                spannableString = appUtils.getSpannableColorSize(spannableString,
                                        msg, appPref.getPhoneNumber(), ContextCompat.getColor(context, R.color.colorAppBlack));

                                appUtils.showSuccessConfirmDialog(PackageFragment.this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack),
                                        context.getString(R.string.register_pack_success), R.drawable.img_success_temp, spannableString);
                            }
                        });
        myPackageBottomSheetFragment.setTargetFragment(this, 0);
        myPackageBottomSheetFragment.show(getFragmentManager(), "My Package Bottom Sheet");
    }

    /**
     * Builds the combo list from listPackage. With an empty query and no search active it shows
     * the title strip. Otherwise it shows the grouped list and the pager. When listPackage is
     * empty, the only change is that the loader is hidden.
     */
    private void initComboPackage() {
        try {
            if (listPackage.size() > 0) {
                String queryText = etSearch.getText().toString().trim().toLowerCase();

                List<ExpandableGroup<Package>> resultList = new ArrayList<>();

                for (ExpandableGroup<Package> item : listPackage) {

                    List<Package> groupItems = new ArrayList<>();
                    for (Package pack : item.getItems()) {
                        // Each group keeps at most 8 packages. If a 9th exists, a placeholder is
                        // appended and the loop stops. For example, a group of 12 becomes 9
                        // entries, and a group of exactly 8 gets no placeholder.
                        if (groupItems.size() != 8) {
                            groupItems.add(pack);

                        } else {
                            // placeholder item pointing to the full group
                            Package nestItem = new Package();
                            // The id -2 marks the placeholder, and its type holds the group's
                            // index in listPackage rather than a package type.
                            nestItem.setId(-2);
                            nestItem.setType(listPackage.indexOf(item));
                            groupItems.add(nestItem);
                            break;
                        }
                    }

                    // Groups whose first package has type 15 are left out. The group title comes
                    // from the first package's type name.
                    if (groupItems.size() > 0 && groupItems.get(0).getType() != 15) {
                        ExpandableGroup groupItem = new ExpandableGroup(groupItems.get(0).getTypeName(), groupItems);
                        resultList.add(groupItem);
                    }
                }

                if (resultList.size() > 0) {
                    llNoData.setVisibility(View.GONE);

                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
                rvPackageCombo.removeAllViews();

                // Title mode shows the first group's packages at start. Tapping a title swaps in
                // that group's packages.
                if (queryText.isEmpty() && !isSearch) {
                    rvPackageTitle.setVisibility(View.VISIBLE);

                    titlePackageAdapter = new TitlePackageAdapter(_mActivity, resultList);
                    titlePackageAdapter.setOnClickItemListener((expandableGroups, pos) -> {
                        rvPackageCombo.removeAllViews();
                        initPackageChild(expandableGroups.get(pos).getItems());
                        positionAllPackage = pos;
                    });
                    rvPackageTitle.removeAllViews();
                    rvPackageTitle.setAdapter(titlePackageAdapter);

                    initPackageChild(resultList.get(0).getItems());
                } else {
                    rvPackageTitle.setVisibility(View.GONE);
                    packageAdapter = new PackageAdapter(_mActivity, resultList);
                    packageAdapter.setOnClickItemListener(new PackageAdapter.OnClickItemListener() {
                        @Override
                        public void onClick(Package fPack) {
                            // The package and a register type of 1 are stored before the check
                            // request so the response handler can continue registration.
                            currRegPackage = fPack;
                            hudLoading.show();
                            typeRegisterPackage = 1;

                            // An empty phone number means no logged-in user, so login is opened
                            // instead of the package check.
                            if (appPref.getPhoneNumber().isEmpty()) {
                                startActivity(new Intent(_mActivity, LoginActivity.class));
                            } else {
                                apiMyMobifone.packageCheck(currRegPackage.getCode());
                                apiMyMobifone.setCallBack(PackageFragment.this);
                            }

                        }

                        @Override
                        public void onShare(Package packageShare) {
                            //share deep link
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, packageShare.getDeeplink());
                            startActivity(Intent.createChooser(intent, "Đăng ký gói cước " + packageShare.getTitle() + " trên ứng dụng MyMobiFone:"));
                        }

                        @Override
                        public void onItemClick(Package item) {
                            packDetail = item;
                            Bundle params = new Bundle();
                            params.putString("code", packDetail.getCode());
                            appUtils.logEvent(context, "view_info_package", params);

                            // A cached detail JSON is replayed through onResponse with the detail
                            // URL. This way, cached and network results go through the same
                            // handler. A parse failure is only logged.
                            if (appPref.getString("package_detail_" + item.getId()).isEmpty()) {
                                hudLoading.show();
                                apiMyMobifone.getPackageDetail(item.getId());
                                apiMyMobifone.setCallBack(PackageFragment.this);
                            } else {
                                try {
                                    onResponse(new JSONObject(appPref.getString("package_detail_" + item.getId())), "https://api.carrier.example/api/package/detail");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    rvPackageCombo.setAdapter(packageAdapter);
                    rvPackageCombo.setLayoutManager(new LinearLayoutManager(_mActivity));

                    // The pager is given the full listPackage, not the truncated resultList.
                    PackageListPagerAdapter packageListPagerAdapter = new PackageListPagerAdapter(getContext(), listPackage,
                            3, packageAdapter, _mActivity);
                    vpPackageList.setAdapter(packageListPagerAdapter);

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

                    // Walks the groups from last to first and expands each collapsed group. It
                    // returns at the first group that is already expanded, so all groups are
                    // expanded only when none were open.
                    for (int groupPos = packageAdapter.getGroups().size() - 1; groupPos >= 0; groupPos--) {
                        if (packageAdapter.isGroupExpanded(groupPos)) {
                            return;
                        }
                        packageAdapter.toggleGroup(groupPos);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line also runs after the catch, so a thrown exception still hides the loader.
        rlLoading.setVisibility(View.GONE);

    }

    /**
     * Here end acts as a count, not an end index. If the list has at most end items, the same list
     * instance is returned and startPosition is ignored. Otherwise a subList view of up to end
     * items from startPosition is returned. For example, size 20, start 5 and end 8 gives items 5
     * to 12. A startPosition past the list size throws IndexOutOfBoundsException.
     */
    private List<Package> addListPackageTemp(List<Package> listPackageTemp, int startPosition, int end) {
        List<Package> listTemp = new ArrayList<>();
        if (listPackageTemp.size() <= end) {
            listTemp = listPackageTemp;
        } else {
            listTemp = listPackageTemp.subList(startPosition, Math.min(startPosition + end, listPackageTemp.size()));
        }

        return listTemp;

    }

    /**
     * Same slicing as addListPackageTemp, but the comparison is strict. A list whose size equals
     * end goes through subList and comes back as a view, not the same instance.
     */
    private List<GroupPackage> addListGroupPackageTemp(List<GroupPackage> listPackageTemp, int startPosition, int end) {

        List<GroupPackage> listTemp = new ArrayList<>();
        if (listPackageTemp.size() < end) {
            listTemp = listPackageTemp;
        } else {
            listTemp = listPackageTemp.subList(startPosition, Math.min(startPosition + end, listPackageTemp.size()));
        }

        return listTemp;

    }

}
