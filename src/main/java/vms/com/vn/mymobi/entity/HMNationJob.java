/*
 * Read-only id and value pair, both strings.
 */
package vms.com.vn.mymobi.entity;

public class HMNationJob {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
