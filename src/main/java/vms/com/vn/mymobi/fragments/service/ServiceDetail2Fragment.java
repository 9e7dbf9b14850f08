/*
 * Shows the details of one service and lets the user subscribe to or cancel its packages. The
 * lazy-init hook sends a detail request. Its reply fills the title, description, HTML body and
 * thumbnail, and builds a package list that initPackageList splits into pages of three for a
 * ViewPager2. Tapping a package opens a top-up dialog, a conflict dialog or a bottom sheet. The
 * sheet's confirmation returns through onBtClick and goes out by biometric signing, a smart OTP
 * screen or an SMS OTP request. Replies come back through onResponse, dispatched by URL, or
 * through onActivityResult from the OTP screens, and both update the shared list and redraw the
 * pages.
 */
package vms.com.vn.mymobi.fragments.service;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

import es.dmoral.toasty.Toasty;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.ServiceListPagerAdapter;
import vms.com.vn.mymobi.adapters.ServicePackageAdapter;
import vms.com.vn.mymobi.entity.Service;
import vms.com.vn.mymobi.entity.ServicePackage;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Serves as both the subscribe bottom sheet's button callback and the biometric prompt's callback.
 * One instance therefore receives the user's confirmation, the fingerprint outcome and the network
 * replies, and shares the selection fields below across all three.
 */
