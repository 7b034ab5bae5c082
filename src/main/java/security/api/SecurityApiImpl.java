/*
 * Acts as the security card handler for panels and their cameras, sensors, and Z-Wave switches and
 * locks. It turns entries of the shared DeviceRegistry and ClipBinder into dashboard views, detail
 * and settings fragments, setup flows, alert rows, add-device tiles and push notifications. Panels
 * live in DeviceRegistry, which also maps camera ids to panel ids (itemsById) and caches one panel
 * view per id (groupsById); camera clip collections live in ClipBinder. Removals and registration
 * results go out on the shared EventBus. Incoming SignalR messages are routed to panel-status
 * listeners, to a waiting transaction, or to a general response handler.
 */
package security.api;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.x_2;
import androidx.fragment.app.FragmentActivity;

import galvitec.AlarmEventListener;

import app.alarm.AlertCategory;

import app.alerts5.SecurityAlertSettingsFragment;

import app.lyric2.NotificationType;

import app.context.AppContext;

import app.lyric.util.AppHelper;

import clip.ClipBinder;
import clip.ClipCollection;

import app.camera.api.CameraClipApi;

import app.card.CardConfig;
import app.card.DeviceSummary;
import app.card.KeyValue;
import app.card.SortableCard;
import app.card.TimedEvent;

import cards.CardHandler;

import app.chime.ChimeListItem;

import colors.ColorResolver;

import com.honeywell.acs.securitycard.model.signalR.DiyDataSynch;
import com.honeywell.acs.securitycard.model.signalR.Event;
import com.honeywell.acs.securitycard.presentation.GeofenceFlowPresentorActivity;
import com.honeywell.acs.securitycard.presentation.fragment.GalviTecHandlerActivity;
import com.honeywell.acs.securitycard.presentation.view.SecurityAlertDeviceView;
import com.honeywell.acs.securitycard.presentation.view.SecurityDasDeviceView;
import com.honeywell.acs.securitycard.zwave.presentation.view.ZwaveLockDeviceView;
import com.honeywell.acs.securitycard.zwave.presentation.view.ZwaveSwitchDeviceView;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardFeature;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.basecard.presentation.AlertsDeviceView;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.basecard.presentation.ListItemDeviceView;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowType;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.DeviceStatusInfo;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.deviceAPIs.camera.VideoClipProperties;
import com.honeywell.granite.restclient.signalr.thermostat.RegistrationStatusNotification;
import com.honeywell.granite.videosolution.presentation.activity.AlertsDetailActivity;

import app.dashboard.panic.PanicCameraView;
import app.dashboard.panic.SecurityStatusView;

import app.crash.report.DeviceHelper;

import diydata.DiyDataStore;

import events.EventBus;

import app.features.FeatureFlags;

import app.deviceflow.AddDeviceFlow;
import app.deviceflow.LogUtils;

import app.diy3.JsonUtils;

import app.geofence10.BaseLocationFragment;

import app.geofence3.GeofenceRuleHolder;

import app.core.MessengerIpcClient;

import json.JsonConverter;

import app.request2.PendingRequest;

import app.ui.widget.LayoutInfo;

import devicelock.DeviceLockType;

import logging.Logger2;

import app.lyric.util2.LyricUtils;

import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.model.SmartCueAlert;

import ui.navigation.DismissableFragment;

import app.adapter.NotificationHolder;
import androidx.core.app.NotificationCompat;

import app.fenratia.ProMonitoringFragment2;

import activitylog.ProvisionController;
import activitylog.ProvisionRef;
import activitylog.RegistrationSwitchMap;
import activitylog.SecurityDeviceHandler;
import activitylog.TransactionRegistry;

import app.registration.RegistrationResult;

import app.dispatch2.BaseReceiverHolder;

import app.devicestate2.DeviceRegistry;
import securitydevice.DeviceRemovedEvent;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.IdHolder;
import app.devicestate2.ProfileCopy;

import app.camera.settings4.CameraSettingsFragment;
import app.camera.settings4.CommandControlFragment;
import app.camera.settings4.SecuritySettingsFragment;
import app.camera.settings4.SolutionCardFragment;

import device.sensor.SensorDevice;

import app.logic.ResponseCallback;

import sensor.SensorType;

import app.setup.flow2.SetupFlowTasks;

import diy.uuids.SetupStep;

import app.signalr4.NotificationListener;
import app.signalr4.SignalRMessage;

import statusenum.PanelStatus;
import statusenum.ResponseCode;

import app.notification5.UserNotification;

import app.diy3.JsonUtils;

import app.zwave10.ZwaveDimmerCardFragment;
import app.zwave10.ZWaveLockCard;
import app.zwave10.ZWaveSwitchCardFragment;

import app.zwave.model.ZWaveDeviceConfig;

import app.zwave.lock.ZwaveLockDevice;

import app.zwave8.ZwaveSwitch;

import app.control.OutputControlType;
import app.control.ValveType;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Most state this handler works on lives in shared registries; the two fields below are its own
 * record of the last dashboard views and cards it built.
 */
public final class SecurityApiImpl extends CardHandler {
    /**
     * Created when the class loads, so the constructor's listener setup runs for this instance;
     * each further construction resets and subscribes the listener again.
     */
    public static final SecurityApiImpl INSTANCE = new SecurityApiImpl();
    /**
     * Holds the list last returned by getDashboardCards, or null when that method declined to
     * offer cards for the panel it was given.
     */
    public List cards;
    /**
     * Keyed by panel id. Each value is the list of camera, switch and lock views built by the
     * latest getDashboardViews call for that panel; the panel view itself is never in it. It is
     * exposed through getDashboardViewMap.
     */
    public final HashMap dashboardViews = new HashMap();

    /**
     * Wires the shared alarm listener to the event bus before any card work is done.
     */
    public SecurityApiImpl() {
        AlarmEventListener alarmEventListener;
        // Reuses the process-wide AlarmEventListener when one exists, and otherwise creates it and
        // stores it back in AlarmEventListener.instance, so later readers of that field get the
        // same object.
        AlarmEventListener alarmEventListener2 = AlarmEventListener.instance;
        if (alarmEventListener2 != null) {
            alarmEventListener = alarmEventListener2;
        } else {
            alarmEventListener = new AlarmEventListener();
            AlarmEventListener.instance = alarmEventListener;
        }
        // Reset on every construction, so a reused listener also starts with alarmLaunched false.
        alarmEventListener.alarmLaunched = false;
        EventBus eventDispatcher = EventBus.INSTANCE;
        // From here on the listener receives every IdHolder and ChimeListItem object posted on the
        // shared EventBus.
        eventDispatcher.register(IdHolder.class, alarmEventListener);
        eventDispatcher.register(ChimeListItem.class, alarmEventListener);
    }

    @Override
    public final Intent getDetailIntent(Context context, UserNotification userNotification) {
        // The instanceof test also rejects null, so a null notification yields null without any
        // field access.
        if (userNotification instanceof UserNotification) {
            VideoClipProperties videoClip = userNotification.videoClip;
            // A detail screen is opened only for notifications whose clip has an id. Anything else
            // returns null, and the caller gets no detail intent.
            if (videoClip != null && videoClip.mClipId != null) {
                Intent intent = new Intent(context, AlertsDetailActivity.class);
                // The notification title is passed as the camera id, and the history flag is set
                // to true for every intent built here.
                intent.putExtra("AlertsDetailFragment.cameraId", userNotification.title);
                intent.putExtra("AlertsDetailFragment.clipId", userNotification.videoClip.mClipId);
                intent.putExtra("AlertsDetailFragment.IS_FROM_ACTIVITY_HISTORY", true);
                return intent;
            }
        }
        return null;
    }

    @Override
    public final NotificationType getAlertType(String str) {
        // The mapping from alert type strings to notification types lives in AlertCategory; this
        // handler only forwards the string unchanged.
        return AlertCategory.getAlertType(str);
    }

    /** Security geofencing follows the DAS panels. */
    @Override
    public final boolean isGeofenceSupported(DeviceType2 deviceType) {
        return DeviceRegistry.isDasProduct(deviceType);
    }

