/*
 * Abstract RequestCallback that holds a single constant, MEMBERS_OFFSET, equal to zero.
 */
package app.geofence5;

import com.honeywell.granite.restclient.base.RequestCallback;

public abstract class GeofenceConstants implements RequestCallback
{
    public static final int MEMBERS_OFFSET = 0;
}
