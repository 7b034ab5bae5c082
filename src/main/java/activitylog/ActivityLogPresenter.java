/*
 * Turns an activity-log response from the server into display rows, and keeps a shared queue of
 * clip ids whose clips still have to be fetched. onData passes the response to parseActivityList.
 * That method builds one ScheduleInfo per log entry, choosing its title, subtitle, icon and date
 * labels from the event type and subtype, and hands the list to the view. While parsing, it queues
 * each clip id that the device's ClipCollection lacks in StateHolder.INSTANCE.primaryItems.
 * requestNextBatch moves up to ten of those ids into secondaryItems and requests them. The
 * clip-loaded, clip-deleted and delete-failed callbacks then settle that batch and start the next
 * one. A new batch is not started while secondaryItems is non-empty.
 */
package activitylog;

import android.content.Context;
import android.text.TextUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.activitylogs.ActivityLogDetails;
import com.honeywell.granite.restclient.deviceAPIs.security.activitylogs.ActivityLogResponse;

import alerts.AlertsDataSource;
import app.alarm.ActivityEventSubType;
import app.alarm.ActivityEventType;
import app.camera.api.CameraResponseHandler;
import app.context.AppContext;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.ScheduleInfo;
import app.devicestate2.StateHolder;
import app.error.HasReadableName;
import network.ErrorResponse;
import clip.ClipBinder;
import clip.ClipCollection;
import listeners.ClipDeleteListener;
import logging.Logger2;
import model.ConfigEntry;
import security.actions.SecurityDeviceAction;
import sensor.SensorType;
import app.features.FeatureFlags;
import views.ActivityLogView;

import java.text.DateFormat;
import java.util.TimeZone;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Both public fields are assigned from outside. view may be null and is checked before each use.
 * parseActivityList checks session, but requestActivityLogClips expects session and its first
 * status to be present.
 */
public final class ActivityLogPresenter implements RequestCallback, ClipDeleteListener {

    /**
     * Supplies the first status's deviceId, which is the key into ClipBinder and the id sent with
     * clip requests. It also supplies name for the system tamper and delete texts, category.name
     * for the partition fallback subtitle, and category.nickname, which is used as the time zone
     * id for event dates.
     */
    public DeviceStateManager session;
    /**
     * Receives the parsed rows, clip refresh signals and the activity-history error; null means
     * nothing is shown.
     */
    public ActivityLogView view;


    /**
     * Parsing runs only for an ActivityLogResponse while a view is attached, so clip ids are
     * queued and a batch is requested only in that case; other responses are only logged.
     */
    @Override
    public final void onData(EmptyResponse response) {
        Logger2.log("Received activity logs" + response.toString());
        if (response instanceof ActivityLogResponse) {
            if (view != null) {
                view.showActivityLogs(this.parseActivityList((ActivityLogResponse) response));
            }
        }
    }

    @Override
    public final void onClipsDeleted() {
        clearPendingClips();
        if (view != null) {
            view.refreshClips();
        }
    }

    /**
     * Returns 0 and ignores both arguments.
     */
    @Override
    public final int onClipChannel(int errCode, String errMessage) {
        return 0;
    }

    /**
     * Returns 0 and ignores both arguments.
     */
    @Override
    public final int getRetryCount(int retryCode, String retryMessage) {
        return 0;
    }

    @Override
    public final void onClipsEmpty() {

    }

    /**
     * Returns null and ignores both arguments.
     */
    @Override
    public final String onClipRegistered(int code, String message) {
        return null;
    }

    /**
     * Matching is case-insensitive. An unknown trigger is shown upper-cased inside the "via
     * device" text. A null eventTrigger gives "".
     */
    public static String getTriggerLabel(Context context, String eventTrigger) {
        if (eventTrigger == null) {
            return "";
        }
        switch ((eventTrigger.toLowerCase())) {
            case "app":
                return context.getString(R.string.activity_via_the_app);
            case "voicecommand":
                return context.getString(R.string.activity_by_voice_command);
            case "keyfob":
                return context.getString(R.string.activity_by_Keyfob);
            default:
                return context.getString(R.string.activity_via_device, eventTrigger.toUpperCase());
        }
    }

