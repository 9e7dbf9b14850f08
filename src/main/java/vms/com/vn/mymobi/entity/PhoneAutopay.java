/*
 * Stores one automatic payment setup as plain mutable fields: an int amount, two number strings, a
 * payment day, a start date and a subtype. Each getter returns one field, and each setter replaces
 * one field with no checks. Unset strings stay null and amount stays 0.
 */
package vms.com.vn.mymobi.entity;

public class PhoneAutopay {
    private int amount;
    private String formIsdn;
    private String isdn;
    /**
     * Payment day and start date are kept as strings and are never parsed here.
     */
    private String  paymentDay;
    private String startDate;
    private String subtype;


    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getFormIsdn() {
        return formIsdn;
    }

    public void setFormIsdn(String formIsdn) {
        this.formIsdn = formIsdn;
    }

    public String getIsdn() {
        return isdn;
    }

    public void setIsdn(String isdn) {
        this.isdn = isdn;
    }

    public String getPaymentDay() {
        return paymentDay;
    }

    public void setPaymentDay(String paymentDay) {
        this.paymentDay = paymentDay;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }
}
