/*
 * Read-only voucher offer with banner, brand, deeplink, price, remaining quantity and title. It
 * has getters only and no setters.
 */
package vms.com.vn.mymobi.entity;

public class VoucherMyPoint {
    private String action_type;
    private String banner;
    /**
     * brand may be null, since nothing in this class assigns it.
     */
    private Brand brand;
    private String deeplink;
    private int id;
    private int price;
    /**
     * No lower bound is applied to quantity_available here.
     */
    private int quantity_available;
    private String title;

    public String getAction_type() {
        return action_type;
    }

    public String getBanner() {
        return banner;
    }

    public Brand getBrand() {
        return brand;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public int getQuantity_available() {
        return quantity_available;
    }

    public String getTitle() {
        return title;
    }
}
