/*
 * Wraps alert settings that are parsed from a JSON response body.
 */
package alertsettings;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.settings.response.GetAlertSettingsResponse;

public final class AlertSettingsResponse extends EmptyResponse implements ResponseParser {

    public final GetAlertSettingsResponse settings;

    public AlertSettingsResponse(GetAlertSettingsResponse getAlertSettingsResponse) {
        this.settings = getAlertSettingsResponse;
    }

    @Override
    public final Object getParsedResponse(byte[] byArray) {
        // Ignores this instance's field and returns a new wrapper. The bytes are decoded with the
        // platform default charset.
        return new AlertSettingsResponse(JsonUtils.fromJson(GetAlertSettingsResponse.class, new String(byArray)));
    }
}
