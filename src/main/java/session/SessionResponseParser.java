/*
 * Response parser that decodes a JSON body into a SessionResponse and returns it wrapped in a new
 * parser instance, whose session field callers read.
 */
package session;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.common.SessionResponse;

public final class SessionResponseParser extends EmptyResponse implements ResponseParser {
    public final SessionResponse session;

    public SessionResponseParser(SessionResponse sessionResponse) {
        this.session = sessionResponse;
    }

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        return new SessionResponseParser(JsonUtils.fromJson(SessionResponse.class, new String(bytes)));
    }
}
