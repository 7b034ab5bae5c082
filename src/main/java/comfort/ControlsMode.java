/*
 * Two constants that tell a with-controls case from a no-controls case.
 */
package comfort;

public enum ControlsMode {
    WithControls,
    NoControls;
}
