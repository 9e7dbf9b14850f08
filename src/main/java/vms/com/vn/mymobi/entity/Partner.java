/*
 * Read-only partner details: address, logo, name, partner code and phone, all strings, none of
 * them assigned in this class.
 */
package vms.com.vn.mymobi.entity;

public class Partner {
    private String address;
    private String logo;
    private String name;
    private String partnerCode;
    private String phone;

    public String getAddress() {
        return address;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getPhone() {
        return phone;
    }
}
