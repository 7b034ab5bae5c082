/*
 * Declares one method, a, taking a c_2 collector and a continuation.
 */
package eg0;

public interface b_2 {
    Object a(c_2 collector, mf0.d_2 continuation);
}
