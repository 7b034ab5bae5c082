package app.tasks;

public final class TaskCompletionSource
{

	public final Task2 task = new Task2();


	/**
	 * Transitions the underlying {@code Task} into a failed state with the given exception.
	 *
	 * @param _exception the exception that backs the underlying task's failure
	 */
	public final void setException (Exception _exception)
	{
		task.setException(_exception);
	}


	/**
	 * Completes the underlying {@code Task} successfully with the given {@code result}.
	 *
	 * @param result the successful result to give the underlying task
	 */
	public final void setResult (final Object result)
	{
		task.setResult(result);
	}


	/**
	 * Attempts to transition the underlying {@code Task} into a failed state with the given
	 * exception. If the underlying task is already complete, then this call was effectually
	 * unsuccessful and will do nothing except return {@code false}.
	 *
	 * @param _exception the exception that backs the underlying task's failure
	 * @return {@code true} if the transition was successful, and {@code false} if the underlying task
	 * was already complete
	 */
	public final boolean trySetException (final Exception _exception)
	{

		// A null exception is rejected before locking, and the task's state is left unchanged.
		if ( null == _exception )
		{
			throw new NullPointerException ("Exception must not be null");
		}

		// Checking and setting complete under the task's lock means only the first of several
		// concurrent setters takes effect.
		synchronized (task.lock)
		{

			if ( task.complete )
			{
				return false;
			}
			else
			{
				task.complete = true;
				task.exception = _exception;
			}
		}

		// Listeners are flushed only after the lock is released, and only by the call that
		// completed the task.
		task.listenerQueue.flush (task);
		return true;
	}


	/**
	 * Attempts to complete the underlying {@code Task} successfully with the given {@code result}.
	 * If the underlying task is already complete, this call does nothing.
	 *
	 * @param result the successful result to give the underlying task
	 */
	public final void trySetResult (final Object result)
	{

		// Unlike trySetException, a null result is accepted, and the caller cannot tell whether
		// the call took effect.
		synchronized (task.lock)
		{

			if ( task.complete )
			{
				return;
			}
			else
			{
				task.complete = true;
				task.result = result;
			}
		}

		task.listenerQueue.flush (task);
	}
}
