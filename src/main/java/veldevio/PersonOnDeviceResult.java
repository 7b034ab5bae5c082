/*
 * Wraps one PersonOnDevice. getParsedResponse decodes the body bytes with the platform default
 * charset, deserializes the JSON into that type and returns it inside a new result rather than
 * updating this one.
 */
package veldevio;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.veldevio.response.PersonOnDevice;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import java.nio.charset.Charset;

public final class PersonOnDeviceResult extends EmptyResponse implements ResponseParser {
    public final PersonOnDevice device;

    public PersonOnDeviceResult(PersonOnDevice device) {
        this.device = device;
    }

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        return new PersonOnDeviceResult(JsonUtils.fromJson(PersonOnDevice.class, new String(bytes, Charset.defaultCharset())));
    }
}
