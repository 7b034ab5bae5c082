/*
 * Two constants naming a direction of transit, in or out.
 */
package comfort;

public enum TransitDirection {
    TRANSIT_IN, TRANSIT_OUT;
}
