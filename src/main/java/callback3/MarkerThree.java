/*
 * Declares an empty interface with no methods or constants.
 */
package callback3;

public interface MarkerThree {
}
