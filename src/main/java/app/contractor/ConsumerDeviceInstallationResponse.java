/*
 * Parses a response body into an array of ConsumerDeviceInstallation objects and wraps it in a new
 * instance. The instance used as the parser holds no data itself; only the instance it returns
 * carries the array.
 */
package app.contractor;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.contractorMode.response.ConsumerDeviceInstallation;

public final class ConsumerDeviceInstallationResponse extends EmptyResponse implements ResponseParser {
    public final ConsumerDeviceInstallation[] installations;

    public ConsumerDeviceInstallationResponse(ConsumerDeviceInstallation[] installations) {
        this.installations = installations;
    }

    @Override
    public Object getParsedResponse(byte[] data) {
        // The bytes become a String in the platform default charset before JSON mapping, and the
        // body is expected to be a JSON array.
        final ConsumerDeviceInstallation[] response = JsonUtils.fromJson(ConsumerDeviceInstallation[].class, new String(data));
        return new ConsumerDeviceInstallationResponse(response);
    }
}
