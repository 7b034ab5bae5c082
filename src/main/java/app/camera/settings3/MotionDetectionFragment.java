/*
 * Shows and saves a camera's motion detection settings as a list of zone items, and fetches a live
 * snapshot to back the zone editor. The camera's ClipCollection is looked up by the device id
 * argument. A CameraSettings built from its settings is kept in settingsSnapshot as both the
 * restore point for a cancel and the baseline that applySettings compares against. When motion
 * detection is on, startSnapshot requests the live feed address, onConnectDataModelReceived
 * connects, onConnectionSuccessful takes a snapshot, and onSnapshotReady places the bitmap in the
 * list and disconnects. Saving passes the adapter's zone config to
 * CameraClipApi.updateCameraSettings; onTimeout or a matching ClipModelHolder then runs
 * applySettings, and onCancel restores the snapshot.
 */
package app.camera.settings3;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.values.ToggleValue;
import app.analytics6.TaggedEvent;
import app.camera.api.CameraClipApi;
import app.camera.api.CameraResponseHandler;
import app.camera.api.CameraSettingsPresenter;
import listeners.SettingsListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings2.CameraBitmapItem;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.CameraStatus;
import app.camera.settings2.MotionZone;
import app.camera.status.SensitivityLevel;
import app.camera.status.MotionSettingsKey;
import app.camera.status.MotionSettingsViewedEvent;
import dialog.DialogParams;
import app.diy.analytics.MotionDetectionAttribute;
import app.diy.analytics.MotionDetectionEvent;
import events.EventBus;
import app.geofence10.BaseLocationFragment;
import app.integration.LocalyticsTracker;
import app.list2.CaptureListener;
import app.list2.MotionZoneAdapter;
import app.list2.MotionZoneListener;
import app.livestream.GarmetraSdkWrapper;
import app.livestream.LiveErrorState;
import app.livestream.LiveStreamListener;
import app.livestream.SnapshotListener;
import app.lyric.callback.ActionListener;
import app.tormerex.SplitConfirmationFragment;
import app.model.CameraEvent;
import app.ui.progress.ProgressDialogs;
import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipModelHolder;

import com.garmetra.honlivesdk.LiveManager;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.videosolution.presentation.activity.SettingGuideActivity;

import app.deviceflow.LogUtils;

