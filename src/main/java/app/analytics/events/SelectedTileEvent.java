/*
 * Builds the selected-tile analytics event through one shared instance, with its label taken from
 * DeviceEventType rather than AnalyticsEvent. updateSuperProperties swaps in a new userProperties
 * object with position, device type and device class all set to NA. This class has no setters for
 * those entries.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;

import app.analytics6.EventLabel;

import app.deviceflow.LogUtils;

import deviceanalytics.DeviceEventType;

import org.json.JSONException;
import org.json.JSONObject;

public final class SelectedTileEvent extends AmplitudeEventBase {
    public static final SelectedTileEvent INSTANCE = new SelectedTileEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public EventLabel getEvent() {
        return DeviceEventType.SELECTED_TILE;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(SelectedTileKey.POSITION.toString(), NotApplicableAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(SelectedTileKey.DEVICE_TYPE.toString(), NotApplicableAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(SelectedTileKey.DEVICE_CLASS.toString(), NotApplicableAttr.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
