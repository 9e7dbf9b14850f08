/*
 * Immutable event holding three ints, tab, subTab and popCount, all fixed at construction and read
 * back through getters.
 */
package vms.com.vn.mymobi.event;

/** Pops popCount screens, then shows tab and, inside it, subTab. */
public class SwitchTabPopEvent {
    private final int tab;
    private final int subTab;
    /**
     * No range check is made, so a negative or very large popCount is stored as given.
     */
    private final int popCount;

    public SwitchTabPopEvent(int tab, int subTab, int popCount) {
        this.tab = tab;
        this.subTab = subTab;
        this.popCount = popCount;
    }

    public int getTab() {
        return tab;
    }

    public int getSubTab() {
        return subTab;
    }

    public int getPopCount() {
        return popCount;
    }
}
