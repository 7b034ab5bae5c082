/*
 * Receives IGeofencerCallbacks transactions and reduces each one to a status that settles the
 * single task given at construction. Codes 1 and 2 carry a status code and a string array, and
 * code 3 carries a status code and a PendingIntent. Only the status code is used. It is kept when
 * it is 0 or in 1000 to 1005 and otherwise becomes 13, then it is wrapped in a Status. Unknown
 * codes return false.
 */
package app.delegate;

import android.app.PendingIntent;
import android.os.Parcel;
import locationinternal.ParcelHelper;

import app.binder.BinderStub;
import app.features.FeatureFlags;
import app.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.Status;

public final class GeofencerCallbacksStub
  extends BinderStub
{
  public final TaskCompletionSource callback;
  
  public GeofencerCallbacksStub(TaskCompletionSource source)
  {
    super("com.google.android.gms.location.internal.IGeofencerCallbacks", 2);
    this.callback = source;
  }
  
  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply)
  {
    TaskCompletionSource source = this.callback;
    if (code != 1) {
      if (code != 2)
      {
        if (code != 3) {
          return false;
        }
        // Fields are read in the order they sit in the parcel: the int first, then the intent.
        int statusCode = data.readInt();
        PendingIntent pendingIntent = (PendingIntent)ParcelHelper.readParcelable(data, PendingIntent.CREATOR);
        ParcelHelper.ensureFullyRead(data);
        // codes outside 0 and 1000..1005 are reported as 13
        int resultCode = ((statusCode == 0) || ((statusCode >= 1000) && (statusCode < 1006))) ? statusCode : 13;
        // For example, 1005 stays 1005, while 1006 and 7 both become 13. The Status carries no
        // message.
        FeatureFlags.setResultOrError(new Status(resultCode, null), null, source);
        return true;
      }
      int statusCode = data.readInt();
      // The array is read only to move past it, and its contents are dropped.
      data.createStringArray();
      ParcelHelper.ensureFullyRead(data);
      int resultCode = ((statusCode == 0) || ((statusCode >= 1000) && (statusCode < 1006))) ? statusCode : 13;
      FeatureFlags.setResultOrError(new Status(resultCode, null), null, source);
      return true;
    }
    int statusCode = data.readInt();
    data.createStringArray();
    ParcelHelper.ensureFullyRead(data);
    int resultCode = ((statusCode == 0) || ((statusCode >= 1000) && (statusCode < 1006))) ? statusCode : 13;
    FeatureFlags.setResultOrError(new Status(resultCode, null), null, source);
    return true;
  }
}
