package veldevio;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.veldevio.response.PeopleDetectionConfigResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import java.nio.charset.Charset;

public final class PeopleDetectionConfigResult extends EmptyResponse implements ResponseParser {
    public final PeopleDetectionConfigResponse response;

    public PeopleDetectionConfigResult(PeopleDetectionConfigResponse response) {
        this.response = response;
    }

    /**
     * Maps the JSON body to PeopleDetectionConfigResponse in a new result, decoded with the
     * platform default charset, and leaves this instance untouched.
     */
    @Override
    public final Object getParsedResponse(byte[] bytes) {
        return new PeopleDetectionConfigResult(JsonUtils.fromJson(PeopleDetectionConfigResponse.class, new String(bytes, Charset.defaultCharset())));
    }
}
