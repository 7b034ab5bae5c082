/*
 * Response type that parses one geofence JSON object; getParsedResponse returns a new instance, so
 * the receiver acts only as the parser.
 */
package geofence3;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.geofence.response.GeofenceResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class GeofenceParser extends EmptyResponse implements ResponseParser {
    public final GeofenceResponse geofence;

    public GeofenceParser(GeofenceResponse geofenceResponse) {
        this.geofence = geofenceResponse;
    }

    @Override // app.network2.ResponseParser
    public final Object getParsedResponse(byte[] bArr) {
        // Bytes are decoded with the platform default charset first.
        return new GeofenceParser(JsonUtils.fromJson(GeofenceResponse.class, new String(bArr)));
    }
}
