/*
 * Shows one of two single-choice lists for a camera, night vision mode or video quality, chosen by
 * the ViewType argument. loadOptions builds three Card items whose sortOrder identifies the choice
 * and whose boolean marks the camera's current value, and onItemSelected maps the sortOrder back
 * onto the camera. A night vision choice that differs from settingsSnapshot is sent with
 * CameraClipApi.updateCameraSettings; onPostData or onTimeout then refresh the snapshot, or
 * onCancel restores it, and the list is rebuilt. A video quality choice is only set on the camera
 * object here and compared against the videoQuality field.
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
import app.camera.settings.NightVisionAttr;
import app.camera.settings.NightVisionSettings;
import app.camera.settings.VideoQualityAttr;
import app.camera.settings.VideoQualitySettings;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.CameraStatus;
import app.card.Card;
import events.EventBus;
import app.geofence10.BaseLocationFragment;
import app.list2.OnItemSelectedListener;
import app.lyric.callback.ActionListener;
import app.tormerex.SplitConfirmationFragment;
import app.dispatch2.CompatHolder;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.progress.ProgressDialogs;
import app.video.quality.VideoQuality;
import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipModelHolder;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.deviceflow.LogUtils;

import support.Preconditions;

import java.util.ArrayList;

import org.json.JSONException;

public class VideoSettingsFragment extends BaseLocationFragment implements ActionListener, OnItemSelectedListener {
    /**
     * Either "NightVision" or "VideoQuality"; any other value gets the video quality list and
     * handling, an empty title, and never reports changes.
     */
    public String viewType;
    public ClipCollection cameraInfo;
    /**
     * Night vision settings as last confirmed: the baseline for hasChanges and the restore point
     * for onCancel.
     */
    public CameraSettings settingsSnapshot;
    public ArrayList items;
    public CameraSettingsPresenter updateRequest;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    /**
     * Video quality as last seen; hasChanges compares against it.
     */
    public VideoQuality videoQuality;
    public String cameraName;
    public String deviceId;

    /**
     * Both values are stored under the keys onCreateView reads back.
     */
    public static VideoSettingsFragment newInstance(String type, String deviceId) {
        VideoSettingsFragment fragment = new VideoSettingsFragment();

        Bundle args = new Bundle();
        args.putString("ViewType", type);
        args.putString("Device_Id", deviceId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTimeout() {
        // A timeout is taken as acceptance: the current settings become the snapshot and the list
        // is rebuilt from them.
        settingsSnapshot = new CameraSettings(cameraInfo.eventHandler);
        ProgressDialogs.dismiss();
        loadOptions();
        adapter.setData(items);
    }

    public String getTitle() {
        String viewTitle = "";

        switch (viewType) {
            case "VideoQuality":
                viewTitle = getString(R.string.camera_general_settings_videoquality_title);
                break;
            case "NightVision":
                viewTitle = getString(R.string.camera_general_settings_nightvision_title);
                break;
        }

        return viewTitle;
    }

    /**
     * Night vision compares against settingsSnapshot, which is refreshed after each update. Video
     * quality compares against videoQuality, which is refreshed after each detected change.
     */
    public boolean hasChanges() {
        // For example, snapshot AUTO and a choice of ON gives true; choosing AUTO again gives
        // false and no request is sent.
        return (viewType.equals("NightVision") && settingsSnapshot.autoStatus != cameraInfo.eventHandler.autoStatus) ||
                (viewType.equals("VideoQuality") && videoQuality != cameraInfo.getVideoQuality());
    }

    public void loadOptions() {
        if (viewType.equals("NightVision")) {
            FragmentActivity activity = getActivity();
            ClipCollection camera = cameraInfo;
            new CompatHolder(5);
            ArrayList list = new ArrayList();
            // sortOrder 11, 15 and 16 stand for auto, on and off; onItemSelected maps these same
            // numbers back.
            list.add(new Card(11, 4, CompatHolder.getStringOrEmpty(activity, R.string.camera_general_settings_nightvision_auto_desc),
                    CompatHolder.getStringOrEmpty(activity, R.string.camera_general_settings_nightvision_auto_hint),
                    CameraStatus.AUTO == camera.eventHandler.autoStatus, true));
            list.add(new Card(15, 4, CompatHolder.getStringOrEmpty(activity, R.string.camera_general_settings_nightvision_on_desc),
                    CompatHolder.getStringOrEmpty(activity, R.string.camera_general_settings_nightvision_on_hint),
                    CameraStatus.ON == camera.eventHandler.autoStatus, true));
            list.add(new Card(16, 4, CompatHolder.getStringOrEmpty(activity, R.string.camera_general_settings_nightvision_off_desc),
                    CompatHolder.getStringOrEmpty(activity, R.string.camera_general_settings_nightvision_off_hint),
                    CameraStatus.OFF == camera.eventHandler.autoStatus, true));
            items = list;
        } else {
            FragmentActivity activity = getActivity();
            ClipCollection camera = cameraInfo;
            new CompatHolder(5);
            ArrayList list = new ArrayList();
            VideoQuality quality = camera.getVideoQuality();
            // Video quality reuses 11 for auto and adds 12 for low and 13 for high.
            list.add(new Card(11, 4, CompatHolder.getStringOrEmpty(activity, R.string.camera_general_settings_videoquality_auto_desc),
                    CompatHolder.getStringOrEmpty(activity, R.string.camera_general_settings_videoquality_auto_hint),
                    VideoQuality.Auto == quality, true));
            list.add(new Card(12, 4, CompatHolder.getStringOrEmpty(activity, R.string.camera_general_settings_videoquality_low_desc),
                    CompatHolder.getStringOrEmpty(activity, R.string.camera_general_settings_videoquality_low_hint),
                    VideoQuality.Low == quality, true));
            list.add(new Card(13, 4, CompatHolder.getStringOrEmpty(activity, R.string.camera_general_settings_videoquality_high_desc),
                    CompatHolder.getStringOrEmpty(activity, R.string.camera_general_settings_videoquality_high_hint),
                    VideoQuality.High == quality, true));
            items = list;
        }
    }

    @Override
    public void onItemSelected(Card selectedItem) {
        if (viewType.equals("NightVision")) {
            // An unknown sortOrder leaves the setting unchanged.
            switch (selectedItem.sortOrder) {
                case 11:
                    cameraInfo.eventHandler.autoStatus = CameraStatus.AUTO;
                    break;
                case 15:
                    cameraInfo.eventHandler.autoStatus = CameraStatus.ON;
                    break;
                case 16:
                    cameraInfo.eventHandler.autoStatus = CameraStatus.OFF;
                    break;
            }

            // The snapshot stays as it is until onPostData or onTimeout refreshes it, so onCancel
            // can still restore it.
            if (hasChanges()) {
                final String title = getString(R.string.camera_update_settings);
                ProgressDialogs.show(getContext(), title, true);
                updateRequest = CameraClipApi.updateCameraSettings(cameraInfo.category.locationId, deviceId, cameraInfo.eventHandler, this);
                // NightVisionSettings.instance is shared; its properties are overwritten before
                // each track, and the event is tracked even if the JSON put fails.
                AmplitudeEventBase event = NightVisionSettings.instance;
                ClipCollection camera = cameraInfo;
                if (camera != null) {
                    event.putDeviceInfo(camera.getDeviceType(), camera.card.getValue());
                    try {
                        event.userProperties.put(NightVisionAttr.NIGHT_VISION.toString(), NightVisionSettings.nightVisionLabel(camera.eventHandler.autoStatus));
                    } catch (JSONException e) {
                        LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                    }
                }
                event.trackEventWithProperties(event.userProperties);
            }
        } else {
            switch (selectedItem.sortOrder) {
                case 11:
                    cameraInfo.setVideoQuality(VideoQuality.Auto);
                    break;
                case 12:
                    cameraInfo.setVideoQuality(VideoQuality.Low);
                    break;
                case 13:
                    cameraInfo.setVideoQuality(VideoQuality.High);
                    break;
            }

            // No request is sent for video quality: the new value becomes the baseline at once and
            // the list is redrawn. Example: from Auto, card 13 sets High, hasChanges is true and
            // videoQuality becomes High.
            if (hasChanges()) {
                videoQuality = cameraInfo.getVideoQuality();
                ProgressDialogs.dismiss();
                loadOptions();
                adapter.setData(items);
                AmplitudeEventBase event = VideoQualitySettings.instance;
                ClipCollection camera = cameraInfo;
                if (camera != null) {
                    event.putDeviceInfo(camera.getDeviceType(), camera.card.getValue());
                    try {
                        event.userProperties.put(VideoQualityAttr.VIDEO_QUALITY.toString(), camera.getVideoQuality());
                    } catch (JSONException e) {
                        LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                    }
                }
                event.trackEventWithProperties(event.userProperties);
            }
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(getActivity(), getString(R.string.progress_try_again), Toast.LENGTH_SHORT).show();
        // The settings are rebuilt from the snapshot and the list redrawn, so the earlier choice
        // shows as selected again.
        cameraInfo.eventHandler = new CameraSettings(settingsSnapshot);
        ProgressDialogs.dismiss();
        loadOptions();
        adapter.setData(items);
    }

    @Override
    public boolean onBackPressed() {
        // Returns whether this fragment is a SplitConfirmationFragment.
        return ((Object) this instanceof SplitConfirmationFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle extras = getArguments();
        if (extras != null) {
            viewType = extras.getString("ViewType");
            deviceId = extras.getString("Device_Id");
            // cameraInfo is dereferenced below, so the arguments from newInstance are required.
            cameraInfo = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
            cameraName = cameraInfo.name;
        }

        View view = inflater.inflate(R.layout.camera_recyclerview, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.camera_recyclerview);
        // Both baselines are taken before the first list is built.
        settingsSnapshot = new CameraSettings(cameraInfo.eventHandler);
        videoQuality = cameraInfo.getVideoQuality();
        EventBus.INSTANCE.register(ClipModelHolder.class, this);
        // items must exist before the adapter is created from them.
        loadOptions();
        adapter = new MultiTypeAdapter(getActivity(), items, this);
        LinearLayoutManager converterLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(converterLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (updateRequest != null) {
            // Drops the presenter's reference to this destroyed fragment.
            updateRequest.view = null;
        }

        EventBus.INSTANCE.unregister(ClipModelHolder.class, this);
    }

    @Override
    public void onPostData(Object data) {
        // Only this camera's updates count; they become the new snapshot and the list is rebuilt
        // from them.
        if (data instanceof ClipModelHolder && ((ClipModelHolder) data).clipManager.deviceId.equals(deviceId)) {
            settingsSnapshot = new CameraSettings(cameraInfo.eventHandler);
            ProgressDialogs.dismiss();
            loadOptions();
            adapter.setData(items);
        }

        super.onPostData(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).updateActionBar(getTitle(), null);
        Preconditions.announceTitle(getContext(), getTitle());
    }
}
