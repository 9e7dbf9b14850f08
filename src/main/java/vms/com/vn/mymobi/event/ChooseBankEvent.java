package vms.com.vn.mymobi.event;

/** The bank or saved card picked in the bank list. */
public class ChooseBankEvent {
    private final Object object;

    public ChooseBankEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
