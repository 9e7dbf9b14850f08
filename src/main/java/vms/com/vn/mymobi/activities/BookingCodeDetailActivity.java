/*
 * Shows one SIM booking record and returns RESULT_OK when the user continues. onCreate parses the
 * "data" extra and takes the first object of its "items" array. It writes up to nineteen key:
 * value lines into the fixed text views, hides the rest, and draws the "bookingCode" value as a
 * 400-pixel QR image. clickBack and clickContinue only close the screen, the second with
 * RESULT_OK.
 */
package vms.com.vn.mymobi.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.WriterException;

import org.json.JSONObject;

import java.util.Iterator;

import butterknife.BindView;
import butterknife.ButterKnife;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * The SIM booking found by check-booking-code (the "data" extra, its first item): each field on
 * a line and the booking code as a QR. Continue returns RESULT_OK, and the registration goes on.
 */
public class BookingCodeDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tv1) TextView tv1;
    @BindView(R.id.tv2) TextView tv2;
    @BindView(R.id.tv3) TextView tv3;
    @BindView(R.id.tv4) TextView tv4;
    @BindView(R.id.tv5) TextView tv5;
    @BindView(R.id.tv6) TextView tv6;
    @BindView(R.id.tv7) TextView tv7;
    @BindView(R.id.tv8) TextView tv8;
    @BindView(R.id.tv9) TextView tv9;
    @BindView(R.id.tv10) TextView tv10;
    @BindView(R.id.tv11) TextView tv11;
    @BindView(R.id.tv12) TextView tv12;
    @BindView(R.id.tv13) TextView tv13;
    @BindView(R.id.tv14) TextView tv14;
    @BindView(R.id.tv15) TextView tv15;
    @BindView(R.id.tv16) TextView tv16;
    @BindView(R.id.tv17) TextView tv17;
    @BindView(R.id.tv18) TextView tv18;
    @BindView(R.id.tv19) TextView tv19;
    @BindView(R.id.ll_qr) LinearLayout llQr;
    @BindView(R.id.iv_qrcode) ImageView ivQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_code_detail);
        ButterKnife.bind(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status-bar height places the toolbar below the status bar.
        params.setMargins(0, AppUtils.getStatusBarHeightv2(this), 0, 0);
        toolbar.setLayoutParams(params);
        tvTitle.setText(R.string.sim_confirm);

        TextView[] lines = {tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv13, tv14, tv15, tv16, tv17, tv18, tv19};
        // Starts empty so that a missing or malformed extra leaves every line hidden instead of
        // stopping the screen.
        JSONObject item = new JSONObject();
        try {
            item = new JSONObject(getIntent().getStringExtra("data")).optJSONArray("items").getJSONObject(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Iterator<String> keys = item.keys();
        // Fields fill the views in the order the keys iterator returns them. With 5 keys, tv1 to
        // tv5 show "key: value" and tv6 to tv19 are hidden; keys after the nineteenth are not
        // shown.
        for (TextView line : lines) {
            if (keys.hasNext()) {
                String key = keys.next();
                line.setText(key + ": " + item.optString(key));
            } else {
                line.setVisibility(View.GONE);
            }
        }
        String bookingCode = item.optString("bookingCode");
        // An absent booking code reads as an empty string here, which hides the QR block.
        llQr.setVisibility(bookingCode.isEmpty() ? View.GONE : View.VISIBLE);
        try {
            ivQrcode.setImageBitmap(appUtils.encodeAsBitmap(bookingCode, 400));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    void clickBack() {
        finish();
    }

    void clickContinue() {
        setResult(RESULT_OK);
        finish();
    }
}
