/*
 * Read-only district id and name, both strings, with no setters in this class.
 */
package vms.com.vn.mymobi.entity;

public class HMDistrict {
    private String districtId;
    private String districtName;

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }
}
