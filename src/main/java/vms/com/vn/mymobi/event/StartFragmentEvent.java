package vms.com.vn.mymobi.event;

import me.yokeyword.fragmentation.ISupportFragment;

/** Asks the main screen to start the fragment on top of the tabs. */
public class StartFragmentEvent {
    public final ISupportFragment targetFragment;

    public StartFragmentEvent(ISupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
