/*
 * Turns a JSON reply body into a CreateDeviceResponse and wraps it in a new parser instance. The
 * instance getParsedResponse is called on only serves as a factory and keeps its own response.
 */
package diy;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.diy.response.CreateDeviceResponse;

public final class CreateDeviceResponseParser extends EmptyResponse implements ResponseParser {

    /**
     * The decoded reply; it is null on an instance built with null.
     */
    public final CreateDeviceResponse response;

    public CreateDeviceResponseParser(CreateDeviceResponse response) {
        this.response = response;
    }

    @Override
    public Object getParsedResponse(byte[] responseByte) {
        // The bytes are read with the platform default charset and then decoded from JSON by
        // JsonUtils.
        CreateDeviceResponse response = JsonUtils.fromJson(CreateDeviceResponse.class, new String(responseByte));
        CreateDeviceResponseParser responseParser = new CreateDeviceResponseParser(response);
        return responseParser;
    }
}
