/*
 * Runs the app's launch screen. It plays a two-stage logo animation, copies deep-link,
 * dynamic-link and push-notification fields into the shared preferences `appPref`, and resets some
 * cached account values before requesting the remote config. When the config reply arrives,
 * `onResponse` may stop on an update dialog. Otherwise it stores many config values in preferences
 * and, one second later, opens the main screen or the terms screen depending on whether terms were
 * accepted. A failed request goes to the same choice straight away. Later screens read what this
 * class leaves in preferences; the activity itself holds only animation and link fields.
 */
package vms.com.vn.mymobi.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.orhanobut.logger.Logger;

import java.util.Iterator;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Registers itself as the network callback, so both the config result and its failure return here
 * and each ends by starting another screen and finishing this one.
 */
public class SplashScreenActivity extends BaseActivity implements ApiMyMobifone.CallBack {
    /**
     * Preference key for the text that follows the "4_" marker in a launch URI; `handleDeeplink`
     * sets it to "" when there is no such URI, so an old value never carries over to a new launch.
     */
    public static final String DEEPLINK_WEBVIEW = "deeplinkWebview";
    /**
     * Preference key under which the full Firebase dynamic link is stored a second time, next to
     * the "dynamic_link" key.
     */
    public static final String DEEPLINK_ACTION = "deeplinkAction";
    /**
     * The three animations are loaded once in `handleAnimation` and run in sequence on the logo.
     */
    private Animation animBottomToCenter;
    private Animation animScaleIn;
    private Animation animScaleOut;
    private ImageView iconMainLogo;
    private RelativeLayout wrapSplash;
    /**
     * Holds the part of an insurance deep link that follows the marker resource string; it is
     * written only in `handleDeeplink`.
     */
    private String url;

    /**
     * Action and data of the launching intent, captured by `handleDeeplink` to decide which
     * deep-link preferences to set.
     */
    private String appLinkAction;
    private Uri appLinkData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handleAnimation();
        ButterKnife.bind(this);

        // Reads only the intent that created the activity; `onNewIntent` replaces the intent but
        // does not call this again.
        handleDeeplink(getIntent());

        // Cleared before the asynchronous lookup so that a link from an earlier launch is not read
        // while the new lookup is pending or after it finds nothing.
        appPref.setString("dynamic_link", "");
        // The listeners are bound to this activity, so the Tasks API drops them when the activity
        // stops; a lookup that finishes after navigation writes nothing.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    // A launch without a dynamic link gives a null result here, which leaves every
                    // link key as cleared above.
                    if (pendingDynamicLinkData != null) {
                        try {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            Logger.e("deepLink: " + deepLink.toString());
                            appPref.setString("dynamic_link", deepLink.toString());
                            appPref.setString(DEEPLINK_ACTION, deepLink.toString());
                            // Only the text after the first "?" is treated as the query; a link
                            // without "?" gives one element and query parsing is skipped, though
                            // the campaign is still set to "Deeplink".
                            String[] linkParts = deepLink.toString().split("\\?");
                            if (linkParts.length > 1) {
                                getQueryMap(linkParts[1]);
                            }
                            appPref.setPackageCampaign("Deeplink");
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                })
                .addOnFailureListener(this, e -> Logger.e("getDynamicLink:onFailure", e));

        try {
            Bundle extras;

            // A notification saved as JSON under "notiBundle" takes priority over the intent
            // extras. When it is present, this block and the next both parse the same saved
            // bundle.
            if (appPref.getString("notiBundle").isEmpty()) {
                extras = getIntent().getExtras();
            } else {
                extras = AppUtils.jsonToBundle(appPref.getString("notiBundle"));
            }

            if (extras != null) {
                try {
                    // A missing or non-numeric "notiID" falls back to id 1 rather than aborting
                    // the rest of the block.
                    appPref.setNotiId(Integer.parseInt((String) extras.get("notiID")));
                } catch (Exception e) {
                    e.printStackTrace();
                    appPref.setNotiId(1);
                }
                // A bundle without "type" fails here or in the parse below, and the outer catch
                // sets the id to -1; values written before the failure stay in preferences.
                String type = (String) extras.get("type");
                // Type "0" overrides whatever id was parsed and forces -1.
                if (type.equals("0")) {
                    appPref.setNotiId(-1);
                }
                appPref.setNotiType(Integer.parseInt((String) extras.get("type")));
                appPref.setString("screen", extras.getString("screen", ""));
                // Unlike the second pass, this pass writes "gift_metadata" for every type. Types 9
                // and 11 also get "gift_screen", with "gift_metadata" written again.
                appPref.setString("gift_metadata", extras.getString("metadata"));
                if (appPref.getNotiType() == 9 || appPref.getNotiType() == 11) {
                    appPref.setString("gift_screen", extras.getString("screen"));
                    appPref.setString("gift_metadata", extras.getString("metadata"));
                }
                appPref.setNotiTitle((String) extras.get("title"));

            }
        } catch (Exception e) {
            Logger.e(e.toString());
            appPref.setNotiId(-1);
        }

