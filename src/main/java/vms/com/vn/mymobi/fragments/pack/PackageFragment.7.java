package vms.com.vn.mymobi.fragments.pack;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.orhanobut.logger.Logger;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.zhpan.indicator.IndicatorView;

import es.dmoral.toasty.Toasty;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.PromoActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderBannerAdapter;
import vms.com.vn.mymobi.adapters.PersonalPackageAdapter;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalRangeSeekbar;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.Ticket;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.PromotionFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.home.soccer.PredictionSoccerFragment;
import vms.com.vn.mymobi.fragments.more.autopay.TermsFragment;
import vms.com.vn.mymobi.fragments.more.customercare.FeedbackFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ShareWithMobifoneFragment;
import vms.com.vn.mymobi.fragments.more.customercare.TicketFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;
import vms.com.vn.mymobi.fragments.pack.v4.DataTransferFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageInfoBottomSheetFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageSearchExpandableAdapter;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Package screen: lists the packages, banners and the user's own packages, and drives
 * registration, gifting and cancellation of packages.
 */
public class PackageFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, BiometricCallback {

    private FragmentManager manager;
    private Signature signature;
    private int mobiCall;
    private int otherCall;
    private int smsMobi;
    private int smsOther;
    private float data;

    private PackageSearchExpandableAdapter packageSearchAdapter;
    private Package currPackage;
    private Package currDynamicPackage;

    /**
     * Passed unchanged to the OTP screen and to the biometric registration request.
     */
    private int isCheckOtp;
    private String invitePhoneNumber;

    private String packageCodeCancel;
    /**
     * Null means no voucher, and requests then send empty strings for the voucher and history id.
     */
    private VoucherDiscount voucherDiscountSelected;

    private BiometricManager mBiometricManager;

    @BindView(R.id.llPackageDynamic)
    LinearLayout llPackageDynamic;
    @BindView(R.id.layoutPackageDynamic)
    LinearLayout layoutPackageDynamic;
    @BindView(R.id.tvDynamicData)
    TextView tvDynamicData;
    @BindView(R.id.tvDynamicPrice)
    TextView tvDynamicPrice;
    @BindView(R.id.tvDynamicOtherCall)
    TextView tvDynamicOtherCall;
    @BindView(R.id.tvDynamicMobiCall)
    TextView tvDynamicMobiCall;
    @BindView(R.id.tvDynamicExpire)
    TextView tvDynamicExpire;
    @BindView(R.id.tvDynamicCancel)
    TextView tvDynamicCancel;
    private Package packOnShare;

