/*
 * Mutable payment record holding an amount, a payment method, a time, a phone and a type.
 */
package vms.com.vn.mymobi.entity;

public class PaymentHistory {
    /**
     * amount is an int, so values above Integer.MAX_VALUE cannot be stored.
     */
    private int amount;
    private String payment_method;
    private String time;
    /**
     * phone and type can be set but have no getters here.
     */
    private String phone;
    private int type;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(int type) {
        this.type = type;
    }
}
