/*
 * Shows a bank payment page inside a WebView for a top-up. onCreate reads the values passed to
 * newInstance, and onLazyInitView writes an HTML form that posts them to urlAction and submits
 * itself once loaded. The WebViewClient set in initView then inspects each URL the page navigates
 * to: success or failure URLs close the fragment and post a PaymentEvent on the activity-scoped
 * event bus. An authentication URL is handed to a separate activity, and its return starts a
 * payment-result query that onResponse or onError finishes. The paymentSystem preference selects
 * both the form fields sent and which URLs count as the outcome.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;
import com.vnpay.authentication.VNP_AuthenticationActivity;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.event.PaymentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class PaymentFormFragment extends BaseBackFragment {
    @BindView(R.id.wvBrowser)
    WebView wvBrowser;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    /**
     * All of these are filled from the arguments in onCreate. payNo identifies the transaction
     * both in the posted form and in the later result query.
     */
    private String payNo, urlAction, bankCode, phone, tokenCreate, bankGate;
    private int amount, typeCard;
    private String tokenId, typePay;
    /**
     * Request code for the authentication activity; onActivityResult does not check it.
     */
    final int REQUEST = 1;

    /**
     * Packs the values into the arguments bundle under the keys onCreate reads back, so a key
     * renamed here must be renamed there too.
     */
    public static PaymentFormFragment newInstance(String tokenId, String payNo, String urlAction, int total, int typeCard, String phone, String bankCode, String bankGate, String typePay, String fromPhone, int typePayTemp, String tokenCreate) {
        Bundle args = new Bundle();
        args.putString("tokenId", tokenId);
        args.putString("payNo", payNo);
        args.putString("urlAction", urlAction);
        args.putInt("amount", total);
        args.putInt("typeCard", typeCard);
        args.putString("phone", phone);
        args.putString("bankCode", bankCode);
        args.putString("bankGate", bankGate);
        args.putString("typePay", typePay);
        args.putString("tokenCreate", tokenCreate);
        PaymentFormFragment fragment = new PaymentFormFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, which holds when the fragment was built with
        // newInstance.
        payNo = getArguments().getString("payNo");
        urlAction = getArguments().getString("urlAction");
        phone = getArguments().getString("phone");
        bankCode = getArguments().getString("bankCode");
        bankGate = getArguments().getString("bankGate");
        amount = getArguments().getInt("amount");
        typeCard = getArguments().getInt("typeCard");
        typePay = getArguments().getString("typePay");
        tokenId = getArguments().getString("tokenId");
        tokenCreate = getArguments().getString("tokenCreate");

        try {
            // Recently recharged numbers are kept in preferences as a JSON array string. An empty
            // preference is read as an empty array.
            JSONArray jsonArray = new JSONArray(appPref.getString("recharge_phone").isEmpty() ? "[]" : appPref.getString("recharge_phone"));
            // The test is on the array's serialized text, so a number already present anywhere in
            // it leaves the list unchanged. Otherwise the new number goes first, for example
            // ["0901"] plus 0902 becomes ["0902","0901"].
            if (!jsonArray.toString().contains(phone)) {
                JSONArray updated = new JSONArray();
                updated.put(phone);
                for (int i = 0; i < jsonArray.length(); i++) {
                    updated.put(jsonArray.get(i));
                }
                appPref.setString("recharge_phone", updated.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_webview, container, false);

        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    private void initView() {
        // Reset here and set to true only on success, whether reported by a redirect URL or by
        // confirming the result dialog.
        AppUtils.isPop = false;
        tvTitle.setText(context.getString(R.string.msg_fill_info_bank));

        WebSettings webSettings = wvBrowser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // typeCard 0 gets a zoomable, wide-viewport page that starts at an initial scale of 1
        // percent, with overview mode fitting the content to the screen.
        if (typeCard == 0) {
            webSettings.setUseWideViewPort(true);
            wvBrowser.setInitialScale(1);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(true);
            webSettings.setSupportZoom(true);
            wvBrowser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            wvBrowser.setScrollbarFadingEnabled(false);
            webSettings.setLoadWithOverviewMode(true);
        }
        wvBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // The authentication step leaves the WebView: the URL goes to a separate
                    // activity, and its return lands in onActivityResult.
                    if (url.contains("Transaction/Index.html")) {
                        Intent intent = new Intent(_mActivity, VNP_AuthenticationActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("tmn_code", "YOUR_TMN_CODE");
                        intent.putExtra("scheme", "YOUR_TMN_CODE");
                        startActivityForResult(intent, REQUEST);
                        return true;
                    } else {
                        // In the new system, only URLs containing the configured redirect URL are
                        // inspected here, and the outcome comes from their result query parameter.
                        // Every other URL, and every URL in the old system, is matched against the
                        // stored success and error URLs below.
                        if (appPref.getString("paymentSystem").equals("new") && !appPref.getString("web_payment_redirect_url").isEmpty() && url.contains(appPref.getString("web_payment_redirect_url"))) {
                            JSONObject jsonObject = getQueryMap(url);
                            // A redirect without a result parameter is let through to load like
                            // any other page.
                            if (jsonObject.has("result")) {
                                // Only the exact value SUCCESS counts as success; any other value
                                // is handled as a failure.
                                if (jsonObject.getString("result").equals("SUCCESS")) {
                                    // The card list is refreshed only when a phone number is
                                    // stored in preferences.
                                    if (!appPref.getPhoneNumber().isEmpty())
                                        apiMyMobifone.refreshListCard(2);
                                    // Success closes this screen, tells listeners through
                                    // PaymentEvent(true), and sets the shared isPop and isVoucher
                                    // flags, which the failure path leaves as they are.
                                    pop();
                                    EventBusActivityScope.getDefault(_mActivity).post(new PaymentEvent(true));
                                    AppUtils.isPop = true;
                                    AppUtils.isVoucher = true;
                                } else {
                                    // Failure also clears RechargeBankFragment's isResultPay flag
                                    // before closing and posting PaymentEvent(false).
                                    RechargeBankFragment.isResultPay = false;
                                    pop();
                                    EventBusActivityScope.getDefault(_mActivity).post(new PaymentEvent(false));
                                }
                                return true;
                            }
                        } else {
                            // Matching is by substring, so the stored success or error URL may be
                            // any part of the navigated URL.
                            if (url.contains(appPref.getUrlPaymentSuccess())) {
                                if (!appPref.getPhoneNumber().isEmpty())
                                    apiMyMobifone.refreshListCard(2);
                                pop();
                                EventBusActivityScope.getDefault(_mActivity).post(new PaymentEvent(true));
                                AppUtils.isPop = true;
                                AppUtils.isVoucher = true;
                                return true;
                            } else {
                                if (url.contains(appPref.getUrlPaymentError())) {
                                    RechargeBankFragment.isResultPay = false;
                                    pop();
                                    EventBusActivityScope.getDefault(_mActivity).post(new PaymentEvent(false));
                                    return true;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                return false;
            }
        });
    }

    // Splits the part after '?' on '&' and '=' into key/value pairs
    private JSONObject getQueryMap(String query) {
        JSONObject map = new JSONObject();
        try {
            String[] params = query.substring(query.indexOf('?') + 1).split("&");
            for (String param : params) {
                // The limit of 2 keeps any later '=' inside the value, so a=b=c gives key a with
                // value b=c. Parts without '=' are skipped, values are not URL-decoded, and a
                // repeated key keeps its last value.
                String[] pair = param.split("=", 2);
                if (pair.length == 2) {
                    map.put(pair[0], pair[1]);
                }
            }
        } catch (Exception e) {
        }

        // If an exception occurs, the map holds only the pairs added before it.
        return map;
    }

    /**
     * Whatever the request and result codes, returning from the authentication activity shows the
     * loading dialog and asks the server for this payNo's result. The answer arrives in onResponse
     * or onError.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hudLoading.show();
        apiMyMobifone.getPaymentResult(payNo);
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);


        String html;
        // The new system posts four fields: transactionId, amount, toIsdn and bankCode. The old
        // system posts the larger set below, including card type, gateway, token fields and the
        // caller's number.
        if (appPref.getString("paymentSystem").equals("new")) {
            // The form's own script submits it as soon as the DOM has loaded, so the POST happens
            // without any user action.
            html = "<html><body> <form method=\"POST\" action=\""
                    + urlAction + "\" id=\"paymentForm\"> <input type=\"hidden\" name=\"transactionId\" id=\"transactionId\" value=\""
                    + payNo + "\"><input type=\"hidden\" name=\"amount\" id=\"amount\" value=\""
                    + amount + "\"><input type=\"hidden\" name=\"toIsdn\" id=\"toIsdn\" value=\""
                    + AppUtils.convertPhone(phone) + "\"> <input type=\"hidden\" name=\"bankCode\" id=\"bankCode\" value=\""
                    + bankCode + "\"> <!--<input type=\"submit\" value=\"sub\">--> </form> <script>  var viewPortScale = 1 / window.devicePixelRatio;\n" +
                    " document.addEventListener('DOMContentLoaded', function () { document.getElementById('paymentForm').submit(); }, false); </script> </body> </html>";
        } else {
            // Phone numbers get a leading 0 when it is missing, for example 912345678 becomes
            // 0912345678. type_pay is 0 only when tokenId is empty and tokenCreate is "0", and 1
            // otherwise. tokenId and tokenCreate must be non-null on this path.
            html = "<html><body> <form method=\"POST\" action=\"" + urlAction
                    + "\" id=\"paymentForm\"> <input type=\"hidden\" name=\"pay_no\" id=\"pay_no\" value=\"" + payNo + "\">" +
                    "<input type=\"hidden\" name=\"amount\" id=\"amount\" value=\"" + amount + "\">" +
                    "<input type=\"hidden\" name=\"thanh_toan_noi_dia\" id=\"thanh_toan_noi_dia\" value=\"" + typeCard + "\">" +
                    " <input type=\"hidden\" name=\"PhoneNumber\" id=\"PhoneNumber\" value=\"" + (phone.startsWith("0") ? phone : "0" + phone) + "\">" +
                    " <input type=\"hidden\" name=\"code_bank\" id=\"code_bank\" value=\"" + bankCode + "\">" +
                    " <input type=\"hidden\" name=\"merchant_code\" id=\"merchant_code\" value=\"" + bankGate + "\">" +
                    " <input type=\"hidden\" name=\"pay_type\" id=\"pay_type\" value=\"" + typePay + "\">" +
                    "<input type=\"hidden\" name=\"language\" id=\"language\" value=\"VN\">" +
                    "<input type=\"hidden\" name=\"object_type\" id=\"object_type\" value=\"0\">" +
                    "<input type=\"hidden\" name=\"SOURCE_CODE\" id=\"SOURCE_CODE\" value=\"MYMOBIFONE2\">" +
                    "<input type=\"hidden\" id=\"type_login\" name=\"type_login\" value=\"1\">" +
                    "<input type=\"hidden\" id=\"type_pay\" name=\"type_pay\" value=\"" + (tokenId.isEmpty() && tokenCreate.equals("0") ? "0" : "1") + "\">" +
                    "<input type=\"hidden\" id=\"token_create\" name=\"token_create\" value=\"" + tokenCreate + "\">" +
                    "<input type=\"hidden\" id=\"token_id\" name=\"token_id\" value=\"" + tokenId + "\">" +
                    "<input type=\"hidden\" name=\"from_msisdn\" id=\"from_msisdn\" value=\"" + (appPref.getPhoneNumber().startsWith("0") ? appPref.getPhoneNumber() : "0" + appPref.getPhoneNumber()) + "\">" +
                    "<!--<input type=\"submit\" value=\"sub\">--> </form> <script>  var viewPortScale = 1 / window.devicePixelRatio;\n" +
                    " document.addEventListener('DOMContentLoaded', function () { document.getElementById('paymentForm').submit(); }, false); </script> </body> </html>";
        }


        // With a null base URL the markup loads as about:blank. The auto-submitted POST then
        // navigates to urlAction, and from there the WebViewClient sees each URL.
        wvBrowser.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", null);
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        // Leaving by the back icon posts no PaymentEvent.
        pop();
    }

    @Override
    public void onResponse(JSONObject jsonObject, String url) {
        super.onResponse(jsonObject, url);
        hudLoading.dismiss();
        // Handles the answer to the query made in onActivityResult. A non-empty data message other
        // than the text "null" is shown in a dialog whose OK closes this screen and sets the same
        // flags as a successful redirect, without posting an event. No message is treated as
        // failure and posts PaymentEvent(false).
        if (url.equals("https://api.carrier.example/api/transaction/getpaymenttransactionresult")) {
            try {
                String data = jsonObject.optString("data");
                if (data != null && !data.isEmpty() && !data.equals("null")) {

                    Dialog dialog = new Dialog(_mActivity);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_confirm_data);
                    // Because the dialog is not cancelable, back or an outside tap cannot dismiss
                    // it; only OK closes it and the screen.
                    dialog.setCancelable(false);

                    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                    tvTitle.setText(context.getString(R.string.notification));

                    TextView tvCon = dialog.findViewById(R.id.tvContent);
                    tvCon.setText(data);

                    Button btnCancel = dialog.findViewById(R.id.btConfirm);
                    btnCancel.setText(context.getString(R.string.ok));
                    dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                        dialog.dismiss();
                        pop();
                        AppUtils.isVoucher = true;
                        AppUtils.isPop = true;
                        appUtils.showSurvey(context, appPref, appPref.getString("SurveyVendor_InterceptID2"));
                    });
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    dialog.show();
                } else {
                    pop();
                    EventBusActivityScope.getDefault(_mActivity).post(new PaymentEvent(false));
                    appUtils.showSurvey(context, appPref, appPref.getString("SurveyVendor_InterceptID2"));
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        // Stores the returned customer attributes in preferences, then shows a survey. getString
        // throws on a missing key, so attributes after the first missing one are not stored and no
        // survey is shown.
        if (url.equals("https://api.carrier.example/api/others/recent-customer")) {
            try {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    appPref.setString("typeAge", data.getString("typeAge"));
                    appPref.setString("location", data.getString("location"));
                    appPref.setString("sex", data.getString("sex"));
                    appPref.setString("arpuGroup", data.getString("arpuGroup"));
                    appPref.setString("jobGroup", data.getString("jobGroup"));
                    appPref.setString("rfm", data.getString("rfm"));
                    appPref.setString("isdn_encrypt", data.getString("isdn_encrypt"));
                    appUtils.showSurvey(_mActivity, appPref, appPref.getString("SurveyVendor_InterceptID3"));
                }
                JSONArray errors = jsonObject.optJSONArray("errors");
            } catch (Exception e) {
                Logger.e(e.toString());
            }

        }
    }

    /**
     * Any failed request, including the payment-result query, closes the screen and reports
     * failure through PaymentEvent(false).
     */
    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        hudLoading.dismiss();
        try {
            pop();
            EventBusActivityScope.getDefault(_mActivity).post(new PaymentEvent(false));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

}
