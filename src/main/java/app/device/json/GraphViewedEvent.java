/*
 * Analytics event for a viewed graph. updateSuperProperties replaces userProperties with a new
 * JSON object whose graph-viewed entry holds the not-applicable placeholder, and it logs any
 * JSONException.
 */
package app.device.json;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import events.tracking.WldEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class GraphViewedEvent extends AmplitudeEventBase {
  public static GraphViewedEvent instance;

  @Override
  public EventLabel getEvent() {
    return WldEvent.WLD_GRAPH_VIEWED;
  }

  @Override
  public void updateSuperProperties() {
    try {
      JSONObject properties = new JSONObject();
      // Set before the put, so the field never keeps the previous object.
      this.userProperties = properties;
      properties.put(GraphViewedKey.GRAPH_VIEWED.toString(), CommonResponse.NOT_APPLICABLE.toString());
    } catch (JSONException e) {
      LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
    }

  }
}
