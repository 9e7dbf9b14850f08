/*
 * Read-only e-code history entry holding the code, its partner, a time string and a used value.
 */
package vms.com.vn.mymobi.entity;

public class EcodeHistory {
    private String ecode;
    private String partner;
    private String time;
    /**
     * used is an int, not a boolean, and reads 0 until assigned.
     */
    private int used;

    public String getEcode() {
        return ecode;
    }

    public String getPartner() {
        return partner;
    }

    public String getTime() {
        return time;
    }

    public int getUsed() {
        return used;
    }
}
