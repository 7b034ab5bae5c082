/*
 * Wraps one Face. getParsedResponse decodes the body bytes with the default charset, parses the
 * JSON into a Face and returns a fresh FaceResult.
 */
package veldevio;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.veldevio.response.Face;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class FaceResult extends EmptyResponse implements ResponseParser {
    public final Face face;

    public FaceResult(Face face) {
        this.face = face;
    }

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        return new FaceResult(JsonUtils.fromJson(Face.class, new String(bytes)));
    }
}
