/*
 * Wraps one AddPersonResponse. getParsedResponse decodes the body bytes with the platform default
 * charset, deserializes them as JSON and returns a new result holding that object.
 */
package veldevio;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.veldevio.response.AddPersonResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class AddPersonResult extends EmptyResponse implements ResponseParser {
    public final AddPersonResponse response;

    public AddPersonResult(AddPersonResponse response) {
        this.response = response;
    }

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        return new AddPersonResult(JsonUtils.fromJson(AddPersonResponse.class, new String(bytes)));
    }
}
