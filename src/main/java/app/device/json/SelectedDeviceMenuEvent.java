/*
 * Analytics event for a chosen device menu entry. updateSuperProperties seeds the menu-option
 * entry with the not-applicable placeholder. updateMenuOption overwrites it in the current
 * userProperties with the chosen label's text, adds leak-detector device info and sends the event.
 */
package app.device.json;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import wld.WldDevice;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import com.honeywell.granite.basecard.CardType;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

public final class SelectedDeviceMenuEvent extends AmplitudeEventBase {
  public static SelectedDeviceMenuEvent instance;

  @Override
  public EventLabel getEvent() {
    return EventType.SELECTED_DEVICE_MENU;
  }

  @Override
  public void updateSuperProperties() {
    try {
      JSONObject properties = new JSONObject();
      this.userProperties = properties;
      properties.put(MenuNameKey.MENU_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());
    } catch (JSONException e) {
      LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
    }

  }

  /**
   * Both arguments must be non-null, and only the device's name is read. Example: MENU_UPDATE_FREQ
   * sends "Update Frequency" under "menuOption".
   */
  public void updateMenuOption(WldDevice device, MenuOptionLabel value) {
    Preconditions.checkNotNull(device, "device");
    Preconditions.checkNotNull(value, "value");

    try {
      this.userProperties.put(MenuNameKey.MENU_NAME.toString(), value.toString());
    } catch (JSONException e) {
      LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
    }

    // After the try, so tracking still happens if the put failed and was only logged.
    this.putDeviceInfo(device.getDeviceName(), CardType.LeakDetector.getValue());
    this.trackEventWithProperties(this.userProperties);
  }
}
