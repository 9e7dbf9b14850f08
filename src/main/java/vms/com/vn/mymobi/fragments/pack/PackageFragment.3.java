package vms.com.vn.mymobi.fragments.pack;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.bumptech.glide.Glide;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalRangeSeekbar;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.pack.v4.CancelPackageBottomSheetFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Package tab screen. It handles search, the flexible package builder, package detail, sharing,
 * gifting, registration and cancellation, and it receives biometric results as BiometricCallback.
 */
public class PackageFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, BiometricCallback {
    @BindView(R.id.llBgHeader)
    ImageView llBgHeader;
    @BindView(R.id.llBgHeaderScrolled)
    ImageView llBgHeaderScrolled;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rangeSeekbar)
    CrystalRangeSeekbar rangeSeekbar;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.tvLoading)
    TextView tvLoading;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvDynamicPack)
    TextView tvDynamicPack;
    @BindView(R.id.tvLabelInnerCallDynamic)
    TextView tvLabelInnerCallDynamic;
    @BindView(R.id.tvLabelPriceDynamic)
    TextView tvLabelPriceDynamic;
    @BindView(R.id.btRegister)
    Button btRegister;
    @BindView(R.id.scData)
    NestedScrollView scData;
    @BindView(R.id.ivHideCreatePackage)
    AppCompatImageView ivHideCreatePackage;
    @BindView(R.id.ivHidePackageDynamic)
    AppCompatImageView ivHidePackageDynamic;
    @BindView(R.id.layoutPackageDynamic)
    LinearLayout layoutPackageDynamic;
    @BindView(R.id.lnCreatePackageView)
    LinearLayout lnCreatePackageView;
    @BindView(R.id.tvDataTransfer)
    TextView tvDataTransfer;
    @BindView(R.id.tvDetailPack)
    TextView tvDetailPack;
    @BindView(R.id.tvDynamicCancel)
    TextView tvDynamicCancel;
    @BindView(R.id.tvRenew)
    TextView tvRenew;

    Handler handler;
    private BiometricManager mBiometricManager;
    private Signature signature;
    @BindView(R.id.ivListProgress)
    LinearLayout ivListProgress;
    @BindView(R.id.ivHeaderNoLogin)
    AppCompatImageView ivHeaderNoLogin;

    PackageChildAdapter.OnClickItemListener onPackageChildClickListener;

    private Dialog dialog;

    private List<vms.com.vn.mymobi.entity.Package> listGroupPackage;
    private vms.com.vn.mymobi.entity.Package packOnShare;
    private String packageCodeCancel;
    private vms.com.vn.mymobi.entity.Package packDetail = null;
    /**
     * These defaults (2, 7, 1) also add up to totalBlock. They stay in effect until the seekbar
     * listener first fires.
     */
    private int blockMobiCall = 2;
    private int blockOtherCall = 7;
    private int blockData = 1;
    private int totalBlock = 10;
    private vms.com.vn.mymobi.entity.Package currRegPackage = null;
    private int typeRegisterPackage = 0;
    private String cancelPackageCode = "";
    private int typeOtp = 0;
    private String textConfirmOtp = "";
    private int positionAllPackage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_v4, container, false);
        LinearLayout layout = view.findViewById(R.id.ivListProgress);
        // Views must be bound before any of the @BindView fields below are used.
        ButterKnife.bind(this, view);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The layout params are replaced entirely, and the top margin equals the status bar height
        // so the toolbar sits below it.
        lp.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(lp);

        tvRenew.setText(context.getString(R.string.renew));
        // The handler is bound to the main looper, so posted work runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        listGroupPackage = new ArrayList<>();
        rangeSeekbar.setLeftThumbDrawable(R.drawable.ic_mark)
                .setLeftThumbHighlightDrawable(R.drawable.ic_mark)
                .setRightThumbDrawable(R.drawable.ic_mark)
                .setRightThumbHighlightDrawable(R.drawable.ic_mark)
                .setSteps(1f)
                .setMaxValue(10)
                .setMinValue(0)
                .setMinStartValue(3)
                .setMaxStartValue(7)
                .apply();
        // The seekbar splits totalBlock into three parts: the left thumb gives MobiFone call
        // blocks, the gap between the thumbs gives other-call blocks, and everything right of the
        // right thumb is data. With the start values 3 and 7 this gives 3, 4 and 10 - 3 - 4 = 3.
        rangeSeekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> {
            blockMobiCall = minValue.intValue();
            blockOtherCall = maxValue.intValue() - minValue.intValue();
            // This equals totalBlock minus the right thumb. Since setMaxValue(10) matches
            // totalBlock, it never goes below zero.
            blockData = totalBlock - blockMobiCall - blockOtherCall;
            showCustomPackage();
        });
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        tvLoading.setText(context.getString(R.string.loading_data));
        swipeRefresh.setOnRefreshListener(this);
        tvCancel.setText(context.getString(R.string.data_unregister));
        tvDynamicCancel.setText(context.getString(R.string.data_unregister));
        initPersonalPackage();
        etSearch.setHint(context.getString(R.string.txt_insert_package));
        etSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            // The IME search action always calls getListPackage, whatever the login state.
            // Returning true consumes the action; any other action is left to the default
            // handling.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                apiMyMobifone.getListPackage(etSearch.getText().toString());
                return true;
            } else {
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                appUtils.logEvent(_mActivity, "package_search_click", null);
                if (appPref.getPhoneNumber().isEmpty()) {
                    apiMyMobifone.getPackageNoLogin(etSearch.getText().toString());
                } else {
                    apiMyMobifone.getListPackage(etSearch.getText().toString());
                }
            }
        });

        tvDynamicPack.setText(context.getString(R.string.flexible_title));
        tvLabelInnerCallDynamic.setText(context.getString(R.string.msg_mobifone_call));
        tvLabelPriceDynamic.setText(context.getString(R.string.package_price_dynamic));
        btRegister.setText(context.getString(R.string.package_register));

        tvDetailPack.setText(context.getString(R.string.pack_details));
        tvDetailPack.setVisibility(View.GONE);

        // Tablets load header images from different keys in the event image map than phones do.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            Glide.with(context).load(appPref.getImagesEvent().get("packageTablet")).into(llBgHeader);
            Glide.with(context).load(appPref.getImagesEvent().get("homeTablet")).into(ivHeaderNoLogin);
        } else {
            Glide.with(context).load(appPref.getImagesEvent().get("kndl")).into(llBgHeader);
            Glide.with(context).load(appPref.getImagesEvent().get("home")).into(ivHeaderNoLogin);
        }

        scData.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!appPref.getPhoneNumber().isEmpty()) {
                    // scrollY is in pixels. Past 70 px a logged-in user sees the scrolled header
                    // instead of the full one.
                    if (scrollY > 70) {
                        llBgHeader.setVisibility(View.INVISIBLE);
                        llBgHeaderScrolled.setVisibility(View.VISIBLE);

                        swipeRefresh.setEnabled(false);
                    } else {
                        llBgHeader.setVisibility(View.VISIBLE);
                        llBgHeaderScrolled.setVisibility(View.GONE);
                        swipeRefresh.setEnabled(true);
                    }
                }
                // This line runs for every user and sets the final enabled state. Beyond 70 px
                // pull-to-refresh is off even when logged out, while the header swap above happens
                // only when logged in.
                swipeRefresh.setEnabled(!(scrollY > 70));
            }
        });


        // Handles item actions from the package list. Each action checks for a stored phone number
        // to decide between the logged-in and logged-out paths.
        onPackageChildClickListener = new PackageChildAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(vms.com.vn.mymobi.entity.Package selectedPack) {
                appPref.setPackageCampaign("Tab g\u00f3i c\u01b0\u1edbc");
                packDetail = selectedPack;
                Bundle params = new Bundle();
                params.putString("code", packDetail.getCode());
                appUtils.logEvent(context, "view_info_package", params);
                // Package details are cached in prefs under "package_detail_" plus the id, and an
                // empty string means nothing is cached. A cached response is replayed through
                // onResponse with the detail URL so the same handler parses it. If parsing fails,
                // the stack trace is printed and nothing is shown.
                if (appPref.getString("package_detail_" + selectedPack.getId()).isEmpty()) {
                    // The loading indicator is shown only for a network fetch, not for a cached
                    // replay.
                    hudLoading.show();
                    apiMyMobifone.getPackageDetail(selectedPack.getId());
                    apiMyMobifone.setCallBack(PackageFragment.this);
                } else {
                    // Reuse the cached detail response
                    try {
                        onResponse(new JSONObject(appPref.getString("package_detail_" + selectedPack.getId())), "https://api.carrier.example/api/package/detail");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onShare(vms.com.vn.mymobi.entity.Package selectedPack) {
                Bundle params = new Bundle();
                params.putString("code", selectedPack.getCode());
                // When logged in, the share goes through invitePackage, and packOnShare keeps the
                // package for when the response arrives.
                if(!appPref.getPhoneNumber().isEmpty()){
                    appUtils.logEvent(context, "package_share_no_login", params);
                    apiMyMobifone.invitePackage(selectedPack.getCode());
                    hudLoading.show();
                    packOnShare = selectedPack;
                }else{
                    appUtils.logEvent(context, "package_share_no_login", params);
                    // This local variable shadows the field dialog, so the field is not assigned
                    // by the share flow.
                    Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.dialog_share_package_v4);
                    RelativeLayout rlQrCode = dialog.findViewById(R.id.rlQrCode);
                    ImageView ivQrCode = dialog.findViewById(R.id.ivQrCode);
                    TextView tvGuide = dialog.findViewById(R.id.tvGuide);
                    TextView tvStep1 = dialog.findViewById(R.id.tvStep1);
                    TextView tvStep2 = dialog.findViewById(R.id.tvStep2);
                    TextView tvStep3 = dialog.findViewById(R.id.tvStep3);
                    TextView tvShare = dialog.findViewById(R.id.tvShare);
                    tvGuide.setText(getString(R.string.txt_guide_share_package_v4, selectedPack.getTitle()));
                    tvStep3.setText(getString(R.string.txt_step3_share_package_v4, selectedPack.getTitle()));
                    try {
                        // The QR code encodes the package deeplink at 180 dp converted to pixels.
                        // If encoding fails, the image stays empty and the dialog still opens.
                        ivQrCode.setImageBitmap(appUtils.encodeAsBitmap(selectedPack.getDeeplink(), appUtils.dpToPx(context, 180)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvShare.setOnClickListener(v -> {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, selectedPack.getDeeplink());
                        startActivity(Intent.createChooser(sendIntent, "Đăng ký gói cước " + selectedPack.getTitle() + " trên ứng dụng MyMobiFone:"));
                        dialog.dismiss();
                    });
                    dialog.show();
                }
            }

            @Override
            public void onGift(vms.com.vn.mymobi.entity.Package p) {
                Bundle params = new Bundle();
                params.putString("code", p.getCode());
                appUtils.logEvent(context, "package_gift", params);

                // Gifting requires login. Users without a phone number are sent to LoginActivity.
                if (appPref.getPhoneNumber().isEmpty()) {
                    startActivity(new Intent(_mActivity, LoginActivity.class));
                } else {
                    openBottomDialog(3, p);
                }
            }

            @Override
            public void onClick(vms.com.vn.mymobi.entity.Package pack) {
                // An id of -2 marks the "all packages" item
                if (pack.getId() == -2) {
                    // The item's type is stored before onClickAll runs.
                    positionAllPackage = pack.getType();
                    onClickAll();
                } else {
                    appPref.setPackageCampaign("Tab g\u00f3i c\u01b0\u1edbc");
                    // currRegPackage and typeRegisterPackage are set before the login check, so
                    // they hold this package even when the user is sent to LoginActivity.
                    currRegPackage = pack;
                    typeRegisterPackage = 1;
                    if (appPref.getPhoneNumber().isEmpty()) {
                        hudLoading.dismiss();
                        Bundle params = new Bundle();
                        params.putString("id", String.valueOf(currRegPackage.getId()));
                        params.putString("code", currRegPackage.getCode());
                        appUtils.logEvent(context, "package_register_no_login", params);
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        Bundle params = new Bundle();
                        // A package the user has not registered is checked with packageCheck. An
                        // already registered one opens the cancel sheet instead.
                        if (!pack.isRegister()) {
                            params.putString("id", String.valueOf(currRegPackage.getId()));
                            params.putString("code", currRegPackage.getCode());
                            appUtils.logEvent(context, "package_register", params);

                            hudLoading.show();
                            apiMyMobifone.packageCheck(pack.getCode());
                            apiMyMobifone.setCallBack(PackageFragment.this);
                        } else {
                            PackageInfo packageInfo = new PackageInfo();
                            packageInfo.setPackageCode(pack.getCode());
                            params.putString("id", String.valueOf(currRegPackage.getId()));
                            params.putString("code", currRegPackage.getCode());
                            appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                            CancelPackageBottomSheetFragment myPackageBottomSheetDialogFragment = new CancelPackageBottomSheetFragment(packageInfo, appUtils, appPref, new CancelPackageBottomSheetFragment.OnBtnClick() {
                                @Override
                                public void onConfirmClick(PackageInfo packageInfo, String text) {
                                    Bundle params = new Bundle();
                                    params.putString("code", packageInfo.getPackageCode());
                                    appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                    hudLoading.show();
                                    // The code is stored in both fields and typeOtp is set before
                                    // verification starts. The biometric callback and the OTP
                                    // response arrive later on this fragment and need them.
                                    cancelPackageCode = pack.getCode();
                                    packageCodeCancel = pack.getCode();
                                    typeOtp = 10;
                                    // Verify with biometrics if enrolled, otherwise smart OTP or SMS OTP
                                    if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                                        // The loading indicator is dismissed before the biometric
                                        // prompt opens, so it does not stay over the prompt.
                                        hudLoading.dismiss();
                                        // The signature is initialised before authenticate is
                                        // called.
                                        signature = appPref.initSignature();
                                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                                .setTitle(getString(R.string.verify))
                                                .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                                .setDescription(getString(R.string.biometric_verify_description))
                                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                                .build();
                                        mBiometricManager.authenticate(PackageFragment.this);
                                    } else {
                                        String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                        if (!appPref.getString("token_smart_otp_" + phone).isEmpty()) {
                                            Intent in = new Intent(_mActivity, SmartOtpActivity.class);
                                            in.putExtra("type", 27);
                                            in.putExtra("packageCodeCancel", packageCodeCancel);
                                            in.putExtra("textConfirm", textConfirmOtp);
                                            // The result comes back through onActivityResult with
                                            // request code 3. textConfirmOtp is still the empty
                                            // string unless it was set elsewhere.
                                            startActivityForResult(in, 3);
                                        } else {
                                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                                            apiMyMobifone.setCallBack(PackageFragment.this);
                                        }
                                    }
                                }
                            });
                            // The sheet is linked to this fragment as its target with request code
                            // 0.
                            myPackageBottomSheetDialogFragment.setTargetFragment(PackageFragment.this, 0);
                            myPackageBottomSheetDialogFragment.show(getFragmentManager(), "My Package Bottom Sheet");
                        }
                    }
                }
            }
        };

        // Both sections start collapsed, and the arrow rotated by 180 degrees marks the collapsed
        // state.
        lnCreatePackageView.setVisibility(View.GONE);
        ivHideCreatePackage.setRotation(180);
        layoutPackageDynamic.setVisibility(View.GONE);
        ivHidePackageDynamic.setRotation(180);
        // Only the exact value "1" shows the transfer entry. Any other value, including an empty
        // string, hides it.
        if (appPref.getString("enableDataTransfer").equals("1")) {//cho phép hiển thị
            tvDataTransfer.setVisibility(View.VISIBLE);
        } else {//không cho hiển thị
            tvDataTransfer.setVisibility(View.GONE);
        }
        return view;
    }
}
