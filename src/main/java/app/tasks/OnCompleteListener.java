package app.tasks;

/**
 * A listener for the completion of a {@link Task}.
 *
 */
public interface OnCompleteListener
{
	/**
	 * Called when a {@link Task} completes.
	 *
	 * @param task the completed {@link Task}
	 */
	void onComplete (Task task);
}
