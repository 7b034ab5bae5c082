/*
 * Analytics event for a viewed troubleshooting guide. updateSuperProperties replaces
 * userProperties with a new JSON object whose error type is fixed to the Offline label rather than
 * a placeholder.
 */
package app.device.json;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import events.tracking.WldEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class TroubleShootViewedEvent extends AmplitudeEventBase {
  public static TroubleShootViewedEvent instance;

  @Override
  public EventLabel getEvent() {
    return WldEvent.VIEWED_TROUBLE_SHOOT_GUIDE;
  }

  @Override
  public void updateSuperProperties() {
    try {
      JSONObject properties = new JSONObject();
      this.userProperties = properties;
      properties.put(ErrorTypeKey.ERROR_TYPE.toString(), OfflineLabel.OFFLINE.toString());
    } catch (JSONException e) {
      LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
    }

  }
}
