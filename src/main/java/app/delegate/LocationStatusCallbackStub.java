/*
 * Receives ILocationStatusCallback transactions. Code 1 carries a Status and a Location, which
 * settle the task given at construction. Any other code returns false.
 */
package app.delegate;

import android.location.Location;
import android.os.Parcel;
import locationinternal.ParcelHelper;

import app.binder.BinderStub;
import app.features.FeatureFlags;
import app.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.Status;

public final class LocationStatusCallbackStub
  extends BinderStub
{
  public final TaskCompletionSource callback;
  
  public LocationStatusCallbackStub(TaskCompletionSource source)
  {
    super("com.google.android.gms.location.internal.ILocationStatusCallback", 2);
    callback = source;
  }
  
  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply)
  {
    boolean bool = false;
    if (code == 1)
    {
      bool = true;
      // Status must be read before Location to match their order in the parcel.
      Status status = (Status)ParcelHelper.readParcelable(data, Status.CREATOR);
      Location location = (Location)ParcelHelper.readParcelable(data, Location.CREATOR);
      ParcelHelper.ensureFullyRead(data);
      // The location is the value handed over together with the status.
      FeatureFlags.setResultOrError(status, location, callback);
    }
    return bool;
  }
}
