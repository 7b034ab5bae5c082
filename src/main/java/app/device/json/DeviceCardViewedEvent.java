/*
 * Analytics event for a viewed device card. updateSuperProperties replaces userProperties with a
 * new JSON object. It seeds the device id and all six DeviceAttributeKey entries with the
 * not-applicable placeholder, so every property is present before real values are written.
 */
package app.device.json;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceCardViewedEvent extends AmplitudeEventBase {
  public static DeviceCardViewedEvent instance;

  @Override
  public EventLabel getEvent() {
    return EventType.VIEWED_DEVICE_CARD;
  }

  @Override
  public void updateSuperProperties() {
    try {
      JSONObject properties = new JSONObject();
      // Published to the inherited field first, so a JSONException partway through leaves the
      // partly filled new object in place rather than the previous one.
      this.userProperties = properties;
      // The device id key comes from EventPropertyKey; the six puts that follow cover each
      // DeviceAttributeKey constant.
      properties.put(EventPropertyKey.DEVICE_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
      properties.put(DeviceAttributeKey.DEVICE_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
      properties.put(DeviceAttributeKey.BATTERY.toString(), CommonResponse.NOT_APPLICABLE.toString());
      properties.put(DeviceAttributeKey.HUMIDITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
      properties.put(DeviceAttributeKey.TEMP.toString(), CommonResponse.NOT_APPLICABLE.toString());
      properties.put(DeviceAttributeKey.TEMP_UNIT.toString(), CommonResponse.NOT_APPLICABLE.toString());
      properties.put(DeviceAttributeKey.GRAPH_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
    } catch (JSONException e) {
      LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
    }

  }
}
