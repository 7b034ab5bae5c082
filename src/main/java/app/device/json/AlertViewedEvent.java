/*
 * Analytics event for a viewed alert. getEvent supplies the label, and updateSuperProperties
 * replaces the inherited userProperties with a new JSON object. Its alert-type entry holds the
 * not-applicable placeholder, and a JSONException is logged rather than rethrown.
 */
package app.device.json;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import events.tracking.WldEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlertViewedEvent  extends AmplitudeEventBase {
  public static AlertViewedEvent instance;

  @Override
  public EventLabel getEvent() {
    return WldEvent.WLD_ALERT_VIEWED;
  }

  @Override
  public void updateSuperProperties() {
    try {
      JSONObject properties = new JSONObject();
      // Assigned before the put, so userProperties already refers to the new object even if the
      // put throws.
      this.userProperties = properties;
      properties.put(WldAlertTypeKey.ALERT_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
    } catch (JSONException e) {
      LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
    }

  }
}
