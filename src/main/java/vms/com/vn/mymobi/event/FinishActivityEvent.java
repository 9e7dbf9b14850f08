package vms.com.vn.mymobi.event;

/** Tells the screens that listen which of them should close (by id). */
public class FinishActivityEvent {
    private final int id;

    public FinishActivityEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