    /**
     * Matches the lower-cased mode: armaway gives the away label, armstay the night label, off the
     * off label and disarm the home label; any other value gives the unknown label. eventMode must
     * be non-null, because toLowerCase is called on it.
     */
    public static String getSystemModeLabel(Context context, String eventMode) {
        switch ((eventMode.toLowerCase())) {
            case "armaway":
                return context.getString(R.string.system_away_mode);
            case "armstay":
                return context.getString(R.string.system_night_mode);
            case "off":
                return context.getString(R.string.system_off_mode);
            case "disarm":
                return context.getString(R.string.system_home_mode);
            default:
                return context.getString(R.string.system_unknown_mode);
        }
    }

    /**
     * Returns an empty list when session, its first status or activityLogDetails is null; in those
     * cases the counter is not written and no batch is requested. Otherwise rows come out in the
     * order of activityLogDetails.
     */
    private List<ScheduleInfo> parseActivityList(ActivityLogResponse response) {
        Context context = AppContext.INSTANCE.getContext();
        List<ScheduleInfo> activities = new ArrayList<>();

        if (session != null && session.getFirstStatus() != null) {
            // Looked up once per response. If it is null, no clip ids are queued for this
            // response.
            ClipCollection clipCollection = (ClipCollection) ClipBinder.INSTANCE.getByKey(session.getFirstStatus().deviceId);

            if (response.activityLogDetails == null) {
                return activities;
            }

            for (ActivityLogDetails m : response.activityLogDetails
                    ) {

                // The ScheduleInfo fields carry row data: name is the title, description the
                // subtitle, repeatCount the drawable id of the icon, note and enabled the
                // correlation id and whether it is set, tag and active the clip id and whether it
                // is set, owner the time text, location the day text, and pending marks an
                // uploading clip.
                final ScheduleInfo data = new ScheduleInfo(m.id, m.index);

                // The response objects are changed in place so the three sub-device fields are
                // never null below. setSensorIcon and setMotionSensorText call isEmpty on
                // subDeviceType, and the formatted texts would otherwise receive null.
                if (m.message.subDeviceName == null) {
                    m.message.subDeviceName = "";
                }

                if (m.message.subDeviceClass == null) {
                    m.message.subDeviceClass = "";
                }

                if (m.message.subDeviceType == null) {
                    m.message.subDeviceType = "";
                }


                // The event type is lower-cased before it is mapped; types without their own case
                // below fall to the default branch at the end.
                switch ((ActivityEventType.getActivityEventType(m.eventType.toLowerCase()))) {

                    case SENSOR:

                        // A sensor row's subtitle is the system mode label only when systemMode is
                        // present and non-empty; otherwise it is "".
                        if (m.systemMode != null && !m.systemMode.isEmpty()) {
                            String systemMode = m.systemMode;
                            if (systemMode != null) {
                                data.description = getSystemModeLabel(context, systemMode);
                            } else {
                                data.description = "";
                            }
                        } else {
                            data.description = "";
                        }

                        // Each sensor subtype picks its own string, most of them formatted with
                        // the sub-device name, and then its icon comes from the sub-device type.
                        switch ((m.eventSubType.toLowerCase())) {
                            case "sensoralarm":
                                data.name = context.getString(R.string.sensor_alarm);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensoralarmclear":
                                data.name = context.getString(R.string.sensor_alarm_dismissed, m.message.subDeviceName);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensorbypassclear":
                                data.name = context.getString(R.string.bypass_cleared, m.message.subDeviceName);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensorbypass":
                                data.name = context.getString(R.string.sensor_bypass, m.message.subDeviceName);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensorlowbatteryclear":
                                data.name = context.getString(R.string.sensor_low_battery_clear, m.message.subDeviceName);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensorlowbattery":
                                data.name = context.getString(R.string.sensor_low_battery, m.message.subDeviceName);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensortrouble":
                                data.name = context.getString(R.string.sensor_troubled, m.message.subDeviceName);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensortroubleclear":
                                data.name = context.getString(R.string.sensor_trouble_cleared, m.message.subDeviceName);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensortamper":
                                data.name = context.getString(R.string.sensor_tampered, m.message.subDeviceName);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensortamperclear":
                                data.name = context.getString(R.string.sensor_tamper_cleared, m.message.subDeviceName);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensordelete":
                                data.name = context.getString(R.string.alert_sensor_deleted, m.message.subDeviceName);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensoronline":
                                data.name = context.getString(R.string.sensor_online, m.message.subDeviceName);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensoroffline":
                                data.name = context.getString(R.string.sensor_offline, m.message.subDeviceName);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensorenrolmentsuccess":
                                data.name = context.getString(R.string.alerts_sensor_added, m.message.subDeviceName);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensorclose":
                                data.name = context.getString(R.string.sensor_closed, m.message.subDeviceName);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "sensoropen":
                                // The type is lower-cased before comparing, so "Motion" also
                                // matches; an open event from a motion sensor is shown as motion
                                // without the device name.
                                if (m.message.subDeviceType.toLowerCase().compareTo("motion") == 0) {
                                    data.name = context.getString(R.string.motion_detected);
                                } else {
                                    data.name = context.getString(R.string.sensor_open, m.message.subDeviceName);
                                }

                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "motiondetected":
                                // When the sub-device type is empty or not a motion kind,
                                // setMotionSensorText leaves name as the constructor set it and
                                // description as the system-mode label set above.
                                setMotionSensorText(m.message.subDeviceType, data, context, m);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;
                            case "clipuploading":
                                setMotionSensorText(m.message.subDeviceType, data, context, m);
                                setSensorIcon(m.message.subDeviceType, data);

                                // Same text and icon as motiondetected, with the row also flagged
                                // as pending.
                                data.pending = true;
                                break;
                            default:
                                // Fallback text for an unlisted subtype, in the subtype's original
                                // case: a sub-device "Hall" with subtype "SensorFoo" gives "Hall
                                // SensorFoo".
                                data.name = String.format(Locale.getDefault(), "%s %s", m.message.subDeviceName, m.eventSubType);
                                setSensorIcon(m.message.subDeviceType, data);
                                break;

                        }
                        break;
                    case SYSTEM:
                        // Every system row gets the panel icon before its subtype is examined,
                        // including unknown subtypes.
                        data.repeatCount = R.drawable.ic_alert_panel;
                        switch ((m.eventSubType.toLowerCase())) {
                            case "systemoffline":
                                data.name = context.getString(R.string.alerts_das_cam_offline);
                                break;
                            case "systemonline":
                                data.name = context.getString(R.string.alerts_das_cam_online);
                                break;
                            case "systemacloss":
                                data.name = context.getString(R.string.activity_das_system_ac_loss);
                                break;
                            case "systemaclossclear":
                                data.name = context.getString(R.string.activity_das_ac_loss_clear);
                                break;
                            case "systemlowbattery":
                                data.name = context.getString(R.string.activity_das_low_battery);
                                break;
                            case "systemtamper":
                                data.name = context.getString(R.string.activity_das_tamper, session.name);
                                break;
                            case "systemdelete":
                                data.name = context.getString(R.string.activity_base_station_deleted, session.name);
                                break;
                            case "firmwareupgradestart":
                                data.name = context.getString(R.string.activity_firmware_upgrade_started);
                                break;
                            case "firmwareupgradesuccess":
                                data.name = context.getString(R.string.activity_firmware_upgrade_success);
                                break;
                            case "firmwareupgradefailure":
                                data.name = context.getString(R.string.activity_firmware_upgrade_failed);
                                break;
                            default:
                                // Fallback text for an unlisted subtype: event type and subtype
                                // joined by a space, in their original case.
                                data.name = String.format(Locale.getDefault(), "%s %s", m.eventType, m.eventSubType);
                                break;
                        }
                        break;
                    case PARTITION:

                        // With a null subtype, only a warning is logged and the row is still
                        // added, without a name, subtitle or icon set here.
                        if (m.eventSubType != null) {

                            switch (m.eventSubType.toLowerCase()) {
                                case "off":
                                    // For a key-fob trigger the key fob's sub-device name fills
                                    // the text; otherwise the user's name does. The disarm,
                                    // armstay, armaway and alarmdismiss cases below follow the
                                    // same pattern.
                                    if ((m.eventTrigger != null)
                                            && ("keyfob".equalsIgnoreCase(m.eventTrigger))) {
                                        data.name = context.getString(R.string.partition_switch_to_off, m.message.subDeviceName);
                                    } else {
                                        data.name = context.getString(R.string.partition_switch_to_off, m.message.userName);
                                    }
                                    data.repeatCount = R.drawable.ic_alert_off;
                                    data.description = getTriggerLabel(context, m.eventTrigger);
                                    break;
                                case "disarm":
                                    if ((m.eventTrigger != null)
                                            && ("keyfob".equalsIgnoreCase(m.eventTrigger))) {
                                        data.name = context.getString(R.string.partition_swith_to_home, m.message.subDeviceName);
                                    } else {
                                        data.name = context.getString(R.string.partition_swith_to_home, m.message.userName);
                                    }
                                    data.repeatCount = R.drawable.ic_alert_home;
                                    data.description = getTriggerLabel(context, m.eventTrigger);
                                    break;
                                case "armstay":
                                    // Arming to night or away by voice command uses a text without
                                    // a name argument.
                                    if ((m.eventTrigger != null)
                                            && ("keyfob".equalsIgnoreCase(m.eventTrigger))) {
                                        data.name = context.getString(R.string.partition_switch_to_night, m.message.subDeviceName);

                                    } else if ((m.eventTrigger != null)
                                            && ("voicecommand".equalsIgnoreCase(m.eventTrigger))) {
                                        data.name = context.getString(R.string.partition_swith_to_night_by_voice);
                                    } else {
                                        data.name = context.getString(R.string.partition_switch_to_night, m.message.userName);
                                    }
                                    data.repeatCount = R.drawable.ic_alert_night;
                                    data.description = getTriggerLabel(context, m.eventTrigger);
                                    break;
                                case "armaway":
                                    if ((m.eventTrigger != null)
                                            && ("keyfob".equalsIgnoreCase(m.eventTrigger))) {
                                        data.name = context.getString(R.string.partition_switch_to_away, m.message.subDeviceName);

                                    } else if ((m.eventTrigger != null)
                                            && ("voicecommand".equalsIgnoreCase(m.eventTrigger))) {
                                        data.name = context.getString(R.string.partition_swith_to_away_by_voice);
                                    } else {
                                        data.name = context.getString(R.string.partition_switch_to_away, m.message.userName);
                                    }
                                    data.repeatCount = R.drawable.ic_alert_away;
                                    data.description = getTriggerLabel(context, m.eventTrigger);
                                    break;
                                case "alarm":
                                    // alarmType is matched case-sensitively against exact strings;
                                    // a null or unlisted type gives the generic partition alarm
                                    // text. Unlike the other partition cases, the subtitle here is
                                    // the system mode, not the trigger.
                                    if (m.message.alarmType != null) {
                                        switch (m.message.alarmType) {
                                            case "CarbonMonoxideAlarm":
                                                data.name = context.getString(R.string.co_alarm);
                                                break;
                                            case "FireAlarm":
                                                data.name = context.getString(R.string.fire_alarm);
                                                break;
                                            case "MedicalAlarm":
                                                data.name = context.getString(R.string.medical_alarm);
                                                break;
                                            case "SilentGalviTec":
                                                data.name = context.getString(R.string.silent_security_alarm);
                                                break;
                                            default:
                                                data.name = context.getString(R.string.partition_alarm);
                                                break;
                                        }
                                    } else {
                                        data.name = context.getString(R.string.partition_alarm);
                                    }

                                    data.description = getSystemModeLabel(context, m.systemMode);
                                    data.repeatCount = R.drawable.ic_alert_alarm;
                                    break;
                                case "alarmdismiss":
                                    if ((m.eventTrigger != null)
                                            && ("keyfob".equalsIgnoreCase(m.eventTrigger))) {
                                        data.name = context.getString(R.string.partition_alarm_dismiss, m.message.subDeviceName);
                                    } else {
                                        data.name = context.getString(R.string.partition_alarm_dismiss, m.message.userName);
                                    }
                                    data.description = getTriggerLabel(context, m.eventTrigger);
                                    data.repeatCount = R.drawable.ic_alert_alarm_dismissed;
                                    break;
                                case "attention":
                                    data.name = context.getString(R.string.partition_attention_alarm,
                                            m.message.userName);
                                    data.description = getTriggerLabel(context, m.eventTrigger);
                                    data.repeatCount = R.drawable.ic_mobile_icon;
                                    break;
                                default:
                                    // Unlisted partition subtypes show the sub-device name and
                                    // subtype, with the session's category name as the subtitle
                                    // and no icon set.
                                    data.name = String.format(Locale.getDefault(), "%s %s", m.message.subDeviceName, m.eventSubType);
                                    data.description = String.format(Locale.getDefault(), "%s", session.category.name);
                                    break;

                            }

                        } else {
                            Logger2.warn("eventSubType is null");
                        }


                        break;
                    case LOCK:

                        // The "by user" suffix is empty unless userName has text. Only unlocked,
                        // locked, lockadd and lockdelete append it. For example, a lock named by
                        // subDeviceName and unlocked by a user gives the unlocked text followed
                        // directly by the "by" text.
                        String creatorName = "";

                        if (!TextUtils.isEmpty(m.message.userName))
                            creatorName = context.getString(R.string.activity_zwave_by, m.message.userName);

                        switch ((m.eventSubType.toLowerCase())) {
                            case "unlocked":
                                data.name = context.getString(R.string.activity_zwave_unlocked, m.message.subDeviceName) + creatorName;
                                data.description = getTriggerLabel(context, m.eventTrigger);
                                data.repeatCount = R.drawable.ic_activity_lock_un_locked;
                                break;
                            case "locked":
                                data.name = context.getString(R.string.activity_zwave_locked, m.message.subDeviceName) + creatorName;
                                data.description = getTriggerLabel(context, m.eventTrigger);
                                data.repeatCount = R.drawable.ic_activity_lock_locked;
                                break;
                            // Jammed, added, deleted and low-battery lock rows get a title only;
                            // their subtitle and icon are not set.
                            case "lockjammed":
                                data.name = context.getString(R.string.activity_zwave_jammed, m.message.subDeviceName);
                                break;
                            case "lockadd":
                                data.name = context.getString(R.string.activity_zwave_lock_added, m.message.subDeviceName) + creatorName;
                                break;
                            case "lockdelete":
                                data.name = context.getString(R.string.activity_zwave_lock_deleted, m.message.subDeviceName) + creatorName;
                                break;
                            case "batterylow":
                                data.name = context.getString(R.string.activity_zwave_low_battery, m.message.subDeviceName);
                                break;
                            default:
                                data.name = String.format(Locale.getDefault(), "%s %s", m.eventType, m.eventSubType);
                        }
                        break;
                    case SWITCH:

                        // Switch rows get a title only, either the added or deleted text or the
                        // type-and-subtype fallback.
                        switch ((m.eventSubType.toLowerCase())) {
                            case "switchadd":
                                data.name = context.getString(R.string.activity_zwave_switch_added, m.message.subDeviceName);
                                break;
                            case "switchdelete":
                                data.name = context.getString(R.string.activity_zwave_switch_deleted, m.message.subDeviceName);
                                break;
                            default:
                                data.name = String.format(Locale.getDefault(), "%s %s", m.eventType, m.eventSubType);
                                break;
                        }
                        break;
                    case STATUS_CHANGE:
                        // The trigger subtitle is set before the subtype switch, so unknown status
                        // subtypes also carry it.
                        data.description = getTriggerLabel(context, m.eventTrigger);

                        switch ((m.eventSubType.toLowerCase())) {
                            case "statusonline":
                                data.name = context.getString(R.string.alerts_das_cam_online);
                                data.repeatCount = R.drawable.ic_alert_cam_online;
                                break;
                            case "statusoffline":
                                data.name = context.getString(R.string.alerts_das_cam_offline);
                                data.repeatCount = R.drawable.ic_alert_cam_offline;
                                break;
                            default:
                                data.name = String.format(Locale.getDefault(), "%s %s", m.eventType, m.eventSubType);
                                break;
                        }
                        break;


                    case MOTION_DETECTED:
                        data.name = context.getString(R.string.activity_motion_detected);
                        // subDeviceName was blanked to "" above when missing, so this upper-cases
                        // either the name or an empty string.
                        data.description = m.message.subDeviceName.toUpperCase();
                        data.repeatCount = R.drawable.ic_motion_detected;
                        break;
                    case PEOPLE_DETECTED:
                        data.name = context.getString(R.string.activity_log_people);
                        break;
                    case FACE_EVENT:


                        // The subtype is lower-cased and mapped; face subtypes without a case get
                        // an empty title.
                        switch (ActivityEventSubType.getActivityEventSubType(m.eventSubType.toLowerCase())) {
                            case UNKNOWN_PERSONS_FOUND:
                                data.name = context.getString(R.string.activity_face_person_found,
                                        m.message.userName);
                                break;
                            case PERSONS_FOUND: {
                                final String[] knownPersons = m.message.knownPersons;
                                final int unknownPersonCount = m.message.unknownPersonCount;

                                // With no known names and no unknown faces, the generic "seen"
                                // text with userName is used.
                                if ((knownPersons == null) && (unknownPersonCount == 0)) {
                                    data.name = context.getString(R.string.activity_face_person_seen,
                                            m.message.userName);
                                } else {
                                    // Joins the known names into one sentence. For ["A","B","C"],
                                    // i=0 appends "A", i=1 appends ", B", and i=2 appends " <and>
                                    // C <seen>", giving "A, B <and> C <seen>". A single name gives
                                    // "A <seen>".
                                    final StringBuffer personsFound = new StringBuffer();

                                    if (knownPersons != null) {
                                        for (int i = 0; i < knownPersons.length; i++) {
                                            if (0 == i) { // First one
                                                if (i == (knownPersons.length - 1)) { // Both first and last
                                                    personsFound.append(knownPersons[i]).append(" ").append(context.getString(R.string.activity_face_person_seen_separator));
                                                } else {
                                                    personsFound.append(knownPersons[i]);
                                                }
                                            } else { // Second or more
                                                if (i == (knownPersons.length - 1)) { // Last
                                                    final String person = knownPersons[i];
                                                    personsFound.append(" ").append(context.getString(R.string.fr_eta_and_seperator)).append(" ").append(person).append(" ").append(context.getString(R.string.activity_face_person_seen_separator));
                                                } else { // Middle
                                                    personsFound.append(", ").append(knownPersons[i]);
                                                }
                                            }
                                        }
                                    }

                                    // No known names were written, either because knownPersons is
                                    // null or because it is an empty array. Only the unknown-face
                                    // text is used, and if the count is also 0 for an empty array,
                                    // the title ends up "".
                                    if (personsFound.length() == 0) {
                                        if (unknownPersonCount == 1) {
                                            personsFound.append(context.getString(R.string.activity_one_unknown_face_person_seen));
                                        } else if (unknownPersonCount > 1) {
                                            personsFound.append(context.getString(R.string.activity_multiple_unknown_face_person_seen, unknownPersonCount));
                                        }
                                    } else {
                                        // Appends the unknown-face phrase after the known list
                                        // with a leading space. A count of 0 or below adds
                                        // nothing.
                                        if (unknownPersonCount == 1) {
                                            personsFound.append(" ").append(context.getString(R.string.activity_append_one_unknown_face_person_seen));
                                        } else if (unknownPersonCount > 1) {
                                            personsFound.append(" ").append(context.getString(R.string.activity_append_multiple_unknown_face_person_seen, unknownPersonCount));
                                        }
                                    }


                                    System.out.print(personsFound.toString() + "\n\n");

                                    data.name = personsFound.toString();
                                }
                            }
                            break;
                            case PERSONS_NOT_FOUND:
                                data.name = context.getString(R.string.activity_face_person_not_found,
                                        m.message.userName);
                                break;
                            default:
                                data.name = "";
                        }
                        break;

                    default:
                        // Fallback for event types without their own case: sub-device name and
                        // subtype, the trigger subtitle, and the mobile icon.
                        data.name = String.format(Locale.getDefault(), "%s %s", m.message.subDeviceName, m.eventSubType);
                        data.description = getTriggerLabel(context, m.eventTrigger);
                        data.repeatCount = R.drawable.ic_mobile_icon;
                        break;
                }

                // enabled is true only when corId is neither null nor ""; active below follows the
                // same rule for clipId.
                data.note = m.corId;
                data.enabled = data.note != null && (data.note.compareTo("") != 0);
                data.tag = m.message.clipId;
                data.active = data.tag != null && (data.tag.compareTo("") != 0);

                // A clip id is queued only when the device's collection and its cameraClips exist
                // and do not already hold that clip; addClipToPendingCollection also skips ids
                // already queued.
                if (!TextUtils.isEmpty(m.message.clipId)) { // It is clip

                    if ((clipCollection != null) && (clipCollection.cameraClips != null)) {
                        if (!clipCollection.cameraClips.isExists(m.message.clipId)) {
                            addClipToPendingCollection(m.message.clipId);
                        }
                    }
                }

                // The parsed date is converted to the time zone named by
                // session.category.nickname. A null eventDateTime leaves date, owner and location
                // unset.
                data.date = (m.eventDateTime != null ? FeatureFlags.toTimeZone(FeatureFlags.parseDate(m.eventDateTime), session.category.nickname) : null);

                if (data.date != null) {
                    // owner is the short time. location is "today" or "yesterday", judged in the
                    // same time zone, and otherwise the medium-style date.
                    data.owner = DateFormat.getTimeInstance(DateFormat.SHORT).format(data.date);


                    if (AlertsDataSource.isToday(data.date.getTime(), TimeZone.getTimeZone(session.category.nickname))) {
                        data.location = AppContext.INSTANCE.getContext().getString(R.string.day_today);
                    } else if (AlertsDataSource.isYesterday(data.date.getTime(), TimeZone.getTimeZone(session.category.nickname))) {
                        data.location = AppContext.INSTANCE.getContext().getString(R.string.day_yesterday);
                    } else {
                        data.location = DateFormat.getDateInstance(DateFormat.MEDIUM).format(data.date);
                    }
                }

                activities.add(data);
            }


            // The response's total log count is written to the shared counter while holding the
            // singleton's lock.
            StateHolder continueWithAction = StateHolder.INSTANCE;
            int totalLogs = response.totalLogs;
            synchronized (continueWithAction) {
                continueWithAction.counter = totalLogs;
            }



            // Starts fetching clips queued by this parse; it does nothing if a batch is
            // outstanding or nothing is queued.
            requestNextBatch();
        }


        return activities;
    }

