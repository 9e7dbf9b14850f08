/*
 * Read-only record of an action, in a default text and an English text, with its date and points,
 * all kept as strings.
 */
package vms.com.vn.mymobi.entity;

public class GetPromotionLucky {
    private String action;
    private String actionEn;
    private String date;
    private String point;

    public String getAction() {
        return action;
    }

    public String getActionEn() {
        return actionEn;
    }

    public String getDate() {
        return date;
    }

    public String getPoint() {
        return point;
    }
}
