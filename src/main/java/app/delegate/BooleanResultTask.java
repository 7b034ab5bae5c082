package app.delegate;

import app.apicall.CallbackBinder;
import app.tasks.TaskCompletionSource;

/**
 * Holds the Boolean value and completion source for one request; it is sent to the service as the
 * callback binder.
 */
public final class BooleanResultTask extends CallbackBinder
{
  public final Object result;
  public final TaskCompletionSource resultCallback;

  public BooleanResultTask(Boolean value, TaskCompletionSource source) {
    super();
    this.result = value;
    this.resultCallback = source;
  }
}
