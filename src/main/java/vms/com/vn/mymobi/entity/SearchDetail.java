/*
 * Search result entry with an id, a deep link, a banner, a group, a title and an English title,
 * read-only except for group.
 */
package vms.com.vn.mymobi.entity;

public class SearchDetail {
    private int id;
    private String deepLink;
    private String banner;
    /**
     * group is the only field with a setter, so it can be changed on an existing entry while the
     * other fields stay fixed.
     */
    private String group;
    private String title;
    private String titleEn;

    public String getBanner() {
        return banner;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getId() {
        return id;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }
}
