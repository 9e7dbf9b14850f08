package vms.com.vn.mymobi.event;

/**
 * Asks the main screen to show a bottom tab (0 home, 1 packages/data, 2 centre, 3 services,
 * 4 more) and, inside it, the page given by subTab.
 */
public class SwitchTabEvent {
    private final int tab;
    private final int subTab;
    private String link;
    private String partnerId;
    private int micrositeId;

    public SwitchTabEvent(int tab, int subTab) {
        this.tab = tab;
        this.subTab = subTab;
    }

    public int getTab() {
        return tab;
    }

    public int getSubTab() {
        return subTab;
    }

    public String getLink() {
        return link;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public int getMicrositeId() {
        return micrositeId;
    }
}
