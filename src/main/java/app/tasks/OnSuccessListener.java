package app.tasks;

/**
 * A listener for whether a {@link Task} completed successfully.
 *
 */
public interface OnSuccessListener
{

	/**
	 * Called if a {@link Task} succeeds.
	 *
	 * @param result the result of the {@link Task}.
	 */
	void onSuccess (Object result);
}
