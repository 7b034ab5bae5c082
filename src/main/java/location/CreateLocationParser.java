/*
 * Parses a create-location response. The bytes are decoded with the platform default charset,
 * mapped from JSON into a CreateLocationResponse and wrapped in a new parser instance.
 */
package location;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.location.response.CreateLocationResponse;

import app.diy3.JsonUtils;

public final class CreateLocationParser
extends EmptyResponse implements ResponseParser {

    public final CreateLocationResponse response;

    public CreateLocationParser(final CreateLocationResponse response) {
        this.response = response;
    }

    /**
     * Returns a new instance rather than filling this one, so callers read the result from the
     * returned object's response field.
     */
    @Override
    public Object getParsedResponse(final byte[] bytes) {

        final String s = new String(bytes);
        final CreateLocationResponse response =
        JsonUtils.fromJson(CreateLocationResponse.class, s);
        return new CreateLocationParser(response);
    }
}
