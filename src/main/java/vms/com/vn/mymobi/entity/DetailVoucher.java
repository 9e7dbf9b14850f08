/*
 * Read-only voucher details: a name, a detail text and a terms-and-conditions text, none of them
 * assigned in this class.
 */
package vms.com.vn.mymobi.entity;

public class DetailVoucher {
    private String name;
    private String detail;
    private String term_and_condition;

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getTerm_and_condition() {
        return term_and_condition;
    }
}
