/*
 * Read-only banner, title and link for one app entry; there are no setters.
 */
package vms.com.vn.mymobi.entity;

public class TopApp {
    private String banner;
    private String title;
    private String link;

    public String getBanner() {
        return banner;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
