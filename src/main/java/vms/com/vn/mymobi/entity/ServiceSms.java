/*
 * Plain mutable holder for one SMS-related service row: number, name, expiry date and cancel text,
 * all kept as raw strings without parsing or checks.
 */
package vms.com.vn.mymobi.entity;

public class ServiceSms {
    /**
     * The misspelt names are kept as they stand in the accessors, so callers must use
     * getServcieNumber and setServcieNumber with the same spelling.
     */
    private String servcieNumber;
    private String name;
    private String dateExprire;
    private String cancel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateExprire() {
        return dateExprire;
    }

    public void setDateExprire(String dateExprire) {
        this.dateExprire = dateExprire;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getServcieNumber() {
        return servcieNumber;
    }

    public void setServcieNumber(String servcieNumber) {
        this.servcieNumber = servcieNumber;
    }
}
