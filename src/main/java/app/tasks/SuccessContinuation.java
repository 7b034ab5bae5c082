package app.tasks;

/**
 * Represents a continuation (i.e. callback) from a successful {@link Task} that
 * returns another {@link Task}.
 *
 */
public interface SuccessContinuation {

	/**
	 * Called with the result of a successful {@link Task}.
	 *
	 * @param result the result of the preceding {@link Task}.
	 * @return the Task to use to continue processing.
	 */
	Task then (Object result);
}
