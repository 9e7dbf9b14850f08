/*
 * Immutable event carrying a single open flag, fixed when the event is constructed.
 */
package vms.com.vn.mymobi.event;

public class MenuLeftEvent {
    private final boolean open;

    public MenuLeftEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
