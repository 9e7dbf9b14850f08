/*
 * Pairs a store's display name with its shop code; both strings are set and read back as given.
 */
package vms.com.vn.mymobi.entity;

public class StoreMobi {
    private String name;
    private String shopCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
