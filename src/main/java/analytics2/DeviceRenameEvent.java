/*
 * Sends a device-rename analytics event from one shared instance. updateSuperProperties sets both
 * name keys to NA. addRename then attaches the device's info, overwrites the old and new names and
 * tracks the event straight away.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.card.SortableCard;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import deviceanalytics.DeviceEventType;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

public final class DeviceRenameEvent extends AmplitudeEventBase {
    public static final DeviceRenameEvent INSTANCE = new DeviceRenameEvent();

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(
                    DeviceRenameAttribute.OLD_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(
                    DeviceRenameAttribute.NEW_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Adds the name change for the given device and tracks the event.
     */
    public void addRename(SortableCard baseDevice, String newName) {
        Preconditions.checkNotNullParameter(baseDevice, "baseDevice");

        // The device name and card value go to the base class's device info, separately from the
        // name properties set below.
        putDeviceInfo(baseDevice.getDeviceName(), baseDevice.card.getValue());

        try {
            // OLD_NAME comes from the name field, not from getDeviceName(); a null newName makes
            // put remove NEW_NAME rather than store NA.
            userProperties.put(DeviceRenameAttribute.OLD_NAME.toString(), baseDevice.name);
            userProperties.put(DeviceRenameAttribute.NEW_NAME.toString(), newName);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

        // Runs even when a put above failed and was only logged, so the event may carry the NA
        // defaults or a name left from an earlier rename.
        trackEventWithProperties(userProperties);
    }

    @Override
    public EventLabel getEvent() {
        return DeviceEventType.UPDATED_DEVICE_NAME;
    }
}
