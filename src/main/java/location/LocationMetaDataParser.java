/*
 * Parses a location metadata response. The bytes are decoded with the platform default charset and
 * mapped from a JSON array into LocationMetaDataResponse objects.
 */
package location;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.location.response.LocationMetaDataResponse;

import app.diy3.JsonUtils;

public final class LocationMetaDataParser
extends EmptyResponse implements ResponseParser {

    public final LocationMetaDataResponse[] metaData;
    /**
     * Not set by the parsing path, so it starts as false.
     */
    public boolean updated;

    public LocationMetaDataParser(
    final LocationMetaDataResponse[] metaData) {
        this.metaData = metaData;
    }

    /**
     * Wraps the parsed array in a new parser instance. The caller reads metaData from the returned
     * object.
     */
    @Override
    public Object getParsedResponse(final byte[] bytes) {

        final String s = new String(bytes);
        final LocationMetaDataResponse[] metaData =
        JsonUtils.fromJson(LocationMetaDataResponse[].class, s);
        return new LocationMetaDataParser(metaData);
    }
}
