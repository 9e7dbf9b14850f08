package vms.com.vn.mymobi.fragments.pack;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.PromoActivity;
import vms.com.vn.mymobi.adapters.PagerSliderBannerAdapter;
import vms.com.vn.mymobi.adapters.PersonalPackageAdapter;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalRangeSeekbar;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;
import vms.com.vn.mymobi.entity.DataPackage;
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
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Package screen. Every request it makes is answered through onResponse, keyed by the service URL.
 * It builds the catalogue, personal and dynamic package views, banners and the register and cancel
 * flows from those responses.
 */
public class PackageTablet2Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.scData)
    NestedScrollView scData;
    @BindView(R.id.rlSliderBanner)
    WrapContentViewPager rlSliderBanner;
    @BindView(R.id.rlSlider)
    RelativeLayout rlSlider;
    private PagerSliderBannerAdapter adapterBanner;
    @BindView(R.id.indicatorViewBanner)
    IndicatorView indicatorViewBanner;
    @BindView(R.id.rangeSeekbar)
    CrystalRangeSeekbar rangeSeekbar;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.viewPersonal)
    View viewPersonal;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private vms.com.vn.mymobi.entity.Package currPackage;
    @BindView(R.id.layoutDynamicPack)
    RelativeLayout layoutDynamicPack;
    @BindView(R.id.tvDynamicCancel)
    TextView tvDynamicCancel;
    @BindView(R.id.tvDynamicData)
    TextView tvDynamicData;
    @BindView(R.id.tvDynamicMobiCall)
    TextView tvDynamicMobiCall;
    @BindView(R.id.tvDynamicOtherCall)
    TextView tvDynamicOtherCall;
    @BindView(R.id.layoutPackageDynamic)
    LinearLayout layoutPackageDynamic;
    @BindView(R.id.layoutTvDynamic)
    RelativeLayout layoutTvDynamic;
    @BindView(R.id.tvDynamicPrice)
    TextView tvDynamicPrice;
    @BindView(R.id.tvNameDynamicPack)
    TextView tvNameDynamicPack;
    @BindView(R.id.tvDynamicExpire)
    TextView tvDynamicExpire;
    @BindView(R.id.dividerSeperate)
    View dividerSeperate;
    @BindView(R.id.llInfoPackagePersonal)
    LinearLayout llInfoPackagePersonal;
    @BindView(R.id.rvPackagePersonal)
    RecyclerView rvPackagePersonal;
    private PersonalPackageAdapter personalPackageAdapter;
    /**
     * Dynamic package that the check response completes when typeRegisterPackage is 3.
     */
    private vms.com.vn.mymobi.entity.Package currDynamicPackage;
    /**
     * When set, its registered state and needConfirm replace the server's values in a fetched
     * package detail.
     */
    private vms.com.vn.mymobi.entity.Package packDetail;
    private List<vms.com.vn.mymobi.entity.Package> listPackagePersonalDay;
    private List<vms.com.vn.mymobi.entity.Package> listPackagePersonalMonth;
    private List<vms.com.vn.mymobi.entity.Package> listPackagePersonal;
    private List<vms.com.vn.mymobi.entity.Package> listPackageDynamic;
    private List<VoucherDiscount> listVoucher;
    /**
     * Package whose id and old package code go to the OTP screen after getotp.
     */
    private vms.com.vn.mymobi.entity.Package selectedPackage;
    /**
     * Optional voucher; its code and history id are sent to the OTP screen only when it is
     * non-null.
     */
    private VoucherDiscount voucherDiscountSelected;
    /**
     * Confirmation text sent with every cancelPackage call from the cancel dialogs; this method
     * reads it and never sets it.
     */
    String textConfirm;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    private int totalBlock;
    private int mobiCall;
    private int otherCall;
    private int smsMobi;
    private int smsOther;
    private float data;
    private int blockOtherCall;
    private int blockMobiCall;
    private FragmentManager manager;
    /**
     * 0 opens the personal packages on the day view. Any other value opens the month view, and 1
     * also caps the left seekbar thumb.
     */
    private int typeCreatePersonal;
    private boolean isShowToast;
    private boolean isRegisterPackage;
    private String personalCode;
    private Dialog dialog;
    /**
     * Static, so all instances share one banner timer. Each banner load cancels the previous timer
     * before starting its own.
     */
    private static Timer timerBanner;
    private double currTime;
    @BindView(R.id.llPackagePersonal)
    LinearLayout llPackagePersonal;
    private boolean isSearch;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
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
    @BindView(R.id.tvExpire)
    TextView tvExpire;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private vms.com.vn.mymobi.entity.Package currRegPackage;
    private List<vms.com.vn.mymobi.entity.Package> listPackageCombo;
    /**
     * Chooses the branch when the package check returns. 2 renews through dataCheck, 0 builds the
     * personal package, 3 builds the dynamic package, and anything else registers currRegPackage.
     */
    private int typeRegisterPackage;
    private DataPackage dataCheck;
    private List<ExpandableGroup<vms.com.vn.mymobi.entity.Package>> listPackage;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    /**
     * Page counter advanced by the banner timer; it resets to 0 once it reaches the banner count.
     */
    int currentPageBanner;
    Handler handler;
    private Runnable handlerTask;
    List<vms.com.vn.mymobi.entity.Package> listGroupPackage;
    /**
     * Only value 3 turns a getotp response into the OTP screen.
     */
    private int typeOtp;
    private String textConfirmOtp;
    private String giftNumberOtp;

    /**
     * Single callback for every request; webService is the request URL and selects the case.
     * hudLoading is dismissed first for every response. The outer catch logs any exception, so a
     * bad payload ends that case and goes no further.
     */
    @Override
    public void onResponse(JSONObject response, String webService) {
        super.onResponse(response, webService);
        try {
            hudLoading.dismiss();
            switch (webService) {
                case "https://api.carrier.example/api/auth/getotp": {
                    // Other OTP flows share this URL; only typeOtp 3 goes on to the
                    // register-with-OTP screen.
                    if (typeOtp != 3) {
                        break;
                    }
                    Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                    intent.putExtra("type", 37);
                    intent.putExtra("packId", selectedPackage.getId());
                    intent.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                    intent.putExtra("textConfirm", textConfirmOtp);
                    intent.putExtra("giftNumber", giftNumberOtp);
                    // Voucher extras are absent unless a voucher was chosen, so the receiver must
                    // treat them as optional.
                    if (voucherDiscountSelected != null) {
                        intent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                        intent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                    }
                    // Request code 1 brings the OTP result back to onActivityResult.
                    startActivityForResult(intent, 1);
                    break;
                }
                case "https://api.carrier.example/api/package/list-nologin-v2": {
                    currTime = System.currentTimeMillis();
                    rlLoading.setVisibility(View.GONE);
                    llInfoPackagePersonal.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    try {
                        // Get list data and package
                        JSONArray errors = response.optJSONArray("errors");
                        // Price of the registered type-2 package in the current column, or -1 when
                        // there is none; it is reset for each column.
                        int price = -1;
                        // A null "errors" array means success. Otherwise only the first error is
                        // used.
                        if (errors == null) {

                            // Only the grouped list is rebuilt here. The day, month, dynamic and
                            // combo lists are only appended to in this method.
                            listPackage.clear();
                            // Each element of "data" is a column of packages. A missing "data"
                            // throws at length() and the whole parse ends in the catch below.
                            JSONArray dataColum = response.optJSONArray("data");
                            for (int i = 0; i < dataColum.length(); i++) {
                                List<vms.com.vn.mymobi.entity.Package> packages = new ArrayList<>();
                                JSONArray arrayPack = dataColum.getJSONArray(i);
                                price = -1;
                                for (int j = 0; j < arrayPack.length(); j++) {
                                    JSONObject pack = arrayPack.getJSONObject(j);
                                    // Type 1 entries feed the custom personal package built with
                                    // the seekbar. Every other type becomes a card in the grouped
                                    // list.
                                    if (pack.getInt("type") == 1) {
                                        vms.com.vn.mymobi.entity.Package packInfo = new vms.com.vn.mymobi.entity.Package();
                                        packInfo.setId(pack.getInt("id"));
                                        packInfo.setTitle(pack.getString("title"));
                                        packInfo.setSize(pack.getString("size"));
                                        packInfo.setCode(pack.getString("code"));
                                        // optString, so a missing "rules" gives an empty string.
                                        // That later fails parseInt and leaves the seekbar as it
                                        // was.
                                        packInfo.setRule(pack.optString("rules"));
                                        packInfo.setDesc(pack.getString("description"));
                                        packInfo.setMobiCall(pack.getInt("networkCall"));
                                        packInfo.setDeeplink(pack.optString("deeplink"));
                                        packInfo.setOtherCall(pack.getInt("othersCall"));
                                        packInfo.setMobiSms(pack.optInt("networkSms"));
                                        packInfo.setOtherSms(pack.optInt("othersSms"));
                                        packInfo.setNeedConfirm(pack.optInt("needConfirm"));
                                        packInfo.setData(pack.getInt("data"));
                                        packInfo.setShowOnSearchOnly(pack.optInt("showOnSearchOnly"));
                                        packInfo.setType(pack.getInt("type"));
                                        packInfo.setEfficiency(pack.getInt("efficiency"));
                                        packInfo.setPrice(pack.getInt("price"));
                                        packInfo.setTotalBlock(pack.getInt("totalBlock"));
                                        packInfo.setEfficiencyType(pack.optInt("efficiencyType"));
                                        packInfo.setIconPackageActive(pack.optString("iconPackageActive"));
                                        packInfo.setIconPackage(pack.optString("iconPackage"));
                                        // Only the first column seeds the current personal package
                                        // and the seekbar. With several type-1 entries there, the
                                        // last one wins.
                                        if (i == 0) {
                                            totalBlock = packInfo.getTotalBlock();
                                            mobiCall = packInfo.getMobiCall();
                                            otherCall = packInfo.getOtherCall();
                                            smsMobi = packInfo.getMobiSms();
                                            smsOther = packInfo.getOtherSms();
                                            data = packInfo.getData();
                                            currPackage = packInfo;
                                            //check Block
                                            try {
                                                // rules is "a;b": a network-call blocks, b minus a
                                                // other-call blocks, thumbs starting at a and a+b.
                                                // Example "4;10": blockMobiCall 4, blockOtherCall 6,
                                                // thumbs at 4 and 14.
                                                String[] rule = packInfo.getRule().split(";");
                                                blockMobiCall = Integer.parseInt(rule[0]);
                                                blockOtherCall = (Integer.parseInt(rule[1]) - Integer.parseInt(rule[0]));
                                                try {
                                                    // Share of the bar per block in percent, e.g.
                                                    // totalBlock 20 gives 5.0. Float division, so
                                                    // totalBlock 0 yields Infinity rather than throwing.
                                                    rangeSeekbar.setBlock(100.0F / currPackage.getTotalBlock());
                                                    rangeSeekbar.setMaxValue(packInfo.getTotalBlock())
                                                            .setMinValue(0)
                                                            .setSteps(1).setMinStartValue(Integer.parseInt(rule[0]))
                                                            .setMaxStartValue(Integer.parseInt(rule[0]) + Integer.parseInt(rule[1])).apply();
                                                } catch (Exception e) {
                                                    Logger.e(e.toString());
                                                }
                                            } catch (Exception e) {
                                                Logger.e(e.toString());
                                            }
                                            initDot(packInfo.getTotalBlock());
                                        }
                                        // efficiencyType 2 goes to the day list and 3 to the month
                                        // list. Other values appear in neither.
                                        if (packInfo.getEfficiencyType() == 2) {
                                            listPackagePersonalDay.add(packInfo);
                                        } else if (packInfo.getEfficiencyType() == 3) {
                                            listPackagePersonalMonth.add(packInfo);
                                        }
                                    } else {
                                        vms.com.vn.mymobi.entity.Package packInfo = new vms.com.vn.mymobi.entity.Package();
                                        packInfo.setId(pack.getInt("id"));
                                        // The language setting "vi" reads the plain keys; any
                                        // other language reads the En keys.
                                        if (appPref.getNativeLanguage().equals("vi")) {
                                            packInfo.setTitle(pack.getString("title"));
                                        } else {
                                            packInfo.setTitle(pack.getString("titleEn"));
                                        }

                                        packInfo.setCode(pack.getString("code"));
                                        packInfo.setDesc(pack.optString("newDescription"));

                                        if (appPref.getNativeLanguage().equals("vi")) {
                                            packInfo.setDesc(pack.optString("newDescription"));
                                        } else {
                                            packInfo.setDesc(pack.optString("newDescriptionEn"));
                                        }
                                        packInfo.setMobiCall(pack.getInt("networkCall"));
                                        packInfo.setDeeplink(pack.optString("deeplink"));
                                        packInfo.setDomesticCall(pack.optInt("domesticCall"));
                                        packInfo.setOtherCall(pack.getInt("othersCall"));
                                        packInfo.setCommitedDays(pack.optInt("commited_days"));
                                        packInfo.setMobiSms(pack.optInt("networkSms"));
                                        packInfo.setOtherSms(pack.optInt("othersSms"));
                                        packInfo.setData(pack.getInt("data"));
                                        packInfo.setType(pack.getInt("type"));
                                        packInfo.setNeedConfirm(pack.optInt("needConfirm"));
                                        packInfo.setRegister(pack.optBoolean("isRegisted"));
                                        packInfo.setShowOnSearchOnly(pack.optInt("showOnSearchOnly"));
                                        packInfo.setTypeName(pack.getString("type_name"));
                                        packInfo.setEfficiency(pack.getInt("efficiency"));
                                        packInfo.setEfficiencyText(pack.optString("efficiency_text"));
                                        packInfo.setPrice(pack.getInt("price"));
                                        packInfo.setIconPackageActive(pack.optString("iconPackageActive"));
                                        packInfo.setIconPackage(pack.optString("iconPackage"));
                                        // Type 15 packages join the dynamic list and also stay in
                                        // the grouped list.
                                        if (packInfo.getType() == 15) {
                                            listPackageDynamic.add(packInfo);
                                        }
                                        // A registered type-2 package marks the user as registered
                                        // and sets the price floor for its column.
                                        if (packInfo.isRegister() && packInfo.getType() == 2) {
                                            isRegisterPackage = true;
                                            personalCode = packInfo.getCode();
                                            price = packInfo.getPrice();
                                        }
                                        packages.add(packInfo);
                                        listPackageCombo.add(packInfo);
                                    }
                                }
                                // Emptied before clickDay or clickMonth runs; the visibility check
                                // below reads it after them.
                                listPackagePersonal.clear();
                                // With no month packages the month toggle is hidden and the day
                                // view is forced, whatever typeCreatePersonal says.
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
                                        // One-shot flag, cleared before posting, so the delayed
                                        // selection runs once each time the flag is set.
                                        if (AppUtils.ctkmPop) {
                                            AppUtils.ctkmPop = false;
                                            // Runs 1000 ms later on the current thread's looper,
                                            // against listPackagePersonal and the adapter as they
                                            // are then.
                                            new Handler().postDelayed(() -> {
                                                // Index 0 doubles as "not found". The scan keeps the
                                                // last "XM" match, and a match at position 0 is not
                                                // selected.
                                                int indexPackUud = 0;
                                                for (vms.com.vn.mymobi.entity.Package packInfo : listPackagePersonal) {
                                                    if (packInfo.getCode().equals("XM")) {
                                                        indexPackUud = listPackagePersonal.indexOf(packInfo);
                                                    }
                                                }
                                                Logger.e("click Month pack" + indexPackUud);
                                                if (indexPackUud > 0) {
                                                    personalPackageAdapter.setIndexSelect(indexPackUud);
                                                    try {
                                                        currPackage = listPackagePersonal.get(indexPackUud);
                                                        mobiCall = currPackage.getMobiCall();
                                                        otherCall = currPackage.getOtherCall();
                                                        smsMobi = currPackage.getMobiSms();
                                                        smsOther = currPackage.getOtherSms();
                                                        data = currPackage.getData();
                                                        totalBlock = currPackage.getTotalBlock();
                                                        //check Block
                                                        try {
                                                            String[] rule = currPackage.getRule().split(";");
                                                            blockMobiCall = Integer.parseInt(rule[0]);
                                                            blockOtherCall = (Integer.parseInt(rule[1]) - Integer.parseInt(rule[0]));
                                                            if (typeCreatePersonal == 1) {
                                                                // Integer division: totalBlock 20 gives 300 / 20 =
                                                                // 15. totalBlock 0 throws here, is caught below, and
                                                                // leaves the seekbar unchanged.
                                                                rangeSeekbar.setMaxLeft(5 * 60 / currPackage.getTotalBlock());
                                                            }
                                                            // Float division: totalBlock 20 gives 5.0 percent
                                                            // per block.
                                                            rangeSeekbar.setBlock(100.0F / currPackage.getTotalBlock());
                                                            rangeSeekbar.setMaxValue(currPackage.getTotalBlock())
                                                                    .setMinValue(0)
                                                                    .setMinStartValue(Integer.parseInt(rule[0]))
                                                                    .setMaxStartValue(Integer.parseInt(rule[0]) + Integer.parseInt(rule[1])).apply();
                                                        } catch (Exception e) {
                                                            Logger.e(e.toString());
                                                        }
                                                        initDot(totalBlock);
                                                        showCustomPackage();
                                                    } catch (Exception e) {
                                                        Logger.e(e.toString());
                                                    }
                                                    personalPackageAdapter.notifyDataSetChanged();
                                                    rvPackagePersonal.smoothScrollToPosition(indexPackUud);
                                                }
                                            }, 1000);

                                        }
                                    }
                                }
                                // While searching, the personal section keeps its current
                                // visibility.
                                if (!isSearch) {
                                    // Shown only with at least one personal package and a SIM type
                                    // other than "TSH".
                                    if (listPackagePersonal.size() > 0 && !appPref.getTypeSim().equals("TSH")) {
                                        llPackagePersonal.setVisibility(View.VISIBLE);
                                        viewPersonal.setVisibility(View.VISIBLE);

                                    } else {
                                        viewPersonal.setVisibility(View.GONE);
                                        llPackagePersonal.setVisibility(View.GONE);
                                    }
                                }

                                if (packages.size() > 0) {
                                    // When the column holds a registered type-2 package, cheaper
                                    // packages are dropped. The registered one stays because its
                                    // price is not below the floor. Example: with a floor of
                                    // 90000, a 70000 package goes and 90000 and 120000 stay.
                                    if (price > -1) {
                                        Iterator<vms.com.vn.mymobi.entity.Package> iterator = packages.iterator();
                                        while (iterator.hasNext()) {
                                            if (iterator.next().getPrice() < price) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                    // Collections.sort is stable, so registered packages move to
                                    // the front and server order is kept within each half.
                                    Collections.sort(packages, (item1, item2) -> {
                                        return (item2.isRegister() ? 1 : 0) - (item1.isRegister() ? 1 : 0);
                                    });
                                    // The group takes its name from the first package after
                                    // sorting. packages cannot be empty here, because the filter
                                    // always keeps the registered package.
                                    ExpandableGroup<vms.com.vn.mymobi.entity.Package> packageGroup = new ExpandableGroup<>(packages.get(0).getTypeName(), packages);
                                    listPackage.add(packageGroup);
                                }
                            }
                            // Flex time applies only when the stored flag is 1; the default 0
                            // hides the dynamic section.
                            if (appPref.getInt("enableFlexTime", 0) == 1) {
                                // Rebuilds the dynamic list in the order of the allowed codes. It
                                // keeps the first package per code and drops codes with no
                                // package. Example: allowed "A;B;C" with only A and C returned
                                // gives [A, C].
                                List<vms.com.vn.mymobi.entity.Package> listPackageTemp = new ArrayList<>(listPackageDynamic);
                                String[] listCodeAllow = appPref.getString("packageCodeAllowFlexTime").split(";");
                                listPackageDynamic.clear();
                                for (int k = 0; k < listCodeAllow.length; k++) {
                                    for (int n = 0; n < listPackageTemp.size(); n++) {
                                        if (listCodeAllow[k].equals(listPackageTemp.get(n).getCode())) {
                                            listPackageDynamic.add(listPackageTemp.get(n));
                                            break;
                                        }
                                    }
                                }
                                listPackageTemp.clear();
                                // The section shows only when the match count equals
                                // maxBlockFlexTime. With both at 0, initDynamicPackage runs with
                                // an empty list.
                                if (appPref.getInt("maxBlockFlexTime", 0) != listPackageDynamic.size()) {
                                    layoutPackageDynamic.setVisibility(View.GONE);
                                    dividerSeperate.setVisibility(View.GONE);
                                } else {
                                    initDynamicPackage();
                                }
                            } else {
                                layoutPackageDynamic.setVisibility(View.GONE);
                                dividerSeperate.setVisibility(View.GONE);
                            }

                            initComboPackage();
                        } else {
                            // Code 99 replaces the whole content with the server message. Other
                            // errors show a toast only when isShowToast is set.
                            JSONObject error = errors.optJSONObject(0);
                            if (error.getInt("code") == 99) {
                                scData.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                                tvMsgNoData.setText(error.optString("message"));
                            } else {
                                if (isShowToast) {
                                    Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                case "https://api.carrier.example/api/package/list-v2": {
                    rlLoading.setVisibility(View.GONE);
                    currTime = System.currentTimeMillis();
                    swipeRefresh.setRefreshing(false);
                    // Every signed-in list load also calls getDataPackage; the callback is set
                    // right after the call.
                    apiMyMobifone.getDataPackage();
                    apiMyMobifone.setCallBack(this);
                    // Get list data and package
                    try {
                        JSONArray errors = response.optJSONArray("errors");
                        int price = -1;
                        if (errors == null) {
                            listPackage.clear();
                            // Same column layout as the no-login list; the differences are noted
                            // where they occur.
                            JSONArray dataColum = response.optJSONArray("data");
                            for (int i = 0; i < dataColum.length(); i++) {
                                List<vms.com.vn.mymobi.entity.Package> packages = new ArrayList<>();
                                JSONArray arrayPack = dataColum.getJSONArray(i);
                                price = -1;
                                for (int j = 0; j < arrayPack.length(); j++) {
                                    JSONObject pack = arrayPack.getJSONObject(j);
                                    if (pack.getInt("type") == 1) {
                                        vms.com.vn.mymobi.entity.Package packInfo = new vms.com.vn.mymobi.entity.Package();
                                        packInfo.setId(pack.getInt("id"));
                                        packInfo.setTitle(pack.getString("title"));
                                        packInfo.setSize(pack.getString("size"));
                                        packInfo.setCode(pack.getString("code"));
                                        // getString here, unlike the no-login list. A type-1
                                        // package without "rules" throws and abandons the whole
                                        // list parse.
                                        packInfo.setRule(pack.getString("rules"));
                                        packInfo.setDesc(pack.getString("description"));
                                        packInfo.setMobiCall(pack.getInt("networkCall"));
                                        packInfo.setDeeplink(pack.optString("deeplink"));
                                        packInfo.setOtherCall(pack.getInt("othersCall"));
                                        packInfo.setMobiSms(pack.optInt("networkSms"));
                                        packInfo.setOtherSms(pack.optInt("othersSms"));
                                        packInfo.setData(pack.getInt("data"));
                                        packInfo.setNeedConfirm(pack.optInt("needConfirm"));
                                        packInfo.setShowOnSearchOnly(pack.optInt("showOnSearchOnly"));
                                        packInfo.setType(pack.getInt("type"));
                                        packInfo.setEfficiency(pack.getInt("efficiency"));
                                        packInfo.setPrice(pack.getInt("price"));
                                        packInfo.setTotalBlock(pack.getInt("totalBlock"));
                                        packInfo.setEfficiencyType(pack.optInt("efficiencyType"));
                                        // packageType is read only in this signed-in list.
                                        packInfo.setPackageType(pack.optInt("packageType"));
                                        // First column only; the last type-1 entry there becomes
                                        // currPackage.
                                        if (i == 0) {
                                            totalBlock = packInfo.getTotalBlock();
                                            mobiCall = packInfo.getMobiCall();
                                            otherCall = packInfo.getOtherCall();
                                            smsMobi = packInfo.getMobiSms();
                                            smsOther = packInfo.getOtherSms();
                                            data = packInfo.getData();
                                            currPackage = packInfo;
                                            //check Block
                                            try {
                                                // "a;b" as in the no-login list: "4;10" gives 4
                                                // network and 6 other blocks, thumbs at 4 and 14.
                                                String[] rule = packInfo.getRule().split(";");
                                                blockMobiCall = Integer.parseInt(rule[0]);
                                                blockOtherCall = (Integer.parseInt(rule[1]) - Integer.parseInt(rule[0]));
                                                try {
                                                    // Float division: totalBlock 0 gives Infinity rather
                                                    // than an exception.
                                                    rangeSeekbar.setBlock(100.0F / currPackage.getTotalBlock());
                                                    rangeSeekbar.setMaxValue(packInfo.getTotalBlock())
                                                            .setMinValue(0)
                                                            .setSteps(1).setMinStartValue(Integer.parseInt(rule[0]))
                                                            .setMaxStartValue(Integer.parseInt(rule[0]) + Integer.parseInt(rule[1])).apply();
                                                } catch (Exception e) {
                                                    Logger.e(e.toString());
                                                }
                                            } catch (Exception e) {
                                                Logger.e(e.toString());
                                            }
                                            initDot(packInfo.getTotalBlock());
                                        }
                                        if (packInfo.getEfficiencyType() == 2) {
                                            listPackagePersonalDay.add(packInfo);
                                        } else if (packInfo.getEfficiencyType() == 3) {
                                            listPackagePersonalMonth.add(packInfo);
                                        }
                                    } else {
                                        vms.com.vn.mymobi.entity.Package packInfo = new vms.com.vn.mymobi.entity.Package();
                                        packInfo.setId(pack.getInt("id"));
                                        if (appPref.getNativeLanguage().equals("vi")) {
                                            packInfo.setTitle(pack.getString("title"));
                                        } else {
                                            packInfo.setTitle(pack.getString("titleEn"));
                                        }
                                        packInfo.setCode(pack.getString("code"));
                                        packInfo.setDesc(pack.optString("newDescription"));

                                        if (appPref.getNativeLanguage().equals("vi")) {
                                            packInfo.setDesc(pack.optString("newDescription"));
                                        } else {
                                            packInfo.setDesc(pack.optString("newDescriptionEn"));
                                        }
                                        packInfo.setMobiCall(pack.getInt("networkCall"));
                                        packInfo.setDeeplink(pack.optString("deeplink"));
                                        packInfo.setDomesticCall(pack.optInt("domesticCall"));
                                        packInfo.setOtherCall(pack.getInt("othersCall"));
                                        packInfo.setCommitedDays(pack.optInt("commited_days"));
                                        packInfo.setMobiSms(pack.optInt("networkSms"));
                                        packInfo.setOtherSms(pack.optInt("othersSms"));
                                        packInfo.setData(pack.getInt("data"));
                                        packInfo.setType(pack.getInt("type"));
                                        packInfo.setNeedConfirm(pack.optInt("needConfirm"));
                                        packInfo.setRegister(pack.optBoolean("isRegisted"));
                                        packInfo.setShowOnSearchOnly(pack.optInt("showOnSearchOnly"));
                                        packInfo.setTypeName(pack.getString("type_name"));
                                        packInfo.setEfficiency(pack.getInt("efficiency"));
                                        packInfo.setEfficiencyText(pack.optString("efficiency_text"));
                                        packInfo.setPrice(pack.getInt("price"));
                                        packInfo.setIconPackageActive(pack.optString("iconPackageActive"));
                                        packInfo.setIconPackage(pack.optString("iconPackage"));
                                        packInfo.setPackageType(pack.optInt("packageType"));
                                        if (packInfo.isRegister() && packInfo.getType() == 2) {
                                            isRegisterPackage = true;
                                            personalCode = packInfo.getCode();
                                            price = packInfo.getPrice();
                                        }
                                        // packageType 2 goes only to the group list, even when its
                                        // type is 15, so such a package never reaches the dynamic
                                        // list.
                                        if (packInfo.getPackageType() == 2) {
                                            listGroupPackage.add(packInfo);
                                        } else if (packInfo.getType() == 15) {
                                            listPackageDynamic.add(packInfo);
                                        }
                                        packages.add(packInfo);
                                        listPackageCombo.add(packInfo);
                                    }
                                }
                                // Called once per column, after that column's packages are
                                // collected.
                                setupGroupPackages();
                                listPackagePersonal.clear();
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
                                        // Same one-shot delayed selection as in the no-login list.
                                        if (AppUtils.ctkmPop) {
                                            AppUtils.ctkmPop = false;
                                            new Handler().postDelayed(() -> {
                                                // 0 means "not found", so an "XM" match at position
                                                // 0 is not selected, and the last match wins.
                                                int indexPackUud = 0;
                                                for (vms.com.vn.mymobi.entity.Package packInfo : listPackagePersonal) {
                                                    if (packInfo.getCode().equals("XM")) {
                                                        indexPackUud = listPackagePersonal.indexOf(packInfo);
                                                    }
                                                }
                                                Logger.e("click Month pack" + indexPackUud);
                                                if (indexPackUud > 0) {
                                                    personalPackageAdapter.setIndexSelect(indexPackUud);
                                                    try {
                                                        currPackage = listPackagePersonal.get(indexPackUud);
                                                        mobiCall = currPackage.getMobiCall();
                                                        otherCall = currPackage.getOtherCall();
                                                        smsMobi = currPackage.getMobiSms();
                                                        smsOther = currPackage.getOtherSms();
                                                        data = currPackage.getData();
                                                        totalBlock = currPackage.getTotalBlock();
                                                        //check Block
                                                        try {
                                                            String[] rule = currPackage.getRule().split(";");
                                                            blockMobiCall = Integer.parseInt(rule[0]);
                                                            blockOtherCall = (Integer.parseInt(rule[1]) - Integer.parseInt(rule[0]));
                                                            if (typeCreatePersonal == 1) {
                                                                // Integer division: totalBlock 20 gives 15;
                                                                // totalBlock 0 throws and is caught below.
                                                                rangeSeekbar.setMaxLeft(5 * 60 / currPackage.getTotalBlock());
                                                            }
                                                            rangeSeekbar.setBlock(100.0F / currPackage.getTotalBlock());
                                                            rangeSeekbar.setMaxValue(currPackage.getTotalBlock())
                                                                    .setMinValue(0)
                                                                    .setMinStartValue(Integer.parseInt(rule[0]))
                                                                    .setMaxStartValue(Integer.parseInt(rule[0]) + Integer.parseInt(rule[1])).apply();
                                                        } catch (Exception e) {
                                                            Logger.e(e.toString());
                                                        }
                                                        initDot(totalBlock);
                                                        showCustomPackage();
                                                    } catch (Exception e) {
                                                        Logger.e(e.toString());
                                                    }
                                                    personalPackageAdapter.notifyDataSetChanged();
                                                    rvPackagePersonal.smoothScrollToPosition(indexPackUud);
                                                }
                                            }, 1000);

                                        }
                                    }
                                }
                                // Unlike the no-login list, this ignores isSearch and only ever
                                // hides viewPersonal.
                                if (listPackagePersonal.size() > 0 && !appPref.getTypeSim().equals("TSH")) {
                                    llPackagePersonal.setVisibility(View.VISIBLE);
                                } else {
                                    viewPersonal.setVisibility(View.GONE);
                                    llPackagePersonal.setVisibility(View.GONE);
                                }

                                if (packages.size() > 0) {
                                    // Same price floor: packages cheaper than the registered
                                    // type-2 package are removed.
                                    if (price > -1) {
                                        Iterator<vms.com.vn.mymobi.entity.Package> iterator = packages.iterator();
                                        while (iterator.hasNext()) {
                                            if (iterator.next().getPrice() < price) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                    // Stable sort, with registered packages first and server order
                                    // otherwise kept.
                                    Collections.sort(packages, (item1, item2) -> {
                                        return (item2.isRegister() ? 1 : 0) - (item1.isRegister() ? 1 : 0);
                                    });
                                    // Not empty here, because the filter keeps the registered
                                    // package.
                                    ExpandableGroup<vms.com.vn.mymobi.entity.Package> packageGroup = new ExpandableGroup<>(packages.get(0).getTypeName(), packages);
                                    listPackage.add(packageGroup);
                                }
                            }
                            if (appPref.getInt("enableFlexTime", 0) == 1) {
                                List<vms.com.vn.mymobi.entity.Package> listPackageTemp = new ArrayList<>(listPackageDynamic);
                                String[] listCodeAllow = appPref.getString("packageCodeAllowFlexTime").split(";");
                                listPackageDynamic.clear();
                                for (int k = 0; k < listCodeAllow.length; k++) {
                                    for (int n = 0; n < listPackageTemp.size(); n++) {
                                        if (listCodeAllow[k].equals(listPackageTemp.get(n).getCode())) {
                                            listPackageDynamic.add(listPackageTemp.get(n));
                                            break;
                                        }
                                    }
                                }
                                listPackageTemp.clear();
                                // Besides the section and divider, this branch also hides the
                                // dynamic title row.
                                if (appPref.getInt("maxBlockFlexTime", 0) != listPackageDynamic.size()) {
                                    layoutPackageDynamic.setVisibility(View.GONE);
                                    layoutTvDynamic.setVisibility(View.GONE);
                                    dividerSeperate.setVisibility(View.GONE);
                                } else {
                                    initDynamicPackage();
                                }
                            } else {
                                layoutPackageDynamic.setVisibility(View.GONE);
                                dividerSeperate.setVisibility(View.GONE);
                            }
                            initComboPackage();
                        } else {
                            JSONObject error = errors.optJSONObject(0);
                            // Code 99 swaps the content for the server message; other errors toast
                            // only with isShowToast.
                            if (error.getInt("code") == 99) {
                                scData.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                                tvMsgNoData.setText(error.optString("message"));
                            } else {
                                if (isShowToast) {
                                    Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                case "https://api.carrier.example/api/user/getpackageanddata": {
                    // Personal info is hidden on every response to this request.
                    llInfoPackagePersonal.setVisibility(View.GONE);
                    try {
                        JSONArray errors = response.optJSONArray("errors");
                        if (errors == null) {
                            JSONObject packageAndData = response.optJSONObject("data");
                            JSONArray arrDataInfo = packageAndData.optJSONArray("data");
                            // Missing or empty data info is stored as "[]", so showDataInfo always
                            // finds a JSON array.
                            if (arrDataInfo == null) {
                                appPref.setDataInfo("[]");
                            } else {
                                if (arrDataInfo.length() > 0) {
                                    appPref.setDataInfo(arrDataInfo.toString());
                                } else {
                                    appPref.setDataInfo("[]");
                                }
                            }
                            showDataInfo();
                            // A missing "package" array throws at length() below, which also skips
                            // the pager setup.
                            JSONArray arrPackageInfo = packageAndData.optJSONArray("package");
                            // Union of the personal day, month and dynamic packages. Only user
                            // packages whose code is in it fill the personal and dynamic cards.
                            List<vms.com.vn.mymobi.entity.Package> listPackageTemp = new ArrayList<>();
                            listPackageTemp.addAll(listPackagePersonalDay);
                            listPackageTemp.addAll(listPackagePersonalMonth);
                            listPackageTemp.addAll(listPackageDynamic);
                            List<PackageInfo> listPackageUser = new ArrayList<>();
                            for (int i = 0; i < arrPackageInfo.length(); i++) {
                                JSONObject packInfo = arrPackageInfo.getJSONObject(i);
                                PackageInfo info = new PackageInfo();
                                info.setData(packInfo.optInt("data"));
                                info.setPhone(packInfo.optString("phone"));
                                info.setPackageName(packInfo.optString("packageName"));
                                info.setPackageCode(packInfo.optString("packageCode"));
                                info.setNetworkCall(packInfo.getInt("networkCall"));
                                info.setNetworkCallRemain(packInfo.getInt("networkCallRemain"));
                                info.setOthersCall(packInfo.getInt("othersCall"));
                                info.setOthersCallRemain(packInfo.getInt("othersCallRemain"));
                                info.setData(packInfo.getInt("data"));
                                info.setDataRemain(packInfo.getInt("dataRemain"));
                                info.setExpireTime(packInfo.optString("expireTime"));
                                listPackageUser.add(info);
                                for (vms.com.vn.mymobi.entity.Package packInfo1 : listPackageCombo) {
                                    isRegisterPackage = true;
                                    personalCode = info.getPackageCode();
                                    if (packInfo1.getCode().equals(info.getPackageCode())) {
                                        if (appPref.getFlexPackage().contains(info.getPackageCode())) {
                                            isRegisterPackage = true;
                                            personalCode = info.getPackageCode();
                                        }
                                    }
                                }
                                info.setNetworkCall(packInfo.optInt("networkCall"));
                                info.setExpireTime(packInfo.optString("expireTime"));
                                for (vms.com.vn.mymobi.entity.Package packInfo1 : listPackageTemp) {
                                    // Each catalogue entry with the same code refreshes the card;
                                    // that entry supplies the price and needConfirm used below.
                                    if (info.getPackageCode().equals(packInfo1.getCode())) {
                                        isRegisterPackage = true;
                                        personalCode = info.getPackageCode();
                                        tvNamePersonalPack.setText(info.getPackageCode());
                                        String dateExpire = String.format(context.getString(R.string.package_expire_date),
                                                appUtils.convertDate(info.getExpireTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"));
                                        appUtils.setColor(tvExpire, dateExpire, appUtils.convertDate(info.getExpireTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"), context.getResources().getColor(R.color.color_text_black));
                                        // These locals shadow the mobiCall, otherCall and data
                                        // fields, which are not changed here. Each format string
                                        // must contain a colon, because the text after the first
                                        // colon is the highlighted part.
                                        String mobiCall = String.format(context.getString(R.string.package_mobi_call), packInfo.optInt("networkCall"));
                                        // Month packages with at least three call blocks get the
                                        // fixed month text. Integer division, e.g. 150 / 50 = 3. A
                                        // zero or missing networkCallPerBlock throws and ends this
                                        // response in the catch below.
                                        if (packInfo.optInt("efficiencyType") == 3 && packInfo.optInt("networkCall") / packInfo.optInt("networkCallPerBlock") >= 3) {
                                            mobiCall = context.getString(R.string.package_mobi_call_month);
                                            appUtils.setColor(tvPackMobiCall, mobiCall, mobiCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                        } else {
                                            appUtils.setColor(tvPackMobiCall, mobiCall, mobiCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                        }

                                        String otherCall = String.format(context.getString(R.string.package_other_call), packInfo.optInt("othersCall"));
                                        appUtils.setColor(tvPackOtherCall, otherCall, otherCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));

                                        String data = String.format(context.getString(R.string.package_data), appUtils.formatFileSize(packInfo.optInt("data")));
                                        appUtils.setColor(tvPackData, data, data.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                        tvPrice.setText(String.format(context.getString(R.string.data_price), appUtils.formatNumber(packInfo1.getPrice())));
                                        tvCancel.setVisibility(View.VISIBLE);

                                        //event cancel package
                                        tvCancel.setOnClickListener(v -> {
                                            appUtils.logEvent(_mActivity, "package_cancelpackage", null);
                                            // Stored in the dialog field, so the cancel response
                                            // dismisses whichever dialog was opened last.
                                            dialog = new Dialog(_mActivity);
                                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dialog_confirm_data);
                                            Button btConfirm = dialog.findViewById(R.id.btConfirm);
                                            TextView tvTitleUnsubPack = dialog.findViewById(R.id.tvTitle);
                                            tvTitleUnsubPack.setText(context.getString(R.string.notification));
                                            String messageConfirm = String.format(context.getString(R.string.package_msg_confirm_cancel_1), info.getPackageCode());
                                            SpannableString spannableString = new SpannableString(messageConfirm);
                                            spannableString = appUtils.getSpannableColor(spannableString, messageConfirm, info.getPackageCode(), Color.RED);
                                            ((TextView) dialog.findViewById(R.id.tvContent)).setText(spannableString);
                                            ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
                                            // The dialog closes before the request; the outcome
                                            // comes back in the package/cancel case.
                                            btConfirm.setOnClickListener(view -> {
                                                dialog.dismiss();
                                                appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                                hudLoading.show();
                                                apiMyMobifone.cancelPackage(info.getPackageCode(), textConfirm, "");
                                                apiMyMobifone.setCallBack(this);
                                            });

                                            //conditon disable package
                                            if (packInfo1.getNeedConfirm() == 1) {
                                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                btConfirm.setEnabled(false);
                                                String code = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                                // A stored smart OTP token for the primary number
                                                // selects the PIN path; without one, the arithmetic
                                                // check is used.
                                                if (!appPref.getString("token_smart_otp_" + code).isEmpty()) {
                                                    dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);
                                                    TextView tvOtp = dialog.findViewById(R.id.tvSmartOtp);
                                                    TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                                                    ProgressBar pb = dialog.findViewById(R.id.pbLoading);
                                                    PinView pv = dialog.findViewById(R.id.pvOtp);
                                                    tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));
                                                    pv.setOnPinDeleteListener(str -> {
                                                        btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
                                                    });
                                                    // Only a 4-character PIN equal to the stored one
                                                    // enables Confirm and starts the OTP display.
                                                    // Anything else disables it again.
                                                    pv.setOnPinCompletionListener(str -> {
                                                        int length = pv.getText().trim().length();
                                                        if (length == 4) {
                                                            if (appPref.getString("pin_smart_otp" + code).equals(pv.getText())) {
                                                                tvOtp.setVisibility(View.VISIBLE);
                                                                pv.setVisibility(View.GONE);
                                                                pb.setVisibility(View.VISIBLE);
                                                                genSmartOtp(tvOtp);
                                                                // Each correct PIN makes a new handler and task. The
                                                                // task reposts itself every 1000 ms, and this method
                                                                // never removes it.
                                                                handler = new Handler(Looper.getMainLooper());
                                                                handlerTask = new Runnable() {
                                                                    @SuppressLint("SetTextI18n")
                                                                    @Override
                                                                    public void run() {
                                                                        // Seconds left in the current 30 s window, always 1
                                                                        // to 30. When epoch seconds mod 30 is 7, it is 23.
                                                                        long secondLong = 30 - (System.currentTimeMillis() / 1000l % 30);
                                                                        // Above 10 the countdown shows in black; the final
                                                                        // else covers 1 to 10 with the expired text in the
                                                                        // primary colour.
                                                                        if (secondLong > 10) {
                                                                            // Percent of the window left, using integer
                                                                            // division: 30 gives 100, 15 gives 50, 11 gives 36.
                                                                            pb.setProgress((int) (secondLong * 10 / 3));
                                                                            tvMsg.setText(context.getString(R.string.content_smartotp_enter_otp) + " " + String.valueOf(secondLong));
                                                                            tvOtp.setTextColor(context.getResources().getColor(R.color.color_text_black));
                                                                        } else if (secondLong == 30) {
                                                                            tvOtp.setVisibility(View.GONE);
                                                                            pb.setVisibility(View.GONE);
                                                                            tvMsg.setText(context.getString(R.string.content_smartotp_no_otp));
                                                                            tvOtp.setTextColor(context.getResources().getColor(R.color.color_text_black));
                                                                        } else {
                                                                            pb.setProgress((int) (secondLong * 10 / 3));
                                                                            Logger.e(pb.getProgress() + "");
                                                                            tvOtp.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                                                                            tvMsg.setText(context.getString(R.string.content_smartotp_expired));
                                                                        }
                                                                        handler.postDelayed(handlerTask, 1000);
                                                                    }
                                                                };
                                                                handler.post(handlerTask);
                                                                btConfirm.setEnabled(true);
                                                                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                            } else {
                                                                Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                                                                btConfirm.setEnabled(false);
                                                                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                            }
                                                        } else {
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
                                                    // nextInt(9) + 1 gives 1 to 9 for each digit, so the
                                                    // expected sum is 2 to 18.
                                                    Random random = new Random();
                                                    int num1 = random.nextInt(9) + 1;
                                                    int num2 = random.nextInt(9) + 1;
                                                    tvCal.setText(num1 + " + " + num2 + " = ");
                                                    etResult.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                        }

                                                        @Override
                                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                            try {
                                                                // Checked on every edit. Empty or wrong input keeps
                                                                // Confirm disabled. Non-numeric input throws and
                                                                // leaves the button as it was.
                                                                if (!etResult.getText().toString().isEmpty()) {
                                                                    int result = Integer.parseInt(etResult.getText().toString());
                                                                    if ((num1 + num2) == result) {
                                                                        btConfirm.setEnabled(true);
                                                                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                                    } else {
                                                                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                        btConfirm.setEnabled(false);
                                                                    }
                                                                } else {
                                                                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                    btConfirm.setEnabled(false);
                                                                }
                                                            } catch (Exception e) {
                                                                Logger.e(e.toString());
                                                            }
                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable s) {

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
                                        // With more than one user package, the first one also
                                        // fills the dynamic card, reusing the texts built for the
                                        // personal card.
                                        if (i == 0 && arrPackageInfo.length() > 1) {
                                            tvDynamicCancel.setVisibility(View.VISIBLE);
                                            tvNameDynamicPack.setText(info.getPackageCode());
                                            appUtils.setColor(tvDynamicData, data, data.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                            tvDynamicPrice.setText(String.format(context.getString(R.string.data_price), appUtils.formatNumber(packInfo1.getPrice())));
                                            appUtils.setColor(tvDynamicOtherCall, otherCall, otherCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                            appUtils.setColor(tvDynamicMobiCall, mobiCall, mobiCall.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                                            appUtils.setColor(tvDynamicExpire, dateExpire, appUtils.convertDate(info.getExpireTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss"), context.getResources().getColor(R.color.color_text_black));
                                            // Same cancel dialog as the personal card, for this
                                            // first package.
                                            tvDynamicCancel.setOnClickListener(v -> {
                                                appUtils.logEvent(_mActivity, "package_cancelpackage", null);
                                                dialog = new Dialog(_mActivity);
                                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setContentView(R.layout.dialog_confirm_data);
                                                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                                                TextView tvTitleUnsubPack = dialog.findViewById(R.id.tvTitle);
                                                tvTitleUnsubPack.setText(context.getString(R.string.notification));
                                                String messageConfirm = String.format(context.getString(R.string.package_msg_confirm_cancel_1), info.getPackageCode());
                                                SpannableString spannableString = new SpannableString(messageConfirm);
                                                spannableString = appUtils.getSpannableColor(spannableString, messageConfirm, info.getPackageCode(), Color.RED);
                                                ((TextView) dialog.findViewById(R.id.tvContent)).setText(spannableString);
                                                ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
                                                btConfirm.setOnClickListener(view -> {
                                                    dialog.dismiss();
                                                    appUtils.logEvent(_mActivity, "package_cancelpackageconfirm", null);
                                                    hudLoading.show();
                                                    apiMyMobifone.cancelPackage(info.getPackageCode(), textConfirm, "");
                                                    apiMyMobifone.setCallBack(this);
                                                });

                                                //conditon disable package
                                                if (packInfo1.getNeedConfirm() == 1) {
                                                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                    btConfirm.setEnabled(false);
                                                    String code = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                                    if (!appPref.getString("token_smart_otp_" + code).isEmpty()) {
                                                        dialog.findViewById(R.id.rl_smartotp).setVisibility(View.VISIBLE);
                                                        TextView tvOtp = dialog.findViewById(R.id.tvSmartOtp);
                                                        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                                                        ProgressBar pb = dialog.findViewById(R.id.pbLoading);
                                                        PinView pv = dialog.findViewById(R.id.pvOtp);
                                                        tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));
                                                        pv.setOnPinDeleteListener(str -> {
                                                            btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
                                                        });
                                                        pv.setOnPinCompletionListener(str -> {
                                                            int length = pv.getText().trim().length();
                                                            if (length == 4) {
                                                                if (appPref.getString("pin_smart_otp" + code).equals(pv.getText())) {
                                                                    tvOtp.setVisibility(View.VISIBLE);
                                                                    pv.setVisibility(View.GONE);
                                                                    pb.setVisibility(View.VISIBLE);
                                                                    genSmartOtp(tvOtp);
                                                                    handler = new Handler(Looper.getMainLooper());
                                                                    handlerTask = new Runnable() {
                                                                        @SuppressLint("SetTextI18n")
                                                                        @Override
                                                                        public void run() {
                                                                            // 1 to 30 seconds left in the current 30 s window.
                                                                            long secondLong = 30 - (System.currentTimeMillis() / 1000l % 30);
                                                                            if (secondLong > 10) {
                                                                                // 30 gives 100 percent, 15 gives 50.
                                                                                pb.setProgress((int) (secondLong * 10 / 3));
                                                                                tvMsg.setText(context.getString(R.string.content_smartotp_enter_otp) + " " + String.valueOf(secondLong));
                                                                                tvOtp.setTextColor(context.getResources().getColor(R.color.color_text_black));
                                                                            } else if (secondLong == 30) {
                                                                                tvOtp.setVisibility(View.GONE);
                                                                                pb.setVisibility(View.GONE);
                                                                                tvMsg.setText(context.getString(R.string.content_smartotp_no_otp));
                                                                                tvOtp.setTextColor(context.getResources().getColor(R.color.color_text_black));
                                                                            } else {
                                                                                pb.setProgress((int) (secondLong * 10 / 3));
                                                                                Logger.e(pb.getProgress() + "");
                                                                                tvOtp.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                                                                                tvMsg.setText(context.getString(R.string.content_smartotp_expired));
                                                                            }
                                                                            handler.postDelayed(handlerTask, 1000);
                                                                        }
                                                                    };
                                                                    handler.post(handlerTask);
                                                                    btConfirm.setEnabled(true);
                                                                    btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                                } else {
                                                                    Toast.makeText(_mActivity, context.getString(R.string.msg_pin_error), Toast.LENGTH_SHORT).show();
                                                                    btConfirm.setEnabled(false);
                                                                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                }
                                                            } else {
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
                                                        // Each digit is 1 to 9, so the sum is 2 to 18.
                                                        Random random = new Random();
                                                        int num1 = random.nextInt(9) + 1;
                                                        int num2 = random.nextInt(9) + 1;
                                                        tvCal.setText(num1 + " + " + num2 + " = ");
                                                        etResult.addTextChangedListener(new TextWatcher() {
                                                            @Override
                                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                            }

                                                            @Override
                                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                try {
                                                                    if (!etResult.getText().toString().isEmpty()) {
                                                                        int result = Integer.parseInt(etResult.getText().toString());
                                                                        if ((num1 + num2) == result) {
                                                                            btConfirm.setEnabled(true);
                                                                            btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                                                        } else {
                                                                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                            btConfirm.setEnabled(false);
                                                                        }
                                                                    } else {
                                                                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                                                        btConfirm.setEnabled(false);
                                                                    }
                                                                } catch (Exception e) {
                                                                    Logger.e(e.toString());
                                                                }
                                                            }

                                                            @Override
                                                            public void afterTextChanged(Editable s) {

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

                                        // A single user package never uses the dynamic card.
                                        if (arrPackageInfo.length() == 1) {
                                            layoutDynamicPack.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Runs for every catalogue entry whose code differs, so
                                        // the dynamic card is hidden unless every entry in the
                                        // union matched.
                                        layoutDynamicPack.setVisibility(View.GONE);
                                    }
                                }


                            }
                            // Receives every user package, matched or not.
                            setupPersonalPackagePager(listPackageUser);
                        } else {
                            if (isShowToast) {
                                Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                case "https://api.carrier.example/api/package/detail": {
                    // A missing "data" throws into the outer catch and no dialog is shown.
                    JSONObject jsonObject = response.optJSONObject("data");
                    vms.com.vn.mymobi.entity.Package packInfo = new vms.com.vn.mymobi.entity.Package();
                    packInfo.setId(jsonObject.getInt("id"));
                    if (appPref.getNativeLanguage().equals("vi")) {
                        packInfo.setTitle(jsonObject.getString("title"));
                    } else {
                        packInfo.setTitle(jsonObject.getString("titleEn"));
                    }
                    packInfo.setCode(jsonObject.getString("code"));
                    packInfo.setDesc(jsonObject.optString("newDescription"));

                    if (appPref.getNativeLanguage().equals("vi")) {
                        packInfo.setDesc(jsonObject.optString("newDescription"));
                    } else {
                        packInfo.setDesc(jsonObject.optString("newDescriptionEn"));
                    }
                    packInfo.setMobiCall(jsonObject.getInt("networkCall"));
                    packInfo.setDeeplink(jsonObject.optString("deeplink"));
                    packInfo.setDomesticCall(jsonObject.optInt("domesticCall"));
                    packInfo.setOtherCall(jsonObject.getInt("othersCall"));
                    packInfo.setCommitedDays(jsonObject.optInt("commited_days"));
                    packInfo.setMobiSms(jsonObject.optInt("networkSms"));
                    packInfo.setOtherSms(jsonObject.optInt("othersSms"));
                    packInfo.setData(jsonObject.getInt("data"));
                    packInfo.setType(jsonObject.getInt("type"));
                    // When packDetail is set, its registered and needConfirm values take
                    // precedence over the server's.
                    if (packDetail == null) {
                        packInfo.setRegister(jsonObject.optBoolean("isRegisted"));
                        packInfo.setNeedConfirm(jsonObject.optInt("needConfirm"));
                    } else {
                        packInfo.setRegister(packDetail.isRegister());
                        packInfo.setNeedConfirm(packDetail.getNeedConfirm());
                    }
                    packInfo.setShowOnSearchOnly(jsonObject.optInt("showOnSearchOnly"));
                    packInfo.setTypeName(jsonObject.getString("type_name"));
                    packInfo.setEfficiency(jsonObject.getInt("efficiency"));
                    packInfo.setEfficiencyText(jsonObject.optString("efficiency_text"));
                    packInfo.setPrice(jsonObject.getInt("price"));
                    // Caches the raw response per package id, but only when the description is
                    // non-empty.
                    if (packInfo.getDesc() != null && !packInfo.getDesc().isEmpty()) {
                        appPref.setString("data_detail_" + packInfo.getId(), response.toString());
                    }

                    dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_webview_desc);

                    WebView webView = dialog.findViewById(R.id.wvDesc);
                    // With a null base URL the page is treated as about:blank, so relative links
                    // in the HTML do not resolve.
                    webView.loadDataWithBaseURL(null, packInfo.getDesc(), "text/html; charset=utf-8", "utf-8", null);

                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    TextView tvTitleDialog = dialog.findViewById(R.id.tvTitle);
                    tvTitleDialog.setText(packInfo.getTitle());
                    // A registered type 2 gets no action button. Other registered packages offer
                    // unsubscribe, and unregistered ones offer register.
                    if (packInfo.isRegister()) {
                        if (packInfo.getType() == 2) {
                            dialog.findViewById(R.id.btContinue).setVisibility(View.GONE);
                        } else {
                            ((Button) dialog.findViewById(R.id.btContinue)).setText(context.getString(R.string.unsubsribe));
                        }
                    } else {
                        ((Button) dialog.findViewById(R.id.btContinue)).setText(context.getString(R.string.data_register));
                    }
                    // Either label runs the same package check; the check response and
                    // typeRegisterPackage decide what follows.
                    dialog.findViewById(R.id.btContinue).setOnClickListener(view -> {
                        dialog.dismiss();
                        currRegPackage = packInfo;
                        currDynamicPackage = packInfo;
                        hudLoading.show();
                        // contains() tests the raw semicolon-joined string, so a code found inside
                        // any allowed code also takes the dynamic path.
                        String tempFlexPack = appPref.getString("packageCodeAllowFlexTime");
                        if (packInfo.getType() == 15) {
                            typeRegisterPackage = 3;
                        } else if (tempFlexPack.contains(packInfo.getCode())) {
                            typeRegisterPackage = 3;
                        } else {
                            typeRegisterPackage = 1;
                        }
                        // Without a phone number the user is sent to log in and no check is made.
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            apiMyMobifone.packageCheck(currRegPackage.getCode());
                        }
                    });
                    dialog.show();
                    break;
                }
                case "https://api.carrier.example/api/package/check": {
                    // 2 renews through dataCheck. Every other value first updates currRegPackage
                    // and reloads the vouchers.
                    if (typeRegisterPackage == 2) {
                        dataCheck.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                        dataCheck.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                        dataCheck.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                        onRenewData(dataCheck);
                    } else {
                        currRegPackage.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                        currRegPackage.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                        currRegPackage.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                        listVoucher.clear();
                        // A missing "vouchers" gives an empty string. Gson then returns null and
                        // addAll throws, ending in the outer catch.
                        List<VoucherDiscount> listTemp = new Gson().fromJson(response.optJSONObject("data").optString("vouchers"),
                                new TypeToken<List<VoucherDiscount>>() {
                                }.getType());
                        listVoucher.addAll(listTemp);
                        // 0 and 3 copy the check result onto the package they build; any other
                        // value registers currRegPackage directly.
                        if (typeRegisterPackage == 0) {
                            currPackage.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                            currPackage.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                            currPackage.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                            createPackageLinhHoat(currPackage);
                        } else if (typeRegisterPackage == 3) {
                            currDynamicPackage.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                            currDynamicPackage.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                            currDynamicPackage.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));
                            createPackageLinhHoat(currDynamicPackage);
                        } else {
                            registerPackage(currRegPackage);
                        }
                    }
                    break;
                }
                case "https://api.carrier.example/api/functionpromote/list_package": {
                    // Ignored while the fragment is not visible, so no banner timer starts off
                    // screen.
                    if (isVisible()) {

                        // The slider shows only when there is at least one banner.
                        rlSlider.setVisibility(View.GONE);
                        if (response.getJSONArray("data").length() > 0) {
                            rlSlider.setVisibility(View.VISIBLE);
                        }
                        // Stops the previous rotation before a new timer is made, so only one
                        // timer runs.
                        if (timerBanner != null) {
                            timerBanner.cancel();
                            timerBanner.purge();
                            timerBanner = null;
                        }

                        JSONArray listRawBanner = response.optJSONArray("data");
                        manager = _mActivity.getSupportFragmentManager();
                        adapterBanner = new PagerSliderBannerAdapter(manager, listRawBanner, 3, object -> {
                            JSONObject banner = (JSONObject) object;
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", banner.optInt("id"));
                                appUtils.logEvent(_mActivity, "home_banner_click", bundle);
                                String link = "";
                                // "screen" takes precedence over "deepLink". Any non-empty link is
                                // opened and skips the function switch.
                                if (banner.has("screen")) {
                                    link = banner.getString("screen");
                                } else {
                                    link = banner.optString("deepLink");
                                }
                                if (link != null && !link.isEmpty()) {
                                    openMMLink(link);
                                    onSupportVisible();
                                    return;
                                }
                                // banner action by function type
                                switch (banner.getInt("function")) {
                                    case 1: {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                                        break;
                                    }
                                    case 10: {
                                        String titleBanner = banner.optString("title");
                                        String partnerId = banner.optString("partner_id");
                                        try {
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(titleBanner, "partnerId_" + partnerId)));
                                        } catch (Exception e) {
                                            Logger.e(e.toString());
                                        }
                                        break;
                                    }
                                    case 9: {
                                        try {
                                            JSONObject post = banner.optJSONObject("post");
                                            String title = appPref.getNativeLanguage().equals("vi") ? post.optString("title") : post.optString("titleEn");
                                            String content = post.optString(appPref.getNativeLanguage().equals("vi") ? "content" : "contentEn");
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(title, content)));
                                        } catch (Exception e) {
                                            Logger.e(e.toString());
                                        }
                                        break;
                                    }
                                    case 3: {
                                        Intent intent = new Intent(_mActivity, PromoActivity.class);
                                        intent.putExtra("promotionId", banner.optInt("promotion_id"));
                                        startActivity(intent);
                                        break;
                                    }
                                    case 4: {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                                    }
                                    break;
                                    case 7: {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FeedbackFragment.newInstance()));
                                        break;
                                    }
                                    case 5: {
                                        String url = banner.optString("link");
                                        // An empty link does nothing. Share links open in the app;
                                        // others go to an external viewer.
                                        if (TextUtils.isEmpty(url)) {
                                            return;
                                        }
                                        if (url.contains("share.telco.example")) {
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ShareWithMobifoneFragment.newInstance()));
                                        } else {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                        }
                                        break;
                                    }
                                    case 8: {
                                        JSONObject ctkm = banner.optJSONObject("ctkm");
                                        if (ctkm != null) {
                                            int type = ctkm.optInt("type");
                                            if (type == 11) {
                                                String id = ctkm.optString("id");
                                                // optString returns "null" for a JSON null id, so
                                                // that string counts as missing and the error
                                                // message is shown.
                                                if (id != null && !id.equals("null")) {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PromotionFragment.newInstance(ctkm.optInt("id"), ctkm.optString("banner"))));
                                                } else {
                                                    Toast.makeText(_mActivity, ctkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                // Other ctkm types, and a missing ctkm, open
                                                // PredictionSoccerFragment when getIsTermSoccer is
                                                // true and TermsFragment otherwise.
                                                if (appPref.getIsTermSoccer()) {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PredictionSoccerFragment.newInstance()));
                                                } else {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TermsFragment.newInstance()));
                                                }
                                            }
                                        } else {
                                            if (appPref.getIsTermSoccer()) {
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PredictionSoccerFragment.newInstance()));
                                            } else {
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TermsFragment.newInstance()));
                                            }
                                        }
                                        break;
                                    }
                                    case 2: {
                                        Ticket ticket = new Gson().fromJson(banner.optString("eventInfo"), Ticket.class);
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TicketFragment.newInstance(ticket)));
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                Logger.e(e.toString());
                            }
                        });
                        rlSliderBanner.setAdapter(adapterBanner);
                        indicatorViewBanner
                                .setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                                .setSlideMode(3)
                                .setIndicatorStyle(4)
                                .setupWithViewPager(rlSliderBanner);
                        adapterBanner.notifyDataSetChanged();

                        // A Handler built without a looper binds to the current thread, so the
                        // timer thread only posts the page change to it.
                        final Handler handler = new Handler();
                        final Runnable Update = () -> {
                            if (currentPageBanner >= listRawBanner.length()) {
                                currentPageBanner = 0;
                            }
                            rlSliderBanner.setCurrentItem(++currentPageBanner, true);
                        };

                        // First tick 500 ms after creation, then every 3000 ms.
                        timerBanner = new Timer(); // This will create a new Thread
                        timerBanner.schedule(new TimerTask() { // task to be scheduled
                            @Override
                            public void run() {
                                handler.post(Update);
                            }
                        }, 500, 3_000);
                        Log.e("Json Array:", listRawBanner.toString());

                    }
                    break;
                }
                case "https://api.carrier.example/api/package/register": {
                    // Both the success and failure events are logged under currPackage's code.
                    if (response.optBoolean("data")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("package_code", currPackage.getCode());
                        bundle.putString("result", "success");
                        appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);
                        SpannableString spannableString = new SpannableString(response.optString("message"));
                        appUtils.showSuccessConfirmDialog(this,getFragmentManager(),context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_success), R.drawable.img_success_temp, spannableString);
                        // A "reward" object adds the voucher popup and clears the stored voucher
                        // flag.
                        if (response.has("reward")) {
                            appPref.setIsVoucher(false);

                            Dialog dialog = new Dialog(_mActivity);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_popup_voucher);

                            Spanned spanned;
                            if (appPref.getNativeLanguage().equals("vi")) {
                                spanned = Html.fromHtml("Bạn đã nhận được quà tặng từ ExampleTel." +
                                        " Để xem thông tin về quà tặng, Bạn chọn mục <span style=\"color:#3498DB\">Khác >> Khuyến mại & Quà tặng</> để biết chi tiết");
                            } else {
                                spanned = Html.fromHtml("You have received a gift from ExampleTel." +
                                        " To view gift information, Go to <span style=\"color:#3498DB\">More tab >> ExampleTel Gifts</> for details");
                            }
                            ((TextView) dialog.findViewById(R.id.tvContent)).setText(spanned);
                            ((Button) dialog.findViewById(R.id.btPromo)).setText(context.getString(R.string.msg_view_voucher));
                            dialog.findViewById(R.id.btPromo).setOnClickListener(v -> {
                                dialog.dismiss();
                                // A ctkmID opens that gift; without one, the gift list opens.
                                if (response.optJSONObject("reward").has("ctkmID")) {
                                    try {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(response.optJSONObject("reward").optString("ctkmID"))));
                                    } catch (Exception e) {
                                        Logger.e(e.toString());
                                    }
                                } else {
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                                }
                            });
                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                            dialog.show();
                        }
                        // Reloads the lists after a successful registration.
                        loadData();
                    }

                    // This check is separate from the success check, so a successful response
                    // without errors also reaches the toast branch.
                    if (response.optJSONArray("errors") != null && isShowToast) {
                        SpannableString spannableString = new SpannableString(response.getJSONArray("errors").getJSONObject(0).getString("message"));
                        appUtils.showSuccessConfirmDialog(this,getFragmentManager(),context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_failure), R.drawable.img_cancel_failure, spannableString);
                        Bundle bundle = new Bundle();
                        bundle.putString("package_code", currPackage.getCode());
                        bundle.putString("message", response.optJSONArray("errors").optJSONObject(0).optString("message"));
                        bundle.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "package_subscribe_result", bundle);
                    } else {
                        Toast.makeText(_mActivity, response.optString("message"), Toast.LENGTH_LONG).show();
                        // optString never returns null, so the popup depends only on a non-zero
                        // ctkm_id.
                        if (response.optString("contentPopup") != null && response.optInt("ctkm_id") != 0) {
                            Dialog dialog = new Dialog(_mActivity);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_register_success);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ((TextView) dialog.findViewById(R.id.tvNotificationText)).setText(response.optString("contentPopup"));
                            Button btnOpenPromotion = dialog.findViewById(R.id.btConfirmAlert);
                            btnOpenPromotion.setText("Chơi ngay");
                            btnOpenPromotion.setVisibility(View.VISIBLE);
                            btnOpenPromotion.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(String.valueOf(response.optInt("ctkm_id")))));
                                }
                            });
                            dialog.show();

                        }
                    }
                    // The survey check runs after every register response, successful or not.
                    appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleSurvey_InterceptID1"));
                    break;
                }
                case "https://api.carrier.example/api/package/cancel": {
                    try {
                        // Success reloads the lists. Errors toast only with isShowToast; otherwise
                        // the response message is shown.
                        if (response.optBoolean("data")) {
                            loadData();
                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", currPackage.getCode());
                            bundle.putString("result", "success");
                            appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                        }
                        JSONArray errors = response.optJSONArray("errors");
                        if (errors != null && isShowToast) {
                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", currPackage.getCode());
                            bundle.putString("message", errors.optJSONObject(0).optString("message"));
                            bundle.putString("result", "fail");
                            appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                            Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(_mActivity, response.optString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    // Separate try, so a null or already closed dialog only logs.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                case "https://api.carrier.example/api/others/recent-customer": {
                    try {
                        JSONObject info = response.optJSONObject("data");
                        // getString needs every key. A missing one throws after the earlier keys
                        // were stored and before the survey.
                        if (info != null) {
                            appPref.setString("typeAge", info.getString("typeAge"));
                            appPref.setString("location", info.getString("location"));
                            appPref.setString("sex", info.getString("sex"));
                            appPref.setString("arpuGroup", info.getString("arpuGroup"));
                            appPref.setString("jobGroup", info.getString("jobGroup"));
                            appPref.setString("rfm", info.getString("rfm"));
                            appPref.setString("isdn_encrypt", info.getString("isdn_encrypt"));
                            appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleSurvey_InterceptID1"));
                        }
                        response.optJSONArray("errors");
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
