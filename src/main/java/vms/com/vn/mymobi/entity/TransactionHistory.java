/*
 * Mutable billing record pairing a bill cycle id and an int charge amount with a month label,
 * using snake_case accessor names that match the field names.
 */
package vms.com.vn.mymobi.entity;

public class TransactionHistory {
    private int bill_cycle_id;
    /**
     * Kept as an int; callers storing a larger amount must narrow it themselves before calling the
     * setter.
     */
    private int amount_charge;
    private String month;

    public int getBill_cycle_id() {
        return bill_cycle_id;
    }

    public void setBill_cycle_id(int bill_cycle_id) {
        this.bill_cycle_id = bill_cycle_id;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getAmount_charge() {
        return amount_charge;
    }

    public void setAmount_charge(int amount_charge) {
        this.amount_charge = amount_charge;
    }
}
