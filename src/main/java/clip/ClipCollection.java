/*
 * Holds one camera card's clip state: its clips keyed by id in cameraClips, paging and count
 * fields, and stream and token values. Each getter builds a fresh list by filtering cameraClips on
 * clip type or status, so changing a result does not change the map. Video quality per device
 * lives in the shared ProgressDialogs instance and is saved as JSON to shared preferences on every
 * set. Clip status changes are saved the same way, under the device id.
 */
package clip;

import app.alerts.AlertRequest;
import app.camera.CameraStreamState;
import app.camera.settings2.CameraSettings;
import app.card.SortableCard;
import app.model.DeviceType2;
import app.ui.progress.ProgressDialogs;
import app.video.quality.VideoQuality;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.framework.utils.JsonMap;
import com.honeywell.granite.videosolution.model.ClipType;

import java.util.ArrayList;

import json.elements.JsonParser;

import logging.Logger2;

import temperaturemodel.SetpointFormatter;

public class ClipCollection extends SortableCard {

    public static final DeviceType2 DEFAULT_DEVICE_TYPE = DeviceType2.Camera;
    public static final String TAG = ClipCollection.class.getCanonicalName();

    public String deviceId2;
    public String deviceName;
    public String mClipUrl;
    public String thumbnailPath;
    public String mClipPath;
    public String mClipDirectory;
    public String macId;
    public String serialNumber;
    /**
     * The card status as it stood at the last sync.
     */
    public SetpointFormatter lastStatus;
    /**
     * Notification settings of this camera, replaced by each subscription response.
     */
    public AlertRequest alertRequest;
    public ExpiringValue pendingToken;
    public int currentPage = 1;
    public int clipCount;
    public int totalCount;
    public int excludedCount;
    public CameraSettings eventHandler = new CameraSettings();
    public CameraStreamState mediaPlayer;
    public JsonMap statusMap = new JsonMap();
    public ItemMap cameraClips = new ItemMap();
    public final ArrayList selectedClips = new ArrayList<>();
    /**
     * Set while the camera has not yet shown its new-camera settings guide; the camera card clears
     * it once the guide dialog is shown.
     */
    public boolean isNewCamera;
    /**
     * The camera's current live-stream URI; null until one is known.
     */
    public String streamUri;


    public ClipCollection(SortableCard card) {
        super(card);
    }

    public final String getStreamUri() {
        return streamUri;
    }

    public final String getPendingId() {
        // Yields null both when there is no token and when its key is null.
        return (pendingToken != null && pendingToken.key != null) ? pendingToken.key : null;
    }

    /**
     * Keeps every type other than MOTION, including the default NA, in the order getItems yields
     * them.
     */
    public final ArrayList getNonMotionClips() {
        ArrayList clipItems = new ArrayList();
        for (ClipItem item : (Iterable<ClipItem>) cameraClips.getItems()) {
            if (ClipType.MOTION != item.clipType) {
                clipItems.add(item);
            }
        }
        return clipItems;
    }

    public final ArrayList getMotionClips() {
        ArrayList clipItems = new ArrayList();
        for (ClipItem item : (Iterable<ClipItem>) cameraClips.getItems()) {
            if (ClipType.MOTION == item.clipType) {
                clipItems.add(item);
            }
        }
        return clipItems;
    }

    /**
     * VIEWED_DOWNLOADED clips appear both here and in getDownloadedClips.
     */
    public final ArrayList getViewedClips() {
        ArrayList clipItems = new ArrayList();
        for (ClipItem item : (Iterable<ClipItem>) cameraClips.getItems()) {
            if (item.status == ClipStatus.VIEWED || item.status == ClipStatus.VIEWED_DOWNLOADED) {
                clipItems.add(item);
            }
        }
        return clipItems;
    }

    public final ArrayList getDownloadedClips() {
        ArrayList clipItems = new ArrayList();
        for (ClipItem item : (Iterable<ClipItem>) cameraClips.getItems()) {
            if (item.status == ClipStatus.DOWNLOADED || item.status == ClipStatus.VIEWED_DOWNLOADED) {
                clipItems.add(item);
            }
        }
        return clipItems;
    }

    public final ArrayList getNewClips() {
        ArrayList clipItems = new ArrayList();
        for (ClipItem item : (Iterable<ClipItem>) cameraClips.getItems()) {
            if (item.status == ClipStatus.NEW) {
                clipItems.add(item);
            }
        }
        return clipItems;
    }

    /**
     * Logs totalCount but returns it minus excludedCount, e.g. 20 total with 3 excluded gives 17.
     */
    public final int getVisibleCount() {
        Logger2.log(TAG, "getTotalCount : " + totalCount);
        return (totalCount - excludedCount);
    }

    public final VideoQuality getVideoQuality() {
        // Quality is stored by the inherited deviceId as an enum name. A device with no entry
        // reads as Auto, and a stored name that is not a VideoQuality makes valueOf throw
        // IllegalArgumentException.
        String key = this.deviceId;
        if (ProgressDialogs.instance == null) {
            ProgressDialogs.createInstance();
        }
        String quality = ProgressDialogs.instance.mClipQuality.get(key);
        return quality == null ? VideoQuality.Auto : VideoQuality.valueOf(quality);
    }

    public final void setVideoQuality(VideoQuality quality) {
        String key = this.deviceId;
        if (ProgressDialogs.instance == null) {
            ProgressDialogs.createInstance();
        }
        ProgressDialogs.instance.mClipQuality.put(key, quality.name());
        // The whole shared instance, holding every device's quality, is written to one preference
        // key each time any single device changes.
        SharedPrefManager.getInstance().putString("Camera.videoQualityStatus", new JsonParser().toJson(ProgressDialogs.instance));
    }

    public final void updateClipStatus(String clipId, ClipStatus newStatus) {

        Logger2.log("CLIP_STATUS", "clipId : " + clipId + " status : " + newStatus + " mCameraClipMap :" + cameraClips.size());
        // An unknown clip id changes and saves nothing.
        if (cameraClips.isExists(clipId)) {
            ClipStatus oldStatus = ((ClipItem) cameraClips.get(clipId)).status;
            // Any change away from a status other than NEW becomes VIEWED_DOWNLOADED. For example,
            // VIEWED then DOWNLOADED gives VIEWED_DOWNLOADED, NEW then VIEWED stays VIEWED, and
            // repeating the current status keeps it.
            if (oldStatus != newStatus && oldStatus != ClipStatus.NEW) {
                newStatus = ClipStatus.VIEWED_DOWNLOADED;
            }
            ((ClipItem) cameraClips.get(clipId)).status = newStatus;
            // statusMap collects the status of every clip updated so far and is saved whole under
            // the device id.
            statusMap.add(clipId, newStatus.name());
            SharedPrefManager.getInstance().saveString(deviceId, new JsonParser().toJson(statusMap));
        }
    }
}
