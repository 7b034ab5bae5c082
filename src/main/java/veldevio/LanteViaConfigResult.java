package veldevio;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.veldevio.response.LanteViaConfigResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import java.nio.charset.Charset;

public final class LanteViaConfigResult extends EmptyResponse implements ResponseParser {
    public final LanteViaConfigResponse response;

    public LanteViaConfigResult(LanteViaConfigResponse response) {
        this.response = response;
    }

    /**
     * Maps the JSON body to LanteViaConfigResponse in a new result, decoded with the
     * platform default charset, and leaves this instance untouched.
     */
    @Override
    public final Object getParsedResponse(byte[] bytes) {
        return new LanteViaConfigResult(JsonUtils.fromJson(LanteViaConfigResponse.class, new String(bytes, Charset.defaultCharset())));
    }
}
