/*
 * Wraps one GetPersonFaceResponse. getParsedResponse decodes the body bytes using the platform
 * default charset, parses them as JSON into that type and returns a new result, leaving this
 * instance untouched.
 */
package veldevio;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.veldevio.response.GetPersonFaceResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class GetPersonFaceResult extends EmptyResponse implements ResponseParser {
    public final GetPersonFaceResponse response;

    public GetPersonFaceResult(GetPersonFaceResponse response) {
        this.response = response;
    }

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        return new GetPersonFaceResult(JsonUtils.fromJson(GetPersonFaceResponse.class, new String(bytes)));
    }
}
