/*
 * Immutable event carrying one string type, fixed at construction and read back through getType.
 */
package vms.com.vn.mymobi.event;

public class CheckOtpEvent {
    private final String type;

    public CheckOtpEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
