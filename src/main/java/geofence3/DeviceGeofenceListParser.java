/*
 * Response type that parses a JSON array of device geofence entries; getParsedResponse builds a
 * new instance from the body, so the receiving instance serves only as the parser.
 */
package geofence3;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.geofence.response.DeviceGeofenceResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class DeviceGeofenceListParser extends EmptyResponse implements ResponseParser {
    public final DeviceGeofenceResponse[] devices;

    public DeviceGeofenceListParser(DeviceGeofenceResponse[] deviceGeofenceResponseArr) {
        this.devices = deviceGeofenceResponseArr;
    }

    @Override // app.network2.ResponseParser
    public final Object getParsedResponse(byte[] bArr) {
        // Bytes are decoded with the platform default charset before JSON parsing.
        return new DeviceGeofenceListParser(JsonUtils.fromJson(DeviceGeofenceResponse[].class, new String(bArr)));
    }
}
