/*
 * Maps a raw response body to a PostDalraRexResponseParser: the bytes are decoded as UTF-8,
 * written to the debug log behind a fixed prefix, and converted by the shared mapper instance,
 * whose result passes through Preconditions.checkNotNull before being returned.
 */
package alexa.linking.response;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.solnetro.granite.restclient.titan.dalrarex.response.PostDalraRexResponse;

import kotlin.text.Charsets;

import support.Preconditions;

public final class PostDalraRexResponseParser extends EmptyResponse implements ResponseParser {
    /**
     * Singleton mapper shared by every instance; toObj builds a new parser from the decoded text.
     */
    public static final PostDalraRexMapper Companion = PostDalraRexMapper.INSTANCE;
    private PostDalraRexResponse postDalraRexResponse;

    public PostDalraRexResponseParser() {
    }

    public PostDalraRexResponseParser(final PostDalraRexResponse postDalraRexResponse) {
        this.postDalraRexResponse = postDalraRexResponse;
    }

    @Override
    public Object getParsedResponse(byte[] bytes) {
        Preconditions.checkNotNullParameter(bytes, "bytes");
        NetworkLog.logDebug("https:// ".concat(new String(bytes, Charsets.UTF_8)));
        final PostDalraRexResponseParser obj = Companion.toObj(new String(bytes, Charsets.UTF_8));
        Preconditions.checkNotNull(obj);
        return obj;
    }

    /**
     * Null unless the one-argument constructor supplied a response.
     */
    public final PostDalraRexResponse getPostDalraRexResponse() {
        return this.postDalraRexResponse;
    }
}
