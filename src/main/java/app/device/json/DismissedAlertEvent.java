/*
 * Analytics event for a dismissed alert. updateSuperProperties replaces userProperties with a new
 * JSON object holding only the alert type, set to the not-applicable placeholder.
 */
package app.device.json;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import events.tracking.WldEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class DismissedAlertEvent extends AmplitudeEventBase {
  public static DismissedAlertEvent instance;

  @Override
  public EventLabel getEvent() {
    return WldEvent.WLD_DISMISSED_ALERT;
  }

  @Override
  public void updateSuperProperties() {
    try {
      JSONObject properties = new JSONObject();
      // Set before the put, so a failing put leaves the new, empty object in userProperties
      // instead of the old one.
      this.userProperties = properties;
      properties.put(AlertTypeKey.ALERT_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
    } catch (JSONException ex) {
      LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
    }
  }
}
