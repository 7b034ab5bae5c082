/*
 * Six constants: out of bounds, center, and the four top and bottom corners.
 */
package app.scroll;

public enum ViewportRegion {
    OUT_OF_BOUNDS,
    CENTER,
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM
}
