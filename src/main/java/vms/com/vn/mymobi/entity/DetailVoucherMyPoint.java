/*
 * Plain holder for a voucher record, read and written through getters and setters with no logic.
 * It holds a title, an int price, a banner, nested detail and brand objects, an action type and a
 * deep link.
 */
package vms.com.vn.mymobi.entity;

public class DetailVoucherMyPoint {
    private String title;
    DetailVoucher detail;
    private int price;
    /**
     * Starts explicitly null, the same as the default, so callers must handle a missing banner.
     */
    private String banner = null;
    Brand brand;
    /**
     * Exposed as getActionType and setActionType despite the underscore in the field name.
     */
    private String action_type;
    private String deeplink;

    public String getTitle() {
        return title;
    }

    public DetailVoucher getDetail() {
        return detail;
    }

    public int getPrice() {
        return price;
    }

    public String getBanner() {
        return banner;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(DetailVoucher detail) {
        this.detail = detail;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public String getActionType() {
        return action_type;
    }

    public void setActionType(String action_type) {
        this.action_type = action_type;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }
}
