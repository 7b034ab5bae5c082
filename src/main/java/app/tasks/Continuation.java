package app.tasks;

/**
 * Represents a continuation (i.e. callback) from a {@link
 * Task}.
 *
 */
public interface Continuation
{

	/**
	 * Called when a {@link Task} is completed.
	 *
	 * @param task the completed {@link Task}.
	 * @return the result of this continuation.
	 */
	Object then (Task task);
}
