/*
 * Mutable balance entry holding an int balance, an expiry date string, a title, a unit, a phone
 * and a type.
 */
package vms.com.vn.mymobi.entity;

public class Profile {
    /**
     * balance is a bare int and its unit is kept separately in unit, so any display must join the
     * two.
     */
    private int balance;
    private String expireDate;
    private String title;
    private String unit;
    /**
     * phone and type have setters but no getters here.
     */
    private String phone;
    private int type;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(int type) {
        this.type = type;
    }
}
