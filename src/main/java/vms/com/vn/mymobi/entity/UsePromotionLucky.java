/*
 * Read-only record of one use of a promotion: action text in two fields, date, status and status
 * text, type and two ids. It refers to one DataPackage and one Package object, and either may be
 * null because nothing in this class assigns them.
 */
package vms.com.vn.mymobi.entity;

public class UsePromotionLucky {
    private String action;
    private String actionEn;
    private DataPackage dataObject;
    private String date;
    private Package packageObject;
    /**
     * status is an int and statusText is a separate string. Nothing here keeps the two consistent.
     */
    private int status;
    private String statusText;
    private int type;
    private int id;
    private int ctkmId;

    public String getAction() {
        return action;
    }

    public String getActionEn() {
        return actionEn;
    }

    public DataPackage getDataObject() {
        return dataObject;
    }

    public String getDate() {
        return date;
    }

    public Package getPackageObject() {
        return packageObject;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getCtkmId() {
        return ctkmId;
    }
}
