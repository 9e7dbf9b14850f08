/*
 * Holds one phone entry with its name, status and modify time, all kept as strings with plain
 * getters and setters.
 */
package vms.com.vn.mymobi.entity;

public class SpamPhone {
    /**
     * Because modifyTime is a String, no date parsing, validation or ordering happens in this
     * class.
     */
    private String modifyTime;
    private String name;
    private String phone;
    private String status;

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
