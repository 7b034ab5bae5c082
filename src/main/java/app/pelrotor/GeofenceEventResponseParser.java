/*
 * Serves both as the response parser and as its result. getParsedResponse decodes the body bytes
 * with the platform default charset, parses the JSON into a GeofenceEventResponse and returns a
 * new instance wrapping it. The body reaches the JSON parser with no emptiness check.
 */
package app.pelrotor;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.geofence.response.GeofenceEventResponse;

import app.diy3.JsonUtils;

/**
 * Parses a geofence event response.
 */

public final class GeofenceEventResponseParser extends EmptyResponse implements ResponseParser
{
    public final GeofenceEventResponse response;

    public GeofenceEventResponseParser( GeofenceEventResponse response )
    {
        this.response = response;
    }

    @Override
    public final Object getParsedResponse( byte[] body )
    {
        String json = new String( body );
        GeofenceEventResponse response = JsonUtils.fromJson( GeofenceEventResponse.class, json );
        return new GeofenceEventResponseParser( response );
    }
}