    @Override
    public final void enableGeofence(String str) {
        // Uses the application context held by AppContext rather than a caller's activity.
        Context context = AppContext.INSTANCE.getContext();
        Intent intent = new Intent(context, (Class<?>) GeofenceFlowPresentorActivity.class);
        // The intent carries no extras. The device id and rule name reach the geofence flow
        // through the shared DiySetupState and GeofenceRuleHolder singletons, so both must be set
        // before startActivity.
        DiySetupState.mSharedInstance.mDeviceID = str;
        GeofenceRuleHolder.getInstance().ruleName = context.getString(R.string.security);
        context.startActivity(intent);
    }

    public final boolean isDeviceActive(String str) {
        // Ids that are not registered report inactive instead of throwing.
        DeviceStateManager deviceStateManager = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(str);
        if (deviceStateManager == null) {
            return false;
        }
        return deviceStateManager.active;
    }

    @Override
    public final SortableCard updateDevice(String str, boolean visible, boolean enabled, String str2,
            EmptyResponse emptyResponse, DeviceServiceType deviceServiceType) {
        // Expects str to name a registered panel. The entry is changed in place, so every other
        // holder of the same DeviceStateManager sees the new name, visibility, active flag,
        // payload and config at once.
        SortableCard sortableCard = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(str);
        sortableCard.name = str2;
        sortableCard.visible = visible;
        sortableCard.active = enabled;
        sortableCard.payload = emptyResponse;
        sortableCard.config = deviceServiceType;
        // The caller gets the card returned by SecurityDeviceHandler.refreshDevice, not the
        // mutated registry entry itself.
        return new SecurityDeviceHandler().refreshDevice(sortableCard);
    }

    @Override
    public final void clearViews() {
    }

    /**
     * Deletes every panel of every known location. Each one is first deleted through
     * DeviceHelper.sentinelEx with its location id, then dropped locally by removeDevice, which
     * also detaches its cameras and posts the removal events.
     */
    @Override
    public final void deleteDevice() {
        try {
            for (LocationModel locationModel : (Iterable<LocationModel>) LocationManager2.INSTANCE.locationStore.getItems()) {
                Iterator it = DeviceRegistry.getInstance().findByGroup(locationModel.locationId).iterator();
                while (it.hasNext()) {
                    SortableCard sortableCard = (DeviceStateManager) it.next();
                    Logger2.verbose("deleteAllDevices, deviceId: " + sortableCard.deviceId);
                    DeviceHelper.sentinelEx.deleteDevice(null, sortableCard.deviceId, locationModel.locationId, true);
                    removeDevice(sortableCard.deviceId);
                }
            }
        } catch (Exception e) {
            // Any exception ends the whole sweep, and the failure is only logged. Panels the loop
            // had not reached yet stay registered, and nothing is rethrown to the caller.
            LogUtils.logException(e, new StringBuilder("deleteAllDevices, exception: "), e);
        }
    }

    @Override
    public final void removeDevice(String str) {
        // Cameras tied to the panel are detached while the panel is still in the registry, because
        // their ids are read from its statusResults. Once the panel entry is gone they could no
        // longer be found. This step runs only when the panel has camera entries.
        if (DeviceRegistry.getInstance().getDevice(str) != null
                && ((DeviceStateManager) DeviceRegistry.getInstance().getDevice(str)).getFirstStatus() != null) {
            // For each camera, its clip collection is removed from ClipBinder and its
            // camera-to-panel entry is removed from itemsById, the map createFragment reads to
            // find a camera's panel.
            List list = ((DeviceStateManager) DeviceRegistry.getInstance().getDevice(str)).statusResults;
            for (int i = 0; i < list.size(); i++) {
                BaseReceiverHolder clipBinder = ClipBinder.INSTANCE;
                clipBinder.removeItem((ClipCollection) clipBinder.getByKey(((ProfileCopy) list.get(i)).deviceId));
                DeviceRegistry deviceRegistry = DeviceRegistry.getInstance();
                String cameraId = ((ProfileCopy) list.get(i)).deviceId;
                HashMap cameraPanelMap = deviceRegistry.itemsById;
                if (cameraPanelMap.containsKey(cameraId)) {
                    cameraPanelMap.remove(cameraId);
                }
            }
        }
        // The panel entry itself is removed next. Listeners get the removed card first and then a
        // DeviceRemovedEvent carrying its id.
        SortableCard sortableCard = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(str);
        if (sortableCard != null) {
            DeviceRegistry.getInstance().removeItem(sortableCard);
            EventBus eventDispatcher = EventBus.INSTANCE;
            eventDispatcher.post(sortableCard);
            eventDispatcher.post(new DeviceRemovedEvent(sortableCard.deviceId));
            // The panel is also taken out of its location's device map, which is keyed by the same
            // id.
            LocationModel category = sortableCard.category;
            if (category != null) {
                category.devices.remove(str);
            }
        }
        // Drops the SecurityDasDeviceView that getDashboardViews cached under this id. This runs
        // even when no registry entry was found.
        DeviceRegistry.getInstance().groupsById.remove(str);
    }

    @Override
    public final void onCardSelected(SortableCard sortableCard) {
        // Selecting a panel makes it DeviceRegistry's receiver, and selecting a camera of either
        // DAS camera type makes it ClipBinder's receiver. Cards of any other type change neither
        // receiver.
        if (DeviceRegistry.isDasProduct(sortableCard.deviceType)) {
            DeviceRegistry.getInstance().receiver = (DeviceStateManager) sortableCard;
        } else {
            DeviceType2 entry = sortableCard.deviceType;
            if (entry == DeviceType2.DASCamera || entry == DeviceType2.TMUSDASCAMERA) {
                ClipBinder.INSTANCE.receiver = (ClipCollection) sortableCard;
            }
        }
    }

