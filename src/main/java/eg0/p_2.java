/*
 * Combines r_2, b_2 and c_2 into a single type without adding any members.
 */
package eg0;

public interface p_2 extends r_2, b_2, c_2 {}
