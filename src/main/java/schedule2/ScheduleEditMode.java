package schedule2;

/**
 * Edit mode for a schedule
 *
 */
public enum ScheduleEditMode {
    /** Creating a new schedule */
    NEW,
    /** Read-only mode */
    REVIEW,
    /** Editing mode */
    EDIT
}
