package vms.com.vn.mymobi.entity;

public class TopApp {
    private String banner;
    private String title;

    public String getBanner() {
        return banner;
    }

    public String getTitle() {
        return title;
    }
}
