/*
 * Shows and edits the settings of a camera that belongs to a security device. onCreateView
 * resolves the security device from the registry and the camera from the clip binder, builds the
 * cards, attaches the adapter, subscribes to the event bus and starts one settings request.
 * Listener callbacks and event bus posts end in updateUI, which rebuilds the whole card list from
 * the current fields. buildSettingsItems also fills shared analytics properties as a side effect.
 * Taps reach onActionSelected, which opens a detail pane or posts a mode change, and onDestroyView
 * undoes the subscriptions and detaches the presenters.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.deviceAPIs.security.request.ModeBehaviourPostModel;
import com.honeywell.granite.videosolution.model.settings.SensitivityType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import alarm.SystemSetting;
import app.alerts5.CameraAlertSettingsFragment;
import app.analytics.device.AmplitudeEventBase;
import app.security2.BaseStationCameraSettingsAnalytics;
import app.security2.CameraSettingField;
import app.security2.ModeState;
import app.lyric.callback.ActionListener;
import app.lyric.callback.DeviceListener;
import app.lyric.callback.LyricErrorListener;
import app.analytics.events2.CameraModeKey;
import app.analytics.events2.CameraSettingKey;
import app.analytics.events2.CameraSettingsState;
import app.analytics.events2.CameraStatusState;
import app.camera.api.CameraClipApi;
import app.camera.api.CameraSettingsPresenter;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.CameraStatus;
import app.card.Card;
import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipModelHolder;
import app.model.DeviceType2;
import app.model.LocationManager2;
import alerts.AlertsDataSource;
import app.reflect.types.AlertDialogData;
import app.crash.report.DeviceHelper;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.ProfileCopy;
import callbacks.DeviceActionView;
import app.deviceflow.LogUtils;
import events.EventBus;
import veldevio.ScheduleMode;
import app.features.FeatureFlags;
import app.geofence10.BaseLocationFragment;
import app.geofence3.GeofenceRuleHolder;
import app.lyric.util.AppHelper;
import app.geo.ComponentHost;
import logging.Logger2;
import app.camera.settings.MenuOptionValue;
import app.camera.settings.SelectedMenuSettings;
import app.tormerex.SplitConfirmationFragment;
import app.chime.ChimeStateEntry;
import app.security.PartitionStatus;
import app.face4.PeopleDetectionFragment;
import device.ManufacturerDefaults;
import activitylog.DeviceActionPresenter;
import app.ui.progress.ProgressDialogs;
import schedule.TimeRange;
import app.schedule3.WeekSchedule;
import security.api.SecurityApiImpl;
import app.camera.settings3.MotionDetectionFragment;
import app.camera.settings3.SoundDetectionFragment;
import app.camera.settings3.VideoSettingsFragment;
import support.Preconditions;
import app.analytics6.TaggedEvent;
import app.event.rebate.OnOffValue;
import app.video.quality.VideoQuality;
import app.devicestate2.DeviceStateChecks;

/**
 * Device details page for individual cameras.
 */

