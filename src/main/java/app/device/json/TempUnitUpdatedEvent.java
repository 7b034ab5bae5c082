/*
 * Analytics event for a changed temperature unit. updateSuperProperties seeds the unit entry with
 * the not-applicable placeholder. updateTempUnit overwrites it in the current userProperties, adds
 * device info from the given card and sends the event.
 */
package app.device.json;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.card.SortableCard;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import events.tracking.WldEvent;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

public final class TempUnitUpdatedEvent extends AmplitudeEventBase {
  public static TempUnitUpdatedEvent instance;

  @Override
  public EventLabel getEvent() {
    return WldEvent.WLD_UPDATED_TEMP_UNIT;
  }

  @Override
  public void updateSuperProperties() {
    try {
      JSONObject properties = new JSONObject();
      this.userProperties = properties;
      properties.put(TempUnitKey.UNIT.toString(), CommonResponse.NOT_APPLICABLE.toString());
    } catch (JSONException e) {
      LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
    }

  }

  /**
   * Accepts any SortableCard and reads only its device name; both arguments must be non-null.
   */
  public void updateTempUnit(SortableCard wldDevice, TemperatureUnit value) {
    Preconditions.checkNotNull(wldDevice, "wldDevice");
    Preconditions.checkNotNull(value, "value");

    try {
      // Only Celsius maps to the Celsius label; every other unit is sent as Fahrenheit.
      String temp = value == TemperatureUnit.Celsius ? TempUnitLabel.UNIT_CELSIUS.toString() : TempUnitLabel.UNIT_FAHRENHEIT.toString();
      this.userProperties.put(TempUnitKey.UNIT.toString(), temp);
    } catch (JSONException e) {
      LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
    }

    // Card type is reported as LeakDetector whatever card is passed, and tracking runs even after
    // a logged JSON failure.
    this.putDeviceInfo(wldDevice.getDeviceName(), CardType.LeakDetector.getValue());
    this.trackEventWithProperties(this.userProperties);
  }
}
