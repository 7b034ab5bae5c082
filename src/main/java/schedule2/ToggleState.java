package schedule2;

/**
 * This enum defines toggle states
 *
 */
public enum ToggleState {
    /**
     * Three states, so code branching on this must handle None as well as On and Off.
     */
    On, Off, None
}
