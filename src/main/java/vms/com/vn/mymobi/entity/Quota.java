/*
 * Immutable name and value pair, both strings, set only by the constructor.
 */
package vms.com.vn.mymobi.entity;

public class Quota {
    private String name;
    private String value;

    public Quota(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
