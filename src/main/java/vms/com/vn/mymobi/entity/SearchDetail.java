package vms.com.vn.mymobi.entity;

public class SearchDetail {
    private String banner;
    private String group;
    private String title;
    private String titleEn;

    public String getBanner() {
        return banner;
    }

    public String getGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }
}
