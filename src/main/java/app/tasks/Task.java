package app.tasks;

import java.util.concurrent.Executor;

/**
 * Represents the result of an asynchronous operation.
 */
public abstract class Task
{
	/**
	 * Adds a listener that will be called when the {@link Task} completes.
	 *
	 * @param listener the listener to receive the completion events.
	 * @return the task the listener was added to.
	 */
	public abstract Task2 addOnCompleteListener (
			OnCompleteListener listener
	);

	/**
	 * Adds a listener that will be called on the supplied {@code executor} if the {@link Task} fails.
	 *
	 * @param executor the executor to execute the callback on.
	 * @param listener the listener to receive the failure event.
	 * @return the task the listener was added to.
	 */
	public abstract Task2 addOnFailureListener (
			Executor executor,
			OnFailureListener listener
	);

	/**
	 * Adds a listener that will be called on the supplied {@code executor} if the {@link Task} succeeds.
	 *
	 * @param executor the executor to execute the callback on.
	 * @param listener the listener to receive the success event.
	 * @return the task the listener was added to.
	 */
	public abstract Task2 addOnSuccessListener (
			Executor executor,
			OnSuccessListener listener
	);

	/**
	 * Attaches a continuation that will be run on the supplied {@code executor} when this
	 * {@link Task} completes.
	 *
	 * @param executor the executor to run the {@code continuation} on.
	 * @param continuation the object whose {@link Continuation#then(Task)} method will
	 *     be invoked.
	 * @return an object that can be used to chain additional tasks.
	 */
	public abstract Task2 continueWith (
			Executor executor,
			Continuation continuation
	);

	/**
	 * Adds a continuation that returns another {@link Task}, run on the supplied {@code executor}
	 * when this {@link Task} completes.
	 *
	 * @param executor the executor to run the callback on.
	 * @param continuation the continuation to add.
	 * @return a {@link Task} that follows the one returned from the continuation.
	 */
	public abstract Task2 continueWithTask (
			Executor executor,
			Continuation continuation
	);

	/**
	 * Returns the failure of the {@link Task}.
	 *
	 * @return the failure, or {@code null} if there is none.
	 */
	public abstract Exception getException ();

	/**
	 * Returns the result of the {@link Task}.
	 *
	 * @return the result.
	 */
	public abstract Object getResult ();

	/**
	 * Returns whether the {@link Task} has completed.
	 *
	 * @return {@code true} if the {@link Task} has completed.
	 */
	public abstract boolean isComplete ();

	/**
	 * Returns whether the {@link Task} completed successfully.
	 *
	 * @return {@code true} if the {@link Task} completed successfully.
	 */
	public abstract boolean isSuccessful ();

	/**
	 * Adds a {@link SuccessContinuation} to run on the supplied {@code executor} when the task
	 * succeeds.
	 *
	 * @param executor the executor to run the callback on.
	 * @param successContinuation the successContinuation to add.
	 * @return a {@link Task} that follows the one returned from the {@link SuccessContinuation}.
	 */
	public abstract Task2 onSuccessTask (
			Executor executor,
			SuccessContinuation successContinuation
	);
}
