/*
 * Analytics event for a viewed device menu. updateSuperProperties seeds battery, unit and
 * frequency with the not-applicable placeholder. updateDeviceMenu then overwrites those three
 * entries from a device's readings, adds device info and sends the event. It writes into whatever
 * object updateSuperProperties last stored in userProperties rather than creating one.
 */
package app.device.json;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import wld.UpdateFrequency;
import wld.WldDevice;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

public final class DeviceMenuViewedEvent  extends AmplitudeEventBase{
  public static DeviceMenuViewedEvent instance;

  @Override
  public EventLabel getEvent() {
    return EventType.VIEWED_DEVICE_MENU;
  }


  @Override
  public void updateSuperProperties() {
    try {
      JSONObject properties = new JSONObject();
      this.userProperties = properties;
      properties.put(DeviceMenuAttributeKey.BATTERY.toString(), CommonResponse.NOT_APPLICABLE.toString());
      properties.put(DeviceMenuAttributeKey.TEMP_UNIT.toString(), CommonResponse.NOT_APPLICABLE.toString());
      properties.put(DeviceMenuAttributeKey.FREQUENCY.toString(), CommonResponse.NOT_APPLICABLE.toString());
    } catch (JSONException e) {
      LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
    }

  }

  /**
   * The device must be non-null; its temperature unit and update frequency are each checked before
   * they are used.
   */
  public void updateDeviceMenu(WldDevice wldDevice) {
    Preconditions.checkNotNull(wldDevice, "wldDevice");

    try {
      JSONObject properties = this.userProperties;
      String key = DeviceMenuAttributeKey.BATTERY.toString();
      String value;
      // Buckets by strict greater-than, checked from the top; anything at or below 25 falls to the
      // lowest range. Example: a level of 75 fails > 75 and passes > 50, giving "51-75 %"; a level
      // of 50 gives "26-50 %".
      if (wldDevice.batteryLevel > 75) {
        value = DeviceSettingLabel.BATTERY_LEVEL_4.toString();
      } else if (wldDevice.batteryLevel > 50) {
        value = DeviceSettingLabel.BATTERY_LEVEL_3.toString();
      } else if (wldDevice.batteryLevel > 25) {
        value = DeviceSettingLabel.BATTERY_LEVEL_2.toString();
      } else {
        value = DeviceSettingLabel.BATTERY_LEVEL_1.toString();
      }

      properties.put(key, value);
      // Each re-read returns the same object, so all three puts land in one JSON object.
      properties = this.userProperties;
      key = DeviceMenuAttributeKey.TEMP_UNIT.toString();
      TemperatureUnit tempUnit = wldDevice.temperatureUnit;
      Preconditions.checkNotNullValue(tempUnit, "wldDevice.temperatureUnit");
      // Any unit other than Celsius is reported as Fahrenheit.
      if (tempUnit == TemperatureUnit.Celsius) {
        value = DeviceSettingLabel.UNIT_CELSIUS.toString();
      } else {
        value = DeviceSettingLabel.UNIT_FAHRENHEIT.toString();
      }

      properties.put(key, value);
      properties = this.userProperties;
      key = DeviceMenuAttributeKey.FREQUENCY.toString();
      UpdateFrequency frequency = wldDevice.updateFrequency;
      Preconditions.checkNotNullValue(frequency, "wldDevice.updateFrequency");
      // Only THREE_TIMES and TWICE are matched; every other frequency falls to the default and is
      // reported as daily.
      switch(frequency) {
        case THREE_TIMES:
          value = DeviceSettingLabel.FREQ_THREE_TIMES_DAILY.toString();
          break;
        case TWICE:
          value = DeviceSettingLabel.FREQ_TWICE_DAILY.toString();
          break;
        default:
          // This label comes from FrequencyLabel, not DeviceSettingLabel; both constants carry the
          // text "Daily".
          value = FrequencyLabel.FREQ_DAILY.toString();
      }

      properties.put(key, value);
    } catch (JSONException e) {
      LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
    }

    // These calls run after the try, so the event is still sent when a JSON put failed and was
    // only logged.
    this.putDeviceInfo(wldDevice.getDeviceName(), CardType.LeakDetector.getValue());
    this.trackEventWithProperties(this.userProperties);
  }

}
