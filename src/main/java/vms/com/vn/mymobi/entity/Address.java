package vms.com.vn.mymobi.entity;

public class Address {
    private String code;
    private int level;
    private String name;
    private String parent;
    private String pay_area_code;

    public Address() {
    }

    public Address(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getPay_area_code() {
        return pay_area_code;
    }

    public void setPay_area_code(String pay_area_code) {
        this.pay_area_code = pay_area_code;
    }
}
