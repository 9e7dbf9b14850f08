/*
 * Read-only record of a data transfer: an amount title, a creation time as a long, the phone, a
 * numeric status and its display text.
 */
package vms.com.vn.mymobi.entity;

public class DataTransferHistoryModel {
    private String amountTitle;
    private long createTime;
    private String phone;
    /**
     * status and statusText are kept apart, so code can branch on the number and show the text.
     */
    private int status;
    private String statusText;

    public String getAmountTitle() {
        return amountTitle;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }
}
