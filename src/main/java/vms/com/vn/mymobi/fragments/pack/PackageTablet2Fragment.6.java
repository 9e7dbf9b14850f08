package vms.com.vn.mymobi.fragments.pack;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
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
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import com.google.zxing.WriterException;
import com.orhanobut.logger.Logger;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.codec.binary.Base32;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.pack.v4.MyPackagePagerAdapter;
import vms.com.vn.mymobi.fragments.pack.v4.PackageListPagerAdapter;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.smartotp.TokenCalculator;

/**
 * Tablet packages screen: it shows the user's data packages, paged package lists and group
 * packages, and runs registration behind a confirmation dialog. Refresh is handled through
 * SwipeRefreshLayout.OnRefreshListener.
 */
public class PackageTablet2Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rvPackageCombo)
    RecyclerView rvPackageCombo;
    @BindView(R.id.rvGroupPackageCombo)
    RecyclerView rvGroupPackageCombo;

    @BindView(R.id.vpMyPackage)
    ViewPager2 vpMyPackage;
    @BindView(R.id.vpPackageList)
    ViewPager2 vpPackageList;
    @BindView(R.id.vpGroupPackageList)
    ViewPager2 vpGroupPackageList;

    @BindView(R.id.indicatorMyPackage)
    IndicatorView indicatorMyPackage;
    @BindView(R.id.indicatorPackageList)
    IndicatorView indicatorPackageList;
    @BindView(R.id.indicatorGroupPackageList)
    IndicatorView indicatorGroupPackageList;

    @BindView(R.id.tvGroupPackageTitle)
    TextView tvGroupPackageTitle;
    @BindView(R.id.tvData_)
    TextView tvData2;
    @BindView(R.id.tvRenew)
    TextView tvRenew;
    private ImageView ivUpdateRefresh;

    PackageChildAdapter groupPackageListAdapter;
    List<Package> listGroupPackage;
    private List<ExpandableGroup<Package>> listPackage;
    String textConfirm;
    private MyPackagePagerAdapter myPackagePagerAdapter;
    List<Package> listPackagetemp;
    private List<DataPackage> listDataInfo;
    private BottomDialog bottomDialog;

    private Package packDetail, currRegPackage;
    private DataPackage dataPackageRenew;
    private int typeRegisterPackage;

    @BindView(R.id.tvInfoData)
    TextView tvInfoData;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llDataUser)
    LinearLayout llDataUser;
    private Dialog dialog;

    Handler handler;
    private Runnable handlerTask;

    /**
     * Shows the renewal confirmation for dp. When dp.getNeedConfirm() is 1, confirm stays disabled
     * until a Smart OTP PIN or an arithmetic answer passes. With any other value it is enabled
     * straight away.
     */
    private void onRenewData(DataPackage dp) {
        Dialog dialog = new Dialog(_mActivity);
        // Android requires requestFeature before setContentView, so these two calls cannot swap.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_package);
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
        String mgs = String.format(context.getString(R.string.msg_renew_data), dp.getDataCode(),
                appUtils.formatFileSize(dp.getDataRemain()) + "/" + appUtils.formatFileSize(dp.getDataTotal()),
                appUtils.convertDate(dp.getExpireTime()), dp.getDataCode()
        );
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(mgs);
        ((Button) dialog.findViewById(R.id.btCancel)).setText(context.getString(R.string.cancel));
        dialog.findViewById(R.id.btCancel).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btCancel).setOnClickListener(v -> dialog.dismiss());
        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
            dialog.dismiss();
            hudLoading.show();
            // textConfirm goes to the server as the proof of confirmation. It is "smart:" plus the
            // current code, or the solved sum such as "3 + 4 = 7". Without a challenge it keeps
            // whatever value the field already held.
            apiMyMobifone.registerPackage(dp.getDataCode(), "", "", "", "", textConfirm, 2, 0, 0, "");
            // The callback is set on the shared API object, so the register response is delivered
            // to this fragment.
            apiMyMobifone.setCallBack(this);
        });
        if (dp.getNeedConfirm() == 1) {
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);
            // case Smart OTP
            String phone_primary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            String token_smart_otp = appPref.getString("token_smart_otp_" + phone_primary);
            // A Smart OTP token stored for the primary number selects the OTP path. Otherwise the
            // user must solve a sum.
            if (!token_smart_otp.isEmpty()) {
                dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);

                TextView tvSmartOtp = dialog.findViewById(R.id.tvSmartOtp);
                TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                ProgressBar progressBar = dialog.findViewById(R.id.pbLoading);
                PinView pinView = dialog.findViewById(R.id.pvOtp);

                tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));
                pinView.setOnPinDeleteListener(s -> btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable));

                pinView.setOnPinCompletionListener(s -> {
                    int length = pinView.getText().trim().length();
                    // The PIN must be exactly 4 characters and equal the value stored under
                    // "pin_smart_otp" plus the primary number.
                    if (length == 4 && appPref.getString("pin_smart_otp" + phone_primary).equals(pinView.getText())) {
                        tvSmartOtp.setVisibility(View.VISIBLE);
                        pinView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);

                        // This first call fills tvSmartOtp, which the first run of handlerTask
                        // reads for its message.
                        genSmartOtp(tvSmartOtp);
                        handler = new Handler(Looper.getMainLooper());
                        handlerTask = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // handler.post runs this at once. It then reposts itself every
                                    // 60 seconds, the same step genSmartOtp passes to
                                    // TOTP_RFC6238. The message is built before genSmartOtp runs,
                                    // so it always shows the code from the previous cycle.
                                    progressBar.setVisibility(View.GONE);
                                    tvMsg.setText(context.getString(R.string.content_smartotp_submit, tvSmartOtp.getText().toString()));
                                    tvSmartOtp.setVisibility(View.GONE);
                                    handler.postDelayed(handlerTask, 1000 * 60);
                                    genSmartOtp(tvSmartOtp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        handler.post(handlerTask);

                        btConfirm.setEnabled(true);
                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                    } else {
                        // The error toast only appears once all 4 characters are entered. Shorter
                        // input just keeps confirm disabled.
                        if (length == 4)
                            Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                        btConfirm.setEnabled(false);
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                    }
                });
            } else {
                dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                btConfirm.setEnabled(false);
                ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                TextView tvCal = dialog.findViewById(R.id.tvCal);
                EditText etResult = dialog.findViewById(R.id.etResult);
                Random r = new Random();
                // Both operands fall in 1..9, so the expected answer is between 2 and 18.
                int first = r.nextInt(9) + 1;
                int second = r.nextInt(9) + 1;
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
                            // Empty or non-numeric input makes parseInt throw. That is only
                            // logged, and the button state is not touched.
                            int resultInPut = Integer.parseInt(etResult.getText().toString().trim());
                            if (first + second == resultInPut) {
                                textConfirm = first + " + " + second + " = " + resultInPut;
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
        // The animation is set before show() so it applies when the dialog opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    /**
     * Rebuilds listDataInfo from the JSON stored in appPref and updates the data header and the
     * renew banner.
     */
    private void showDataInfo() {
        try {
            listDataInfo.clear();
            JSONArray jsonArrayDataInfo = new JSONArray(appPref.getDataInfo());
            for (int i = 0; i < jsonArrayDataInfo.length(); i++) {
                // A missing required field throws and ends the loop, so the list keeps only the
                // entries parsed before it. Fields read with optInt default to 0 when absent, so a
                // missing needConfirm means no challenge.
                JSONObject item = jsonArrayDataInfo.getJSONObject(i);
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

                // Only primary packages drive the header texts. If several are primary, the last
                // one's values remain.
                if (dataPackage.isPrimary()) {
                    int dataTotal = dataPackage.getDataTotal();
                    int dataRemain = dataPackage.getDataRemain();
                    if (AppUtils.listRenew.contains(dataPackage.getDataCode())) {
                        // The dataTotal > 0 guard avoids division by zero. Whenever total is
                        // positive the package becomes the renewal target, even if the banner
                        // stays hidden.
                        if (dataTotal > 0) {
                            // Integer percentage, e.g. remain 50 of total 1000 gives 5, which is
                            // <= 10 and shows the banner. Remain 150 gives 15 and does not.
                            if ((dataRemain * 100 / dataTotal) <= 10) {
                                tvRenew.setVisibility(View.VISIBLE);
                            }
                            dataPackageRenew = dataPackage;
                        }
                        // This check ignores total, so a package with zero total and remain under
                        // 1024 still becomes the target and shows the banner.
                        if (dataRemain < 1024) {
                            dataPackageRenew = dataPackage;
                            tvRenew.setVisibility(View.VISIBLE);
                        }
                    }
                    tvData2.setText(appUtils.formatDataInfo(context, appUtils.formatFileSize(dataPackage.getDataRemain()) + "/" + appUtils.formatFileSize(dataPackage.getDataTotal()))
                    );
                    tvInfoData.setText( dataPackage.getDataCode() +
                            " ・" +
                            context.getString(R.string.home_valid_unit) + ": " + appUtils.convertDate(dataPackage.getExpireTime())
                    );
                }
                listDataInfo.add(dataPackage);
                // This sits inside the loop, so an open bottom dialog is refreshed once per parsed
                // item.
                try {
                    if (bottomDialog != null && bottomDialog.isShow()) {
                        ivUpdateRefresh.clearAnimation();
                        clickDataSeeMore();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        // This only hides the block. Nothing in this method shows it again when data returns.
        if (listDataInfo.size() <= 0) {
            llDataUser.setVisibility(View.GONE);
        }
    }

    /**
     * Writes a 6-digit TOTP into textView using a 60-second step, SHA-512 and offset 0. As a side
     * effect it also sets textConfirm, which changes what the next registration sends.
     */
    void genSmartOtp(TextView textView) {
        try {
            String phoneNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            String token = appPref.getString("token_smart_otp_" + phoneNumber);
            Base32 base32 = new Base32();
            // Encoding to Base32 and decoding it back yields the token's own bytes in the platform
            // default charset. That byte array is the TOTP key.
            String encodedKey = base32.encodeToString(token.getBytes());
            String codeSmartOtp = TokenCalculator.TOTP_RFC6238(base32.decode(encodedKey), 60, 6, TokenCalculator.HashAlgorithm.SHA512, 0);
            textView.setText(codeSmartOtp);
            textConfirm = "smart:" + codeSmartOtp;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the user's own packages to vpMyPackage and its indicator. Item clicks are ignored by
     * the empty listener.
     */
    private void setupPersonalPackagePager(List<PackageInfo> listPackageInfo) {
        myPackagePagerAdapter = new MyPackagePagerAdapter(context, listPackageInfo, info -> {});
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
        // Set up indicator
        indicatorMyPackage.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                .setSlideMode(3)
                .setIndicatorStyle(4)
                .setupWithViewPager(vpMyPackage);
    }

    /**
     * Sets up group packages. An empty listGroupPackage hides the pager and title, but the setup
     * still runs to the end.
     */
    private void setupGroupPackages() {
        if (listGroupPackage.isEmpty()) {
            vpGroupPackageList.setVisibility(View.GONE);
            tvGroupPackageTitle.setVisibility(View.GONE);
        }

        groupPackageListAdapter = new PackageChildAdapter(_mActivity, listGroupPackage);
        // The page count comes from the listPackage field, not listGroupPackage. Three items per
        // page, e.g. 7 packages give ceil(7/3) = 3 pages.
        PackageListPagerAdapter packageListPagerAdapter = new PackageListPagerAdapter(getContext(), listPackagetemp,
                (int) Math.ceil((double) listPackage.size() / 3),
                groupPackageListAdapter, _mActivity);

        // Fewer than 3 packages force a single page and hide its indicator.
        if (listPackage.size() < 3) {
            packageListPagerAdapter.setSize(1);
            indicatorGroupPackageList.setVisibility(View.GONE);
        }

        vpGroupPackageList.setAdapter(groupPackageListAdapter);
        vpGroupPackageList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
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

        // Set up indicator
        indicatorGroupPackageList.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                .setSlideMode(3)
                .setIndicatorStyle(4)
                .setupWithViewPager(vpGroupPackageList);

        rvGroupPackageCombo.setAdapter(groupPackageListAdapter);
        rvGroupPackageCombo.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    /**
     * Returns up to size items starting at start. A list shorter than size is returned as the same
     * object. Otherwise the result is a subList view backed by listPackage, so later changes to
     * one show in the other.
     */
    private List<Package> addListPackageTemp(List<Package> listPackage, int start, int size) {
        List<Package> listTemp = new ArrayList<>();
        if (listPackage.size() < size)
            return listPackage;
        else
            listTemp = listPackage.subList(start, Math.min(start + size, listPackage.size()));
        return listTemp;
    }

    /**
     * Builds the package list from the first three packages and wires registration, sharing,
     * detail and gift actions.
     */
    private void initPackageChild(List<Package> listPackage) {
        indicatorPackageList.setVisibility(View.VISIBLE);
        indicatorGroupPackageList.setVisibility(View.VISIBLE);

        // Example: 8 packages give items 0..2 here. The pager count below still uses all 8, giving
        // 3 pages.
        listPackagetemp = addListPackageTemp(listPackage, 0, 3);
        PackageChildAdapter packageChildAdapter = new PackageChildAdapter(_mActivity, listPackagetemp);
        packageChildAdapter.setOnClickItemListener(new PackageChildAdapter.OnClickItemListener() {
            @Override
            public void onClick(Package pack) {
                currRegPackage = pack;
                hudLoading.show();
                // hudLoading is shown before the login check, so the login branch opens
                // LoginActivity with the loader still showing.
                typeRegisterPackage = 1;

                if (appPref.getPhoneNumber().isEmpty()) {
                    startActivity(new Intent(_mActivity, LoginActivity.class));
                } else {
                    // packageCheck runs first; the reply then drives the registration of
                    // currRegPackage.
                    apiMyMobifone.packageCheck(currRegPackage.getCode());
                }
            }

            @Override
            public void onShare(Package pack) {
                Dialog shareQRcodeDialog = new Dialog(_mActivity);
                shareQRcodeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                shareQRcodeDialog.setContentView(R.layout.dialog_share_package_v4);
                RelativeLayout rlQrCode = shareQRcodeDialog.findViewById(R.id.rlQrCode);
                ImageView ivQrCode = shareQRcodeDialog.findViewById(R.id.ivQrCode);
                TextView tvGuide = shareQRcodeDialog.findViewById(R.id.tvGuide);
                TextView tvStep1 = shareQRcodeDialog.findViewById(R.id.tvStep1);
                TextView tvStep2 = shareQRcodeDialog.findViewById(R.id.tvStep2);
                TextView tvStep3 = shareQRcodeDialog.findViewById(R.id.tvStep3);
                TextView tvShare = shareQRcodeDialog.findViewById(R.id.tvShare);
                tvGuide.setText(getString(R.string.txt_guide_share_package_v4, pack.getTitle()));
                tvStep3.setText(getString(R.string.txt_step3_share_package_v4, pack.getTitle()));
                try {
                    Bitmap bitmap = appUtils.encodeAsBitmap(
                            pack.getDeeplink(),
                            appUtils.dpToPx(context, 180.0F));
                    ivQrCode.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                    rlQrCode.setVisibility(View.GONE);
                }
                tvShare.setOnClickListener(v -> {
                    // The share is reported to the server before the chooser opens, whether or not
                    // the user completes it.
                    apiMyMobifone.sharePackageGame30yrs(pack.getCode());
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, pack.getDeeplink());
                    startActivity(Intent.createChooser(share, "Đăng ký gói cước " + pack.getTitle() + " trên ứng dụng MyMobiFone:"));
                    shareQRcodeDialog.dismiss();
                });
                shareQRcodeDialog.show();
            }

            @Override
            public void onItemClick(Package pack) {
                packDetail = pack;
                // A cached detail under "package_detail_" plus the id is passed straight to
                // onResponse, as if the detail request had answered. No loader is shown and no
                // network call is made.
                if (!appPref.getString("package_detail_" + pack.getId()).isEmpty()) {
                    try {
                        onResponse(new JSONObject(appPref.getString("package_detail_" + pack.getId())), "https://api.carrier.example/api/package/detail");
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                } else {
                    hudLoading.show();
                    apiMyMobifone.getPackageDetail(pack.getId());
                    apiMyMobifone.setCallBack(PackageTablet2Fragment.this);
                }
            }

            @Override
            public void onGift(Package pack) {
                openBottomDialog(3, pack);
            }
        });
        PackageListPagerAdapter packageListPagerAdapter = new PackageListPagerAdapter(getContext(), listPackagetemp,
                (int) Math.ceil((double) listPackage.size() / 3),
                packageChildAdapter, _mActivity);

        // Same rule as the group list: under 3 packages there is one page and no indicator.
        if (listPackage.size() < 3) {
            packageListPagerAdapter.setSize(1);
            indicatorPackageList.setVisibility(View.GONE);
        }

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

        // Set up indicator
        indicatorPackageList.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                .setSlideMode(3)
                .setIndicatorStyle(4)
                .setupWithViewPager(vpPackageList);

        rvPackageCombo.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvPackageCombo.setAdapter(packageChildAdapter);
        // The adapter was just created with listPackagetemp. This refresh matters only if that
        // list changed since.
        packageChildAdapter.notifyDataSetChanged();
    }

}
