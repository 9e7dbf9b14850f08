/*
 * Read-only pair of a brand's name and logo; nothing in this class assigns them.
 */
package vms.com.vn.mymobi.entity;

public class Brand {
    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
