/*
 * Exposes a past gift record through getters only; the class declares no setters and has only the
 * default constructor. getSuccessDate, getPromName and getAddress turn null into an empty string,
 * while the other getters return null when a field is unset.
 */
package vms.com.vn.mymobi.entity;

public class GiftHistory {
    private int id;
    private String imageLargeUrl;

    private String promName;
    private String productId;
    /**
     * isExchange is an int and reads 0 when unset.
     */
    public int getIsExchange() {
        return isExchange;
    }

    private int isExchange;

    public int getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getPromCode() {
        return promCode;
    }

    public String getYear() {
        return year;
    }

    public String getSuccessDate() {
        // Returns "" instead of null, so callers can use the result directly in string operations.
        return successDate == null ? "" : successDate;
    }

    public String getImageLargeUrl() {
        return imageLargeUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getPromName() {
        return promName == null ? "" : promName;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getReceiveStatusName() {
        return receiveStatusName;
    }

    /**
     * receiveStatus is a numeric code kept apart from the text in receiveStatusName; this class
     * does not keep the two in step.
     */
    public int getReceiveStatus() {
        return receiveStatus;
    }

    private int receiveStatus;


    private String receiveStatusName;

    private String address;


    private String promCode;

    private String year;
    private String isPayment;

    private String expDate;
    private String pinCode;
    private String phone;
    private String birthDate;
    private String productName;
    private String imageUrl;
    private String receiveDate;
    private String successDate;
}
