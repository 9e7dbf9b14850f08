/*
 * Read-only record of one transfer: an int result, an int amount, a date string and the target
 * phone, exposed through getters only.
 */
package vms.com.vn.mymobi.entity;

public class HistoryTransfer {
    private int result;
    private int amount;
    private String date;

    public int getResult() {
        return result;
    }

    public int getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getTo_phone() {
        return to_phone;
    }

    private String to_phone;
}
