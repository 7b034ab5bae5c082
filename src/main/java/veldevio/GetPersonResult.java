/*
 * Wraps a single GetPersonResponse. getParsedResponse turns the body bytes into a string with the
 * default charset, deserializes the JSON and wraps the object in a new result.
 */
package veldevio;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.veldevio.response.GetPersonResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class GetPersonResult extends EmptyResponse implements ResponseParser {
    public final GetPersonResponse response;

    public GetPersonResult(GetPersonResponse response) {
        this.response = response;
    }

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        return new GetPersonResult(JsonUtils.fromJson(GetPersonResponse.class, new String(bytes)));
    }
}
