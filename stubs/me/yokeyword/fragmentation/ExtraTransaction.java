// Stand-in for the fragment navigation library: the type returned by extraTransaction(). The app sets
// no extra transaction options, so it carries none.
package me.yokeyword.fragmentation;

public class ExtraTransaction {
}
