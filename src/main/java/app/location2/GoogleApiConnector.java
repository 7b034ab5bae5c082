package app.location2;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import app.context.AppContext;

import logging.Logger2;

/**
 * This class singleton class to handle connection for google apis and keeps
 * track of google client to avoid multiple connections and sync with play
 * services in the same process.
 */
public final class GoogleApiConnector implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
  // single instance for this class working is the same process
  public static final GoogleApiConnector instance = new GoogleApiConnector();
  // listener waiting for google api to be connected or disconnected
  public ConnectionCallbacks listener;
  // google client for the other apis
  public GoogleApiClient client;

  /**
   * Sync with google api client and notify client to perform their function once the connection
   * is success. This method defers connecting things for later once the connection is set.
   *
   * @param iListener callback to notify connection
   **/
  public void connect(ConnectionCallbacks iListener)
  {
    // save listener
    listener = iListener;
    // One client is built per process and reused. Only the latest listener is kept, so an earlier
    // caller stops receiving connection callbacks.
    if (null == client)
    {
      // Create google api client
      GoogleApiClient.Builder builder = new GoogleApiClient.Builder(AppContext.INSTANCE.getContext());
      builder.addApi(LocationServices.API);
      builder.addConnectionCallbacks(this);
      builder.addOnConnectionFailedListener(this);
      client = builder.build();
    }
    // Check the connection and proceed.
    if (client.isConnecting())
    {
      // Connection is pending
      Logger2.debug("tn.f", "GoogleApiClient is connecting");
    }
    else if (client.isConnected())
    {
      // Connection is successful
      Logger2.debug("tn.f", "GoogleApiClient is already connected");
      listener.onConnectionSuccessful();
    }
    else
    {
      Logger2.debug("tn.f", "GoogleApiClient : calling connect");
      // Connect only when the client is neither connecting nor connected, so repeated calls do not
      // restart a pending connection. When already connected, this method notifies the listener
      // directly.
      client.connect();
    }
  }

  public void disconnect()
  {
    // Disconnect the google client
    Logger2.debug("tn.f", "Disconnecting GoogleApiClient.");
    // The client is disconnected only while active and is kept for reuse by the next connect.
    if (null != client && (client.isConnected() || client.isConnecting()))
    {
      // Disconnect client
      client.disconnect();
    }
  }

  @Override
  public void onConnected(Bundle iBundle)
  {
    Logger2.debug("tn.f", "GoogleApiClient onConnected");
    // The listener must have been set by connect before any callback arrives, as it is used
    // without a null check.
    listener.onConnectionSuccessful();
  }

  @Override
  public void onConnectionFailed(ConnectionResult iResult)
  {

    Logger2.error("tn.f", "GoogleApiClient onConnectionFailed");
    listener.onConnectionFailure();
  }

  @Override
  public void onConnectionSuspended(int iCause)
  {
    Logger2.error("tn.f", "GoogleApiClient onConnectionSuspended");
    // A suspension is reported to the listener exactly like a failure.
    listener.onConnectionFailure();
  }

}
