package app.tasks;

/**
 * A listener for whether a {@link Task} failed.
 *
 */
public interface OnFailureListener
{

	/**
	 * Called if a {@link Task} fails.
	 *
	 * @param e the {@link Exception} why this Task failed.
	 */
	void onFailure (Exception e);
}
