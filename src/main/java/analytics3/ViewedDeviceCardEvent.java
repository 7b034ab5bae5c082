/*
 * Builds and sends the device-card event from a water-leak status view model.
 * updateSuperProperties resets all six card keys to not-applicable; reportDevice adds device info,
 * overwrites what it can derive from the view model and the error string, then tracks the object.
 * getDeviceStatus and getValveStatusName turn visibility, blocking state and valve position into
 * status text.
 */
package analytics3;

import static app.event.rebate.CommonResponse.NOT_APPLICABLE;

import android.text.TextUtils;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.devicestate.ValvePosition;
import app.event.rebate.EventType;
import app.waterleak.WaterLeakStatusViewModel;
import com.honeywell.granite.framework.utils.CalendarDate;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewedDeviceCardEvent extends AmplitudeEventBase {
    public static final ViewedDeviceCardEvent INSTANCE = new ViewedDeviceCardEvent();

    @Override
    public EventLabel getEvent() {
        return EventType.VIEWED_DEVICE_CARD;
    }

    /**
     * errorString must be non-null because its length is read; an empty string makes the error
     * type come from getDeviceStatus instead.
     */
    public final void reportDevice(WaterLeakStatusViewModel viewModel, String errorString) {
        try {
            putDeviceInfo(viewModel.getDeviceName(), viewModel.deviceType.getValue());

            String deviceId = viewModel.deviceId;
            if (deviceId != null) {
                // The ID is stored only when present, so a null ID leaves the earlier deviceId
                // value, such as the not-applicable default.
                INSTANCE.userProperties.put(EventPropertyKey.DEVICE_ID.toString(), deviceId);
            }

            // Visibility alone picks Online or Offline here, independent of the blocking-state
            // checks in getDeviceStatus.
            userProperties.put(DeviceAttribute.DEVICE_STATUS.toString(),
                    viewModel.visible ? DeviceStatus.ONLINE.toString() : DeviceStatus.OFFLINE.toString());

            CalendarDate primaryEventDate = viewModel.lastEventTime;
            // A missing last event time becomes the not-applicable text; otherwise it is formatted
            // in UTC with milliseconds and a zone offset.
            String maintenance = (primaryEventDate != null) ? primaryEventDate.formatUtc("yyyy-MM-dd'T'HH:mm:ss.SSSXXX") : null;
            if (maintenance == null) {
                maintenance = NOT_APPLICABLE.toString();
            }

            userProperties.put(DeviceAttribute.LAST_MAINTENANCE_CYCLE.toString(),
                    maintenance);
            userProperties.put(DeviceAttribute.ERROR_TYPE.toString(),
                    errorString.length() == 0 ? getDeviceStatus(viewModel) : errorString);

            userProperties.put(DeviceAttribute.VALVE_STATUS.toString(),
                    getValveStatusName(viewModel));

            // lastError is written only when non-empty; otherwise osNumber keeps the value already
            // in userProperties.
            if (!TextUtils.isEmpty(viewModel.lastError)) {
                userProperties.put(DeviceAttribute.OS_NUMBER.toString(), viewModel.lastError);
            }
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

        // Tracking sits outside the try, so after a logged JSONException the partly filled
        // properties are still sent.
        trackEventWithProperties(this.userProperties);
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            userProperties.put(EventPropertyKey.DEVICE_ID.toString(),       NOT_APPLICABLE.toString());
            userProperties.put(DeviceAttribute.DEVICE_STATUS.toString(),    NOT_APPLICABLE.toString());
            userProperties.put(DeviceAttribute.VALVE_STATUS.toString(),     NOT_APPLICABLE.toString());
            userProperties.put(DeviceAttribute.LAST_MAINTENANCE_CYCLE.toString(), NOT_APPLICABLE.toString());
            userProperties.put(DeviceAttribute.ERROR_TYPE.toString(),       NOT_APPLICABLE.toString());
            userProperties.put(DeviceAttribute.OS_NUMBER.toString(),        NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Visible with a blocking state and isNotOpenOrClose true returns the valve position's status,
     * or not-applicable if the position or its status is null; visible and blocking but
     * isNotOpenOrClose false returns Power Fault; visible without blocking returns not-applicable;
     * not visible returns Offline.
     */
    public static String getDeviceStatus(WaterLeakStatusViewModel viewModel) {
        String deviceStatus = NOT_APPLICABLE.toString();

        if (viewModel.visible) {
            if (viewModel.hasBlockingState()) {
                if (viewModel.isNotOpenOrClose()) {
                    ValvePosition valvePosition = viewModel.valveState;
                    String status = (valvePosition != null) ? valvePosition.getStatus() : null;
                    deviceStatus = (status != null) ? status : NOT_APPLICABLE.toString();
                } else {
                    deviceStatus = DeviceStatus.POWER_FAULT.toString();
                }
            }else {
                deviceStatus = NOT_APPLICABLE.toString();
            }
        }else {
            deviceStatus = DeviceStatus.OFFLINE.toString();
        }

        return deviceStatus;
    }

    /**
     * A null position gives not-applicable; either anti-scale position gives Maintenance Cycle
     * before its own status is consulted; any other position yields its status, or not-applicable
     * when that status is null.
     */
    private String getValveStatusName(WaterLeakStatusViewModel viewModel) {
        ValvePosition valvePosition = viewModel.valveState;

        if (valvePosition == null) {
            return NOT_APPLICABLE.toString();
        }

        if ((valvePosition == ValvePosition.ANTI_SCALE_OPENING) || (valvePosition == ValvePosition.ANTI_SCALE_CLOSING)) {
            return DeviceStatus.MAINTENANCE_CYCLE.toString();
        }

        if (valvePosition.getStatus() != null) {
            return valvePosition.getStatus();
        } else {
            return NOT_APPLICABLE.toString();
        }
    }
}
