/*
 * Holds preference feature responses deserialized from a JSON body. getParsedResponse decodes the
 * bytes with the platform default charset into an array and wraps it in a new instance. toString
 * concatenates the elements' strings with no separator, giving an empty string for an empty array.
 */
package preferences;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.preferences.response.PreferenceFeatureResponse;

import app.diy3.JsonUtils;

import java.nio.charset.Charset;

public final class PreferenceFeatureResponseArrayResult extends EmptyResponse implements ResponseParser {
    public final PreferenceFeatureResponse[] responses;

    public PreferenceFeatureResponseArrayResult(PreferenceFeatureResponse[] responses) {
        // A null array throws NullPointerException here.
        this.responses = responses.clone();
    }

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        return new PreferenceFeatureResponseArrayResult(JsonUtils.fromJson(PreferenceFeatureResponse[].class, new String(bytes, Charset.defaultCharset())));
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder();
        for (PreferenceFeatureResponse response : this.responses) {
            result.append(response.toString());
        }
        return result.toString();
    }
}
