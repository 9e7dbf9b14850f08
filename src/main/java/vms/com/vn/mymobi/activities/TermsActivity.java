/*
 * Shows the terms page in a WebView with a localized title and agree button; tapping agree stores
 * acceptance, opens MainActivity and finishes this screen.
 */
package vms.com.vn.mymobi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;

/**
 * Terms of use shown on first launch. Accepting them is remembered through AppPref's isTerm, so
 * SplashScreenActivity goes straight to MainActivity afterwards.
 */
public class TermsActivity extends BaseActivity {

    public static final String LINK_TERMS = "https://www.operator.example/dieu-khoan-su-dung";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        ((TextView) findViewById(R.id.tvTitle)).setText(context.getString(R.string.terms));
        ((WebView) findViewById(R.id.wvTerms)).loadUrl(LINK_TERMS);
        Button btAgree = findViewById(R.id.btAgree);
        btAgree.setText(context.getString(R.string.agree));
        btAgree.setOnClickListener(view -> {
            // The flag is written before MainActivity starts, and finish() removes this screen so
            // Back from MainActivity does not return to the terms.
            appPref.setIsTerm(true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
