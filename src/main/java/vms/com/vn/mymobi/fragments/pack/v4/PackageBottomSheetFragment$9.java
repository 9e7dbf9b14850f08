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
 * Applies a valid voucher. It shows the discounted price and replaces the input with the voucher
 * label and note.
 */
class PackageBottomSheetFragment$9 implements ApiMyMobifone.CallBack {
    final PackageBottomSheetFragment this$0;
    final TextView val$tvApply3;
    final TextView val$tvNote3;
    final EditText val$etVoucher;
    final TextView val$tvVoucher3;

    PackageBottomSheetFragment$9(PackageBottomSheetFragment fragment, TextView tvVoucher3, TextView tvNote3, EditText etVoucher, TextView tvApply3) {
        this.this$0 = fragment;
        this.val$tvVoucher3 = tvVoucher3;
        this.val$tvNote3 = tvNote3;
        this.val$etVoucher = etVoucher;
        this.val$tvApply3 = tvApply3;
    }

    public void onResponse(JSONObject response, String url) {
        this.this$0.onButtonClick.showLoading(2);
        this.this$0.apiMyMobifone.setCallBack(this);

        try {
            // Only the voucher check URL is handled. Replies for any other URL change nothing
            // here.
            if(url.equals("https://api.carrier.example/api/vouchers/check")) {
                JSONArray errors = response.optJSONArray("errors");
                // A rejected voucher shows only the first error message and leaves the views
                // unchanged.
                if(errors != null) {
                    Toast.makeText(this.this$0._mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }

                this.this$0.voucherDiscount = (VoucherDiscount)(new Gson()).fromJson(response.getString("data"), (new PackageBottomSheetFragment$9$1(this)).getType());
                this.this$0.llPricePackFrist.setVisibility(View.VISIBLE);
                // The discounted price ends in " d" when the native language is "en" and in " đ"
                // for any other language.
                this.this$0.tvPricePackFirst.setText(this.this$0.appUtils.formatNumber(this.this$0.voucherDiscount.getPrice_after_discount()) + (this.this$0.appPref.getNativeLanguage().equals("en")?" d":" đ"));
                // The voucher code is coloured in the primary colour inside the full voucher
                // string.
                this.this$0.appUtils.setColor(this.val$tvVoucher3, this.this$0.voucherDiscount.getVoucherStr(this.this$0._mActivity), this.this$0.voucherDiscount.getVoucher(), this.this$0.context.getResources().getColor(R.color.colorPrimary));
                this.val$tvNote3.setText(this.this$0.voucherDiscount.getVouchersNote());
                this.val$tvVoucher3.setVisibility(View.VISIBLE);
                this.val$tvNote3.setVisibility(View.VISIBLE);
                this.val$etVoucher.setVisibility(View.GONE);
                // While a voucher is applied, the input stays hidden and the button reads "Hủy".
                this.val$tvApply3.setText("Hủy");
            }
        } catch (Exception e) {
            // A parsing failure puts the input back in entry state. The discounted price row
            // already made visible is not hidden again.
            this.val$tvVoucher3.setVisibility(View.GONE);
            this.val$tvNote3.setVisibility(View.GONE);
            this.val$etVoucher.setVisibility(View.VISIBLE);
            this.val$tvApply3.setText("Áp dụng");
        }

    }

    /**
     * A network failure only updates the loading state.
     */
    public void onError(ANError error, String url) {
        this.this$0.apiMyMobifone.setCallBack(this);
        this.this$0.onButtonClick.showLoading(2);
    }
}
