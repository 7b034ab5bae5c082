/*
 * Wraps a GetAssociatedWldDeviceResponse model and builds instances of this class from raw
 * response data. getParsedResponse decodes the bytes to text and hands that text to the shared
 * DeviceResponseParser. The static toObj uses the same parser, so both entry points give the same
 * result for the same text.
 */
package app.caspian.convert;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.solnetro.granite.restclient.titan.leak_protection.response.GetAssociatedWldDeviceResponse;

public final class AssociatedDeviceResponse extends EmptyResponse implements ResponseParser {
    /**
     * Single parser shared by getParsedResponse and toObj. After the no-argument constructor the
     * model stays null until the setter runs.
     */
    public static final DeviceResponseParser Companion = DeviceResponseParser.INSTANCE;

    @Override
    public AssociatedDeviceResponse getParsedResponse(byte[] bytes) {
        // The whole byte array is decoded with the charset in kotlin.text.Charsets.UTF_8. An empty array yields an
        // empty string, which is still passed to the parser.
        String aString = new String(bytes, kotlin.text.Charsets.UTF_8);
        return Companion.toObj(aString);
    }

    private GetAssociatedWldDeviceResponse deviceResponseModel;

    public AssociatedDeviceResponse() {

    }

    public AssociatedDeviceResponse(GetAssociatedWldDeviceResponse deviceResponseModel) {
        this.deviceResponseModel = deviceResponseModel;
    }

    public static final AssociatedDeviceResponse toObj(String s) {
        return Companion.toObj(s);
    }

    public final GetAssociatedWldDeviceResponse getDeviceResponseModel() {
        return deviceResponseModel;
    }

    public final void setDeviceResponseModel(GetAssociatedWldDeviceResponse deviceResponseModel) {
        this.deviceResponseModel = deviceResponseModel;
    }
}
