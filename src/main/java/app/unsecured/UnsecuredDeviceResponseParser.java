/*
 * Parses a response body into an UnSecuredDeviceResponse and wraps it in a new instance. The
 * instance used as the parser holds a null response; only the instance it returns carries data.
 */
package app.unsecured;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.unsecuredevice.UnSecuredDeviceResponse;

public final class UnsecuredDeviceResponseParser extends EmptyResponse implements ResponseParser {
    public final UnSecuredDeviceResponse response;

    public UnsecuredDeviceResponseParser(UnSecuredDeviceResponse response) {
        this.response = response;
    }

    @Override
    public Object getParsedResponse(byte[] data) {
        // The bytes become a String in the platform default charset before being mapped from JSON.
        final UnSecuredDeviceResponse response = JsonUtils.fromJson(UnSecuredDeviceResponse.class, new String(data));
        return new UnsecuredDeviceResponseParser(response);
    }
}
