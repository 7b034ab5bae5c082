/*
 * Converts camera settings between the REST model CameraSettingsModel and the CameraSettings state
 * that ClipBinder keeps in a device's ClipCollection, and passes REST results on to the attached
 * view. Results arrive through onData, onError and onSuccess. Settings results are converted with
 * toCameraSettingsState and stored under deviceId. People-detection results go into shared
 * ComponentHost objects, and each outcome reaches the view only if the view implements the
 * matching listener type. deviceId must be set before results arrive, and reset detaches the view.
 * formatScheduleTime and fillSchedule write a one-range default schedule into the cached
 * face-recognition data, which toFaceRecognitionSettings turns back into the model's form.
 */
package app.camera.api;

import alarm.SystemSetting;

import alerts.AlertsDataSource;

import attach.Attachable;
import app.view.DeviceAttachment;

import app.lyric.callback.ActionListener;
import app.lyric.callback.BaseLyricListener;
import app.lyric.callback.DeviceListener;
import app.lyric.callback.LyricErrorListener;
import app.lyric.callback.LyricRefreshListener;

import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipModelHolder;

import app.thermostat2.CameraCommand;

import app.lyric.util.AppHelper;

import app.context.AppContext;

import app.geo.ComponentHost;

import device.ManufacturerDefaults;

import app.reflect.types.AlertDialogData;

import app.error.HasReadableName;
import app.error.PlatformErrorCode;

import events.EventBus;

import app.facerecognition.FaceRecognitionRequestType;

import veldevio.PeopleDetectionConfigResult;

import network.ErrorResponse;

import app.ui.progress.ProgressDialogs;

import app.settings4.CameraSettingsResult;

import com.honeywell.granite.restclient.titan.device.response.stat.status.ScheduleDay;
import schedule.TimeRange;
import app.schedule3.WeekSchedule;

import app.camera.settings2.CameraMode;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.CameraStatus;
import app.camera.settings2.SensitivityDraft;