        // Second pass over the intent's nested "data" bundle. It uses the same rules as the first
        // pass, and any field it sets overwrites the value from the first pass.
        try {
            Bundle dataBundle;
            if (appPref.getString("notiBundle").isEmpty()) {
                dataBundle = getIntent().getBundleExtra("data");
            } else {
                dataBundle = AppUtils.jsonToBundle(appPref.getString("notiBundle"));
            }

            if (dataBundle != null) {
                try {
                    appPref.setNotiId(Integer.parseInt((dataBundle).getString("notiID")));
                } catch (Exception e) {
                    e.printStackTrace();
                    appPref.setNotiId(1);
                }
                // The type is parsed before the "0" check here, so a non-numeric type ends in the
                // catch before the id is forced to -1; the catch then sets -1 anyway.
                appPref.setNotiType(Integer.parseInt(dataBundle.getString("type")));

                String type = dataBundle.getString("type");
                if (type.equals("0")) {
                    appPref.setNotiId(-1);
                }

                appPref.setString("screen", dataBundle.getString("screen", ""));

                if (appPref.getNotiType() == 9 || appPref.getNotiType() == 11) {
                    appPref.setString("gift_screen", dataBundle.getString("screen"));
                    appPref.setString("gift_metadata", dataBundle.getString("metadata"));

                }

                appPref.setNotiTitle(dataBundle.getString("title"));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            appPref.setNotiId(-1);
        }

        // Clearing the saved bundle after both passes means a stored notification is applied on
        // one launch only.
        appPref.setString("notiBundle", "");

        // Cached data list, member info and balance are reset so later screens do not show values
        // left from a previous session until they are loaded again.
        appPref.setDataInfo("[]");
        appPref.setMemberInfo("");
        appPref.setTotalBalance(0);
        // The reply is handled by `onResponse` or `onError` below, which `setCallBack(this)` wires
        // to this activity.
        apiMyMobifone.getConfig();
        apiMyMobifone.setCallBack(this);

    }

    /**
     * Derives two preference values from the launching intent. Each one is overwritten on every
     * call, either with a link fragment or with an empty value.
     */
    private void handleDeeplink(Intent intent) {
        appLinkAction = intent.getAction();
        appLinkData = intent.getData();
        // The marker comes from a string resource and is also used as the split pattern, so it is
        // read as a regular expression.
        if (Intent.ACTION_VIEW.equals(appLinkAction)
                && appLinkData != null
                && appLinkData.toString().contains(context.getString(R.string.deeplinkBaoHiem))) {
            // Element [1] is the text between the first marker and any next occurrence. For
            // example, with the marker M, "xMpathMmore" yields "path".
            url = appLinkData.toString().split(context.getString(R.string.deeplinkBaoHiem))[1];
            appPref.setUrlInsurancePaymentSuccess(url);
        } else {
            // Null here tells readers of this preference that the launch did not come from an
            // insurance payment link.
            appPref.setUrlInsurancePaymentSuccess(null);
        }

        // handle case webview deeplink
        if (Intent.ACTION_MAIN.equals(appLinkAction)
                && appLinkData != null
                && appLinkData.toString().contains("4_")) {
            // Same splitting rule as above with the literal "4_" marker, and it applies only when
            // the intent action is MAIN, not VIEW. For example, "…4_page" stores "page".
            String deeplinkWebview = appLinkData.toString().split("4_")[1];
            appPref.setString(DEEPLINK_WEBVIEW, deeplinkWebview);
        } else {
            appPref.setString(DEEPLINK_WEBVIEW, "");
        }
    }

