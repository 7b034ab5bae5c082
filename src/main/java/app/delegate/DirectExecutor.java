/*
 * Runs each task at once on the calling thread, so execute returns only after the task has
 * finished. INSTANCE is the shared instance.
 */
package app.delegate;

import java.util.concurrent.Executor;

public final class DirectExecutor
  implements Executor
{
  public static final DirectExecutor INSTANCE = new DirectExecutor();
  
  public final void execute(Runnable runnable)
  {
    runnable.run();
  }
}
