/*
 * Placement values held by CoachMark: TOP or BELOW.
 */
package app.model;

public enum Placement {

    TOP,
    BELOW
}
