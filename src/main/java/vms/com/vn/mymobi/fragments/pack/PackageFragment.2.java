package vms.com.vn.mymobi.fragments.pack;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DataDetailAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.pack.v4.GroupPackageDetailFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Shows the user's data packages and starts renewals. Renewals go through a package check, then a
 * confirm dialog that may require a Smart OTP PIN or a small sum before the request is sent.
 */
public class PackageFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, BiometricCallback {
    private BottomDialog bottomDialog;

    private DataPackage dataPackageRenew = null;
    private DataDetailAdapter dataDetailAdapter;
    private List<DataPackage> listDataInfo = new ArrayList<>();
    private List<vms.com.vn.mymobi.entity.Package> listPackagePersonal = new ArrayList<>();
    String textConfirm = "";
    private int typeRegisterPackage = 0;
    private List<VoucherDiscount> listVoucher = new ArrayList<>();
    private DataPackage dataCheck = null;

    @BindView(R.id.llDataUser)
    LinearLayout llDataUser;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvData_)
    TextView tvData2;
    @BindView(R.id.tvInfoData)
    TextView tvInfoData;
    @BindView(R.id.tvRenew)
    TextView tvRenew;

    Handler handler;
    private Runnable handlerTask;
    private ImageView ivUpdateRefresh;
    private TextView tvUpdate;

    @OnClick(R.id.tvSeeMore)
    public void clickDataSeeMore() {
        try {
            // If the sheet is already open, only its list is refreshed. This is how showDataInfo
            // pushes new data into an open sheet without building a second dialog.
            if (bottomDialog != null && bottomDialog.isShow()) {
                dataDetailAdapter.notifyDataSetChanged();
            } else {
                appUtils.logEvent(_mActivity, "data_seemore", null);
                dataDetailAdapter = new DataDetailAdapter(_mActivity, listDataInfo);
                dataDetailAdapter.setOnClickItemListener(dataCheck -> {
                    this.dataCheck = dataCheck;
                    // Type 2 marks this flow as a renewal. The vouchers are cleared so the package
                    // check response starts from an empty list.
                    typeRegisterPackage = 2;
                    hudLoading.show();
                    listVoucher.clear();
                    apiMyMobifone.packageCheck(dataCheck.getDataCode());
                    // Routes the package check response back to this fragment.
                    apiMyMobifone.setCallBack(this);
                });
                LayoutInflater inflater = (LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.dialog_detail_data, null);
                RelativeLayout rlUpdate = view.findViewById(R.id.rlUpdate);
                tvUpdate = view.findViewById(R.id.tvUpdate);
                ivUpdateRefresh = view.findViewById(R.id.ivUpdateRefresh);

                // The update time is read from the first entry only, and only when there is one.
                // Otherwise the update row is hidden and get(0) is never reached.
                if (listDataInfo.size() > 0) {
                    tvUpdate.setText(context.getString(R.string.msg_update_time) + " " + appUtils.convertDateV3(listDataInfo.get(0).getUpdateTime(), "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm:ss・ dd/MM/yyyy"));
                    rlUpdate.setVisibility(View.VISIBLE);
                } else {
                    rlUpdate.setVisibility(View.GONE);
                }

                ivUpdateRefresh.setOnClickListener(view1 -> {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation);
                    // The icon spins for one second while the refresh is requested. showDataInfo
                    // clears the animation when the new data arrives with the sheet open.
                    animation.setDuration(1000);
                    ivUpdateRefresh.startAnimation(animation);

                    apiMyMobifone.forceUpdate("package");
                    apiMyMobifone.setCallBack(this);
                });

                view.findViewById(R.id.ivClose).setOnClickListener(view12 -> bottomDialog.dismiss());
                ((TextView) view.findViewById(R.id.tvTitle)).setText(context.getString(R.string.data_detail));

                Button btBuyData = view.findViewById(R.id.btBuyData);
                btBuyData.setText(context.getString(R.string.home_buy_data));

                btBuyData.setOnClickListener(view13 -> bottomDialog.dismiss());
                RecyclerView rvData = view.findViewById(R.id.rvData);
                dataDetailAdapter.setOnClickItemListener(new DataDetailAdapter.OnClickItemListener() {

                    @Override
                    public void onRenew(DataPackage dp) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GroupPackageDetailFragment.newInstance()));
                        bottomDialog.dismiss();
                    }
                });

                rvData.setAdapter(dataDetailAdapter);
                rvData.setLayoutManager(new LinearLayoutManager(_mActivity));
                dataDetailAdapter.notifyDataSetChanged();

                // The sheet is kept in a field so later calls can tell whether it is still
                // showing.
                bottomDialog = new BottomDialog.Builder(_mActivity)
                        .setCustomView(view, 0, 0, 0, 0)
                        .build();
                bottomDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.tvRenew)
    public void clickRenew() {
        // dataPackageRenew is null until showDataInfo finds a qualifying primary package.
        // showDataInfo only makes tvRenew visible when it assigns that field at the same time.
        this.dataCheck = dataPackageRenew;
        typeRegisterPackage = 2;
        hudLoading.show();
        listVoucher.clear();
        apiMyMobifone.packageCheck(dataCheck.getDataCode());
        apiMyMobifone.setCallBack(this);
    }

    private void onRenewData(DataPackage dp) {
        final Dialog dialog = new Dialog(_mActivity);
        // Android requires requestFeature before any content is set, so this must stay ahead of
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_package);
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
        String msg = String.format(context.getString(R.string.msg_renew_data), dp.getDataCode(),
                appUtils.formatFileSize(dp.getDataRemain()) + "/" + appUtils.formatFileSize(dp.getDataTotal()),
                appUtils.convertDate(dp.getExpireTime()), dp.getDataCode());

        ((TextView) dialog.findViewById(R.id.tvContent)).setText(msg);
        ((Button) dialog.findViewById(R.id.btCancel)).setText(context.getString(R.string.cancel));
        dialog.findViewById(R.id.btCancel).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btCancel).setOnClickListener(view -> dialog.dismiss());

        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
        dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
            dialog.dismiss();
            hudLoading.show();

            for (vms.com.vn.mymobi.entity.Package i : listPackagePersonal) {
                if (dp.getDataCode().equals(i.getCode())) {
                    i.getIsEditAutoRenew();
                }
            }
            // textConfirm is only set by the sum check below. On the Smart OTP path it is sent
            // with whatever value it already holds.
            apiMyMobifone.registerPackage(dp.getDataCode(), "", "", "",
                    "", textConfirm, 2, 0, 0, "");

            apiMyMobifone.setCallBack(this);
        });

        // Packages that need confirmation start with the confirm button disabled. It is enabled
        // either by a matching Smart OTP PIN or by a correct sum.
        if (dp.getNeedConfirm() == 1) {
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);

            String msisdn = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            // The Smart OTP path is offered only when a token is stored for the primary number.
            // Otherwise the sum check is shown instead.
            String tokenSmartOtp = appPref.getString("token_smart_otp_" + msisdn);
            if (!tokenSmartOtp.isEmpty()) {
                dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);
                TextView tvSmartOtp = dialog.findViewById(R.id.tvSmartOtp);
                TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                ProgressBar pbLoading = dialog.findViewById(R.id.pbLoading);
                PinView pvOtp = dialog.findViewById(R.id.pvOtp);
                tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));
                pvOtp.setOnPinDeleteListener(pin -> {
                    btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
                });
                pvOtp.setOnPinCompletionListener(pin -> {
                    String pinNumber = pvOtp.getText().trim();
                    int total = pinNumber.length();
                    // Only a 4-character PIN that equals the stored PIN for this number unlocks
                    // confirmation. The stored PIN key has no underscore before the number, unlike
                    // the token key.
                    if (total == 4 && appPref.getString("pin_smart_otp" + msisdn).equals(pvOtp.getText())) {
                        tvSmartOtp.setVisibility(View.VISIBLE);
                        pvOtp.setVisibility(View.GONE);
                        pbLoading.setVisibility(View.VISIBLE);
                        genSmartOtp(tvSmartOtp);
                        handler = new Handler(Looper.getMainLooper());
                        handlerTask = new Runnable() {
                            @Override
                            public void run() {
                                // the generated code is on screen, so the loading indicator goes away
                                pbLoading.setVisibility(View.GONE);
                                tvSmartOtp.setVisibility(View.VISIBLE);
                            }
                        };
                        // Posting to the main looper runs the task after the current listener
                        // returns.
                        handler.post(handlerTask);
                        btConfirm.setEnabled(true);
                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                    } else {
                        // A wrong PIN of full length gets a message. A shorter entry just keeps
                        // the button disabled.
                        if (total == 4) {
                            Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                        }
                        btConfirm.setEnabled(false);
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);

                    }
                });

            } else {
                dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);

                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                btConfirm.setEnabled(false);
                ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(
                        context.getString(R.string.msg_confirm_register));
                TextView tvCal = dialog.findViewById(R.id.tvCal);
                EditText etResult = dialog.findViewById(R.id.etResult);

                // Each operand is 1 to 9, so the expected answer is 2 to 18.
                int a = new Random().nextInt(9) + 1;
                int b = new Random().nextInt(9) + 1;

                tvCal.setText(a + " + " + b + " = ");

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
                            // Input that is empty or not a number throws here and is caught,
                            // leaving the button as it was.
                            int r = Integer.parseInt(etResult.getText().toString().trim());
                            if ((a + b) == r) {
                                // For example, a = 3, b = 4 and an entry of 7 gives "3 + 4 = 7",
                                // which is sent with the registration.
                                textConfirm = a + " + " + b + " = " + r;
                                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                btConfirm.setEnabled(true);
                            } else {
                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                btConfirm.setEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        // The animation has to be set before show() to apply to the opening transition.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void showDataInfo() {
        try {
            listDataInfo.clear();
            // getString, getInt and getBoolean throw when a key is missing. That stops the loop,
            // but the entries added before it stay in the list. id and needConfirm default to 0
            // when absent.
            JSONArray jsonArray = new JSONArray(appPref.getDataInfo());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                DataPackage dataPackage = new DataPackage();
                dataPackage.setId(item.optInt("id"));
                dataPackage.setDataName(item.getString("dataName"));
                dataPackage.setDataCode(item.getString("dataCode"));
                dataPackage.setDataTotal(item.getInt("total"));
                dataPackage.setDataRemain(item.getInt("remain"));
                dataPackage.setRegisterTime(item.getString("registerTime"));
                dataPackage.setExpireTime(item.getString("expireTime"));
                dataPackage.setUpdateTime(item.getString("updateTime"));
                dataPackage.setPrimary(item.getBoolean("isPrimary"));
                dataPackage.setNeedConfirm(item.optInt("needConfirm"));
                dataPackage.setRegister(true);

                // Only primary packages fill the summary views. If several are primary, the last
                // one wins.
                if (dataPackage.isPrimary()) {
                    int total = dataPackage.getDataTotal();
                    int remain = dataPackage.getDataRemain();
                    // Renewal is offered only for codes listed in AppUtils.listRenew.
                    if (AppUtils.listRenew.contains(dataPackage.getDataCode())) {
                        if (total > 0) {
                            // This is integer arithmetic: remain 500 of total 10000 gives 5, which
                            // is 10 or less, so renewal shows. remain * 100 overflows int once
                            // remain exceeds Integer.MAX_VALUE / 100.
                            int per = (remain * 100) / total;
                            if (per <= 10)
                                tvRenew.setVisibility(View.VISIBLE);
                            // The package is remembered as the renewal target even when it is
                            // above 10%, though the button stays hidden then.
                            dataPackageRenew = dataPackage;
                        }
                        // A remaining amount under 1024 shows renewal regardless of the
                        // percentage, including when total is 0.
                        if (remain < 1024) {
                            dataPackageRenew = dataPackage;
                            tvRenew.setVisibility(View.VISIBLE);
                        }
                    }

                    tvData2.setText(appUtils.formatDataInfo(context, appUtils.formatFileSize(dataPackage.getDataRemain()) + "/" + appUtils.formatFileSize(dataPackage.getDataTotal())));
                    tvInfoData.setText(dataPackage.getDataCode() + " ・" + context.getString(R.string.home_valid_unit) + ": " + appUtils.convertDate(dataPackage.getExpireTime()));

                }
                listDataInfo.add(dataPackage);

                try {
                    // Refreshes an open detail sheet in place and stops the refresh spin.
                    if (bottomDialog != null && bottomDialog.isShow()) {
                        ivUpdateRefresh.clearAnimation();
                        clickDataSeeMore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The data section is hidden when nothing parsed, including when the stored JSON is
        // invalid. Nothing here makes it visible again.
        if (listDataInfo.size() <= 0) {
            llDataUser.setVisibility(View.GONE);
        }

    }

    public static PackageFragment newInstance() {
        Bundle args = new Bundle();

        PackageFragment fragment = new PackageFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
