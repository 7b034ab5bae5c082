/*
 * Collects playback analytics for a clip being watched, through one shared instance from
 * getInstance. Callers set eventType, clip, camera and startTime, and update pauseCount,
 * scrubCount and fullScreenState during playback. sendClipViewing then fills the tags from these
 * fields and the inherited timestamp and sends the event with tagEvent. The helper setters read
 * the same fields, and nothing in this class resets the counters or the full-screen state.
 */
package app.camera.status;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import clip.ClipCollection;
import clip.ClipItem;
import clip.ClipStatus;
import com.honeywell.granite.videosolution.model.ClipType;
import camera.diy.flow.DiyCameraEvent;
import logging.Logger2;
import app.model.DeviceType2;
public final class ClipViewingEvent extends TaggedEvent {

    public static volatile ClipViewingEvent instance;

    public DiyCameraEvent eventType;
    public ClipItem clip;
    public ClipCollection camera;
    public long startTime;
    public int pauseCount = 0;
    public int scrubCount = 0;
    /**
     * Holds the display string rather than a boolean because it is put into the tags as is.
     */
    public String fullScreenState = ClipEventValue.NO.toString();

    public static synchronized ClipViewingEvent getInstance() {
        if (instance == null) {
            instance = new ClipViewingEvent();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {

        return eventType;
    }

    @Override
    public final void initTags() {
    }

    public final void setClipTrigger() {
        // ALARM, OTHERS and BABY_CRY all count as Sound; any type other than these and MOTION
        // leaves the trigger tag out.
        if(clip.clipType.equals(ClipType.ALARM) || clip.clipType.equals(ClipType.OTHERS) || clip.clipType.equals(ClipType.BABY_CRY)) {
            tags.put(ClipEventKey.CLIP_TRIGGER_KEY, ClipEventValue.CLIP_TYPE_SOUND.toString());
        } else if(clip.clipType.equals(ClipType.MOTION)) {
            tags.put(ClipEventKey.CLIP_TRIGGER_KEY, ClipEventValue.CLIP_TYPE_MOTION.toString());
        }

    }

    public final void setDeviceType() {
        if(DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(camera.deviceType.getDeviceTypeValue())) {
            tags.put(ViewEventKey.DEVICE_TYPE, ViewEventValue.DEVICE_TYPE_C1.toString());
        } else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(camera.deviceType.getDeviceTypeValue())) {
            tags.put(ViewEventKey.DEVICE_TYPE, ViewEventValue.DEVICE_TYPE_C2.toString());
        }
    }

    public final void setGeofence() {
        if("on".equals(camera.eventHandler.mode.getServerValue())) {
            tags.put(AnalyticsKey.GEOFENCE_KEY, AnalyticsValue.ON.toString());
        } else {
            tags.put(AnalyticsKey.GEOFENCE_KEY, AnalyticsValue.NOT_ENABLED.toString());
        }
    }

    public final void setSavedState() {
        // Both DOWNLOADED and VIEWED_DOWNLOADED count as saved here, whereas the clip type tag in
        // sendClipViewing treats only DOWNLOADED as Saved.
        if(clip.status.equals(ClipStatus.DOWNLOADED) || clip.status.equals(ClipStatus.VIEWED_DOWNLOADED)) {
            tags.put(ClipViewingKey.SAVED_KEY, ClipEventValue.YES.toString());
        }
        else {
            tags.put(ClipViewingKey.SAVED_KEY, ClipEventValue.NO.toString());
        }
    }

    public final void sendClipViewing() {
        try {
            // Tags are built and sent only when camera is set and its currentPage is 1; otherwise
            // the method returns without sending anything.
            boolean isMulticam = camera != null && camera.currentPage == 1;
            if (isMulticam) {
                setClipTrigger();

                // The clip's timestamp field is what gets reported as the clip length.
                tags.put(ClipEventKey.CLIP_LENGTH_KEY, String.valueOf(clip.timestamp));

                tags.put(ClipEventKey.TIME_RECORDED_KEY, clip.metadata.format("hh:mm a"));

                if(clip.status.equals(ClipStatus.DOWNLOADED)) {
                    tags.put(ClipViewingKey.CLIP_TYPE_KEY, ClipEventValue.CLIP_SAVED.toString());
                } else {
                    tags.put(ClipViewingKey.CLIP_TYPE_KEY, ClipEventValue.CLIP_UNSAVED.toString());
                }

                tags.put(ClipViewingKey.PAUSE_COUNT_KEY, String.valueOf(pauseCount));
                tags.put(ClipViewingKey.SCRUB_COUNT_KEY, String.valueOf(scrubCount));

                setSavedState();

                long endTime = System.currentTimeMillis();
                // Total duration runs from the caller-set startTime and view duration from the
                // inherited timestamp; both are truncated to whole seconds, so 61,900 ms gives 61.
                int totalDuration = (int) (endTime - startTime)/1000;

                tags.put(ClipViewingKey.TOTAL_DURATION_KEY, String.valueOf(totalDuration));

                int viewDuration = (int) (endTime - this.timestamp)/1000;

                tags.put(ClipViewingKey.VIEW_DURATION_KEY, String.valueOf(viewDuration));

                tags.put(ClipViewingKey.FULL_SCREEN_KEY, fullScreenState);

                setGeofence();

                setDeviceType();

                // Sent last, so that every tag above is in place first.
                tagEvent();
            }
        } catch (NullPointerException e) {
            // A null among clip, its fields or the camera handler chain skips tagEvent, and any
            // tags already put remain in the map.
            Logger2.logException("LocalyticsTag", "Cannot tag Clip viewed event", e);
        }
    }
}