    /**
     * Splits a query string on "&" and "=" and routes the known keys to their preference setters;
     * unknown keys are only logged.
     */
    private void getQueryMap(String queryParam) {
        String[] paramsDeepLinks = queryParam.split("&");
        for (String paramDeepLink : paramsDeepLinks) {
            try {
                // Values are stored as they appear, with no URL decoding. A pair with no "="
                // throws on [1] and only that pair is skipped; in "a=b=c" the value becomes "b".
                String keyDeepLink = paramDeepLink.split("=")[0];
                String value = paramDeepLink.split("=")[1];
                Logger.e(keyDeepLink + ": " + value);

                if (keyDeepLink.equals("phone")) {
                    // The whole query, not this pair, is checked for "screen=package". So
                    // "phone=0900&screen=package" stores an invited-package phone, while
                    // "phone=0900" alone stores a deep-link phone.
                    if (queryParam.contains("screen=package")) {
                        appPref.setPackagePhoneInvited(value);
                    } else appPref.setDeeplinkPhone(value);

                } else if (keyDeepLink.equals("key")) {
                    appPref.setDeeplinkKey(value);
                } else if (keyDeepLink.equals("package_id")) {
                    // The package id is kept only for package-screen links, and a non-numeric id
                    // is dropped by the catch below.
                    if (queryParam.contains("screen=package")) {
                        appPref.setPackageIdInvited(Integer.parseInt(value));
                    }
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    }


    /**
     * Hides the loading overlay for any endpoint. Only the config endpoint leads to navigation, so
     * a reply from any other endpoint leaves the splash screen showing.
     */
    @Override
    public void onResponse(JSONObject jsonObject, String apiEndpoint) {
        hudLoading.dismiss();

        switch (apiEndpoint) {
            case "https://api.carrier.example/api/auth/getconfig":

                try {

                    try {
                        // kiem tra có update app khong
                        if (jsonObject.has("data")) {
                            // Both versions come from the config's "data" object, and an absent
                            // field gives "", which the comparison turns into 0.
                            String storeAppVersionAndroid = jsonObject.optJSONObject("data").optString("store_app_version_android");
                            String minAppVersionAndroid = jsonObject.optJSONObject("data").optString("min_app_version_android");
                            // "4.8.3" is the installed-version side of both comparisons. A
                            // positive result means the store offers a newer build; for example,
                            // "4.9.0" returns 1 because 9 > 8 in the second part.
                            int minVersion = checkUpdateApp(storeAppVersionAndroid, "4.8.3");

                            if (minVersion > 0) {
                                Dialog dialog = new Dialog(this);
                                // The title feature is requested before `setContentView`, since a
                                // window accepts feature requests only before its content is set.
                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_popup_update);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                // Without cancel, the back key cannot dismiss the dialog; the user
                                // leaves only through the confirm or skip buttons.
                                dialog.setCancelable(false);

                                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.noti_title_update_app));
                                ((TextView) dialog.findViewById(R.id.tvDesc)).setText(context.getString(R.string.noti_update_app));
                                // Confirm opens the store page for this package and finishes the
                                // splash without opening the main screen.
                                dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                                    dialog.dismiss();
                                    final String appPackageName = getPackageName();
                                    try {
                                        // When no app handles the market scheme, the same store
                                        // page is opened in a browser instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                    finish();
                                });

                                // Skip continues to the main screen even if the terms have not
                                // been accepted, because this path does not check `getIsTerm`.
                                dialog.findViewById(R.id.btSkip).setOnClickListener(view -> {
                                    dialog.dismiss();
                                    startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                                    finish();
                                });

                                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                // A positive result means the minimum supported version is above
                                // the installed one. The dialog is then shown on every launch and
                                // returns before any config value is stored.
                                int maxVersion = checkUpdateApp(minAppVersionAndroid, "4.8.3");
                                // Milliseconds since the last optional warning; an unset key reads
                                // as 0 and gives a large value, so the first launch warns.
                                long timeStop = System.currentTimeMillis() - appPref.getLong("time_warning_update_app");
                                if (maxVersion > 0) {
                                    dialog.show();
                                    return;
                                } else {
                                    // 1000 × 60 × 60 × 24 = 86,400,000 ms. An optional update is
                                    // offered at most once a day, and the time is saved before
                                    // showing.
                                    if (timeStop > 1000 * 60 * 60 * 24) {
                                        appPref.setLong("time_warning_update_app", System.currentTimeMillis());
                                        dialog.setCancelable(false);
                                        // The close icon is hidden, so this optional dialog is
                                        // also left only through confirm or skip.
                                        dialog.findViewById(R.id.ivClose).setVisibility(View.GONE);
                                        dialog.findViewById(R.id.ivClose).setOnClickListener(view -> {
                                            dialog.dismiss();
                                            startActivity(new Intent(this, MainActivity.class));
                                            finish();
                                        });
                                        dialog.show();
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    // Runs when no update dialog returned early. It copies config fields into
                    // preferences, and every key is read inside this one try block.
                    try {

                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.optJSONObject("data");

                            // A missing array makes `toString` throw. The catch then skips all
                            // later keys, but navigation below still runs.
                            appPref.setFlexPackage(data.optJSONArray("listFlexPackage").toString());
                            appPref.setUrlPaymentSuccess(data.optString("web_return_url_succ"));
                            appPref.setString("web_payment_redirect_url", data.optString("web_payment_redirect_url"));
                            appPref.setUrlPaymentError(data.optString("web_return_url_err"));
                            appPref.setFcProfile(data.optJSONArray("fcProfile").toString());
                            appPref.setMobiFProfile(data.optJSONArray("mobiFProfile").toString());
                            appPref.setRankAllowSend(data.optJSONArray("ranks_allow_send").toString());
                            // Stored in a static field instead of preferences, so it lasts only
                            // while the process is alive.
                            AppUtils.VERSION_CODE = data.optInt("app_version_android");
                            appPref.setString("moveToMobiFoneNetworkTitleVi", data.optString("moveToMobiFoneNetworkTitleVi"));
                            appPref.setString("moveToMobiFoneNetworkTitleEn", data.optString("moveToMobiFoneNetworkTitleEn"));
                            appPref.setString("chooseMobiFoneNumberTitleVi", data.optString("chooseMobiFoneNumberTitleVi"));
                            appPref.setString("chooseMobiFoneNumberTitleEn", data.optString("chooseMobiFoneNumberTitleEn"));
                            appPref.setString("chatbotTitleVi", data.optString("chatbotTitleVi"));
                            appPref.setString("chatbotTitleEn", data.optString("chatbotTitleEn"));


                            appPref.setString("chatbot", data.optString("chatbot"));
                            appPref.setString("chatbot_partner_id", data.optString("chatbot_partner_id"));
                            appPref.setInt("enable_hoamang", data.optInt("enable_hoamang"));
                            appPref.setInt("enable_giaitri", data.optInt("enable_giaitri"));
                            appPref.setString("chooseMobiFoneNumber", data.optString("chooseMobiFoneNumber"));
                            appPref.setString("moveToMobiFoneNetwork", data.optString("moveToMobiFoneNetwork"));
                            appPref.setMaxPhoneManage(data.optInt("maxPhoneManage"));
                            appPref.setInt("enable_send_money", data.optInt("enable_money_transfer"));

                            // Float icon keys
                            appPref.setInt("enable_home_float_icon", data.optInt("enable_home_float_icon"));
                            appPref.setInt("loyalty_lotusmiles_transfer_rate", data.optInt("loyalty_lotusmiles_transfer_rate"));
                            appPref.setInt("loyalty_lotusmiles_transfer_minimum_points", data.optInt("loyalty_lotusmiles_transfer_minimum_points"));
                            appPref.setInt("loyalty_transfer_minimum_points", data.optInt("loyalty_transfer_minimum_points"));
                            appPref.setInt("loyalty_transfer_maximum_points", data.optInt("loyalty_transfer_maximum_points"));
                            appPref.setString("home_float_icon_image", data.optString("home_float_icon_image"));
                            appPref.setString("home_float_icon_deeplink", data.optString("home_float_icon_deeplink"));

                            appPref.setInt("enable_smartotp", data.optInt("enable_smartotp"));
                            appPref.setInt("enable_chat", data.optInt("enable_chat"));
                            appPref.setInt("timeout_install_esim", data.optInt("timeout_install_esim"));
                            appPref.setString("func_not_use_smart_otp", data.optString("func_not_use_smart_otp"));

                            appPref.setString("message_esim_install_timeout", data.optString("message_esim_install_timeout"));


                            appPref.setString("paymentSystem", data.optString("paymentSystem"));

                            appPref.setInt("maxBlockFlexTime", data.optInt("maxBlockFlexTime"));
                            appPref.setInt("enableFlexTime", data.optInt("enableFlexTime"));
                            appPref.setString("packageCodeAllowFlexTime", data.optString("packageCodeAllowFlexTime"));
                            appPref.setInt("numberPackagesDisplayed", data.optInt("numberPackagesDisplayed"));
                            appPref.setString("titlePackagesDisplayedHome", data.optString("titlePackagesDisplayedHome"));
                            appPref.setString("titlePackagesDisplayedHomeEn", data.optString("titlePackagesDisplayedHomeEn"));

                            // When smart OTP is disabled, the stored token for the primary phone
                            // number is blanked under "token_smart_otp_" plus that number.
                            if (appPref.getInt("enable_smartotp", 0) == 0) {
                                String phoneNumberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                appPref.setString("token_smart_otp_" + phoneNumberPrimary, "");
                            }

                            // Card images are written only when present, so a config without them
                            // keeps the images from an earlier launch.
                            if (data.has("image_card_bronze")) {
                                appPref.setString("image_card_bronze", data.optString("image_card_bronze"));
                            }
                            if (data.has("image_card_silver")) {
                                appPref.setString("image_card_silver", data.optString("image_card_silver"));
                            }
                            if (data.has("image_card_diamond")) {
                                appPref.setString("image_card_diamond", data.optString("image_card_diamond"));
                            }
                            if (data.has("image_card_titanium")) {
                                appPref.setString("image_card_titanium", data.optString("image_card_titanium"));
                            }
                            if (data.has("image_card_gold")) {
                                appPref.setString("image_card_gold", data.optString("image_card_gold"));
                            }

                            // Both branches set the flag to 1. The center-tab JSON only adds
                            // title, icons, URL and target place, and a malformed value is ignored
                            // silently.
                            appPref.setInt("custom_tab_show", 1);
                            if (data.has("center_tab_bottom")) {
                                try {
                                    // The field holds a JSON object encoded as a string, so it is
                                    // parsed again here.
                                    JSONObject jsonCenterTabBottom = new JSONObject(data.optString("center_tab_bottom"));

                                    int showTab = 1;
                                    appPref.setInt("custom_tab_show", showTab);
                                    appPref.setString("custom_tab_title", context.getString(R.string.loyalty_deals));
                                    appPref.setString("custom_tab_icon_normal", jsonCenterTabBottom.optString("icon_normal"));
                                    appPref.setString("custom_tab_icon_focus", jsonCenterTabBottom.optString("icon_focus"));
                                    appPref.setString("custom_tab_url", jsonCenterTabBottom.optString("url"));

                                    appPref.setString("target_place", jsonCenterTabBottom.optString("target_place"));
                                } catch (Exception e) {
                                }
                            }

                            // Keys written through this empty-then-override pattern never keep an
                            // older value when the server omits them.
                            if (data.has("cskh_custom_feature_info")) {
                                appPref.setString("cskh_custom_feature_info", data.getString("cskh_custom_feature_info"));
                            } else {
                                appPref.setString("cskh_custom_feature_info", "");
                            }

                            if (data.has("loyalty_voucher_max_amount_per_booking")) {
                                appPref.setInt("loyalty_voucher_max_amount_per_booking", data.optInt("loyalty_voucher_max_amount_per_booking"));
                            }

                            appPref.setInt("c2c_enable", data.optInt("c2c_enable"));

                            // Cleared first and then filled when present; the later survey and
                            // auto-pay keys follow the same pattern.
                            appPref.setString("custom_tab_partner_id", "");
                            if (data.has("custom_tab_partner_id")) {
                                appPref.setString("custom_tab_partner_id", data.getString("custom_tab_partner_id"));
                            }
                            if (data.has("show_popup_invite_friend")) {
                                appPref.setInt("show_popup_invite_friend", data.getInt("show_popup_invite_friend"));
                            }

                            appPref.setString("url_add_phone_auto_pay", "");
                            if (data.has("url_add_phone_auto_pay")) {
                                appPref.setString("url_add_phone_auto_pay", data.getString("url_add_phone_auto_pay"));
                            }

                            appPref.setString("MinhHoangSurvey_projectID", "");
                            if (data.has("MinhHoangSurvey_projectID")) {
                                appPref.setString("MinhHoangSurvey_projectID", data.getString("MinhHoangSurvey_projectID"));
                            }

                            appPref.setString("MinhHoangSurvey_brandID", "");
                            if (data.has("MinhHoangSurvey_brandID")) {
                                appPref.setString("MinhHoangSurvey_brandID", data.getString("MinhHoangSurvey_brandID"));
                            }

                            appPref.setString("MinhHoangSurvey_InterceptID1", "");
                            if (data.has("MinhHoangSurvey_InterceptID1")) {
                                appPref.setString("MinhHoangSurvey_InterceptID1", data.getString("MinhHoangSurvey_InterceptID1"));
                            }

                            appPref.setString("MinhHoangSurvey_InterceptID2", "");
                            if (data.has("MinhHoangSurvey_InterceptID2")) {
                                appPref.setString("MinhHoangSurvey_InterceptID2", data.getString("MinhHoangSurvey_InterceptID2"));
                            }

                            appPref.setString("MinhHoangSurvey_InterceptID3", "");
                            if (data.has("MinhHoangSurvey_InterceptID3")) {
                                appPref.setString("MinhHoangSurvey_InterceptID3", data.getString("MinhHoangSurvey_InterceptID3"));
                            }

                            // `getString` throws when one of these three keys is absent, which
                            // ends the copy here and leaves the remaining keys unwritten.
                            appPref.setString("rank_loyalty", data.getString("rank_loyalty"));

                            appPref.setString("noti_deadline_award_442", data.getString("noti_deadline_award_442"));

                            appPref.setString("package_cvqt", data.getString("package_cvqt"));

                            if (data.has("introduction_mypoint_vi")) {
                                appPref.setString("introduction_mypoint_vi", data.getString("introduction_mypoint_vi"));
                            }

                            if (data.has("introduction_mypoint_en")) {
                                appPref.setString("introduction_mypoint_en", data.getString("introduction_mypoint_en"));
                            }

                            if (data.has("introduction_point_vi")) {
                                appPref.setString("introduction_point_vi", data.getString("introduction_point_vi"));
                            }

                            if (data.has("introduction_point_en")) {
                                appPref.setString("introduction_point_en", data.getString("introduction_point_en"));
                            }

                            // The token and private key come nested inside a JSON string and are
                            // each stored only when present.
                            if (data.has("packageOtherTokenAndroid")) {
                                String tokenRoaming = data.getString("packageOtherTokenAndroid");
                                JSONObject jsonObjectRoaming = new JSONObject(tokenRoaming);
                                if (jsonObjectRoaming.has("token")) {
                                    appPref.setString("token_roaming", jsonObjectRoaming.getString("token"));
                                }
                                if (jsonObjectRoaming.has("privateKey")) {
                                    appPref.setString("privateKey_roaming", jsonObjectRoaming.getString("privateKey"));
                                }
                            }

                            if (data.has("listDataTransfer")) {
                                appPref.setString("listDataTransfer", data.optString("listDataTransfer"));
                            }

                            if (data.has("enableMyPoint")) {
                                appPref.setString("enableMyPoint", data.optString("enableMyPoint"));
                            }

                            if (data.has("enableDataTransfer")) {
                                appPref.setString("enableDataTransfer", data.optString("enableDataTransfer"));
                            }

                            if (data.has("numberShowPopupPerDay")) {
                                appPref.setString("numberShowPopupPerDay", data.optString("numberShowPopupPerDay"));
                            }

                            // An empty string is treated like an absent key, so the images saved
                            // earlier are kept.
                            if (data.has("configImagesEvent")) {
                                if (!data.optString("configImagesEvent").isEmpty()) {
                                    appPref.saveImagesEvent(data.optString("configImagesEvent"));
                                }
                            }

                            // Store every award deadline notice sent by the server
                            Iterator<String> iterator = data.keys();
                            // Copies every key that contains the award prefix, including the 442
                            // key already stored above, which is simply written again with the
                            // same value.
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (key.contains("noti_deadline_award_")) {
                                    appPref.setString(key, data.getString(key));
                                }
                            }


                        }

                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }

                } catch (Exception e) {
                    Logger.e(e.toString());
                }

                // Navigation waits 1000 ms, which gives the splash animation time to play.
                // `finish` keeps the splash out of the back stack, and the terms flag picks the
                // next screen.
                if (appPref.getIsTerm()) {
                    Context context = this;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);

                            finish();

                        }
                    }, 1000);
                } else {
                    Context context = this;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, TermsActivity.class);
                            startActivity(intent);