    /**
     * An empty sub-device type returns at once; a null one would fail at isEmpty. MOTION rows name
     * the sensor and use the system mode as subtitle. ISMV and OSMV rows use the generic motion
     * text with the sensor name as subtitle. Other sensor types leave the row unchanged.
     */
    public static void setMotionSensorText(String subDeviceType, ScheduleInfo data, Context context, ActivityLogDetails m) {
        if (subDeviceType.isEmpty()) {
            return;
        }
        switch (SensorType.getSensorType(subDeviceType)) {

            case MOTION:
                data.name = context.getString(R.string.activity_log_motion_detected, m.message.subDeviceName);
                data.description = getSystemModeLabel(context, m.systemMode);
                break;
            case ISMV:
            case OSMV:
                data.name = context.getString(R.string.activity_motion_detected);
                data.description = m.message.subDeviceName;
                break;
        }

    }

    /**
     * Stores a drawable id in repeatCount by sensor family. An empty type, or a type not listed,
     * leaves the icon as it was.
     */
    public static void setSensorIcon(String subDeviceType, ScheduleInfo data) {
        if (subDeviceType.isEmpty()) {
            return;
        }
        switch (SensorType.getSensorType(subDeviceType)) {
            case HEAT_DETECTOR:
            case CO_DETECTOR:
            case SMOKE_DETECTOR:
                data.repeatCount = R.drawable.ic_alert_combo_sensor;
                break;

            case CONTACT:
            case MINI_CONTACT:
                data.repeatCount = R.drawable.ic_alert_access_sensor;
                break;
            case MOTION:
                data.repeatCount = R.drawable.ic_alert_motion_sensor;
                break;
            case ISMV:
            case OSMV:
                data.repeatCount = R.drawable.ic_indoor_motion_tamper_activity_log;
                break;
        }


    }

