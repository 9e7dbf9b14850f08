package vms.com.vn.mymobi.fragments.home;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.orhanobut.logger.Logger;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.apache.commons.codec.binary.Base32;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.DataDetailAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.pack.v4.CancelPackageBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.MyPackageBottomSheetFragment;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.smartotp.TokenCalculator;

/**
 * Tablet home screen: shows data balances, package sheets, and the cancel and renew flows with
 * their OTP, biometric or arithmetic confirmation.
 */
public class HomeTabletV4Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, BiometricCallback {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.layoutDots)
    LinearLayout llDots;

    private List<DataPackage> listDataInfo = new ArrayList<>();
    private List<DataPackage> listDataSps = new ArrayList<>();
    private TextView[] dots;
    private BottomDialog bottomDialog;
    private DataDetailAdapter dataDetailAdapter;
    private DataDetailAdapter spsDataAdapter;
    private TextView tvUpdate;
    private ImageView ivUpdateRefresh;
    private RecyclerView rvDataSps;
    private TextView tvMsgSps;
    private String textConfirm = "";
    Handler handler;
    private Runnable handlerTask;
    private String cancelPackageCode = "";
    private int typeOtp = 0;
    private String textConfirmOtp = "";
    private DataPackage chooseDataPackage = new DataPackage();
    private String packageCodeCancel;
    private Signature signature;
    private BiometricManager mBiometricManager;

    private void showMyPackageBottomDialog(PackageInfo packageInfo) {
        MyPackageBottomSheetFragment myPackageBottomSheetFragment = MyPackageBottomSheetFragment.newInstance(this.context, this._mActivity, packageInfo, this.appPref, this.appUtils, new MyPackageBottomSheetFragment.MyPackageOnclick() {
            public void onRefresh(List<PackageInfo> list) {
                // The package list is refetched, and this fragment re-registers as the API
                // callback to receive the result.
                HomeTabletV4Fragment.this.apiMyMobifone.getDataPackage();
                HomeTabletV4Fragment.this.apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
            }

            public void onBuyData(PackageInfo packageInfo) {
                // The pack id is saved to preferences before the tab switch event is posted, so it
                // is already stored when the switch is handled.
                HomeTabletV4Fragment.this.appPref.setString("dynamic_link_package_id", String.valueOf(packageInfo.getPackId()));
                EventBusActivityScope.getDefault(HomeTabletV4Fragment.this._mActivity).post(new SwitchTabEvent(0, 1));
            }

            public void onCancelPack(PackageInfo packageInfo) {
                HomeTabletV4Fragment.this.appUtils.logEvent(HomeTabletV4Fragment.this._mActivity, "package_cancelpackageconfirm", null);
                CancelPackageBottomSheetFragment cancelPackageBottomSheetFragment = new CancelPackageBottomSheetFragment(packageInfo, HomeTabletV4Fragment.this.appUtils, HomeTabletV4Fragment.this.appPref, new CancelPackageBottomSheetFragment.OnBtnClick() {
                    public void onConfirmClick(PackageInfo packageInfo, String str) {
                        HomeTabletV4Fragment.this.appUtils.logEvent(HomeTabletV4Fragment.this._mActivity, "package_cancelpackageconfirm", null);
                        HomeTabletV4Fragment.this.hudLoading.show();
                        HomeTabletV4Fragment.this.cancelPackageCode = packageInfo.getPackageCode();
                        HomeTabletV4Fragment.this.packageCodeCancel = packageInfo.getPackageCode();
                        HomeTabletV4Fragment.this.textConfirmOtp = str;
                        // typeOtp and the package codes are set before any branch, so every path's
                        // result handler sees the same cancel context.
                        HomeTabletV4Fragment.this.typeOtp = 10;
                        // The biometric prompt is chosen when a biometric id is stored for the
                        // current phone number. Otherwise a smart OTP token for the primary number
                        // routes to SmartOtpActivity, and without one an OTP is requested through
                        // sendOtp.
                        if (HomeTabletV4Fragment.this.appPref.getString("biometric_id_" + HomeTabletV4Fragment.this.appPref.getPhoneNumber()).isEmpty()) {
                            String numberPrimary = HomeTabletV4Fragment.this.appUtils.numberPrimary(HomeTabletV4Fragment.this.appPref.getListPhone(), HomeTabletV4Fragment.this.appPref.getPhoneNumber());
                            if (!HomeTabletV4Fragment.this.appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                                Intent intent = new Intent(HomeTabletV4Fragment.this._mActivity, SmartOtpActivity.class);
                                // The service/package split here follows chooseDataPackage, not
                                // the packageInfo being cancelled; type 29 carries the data code,
                                // type 27 the package code to cancel.
                                if (HomeTabletV4Fragment.this.chooseDataPackage.getIsService() == 1) {
                                    intent.putExtra("type", 29);
                                    intent.putExtra("isTextConfirm", true);
                                    intent.putExtra("textConfirm", str);
                                    intent.putExtra("packageCode", HomeTabletV4Fragment.this.chooseDataPackage.getDataCode());
                                } else {
                                    intent.putExtra("type", 27);
                                    intent.putExtra("packageCodeCancel", HomeTabletV4Fragment.this.packageCodeCancel);
                                    intent.putExtra("textConfirm", HomeTabletV4Fragment.this.textConfirmOtp);
                                }
                                // The result returns to this fragment with request code 3.
                                HomeTabletV4Fragment.this.startActivityForResult(intent, 3);
                            } else if (HomeTabletV4Fragment.this.chooseDataPackage.getIsService() == 1) {
                                HomeTabletV4Fragment.this.apiMyMobifone.sendOtp(HomeTabletV4Fragment.this.appPref.getPhoneNumber(), "cancelServicePkg", "");
                            } else {
                                HomeTabletV4Fragment.this.apiMyMobifone.sendOtp(HomeTabletV4Fragment.this.appPref.getPhoneNumber(), "cancelPackage", "");
                            }
                        } else {
                            // The loading overlay is dismissed before the prompt because the
                            // prompt waits for the user; the outcome arrives through this
                            // fragment's BiometricCallback methods.
                            HomeTabletV4Fragment.this.hudLoading.dismiss();
                            // The signature is initialised and held before authenticate is called.
                            HomeTabletV4Fragment.this.signature = HomeTabletV4Fragment.this.appPref.initSignature();
                            HomeTabletV4Fragment tabletV4HomeFragment = HomeTabletV4Fragment.this;
                            tabletV4HomeFragment.mBiometricManager = new BiometricManager.BiometricBuilder(tabletV4HomeFragment.context).setTitle(HomeTabletV4Fragment.this.getString(R.string.verify)).setSubtitle(HomeTabletV4Fragment.this.getString(R.string.biometric_verify_subtitle)).setDescription(HomeTabletV4Fragment.this.getString(R.string.biometric_verify_description)).setNegativeButtonText(HomeTabletV4Fragment.this.getString(R.string.biometric_negative_button_text)).build();
                            HomeTabletV4Fragment.this.mBiometricManager.authenticate(HomeTabletV4Fragment.this);
                        }
                        // The callback is registered after the request in every branch, including
                        // the biometric one that issues no API call here.
                        HomeTabletV4Fragment.this.apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
                    }
                });
                cancelPackageBottomSheetFragment.setTargetFragment(HomeTabletV4Fragment.this, 0);
                cancelPackageBottomSheetFragment.show(HomeTabletV4Fragment.this.getFragmentManager(), "My Package Bottom Sheet");
            }

            public void onPackageRenewed(String str) {
                // The message is formatted with the package name and phone number, then coloured
                // in two passes: first the package name, then the phone number on the
                // already-coloured text.
                String format = String.format(HomeTabletV4Fragment.this.context.getString(R.string.package_renew_msg_success), str, HomeTabletV4Fragment.this.appPref.getPhoneNumber());
                SpannableString spannableString = new SpannableString(format);
                SpannableString spannableColorSize = HomeTabletV4Fragment.this.appUtils.getSpannableColorSize(spannableString, format, str, ContextCompat.getColor(HomeTabletV4Fragment.this.context, R.color.colorAppBlack));
                AppUtils appUtils = HomeTabletV4Fragment.this.appUtils;
                HomeTabletV4Fragment tabletV4HomeFragment = HomeTabletV4Fragment.this;
                appUtils.showSuccessConfirmDialog(tabletV4HomeFragment, tabletV4HomeFragment.getFragmentManager(), HomeTabletV4Fragment.this.context.getString(R.string.msg_lucky_register_pack), HomeTabletV4Fragment.this.context.getString(R.string.register_pack_success), R.drawable.img_success_temp, HomeTabletV4Fragment.this.appUtils.getSpannableColorSize(spannableColorSize, format, HomeTabletV4Fragment.this.appPref.getPhoneNumber(), ContextCompat.getColor(HomeTabletV4Fragment.this.context, R.color.colorAppBlack)));
            }
        });
        myPackageBottomSheetFragment.setTargetFragment(this, 0);
        myPackageBottomSheetFragment.show(getFragmentManager(), "My Package Bottom Sheet");
    }

    /**
     * One inactive dot is built per entry in listDataInfo, then the whole container is hidden.
     */
    private void addBottomDots(int position) {
        llDots.removeAllViews();
        this.dots = new TextView[listDataInfo.size()];
        for (int i = 0; i < this.dots.length; i++) {
            this.dots[i] = new TextView(_mActivity);
            this.dots[i].setText(Html.fromHtml("&#8226;"));
            this.dots[i].setTextSize(40);
            this.dots[i].setTextColor(ContextCompat.getColor(_mActivity, R.color.dot_inactive));
            llDots.addView(this.dots[i]);
        }
        llDots.setVisibility(View.GONE);
    }

    @OnClick({R.id.seeMoreButton})
    public void clickSeeMore() {
        clickLoyalty();
    }

    @OnClick({R.id.tvSeeMore})
    public void clickSeeMoreData() {
        try {
            // A new sheet is built only when none exists or it is not showing; an open sheet just
            // has its adapter refreshed.
            if (this.bottomDialog == null || !this.bottomDialog.isShow()) {
                this.apiMyMobifone.getListSps();
                this.appUtils.logEvent(this._mActivity, "home_seemoredata", null);
                this.dataDetailAdapter = new DataDetailAdapter(this._mActivity, this.listDataInfo);
                this.dataDetailAdapter.setOnClickItemListener(dataPackage -> onRenewData(dataPackage));
                View inflate = ((LayoutInflater) this._mActivity.getSystemService("layout_inflater")).inflate(R.layout.dialog_detail_data, null);
                RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.rlUpdate);
                this.tvUpdate = (TextView) inflate.findViewById(R.id.tvUpdate);
                this.ivUpdateRefresh = (ImageView) inflate.findViewById(R.id.ivUpdateRefresh);
                if (this.listDataInfo.size() > 0) {
                    TextView textView2 = this.tvUpdate;
                    // The update time is taken from the first entry only, parsed as "yyyy-MM-dd
                    // HH:mm:ss.SSS" and shown as "HH:mm:ss・ dd/MM/yyyy".
                    textView2.setText(this.context.getString(R.string.msg_update_time) + " " + this.appUtils.convertDateV3(this.listDataInfo.get(0).getUpdateTime(), "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm:ss・ dd/MM/yyyy"));
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
                // Refresh spins the icon for 1000 ms, forces a package update and refetches the
                // SPS list.
                this.ivUpdateRefresh.setOnClickListener(view -> {
                    Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation);
                    loadAnimation.setDuration(1000);
                    ivUpdateRefresh.startAnimation(loadAnimation);
                    apiMyMobifone.forceUpdate("package");
                    apiMyMobifone.getListSps();
                    apiMyMobifone.setCallBack(this);
                });
                inflate.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        bottomDialog.dismiss();
                    }
                });
                this.tvMsgSps = inflate.findViewById(R.id.tv_msg_sps);
                this.spsDataAdapter = new DataDetailAdapter(this._mActivity, this.listDataSps);
                // SPS rows get a no-op click listener, so they do not open the renew dialog.
                this.spsDataAdapter.setOnClickItemListener(data -> {});
                this.rvDataSps = inflate.findViewById(R.id.rv_data_sps);
                this.rvDataSps.setAdapter(this.spsDataAdapter);

                Button button = (Button) inflate.findViewById(R.id.btBuyData);

                TextView textView3 = (TextView) inflate.findViewById(R.id.tvTitle);
                textView3.setText(this.context.getString(R.string.data_detail_banlace));
                button.setText(this.context.getString(R.string.home_buy_data));

                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        bottomDialog.dismiss();
                        clickBuyData(view);
                    }
                });
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rvData);
                recyclerView.setAdapter(this.dataDetailAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
                this.dataDetailAdapter.notifyDataSetChanged();
                // The custom view is attached with zero margins on all four sides.
                this.bottomDialog = new BottomDialog.Builder(this._mActivity).setCustomView(inflate, 0, 0, 0, 0).build();
                this.bottomDialog.show();
            } else {
                this.dataDetailAdapter.notifyDataSetChanged();
            }

            // This runs on both branches, so an open sheet also hides or shows the SPS section as
            // listDataSps changes; an empty list hides it.
            if (listDataSps.size() > 0) {
                tvMsgSps.setVisibility(View.VISIBLE);
                rvDataSps.setVisibility(View.VISIBLE);
            } else {
                tvMsgSps.setVisibility(View.GONE);
                rvDataSps.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void onRenewData(final DataPackage dataPackage) {
        final Dialog dialog = new Dialog(this._mActivity);
        // The title feature must be requested before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_package);
        final Button btConfirm = dialog.findViewById(R.id.btConfirm);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(String.format(context.getString(R.string.msg_renew_data), dataPackage.getDataCode(), appUtils.formatFileSize(dataPackage.getDataRemain()) + "/" + appUtils.formatFileSize(dataPackage.getDataTotal()), appUtils.convertDate(dataPackage.getExpireTime()), dataPackage.getDataCode()));
        ((Button) dialog.findViewById(R.id.btCancel)).setText(context.getString(R.string.cancel));
        dialog.findViewById(R.id.btCancel).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
        dialog.findViewById(R.id.btConfirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog is dismissed before the request is sent, and the loading overlay
                // covers the wait.
                dialog.dismiss();
                hudLoading.show();
                // textConfirm is a field shared by both confirm paths and holds whatever the last
                // one wrote. It stays "" for packages that need no confirmation.
                apiMyMobifone.registerPackage(dataPackage.getDataCode(), "", "", "", "", textConfirm, 2, 0, 0, "");
                apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
            }
        });
        // Packages that need confirmation start with the button disabled. The smart OTP PIN path
        // is used when a token exists for the primary number, otherwise the addition check.
        if (dataPackage.getNeedConfirm() == 1) {
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);
            String numberPrimary = this.appUtils.numberPrimary(this.appPref.getListPhone(), this.appPref.getPhoneNumber());
            if (!this.appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);
                final TextView tvSmartOtp = (TextView) dialog.findViewById(R.id.tvSmartOtp);
                TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
                ProgressBar pbLoading = (ProgressBar) dialog.findViewById(R.id.pbLoading);
                final PinView pvOtp = (PinView) dialog.findViewById(R.id.pvOtp);
                tvMsg.setText(this.context.getString(R.string.content_smartotp_enter_pin));
                final ProgressBar progressBar = pbLoading;
                pvOtp.setOnPinDeleteListener(pin -> btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable));
                pvOtp.setOnPinCompletionListener(pin -> {
                    int length = pvOtp.getText().trim().length();
                    // The PIN is accepted only when exactly 4 characters are entered and they
                    // equal the stored "pin_smart_otp" value for the primary number; the error
                    // toast appears only for a full 4-digit mismatch, not for shorter input.
                    if (length != 4 || !appPref.getString("pin_smart_otp" + numberPrimary).equals(pvOtp.getText())) {
                        if (length == 4) {
                            Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                        }
                        btConfirm.setEnabled(false);
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                        return;
                    }
                    tvSmartOtp.setVisibility(View.VISIBLE);
                    pvOtp.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    genSmartOtp(tvSmartOtp);
                    // Each successful PIN entry creates a fresh Handler and Runnable and
                    // overwrites the fields, and the Runnable posts itself again after every run.
                    handler = new Handler(Looper.getMainLooper());
                    // Ticks every second, refreshing the OTP code and its countdown bar
                    handlerTask = new Runnable() {
                        public void run() {
                            // While progress is above zero, each tick lowers it by one and
                            // regenerates the code. The tick that finds zero only resets the bar
                            // to 60 and restores the enter-PIN message, so the code is not
                            // regenerated on that tick.
                            if (progressBar.getProgress() > 0) {
                                progressBar.setProgress(progressBar.getProgress() - 1);
                                if (tvMsg.getText().toString().trim().equals(context.getString(R.string.content_smartotp_enter_pin))) {
                                    tvMsg.setText(context.getString(R.string.content_smartotp_copy_code));
                                }
                                genSmartOtp(tvSmartOtp);
                            } else {
                                tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));
                                progressBar.setProgress(60);
                            }
                            handler.postDelayed(handlerTask, 1000);
                        }
                    };
                    handler.post(handlerTask);
                    btConfirm.setEnabled(true);
                    btConfirm.setBackgroundResource(R.drawable.btn_blue);
                });
            } else {
                dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                btConfirm.setEnabled(false);
                ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(this.context.getString(R.string.msg_confirm_register));
                final TextView tvCal = (TextView) dialog.findViewById(R.id.tvCal);
                final EditText etResult = (EditText) dialog.findViewById(R.id.etResult);
                // Simple addition the user has to solve before confirming
                final int nextInt = new Random().nextInt(9) + 1;
                final int nextInt2 = new Random().nextInt(9) + 1;
                tvCal.setText(nextInt + " + " + nextInt2 + " = ");
                etResult.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    public void afterTextChanged(Editable editable) {
                        try {
                            // Empty or non-numeric input makes parseInt throw; the catch only logs
                            // it and leaves the button as it was.
                            int parseInt = Integer.parseInt(etResult.getText().toString().trim());
                            if (nextInt + nextInt2 == parseInt) {
                                textConfirm = nextInt + " + " + nextInt2 + " = " + parseInt;
                                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                btConfirm.setEnabled(true);
                                return;
                            }
                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                            btConfirm.setEnabled(false);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                });
            }
        }
        // The window animation is set before show so that it applies when the dialog opens.
        dialog.getWindow().getAttributes().windowAnimations
                = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    void genSmartOtp(TextView tvSmartOtp) {
        try {
            String numberPrimary = this.appUtils.numberPrimary(this.appPref.getListPhone(), this.appPref.getPhoneNumber());
            // Encoding the stored token to Base32 and decoding it straight back yields the token's
            // own bytes, so the TOTP key is the raw bytes of the "token_smart_otp_" preference for
            // the primary number.
            String encodeAsString = new Base32().encodeToString(this.appPref.getString("token_smart_otp_" + numberPrimary).getBytes());
            tvSmartOtp.setText(TokenCalculator.TOTP_RFC6238(new Base32().decode(encodeAsString), 60, 6, TokenCalculator.HashAlgorithm.SHA512, 0));
            // The displayed code is kept in textConfirm with a "smart:" prefix, and that string is
            // what the confirm button later sends to registerPackage.
            textConfirm = "smart:" + tvSmartOtp.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
