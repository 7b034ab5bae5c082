/*
 * Sound detection settings screen for one camera, found by the "Device_Id" argument. buildItems
 * turns the device's live CameraSettings (device.eventHandler) into list rows. onItemSelected
 * edits those live settings in place and sends an update only when status or sensitivity differs
 * from savedSettings. The outcome comes back through onPostData for a matching ClipModelHolder
 * event, onTimeout or onCancel. Each of these dismisses the progress dialog, rebuilds the rows and
 * refreshes the adapter, and onCancel first rebuilds the live settings from savedSettings.
 * EventBus registration in onCreateView is paired with unregistering in onDestroyView.
 */
package app.camera.settings3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.device.AmplitudeEventBase;
import app.camera.api.CameraClipApi;
import app.camera.api.CameraSettingsPresenter;
import app.camera.settings.SoundDetectionAttr;
import app.camera.settings.SoundDetectionSettings;
import app.camera.settings2.CameraPlaceholderItem;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.CameraStatus;
import app.deviceflow.LogUtils;
import app.dispatch2.CompatHolder;
import app.geofence10.BaseLocationFragment;
import app.integration.LocalyticsTracker;
import app.list2.SettingsItemListener;
import app.list2.SettingsListAdapter;
import app.lyric.callback.ActionListener;
import app.tormerex.SplitConfirmationFragment;
import app.ui.progress.ProgressDialogs;
import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipModelHolder;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.videosolution.model.settings.SensitivityType;
import events.EventBus;
import org.json.JSONException;
import support.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class SoundDetectionFragment extends BaseLocationFragment implements SettingsItemListener, ActionListener {
    /**
     * Rows from the latest buildItems call; each refresh copies them into the adapter's own list.
     */
    public ArrayList items;
    public RecyclerView recyclerView;
    public SettingsListAdapter adapter;
    /**
     * Camera looked up by deviceId; its eventHandler holds the live settings that taps modify
     * directly.
     */
    public ClipCollection device;
    /**
     * Built from the live settings whenever they are loaded or confirmed; onItemSelected compares
     * against it and onCancel rebuilds the live settings from it.
     */
    public CameraSettings savedSettings;
    public String deviceId;
    public String hubId;
    /**
     * Presenter returned by the last update request; onDestroyView clears its view field once this
     * fragment's view is gone.
     */
    public CameraSettingsPresenter pendingRequest;

    /**
     * Stores the id under "Device_Id", the key onCreateView reads back.
     */
    public static SoundDetectionFragment newInstance(String deviceId) {
        SoundDetectionFragment fragment = new SoundDetectionFragment();
        Bundle args = new Bundle();
        args.putString("Device_Id", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final boolean onBackPressed() {
        return (Object) this instanceof SplitConfirmationFragment;
    }

    @Override
    public final void onTimeout() {
        // A timeout takes the current live settings as the new baseline, so later taps are
        // compared against whatever the device now holds.
        savedSettings = new CameraSettings(device.eventHandler);
        ProgressDialogs.dismiss();
        buildItems();
        // To provide new data
        List data = adapter.items;
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    public final String getSoundDetectionTitle() {
        return getString(R.string.camera_general_settings_sounddetection_title);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arg = getArguments();
        if (arg != null) {
            // hubId comes from the device's category locationId and is the first argument of the
            // update request.
            deviceId = arg.getString("Device_Id");
            device = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
            hubId = device.category.locationId;
        }

        View view = inflater.inflate(R.layout.camera_recyclerview, container, false);

        recyclerView = view.findViewById(R.id.camera_recyclerview);
        // savedSettings and items must exist before the adapter below is constructed, because the
        // adapter receives items directly.
        savedSettings = new CameraSettings(device.eventHandler);
        // ClipModelHolder posts from here on reach onPostData.
        EventBus.INSTANCE.register(ClipModelHolder.class, this);
        buildItems();

        adapter = new SettingsListAdapter(getActivity(), items, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        CameraSettingsPresenter request = this.pendingRequest;
        if (request != null) {
            request.view = null;
        }
        EventBus.INSTANCE.unregister(ClipModelHolder.class, this);
    }

    @Override
    public final void onPostData(Object eventData) {
        // Only events whose clipManager deviceId equals this camera's id refresh the screen; all
        // events still go to super.
        if (eventData instanceof ClipModelHolder && ((ClipModelHolder) eventData).clipManager.deviceId.equals(deviceId)) {
            savedSettings = new CameraSettings(device.eventHandler);
            ProgressDialogs.dismiss();
            buildItems();
            // To provide new data
            List data = adapter.items;
            data.clear();
            if (items != null) {
                data.addAll(items);
            }
            adapter.notifyDataSetChanged();
        }
        super.onPostData(eventData);
    }

    /**
     * Applies the tapped option and saves the settings when they changed.
     */
    public final void onItemSelected(CameraPlaceholderItem item) {
        // The sortOrder values match the row ids built in buildItems: 12 low, 13 high, 14 normal,
        // 17 the on/off row. The header row 0 falls to default and changes nothing.
        switch (item.sortOrder) {
            case 12:
                device.eventHandler.sensitivity = SensitivityType.LOW;
                break;
            case 13:
                device.eventHandler.sensitivity = SensitivityType.HIGH;
                break;
            case 14:
                device.eventHandler.sensitivity = SensitivityType.NORMAL;
                break;
            case 17:
                // The toggle row's visible flag maps to ON when true and to OFF when false.
                device.eventHandler.mainStatus = item.visible ? CameraStatus.ON : CameraStatus.OFF;
                break;
            default:
                break;
        }
        // Only status and sensitivity are compared. Tapping the row that is already selected
        // changes nothing, so no request or progress dialog follows. Tapping row 14 while the
        // saved sensitivity is LOW makes them differ and sends an update.
        if (savedSettings.mainStatus != device.eventHandler.mainStatus || savedSettings.sensitivity != device.eventHandler.sensitivity) {
            String message = getString(R.string.camera_update_settings);
            ProgressDialogs.show(getContext(), message, true);
            String str = hubId;
            String str2 = deviceId;
            CameraSettings settings = device.eventHandler;
            // This fragment is passed as the ActionListener, so onTimeout and onCancel come back
            // here.
            pendingRequest = CameraClipApi.updateCameraSettings(str, str2, settings, this);
            // Analytics: device type and card value are recorded, then sound detection status and
            // sensitivity label are added as user properties before the event is tracked.
            AmplitudeEventBase instance = SoundDetectionSettings.instance;
            ClipCollection cameraDevice = device;
            if (cameraDevice != null) {
                instance.putDeviceInfo(cameraDevice.getDeviceType(), cameraDevice.card.getValue());
                try {
                    CameraSettings settings2 = cameraDevice.eventHandler;
                    if (settings2 != null) {
                        CameraStatus status = settings2.mainStatus;
                        if (status != null) {
                            // Status is stored under the SOUND_DETECTION key only when both the
                            // settings and the status are non-null.
                            instance.userProperties.put(SoundDetectionAttr.SOUND_DETECTION.toString(), status);
                        }
                    }
                    CameraSettings settings3 = cameraDevice.eventHandler;
                    if (settings3 != null) {
                        SensitivityType sensitivity = settings3.sensitivity;
                        if (sensitivity != null) {
                            instance.userProperties.put(SoundDetectionAttr.SOUND_SENSITIVITY.toString(), SoundDetectionSettings.sensitivityLabel(sensitivity));
                        }
                    }
                } catch (JSONException e2) {
                    // A JSONException from a put is logged, and the event is still tracked below.
                    LogUtils.logJsonError(e2, new StringBuilder("toJson():"), e2);
                }
            }
            // Runs outside the null check, so the event is tracked even when no device info was
            // added.
            instance.trackEventWithProperties(instance.userProperties);
        }
    }

    @Override
    public final void onCancel() {
        Toast.makeText(getActivity(), getString(R.string.progress_try_again), Toast.LENGTH_SHORT).show();
        // A new object built from savedSettings replaces the live settings, so later edits modify
        // it rather than the savedSettings instance.
        device.eventHandler = new CameraSettings(savedSettings);
        ProgressDialogs.dismiss();
        buildItems();
        // To provide new data
        List data = adapter.items;
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds five rows: the on/off toggle (17), a sensitivity header (0), then low (12), normal
     * (14) and high (13). Each sensitivity row is marked when it matches the live sensitivity, and
     * its last flag follows the detection status.
     */
    public final void buildItems() {
        FragmentActivity context = getActivity();
        ClipCollection cameraDevice = device;
        new CompatHolder(5);
        // True only when the live mainStatus is ON; it sets the toggle row and the last flag of
        // every sensitivity row.
        boolean isMotionDetectionOn = CameraStatus.ON == cameraDevice.eventHandler.mainStatus;

        ArrayList items1 = new ArrayList();
        items1.add(new CameraPlaceholderItem(17, 1, CompatHolder.getStringOrEmpty(context, R.string.camera_sound_detection_desc), CompatHolder.getStringOrEmpty(context, R.string.camera_sound_detection_hint), isMotionDetectionOn, true));
        items1.add(new CameraPlaceholderItem(0, 6, CompatHolder.getStringOrEmpty(context, R.string.camera_sound_sensitivity_desc), "", true, true));
        items1.add(new CameraPlaceholderItem(12, 4, CompatHolder.getStringOrEmpty(context, R.string.camera_motionsound_low_desc), CompatHolder.getStringOrEmpty(context, R.string.camera_sound_sensitivity_low_hint), SensitivityType.LOW == cameraDevice.eventHandler.sensitivity, isMotionDetectionOn));
        items1.add(new CameraPlaceholderItem(14, 4, CompatHolder.getStringOrEmpty(context, R.string.camera_motionsound_normal_desc), CompatHolder.getStringOrEmpty(context, R.string.camera_sound_sensitivity_normal_hint), SensitivityType.NORMAL == cameraDevice.eventHandler.sensitivity, isMotionDetectionOn));
        items1.add(new CameraPlaceholderItem(13, 4, CompatHolder.getStringOrEmpty(context, R.string.camera_motionsound_high_desc), CompatHolder.getStringOrEmpty(context, R.string.camera_sound_sensitivity_high_hint), SensitivityType.HIGH == cameraDevice.eventHandler.sensitivity, isMotionDetectionOn));
        // Replaces the list reference; callers then copy it into the adapter.
        items = items1;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logs a screen event on every resume and sets both the action bar title and the screen
        // title to the sound detection title.
        LocalyticsTracker.INSTANCE.trackEvent("Sound Detection");
        ((BaseActivity) getActivity()).updateActionBar(getSoundDetectionTitle(), null);
        Preconditions.setScreenTitle(getContext(), getSoundDetectionTitle());
    }
}
