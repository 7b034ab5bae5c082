/*
 * Reports that a sensor's settings screen was viewed, along with that sensor's details.
 * updateSuperProperties sets all five keys to not applicable. addSensorDetails then overwrites all
 * five from one sensor and sends the event, so a single call fills and tracks each view.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.event.rebate.CommonResponse;
import app.deviceflow.LogUtils;
import app.geo.GeoUtils;
import device.sensor.SensorDevice;
import support.Preconditions;
import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public final class SensorSettingsViewedAnalytic extends AmplitudeEventBase {
    public static final SensorSettingsViewedAnalytic INSTANCE = new SensorSettingsViewedAnalytic();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_SENSOR_SETTINGS;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(SensorAttribute.FW_VERSION.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(SensorAttribute.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(SensorAttribute.BATTERY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(SensorAttribute.CHIME.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(SensorAttribute.ACC_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void addSensorDetails(SensorDevice sensorDevice) {
        Preconditions.checkNotNullParameter(sensorDevice, "sensor");
        try {
            this.userProperties.put(SensorAttribute.FW_VERSION.toString(), sensorDevice.sensor.name);
            // Battery is reduced to two values: Low when isLowBattery is true, Good in every other
            // case.
            this.userProperties.put(SensorAttribute.BATTERY.toString(), sensorDevice.sensorState.isLowBattery() ? BatteryLevel.BATTERY_LOW.toString() : BatteryLevel.BATTERY_GOOD.toString());
            this.userProperties.put(SensorAttribute.CHIME.toString(), sensorDevice.sensor.model);
            JSONObject jSONObject = this.userProperties;
            String sensorAttribute = SensorAttribute.STATUS.toString();
            // The sensor gives a string resource id for its status, which is resolved to text
            // through the resources Logger2 returns.
            String string = Logger2.getResource().getString(sensorDevice.getStatusText());
            // Checks that the lookup returned a non-null string before it is stored.
            Preconditions.checkNotNullExpressionValue(string, "getResource().getString(…nsorStatusStringResource)");
            jSONObject.put(sensorAttribute, string);
            // Accessory type uses the same display-name lookup as the deleted-accessory event.
            this.userProperties.put(SensorAttribute.ACC_TYPE.toString(), GeoUtils.getSensorDisplayName(sensorDevice));
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        // Tracking happens even if a put failed, because the JSON error is only logged, so the
        // event may carry defaults.
        trackEventWithProperties(this.userProperties);
    }
}