    /**
     * The lock is this presenter, while the queues live in the StateHolder singleton. A non-empty
     * secondaryItems means a batch is still outstanding, so no second request is sent; an empty
     * primaryItems means nothing is left to fetch.
     */
    public final synchronized void requestNextBatch() {

        StateHolder continueWithAction = StateHolder.INSTANCE;
        if ((!continueWithAction.secondaryItems.isEmpty()) || (continueWithAction.primaryItems.isEmpty())) {
            return;
        }

        // With ten or more ids queued, the first ten are copied into the batch and stay in
        // primaryItems until clearPendingClips removes them. With fewer, all of them move and
        // primaryItems is emptied. For example, with 13 queued the batch takes ids 0 to 9; after
        // those are cleared, 3 remain and the next call moves them all.
        final int max = 10;
        if (continueWithAction.primaryItems.size() >= max) {
            for (int i = 0; i < max; i++) {
                StateHolder stateHolder = StateHolder.INSTANCE;
                ArrayList<String> arrayList = stateHolder.secondaryItems;
                ArrayList<String> arrayList2 = stateHolder.primaryItems;
                // secondaryItems was empty on entry, so this check only skips an id that appears
                // twice among the first ten; addClipToPendingCollection already keeps queued ids
                // unique.
                if (!arrayList.contains(arrayList2.get(i))) {
                    stateHolder.secondaryItems.add(arrayList2.get(i));
                }
            }
        } else {
            continueWithAction.secondaryItems.addAll(continueWithAction.primaryItems);
            continueWithAction.primaryItems.clear();
        }
        // The shared secondaryItems list itself is passed as the batch of clip ids.
        requestActivityLogClips(StateHolder.INSTANCE.secondaryItems);

    }