    @Override
    public final AlertsDeviceView createAlertView(Context context, SmartCueAlert smartCueAlert) {
        // Builds one alert row. timedEvent gets the alert's timestamp and a value line made of the
        // prefix, the panel's lastError and the location name. Recognised types also get a title
        // and an icon resource.
        AlertsDeviceView securityAlertDeviceView = new SecurityAlertDeviceView(context, null);
        Context context2 = AppContext.INSTANCE.getContext();
        TimedEvent timedEvent = new TimedEvent();
        timedEvent.timestamp = smartCueAlert.timestamp;
        // The default value line comes from the panel named by the alert's deviceId. When that
        // panel is not registered, the deleted-device string fills the middle part and the
        // location part is empty.
        DeviceStateManager deviceStateManager2 = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(smartCueAlert.deviceId);
        if (deviceStateManager2 != null) {
            timedEvent.value = JsonUtils.join(smartCueAlert.prefix, deviceStateManager2.lastError, deviceStateManager2.category.name);
        } else {
            timedEvent.value = JsonUtils.join(smartCueAlert.prefix, context2.getString(R.string.alert_deleted_device), "");
        }
        String str = smartCueAlert.alertType;
        // A null alert type leaves only the timestamp and the default value line, with no title or
        // icon.
        if (str != null) {
            // Types and sub-types are compared in lower case, so "Partition" and "PARTITION" take
            // the same branch.
            String lowerCase = str.toLowerCase();
            switch (lowerCase) {
                case "partition": {
                    // Partition alerts name the key fob by searching each panel's lockItems for a
                    // userId equal to the alert's sensorId. When nothing matches, the
                    // deleted-keyfob text is kept.
                    String string2 = context2.getString(R.string.alert_deleted_keyfob);
                    Iterator it2 = DeviceRegistry.getInstance().findByGroup(Integer.toString(smartCueAlert.locationId)).iterator();
                    DeviceStateManager deviceStateManager3 = null;
                    // The break leaves only the inner loop, so the outer loop continues. string2
                    // keeps the last match found, and deviceStateManager3 ends as the last panel
                    // in the location; it is null only when the location has no panels.
                    while (it2.hasNext()) {
                        deviceStateManager3 = (DeviceStateManager) it2.next();
                        for (PendingRequest pendingRequest : (Iterable<PendingRequest>) deviceStateManager3.lockItems) {
                            if (pendingRequest.userId.equals(smartCueAlert.sensorId)) {
                                string2 = (String) pendingRequest.toolbar.title;
                                break;
                            }
                        }
                    }
                    // For a location with no panels, the value line keeps just the prefix with two
                    // empty parts.
                    if (deviceStateManager3 == null) {
                        timedEvent.value = JsonUtils.join(smartCueAlert.prefix, "", "");
                    } else {
                        timedEvent.value = JsonUtils.join(smartCueAlert.prefix, deviceStateManager3.lastError, deviceStateManager3.category.name);
                    }
                    String str2 = smartCueAlert.details.alertSubType;
                    if (str2 != null) {
                        String lowerCase2 = str2.toLowerCase();
                        switch (lowerCase2) {
                            // Each arming sub-type picks its actor the same way: a KeyFob trigger
                            // gives the key fob word, a dash and the fob name; otherwise a
                            // non-empty userName is used; otherwise the string without a user. For
                            // example, "ArmAway" triggered by KeyFob with a fob named Front fills
                            // alerts_partition_switch_to_away with the key fob word, "-Front", and
                            // uses the away icon.
                            case "disarm": {
                                String str3 = smartCueAlert.details.alertTriggerType;
                                // compareTo returns zero only on an exact, case-sensitive match,
                                // unlike the lower-cased type and sub-type.
                                if (str3 != null && str3.compareTo("KeyFob") == 0) {
                                    timedEvent.name = context2.getString(R.string.alerts_partition_switch_to_home, context2.getString(R.string.keyfob) + "-" + string2);
                                } else {
                                    String str4 = smartCueAlert.details.userName;
                                    if (str4 != null && str4.compareTo("") != 0) {
                                        timedEvent.name = context2.getString(R.string.alerts_partition_switch_to_home, smartCueAlert.details.userName);
                                    } else {
                                        timedEvent.name = context2.getString(R.string.alerts_swith_to_home_no_username);
                                    }
                                }
                                timedEvent.type = R.drawable.ic_alert_home;
                                break;
                            }
                            case "armaway": {
                                String str6 = smartCueAlert.details.alertTriggerType;
                                if (str6 != null && str6.compareTo("KeyFob") == 0) {
                                    timedEvent.name = context2.getString(R.string.alerts_partition_switch_to_away, context2.getString(R.string.keyfob) + "-" + string2);
                                } else {
                                    String str7 = smartCueAlert.details.userName;
                                    if (str7 != null && str7.compareTo("") != 0) {
                                        timedEvent.name = context2.getString(R.string.alerts_partition_switch_to_away, smartCueAlert.details.userName);
                                    } else {
                                        timedEvent.name = context2.getString(R.string.alerts_swith_to_away_no_username);
                                    }
                                }
                                timedEvent.type = R.drawable.ic_alert_away;
                                break;
                            }
                            case "armstay": {
                                String str8 = smartCueAlert.details.alertTriggerType;
                                if (str8 != null && str8.compareTo("KeyFob") == 0) {
                                    timedEvent.name = context2.getString(R.string.alerts_partition_switch_to_night, context2.getString(R.string.keyfob) + "-" + string2);
                                } else {
                                    String str9 = smartCueAlert.details.userName;
                                    if (str9 != null && str9.compareTo("") != 0) {
                                        timedEvent.name = context2.getString(R.string.alerts_partition_switch_to_night, smartCueAlert.details.userName);
                                    } else {
                                        timedEvent.name = context2.getString(R.string.alerts_swith_to_night_no_username);
                                    }
                                }
                                timedEvent.type = R.drawable.ic_alert_night;
                                break;
                            }
                            // Dismissal has no fallback string without a user: a trigger other
                            // than KeyFob passes userName as it is, even when it is empty or null.
                            case "alarmdismiss": {
                                String str5 = smartCueAlert.details.alertTriggerType;
                                if (str5 != null && str5.compareTo("KeyFob") == 0) {
                                    timedEvent.name = context2.getString(R.string.partition_alarm_dismiss_by, context2.getString(R.string.keyfob) + "-" + string2);
                                } else {
                                    timedEvent.name = context2.getString(R.string.partition_alarm_dismiss_by, smartCueAlert.details.userName);
                                }
                                timedEvent.type = R.drawable.ic_alert_alarm_dismissed;
                                break;
                            }
                            case "off": {
                                String str8 = smartCueAlert.details.alertTriggerType;
                                if (str8 != null && str8.compareTo("KeyFob") == 0) {
                                    timedEvent.name = context2.getString(R.string.alerts_partition_switch_to_off, context2.getString(R.string.keyfob) + "-" + string2);
                                } else {
                                    String str9 = smartCueAlert.details.userName;
                                    if (str9 != null && str9.compareTo("") != 0) {
                                        timedEvent.name = context2.getString(R.string.alerts_partition_switch_to_off, smartCueAlert.details.userName);
                                    } else {
                                        timedEvent.name = context2.getString(R.string.alerts_swith_to_off_no_username);
                                    }
                                }
                                timedEvent.type = R.drawable.ic_alert_off;
                                break;
                            }
                            // A raw alarm names no actor, so neither the trigger type nor the user
                            // name is read.
                            case "alarm":
                                timedEvent.name = context2.getString(R.string.partition_alarm);
                                timedEvent.type = R.drawable.ic_alert_alarm;
                                break;
                            // Sub-types not listed here leave timedEvent without a name or an
                            // icon.
                            default:
                                break;
                        }
                    }
                    break;
                }
                // Camera status and motion alerts look the sensorId up among each panel's camera
                // entries in statusResults.
                case "statusonline":
                case "statusoffline":
                case "motiondetected": {
                    String string3 = context2.getString(R.string.alert_deleted_device);
                    Iterator it4 = DeviceRegistry.getInstance().findByGroup(Integer.toString(smartCueAlert.locationId)).iterator();
                    DeviceStateManager deviceStateManager4 = null;
                    while (it4.hasNext()) {
                        DeviceStateManager deviceStateManager5 = (DeviceStateManager) it4.next();
                        Iterator it5 = deviceStateManager5.statusResults.iterator();
                        // Here deviceStateManager4 is set only on a match, so it is the panel that
                        // owns the camera, unlike in the partition search above.
                        while (it5.hasNext()) {
                            ProfileCopy profileCopy = (ProfileCopy) it5.next();
                            if (profileCopy.deviceId.equals(smartCueAlert.sensorId)) {
                                string3 = profileCopy.name;
                                deviceStateManager4 = deviceStateManager5;
                                break;
                            }
                        }
                    }
                    String str10 = smartCueAlert.alertType.toLowerCase();
                    switch (str10) {
                        case "statusonline":
                            timedEvent.name = context2.getString(R.string.alerts_das_cam_online);
                            timedEvent.type = R.drawable.ic_alert_cam_online;
                            break;
                        case "statusoffline":
                            timedEvent.name = context2.getString(R.string.alerts_das_cam_offline);
                            timedEvent.type = R.drawable.ic_alert_cam_offline;
                            break;
                        case "motiondetected":
                            // Only the motion text uses the camera name; the online and offline
                            // texts are fixed strings.
                            timedEvent.name = context2.getString(R.string.security_alert_cam_name_motion_detected, string3);
                            timedEvent.type = R.drawable.ic_motion_detected;
                            break;
                        default:
                            break;
                    }
                    // Without a match, the value line keeps the default built from the alert's
                    // deviceId.
                    if (deviceStateManager4 != null) {
                        timedEvent.value = JsonUtils.join(smartCueAlert.prefix, deviceStateManager4.lastError, deviceStateManager4.category.name);
                    }
                    if (deviceStateManager4 != null) {
                        timedEvent.value = JsonUtils.join(smartCueAlert.prefix, deviceStateManager4.lastError, deviceStateManager4.category.name);
                    }
                    break;
                }
                case "sensor": {
                    // Sensor alerts look the sensorId up in each panel's switchItems. An unknown
                    // sensor keeps the deleted-sensor name, and it is treated as a CONTACT sensor
                    // when its icon is chosen.
                    String string4 = context2.getString(R.string.alert_deleted_sensor);
                    SensorType sensorType2 = SensorType.CONTACT;
                    Iterator it6 = DeviceRegistry.getInstance().findByGroup(Integer.toString(smartCueAlert.locationId)).iterator();
                    DeviceStateManager deviceStateManager6 = null;
                    while (it6.hasNext()) {
                        DeviceStateManager deviceStateManager7 = (DeviceStateManager) it6.next();
                        for (SensorDevice sensorDevice : (Iterable<SensorDevice>) deviceStateManager7.switchItems) {
                            if (sensorDevice.sensor.id.equals(smartCueAlert.sensorId)) {
                                string4 = sensorDevice.name;
                                sensorType2 = sensorDevice.sensor.type;
                                deviceStateManager6 = deviceStateManager7;
                                break;
                            }
                        }
                    }
                    if (deviceStateManager6 == null) {
                        timedEvent.value = JsonUtils.join(smartCueAlert.prefix, "", "");
                    } else {
                        timedEvent.value = JsonUtils.join(smartCueAlert.prefix, deviceStateManager6.lastError, deviceStateManager6.category.name);
                    }
                    String str12 = smartCueAlert.details.alertSubType;
                    if (str12 != null) {
                        String lowerCase4 = str12.toLowerCase();
                        switch (lowerCase4) {
                            // Problem states (alarm, offline, tamper, low battery) take their icon
                            // from setAlertIssueIcon, and the matching clear or online states take
                            // it from setAlertIcon. Both are keyed by sensor type, while open and
                            // close always use the access-sensor icon.
                            case "sensoralarm":
                                timedEvent.name = context2.getString(R.string.sensor_alarm);
                                ResponseCallback.setAlertIssueIcon(sensorType2, timedEvent);
                                break;
                            case "sensorclose":
                                timedEvent.name = context2.getString(R.string.sensor_closed, string4);
                                timedEvent.type = R.drawable.ic_alert_access_sensor;
                                break;
                            case "sensoralarmclear":
                                timedEvent.name = context2.getString(R.string.sensor_alarm_dismissed, string4);
                                ResponseCallback.setAlertIcon(sensorType2, timedEvent);
                                break;
                            case "sensoropen":
                                timedEvent.name = context2.getString(R.string.sensor_open, string4);
                                timedEvent.type = R.drawable.ic_alert_access_sensor;
                                break;
                            case "sensoroffline":
                                timedEvent.name = context2.getString(R.string.sensor_offline, string4);
                                ResponseCallback.setAlertIssueIcon(sensorType2, timedEvent);
                                break;
                            case "sensoronline":
                                timedEvent.name = context2.getString(R.string.sensor_online, string4);
                                ResponseCallback.setAlertIcon(sensorType2, timedEvent);
                                break;
                            case "sensortamper":
                                timedEvent.name = context2.getString(R.string.sensor_tampered, string4);
                                ResponseCallback.setAlertIssueIcon(sensorType2, timedEvent);
                                break;
                            case "sensorlowbattery":
                                timedEvent.name = context2.getString(R.string.sensor_low_battery, string4);
                                ResponseCallback.setAlertIssueIcon(sensorType2, timedEvent);
                                break;
                            case "sensortamperclear":
                                timedEvent.name = context2.getString(R.string.sensor_tamper_cleared, string4);
                                ResponseCallback.setAlertIcon(sensorType2, timedEvent);
                                break;
                            case "sensorlowbatteryclear":
                                timedEvent.name = context2.getString(R.string.sensor_low_battery_clear, string4);
                                ResponseCallback.setAlertIcon(sensorType2, timedEvent);
                                break;
                            // Unlisted sub-types join the sensor name and the alert description
                            // with one space. For example, "Back door" and "bypassed" give "Back
                            // door bypassed".
                            default:
                                timedEvent.name = String.format(Locale.getDefault(), "%s %s", string4, smartCueAlert.description);
                                timedEvent.type = R.drawable.ic_alert_access_sensor;
                                break;
                        }
                    }
                    break;
                }
                // System alerts concern the panel itself, so no device search is done and the
                // value line stays the default one.
                case "system": {
                    String str11 = smartCueAlert.details.alertSubType;
                    if (str11 != null) {
                        String lowerCase3 = str11.toLowerCase();
                        switch (lowerCase3) {
                            case "systemoffline":
                                timedEvent.name = context2.getString(R.string.alerts_panel_offline);
                                timedEvent.type = R.drawable.ic_panel_issue;
                                break;
                            case "systemacloss":
                                timedEvent.name = context2.getString(R.string.alerts_das_system_ac_loss);
                                timedEvent.type = R.drawable.ic_panel_issue;
                                break;
                            case "systemdelete":
                                timedEvent.name = context2.getString(R.string.alert_base_station_deleted);
                                timedEvent.type = R.drawable.ic_panel_issue;
                                break;
                            case "systemaclossclear":
                                timedEvent.name = context2.getString(R.string.alerts_das_ac_loss_clear);
                                timedEvent.type = R.drawable.ic_alert_panel;
                                break;
                            case "systemonline":
                                timedEvent.name = context2.getString(R.string.alerts_panel_online);
                                timedEvent.type = R.drawable.ic_alert_panel;
                                break;
                            case "systemtamper":
                                timedEvent.name = context2.getString(R.string.alerts_das_tamper);
                                timedEvent.type = R.drawable.ic_panel_issue;
                                break;
                            case "systemlowbattery":
                                timedEvent.name = context2.getString(R.string.alerts_das_low_battery);
                                timedEvent.type = R.drawable.ic_panel_issue;
                                break;
                            case "firmwareupgradefailure":
                                timedEvent.name = context2.getString(R.string.activity_firmware_upgrade_failed);
                                timedEvent.type = R.drawable.ic_panel_issue;
                                break;
                            case "firmwareupgradestart":
                                timedEvent.name = context2.getString(R.string.activity_firmware_upgrade_started);
                                timedEvent.type = R.drawable.ic_alert_panel;
                                break;
                            case "firmwareupgradesuccess":
                                timedEvent.name = context2.getString(R.string.activity_firmware_upgrade_started);
                                timedEvent.type = R.drawable.ic_alert_panel;
                                break;
                            // An unknown system sub-type shows its raw text as the title, with the
                            // normal panel icon.
                            default:
                                timedEvent.name = smartCueAlert.details.alertSubType;
                                timedEvent.type = R.drawable.ic_alert_panel;
                                break;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // The view is returned in every case, even when no branch set a title or icon.
        securityAlertDeviceView.setBaseAlertModel(timedEvent);
        return securityAlertDeviceView;
    }

    @Override
    public final void onLogout() {
        // Empties the registry and clears the selected panel, so a later session starts with no
        // security devices.
        new SecurityDeviceHandler();
        DeviceRegistry deviceRegistry = DeviceRegistry.getInstance();
        deviceRegistry.clear2();
        deviceRegistry.receiver = null;
    }

    public final BaseLocationFragment createDetailFragment(DeviceSummary deviceSummary) {
        // colorHex is used as the ClipBinder key. When it finds a camera, the camera card fragment
        // opens with that camera's id and its location id.
        String str = deviceSummary.colorHex;
        if (str != null && !str.isEmpty()) {
            SortableCard sortableCard = ClipBinder.INSTANCE.getByKey(deviceSummary.colorHex);
            if (sortableCard != null) {
                String str2 = sortableCard.deviceId;
                String str3 = sortableCard.getCategory().locationId;
                SolutionCardFragment solutionCardFragment = new SolutionCardFragment();
                Bundle bundle = new Bundle();
                bundle.putString("DEVICE_ID", str2);
                bundle.putString("LOCATION_ID", str3);
                solutionCardFragment.setArguments(bundle);
                return solutionCardFragment;
            }
        }
        // In every other case, including an empty or null colorHex, iconUrl is passed as the
        // device id to the panel command fragment.
        Bundle bundle2 = new Bundle();
        bundle2.putString("com.honeywell.acs.securitycard.deviceId", deviceSummary.iconUrl);
        CommandControlFragment commandControlFragment = new CommandControlFragment();
        commandControlFragment.setArguments(bundle2);
        return commandControlFragment;
    }

    /**
     * Maps the place a card was opened from to the fragment to show. A null result means there is
     * nothing to open for that combination.
     */
    public final BaseLocationFragment createFragment(CardFeature cardSource, SortableCard sortableCard) {
        CameraSettingsFragment cameraSettingsFragment;
        switch (cardSource) {
            case SolutionCard: {
                String str = sortableCard.deviceId;
                SecuritySettingsFragment securitySettingsFragment = new SecuritySettingsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("com.honeywell.acs.securitycard.deviceID", str);
                securitySettingsFragment.setArguments(bundle);
                return securitySettingsFragment;
            }
            // The cog on a panel opens the panel settings with the cog flag set. On a camera, it
            // opens camera settings for the owning panel, found through the itemsById
            // camera-to-panel map. A camera with no mapped panel, or any other card type, gives
            // null.
            case CogIcon:
                cameraSettingsFragment = null;
                if (sortableCard instanceof DeviceStateManager) {
                    String str = sortableCard.deviceId;
                    SecuritySettingsFragment securitySettingsFragment = new SecuritySettingsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("com.honeywell.acs.securitycard.deviceID", str);
                    bundle.putBoolean("com.honeywell.acs.securitycard.cog_icon", true);
                    securitySettingsFragment.setArguments(bundle);
                    return securitySettingsFragment;
                }
                if (sortableCard instanceof ClipCollection) {
                    DeviceRegistry deviceRegistry = DeviceRegistry.getInstance();
                    String str = sortableCard.deviceId;
                    HashMap cameraPanelMap = deviceRegistry.itemsById;
                    String panelId;
                    if (cameraPanelMap.containsKey(str)) {
                        panelId = (String) cameraPanelMap.get(str);
                    } else {
                        panelId = null;
                    }
                    if (panelId != null) {
                        cameraSettingsFragment = new CameraSettingsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("com.honeywell.granite.framework.deviceID", panelId);
                        bundle.putBoolean("com.honeywell.granite.framework.cog_icon", true);
                        cameraSettingsFragment.setArguments(bundle);
                    }
                }
                break;
            case Alerts: {
                SecurityAlertSettingsFragment securityAlertSettingsFragment = null;
                // The card is tested as a ListItemDeviceView through an Object cast; when it is
                // not one, null is returned.
                if ((Object) sortableCard instanceof ListItemDeviceView) {
                    String str = ((ListItemDeviceView) (Object) sortableCard).getDevice().deviceId;
                    securityAlertSettingsFragment = new SecurityAlertSettingsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("com.honeywell.acs.securitycard.deviceID", str);
                    securityAlertSettingsFragment.setArguments(bundle);
                }
                return securityAlertSettingsFragment;
            }
            // The pro monitoring info screen takes no device arguments.
            case RPL_INFO:
                return new ProMonitoringFragment2();
            default:
                cameraSettingsFragment = null;
                break;
        }
        return cameraSettingsFragment;
    }

    @Override
    public final ArrayList getDashboardViews(FragmentActivity activity, SortableCard sortableCard) {
        // arrayList is what the caller shows: the panel view first, then cameras, then switches
        // and locks. arrayList2 collects the same views without the panel view and is stored in
        // dashboardViews.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        DeviceStateManager deviceStateManager2 = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(sortableCard.deviceId);
        if (deviceStateManager2 != null) {
            SecurityDasDeviceView securityDasDeviceView;
            // The panel view is cached in groupsById and reused across calls; it is only rebound
            // to the new activity and the current device state. removeDevice drops this cache
            // entry.
            if (DeviceRegistry.getInstance().groupsById.containsKey(sortableCard.deviceId)) {
                securityDasDeviceView = (SecurityDasDeviceView) DeviceRegistry.getInstance().groupsById.get(sortableCard.deviceId);
                securityDasDeviceView.setContext(activity);
            } else {
                securityDasDeviceView = new SecurityDasDeviceView(activity);
            }
            securityDasDeviceView.setDevice(deviceStateManager2);
            DeviceRegistry.getInstance().groupsById.put(sortableCard.deviceId, securityDasDeviceView);
            arrayList.add(securityDasDeviceView);
            List list = deviceStateManager2.statusResults;
            if (list != null && !list.isEmpty()) {
                Iterator it = deviceStateManager2.statusResults.iterator();
                // Each camera listed on the panel gets a snapshot request and its own view. The
                // camera's clip collection must be present in ClipBinder under the same id.
                while (it.hasNext()) {
                    SortableCard profileCopy = (ProfileCopy) it.next();
                    SortableCard clipCollection = (ClipCollection) ClipBinder.INSTANCE.getByKey(profileCopy.deviceId);
                    CameraClipApi.requestDashboardSnapshot(clipCollection.deviceId);
                    DashboardDeviceView panicCameraView = new PanicCameraView(activity);
                    panicCameraView.setDevice(clipCollection);
                    arrayList.add(panicCameraView);
                    arrayList2.add(panicCameraView);
                }
            }
            ArrayList arrayList3 = new ArrayList();
            DeviceStateManager deviceStateManager4 = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(sortableCard.deviceId);
            if (deviceStateManager4 != null) {
                AbstractCollection switchList = deviceStateManager4.switchList;
                if (switchList != null) {
                    // Only default-subtype switches get dashboard views; getDashboardCount and
                    // createDeviceFragment apply the same rule.
                    for (ZwaveSwitch zwaveSwitch : (AbstractCollection<ZwaveSwitch>) switchList) {
                        if (zwaveSwitch.config5.subType == ValveType.Default) {
                            DashboardDeviceView zwaveSwitchDeviceView = new ZwaveSwitchDeviceView(activity, null);
                            zwaveSwitchDeviceView.setDevice(zwaveSwitch);
                            arrayList3.add(zwaveSwitchDeviceView);
                        }
                    }
                }
                AbstractCollection lockList = deviceStateManager4.lockList;
                // Locks are shown only when pro support is on and the panel is DASPRO, and then
                // only entries whose lockType is Lock.
                if (lockList != null && FeatureFlags.isProSupported() && DeviceType2.DASPRO.equals(deviceStateManager4.deviceType)) {
                    for (ZwaveLockDevice zwaveLockDevice : (AbstractCollection<ZwaveLockDevice>) lockList) {
                        if (zwaveLockDevice.config2.lockType == DeviceLockType.Lock) {
                            DashboardDeviceView zwaveLockDeviceView = new ZwaveLockDeviceView(activity, null);
                            zwaveLockDeviceView.setDevice(zwaveLockDevice);
                            arrayList3.add(zwaveLockDeviceView);
                        }
                    }
                }
            }
            for (DashboardDeviceView dashboardDeviceView : (ArrayList<DashboardDeviceView>) arrayList3) {
                arrayList.add(dashboardDeviceView);
                arrayList2.add(dashboardDeviceView);
            }
            // For example, a panel with two cameras and one default switch returns [panel, camera,
            // camera, switch] and stores [camera, camera, switch] under the panel id.
            this.dashboardViews.put(deviceStateManager2.deviceId, arrayList2);
        } else {
            // An unknown id yields an empty list and leaves dashboardViews unchanged.
            Logger2.warn("Security Device null");
        }
        return arrayList;
    }

    @Override
    public final KeyedCircularList buildSetupFlow(DiyFlowLogic diyFlowLogic, FlowType flowType, String str, String str2) {
        // The type string picks the flow. Z-Wave uses SetupFlowTasks built with 1, sensors start
        // an add-device flow at the SensorDiscovery step, and every other type uses SetupFlowTasks
        // built with 0. A null type string also takes that last path.
        if (str != null) {
            DeviceType2 deviceType = DeviceType2.getDeviceType(str);
            switch (deviceType) {
                case ZWave:
                    return new SetupFlowTasks(1).createTasks(diyFlowLogic, flowType, str);
                case SENSOR: {
                    SetupStep setupStep = SetupStep.SensorDiscovery;
                    // The step name is passed as both name arguments of the DiySection.
                    return new AddDeviceFlow(new DiySection(diyFlowLogic, setupStep.name(), setupStep.name())).startAddDevice();
                }
                default:
                    break;
            }
        }
        return new SetupFlowTasks(0).createTasks(diyFlowLogic, flowType, str);
    }

    @Override
    public final DismissableFragment createDeviceFragment(SortableCard sortableCard) {
        DismissableFragment dismissableFragment = null;
        // Panels with a valid command that are not standalone open GalviTecHandlerActivity instead
        // of a fragment. The method then returns null, so the caller shows nothing itself.
        if (DeviceRegistry.isDasProduct(sortableCard.deviceType)) {
            DeviceStateManager deviceStateManager = (DeviceStateManager) sortableCard;
            if (deviceStateManager.hasValidCommand() && !deviceStateManager.isStandalone()) {
                AppContext appContext = AppContext.INSTANCE;
                Intent intent = new Intent(appContext.getContext(), (Class<?>) GalviTecHandlerActivity.class);
                intent.putExtra("device_id", sortableCard.deviceId);
                // The activity is started from the application context, and Android requires
                // FLAG_ACTIVITY_NEW_TASK when an activity is started from outside an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.getContext().startActivity(intent);
                return null;
            }
            // Every other panel gets the command fragment with its device and location ids.
            String str = sortableCard.deviceId;
            String locationId = sortableCard.getCategory().locationId;
            Bundle bundle = new Bundle();
            bundle.putString("com.honeywell.acs.securitycard.deviceId", str);
            bundle.putString("com.honeywell.acs.securitycard.locationId", locationId);
            CommandControlFragment commandControlFragment = new CommandControlFragment();
            commandControlFragment.setArguments(bundle);
            return commandControlFragment;
        }
        DeviceType2 entry = sortableCard.deviceType;
        if (entry == DeviceType2.ZWave) {
            String str2 = sortableCard.deviceId;
            // The switch is read back from its panel through dasPanelId, and the panel's copy
            // decides the fragment. Toggles and dimmers with the default subtype get their cards.
            // Other kinds, or a switch the panel does not list, give null. The panel id must be
            // registered.
            if (sortableCard instanceof ZwaveSwitch) {
                ZwaveSwitch zwaveSwitch = (ZwaveSwitch) sortableCard;
                BaseReceiverHolder baseDeviceRegistry = DeviceRegistry.getInstance();
                String panelId = zwaveSwitch.dasPanelId;
                ZwaveSwitch s = ((DeviceStateManager) baseDeviceRegistry.getByKey(panelId)).findSwitch(str2);
                if (s != null) {
                    ZWaveDeviceConfig config = s.config5;
                    OutputControlType outputControlType = (OutputControlType) config.deviceType;
                    if (outputControlType == OutputControlType.Toggle && config.subType == ValveType.Default) {
                        dismissableFragment = new ZWaveSwitchCardFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("SWITCH_DEVICE_ID", str2);
                        bundle.putString("DAS_PANEL_ID", panelId);
                        dismissableFragment.setArguments(bundle);
                    } else if (outputControlType == OutputControlType.Dimmer && config.subType == ValveType.Default) {
                        dismissableFragment = new ZwaveDimmerCardFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("SWITCH_DEVICE_ID", str2);
                        bundle2.putString("DAS_PANEL_ID", panelId);
                        dismissableFragment.setArguments(bundle2);
                    }
                }
            } else if (sortableCard instanceof ZwaveLockDevice) {
                // A lock gets its card only when its panel lists it; otherwise the result stays
                // null.
                ZwaveLockDevice zwaveLockDevice = (ZwaveLockDevice) sortableCard;
                BaseReceiverHolder baseDeviceRegistry = DeviceRegistry.getInstance();
                String panelId = zwaveLockDevice.dasPanelId;
                if (((DeviceStateManager) baseDeviceRegistry.getByKey(panelId)).findLock(str2) != null) {
                    dismissableFragment = new ZWaveLockCard();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("LOCK_DEVICE_ID", str2);
                    bundle3.putString("DAS_PANEL_ID", panelId);
                    dismissableFragment.setArguments(bundle3);
                }
            }
            return dismissableFragment;
        }
        // Cameras of either DAS camera type open the camera card; every other type has no
        // fragment.
        if (entry != DeviceType2.DASCamera && entry != DeviceType2.TMUSDASCAMERA) {
            return null;
        }
        String str3 = sortableCard.deviceId;
        String str4 = sortableCard.getCategory().locationId;
        SolutionCardFragment solutionCardFragment = new SolutionCardFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("DEVICE_ID", str3);
        bundle4.putString("LOCATION_ID", str4);
        solutionCardFragment.setArguments(bundle4);
        return solutionCardFragment;
    }

    /**
     * str2 is the notification category. A non-empty category builds a security notification with
     * category-specific actions. An empty or null category falls back to the shared push builder
     * at the end.
     */
    @Override
    public final Notification buildNotification(Context context, int i, int i2, String str, long j, String str2, Intent intent, String str3) {
        String str4;
        if (!TextUtils.isEmpty(str2)) {
            Logger2.info("DASNotificationUtils", "getDASPushNotification");
            // TextUtils.isEmpty(null) is true, so str4 is always the text argument str; it serves
            // as the ticker, the content text and the expanded text.
            if (TextUtils.isEmpty(null)) {
                str4 = str;
            } else {
                str4 = null;
            }
            NotificationHolder notificationHolder = new NotificationHolder(context, "com.honeywell.granite.framework");
            notificationHolder.setFlag(16, true);
            notificationHolder.priority = 1;
            notificationHolder.notification.vibrate = new long[]{0, 500, 1000, 500, 1000};
            // Type 2 is RingtoneManager.TYPE_NOTIFICATION. A sound is set only when the device has
            // a default notification sound.
            Uri defaultUri = RingtoneManager.getDefaultUri(2);
            if (defaultUri != null) {
                notificationHolder.setSound(defaultUri);
            }
            notificationHolder.setTicker(str4);
            notificationHolder.notification.icon = R.drawable.ic_stat_action_lyric;
            notificationHolder.color = ColorResolver.resolve(context, R.color.notification_back_color);
            notificationHolder.setContentTitle(context.getString(R.string.app_name));
            notificationHolder.setContentText(str4);
            // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, passed through
            // AppHelper.pendingIntentFlags. The tap intent uses request code i and is created
            // before any command extra is put on the intent.
            PendingIntent activity = PendingIntent.getActivity(context, i, intent, AppHelper.pendingIntentFlags(134217728));
            notificationHolder.contentIntent = activity;
            AppContext appContext = AppContext.INSTANCE;
            // Categories are compared ignoring case. Each action reuses the same intent with a new
            // DASCategoryKeyCommand extra and NotificationID i2, and gets its own request code
            // from i + 1 to i + 8. That keeps every action a distinct PendingIntent; with one
            // shared code, FLAG_UPDATE_CURRENT would make all of them carry the last command.
            if ("GeofenceArriveSecurity".equalsIgnoreCase(str2) || "EntryDelay".equalsIgnoreCase(str2)) {
                intent.putExtra("DASCategoryKeyCommand", "SET_TO_HOME");
                intent.putExtra("NotificationID", i2);
                PendingIntent activity2 = PendingIntent.getActivity(context, i + 1, intent, AppHelper.pendingIntentFlags(134217728));
                notificationHolder.addAction(R.drawable.ic_home_notifications, appContext.getContext().getString(R.string.security_alarms_switch_to_home).toUpperCase(), activity2);
                intent.putExtra("DASCategoryKeyCommand", "SET_TO_NIGHT");
                PendingIntent activity3 = PendingIntent.getActivity(context, i + 2, intent, AppHelper.pendingIntentFlags(134217728));
                notificationHolder.addAction(R.drawable.ic_night_notifications, appContext.getContext().getString(R.string.security_alarms_switch_to_night).toUpperCase(), activity3);
            } else if ("GeofenceDepartSecurity".equalsIgnoreCase(str2)) {
                // A departure offers a single away action.
                intent.putExtra("DASCategoryKeyCommand", "SET_TO_AWAY");
                intent.putExtra("NotificationID", i2);
                PendingIntent activity4 = PendingIntent.getActivity(context, i + 3, intent, AppHelper.pendingIntentFlags(134217728));
                notificationHolder.addAction(R.drawable.ic_away_notifications, appContext.getContext().getString(R.string.security_alarms_switch_to_away).toUpperCase(), activity4);
            } else if ("GeofenceArriveSecurityHome".equalsIgnoreCase(str2)) {
                intent.putExtra("DASCategoryKeyCommand", "SET_TO_HOME");
                intent.putExtra("NotificationID", i2);
                PendingIntent activity5 = PendingIntent.getActivity(context, i + 4, intent, AppHelper.pendingIntentFlags(134217728));
                notificationHolder.addAction(R.drawable.ic_home_notifications, appContext.getContext().getString(R.string.security_alarms_switch_to_home).toUpperCase(), activity5);
            } else if ("EntryDelayKatana".equalsIgnoreCase(str2)) {
                // This entry-delay category pairs a do-not-alarm action, which sends SET_TO_HOME,
                // with an action that asks for the panic options.
                intent.putExtra("DASCategoryKeyCommand", "SET_TO_HOME");
                intent.putExtra("NotificationID", i2);
                PendingIntent activity6 = PendingIntent.getActivity(context, i + 5, intent, AppHelper.pendingIntentFlags(134217728));
                notificationHolder.addAction(R.drawable.ic_home_notifications, appContext.getContext().getString(R.string.do_not_alarm_text).toUpperCase(), activity6);
                intent.putExtra("DASCategoryKeyCommand", "SHOW_PANIC_OPTIONS");
                PendingIntent activity7 = PendingIntent.getActivity(context, i + 6, intent, AppHelper.pendingIntentFlags(134217728));
                notificationHolder.addAction(R.drawable.ic_night_notifications, appContext.getContext().getString(R.string.alarm_panic).toUpperCase(), activity7);
            } else if ("CoDetected".equalsIgnoreCase(str2) || "SmokeDetected".equalsIgnoreCase(str2) || "SystemTamper".equalsIgnoreCase(str2) || "WindowAlarmKatana".equalsIgnoreCase(str2)) {
                // CO, smoke, system tamper and the window alarm category pair the do-not-alarm
                // action (SET_TO_HOME) with CONFIRM. Any category outside this chain gets a
                // notification with no actions.
                intent.putExtra("DASCategoryKeyCommand", "SET_TO_HOME");
                intent.putExtra("NotificationID", i2);
                PendingIntent activity8 = PendingIntent.getActivity(context, i + 7, intent, AppHelper.pendingIntentFlags(134217728));
                notificationHolder.addAction(R.drawable.ic_home_notifications, appContext.getContext().getString(R.string.do_not_alarm_text).toUpperCase(), activity8);
                intent.putExtra("DASCategoryKeyCommand", "CONFIRM");
                PendingIntent activity9 = PendingIntent.getActivity(context, i + 8, intent, AppHelper.pendingIntentFlags(134217728));
                notificationHolder.addAction(R.drawable.ic_night_notifications, appContext.getContext().getString(R.string.confirm).toUpperCase(), activity9);
            }
            notificationHolder.showWhen = true;
            // The big-text style lets the full text show when the notification is expanded.
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.bigText(str4);
            notificationHolder.setStyle(textStyle);
            return notificationHolder.build();
        }
        return LyricUtils.buildLyricPushNotification(context, i, str, intent);
    }

    @Override
    public final List getDashboardCards(Context context, SortableCard sortableCard) {
        // z becomes true when the panel is hidden or is a sensor; either one blocks the cards.
        boolean z;
        DeviceStateManager deviceStateManager2 = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(sortableCard.deviceId);
        if (deviceStateManager2 != null) {
            if (deviceStateManager2.visible && !deviceStateManager2.isSensor()) {
                z = false;
            } else {
                z = true;
            }
            // The two cards are offered only for a visible panel that is not a sensor, whose first
            // partition is not arming (exit delay), is not upgrading firmware and has no valid command. In every
            // other case, including an unknown id, cards is set to null and null is returned.
            if (!z && !deviceStateManager2.getFirstCommand().analytics.c && !deviceStateManager2.isFirmwareUpgrading() && !deviceStateManager2.hasValidCommand()) {
                // MessengerIpcClient serves here as a holder: state is the card list, and data is
                // the context used to build both views.
                MessengerIpcClient valueHolder = new MessengerIpcClient(13, context);
                valueHolder.state = new ArrayList();
                LayoutInfo layoutInfo = new LayoutInfo();
                SecurityDasDeviceView securityDasDeviceView = new SecurityDasDeviceView((Context) valueHolder.data);
                securityDasDeviceView.setDevice(deviceStateManager2);
                // The first three children of the status options panel are made unclickable, so
                // this copy of the panel view takes no taps. The panel must have at least three
                // children.
                securityDasDeviceView.getStatusOptionsPanel().getChildAt(0).setClickable(false);
                securityDasDeviceView.getStatusOptionsPanel().getChildAt(1).setClickable(false);
                securityDasDeviceView.getStatusOptionsPanel().getChildAt(2).setClickable(false);
                layoutInfo.container = securityDasDeviceView;
                layoutInfo.titleRes = R.string.cm_dashboard_title;
                layoutInfo.descriptionRes = R.string.cm_dashboard_desc;
                ((List) valueHolder.state).add(layoutInfo);
                LayoutInfo layoutInfo2 = new LayoutInfo();
                SecurityStatusView securityStatusView = new SecurityStatusView((Context) valueHolder.data);
                securityStatusView.setSecurityDevice(deviceStateManager2);
                layoutInfo2.container = securityStatusView;
                // The second card points at the status options panel inside the first card's view.
                layoutInfo2.anchorId = R.id.status_options_panel;
                layoutInfo2.titleRes = R.string.cm_dashboard_widget_title;
                layoutInfo2.descriptionRes = R.string.cm_dashboard_widget_desc;
                ((List) valueHolder.state).add(layoutInfo2);
                List list = (List) valueHolder.state;
                // The same list is kept in cards and returned to the caller.
                this.cards = list;
                return list;
            }
            this.cards = null;
            return null;
        }
        this.cards = null;
        return null;
    }

    @Override
    public final int getDashboardCount() {
        // Counts cards for the selected location only: two for each active group and one for each
        // default-subtype switch and each lock (DASPRO panels with pro support, as
        // getDashboardViews). For example, 1 active group, 2 such switches and 1 lock give 2 + 3 = 5.
        int countActiveGroups = DeviceRegistry.getInstance().countMatching() * 2;
        Iterator it = DeviceRegistry.getInstance().findByGroup(LocationManager2.INSTANCE.getSelectedLocation().locationId).iterator();
        int i = 0;
        while (it.hasNext()) {
            DeviceStateManager deviceStateManager = (DeviceStateManager) it.next();
            Iterator it2 = deviceStateManager.switchList.iterator();
            while (it2.hasNext()) {
                if (((ZwaveSwitch) it2.next()).config5.subType == ValveType.Default) {
                    i++;
                }
            }
            AbstractCollection lockList = deviceStateManager.lockList;
            if (lockList != null && FeatureFlags.isProSupported() && DeviceType2.DASPRO.equals(deviceStateManager.deviceType)) {
                for (ZwaveLockDevice zwaveLockDevice : (AbstractCollection<ZwaveLockDevice>) lockList) {
                    if (zwaveLockDevice.config2.lockType == DeviceLockType.Lock) {
                        i++;
                    }
                }
            }
        }
        return countActiveGroups + i;
    }

    @Override
    public final int getDeviceCount() {
        int i = 0;
        try {
            // Adds up registered panels location by location. An exception stops the sum, and the
            // count reached so far is logged and returned.
            for (LocationModel locationModel : (Iterable<LocationModel>) LocationManager2.INSTANCE.locationStore.getItems()) {
                i += DeviceRegistry.getInstance().findByGroup(locationModel.locationId).size();
            }
        } catch (Exception e) {
            LogUtils.logException(e, new StringBuilder("getDeviceCount, exception: "), e);
        }
        Logger2.verbose("getDeviceCount, count: " + i);
        return i;
    }

    @Override
    public final int getDeviceState(String str) {
        // Every id reports state 0.
        return 0;
    }

    @Override
    public final CardConfig getAddDeviceItem(DiyDataStore diyDataStore) {
        // first is the device type string, and second is compared against the DASPRO type value
        // below. Both, together with provisioningUrl, go unchanged into the CardConfig.
        String str = (String) diyDataStore.first;
        CardConfig cardConfig = null;
        if (str != null) {
            DeviceType2 deviceType = DeviceType2.getDeviceType(str);
            // A non-null type string that DeviceType2 does not know gives no tile at all.
            if (deviceType == null) {
                return null;
            }
            switch (deviceType) {
                case ZWave:
                    // Z-Wave and sensor types each get their own label and icon, with the security
                    // card type.
                    return DeviceType2.getDeviceType((String) diyDataStore.first) == DeviceType2.ZWave
                            ? new CardConfig((String) diyDataStore.first, R.string.label_lyric_zwave, CardType.Security,
                            (String) diyDataStore.second, R.drawable.springboard_zwave, (String) diyDataStore.provisioningUrl)
                            : cardConfig;
                case SENSOR:
                    return new CardConfig((String) diyDataStore.first, R.string.label_lyric_das_sensors, CardType.Security,
                            (String) diyDataStore.second, R.drawable.ic_pro_accessories, (String) diyDataStore.provisioningUrl);
                default:
                    break;
            }
        }
        // Other known types, and a null type string, get a base station tile. For example, first
        // equal to the TMUSDAS value gives label_lyric_tmusdas with the base station icon. second
        // equal to the DASPRO value gives the pro label and icon when pro support is on, and no
        // tile when it is off. Anything else gets the DAS label.
        boolean isDas = DeviceType2.DAS.getDeviceTypeValue().equalsIgnoreCase((String) diyDataStore.first);
        int i = R.drawable.springboard_basestation;
        int i2;
        if (!isDas) {
            if (DeviceType2.TMUSDAS.getDeviceTypeValue().equalsIgnoreCase((String) diyDataStore.first)) {
                i2 = R.string.label_lyric_tmusdas;
            } else if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase((String) diyDataStore.second)) {
                if (!FeatureFlags.isProSupported()) {
                    return null;
                }
                i = R.drawable.springboard_basestation_pro;
                i2 = R.string.label_lyric_das_pro;
            } else {
                i2 = R.string.label_lyric_das;
            }
        } else {
            i2 = R.string.label_lyric_das;
        }
        return new CardConfig((String) diyDataStore.first, i2, CardType.Security, (String) diyDataStore.second, i, (String) diyDataStore.provisioningUrl);
    }

    @Override
    public final Map getDashboardViewMap() {
        // Returns the live map, so callers see later getDashboardViews updates through it.
        return this.dashboardViews;
    }

    @Override
    public final SortableCard addDevice(SortableCard sortableCard) {
        // New devices go through the same SecurityDeviceHandler refresh that updateDevice uses.
        return (DeviceStateManager) new SecurityDeviceHandler().refreshDevice(sortableCard);
    }

    @Override
    public final String getDeviceLabel(String str) {
        return null;
    }

    @Override
    public final String getDefaultLabel() {
        return null;
    }

    public final DeviceStatusInfo getDeviceStatus(String str) {
        return null;
    }

    @Override
    public final SortableCard findCard(String str, String str2) {
        // Looks the camera id str2 up among the entries of panel str. Returns null when the panel
        // is unknown, has no list, or does not list that camera.
        DeviceStateManager deviceStateManager = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(str);
        if (deviceStateManager != null) {
            List list = deviceStateManager.statusResults;
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    SortableCard profileCopy = (ProfileCopy) it.next();
                    if (profileCopy.deviceId.equals(str2)) {
                        return profileCopy;
                    }
                }
            }
        }
        return null;
    }

    public final void onDeviceRemoved(String str) {
    }

    @Override
    public final void handleNotification(KeyValue keyValue) {
        // keyValue.first is the key forwarded in registration results, and keyValue.second is the
        // raw message. SignalRMessage parses that message into a type, a property value, a sender
        // and a list of events.
        Logger2.logMessage("CMD:Notification received: " + keyValue.second);
        Logger2.debug("SecurityApiLayer", "updateNotification::");
        TransactionRegistry transactionRegistry = TransactionRegistry.INSTANCE;
        Logger2.debug("r", "updateNotification::");
        SignalRMessage signalRMessage = new SignalRMessage(keyValue);
        StringBuilder builder = new StringBuilder("updateNotification::prop=");
        String propertyValue = signalRMessage.propertyValue;
        JsonUtils.appendAndLog(builder, propertyValue, "r");
        app.signalr4.NotificationType messageType = signalRMessage.type;
        // Branch index assigned to the message type by the switch map
        int branch = RegistrationSwitchMap.messageTypes[messageType.ordinal()];
        String str = keyValue.first;
        // Branches 1 and 2 handle registration status the same way: the property JSON becomes a
        // RegistrationStatusNotification posted with the key and type. Branch 3 posts a
        // DiyDataSynch, and branch 4 settles operation events. Any other type is only logged.
        switch (branch) {
            case 1: {
                Logger2.debug("r", "updateNotification::prop=" + propertyValue);
                RegistrationStatusNotification registrationStatusNotification = new JsonConverter()
                        .fromJson(RegistrationStatusNotification.class, propertyValue);
                EventBus.INSTANCE.post(new RegistrationResult(str, registrationStatusNotification, messageType));
                break;
            }
            case 2: {
                Logger2.debug("r", "updateNotification::prop=" + propertyValue);
                RegistrationStatusNotification registrationStatusNotification = new JsonConverter()
                        .fromJson(RegistrationStatusNotification.class, propertyValue);
                EventBus.INSTANCE.post(new RegistrationResult(str, registrationStatusNotification, messageType));
                break;
            }
            case 3: {
                DiyDataSynch diyDataSynch = JsonUtils.fromJson(DiyDataSynch.class, propertyValue);
                EventBus.INSTANCE.post(new RegistrationResult(str, diyDataSynch, messageType));
                break;
            }
            case 4:
                // Each event goes to the first of three handlers that takes it: listeners waiting
                // on its panel status, then a transaction waiting on its id, then the general
                // response handler.
                for (Event event : (Iterable<Event>) signalRMessage.events) {
                    String transactionId = event.mOperation.getTransId();
                    Logger2.verbose("CMD: updateNotification: transactionId: " + transactionId);
                    PanelStatus panelStatus = PanelStatus.fromValue(event.mOperation.mStatusMessage);
                    boolean failed = false;
                    String senderId = signalRMessage.first;
                    if (panelStatus != null) {
                        // Listeners registered for a panel status run once. After they run, the
                        // status key is removed, and continue skips the transaction lookup for
                        // this event.
                        ConcurrentHashMap statusListeners = transactionRegistry.callbacks;
                        if (statusListeners.containsKey(panelStatus)) {
                            // Any status code other than OK counts as a failure.
                            if (ResponseCode.fromValue(event.mOperation.mStatusCode) != ResponseCode.OK) {
                                failed = true;
                            }
                            if (failed) {
                                // Iterating over a copy keeps the loop independent of changes made
                                // to the listener collection while responses are handled.
                                for (ProvisionRef provisionRef : new ArrayList<ProvisionRef>((Collection<ProvisionRef>) statusListeners.get(panelStatus))) {
                                    TransactionRegistry.toLyricError(event);
                                }
                            } else {
                                // On success, each listener's provisioning session cancels its
                                // pending WifiChange task. It then hands the built result, with
                                // that result's b field, to DeviceHelper, and checks the Wi-Fi
                                // connection.
                                for (ProvisionRef provisionRef : new ArrayList<ProvisionRef>((Collection<ProvisionRef>) statusListeners.get(panelStatus))) {
                                    x_2 response = TransactionRegistry.buildOperationResult(senderId, event);
                                    ProvisionController provisionController = provisionRef.session;
                                    provisionController.executor.cancel(PanelStatus.WifiChange.name());
                                    DeviceHelper.handleSignalRResponse(response, (String) response.b);
                                    ProvisionController.verifyWifiConnection(provisionController);
                                }
                            }
                            if (statusListeners.containsKey(panelStatus)) {
                                statusListeners.remove(panelStatus);
                            }
                            continue;
                        }
                    }
                    // An event with no status listener is matched against pending transactions by
                    // its transaction id.
                    Logger2.verbose("CMD: existsTransId: transactionId: " + transactionId);
                    HashMap transactions = transactionRegistry.transactions;
                    if (transactions.get(transactionId) != null) {
                        Logger2.verbose("CMD: processSignalR: transactionId: " + transactionId);
                        Logger2.verbose("CMD: getWaitObject: transactionId: " + transactionId);
                        NotificationListener notificationListener = (NotificationListener) transactions.get(transactionId);
                        boolean handled;
                        if (notificationListener != null) {
                            DelayedTaskScheduler delayedTaskScheduler = transactionRegistry.handlerUtility;
                            // The task scheduled under this transaction id is cancelled, and the
                            // entry is removed before the callback runs. A repeated event with the
                            // same id then finds no entry and goes to the general path.
                            if (delayedTaskScheduler != null) {
                                delayedTaskScheduler.cancel(transactionId);
                            }
                            transactions.remove(transactionId);
                            // A non-OK code reaches onError2 as an error built from the event, and
                            // OK reaches onDataReceived with the result built for the sender.
                            if (ResponseCode.fromValue(event.mOperation.mStatusCode) != ResponseCode.OK) {
                                notificationListener.onError2(transactionId, TransactionRegistry.toLyricError(event));
                            } else {
                                notificationListener.onDataReceived(TransactionRegistry.buildOperationResult(senderId, event), transactionId);
                            }
                            handled = true;
                        } else {
                            handled = false;
                        }
                        if (handled) {
                            continue;
                        }
                    }
                    // Events that nothing waits for are passed on only when their code is OK;
                    // failed ones are dropped after logging.
                    Logger2.verbose("CMD: updateNotification: Transaction not found : " + transactionId);
                    if (ResponseCode.fromValue(event.mOperation.mStatusCode) != ResponseCode.OK) {
                        failed = true;
                    }
                    if (!failed) {
                        DeviceHelper.handleSignalRResponse(TransactionRegistry.buildOperationResult(senderId, event), senderId);
                    }
                }
                break;
            default:
                break;
        }
    }
}
