/*
 * A subtype of b_2 that adds no members of its own.
 */
package eg0;

public interface r_2 extends b_2 {}