public class ServiceDetail2Fragment extends BaseBackFragment implements ServiceSubscribeBottomSheetFragment.OnBtClick, BiometricCallback {
    /**
     * ButterKnife binds these views in onCreateView, so none of them can be used before that call,
     * including in onCreate.
     */
    @BindView(R.id.llToolbar)
    LinearLayout llToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvNameService)
    TextView tvNameService;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    /**
     * Shows the server-supplied HTML body of the service, in the language chosen by the app
     * preference.
     */
    @BindView(R.id.wvBrowser)
    WebView wvBrowser;
    /**
     * Each page of this pager holds at most three packages. indicatorView is attached to it in
     * initPackageList.
     */
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.indicatorView)
    IndicatorView indicatorView;
    @BindView(R.id.ivThumb)
    ImageView ivThumb;

    /**
     * Read from the arguments in onCreate. Its id keys the detail request, and its name and thumb
     * choose the header image.
     */
    private Service service;
    /**
     * When 1, the toolbar row is hidden. Any other value keeps it and pushes the toolbar down by
     * the status bar height.
     */
    private int type;
    /**
     * Packages in server order. currPosition and currTemp index into it. After register or cancel,
     * entries are replaced in place with remove and add at the same index, so the order is kept.
     */
    private List<ServicePackage> listServicePackage = new ArrayList<>();
    private ServicePackageAdapter adapter;
    /**
     * servicePackage is the package the user last tapped, and every later reply handler reads its
     * id or code. tempServicePackage is another package of the same list already marked registered
     * at tap time, or null when none exists.
     */
    private ServicePackage servicePackage, tempServicePackage = null;
    /**
     * currPosition is list.indexOf of the tapped package, and currTemp is the index of
     * tempServicePackage. Both are set in the click listener.
     */
    private int currPosition = 0, currTemp = 0;
    /**
     * The confirm dialog built on each tap. Reply handlers dismiss it, so it has to exist before a
     * register or cancel result arrives.
     */
    private Dialog dialog;
    /**
     * True while the fragment is visible. It gates error toasts in onError and the cancel result
     * dialogs in onResponse.
     */
    private boolean isShowToast = true;
    /**
     * Direction of the pending action: true to subscribe, false to cancel. onBtClick sets it, and
     * the getotp, challenge and biometric-error branches read it to choose package id or package
     * code.
     */
    private boolean isRegistered = true;

    /**
     * Set from appPref.initSignature() just before the biometric prompt. After a successful prompt
     * it is fed the server challenge and signed in the getchallenge branch.
     */
    private Signature signature;
    private BiometricManager mBiometricManager;
    /**
     * Forwarded unchanged as extras to the OTP screens. isTextConfirm is reset to false after a
     * successful cancel result.
     */
    private boolean isTextConfirm = false;
    private String textConfirm = "";

    /**
     * Packs the service and the display type into the arguments Bundle. onCreate reads them back
     * under the same keys "service" and "type".
     */
    public static ServiceDetail2Fragment newInstance(Service service, int type) {
        Bundle args = new Bundle();
        args.putParcelable("service", service);
        args.putInt("type", type);
        ServiceDetail2Fragment fragment = new ServiceDetail2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Logs the detail view event and reads the arguments. getArguments() must be non-null, which
     * holds when the fragment is built through newInstance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtils.logEvent(_mActivity, "service_seemore", null);
        service = (Service) getArguments().getParcelable("service");
        type = getArguments().getInt("type");
    }

    /**
     * Binding has to happen before initView, because initView touches llToolbar, toolbar, tvTitle
     * and wvBrowser.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_detail, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * The detail request starts from the lazy-init hook rather than from onCreateView, so view
     * creation alone does not trigger a network call.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadData();
    }

    /**
     * Re-enables toasts when the fragment becomes visible again.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
    }

    /**
     * Suppresses toasts while the fragment is hidden, for example behind a screen it started.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    /**
     * Adjusts the toolbar for the display type and prepares the WebView. Zoom is turned on with
     * built-in controls, so the HTML body can be pinched.
     */
    private void initView() {
        if (type == 1) {
            llToolbar.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A top margin equal to the status bar height keeps the toolbar clear of the status
            // bar.
            parames.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
            toolbar.setLayoutParams(parames);
        }
        tvTitle.setText(context.getString(R.string.service_detail));

        wvBrowser.getSettings().setJavaScriptEnabled(true); // enable javascript
        wvBrowser.getSettings().setSupportZoom(true);
        wvBrowser.getSettings().setBuiltInZoomControls(true);
    }

    /**
     * Shows the HUD and asks for the service detail by its id as a string. onResponse or onError
     * dismisses the HUD again.
     */
    private void loadData() {
        hudLoading.show();

        apiMyMobifone.getServiceDetail(String.valueOf(service.getId()));

        // Registers this fragment as the receiver of the reply. Every request in this class is
        // followed by the same call.
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Pops this fragment off the back stack.
     */
    @OnClick(R.id.ivBack)
    public void clickBack(View v) {
        pop();
    }

    /**
     * Handles every successful HTTP reply. It dismisses the HUD first for every URL, toasts the
     * first error where allowed, and then branches on the exact URL string. A URL not listed in
     * the switch gets only the toast.
     */
    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        JSONArray errors = response.optJSONArray("errors");
        // The first error is toasted for every URL except these four. Register and cancel show
        // their own result dialogs instead, and the biometric challenge its own toast.
        if (errors != null) {
            if (!url.equals("https://api.carrier.example/api/others/recent-customer")
                    && !url.equals("https://api.carrier.example/api/service/cancel")
                    && !url.equals("https://api.carrier.example/api/service/register")
                    && !url.equals("https://api.carrier.example/api/userbiometrics/getchallenge")) {
                Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            }
        }
        switch (url) {
            // Detail reply: rebuilds the package list from "data". The list is cleared first, so a
            // repeated load does not append duplicates.
            case "https://api.carrier.example/api/service/detail-v2":
                try {
                    listServicePackage.clear();
                    JSONObject jsonObject = response.optJSONObject("data");
                    // A language preference of "vi" reads the Vietnamese fields and anything else
                    // reads the English ones. getString throws when a key is missing, which skips
                    // to the catch, so no package list is drawn.
                    if (appPref.getNativeLanguage().equals("vi")) {
                        tvNameService.setText(jsonObject.getString("title"));
                        tvDesc.setText(jsonObject.getString("description"));
                        // The base URL is null, and optString gives an empty string for a missing
                        // key, which leaves the WebView blank.
                        wvBrowser.loadDataWithBaseURL(null, jsonObject.optString("newContentData"), "text/html; charset=utf-8", "utf-8", null);
                    } else {
                        tvNameService.setText(jsonObject.getString("titleEn"));
                        tvDesc.setText(jsonObject.getString("descriptionEn"));
                        wvBrowser.loadDataWithBaseURL(null, jsonObject.optString("newContentDataEn"), "text/html; charset=utf-8", "utf-8", null);
                    }
                    // Names are compared in lower case, so "MCA" or "FunRing" pick the bundled
                    // drawables. Every other service loads its thumb URL through Glide.
                    if (service.getServiceName().toLowerCase().equals("mca")) {
                        ivThumb.setImageResource(R.drawable.mca);
                    } else if (service.getServiceName().toLowerCase().equals("funring")) {
                        ivThumb.setImageResource(R.drawable.funring);
                    } else {
                        Glide.with(context).load(service.getThumb()).into(ivThumb);
                    }

                    // An absent "packageItems" makes optJSONArray return null, and the loop then
                    // ends in the catch, leaving the pager unset.
                    JSONArray jsonList = jsonObject.optJSONArray("packageItems");
                    for (int i = 0; i < jsonList.length(); i++) {
                        JSONObject temp = jsonList.getJSONObject(i);
                        ServicePackage servicePackage = new ServicePackage();
                        servicePackage.setId(temp.optInt("id"));
                        // The service id comes from this fragment's service, not from the package
                        // JSON.
                        servicePackage.setServiceId(service.getId());
                        servicePackage.setCode(temp.optString("code"));
                        servicePackage.setThumb(temp.optString("thumb"));
                        if (appPref.getNativeLanguage().equals("vi")) {
                            servicePackage.setTitle(temp.optString("title"));
                            servicePackage.setDesc(temp.optString("description"));
                        } else {
                            servicePackage.setTitle(temp.optString("titleEn"));
                            servicePackage.setDesc(temp.optString("descriptionEn"));
                        }
                        // optInt defaults to 0 and optBoolean to false, so a package with no
                        // "isRegistered" is treated as not registered.
                        servicePackage.setEfficiencyText(temp.optString("efficiency_text"));
                        servicePackage.setEfficiency(temp.optInt("efficiency"));
                        servicePackage.setEfficiencyType(temp.optInt("efficiencyType"));
                        servicePackage.setPrice(temp.optInt("price"));
                        servicePackage.setTotal(temp.optInt("total"));
                        servicePackage.setRegistered(temp.optBoolean("isRegistered"));
                        // The allowed-object text is read from the language-specific key chosen by
                        // the same "vi" test.
                        servicePackage.setAllowedObject(temp.optString(appPref.getNativeLanguage().equals("vi") ? "allowOject" : "allowOjectEn"));
                        servicePackage.setAutoRenew(temp.optInt("autoRenew"));
                        listServicePackage.add(servicePackage);
                    }

                    // Builds fresh pages and a new pager adapter from the filled list.
                    initPackageList(listServicePackage);
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            // Register reply. The static AppUtils.isLoadService flag is set on every reply,
            // success or not. A true "data" marks the selected package registered. An "errors"
            // array shows the failure dialog. Both blocks run if a reply carries both.
            case "https://api.carrier.example/api/service/register":
                try {
                    AppUtils.isLoadService = true;
                    if (response.optBoolean("data")) {
                        Bundle params = new Bundle();
                        params.putString("service_code", servicePackage.getCode());
                        params.putString("result", "success");
                        appUtils.logEvent(_mActivity, "service_subscribe_result", params);

                        // Replacing the entry at currPosition keeps its position. For example,
                        // tapping the second of four packages gives currPosition 1, and the
                        // updated package goes back to index 1.
                        listServicePackage.remove(currPosition);
                        servicePackage.setRegistered(true);
                        listServicePackage.add(currPosition, servicePackage);
                        initPackageList(listServicePackage);

                        // The format string receives the package code, and getSpannableColorSize
                        // styles that code inside the message.
                        String text = String.format(context.getString(R.string.service_msg_success), servicePackage.getCode());
                        SpannableString spannableString = new SpannableString(text);
                        spannableString = appUtils.getSpannableColorSize(spannableString,
                                text, servicePackage.getCode(), ContextCompat.getColor(context, R.color.colorAppBlack));
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.register_service), response.optString("message"), R.drawable.img_success_temp, spannableString);
                        dialog.dismiss();
                    }
                    // Logs a fail result with the first error message and shows the failure
                    // dialog, with the server message as its body.
                    if (errors != null) {
                        Bundle params = new Bundle();
                        params.putString("service_code", servicePackage.getCode());
                        params.putString("message", errors.optJSONObject(0).optString("message"));
                        params.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "service_subscribe_result", params);
                        String text = errors.optJSONObject(0).optString("message");
                        SpannableString spannableString = new SpannableString(text);
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.register_service), context.getString(R.string.service_msg_failure), R.drawable.img_cancel_failure, spannableString);
                    }

                    // optString turns a JSON null into the text "null" and a missing key into an
                    // empty string; both cases suppress the popup. The popup can only be closed
                    // by its button.
                    String contentPopup = response.optString("contentPopup");
                    // The promotion id is embedded into the deep link built in the popup's button
                    // handler.
                    String ctkm_id = response.optString("ctkm_id");
                    if (!contentPopup.isEmpty() && !contentPopup.equals("null")) {
                        Dialog d = new Dialog(_mActivity, R.style.Theme_Dialog);
                        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        d.setContentView(R.layout.dialog_confirm);
                        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        d.setCancelable(false);
                        d.findViewById(R.id.btCancel).setVisibility(View.GONE);
                        d.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        ((TextView) d.findViewById(R.id.tvTitleHeader)).setText("Thông báo");
                        ((TextView) d.findViewById(R.id.tvMessage)).setText(contentPopup);
                        ((Button) d.findViewById(R.id.btConfirm)).setText("Chơi game");
                        d.findViewById(R.id.btConfirm).setOnClickListener((View v) -> {
                            d.dismiss();
                            // popCount is set to 3 before the deep link is opened.
                            appPref.setInt("popCount", 3);
                            // The id appears twice. For ctkm_id "7" the link ends in
                            // "join_ctkm_endpoint_7&ctkmId=7".
                            String deepLink = "mymobifone://?deepLink=join_ctkm_endpoint_" + ctkm_id + "&ctkmId=" + ctkm_id;
                            appUtils.openMMLink(_mActivity, appPref, deepLink);
                        });
                        d.show();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                // Runs after the try, so the confirm dialog is dismissed even when the block above
                // threw.
                dialog.dismiss();
                break;
            // Cancel reply. On success with no other registered package, the selected entry is
            // marked not registered and redrawn. When tempServicePackage is set, that entry is
            // marked cancelled instead and a register request follows for the selected package.
            case "https://api.carrier.example/api/service/cancel":
                try {
                    AppUtils.isLoadService = true;
                    if (response.optBoolean("data")) {
                        Bundle params = new Bundle();
                        params.putString("service_code", servicePackage.getCode());
                        params.putString("result", "success");
                        appUtils.logEvent(_mActivity, "service_unsubscribe_result", params);

                        if (tempServicePackage != null) {
                            listServicePackage.remove(currTemp);
                            tempServicePackage.setRegistered(false);
                            listServicePackage.add(currTemp, tempServicePackage);

                            // The list is not redrawn here. The register reply that follows marks
                            // the selected package and calls initPackageList.
                            apiMyMobifone.registerService(servicePackage.getId(), "");
                            apiMyMobifone.setCallBack(this);
                        } else {
                            listServicePackage.remove(currPosition);
                            servicePackage.setRegistered(false);
                            listServicePackage.add(currPosition, servicePackage);
                            initPackageList(listServicePackage);
                            // The success dialog appears only while the fragment is visible, but
                            // the confirm dialog is dismissed either way.
                            if (isShowToast) {
                                appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.cancel_service), "Hủy gói dịch vụ thành công", R.drawable.img_success_temp, new SpannableString(response.optString("message")));
                            }
                            dialog.dismiss();
                        }
                    }
                    // Failures are logged and shown only while the fragment is visible, so a
                    // hidden fragment drops them silently.
                    if (errors != null && isShowToast) {
                        Bundle params = new Bundle();
                        params.putString("service_code", servicePackage.getCode());
                        params.putString("message", errors.optJSONObject(0).optString("message"));
                        params.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "service_unsubscribe_result", params);

                        // getJSONArray and getString throw on a missing key, which lands in the
                        // catch and skips the dialog.
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.cancel_service), "Hủy gói dịch vụ thất bại", R.drawable.img_cancel_failure, new SpannableString(response.getJSONArray("errors").getJSONObject(0).getString("message")));
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            // OTP request reply. With no errors, it opens the OTP screen with request code 1, and
            // its result comes back through onActivityResult. Subscribing passes the package id,
            // and cancelling passes the package code.
            case "https://api.carrier.example/api/auth/getotp":
                if (response.optJSONArray("errors") == null) {
                    if (isRegistered) {
                        Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                        intent.putExtra("type", 32);
                        intent.putExtra("isTextConfirm", isTextConfirm);
                        intent.putExtra("textConfirm", textConfirm);
                        intent.putExtra("packageId", servicePackage.getId());
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                        intent.putExtra("type", 33);
                        intent.putExtra("isTextConfirm", isTextConfirm);
                        intent.putExtra("textConfirm", textConfirm);
                        intent.putExtra("packageCode", servicePackage.getCode());
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            // Biometric challenge reply: the challenge text is signed with the Signature prepared
            // in onBtClick, and the register or cancel request is sent with that signature as its
            // credential.
            case "https://api.carrier.example/api/userbiometrics/getchallenge":
                if(errors==null){
                    String challenge=response.optString("data");
                    try {
                        signature.update(challenge.getBytes(StandardCharsets.UTF_8));
                        // URL_SAFE with NO_WRAP yields a single line. If the encoded signature is
                        // "abc" and the stored biometric id is "X", the credential becomes
                        // "biometrics:abc:X".
                        String signatureString= Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP);
                        hudLoading.show();
                        if (isRegistered) {
                            apiMyMobifone.registerService2(servicePackage.getId(), "", "biometrics:"+signatureString+":"+appPref.getString("biometric_id_"+appPref.getPhoneNumber().trim()));
                        } else {
                            apiMyMobifone.cancelService2(servicePackage.getCode(), "", "biometrics:"+signatureString+":"+appPref.getString("biometric_id_"+appPref.getPhoneNumber().trim()));
                        }
                        apiMyMobifone.setCallBack(this);
                    } catch (SignatureException e) {
                        e.printStackTrace();
                        Toasty.normal(context, context.getString(R.string.service_msg_failure), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toasty.normal(context, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * A 401 while the refresh-key flag is set only clears the flag. Any other error toasts only
     * when the flag was set and the fragment is visible, choosing the no-internet or the timeout
     * message by connectivity. The HUD is dismissed in every case.
     */
    @Override
    public void onError(ANError error, String url) {
        super.onError(error, url);
        if (error.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else {
            if (appPref.isRefreshKey()) {
                appPref.setIsRefreshKey(false);
                if (isShowToast) {
                    if (!appUtils.isNetworkConnected(_mActivity)) {
                        Toasty.normal(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    } else {
                        Toasty.normal(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        hudLoading.dismiss();
    }

    /**
     * Called by the bottom sheet with the confirmed package and the chosen action. Each action
     * tries three routes in order: a stored biometric id opens the prompt, a smart OTP token for
     * the primary number sends the request and opens the smart OTP screen, and otherwise an SMS
     * OTP is requested, whose reply lands in the getotp branch.
     */
    @Override
    public void onBtClick(ServicePackage servicePackage, int btType, String text) {
        hudLoading.show();
        if (btType == ServiceSubscribeBottomSheetFragment.SUBSCRIBE_SERVICE) {
            appUtils.logEvent(getActivity(), "service_subscribeconfirm", null);
            isRegistered = true;
            // The key is "biometric_id_" followed by the phone number. A non-empty value selects
            // the biometric route, and the HUD is dismissed because the prompt takes over the
            // screen.
            if(!appPref.getString("biometric_id_"+appPref.getPhoneNumber()).isEmpty()){
                hudLoading.dismiss();
                // The Signature must be prepared before authenticate, because the challenge branch
                // signs with it after a successful prompt.
                signature=appPref.initSignature();
                mBiometricManager = new BiometricManager.BiometricBuilder(context)
                        .setTitle(getString(R.string.verify))
                        .setSubtitle(getString(R.string.biometric_verify_subtitle))
                        .setDescription(getString(R.string.biometric_verify_description))
                        .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                        .build();
                mBiometricManager.authenticate(this);
            }else {
                // The smart OTP token is looked up under the number returned by numberPrimary, not
                // necessarily the logged-in one.
                String primaryNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                if (!appPref.getString("token_smart_otp_" + primaryNumber).isEmpty()) {
                    apiMyMobifone.registerService2(servicePackage.getId(), "", text);
                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                    intent.putExtra("type", 28);
                    intent.putExtra("isTextConfirm", isTextConfirm);
                    intent.putExtra("textConfirm", text);
                    intent.putExtra("packageId", servicePackage.getId());
                    startActivityForResult(intent, 1);
                } else {
                    // The purpose string "registerServicePkg" tells the OTP request which action
                    // it confirms. The cancel route uses "cancelServicePkg".
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerServicePkg", "");
                }
            }
        }
        // A separate if rather than else. Only one branch runs when the two constants differ.
        if (btType == ServiceSubscribeBottomSheetFragment.UNSUBSCRIBE_SERVICE) {
            appUtils.logEvent(getActivity(), "service_unsubscribeconfirm", null);
            isRegistered = false;
            if(!appPref.getString("biometric_id_"+appPref.getPhoneNumber()).isEmpty()){
                hudLoading.dismiss();
                signature=appPref.initSignature();
                mBiometricManager = new BiometricManager.BiometricBuilder(context)
                        .setTitle(getString(R.string.verify))
                        .setSubtitle(getString(R.string.biometric_verify_subtitle))
                        .setDescription(getString(R.string.biometric_verify_description))
                        .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                        .build();
                mBiometricManager.authenticate(this);
            }else {
                String primaryNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                if (!appPref.getString("token_smart_otp_" + primaryNumber).isEmpty()) {
                    apiMyMobifone.cancelService2(servicePackage.getCode(), "", text);
                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                    intent.putExtra("type", 29);
                    intent.putExtra("isTextConfirm", isTextConfirm);
                    intent.putExtra("textConfirm", text);
                    intent.putExtra("packageCode", servicePackage.getCode());
                    startActivityForResult(intent, 1);
                } else {
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelServicePkg", "");
                }
            }
        }
        // Set after every route, including the biometric one, which sends no request at this
        // point.
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Splits the list into pages of three and installs a new pager adapter and indicator. With 7
     * packages, ceil(7/3) = 3 pages: indexes 0 to 2, 3 to 5, and 6. It is called again after every
     * list change, so the pages are always rebuilt from the current list.
     */
    private void initPackageList(List<ServicePackage> list) {
        indicatorView.setVisibility(View.VISIBLE);
        // Pages of three packages each
        List<List<ServicePackage>> pageList = new ArrayList<>();
        int numberOfPage = (int) Math.ceil((double) list.size() / 3);
        for (int i = 0; i < numberOfPage; i++) {
            pageList.add(addListPackageTemp(list, i * 3, 3));
        }
        // Tap handler shared by every page. It records the selection and then shows a top-up
        // dialog, a conflict dialog or the subscribe or unsubscribe bottom sheet.
        ServicePackageAdapter.OnClickItemListener listener = new ServicePackageAdapter.OnClickItemListener() {
            @Override
            public void onClick(ServicePackage servicePackage) {
                try {
                    // With no phone number stored, the login screen opens and nothing is recorded.
                    if (appPref.getPhoneNumber().isEmpty()) {
                        _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
                        return;
                    }
                    // Clears the previous conflict before the scan below. currPosition depends on
                    // the ServicePackage equality used by indexOf.
                    ServiceDetail2Fragment.this.servicePackage = servicePackage;
                    tempServicePackage = null;
                    currPosition = list.indexOf(servicePackage);
                    // A fresh dialog is built on each tap and replaces the field that the reply
                    // handlers dismiss.
                    dialog = new Dialog(_mActivity);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_confirm_data);
                    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                    // Becomes true when the bottom sheet is used, so the dialog built here is
                    // configured but never shown.
                    boolean isReturn = false;
                    tvTitle.setText(context.getString(R.string.notification));
                    if (servicePackage.isRegistered()) {
                        appUtils.logEvent(_mActivity, "service_unsubscribe", null);
                    } else {
                        appUtils.logEvent(_mActivity, "service_subscribe", null);
                    }

                    // Top-up case: the package is unregistered, its price exceeds the total
                    // balance, and the phone type is not 2. For example, a price of 10000 against
                    // a balance of 5000 with type 1 asks for a top-up, and the close icon is
                    // shown.
                    if (servicePackage.getPrice() > appPref.getTotalBalance() && appPref.getTypePhone() != 2 && !servicePackage.isRegistered()) {
                        ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.package_register_not_money));
                        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.home_topup).toUpperCase());
                        dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                        dialog.findViewById(R.id.ivClose).setOnClickListener((View v1) -> {
                            dialog.dismiss();
                        });
                    } else {
                        // Scans for another registered package. If several exist, the last one in
                        // list order wins and sets both tempServicePackage and currTemp.
                        for (ServicePackage servicePackage1 : list) {
                            if (servicePackage1.getId() != servicePackage.getId() && servicePackage1.isRegistered()) {
                                currTemp = list.indexOf(servicePackage1);
                                tempServicePackage = servicePackage1;
                            }
                        }
                        // With no conflicting package, the bottom sheet decides the action:
                        // unsubscribe if the tapped package is registered, subscribe otherwise.
                        if (tempServicePackage == null) {
                            if (servicePackage.isRegistered()) {
                                ServiceSubscribeBottomSheetFragment bottomSheetFragment = new ServiceSubscribeBottomSheetFragment(servicePackage,apiMyMobifone,appUtils,ServiceSubscribeBottomSheetFragment.UNSUBSCRIBE_SERVICE,ServiceDetail2Fragment.this,appPref,context);
                                // The sheet is given this fragment as its target and as its
                                // OnBtClick, so its confirmation returns to onBtClick.
                                bottomSheetFragment.setTargetFragment(ServiceDetail2Fragment.this, 0);
                                bottomSheetFragment.show(getFragmentManager(), "Service Unsubscribe Bottom Sheet");;
                            } else {
                                ServiceSubscribeBottomSheetFragment bottomSheetFragment = new ServiceSubscribeBottomSheetFragment(servicePackage,apiMyMobifone,appUtils,ServiceSubscribeBottomSheetFragment.SUBSCRIBE_SERVICE,ServiceDetail2Fragment.this,appPref,context);
                                bottomSheetFragment.setTargetFragment(ServiceDetail2Fragment.this, 0);
                                bottomSheetFragment.show(getFragmentManager(), "Service Subscribe Bottom Sheet");;
                            }
                            isReturn = true;
                        } else {
                            ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.close));
                            // The conflict message takes the registered package code twice and the
                            // tapped code once. The codes are coloured red and app blue, and the
                            // button only closes the dialog.
                            String text = String.format(context.getString(R.string.service_msg_confirm_1), tempServicePackage.getCode(), tempServicePackage.getCode(), servicePackage.getCode());
                            SpannableString spannableString = new SpannableString(text);
                            spannableString = appUtils.getSpannableColor(spannableString,
                                    text, tempServicePackage.getCode(), Color.RED);
                            spannableString = appUtils.getSpannableColor(spannableString,
                                    text, servicePackage.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                            ((TextView) dialog.findViewById(R.id.tvContent)).setText(spannableString);
                        }
                    }
                    // Re-checks the same balance condition at click time. Top-up posts a
                    // StartFragmentEvent for RechargeFragment. With a conflicting package the
                    // dialog just closes. Otherwise cancel or register is sent directly.
                    dialog.findViewById(R.id.btConfirm).setOnClickListener((View v1) -> {
                        if (servicePackage.getPrice() > appPref.getTotalBalance() && appPref.getTypePhone() != 2 && !servicePackage.isRegistered()) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                            dialog.dismiss();
                        } else {
                            hudLoading.show();
                            dialog.dismiss();
                            if (tempServicePackage != null) {
                                hudLoading.dismiss();
                            } else if (servicePackage.isRegistered()) {
                                appUtils.logEvent(_mActivity, "service_unsubscribeconfirm", null);
                                apiMyMobifone.cancelService(servicePackage.getCode(), "");
                                apiMyMobifone.setCallBack(ServiceDetail2Fragment.this);
                            } else {
                                appUtils.logEvent(_mActivity, "service_subscribeconfirm", null);
                                apiMyMobifone.registerService(servicePackage.getId(), "");
                                apiMyMobifone.setCallBack(ServiceDetail2Fragment.this);
                            }
                        }
                    });

                    // Shows the dialog only when no bottom sheet was opened.
                    if (!isReturn) {
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        dialog.show();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        };
        ServiceListPagerAdapter pagerAdapter = new ServiceListPagerAdapter(this, pageList, listener, _mActivity);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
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

        // The indicator uses inactive and primary colours, a 20-by-3 rounded slider and worm
        // animation, and follows the pager's position.
        indicatorView.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                .setSlideMode(IndicatorSlideMode.WORM)
                .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                .setupWithViewPager(viewPager);
    }

    /**
     * Returns one page: the whole list when it is shorter than a page, otherwise a subList view
     * from first up to first plus length, clamped to the size. Size 7 with first 6 gives
     * subList(6, 7). The views share elements with the list, and every edit to the list is
     * followed by initPackageList, which builds new views.
     */
    private List<ServicePackage> addListPackageTemp(List<ServicePackage> list, int first, int length) {
        if (list.size() < length) return list;
        return list.subList(first, Math.min(length + first, list.size()));
    }

    /**
     * Result from the OTP screens, all launched with request code 1. Result code 1 carries a
     * subscribe reply and 2 a cancel reply, each as JSON text in the "response" extra. The HUD is
     * dismissed for any result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hudLoading.dismiss();
        if (requestCode == 1 && resultCode == 1) {
            try {
                JSONObject response = new JSONObject(data.getStringExtra("response"));
                AppUtils.isLoadService = true;
                // Same success handling as the register branch of onResponse: log, mark the entry
                // at currPosition registered, redraw and show the styled success message.
                if (response.optBoolean("data")) {
                    Bundle params = new Bundle();
                    params.putString("service_code", servicePackage.getCode());
                    params.putString("result", "success");
                    appUtils.logEvent(_mActivity, "service_subscribe_result", params);

                    listServicePackage.remove(currPosition);
                    servicePackage.setRegistered(true);
                    listServicePackage.add(currPosition, servicePackage);
                    initPackageList(listServicePackage);

                    String text = String.format(context.getString(R.string.service_msg_success), servicePackage.getCode());
                    SpannableString spannableString = new SpannableString(text);
                    spannableString = appUtils.getSpannableColorSize(spannableString,
                            text, servicePackage.getCode(), ContextCompat.getColor(context, R.color.colorAppBlack));
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.register_service), response.optString("message"), R.drawable.img_success_temp, spannableString);
                    dialog.dismiss();
                }

                String contentPopup = response.optString("contentPopup");
                String ctkm_id = response.optString("ctkm_id");
                // Here the popup needs a non-empty ctkm_id as well as a content that is not
                // "null". It is not made non-cancelable, so back can close it.
                if (ctkm_id.length() > 0 && !contentPopup.equals("null")) {
                    Dialog d = new Dialog(_mActivity, R.style.Theme_Dialog);
                    d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    d.setContentView(R.layout.dialog_confirm);
                    d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    d.findViewById(R.id.btCancel).setVisibility(View.GONE);
                    d.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    ((TextView) d.findViewById(R.id.tvTitleHeader)).setText("Thông báo");
                    ((TextView) d.findViewById(R.id.tvMessage)).setText(contentPopup);
                    ((Button) d.findViewById(R.id.btConfirm)).setText("Chơi game");
                    d.findViewById(R.id.btConfirm).setOnClickListener((View v) -> {
                        d.dismiss();
                        appPref.setInt("popCount", 3);
                        String deepLink = "mymobifone://?deepLink=join_ctkm_endpoint_" + ctkm_id + "&ctkmId=" + ctkm_id;
                        appUtils.openMMLink(_mActivity, appPref, deepLink);
                    });
                    d.show();
                }

                // A failure is logged and shown with the first error message, regardless of
                // visibility.
                JSONArray errors = response.optJSONArray("errors");
                if (errors != null) {
                    Bundle params = new Bundle();
                    params.putString("service_code", servicePackage.getCode());
                    params.putString("message", errors.optJSONObject(0).optString("message"));
                    params.putString("result", "fail");
                    appUtils.logEvent(_mActivity, "service_subscribe_result", params);
                    String text = errors.optJSONObject(0).optString("message");
                    SpannableString spannableString = new SpannableString(text);
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.register_service), context.getString(R.string.service_msg_failure), R.drawable.img_cancel_failure, spannableString);
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
            // Dismissed after the try, so it also runs when parsing the response threw.
            dialog.dismiss();
        } else if (requestCode == 1 && resultCode == 2) {
            try {
                JSONObject response = new JSONObject(data.getStringExtra("response"));
                AppUtils.isLoadService = true;
                // A successful cancel clears isTextConfirm before either follow-up path.
                if (response.optBoolean("data")) {
                    Bundle params = new Bundle();
                    params.putString("service_code", servicePackage.getCode());
                    params.putString("result", "success");
                    appUtils.logEvent(_mActivity, "service_unsubscribe_result", params);

                    isTextConfirm = false;

                    // Cancelling a conflicting package: mark it not registered, redraw, switch the
                    // direction to subscribe and request an SMS OTP, whose reply reopens the OTP
                    // screen for registration.
                    if (tempServicePackage != null) {
                        listServicePackage.remove(currTemp);
                        tempServicePackage.setRegistered(false);
                        listServicePackage.add(currTemp, tempServicePackage);
                        initPackageList(listServicePackage);

                        isRegistered = true;
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerServicePkg", "");
                        apiMyMobifone.setCallBack(this);
                    } else {
                        listServicePackage.remove(currPosition);
                        servicePackage.setRegistered(false);
                        listServicePackage.add(currPosition, servicePackage);
                        initPackageList(listServicePackage);
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.cancel_service), "Hủy gói dịch vụ thành công", R.drawable.img_success_temp, new SpannableString(response.optString("message")));
                        dialog.dismiss();
                    }
                }

                JSONArray errors = response.optJSONArray("errors");
                if (errors != null) {
                    Bundle params = new Bundle();
                    params.putString("service_code", servicePackage.getCode());
                    params.putString("message", errors.optJSONObject(0).optString("message"));
                    params.putString("result", "fail");
                    appUtils.logEvent(_mActivity, "service_unsubscribe_result", params);

                    // getJSONArray and getString throw if the structure is missing, which skips
                    // this dialog through the catch.
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(),
                            getString(R.string.cancel_service),
                            "Hủy gói dịch vụ thất bại",
                            R.drawable.img_cancel_failure,
                            new SpannableString(response.getJSONArray("errors").getJSONObject(0).getString("message")));
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    }

    /**
     * A rejected fingerprint only dismisses the HUD, and the pending action stays unsent.
     */
    @Override
    public void onAuthenticationFailed() {
        hudLoading.dismiss();
    }
    /**
     * Cancelling the prompt leaves the pending action unsent.
     */
    @Override
    public void onAuthenticationCancelled() {
        hudLoading.dismiss();
    }
    /**
     * After a successful prompt, it requests a server challenge for the stored biometric id, which
     * is read with the trimmed phone number. The reply is signed in the getchallenge branch of
     * onResponse.
     */
    @Override
    public void onAuthenticationSuccessful() {
        hudLoading.show();
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_"+appPref.getPhoneNumber().trim()));
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Help messages from the prompt are ignored.
     */
    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

    }

    /**
     * Logs every error code. Only the three codes below switch to the smart OTP or SMS OTP route,
     * chosen by isRegistered exactly as in onBtClick. Any other code only dismisses the HUD.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        hudLoading.dismiss();
        Log.e("onAuthenticationError",String.valueOf(errorCode));
        // Fall back to smart OTP or SMS OTP when biometrics can no longer be used
        if(errorCode==9
                ||errorCode==7
                ||errorCode==11){
            // The system error text is shown with a fixed suffix, for a long duration.
            Toast.makeText(_mActivity,errString+" Hoặc đăng nhập bằng phương thức khác",Toast.LENGTH_LONG).show();
            String primaryNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            if(isRegistered){
                if (!appPref.getString("token_smart_otp_" + primaryNumber).isEmpty()) {
                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                    intent.putExtra("type", 28);
                    intent.putExtra("isTextConfirm", isTextConfirm);
                    intent.putExtra("textConfirm", textConfirm);
                    intent.putExtra("packageId", servicePackage.getId());
                    startActivityForResult(intent, 1);
                } else {
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerServicePkg", "");
                }
            }else {
                if (!appPref.getString("token_smart_otp_" + primaryNumber).isEmpty()) {
                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                    intent.putExtra("type", 29);
                    intent.putExtra("isTextConfirm", isTextConfirm);
                    intent.putExtra("textConfirm", textConfirm);
                    intent.putExtra("packageCode", servicePackage.getCode());
                    startActivityForResult(intent, 1);
                } else {
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelServicePkg", "");
                }
            }

        }
    }

    /**
     * The callbacks below do nothing. The HUD was already dismissed before the prompt in
     * onBtClick, so it stays hidden.
     */
    @Override
    public void onBiometricAuthenticationInternalError(String error) {

    }

    @Override
    public void onSdkVersionNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationNotAvailable() {

    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {

    }
}
