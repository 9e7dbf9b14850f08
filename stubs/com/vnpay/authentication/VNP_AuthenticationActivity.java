// Stand-in for the payment SDK's payment screen. No payment service can be reached: the
// screen closes at once with RESULT_CANCELED, i.e. no payment was made.
package com.vnpay.authentication;

import android.app.Activity;
import android.os.Bundle;

public class VNP_AuthenticationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
