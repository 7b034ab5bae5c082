/*
 * Decodes a JSON reply body into an EULAResponse and wraps it in a new parser instance. The
 * instance getParsedResponse is called on works only as a factory.
 */
package eula2;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.rootSettings.response.EULAResponse;

public final class EulaResponseParser extends EmptyResponse implements ResponseParser {

    /**
     * The decoded reply, set once by the constructor.
     */
    public final EULAResponse response;

    public EulaResponseParser(EULAResponse response) {
        this.response = response;
    }
    
    @Override
    public Object getParsedResponse(byte[] responseByte) {
        // The bytes are read with the platform default charset, then decoded from JSON.
        EULAResponse response = JsonUtils.fromJson(EULAResponse.class, new String(responseByte));
        EulaResponseParser responseParser = new EulaResponseParser(response);
        return responseParser;
    }
}
