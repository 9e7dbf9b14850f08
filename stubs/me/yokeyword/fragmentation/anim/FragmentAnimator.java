// Stand-in for the fragment navigation library: the animation choice of a screen. Transitions are not
// animated in this stand-in (navigation completes at once), so it carries no values.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
