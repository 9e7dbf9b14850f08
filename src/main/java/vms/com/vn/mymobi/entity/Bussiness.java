/*
 * Read-only code and name pair; no method in this class assigns either field.
 */
package vms.com.vn.mymobi.entity;

public class Bussiness {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
