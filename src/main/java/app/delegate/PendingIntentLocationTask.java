/*
 * Location task that adds geofences. When run with a connected client, it sends the geofencing
 * request and the PendingIntent to the location service, together with a task created from this
 * one.
 */
package app.delegate;

import android.app.PendingIntent;

import app.api.ConnectedClient;
import app.apicall.ApiClient;
import app.auth.TextEncoder;
import location2.GeofencingRequest;

public final class PendingIntentLocationTask
  extends LocationTaskBase
{
  public final PendingIntent callbackIntent;
  public final GeofencingRequest request;
  
  public PendingIntentLocationTask(ApiClient apiClient, GeofencingRequest geofencingRequest, PendingIntent pendingIntent)
  {
    super(apiClient, 1);
    this.request = geofencingRequest;
    this.callbackIntent = pendingIntent;
  }
  
  @Override
  public final void perform(ConnectedClient client)
  {
    // The client must be a LocationServiceInterface, or the cast throws ClassCastException.
    LocationServiceInterface service = (LocationServiceInterface)client;
    service.addGeofences(this.request, this.callbackIntent, TextEncoder.createTask(this));
  }
}
