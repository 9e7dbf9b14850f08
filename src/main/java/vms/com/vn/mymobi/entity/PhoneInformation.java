/*
 * Immutable row of a resource id, a name and a value, all set by the constructor.
 */
package vms.com.vn.mymobi.entity;

public class PhoneInformation {
    private String name;
    private int resId;
    private String value;

    /**
     * resId comes first, ahead of name and value, so the argument order differs from the field
     * order.
     */
    public PhoneInformation(int resId, String name, String value) {
        this.resId = resId;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public String getValue() {
        return value;
    }
}
