/*
 * Shows one service's details and lets a logged-in user subscribe to or cancel one of its
 * packages. loadData asks the server for the detail, and onResponse fills the header, the web
 * content and listServicePackage. initPackageList then splits the packages into ViewPager2 pages
 * of three and attaches a click handler that opens a subscribe or unsubscribe bottom sheet. The
 * sheet calls onBtClick, which confirms the action by biometric signing, a smart OTP activity or a
 * server OTP. Results come back through onResponse or onActivityResult, which flip the package's
 * registered flag and rebuild the pager. The fields servicePackage, currPosition,
 * tempServicePackage, currTemp and isRegistered carry the pending action between these steps, so a
 * package click must come before any register or cancel result.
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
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

public class ServiceDetailFragment extends BaseBackFragment implements ServiceSubscribeBottomSheetFragment.OnBtClick, BiometricCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBgMain)
    ImageView ivBgMain;
    @BindView(R.id.ivBgBlur)
    ImageView ivBgBlur;
    @BindView(R.id.ivThumb)
    ImageView ivThumb;
    @BindView(R.id.tvNameService)
    TextView tvNameService;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.wvBrowser)
    WebView wvBrowser;
    @BindView(R.id.indicatorView)
    IndicatorView indicatorView;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.llToolbar)
    LinearLayout llToolbar;

    /**
     * Set from the arguments in onCreate. Its id drives the detail request, and its service name
     * and thumb pick the header image.
     */
    private Service service;
    /**
     * Packages in server order. Result handlers replace single entries in place by index, and
     * initPackageList slices this list into pages, so its order is the on-screen order.
     */
    private List<ServicePackage> listServicePackage = new ArrayList<>();
    private ServicePackageAdapter adapter;
    private int type;
    /**
     * Package most recently clicked in the pager. Register and cancel results, OTP intents and the
     * challenge step read its id or code, so it must be set before any of them run.
     */
    private ServicePackage servicePackage;
    /**
     * Another registered package found when servicePackage was clicked, or null when there is
     * none. A successful cancel takes a different path while this is non-null.
     */
    private ServicePackage tempServicePackage = null;
    /**
     * Index of servicePackage in listServicePackage, taken at click time, so the result handlers
     * can replace the entry at the same slot.
     */
    private int currPosition = 0;
    /**
     * Index of tempServicePackage in listServicePackage, kept for the same in-place replacement.
     */
    private int currTemp = 0;
    /**
     * Confirmation dialog that each package click rebuilds. Register and cancel result handlers
     * dismiss it through this field.
     */
    private Dialog dialog;
    /**
     * True while the fragment is visible and false otherwise. Failure dialogs and error toasts are
     * shown only while it is true.
     */
    private boolean isShowToast = true;
    /**
     * Direction of the pending action: true for subscribe, false for cancel. It picks the OTP
     * type, the server OTP purpose and the biometric endpoint.
     */
    private boolean isRegistered = true;
    /**
     * Free text from the bottom sheet, stored by onBtClick and forwarded to OTP activities as the
     * textConfirm extra.
     */
    private String textConfirm = "";
    /**
     * Set true by onBtClick and back to false after a successful cancel. It travels with
     * textConfirm in OTP intents.
     */
    private boolean isTextConfirm = false;

    /**
     * Puts the service and the display type into the arguments, under the keys that onCreate reads
     * back.
     */
    public static ServiceDetailFragment newInstance(Service service, int type) {
        Bundle args = new Bundle();
        args.putParcelable("service", service);
        args.putInt("type", type);
        ServiceDetailFragment fragment = new ServiceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Built anew for each biometric confirmation in onBtClick. This fragment is its callback.
     */
    private BiometricManager mBiometricManager;
    /**
     * Fresh from appPref.initSignature on each biometric attempt. After authentication succeeds,
     * the challenge case in onResponse feeds and signs it.
     */
    private Signature signature;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the see-more event each time the fragment is created, before the arguments are
        // read.
        appUtils.logEvent(_mActivity, "service_seemore", null);
        // Expects the arguments that newInstance sets. A fragment built another way has none to
        // read here.
        service = getArguments().getParcelable("service");
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_detail, container, false);
        // Binding has to happen before initView, because initView reads the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The detail request waits for the lazy-init callback instead of running in onCreateView.
        loadData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Turns result dialogs and error toasts back on once the fragment is visible again.
        isShowToast = true;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Keeps responses that arrive while the fragment is hidden from popping up dialogs or
        // toasts.
        isShowToast = false;
    }

    private void initView() {
        // With type 1 the toolbar row is hidden. Any other type keeps it and pushes the toolbar
        // down by the status bar height.
        if (type == 1) {
            llToolbar.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin equals the status bar height, so the toolbar sits just below the
            // status bar.
            layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
            toolbar.setLayoutParams(layoutParams);
        }
        tvTitle.setText(context.getString(R.string.service_detail2));
        // JavaScript and zoom are enabled because the detail response's HTML body is rendered in
        // this WebView.
        wvBrowser.getSettings().setJavaScriptEnabled(true);
        wvBrowser.getSettings().setSupportZoom(true);
        wvBrowser.getSettings().setBuiltInZoomControls(true);
        adapter = new ServicePackageAdapter(_mActivity, listServicePackage);

        // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left radii.
        // Here only the two bottom corners get 12 dp, converted to pixels for this context.
        RequestOptions options = new RequestOptions().centerInside().transform(new CenterInside(), new GranularRoundedCorners(0, 0, appUtils.dpToPx(context, 12), appUtils.dpToPx(context, 12)));
        // Loads a bundled drawable and uses the same drawable as placeholder and error image, so
        // the view never shows an empty frame.
        Glide.with(this)
                .load(R.drawable.bg_test_service_detail)
                .error(R.drawable.bg_test_service_detail)
                .placeholder(R.drawable.bg_test_service_detail)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .apply(options)
                .into(ivBgMain);

        // Reuses the same rounded options, so the blur overlay has the same bottom corners as the
        // main background.
        Glide.with(this)
                .load(R.drawable.bg_linear_blur)
                .error(R.drawable.bg_linear_blur)
                .placeholder(R.drawable.bg_linear_blur)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .apply(options)
                .into(ivBgBlur);
    }

    private void loadData() {
        // The loader shown here is dismissed in onResponse or onError.
        hudLoading.show();
        // An empty stored phone number means nobody is logged in. That case uses the no-login
        // endpoint with the numeric id, while a logged-in user's request sends the id as a string.
        if (appPref.getPhoneNumber().isEmpty()) {
            apiMyMobifone.getServiceDetailNoLogin(service.getId());
        } else {
            apiMyMobifone.getServiceDetail(String.valueOf(service.getId()));
        }
        // Replies are routed back to onResponse or onError, which tell requests apart by URL.
        apiMyMobifone.setCallBack(this);
    }

    @OnClick({R.id.ivBack, R.id.ic_back_old})
    void clickBack() {
        // Clears the shared static flag before leaving. Every register or cancel reply sets it to
        // true.
        AppUtils.isLoadService = false;
        pop();
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        // The loader is dismissed for every reply, whatever the endpoint.
        super.onResponse(response, url);
        hudLoading.dismiss();
        // The toast shows only the first error. Register and cancel show their own result dialogs
        // below and the biometric challenge its own toast, so they are left out here, and
        // recent-customer errors stay silent.
        JSONArray messageErrors = response.optJSONArray("errors");
        if (messageErrors != null && !url.equals("https://api.carrier.example/api/others/recent-customer")
            && !url.equals("https://api.carrier.example/api/service/cancel")
            && !url.equals("https://api.carrier.example/api/service/register")
            && !url.equals("https://api.carrier.example/api/userbiometrics/getchallenge")) {
            Toasty.normal(_mActivity, messageErrors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        }

        // The cases match exact request URLs. Any other URL only goes through the generic error
        // toast above.
        switch (url) {
            case "https://api.carrier.example/api/service/detail-v2":
            case "https://api.carrier.example/api/service/detail-nologin-v2":
                try {
                    // The list is cleared first, so a repeated detail reply replaces the packages
                    // instead of appending to them.
                    listServicePackage.clear();
                    JSONObject jsonObject = response.optJSONObject("data");
                    // The app language picks the Vietnamese fields for "vi" and the En fields for
                    // any other value.
                    if (appPref.getNativeLanguage().equals("vi")) {
                        // getString throws if a title or description is missing. The catch below
                        // then logs it, and no package pages are built.
                        tvNameService.setText(jsonObject.getString("title"));
                        tvDesc.setText(jsonObject.getString("description"));
                        // optString yields an empty string when the HTML field is absent, so the
                        // WebView shows blank content instead of failing.
                        wvBrowser.loadDataWithBaseURL(null, jsonObject.optString("newContentData"), "text/html; charset=utf-8", "utf-8", null);
                    } else {
                        tvNameService.setText(jsonObject.getString("titleEn"));
                        tvDesc.setText(jsonObject.getString("descriptionEn"));
                        wvBrowser.loadDataWithBaseURL(null, jsonObject.optString("newContentDataEn"), "text/html; charset=utf-8", "utf-8", null);
                    }
                    // The service name is compared in lower case. Two names map to bundled images,
                    // and every other service loads its thumb URL.
                    if (service.getServiceName().toLowerCase().equals("mca")) {
                        ivThumb.setImageResource(R.drawable.mca);
                    } else if (service.getServiceName().toLowerCase().equals("funring")) {
                        ivThumb.setImageResource(R.drawable.funring);
                    } else {
                        Glide.with(context).load(service.getThumb()).into(ivThumb);
                    }

                    // A reply without packageItems leaves this null. The loop then fails into the
                    // catch below, and no pages are built.
                    JSONArray jArPackageList = jsonObject.optJSONArray("packageItems");
                    for (int i = 0; i < jArPackageList.length(); i++) {
                        JSONObject json = jArPackageList.getJSONObject(i);
                        ServicePackage servicePackage = new ServicePackage();
                        servicePackage.setId(json.optInt("id"));
                        // Packages get the parent service's id, not one from the item JSON. The
                        // click handler logs it as serviceId.
                        servicePackage.setServiceId(service.getId());
                        servicePackage.setCode(json.optString("code"));
                        servicePackage.setThumb(json.optString("thumb"));
                        if (appPref.getNativeLanguage().equals("vi")) {
                            servicePackage.setTitle(json.optString("title"));
                            servicePackage.setDesc(json.optString("description"));
                        } else {
                            servicePackage.setTitle(json.optString("titleEn"));
                            servicePackage.setDesc(json.optString("descriptionEn"));
                        }
                        servicePackage.setEfficiencyText(json.optString("efficiency_text"));
                        servicePackage.setEfficiency(json.optInt("efficiency"));
                        servicePackage.setEfficiencyType(json.optInt("efficiencyType"));
                        servicePackage.setPrice(json.optInt("price"));
                        servicePackage.setTotal(json.optInt("total"));
                        // The server's isRegistered flag seeds each card's state. The click
                        // handler reads it to choose between subscribing and cancelling.
                        servicePackage.setRegistered(json.optBoolean("isRegistered"));
                        // The allowed-object key is chosen by language, spelled exactly as the
                        // server sends it.
                        servicePackage.setAllowedObject(json.optString(appPref.getNativeLanguage().equals("vi") ? "allowOject" : "allowOjectEn"));
                        servicePackage.setAutoRenew(json.optInt("autoRenew"));
                        listServicePackage.add(servicePackage);
                    }

                    // Rebuilds the pager and indicator from the freshly parsed list.
                    initPackageList(listServicePackage);

                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/service/register":
                try {
                    // Set on every register reply, success or not.
                    AppUtils.isLoadService = true;
                    // A true data field means the subscription succeeded. A false or missing one
                    // skips the in-place update.
                    if (response.optBoolean("data")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("service_code", servicePackage.getCode());
                        bundle.putString("result", "success");
                        appUtils.logEvent(_mActivity, "service_subscribe_result", bundle);
                        // Removing and re-adding at currPosition keeps list order while storing
                        // the updated package. Example: with packages [A, B, C] and B clicked,
                        // currPosition 1 gets B back with registered set to true.
                        listServicePackage.remove(currPosition);
                        servicePackage.setRegistered(true);
                        listServicePackage.add(currPosition, servicePackage);
                        initPackageList(listServicePackage);

                        // The success text is formatted with the package code, and the code's span
                        // then gets its own color and size.
                        String msg = String.format(context.getString(R.string.service_msg_success), servicePackage.getCode());
                        SpannableString spannableString = new SpannableString(msg);
                        spannableString = appUtils.getSpannableColorSize(spannableString,
                            msg,
                            servicePackage.getCode(),
                            ContextCompat.getColor(context, R.color.colorAppBlack));
                        appUtils.showSuccessConfirmDialog(this,
                            getFragmentManager(),
                            getString(R.string.register_service),
                            response.optString("message"),
                            R.drawable.img_success_temp, spannableString);
                        // Closes the confirmation dialog built when the package was clicked.
                        dialog.dismiss();
                    }
                    // A promotion popup follows when ctkm_id is non-empty and contentPopup is not
                    // the text "null", which is what optString returns for a JSON null.
                    String contentPopup = response.optString("contentPopup");
                    String ctkm_id = response.optString("ctkm_id");
                    if (ctkm_id.length() > 0 && !contentPopup.equals("null")) {
                        // This local dialog hides the field, so the listener below dismisses the
                        // popup and leaves the click dialog alone.
                        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_confirm);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.findViewById(R.id.btCancel).setVisibility(View.GONE);
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        ((TextView) dialog.findViewById(R.id.tvTitleHeader)).setText("Thông báo");
                        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(contentPopup);
                        ((Button) dialog.findViewById(R.id.btConfirm)).setText("Chơi game");
                        // Confirming sets popCount to 3 and opens a deep link built from ctkm_id.
                        // Example: ctkm_id 42 gives deepLink join_ctkm_endpoint_42 with ctkmId=42.
                        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                            dialog.dismiss();
                            appPref.setInt("popCount", 3);
                            String urlMM = "mymobifone://?deepLink=join_ctkm_endpoint_" + ctkm_id + "&ctkmId=" + ctkm_id;
                            appUtils.openMMLink(_mActivity, appPref, urlMM);
                        });
                        dialog.show();
                    }
                    // On failure it logs a fail event with the first error message and shows it in
                    // a failure dialog, but only while the fragment is visible.
                    if (messageErrors != null && isShowToast) {
                        Bundle bundle = new Bundle();
                        bundle.putString("service_code", servicePackage.getCode());
                        bundle.putString("message", messageErrors.optJSONObject(0).optString("message"));
                        bundle.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "service_subscribe_result", bundle);
                        String msg = messageErrors.optJSONObject(0).optString("message");
                        SpannableString spannableString = new SpannableString(msg);
                        appUtils.showSuccessConfirmDialog(this,
                            getFragmentManager(),
                            getString(R.string.register_service),
                            context.getString(R.string.service_msg_failure),
                            R.drawable.img_cancel_failure, spannableString);
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                // Runs after both success and failure, so the click dialog is closed either way.
                dialog.dismiss();
                break;
            case "https://api.carrier.example/api/service/cancel":
                try {
                    // As for registration, any cancel reply sets the shared reload flag.
                    AppUtils.isLoadService = true;
                    if (response.optBoolean("data")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("service_code", servicePackage.getCode());
                        bundle.putString("result", "success");
                        appUtils.logEvent(_mActivity, "service_unsubscribe_result", bundle);
                        // After a successful cancel, the confirmation flag drops back to false
                        // until the bottom sheet sets it again.
                        isTextConfirm = false;
                        // With another registered package pending, the cancel counts as step one.
                        // That package is flagged unregistered at currTemp, and registration of
                        // servicePackage starts at once. Its reply comes back in the register
                        // case, which rebuilds the pager.
                        if (tempServicePackage != null) {
                            listServicePackage.remove(currTemp);
                            tempServicePackage.setRegistered(false);
                            listServicePackage.add(currTemp, tempServicePackage);
                            apiMyMobifone.registerService(servicePackage.getId(), "");
                            apiMyMobifone.setCallBack(this);
                        } else {
                            // Without a pending package, the clicked package is flipped to
                            // unregistered in place and the pager is rebuilt.
                            listServicePackage.remove(currPosition);
                            servicePackage.setRegistered(false);
                            listServicePackage.add(currPosition, servicePackage);

                            initPackageList(listServicePackage);
                            if (isShowToast) {
                                appUtils.showSuccessConfirmDialog(this,
                                        getFragmentManager(),
                                        getString(R.string.cancel_service),
                                        "Hủy gói dịch vụ thành công",
                                        R.drawable.img_success_temp,
                                        new SpannableString(response.optString("message")));
                            }
                            dialog.dismiss();
                        }
                    }

                    // The failure dialog shows the first error message from the reply and logs a
                    // fail event. It appears only while the fragment is visible.
                    if (messageErrors != null && isShowToast) {
                        Bundle bundle = new Bundle();
                        bundle.putString("service_code", servicePackage.getCode());
                        bundle.putString("message", messageErrors.optJSONObject(0).optString("message"));
                        bundle.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "service_unsubscribe_result", bundle);
                        appUtils.showSuccessConfirmDialog(this,
                                getFragmentManager(),
                                getString(R.string.cancel_service),
                                "Hủy gói dịch vụ thất bại",
                                R.drawable.img_cancel_failure,
                                new SpannableString(response.getJSONArray("errors").getJSONObject(0).getString("message")));
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;

            // With no errors, the server OTP has been sent. The OTP activity opens with type 32
            // and the package id for subscribing, or type 33 and the package code for cancelling,
            // under request code 1.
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
            // This reply carries the challenge string to be signed with the Signature that
            // onBtClick prepared.
            case "https://api.carrier.example/api/userbiometrics/getchallenge":
                if (messageErrors == null) {
                    String challenge = response.optString("data");
                    try {
                        // The challenge is signed as its UTF-8 bytes. The signature object must
                        // already be unlocked by the biometric prompt that
                        // onAuthenticationSuccessful answered.
                        signature.update(challenge.getBytes(StandardCharsets.UTF_8));
                        // URL-safe, no-wrap Base64 keeps the signature free of newlines and
                        // colons, so it stays a single field in the colon-separated token below.
                        String signString = Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP);
                        hudLoading.show();
                        // The token "biometrics:<signature>:<stored biometric id>" goes to the
                        // register or cancel variant, chosen by isRegistered. Its reply arrives
                        // under the same URL case as a plain register or cancel.
                        if (isRegistered) {
                            apiMyMobifone.registerService2(servicePackage.getId(), "", "biometrics:" + signString + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
                        } else {
                            apiMyMobifone.cancelService2(servicePackage.getCode(), "", "biometrics:" + signString + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
                        }
                        apiMyMobifone.setCallBack(this);
                    } catch (SignatureException e) {
                        // If signing fails, the loader is never re-shown and the user sees the
                        // generic failure toast.
                        e.printStackTrace();
                        Toasty.normal(context, context.getString(R.string.service_msg_failure), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Challenge errors are shown here, because the generic toast at the top leaves
                    // this endpoint out.
                    Toasty.normal(context, messageErrors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Splits the list into pages of three. Example: 7 packages give ceil(7/3) = 3 pages covering
     * [0,3), [3,6) and [6,7). An empty list gives no pages.
     */
    private void initPackageList(List<ServicePackage> listServicePackage) {
        indicatorView.setVisibility(View.VISIBLE);
        List<List<ServicePackage>> listPackagesViewPager = new ArrayList<>();
        int SizingList = 3;
        for (int i = 0; i < Math.ceil((double) listServicePackage.size() / SizingList); i++) {
            listPackagesViewPager.add(addListPackageTemp(listServicePackage, i * SizingList, SizingList));
        }
        // A new click handler is built on every rebuild. It captures this method's parameter,
        // which the callers always pass as the field list.
        ServicePackageAdapter.OnClickItemListener itemListener = servicePack -> {
            try {
                // A logged-out user is sent to login, and no pending state is recorded.
                if (appPref.getPhoneNumber().isEmpty()) {
                    _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
                } else {
                    // Records the pending package and its index, and clears any earlier
                    // conflicting package before the scan below.
                    servicePackage = servicePack;
                    tempServicePackage = null;
                    currPosition = listServicePackage.indexOf(servicePack);
                    boolean showDialog = true;
                    // A new dialog replaces the field on each click, so result handlers dismiss
                    // the most recent one.
                    dialog = new Dialog(_mActivity);

                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_confirm_data);

                    ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(servicePack.getId()));
                    bundle.putString("serviceId", String.valueOf(servicePack.getServiceId()));
                    // Logs a subscribe or unsubscribe event depending on the package's current
                    // registered flag.
                    if (servicePack.isRegistered()) {
                        appUtils.logEvent(_mActivity, "service_unsubscribe", bundle);
                    } else {
                        appUtils.logEvent(_mActivity, "service_subscribe", bundle);
                    }
                    // The top-up case needs all three conditions: the price is above the stored
                    // total balance, the phone type is not 2, and the package is not yet
                    // registered.
                    if (servicePack.getPrice() > appPref.getTotalBalance()
                        && appPref.getTypePhone() != 2
                        && !servicePack.isRegistered()) {
                        showDialog = false;
                        ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.package_register_not_money));
                        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.home_topup).toUpperCase());
                        dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                        dialog.findViewById(R.id.ivClose).setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                    } else {
                        // Looks for another registered package. If several are registered, the
                        // last one in list order wins. Example: [A registered, B, C registered]
                        // with B clicked gives tempServicePackage C and currTemp 2.
                        for (ServicePackage sp : listServicePackage) {
                            if (sp.getId() != servicePack.getId()) {
                                if (sp.isRegistered()) {
                                    currTemp = listServicePackage.indexOf(sp);
                                    tempServicePackage = sp;
                                }
                            }
                        }

                        // With no other registered package, the bottom sheet opens in the mode
                        // matching the package's state. This fragment is its listener, so
                        // confirmation arrives in onBtClick.
                        if (tempServicePackage == null) {
                            if (servicePack.isRegistered()) {
                                ServiceSubscribeBottomSheetFragment fragment = new ServiceSubscribeBottomSheetFragment(servicePack,
                                    apiMyMobifone,
                                    appUtils,
                                    ServiceSubscribeBottomSheetFragment.UNSUBSCRIBE_SERVICE,
                                    ServiceDetailFragment.this,
                                    appPref,
                                    context);
                                fragment.setTargetFragment(ServiceDetailFragment.this, 0);
                                fragment.show(getFragmentManager(), "Service Unsubscribe Bottom Sheet");
                            } else {
                                ServiceSubscribeBottomSheetFragment fragment = new ServiceSubscribeBottomSheetFragment(servicePack,
                                    apiMyMobifone,
                                    appUtils,
                                    ServiceSubscribeBottomSheetFragment.SUBSCRIBE_SERVICE,
                                    ServiceDetailFragment.this,
                                    appPref,
                                    context);
                                fragment.setTargetFragment(ServiceDetailFragment.this, 0);
                                fragment.show(getFragmentManager(), "Service Subscribe Bottom Sheet");
                            }
                        } else {
                            showDialog = false;
                            ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.close));
                            // The message names the already registered code twice and the new code
                            // once. Below, the old code is colored red and the new one blue.
                            String msg = String.format(context.getString(R.string.service_msg_confirm_1), tempServicePackage.getCode(), tempServicePackage.getCode(), servicePack.getCode());
                            SpannableString spannableString = new SpannableString(msg);
                            spannableString = appUtils.getSpannableColor(spannableString,
                                msg,
                                tempServicePackage.getCode(), Color.RED);
                            spannableString = appUtils.getSpannableColor(spannableString,
                                msg,
                                servicePack.getCode(),
                                ContextCompat.getColor(context, R.color.colorAppBlue));
                            ((TextView) dialog.findViewById(R.id.tvContent)).setText(spannableString);
                        }


                    }

                    // The confirm button checks the top-up condition again. In that case it starts
                    // the recharge screen through the activity-scoped event bus.
                    dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                        if (servicePack.getPrice() > appPref.getTotalBalance()
                            && appPref.getTypePhone() != 2
                            && !servicePack.isRegistered()) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                            dialog.dismiss();

                        } else {
                            hudLoading.show();
                            dialog.dismiss();
                            // With a conflicting package pending, confirming only closes the
                            // dialog and loader and sends nothing to the server.
                            if (tempServicePackage != null) {
                                hudLoading.dismiss();
                            } else {
                                // Otherwise it calls cancel or register directly with an empty
                                // second argument. The reply comes back in onResponse.
                                if (servicePack.isRegistered()) {
                                    appUtils.logEvent(_mActivity, "service_unsubscribeconfirm", null);
                                    apiMyMobifone.cancelService(servicePack.getCode(), "");
                                    apiMyMobifone.setCallBack(ServiceDetailFragment.this);
                                } else {
                                    appUtils.logEvent(_mActivity, "service_subscribeconfirm", null);
                                    apiMyMobifone.registerService(servicePack.getId(), "");
                                    apiMyMobifone.setCallBack(ServiceDetailFragment.this);
                                }
                            }


                        }

                    });
                    // The dialog is shown only when showDialog is still true.
                    if (showDialog) {
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        dialog.show();
                    }

                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        };
        // A new pager adapter is built on each rebuild over the freshly sliced pages. This local
        // adapter hides the field of the same name.
        ServiceListPagerAdapter adapter = new ServiceListPagerAdapter(this, listPackagesViewPager, itemListener, _mActivity);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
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
        // Asks the new adapter to redraw before the indicator is bound to the pager.
        adapter.notifyDataSetChanged();
        // Binds a worm-style, rounded-rectangle indicator to the pager. Its dots follow the page
        // count of the adapter just set.
        indicatorView
            .setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
            .setSliderWidth(getResources().getDimension(R.dimen.size_20))
            .setSliderHeight(getResources().getDimension(R.dimen.size_3))
            .setSlideMode(IndicatorSlideMode.WORM)
            .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
            .setupWithViewPager(viewPager);
    }

    /**
     * Returns the page starting at start with at most length items. A list shorter than length is
     * returned whole. Longer lists give subList views backed by the original list, so pages must
     * be rebuilt after the list changes, as every result handler does.
     */
    private List<ServicePackage> addListPackageTemp(List<ServicePackage> listServicePackage, int start, int length) {
        List<ServicePackage> list = new ArrayList<>();
        if (listServicePackage.size() < length) {
            return listServicePackage;
        }
        // Math.min clamps the last page. Example: size 7 and start 6 give subList(6, 7).
        list = listServicePackage.subList(start, Math.min(start + length, listServicePackage.size()));
        return list;
    }


    @Override
    public void onError(ANError error, String url) {
        super.onError(error, url);
        // Errors are reported only when the refresh flag is set, and the flag is cleared either
        // way. A 401 clears it silently, while other codes show a no-internet or timeout toast if
        // the fragment is visible.
        if (error.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else if (appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
            if (isShowToast) {
                if (!appUtils.isNetworkConnected(_mActivity)) {
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Whatever the error, the loader is dismissed.
        hudLoading.dismiss();
    }

    @Override
    public void onBtClick(ServicePackage sp, int type, String text) {
        hudLoading.show();
        // Stored before branching, so every later confirmation step forwards the bottom sheet
        // text.
        isTextConfirm = true;
        textConfirm = text;
        if (type == ServiceSubscribeBottomSheetFragment.SUBSCRIBE_SERVICE) {
            appUtils.logEvent(getActivity(), "service_subscribeconfirm", null);
            // Marks a pending subscribe. The getotp case, the challenge case and the biometric
            // error fallback all read this flag.
            isRegistered = true;
            // The biometric id is stored per phone number. A non-empty value means biometric
            // confirmation is set up for this number.
            if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                // The loader is dismissed before the system prompt appears. The prompt's callbacks
                // show it again or leave it hidden.
                hudLoading.dismiss();
                // A fresh signature for this attempt. onAuthenticationSuccessful then asks for the
                // challenge that it will sign.
                signature = appPref.initSignature();
                mBiometricManager = new BiometricManager.BiometricBuilder(context)
                    .setTitle(getString(R.string.verify))
                    .setSubtitle(getString(R.string.biometric_verify_subtitle))
                    .setDescription(getString(R.string.biometric_verify_description))
                    .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                    .build();

                //start authentication
                mBiometricManager.authenticate(this);
            } else {
                // The smart OTP token is looked up for the number that numberPrimary picks from
                // the stored phone list.
                String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                if (!appPref.getString("token_smart_otp_" + phone).isEmpty()) {
                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                    intent.putExtra("type", 28);
                    intent.putExtra("isTextConfirm", isTextConfirm);
                    intent.putExtra("textConfirm", text);
                    intent.putExtra("packageId", sp.getId());
                    // The smart OTP activity uses request code 1 as well, so its result reaches
                    // onActivityResult with the server OTP results.
                    startActivityForResult(intent, 1);
                } else {
                    // Asks the server for an OTP. The reply arrives in the getotp case, which
                    // opens OtpAuthActivity.
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerServicePkg", "");
                }
            }

        }
        // The same three-way choice for cancelling, with type 29 and the package code in place of
        // the id.
        if (type == ServiceSubscribeBottomSheetFragment.UNSUBSCRIBE_SERVICE) {
            appUtils.logEvent(getActivity(), "service_unsubscribeconfirm", null);
            isRegistered = false;
            if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                hudLoading.dismiss();
                signature = appPref.initSignature();
                mBiometricManager = new BiometricManager.BiometricBuilder(context)
                    .setTitle(getString(R.string.verify))
                    .setSubtitle(getString(R.string.biometric_verify_subtitle))
                    .setDescription(getString(R.string.biometric_verify_description))
                    .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                    .build();

                //start authentication
                mBiometricManager.authenticate(this);
            } else {
                String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                if (!appPref.getString("token_smart_otp_" + phone).isEmpty()) {
                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                    intent.putExtra("type", 29);
                    intent.putExtra("isTextConfirm", isTextConfirm);
                    intent.putExtra("textConfirm", text);
                    intent.putExtra("packageCode", sp.getCode());
                    startActivityForResult(intent, 1);
                } else {
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelServicePkg", "");
                }
            }

        }
        // Set after either branch, so the sendOtp reply reaches this fragment's onResponse.
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loader is dismissed for every activity result, including cancelled ones.
        hudLoading.dismiss();
        // Request code 1 covers all OTP activities. Result code 1 carries a register reply and 2 a
        // cancel reply, both as JSON text in the response extra.
        if (requestCode == 1) {
            if (resultCode == 1) {
                try {
                    // The OTP activity passes back the server reply as text. It is parsed and
                    // handled like the register case in onResponse.
                    JSONObject response = new JSONObject(data.getStringExtra("response"));
                    AppUtils.isLoadService = true;
                    if (response.optBoolean("data")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("service_code", servicePackage.getCode());
                        bundle.putString("result", "success");
                        appUtils.logEvent(_mActivity, "service_subscribe_result", bundle);
                        listServicePackage.remove(currPosition);
                        servicePackage.setRegistered(true);
                        listServicePackage.add(currPosition, servicePackage);
                        initPackageList(listServicePackage);

                        String msg = String.format(context.getString(R.string.service_msg_success), servicePackage.getCode());
                        SpannableString spannableString = new SpannableString(msg);
                        spannableString = appUtils.getSpannableColorSize(spannableString,
                            msg,
                            servicePackage.getCode(),
                            ContextCompat.getColor(context, R.color.colorAppBlack));
                        appUtils.showSuccessConfirmDialog(this,
                            getFragmentManager(),
                            getString(R.string.register_service),
                            response.optString("message"),
                            R.drawable.img_success_temp, spannableString);
                        dialog.dismiss();
                    }

                    String contentPopup = response.optString("contentPopup");
                    String ctkm_id = response.optString("ctkm_id");
                    if (ctkm_id.length() > 0 && !contentPopup.equals("null")) {
                        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_confirm);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.findViewById(R.id.btCancel).setVisibility(View.GONE);
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        ((TextView) dialog.findViewById(R.id.tvTitleHeader)).setText("Thông báo");
                        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(contentPopup);
                        ((Button) dialog.findViewById(R.id.btConfirm)).setText("Chơi game");
                        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                            dialog.dismiss();
                            appPref.setInt("popCount", 3);
                            String urlMM = "mymobifone://?deepLink=join_ctkm_endpoint_" + ctkm_id + "&ctkmId=" + ctkm_id;
                            appUtils.openMMLink(_mActivity, appPref, urlMM);
                        });
                        dialog.show();
                    }

                    // Unlike onResponse, register failures here get their dialog whether or not
                    // the fragment is visible.
                    JSONArray messageErrors = response.optJSONArray("errors");
                    if (messageErrors != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("service_code", servicePackage.getCode());
                        bundle.putString("message", messageErrors.optJSONObject(0).optString("message"));
                        bundle.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "service_subscribe_result", bundle);
                        String msg = messageErrors.optJSONObject(0).optString("message");
                        SpannableString spannableString = new SpannableString(msg);
                        appUtils.showSuccessConfirmDialog(this,
                            getFragmentManager(),
                            getString(R.string.register_service),
                            context.getString(R.string.service_msg_failure),
                            R.drawable.img_cancel_failure, spannableString);
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                // Closes the click dialog whatever the outcome of the register result.
                dialog.dismiss();
            } else if (resultCode == 2) {
                try {
                    JSONObject response = new JSONObject(data.getStringExtra("response"));
                    AppUtils.isLoadService = true;
                    if (response.optBoolean("data")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("service_code", servicePackage.getCode());
                        bundle.putString("result", "success");
                        appUtils.logEvent(_mActivity, "service_unsubscribe_result", bundle);
                        isTextConfirm = false;
                        // With another package pending, its cancel is step one. The list is
                        // updated and rebuilt, isRegistered switches to subscribe, and a server
                        // OTP is requested, so the getotp case opens OtpAuthActivity to register
                        // servicePackage.
                        if (tempServicePackage != null) {
                            listServicePackage.remove(currTemp);
                            tempServicePackage.setRegistered(false);
                            listServicePackage.add(currTemp, tempServicePackage);
                            initPackageList(listServicePackage);
                            isRegistered = true;
                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerServicePkg", "");
                            apiMyMobifone.setCallBack(this);

                        } else {
                            // With no pending package, the clicked package is flipped to
                            // unregistered in place and a success dialog is shown.
                            listServicePackage.remove(currPosition);
                            servicePackage.setRegistered(false);
                            listServicePackage.add(currPosition, servicePackage);
                            initPackageList(listServicePackage);
                            appUtils.showSuccessConfirmDialog(this,
                                getFragmentManager(),
                                getString(R.string.cancel_service),
                                "Hủy gói dịch vụ thành công",
                                R.drawable.img_success_temp,
                                new SpannableString(response.optString("message")));
                            dialog.dismiss();
                        }
                    }

                    JSONArray messageErrors = response.optJSONArray("errors");
                    // A failed cancel logs a fail event and shows the first error message in a
                    // failure dialog.
                    if (messageErrors != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("service_code", servicePackage.getCode());
                        bundle.putString("message", messageErrors.optJSONObject(0).optString("message"));
                        bundle.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "service_unsubscribe_result", bundle);
                        appUtils.showSuccessConfirmDialog(this,
                            getFragmentManager(),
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
    }

    @Override
    public void onBiometricAuthenticationInternalError(String error) {

    }

    @Override
    public void onAuthenticationFailed() {
        // A failed attempt only dismisses the loader and leaves the prompt's handling to the
        // biometric library.
        hudLoading.dismiss();
    }

    @Override
    public void onAuthenticationCancelled() {
        // Cancelling the prompt ends the action without sending a request or falling back to OTP.
        hudLoading.dismiss();
    }

    @Override
    public void onAuthenticationSuccessful() {
        // Authentication has unlocked the signature. The loader comes back while the challenge for
        // the stored biometric id is fetched, and its reply is signed in the challenge case of
        // onResponse.
        hudLoading.show();
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
        apiMyMobifone.setCallBack(ServiceDetailFragment.this);
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

    }

    /**
     * Only error codes 9, 7 and 11 fall back to smart OTP or server OTP, chosen by the pending
     * direction in isRegistered. Any other code only dismisses the loader. The fallback passes the
     * textConfirm field, which onBtClick set to the text from the bottom sheet.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        hudLoading.dismiss();
        Log.e("onAuthenticationError", String.valueOf(errorCode));
        if (errorCode == 9
            || errorCode == 7
            || errorCode == 11) {
            // The system error text is shown with an extra note appended before the OTP fallback
            // starts.
            Toast.makeText(_mActivity, errString + " Hoặc đăng nhập bằng phương thức khác", Toast.LENGTH_LONG).show();
            if (isRegistered) {
                // The fallback reuses servicePackage and textConfirm from the click and from
                // onBtClick, so it needs no new input from the user.
                String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                if (!appPref.getString("token_smart_otp_" + phone).isEmpty()) {
                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                    intent.putExtra("type", 28);
                    intent.putExtra("isTextConfirm", isTextConfirm);
                    intent.putExtra("textConfirm", textConfirm);
                    intent.putExtra("packageId", servicePackage.getId());
                    startActivityForResult(intent, 1);
                } else {
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerServicePkg", "");
                }
            } else {
                String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                if (!appPref.getString("token_smart_otp_" + phone).isEmpty()) {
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

    @Override
    public void onBiometricAuthenticationNotAvailable() {

    }

    @Override
    public void onBiometricAuthenticationNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {

    }

    @Override
    public void onSdkVersionNotSupported() {

    }
}
