/*
 * Mutable phone entry holding a number, a primary value, a type, a name and a receiveNoti value.
 */
package vms.com.vn.mymobi.entity;

public class Phone {
    private String phone;
    /**
     * primary and receiveNoti are ints, not booleans. Both read 0 until set, and only primary has
     * a getter.
     */
    private int primary;
    private int type;
    private String name;
    private int receiveNoti;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPrimary() {
        return primary;
    }

    public void setPrimary(int primary) {
        this.primary = primary;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceiveNoti(int receiveNoti) {
        this.receiveNoti = receiveNoti;
    }
}
