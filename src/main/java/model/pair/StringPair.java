/*
 * Holds two public, mutable strings; both start as null.
 */
package model.pair;

public final class StringPair {
    public String first;
    public String second;
}
