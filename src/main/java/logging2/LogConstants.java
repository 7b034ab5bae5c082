/*
 * Holds one shared WorkerPool, built with argument 2 when the class first loads.
 */
package logging2;

import worker.WorkerPool;

public abstract class LogConstants
{
	public static final WorkerPool pool = new WorkerPool(2);
}
