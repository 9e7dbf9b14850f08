package vms.com.vn.mymobi.fragments.pack;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;
import com.orhanobut.logger.Logger;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.adapters.PackageAdapter;
import vms.com.vn.mymobi.adapters.PersonalPackageAdapter;
import vms.com.vn.mymobi.adapters.TitlePackageAdapter;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalRangeSeekbar;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageListPagerAdapter;

/**
 * This tablet package screen has a combo list grouped by package type, shown either as a title
 * strip with children or as an expandable list with a pager. It also has a personal package
 * builder whose range seekbar splits blocks between mobile calls and other calls.
 */
public class PackageTablet2Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;

    @BindView(R.id.rvPackageCombo)
    RecyclerView rvPackageCombo;

    @BindView(R.id.vpPackageList)
    ViewPager2 vpPackageList;

    @BindView(R.id.rvPackagePersonal)
    RecyclerView rvPackagePersonal;
    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.rangeSeekbar)
    CrystalRangeSeekbar rangeSeekbar;

    @BindView(R.id.llDots)
    LinearLayout llDots;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvMsgPackageCreate)
    TextView tvMsgPackageCreate;

    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMonth)
    TextView tvMonth;

    @BindView(R.id.tvMsgMobiCall)
    TextView tvMsgMobiCall;

    @BindView(R.id.tvMsgOtherCall)
    TextView tvMsgOtherCall;

    @BindView(R.id.tvMsgData)
    TextView tvMsgData;

    @BindView(R.id.btCreatePackage)
    Button btCreatePackage;

    @BindView(R.id.tvMsgPackageCreated)
    TextView tvMsgPackageCreated;

    @BindView(R.id.tvMobiCall)
    TextView tvMobiCall;

    @BindView(R.id.tvOtherCall)
    TextView tvOtherCall;

    @BindView(R.id.tvData)
    TextView tvData;

    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    @BindView(R.id.rv_package_title)
    RecyclerView rvPackageTitle;

    @BindView(R.id.indicatorPackageList)
    IndicatorView indicatorPackageList;

    private List<ExpandableGroup<Package>> listPackage;

    private List<Package> listPackagePersonal;

    private Package packDetail;
    private Dialog dialog;
    private Package currPackage,currRegPackage;
    private List<Package> listPackageCombo;
    private List<Package> listPackagePersonalDay;
    private List<Package> listPackagePersonalMonth;
    private PersonalPackageAdapter personalPackageAdapter;
    /**
     * This holds the last correctly answered sum. It is set only by the cancel dialog's check.
     */
    String textConfirm;
    private TitlePackageAdapter titlePackageAdapter;
    private PackageAdapter packageAdapter;

    /**
     * 0 is the daily tab, and 1 switches on the mode-1 seekbar limit and the mobile-call label.
     */
    private int typeCreatePersonal;

    /**
     * blockMobiCall and blockOtherCall come from the selected package's rule. totalBlock is the
     * seekbar maximum.
     */
    private int blockMobiCall, blockOtherCall, blockData, totalBlock;
    private float data;
    /**
     * These are per-block amounts from the selected package, multiplied by block counts for
     * display.
     */
    private int mobiCall, otherCall, smsMobi, smsOther;

    private boolean isSearch;

    private int typeRegisterPackage;
    private boolean isShowToast, isRegisterPackage;
    private String personalCode;


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Cleared whenever the fragment leaves view.
        isShowToast = false;
    }

    private void showCustomPackage() {
        // In create mode 1, exactly 3 mobile blocks shows a fixed string instead of the computed
        // minutes.
        if (typeCreatePersonal == 1 && blockMobiCall == 3) {
            tvMobiCall.setTextSize(16);
            tvMobiCall.setText(context.getString(R.string.package_free_ten_minutes));
        } else {
            tvMobiCall.setTextSize(16);
            // Minutes are blocks times per-block minutes. For example, 3 blocks of 10 give 30.
            tvMobiCall.setText(String.format(context.getString(R.string.home_minute),blockMobiCall*mobiCall));
        }

        tvOtherCall.setText(String.format(context.getString(R.string.home_minute),blockOtherCall*otherCall));
        // Data shown is blocks times per-block data, formatted as GB.
        tvData.setText(appUtils.formatFileSizeGb(blockData*data));
    }

    private void initPersonalPackage() {
        tvTitle.setText(context.getString(R.string.data_pack));
        tvMsgPackageCreate.setText(context.getString(R.string.package_msg_create));
        tvDay.setText(context.getString(R.string.package_day));
        tvMonth.setText(context.getString(R.string.package_month));
        tvMsgMobiCall.setText(context.getString(R.string.msg_mobifone_call));
        tvMsgOtherCall.setText(context.getString(R.string.msg_other_call));
        tvMsgData.setText(context.getString(R.string.data));
        btCreatePackage.setText(context.getString(R.string.msg_create_package));
        tvMsgPackageCreated.setText(context.getString(R.string.package_created_package));
        // There are 10 placeholder dots until a package is chosen and initDot is called with its
        // totalBlock.
        initDot(10);
        personalPackageAdapter = new PersonalPackageAdapter(_mActivity, listPackagePersonal, appUtils, appPref);
        personalPackageAdapter.setOnClickItemListener(new PersonalPackageAdapter.OnClickItemListener() {
            @Override
            public void onclick(List<Package> list, int index) {
                try {
                    // Every selection reloads the per-block amounts and block split from the
                    // chosen package, then redraws dots and totals. Any exception is only logged,
                    // so the previous values may stay in place.
                    currPackage = list.get(index);
                    Logger.e(currPackage.getCode());
                    mobiCall = currPackage.getMobiCall();
                    otherCall = currPackage.getOtherCall();
                    smsMobi = currPackage.getMobiSms();
                    smsOther = currPackage.getOtherSms();
                    data = currPackage.getData();
                    totalBlock = currPackage.getTotalBlock();

                    try {
                        // rule: "<mobile call blocks>;<call blocks>"
                        String[] arr = currPackage.getRule().split(";");
                        blockMobiCall = Integer.parseInt(arr[0]);
                        // The rule's second number is the upper thumb's offset from the first, so
                        // the other-call count is their difference. For example, "3;5" gives 3
                        // mobile blocks, 2 other-call blocks, and thumbs at 3 and 8.
                        blockOtherCall = Integer.parseInt(arr[1]) - Integer.parseInt(arr[0]);
                        if (typeCreatePersonal ==1) {
                            // This is integer division, so the result truncates. 10 blocks give
                            // 30, and 7 blocks give 42. A total of 0 throws ArithmeticException,
                            // and the inner catch only logs it, so the seekbar keeps its old
                            // range.
                            rangeSeekbar.setMaxLeft(300 / currPackage.getTotalBlock());
                        }
                        // Each block is this share of the 0–100 track. For example, 10 blocks give
                        // 10.0 each.
                        rangeSeekbar.setBlock(100.0f / currPackage.getTotalBlock());
                        rangeSeekbar.setMaxValue(currPackage.getTotalBlock())
                                .setMinValue(0)
                                .setMinStartValue(Integer.parseInt(arr[0]))
                                .setMaxStartValue(Integer.parseInt(arr[0]) + Integer.parseInt(arr[1]))
                                .apply();

                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    initDot(totalBlock);
                    showCustomPackage();

                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        });
        rvPackagePersonal.setAdapter(personalPackageAdapter);
        rvPackagePersonal.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * This draws number equal-weight dots plus one trailing wrap-content dot, so number + 1
     * markers line up with the positions 0..totalBlock of the seekbar. For example, 10 blocks give
     * 11 dots. Existing dots are removed first, so repeated calls do not pile up.
     */
    private void initDot(int number) {
        llDots.removeAllViews();
        for (int i = 0; i < number; i++) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            params.gravity = Gravity.LEFT ;
            LinearLayout linearLayout = new LinearLayout(_mActivity);
            ImageView imageView = new ImageView(_mActivity);
            imageView.setImageResource(R.drawable.ic_oval);
            linearLayout.setLayoutParams(params);
            linearLayout.addView(imageView);
            llDots.addView(linearLayout);
        }
        LinearLayout.LayoutParams params1 =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout1 = new LinearLayout(_mActivity);
        ImageView imageView1 = new ImageView(_mActivity);
        imageView1.setImageResource(R.drawable.ic_oval);
        linearLayout1.setLayoutParams(params1);
        linearLayout1.addView(imageView1);
        llDots.addView(linearLayout1);
    }

    private void initComboPackage() {
        try {
            List<Package> listDetail;
            if (listPackage.size() > 0){
                String key = etSearch.getText().toString().trim().toLowerCase();
                List<ExpandableGroup<Package>> list = new ArrayList<>();
                for (int i = 0; i < listPackage.size(); i++) {
                    ExpandableGroup<Package> parent = listPackage.get(i);
                    listDetail = new ArrayList<>();
                    for (Package c : parent.getItems()) {
                        listDetail.add(c);
                    }
                    // Empty groups and groups whose first item has type 15 are left out. Each kept
                    // group takes its title from its first item's type name.
                    if (listDetail.size() > 0 && listDetail.get(0).getType() != 15) {
                        ExpandableGroup<Package> group = new ExpandableGroup<>(listDetail.get(0).getTypeName(), listDetail);
                        list.add(group);
                    }
                }
                if (list.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
                rvPackageCombo.removeAllViews();

                // The search key only picks the layout and does not filter the list. An empty key
                // with isSearch false shows the title strip and the first group's children. If
                // every group was filtered out, list.get(0) throws, the outer catch logs it, and
                // the loading view is still hidden.
                if (key.isEmpty() && !isSearch) {
                    rvPackageTitle.setVisibility(View.VISIBLE);
                    titlePackageAdapter = new TitlePackageAdapter(_mActivity, list);
                    titlePackageAdapter.setOnClickItemListener(new TitlePackageAdapter.OnClickItemListener() {
                        @Override
                        public void onclick(List<ExpandableGroup<Package>> data, int i) {
                            rvPackageCombo.removeAllViews();
                            initPackageChild((data.get(i).getItems()));
                        }
                    });
                    rvPackageTitle.removeAllViews();
                    rvPackageTitle.setAdapter(titlePackageAdapter);
                    initPackageChild((list.get(0).getItems()));
                }else {
                    rvPackageTitle.setVisibility(View.GONE);
                    packageAdapter = new PackageAdapter(_mActivity, list);
                    packageAdapter.setOnClickItemListener(new PackageAdapter.OnClickItemListener() {
                        @Override
                        public void onClick(Package packageRegister) {
                            currRegPackage=packageRegister;
                            hudLoading.show();
                            typeRegisterPackage = 1;
                            // An empty stored phone number means not logged in, so the login
                            // screen opens instead of the package check.
                            if (appPref.getPhoneNumber().isEmpty()) {
                                startActivity(new Intent(_mActivity, LoginActivity.class));
                            }else {
                                apiMyMobifone.packageCheck(currRegPackage.getCode());
                            }
                        }

                        @Override
                        public void onShare(Package packageShare) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, packageShare.getDeeplink());
                            startActivity(Intent.createChooser(intent, "Đăng ký gói cước " + packageShare.getTitle() + " trên ứng dụng MyMobiFone:"));
                        }

                        @Override
                        public void onItemClick(Package packageId) {
                            packDetail = packageId;
                            // An empty string under "package_detail_<id>" means no cached detail,
                            // so it is fetched from the server. Otherwise the cached JSON is
                            // parsed and used.
                            if (appPref.getString("package_detail_" + packageId.getId()).isEmpty()) {
                                hudLoading.show();
                                apiMyMobifone.getPackageDetail(packageId.getId());
                                apiMyMobifone.setCallBack(PackageTablet2Fragment.this);
                            } else {
                                try {
                                    // cached detail is handed to the normal response handler
                                    onResponse(new JSONObject(appPref.getString("package_detail_" + packageId.getId())), "https://api.carrier.example/api/package/detail");
                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                            }
                        }
                    });
                    rvPackageCombo.setAdapter(packageAdapter);
                    rvPackageCombo.setLayoutManager(new LinearLayoutManager(_mActivity));

                    // The pager receives listPackage as given, not the filtered list, together
                    // with the same packageAdapter.
                    PackageListPagerAdapter viewPagerAdapter = new PackageListPagerAdapter(getContext(),listPackage,3,packageAdapter,_mActivity);
                    vpPackageList.setAdapter(viewPagerAdapter);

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

                    // This walks the groups from last to first, expanding each collapsed one, and
                    // stops at the first group that is already expanded.
                    for (int i = packageAdapter.getGroups().size() - 1; i >= 0; i--) {
                        if (packageAdapter.isGroupExpanded(i)) {
                            return;
                        }
                        packageAdapter.toggleGroup(i);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        rlLoading.setVisibility(View.GONE);
    }


    private boolean showDialogTopup(int price) {
        Dialog dialogVnpt = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialogVnpt.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogVnpt.setContentView(R.layout.dialog_confirm_data);
        // The top-up prompt appears only when the price exceeds the stored balance and the phone
        // type is not 2. A true return means the dialog was shown. A false return means nothing
        // was shown and the caller may go on.
        if (price > appPref.getTotalBalance() && appPref.getTypePhone() != 2) {
            Button btConfirm = dialogVnpt.findViewById(R.id.btConfirm);
            ((TextView) dialogVnpt.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            ((TextView) dialogVnpt.findViewById(R.id.tvContent)).setText(context.getString(R.string.package_register_not_money));
            btConfirm.setText(context.getString(R.string.home_topup).toUpperCase());

            dialogVnpt.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialogVnpt.findViewById(R.id.ivClose).setOnClickListener(view -> dialogVnpt.dismiss());

            btConfirm.setOnClickListener(v -> {
                dialogVnpt.dismiss();
                // The recharge screen is opened through the activity-scoped event bus, not started
                // directly.
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
            });
            dialogVnpt.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialogVnpt.show();
            return true;
        }
        return false;
    }


    private void registerPackage(Package currentPackage) {
        if (currentPackage.isRegister()) {
            appUtils.logEvent(_mActivity, "package_unsubscribe", null);
        } else {
            appUtils.logEvent(_mActivity, "package_subscribe", null);
        }

        dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);
        // A registered package gets a cancel-confirmation dialog. An unregistered one goes to the
        // bottom sheet in mode 1.
        if(currentPackage.isRegister()) {
            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            appUtils.logEvent(_mActivity, "package_unsubscribe", null);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.confirm));
            String s = String.format(context.getString(R.string.package_msg_confirm_cancel_1), currentPackage.getCode());
            SpannableString spancode = new SpannableString(s);
            spancode = appUtils.getSpannableColor(spancode, s, currentPackage.getCode(), Color.RED);
            ((TextView) dialog.findViewById(R.id.tvContent)).setText(spancode);
            btConfirm.setText(context.getString(R.string.confirm));
            if (currentPackage.getNeedConfirm() == 1) {
                // simple sum check before the button is enabled
                dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                btConfirm.setEnabled(false);
                ((TextView)dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                TextView tvCal = dialog.findViewById(R.id.tvCal);
                EditText etResult = dialog.findViewById(R.id.etResult);
                // Each operand is 1..9, because nextInt(9) returns 0..8. The expected sum is
                // therefore 2..18.
                int first = new Random().nextInt(9) + 1;
                int second = new Random().nextInt(9) + 1;
                tvCal.setText(first + " + " + second + " = ");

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
                            // Empty or non-numeric input throws NumberFormatException, which is
                            // caught and logged.
                            int result = Integer.parseInt(etResult.getText().toString().trim());
                            if (first + second == result) {
                                // The confirmed sum text, for example "3 + 4 = 7", is sent along
                                // with cancelPackage.
                                textConfirm = first + " + " + second + " = " + result;
                                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                btConfirm.setEnabled(true);
                            } else {
                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                btConfirm.setEnabled(false);
                            }
                        } catch (Exception e){
                            Logger.e(e.toString());
                        }
                    }
                });

            } else {
                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                btConfirm.setEnabled(true);
                btConfirm.setText(context.getString(R.string.confirm));
            }
            // The dialog is dismissed before the cancel request is sent.
            btConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (currentPackage.isRegister()) {
                    appUtils.logEvent(_mActivity, "package_unsubscribeconfirm", null);
                    apiMyMobifone.cancelPackage(currentPackage.getCode(), textConfirm, "");
                }
            });
            dialog.show();
        } else {
            openBottomDialog(1,currentPackage);
        }
    }

    private void loadData() {
        isRegisterPackage = false;
        // All cached lists are emptied before the new requests, so old entries never mix with the
        // responses.
        listPackagePersonal.clear();
        listPackageCombo.clear();
        listPackagePersonalDay.clear();
        listPackagePersonalMonth.clear();
        personalCode = "";
        isRegisterPackage = false;
        // Without a stored phone number the no-login package list is requested. Otherwise the
        // account's list is requested.
        if (appPref.getPhoneNumber().isEmpty()) {
            apiMyMobifone.getPackageNoLogin("");
        } else {
            apiMyMobifone.getListPackage("");
        }
        apiMyMobifone.getBannerPromo("package");
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.tvDay)
    public void clickDay(View view) {
        try {
            appUtils.logEvent(_mActivity, "package_daily", null);
            typeCreatePersonal = 0;
            // With no daily packages this throws, and the catch only logs it. typeCreatePersonal
            // is already 0 at that point, but the rest of the screen is unchanged.
            currPackage = listPackagePersonalDay.get(0);
            personalPackageAdapter.setIndexSelect(0);
            String[] arr = currPackage.getRule().split(";");
            totalBlock = currPackage.getTotalBlock();
            blockMobiCall = Integer.parseInt(arr[0]);
            blockOtherCall = Integer.parseInt(arr[1]) - Integer.parseInt(arr[0]);
            // The daily tab uses a fixed left limit of 100. The other mode derives it as 300 /
            // totalBlock.
            rangeSeekbar.setMaxLeft(100d);
            rangeSeekbar.setBlock(100.0f/currPackage.getTotalBlock());
            rangeSeekbar.setMaxValue(currPackage.getTotalBlock())
                    .setMinValue(0)
                    .setMinStartValue(Integer.parseInt(arr[0]))
                    .setMaxStartValue(Integer.parseInt(arr[0]) + Integer.parseInt(arr[1]))
                    .apply();

            mobiCall = currPackage.getMobiCall();
            otherCall = currPackage.getOtherCall();
            smsMobi = currPackage.getMobiSms();
            smsOther = currPackage.getOtherSms();
            data = currPackage.getData();
            totalBlock = currPackage.getTotalBlock();
            showCustomPackage();
            initDot( currPackage.getTotalBlock());
            tvDay.setBackgroundResource(R.drawable.btn_combo_pager);
            tvMonth.setBackgroundResource(R.drawable.btn_combo_pager_unselected);
            tvMonth.setTextColor(Color.parseColor("#AFAFAF"));
            tvDay.setTextColor(Color.parseColor("#0060A6"));
            // The shared list's contents are replaced in place and then the adapter is notified.
            listPackagePersonal.clear();
            listPackagePersonal.addAll(listPackagePersonalDay);
            personalPackageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

}
