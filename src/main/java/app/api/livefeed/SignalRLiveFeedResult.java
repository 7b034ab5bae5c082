/*
 * Holds a parsed SignalRLiveFeedResponse and also acts as its own parser. getParsedResponse builds
 * a new result from the raw bytes and leaves this instance's feed unchanged.
 */
package app.api.livefeed;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.notificationAPIs.liveNotifications.response.SignalRLiveFeedResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class SignalRLiveFeedResult extends EmptyResponse implements ResponseParser {
    public final SignalRLiveFeedResponse feed;

    public SignalRLiveFeedResult(final SignalRLiveFeedResponse feed) {
        this.feed = feed;
    }

    @Override
    public Object getParsedResponse(byte[] rawResponse) {
        // The bytes are decoded with the platform default charset before JSON parsing.
        final SignalRLiveFeedResponse feed = JsonUtils.fromJson(SignalRLiveFeedResponse.class, new String(rawResponse));
        return new SignalRLiveFeedResult(feed);
    }
}
