/*
 * Sends a thermostat connection event with the connection type as its property, which
 * updateSuperProperties defaults to not applicable. putConnectionType writes the type only when
 * one is given, then adds device properties through the base class and tracks the event. Any
 * failure along the way is rethrown unchecked.
 */
package app.analytics5;

import org.json.JSONException;
import org.json.JSONObject;

import app.event.rebate.CommonResponse;
import deviceanalytics.DeviceEventType;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;

public final class ConnectedToStatEvent extends AmplitudeEventBase {
    public static final ConnectedToStatEvent INSTANCE = new ConnectedToStatEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public final EventLabel getEvent() {
        return DeviceEventType.CONNECTED_TO_STAT;
    }

    /**
     * A null connectedTo leaves the placeholder from the last reset. Any Throwable, including a
     * JSONException from put, propagates to the caller instead of being logged and swallowed.
     */
    public final void putConnectionType(String connectedTo) {
        try {
            if (connectedTo != null) {
                INSTANCE.userProperties.put(ConnectionAttr.CONNECTION_TYPE.toString(), connectedTo);
            }
            setDeviceProperties();
            trackEventWithProperties(this.userProperties);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(ConnectionAttr.CONNECTION_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
