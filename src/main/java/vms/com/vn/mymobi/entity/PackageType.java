/*
 * Mutable pair of a name and an int type; type reads 0 until set.
 */
package vms.com.vn.mymobi.entity;

public class PackageType {
    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
