/*
 * Reports a tap on the help link with CLICKED_HELP_LINK. updateSuperProperties sets NA defaults
 * for screen and sensor type, and setHelpDetails writes its arguments over those defaults in the
 * same object and then sends it.
 */
package analytics2;

import android.text.TextUtils;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import deviceanalytics.DeviceEventType;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

@SuppressWarnings("ALL")
public final class ClickedHelpLinkEvent extends AmplitudeEventBase {
    public static final ClickedHelpLinkEvent INSTANCE = new ClickedHelpLinkEvent();

    public EventLabel getEvent() {
        return DeviceEventType.CLICKED_HELP_LINK;
    }

    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(HelpScreenAttribute.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(HelpScreenAttribute.SENSOR_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

    }

    /**
     * deviceTye, deviceClass and screenType go through checkNotNullParameter; sensorType may be
     * null.
     */
    public final void setHelpDetails(String deviceTye, String deviceClass, String screenType, String sensorType) {
        Preconditions.checkNotNullParameter(deviceTye, "deviceTye");
        Preconditions.checkNotNullParameter(deviceClass, "deviceClass");
        Preconditions.checkNotNullParameter(screenType, "screenType");
        this.putDeviceInfo(deviceTye, deviceClass);
        try {
            // Because the existing object is kept, an empty or null screenType leaves the previous
            // value, NA after updateSuperProperties.
            if (!TextUtils.isEmpty(screenType)) {
                this.userProperties.put(HelpScreenAttribute.SCREEN_TYPE.toString(), screenType);
            }

            // A null sensorType also keeps the earlier value instead of removing the key.
            if (sensorType != null) {
                this.userProperties.put(HelpScreenAttribute.SENSOR_TYPE.toString(), sensorType);
            }
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
        // Sends the property object even when a put above failed and was only logged.
        this.trackEventWithProperties(this.userProperties);
    }
}
