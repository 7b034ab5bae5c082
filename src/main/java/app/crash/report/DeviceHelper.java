package app.crash.report;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.x_2;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.TaggedPair;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.pelvovik.PelvoVikDeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.SecurityDeviceDetailsResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.keyfob.KeyfobResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.request.ModeBehaviourPostModel;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutGeofenceSettings;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutSensorSettings;
import com.honeywell.granite.restclient.deviceAPIs.security.request.RenameDeviceModel;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.request.UpdateZWaveDeviceNameRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.request.ZWaveSwitchStatusChangeRequest;
import com.solnetro.granite.framework.appstatus.presentation.AppStatusActivity;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import activitylog.ActivityLogPresenter;
import activitylog.DeviceActionPresenter;
import activitylog.SecurityDeviceHandler;
import activitylog.SensorManager;
import alerts.AlertsDataSource;
import analytics.AmplitudeEventsHandler;
import analytics2.ApiFailureEvent;
import analytics2.DashboardTimingEvent;
import analytics2.SessionTimingAttribute;
import analytics2.StatusKey;
import app.alarm.SecurityCommand;
import app.alarm.SensorState;
import app.api.HomeApiFacade;
import app.buffers.ByteSequence;
import app.camera.settings4.BaseStationConfigFragment;
import app.card.SortableCard;
import app.context.AppContext;
import app.device.api.DeviceApi;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.ZoneStatus;
import app.error.HasReadableName;
import app.location.InviteUserCallback;
import app.lyric.util.AppHelper;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.request2.PendingRequest;
import app.schedule4.ListItem;
import app.security.PartitionStatus;
import app.service.RemoteApi;
import app.solratec.StateCallbackDispatcher;
import app.zwave.ZwaveLockCommand;
import app.zwave.lock.ZwaveLockDevice;
import app.zwave9.ZWaveNamingPresenter;
import app.callbacks4.ErrorDataCallback;
import app.callbacks4.FlowCallback;
import app.airfilter.ModeCallback;
import appstatus.AppStatusHandler;
import appstatus.model.AppStatusData;
import callbacks.CoverTamperCallback;
import callbacks.DeviceActionView;
import callbacks.SecurityCallback;
import callbacks.WifiConfigCallback;
import app.chime.ChimeStateEntry;
import command.CommandRequestType;
import coroutine.context.ContextKey;
import device.sensor.SensorDevice;
import dhw.DhwScheduleHandler;
import diy.device.session.WifiSsidUtil;
import events.EventBus;
import app.settings3.RegistryHolder;
import app.settings3.SettingsHolder;
import app.deeplink.DeepLinkTask;
import app.card.KeyValue;
import com.honeywell.granite.restclient.deviceAPIs.pelvovik.PartnerDeviceError;
import invitation.InvitationRequest;
import json.elements.JsonParser;
import logging.Logger2;
import lyric.callback.LyricCompletionListener;
import network.ErrorResponse;
import pro.ProLogic;
import schedule3.EntryListener;
import schedule4.ScheduleEventHandler;
import security.actions.SecuritySettingsAction;
import sensor.SensorType;
import statusenum.ResourceType;
import toggle.OnOffState;
import views.ActivityLogView;

/**
 * The cloud (CHIL) side of the security panel and the device calls that have no device-cloud
 * (Titan) form, beside MultiCallbackHandler, which serves the Titan side. Static helpers fetch and
 * refresh a panel, apply its details, read its sensors, send its settings and commands, and answer
 * small questions about the phone's network. The shared instances stand in where callers need an
 * object: the device API router, the schedule API selector, the Wi-Fi configuration callback, the
 * app status and analytics handlers of RestClientConfig, a coroutine context key, and the swipe
 * helper of the list screens. They differ only by kind; none keeps request state.
 */
