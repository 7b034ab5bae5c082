/*
 * Response type that parses a JSON array of geofences; getParsedResponse returns a new instance,
 * so the receiver acts only as the parser.
 */
package geofence3;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.geofence.response.GeofenceResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class GeofenceListParser extends EmptyResponse implements ResponseParser {
    public final GeofenceResponse[] geofences;

    public GeofenceListParser(GeofenceResponse[] geofenceResponseArr) {
        this.geofences = geofenceResponseArr;
    }

    @Override // app.network2.ResponseParser
    public final Object getParsedResponse(byte[] bArr) {
        // Bytes are decoded with the platform default charset before JSON parsing.
        return new GeofenceListParser(JsonUtils.fromJson(GeofenceResponse[].class, new String(bArr)));
    }
}
