/*
 * Deserializes the whole body into one LocationResponse with JsonUtils and returns it wrapped in a
 * new parser instance; no per-device deviceClass handling happens here.
 */
package app.response.parser;

import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.common.LocationResponse;

import app.diy3.JsonUtils;

public final class LocationResponseParser extends EmptyResponse implements ResponseParser {
    public final LocationResponse location;

    public LocationResponseParser(LocationResponse locationResponse) {
        this.location = locationResponse;
    }

    @Override
    public final Object getParsedResponse(byte[] bArr) {
        return new LocationResponseParser(JsonUtils.fromJson(LocationResponse.class, new String(bArr)));
    }
}
