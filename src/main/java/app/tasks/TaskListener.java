/*
 * A single callback invoked with a task once it has completed.
 */
package app.tasks;

public interface TaskListener
{
	void onTaskCompleted ( Task task );
}
