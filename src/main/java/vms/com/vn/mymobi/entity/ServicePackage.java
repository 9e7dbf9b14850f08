/*
 * Plain data holder for one package of a service, tied to its parent through serviceId, with
 * getters and setters that store values as given and check nothing. efficiency, efficiencyType,
 * thumb and total have only setters, so this class gives no way to read them back.
 */
package vms.com.vn.mymobi.entity;

public class ServicePackage {
    private String allowedObject;
    /**
     * autoRenew is an int, not a boolean, and its values are not interpreted here.
     */
    private int autoRenew;
    private String code;
    private String desc;
    private String efficiencyText;
    private int id;
    /**
     * price is a whole int with no unit or range applied here, and it stays 0 until set.
     */
    private int price;
    private String title;
    private boolean registered;
    private int efficiency;
    private int efficiencyType;
    /**
     * Id of the service this package belongs to. Nothing here checks that such a service exists.
     */
    private int serviceId;
    private String thumb;
    private int total;

    public String getAllowedObject() {
        return allowedObject;
    }

    public void setAllowedObject(String allowedObject) {
        this.allowedObject = allowedObject;
    }

    public int getAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(int autoRenew) {
        this.autoRenew = autoRenew;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEfficiencyText() {
        return efficiencyText;
    }

    public void setEfficiencyText(String efficiencyText) {
        this.efficiencyText = efficiencyText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setEfficiency(int efficiency) {
        this.efficiency = efficiency;
    }

    public void setEfficiencyType(int efficiencyType) {
        this.efficiencyType = efficiencyType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