                            finish();

                        }
                    }, 1000);
                }

                break;
        }
    }

    /**
     * Compares dotted versions part by part and returns 1 when `verNew` is higher, -1 when lower,
     * and 0 when equal. It also returns 0 when either input is empty or has no dot, or when a part
     * is not numeric.
     */
    private int checkUpdateApp(String verNew, String verOld) {
        int check = 0;
        if (!TextUtils.isEmpty(verNew) && !TextUtils.isEmpty(verOld) && verNew.contains(".") && verOld.contains(".")) {
            try {
                // Identical strings return 0 before any splitting.
                if (verNew.equals(verOld)) {
                    return check;
                }
                String[] valueNew = verNew.split("\\.");
                String[] valueOld = verOld.split("\\.");
                // The loop runs only over the shorter array, so index j never passes the end of
                // the other one.
                if (valueNew.length <= valueOld.length) {
                    for (int i = 0, j = 0; i < valueNew.length; i++, j++) {
                        if (Integer.parseInt(valueNew[i]) > Integer.parseInt(valueOld[j])) {
                            return 1;
                        } else if (Integer.parseInt(valueNew[i]) < Integer.parseInt(valueOld[j])) {
                            return -1;
                        }
                    }
                } else {
                    // When the new version has more parts, the arguments are swapped and the signs
                    // reversed so the result still describes `verNew`.
                    for (int i = 0, j = 0; i < valueOld.length; i++, j++) {
                        if (Integer.parseInt(valueOld[i]) > Integer.parseInt(valueNew[j])) {
                            return -1;
                        } else if (Integer.parseInt(valueOld[i]) < Integer.parseInt(valueNew[j])) {
                            return 1;
                        }
                    }
                }

                if (valueNew.length > valueOld.length) {
                    return 1;
                } else if (valueOld.length > valueNew.length) {
                    return -1;
                }
            } catch (Exception e) {
                // A part such as "3-beta" fails to parse and the method returns 0, so no update is
                // offered.
                e.printStackTrace();
            }

        }
        return check;
    }


    /**
     * On a failed config request, nothing is stored and the update check is skipped. The next
     * screen opens at once, with no one-second delay.
     */
    @Override
    public void onError(ANError anError, String apiEndpoint) {
        if (appPref.getIsTerm()) {
            startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));

            finish();

        } else {
            startActivity(new Intent(SplashScreenActivity.this, TermsActivity.class));

            finish();

        }
    }


    /**
     * Finds the logo and background views itself rather than through ButterKnife, since this runs
     * before `bind` in `onCreate`.
     */
    private void handleAnimation() {
        iconMainLogo = findViewById(R.id.icon_main_logo);
        wrapSplash = findViewById(R.id.wrap_splash);

        iconMainLogo.setImageResource(R.drawable.ic_logo_blue_normal);
        wrapSplash.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // All three animations are loaded before the first one starts, so the delayed runnables
        // only start ones that already exist.
        animBottomToCenter = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_to_center);
        animScaleIn = AnimationUtils.loadAnimation(this, R.anim.anim_scale_in);
        animScaleOut = AnimationUtils.loadAnimation(this, R.anim.anim_scale_out);

        iconMainLogo.startAnimation(animBottomToCenter);
        // At 400 ms the logo turns white on blue and scales in, and 250 ms later, at 650 ms, it
        // scales out. `View.postDelayed` runs both steps on the UI thread.
        iconMainLogo.postDelayed(new Runnable() {
            @Override
            public void run() {
                iconMainLogo.setImageResource(R.drawable.ic_logo_white_normal);
                wrapSplash.setBackgroundColor(Color.parseColor("#0060A6"));

                iconMainLogo.startAnimation(animScaleIn);

                iconMainLogo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconMainLogo.startAnimation(animScaleOut);
                    }
                }, 250);
            }
        }, 400);

    }

    /**
     * Stores the new intent so later `getIntent` calls see it. The launch-time link and
     * notification parsing in `onCreate` does not run again for it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
    }
}
