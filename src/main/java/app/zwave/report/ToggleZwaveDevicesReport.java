/*
 * Defines the toggle Z-Wave devices analytics event as one shared instance. updateSuperProperties
 * resets the properties to a not-applicable type list, a count of 0 and a not-applicable status.
 * reportDevices overwrites all three from its arguments and sends the event.
 */
package app.zwave.report;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

public final class ToggleZwaveDevicesReport extends AmplitudeEventBase {
    public static final ToggleZwaveDevicesReport INSTANCE = new ToggleZwaveDevicesReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.TOGGLE_ZWAVE_DEVICES;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject()
                    .put(ToggleDevicesKey.DEVICE_TYPES.toString(), new JSONArray().put(CommonResponse.NOT_APPLICABLE.toString()))
                    .put(ToggleDevicesKey.DEVICE_COUNT.toString(), 0)
                    .put(ToggleDevicesKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * deviceNames must not be null; devicesCount is stored as given and not checked against the
     * list size. Example: 2, ["Lamp", "Switch"], true gives deviceCount 2, allDeviceTypes ["Lamp",
     * "Switch"] and status "All On".
     */
    public void reportDevices(int devicesCount, ArrayList<String> deviceNames, boolean isToggleOn) {
        // With an empty list nothing is overwritten, yet the event is still sent with the current
        // properties.
        if (!deviceNames.isEmpty()) {
            try {
                userProperties.put(ToggleDevicesKey.DEVICE_COUNT.toString(), devicesCount);

                // A fresh array replaces the old list instead of adding to it.
                JSONArray deviceTypes = new JSONArray();
                for (String device : deviceNames) {
                    deviceTypes.put(device);
                }

                userProperties.put(ToggleDevicesKey.DEVICE_TYPES.toString(), deviceTypes);
                userProperties.put(ToggleDevicesKey.STATUS.toString(), isToggleOn ? ToggleStateValue.ALL_ON.toString() :
                        ToggleStateValue.ALL_OFF.toString());
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }
        trackEventWithProperties(userProperties);
    }
}
