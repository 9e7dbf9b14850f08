// Stand-in for the Fragmentation library: the type returned by extraTransaction(). The app sets
// no extra transaction options, so it carries none.
package me.yokeyword.fragmentation;

public class ExtraTransaction {
}
