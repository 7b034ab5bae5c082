package app.location2;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import support.Preconditions;

import app.context.AppContext;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import renmevex.DismissListener;

import dial.PermissionUtils;

import logging.Logger2;

/**
 * This class implements service producer for GPS location. This is listener to get notified once the
 * location is available. The location is retrieved only when there is time when this service is
 * invoked to get the location.
 */
public final class LocationServiceProducer implements ConnectionCallbacks
{
  /**
   * Reset value for updateCount, written back at the start of every new registration.
   */
  public static final int NO_VALUE = 0;
  private static final String TAG_NAME = "tn.e";
  /**
   * The same instance is registered in requestLocationUpdates and unregistered in cleanup.
   */
  public final LocationUpdateCallback locationCallback = new LocationUpdateCallback(this);
  public final FusedLocationProviderClient locationClient;
  // Location which is captured once located
  public Location lastLocation;
  // Callback to notify when location is available
  public DismissListener callback;
  public int updateCount;

  /**
   * Initializes the producer to connect to gps services.
   */
  public LocationServiceProducer()
  {
    Context context = AppContext.INSTANCE.getContext();
    // Use the new api for fused location. It is set before connecting, since an open connection
    // calls back at once.
    locationClient = LocationServices.getFusedLocationProviderClient(context);
    // Check for play services and connect
    if (PermissionUtils.isPlayServicesAvailable())
    {
      // Connect to google services
      GoogleApiConnector.instance.connect(this);
    }
    else
    {
      // GMS not available
      Logger2.debug(TAG_NAME, "LocationServiceProducer: PlayServices not available");
    }
  }

  /**
   * Cleanup the client and listener.
   */
  public void cleanup()
  {
    Logger2.debug(TAG_NAME, "cleanup");
    // Unregistration is issued before the disconnect. Clearing the callback last means no late
    // update reaches a caller that has gone away.
    FusedLocationProviderClient client = locationClient;
    LocationUpdateCallback listener = locationCallback;
    if (listener == null)
    {
      throw new NullPointerException("Listener must not be null");
    }
    // Unregister the location callback from the client
    client.removeLocationUpdates(listener);
    // Disconnect the googleApiClient
    GoogleApiConnector.instance.disconnect();
    // Clear the callback
    callback = null;

  }

  /**
   * Gets the latest location of user's location and uses the callback provided
   * to notify the client when location is available.
   *
   * @param iCallback Non null callback provided by client to be notified
   **/
  public void requestCurrentLocation(DismissListener iCallback)
  {
    Logger2.debug(TAG_NAME, "getCurrentLocationAsync");
    // The callback must also be a DismissListener, because both the unavailable path and
    // updateLastLocation cast it.
    if (null == iCallback)
    {
      throw new IllegalArgumentException("Callback cannot be null");
    }
    // Set the callback
    callback = iCallback;
    // Check the google api connection
    GoogleApiConnector connector = GoogleApiConnector.instance;
    // This is the same connection test as in requestLocationUpdates. It reports not connected when
    // the client has never been built.
    boolean connected;
    if (connector.client == null)
    {
      Logger2.debug("tn.f", "GoogleApiClient not initialized");
      connected = false;
    }
    else
    {
      Logger2.debug("tn.f", "GoogleApiClient initialized");
      connected = connector.client.isConnected();
    }
    // Both a live connection and fine location permission are required. Otherwise the caller is
    // told at once that no location is available, and a connection is requested. A later
    // onConnectionSuccessful still starts updates, but with the callback cleared the result only
    // refreshes lastLocation.
    if (connected && PermissionUtils.hasPermission(AppContext.INSTANCE.getContext(), Manifest.permission.ACCESS_FINE_LOCATION))
    {
      requestLocationUpdates();
    }
    else
    {
      // Location client is not connected yet. Make sure this has requested connection
      Logger2.debug(TAG_NAME, "getCurrentLocationAsync: LocationClient not connected");
      GoogleApiConnector.instance.connect(this);
      // Invalidate the callback so the next request is checked again.
      if (null != callback)
      {
        callback.onLocationUnavailable();
        callback = null;
      }
    }
  }

