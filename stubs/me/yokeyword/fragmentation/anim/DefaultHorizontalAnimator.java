// Stand-in for the Fragmentation library: the horizontal slide animation choice (see FragmentAnimator).
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
}
