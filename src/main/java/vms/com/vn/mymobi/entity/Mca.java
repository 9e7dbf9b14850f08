/*
 * Mutable entry with a call time, a calling party and a name.
 */
package vms.com.vn.mymobi.entity;

public class Mca {
    private String callTime;
    private String callingParty;
    /**
     * name starts as an empty string rather than null, so getName never returns null unless
     * setName is given null.
     */
    private String name = "";

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getCallingParty() {
        return callingParty;
    }

    public void setCallingParty(String callingParty) {
        this.callingParty = callingParty;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