public class DeviceHelper implements ContextKey, DeviceApi, RemoteApi, WifiConfigCallback, AppStatusHandler,
        AmplitudeEventsHandler {

    private static final String TAG = "DeviceHelper";

    /** A zero for callers that start a flag at nothing set. */
    public static final int zeroValue = 0;

    public static final DeviceHelper INSTANCE = new DeviceHelper(0);
    public static final DeviceHelper sentinelEx = new DeviceHelper(1);
    public static final DeviceHelper sentinelFx = new DeviceHelper(2);
    public static final DeviceHelper sentinelF = new DeviceHelper(3);
    public static final DeviceHelper sentinelH = new DeviceHelper(4);
    public static final DeviceHelper sentinelT = new DeviceHelper(5);
    public static final DeviceHelper sentinelW = new DeviceHelper(6);
    public static final DeviceHelper status = new DeviceHelper(7);

    /** The elevation a row had before it was lifted for a swipe, restored when the swipe ends. */
    private static final WeakHashMap<View, Float> liftedRows = new WeakHashMap<>();

    /** Which of the shared roles this instance was made for. */
    public final int kind;

    public DeviceHelper(int kind) {
        this.kind = kind;
    }

    // ---- fetching a security panel ----

    /**
     * Fetches the panel's current details from the cloud; they are applied to the registry entry
     * and callback is told through onDeviceUpdated, or onFetchDeviceFailed on failure.
     */
    public static void loadSecurityDevice(String deviceId, CoverTamperCallback callback) {
        Logger2.info(TAG, "loadSecurityDevice: " + deviceId);
        new SecurityDeviceHandler().requestDeviceStatus(deviceId, callback);
    }

    /** As loadSecurityDevice: the screen asks for the panel again after a change. */
    public static void refreshDevice(String deviceId, CoverTamperCallback callback) {
        loadSecurityDevice(deviceId, callback);
    }

    /** As loadSecurityDevice, for the command screen's status presenter. */
    public static void requestDeviceStatus(String deviceId, CoverTamperCallback callback) {
        loadSecurityDevice(deviceId, callback);
    }

    /**
     * Applies a panel's full details (config, state, partitions, sensors, keyfobs, onboard and
     * automation devices) to its registry entry and posts the entry. device is the entry itself, or
     * a card whose id names it; a device that is in no registry entry is only logged.
     */
    public static void applyDeviceDetails(Object device, SecurityDeviceDetailsResponse details) {
        DeviceStateManager entry = resolveDevice(device);
        if (entry == null || details == null) {
            Logger2.warn(TAG, "applyDeviceDetails: no registered device for " + device);
            return;
        }
        SecurityDeviceHandler.updateDeviceDetails(entry, details);
        EventBus.INSTANCE.post(entry);
    }

    /**
     * Applies one push message about a panel: keyfob changes here, every other resource (system,
     * config, state, partition, sensor) as SecurityDeviceHandler applies it.
     */
    public static void handleSignalRResponse(x_2 message, String deviceId) {
        if (message == null) {
            return;
        }
        if (ResourceType.KeyFob == message.c) {
            DeviceStateManager device = findDevice(deviceId);
            if (device != null) {
                KeyfobResponse keyfob = new JsonParser().fromJson(KeyfobResponse.class, (String) message.f);
                updateKeyfob(device, keyfob);
                EventBus.INSTANCE.post(device);
            }
            return;
        }
        new SecurityDeviceHandler().onDataReceived(message, deviceId);
    }

    /** Replaces the panel's keyfob entries with the ones the details list. */
    public static void updateKeyfobs(DeviceStateManager device, List<KeyfobResponse> keyfobs) {
        if (device == null || keyfobs == null) {
            return;
        }
        device.lockItems.clear();
        for (KeyfobResponse keyfob : keyfobs) {
            updateKeyfob(device, keyfob);
        }
    }

    /**
     * Adds or replaces one keyfob entry of the panel, matched by the keyfob's id. device is the
     * registry entry or a card whose id names it.
     */
    public static void updateKeyfob(Object device, KeyfobResponse keyfob) {
        DeviceStateManager entry = resolveDevice(device);
        if (entry == null || keyfob == null) {
            return;
        }
        PendingRequest replaced = null;
        for (Object item : entry.lockItems) {
            PendingRequest existing = (PendingRequest) item;
            if (keyfob.getId() != null && keyfob.getId().equals(existing.userId)) {
                replaced = existing;
                break;
            }
        }
        if (replaced != null) {
            entry.lockItems.remove(replaced);
        }
        String serial = keyfob.getConfig() != null ? keyfob.getConfig().getSerialNumber() : null;
        PendingRequest request = new PendingRequest(keyfob.getId(), serial, keyfob.getPartitionId(), entry.deviceId);
        // The key fob's own record: its serial number and its name, the label alerts show.
        request.toolbar = new androidx.appcompat.widget.b0_2(0);
        request.toolbar.o = serial;
        request.toolbar.title = keyfob.getName();
        request.toolbar.id = keyfob.getId();
        if (keyfob.getConfig() != null) {
            request.toolbar.firmwareVersion = keyfob.getConfig().getFirmwareVersion();
            request.toolbar.model = keyfob.getConfig().getModel();
            // The radio the key fob talks over, as SensorManager reads a sensor's commType.
            try {
                request.toolbar.t = keyfob.getConfig().getCommType() == null ? null : app.device2.NetworkType.valueOf(keyfob.getConfig().getCommType());
            } catch (IllegalArgumentException e) {
                request.toolbar.t = app.device2.NetworkType.Unknown;
            }
        }
        // Whether the panel has enrolled the key fob: what the discovery list and the enrolment check read.
        request.requestState = new app.request2.RequestState(keyfob.getState() != null && keyfob.getState().isEnrolled(), 0, null, null);
        entry.lockItems.add(request);
    }

    // ---- sensors ----

    /**
     * The zone status a sensor shows, or null when it is in order. Offline comes first, then
     * tamper, an open contact, bypass (Off) and trouble; a low battery is added to any of these or
     * stands alone.
     */
    public static ZoneStatus getSensorStatus(SensorDevice sensor) {
        if (sensor == null || sensor.sensorState == null) {
            return null;
        }
        device.sensor.SensorState state = sensor.sensorState;
        boolean lowBattery = state.isLowBattery();
        boolean contact = sensor.sensor != null
                && (SensorType.CONTACT == sensor.sensor.type || SensorType.MINI_CONTACT == sensor.sensor.type);
        if (!state.online) {
            return lowBattery ? ZoneStatus.Offline_lowbattery : ZoneStatus.Offline;
        }
        if (state.tamper) {
            return lowBattery ? ZoneStatus.Tampered_lowbattery : ZoneStatus.Tampered;
        }
        if (state.active && contact) {
            return lowBattery ? ZoneStatus.Open_lowbattery : ZoneStatus.Open;
        }
        if (state.isInactive()) {
            return ZoneStatus.Off;
        }
        if (state.trouble) {
            return lowBattery ? ZoneStatus.Trouble_LowBattery : ZoneStatus.Trouble;
        }
        return lowBattery ? ZoneStatus.LowBattery : null;
    }

    /** How many of the panel's sensors are in the given condition. */
    public static int getSensorCount(String deviceId, SensorState condition) {
        int count = 0;
        for (Object item : SensorManager.getSensors(deviceId)) {
            if (isInCondition(getSensorStatus((SensorDevice) item), condition)) {
                count++;
            }
        }
        return count;
    }

    /** getSensorCount under the name the analytics use. */
    public static int countDevicesByStatus(String deviceKey, SensorState condition) {
        return getSensorCount(deviceKey, condition);
    }

    private static boolean isInCondition(ZoneStatus zone, SensorState condition) {
        switch (condition) {
            case Normal:
                return zone == null;
            case Offline:
                return zone == ZoneStatus.Offline || zone == ZoneStatus.Offline_lowbattery;
            case Tampered:
                return zone == ZoneStatus.Tampered || zone == ZoneStatus.Tampered_lowbattery;
            case Open:
                return zone == ZoneStatus.Open || zone == ZoneStatus.Open_lowbattery;
            case Off:
                return zone == ZoneStatus.Off;
            case LowBattery:
                return zone == ZoneStatus.LowBattery || zone == ZoneStatus.Offline_lowbattery
                        || zone == ZoneStatus.Tampered_lowbattery || zone == ZoneStatus.Open_lowbattery
                        || zone == ZoneStatus.Trouble_LowBattery;
            default:
                return false;
        }
    }

    /** The sensors that need attention in the panel's current mode. */
    public static ArrayList getFaultedSensors(String deviceId) {
        DeviceStateManager device = findDevice(deviceId);
        if (device == null) {
            return new ArrayList();
        }
        return SensorManager.getActiveSensorsForMode(device, device.getFirstPayload());
    }

    /** The names of the sensors that need attention in the panel's current mode. */
    public static ArrayList<String> getActiveSensorNames(String deviceId) {
        ArrayList<String> names = new ArrayList<>();
        for (Object item : getFaultedSensors(deviceId)) {
            names.add(sensorName((SensorDevice) item));
        }
        return names;
    }

    /** The ids of the sensors that keep the panel from arming in mode (they are bypassed). */
    public static ArrayList<String> getSensorsByFilter(PartitionStatus mode, String deviceId) {
        DeviceStateManager device = findDevice(deviceId);
        if (device == null) {
            return new ArrayList<>();
        }
        return SensorManager.getSensorIdsForMode(device, mode);
    }

    /** One line per sensor that needs attention in mode: its name and what is wrong with it. */
    public static ArrayList<String> getSensorIssueMessages(PartitionStatus mode, String deviceId, Context context) {
        ArrayList<String> messages = new ArrayList<>();
        DeviceStateManager device = findDevice(deviceId);
        if (device == null) {
            return messages;
        }
        for (Object item : SensorManager.getActiveSensorsForMode(device, mode)) {
            SensorDevice sensor = (SensorDevice) item;
            messages.add(sensorName(sensor) + ": " + context.getString(sensor.getStatusText()));
        }
        return messages;
    }

    /** The panel's power troubles: mains power lost, base station battery low. */
    public static ArrayList<String> getPowerStatusMessages(Context context, String deviceId) {
        ArrayList<String> messages = new ArrayList<>();
        DeviceStateManager device = findDevice(deviceId);
        if (device == null || device.statusInfo == null || context == null) {
            return messages;
        }
        // statusInfo.exclusionActive holds the panel's AC loss and connectionState its battery,
        // as SecurityDeviceHandler.updateSystemState writes them.
        if (device.statusInfo.exclusionActive) {
            messages.add(context.getString(R.string.ac_loss_title));
        }
        if (device.statusInfo.connectionState != null && device.statusInfo.connectionState.enabled) {
            messages.add(context.getString(R.string.base_station_low_battery_title));
        }
        return messages;
    }

    private static String sensorName(SensorDevice sensor) {
        if (sensor.name != null) {
            return String.valueOf(sensor.name);
        }
        return sensor.sensor != null ? sensor.sensor.id : "";
    }

    /** Sends a sensor's settings; the returned presenter reports to view and can be reset. */
    public static DeviceActionPresenter updateSensorSettings(String deviceId, String locationId, String partitionId,
                                                             PutSensorSettings settings, DeviceActionView view) {
        DeviceActionPresenter presenter = newPresenter(SecuritySettingsAction.UPDATE_SENSOR_SETTINGS, deviceId, view);
        new GraniteRestFacade().updateSensorSettings(locationId, deviceId, partitionId, settings, presenter);
        return presenter;
    }

    // ---- panel settings ----

    /** Sends the panel's behaviour in one mode; the returned presenter reports to view. */
    public static DeviceActionPresenter updateModeBehaviour(String deviceId, String locationId, String partitionId,
                                                            ModeBehaviourPostModel modeBehaviour, DeviceActionView view) {
        DeviceActionPresenter presenter = newPresenter(SecuritySettingsAction.UPDATE_MODE_BEHAVIOUR, deviceId, view);
        new GraniteRestFacade().postModeSetting(locationId, deviceId, partitionId, presenter, modeBehaviour);
        return presenter;
    }

    /** Turns the panel's geofencing on or off on the server; view is told the outcome. */
    public static DeviceActionPresenter updateGeofenceSettings(String locationId, String deviceId,
                                                               PutGeofenceSettings settings, DeviceActionView view) {
        DeviceActionPresenter presenter = newPresenter(SecuritySettingsAction.PUT_GEOFENCE_ENABLE, deviceId, view);
        new GraniteRestFacade().putGeofenceSettings(locationId, deviceId, settings, presenter);
        return presenter;
    }

    private static DeviceActionPresenter newPresenter(SecuritySettingsAction action, String deviceId, DeviceActionView view) {
        DeviceActionPresenter presenter = new DeviceActionPresenter();
        presenter.action = action;
        presenter.deviceId = deviceId;
        presenter.view = view;
        return presenter;
    }

    /** Whether geofencing arms and disarms the panel. */
    public static boolean isGeofenceEnabled(String deviceId) {
        DeviceStateManager device = findDevice(deviceId);
        return device != null && device.geoFenceEnabled;
    }

    /** Records on the registry entry whether geofencing arms and disarms the panel. */
    public static void setRemoteEnabled(String deviceId, boolean enabled) {
        DeviceStateManager device = findDevice(deviceId);
        if (device != null) {
            device.geoFenceEnabled = enabled;
        }
    }

    /** Whether the alarm sounds at once in night (SLEEP) mode: the SLEEP mode entry's flag. */
    public static boolean isInstantAlarmEnabled(String deviceId) {
        DeviceStateManager device = findDevice(deviceId);
        ChimeStateEntry night = device != null ? device.findResultByType(PartitionStatus.SLEEP) : null;
        return night != null && night.visible;
    }

    /** Records the instant alarm choice on the panel's SLEEP mode entry. */
    public static void setAlarmEnabled(String deviceId, boolean enabled) {
        DeviceStateManager device = findDevice(deviceId);
        ChimeStateEntry night = device != null ? device.findResultByType(PartitionStatus.SLEEP) : null;
        if (night != null) {
            night.visible = enabled;
        }
    }

    /** Whether the outdoor motion viewers are on: the first mode entry of the partition view. */
    public static boolean isOsmvEnabled(String deviceId) {
        DeviceStateManager device = findDevice(deviceId);
        if (device == null || device.getFirstCommand() == null || device.getFirstCommand().view == null) {
            return false;
        }
        List modes = device.getFirstCommand().view.modes;
        return modes != null && !modes.isEmpty() && ((ChimeStateEntry) modes.get(0)).enabled;
    }

    /** Deterrence is offered on a DAS panel that reports a partition view. */
    public static boolean isDeterrenceSupported(String deviceId) {
        DeviceStateManager device = findDevice(deviceId);
        return device != null && DeviceRegistry.isDasProduct(device.deviceType)
                && device.getFirstCommand() != null && device.getFirstCommand().view != null;
    }

    /** Whether the device with this serial is a DAS panel the app knows. */
    public static boolean isSerialSupported(String serial) {
        if (serial == null) {
            return false;
        }
        DeviceStateManager device = findDevice(serial);
        return device != null && DeviceRegistry.isDasProduct(device.deviceType);
    }

    // ---- commands ----

    /** Raises a panic alarm of type (Police, Fire, Medical) on the panel's first partition. */
    public static void requestPanicAlarm(String deviceId, String type, SecurityCallback callback) {
        DeviceStateManager device = findDevice(deviceId);
        SecurityDeviceHandler handler = new SecurityDeviceHandler();
        handler.commandListener = callback;
        handler.lastCommand = SecurityCommand.PanicAlarm;
        if (device == null || device.category == null) {
            if (callback != null) {
                callback.onCommandFailure(new LyricError("", "Unknown device " + deviceId));
            }
            return;
        }
        handler.currentDevice = device;
        handler.session = device.category;
        String partitionId = device.getFirstCommand() != null ? String.valueOf(device.getFirstCommand().title) : null;
        new GraniteRestFacade().requestPanicAlarm(device.category.locationId, deviceId, partitionId, type, handler);
    }

    /** requestPanicAlarm for a panic option the user picked. */
    public static void triggerPanic(String deviceId, String panicType, SecurityCallback callback) {
        requestPanicAlarm(deviceId, panicType, callback);
    }

    /**
     * Fetches a page of the panel's activity log, after the entry lastRef (0 for the newest),
     * filtered to eventSubType when set; callback gets the rows or onActivityLogFetchFailed.
     */
    public static void requestActivityLogs(String deviceId, int lastRef, String eventSubType, SecurityCallback callback) {
        DeviceStateManager device = findDevice(deviceId);
        if (device == null || device.category == null) {
            if (callback != null) {
                callback.onActivityLogFetchFailed();
            }
            return;
        }
        ActivityLogPresenter presenter = new ActivityLogPresenter();
        presenter.session = device;
        presenter.view = new ActivityLogView() {
            @Override
            public void showActivityLogs(List items) {
                if (callback != null) {
                    callback.onActivityLogReceived(new ArrayList(items));
                }
            }

            @Override
            public void showActivityLogError() {
                if (callback != null) {
                    callback.onActivityLogFetchFailed();
                }
            }

            @Override
            public void refreshClips() {
                // The rows already delivered point at the clips by id; nothing to redraw here.
            }
        };
        new GraniteRestFacade().requestActivityLogs(device.category.locationId, deviceId, null, lastRef, ACTIVITY_PAGE_SIZE,
                eventSubType, presenter);
    }

    private static final int ACTIVITY_PAGE_SIZE = 50;

    // ---- Z-Wave devices ----

    /**
     * Switches a Z-Wave switch or an unknown Z-Wave device on or off (value "On"/"Off"). The
     * returned command follows the answer and tells listener onComplete or onCancel.
     */
    public static ZwaveLockCommand updateZwaveDeviceStatus(String locationId, String deviceId, String nodeId, String value,
                                                           CommandRequestType command, app.model.DeviceType2 deviceType,
                                                           LyricCompletionListener listener) {
        ZwaveLockCommand handler = new ZwaveLockCommand(command, deviceId, listener);
        OnOffState state = "On".equalsIgnoreCase(value) ? OnOffState.On : OnOffState.Off;
        ZWaveSwitchStatusChangeRequest request = new ZWaveSwitchStatusChangeRequest(value, state);
        Logger2.info(TAG, "updateZwaveDeviceStatus: " + deviceType + " " + nodeId + " -> " + value);
        if (CommandRequestType.UnknownDeviceOnOff == command) {
            new GraniteRestFacade().turnOnOffUnknownZWaveDevice(locationId, deviceId, nodeId, request, handler);
        } else {
            new GraniteRestFacade().turnOnOffDevice(locationId, deviceId, nodeId, request, handler);
        }
        return handler;
    }

    /** Locks (status 1) or unlocks (0) a Z-Wave lock; the returned command follows the answer. */
    public static ZwaveLockCommand updateLockStatus(ZwaveLockDevice lock, int status, LyricCompletionListener listener) {
        CommandRequestType command = status != 0 ? CommandRequestType.Lock : CommandRequestType.Unlock;
        ZwaveLockCommand handler = new ZwaveLockCommand(command, lock.dasPanelId, listener);
        ZWaveSwitchStatusChangeRequest request = new ZWaveSwitchStatusChangeRequest(String.valueOf(status),
                status != 0 ? OnOffState.On : OnOffState.Off);
        new GraniteRestFacade().updateLockState(lock.location.locationId, lock.dasPanelId, lock.id, request, handler);
        return handler;
    }

    /**
     * Renames a Z-Wave device of the panel. The returned presenter follows the rename until the
     * device carries the new name, then tells callback onSuccess, or onFailure when the request or
     * the check fails.
     */
    public static ZWaveNamingPresenter updateZWaveDeviceName2(String locationId, String deviceId, String automationDeviceId,
                                                              String name, final callback.ZWaveResultCallback callback) {
        ZWaveNamingPresenter presenter = new ZWaveNamingPresenter();
        presenter.targetDeviceId = automationDeviceId;
        presenter.expectedValue = name;
        presenter.listener = new naming.NamingCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(LyricError error) {
                callback.onFailure(error);
            }
        };
        new GraniteRestFacade().updateZWaveDeviceName(locationId, deviceId, automationDeviceId,
                new UpdateZWaveDeviceNameRequest(name), presenter);
        return presenter;
    }

    // ---- users and partners ----

    /** Invites email to the location; screen hears onBack when sent, onNext when already invited. */
    public AppHelper inviteNewUser(int locationId, String email, FlowCallback screen) {
        InviteUserCallback handler = new InviteUserCallback();
        handler.inviteListener = screen;
        new GraniteRestFacade().inviteNewUser(String.valueOf(locationId), new InvitationRequest(email), handler);
        return handler;
    }

    /**
     * Removes the invited user userId (shown as email) from the location; listener hears the
     * outcome, or the prompt when the server does not allow the removal.
     */
    public AppHelper removeInvitedUser(int locationId, Integer userId, String email, ModeCallback listener) {
        InviteUserCallback handler = new InviteUserCallback();
        handler.userActionListener = listener;
        new GraniteRestFacade().removeInvitedUser(String.valueOf(locationId), userId, email, handler);
        return handler;
    }

    /** Fetches the users invited to the location; listener gets the list or the error. */
    public static AppHelper inviteUsers(int locationId, ErrorDataCallback listener) {
        InviteUserCallback handler = new InviteUserCallback();
        handler.inviteUsersListener = listener;
        new GraniteRestFacade().getInviteUsers(String.valueOf(locationId), handler);
        return handler;
    }

    /** Fetches the location's professional partners; ProLogic applies them to its devices. */
    public static void requestPartnerProfile(String locationId) {
        ProLogic logic = new ProLogic(1);
        logic.context = locationId;
        new HomeApiFacade().getPartnerProfileDetailsV2(locationId, logic);
    }

    /**
     * The partner doorbell's card as a SettingsHolder (a plain card is copied into a new one), filled from the
     * partner's answer kept in its payload: available while the partner reports success, value the partner's own
     * device id, range the link status (error code first, text second). It is kept in the doorbell registry and
     * posted, for the screens that wait for it (the setup's device selection).
     */
    public static SortableCard mapPelvoVikDevice(SortableCard card) {
        if (card == null) {
            return null;
        }
        SettingsHolder device;
        if (card instanceof SettingsHolder) {
            device = (SettingsHolder) card;
        } else {
            device = new SettingsHolder();
            device.card = card.card;
            device.deviceType = card.deviceType;
            device.payload = card.payload;
            device.deviceId = card.deviceId;
            device.name = card.name;
            device.resolvedName = card.resolvedName;
            device.category = card.category;
            device.visible = card.visible;
            device.active = card.active;
            device.config = card.config;
            device.description = card.description;
        }
        if (device.payload instanceof PelvoVikDeviceResponse) {
            PelvoVikDeviceResponse response = (PelvoVikDeviceResponse) device.payload;
            device.available = response.mState != null && "true".equalsIgnoreCase(response.mState.mIsSuccess);
            device.value = response.mPartnerDeviceId;
            if (response.mState != null) {
                DeepLinkTask status = new DeepLinkTask();
                status.valid = response.mState.mIsSuccess;
                PartnerDeviceError error = response.mState.mError;
                status.error = error != null ? new KeyValue(error.mErrorCode, error.mErrorMessage) : new KeyValue();
                device.range = status;
            }
        }
        if (device.resolvedName == null) {
            device.resolvedName = device.name;
        }
        RegistryHolder.INSTANCE.addItem(device);
        EventBus.INSTANCE.post(device);
        return device;
    }

    /** Whether address is the selected location's street address (case and spaces aside). */
    public boolean isSameLocation(String address) {
        LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();
        if (location == null || location.streetAddress == null || address == null) {
            return false;
        }
        return location.streetAddress.trim().equalsIgnoreCase(address.trim());
    }

    // ---- the phone's network ----

    /** The SSID of the Wi-Fi network the phone is on, without quotes; null when there is none. */
    public static String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        return WifiSsidUtil.getSSIDDisplayName(info.getSSID());
    }

    /** Whether the phone is on a Wi-Fi network. */
    public static boolean isWifiConnected(Context context) {
        NetworkCapabilities capabilities = activeCapabilities(context);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** Whether the phone is on a Wi-Fi network that reaches the internet. */
    public static boolean hasWifiInternet(Context context) {
        NetworkCapabilities capabilities = activeCapabilities(context);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The Wi-Fi SSID, else the mobile operator's name, else "None". */
    public static String getConnectedNetworkName(Context context) {
        if (isWifiConnected(context)) {
            String ssid = getWifiSsid(context);
            return ssid != null ? ssid : "Wi-Fi";
        }
        NetworkCapabilities capabilities = activeCapabilities(context);
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephony != null ? telephony.getNetworkOperatorName() : null;
            return operator != null && !operator.isEmpty() ? operator : "Mobile";
        }
        return "None";
    }

    /** The mobile data generation: "2G", "3G", "4G", "5G", or "Unknown". */
    public static String getNetworkGeneration(TelephonyManager telephony, Context context) {
        if (telephony == null) {
            return "Unknown";
        }
        int type;
        try {
            type = telephony.getDataNetworkType();
        } catch (SecurityException e) {
            Log.w(TAG, "getNetworkGeneration: no phone state permission");
            return "Unknown";
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "Unknown";
        }
    }

    private static NetworkCapabilities activeCapabilities(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return null;
        }
        Network network = connectivity.getActiveNetwork();
        return network != null ? connectivity.getNetworkCapabilities(network) : null;
    }

    // ---- small helpers ----

    /** The UTF-8 bytes of text. */
    public static ByteSequence stringToByteString(String text) {
        return new ByteSequence(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The registry entry for a device id, or null. */
    private static DeviceStateManager findDevice(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        Object entry = DeviceRegistry.getInstance().getByKey(deviceId);
        return entry instanceof DeviceStateManager ? (DeviceStateManager) entry : null;
    }

    private static DeviceStateManager resolveDevice(Object device) {
        if (device instanceof DeviceStateManager) {
            return (DeviceStateManager) device;
        }
        if (device instanceof SortableCard) {
            return findDevice(((SortableCard) device).deviceId);
        }
        return null;
    }

    // ---- swipe helper of the list screens ----

    /** Lifts the row above its neighbours while it is dragged, and moves it with the finger. */
    public void onItemDraw(RecyclerView recyclerView, View row, float dX, float dY, boolean active) {
        if (active && !liftedRows.containsKey(row)) {
            liftedRows.put(row, ViewCompat.getElevation(row));
            ViewCompat.setElevation(row, 1f + highestElevation(recyclerView, row));
        }
        row.setTranslationX(dX);
        row.setTranslationY(dY);
    }

    /** Puts a row back where it was, at its own elevation, once the swipe or drag ends. */
    public void resetElevation(View row) {
        Float elevation = liftedRows.remove(row);
        if (elevation != null) {
            ViewCompat.setElevation(row, elevation);
        }
        row.setTranslationX(0f);
        row.setTranslationY(0f);
    }

    private static float highestElevation(ViewGroup parent, View except) {
        float max = 0f;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != except) {
                max = Math.max(max, ViewCompat.getElevation(child));
            }
        }
        return max;
    }

    // ---- DeviceApi (cloud devices) ----

    @Override
    public void addDevice(String deviceId, String locationId, String groupId, String friendlyName, String model,
                          String manufactureCode, String thermostatId, RequestCallback requestCallback, GraniteRestFacade rf) {
        GraniteRestFacade facade = rf != null ? rf : new GraniteRestFacade();
        facade.addDASDevice(deviceId, locationId, groupId, friendlyName, model, manufactureCode, thermostatId, requestCallback);
    }

    @Override
    public void fetchDevice(String deviceId, RequestCallback requestCallback, GraniteRestFacade rf) {
        GraniteRestFacade facade = rf != null ? rf : new GraniteRestFacade();
        DeviceStateManager device = findDevice(deviceId);
        String locationId = device != null && device.category != null
                ? device.category.locationId : LocationManager2.INSTANCE.getSelectedLocation().locationId;
        facade.getDASDeviceStatus(locationId, deviceId, requestCallback);
    }

    @Override
    public void getCommTaskState(String commTaskId, RequestCallback requestCallback, GraniteRestFacade rf) {
        GraniteRestFacade facade = rf != null ? rf : new GraniteRestFacade();
        facade.getCommTaskState(commTaskId, requestCallback);
    }

    /** Renames a security device; locationId and deviceId name it, the view hears the outcome. */
    @Override
    public AppHelper renameDevice(String locationId, String deviceId, RenameDeviceModel name, DeviceActionView view) {
        DeviceActionPresenter presenter = newPresenter(SecuritySettingsAction.RENAME_SECURITY_DEVICE, deviceId, view);
        new GraniteRestFacade().renameSecurityDeviceName(locationId, deviceId, name, presenter);
        return presenter;
    }

    /**
     * Deletes the base station the screen shows; force also drops the voice assistants' consent.
     * The screen hears the outcome.
     */
    @Override
    public AppHelper setDeviceState(BaseStationConfigFragment screen, String deviceId, String partitionName, boolean force) {
        DeviceStateManager device = findDevice(deviceId);
        String locationId = device != null && device.category != null
                ? device.category.locationId : LocationManager2.INSTANCE.getSelectedLocation().locationId;
        Logger2.info(TAG, "delete base station " + deviceId + " (" + partitionName + ")");
        return deleteDevice(screen instanceof DeviceActionView ? (DeviceActionView) screen : null, deviceId, locationId, force);
    }

    /** Deletes a security device from the location; view, when set, hears the outcome. */
    public AppHelper deleteDevice(DeviceActionView view, String deviceId, String locationId, boolean force) {
        DeviceActionPresenter presenter = newPresenter(SecuritySettingsAction.DELETE_SECURITY_DEVICE, deviceId, view);
        presenter.timer = new com.honeywell.granite.framework.utils.DelayedTaskScheduler(presenter.timeoutHandler);
        new GraniteRestFacade().deleteSecurityDevice(deviceId, locationId, presenter, force);
        return presenter;
    }

    // ---- RemoteApi (hot water schedule, cloud side) ----

    @Override
    public DhwScheduleHandler sendRequest(String deviceId, StateCallbackDispatcher callback) {
        DhwScheduleHandler handler = new DhwScheduleHandler(0);
        GraniteRestFacade facade = new GraniteRestFacade();
        handler.service = facade;
        handler.target = callback;
        facade.getHotWaterDefaultScheduleTemplate(deviceId, handler);
        return handler;
    }

    @Override
    public DhwScheduleHandler sendRequestWithId(String deviceId, String locationId, EntryListener listener) {
        DhwScheduleHandler handler = new DhwScheduleHandler(0);
        GraniteRestFacade facade = new GraniteRestFacade();
        handler.service = facade;
        handler.target = listener;
        facade.getHotWaterSchedule(deviceId, locationId, handler);
        return handler;
    }

    @Override
    public DhwScheduleHandler sendCommand(String deviceId, CircularList schedules, TaggedPair callback) {
        DhwScheduleHandler handler = new DhwScheduleHandler(0);
        handler.service = new GraniteRestFacade();
        handler.target = callback;
        handler.putSchedule(LocationManager2.INSTANCE.getSelectedLocation().locationId, deviceId, schedules);
        return handler;
    }

    @Override
    public DhwScheduleHandler sendBatch(String deviceId, ListItem item, List dayItems, ScheduleEventHandler callback) {
        DhwScheduleHandler handler = new DhwScheduleHandler(0);
        handler.service = new GraniteRestFacade();
        handler.submitSchedule(deviceId, item, dayItems, callback);
        return handler;
    }

    // ---- WifiConfigCallback: a partner device leaves the location ----

    @Override
    public void onWifiConfigured(String locationId, String deviceId, boolean force) {
        new GraniteRestFacade().deleteDevice(locationId, deviceId, new RequestCallback() {
            @Override
            public void onData(EmptyResponse response) {
            }

            @Override
            public void onError(HasReadableName apiType, ErrorResponse error) {
                EventBus.INSTANCE.post(AppHelper.buildLyricError(error, false));
            }

            @Override
            public void onSuccess(HasReadableName apiType) {
                Object card = DeviceRegistry.getInstance().getByKey(deviceId);
                if (card != null) {
                    EventBus.INSTANCE.post(card);
                }
            }
        }, force);
    }

    // ---- AppStatusHandler ----

    @Override
    public void launchAppStatus(AppStatusData statusData, boolean statusUnavailable, boolean requestPending, String failedApi) {
        Context context = AppContext.instance.getContext();
        Intent intent = new Intent(context, AppStatusActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (statusData != null) {
            Parcelable parcel = statusData;
            intent.putExtra("APP_STATUS_KEY", parcel);
        }
        intent.putExtra("TRIGGER_SOURCE", requestPending ? "API Failure" : statusUnavailable ? "No Status" : "App Launch");
        if (failedApi != null) {
            intent.putExtra("FAILED_API", failedApi);
        }
        context.startActivity(intent);
    }

    // ---- AmplitudeEventsHandler ----

    @Override
    public void recordSessionTime() {
        Long start = DashboardTimingEvent.sessionsStartTime;
        if (start == null) {
            return;
        }
        try {
            DashboardTimingEvent.INSTANCE.userProperties.put(SessionTimingAttribute.TIME_TAKEN_BY_SESSIONS_CALL.toString(),
                    AlertsDataSource.elapsedMillis(start, System.currentTimeMillis()));
        } catch (JSONException e) {
            Log.w(TAG, "recordSessionTime: " + e.getMessage());
        }
    }

    @Override
    public void recordApiError(int code, String apiName, String message) {
        ApiFailureEvent event = ApiFailureEvent.INSTANCE;
        ApiFailureEvent.errorCount++;
        event.updateSuperProperties();
        try {
            event.setStatus(code + ": " + message);
            event.userProperties.put(StatusKey.FAILED_API.toString(), apiName);
        } catch (JSONException e) {
            Log.w(TAG, "recordApiError: " + e.getMessage());
            return;
        }
        event.trackEvent();
    }
}
