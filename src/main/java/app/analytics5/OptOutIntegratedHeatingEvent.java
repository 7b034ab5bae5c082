/*
 * Reports a user's opt-out choice for integrated heating. populateOptOut fills the shared
 * instance's properties with the action label, the yes/no opt-out flag, the count of paired
 * secondary devices, a screen type and a master device name, then tracks the event.
 * updateSuperProperties resets those keys to not applicable, except the count, which it sets to 0.
 */
package app.analytics5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import alerts.AlertsDataSource;
import com.honeywell.granite.restclient.integratedheatingsystem.response.DevicePair;
import app.event.rebate.CommonResponse;
import devicecache.DeviceRegistry;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import stat.StatEventType;
import text.StringUtils;
import support.Preconditions;
import thermostat.ThermostatDevice;
import app.analytics.device.AmplitudeEventBase;
import zones.ZoneReference;

public final class OptOutIntegratedHeatingEvent extends AmplitudeEventBase {
    public static final OptOutIntegratedHeatingEvent INSTANCE = new OptOutIntegratedHeatingEvent();

    /**
     * Turns a raw action code into its display label. Any unrecognised code, such as
     * "schedule_change", is reported as a protection hold. A null code throws NullPointerException
     * because switching on a null string does; populateOptOut calls this only for a non-null
     * action.
     */
    public static String toActionType(String origValue) {
        switch (origValue) {
            case "mode_change":
                return app.analytics5.EventLabel.TYPE_MODE.toString();
            case "set_point_change":
                return app.analytics5.EventLabel.TYPE_TEMP.toString();
            case "priority_change":
                return app.analytics5.EventLabel.TYPE_PRIORITY.toString();
            case "fan_change":
                return app.analytics5.EventLabel.TYPE_FAN.toString();
            default:
                break;
        }
        return app.analytics5.EventLabel.TYPE_PROTECTION_HOLD.toString();
    }

    /**
     * The screen type depends on whether the device is a master. A master reports its own name as
     * the master device type. Any other device looks up, in DeviceRegistry, the device whose id is
     * in its zone reference and reports that device's name instead. A non-null screenType then
     * overwrites the derived screen type. If a JSONException occurs, the error is logged and the
     * event is still tracked with the keys written so far.
     */
    public final void populateOptOut(String action, boolean isOptedOut, ThermostatDevice lDevice, String screenType) {
        Preconditions.checkNotNullWithLabel(lDevice, "lDevice");
        try {
            if (action != null) {
                INSTANCE.userProperties.put(ScreenAttributeKey.ACTION.toString(), toActionType(action));
            }
            userProperties.put(ScreenAttributeKey.OPTED_OUT.toString(), AmplitudeEventBase.toYesNo(isOptedOut));
            userProperties.put(ScreenAttributeKey.SELECTED_D6_COUNT.toString(), countSecondaryDevices(lDevice));
            if (AlertsDataSource.isMasterDevice(lDevice)) {
                userProperties.put(ScreenAttributeKey.SCREEN_TYPE.toString(), app.analytics5.EventLabel.SCREEN_MASTER.toString());
                String deviceName = lDevice.getDeviceName();
                if (deviceName != null) {
                    INSTANCE.userProperties.put(ScreenAttributeKey.MASTER_DEVICE_TYPE.toString(), deviceName);
                }
            } else {
                userProperties.put(ScreenAttributeKey.SCREEN_TYPE.toString(), app.analytics5.EventLabel.SCREEN_MINI_SPLIT.toString());
                ZoneReference zoneReference = lDevice.obbeDorState;
                String str = zoneReference != null ? zoneReference.id : null;
                if (str != null) {
                    // The result is cast to ThermostatDevice. A null result leaves the master
                    // device type at its placeholder.
                    ThermostatDevice thermostatDevice = (ThermostatDevice) DeviceRegistry.instance.getByKey(str);
                    if (thermostatDevice != null) {
                        INSTANCE.userProperties.put(ScreenAttributeKey.MASTER_DEVICE_TYPE.toString(), thermostatDevice.getDeviceName());
                    }
                }
            }
            if (screenType != null) {
                INSTANCE.userProperties.put(ScreenAttributeKey.SCREEN_TYPE.toString(), screenType);
            }
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        trackEventWithProperties(this.userProperties);
    }

    /**
     * Counts pair entries that are paired and whose role equals "Secondary", ignoring case. For
     * example, the entries {paired Secondary, unpaired Secondary, paired Primary} give a count of
     * 1, and an empty map gives 0.
     */
    public static int countSecondaryDevices(ThermostatDevice lDevice) {
        int selectedCount = 0;
        HashMap<String, DevicePair> mSecondaryDevicePair = lDevice.devicePairMap;
        Preconditions.checkNotNullWithMessage(mSecondaryDevicePair, "lDevice.integratedSystemDevicePairs");
        if (!mSecondaryDevicePair.isEmpty()) {
            for (Map.Entry<String, DevicePair> entry : mSecondaryDevicePair.entrySet()) {
                DevicePair pair = entry.getValue();
                if (pair.isPaired && StringUtils.equalsIgnoreCase("Secondary", pair.deviceRole, true)) {
                    selectedCount++;
                }
            }
        }
        return selectedCount;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public final EventLabel getEvent() {
        return StatEventType.OPTED_OUT_INTEGRATED_HEATING;
    }

    /**
     * ACTION gets no placeholder here. After a reset it is absent until populateOptOut receives a
     * non-null action.
     */
    @Override // app.analytics.device.AmplitudeEventBase
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(ScreenAttributeKey.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ScreenAttributeKey.OPTED_OUT.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ScreenAttributeKey.MASTER_DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ScreenAttributeKey.SELECTED_D6_COUNT.toString(), 0);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
