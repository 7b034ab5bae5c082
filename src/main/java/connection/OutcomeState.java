package connection;

/**
 * Action result.
 */
public enum OutcomeState {
    /**
     * Declared order sets ordinal(): Normal is 0 and Failed is 1.
     */
    Normal,
    Failed;
}
