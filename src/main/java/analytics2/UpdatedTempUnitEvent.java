/*
 * Sets the default property of the UPDATED_TEMP_UNIT event: a new JSONObject whose temperatureUnit
 * key is NA until other code writes a value.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public final class UpdatedTempUnitEvent extends AmplitudeEventBase {
    public static final UpdatedTempUnitEvent INSTANCE = new UpdatedTempUnitEvent();

    public EventLabel getEvent() {
        return EventType.UPDATED_TEMP_UNIT;
    }

    public void updateSuperProperties() {

        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(TemperatureUnitAttribute.UNIT.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
