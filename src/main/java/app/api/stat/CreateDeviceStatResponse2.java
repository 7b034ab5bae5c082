/*
 * Wraps a CreateDeviceStatResponse decoded from JSON. getParsedResponse reads the raw bytes as a
 * default-charset string, parses them into that type, and returns them inside a new
 * CreateDeviceStatResponse2 rather than changing this one.
 */
package app.api.stat;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.diy.response.stat.CreateDeviceStatResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class CreateDeviceStatResponse2 extends EmptyResponse implements ResponseParser {

    public final CreateDeviceStatResponse response;

    public CreateDeviceStatResponse2(final CreateDeviceStatResponse response) {
        this.response = response;
    }

    @Override
    public Object getParsedResponse(byte[] rawResponse) {
        final CreateDeviceStatResponse response = JsonUtils.fromJson(CreateDeviceStatResponse.class, new String(rawResponse));
        return new CreateDeviceStatResponse2(response);
    }
}
