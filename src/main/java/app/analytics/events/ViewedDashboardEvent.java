/*
 * Builds the viewed-dashboard analytics event through one shared instance whose label comes from
 * DeviceEventType. updateSuperProperties resets userProperties with device types, location ID and
 * device classes at NA and the device count at the string 0. It also swaps the static
 * dashboardExtras for a new object that holds only the location ID, set to NA.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;

import app.analytics6.EventLabel;

import app.deviceflow.LogUtils;

import deviceanalytics.DeviceEventType;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewedDashboardEvent extends AmplitudeEventBase {
    public static final ViewedDashboardEvent INSTANCE = new ViewedDashboardEvent();
    /**
     * Starts as an empty object at class load and is replaced on each updateSuperProperties call,
     * so any reference held elsewhere keeps pointing at the old object.
     */
    public static JSONObject dashboardExtras = new JSONObject();

    @Override // app.analytics.device.AmplitudeEventBase
    public EventLabel getEvent() {
        return DeviceEventType.VIEWED_DASHBOARD;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(DashboardViewKey.DEVICE_TYPES.toString(), NotApplicableOrZeroAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(DashboardViewKey.LOCATION_ID.toString(), NotApplicableOrZeroAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(DashboardViewKey.DEVICE_CLASS.toString(), NotApplicableOrZeroAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(DashboardViewKey.DEVICE_COUNT.toString(), NotApplicableOrZeroAttr.ZERO.toString());
            dashboardExtras = new JSONObject();
            dashboardExtras.put(DashboardViewKey.LOCATION_ID.toString(), NotApplicableOrZeroAttr.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
