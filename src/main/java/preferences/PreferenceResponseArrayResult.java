/*
 * Holds preference responses deserialized from a JSON body. getParsedResponse decodes the bytes
 * with the platform default charset into an array and wraps it in a new instance. toString
 * concatenates the elements' strings with no separator.
 */
package preferences;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.preferences.response.PreferenceResponse;

import app.diy3.JsonUtils;

import java.nio.charset.Charset;

public final class PreferenceResponseArrayResult extends EmptyResponse implements ResponseParser {
    public final PreferenceResponse[] responses;

    public PreferenceResponseArrayResult(PreferenceResponse[] responses) {
        // The copy keeps the stored array apart from the caller's, and a null argument throws
        // NullPointerException.
        this.responses = responses.clone();
    }

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        return new PreferenceResponseArrayResult(JsonUtils.fromJson(PreferenceResponse[].class, new String(bytes, Charset.defaultCharset())));
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder();
        for (PreferenceResponse response : this.responses) {
            result.append(response.toString());
        }
        return result.toString();
    }
}
