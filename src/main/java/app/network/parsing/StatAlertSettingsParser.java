/*
 * Decodes a single stat alert settings body through JsonUtils and returns it in a new instance of
 * this class. The receiver only acts as the parser. The result carries the parsed response, while
 * deviceId and body start out null.
 */
package app.network.parsing;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.alerts.response.devicelevel.StatAlertSettingsResponse;
import com.honeywell.granite.restclient.base.EmptyResponse;

public final class StatAlertSettingsParser extends EmptyResponse implements ResponseParser {

    public String body;

    /**
     * The device whose settings these are; set by the request once the response is parsed.
     */
    public String deviceId;

    /**
     * Parsed data.
     */
    public final StatAlertSettingsResponse response;

    public StatAlertSettingsParser( StatAlertSettingsResponse response ) {
        this.response = response;
    }

    @Override
    public final Object getParsedResponse( byte[] responseBytes ) {
        StatAlertSettingsResponse parsed =
            JsonUtils.fromJson(
                StatAlertSettingsResponse.class, new String( responseBytes ) );
        // deviceId is not part of the JSON; this instance leaves it null until the request fills
        // it in.
        return new StatAlertSettingsParser( parsed );
    }
}
