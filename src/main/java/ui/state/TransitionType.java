/*
 * The two directions of a transition: in and out.
 */
package ui.state;

public enum TransitionType {
    TRANSIT_IN,
    TRANSIT_OUT
}
