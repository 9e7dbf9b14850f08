/*
 * Immutable event carrying one ok flag, set once when the event is built.
 */
package vms.com.vn.mymobi.event;

public class PaymentEvent {
    private final boolean ok;

    public PaymentEvent(boolean ok) {
        this.ok = ok;
    }

    public boolean isOk() {
        return ok;
    }
}
