/*
 * Analytics event for updated alert-management settings. updateSuperProperties replaces
 * userProperties with a new JSON object and seeds all six AlertSettingKey entries (alert, email
 * and range for temperature and humidity) with the not-applicable placeholder.
 */
package app.device.json;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class ManageAlertsEvent extends AmplitudeEventBase {
  public static ManageAlertsEvent instance;
  public final String separator = " -- ";

  @Override
  public EventLabel getEvent() {
    return EventType.UPDATED_MANAGE_ALERTS;
  }

  @Override
  public void updateSuperProperties() {
    try {
      JSONObject properties = new JSONObject();
      // Assigned first, so if a put throws, userProperties still holds the new object with the
      // entries written so far.
      this.userProperties = properties;
      properties.put(AlertSettingKey.TEMP_ALERT.toString(), CommonResponse.NOT_APPLICABLE.toString());
      properties.put(AlertSettingKey.TEMP_EMAIL.toString(), CommonResponse.NOT_APPLICABLE.toString());
      properties.put(AlertSettingKey.TEMP_RANGE.toString(), CommonResponse.NOT_APPLICABLE.toString());
      properties.put(AlertSettingKey.HUMIDITY_ALERT.toString(), CommonResponse.NOT_APPLICABLE.toString());
      properties.put(AlertSettingKey.HUMIDITY_EMAIL.toString(), CommonResponse.NOT_APPLICABLE.toString());
      properties.put(AlertSettingKey.HUMIDITY_RANGE.toString(), CommonResponse.NOT_APPLICABLE.toString());
    } catch (JSONException e) {
      LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
    }

  }
}
