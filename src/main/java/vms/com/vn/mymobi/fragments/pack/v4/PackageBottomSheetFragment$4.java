package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.network.ApiMyMobifone;

/**
 * Handles the voucher check reply. It keeps the voucher input views so it can reset them if the
 * reply cannot be used.
 */
class PackageBottomSheetFragment$4 implements ApiMyMobifone.CallBack {
    final PackageBottomSheetFragment this$0;
    final TextView val$tvApply3;
    final TextView val$tvNote3;
    final EditText val$etVoucher;
    final TextView val$tvVoucher3;

    PackageBottomSheetFragment$4(PackageBottomSheetFragment fragment, TextView tvVoucher3, TextView tvNote3, EditText etVoucher, TextView tvApply3) {
        this.this$0 = fragment;
        this.val$tvVoucher3 = tvVoucher3;
        this.val$tvNote3 = tvNote3;
        this.val$etVoucher = etVoucher;
        this.val$tvApply3 = tvApply3;
    }

    public void onResponse(JSONObject response, String url) {
        this.this$0.apiMyMobifone.setCallBack(this);
        this.this$0.onButtonClick.showLoading(0);

        try {
            // Only the voucher check URL is handled. Replies for any other URL change nothing
            // here.
            if(url.equals("https://api.carrier.example/api/vouchers/check")) {
                JSONArray errors = response.optJSONArray("errors");
                // An "errors" array means the voucher was rejected. Only the first message is
                // shown, and the current voucher and its views are left as they were.
                if(errors != null) {
                    Toast.makeText(this.this$0._mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }

                // getString throws if "data" is missing. That exception, or a null voucher on the
                // next lines, is handled by the catch block below.
                this.this$0.voucherDiscount = (VoucherDiscount)(new Gson()).fromJson(response.getString("data"), (new PackageBottomSheetFragment$4$1(this)).getType());
                this.this$0.llVoucherInfo.setVisibility(View.VISIBLE);
                this.this$0.tvVoucherAmount.setText(this.this$0.voucherDiscount.getPrice_after_discount());
                this.this$0.tvVoucherName.setText(this.this$0.voucherDiscount.getVoucher());
            }
        } catch (Exception e) {
            // Any failure puts the input back in entry state: the voucher label and note are
            // hidden, the input is shown, and the button reads "Áp dụng".
            this.val$tvVoucher3.setVisibility(View.GONE);
            this.val$tvNote3.setVisibility(View.GONE);
            this.val$etVoucher.setVisibility(View.VISIBLE);
            this.val$tvApply3.setText("Áp dụng");
            // A zero price hides the price line entirely.
            if(this.this$0.pack.getPrice() == 0) {
                this.this$0.tvPrice.setVisibility(View.GONE);
            } else {
                this.this$0.tvPrice.setVisibility(View.VISIBLE);
                String priceText = String.format(this.this$0.context.getString(R.string.pack_price), new Object[]{this.this$0.appUtils.formatNumber(this.this$0.pack.getPrice())});
                // Only the text after the first ':' is coloured, so pack_price must contain a
                // colon or split(":")[1] throws.
                this.this$0.appUtils.setColor(this.this$0.tvPrice, priceText, priceText.split(":")[1], this.this$0.context.getResources().getColor(R.color.color_text_black));
            }
        }

    }

    /**
     * A network failure only updates the loading state; the voucher views are not reset.
     */
    public void onError(ANError error, String url) {
        this.this$0.apiMyMobifone.setCallBack(this);
        this.this$0.onButtonClick.showLoading(0);
    }
}
