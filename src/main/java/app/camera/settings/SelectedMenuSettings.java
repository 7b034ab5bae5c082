/*
 * Analytics event for choosing an option in a device menu, used through one shared instance.
 * updateSuperProperties resets the properties to the menuOption key marked not applicable.
 * setMenuOption adds device info, writes the chosen option's display text, and sends the event.
 */
package app.camera.settings;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;

/**
 * Event properties for selected device menu.
 */
public final class SelectedMenuSettings extends AmplitudeEventBase {

    /**
     * public singleton instance
     */
    public static final SelectedMenuSettings instance = new SelectedMenuSettings();

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(SelectedDeviceAttr.MENU_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

    @Override
    public final EventLabel getEvent() {
        return EventType.SELECTED_DEVICE_MENU;
    }

    /**
     * Set menu option and track the event.
     *
     * @param value menu value
     */
    public final void setMenuOption(final MenuOptionValue value, final String key,
                              final String myDeviceSerialNumber) {
        // Writes into the current properties object, so the values added by earlier calls stay
        // until updateSuperProperties replaces it.
        putDeviceInfo(key, myDeviceSerialNumber);
        try {
            // A null value throws NullPointerException here, which the JSONException catch does
            // not handle, so nothing is tracked.
            userProperties.put(SelectedDeviceAttr.MENU_NAME.toString(),
                value.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
        trackEventWithProperties(userProperties);
    }
}
