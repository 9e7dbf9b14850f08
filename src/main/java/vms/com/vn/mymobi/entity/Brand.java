package vms.com.vn.mymobi.entity;

public class Brand {
    private String name;

    public String getName() {
        return name;
    }
}
