/*
 * Builds properties for the device card view event on a shared INSTANCE and maps a device's
 * partition status to a mode label. updateSuperProperties resets userProperties to placeholders:
 * text for the device id, status, mode and firmware flag, and 0 for both sensor counts.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.devicestate2.DeviceStateManager;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import app.security.PartitionStatus;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceCardState extends AmplitudeEventBase {
    public static final DeviceCardState INSTANCE = new DeviceCardState();

    @Override
    public final EventLabel getEvent() {
        return EventType.VIEWED_DEVICE_CARD;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(EventPropertyKey.DEVICE_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceCardKey.DEVICE_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceCardKey.DEVICE_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceCardKey.NUM_SENSOR.toString(), 0);
            userProperties.put(DeviceCardKey.NUM_FAULT_SENSOR.toString(), 0);
            userProperties.put(DeviceCardKey.FW_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Reads the status from stateManager.getFirstCommand(), so stateManager must be non-null, and
     * converts it with SystemStatusValue; null and any status other than HOME, SLEEP or AWAY give
     * "Off", while SLEEP gives "Night".
     */
    public static String getModeLabel(DeviceStateManager stateManager) {
        PartitionStatus status = stateManager.getFirstCommand().analytics.g;

        // The null check must precede the switch, since switching on a null enum throws
        // NullPointerException.
        if (status == null) {
            return SystemStatusValue.MODE_OFF.toString();
        }

        switch (status) {
            case HOME:
                return SystemStatusValue.MODE_HOME.toString();
            case SLEEP:
                return SystemStatusValue.MODE_NIGHT.toString();
            case AWAY:
                return SystemStatusValue.MODE_AWAY.toString();
            default:
                return SystemStatusValue.MODE_OFF.toString();
        }
    }
}
