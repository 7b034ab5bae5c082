/*
 * Analytics event for a leak siren change. updateSuperProperties seeds the siren and screen-type
 * entries with the not-applicable placeholder. updateLeakSiren overwrites both in the current
 * userProperties, adds leak-detector device info and sends the event.
 */
package app.device.json;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import com.honeywell.granite.basecard.CardType;
import events.tracking.WldEvent;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

public final class LeakSirenUpdateEvent extends AmplitudeEventBase {
  public static LeakSirenUpdateEvent instance;

  @Override
  public EventLabel getEvent() {
    return WldEvent.WLD_LEAK_SIREN_UPDATE;
  }

  @Override
  public void updateSuperProperties() {
    try {
      JSONObject properties = new JSONObject();
      this.userProperties = properties;
      properties.put(PanelSettingKey.SIREN.toString(), CommonResponse.NOT_APPLICABLE.toString());
      properties.put(PanelSettingKey.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
    } catch (JSONException e) {
      LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
    }

  }

  /**
   * marketName and screenType must be non-null; marketName is passed on as the device name.
   */
  public void updateLeakSiren(String marketName, boolean isMuted, SirenStateLabel screenType) {
    Preconditions.checkNotNull(marketName, "marketName");
    Preconditions.checkNotNull(screenType, "screenType");

    try {
      // The boolean chooses the Muted or Unmuted label, and screenType's own text becomes the
      // screen-type value; for example, WLD_LEAK sends "WLD Leak".
      this.userProperties.put(PanelSettingKey.SIREN.toString(), isMuted ? SirenStateLabel.MUTED.toString() : SirenStateLabel.UN_MUTED.toString());
      this.userProperties.put(PanelSettingKey.SCREEN_TYPE.toString(), screenType.toString());
    } catch (JSONException e) {
      LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
    }

    // Outside the try, so the event is still tracked when a put fails and is only logged.
    this.putDeviceInfo(marketName, CardType.LeakDetector.getValue());
    this.trackEventWithProperties(this.userProperties);
  }

}