import support.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MotionDetectionFragment extends BaseLocationFragment implements ActionListener, SettingsListener, SnapshotListener, LiveStreamListener, CaptureListener, MotionZoneListener {
    /**
     * Passed as the state argument of the retry dialog's ZoneDialogListener.
     */
    public static final int DEFAULT_STATE = 0;
    public ClipCollection cameraInfo;
    public MotionZoneAdapter motionAdapter;
    public CameraSettings settingsSnapshot;
    public String deviceId;
    public String cameraName;
    public CameraEvent eventInfo;
    public CameraSettingsPresenter updateRequest;
    public CameraResponseHandler snapshotRequest;
    /**
     * Set by onBackPressed outside the setup guide; once true, applySettings, onCancel and
     * discardChanges leave the screen instead of refreshing the list.
     */
    public boolean closeRequested = false;
    public RecyclerView recyclerView;
    /**
     * Items from CameraClipApi.getDetectionSettingItems handed to the adapter; replaced each time
     * the list is rebuilt.
     */
    public ArrayList zoneItems = new ArrayList();

    /**
     * The id is stored under "Device_Id", the key onCreateView reads to find the camera.
     */
    public static MotionDetectionFragment newInstance(String deviceId) {
        MotionDetectionFragment fragment = new MotionDetectionFragment();
        Bundle args = new Bundle();
        args.putString("Device_Id", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConnectionClosed() {
        // showProgress only dismisses any open progress dialog, so a closed connection ends the
        // snapshot wait.
        showProgress();
    }

    @Override
    public void onConnectDataModelReceived(CameraEvent info) {
        // eventInfo must be kept, because onSnapshotReady later disconnects by its uid.
        eventInfo = info;
        GarmetraSdkWrapper.instance.connect(info.uid, info.address, info.token);
    }

    @Override
    public void onSnapshotFailed() {
        showProgress();
        showRetryDialog();
    }

    /**
     * Without the live feed address no snapshot can be taken: the same retry as a failed snapshot.
     */
    @Override
    public void onCameraMessageLiveFeedUriFailedReceived() {
        showProgress();
        showRetryDialog();
    }

    @Override
    public void onTimeout() {
        // A timeout is handled like a successful update: the current settings are applied and
        // become the new snapshot.
        applySettings();
    }

    /**
     * Dismisses the shared progress dialog and never shows one; skipped once the fragment is
     * detached.
     */
    public void showProgress() {
        if (!isAdded()) {
            return;
        }

        ProgressDialogs.dismiss();
    }

    /**
     * Replaces any open progress dialog with the snapshot message, then requests the live feed
     * address with this fragment as callback. The request is kept so onDestroyView can reset it.
     * Does nothing when detached.
     */
    public void startSnapshot(String device) {
        if (isAdded()) {
            final String title = getString(R.string.camera_snap_desc);
            showProgress();
            ProgressDialogs.show(getContext(), title, true);
            snapshotRequest = CameraClipApi.updateLiveFeedUri(device, this);
        }
    }

    public void applySettings() {
        if (isAdded()) {
            ProgressDialogs.dismiss();
        }

        // After back was pressed the result only closes the screen; inside the setup guide the
        // activity advances instead.
        if (closeRequested) {
            if (getActivity() instanceof SettingGuideActivity) {
                ((SettingGuideActivity) getActivity()).advance();
            } else {
                close();
            }
        } else {
            if (motionAdapter != null) {
                // originalStatus reads the settings just applied and newStatus the snapshot from
                // before them; the list is rebuilt only when motion detection was switched.
                CameraStatus originalStatus = cameraInfo.eventHandler.nightVisionStatus;
                CameraStatus newStatus = settingsSnapshot.nightVisionStatus;

                if (originalStatus != newStatus) {
                    zoneItems = CameraClipApi.getDetectionSettingItems(getActivity(), cameraInfo);
                    if (cameraInfo != null) {
                        motionAdapter.settings = cameraInfo;
                    }
                    motionAdapter.items = zoneItems;
                    motionAdapter.notifyDataSetChanged();
                }
            } else {
                setupAdapter();
            }

            CameraStatus originalStatus = cameraInfo.eventHandler.nightVisionStatus;
            CameraStatus newStatus = settingsSnapshot.nightVisionStatus;

            // A fresh snapshot is needed only when motion detection has just been turned on, e.g.
            // snapshot OFF and current ON; turning it off fetches nothing.
            if (originalStatus != newStatus && originalStatus == CameraStatus.ON) {
                if (GarmetraSdkWrapper.instance.liveManager == null) {
                    GarmetraSdkWrapper.instance.liveManager = LiveManager.getInstance();
                }

                GarmetraSdkWrapper.instance.snapshotListener = this;
                startSnapshot(deviceId);
            }
        }

        // Refreshed last, since both comparisons above must still see the settings from before
        // this update.
        settingsSnapshot = new CameraSettings(cameraInfo.eventHandler);
    }

    public void setupAdapter() {
        // Needs loaded settings and an attached fragment, because it reads resources and the
        // activity.
        if (cameraInfo.eventHandler == null || !isAdded()) {
            return;
        }

        final float density = getContext().getResources().getDisplayMetrics().density;
        zoneItems = CameraClipApi.getDetectionSettingItems(getActivity(), cameraInfo);
        LinearLayoutManager converterLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(converterLayoutManager);
        recyclerView.setHasFixedSize(true);
        motionAdapter = new MotionZoneAdapter(zoneItems, cameraInfo, density, this, getActivity());
        // Each fresh adapter starts with the first zone selected.
        motionAdapter.selectedZone = 0;
        recyclerView.setAdapter(motionAdapter);
    }

    public void showRetryDialog() {
        if (!isAdded()) {
            return;
        }

        // The dialog is not cancelable, so the user must pick retry or OK; ZoneDialogListener
        // receives the choice.
        final DialogParams params = new DialogParams();
        params.title = getString(R.string.camera_dialog_title_error);
        params.message = getString(R.string.unable_to_take_snapshot_error_description);
        params.buttons = new DialogButton(getString(R.string.dialog_retry_text), getString(R.string.alert_button_ok), null);
        final MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.setCancelable(false);
        dialog.dialogListener = new ZoneDialogListener(this, dialog, DEFAULT_STATE);
        dialog.show(getActivity().getSupportFragmentManager(), "RetryDialog", true);
    }

    /**
     * MotionDetectionEvent.INSTANCE is a single shared object. Its properties are filled in on each
     * save before tracking. If buildZoneConfig returns null, the event is still tracked, just
     * without the motion properties.
     */
    public void saveMotionSettings() {
        if (!isAdded()) {
            return;
        }

        AmplitudeEventBase motionDetectionEvent = MotionDetectionEvent.INSTANCE;
        motionDetectionEvent.putDeviceInfo(cameraInfo.getDeviceType(), cameraInfo.card.getValue());
        // buildZoneConfig is called here only for the analytics properties; it is called again
        // below for the settings that are sent.
        CameraSettings eventHandler = motionAdapter.buildZoneConfig();

        if (eventHandler != null) {
            try {
                // With motion on, the event gets ON, the zone count when zones is not null, and
                // putZoneSensitivity with true; with motion off, OFF and putZoneSensitivity with
                // false.
                if (eventHandler.nightVisionStatus == CameraStatus.ON) {
                    motionDetectionEvent.userProperties.put(MotionDetectionAttribute.MOTION_ENABLED.toString(), ToggleValue.ON.toString());

                    ArrayList zones = eventHandler.zones;
                    if (zones != null) {
                        motionDetectionEvent.userProperties.put(MotionDetectionAttribute.NO_ZONES.toString(), zones.size());
                    }

                    MotionDetectionEvent.putZoneSensitivity(eventHandler, true);
                } else {
                    motionDetectionEvent.userProperties.put(MotionDetectionAttribute.MOTION_ENABLED.toString(), ToggleValue.OFF.toString());

                    MotionDetectionEvent.putZoneSensitivity(eventHandler, false);
                }
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }

        motionDetectionEvent.trackEventWithProperties(motionDetectionEvent.userProperties);

        final String title = getString(R.string.camera_update_settings);
        ProgressDialogs.show(getContext(), title, true);
        // The adapter's config replaces the camera's settings before the request, so onCancel must
        // restore them from settingsSnapshot.
        cameraInfo.eventHandler = motionAdapter.buildZoneConfig();
        // This fragment is the ActionListener for the result; the presenter is kept so
        // onDestroyView can clear its view.
        updateRequest = CameraClipApi.updateCameraSettings(cameraInfo.category.locationId, deviceId, cameraInfo.eventHandler, this);
    }

    public void saveIfReady() {
        // Saves only when the adapter exists and both motion and zones are enabled;
        // onSnapshotReady sets zonesEnabled once a preview bitmap is attached.
        if (motionAdapter == null || !motionAdapter.isMotionEnabled() || !motionAdapter.zonesEnabled) {
            return;
        }

        saveMotionSettings();
    }

    @Override
    public void onErrorState(LiveErrorState error) {
        // A live stream error counts only while the zones still wait for a snapshot; after one has
        // arrived it is ignored.
        if (motionAdapter != null && !motionAdapter.zonesEnabled) {
            showProgress();
            showRetryDialog();
        }
    }

    @Override
    public void onCancel() {
        if (!isAdded()) {
            return;
        }

        showRetryDialog();
        // The settings are replaced by a new CameraSettings built from the snapshot, undoing the
        // zone config assigned in saveMotionSettings.
        cameraInfo.eventHandler = new CameraSettings(settingsSnapshot);

        if (isAdded()) {
            ProgressDialogs.dismiss();
        }

        if (closeRequested) {
            close();
        } else {
            if (motionAdapter != null) {
                motionAdapter.notifyDataSetChanged();
            } else {
                setupAdapter();
            }
        }
    }

    /**
     * The zone edits are thrown away: the settings as they stood before the edits come back, and
     * the screen closes if back was pressed, else the list shows them again.
     */
    public void discardChanges() {
        if (!isAdded()) {
            return;
        }
        cameraInfo.eventHandler = new CameraSettings(settingsSnapshot);
        if (closeRequested) {
            close();
        } else if (motionAdapter != null) {
            motionAdapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    @Override
    public void onConnectionSuccessful() {
        // Takes the snapshot with this fragment as the SnapshotListener.
        GarmetraSdkWrapper.instance.takeSnapshot(this, true);
    }

    @Override
    public void onDisconnected() {
        showProgress();
    }

    @Override
    public void onHighQualityUnsupported() {

    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        // A detached fragment still ends the live session, but touches no views.
        if (!isAdded()) {
            GarmetraSdkWrapper.instance.disconnect(eventInfo.uid);
            return;
        }

        showProgress();
        MotionZoneAdapter adapter = motionAdapter;
        if (bitmap != null) {
            // Attach the snapshot to the preview item
            for (CameraBitmapItem item : (List<CameraBitmapItem>) adapter.items) {
                // Only the first item of type 5 takes the bitmap; finding it also enables the zone
                // editor that saveIfReady and onBackPressed check.
                if (item.type == 5) {
                    item.bitmap = bitmap;
                    adapter.zonesEnabled = true;
                    break;
                }
            }
            ((CameraBitmapItem) adapter.items.get(1)).enabled = adapter.isMotionEnabled();
            ((BaseActivity) adapter.context).runOnUiThread(() -> adapter.notifyDataSetChanged());
        }
        // Also runs when the bitmap is null, so the session is closed after each attempt that
        // reaches here.
        GarmetraSdkWrapper.instance.disconnect(eventInfo.uid);
    }

    @Override
    public boolean onBackPressed() {
        // Outside the setup guide, back marks the screen for closing; with motion and zones
        // enabled, the adapter's handleZoneSelection takes over and back is consumed.
        if (!(getActivity() instanceof SettingGuideActivity)) {
            closeRequested = true;

            if (motionAdapter != null &&
                    motionAdapter.zonesEnabled &&
                    motionAdapter.isMotionEnabled()) {
                motionAdapter.handleZoneSelection(this);
                return true;
            }
        }

        // Otherwise returns whether this fragment is a SplitConfirmationFragment.
        return (Object) this instanceof SplitConfirmationFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle extras = getArguments();
        if (extras != null) {
            // The id from newInstance selects the camera; cameraInfo is dereferenced below, so the
            // argument is required.
            deviceId = extras.getString("Device_Id");
            cameraInfo = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
            cameraName = cameraInfo.name;

            TaggedEvent viewedEvent;
            // MotionSettingsViewedEvent is a lazily created shared instance guarded by the class
            // lock; onDestroyView sends the tags gathered here from the same instance.
            synchronized (MotionSettingsViewedEvent.class) {
                if (MotionSettingsViewedEvent.instance == null) {
                    MotionSettingsViewedEvent.instance = new MotionSettingsViewedEvent();
                }
                viewedEvent = MotionSettingsViewedEvent.instance;
            }
            ClipCollection camera = cameraInfo;
            if (camera != null) {
                CameraSettings settings = camera.eventHandler;
                // Only ON and OFF are tagged; any other status leaves this tag as it was.
                switch (settings.nightVisionStatus) {
                    case ON:
                        viewedEvent.tags.put(MotionSettingsKey.MOTION_DETECTION, SensitivityLevel.ON.toString());
                        break;
                    case OFF:
                        viewedEvent.tags.put(MotionSettingsKey.MOTION_DETECTION, SensitivityLevel.OFF.toString());
                        break;
                    default:
                        break;
                }
                // Sensitivity tags exist for four zones only: with 2 zones the count tag is "2"
                // and ZONE_1 and ZONE_2 are set; with 5 zones the fifth is counted but not tagged.
                int size = settings.zones.size();
                viewedEvent.tags.put(MotionSettingsKey.MOTION_ZONES_SAVED, String.valueOf(settings.zones.size()));
                for (int i = 0; i < size; i++) {
                    MotionZone zone = (MotionZone) settings.zones.get(i);
                    if (i == 0) {
                        viewedEvent.tags.put(MotionSettingsKey.ZONE_1_SENSITIVITY, MotionSettingsViewedEvent.sensitivityName(zone.zoneSensitivity));
                    } else if (i == 1) {
                        viewedEvent.tags.put(MotionSettingsKey.ZONE_2_SENSITIVITY, MotionSettingsViewedEvent.sensitivityName(zone.zoneSensitivity));
                    } else if (i == 2) {
                        viewedEvent.tags.put(MotionSettingsKey.ZONE_3_SENSITIVITY, MotionSettingsViewedEvent.sensitivityName(zone.zoneSensitivity));
                    } else if (i == 3) {
                        viewedEvent.tags.put(MotionSettingsKey.ZONE_4_SENSITIVITY, MotionSettingsViewedEvent.sensitivityName(zone.zoneSensitivity));
                    }
                }
            }
        }

        View view = inflater.inflate(R.layout.camera_recyclerview, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.camera_recyclerview);
        // The first restore point and baseline; applySettings replaces it after each update.
        settingsSnapshot = new CameraSettings(cameraInfo.eventHandler);
        // Registered for ClipModelHolder events until onDestroyView unregisters it.
        EventBus.INSTANCE.register(ClipModelHolder.class, this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (snapshotRequest != null) {
            snapshotRequest.reset();
        }

        // Clearing the presenter's view drops its reference to this destroyed fragment.
        if (updateRequest != null) {
            updateRequest.view = null;
        }

        // Relies on setupAdapter in onResume having created motionAdapter.
        motionAdapter.listener = null;

        if (cameraInfo != null) {
            // The viewed event, with the tags gathered in onCreateView, is sent only when
            // currentPage is 3.
            if (cameraInfo.currentPage == 3) {
                TaggedEvent viewedEvent;
                synchronized (MotionSettingsViewedEvent.class) {
                    if (MotionSettingsViewedEvent.instance == null) {
                        MotionSettingsViewedEvent.instance = new MotionSettingsViewedEvent();
                    }
                    viewedEvent = MotionSettingsViewedEvent.instance;
                }
                viewedEvent.tagEvent();
            }
        }

        EventBus.INSTANCE.unregister(ClipModelHolder.class, this);
    }

    @Override
    public void onPostData(Object data) {
        if (!isAdded()) {
            return;
        }

        // Only updates for this fragment's camera are applied; every post still goes on to super.
        if (data instanceof ClipModelHolder && ((ClipModelHolder) data).clipManager.deviceId.equals(deviceId)) {
            applySettings();
        }

        super.onPostData(data);
    }

    @Override
    public void onPostDataWake() {
        // Handled like a failed snapshot: any progress dialog is dismissed and a retry is offered.
        showProgress();
        showRetryDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Snapshots are fetched only when motion detection is on; the live manager is created
        // lazily and this fragment becomes the wrapper's snapshot listener before starting.
        if (CameraStatus.ON == cameraInfo.eventHandler.nightVisionStatus) {
            if (GarmetraSdkWrapper.instance.liveManager == null) {
                GarmetraSdkWrapper.instance.liveManager = LiveManager.getInstance();
            }

            GarmetraSdkWrapper.instance.snapshotListener = this;
            startSnapshot(deviceId);
        }

        LocalyticsTracker.INSTANCE.trackEvent("Motion Detection");
        // The list is rebuilt on each resume, replacing any earlier adapter.
        setupAdapter();
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.camera_general_settings_motiondetection_title), null);
        Preconditions.announceTitle(getContext(), getString(R.string.camera_general_settings_motiondetection_title));
    }
}
