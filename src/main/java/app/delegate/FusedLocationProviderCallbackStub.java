/*
 * Receives IFusedLocationProviderCallback transactions and routes them by the mode and target held
 * in FusedCallbackImpl. Code 1 carries a StatusResult that settles the task, and code 2 is a flush
 * notice passed to a listener. Any other code returns false and is left unhandled.
 */
package app.delegate;

import android.os.Parcel;
import locationinternal.ParcelHelper;

import app.binder.BinderStub;
import app.features.FeatureFlags;
import app.tasks.TaskCompletionSource;
import location2.LocationCallback;
import location2.LocationListener;

public abstract class FusedLocationProviderCallbackStub
  extends BinderStub
  implements FusedLocationProviderCallback
{
  public FusedLocationProviderCallbackStub()
  {
    super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", 2);
  }
  
  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply)
  {
    if (code != 1)
    {
      if (code != 2) {
        return false;
      }
      // The cast assumes every instance is a FusedCallbackImpl; any other subclass fails here with
      // ClassCastException.
      FusedCallbackImpl impl = (FusedCallbackImpl)this;
      int mode = impl.mode;
      Object target = impl.target;
      switch (mode)
      {
      // In mode 0 the target holds a plain value rather than a listener, so a flush has nobody to
      // notify.
      case 0:
        break;
      case 1: 
        ((LocationListener)target).onFlush();
        break;
      // Any mode other than 0 or 1 treats the target as a LocationCallback.
      default: 
        ((LocationCallback)target).onFlushComplete();
        break;
      }
      return true;
    }
    StatusResult result = (StatusResult)ParcelHelper.readParcelable(data, StatusResult.CREATOR);
    ParcelHelper.ensureFullyRead(data);
    FusedCallbackImpl impl = (FusedCallbackImpl)this;
    int mode = impl.mode;
    TaskCompletionSource source = impl.callback;
    switch (mode)
    {
    // Only mode 0 passes a value, the held target, as the task's result. The other modes pass
    // null.
    case 0: 
      FeatureFlags.setResultOrError(result.getStatus(), impl.target, source);
      break;
    case 1: 
      FeatureFlags.setResultOrError(result.getStatus(), null, source);
      break;
    default: 
      FeatureFlags.setResultOrError(result.getStatus(), null, source);
      break;
    }
    return true;
  }
}
