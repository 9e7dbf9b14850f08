/*
 * Shows the chatbot web page in a WebView with JavaScript and DOM storage turned on. onCreate
 * picks the title for the current language. It then either loads the stored chatbot address
 * directly or, when a phone number and partner id are both stored, asks the API client for a
 * checksum. onResponse loads the address that reply returns, or the stored one if the reply has
 * errors.
 */
package vms.com.vn.mymobi.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;

/**
 * The chatbot page that getconfig names ("chatbot", titled by "chatbotTitleVi"/"chatbotTitleEn"). With
 * a signed-in number and a "chatbot_partner_id", the page's address is fetched by SSO, as the
 * customer-care feature row does.
 */
public class ChatbotActivity extends BaseActivity {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatbot);
        // This is the stored title for the current language; an empty one falls back to the
        // built-in string.
        String title = appPref.getString(appPref.getNativeLanguage().equals("en") ? "chatbotTitleEn" : "chatbotTitleVi");
        ((TextView) findViewById(R.id.tvTitle)).setText(title.isEmpty() ? context.getString(R.string.chatbot_title) : title);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Both stored values must be non-empty; otherwise no request is made and the plain address
        // is loaded.
        if (!appPref.getPhoneNumber().isEmpty() && !appPref.getString("chatbot_partner_id").isEmpty()) {
            hudLoading.show();
            apiMyMobifone.getChecksum(appPref.getString("chatbot_partner_id"));
        } else {
            webView.loadUrl(appPref.getString("chatbot"));
        }
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        webView.loadUrl(response.optJSONArray("errors") == null ? response.optString("data") : appPref.getString("chatbot"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
