/*
 * Wraps an array of GetPersonResponse parsed from a JSON body by getParsedResponse. Unlike the
 * other array results, the constructor stores the given array itself rather than a copy, so
 * changes to it show here.
 */
package veldevio;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.veldevio.response.GetPersonResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class GetPersonArrayResult extends EmptyResponse implements ResponseParser {
    public final GetPersonResponse[] responses;

    public GetPersonArrayResult(GetPersonResponse[] responses) {
        this.responses = responses;
    }

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        return new GetPersonArrayResult(JsonUtils.fromJson(GetPersonResponse[].class, new String(bytes)));
    }
}
