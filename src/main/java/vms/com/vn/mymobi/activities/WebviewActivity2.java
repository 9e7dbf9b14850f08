package vms.com.vn.mymobi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import vms.com.vn.mymobi.R;

/**
 * The in-app browser for terms that the user agrees to: with type 1 an agree button closes it with
 * RESULT_OK and isAgreed = 1.
 */
public class WebviewActivity2 extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("type", 0) == 1) {
            Button btAgree = findViewById(R.id.btAgree);
            btAgree.setText(context.getString(R.string.agree));
            btAgree.setVisibility(View.VISIBLE);
            btAgree.setOnClickListener(view -> {
                setResult(RESULT_OK, new Intent().putExtra("isAgreed", 1));
                finish();
            });
        }
    }
}
