/*
 * Collects tags for a live stream viewing event. startLiveStream captures the ClipCollection,
 * starts timing and seeds every view tag with NA or 0. putDeviceType and putGeofenceState then
 * overwrite single tags from that camera. getInstance lazily creates one shared tracker under the
 * class lock.
 */
package app.camera.status;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import camera.diy.flow.DiyCameraEvent;
import clip.ClipCollection;
import app.model.DeviceType2;

public final class LiveStreamTracker extends TaggedEvent {

    public static volatile LiveStreamTracker instance = null;
    public DiyCameraEvent state;
    public ClipCollection camera;
    // VIEW EVENT TRACKER
    public String confirmationValue = ViewEventValue.NO.toString();
    /**
     * Starts as the "First View" label; TRIGGER_RESTART is the other trigger label that
     * ViewEventValue defines.
     */
    public String trigger =  ViewEventValue.TRIGGER_FIRST_VIEW.toString();
    public String lastValue;
    public int pauseCount = 0;

    /**
     * Synchronized so that concurrent first calls create only one tracker.
     */
    public static synchronized LiveStreamTracker getInstance() {
        if (instance == null) {
            instance = new LiveStreamTracker();
        }

        return instance;

    }

    @Override
    public final EventLabel getEvent() {
        return state;

    }

    @Override
    public final void initTags() {

    }

    public final void startLiveStream(ClipCollection camera) {
        // Only a non-null collection on page 1 starts a view. Otherwise nothing changes, including
        // the camera field, the clock and any earlier tags.
        if (camera == null || camera.currentPage != 1) {
            return;
        }

        markTimestamp();
        this.camera = camera;
        state = DiyCameraEvent.LIVE_STREAM_VIEWED;
        // Seeds all seven view tags, putting geofence under AnalyticsKey rather than ViewEventKey,
        // so each key exists before any put method overwrites it.
        tags.put(ViewEventKey.VIEW_LENGTH, String.valueOf(0));
        tags.put(ViewEventKey.FULL_SCREEN, ViewEventValue.NA.toString());
        tags.put(AnalyticsKey.GEOFENCE_KEY, ViewEventValue.NA.toString());
        tags.put(ViewEventKey.RESOLUTION, ViewEventValue.NA.toString());
        tags.put(ViewEventKey.DEVICE_TYPE, ViewEventValue.NA.toString());
        tags.put(ViewEventKey.PAUSE_COUNT, String.valueOf(0));
        tags.put(ViewEventKey.TRIGGER, ViewEventValue.NA.toString());
    }

    public final void putDeviceType(){
        // Needs camera set by a successful startLiveStream; types other than the two known ones
        // leave the NA seed in place.
        if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(camera.deviceType.getDeviceTypeValue()))
            tags.put(ViewEventKey.DEVICE_TYPE, ViewEventValue.DEVICE_TYPE_C1.toString());
        else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(camera.deviceType.getDeviceTypeValue()))
            tags.put(ViewEventKey.DEVICE_TYPE, ViewEventValue.DEVICE_TYPE_C2.toString());
    }

    public final void putGeofenceState ()  {
        // Only the exact server value "on" counts as enabled. Anything else, including a null or a
        // different case, tags "Not Enabled".
        if ("on".equals(camera.eventHandler.mode.getServerValue())) {
            tags.put(AnalyticsKey.GEOFENCE_KEY, AnalyticsValue.ON.toString());
        }
        else {
            tags.put(AnalyticsKey.GEOFENCE_KEY, AnalyticsValue.NOT_ENABLED.toString());
        }
    }

}
