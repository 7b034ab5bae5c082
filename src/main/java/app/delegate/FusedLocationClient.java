package app.delegate;

import android.app.PendingIntent;
import android.content.Context;

import app.api.ClientKey;
import app.api.ClientSettings;
import app.api.GeofencingClientBase;
import app.api.GeofencingRequestBuilderBase;
import app.api.NoApiOptions;
import app.apicall.DateRange;
import app.apicall.TaskBuilderFactory;
import app.builders.ClientBuilderSwitch;
import app.tasks.TaskImpl;
import location2.LocationClientApi;

/**
 * Location client built on the "LocationServices.API" descriptor, with no API options and default
 * settings.
 */
public final class FusedLocationClient
  extends GeofencingClientBase
  implements LocationClientApi
{
  public static final ClientKey CLIENT_KEY;
  public static final GeofencingRequestBuilderBase API;
  
  static
  {
    // The same key object is stored in CLIENT_KEY and handed to API, so lookups by either refer to
    // one client.
    ClientKey key = new ClientKey();
    CLIENT_KEY = key;
    API = new GeofencingRequestBuilderBase("LocationServices.API", new ClientBuilderSwitch(2), key);
  }
  
  public FusedLocationClient(Context context)
  {
    super(context, API, NoApiOptions.INSTANCE, ClientSettings.DEFAULT);
  }
  
  public final TaskImpl removeLocationUpdates(PendingIntent pendingIntent)
  {
    DateRange builder = TaskBuilderFactory.builder();
    // Type 0 makes the callback call removeLocationUpdates instead of removing geofences.
    builder.call = new PendingIntentCallback(0, pendingIntent);
    builder.methodKey = 2418;
    return submit(1, builder.build());
  }
}
