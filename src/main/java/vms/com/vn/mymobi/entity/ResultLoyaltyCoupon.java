/*
 * Holds a coupon result: a success flag, a message and a partner title in two languages. Only
 * getters exist, and nothing in the class assigns the fields.
 */
package vms.com.vn.mymobi.entity;

@SuppressWarnings("all")
public class ResultLoyaltyCoupon {



    private boolean result;
    private String message;

    private String partnerTitle;
    private String partnerTitleEn;

    public String getMessage() {
        return message;
    }

    public String getPartnerTitle() {
        return partnerTitle;
    }

    public String getPartnerTitleEn() {
        return partnerTitleEn;
    }

    public boolean isResult() {
        return result;
    }
}
