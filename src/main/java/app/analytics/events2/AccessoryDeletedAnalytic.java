/*
 * Records the deleted-accessory analytics event through one shared instance. updateSuperProperties
 * builds a fresh property object in which status, error description and accessory type all read as
 * not applicable. setAccessoryType then overwrites the type. setStatusAndError fills the status
 * and, when given, the error, and then sends the event. The setters write into the object the
 * reset creates, so running the reset first makes each event start from the defaults.
 */
package app.analytics.events2;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.event.rebate.CommonResponse;
import app.deviceflow.LogUtils;
import app.geo.GeoUtils;
import device.sensor.SensorDevice;
import support.Preconditions;

public final class AccessoryDeletedAnalytic extends AmplitudeEventBase {
    public static final AccessoryDeletedAnalytic INSTANCE = new AccessoryDeletedAnalytic();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.DELETED_ACCESSORY;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            // Defaults mean each key is still sent when its setter is never called.
            this.userProperties.put(AccessoryStatusAttribute.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(AccessoryStatusAttribute.ERROR_DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(AccessoryStatusAttribute.ACC_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setAccessoryType(SensorDevice sensorDevice) {
        Preconditions.checkNotNullParameter(sensorDevice, "sensor");
        try {
            // Replaces the not-applicable default with the sensor's display name.
            this.userProperties.put(AccessoryStatusAttribute.ACC_TYPE.toString(), GeoUtils.getSensorDisplayName(sensorDevice));
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setStatusAndError(String str, String str2) {
        Preconditions.checkNotNullParameter(str, "status");
        try {
            this.userProperties.put(AccessoryStatusAttribute.STATUS.toString(), str);
            // A null or empty error leaves the error description as it was, which after a reset is
            // the not-applicable default.
            if (str2 != null && str2.length() > 0) {
                INSTANCE.userProperties.put(AccessoryStatusAttribute.ERROR_DESC.toString(), str2);
            }
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        // The event is sent even if a property write failed, because the JSON error is only
        // logged.
        trackEventWithProperties(this.userProperties);
    }
}
