package connection;

/**
 * Progress action state.
 */
public enum ProgressState {
    /**
     * Declared order sets ordinal() 0, 1, 2, so reordering changes ordinal-based comparisons.
     */
    Initiated,
    Succeeded,
    Failed;
}