  /**
   * Location client connection for using fused location api and start location
   * updates once the client is connected.
   **/
  public void requestLocationUpdates()
  {
    // Check the google api connection
    GoogleApiConnector connector = GoogleApiConnector.instance;
    boolean connected;
    if (connector.client == null)
    {
      Logger2.debug("tn.f", "GoogleApiClient not initialized");
      connected = false;
    }
    else
    {
      Logger2.debug("tn.f", "GoogleApiClient initialized");
      connected = connector.client.isConnected();
    }
    if (connected && PermissionUtils.hasPermission(AppContext.INSTANCE.getContext(), Manifest.permission.ACCESS_FINE_LOCATION))
    {
      // Reset the update count which could be stale with previously failed request
      updateCount = NO_VALUE;
      // Start tracking location
      Logger2.debug(TAG_NAME, "requestLocationUpdates");
      FusedLocationProviderClient client = locationClient;
      LocationRequest request = getLocationRequest();
      LocationUpdateCallback listener = locationCallback;
      // Prefer the main looper so location callbacks arrive on the main thread. Fall back to the
      // calling thread's looper, which must exist.
      Looper looper = Looper.getMainLooper();
      if (looper == null)
      {
        looper = Looper.myLooper();
        Preconditions.checkNotNull(looper, "invalid null looper");
      }
      if (listener == null)
      {
        throw new NullPointerException("Listener must not be null");
      }
      // Register the location callback; its updates arrive on the looper chosen above. A failed
      // registration tells a pending caller that no location is available.
      Task registration = client.requestLocationUpdates(request, listener, looper);
      registration.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MultiCallbackHandler(0));
      registration.addOnFailureListener(new MultiCallbackHandler(1));
      registration.addOnFailureListener(new OnFailureListener()
      {
        @Override
        public void onFailure(Exception e)
        {
          if (null != callback)
          {
            callback.onLocationUnavailable();
            callback = null;
          }
        }
      });
    }
    else
    {
      // Location client is not connected yet. Make sure this has requested connection
      Logger2.debug(TAG_NAME, "requestLocationUpdates: LocationClient not connected");
      // Not connected or no permission: connection is requested when not connected, and the last
      // known location is fetched meanwhile. FusedLocationListener receives both the success and
      // the failure result.
      if (!connected)
      {
        GoogleApiConnector.instance.connect(this);
      }
      // Fall back to the last known location
      FusedLocationProviderClient client = locationClient;
      Task lastLocationTask = client.getLastLocation();
      lastLocationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new FusedLocationListener(this));
      lastLocationTask.addOnFailureListener(new FusedLocationListener(this));
    }

  }

  /**
   * updates last know location based on the type and accuracy
   *
   * @param iLocation provided once the fused api location is obtained
   */
  public void updateLastLocation(Location iLocation)
  {
    // Check for lastLocation and update
    if (null == lastLocation)
    {
      // Update the lastLocation with a non-null location value
      // Accept only a location with an accuracy of at most 200m
      if (iLocation.getAccuracy() <= 200)
      {
        // A smaller accuracy radius is a better fix. A first fix of 150 m is kept and one of 250 m
        // is dropped; later, 80 m replaces 150 m. iLocation must not be null.
        lastLocation = iLocation;
      }
    }
    else if (lastLocation.getAccuracy() > iLocation.getAccuracy())
    {
      // Only if the accuracy is better than current location get updated
      lastLocation = iLocation;
    }
    // lastLocation can still be null here when the first fix was worse than 200 m, and the
    // callback then waits for a later fix.
    Logger2.debug(TAG_NAME, "updateLastLocation - " + lastLocation);
    // Location update
    if (null != callback && null != lastLocation)
    {
      // The callback fires once and is then cleared, so later updates only refine lastLocation.
      Logger2.info(TAG_NAME, "updateLastLocation - callback");
      callback.onLocationAvailable(lastLocation);
      callback = null;
    }
  }

  @Override
  public void onConnectionFailure()
  {
    // A pending caller is told once that no location is available. No retry is made from here.
    Logger2.error(TAG_NAME, "GPS --> onConnectionFailure");
    if (null != callback)
    {
      callback.onLocationUnavailable();
      callback = null;
    }
  }

  @Override
  public void onConnectionSuccessful()
  {
    // Each successful connection registers the location callback again.
    Logger2.debug(TAG_NAME, "onConnectionSuccessful");
    // Now that the location client is connected try requesting location updates
    requestLocationUpdates();
  }

  /**
   * This method provides the location request for gps location updates.
   *
   * @return return location request
   */
  private LocationRequest getLocationRequest()
  {
    Logger2.debug(TAG_NAME, "getLocationRequest");
    // create request
    LocationRequest locationRequest = LocationRequest.create();
    // high accuracy priority
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    // set request intervals to 3 seconds
    locationRequest.setInterval(3000);
    locationRequest.setFastestInterval(3000);
    // 15 seconds
    locationRequest.setMaxWaitTime(15000);

    return locationRequest;
  }

}
