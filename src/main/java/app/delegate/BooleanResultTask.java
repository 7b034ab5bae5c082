package app.delegate;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import app.tasks.TaskCompletionSource;

/**
 * Holds the Boolean value and completion source for one request; it is sent to the service as the
 * callback binder.
 */
public final class BooleanResultTask extends IStatusCallback.Stub
{
  public final Object result;
  public final TaskCompletionSource resultCallback;

  public BooleanResultTask(Boolean value, TaskCompletionSource source) {
    super();
    this.result = value;
    this.resultCallback = source;
  }

  /**
   * The service's answer: a success completes the task with the value held, a failure fails it
   * with the status.
   */
  @Override
  public final void onResult(Status status) {
    if (status.isSuccess()) {
      resultCallback.setResult(result);
    } else {
      resultCallback.setException(new ApiException(status));
    }
  }
}
