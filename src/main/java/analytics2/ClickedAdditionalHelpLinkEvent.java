/*
 * Reports a tap on the additional help link with CLICKED_ADDITIONAL_HELP_LINK.
 * updateSuperProperties fills screen and sensor types with NA, and setScreenDetails records the
 * device, builds its own property object from its arguments and sends it at once.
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
public final class ClickedAdditionalHelpLinkEvent extends AmplitudeEventBase {
    public static final ClickedAdditionalHelpLinkEvent INSTANCE = new ClickedAdditionalHelpLinkEvent();

    public EventLabel getEvent() {
        return DeviceEventType.CLICKED_ADDITIONAL_HELP_LINK;
    }

    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(SensorScreenAttribute.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(SensorScreenAttribute.SENSOR_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // A failed put is only logged, so the object may hold just the keys written before the
            // failure.
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * deviceTye, deviceClass and screenType go through checkNotNullParameter; sensorType may be
     * null.
     */
    public final void setScreenDetails(String deviceTye, String deviceClass, String screenType, String sensorType) {
        Preconditions.checkNotNullParameter(deviceTye, "deviceTye");
        Preconditions.checkNotNullParameter(deviceClass, "deviceClass");
        Preconditions.checkNotNullParameter(screenType, "screenType");
        this.putDeviceInfo(deviceTye, deviceClass);

        try {
            // This starts from an empty object, so the NA defaults are dropped and a skipped key
            // is absent, not NA.
            this.userProperties = new JSONObject();
            // isEmpty is true for null or "", so an empty screenType writes no screenType key.
            if (!TextUtils.isEmpty(screenType)) {
                this.userProperties.put(SensorScreenAttribute.SCREEN_TYPE.toString(), screenType);
            }

            if (sensorType != null) {
                this.userProperties.put(SensorScreenAttribute.SENSOR_TYPE.toString(), sensorType);
            }
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

        this.putDeviceInfo(deviceTye, deviceClass);
        // The object sent is the new one built above, holding only the screen and sensor keys set
        // here.
        this.trackEventWithProperties(this.userProperties);
    }


}
