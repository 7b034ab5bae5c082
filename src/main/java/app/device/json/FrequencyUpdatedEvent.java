/*
 * Analytics event for an updated frequency. updateSuperProperties replaces userProperties with a
 * new JSON object whose frequency entry holds the not-applicable placeholder, and it logs rather
 * than rethrows a JSONException.
 */
package app.device.json;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import events.tracking.WldEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class FrequencyUpdatedEvent extends AmplitudeEventBase {
  public static FrequencyUpdatedEvent instance;

  @Override
  public EventLabel getEvent() {
    return WldEvent.WLD_UPDATED_FREQUENCY;
  }

  @Override
  public void updateSuperProperties() {
    try {
      JSONObject properties = new JSONObject();
      // Set before the put, so the field never keeps the previous object.
      this.userProperties = properties;
      properties.put(FrequencyKey.FREQUENCY.toString(), CommonResponse.NOT_APPLICABLE.toString());
    } catch (JSONException e) {
      LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
    }

  }
}