import app.camera.settings3.CameraSettingsConfigFragment;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.model.errorhandling.LyricSubError;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.veldevio.response.Configuration;
import com.honeywell.granite.restclient.veldevio.response.PeopleDetectionConfigResponse;
import com.honeywell.granite.restclient.veldevio.response.State;
import com.honeywell.granite.restclient.settings.response.CameraSettingsModel;
import com.honeywell.granite.videosolution.model.settings.SensitivityType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CameraSettingsPresenter extends AppHelper implements RequestCallback, Attachable {
    public GraniteRestFacade dataSource;
    /**
     * Attached screen, null until set and again after reset. Every callback tests it with
     * instanceof before calling it, and instanceof is false for null, so a missing view just skips
     * the notification.
     */
    public DeviceAttachment view = null;
    /**
     * Key for ClipBinder in onData and for CameraSettingsLoader in onSuccess, and compared with
     * the argument of updateCachedSettings. It must be set before a settings result arrives, or
     * onData looks up the empty string.
     */
    public String deviceId = "";
    public String deviceName = "";

    /**
     * Builds the REST form of the face-recognition data held in state.sampleBuffer. sampleBuffer
     * and its persons and schedules lists must be non-null, because they are read directly.
     */
    public static CameraSettingsModel.FaceRecognitionSettings toFaceRecognitionSettings(CameraSettings state) {
        CameraSettingsModel.FaceRecognitionSettings settings = new CameraSettingsModel.FaceRecognitionSettings();
        // Only CameraStatus.ON counts as enabled; any other status, including null, gives false.
        boolean enabled = CameraStatus.ON.equals((CameraStatus) state.sampleBuffer.status);
        String[] persons = new String[((List) state.sampleBuffer.persons).size()];
        for (int i = 0; i < ((List) state.sampleBuffer.persons).size(); i++) {
            persons[i] = (String) ((List) state.sampleBuffer.persons).get(i);
        }
        CameraSettingsModel.FaceRecognitionSettings.Schedule[] schedules = new CameraSettingsModel.FaceRecognitionSettings.Schedule[((List) state.sampleBuffer.schedules).size()];
        for (int i = 0; i < ((List) state.sampleBuffer.schedules).size(); i++) {
            // Schedule and Time are inner classes, so each instance is created through its
            // enclosing object: settings for a Schedule, then schedules[i] for a Time.
            schedules[i] = settings.new Schedule();
            List days = ((WeekSchedule) ((List) state.sampleBuffer.schedules).get(i)).days;
            schedules[i].days = new String[days.size()];
            for (int i1 = 0; i1 < days.size(); i1++) {
                // Each day is stored as the string from ScheduleDay.getValue, in list order.
                schedules[i].days[i1] = ((ScheduleDay) days.get(i1)).getValue();
            }
            ArrayList times = ((WeekSchedule) ((List) state.sampleBuffer.schedules).get(i)).entries;
            schedules[i].time = new CameraSettingsModel.FaceRecognitionSettings.Schedule.Time[times.size()];
            for (int i1 = 0; i1 < times.size(); i1++) {
                CameraSettingsModel.FaceRecognitionSettings.Schedule.Time time = schedules[i].new Time();
                time.start = ((TimeRange) times.get(i1)).start;
                time.end = ((TimeRange) times.get(i1)).end;
                schedules[i].time[i1] = time;
            }
        }
        settings.enabled = enabled;
        settings.persons = persons;
        settings.schedules = schedules;
        return settings;
    }

    /**
     * Maps a level to the string the model stores: LOW gives "33", NORMAL "66", HIGH "99", and any
     * other level, such as OFF, gives "0". valueToSensitivity reads each of these strings back to
     * the same level.
     */
    public static String sensitivityToValue(SensitivityType type) {
        String value;
        switch (type) {
            case LOW:
                value = "33";
                break;
            case NORMAL:
                value = "66";
                break;
            case HIGH:
                value = "99";
                break;
            default:
                value = "0";
                break;
        }
        return value;
    }

    // Values from 1 to 33, above 99 or not numeric fall back to LOW.
    public static SensitivityType valueToSensitivity(String value) {
        SensitivityType sensitivity = SensitivityType.LOW;
        // Only plain digit strings are parsed, so "-5", " 50" and null stay LOW. A digit string
        // beyond int range passes the pattern and makes parseInt throw NumberFormatException.
        if (value != null && value.matches("[0-9]+")) {
            int parseInt = Integer.parseInt(value);
            // Zero, including "000", is OFF. For example, "50" is above 33 and at most 66, so it
            // becomes NORMAL, and "80" becomes HIGH.
            if (parseInt <= Integer.parseInt("0")) {
                sensitivity = SensitivityType.OFF;
            } else if (parseInt > Integer.parseInt("33")) {
                if (parseInt <= Integer.parseInt("66")) {
                    sensitivity = SensitivityType.NORMAL;
                } else if (parseInt <= Integer.parseInt("99")) {
                    sensitivity = SensitivityType.HIGH;
                }
            }
        }
        return sensitivity;
    }

    /**
     * Converts a settings result into a new CameraSettings, where each state field takes the model
     * field assigned to it below. updateCachedSettings copies this result into the cache field by
     * field, so a field added here reaches the cache only if it is copied there too.
     */
    public static CameraSettings toCameraSettingsState(CameraSettingsResult result) {
        CameraSettingsModel model = result.settings;
        CameraSettings state = new CameraSettings();
        state.mainStatus = CameraStatus.getType(model.mAudioDetectionStatus);
        state.sensitivity = valueToSensitivity(model.mAudioSensitivity);
        state.cameraId = model.mCameraDeviceId;
        state.motionStatus = CameraStatus.getType(model.mLedStatus);
        state.soundStatus = CameraStatus.getType(model.mMicStatus);
        state.nightVisionStatus = CameraStatus.getType(model.mMotionDetectionStatus);
        state.cameraName = model.mMotionZone;
        state.autoStatus = CameraStatus.getType(model.mNightMode);
        state.alarmStatus = CameraStatus.getType(model.mPrivacyMode);
        state.privacyStatus = CameraStatus.getType(model.mSpeakerStatus);
        state.ipAddress = model.mRecordingAhead;
        state.firmwareVersion = model.mStoragePlan;
        state.macAddress = model.mVersion;
        state.mode = CameraMode.fromValue(model.mGeoFence);
        state.ledStatus = CameraStatus.getHwPrivacyType(model.mHwPrivacyMode);
        // Each motion-detection entry becomes one SensitivityDraft appended to state.zones, with
        // its sensitivity string read through valueToSensitivity. mMotionDetectionData must be
        // non-null for this loop.
        for (CameraSettingsModel.MotionDetectionData data : model.mMotionDetectionData) {
            SensitivityDraft zone = new SensitivityDraft();
            zone.id = data.mHeight;
            zone.description = data.mWidth;
            zone.sensitivity = valueToSensitivity(data.mSensitivity);
            zone.startTime = data.mShape;
            zone.endTime = data.mStartX;
            zone.color = data.mStartY;
            state.zones.add(zone);
        }
        // When the model has no face-recognition settings, sampleBuffer is left as the new
        // CameraSettings holds it.
        if (model.mFaceRecognitionSettings != null) {
            if (state.sampleBuffer == null) {
                state.sampleBuffer = new AlertDialogData(5);
            }
            // The boolean flag becomes a status through the same getType lookup used for the other
            // statuses, given "on" or "off".
            if (model.mFaceRecognitionSettings.enabled) {
                state.sampleBuffer.status = CameraStatus.getType("on");
            } else {
                state.sampleBuffer.status = CameraStatus.getType("off");
            }
            String[] persons = model.mFaceRecognitionSettings.persons;
            // A null persons array leaves the existing list untouched; a non-null one, even an
            // empty one, replaces it.
            if (persons != null) {
                ((List) state.sampleBuffer.persons).clear();
                for (int i = 0; i < persons.length; i++) {
                    ((List) state.sampleBuffer.persons).add(persons[i]);
                }
            }
            CameraSettingsModel.FaceRecognitionSettings.Schedule[] schedules = model.mFaceRecognitionSettings.schedules;
            // Schedules follow the same rule: each model schedule becomes one WeekSchedule holding
            // one TimeRange per time entry, in order.
            if (schedules != null) {
                ((List) state.sampleBuffer.schedules).clear();
                for (int i = 0; i < schedules.length; i++) {
                    WeekSchedule week = new WeekSchedule();
                    CameraSettingsModel.FaceRecognitionSettings.Schedule.Time[] times = schedules[i].time;
                    for (int i1 = 0; i1 < times.length; i1++) {
                        TimeRange range = new TimeRange();
                        CameraSettingsModel.FaceRecognitionSettings.Schedule.Time modelTime = times[i1];
                        range.start = modelTime.start;
                        range.end = modelTime.end;
                        week.entries.add(range);
                    }
                    ((List) state.sampleBuffer.schedules).add(week);
                }
            }
        }
        return state;
    }

    /**
     * Refreshes the cached CameraSettings for deviceId in place from a settings model. Nothing
     * happens when ClipBinder has no entry for that id.
     */
    public final void updateCachedSettings(String deviceId, CameraSettingsModel settings) {
        ClipCollection clip = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
        if (clip != null) {
            CameraSettings state = toCameraSettingsState(new CameraSettingsResult(settings));
            // Fields not copied below (cameraId, macAddress, mode, ledStatus and sampleBuffer)
            // keep their cached values, so face-recognition data survives this refresh.
            CameraSettings cached = clip.eventHandler;
            cached.mainStatus = state.mainStatus;
            cached.sensitivity = state.sensitivity;
            cached.soundStatus = state.soundStatus;
            cached.nightVisionStatus = state.nightVisionStatus;
            // The new zones list replaces the cached one rather than being merged into it.
            cached.zones = state.zones;
            cached.autoStatus = state.autoStatus;
            cached.motionStatus = state.motionStatus;
            cached.alarmStatus = state.alarmStatus;
            cached.privacyStatus = state.privacyStatus;
            cached.ipAddress = state.ipAddress;
            cached.firmwareVersion = state.firmwareVersion;
            cached.cameraName = state.cameraName;
            DeviceAttachment attachment = this.view;
            // The view is told directly only when it is an ActionListener and the update is for
            // this presenter's own device. Otherwise a ClipModelHolder is posted on EventBus for
            // other listeners.
            if (attachment != null && (attachment instanceof ActionListener) && this.deviceId.equals(deviceId)) {
                ((ActionListener) this.view).onTimeout();
            } else {
                EventBus.INSTANCE.post(new ClipModelHolder(clip));
            }
        }
    }

    // Stores a default schedule for the device and returns its formatted start time.
    public final String formatScheduleTime(String deviceId, boolean allDay) {
        // Without allDay, the range starts at AlertsDataSource.currentTime(15, null) and ends two
        // hours later; for example, a 14:00 start gives 14:00:00 to 16:00:00.
        CalendarDate startTime = AlertsDataSource.currentTime(15, null);
        CalendarDate endTime = new CalendarDate(startTime);
        if (allDay) {
            // For allDay the start is read again and the end is rebuilt from it, so the end does
            // not derive from the first start value. The end falls 23 hours 59 minutes after the
            // start, so a 00:00 start gives 00:00:00 to 23:59:00.
            startTime = AlertsDataSource.currentTime(0, null);
            endTime = new CalendarDate(startTime);
            endTime.addHours(23);
            endTime.addMinutes(59);
        } else {
            endTime.addHours(2);
        }
        fillSchedule(startTime, endTime, deviceId);
        // The pattern depends on LyricTime.is24HourFormat and always uses Locale.US. A 14:00 start
        // gives "02:00 PM" in 12-hour mode and "14:00 ", with a trailing space, in 24-hour mode.
        return new SimpleDateFormat(LyricTime.is24HourFormat() ? "HH:mm " : "hh:mm a", Locale.US).format(startTime.getDate());
    }

    /**
     * Replaces the schedule list of the cached face-recognition data for deviceId with a single
     * WeekSchedule holding one range. When there is no clip or no sampleBuffer, nothing is
     * written, though formatScheduleTime still returns its text.
     */
    public final void fillSchedule(CalendarDate startTime, CalendarDate endTime, String deviceId) {
        AlertDialogData state;
        ClipCollection clip = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
        if (clip != null) {
            state = clip.eventHandler.sampleBuffer;
        } else {
            state = null;
        }
        if (state != null) {
            List schedules = (List) state.schedules;
            // A null or empty list is swapped for a new ArrayList. A non-empty list is cleared in
            // place, so anything else holding that list also sees it emptied.
            if (schedules == null || schedules.isEmpty()) {
                state.schedules = new ArrayList();
            } else {
                ((List) state.schedules).clear();
            }
            // Times are written as zero-padded HH:mm:00 from the hour of day and the minute, so
            // 9:05 becomes "09:05:00"; seconds are always 00.
            String startString = String.format(Locale.US, "%02d", Integer.valueOf(startTime.getHourOfDay())) + ":" + String.format(Locale.US, "%02d", Integer.valueOf(startTime.getMinute())) + ":00";
            String endString = String.format(Locale.US, "%02d", Integer.valueOf(endTime.getHourOfDay())) + ":" + String.format(Locale.US, "%02d", Integer.valueOf(endTime.getMinute())) + ":00";
            WeekSchedule schedule = new WeekSchedule();
            ArrayList entries = schedule.entries;
            // Clearing the new schedule's entries makes the range added next its only entry.
            entries.clear();
            TimeRange timeRange = new TimeRange();
            timeRange.start = startString;
            timeRange.end = endString;
            entries.add(timeRange);
            ((List) state.schedules).add(schedule);
        }
    }

    /**
     * Reports a people-detection failure to a LyricRefreshListener view and does nothing for any
     * other view. A platform validation error with sub-errors is replaced by its first sub-error,
     * whose text comes from string resources: the ETA title and message for the ETA error code,
     * otherwise the general face-recognition ones. Other errors, and validation errors without
     * sub-errors, are passed on as built.
     */
    public final void showPeopleDetectionError(ErrorResponse errorResponse) {
        if (this.view instanceof LyricRefreshListener) {
            LyricError error = AppHelper.buildLyricError(errorResponse, false);
            if (PlatformErrorCode.PLATFORM_VALIDATION_ERROR.getCode().equalsIgnoreCase(error.mCode)) {
                List<LyricSubError> errors = error.errors;
                if (errors != null && !errors.isEmpty()) {
                    error = AppHelper.toLyricError(error.errors.get(0));
                    if (PlatformErrorCode.SECURITY_DEVICE_PEOPLE_DETECTION_ETA_ERROR.getCode().equalsIgnoreCase(error.mCode)) {
                        AppContext instance = AppContext.instance;
                        error.displayMessage = instance.getContext().getString(com.honeywell.android.lyric.R.string.fr_eta_validation_error_title);
                        error.mMessage = instance.getContext().getString(com.honeywell.android.lyric.R.string.fr_eta_validation_error_message);
                    } else {
                        AppContext instance2 = AppContext.instance;
                        error.displayMessage = instance2.getContext().getString(com.honeywell.android.lyric.R.string.fr_error_title);
                        error.mMessage = instance2.getContext().getString(com.honeywell.android.lyric.R.string.fr_error_description);
                    }
                }
            }
            ((LyricRefreshListener) this.view).onError(error);
        }
    }

    /**
     * A settings result replaces the cached state object as a whole, unlike updateCachedSettings,
     * which copies fields. A people-detection result writes into the shared ComponentHost objects.
     * The screen's onComplete2 (PeopleDetection config loaded) fires even when the response or its parts are null.
     */
    @Override
    public final void onData(EmptyResponse response) {
        // The settings branch uses this.deviceId, not anything in the response, to find the cache
        // entry.
        if (response instanceof CameraSettingsResult) {
            CameraSettings state = toCameraSettingsState((CameraSettingsResult) response);
            ClipCollection clipDevice = (ClipCollection) ClipBinder.INSTANCE.getByKey(this.deviceId);
            // When no clip is cached for the device, the converted state reaches only the view.
            if (clipDevice != null) {
                clipDevice.eventHandler = state;
            }
            DeviceAttachment attachment = this.view;
            if (attachment != null && (attachment instanceof DeviceListener)) {
                ((DeviceListener) attachment).onDeviceChanged(state);
                return;
            }
            return;
        }
        // Any response that is neither a settings result nor a people-detection result is ignored.
        if (response instanceof PeopleDetectionConfigResult) {
            PeopleDetectionConfigResponse peopleDetectionConfig = ((PeopleDetectionConfigResult) response).response;
            // Both ComponentHost objects are cast and used without null checks, so they must be
            // set whenever the response carries a configuration or a state. A null configuration
            // or state leaves its object unchanged.
            ManufacturerDefaults manufacturerDefaults = (ManufacturerDefaults) ComponentHost.getInstance().stateRef;
            SystemSetting settings = (SystemSetting) ComponentHost.getInstance().delegate;
            if (peopleDetectionConfig != null) {
                Configuration peopleDetectionConfiguration = peopleDetectionConfig.configuration;
                if (peopleDetectionConfiguration != null) {
                    manufacturerDefaults.enabled = peopleDetectionConfiguration.alwaysOn;
                    manufacturerDefaults.maxRetries = peopleDetectionConfiguration.maxPersonsAllowed;
                    manufacturerDefaults.pollIntervalSeconds = peopleDetectionConfiguration.facesPerPersonAllowed;
                    manufacturerDefaults.manufacturer = peopleDetectionConfiguration.providerType;
                }
                State peopleDetectionState = peopleDetectionConfig.state;
                if (peopleDetectionState != null) {
                    settings.enabled = peopleDetectionState.enabled;
                }
            }
            DeviceAttachment attachment2 = this.view;
            if (attachment2 instanceof LyricErrorListener) {
                ((LyricErrorListener) attachment2).onComplete2();
            }
        }
    }

    /**
     * Requests are identified by reference to enum constants. The GET_CONFIG path reports only
     * when the view is a LyricErrorListener.
     */
    @Override
    public final void onError(HasReadableName callId, ErrorResponse error) {
        // UPDATE_STATE and the PUT_PEOPLE_DETECTION camera command both go through
        // showPeopleDetectionError, so both show the same people-detection error text.
        if (callId == FaceRecognitionRequestType.GET_CONFIG) {
            if (this.view instanceof LyricErrorListener) {
                ((LyricErrorListener) this.view).onLyricError(AppHelper.buildLyricError(error, false));
            }
        } else if (callId == FaceRecognitionRequestType.UPDATE_STATE) {
            showPeopleDetectionError(error);
        } else if ((callId instanceof CameraCommand) != false) {
            // Each failed camera command goes to a different listener method. Commands without a
            // case, and views of the wrong type, are ignored.
            switch ((CameraCommand) callId) {
                case GET_CAMERA_SETTINGS:
                    DeviceAttachment attachment = this.view;
                    if (attachment != null && (attachment instanceof DeviceListener)) {
                        ((DeviceListener) attachment).onDeviceRemoved();
                        break;
                    }
                    break;
                case POST_CAMERA_SETTINGS:
                    DeviceAttachment attachment2 = this.view;
                    if (attachment2 != null && (attachment2 instanceof ActionListener)) {
                        ((ActionListener) attachment2).onCancel();
                        break;
                    }
                    break;
                case PUT_CAMERA_DEVICE_NAME:
                    DeviceAttachment attachment3 = this.view;
                    // The view must be a CameraSettingsConfigFragment whenever it is a
                    // BaseLyricListener, since it is cast without a check and would otherwise
                    // throw ClassCastException. The same holds for DELETE_CAMERA_DEVICE here and
                    // for both commands in onSuccess.
                    if (attachment3 != null && (attachment3 instanceof BaseLyricListener)) {
                        ((CameraSettingsConfigFragment) ((BaseLyricListener) attachment3)).showTryAgainToast();
                        break;
                    }
                    break;
                case DELETE_CAMERA_DEVICE:
                    DeviceAttachment attachment4 = this.view;
                    if (attachment4 != null && (attachment4 instanceof BaseLyricListener)) {
                        ((CameraSettingsConfigFragment) ((BaseLyricListener) attachment4)).showDeleteFailure();
                        break;
                    }
                    break;
                case PUT_PEOPLE_DETECTION:
                    showPeopleDetectionError(error);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onSuccess(HasReadableName callId) {
        // A successful people-detection update, whether through UPDATE_STATE or through
        // PUT_PEOPLE_DETECTION, makes a LyricRefreshListener view refresh.
        if (callId == FaceRecognitionRequestType.UPDATE_STATE) {
            DeviceAttachment attachment = this.view;
            if (attachment != null && (attachment instanceof LyricRefreshListener)) {
                ((LyricRefreshListener) attachment).onRefresh();
            }
        } else if ((callId instanceof CameraCommand) != false) {
            switch ((CameraCommand) callId) {
                case POST_CAMERA_SETTINGS:
                    // After settings are posted, the presenter registers itself in
                    // CameraSettingsLoader.pendingRequests under its deviceId, then calls schedule
                    // with the same id. The view is not notified here.
                    CameraSettingsLoader loader = CameraSettingsLoader.INSTANCE;
                    String str = this.deviceId;
                    loader.pendingRequests.put(str, this);
                    loader.handlerUtility.schedule(10000, str);
                    return;
                case PUT_CAMERA_DEVICE_NAME:
                    DeviceAttachment attachment2 = this.view;
                    if (attachment2 != null && (attachment2 instanceof BaseLyricListener)) {
                        CameraSettingsConfigFragment fragment = (CameraSettingsConfigFragment) ((BaseLyricListener) attachment2);
                        // The new name is applied to the device before the progress dialog is
                        // dismissed and the screen is closed, so the change is stored by the time
                        // the fragment goes away.
                        fragment.device.name = fragment.name;
                        ProgressDialogs.dismiss();
                        fragment.close();
                        return;
                    }
                    return;
                case DELETE_CAMERA_DEVICE:
                    DeviceAttachment attachment3 = this.view;
                    if (attachment3 != null && (attachment3 instanceof BaseLyricListener)) {
                        ((CameraSettingsConfigFragment) ((BaseLyricListener) attachment3)).onDeleteSuccess();
                        return;
                    }
                    return;
                case PUT_PEOPLE_DETECTION:
                    DeviceAttachment attachment4 = this.view;
                    if (attachment4 != null && (attachment4 instanceof LyricRefreshListener)) {
                        ((LyricRefreshListener) attachment4).onRefresh();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void reset() {
        // Only the view is dropped. Later callbacks still update ClipBinder and ComponentHost in
        // onData but notify no screen.
        this.view = null;
    }
}
