package app.delegate;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.Api.ClientKey;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

/**
 * Location client built on the "LocationServices.API" descriptor, with no API options and default
 * settings.
 */
public final class FusedLocationClient
  extends FusedLocationProviderClient
{
  public static final ClientKey CLIENT_KEY;
  public static final Api API;
  
  static
  {
    // The key names this client; the served location client registers "LocationServices.API"
    // under its own key.
    ClientKey key = new ClientKey();
    CLIENT_KEY = key;
    API = LocationServices.API;
  }
  
  public FusedLocationClient(Context context)
  {
    super(context);
  }
  
  @Override
  public final Task<Void> removeLocationUpdates(PendingIntent pendingIntent)
  {
    // The served client sends the removal of the updates registered with the intent (the call
    // that PendingIntentCallback type 0 makes) to the location service.
    return super.removeLocationUpdates(pendingIntent);
  }
}