    /**
     * Static, so it is shared by every instance of this fragment.
     */
    private static Timer timerBanner;
    private PagerSliderBannerAdapter adapterBanner;
    private Runnable bannerUpdate;
    private Dialog dialog;
    Handler handler;
    private Runnable handlerTask;
    @BindView(R.id.indicatorMyPackage)
    IndicatorView indicatorMyPackage;
    @BindView(R.id.indicatorViewBanner)
    IndicatorView indicatorViewBanner;
    @BindView(R.id.ivHideCreatePackage)
    AppCompatImageView ivHideCreatePackage;
    @BindView(R.id.layoutDynamicPack)
    RelativeLayout layoutDynamicPack;
    @BindView(R.id.layoutTvDynamic)
    RelativeLayout layoutTvDynamic;
    private List<Package> listGroupPackage;
    @BindView(R.id.llInfoPackagePersonal)
    LinearLayout llInfoPackagePersonal;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.llPackagePersonal)
    LinearLayout llPackagePersonal;
    @BindView(R.id.lnCreatePackageView)
    LinearLayout lnCreatePackageView;
    PackageChildAdapter.OnClickItemListener onPackageChildClickListener;
    private PersonalPackageAdapter personalPackageAdapter;
    @BindView(R.id.rangeSeekbar)
    CrystalRangeSeekbar rangeSeekbar;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    @BindView(R.id.rlMyPackagesTitle)
    RelativeLayout rlMyPackagesTitle;
    @BindView(R.id.rlSlider)
    RelativeLayout rlSlider;
    @BindView(R.id.rlSliderBanner)
    WrapContentViewPager rlSliderBanner;
    @BindView(R.id.rvListPackageSearch)
    RecyclerView rvListPackageSearch;
    @BindView(R.id.rvPackagePersonal)
    RecyclerView rvPackagePersonal;
    @BindView(R.id.scData)
    NestedScrollView scData;
    private Package selectedPackage;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvDataTransfer)
    TextView tvDataTransfer;
    @BindView(R.id.tvExpire)
    TextView tvExpire;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.tvNameDynamicPack)
    TextView tvNameDynamicPack;
    @BindView(R.id.tvNamePersonalPack)
    TextView tvNamePersonalPack;
    @BindView(R.id.tvPackData)
    TextView tvPackData;
    @BindView(R.id.tvPackMobiCall)
    TextView tvPackMobiCall;
    @BindView(R.id.tvPackOtherCall)
    TextView tvPackOtherCall;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.viewPersonal)
    View viewPersonal;
    @BindView(R.id.vpMyPackage)
    ViewPager2 vpMyPackage;
    /**
     * When non-null, the detail response keeps this package's register and confirm flags instead
     * of the server's.
     */
    private Package packDetail = null;
    /**
     * Created empty so the detail and active-package lookups work before the first list load.
     */
    private List<Package> listPackagePersonalDay = new ArrayList<>();
    /**
     * Copied into textConfirmOtp when a cancel is confirmed.
     */
    String textConfirm = "";
    /**
     * These block counts stay in use until a package rule is parsed.
     */
    private int blockMobiCall = 2;
    private int blockData = 1;

    /**
     * Handles each server response, routed by the URL of its request.
     */
    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        try {
            // The HUD is dismissed for every response before routing. Cases that start another
            // request show it again themselves.
            hudLoading.dismiss();
            final JSONArray errors = response.optJSONArray("errors");
            // These four endpoints are left out of the generic error toast because they handle
            // errors themselves. Register, cancel and share show a result dialog, and the
            // recent-customer errors are ignored. Every other URL shows the first error's message
            // here, as well as anything its own case does.
            if (errors != null && !url.equals("https://api.carrier.example/api/package/cancel") &&
                    !url.equals("https://api.carrier.example/api/others/recent-customer") && !url.equals("https://api.carrier.example/api/package/register") && !url.equals("https://api.carrier.example/api/package/share-package")) {
                Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            }
            switch (url) {
                case "https://api.carrier.example/api/package/invite-package":
                    if (response.getBoolean("data")) {
                        String deeplink = response.getString("deeplink");
                        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setContentView(R.layout.dialog_share_package_v4);
                        final RelativeLayout rlQrCode = dialog.findViewById(R.id.rlQrCode);
                        ImageView ivQrCode = dialog.findViewById(R.id.ivQrCode);
                        TextView tvGuide = dialog.findViewById(R.id.tvGuide);
                        TextView tvStep1 = dialog.findViewById(R.id.tvStep1);
                        TextView tvStep2 = dialog.findViewById(R.id.tvStep2);
                        TextView tvStep3 = dialog.findViewById(R.id.tvStep3);
                        TextView tvShare = dialog.findViewById(R.id.tvShare);
                        tvGuide.setText(getString(R.string.txt_guide_share_package_v4, packOnShare.getTitle()));
                        tvStep3.setText(getString(R.string.txt_step3_share_package_v4, packOnShare.getTitle()));
                        try {
                            // The QR code encodes the package's stored deeplink, while the shared
                            // text uses the deeplink from this response. If encoding fails, only
                            // the QR area is hidden and the dialog still opens.
                            ivQrCode.setImageBitmap(appUtils.encodeAsBitmap(packOnShare.getDeeplink(), appUtils.dpToPx(context, 180f)));
                        } catch (WriterException e) {
                            e.printStackTrace();
                            rlQrCode.setVisibility(View.GONE);
                        }
                        tvShare.setOnClickListener(v -> {
                            apiMyMobifone.sharePackageGame30yrs(packOnShare.getCode());
                            apiMyMobifone.setCallBack(this);
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, deeplink);
                            startActivity(Intent.createChooser(sendIntent, "Đăng ký gói cước " + packOnShare.getTitle() + " trên ứng dụng MyMobiFone:"));
                            dialog.dismiss();
                        });
                        dialog.show();
                    }
                    break;
                case "https://api.carrier.example/api/package/share-package-add-turn": {
                    String contentPopup = response.optString("contentPopup");
                    String ctkmId = response.optString("ctkm_id");
                    // optString returns the text "null" when the field is JSON null, so that
                    // spelling suppresses the popup. A missing field comes back as an empty string
                    // and still opens the dialog.
                    if (!contentPopup.equals("null")) {
                        Dialog dialogPopup = new Dialog(_mActivity, R.style.Theme_Dialog);
                        dialogPopup.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialogPopup.setContentView(R.layout.dialog_confirm);
                        dialogPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogPopup.setCancelable(false);
                        dialogPopup.findViewById(R.id.btCancel).setVisibility(View.GONE);
                        dialogPopup.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        ((TextView) dialogPopup.findViewById(R.id.tvTitleHeader)).setText("Thông báo");
                        ((TextView) dialogPopup.findViewById(R.id.tvMessage)).setText(contentPopup);
                        ((Button) dialogPopup.findViewById(R.id.btConfirm)).setText("Chơi game");
                        dialogPopup.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                            dialogPopup.dismiss();
                            appPref.setInt("popCount", 2);
                            // ctkmId appears twice in the link, e.g. "15" gives
                            // "...join_ctkm_endpoint_15&ctkmId=15".
                            String gameLink = "mymobifone://?deepLink=join_ctkm_endpoint_" + ctkmId + "&ctkmId=" + ctkmId;
                            appUtils.openMMLink(_mActivity, appPref, gameLink);
                        });
                        dialogPopup.show();
                    }
                    break;
                }
                case "https://api.carrier.example/api/package/register":
                    try {
                        if (response.optBoolean("data")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", currPackage.getCode());
                            bundle.putString("result", "success");
                            appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);
                            loadData();
                            apiMyMobifone.forceUpdate("package");
                            apiMyMobifone.setCallBack(this);
                            SpannableString label = new SpannableString(response.optString("message"));
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack),
                                    context.getString(R.string.register_pack_success), R.drawable.img_success_temp, label);
                            // A reward field adds the voucher dialog on top of the success dialog
                            // and clears the voucher flag.
                            if (response.has("reward")) {
                                appPref.setIsVoucher(false);
                                Dialog dialogVoucher = new Dialog(_mActivity);
                                dialogVoucher.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialogVoucher.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                dialogVoucher.setContentView(R.layout.dialog_popup_voucher);
                                Spanned contentText;
                                if (appPref.getNativeLanguage().equals("vi")) {
                                    contentText = Html.fromHtml("Bạn đã nhận được quà tặng từ MobiFone. " +
                                            "Để xem thông tin về quà tặng, Bạn chọn mục <span style=\"color:#3498DB\">Khác >> Khuyến mại & Quà tặng</> để biết chi tiết");
                                } else {
                                    contentText = Html.fromHtml("You have received a gift from MobiFone. " +
                                            "To view gift information, Go to <span style=\"color:#3498DB\">More tab >> MobiFone Gifts</> for details");
                                }
                                ((TextView) dialogVoucher.findViewById(R.id.tvContent)).setText(contentText);
                                ((Button) dialogVoucher.findViewById(R.id.btPromo)).setText(context.getString(R.string.msg_view_voucher));
                                dialogVoucher.findViewById(R.id.btPromo).setOnClickListener(view -> {
                                    dialogVoucher.dismiss();
                                    // A reward with ctkmID opens that gift, and otherwise the gift
                                    // list opens.
                                    if (response.optJSONObject("reward").has("ctkmID")) {
                                        try {
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(
                                                    response.optJSONObject("reward").optString("ctkmID"))));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                                    }
                                });
                                dialogVoucher.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                dialogVoucher.show();
                            }
                        }
                        // The failure dialog and the "fail" analytics event both depend on
                        // isShowToast. With it off, a failed registration shows nothing beyond
                        // this point.
                        if (response.optJSONArray("errors") != null && isShowToast) {
                            SpannableString labelError = new SpannableString(response.getJSONArray("errors").getJSONObject(0).getString("message"));
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack),
                                    context.getString(R.string.register_pack_failure), R.drawable.img_cancel_failure, labelError);
                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", currPackage.getCode());
                            bundle.putString("message", response.optJSONArray("errors").optJSONObject(0).optString("message"));
                            bundle.putString("result", "fail");
                            appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);
                        } else if (response.optString("contentPopup") != null && response.optInt("ctkm_id") != 0) {
                            Dialog dialog = new Dialog(_mActivity);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.setContentView(R.layout.dialog_register_success);
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            ((TextView) dialog.findViewById(R.id.tvNotificationText)).setText(response.optString("contentPopup"));
                            Button btConfirmAlert = dialog.findViewById(R.id.btConfirmAlert);
                            btConfirmAlert.setText("Chơi ngay");
                            btConfirmAlert.setVisibility(View.VISIBLE);
                            btConfirmAlert.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(String.valueOf(response.optInt("ctkm_id")))));
                                }
                            });
                            dialog.show();
                        }
                        // The survey is offered after every register response, whether it
                        // succeeded or failed.
                        appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleSurvey_InterceptID1"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "https://api.carrier.example/api/package/detail": {
                    JSONObject data = response.optJSONObject("data");
                    Package pack = new Package();
                    // Gson fills the whole object, then the loop below may swap it for a matching
                    // package already held in the combo, dynamic, day or month lists, and the last
                    // match wins. Every setter after the loop then writes into that shared list
                    // element, not a fresh copy, so the detail values stay in the lists the screen
                    // already shows.
                    pack = new Gson().fromJson(response.optString("data"), new TypeToken<Package>() {
                    }.getType());
                    pack.setId(data.getInt("id"));
                    if (appPref.getNativeLanguage().equals("vi")) {
                        pack.setTitle(data.getString("title"));
                    } else {
                        pack.setTitle(data.getString("titleEn"));
                    }
                    pack.setCode(data.getString("code"));
                    List<Package> listAllPack = new ArrayList<>();
                    listAllPack.addAll(listPackageCombo);
                    listAllPack.addAll(listPackageDynamic);
                    listAllPack.addAll(listPackagePersonalDay);
                    listAllPack.addAll(listPackagePersonalMonth);

                    for (Package packItem : listAllPack) {
                        if (pack.getCode().equals(packItem.getCode())) {
                            pack = packItem;
                        }
                    }
                    // The description is overwritten by the language branch right after.
                    pack.setDesc(data.optString("newDescription"));
                    if (appPref.getNativeLanguage().equals("vi")) {
                        pack.setDesc(data.optString("newDescription"));
                    } else {
                        pack.setDesc(data.optString("newDescriptionEn"));
                    }
                    pack.setMobiCall(data.getInt("networkCall"));
                    pack.setDeeplink(data.optString("deeplink"));
                    pack.setDomesticCall(data.optInt("domesticCall"));
                    pack.setOtherCall(data.getInt("othersCall"));
                    pack.setCommitedDays(data.optInt("commited_days"));
                    pack.setMobiSms(data.optInt("networkSms"));
                    pack.setOtherSms(data.optInt("othersSms"));
                    pack.setData(data.getInt("data"));
                    pack.setType(data.getInt("type"));
                    // With no packDetail, the register and confirm state come from the server. A
                    // stored "register" marker from a dynamic link forces the registered state
                    // once and is then cleared, so it applies only to the first detail opened
                    // afterwards. With a packDetail, its flags override the server's.
                    if (packDetail == null) {
                        pack.setRegister(data.optBoolean("isRegisted"));
                        pack.setNeedConfirm(data.optInt("needConfirm"));
                        if (Objects.equals(appPref.getString("dynamic_link_package_id_register"), "register")) {
                            pack.setRegister(true);
                            appPref.setString("dynamic_link_package_id_register", "");
                        }
                    } else {
                        pack.setRegister(packDetail.isRegister());
                        pack.setNeedConfirm(packDetail.getNeedConfirm());
                    }
                    pack.setShowOnSearchOnly(data.optInt("showOnSearchOnly"));
                    pack.setTypeName(data.getString("type_name"));
                    pack.setEfficiency(data.getInt("efficiency"));
                    pack.setEfficiencyText(data.optString("efficiency_text"));
                    pack.setPrice(data.getInt("price"));
                    pack.setIsEditAutoRenew(data.optInt("isEditAutoRenew"));
                    pack.setAutoRenew(data.optInt("autoRenew"));
                    // The raw response is cached only when a description exists. For example, id
                    // 42 is stored under "data_detail_42".
                    if (pack.getDesc() != null && !pack.getDesc().isEmpty()) {
                        appPref.setString("data_detail_" + pack.getId(), response.toString());
                    }

                    // The package type decides which slot and mode the later package/check
                    // response reads. Type 1 sets currPackage and mode 0 (the custom bottom dialog
                    // 5). Type 15 sets currDynamicPackage and mode 3 (dialog 6). Any other type
                    // sets currRegPackage and mode 1, which registers directly.
                    PackageInfoBottomSheetFragment.PackageInfoOnclick packageInfoOnclick = pack1 -> {
                        if (1 == pack1.getType()) {
                            typeRegisterPackage = 0;
                            currPackage = pack1;
                        } else if (15 == pack1.getType()) {
                            typeRegisterPackage = 3;
                            currDynamicPackage = pack1;
                        } else {
                            typeRegisterPackage = 1;
                            currRegPackage = pack1;
                        }

                        // Rule fields are separated by ';'. Field 0 gives the on-net call blocks,
                        // field 1 the off-net blocks and field 4 the data blocks. For example,
                        // "2;3;0;0;1" gives 2, 3 and 1. Shorter rules leave the missing blocks at
                        // their previous values.
                        if (pack1.getRule() != null && !pack1.getRule().isEmpty() && !pack1.getRule().equals("null")) {
                            String[] strRule = pack1.getRule().split(";");
                            if (strRule.length > 0) {
                                blockMobiCall = Integer.parseInt(strRule[0]);
                            }
                            if (strRule.length > 1) {
                                blockOtherCall = Integer.parseInt(strRule[1]);
                            }
                            if (strRule.length > 4) {
                                blockData = Integer.parseInt(strRule[4]);
                            }
                        }
                        // A user who is not logged in is sent to login, and no package check is
                        // made.
                        if (appPref.getPhoneNumber().isEmpty()) {
                            /* Thuc hien dang nhap */
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                            return;
                        }
                        hudLoading.show();
                        // The result comes back in the package/check case, which reads
                        // typeRegisterPackage and the slot set above.
                        apiMyMobifone.packageCheck(pack1.getCode());
                        apiMyMobifone.setCallBack(this);
                    };
                    PackageInfoBottomSheetFragment packageInfoBottomSheetFragment = new PackageInfoBottomSheetFragment(pack, appPref, response, context, packageInfoOnclick);
                    packageInfoBottomSheetFragment.setTargetFragment(this, 0);
                    packageInfoBottomSheetFragment.show(getFragmentManager(), "Pack info Bottom Sheet");
                    break;
                }
                case "https://api.carrier.example/api/user/getpackageanddata":
                    llInfoPackagePersonal.setVisibility(View.GONE);
                    try {
                        if (errors == null) {
                            JSONArray listPackagePersonalRaw = response.optJSONObject("data").optJSONArray("package");
                            List<Package> listTemp = new ArrayList<>();
                            listTemp.addAll(listPackagePersonalDay);
                            listTemp.addAll(listPackagePersonalMonth);
                            listTemp.addAll(listPackageDynamic);
                            listDataPackageOrigin = new Gson().fromJson(response.optJSONObject("data").optString("data"), new TypeToken<List<DataPackage>>() {
                            }.getType());
                            // The list is cleared before it is rebuilt so a refresh does not
                            // duplicate entries.
                            listPersonalPackageV4.clear();
                            for (int i = 0; i < listPackagePersonalRaw.length(); i++) {
                                JSONObject object = listPackagePersonalRaw.getJSONObject(i);
                                PackageInfo packageInfo = new PackageInfo();
                                packageInfo.setData(object.optInt("data"));
                                packageInfo.setPhone(object.optString("phone"));
                                packageInfo.setPackageName(object.optString("packageName"));
                                packageInfo.setPackageCode(object.optString("packageCode"));
                                // getInt throws on a missing count. The catch below then ends the
                                // case with a partial list, and the pager visibility below is not
                                // updated.
                                packageInfo.setNetworkCall(object.getInt("networkCall"));
                                packageInfo.setNetworkCallRemain(object.getInt("networkCallRemain"));
                                packageInfo.setOthersCall(object.getInt("othersCall"));
                                packageInfo.setOthersCallRemain(object.getInt("othersCallRemain"));
                                packageInfo.setData(object.getInt("data"));
                                packageInfo.setDataRemain(object.getInt("dataRemain"));
                                packageInfo.setExpireTime(object.optString("expireTime"));
                                packageInfo.setPrice(object.optString("price"));
                                packageInfo.setIsEditAutoRenew(object.optInt("isEditAutoRenew"));
                                packageInfo.setAutoRenew(object.optInt("autoRenew"));
                                packageInfo.setIsAutoRenewApi(object.optInt("isAutoRenewApi"));
                                packageInfo.setNetworkSmsRemain(object.getInt("networkSmsRemain"));
                                packageInfo.setOthersSmsRemain(object.getInt("othersSmsRemain"));
                                packageInfo.setNetworkSms(object.getInt("networkSms"));
                                packageInfo.setOthersSms(object.getInt("othersSms"));
                                packageInfo.setDataRm(object.optInt("dataRm"));
                                packageInfo.setDataRemainRm(object.optInt("dataRemainRm"));
                                packageInfo.setUpdateTime(object.optString("updateTime"));
                                listPersonalPackageV4.add(packageInfo);

                                for (Package pack : listPackageCombo) {
                                    isRegisterPackage = true;
                                    personalCode = packageInfo.getPackageCode();
                                    if (pack.getCode().equals(packageInfo.getPackageCode())
                                            && appPref.getFlexPackage().contains(packageInfo.getPackageCode())) {
                                        isRegisterPackage = true;
                                        personalCode = packageInfo.getPackageCode();
                                    }
                                }

                                packageInfo.setNetworkCall(object.optInt("networkCall"));
                                packageInfo.setExpireTime(object.optString("expireTime"));
                                // Views are filled only for active packages whose code appears in
                                // the day, month or dynamic lists. When several match, the last
                                // one processed stays on screen.
                                for (Package packItem : listTemp) {
                                    if (packageInfo.getPackageCode().equals(packItem.getCode())) {
                                        isRegisterPackage = true;
                                        personalCode = packageInfo.getPackageCode();
                                        packageInfo.setNeedConfirm(packItem.getNeedConfirm());
                                        packageInfo.setPackId(packItem.getId());
                                        tvNamePersonalPack.setText(packageInfo.getPackageCode());
                                        // Input and output formats are the same, so the date text
                                        // keeps its shape, e.g. "05/03/2024 10:00:00".
                                        String expire = String.format(context.getString(R.string.package_expire_date), appUtils.convertDate(packageInfo.getExpireTime(),
                                                "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"));
                                        appUtils.setColor(tvExpire, expire,
                                                appUtils.convertDate(packageInfo.getExpireTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"),
                                                context.getResources().getColor(R.color.color_text_black));
                                        String mobiCall = String.format(context.getString(R.string.package_mobi_call), object.optInt("networkCall"));
                                        // A month-efficiency package whose calls cover 3 or more
                                        // blocks gets the fixed month label, for example 300 / 100
                                        // = 3. This division only runs when efficiencyType is 3.
                                        // There, a missing or zero networkCallPerBlock throws
                                        // ArithmeticException, and the catch below drops the rest
                                        // of the list.
                                        if (object.optInt("efficiencyType") == 3 && object.optInt("networkCall") / object.optInt("networkCallPerBlock") >= 3) {
                                            mobiCall = context.getString(R.string.package_mobi_call_month);
                                            // The localized text must contain a ':'. The part
                                            // after the first colon is coloured, so "Calls: 100"
                                            // colours " 100". A string with no colon throws
                                            // ArrayIndexOutOfBoundsException.
                                            appUtils.setColor(tvPackMobiCall, mobiCall, mobiCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                        } else {
                                            appUtils.setColor(tvPackMobiCall, mobiCall, mobiCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                        }
                                        String otherCall = String.format(context.getString(R.string.package_other_call), object.optInt("othersCall"));
                                        appUtils.setColor(tvPackOtherCall, otherCall, otherCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                        String data = String.format(context.getString(R.string.package_data), appUtils.formatFileSize(object.optInt("data")));
                                        appUtils.setColor(tvPackData, data, data.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                        tvPrice.setText(String.format(context.getString(R.string.data_price), appUtils.formatNumber(packItem.getPrice())));
                                        tvCancel.setVisibility(View.VISIBLE);
                                        tvCancel.setOnClickListener(view -> {
                                            appUtils.logEvent(_mActivity, "package_cancelpackage", null);
                                            dialog = new Dialog(_mActivity);
                                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dialog_confirm_data);
                                            final Button btConfirm = dialog.findViewById(R.id.btConfirm);
                                            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                                            String cancelPack = String.format(context.getString(R.string.package_msg_confirm_cancel_1), packageInfo.getPackageCode());
                                            CharSequence netText = new SpannableString(cancelPack);
                                            netText = appUtils.getSpannableColor(new SpannableString(netText), cancelPack, packageInfo.getPackageCode(), Color.RED);
                                            ((TextView) dialog.findViewById(R.id.tvContent)).setText(netText);
                                            ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
                                            btConfirm.setOnClickListener(view1 -> {
                                                dialog.dismiss();
                                                appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                                hudLoading.show();
                                                // The code to cancel and typeOtp 10 are stored
                                                // before the auth choice, because the biometric
                                                // challenge and getotp responses read them later to
                                                // send the cancel.
                                                packageCodeCancel = packageInfo.getPackageCode();
                                                textConfirmOtp = textConfirm;
                                                typeOtp = 10;
                                                // A stored biometric id for this phone takes
                                                // priority. The HUD is dismissed so the system
                                                // prompt is visible, and the challenge request
                                                // follows from the biometric callback.
                                                if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                                                    hudLoading.dismiss();
                                                    signature = appPref.initSignature();
                                                    BiometricCallback biometricCallback = this;
                                                    /* Build an {@link BiometricManager} instance */
                                                    mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                                            .setTitle(getString(R.string.verify))
                                                            .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                                            .setDescription(getString(R.string.biometric_verify_description))
                                                            .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                                            .build();
                                                    /* Start authentication */
                                                    mBiometricManager.authenticate(biometricCallback);
                                                } else {
                                                    String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                                    // Next comes a smart-OTP token stored for the
                                                    // primary number, which opens SmartOtpActivity with
                                                    // type 27 and request code 3. Without one, an SMS
                                                    // OTP is requested and handled in the getotp case.
                                                    if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                                                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                                        intent.putExtra("type", 27);
                                                        intent.putExtra("packageCodeCancel", packageCodeCancel);
                                                        intent.putExtra("textConfirm", textConfirmOtp);
                                                        startActivityForResult(intent, 3);
                                                    } else {
                                                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                                                    }
                                                }
                                                apiMyMobifone.setCallBack(this);
                                            });

                                            // For needConfirm == 1, Confirm starts disabled. It is
                                            // enabled only by a correct smart-OTP PIN or, without
                                            // a smart-OTP token, by solving the sum.
                                            if (packItem.getNeedConfirm() == 1) {
                                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                btConfirm.setEnabled(false);
                                                String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                                if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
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
                                                        int userPinLength = pvOtp.getText().trim().length();
                                                        // The PIN must be 4 characters and equal the one
                                                        // stored under "pin_smart_otp" plus the number.
                                                        // Unlike the token key, that key has no '_' before
                                                        // the number.
                                                        if (userPinLength == 4 && appPref.getString("pin_smart_otp" + numberPrimary).equals(pvOtp.getText())) {
                                                            tvSmartOtp.setVisibility(View.VISIBLE);
                                                            pvOtp.setVisibility(View.GONE);
                                                            pbLoading.setVisibility(View.VISIBLE);
                                                            genSmartOtp(tvSmartOtp);
                                                            // The bar gains 1 per second, so a bar with max 30
                                                            // shows the generated code for about 30 s. After
                                                            // that the code and bar are hidden and the message
                                                            // switches to the generate prompt.
                                                            handler = new Handler(Looper.getMainLooper());
                                                            handlerTask = new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    int progress = pbLoading.getProgress();
                                                                    progress += 1;
                                                                    pbLoading.setProgress(progress);
                                                                    if (progress < pbLoading.getMax()) {
                                                                        handler.postDelayed(this, 1000);
                                                                    } else {
                                                                        tvSmartOtp.setVisibility(View.GONE);
                                                                        pbLoading.setVisibility(View.GONE);
                                                                        tvMsg.setText(context.getString(R.string.content_smartotp_gen_otp));
                                                                    }
                                                                }
                                                            };
                                                            handler.post(handlerTask);
                                                            btConfirm.setEnabled(true);
                                                            btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                        } else {
                                                            // A wrong 4-digit PIN shows an error. A shorter
                                                            // entry only keeps Confirm disabled.
                                                            if (userPinLength == 4) {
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
                                                    ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                                                    TextView tvCal = dialog.findViewById(R.id.tvCal);
                                                    EditText etResult = dialog.findViewById(R.id.etResult);
                                                    // Each addend is in 1..9, so the answer is 2..18.
                                                    // For example, 4 + 7 needs 11.
                                                    int randomNum1 = new Random().nextInt(9) + 1;
                                                    int randomNum2 = new Random().nextInt(9) + 1;
                                                    tvCal.setText(randomNum1 + " + " + randomNum2 + " = ");
                                                    etResult.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                        }

                                                        @Override
                                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable editable) {
                                                            // An empty field disables Confirm before any parse
                                                            // is tried.
                                                            if (etResult.getText().toString().isEmpty()) {
                                                                btConfirm.setEnabled(false);
                                                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                return;
                                                            }
                                                            if (randomNum1 + randomNum2 == Integer.parseInt(etResult.getText().toString())) {
                                                                btConfirm.setEnabled(true);
                                                                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                            } else {
                                                                btConfirm.setEnabled(false);
                                                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                            }
                                                        }
                                                    });
                                                }
                                            } else {
                                                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                btConfirm.setEnabled(true);
                                            }

                                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                            dialog.show();
                                        });

                                        // Only the first raw package, and only when there is more
                                        // than one, also fills the second (dynamic) card. It
                                        // reuses the expire, data and call strings built above for
                                        // the same item.
                                        if (i == 0 && listPackagePersonalRaw.length() > 1) {
                                            tvDynamicCancel.setVisibility(View.VISIBLE);
                                            tvNameDynamicPack.setText(packageInfo.getPackageCode());
                                            appUtils.setColor(tvDynamicData, data, data.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                            tvDynamicPrice.setText(String.format(context.getString(R.string.data_price), appUtils.formatNumber(packItem.getPrice())));
                                            appUtils.setColor(tvDynamicOtherCall, otherCall, otherCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                            appUtils.setColor(tvDynamicMobiCall, mobiCall, mobiCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                            appUtils.setColor(tvDynamicExpire, expire,
                                                    appUtils.convertDate(packageInfo.getExpireTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"),
                                                    context.getResources().getColor(R.color.color_text_black));
                                            tvDynamicCancel.setOnClickListener(view -> {
                                                appUtils.logEvent(_mActivity, "package_cancelpackage", null);
                                                dialog = new Dialog(_mActivity);
                                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setContentView(R.layout.dialog_confirm_data);
                                                final Button btConfirm = dialog.findViewById(R.id.btConfirm);
                                                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                                                String cancelPack = String.format(context.getString(R.string.package_msg_confirm_cancel_1), packageInfo.getPackageCode());
                                                CharSequence netText = new SpannableString(cancelPack);
                                                netText = appUtils.getSpannableColor(new SpannableString(netText), cancelPack, packageInfo.getPackageCode(), Color.RED);
                                                ((TextView) dialog.findViewById(R.id.tvContent)).setText(netText);
                                                ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
                                                btConfirm.setOnClickListener(view1 -> {
                                                    dialog.dismiss();
                                                    appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                                    hudLoading.show();
                                                    packageCodeCancel = packageInfo.getPackageCode();
                                                    textConfirmOtp = textConfirm;
                                                    typeOtp = 10;
                                                    if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                                                        hudLoading.dismiss();
                                                        signature = appPref.initSignature();
                                                        BiometricCallback biometricCallback = this;
                                                        /* Build an {@link BiometricManager} instance */
                                                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                                                .setTitle(getString(R.string.verify))
                                                                .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                                                .setDescription(getString(R.string.biometric_verify_description))
                                                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                                                .build();
                                                        /* Start authentication */
                                                        mBiometricManager.authenticate(biometricCallback);
                                                    } else {
                                                        String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                                        if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                                                            Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                                            intent.putExtra("type", 27);
                                                            intent.putExtra("packageCodeCancel", packageCodeCancel);
                                                            intent.putExtra("textConfirm", textConfirmOtp);
                                                            startActivityForResult(intent, 3);
                                                        } else {
                                                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                                                            apiMyMobifone.setCallBack(this);
                                                        }
                                                    }
                                                });

                                                if (packItem.getNeedConfirm() == 1) {
                                                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                    btConfirm.setEnabled(false);
                                                    String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                                    if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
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
                                                            int userPinLength = pvOtp.getText().trim().length();
                                                            if (userPinLength == 4 && appPref.getString("pin_smart_otp" + numberPrimary).equals(pvOtp.getText())) {
                                                                tvSmartOtp.setVisibility(View.VISIBLE);
                                                                pvOtp.setVisibility(View.GONE);
                                                                pbLoading.setVisibility(View.VISIBLE);
                                                                genSmartOtp(tvSmartOtp);
                                                                handler = new Handler(Looper.getMainLooper());
                                                                handlerTask = new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        int progress = pbLoading.getProgress();
                                                                        progress += 1;
                                                                        pbLoading.setProgress(progress);
                                                                        if (progress < pbLoading.getMax()) {
                                                                            handler.postDelayed(this, 1000);
                                                                        } else {
                                                                            tvSmartOtp.setVisibility(View.GONE);
                                                                            pbLoading.setVisibility(View.GONE);
                                                                            tvMsg.setText(context.getString(R.string.content_smartotp_gen_otp));
                                                                        }
                                                                    }
                                                                };
                                                                handler.post(handlerTask);
                                                                btConfirm.setEnabled(true);
                                                                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                            } else {
                                                                if (userPinLength == 4) {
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
                                                        ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                                                        TextView tvCal = dialog.findViewById(R.id.tvCal);
                                                        EditText etResult = dialog.findViewById(R.id.etResult);
                                                        int randomNum1 = new Random().nextInt(9) + 1;
                                                        int randomNum2 = new Random().nextInt(9) + 1;
                                                        tvCal.setText(randomNum1 + " + " + randomNum2 + " = ");
                                                        etResult.addTextChangedListener(new TextWatcher() {
                                                            @Override
                                                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                            }

                                                            @Override
                                                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                            }

                                                            @Override
                                                            public void afterTextChanged(Editable editable) {
                                                                if (etResult.getText().toString().isEmpty()) {
                                                                    btConfirm.setEnabled(false);
                                                                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                    return;
                                                                }
                                                                if (randomNum1 + randomNum2 == Integer.parseInt(etResult.getText().toString())) {
                                                                    btConfirm.setEnabled(true);
                                                                    btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                                } else {
                                                                    btConfirm.setEnabled(false);
                                                                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                }
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                    btConfirm.setEnabled(true);
                                                }

                                                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                                dialog.show();
                                            });
                                        }
                                        // With exactly one active package, the second card is
                                        // hidden.
                                        if (listPackagePersonalRaw.length() == 1) {
                                            layoutDynamicPack.setVisibility(View.GONE);
                                        }
                                    } else {
                                        layoutDynamicPack.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // With no active packages, the pager, indicator, title and
                            // data-transfer link are all hidden.
                            if (listPersonalPackageV4.size() == 0) {
                                vpMyPackage.setVisibility(View.GONE);
                                indicatorMyPackage.setVisibility(View.GONE);
                                rlMyPackagesTitle.setVisibility(View.GONE);
                                tvDataTransfer.setVisibility(View.GONE);
                            } else {
                                vpMyPackage.setVisibility(View.VISIBLE);
                                indicatorMyPackage.setVisibility(View.VISIBLE);
                                rlMyPackagesTitle.setVisibility(View.VISIBLE);
                                setupPersonalPackagePager(listPersonalPackageV4);
                                // Data transfer is offered only to a logged-in user when the
                                // "enableDataTransfer" preference is "1".
                                if (!appPref.getPhoneNumber().isEmpty() && appPref.getString("enableDataTransfer").equals("1")) {
                                    tvDataTransfer.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (isShowToast) {
                                Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "https://api.carrier.example/api/package/cancel":
                    try {
                        // A true data flag reloads the lists. The error check below is separate,
                        // so a response can trigger both the reload and the failure dialog.
                        if (response.optBoolean("data")) {
                            loadData();
                        }
                        if (errors != null) {
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Hủy gói cước",
                                    "Hủy gói cước thất bại", R.drawable.img_cancel_failure, new SpannableString(response.getJSONArray("errors").getJSONObject(0).getString("message")));
                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", currPackage.getCode());
                            bundle.putString("result", "faild");
                            appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                        } else {
                            SpannableString label1 = new SpannableString(response.optString("message"));
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Hủy gói cước",
                                    "Hủy gói cước thành công", R.drawable.img_cancel_failure, label1);
                            // After a successful cancel, the cached package state is forced to
                            // refresh and the active-package data is fetched again.
                            apiMyMobifone.forceUpdate("package");
                            apiMyMobifone.getDataPackage();
                            apiMyMobifone.setCallBack(this);
                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", currPackage.getCode());
                            bundle.putString("message", response.optString("message"));
                            bundle.putString("result", "success");
                            appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "https://api.carrier.example/api/others/recent-customer":
                    try {
                        JSONObject result = response.optJSONObject("data");
                        if (result != null) {
                            // getString throws on the first missing field. Fields read before it
                            // are kept, the rest are not stored, and the survey is skipped.
                            appPref.setString("typeAge", result.getString("typeAge"));
                            appPref.setString("location", result.getString("location"));
                            appPref.setString("sex", result.getString("sex"));
                            appPref.setString("arpuGroup", result.getString("arpuGroup"));
                            appPref.setString("jobGroup", result.getString("jobGroup"));
                            appPref.setString("rfm", result.getString("rfm"));
                            appPref.setString("isdn_encrypt", result.getString("isdn_encrypt"));
                            appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleSurvey_InterceptID1"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "https://api.carrier.example/api/package/share-package":
                    try {
                        if (response.optJSONArray("errors") == null) {
                            SpannableString label = new SpannableString(response.optString("message"));
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.txt_package_share),
                                    "Tặng gói cước thành công", R.drawable.img_success_temp, label);
                        } else {
                            SpannableString label = new SpannableString(response.getJSONArray("errors").getJSONObject(0).getString("message"));
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.txt_package_share),
                                    "Tặng gói cước thất bại", R.drawable.img_cancel_failure, label);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "https://api.carrier.example/api/service/cancel":
                    if (response.optJSONArray("errors") != null) {
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.cancel_service),
                                "Hủy gói dịch vụ thất bại", R.drawable.img_cancel_failure, new SpannableString(response.getJSONArray("errors").getJSONObject(0).getString("message")));
                    } else {
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.cancel_service),
                                "Hủy gói dịch vụ thành công", R.drawable.img_success_temp, new SpannableString(response.optString("message")));
                    }
                    break;
                case "https://api.carrier.example/api/package/list-v2":
                    rlLoading.setVisibility(View.GONE);
                    currTime = System.currentTimeMillis();
                    swipeRefresh.setRefreshing(false);
                    try {
                        if (errors == null) {
                            listPackage.clear();
                            JSONArray data1 = response.optJSONArray("data");
                            // With no data array, the whole handler returns. The loading and
                            // refresh indicators are already cleared above.
                            if (data1 == null) {
                                return;
                            }
                            // In search mode, the response is a list of groups parsed straight
                            // into the search adapter. An empty array leaves the adapter and the
                            // no-data view as they were.
                            if (isSearch) {
                                listPackageSearch.clear();
                                if (data1.length() > 0) {
                                    listPackageSearch = new Gson().fromJson(response.optString("data"), new TypeToken<List<List<Package>>>() {
                                    }.getType());
                                    if (listPackageSearch.size() > 0) {
                                        packageSearchAdapter = new PackageSearchExpandableAdapter(_mActivity, context, listPackageSearch, onPackageChildClickListener);
                                        rvListPackageSearch.setLayoutManager(new LinearLayoutManager(_mActivity));
                                        rvListPackageSearch.setAdapter(packageSearchAdapter);
                                        llNoData.setVisibility(View.GONE);
                                    } else {
                                        llNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // Each inner array is one group. Type 1 entries are custom
                                // packages that feed the range seekbar and the day or month lists.
                                // All other entries are combo packages shown in expandable groups.
                                for (int i = 0; i < data1.length(); i++) {
                                    List<Package> listTemp = new ArrayList<>();
                                    JSONArray list = data1.getJSONArray(i);
                                    int priceDynamicPack = -1;
                                    for (int j = 0; j < list.length(); j++) {
                                        JSONObject object = list.getJSONObject(j);
                                        if (object.getInt("type") == 1) {
                                            Package pack = new Package();
                                            pack.setId(object.getInt("id"));
                                            pack.setTitle(object.getString("title"));
                                            pack.setSize(object.getString("size"));
                                            pack.setCode(object.getString("code"));
                                            pack.setRule(object.getString("rules"));
                                            pack.setDesc(object.getString("description"));
                                            pack.setMobiCall(object.getInt("networkCall"));
                                            pack.setDeeplink(object.optString("deeplink"));
                                            pack.setOtherCall(object.getInt("othersCall"));
                                            pack.setMobiSms(object.optInt("networkSms"));
                                            pack.setOtherSms(object.optInt("othersSms"));
                                            pack.setNeedConfirm(object.optInt("needConfirm"));
                                            pack.setData(object.getInt("data"));
                                            pack.setShowOnSearchOnly(object.optInt("showOnSearchOnly"));
                                            pack.setType(object.getInt("type"));
                                            pack.setEfficiency(object.getInt("efficiency"));
                                            pack.setPrice(object.getInt("price"));
                                            pack.setTotalBlock(object.optInt("totalBlock"));
                                            pack.setEfficiencyType(object.optInt("efficiencyType"));
                                            pack.setPackageType(object.optInt("packageType"));
                                            pack.setSharePackage(object.optInt("sharePackage"));
                                            pack.setIsEditAutoRenew(object.optInt("isEditAutoRenew"));
                                            pack.setAutoRenew(object.optInt("autoRenew"));
                                            pack.setAddPoint(object.optInt("addPoint"));
                                            pack.setShowMypoint(object.optInt("showMypoint"));
                                            // reducePoint is read only when the showMypoint field
                                            // is present.
                                            if (object.has("showMypoint")) {
                                                pack.setReducePoint(object.optInt("reducePoint"));
                                            }
                                            // Only the first group seeds the seekbar and the
                                            // current allowances. Every type 1 entry in it runs
                                            // this, so the last one's values remain.
                                            if (i == 0) {
                                                totalBlock = pack.getTotalBlock();
                                                mobiCall = pack.getMobiCall();
                                                otherCall = pack.getOtherCall();
                                                smsMobi = pack.getMobiSms();
                                                smsOther = pack.getOtherSms();
                                                data = pack.getData();
                                                currPackage = pack;
                                                try {
                                                    String rule = pack.getRule();
                                                    // a rule of "null" means the package has no block setup
                                                    if (!rule.equals("null")) {
                                                        // For example, rule "2;5" gives blockMobiCall 2 and
                                                        // blockOtherCall 3, with the thumbs at 2 and 7.
                                                        // setBlock uses float division: totalBlock 10 gives
                                                        // 10f, and 0 gives Infinity rather than an
                                                        // exception.
                                                        String[] strRule = rule.split(";");
                                                        blockMobiCall = Integer.parseInt(strRule[0]);
                                                        blockOtherCall = Integer.parseInt(strRule[1]) - Integer.parseInt(strRule[0]);
                                                        rangeSeekbar.setBlock(100f / currPackage.getTotalBlock());
                                                        rangeSeekbar.setMaxValue(pack.getTotalBlock())
                                                                .setMinValue(0f)
                                                                .setSteps(1f)
                                                                .setMinStartValue(Integer.parseInt(strRule[0]))
                                                                .setMaxStartValue(Integer.parseInt(strRule[0]) + Integer.parseInt(strRule[1]))
                                                                .apply();
                                                    }
                                                } catch (Exception ex) {
                                                    Log.e("blockPackageErr", pack.getCode() + " - " + pack.getRule());
                                                    ex.printStackTrace();
                                                }
                                                initDot(pack.getTotalBlock());
                                            }
                                            // Only efficiency types 2 (day) and 3 (month) go into
                                            // the personal lists. Other types are kept nowhere
                                            // here.
                                            if (pack.getEfficiencyType() == 2) {
                                                listPackagePersonalDay.add(pack);
                                            } else if (pack.getEfficiencyType() == 3) {
                                                listPackagePersonalMonth.add(pack);
                                            }
                                        } else {
                                            Package pack = new Package();
                                            pack.setId(object.getInt("id"));
                                            if (appPref.getNativeLanguage().equals("vi")) {
                                                pack.setTitle(object.getString("title"));
                                            } else {
                                                pack.setTitle(object.getString("titleEn"));
                                            }
                                            pack.setCode(object.getString("code"));
                                            pack.setDesc(object.optString("newDescription"));
                                            if (appPref.getNativeLanguage().equals("vi")) {
                                                pack.setDesc(object.optString("newDescription"));
                                            } else {
                                                pack.setDesc(object.optString("newDescriptionEn"));
                                            }
                                            pack.setMobiCall(object.getInt("networkCall"));
                                            pack.setDeeplink(object.optString("deeplink"));
                                            pack.setDomesticCall(object.optInt("domesticCall"));
                                            pack.setOtherCall(object.getInt("othersCall"));
                                            pack.setCommitedDays(object.optInt("commited_days"));
                                            pack.setMobiSms(object.optInt("networkSms"));
                                            pack.setOtherSms(object.optInt("othersSms"));
                                            pack.setData(object.getInt("data"));
                                            pack.setType(object.getInt("type"));
                                            pack.setNeedConfirm(object.optInt("needConfirm"));
                                            pack.setRegister(object.optBoolean("isRegisted"));
                                            pack.setShowOnSearchOnly(object.optInt("showOnSearchOnly"));
                                            pack.setTypeName(object.getString("type_name"));
                                            pack.setEfficiency(object.getInt("efficiency"));
                                            pack.setEfficiencyText(object.optString("efficiency_text"));
                                            pack.setPrice(object.getInt("price"));
                                            pack.setIconPackageActive(object.optString("iconPackageActive"));
                                            pack.setIconPackage(object.optString("iconPackage"));
                                            pack.setNetworkCallText(object.optString("networkCallText"));
                                            pack.setNetworkCallTextEn(object.optString("networkCallTextEn"));
                                            pack.setDataText(object.optString("dataText"));
                                            pack.setDataTextEn(object.optString("dataTextEn"));
                                            pack.setOthersSmsText(object.optString("othersSmsText"));
                                            pack.setOthersSmsTextEn(object.optString("othersSmsTextEn"));
                                            pack.setNetworkSmsText(object.optString("networkSmsText"));
                                            pack.setNetworkSmsTextEn(object.optString("networkSmsTextEn"));
                                            pack.setInternationalCallText(object.optString("internationalCallText"));
                                            pack.setInternationalCallTextEn(object.optString("internationalCallTextEn"));
                                            pack.setInternationalSmsText(object.optString("internationalSmsText"));
                                            pack.setInternationalSmsTextEn(object.optString("internationalSmsTextEn"));
                                            pack.setOthersCallText(object.optString("othersCallText"));
                                            pack.setOthersCallTextEn(object.optString("othersCallTextEn"));
                                            pack.setSharePackage(object.optInt("sharePackage"));
                                            pack.setIsEditAutoRenew(object.optInt("isEditAutoRenew"));
                                            pack.setAutoRenew(object.optInt("autoRenew"));
                                            pack.setAddPoint(object.optInt("addPoint"));
                                            pack.setShowMypoint(object.optInt("showMypoint"));
                                            if (object.has("showMypoint")) {
                                                pack.setReducePoint(object.optInt("reducePoint"));
                                            }
                                            // A registered type 2 package sets a price floor for
                                            // its group. Below, cheaper packages are dropped: with
                                            // a floor of 90000, a 70000 package is removed and a
                                            // 90000 one is kept. If several are registered, the
                                            // last one's price is used.
                                            if (pack.isRegister() && pack.getType() == 2) {
                                                priceDynamicPack = pack.getPrice();
                                                isRegisterPackage = true;
                                                personalCode = pack.getCode();
                                            }
                                            // packageType 2 goes to the group list, and otherwise
                                            // type 15 goes to the dynamic list. Either way, the
                                            // package is still added to this group and to the
                                            // combo list.
                                            if (pack.getPackageType() == 2) {
                                                listGroupPackage.add(pack);
                                            } else if (pack.getType() == 15) {
                                                listPackageDynamic.add(pack);
                                            }
                                            listTemp.add(pack);
                                            listPackageCombo.add(pack);
                                        }
                                    }
                                    // This runs once per outer group, after each group is added.
                                    setupGroupPackages();
                                    listPackagePersonal.clear();
                                    lnCreatePackageView.setVisibility(View.VISIBLE);
                                    ivHideCreatePackage.setRotation(0);
                                    // With no month packages, the day tab is forced and the month
                                    // tab hidden. Otherwise typeCreatePersonal picks the tab: 0 is
                                    // day, anything else is month.
                                    if (listPackagePersonalMonth.size() == 0) {
                                        clickDay(null);
                                        tvMonth.setVisibility(View.GONE);
                                    } else {
                                        if (typeCreatePersonal == 0) {
                                            tvMonth.setVisibility(View.VISIBLE);
                                            clickDay(null);
                                        } else {
                                            tvMonth.setVisibility(View.VISIBLE);
                                            clickMonth(null);
                                            // ctkmPop is cleared before scheduling, so only the
                                            // first load after it is set auto-selects a package.
                                            // The search keeps the last "XM" index. Index 0 counts
                                            // as not found, so an "XM" in the first position is
                                            // never auto-selected.
                                            if (AppUtils.ctkmPop) {
                                                AppUtils.ctkmPop = false;
                                                new Handler().postDelayed(() -> {
                                                    int index = 0;
                                                    for (Package packItem : listPackagePersonal) {
                                                        if (packItem.getCode().equals("XM")) {
                                                            index = listPackagePersonal.indexOf(packItem);
                                                        }
                                                    }
                                                    Logger.e("click Month pack" + index);
                                                    if (index > 0) {
                                                        personalPackageAdapter.setIndexSelect(index);
                                                        try {
                                                            currPackage = listPackagePersonal.get(index);
                                                            mobiCall = currPackage.getMobiCall();
                                                            otherCall = currPackage.getOtherCall();
                                                            smsMobi = currPackage.getMobiSms();
                                                            smsOther = currPackage.getOtherSms();
                                                            data = currPackage.getData();
                                                            totalBlock = currPackage.getTotalBlock();
                                                            try {
                                                                String rule = currPackage.getRule();
                                                                String[] strRule = rule.split(";");
                                                                blockMobiCall = Integer.parseInt(strRule[0]);
                                                                blockOtherCall = Integer.parseInt(strRule[1]) - Integer.parseInt(strRule[0]);
                                                                if (typeCreatePersonal == 1) {
                                                                    // This is integer division: totalBlock 10 gives 30.
                                                                    // A zero totalBlock throws, and the inner catch
                                                                    // skips the rest of the seekbar setup.
                                                                    rangeSeekbar.setMaxLeft(300 / currPackage.getTotalBlock());
                                                                }
                                                                rangeSeekbar.setBlock(100f / currPackage.getTotalBlock());
                                                                rangeSeekbar.setMaxValue(currPackage.getTotalBlock())
                                                                        .setMinValue(0f)
                                                                        .setMinStartValue(Integer.parseInt(strRule[0]))
                                                                        .setMaxStartValue(Integer.parseInt(strRule[0]) + Integer.parseInt(strRule[1]))
                                                                        .apply();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            initDot(totalBlock);
                                                            showCustomPackage();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        personalPackageAdapter.notifyDataSetChanged();
                                                        rvPackagePersonal.smoothScrollToPosition(index);
                                                    }
                                                }, 1000);
                                            }
                                        }
                                    }
                                    // The personal section is hidden for the "TSH" SIM type even
                                    // when packages exist.
                                    if (listPackagePersonal.size() > 0 && !appPref.getTypeSim().equals("TSH")) {
                                        llPackagePersonal.setVisibility(View.VISIBLE);
                                    } else {
                                        viewPersonal.setVisibility(View.GONE);
                                        llPackagePersonal.setVisibility(View.GONE);
                                    }
                                    if (listTemp.size() > 0) {
                                        if (priceDynamicPack > -1) {
                                            Iterator<Package> iterator = listTemp.iterator();
                                            while (iterator.hasNext()) {
                                                if (iterator.next().getPrice() < priceDynamicPack) {
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                        // Registered packages sort first. Collections.sort is
                                        // stable, so the rest keep the server's order. The group
                                        // is then titled by whichever package ends up first.
                                        Collections.sort(listTemp, (o1, o2) -> {
                                            int delta1 = 0;
                                            int delta2 = 0;
                                            if (o1.isRegister()) {
                                                delta1 = 1;
                                            }
                                            if (o2.isRegister()) {
                                                delta2 = 1;
                                            }
                                            return delta2 - delta1;
                                        });
                                        ExpandableGroup expandableGroup = new ExpandableGroup<>(listTemp.get(0).getTypeName(), listTemp);
                                        listPackage.add(expandableGroup);
                                    }
                                }
                                // With flex time on, only dynamic packages whose codes appear in
                                // the ';'-separated allow-list are kept, in the allow-list's
                                // order, one per code. For example, "A;B" applied to [B, C, A]
                                // gives [A, B].
                                if (appPref.getInt("enableFlexTime", 0) == 1) {
                                    List<Package> listTemp = new ArrayList<>(listPackageDynamic);
                                    String[] codeAllow = appPref.getString("packageCodeAllowFlexTime").split(";");
                                    listPackageDynamic.clear();
                                    for (int i = 0; i < codeAllow.length; i++) {
                                        for (int j = 0; j < listTemp.size(); j++) {
                                            if (codeAllow[i].equals(listTemp.get(j).getCode())) {
                                                listPackageDynamic.add(listTemp.get(j));
                                                break;
                                            }
                                        }
                                    }
                                    listTemp.clear();
                                    // The dynamic section is built only when the kept count equals
                                    // maxBlockFlexTime exactly. Any other count hides it.
                                    if (appPref.getInt("maxBlockFlexTime", 0) != listPackageDynamic.size()) {
                                        layoutPackageDynamic.setVisibility(View.GONE);
                                        layoutTvDynamic.setVisibility(View.GONE);
                                        llPackageDynamic.setVisibility(View.GONE);
                                    } else {
                                        initDynamicPackage();
                                    }
                                } else {
                                    layoutPackageDynamic.setVisibility(View.GONE);
                                }
                                initComboPackage();
                            }
                        } else {
                            // Error code 99 replaces the whole content with the server's message.
                            // Other errors are only toasted, and only when isShowToast is set.
                            JSONObject object = errors.optJSONObject(0);
                            if (object.getInt("code") == 99) {
                                scData.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                                tvMsgNoData.setText(object.optString("message"));
                            } else {
                                if (isShowToast) {
                                    Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "https://api.carrier.example/api/package/list-nologin-v2":
                    currTime = System.currentTimeMillis();
                    rlLoading.setVisibility(View.GONE);
                    llInfoPackagePersonal.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);

                    try {
                        if (errors == null) {
                            listPackage.clear();
                            JSONArray data1 = response.optJSONArray("data");
                            // A missing data array throws here, and the catch below swallows it.
                            // Loading is already hidden above.
                            for (int i = 0; i < data1.length(); i++) {
                                List<Package> listTemp = new ArrayList<>();
                                JSONArray list = data1.getJSONArray(i);
                                int priceDynamicPack = -1;
                                for (int j = 0; j < list.length(); j++) {
                                    JSONObject object = list.getJSONObject(j);
                                    if (object.getInt("type") == 1) {
                                        Package pack = new Package();
                                        pack.setId(object.getInt("id"));
                                        pack.setTitle(object.getString("title"));
                                        pack.setSize(object.getString("size"));
                                        pack.setCode(object.getString("code"));
                                        // Here rules are read with optString, so a missing value
                                        // parses as "" and an explicit null as "null". Both fail
                                        // in the try below and leave the seekbar unchanged.
                                        pack.setRule(object.optString("rules"));
                                        pack.setDesc(object.getString("description"));
                                        pack.setMobiCall(object.getInt("networkCall"));
                                        pack.setDeeplink(object.optString("deeplink"));
                                        pack.setOtherCall(object.getInt("othersCall"));
                                        pack.setMobiSms(object.optInt("networkSms"));
                                        pack.setOtherSms(object.optInt("othersSms"));
                                        pack.setNeedConfirm(object.optInt("needConfirm"));
                                        pack.setData(object.getInt("data"));
                                        pack.setShowOnSearchOnly(object.optInt("showOnSearchOnly"));
                                        pack.setType(object.getInt("type"));
                                        pack.setEfficiency(object.getInt("efficiency"));
                                        pack.setPrice(object.getInt("price"));
                                        pack.setTotalBlock(object.optInt("totalBlock"));
                                        pack.setEfficiencyType(object.optInt("efficiencyType"));
                                        pack.setIconPackageActive(object.optString("iconPackageActive"));
                                        pack.setIconPackage(object.optString("iconPackage"));
                                        pack.setSharePackage(object.optInt("sharePackage"));
                                        pack.setAddPoint(object.optInt("addPoint"));
                                        pack.setShowMypoint(object.optInt("showMypoint"));
                                        if (object.has("showMypoint")) {

                                            pack.setReducePoint(object.optInt("reducePoint"));
                                        }
                                        if (i == 0) {
                                            totalBlock = pack.getTotalBlock();
                                            mobiCall = pack.getMobiCall();
                                            otherCall = pack.getOtherCall();
                                            smsMobi = pack.getMobiSms();
                                            smsOther = pack.getOtherSms();
                                            data = pack.getData();
                                            currPackage = pack;
                                            try {
                                                String rule = pack.getRule();
                                                String[] strRule = rule.split(";");
                                                blockMobiCall = Integer.parseInt(strRule[0]);
                                                blockOtherCall = Integer.parseInt(strRule[1]) - Integer.parseInt(strRule[0]);
                                                rangeSeekbar.setBlock(100f / currPackage.getTotalBlock());
                                                rangeSeekbar.setMaxValue(pack.getTotalBlock())
                                                        .setMinValue(0f)
                                                        .setSteps(1f)
                                                        .setMinStartValue(Integer.parseInt(strRule[0]))
                                                        .setMaxStartValue(Integer.parseInt(strRule[0]) + Integer.parseInt(strRule[1]))
                                                        .apply();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            initDot(pack.getTotalBlock());
                                        }

                                        if (pack.getEfficiencyType() == 2) {
                                            listPackagePersonalDay.add(pack);
                                        } else if (pack.getEfficiencyType() == 3) {
                                            listPackagePersonalMonth.add(pack);
                                        }

                                    } else {
                                        Package pack = new Package();
                                        pack.setId(object.getInt("id"));
                                        if (appPref.getNativeLanguage().equals("vi")) {
                                            pack.setTitle(object.getString("title"));
                                        } else {
                                            pack.setTitle(object.getString("titleEn"));
                                        }
                                        pack.setCode(object.getString("code"));
                                        pack.setDesc(object.optString("newDescription"));
                                        if (appPref.getNativeLanguage().equals("vi")) {
                                            pack.setDesc(object.optString("newDescription"));
                                        } else {
                                            pack.setDesc(object.optString("newDescriptionEn"));
                                        }
                                        pack.setMobiCall(object.getInt("networkCall"));
                                        pack.setDeeplink(object.optString("deeplink"));
                                        pack.setDomesticCall(object.optInt("domesticCall"));
                                        pack.setOtherCall(object.getInt("othersCall"));
                                        pack.setCommitedDays(object.optInt("commited_days"));
                                        pack.setMobiSms(object.optInt("networkSms"));
                                        pack.setOtherSms(object.optInt("othersSms"));
                                        pack.setData(object.getInt("data"));
                                        pack.setType(object.getInt("type"));
                                        pack.setNeedConfirm(object.optInt("needConfirm"));
                                        pack.setRegister(object.optBoolean("isRegisted"));
                                        pack.setShowOnSearchOnly(object.optInt("showOnSearchOnly"));
                                        pack.setTypeName(object.getString("type_name"));
                                        pack.setEfficiency(object.getInt("efficiency"));
                                        pack.setEfficiencyText(object.optString("efficiency_text"));
                                        pack.setPrice(object.getInt("price"));
                                        pack.setIconPackageActive(object.optString("iconPackageActive"));
                                        pack.setIconPackage(object.optString("iconPackage"));
                                        pack.setSharePackage(object.optInt("sharePackage"));
                                        pack.setAddPoint(object.optInt("addPoint"));
                                        pack.setShowMypoint(object.optInt("showMypoint"));
                                        if (object.has("showMypoint")) {

                                            pack.setReducePoint(object.optInt("reducePoint"));
                                        }
                                        if (pack.getType() == 15) {
                                            listPackageDynamic.add(pack);
                                        }
                                        if (pack.isRegister() && pack.getType() == 2) {
                                            priceDynamicPack = pack.getPrice();
                                            isRegisterPackage = true;
                                            personalCode = pack.getCode();
                                        }
                                        listTemp.add(pack);
                                        listPackageCombo.add(pack);
                                    }
                                }

                                listPackagePersonal.clear();
                                lnCreatePackageView.setVisibility(View.VISIBLE);
                                ivHideCreatePackage.setRotation(0);
                                if (listPackagePersonalMonth.size() == 0) {
                                    clickDay(null);
                                    tvMonth.setVisibility(View.GONE);
                                } else {
                                    if (typeCreatePersonal == 0) {
                                        tvMonth.setVisibility(View.VISIBLE);
                                        clickDay(null);
                                    } else {
                                        tvMonth.setVisibility(View.VISIBLE);
                                        clickMonth(null);
                                        if (AppUtils.ctkmPop) {
                                            AppUtils.ctkmPop = false;
                                            new Handler().postDelayed(() -> {
                                                int index = 0;
                                                for (Package packItem : listPackagePersonal) {
                                                    if (packItem.getCode().equals("XM")) {
                                                        index = listPackagePersonal.indexOf(packItem);
                                                    }
                                                }
                                                Logger.e("click Month pack" + index);
                                                if (index > 0) {
                                                    personalPackageAdapter.setIndexSelect(index);
                                                    try {
                                                        currPackage = listPackagePersonal.get(index);
                                                        mobiCall = currPackage.getMobiCall();
                                                        otherCall = currPackage.getOtherCall();
                                                        smsMobi = currPackage.getMobiSms();
                                                        smsOther = currPackage.getOtherSms();
                                                        data = currPackage.getData();
                                                        totalBlock = currPackage.getTotalBlock();
                                                        try {
                                                            String rule = currPackage.getRule();
                                                            String[] strRule = rule.split(";");
                                                            blockMobiCall = Integer.parseInt(strRule[0]);
                                                            blockOtherCall = Integer.parseInt(strRule[1]) - Integer.parseInt(strRule[0]);
                                                            if (typeCreatePersonal == 1) {
                                                                rangeSeekbar.setMaxLeft(300 / currPackage.getTotalBlock());
                                                            }
                                                            rangeSeekbar.setBlock(100f / currPackage.getTotalBlock());
                                                            rangeSeekbar.setMaxValue(currPackage.getTotalBlock())
                                                                    .setMinValue(0f)
                                                                    .setMinStartValue(Integer.parseInt(strRule[0]))
                                                                    .setMaxStartValue(Integer.parseInt(strRule[0]) + Integer.parseInt(strRule[1]))
                                                                    .apply();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        initDot(totalBlock);
                                                        showCustomPackage();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    personalPackageAdapter.notifyDataSetChanged();
                                                    rvPackagePersonal.smoothScrollToPosition(index);
                                                }
                                            }, 1000);
                                        }
                                    }
                                }
                                // Without login, the personal section's visibility changes only
                                // outside search mode.
                                if (!isSearch) {
                                    if (listPackagePersonal.size() > 0 && !appPref.getTypeSim().equals("TSH")) {
                                        llPackagePersonal.setVisibility(View.VISIBLE);
                                        viewPersonal.setVisibility(View.GONE);
                                    } else {
                                        viewPersonal.setVisibility(View.GONE);
                                        llPackagePersonal.setVisibility(View.GONE);
                                    }
                                }
                                if (listTemp.size() > 0) {
                                    if (priceDynamicPack > -1) {
                                        Iterator<Package> iterator = listTemp.iterator();
                                        while (iterator.hasNext()) {
                                            if (iterator.next().getPrice() < priceDynamicPack) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                    Collections.sort(listTemp, (o1, o2) -> {
                                        int delta1 = 0;
                                        int delta2 = 0;
                                        if (o1.isRegister()) {
                                            delta1 = 1;
                                        }
                                        if (o2.isRegister()) {
                                            delta2 = 1;
                                        }
                                        return delta2 - delta1;
                                    });
                                    ExpandableGroup expandableGroup = new ExpandableGroup<>(listTemp.get(0).getTypeName(), listTemp);
                                    listPackage.add(expandableGroup);
                                }
                            }
                            if (appPref.getInt("enableFlexTime", 0) == 1) {
                                List<Package> listTemp = new ArrayList<>(listPackageDynamic);
                                String[] codeAllow = appPref.getString("packageCodeAllowFlexTime").split(";");
                                listPackageDynamic.clear();
                                for (int i = 0; i < codeAllow.length; i++) {
                                    for (int j = 0; j < listTemp.size(); j++) {
                                        if (codeAllow[i].equals(listTemp.get(j).getCode())) {
                                            listPackageDynamic.add(listTemp.get(j));
                                            break;
                                        }
                                    }
                                }
                                listTemp.clear();
                                // In this variant, a count mismatch hides only the outer dynamic
                                // layout.
                                if (appPref.getInt("maxBlockFlexTime", 0) != listPackageDynamic.size()) {
                                    layoutPackageDynamic.setVisibility(View.GONE);
                                } else {
                                    initDynamicPackage();
                                }
                            } else {
                                layoutPackageDynamic.setVisibility(View.GONE);
                            }
                            initComboPackage();
                        } else {
                            JSONObject object = errors.optJSONObject(0);
                            if (object.getInt("code") == 99) {
                                scData.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                                tvMsgNoData.setText(object.optString("message"));
                            } else {
                                if (isShowToast) {
                                    Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "https://api.carrier.example/api/functionpromote/list_package":
                    // Banners are applied only while the fragment is visible. Otherwise the
                    // response is dropped.
                    if (isVisible()) {
                        rlSlider.setVisibility(View.GONE);
                        if (response.getJSONArray("data").length() > 0) {
                            rlSlider.setVisibility(View.VISIBLE);
                        }
                        // timerBanner is static, so a timer started by any instance is cancelled
                        // before new banners are set up.
                        if (timerBanner != null) {
                            timerBanner.cancel();
                            timerBanner.purge();
                            timerBanner = null;
                        }
                        JSONArray jsonBanner = response.optJSONArray("data");
                        manager = _mActivity.getSupportFragmentManager();
                        adapterBanner = new PagerSliderBannerAdapter(manager, jsonBanner, 3, item -> {
                            JSONObject obj = (JSONObject) item;
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", obj.optInt("id"));
                                bundle.putInt("function", obj.getInt("function"));
                                appUtils.logEvent(_mActivity, "package_banner_click", bundle);
                                appPref.setPackageCampaign("Banner gói cước");
                                String deeplink;
                                // "screen" takes precedence over "deepLink". Any non-empty link
                                // opens directly, and only when both are empty does the function
                                // code decide.
                                if (obj.has("screen")) {
                                    deeplink = obj.getString("screen");
                                } else {
                                    deeplink = obj.optString("deepLink");
                                }
                                if (deeplink == null || deeplink.isEmpty()) {
                                    switch (obj.getInt("function")) {
                                        case 1:
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                                            break;
                                        case 2:
                                            Ticket ticket = new Gson().fromJson(obj.optString("eventInfo"), Ticket.class);
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TicketFragment.newInstance(ticket)));
                                            break;
                                        case 3:
                                            Intent intent = new Intent(_mActivity, PromoActivity.class);
                                            intent.putExtra("promotionId", obj.optInt("promotion_id"));
                                            startActivity(intent);
                                            break;
                                        case 4:
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                                            break;
                                        case 5:
                                            String link = obj.optString("link");
                                            // Function 5 with no link does nothing.
                                            if (TextUtils.isEmpty(link)) {
                                                return;
                                            }
                                            // Links on the share host open the in-app share
                                            // screen, and any other link opens in an external
                                            // viewer.
                                            if (link.contains("chiase.mobifone.vn")) {
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ShareWithMobifoneFragment.newInstance()));
                                            } else {
                                                // intent to web
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                            }
                                            break;
                                        case 7:
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FeedbackFragment.newInstance()));
                                            break;
                                        case 8:
                                            JSONObject ctkmObj = obj.optJSONObject("ctkm");
                                            // Only ctkm type 11 opens a promotion. An id of JSON
                                            // null arrives as the text "null" and shows errMsg
                                            // instead. Without a type 11 ctkm, the soccer screen
                                            // opens, behind its terms screen until the terms are
                                            // accepted.
                                            if (ctkmObj != null && ctkmObj.optInt("type") == 11) {
                                                if (ctkmObj.optString("id") != null && !ctkmObj.optString("id").equals("null")) {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                                            PromotionFragment.newInstance(
                                                                    ctkmObj.optInt("id"),
                                                                    ctkmObj.optString("banner"))));
                                                } else {
                                                    Toast toastLabel = Toast.makeText(_mActivity, ctkmObj.optString("errMsg"), Toast.LENGTH_LONG);
                                                    toastLabel.show();
                                                }
                                            } else {
                                                if (appPref.getIsTermSoccer()) {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PredictionSoccerFragment.newInstance()));
                                                } else {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TermsFragment.newInstance()));
                                                }
                                            }
                                            break;
                                        case 9: //webview with post content
                                            try {
                                                // A missing post throws inside this try and only
                                                // ends the click.
                                                JSONObject post = obj.optJSONObject("post");
                                                String title = appPref.getNativeLanguage().equals("vi") ? post.optString("title") : post.optString("titleEn");
                                                String content = post.optString(appPref.getNativeLanguage().equals("vi") ? "content" : "contentEn");
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                                        WebviewFragment.newInstance(title, content)));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 10: //webview with partner
                                            try {
                                                String title = obj.optString("title");
                                                String partner_id = obj.optString("partner_id");
                                                // The partner screen receives "partnerId_" plus the
                                                // id as its content, e.g. "partnerId_12".
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                                        WebviewFragment.newInstance(title, "partnerId_" + partner_id)));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    openMMLink(deeplink);
                                    onSupportVisible();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        rlSliderBanner.setAdapter(adapterBanner);

                        indicatorViewBanner.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                                .setSlideMode(3)
                                .setIndicatorStyle(4)
                                .setupWithViewPager(rlSliderBanner);
                        adapterBanner.notifyDataSetChanged();

                        // Auto-scroll is set up only for more than one banner.
                        if (jsonBanner.length() > 1) {
                            // auto-scroll the banners every 3 seconds while the user is not dragging
                            bannerUpdate = new Runnable() {
                                // This runnable advances one page and does not reschedule itself.
                                // The next run is posted again from onPageScrollStateChanged when
                                // the smooth scroll settles to IDLE, so the loop depends on that
                                // listener. The modulo wraps the last page back to the first: with
                                // 3 banners, page 2 goes to 0.
                                public void run() {
                                    if (isAutoScrolling) {
                                        currentPageBanner = (currentPageBanner + 1) % jsonBanner.length();
                                        rlSliderBanner.setCurrentItem(currentPageBanner, true);
                                    }
                                }
                            };
                            bannerHandler.postDelayed(bannerUpdate, 3000);
                            rlSliderBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {

                                }

                                @Override
                                public void onPageSelected(int i) {
                                    // A manual swipe updates the index, so auto-scroll continues
                                    // from the page the user left.
                                    currentPageBanner = i;
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {
                                    // Dragging stops auto-scroll and removes the pending step.
                                    // Settling to IDLE restarts it 3 s later.
                                    if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                                        isAutoScrolling = false;
                                        bannerHandler.removeCallbacks(bannerUpdate);
                                    } else if (i == ViewPager.SCROLL_STATE_IDLE) {
                                        isAutoScrolling = true;
                                        bannerHandler.postDelayed(bannerUpdate, 3000);
                                    }
                                }
                            });
                        }
                    }
                    break;

                case "https://api.carrier.example/api/auth/getotp":
                    if (errors == null) {
                        // typeOtp values 1, 5 and 6 are registrations and use OTP screen type 38
                        // with request code 2. Value 3 is a gift and uses type 37 with request
                        // code 1. Value 10 is a cancel and uses request code 3. Any other value
                        // gets no OTP screen.
                        switch (typeOtp) {
                            case 1:
                            case 5:
                            case 6:
                                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                intent.putExtra("type", 38);
                                intent.putExtra("packId", selectedPackage.getId());
                                intent.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                                intent.putExtra("textConfirm", textConfirmOtp);
                                intent.putExtra("giftNumber", giftNumberOtp);
                                intent.putExtra("rule", ruleOtp);
                                intent.putExtra("isCheck", isCheckOtp);
                                intent.putExtra("isAutoExtended", selectedPackage.getAutoRenew());
                                intent.putExtra("invitePhone", invitePhoneNumber);
                                intent.putExtra("isShowPoint", selectedPackage.getShowMypoint() == 1);
                                intent.putExtra("isReduce", false);
                                if (voucherDiscountSelected != null) {
                                    intent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                                    intent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                                }
                                startActivityForResult(intent, 2);
                                break;
                            case 3:
                                Intent intent2 = new Intent(_mActivity, OtpAuthActivity.class);
                                intent2.putExtra("type", 37);
                                intent2.putExtra("packId", selectedPackage.getId());
                                intent2.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                                intent2.putExtra("textConfirm", textConfirmOtp);
                                intent2.putExtra("giftNumber", giftNumberOtp);
                                if (voucherDiscountSelected != null) {
                                    intent2.putExtra("voucher", voucherDiscountSelected.getVoucher());
                                    intent2.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                                }
                                startActivityForResult(intent2, 1);
                                break;
                            case 10:
                                Intent intent4 = new Intent(_mActivity, OtpAuthActivity.class);
                                // If chooseDataPackage is null, the OTP screen starts with no type
                                // or package code.
                                if (chooseDataPackage != null) {
                                    if (chooseDataPackage.getIsService() == 1) {
                                        intent4.putExtra("type", 33);
                                        intent4.putExtra("isTextConfirm", true);
                                        intent4.putExtra("textConfirm", textConfirm);
                                        intent4.putExtra("packageCode", chooseDataPackage.getDataCode());
                                    } else {
                                        intent4.putExtra("type", 39);
                                        intent4.putExtra("packageCodeCancel", packageCodeCancel);
                                        intent4.putExtra("textConfirm", textConfirmOtp);
                                    }
                                }
                                startActivityForResult(intent4, 3);
                                break;
                        }
                    }
                    break;
                // The challenge is signed as UTF-8 bytes with the key from initSignature, then
                // Base64-encoded URL-safe with no line breaks. It is sent as
                // "biometrics:<signature>:<biometric id>" in place of an OTP. typeOtp picks the
                // request, in the same way as in the getotp case.
                case "https://api.carrier.example/api/userbiometrics/getchallenge":
                    if (errors == null) {
                        String challenge = response.optString("data");
                        // A SignatureException is only printed. The loading HUD is shown only
                        // after signing succeeds, so a failure leaves no spinner and sends no
                        // request.
                        try {
                            signature = appPref.initSignature();
                            signature.update(challenge.getBytes(StandardCharsets.UTF_8));
                            String signature_string = Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP);
                            hudLoading.show();
                            String encryptOtp = "biometrics:" + signature_string + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim());
                            if (typeOtp == 1 || typeOtp == 5 || typeOtp == 6) {
                                if (voucherDiscountSelected == null) {
                                    // With no voucher selected, the history id and the voucher
                                    // code are sent as empty strings.
                                    apiMyMobifone.registerPackage(selectedPackage.getId(), ruleOtp, selectedPackage.getOldPackageCode(), "", "", textConfirmOtp, isCheckOtp, selectedPackage.getAutoRenew(), invitePhoneNumber, encryptOtp, selectedPackage.getShowMypoint() == 1, false);
                                } else {
                                    apiMyMobifone.registerPackage(selectedPackage.getId(), ruleOtp, selectedPackage.getOldPackageCode(), voucherDiscountSelected.getHistory_id(), voucherDiscountSelected.getVoucher(), textConfirmOtp, isCheckOtp, selectedPackage.getAutoRenew(), invitePhoneNumber, encryptOtp, selectedPackage.getShowMypoint() == 1, false);
                                }
                                apiMyMobifone.setCallBack(this);
                            } else if (typeOtp == 3) {
                                apiMyMobifone.giftPackage(selectedPackage.getId(), "", selectedPackage.getOldPackageCode(),
                                        voucherDiscountSelected == null ? "" : voucherDiscountSelected.getHistory_id(),
                                        voucherDiscountSelected == null ? "" : voucherDiscountSelected.getVoucher(),
                                        "", giftNumberOtp, encryptOtp);
                                apiMyMobifone.setCallBack(this);
                            } else if (typeOtp == 10) {
                                if (chooseDataPackage != null) {
                                    if (chooseDataPackage.getIsService() == 1) {
                                        apiMyMobifone.cancelService2(chooseDataPackage.getDataCode(), "", "biometrics:" + signature_string + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
                                    } else {
                                        apiMyMobifone.cancelPackage(packageCodeCancel, "", encryptOtp);
                                    }
                                }
                                apiMyMobifone.setCallBack(this);
                            } else {
                                apiMyMobifone.setCallBack(this);
                            }
                        } catch (SignatureException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Mode 2 is the data-renew path and uses dataCheck. Every other mode replaces the
                // voucher list first. If the vouchers field is missing, Gson returns null and
                // addAll throws, so the outer catch ends handling without opening a dialog.
                case "https://api.carrier.example/api/package/check":
                    hudLoading.dismiss();
                    // needConfirm, cancelOld and oldPackageCode from the check are copied onto the
                    // package before any dialog opens, because the registration and OTP steps read
                    // them from the package object.
                    if (typeRegisterPackage == 2) {
                        dataCheck.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                        dataCheck.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                        dataCheck.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                        onRenewData(dataCheck);
                    } else {
                        listVoucher.clear();
                        listVoucher.addAll(new Gson().fromJson(response.optJSONObject("data").optString("vouchers"),
                                new TypeToken<List<VoucherDiscount>>(){}.getType()));
                        if (typeRegisterPackage == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", String.valueOf(currPackage.getId()));
                            bundle.putString("code", String.valueOf(currPackage.getCode()));
                            appUtils.logEvent(_mActivity, "package_create_confirm", bundle);
                            currPackage.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                            currPackage.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                            currPackage.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                            createMapExtraData();
                            openBottomDialog(5, currPackage);
                        } else if (typeRegisterPackage == 3) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", String.valueOf(currDynamicPackage.getId()));
                            bundle.putString("code", String.valueOf(currDynamicPackage.getCode()));
                            appUtils.logEvent(_mActivity, "package_dynamic_register", bundle);
                            currDynamicPackage.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                            currDynamicPackage.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                            currDynamicPackage.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                            createMapExtraData();
                            openBottomDialog(6, currDynamicPackage);
                        } else {
                            currRegPackage.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                            currRegPackage.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                            currRegPackage.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                            registerPackage(currRegPackage);
                        }

                    }
                    break;
                // The transfer screen opens for any reply to this check. Errors have already been
                // toasted above.
                case "https://api.carrier.example/api/datatranfer/check-allow-transfer":
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(DataTransferFragment.newInstance()));
                    break;
                default:
                    break;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