    /**
     * Registers this presenter as the response handler's view and sends the clip ids for the
     * session's first device, using the collection's currentPage. Nothing is sent when ClipBinder
     * has no collection for that device.
     */
    public final void requestActivityLogClips(ArrayList<String> clipIds) {
        String deviceId = this.session.getFirstStatus().deviceId;
        CameraResponseHandler responseHandler = new CameraResponseHandler();
        GraniteRestFacade restFacade = new GraniteRestFacade();
        responseHandler.deviceId = deviceId;
        responseHandler.view = this;
        ConfigEntry request = new ConfigEntry(deviceId);
        ClipCollection clipCollection = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
        if (clipCollection != null) {
            restFacade.getActivityLogClips(request, responseHandler, clipCollection.currentPage, clipIds);
        }
    }

    /**
     * Completes a batch: the batch ids are removed from the queue, the batch is emptied, and the
     * next batch is requested if ids remain. When the queue is already empty, only the batch is
     * emptied.
     */
    public final void clearPendingClips() {
        StateHolder stateHolder = StateHolder.INSTANCE;
        if (stateHolder.primaryItems.isEmpty()) {
            stateHolder.secondaryItems.clear();
        } else {
            ArrayList<String> arrayList = stateHolder.primaryItems;
            arrayList.removeAll(stateHolder.secondaryItems);
            stateHolder.secondaryItems.clear();
            if (!arrayList.isEmpty()) {
                requestNextBatch();
            }

        }
    }

