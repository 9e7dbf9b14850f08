// Stand-in for the fragment navigation library: the horizontal slide animation choice (see FragmentAnimator).
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
}
