/*
 * Read-only ward id and name, both strings, with no setters.
 */
package vms.com.vn.mymobi.entity;

public class HMWard {
    private String wardId;
    private String wardName;

    public String getWardId() {
        return wardId;
    }

    public String getWardName() {
        return wardName;
    }
}
