/*
 * Builds the property set for the add-new-device analytics event through one shared instance.
 * updateSuperProperties replaces userProperties with a new object that holds the four AddDeviceKey
 * entries, each set to the not-applicable response text. setCountry and setDiyFlowEntry then
 * overwrite single entries. Any JSONException is logged, not thrown.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;

import app.analytics6.EventLabel;

import app.deviceflow.LogUtils;

import app.event.rebate.CommonResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddNewDeviceEvent extends AmplitudeEventBase {
    public static final AddNewDeviceEvent INSTANCE = new AddNewDeviceEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public EventLabel getEvent() {
        return AnalyticsEvent.ADD_NEW_DEVICE;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public void updateSuperProperties() {
        // Starting from a new object drops the values set during a previous use, so the setters
        // only take effect when they run after this call.
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(AddDeviceKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(AddDeviceKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(AddDeviceKey.COUNTRY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(AddDeviceKey.DIY_FLOW_ENTRY.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Overwrites the country entry; a later updateSuperProperties call resets it to the
     * not-applicable text.
     */
    public final void setCountry(String country) {
        try {
            this.userProperties.put(AddDeviceKey.COUNTRY.toString(), country);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setDiyFlowEntry(String flowEntry) {
        try {
            this.userProperties.put(AddDeviceKey.DIY_FLOW_ENTRY.toString(), flowEntry);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
