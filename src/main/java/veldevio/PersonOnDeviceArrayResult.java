/*
 * Wraps an array of PersonOnDevice that getParsedResponse deserializes from a JSON body decoded
 * with the platform default charset. The constructor stores a copy of the array and throws
 * NullPointerException on null.
 */
package veldevio;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.veldevio.response.PersonOnDevice;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import java.nio.charset.Charset;

public final class PersonOnDeviceArrayResult extends EmptyResponse implements ResponseParser {
    public final PersonOnDevice[] devices;

    public PersonOnDeviceArrayResult(PersonOnDevice[] devices) {
        this.devices = devices.clone();
    }

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        return new PersonOnDeviceArrayResult(JsonUtils.fromJson(PersonOnDevice[].class, new String(bytes, Charset.defaultCharset())));
    }
}
