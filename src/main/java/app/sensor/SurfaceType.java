/*
 * Enumerates two surface kinds, UNEVEN and EVEN, with no other values.
 */
package app.sensor;

public enum SurfaceType {
    UNEVEN,
    EVEN
}
