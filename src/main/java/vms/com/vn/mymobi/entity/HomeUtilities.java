/*
 * Read-only home utility entry with an icon, an int id, a link and a name; id reads 0 until
 * assigned.
 */
package vms.com.vn.mymobi.entity;

public class HomeUtilities {
    private String icon;
    private int id;
    private String link;
    private String name;

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }
}
