/*
 * Mutable reward combo holding an id, a name, a point value and amounts of call and SMS, each with
 * a getter and a setter.
 */
package vms.com.vn.mymobi.entity;

public class ComboRewards {
    /**
     * call, id, point and sms are primitive ints, so an unset value reads as 0 and cannot be told
     * apart from a real zero.
     */
    private int call;
    private int id;
    private String name;
    private int point;
    private int sms;

    public int getCall() {
        return call;
    }

    public void setCall(int call) {
        this.call = call;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getSms() {
        return sms;
    }

    public void setSms(int sms) {
        this.sms = sms;
    }
}
