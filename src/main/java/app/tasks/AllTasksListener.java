package app.tasks;

import java.util.concurrent.ExecutionException;

/**
 * Completes task once totalTasks outcomes have been reported, so each underlying task must report
 * exactly once.
 */
public final class AllTasksListener implements OnSuccessListener,OnFailureListener,OnCanceledListener
{

	// the number of successfully completed tasks.
	public int successCount;
	// the number of failed tasks.
	public int failureCount;
	// the number of cancelled tasks.
	public int cancelCount;
	// the most recent failure seen.
	public Exception exception;
	// whether any task was canceled.
	public boolean cancelled;
	// guards the counters above.
	public final Object lock = new Object ();
	// number of underlying tasks.
	public final int totalTasks;
	// task completed once all underlying tasks have finished.
	public final Task2 task;


	public AllTasksListener ( int _totalTasks, Task2 _task )
	{
		this.totalTasks = _totalTasks;
		task = _task;
	}


	/**
	 * If every underlying task is complete, then set the result in the backing task.
	 */
	public final void checkComplete ()
	{

		// Callers hold lock. Because the check is for equality, completion fires only on the
		// report that reaches totalTasks. With totalTasks of 0 it never fires.
		int finishedCount = successCount + failureCount + cancelCount;
		if ( finishedCount == totalTasks )
		{

			// A failure outranks a cancellation. For example, 2 failures and 1 cancel out of 5
			// give "2 out of 5 underlying tasks failed".
			if ( exception != null )
			{

				/* Report at least one failure, but include counts. */
				task.setException (new ExecutionException (failureCount + " out of " + totalTasks + " underlying tasks failed", exception));
			}
			else if ( cancelled )
			{
				task.setCanceled ();
			}
			else
			{
				task.setResult (null);
			}
		}
	}


	@Override
	public final void onSuccess ( Object result )
	{
		synchronized (lock)
		{
			++successCount;
			checkComplete ();
		}
	}


	@Override
	public final void onCancel ()
	{

		synchronized (lock)
		{
			++cancelCount;
			cancelled = true;
			checkComplete ();
		}
	}


	@Override
	public final void onFailure ( Exception _exception )
	{

		synchronized (lock)
		{
			++failureCount;
			// Each failure replaces the previous one, so the reported cause is the last failure.
			exception = _exception;
			checkComplete ();
		}
	}

}
