/*
 * Read-only province with a code, a separate id and a name, all strings; code and id are distinct
 * fields.
 */
package vms.com.vn.mymobi.entity;

public class HMProvince {
    private String provinceCode;
    private String provinceId;
    private String provinceName;

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
