/*
 * Tracks the named-device analytics event through one shared instance that reports
 * EventType.NAMED_DEVICE. Its property reset replaces userProperties with a new object whose
 * status and error-description keys both hold the not-applicable response.
 */
package analytics.event;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;

public final class NamedDeviceEvent extends AmplitudeEventBase {
    public static final NamedDeviceEvent instance = new NamedDeviceEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public final EventLabel getEvent() {
        return EventType.NAMED_DEVICE;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public final void updateSuperProperties() {
        try {
            // Because the object is replaced rather than cleared, no status or error from an
            // earlier use carries over.
            this.userProperties = new JSONObject();
            this.userProperties.put(NamedDeviceKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(NamedDeviceKey.ERROR_DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
