/*
 * Wraps a device response and maps JSON text into a new instance. getParsedResponse and the static
 * toObj both delegate to the shared Companion mapper, the first after decoding bytes as UTF-8.
 */
package app.devices;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.solnetro.granite.restclient.titan.devices.response.TitanDeviceResponse;
import app.network2.ResponseParser;

public final class DeviceResponse2 extends EmptyResponse implements ResponseParser {

    public static final DeviceResponseMapper Companion = new DeviceResponseMapper();

    private TitanDeviceResponse titanDeviceResponse;

    public DeviceResponse2(TitanDeviceResponse deviceResponse) {
        titanDeviceResponse = deviceResponse;
    }

    @Override
    public DeviceResponse2 getParsedResponse(byte[] bytes) {
        // Decodes the raw bytes with the charset in kotlin.text.Charsets.UTF_8 before mapping, so text parsing
        // never sees bytes.
        String str = new String(bytes, kotlin.text.Charsets.UTF_8);
        // Malformed UTF-8 bytes become replacement characters rather than an exception, so the
        // mapper still receives a string.
        return Companion.toObj(str);
    }

    /**
     * Leaves titanDeviceResponse null until the setter or the mapper supplies one.
     */
    public DeviceResponse2() {}

    public static final DeviceResponse2 toObj(String string) {
        return Companion.toObj(string);
    }

    public final TitanDeviceResponse getTitanDeviceResponse() {
        return titanDeviceResponse;
    }

    public final void setTitanDeviceResponse(TitanDeviceResponse titanDeviceResponse) {
        this.titanDeviceResponse = titanDeviceResponse;
    }
}
