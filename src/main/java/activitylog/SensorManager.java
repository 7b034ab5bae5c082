/*
 * Keeps the sensor list of a security device in DeviceRegistry in step with the server and answers
 * queries about it. A full fetch arrives in onData, which passes the device registered under
 * deviceId to updateSensorList; that method upserts each reported sensor and drops any that were
 * not reported. handleSensorOperation applies a single add, change or delete from a pushed
 * message. upsertSensor turns each SensorResponse into a SensorDevice through mapSensorConfig and
 * mapSensorState, and changes are announced by posting the SensorDevice or its DeviceStateManager
 * on EventBus. The static filters decide which sensors need attention in a partition mode, and
 * sleep mode ignores motion types.
 */
package activitylog;

import androidx.appcompat.widget.x_2;

import security.actions.SecuritySensorAction;
import alarm.SystemSetting;
import app.device2.NetworkType;
import app.deviceflow.TestMode;
import device.sensor.SensorDevice;
import device.sensor.SensorKind;
import device.sensor.SensorState;
import device.sensor.SensorTestResult;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.error.HasReadableName;
import events.EventBus;
import app.diy3.JsonUtils;
import json.elements.JsonParser;
import logging.Logger2;
import network.ErrorResponse;
import app.security.PartitionStatus;
import app.lyric.util.AppHelper;
import sensor.SensorResponseType;
import sensor.SensorType;
import statusenum.OperationType;
import views.SensorAlertListener;

