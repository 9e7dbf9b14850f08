/*
 * One history entry with its time and its point both held as strings, plus an action text in a
 * base and an En variant.
 */
package vms.com.vn.mymobi.entity;

public class Cmsn23History {

    private String time;

    private String action;
    private String actionEn;
    private String point;


    /**
     * A final primitive field with a constant initializer is a constant variable, so getStatus
     * always returns -1; type starts at 0 and no method here changes it.
     */
    private final int status = -1;
    private int type = 0;

    public int getType() {
        return type;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionEn(String actionEn) {
        this.actionEn = actionEn;
    }


    public String getTime() {
        return time;
    }

    public String getPoint() {
        return point;
    }

    public String getAction() {
        return action;
    }

    public String getActionEn() {
        return actionEn;
    }

    public int getStatus() {
        return status;
    }
}
