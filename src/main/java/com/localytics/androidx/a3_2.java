/*
 * Callback for a Google Play services geofence removal. On the result, it reports success or
 * failure to the z2_2 in a.d, and on failure it also passes the status to a.d(status). Any
 * exception raised while handling is logged at ERROR and not rethrown.
 */
package com.localytics.androidx;

import com.google.android.gms.common.api.Status;

import java.util.List;

/**
 * A callback for removing geofences.
 */
public final class a3_2 implements com.google.android.gms.common.api.ResultCallback<Status>
{
    public final g3_2 a;
    public final List b;
    public final List c;

    public a3_2(final g3_2 geofenceManager, final List geofenceIdList,
                final List requestIdList)
    {
        this.a = geofenceManager;
        b = geofenceIdList;
        c = requestIdList;
    }

    @Override
    public final void onResult(final Status result)
    {
        final String exceptionMessage = "Exception while removing geofences";
        final Status status = (Status) result;
        final z2_2 geofenceStore = a.d;

        try
        {
            // Codes at or below zero count as success, which covers the Play services codes
            // SUCCESS (0) and SUCCESS_CACHE (-1).
            final boolean success = status.getStatusCode() <= 0;
            if (success)
            {
                // On success, list b is passed on and list c is only logged; on failure, b is
                // passed along with the status and also logged.
                geofenceStore.n(b);
                geofenceStore.d(LogLevel2.DEBUG, "LocationManager successfully removed geofences IDs: " + c, null);
            }
            else
            {
                geofenceStore.f(b, status);
                geofenceStore.d(LogLevel2.DEBUG, "LocationManager failed to remove geofences: " + b, null);
                a.d(status);
            }
        }
        catch (Exception e)
        {
            geofenceStore.d(LogLevel2.ERROR, exceptionMessage, e);
        }
    }
}
