/*
 * Immutable event carrying a single back flag, fixed when the event is constructed.
 */
package vms.com.vn.mymobi.event;

public class HomeBackEvent {
    private final boolean back;

    public HomeBackEvent(boolean back) {
        this.back = back;
    }

    public boolean isBack() {
        return back;
    }
}