import com.honeywell.acs.securitycard.model.signalR.Operation;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor.SensorConfigResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor.SensorListParser;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor.SensorResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor.SensorStateResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor.TestHistory;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SensorManager implements RequestCallback {
    /**
     * Key of the device whose sensors onData refreshes; it must be set before a fetch result
     * arrives.
     */
    public String deviceId;
    /**
     * Notified after a list update or a fetch error; it may be null.
     */
    public SensorAlertListener view;

    /**
     * Returns a new CircularList holding the device's sensors; an unknown key gives an empty list.
     */
    public static CircularList getSensors(final String deviceKey) {
        final CircularList<SensorDevice> list = new CircularList<SensorDevice>();
        final DeviceStateManager byKey = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(deviceKey);
        if (byKey != null) {
            final Iterator<SensorDevice> iterator = byKey.switchItems.iterator();
            while (iterator.hasNext()) {
                list.add(iterator.next());
            }
        }
        return list;
    }

    public static ArrayList getSensorsForMode(final PartitionStatus partitionStatus, final String deviceKey) {
        final ArrayList<SensorDevice> list = new ArrayList<SensorDevice>();
        final DeviceStateManager byKey = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(deviceKey);
        // An unknown device and a device with no matching sensors both give an empty list.
        if (byKey != null && !getActiveSensorsForMode(byKey, partitionStatus).isEmpty()) {
            list.addAll(getActiveSensorsForMode(byKey, partitionStatus));
        }
        return list;
    }

    /**
     * Returns true as soon as one sensor's state reports an issue; an unknown key or an empty list
     * gives false.
     */
    public static boolean hasAlarmingSensor(final String deviceKey) {
        final DeviceStateManager byKey = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(deviceKey);
        if (byKey != null) {
            final Iterator<SensorDevice> iterator = byKey.switchItems.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().sensorState.hasIssue()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Either argument being null makes this a no-op. Example: the device holds A and B and the
     * server reports B and C. B is updated in place and C is added (given non-null states), then A
     * is not among the reported serial numbers and is removed.
     */
    public static void updateSensorList(final DeviceStateManager deviceStateManager, final List<SensorResponse> list) {
        if (deviceStateManager != null && list != null) {
            final ArrayList<String> reportedIds = new ArrayList<String>();
            final AbstractCollection<SensorDevice> switchItems = deviceStateManager.switchItems;
            // This block only logs the ids held before the update.
            logExisting: {
                if (switchItems != null && !switchItems.isEmpty()) {
                    final Iterator<SensorDevice> iterator = switchItems.iterator();
                    while (iterator.hasNext()) {
                        final SensorDevice sensorDevice = iterator.next();
                        final StringBuilder sb = new StringBuilder("processAllSensorDetails:");
                        sb.append(sensorDevice.sensor.id);
                        sb.append(":");
                        Logger2.logWithTag("v", sb.toString());
                    }
                    break logExisting;
                }
                Logger2.logWithTag("v", "Device prev has :No Sensors found");
            }
            for (final SensorResponse sensorResponse : list) {
                // Serial numbers are collected because mapSensorConfig stores the serial number as
                // sensor.id, which the removal pass compares against.
                reportedIds.add(sensorResponse.getConfig().getSerialNumber());
                upsertSensor(deviceStateManager, sensorResponse);
            }
            // Copied after the upserts, so newly added sensors are in the copy too, but they
            // survive because their serials were reported.
            final ArrayList<SensorDevice> previous = new ArrayList<SensorDevice>();
            previous.addAll(switchItems);
            // Remove sensors the server no longer reports
            for (int i = 0; i < previous.size(); ++i) {
                final SensorDevice previousSensor = previous.get(i);
                if (!reportedIds.contains(previousSensor.sensor.id)) {
                    final String ownerId = deviceStateManager.deviceId;
                    final String sensorId = previousSensor.sensor.id;
                    final DeviceStateManager current = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(ownerId);
                    if (current != null) {
                        final AbstractCollection<SensorDevice> sensors = current.switchItems;
                        if (sensors != null) {
                            // The loop iterates a copy, so the live list can be changed while it
                            // runs.
                            final AbstractCollection<SensorDevice> snapshot = new CircularList<SensorDevice>();
                            snapshot.addAll(sensors);
                            for (final SensorDevice candidate : snapshot) {
                                if (sensorId.equals(candidate.sensor.id)) {
                                    sensors.remove(candidate);
                                    // The device is posted once for each removed sensor.
                                    EventBus.EventBus.post(current);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null response returns without posting anything. An existing sensor is found by serial
     * number in the registry's entry for the device and updated in place. A sensor that is not
     * found, or that findDeviceInGroup cannot locate, is created and added to deviceStateManager.
     * A response with no state neither updates nor adds, and the posted value is then null.
     */
    public static void upsertSensor(final DeviceStateManager deviceStateManager, final SensorResponse sensorResponse) {
        if (sensorResponse == null) {
            return;
        }
        final String serialNumber = sensorResponse.getConfig().getSerialNumber();
        final DeviceStateManager current = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(deviceStateManager.deviceId);
        // Whether the device already lists a sensor with this serial number
        boolean known = false;
        if (current != null) {
            final AbstractCollection<SensorDevice> switchItems = current.switchItems;
            if (switchItems != null && !switchItems.isEmpty()) {
                for (final SensorDevice candidate : switchItems) {
                    if (candidate != null) {
                        final SensorKind sensor = candidate.sensor;
                        if (sensor != null && serialNumber.equals(sensor.id)) {
                            known = true;
                            break;
                        }
                    }
                }
            }
        }
        SensorDevice sensorDevice;
        if (known) {
            final StringBuilder sb = new StringBuilder("updateSensors(): lSensorSerialNumber:");
            sb.append(serialNumber);
            sb.append(":");
            Logger2.logWithTag("v", sb.toString());
            // Updating reuses the existing SensorKind and SensorState objects, so holders of those
            // references see the new values.
            if (sensorResponse.getState() != null) {
                sensorDevice = DeviceRegistry.getInstance().findDeviceInGroup(deviceStateManager.deviceId, serialNumber);
                if (sensorDevice != null) {
                    sensorDevice.id = sensorResponse.getId();
                    sensorDevice.name = sensorResponse.getName();
                    sensorDevice.sensor = mapSensorConfig(sensorDevice.sensor, sensorResponse.getConfig());
                    sensorDevice.sensorState = mapSensorState(sensorDevice.sensorState, sensorResponse.getState());
                    sensorDevice.bypassed = sensorResponse.getGroupId();
                    sensorDevice.selected = sensorResponse.isGroupable();
                    final List subItems = sensorDevice.subItems;
                    final List<TestHistory> testHistoryList = sensorResponse.getTestHistoryList();
                    // The old test results are cleared, then replaced by a fresh list built from
                    // the response's history.
                    subItems.clear();
                    final ArrayList<SensorTestResult> list = new ArrayList<SensorTestResult>();
                    if (testHistoryList != null) {
                        for (int i = 0; i < testHistoryList.size(); ++i) {
                            boolean lowBattery;
                            // A missing battery state counts as not low.
                            if (testHistoryList.get(i).getBatteryState() != null) {
                                lowBattery = testHistoryList.get(i).getBatteryState().isInLowBattery();
                            }
                            else {
                                lowBattery = false;
                            }
                            final boolean verified = testHistoryList.get(i).isVerified();
                            final String testDate = testHistoryList.get(i).getTestDate();
                            final int signalStrength = testHistoryList.get(i).getSignalStrength();
                            list.add(new SensorTestResult(signalStrength, testDate, verified, lowBattery));
                        }
                    }
                    sensorDevice.subItems = list;
                }
            }
            else {
                Logger2.log("Sensor State null not updating sensor");
                sensorDevice = null;
            }
        }
        else {
            sensorDevice = null;
        }
        // Reached for a new sensor, for a known sensor whose state was null, or when
        // findDeviceInGroup found nothing.
        if (sensorDevice == null) {
            final StringBuilder sb = new StringBuilder("addSensors(): lSensorSerialNumber:");
            sb.append(serialNumber);
            sb.append(":");
            Logger2.logWithTag("v", sb.toString());
            if (sensorResponse.getState() != null) {
                String firstCommand;
                // Without a partition id the sensor is placed under the title of the device's
                // first command.
                if (sensorResponse.getPartitionId() == null) {
                    firstCommand = deviceStateManager.getFirstCommand().title;
                }
                else {
                    firstCommand = sensorResponse.getPartitionId();
                }
                final String ownerId = deviceStateManager.deviceId;
                final String id = sensorResponse.getId();
                final String name = sensorResponse.getName();
                sensorDevice = new SensorDevice(ownerId, id, name, firstCommand);
                sensorDevice.sensor = mapSensorConfig(null, sensorResponse.getConfig());
                sensorDevice.sensorState = mapSensorState(null, sensorResponse.getState());
                sensorDevice.bypassed = sensorResponse.getGroupId();
                sensorDevice.selected = sensorResponse.isGroupable();
                final List<TestHistory> testHistoryList = sensorResponse.getTestHistoryList();
                final ArrayList<SensorTestResult> subItems = new ArrayList<SensorTestResult>();
                if (testHistoryList != null) {
                    for (int j = 0; j < testHistoryList.size(); ++j) {
                        boolean lowBattery;
                        if (testHistoryList.get(j).getBatteryState() != null) {
                            lowBattery = testHistoryList.get(j).getBatteryState().isInLowBattery();
                        }
                        else {
                            lowBattery = false;
                        }
                        final boolean verified = testHistoryList.get(j).isVerified();
                        final String testDate = testHistoryList.get(j).getTestDate();
                        final int signalStrength = testHistoryList.get(j).getSignalStrength();
                        subItems.add(new SensorTestResult(signalStrength, testDate, verified, lowBattery));
                    }
                }
                sensorDevice.subItems = subItems;
                // The sensor is added to the passed device's list, while the earlier lookup used
                // the registry's entry for the same id.
                deviceStateManager.switchItems.add(sensorDevice);
            }
            else {
                Logger2.log("Sensor State null not adding sensor");
            }
        }
        // Posted on every path past the null check, including when sensorDevice is null.
        EventBus.EventBus.post(sensorDevice);
    }

    /**
     * Sensors flagged selected (from isGroupable) are skipped, as are motion types in sleep mode.
     * A non-OSMV sensor is kept when its state has an issue and it is not inactive (bypassed). An
     * OSMV sensor is kept only when it is not inactive and is offline, in trouble or tampered.
     * Example: an OSMV sensor that is online, tampered and not bypassed is kept, while a non-OSMV
     * sensor with an issue that is bypassed is dropped.
     */
    public static ArrayList getActiveSensorsForMode(final DeviceStateManager deviceStateManager, final PartitionStatus partitionStatus) {
        final ArrayList<SensorDevice> list = new ArrayList<SensorDevice>();
        for (final SensorDevice sensorDevice : (List<SensorDevice>) deviceStateManager.switchItems) {
            if (!sensorDevice.selected) {
                final boolean isOsmv = SensorType.OSMV.equals(sensorDevice.sensor.type);
                boolean osmvNeedsAttention = true;
                // The hasIssue result is ignored for OSMV sensors; their connection flags decide
                // below.
                final boolean hasActiveIssue = !isOsmv && sensorDevice.sensorState.hasIssue() && !sensorDevice.sensorState.inactive;
                if (isSleepExcluded(partitionStatus, sensorDevice)) {
                    continue;
                }
                if (!SensorType.OSMV.equals(sensorDevice.sensor.type) || ((sensorDevice.sensorState.online && !sensorDevice.sensorState.trouble && !sensorDevice.sensorState.tamper) || sensorDevice.sensorState.inactive)) {
                    osmvNeedsAttention = false;
                }
                if (!osmvNeedsAttention && !hasActiveIssue) {
                    continue;
                }
                list.add(sensorDevice);
            }
        }
        return list;
    }

    /**
     * Applies the same rules as getActiveSensorsForMode, except that a non-OSMV sensor with an
     * issue is kept even when inactive. It returns each sensor's id field rather than the sensor
     * itself.
     */
    public static ArrayList getSensorIdsForMode(final DeviceStateManager deviceStateManager, final PartitionStatus partitionStatus) {
        final ArrayList<String> list = new ArrayList<String>();
        for (final SensorDevice sensorDevice : (List<SensorDevice>) deviceStateManager.switchItems) {
            if (!sensorDevice.selected) {
                final boolean isOsmv = SensorType.OSMV.equals(sensorDevice.sensor.type);
                boolean osmvNeedsAttention = true;
                final boolean hasIssue = !isOsmv && sensorDevice.sensorState.hasIssue();
                if (isSleepExcluded(partitionStatus, sensorDevice)) {
                    continue;
                }
                if (!hasIssue) {
                    if (!SensorType.OSMV.equals(sensorDevice.sensor.type)) {
                        continue;
                    }
                    if ((sensorDevice.sensorState.online && !sensorDevice.sensorState.trouble && !sensorDevice.sensorState.tamper) || sensorDevice.sensorState.inactive) {
                        osmvNeedsAttention = false;
                    }
                    if (!osmvNeedsAttention) {
                        continue;
                    }
                }
                list.add(sensorDevice.id);
            }
        }
        return list;
    }

    /**
     * Does nothing when no device is registered under deviceKey. A DELETE operation, matched
     * case-insensitively, removes the sensor that findDeviceByName finds for the response id, and
     * any other operation upserts. The device is posted on both paths.
     */
    public static void handleSensorOperation(final x_2 message, final String deviceKey) {
        final DeviceStateManager byKey = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(deviceKey);
        if (byKey != null) {
            final SensorResponse sensorResponse = new JsonParser().parse(SensorResponse.class, (String) message.f);
            if (OperationType.DELETE.getValue().equalsIgnoreCase(((Operation) message.g).mOperationType)) {
                final StringBuilder sb = new StringBuilder("device.mDeviceID: ");
                sb.append(byKey.deviceId);
                sb.append(", resp.getId(): ");
                sb.append(sensorResponse.getId());
                Logger2.logWithTag("removeSensor", sb.toString());
                byKey.switchItems.remove(DeviceRegistry.getInstance().findDeviceByName(byKey.deviceId, sensorResponse.getId()));
            }
            else {
                upsertSensor(byKey, sensorResponse);
            }
            EventBus.EventBus.post(byKey);
        }
    }

    /**
     * Returns true only in SLEEP and only for MOTION, ISMV and OSMV sensors; a null status never
     * excludes.
     */
    public static boolean isSleepExcluded(final PartitionStatus partitionStatus, final SensorDevice sensorDevice) {
        return partitionStatus != null && PartitionStatus.SLEEP.equals(partitionStatus) && (SensorType.MOTION.equals(sensorDevice.sensor.type) || SensorType.ISMV.equals(sensorDevice.sensor.type) || SensorType.OSMV.equals(sensorDevice.sensor.type));
    }

    /**
     * Fills sensorKind in place and creates one only when it is null. Subtype, response type and
     * comm type strings that match no constant become the Unknown values instead of throwing, and
     * a null comm type leaves detail null. The serial number becomes id, and both level and rank
     * take the sensitivity.
     */
    public static SensorKind mapSensorConfig(final SensorKind sensorKind, final SensorConfigResponse sensorConfigResponse) {
        SensorType sensorType;
        try {
            sensorType = SensorType.getSensorType(sensorConfigResponse.getSubType());
        }
        catch (IllegalArgumentException e) {
            sensorType = SensorType.Unknown;
        }
        SensorKind result;
        if ((result = sensorKind) == null) {
            result = new SensorKind(sensorType, sensorConfigResponse.getSerialNumber());
        }
        result.id = sensorConfigResponse.getSerialNumber();
        result.type = sensorType;
        result.model = sensorConfigResponse.getChime();
        try {
            result.profile = SensorResponseType.getSensorResponseType(sensorConfigResponse.getResponseType());
        }
        catch (IllegalArgumentException e) {
            result.profile = SensorResponseType.Unknown;
        }
        result.label = sensorConfigResponse.getModel();
        result.level = sensorConfigResponse.getSensitivity();
        result.name = sensorConfigResponse.getFirmwareVersion();
        result.enabled = sensorConfigResponse.isEnabled();
        result.description = sensorConfigResponse.getBridgeId();
        result.rank = sensorConfigResponse.getSensitivity();
        try {
            result.detail = (sensorConfigResponse.getCommType() == null) ? null : NetworkType.valueOf(sensorConfigResponse.getCommType());
        }
        catch (IllegalArgumentException e) {
            result.detail = NetworkType.Unknown;
        }
        return result;
    }

    /**
     * Fills sensorState in place and creates one when it is null. inactive takes the bypassed flag
     * and active takes the fault flag. Battery info is replaced only when the response carries a
     * battery state, so otherwise a reused state keeps its previous value. The active-test list is
     * rebuilt on every call, and each code must be a valid TestMode ordinal or the array access
     * throws ArrayIndexOutOfBoundsException.
     */
    public static SensorState mapSensorState(SensorState sensorState, final SensorStateResponse sensorStateResponse) {
        if (sensorState == null) {
            sensorState = new SensorState();
        }
        sensorState.alarm = sensorStateResponse.isAlarm();
        sensorState.inactive = sensorStateResponse.isBypassed();
        sensorState.online = sensorStateResponse.isConnected();
        sensorState.enroll = sensorStateResponse.isEnrolled();
        sensorState.active = sensorStateResponse.isFault();
        sensorState.verify = sensorStateResponse.isVerified();
        sensorState.tamper = sensorStateResponse.isTampered();
        sensorState.trouble = sensorStateResponse.isTrouble();
        sensorState.level = sensorStateResponse.getSignalStrength();
        if (sensorStateResponse.getBatteryState() != null) {
            sensorState.batteryInfo = new SystemSetting(sensorStateResponse.getBatteryState().getLevel(), sensorStateResponse.getBatteryState().isInLowBattery());
        }
        sensorState.entries = new ArrayList<>();
        if (sensorStateResponse.getActiveTests() != null) {
            final List<Integer> activeTests = sensorStateResponse.getActiveTests();
            for (int i = 0; i < activeTests.size(); ++i) {
                sensorState.entries.add(TestMode.values()[activeTests.get(i)]);
            }
        }
        // systemTest is true exactly when Walk is among the active tests.
        sensorState.systemTest = sensorState.entries.contains(TestMode.Walk);
        return sensorState;
    }

    @Override
    public final void onSuccess(final HasReadableName hasReadableName) {
    }

    @Override
    public final void onError(final HasReadableName hasReadableName, final ErrorResponse errorResponse) {
        // Only a failed FETCH_SENSORS with a listener attached is reported; other failures are
        // ignored.
        if (SecuritySensorAction.FETCH_SENSORS.equals(hasReadableName) && view != null) {
            JsonUtils.logAppendedWithTag(new StringBuilder("CMD:Error while geSensorDetails: ").append(errorResponse.code).append(" : "), errorResponse.message, "v");
            final SensorAlertListener listener = view;
            AppHelper.buildLyricError(errorResponse, false);
            listener.onSensorsError();
        }
    }

    @Override
    public final void onData(final EmptyResponse emptyResponse) {
        // Only a SensorListParser reply updates the list, and the listener is told after the
        // registry entry for deviceId has been updated.
        if (emptyResponse instanceof SensorListParser) {
            updateSensorList((DeviceStateManager) DeviceRegistry.getInstance().getByKey(deviceId), ((SensorListParser) emptyResponse).sensorList);
            getSensors(deviceId);
            final SensorAlertListener listener = view;
            if (listener != null) {
                listener.onSensorsUpdated();
            }
        }
    }
}
