/*
 * Turns a raw response body into a GetDalraRexResponseParser: getParsedResponse decodes the bytes
 * as UTF-8, logs the text behind a fixed prefix, and hands it to the shared mapper, whose result
 * is returned as the parsed object.
 */
package alexa.linking.response;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.solnetro.granite.restclient.titan.dalrarex.response.GetDalraRexResponse;

import kotlin.text.Charsets;

import support.Preconditions;

public final class GetDalraRexResponseParser extends EmptyResponse implements ResponseParser {
    /**
     * Singleton mapper shared by all instances; toObj builds a new parser from the decoded body
     * text.
     */
    public static final GetDalraRexMapper Companion = GetDalraRexMapper.INSTANCE;
    private GetDalraRexResponse dalraRexResponse;

    public GetDalraRexResponseParser() {
    }

    public GetDalraRexResponseParser(final GetDalraRexResponse dalraRexResponse) {
        this.dalraRexResponse = dalraRexResponse;
    }

    /**
     * Returns null for instances made with the no-argument constructor.
     */
    public final GetDalraRexResponse getDalraRexResponse() {
        return this.dalraRexResponse;
    }

    @Override
    public Object getParsedResponse(byte[] bytes) {
        Preconditions.checkNotNullParameter(bytes, "bytes");
        NetworkLog.logDebug("https:// ".concat(new String(bytes, Charsets.UTF_8)));
        final GetDalraRexResponseParser obj = Companion.toObj(new String(bytes, Charsets.UTF_8));
        Preconditions.checkNotNull(obj);
        return obj;
    }
}
