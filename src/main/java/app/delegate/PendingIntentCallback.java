/*
 * RemoteCall that removes what was registered with one PendingIntent, using a connected location
 * service and a task source. Type 0 removes location updates and any other type removes geofences.
 */
package app.delegate;

import android.app.PendingIntent;

import com.google.android.gms.common.api.internal.RemoteCall;
import app.tasks.TaskCompletionSource;

public final class PendingIntentCallback
  implements RemoteCall
{
  public final int actionType;
  public final PendingIntent pendingIntent;
  
  public PendingIntentCallback(int type, PendingIntent intent)
  {
    this.actionType = type;
    this.pendingIntent = intent;
  }
  
  @Override
  public final void accept(Object client, Object result)
  {
    LocationServiceInterface l = (LocationServiceInterface)client;
    int type = this.actionType;
    PendingIntent pendingIntent = this.pendingIntent;
    // The result argument must be the TaskCompletionSource that is handed on to the service.
    TaskCompletionSource source = (TaskCompletionSource)result;
    switch (type)
    {
      case 0:
        l.removeLocationUpdates(pendingIntent, source);
        return;
      default:
        l.removeGeofencesByIntent(pendingIntent, source);
        return;
    }
  }
}
