// Stand-in for the fragment navigation library: the per-screen helper object that a screen hands out
// from getSupportDelegate(); it only remembers the screen it belongs to.
package me.yokeyword.fragmentation;

public class SupportFragmentDelegate {
    private final ISupportFragment mSupport;

    public SupportFragmentDelegate(ISupportFragment support) {
        mSupport = support;
    }
}
