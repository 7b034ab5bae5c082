/*
 * Drives a camera-based security device card: it finds the device and camera from the fragment
 * arguments, keeps a looping ticker of power-status messages, opens panic dialogs and fills shared
 * analytics trackers. onCreate must run before onCreateView, because onCreateView dereferences the
 * camera and device that onCreate looks up. onCreateView registers four event types on EventBus,
 * which then arrive in onPostData, and onDestroyView unregisters the same four. The analytics
 * methods work in pairs on singleton trackers: one method resets a tracker's timestamp and tags,
 * later setters change its fields, and a closing method computes elapsed seconds and sends the
 * event. The liveStreamRestarted flag decides which live-stream tracker the closing method
 * completes.
 */
package app.camera.settings4;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import app.alarm.SecurityCommand;
import app.analytics.events2.AlarmState;
import app.analytics.events2.AlertEventValue;
import app.analytics.events3.AnalyticsEvent;
import app.alarm.analytics.AlarmNotificationText;
import app.alarm.analytics.AlarmScreenAnalytics;
import app.camera.CameraStreamState;
import app.camera.settings2.CameraStatus;
import app.camera.settings2.DetectionType;
import app.camera2.CameraSolutionCardFragment;
import app.card.SortableCard;
import app.chime.ChimeListItem;
import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipSource;
import app.context.CardHostActivity;
import app.dashboard.panic.DeviceUpdateListener;
import app.dashboard.panic.PanicAlarmDialog;
import app.dashboard.panic.PanicListener;
import app.dashboard.panic.PanicOptionsDialog;
import device.sensor.SensorDevice;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.KeyValue;
import app.devicestate2.ProfileCopy;
import app.dispatch2.TaggedRunnable;
import events.EventBus;
import app.crash.report.DeviceHelper;
import app.livestream.GarmetraSdkWrapper;
import logging.Logger2;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.security.PartitionStatus;
import callbacks.SecurityCallback;
import colors.ColorResolver;
import app.ui.progress.ProgressDialogs;
import app.video.quality.VideoQuality;
import analytics5.ClipAnalyticsKey;
import analytics5.ClipStatusTracker;
import analytics5.HomeModeStore;
import analytics5.HomeModeTracker;
import analytics5.HomeModeValue;
import analytics5.CameraAnalyticsKey;
import analytics5.CameraValue;
import analytics5.LiveStreamTracker;
import analytics5.MessageAnalyticsKey;
import analytics5.MicrophoneGeofenceTracker;
import analytics5.StreamAnalyticsKey;
import analytics5.StreamValue;
import analytics5.ViewAnalyticsKey;
import analytics5.ViewStateTracker;
import analytics5.ViewValue;
import pairing.state.ZwaveState;
import sensor.SensorType;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.tenant.TenantBundleManager;
import com.honeywell.granite.framework.domain.tenant.TenantId;
import com.honeywell.granite.framework.domain.tenant.TenantImageType;
import com.honeywell.granite.framework.model.ExplicitCoachMarkDismissEvent;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SolutionCardFragment extends CameraSolutionCardFragment implements Animation.AnimationListener, SecurityCallback, DeviceUpdateListener, PanicListener {
    /**
     * Bound from the inflated root in onCreateView; updatePeopleDetectionPanel dereferences it, so
     * it needs onCreateView to have run first.
     */
    public LinearLayout peopleDetectionPanel;

    /** The Constant DEFAULT_INDEX. */
    public static final int DEFAULT_INDEX = 0;

    /** The locationId. */
    public String locationId2;

    /** The deviceId5. */
    public String deviceId5;

    /** The device. */
    public DeviceStateManager device;

    /**
     * Created in onPanicLabelClick for DASPRO devices, with this fragment as listener, so the
     * chosen option comes back through onOptionSelected.
     */
    public PanicOptionsDialog panicDialog;
    // Set while the panic options or the panic alarm dialog is up, cleared when it is cancelled.
    public boolean panicDialogShown;
    /**
     * Used for every other device type; onPanicLabelClick sizes it from the features layout height
     * and the root view width.
     */
    public PanicAlarmDialog featureDialog;

    /** The slideOutAnimation. */
    public Animation slideOutAnimation;

    /** The statusMessages. */
    public final ArrayList<String> statusMessages = new ArrayList<String>();

    /** The messageIndex. */
    public int messageIndex = DEFAULT_INDEX;

    /**
     * Read from the "PushNotification" argument; when true, onCreateView switches the PUSH_DRIVEN
     * tag from NO to YES.
     */
    public boolean pushNotification;
    
    /**
     * Looked up in ClipBinder by deviceId5 in onCreate; most camera and analytics methods
     * dereference it without a check, so a camera must be found for that id.
     */
    public ClipCollection camera;
    
    /**
     * Set by startRetryStreamTag and cleared by tagLiveStreamEvent, so each restart tag is closed
     * once before normal live-stream tagging resumes.
     */
    public boolean liveStreamRestarted = false;

    /**
     * Gives the display name for a clip source. A positive sensorId means a sensor: the second
     * argument is resolved as a card id through findDeviceById, and the sensor is then found under
     * that card by the id as text. For example, id 3 looks up "3". Any other id returns the
     * camera's own name. The result is null if the card or the sensor is not found.
     */
    @Override
    public final String onClipRegistered(final int sensorId, final String sensorName) {
        String cameraName = null;
        if (sensorId > 0) {
            final SortableCard device4 = findDeviceById(sensorName);
            if (device4 != null) {
                final SensorDevice sensor = DeviceRegistry.getInstance().findDeviceByName(device4.deviceId, String.valueOf(sensorId));
                if (sensor != null)
                    cameraName = sensor.name;
            }
        } else {
            cameraName = camera.name;
        }
        return cameraName;
    }
    
    /**
     * Counts the shutter as closed only when an event handler exists and its LED status is ON;
     * with no handler it reports open.
     */
    @Override
    public final boolean isShutterClosed() {
        return camera.eventHandler != null && CameraStatus.ON == camera.eventHandler.ledStatus;
    }
    
    /**
     * Picks the icon for a clip source. A sensorId of zero or less gives the base station icon. An
     * ISMV sensor gives the indoor icon and any other sensor type gives the outdoor icon. The
     * result is 0 when the card or the sensor cannot be found.
     */
    @Override
    public final int onClipChannel(final int sensorId, final String deviceId) {
        int res = 0;
        if (sensorId > 0) {
            final SortableCard device4 = findDeviceById(deviceId);
            if (device4 != null) {
                final SensorDevice sensor = DeviceRegistry.getInstance().findDeviceByName(device4.deviceId,
                        String.valueOf(sensorId));
                if (sensor != null) {
                    if (sensor.sensor.type == SensorType.ISMV) {
                        res = R.drawable.ic_indoor_motion_sensor_lit;
                    } else {
                        res = R.drawable.ic_outdoor_motion_sensor_lit;
                    }
                }
            }
        } else {
            res = R.drawable.ic_base_station;
        }
        return res;
    }
    
    /**
     * Returns the video list drawable when a sensor with this id exists under the card, and 0
     * otherwise. Unlike onClipChannel it has no branch for ids of zero or less, so those ids go
     * through the same lookup.
     */
    @Override
    public final int getRetryCount(final int sensorId, final String deviceId) {
        int res = 0;
        final SortableCard device4 = findDeviceById(deviceId);
        if (device4 != null) {
            final SensorDevice sensor = DeviceRegistry.getInstance().findDeviceByName(device4.deviceId, String.valueOf(sensorId));
            if (sensor != null) {
                res = R.drawable.ic_mv_video_list;
            }
        }
        return res;
    }

    /**
     * This card always reports motion detection.
     */
    @Override
    public final DetectionType getDetectionType() {
        return DetectionType.MOTION;
    }

    /**
     * Fills the status ticker as soon as the extra views are set up.
     */
    @Override
    public final void setupExtraViews() {
        updateStatusMessages();
    }

    /*
     * Update the status messages for power connect and disconnect
     */
    public final void updateStatusMessages() {
        // The device is null until onCreate matches one, and also when no match exists; then there
        // are no messages to show.
        if (device == null)
            return;

        final String deviceId = device.deviceId;

        // With messages present, the list is rebuilt from a second call to the same helper, and
        // the ticker animation is restarted so that onAnimationRepeat cycles through the new list.
        if (!DeviceHelper.getPowerStatusMessages(getActivity(), deviceId).isEmpty()) {
            statusMessages.clear();
            final Animation anim = systemAlertText.getAnimation();

            // An animation counts as running only after it has started and before it has ended; it
            // is stopped here so the old cycle stops while the list is rebuilt.
            if ((anim != null) && anim.hasStarted() && !anim.hasEnded()) {
                systemAlertText.clearAnimation();
            }

            final String deviceId2 = device.deviceId;
            statusMessages.addAll(DeviceHelper.getPowerStatusMessages(getActivity(), deviceId2));

            final MicrophoneGeofenceTracker tracker = MicrophoneGeofenceTracker.getInstance();
            final String deviceId3 = device.deviceId;
            // The tag is only set when the Z-Wave status shows replace mode, an active exclusion
            // and an enabled state all together. Otherwise SYSTEM_ISSUES_KEY keeps the value set
            // in onCreateView.
            final DeviceStateManager deviceStateManager = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(deviceId3);
            if (deviceStateManager != null) {
                final ZwaveState zwaveState = deviceStateManager.statusInfo;
                if (zwaveState != null && zwaveState.replaceMode && zwaveState.exclusionActive
                        && zwaveState.isEnabled()) {
                    tracker.tags.put(CameraAnalyticsKey.SYSTEM_ISSUES_KEY,
                            CameraValue.POWER_DISCONNECTED_LOW_BATTERY.toString());
                }
            }

            final Animation anim2 = systemAlertText.getAnimation();

            // Both branches start the same animation. The running case clears it first so it
            // restarts from the beginning, and messageIndex is not reset because onAnimationRepeat
            // wraps it.
            if ((anim2 != null) && anim2.hasStarted() && !anim2.hasEnded()) {
                systemAlertText.clearAnimation();
                systemAlertText.startAnimation(slideOutAnimation);
            } else {
                systemAlertText.startAnimation(slideOutAnimation);
            }

        } else {
            // With no messages, a running ticker is stopped and the text last shown stays in
            // place.
            final Animation anim = systemAlertText.getAnimation();
            if ((anim != null) && anim.hasStarted() && !anim.hasEnded()) {
                systemAlertText.clearAnimation();
            }
        }
    }

    /**
     * Responsible for showing the primary card image
     * saved in the tenant bundle.
     */
    public final void showPrimaryCardImage() {
        // Runs only when hosted by a CardHostActivity, and it then casts that host to
        // PrimaryCardActivity, so the host has to be both. The tenant index comes from the
        // device's location, so device must be non-null, which is why callers check it first.
        if (getActivity() instanceof CardHostActivity) {
            final LocationManager2 locationManger = LocationManager2.INSTANCE;
            final int tenantId = locationManger.findLocationIndex(device.deviceId);
            final TenantBundleManager tenantBundleManager = new TenantBundleManager();
            final Bitmap bitmap = tenantBundleManager.loadImage(tenantId, TenantImageType.PrimaryCard);
            final CardHostActivity cardActivity = (CardHostActivity) getActivity();
            final int marginBottom = getResources().getDimensionPixelSize(R.dimen.usaa_logo_bottom_margine);
            final int spHeight = getResources().getDimensionPixelSize(R.dimen.diy_buttons_spacing);
            ((PrimaryCardActivity) cardActivity).positionPartnerLogo(bitmap, marginBottom, spHeight);
        }
    }

    /**
     * Opens the normal live-stream event. It stamps the current time and resets view length and
     * pause count to 0 and the other tags to NA; tagLiveStreamEvent later measures the elapsed
     * time from this stamp. The fields nightModeValue, geofenceValue and count are not reset here.
     */
    @Override
    public final void startLiveStreamTag() {
        final HomeModeTracker tracker = HomeModeTracker.getInstance();
        final ClipCollection camera = this.camera;
        tracker.markTimestamp();
        tracker.settings = camera;
        tracker.clipState = AnalyticsEvent.DAS_CAMERA_LIVE_STREAM_VIEWED;
        tracker.tags.put(ViewAnalyticsKey.VIEW_LENGTH, String.valueOf(0));
        tracker.tags.put(ViewAnalyticsKey.FULL_SCREEN, ViewValue.NA.toString());
        tracker.tags.put(ViewAnalyticsKey.RESOLUTION, ViewValue.NA.toString());
        tracker.tags.put(ViewAnalyticsKey.LIVE_STREAM_PAUSE_COUNT_KEY, String.valueOf(0));
        tracker.tags.put(ViewAnalyticsKey.NIGHT_MODE, ViewValue.NA.toString());
        tracker.tags.put(ViewAnalyticsKey.GEOFENCE_KEY, ViewValue.NA.toString());
    }

    /**
     * Closes whichever live-stream event is open. A restart opened by startRetryStreamTag goes to
     * HomeModeStore, and the normal view opened by startLiveStreamTag goes to HomeModeTracker.
     */
    @Override
    public final void tagLiveStreamEvent() {
        if(liveStreamRestarted){
            final HomeModeStore store;
            // The store is created on first use under the class lock, so concurrent callers share
            // one instance.
            synchronized (HomeModeStore.class) {
                if (HomeModeStore.instance == null) {
                    HomeModeStore.instance = new HomeModeStore();
                }
                store = HomeModeStore.instance;
            }
            try {
                // The millisecond difference is narrowed to int before the integer division, so
                // the value holds while the gap stays under about 24.8 days. For example, 90,500
                // ms gives 90.
                final int viewLength = (int) (System.currentTimeMillis() - store.timestamp) / 1000;
                store.tags.put(StreamAnalyticsKey.VIEW_LENGTH, String.valueOf(viewLength));
                store.tags.put(StreamAnalyticsKey.FULL_SCREEN, store.noValue);
                store.tags.put(StreamAnalyticsKey.RESOLUTION, null);
                store.updateGeofence();
                store.updateNightMode();
                store.tags.put(StreamAnalyticsKey.LIVE_STREAM_PAUSE_COUNT_KEY, String.valueOf(0));
                store.tagEvent();
            } catch (final NullPointerException exception) {
                Logger2.error("LocalyticsTag", "Cannot tag Live stream restart event", exception);
            }
            // After this, later calls use the normal tracker until startRetryStreamTag runs again.
            liveStreamRestarted = false;
        }else {
            final HomeModeTracker tracker = HomeModeTracker.getInstance();
            try {
                // The values come from setters called during viewing: tagFullScreen fills
                // nightModeValue, which goes under FULL_SCREEN. tagResolution fills geofenceValue,
                // which goes under RESOLUTION. incrementPauseCount fills count.
                final int viewLength = (int) (System.currentTimeMillis() - tracker.timestamp) / 1000;
                tracker.tags.put(ViewAnalyticsKey.VIEW_LENGTH, String.valueOf(viewLength));
                tracker.tags.put(ViewAnalyticsKey.FULL_SCREEN, tracker.nightModeValue);
                String resolution = tracker.geofenceValue;
                tracker.tags.put(ViewAnalyticsKey.RESOLUTION, resolution);
                tracker.updateGeofence();
                tracker.updateNightMode();
                int count = tracker.count;
                tracker.tags.put(ViewAnalyticsKey.LIVE_STREAM_PAUSE_COUNT_KEY, String.valueOf(count));
                tracker.tagEvent();
            } catch (final NullPointerException exception) {
                Logger2.error("LocalyticsTag", "Cannot tag Live stream event", exception);
            }
        }
    }

    /**
     * Closes the activity-log event opened by onPanicAlarmClick. It records the seconds since that
     * call, the viewed, new and total clip counts of the camera stored in the tracker, and then
     * sends the event. A null anywhere along the way is only logged.
     */
    @Override
    public final void tagActivityLogEvent() {
        final ClipStatusTracker tracker;
        synchronized (ClipStatusTracker.class) {
            if (ClipStatusTracker.instance == null) {
                ClipStatusTracker.instance = new ClipStatusTracker();
            }
            tracker = ClipStatusTracker.instance;
        }
        try {
            final int totalDuration = (int) (System.currentTimeMillis() - tracker.timestamp) / 1000;
            tracker.tags.put(ClipAnalyticsKey.TOTAL_DURATION_KEY, String.valueOf(totalDuration));
            final int viewedCount = tracker.settings.getViewedClips().size();
            tracker.tags.put(ClipAnalyticsKey.CLIPS_VIEWED_KEY, String.valueOf(viewedCount));
            final int unviewedCount = tracker.settings.getNewClips().size();
            tracker.tags.put(ClipAnalyticsKey.CLIPS_UNVIEWED_KEY, String.valueOf(unviewedCount));
            tracker.tags.put(ClipAnalyticsKey.TOTAL_CLIPS_AVAILABLE_KEY, String.valueOf(tracker.settings.cameraClips.getItems().size()));
            tracker.tagEvent();
        } catch (final NullPointerException exception) {
            Logger2.error("LocalyticsTag", "Cannot tag camera solution card activity log event", exception);
        }
    }

    /**
     * Marks the view as full screen; tagLiveStreamEvent writes this value under FULL_SCREEN.
     */
    @Override
    public final void tagFullScreen() {
        final HomeModeTracker tracker = HomeModeTracker.getInstance();
        tracker.nightModeValue = ViewValue.YES.toString();
    }

    /**
     * Each pause adds one; tagLiveStreamEvent reports the total under the pause-count key.
     */
    @Override
    public final void incrementPauseCount() {
        HomeModeTracker.getInstance().count++;
    }

    /**
     * Maps the stream file chosen for the camera's video quality to a resolution tag: the first
     * file name gives VGA and the second gives HD. Any other name leaves the previous value. The
     * file name must be non-null because equals is called on it.
     */
    @Override
    public final void tagResolution() {
        final HomeModeTracker tracker = HomeModeTracker.getInstance();
        final GarmetraSdkWrapper sdkWrapper = GarmetraSdkWrapper.instance;
        final VideoQuality videoQuality = camera.getVideoQuality();
        final String streamFile = sdkWrapper.getSdpFileName(getActivity(), videoQuality);
        if (streamFile.equals("ipcam_h264.sdp")) {
            tracker.geofenceValue = ViewValue.RESOLUTION_VGA.toString();
        } else if (streamFile.equals("ipcam_h264s1.sdp")) {
            tracker.geofenceValue = ViewValue.RESOLUTION_HD.toString();
        }
    }

    /**
     * The microphone state stored here is written under CAMERA_STATUS_KEY when onDestroyView
     * closes the card event.
     */
    @Override
    public final void setCameraStatusTag(final boolean isMicOn) {
        final MicrophoneGeofenceTracker tracker = MicrophoneGeofenceTracker.getInstance();
        if (isMicOn) {
            tracker.microphoneValue = CameraValue.ON.toString();
        } else {
            tracker.microphoneValue = CameraValue.OFF.toString();
        }
    }

    /**
     * Records that a live stream was viewed; onDestroyView writes this value under
     * LIVE_STREAM_STARTED_KEY.
     */
    @Override
    public final void tagLiveStreamViewed() {
        final MicrophoneGeofenceTracker tracker = MicrophoneGeofenceTracker.getInstance();
        tracker.geofenceValue = CameraValue.YES.toString();
    }

    /**
     * Does the same as startLiveStreamTag, but on HomeModeStore with the restarted event. It then
     * raises liveStreamRestarted so that the next tagLiveStreamEvent closes this store.
     */
    @Override
    public final void startRetryStreamTag() {
        final HomeModeStore store;
        synchronized (HomeModeStore.class) {
            if (HomeModeStore.instance == null) {
                HomeModeStore.instance = new HomeModeStore();
            }
            store = HomeModeStore.instance;
        }
        final ClipCollection camera = this.camera;
        store.markTimestamp();
        store.settings = camera;
        store.state = AnalyticsEvent.DAS_CAMERA_LIVE_STREAM_RESTARTED;
        store.tags.put(StreamAnalyticsKey.VIEW_LENGTH, String.valueOf(0));
        store.tags.put(StreamAnalyticsKey.FULL_SCREEN, StreamValue.NA.toString());
        store.tags.put(StreamAnalyticsKey.RESOLUTION, StreamValue.NA.toString());
        store.tags.put(StreamAnalyticsKey.LIVE_STREAM_PAUSE_COUNT_KEY, String.valueOf(0));
        store.tags.put(StreamAnalyticsKey.NIGHT_MODE, StreamValue.NA.toString());
        store.tags.put(StreamAnalyticsKey.GEOFENCE_KEY, StreamValue.NA.toString());
        liveStreamRestarted = true;
    }

    /**
     * Sends the panic-click event first, whose state onCreateView set, even if the view or device
     * is missing. It then opens the options dialog for DASPRO devices and the alarm dialog for all
     * others, and in both cases marks a panic dialog as shown.
     */
    @Override
    public final void onPanicLabelClick() {
        final ViewStateTracker tracker;
        synchronized (ViewStateTracker.class) {
            if (ViewStateTracker.instance == null) {
                ViewStateTracker.instance = new ViewStateTracker();
            }
            tracker = ViewStateTracker.instance;
        }
        try {
            tracker.tagEvent();
        } catch (final NullPointerException exception) {
            Logger2.error("LocalyticsTag", "Cannot tag DAS camera panic button clicked", exception);
        }
        if (getView() == null || device == null) {
            return;
        }

        if (device.deviceType == DeviceType2.DASPRO) {
            settingsLayout.setVisibility(View.INVISIBLE);
            panicDialog = new PanicOptionsDialog();
            panicDialog.show(getActivity().getSupportFragmentManager(), "add_panic_dialog_fragment");
            panicDialog.listener = this;
            panicDialogShown = true;
        } else {
            settingsLayout.setVisibility(View.INVISIBLE);
            settingsLayout.setVisibility(View.INVISIBLE);
            // The alarm dialog reads these sizes from its arguments under the "FeatureFrag" keys.
            final int height = featuresLayout.getHeight();
            final int width = getView().getWidth();
            final Bundle args = new Bundle();
            args.putInt("FeatureFrag.Height", height);
            args.putInt("FeatureFrag.Width", width);
            featureDialog = new PanicAlarmDialog();
            featureDialog.setArguments(args);
            featureDialog.show(getActivity().getSupportFragmentManager(), "PanicAlarmDialogFragment");
            featureDialog.listener = this;
            panicDialogShown = true;
        }
    }

    /**
     * Reads the device, location and push flag from the arguments and looks up the camera. It then
     * finds the device state by scanning every manager in the location group for a status whose
     * deviceId matches. Finally it prepares the ticker animation.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get device information from bundle
        final Bundle bundle = getArguments();
        if (bundle != null) {
            deviceId5 = bundle.getString("DEVICE_ID");
            locationId2 = bundle.getString("LOCATION_ID");
            pushNotification = bundle.getBoolean("PushNotification");
            camera = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId5);

            if (locationId2 != null && deviceId5 != null) {
                final DeviceRegistry manager = DeviceRegistry.getInstance();

                final Iterable<DeviceStateManager> managerList = (Iterable<DeviceStateManager>) manager.findByGroup(locationId2);

                // The break below leaves only the inner loop, so the scan goes on through the
                // remaining managers, and the last matching manager is the one kept.
                for (final DeviceStateManager state : managerList) {
                    final Iterator statuses = state.statusResults.iterator();
                    while (statuses.hasNext()) {
                        if (((ProfileCopy) statuses.next()).deviceId.equals(deviceId5)) {
                            device = state;
                            break;
                        }
                    }
                }
            }
        }

        // Load slide out animation instance
        slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_up);
        // Repeating forever with this fragment as listener makes each repeat call
        // onAnimationRepeat, which shows the next status message.
        slideOutAnimation.setRepeatCount(Animation.INFINITE);
        slideOutAnimation.setAnimationListener(this);
    }

    /**
     * Registers for device, chime, clip and tenant events, and opens the card-viewed event with
     * every tag set to NA or 0. super.onCreateView has to inflate the layout before the panel
     * lookup and the panel update below; the partner logo only needs the activity and resources,
     * so it can run earlier.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Register the observers
        final EventBus eventBus = EventBus.INSTANCE;
        eventBus.register(DeviceStateManager.class, this);
        eventBus.register(ChimeListItem.class, this);
        eventBus.register(ClipSource.class, this);
        eventBus.register(TenantId.class, this);
        Logger2.info("wc.b", "Registering Base Observer");
        final MicrophoneGeofenceTracker tracker = MicrophoneGeofenceTracker.getInstance();
        final ClipCollection camera = this.camera;
        tracker.markTimestamp();
        tracker.settings = camera;
        tracker.state = AnalyticsEvent.DAS_CAMERA_SOLUTION_CARD_VIEWED;
        tracker.tags.put(CameraAnalyticsKey.CAMERA_STATUS_KEY, CameraValue.NA.toString());
        tracker.tags.put(CameraAnalyticsKey.TOTAL_DURATION_KEY, String.valueOf(0));
        tracker.tags.put(CameraAnalyticsKey.DETECTION_STATUS_KEY, CameraValue.NA.toString());
        tracker.tags.put(CameraAnalyticsKey.CAMERA_NAME_KEY, CameraValue.NA.toString());
        tracker.tags.put(CameraAnalyticsKey.LIVE_STREAM_STARTED_KEY, CameraValue.NA.toString());
        tracker.tags.put(CameraAnalyticsKey.GEOFENCE_KEY, CameraValue.NA.toString());
        tracker.tags.put(CameraAnalyticsKey.MICROPHONE_KEY, CameraValue.NA.toString());
        tracker.tags.put(CameraAnalyticsKey.PUSH_DRIVEN, CameraValue.NO.toString());
        tracker.tags.put(CameraAnalyticsKey.SYSTEM_ISSUES_KEY, CameraValue.NA.toString());
        // Overrides the NO written just above, so PUSH_DRIVEN records whether a notification
        // opened the card.
        if (pushNotification) {
            MicrophoneGeofenceTracker.getInstance().tags.put(CameraAnalyticsKey.PUSH_DRIVEN,
                    CameraValue.YES.toString());
        }
        final ViewStateTracker panicTracker;
        synchronized (ViewStateTracker.class) {
            if (ViewStateTracker.instance == null) {
                ViewStateTracker.instance = new ViewStateTracker();
            }
            panicTracker = ViewStateTracker.instance;
        }
        // Only the event state is set here; onPanicLabelClick sends the event when the label is
        // tapped.
        panicTracker.state = AnalyticsEvent.DAS_CAMERA_PANIC_CLICKED;
        if (device != null) {
            showPrimaryCardImage();
        }

        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        peopleDetectionPanel = (LinearLayout) rootView.findViewById(R.id.people_detection_panel);
        // Each new view starts with the stream state set to None.
        this.camera.eventHandler.connectionState = CameraStreamState.None;
        updatePeopleDetectionPanel();

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unregisters the same four event types that onCreateView registered, and then closes the
     * card-viewed event before handing teardown to the superclass.
     */
    @Override
    public final void onDestroyView() {

        // Unregister the observers
        final EventBus eventBus = EventBus.INSTANCE;
        eventBus.unregister(DeviceStateManager.class, this);
        eventBus.unregister(ChimeListItem.class, this);
        eventBus.unregister(ClipSource.class, this);
        eventBus.unregister(TenantId.class, this);
        Logger2.info("wc.b", "Unregister the Observer");

        final MicrophoneGeofenceTracker tracker = MicrophoneGeofenceTracker.getInstance();
        try {
            final int viewLength = (int) (System.currentTimeMillis() - tracker.timestamp) / 1000;
            tracker.tags.put(CameraAnalyticsKey.TOTAL_DURATION_KEY, String.valueOf(viewLength));
            
            // DETECTION_STATUS_KEY changes to MOTION_ONLY only when night vision is ON; otherwise
            // it keeps NA. A null status throws, which the catch only logs.
            if (tracker.settings.eventHandler.nightVisionStatus.equals(CameraStatus.ON)) {
                tracker.tags.put(CameraAnalyticsKey.DETECTION_STATUS_KEY, CameraValue.MOTION_ONLY.toString());
            }
            
            tracker.tags.put(CameraAnalyticsKey.CAMERA_NAME_KEY, tracker.settings.deviceName);
            tracker.tags.put(CameraAnalyticsKey.CAMERA_STATUS_KEY, tracker.microphoneValue);
            tracker.updateGeofence();
            tracker.updateMicrophone();
            tracker.tags.put(CameraAnalyticsKey.LIVE_STREAM_STARTED_KEY, tracker.geofenceValue);
            tracker.tags.put(CameraAnalyticsKey.SYSTEM_ISSUES_KEY, tracker.noValue);
            tracker.tagEvent();
        } catch (final NullPointerException e) {
            Logger2.error("LocalyticsTag", "Cannot tag DAS camera solution card event", e);
        }
        super.onDestroyView();
    }

    /**
     * Routes bus events. A device-state update is posted to the UI thread as a tagged runnable. A
     * clip-source event refreshes settings only when its name matches deviceId5, ignoring case. A
     * tenant event redraws the logo only when its tenant id equals the device's location index.
     * The people-detection panel is updated for every event on the calling thread.
     */
    @Override
    public final void onPostData(final Object deviceObserver) {
        super.onPostData(deviceObserver);

        if (deviceObserver instanceof DeviceStateManager) {
            getActivity().runOnUiThread(new TaggedRunnable(this, 26, deviceObserver));
        } else if (deviceObserver instanceof ClipSource) {
            Logger2.info("wc.b", "SignalR for camera shutter received");
            
            final ClipSource eventCameraShutterChanged = (ClipSource) deviceObserver;
            
            if (deviceId5.equalsIgnoreCase(eventCameraShutterChanged.name)) {
                    this.refreshSettingsView();
            }
        }else if (deviceObserver instanceof TenantId) {
            final TenantId theme = (TenantId) deviceObserver;
            if (device != null) {
                final LocationManager2 locationManger = LocationManager2.INSTANCE;
                final int tenantId = locationManger.findLocationIndex(device.deviceId);
                if (tenantId == theme.tenantId) {
                    showPrimaryCardImage();
                }
            }
        }
        updatePeopleDetectionPanel();
    }
    
    @Override
    public final void onDeviceUpdate(final SecurityCommand command) {
    }

    /**
     * Closes the card when onCreate found no device. A sensor device replaces the panic button
     * with the discovery-mode message.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (device == null) {
            Logger2.warning("wc.b", "Security device null : Closing the fragment");
            close();
        } else {
            if (device.isSensor()) {
                showProgrammingMode();
            }
        }
    }

    /**
     * Shows the device discovery mode message in place of the panic button.
     */
    public final void showProgrammingMode() {
        systemAlertText.setVisibility(View.VISIBLE);
        Logger2.warning("wc.b", "Device in programming mode");
        panicButtonLayout.setVisibility(View.GONE);
        systemAlertText.setText(getString(R.string.solution_card_device_discovery_mode));
        EventBus.INSTANCE.post(new ExplicitCoachMarkDismissEvent());
    }

    /**
     * Takes down the loading dialog that onOptionSelected shows while the panic request is
     * pending.
     */
    @Override
    public final void onError(final LyricError lyricError) {
        ProgressDialogs.dismiss();
    }

    @Override
    public final void hideFlashText() {
        flashTextLayout.setVisibility(View.GONE);
    }

    /**
     * Reads the device's visible flag, so device must be non-null here.
     */
    @Override
    public final boolean isPanicAlarmSupported() {
        return device.visible;
    }

    @Override
    public final void hideExtraFeatures() {
        soundButton.setVisibility(View.GONE);
    }

    /**
     * The default label is attention; DASPRO devices get the panic label, which matches
     * onPanicLabelClick opening the options dialog only for them.
     */
    @Override
    public final int getPanicLabelRes() {
        int panicStringID = R.string.attention;
        if (device != null && device.deviceType == DeviceType2.DASPRO) {
            panicStringID = R.string.panic_label_text;
        }

        return panicStringID;
    }

    /*
     * (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(
     * android.view.animation.Animation)
     */
    @Override
    public final void onAnimationEnd(final Animation animation) {
        // NO-OP
    }

    /*
     * (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(
     * android.view.animation.Animation)
     */
    @Override
    public final void onAnimationRepeat(final Animation animation) {
        // The index wraps before each read, so the ticker stays in range when updateStatusMessages
        // refills with fewer messages. For example, with two messages: index 0 shows the first and
        // becomes 1, index 1 shows the second and becomes 2, and then 2 is not below the size of
        // 2, so the index resets to 0 and the first message shows again.
        if (!statusMessages.isEmpty()) {
            if (messageIndex >= statusMessages.size()) {
                messageIndex = DEFAULT_INDEX;
            }

            systemAlertText.setText(statusMessages.get(messageIndex));
            // Messages that contain "Since" are grey and in capitals; all others are red and in
            // mixed case.
            if(statusMessages.get(messageIndex).contains("Since")) {
                systemAlertText.setTextColor(ColorResolver.getColor(getActivity(),
                        R.color.sensor_status_inactive_grey));
                systemAlertText.setAllCaps(true);
            } else {
                systemAlertText.setTextColor(ColorResolver.getColor(getActivity(),
                        R.color.issues_red));
                systemAlertText.setAllCaps(false);
            }
            messageIndex++;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationStart(
     * android.view.animation.Animation)
     */
    @Override
    public final void onAnimationStart(final Animation animation) {
        // NO-OP
    }

    /**
     * Opens the activity-log event with the current time and all clip counts at 0;
     * tagActivityLogEvent later fills in the real counts and sends it.
     */
    @Override
    public final void onPanicAlarmClick() {
        final ClipStatusTracker tracker;
        synchronized (ClipStatusTracker.class) {
            if (ClipStatusTracker.instance == null) {
                ClipStatusTracker.instance = new ClipStatusTracker();
            }
            tracker = ClipStatusTracker.instance;
        }
        final ClipCollection camera = this.camera;
        tracker.markTimestamp();
        tracker.settings = camera;
        tracker.clipState = AnalyticsEvent.DAS_CAMERA_ACTIVITY_LOG_VIEWED;
        tracker.tags.put(ClipAnalyticsKey.TOTAL_DURATION_KEY, String.valueOf(0));
        tracker.tags.put(ClipAnalyticsKey.CLIPS_VIEWED_KEY, String.valueOf(0));
        tracker.tags.put(ClipAnalyticsKey.TOTAL_CLIPS_AVAILABLE_KEY, String.valueOf(0));
        tracker.tags.put(ClipAnalyticsKey.CLIPS_UNVIEWED_KEY, String.valueOf(0));
    }

    /**
     * Opens the offline help fragment in the detail pane, passing the device id of the first
     * status. The host must be a BaseActivity and device must be non-null.
     */
    @Override
    public final void onBottomSheetClick() {
        Logger2.warning("wc.b", "Showing offline help dialog");
        if (getActivity() != null) {
            final BaseActivity activity = (BaseActivity) getActivity();
            final String deviceId = device.getFirstStatus().deviceId;
            final Bundle bundle = new Bundle();
            final DeviceOfflineFragment offlineFragment = new DeviceOfflineFragment();
            bundle.putString("com.honeywell.acs.securitycard.DEVICE_ID", deviceId);
            offlineFragment.setArguments(bundle);
            activity.updateDetailPane(offlineFragment);
        }
    }

    /**
     * The value "On" changes a paused stream to On. Any other value, null included, changes a
     * playing stream to Pause. A stream in any other state is left as it is.
     */
    @Override
    public final void onPrivacyModeChanged(final Object value) {
        if ("On".equals(value)) {
            if (camera.mediaPlayer != null && camera.mediaPlayer.equals(CameraStreamState.Pause)) {
                camera.eventHandler.connectionState = CameraStreamState.On;
            }
        } else {
            if (camera.mediaPlayer != null && camera.mediaPlayer.equals(CameraStreamState.On)) {
                camera.eventHandler.connectionState = CameraStreamState.Pause;
            }
        }
    }

    /**
     * The argument is a start time in milliseconds, not a length: the reported duration is now
     * minus that time. For example, a start 12,300 ms ago gives 12. Both locked blocks return the
     * same singleton, so the 0 and NA set first are overwritten below.
     */
    @Override
    public final void onTalkComplete(final long duration) {
        Logger2.info("onTalkComplete");
        final LiveStreamTracker tracker;
        synchronized (LiveStreamTracker.class) {
            if (LiveStreamTracker.instance == null) {
                LiveStreamTracker.instance = new LiveStreamTracker();
            }
            tracker = LiveStreamTracker.instance;
        }
        tracker.settings = camera;
        tracker.state = AnalyticsEvent.DAS_CAMERA_VOICE_MESSAGE;
        tracker.tags.put(MessageAnalyticsKey.MESSAGE_DURATION, String.valueOf(0));
        tracker.tags.put(MessageAnalyticsKey.GEOFENCE_KEY, HomeModeValue.NA.toString());
        final LiveStreamTracker messageTracker;
        synchronized (LiveStreamTracker.class) {
            if (LiveStreamTracker.instance == null) {
                LiveStreamTracker.instance = new LiveStreamTracker();
            }
            messageTracker = LiveStreamTracker.instance;
        }
        final int messageDuration = (int) (System.currentTimeMillis() - duration) / 1000;
        messageTracker.tags.put(MessageAnalyticsKey.MESSAGE_DURATION, String.valueOf(messageDuration));
        // With the mode "on", the first partition status of the registry's receiver chooses HOME
        // or AWAY, and any other status leaves NA. Any other mode gives NOT_ENABLED.
        if ("on".equals(messageTracker.settings.eventHandler.mode.getServerValue())) {
            final PartitionStatus status = ((DeviceStateManager) DeviceRegistry.getInstance().receiver).getFirstPayload();
            if (status == PartitionStatus.HOME) {
                messageTracker.tags.put(MessageAnalyticsKey.GEOFENCE_KEY, HomeModeValue.HOME.toString());
            } else if (status == PartitionStatus.AWAY) {
                messageTracker.tags.put(MessageAnalyticsKey.GEOFENCE_KEY, HomeModeValue.AWAY.toString());
            }
        } else {
            messageTracker.tags.put(MessageAnalyticsKey.GEOFENCE_KEY, HomeModeValue.NOT_ENABLED.toString());
        }
        messageTracker.tagEvent();
    }

    /**
     * Sends the panic request with the chosen option key and this fragment as callback. It
     * replaces any open loading dialog only while the fragment is attached. The alarm trigger is
     * recorded whether or not the fragment is attached.
     */
    @Override
    public final void onOptionSelected(final KeyValue keyValue) {
        final String optionValue = keyValue.key;
        Logger2.warning("wc.b", "Panic alarm api called");
        DeviceHelper.requestPanicAlarm(device.deviceId, optionValue, this);
        final String dialogText = getString(R.string.camera_primary_card_loading);

        if (isAdded()) {
            ProgressDialogs.dismiss();
            ProgressDialogs.show(getContext(), dialogText, true);
        }
        AlarmScreenAnalytics.getInstance().recordTrigger(AlarmNotificationText.BASE_STATION_CAMERA_ATTENTION);
        AlarmState.INSTANCE.setTriggeredBy(AlertEventValue.BASE_STATION_CAMERA_ATTENTION);
    }

    /**
     * Clears the shown flag; the settings layout stays invisible as it was set when the dialog
     * opened.
     */
    @Override
    public final void onCancelled() {
        panicDialogShown = false;
        settingsLayout.setVisibility(View.INVISIBLE);
    }
    
    /**
     * The panel shows only when the sample buffer status is ON, the shutter is not closed and the
     * media player equals On. For example, a shut camera that is streaming still hides it.
     */
    public final void updatePeopleDetectionPanel() {
        final boolean enable = CameraStatus.ON == this.camera.eventHandler.sampleBuffer.status && !isShutterClosed();
        boolean show = enable && this.camera.mediaPlayer != null 
                && this.camera.mediaPlayer.equals(CameraStreamState.On);
        
        this.peopleDetectionPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Translates the id through the registry's itemsById map into a key and fetches that entry. An
     * id missing from the map passes a null key to getByKey, and whatever is stored must be a
     * DeviceStateManager for the cast to succeed.
     */
    public static DeviceStateManager findDeviceById(final String id) {
        DeviceStateManager device = null;

        final DeviceRegistry registry = DeviceRegistry.getInstance();

        final HashMap idMap = DeviceRegistry.getInstance().itemsById;

        String key = null;

        if (idMap.containsKey(id)) {
            key = (String) idMap.get(id);
        }

        device = (DeviceStateManager) registry.getByKey(key);

        return device;
    }
}