public class CameraSettingsFragment extends BaseLocationFragment implements DeviceListener, ActionListener,
        ActivityActionCallback, DeviceActionView, LyricErrorListener {

    /**
     * Camera found in ClipBinder under deviceId; buildSettingsItems and isOffMode dereference it,
     * so the list is only built after onCreateView has found it.
     */
    public ClipCollection cameraDevice;
    /**
     * Parent security device; onPostData swaps in a newer instance when one with the same deviceId
     * is posted.
     */
    public DeviceStateManager securityDevice;

    /**
     * Created only when onCreateView finds the camera; on every early exit it stays null.
     */
    public SettingsAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Location id of the selected location, passed to the people detection request.
     */
    public String accountId;
    /**
     * Camera id, read from the security device's first status result; used for camera lookups and
     * the detail fragments.
     */
    public String deviceId;
    /**
     * Id of the security device itself; used for the geofence lookup, the alert settings and
     * enabling the geofence.
     */
    public String deviceUid;

    /**
     * Presenter returned by the settings request; onDestroyView clears its view reference.
     */
    public CameraSettingsPresenter deviceRequest;
    private CameraSettingsPresenter peopleDetectionRequest;
    /**
     * Ensures requestDeviceInfo runs once per view; onDeviceRemoved resets it.
     */
    public boolean loaded = false;

    public View rootView;
    /**
     * Both flags come from the arguments, default to false, and choose the branch taken in
     * onBackPressed.
     */
    public boolean fromGeofence = false;
    public boolean showCogIcon = false;
    /**
     * Set from the security device's plan in onCreateView, but overwritten in buildSettingsItems
     * when the component host has a known manufacturer; passed to the people detection screen.
     */
    public boolean freePlan = false;
    public boolean firmwareUpgrade;
    /**
     * Default of 2 until frConfiguration or the manufacturer defaults supply a value.
     */
    public int maxPersons = 2;
    /**
     * Mirrors the home and night toggles; saveModeBehaviour reports both, so each must hold the
     * latest toggle state before it runs.
     */
    public boolean homeModeEnabled;
    public boolean nightModeEnabled;
    /**
     * Mode change request in flight; onDestroyView resets it.
     */
    public DeviceActionPresenter pendingRequest;

    @Override
    public final void onDeviceChanged(CameraSettings cameraSettings) {
        updateUI();
    }

    @Override
    public final void onSignalRConnected() {
        // Closes the loading dialog shown by requestDeviceInfo or saveModeBehaviour.
        ProgressDialogs.dismiss();
        Logger2.info("SignalR success");
    }

    @Override
    public final void onSignalRFailed(LyricError exception) {
        Logger2.warn("SignalR failure");
        ProgressDialogs.dismiss();
        ToastUtils.showLongToast(exception.mMessage);
    }

    @Override
    public final void onTimeout() {
        updateUI();
    }

    @Override
    public final void onLyricError(LyricError error) {
        ToastUtils.showLongToast(error.mMessage);
    }

    @Override
    public final void onCleared() {
    }

    /**
     * Get device info.
     */
    public final void requestDeviceInfo() {
        // The dialog stays up until updateUI, a connection callback, onDeviceRemoved or
        // onDestroyView dismisses it.
        ProgressDialogs.show(getContext(), getString(R.string.str_loading), true);
        // This fragment is passed as the listener; the presenter is kept so onDestroyView can
        // detach it.
        deviceRequest = CameraClipApi.requestCameraSettings(LocationManager2.INSTANCE.getSelectedLocation().locationId,
                deviceId, this);
    }

    /**
     * Builds the full card list from scratch on every call, so toggles and status texts always
     * follow the current fields. The first number given to each Card is the value onActionSelected
     * switches on; the headers use 13. The order is: optional geofence toggle, alerts, a settings
     * header, motion, people detection, night vision, video quality, optional sound detection, a
     * device header and the two mode toggles.
     */
    public final List<Card> buildSettingsItems() {
        // Device info goes in first so that the properties written below belong to this camera.
        CameraSettingsState.INSTANCE.putDeviceInfo(cameraDevice.getDeviceId(), cameraDevice.deviceType.getValue());
        List<Card> items = new ArrayList<>();

        // Both mode results must be present for the mode toggles and their analytics to be added.
        ChimeStateEntry sleepModResult = securityDevice.findResultByType(PartitionStatus.SLEEP);
        ChimeStateEntry homeModResult = securityDevice.findResultByType(PartitionStatus.HOME);

        // Looked up by the security device uid; when none exists the toggle shows off.
        LyricGeofence lyricGeofence = LocationManager2.INSTANCE.getGeofence(deviceUid);
        if (FeatureFlags.isGeofenceEnabled()) {
            boolean isFenceEnabled = false;
            if (lyricGeofence != null) {
                isFenceEnabled = lyricGeofence.values.isFenceEnabled;
            }
            items.add(new Card(14, 14, getString(R.string.settings_geofence_toogle), getString(R.string.geofence_disabled), "", isFenceEnabled));
        }

        items.add(new Card(9, 3, getString(R.string.settings_headers_alert_title), "", "", true));
        items.add(new Card(13, 12, getString(R.string.camera_settings_motion_settings_title), "", "", true));
        // The motion cell reads eventHandler.nightVisionStatus, the same field the analytics
        // switch below stores under MOTION_DETECTION.
        int motionStringValue = CameraStatus.getDisplayTextResId(cameraDevice.eventHandler.nightVisionStatus);

        items.add(new Card(6, 3, getString(R.string.camera_general_settings_motiondetection), "", getString(motionStringValue),
                isOffMode(cameraDevice)));
        // The analytics value is resolved through the application context from the same resource
        // id as the displayed text.
        String motionDetectionValue = Logger2.getAppContext().getString(motionStringValue);
        // put declares JSONException; a failure is only logged and the card stays in the list.
        try {
            CameraSettingsState.INSTANCE.userProperties.put(CameraSettingKey.MOTION_DETECTED.toString(), motionDetectionValue);
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

        // Analytics value and displayed value of the people detection cell
        String peopleDetectionValue;
        String peopleDetectionText;
        // Without a known manufacturer the camera's own people detection data is used; otherwise
        // the component host supplies plan, limit and on/off state.
        if (!ComponentHost.getInstance().hasKnownManufacturer()) {
            // The "name - time" text is built only on a paid plan with people detection ON; every
            // other status shows its plain label.
            if (!freePlan && CameraStatus.ON.equals(cameraDevice.eventHandler.sampleBuffer.status)) {
                StringBuilder value = new StringBuilder();
                value.append(CameraClipApi.getCameraDisplayName(deviceId, freePlan));
                value.append(" - ");

                // Time of the first entry of the first people detection schedule
                ClipCollection camera = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
                AlertDialogData peopleDetection = camera != null ? camera.eventHandler.sampleBuffer : null;
                List schedules = peopleDetection != null ? (List) peopleDetection.schedules : null;
                String time;
                // The first entry of the first week schedule supplies the time, e.g. a start of
                // 07:30 shown through LyricTime's display string.
                if (schedules != null && !schedules.isEmpty() && schedules.get(0) != null
                        && ((WeekSchedule) schedules.get(0)).entries != null) {
                    TimeRange entry = (TimeRange) ((WeekSchedule) schedules.get(0)).entries.get(0);
                    time = new LyricTime(entry.start).toDisplayString();
                } else {
                    time = "";
                }
                // With an empty time the value is parsed and formatted instead: "HH:mm " (trailing
                // space) in 24-hour mode, "hh:mm a" otherwise, in US locale; 14:05 becomes "14:05
                // " or "02:05 PM".
                if (time.isEmpty()) {
                    CalendarDate calendarDate = AlertsDataSource.parseCalendarDate(17, time);
                    time = new SimpleDateFormat(LyricTime.is24HourFormat() ? "HH:mm " : "hh:mm a",
                            Locale.US).format(calendarDate.getDate());
                }
                value.append(time);
                peopleDetectionValue = value.toString();
                peopleDetectionText = peopleDetectionValue;
            } else {
                int peopleDetectionStringValue = CameraStatus.getDisplayTextResId(
                        (CameraStatus) cameraDevice.eventHandler.sampleBuffer.status);
                peopleDetectionText = getString(peopleDetectionStringValue);
                peopleDetectionValue = Logger2.getAppContext().getString(peopleDetectionStringValue);
            }
        } else {
            // These overwrites persist in the fields and reach the people detection screen opened
            // from case 10. The analytics value here is the OnOffValue name, not a localized
            // label.
            freePlan = ((ManufacturerDefaults) ComponentHost.getInstance().stateRef).enabled;
            maxPersons = ((ManufacturerDefaults) ComponentHost.getInstance().stateRef).maxRetries;
            peopleDetectionText = getString(((SystemSetting) ComponentHost.getInstance().delegate).enabled
                    ? R.string.camera_general_settings_status_on : R.string.camera_general_settings_status_off);
            peopleDetectionValue = ((SystemSetting) ComponentHost.getInstance().delegate).enabled
                    ? OnOffValue.ON.toString() : OnOffValue.OFF.toString();
        }

        // The people detection cell and its analytics property appear only when the security
        // device has a face recognition configuration.
        if (securityDevice.frConfiguration != null) {
            items.add(new Card(10, 3, getString(R.string.fr_face_detection_title), "", peopleDetectionText, true));
            try {
                CameraSettingsState.INSTANCE.userProperties.put(CameraSettingKey.PEOPLE_DETECTION.toString(), peopleDetectionValue);
            } catch (JSONException e) {
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }
        }

        // Night vision reads autoStatus, which the analytics switch maps to ON, OFF or AUTO.
        int nightVisionStringVia = CameraStatus.getDisplayTextResId(cameraDevice.eventHandler.autoStatus);
        items.add(new Card(4, 3, getString(R.string.camera_general_settings_nightvision),
                getString(R.string.camera_general_settings_nightvision_hint), getString(nightVisionStringVia), isOffMode(cameraDevice)));
        String nightVisionValue = Logger2.getAppContext().getString(nightVisionStringVia);
        try {
            CameraSettingsState.INSTANCE.userProperties.put(CameraSettingKey.NIGHT_VISION.toString(), nightVisionValue);
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

        // getDisplayString yields a resource id, used for both the cell and the analytics value.
        int videoMotionStringValue = VideoQuality.getDisplayString(cameraDevice.getVideoQuality());
        items.add(new Card(5, 3, getString(R.string.camera_general_settings_video_quality),
                getString(R.string.security_camera_settings_video_quality_hint), getString(videoMotionStringValue), isOffMode(cameraDevice)));
        String videoQualityValue = Logger2.getAppContext().getString(videoMotionStringValue);
        try {
            CameraSettingsState.INSTANCE.userProperties.put(CameraSettingKey.VIDEO_QUALITY.toString(), videoQualityValue);
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

        if (FeatureFlags.isSoundDetectionEnabled()) {
            // With sound detection OFF the cell shows the OFF label; otherwise it shows the
            // sensitivity label instead of ON.
            String getStringMotionDetection = cameraDevice.eventHandler.mainStatus == CameraStatus.OFF ? getString(CameraStatus.getDisplayTextResId(cameraDevice.eventHandler.mainStatus)) :
                    getString(SensitivityType.getDisplayString(cameraDevice.eventHandler.sensitivity));
            items.add(new Card(7, 3, getString(R.string.camera_general_settings_sounddetection), "", getStringMotionDetection, isOffMode(cameraDevice)));
        }

        items.add(new Card(13, 12, getString(R.string.camera_settings_device_settings_title), "", "", true));

        // Uses the lookups made at the top; the toggles below read silent from both results, so
        // both must be non-null.
        if (sleepModResult != null && homeModResult != null) {
            // Mode states of the base station for analytics
            TaggedEvent modeTracker = BaseStationCameraSettingsAnalytics.getInstance();
            // silent true is tagged ON and anything else OFF, including a missing result.
            if (securityDevice.findResultByType(PartitionStatus.SLEEP) != null
                    && securityDevice.findResultByType(PartitionStatus.SLEEP).silent) {
                modeTracker.tags.put(CameraSettingField.NIGHT_CAMERA_ON, ModeState.ON.toString());
            } else {
                modeTracker.tags.put(CameraSettingField.NIGHT_CAMERA_ON, ModeState.OFF.toString());
            }
            if (securityDevice.findResultByType(PartitionStatus.HOME) != null
                    && securityDevice.findResultByType(PartitionStatus.HOME).silent) {
                modeTracker.tags.put(CameraSettingField.HOME_CAMERA_ON, ModeState.ON.toString());
            } else {
                modeTracker.tags.put(CameraSettingField.HOME_CAMERA_ON, ModeState.OFF.toString());
            }

            // Camera settings for analytics
            TaggedEvent settingsTracker = BaseStationCameraSettingsAnalytics.getInstance();
            // Only ON and OFF are tagged; any other status leaves the previous MOTION_DETECTION
            // tag unchanged.
            switch (cameraDevice.eventHandler.nightVisionStatus) {
                case ON:
                    settingsTracker.tags.put(CameraSettingField.MOTION_DETECTION, ModeState.ON.toString());
                    break;
                case OFF:
                    settingsTracker.tags.put(CameraSettingField.MOTION_DETECTION, ModeState.OFF.toString());
                    break;
                default:
                    break;
            }
            switch (cameraDevice.eventHandler.autoStatus) {
                case ON:
                    settingsTracker.tags.put(CameraSettingField.NIGHT_VISION, ModeState.ON.toString());
                    break;
                case OFF:
                    settingsTracker.tags.put(CameraSettingField.NIGHT_VISION, ModeState.OFF.toString());
                    break;
                case AUTO:
                    settingsTracker.tags.put(CameraSettingField.NIGHT_VISION, ModeState.AUTO.toString());
                    break;
                default:
                    break;
            }
            // Stores the enum constant name, not a localized label.
            settingsTracker.tags.put(CameraSettingField.VIDEO_QUALITY, cameraDevice.getVideoQuality().name());

            // Each toggle's state is the mode's silent flag; it can be used only while
            // DeviceStateChecks reports the security device active.
            items.add(new Card(2, 0, getString(R.string.camera_home_mode_setting), "", homeModResult.silent, DeviceStateChecks.isDeviceActive(securityDevice)));
            items.add(new Card(3, 0, getString(R.string.camera_night_mode_setting), "", sleepModResult.silent, DeviceStateChecks.isDeviceActive(securityDevice)));
            // Kept so saveModeBehaviour can report both modes when only one of them is toggled.
            homeModeEnabled = homeModResult.silent;
            nightModeEnabled = sleepModResult.silent;
            try {
                // toYesNo turns the boolean into the yes/no form expected by the analytics
                // properties.
                CameraSettingsState.INSTANCE.userProperties.put(CameraSettingKey.CAMERA_IN_HOME_MODE.toString(),
                        AmplitudeEventBase.toYesNo(homeModeEnabled));
            } catch (JSONException e) {
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }
            try {
                CameraSettingsState.INSTANCE.userProperties.put(CameraSettingKey.CAMERA_IN_NIGHT_MODE.toString(),
                        AmplitudeEventBase.toYesNo(nightModeEnabled));
            } catch (JSONException e) {
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }
        }
        // If either mode result is missing, the list ends with the device settings header.
        return items;
    }

    @Override
    public final boolean onBackPressed() {
        // The cog case finishes the whole activity; the geofence case returns the instanceof
        // result without closing; the default case closes this page. The cog and default cases
        // report the press as handled.
        if (showCogIcon) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (fromGeofence) {
            return (Object) this instanceof SplitConfirmationFragment;
        } else {
            close();
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.das_device_settings, container, false);

        // With no arguments no device is resolved, the adapter stays null and no request is sent;
        // the view is returned without a list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The security device id is required: without a device for it the page cannot be
            // built.
            String securityDeviceId = bundle.getString("com.honeywell.granite.framework.deviceID");
            // Both flags keep their false default when their keys are absent.
            if (getArguments().containsKey("com.honeywell.granite.framework.cog_icon")) {
                showCogIcon = getArguments().getBoolean("com.honeywell.granite.framework.cog_icon");
            }
            if (bundle.containsKey("com.honeywell.granite.framework.from_geofence")) {
                fromGeofence = getArguments().getBoolean("com.honeywell.granite.framework.from_geofence");
            }
            securityDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(securityDeviceId);
            if (securityDevice != null && securityDevice.frConfiguration != null) {
                // The plan counts as free when its string equals ScheduleMode.AlwaysOn.toString().
                freePlan = securityDevice.frConfiguration.plan.equals(ScheduleMode.AlwaysOn.toString());
                firmwareUpgrade = securityDevice.isFlagSet();
                maxPersons = securityDevice.frConfiguration.maxPersons;
            }

            // A missing device or selected location finishes the activity with an error toast.
            if (securityDevice != null && LocationManager2.INSTANCE.getSelectedLocation() != null) {
                accountId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
                // An empty status list leaves cameraDevice null, which leads to the error branch
                // below.
                if (!securityDevice.statusResults.isEmpty()) {
                    deviceId = ((ProfileCopy) securityDevice.statusResults.get(0)).deviceId;
                    deviceUid = securityDevice.deviceId;

                    cameraDevice = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
                }

                if (cameraDevice != null) {

                    // Super properties are refreshed before buildSettingsItems writes the
                    // per-setting properties.
                    CameraSettingsState.INSTANCE.updateSuperProperties();

                    recyclerView = rootView.findViewById(R.id.das_settings_recyclerview);
                    // The cast holds because buildSettingsItems always returns an ArrayList.
                    ArrayList<Card> settingsItems = (ArrayList<Card>) buildSettingsItems();
                    adapter = new SettingsAdapter(settingsItems, this);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(adapter);
                    // Must follow buildSettingsItems, which fills the properties this event sends.
                    CameraSettingsState.INSTANCE.trackEventWithProperties(CameraSettingsState.INSTANCE.userProperties);

                    // Only this device type fetches the people detection configuration; the
                    // presenter needs its view set before the call so it can report back.
                    if (securityDevice.deviceType.equals(DeviceType2.DASPRO)) {
                        peopleDetectionRequest = new CameraSettingsPresenter();
                        GraniteRestFacade restFacade = new GraniteRestFacade();
                        peopleDetectionRequest.view = this;
                        restFacade.getPeopleDetectionConfiguration(deviceId, accountId, peopleDetectionRequest);
                    }
                } else {
                    Logger2.warn("Camera Device for Security is null");
                    ToastUtils.showLongToast(getString(R.string.something_went_wrong));
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            } else {
                Logger2.warn("Location or Security device is null");
                ToastUtils.showLongToast(getString(R.string.something_went_wrong));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
        // Registration happens even on the error paths; onDestroyView unregisters all three.
        EventBus.INSTANCE.register(LyricError.class, this);
        EventBus.INSTANCE.register(DeviceStateManager.class, this);
        EventBus.INSTANCE.register(ClipModelHolder.class, this);

        // updateUI dereferences the adapter, so the refresh is started only after it exists, and
        // only once per view.
        if (!loaded && adapter != null) {
            loaded = true;
            requestDeviceInfo();
        }

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // Both presenters and the pending request are detached so their callbacks stop reaching
        // this fragment.
        super.onDestroyView();
        if (deviceRequest != null) {
            deviceRequest.view = null;
        }
        // Keeps a loading or updating dialog from outliving the view.
        ProgressDialogs.dismiss();
        EventBus.INSTANCE.unregister(LyricError.class, this);
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
        EventBus.INSTANCE.unregister(ClipModelHolder.class, this);

        if (deviceRequest != null) {
            deviceRequest.view = null;
        }
        if (peopleDetectionRequest != null) {
            peopleDetectionRequest.view = null;
        }
        if (pendingRequest != null) {
            pendingRequest.reset();
        }
        // Sends the mode and setting tags gathered by buildSettingsItems, once per view.
        BaseStationCameraSettingsAnalytics.getInstance().tagEvent();
    }

    @Override
    public final void onPeopleDetectionChanged(boolean isEnabled) {
    }

    @Override
    public final void onPostData(Object object) {
        if (object instanceof ClipModelHolder) {
            if (((ClipModelHolder) object).clipManager.equals(cameraDevice)) {
                updateUI();
            }
        } else if (object instanceof DeviceStateManager) {
            DeviceStateManager stateManager = (DeviceStateManager) object;
            if (stateManager.deviceId.equalsIgnoreCase(securityDevice.deviceId)) {
                securityDevice = stateManager;
                ProgressDialogs.dismiss();
                updateUI();
            }
        }
        // The base class sees every posted object, handled or not.
        super.onPostData(object);
    }

    @Override
    public final void onActionSelected(Card item) {


        if (getActivity() == null) {
            Logger2.debug(" das camera settings onItemSelected get activity null");
        } else {
            // Only the mode cases 2 and 3 fill and send this model.
            ModeBehaviourPostModel modeBehaviourPostModel = new ModeBehaviourPostModel();

            if (item.enabled) {
                switch (item.sortOrder) {
                    case 9:
                        // The alert settings get the security device uid, whereas the other detail
                        // screens get the camera id.
                        BaseActivity activity = (BaseActivity) getActivity();
                        CameraAlertSettingsFragment alertsFragment = new CameraAlertSettingsFragment();
                        Bundle alertsArguments = new Bundle();
                        alertsArguments.putString("Device_Id", deviceUid);
                        alertsFragment.setArguments(alertsArguments);
                        activity.updateDetailPane(alertsFragment);
                        trackSettingEvent(MenuOptionValue.MANAGE_ALERTS);
                        break;

                    case 5:
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).updateDetailPane(VideoSettingsFragment.newInstance("VideoQuality", deviceId));
                        }
                        trackSettingEvent(MenuOptionValue.VIDEO_QUALITY);
                        break;

                    case 4:
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).updateDetailPane(VideoSettingsFragment.newInstance("NightVision", deviceId));
                        }
                        trackSettingEvent(MenuOptionValue.NIGHT_VISION);
                        break;

                    case 2:
                        // item.visible carries the new toggle state; it is stored before saving so
                        // the mode analytics report it.
                        homeModeEnabled = item.visible;
                        saveModeBehaviour(item, modeBehaviourPostModel, PartitionStatus.HOME);
                        break;

                    case 3:
                        nightModeEnabled = item.visible;
                        saveModeBehaviour(item, modeBehaviourPostModel, PartitionStatus.SLEEP);
                        break;

                    case 6:
                        ((BaseActivity) getActivity()).updateDetailPane(MotionDetectionFragment.newInstance(deviceId));
                        trackSettingEvent(MenuOptionValue.MOTION_DETECTION);
                        break;

                    case 7:
                        ((BaseActivity) getActivity()).updateDetailPane(SoundDetectionFragment.newInstance(deviceId));
                        break;
                    case 10:
                        // Passes the plan, person limit and firmware flag resolved earlier in
                        // onCreateView or buildSettingsItems.
                        PeopleDetectionFragment peopleDetectionFragment = new PeopleDetectionFragment();
                        Bundle peopleDetectionArguments = new Bundle();
                        peopleDetectionArguments.putString("Device_Id", deviceId);
                        peopleDetectionArguments.putBoolean("FR_FREE_PLAN", freePlan);
                        peopleDetectionArguments.putInt("MAX_PERSONS", maxPersons);
                        peopleDetectionArguments.putBoolean("FIRMWARE_UPGRADE", firmwareUpgrade);
                        peopleDetectionFragment.setArguments(peopleDetectionArguments);
                        ((BaseActivity) getActivity()).
                                updateDetailPane(peopleDetectionFragment);
                        trackSettingEvent(MenuOptionValue.PEOPLE_DETECTION);
                        break;

                    case 14:
                        // The active device id must be set before the geofence setup starts.
                        GeofenceRuleHolder.getInstance().deviceId = deviceId;
                        // Geofence setup is started for the security device uid.
                        SecurityApiImpl.INSTANCE.enableGeofence(deviceUid);
                        break;
                    default:
                        break;
                }
            } else {
                // Disabled mode toggles show a message chosen by the device's state; disabled
                // camera cells share one message; other cards do nothing.
                switch (item.sortOrder) {
                    case 2:
                    case 3:
                        if (securityDevice != null) {
                            ToastUtils.showLongToast(getString(DeviceStateChecks.getDisabledMessageResId(securityDevice)));
                        } else {
                            Logger2.warn("Security Device null");
                        }
                        break;
                    case 5:
                    case 4:
                    case 6:
                    case 7:

                        if (cameraDevice != null && securityDevice != null) {
                            ToastUtils.showLongToast(getString(R.string.settings_camera_cell_disabled));
                        } else {
                            Logger2.warn("Camera Device null");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void onActionComplete() {

    }

    @Override
    public final void onComplete2() {
        updateUI();
    }

    @Override
    public final void onCancel() {
        Toast.makeText(getActivity(), "Please try again!", Toast.LENGTH_SHORT).show();
        updateUI();
        requestDeviceInfo();
    }

    @Override
    public final void onDeviceRemoved() {

        // loaded is reset so a newly created view requests settings again before closing.
        ProgressDialogs.dismiss();
        Toast.makeText(getActivity(), "Please try again!", Toast.LENGTH_SHORT).show();
        loaded = false;
        close();
    }

    @Override
    public final void onDeviceSelected(String deviceId) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null && cameraDevice != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.camera_settings), cameraDevice.name);
            Preconditions.trackScreen(getActivity(), getString(R.string.camera_settings));
        }
    }

    /**
     * Records the opened menu option against this camera's id and type.
     */
    public final void trackSettingEvent(MenuOptionValue menuOptionValue) {
        SelectedMenuSettings.instance.setMenuOption(menuOptionValue, cameraDevice.getDeviceId(), cameraDevice.deviceType.getValue());

    }

    /**
     * Sends the mode's server value and the new toggle state for the security device, keeps the
     * request for cleanup, shows a progress dialog and then reports both mode flags to analytics.
     */
    public final void saveModeBehaviour(Card item, ModeBehaviourPostModel modeBehaviourPostModel,
                                        PartitionStatus partitionStatus) {
        modeBehaviourPostModel.modeTypes = partitionStatus.getServerPartitionStatus();
        modeBehaviourPostModel.enableCamera = item.visible;
        pendingRequest = DeviceHelper.updateModeBehaviour(securityDevice.deviceId, securityDevice
                        .category.locationId,
                securityDevice.getFirstCommand().title,
                modeBehaviourPostModel, this);
        ProgressDialogs.show(getContext(),
                getString(R.string.settings_alert_progress_updating), true);

        // Mode analytics go to CameraStatusState, separate from the settings analytics in
        // CameraSettingsState.
        CameraStatusState.INSTANCE.putDeviceInfo(cameraDevice.getDeviceId(), cameraDevice.deviceType.getValue());
        try {
            CameraStatusState.INSTANCE.userProperties.put(CameraModeKey.CAMERA_IN_HOME_MODE.toString(),
                    AmplitudeEventBase.toYesNo(homeModeEnabled));
            CameraStatusState.INSTANCE.userProperties.put(CameraModeKey.CAMERA_IN_NIGHT_MODE.toString(),
                    AmplitudeEventBase.toYesNo(nightModeEnabled));
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
        CameraStatusState.INSTANCE.trackEventWithProperties(CameraStatusState.INSTANCE.userProperties);

    }

    public final void updateUI() {
        // The rebuild also rewrites the analytics properties, then the dialog is dismissed.
        adapter.setListItems(buildSettingsItems());
        ProgressDialogs.dismiss();
    }

    /**
     * A camera's settings cells can be changed only while it is online and its privacy mode is
     * off (as the camera settings list of the other camera screens decides).
     */
    private static boolean isOffMode(ClipCollection device) {
        // An offline camera gives false whatever its privacy status; an online camera gives true
        // only with privacy OFF.
        return device.visible && device.eventHandler.privacyStatus == CameraStatus.OFF;
    }
}
