/*
 * Holds one voucher: code, title, type, price and its create and expiry times, all as strings,
 * plus an int id. Every field has a getter and setter except id, which has only a setter.
 */
package vms.com.vn.mymobi.entity;

public class Voucher {
    private String code;
    private String createTime;
    /**
     * expireDate and createTime are strings, so this class makes no date checks or comparisons on
     * them.
     */
    private String expireDate;
    /**
     * price is a String, so any arithmetic on it needs parsing first.
     */
    private String price;
    private String title;
    private String type;
    private int id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }
}