    /**
     * Puts the batch ids back at the end of the queue, skipping those still there; with a batch of
     * ten, that means all of them. Then it empties the batch and retries while anything is queued.
     */
    @Override
    public final void onDeleteFailed() {
        StateHolder stateHolder = StateHolder.INSTANCE;
        if (!stateHolder.secondaryItems.isEmpty()) {
            for (int i = 0; i < stateHolder.secondaryItems.size(); i++) {
                if (!stateHolder.primaryItems.contains(stateHolder.secondaryItems.get(i))) {
                    stateHolder.primaryItems.add(stateHolder.secondaryItems.get(i));
                }
            }
        }
        stateHolder.secondaryItems.clear();
        if (!stateHolder.primaryItems.isEmpty()) {
            requestNextBatch();
        }
    }


    /**
     * Locks this presenter, as requestNextBatch does, and adds the id only if it is not already
     * queued.
     */
    private void addClipToPendingCollection(String clipId) {
        synchronized (this) {
            StateHolder continueWithAction = StateHolder.INSTANCE;
            if (!continueWithAction.primaryItems.contains(clipId)) {
                continueWithAction.primaryItems.add(clipId);
            }
        }
    }

    /**
     * Nothing is done when an action succeeds.
     */
    @Override
    public final void onSuccess(HasReadableName action) {

    }

    /**
     * Only a failure of the ACTIVITY_HISTORY security action is shown, and only while a view is
     * attached; other actions are ignored.
     */
    @Override
    public final void onError(HasReadableName action, ErrorResponse response) {
        if (!(action instanceof SecurityDeviceAction)) {
            return;
        }

        if (SecurityDeviceAction.ACTIVITY_HISTORY.equals(action)) {
            if (this.view != null) {
                this.view.showActivityLogError();
            }
        }
    }

    @Override
    public final void onClipsLoaded(int code, int action, boolean success) {
        clearPendingClips();
        if (this.view != null) {
            this.view.refreshClips();
        }
    }

    /**
     * Does nothing, so the current batch stays in secondaryItems.
     */
    @Override
    public final void onClipsError() {

    }
}
