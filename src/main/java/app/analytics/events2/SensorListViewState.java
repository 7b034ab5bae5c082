/*
 * Collects sensor counts for the sensor list view event on a shared INSTANCE.
 * updateSuperProperties resets userProperties to zero counts and a not-applicable screen type;
 * fillFromDevice then overwrites every one of those keys from a device's sensors and passes the
 * filled object to trackEventWithProperties. The counts come from three sources: the device's
 * switchItems list, DeviceHelper status queries, and DeviceRegistry kind or type queries, each
 * keyed by device.deviceId.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.alarm.SensorState;
import app.deviceflow.LogUtils;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.event.rebate.CommonResponse;
import com.honeywell.granite.framework.utils.CircularList;
import device.sensor.SensorDevice;
import app.crash.report.DeviceHelper;
import org.json.JSONException;
import org.json.JSONObject;
import sensor.SensorResponseType;
import sensor.SensorType;
import support.Preconditions;

public final class SensorListViewState extends AmplitudeEventBase {
    public static final SensorListViewState INSTANCE = new SensorListViewState();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_SENSOR_LIST;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(SensorCountAttribute.COUNT_SENSOR.toString(), 0);
            userProperties.put(SensorCountAttribute.COUNT_FAULTY_SENSOR.toString(), 0);
            userProperties.put(SensorCountAttribute.COUNT_COVERED_TAMPERED_SENSOR.toString(), 0);
            userProperties.put(SensorCountAttribute.COUNT_LOW_BATTERY_SENSOR.toString(), 0);
            userProperties.put(SensorCountAttribute.COUNT_OFFLINE_SENSOR.toString(), 0);
            userProperties.put(SensorCountAttribute.COUNT_BYPASSED_SENSOR.toString(), 0);
            userProperties.put(SensorCountAttribute.COUNT_NORMAL_SENSOR.toString(), 0);
            userProperties.put(SensorCountAttribute.COUNT_OPEN_SENSOR.toString(), 0);
            userProperties.put(SensorCountAttribute.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SensorCountAttribute.COUNT_DOOR_CONTACT_SENSOR.toString(), 0);
            userProperties.put(SensorCountAttribute.COUNT_WINDOW_CONTACT_SENSOR.toString(), 0);
            userProperties.put(SensorCountAttribute.COUNT_MOTION_SENSOR.toString(), 0);
            userProperties.put(SensorCountAttribute.COUNT_ISMV_SENSOR.toString(), 0);
            userProperties.put(SensorCountAttribute.COUNT_OSMV_SENSOR.toString(), 0);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Both arguments must be non-null, and userProperties must already hold an object, as
     * updateSuperProperties provides; each key below overwrites one of its defaults.
     */
    public final void fillFromDevice(DeviceStateManager device, SettingsDeviceScreenValue screenType) {
        Preconditions.checkNotNull(device, "device");
        Preconditions.checkNotNull(screenType, "screenType");
        // putDeviceInfo runs before the try block, so it happens even when a later put fails.
        putDeviceInfo(device.getId(), device.card.getValue());
        try {
            // The total is the size of switchItems, while the faulty count is the number of names
            // DeviceHelper.getActiveSensorNames returns for this device.
            userProperties.put(SensorCountAttribute.COUNT_SENSOR.toString(), device.switchItems.size());
            userProperties.put(SensorCountAttribute.COUNT_FAULTY_SENSOR.toString(), DeviceHelper.getActiveSensorNames(device.deviceId).size());
            userProperties.put(SensorCountAttribute.COUNT_COVERED_TAMPERED_SENSOR.toString(), DeviceHelper.countDevicesByStatus(device.deviceId, SensorState.Tampered));
            userProperties.put(SensorCountAttribute.COUNT_LOW_BATTERY_SENSOR.toString(), DeviceHelper.countDevicesByStatus(device.deviceId, SensorState.LowBattery));
            userProperties.put(SensorCountAttribute.COUNT_OFFLINE_SENSOR.toString(), DeviceHelper.countDevicesByStatus(device.deviceId, SensorState.Offline));
            // Bypassed sensors are counted by hand: each item of switchItems whose
            // sensorState.inactive is true adds one, e.g. five sensors with two inactive give 2.
            int count = 0;
            // The cast requires switchItems to be a CircularList at run time; otherwise a
            // ClassCastException is thrown, which the JSONException catch does not handle.
            for(SensorDevice sensorDevice : (CircularList<SensorDevice>) device.switchItems) {
                if(sensorDevice.sensorState.inactive)
                    count++;
            }
            userProperties.put(SensorCountAttribute.COUNT_BYPASSED_SENSOR.toString(), count);
            userProperties.put(SensorCountAttribute.COUNT_NORMAL_SENSOR.toString(), DeviceHelper.countDevicesByStatus(device.deviceId, SensorState.Normal));
            userProperties.put(SensorCountAttribute.COUNT_OPEN_SENSOR.toString(), DeviceHelper.countDevicesByStatus(device.deviceId, SensorState.Open));
            userProperties.put(SensorCountAttribute.SCREEN_TYPE.toString(), screenType.toString());
            // Door, window and motion counts query DeviceRegistry by response kind, while the ISMV
            // and OSMV counts query by sensor type with the arguments in the opposite order.
            userProperties.put(SensorCountAttribute.COUNT_DOOR_CONTACT_SENSOR.toString(), DeviceRegistry.getInstance().countActiveDevicesWithKind(device.deviceId, SensorResponseType.EntryExit));
            userProperties.put(SensorCountAttribute.COUNT_WINDOW_CONTACT_SENSOR.toString(), DeviceRegistry.getInstance().countActiveDevicesWithKind(device.deviceId, SensorResponseType.Perimeter));
            userProperties.put(SensorCountAttribute.COUNT_MOTION_SENSOR.toString(), DeviceRegistry.getInstance().countActiveDevicesWithKind(device.deviceId, SensorResponseType.MotionMonitor));
            userProperties.put(SensorCountAttribute.COUNT_ISMV_SENSOR.toString(), DeviceRegistry.getInstance().countActiveDevicesOfType(SensorType.ISMV, device.deviceId));
            userProperties.put(SensorCountAttribute.COUNT_OSMV_SENSOR.toString(), DeviceRegistry.getInstance().countActiveDevicesOfType(SensorType.OSMV, device.deviceId));
            // Reached only after every put succeeds; a JSONException skips it, so a failed fill is
            // not passed on, and the object keeps any keys written before the failure.
            trackEventWithProperties(userProperties);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
