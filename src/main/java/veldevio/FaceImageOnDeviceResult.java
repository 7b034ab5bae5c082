/*
 * Wraps one FaceImageOnDevice. getParsedResponse turns the response bytes into a string using the
 * platform default charset, deserializes that JSON into the object and returns it in a new result,
 * leaving this instance unchanged.
 */
package veldevio;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.veldevio.response.FaceImageOnDevice;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import java.nio.charset.Charset;

public final class FaceImageOnDeviceResult extends EmptyResponse implements ResponseParser {
    public final FaceImageOnDevice faceImage;

    public FaceImageOnDeviceResult(FaceImageOnDevice faceImage) {
        this.faceImage = faceImage;
    }

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        return new FaceImageOnDeviceResult(JsonUtils.fromJson(FaceImageOnDevice.class, new String(bytes, Charset.defaultCharset())));
    }
}
