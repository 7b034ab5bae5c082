/*
 * Decodes a byte payload as UTF-8 JSON into a KTNotificationMessagesResponse and wraps the result
 * in a new instance of this class, which exposes it through the public response field.
 */
package app.activityhistory3;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.solnetro.granite.restclient.actvityhistory.response.KTNotificationMessagesResponse;

import java.nio.charset.StandardCharsets;

public final class NotificationMessagesParser
    extends EmptyResponse
    implements ResponseParser {
    public final KTNotificationMessagesResponse response;


    public NotificationMessagesParser(KTNotificationMessagesResponse response) {
        this.response = response;
    }

    /**
     * Ignores this instance's own response field; each call returns a fresh wrapper, so callers
     * read the parsed data from the returned object.
     */
    @Override public final Object getParsedResponse(byte[] bytes) {
        KTNotificationMessagesResponse response
            = JsonUtils.fromJson(
                KTNotificationMessagesResponse.class,
                new String(bytes, StandardCharsets.UTF_8)
                );
        return new NotificationMessagesParser(response);
    }

}
