/*
 * Read-only view of a voucher result: history id, voucher code, note and the price after discount.
 * It has getters only. getVoucherStr joins a localized label from resources, a space and the code.
 */
package vms.com.vn.mymobi.entity;

import android.content.Context;

import vms.com.vn.mymobi.R;

public class VoucherDiscount {
    private String history_id;
    private String voucher;
    private String vouchersNote;
    private int price_after_discount;

    public String getHistory_id() {
        return history_id;
    }

    public int getPrice_after_discount() {
        return price_after_discount;
    }

    public String getVoucher() {
        return voucher;
    }

    /**
     * Needs a Context to resolve R.string.voucher_code2. For a label L and voucher "ABC", it
     * returns "L ABC". A null voucher is rendered as the text "null" by string concatenation.
     */
    public String getVoucherStr(Context mContext) {
        return mContext.getString(R.string.voucher_code2) + " " + voucher;
    }

    public String getVouchersNote() {
        return vouchersNote;
    }
}
