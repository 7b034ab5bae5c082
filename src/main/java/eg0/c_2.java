/*
 * Declares emit, which takes a value and a continuation and returns an Object.
 */
package eg0;

public interface c_2 {
    Object emit(Object value, mf0.d_2 continuation);
}
