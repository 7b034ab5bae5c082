// Stand-in for the analytics SDK's internal location manager g3_2 (not served by any registry).
package com.localytics.androidx;

import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Starts and stops the location updates of the places silo. The wanted action is kept in w and
 * carried out by g() once the Google API client is connected (at once, or when it connects later);
 * each location goes to the silo.
 */
public final class g3_2 implements LocationListener, GoogleApiClient.ConnectionCallbacks {
    public final LiveLogger d;
    public final GoogleApiClient o;
    public final LocationHandler handler;
    /** The action to carry out once the client is connected; null when none is pending. */
    public LocationUpdateAction w;

    public g3_2(LiveLogger logger, GoogleApiClient client, LocationHandler handler) {
        this.d = logger;
        this.o = client;
        this.handler = handler;
        client.registerConnectionCallbacks(this);
    }

    /** Carries out the pending action on the connected client. */
    public final void g() {
        LocationUpdateAction action = w;
        w = null;
        if (action == LocationUpdateAction.REQUEST_LOCATION_UPDATES) {
            d.logEntry(LogLevel2.DEBUG, "LocationManager requesting location updates", null);
            LocationRequest request = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(o, request, this, Looper.getMainLooper());
        } else if (action == LocationUpdateAction.STOP_LOCATION_UPDATES) {
            d.logEntry(LogLevel2.DEBUG, "LocationManager stopping location updates", null);
            LocationServices.FusedLocationApi.removeLocationUpdates(o, this);
        }
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        if (w != null) {
            g();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        d.logEntry(LogLevel2.DEBUG, "LocationManager connection suspended: " + cause, null);
    }

    @Override
    public final void onLocationChanged(Location location) {
        handler.setLocation(location);
    }
}
