/*
 * Read-only transfer option with a code, a fee and a title; the fee is kept as a string, not a
 * number.
 */
package vms.com.vn.mymobi.entity;

public class DataTransferModel {
    private String code;
    private String fee;
    private String title;

    public String getCode() {
        return code;
    }

    public String getFee() {
        return fee;
    }

    public String getTitle() {
        return title;
    }
}
