/*
 * Location task that, when run with a connected client, asks the location service to remove
 * geofences. Kind 0 removes them by PendingIntent and any other kind removes them by a List. A
 * task made by TextEncoder.createTask(this) is passed along with the request.
 */
package app.delegate;

import android.app.PendingIntent;

import app.api.ConnectedClient;
import app.apicall.ApiClient;
import app.auth.TextEncoder;

import java.util.List;

public final class ListOrIntentTask
  extends LocationTaskBase
{
  public final int kind;
  public final Object payload;
  
  public ListOrIntentTask(ApiClient apiClient, Object value, int type)
  {
    super(apiClient, 1);
    this.kind = type;
    this.payload = value;
  }
  
  @Override
  public final void perform(ConnectedClient client)
  {
    LocationServiceInterface service = (LocationServiceInterface)client;
    int i = this.kind;
    Object value = this.payload;
    // The payload must match the kind: a PendingIntent for 0 and a List otherwise. A mismatch
    // throws ClassCastException.
    switch (i)
    {
    case 0:
      service.removeGeofencesByIntent((PendingIntent)value, TextEncoder.createTask(this));
      return;
    default: 
      service.removeGeofencesByIds((List)value, TextEncoder.createTask(this));
      return;
    }
  }
}
