/*
 * Holds the state FusedLocationProviderCallbackStub reads. mode picks how a callback is handled
 * and callback is the task to complete. target is the listener for flushes or, in mode 0, the
 * value the task is completed with. The Boolean constructor always sets mode 0.
 */
package app.delegate;

import app.binder.BinderStub;
import app.tasks.TaskCompletionSource;

public final class FusedCallbackImpl
  extends FusedLocationProviderCallbackStub
{
  public final int mode;
  public final TaskCompletionSource callback;
  public final Object target;

  public FusedCallbackImpl(TaskCompletionSource source, BinderStub listener, int type)
  {
    mode = type;
    callback = source;
    target = listener;
  }
  
  public FusedCallbackImpl(Boolean flag, TaskCompletionSource source)
  {
    this.mode = 0;
    this.target = flag;
    this.callback = source;
  }
}
