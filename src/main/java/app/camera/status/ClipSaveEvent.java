/*
 * Builds the tags for a clip-save analytics event. A caller fills the public eventType, clip and
 * camera fields, then calls the setters, which read those fields and write label strings into the
 * inherited tags. getEvent reports whichever eventType was assigned, and initTags adds no
 * defaults, so only tags written by the setters are present.
 */
package app.camera.status;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import clip.ClipCollection;
import clip.ClipItem;
import com.honeywell.granite.videosolution.model.ClipType;
import camera.diy.flow.DiyCameraEvent;
import app.model.DeviceType2;
public final class ClipSaveEvent extends TaggedEvent {

    public static volatile ClipSaveEvent instance;

    public DiyCameraEvent eventType;
    public ClipItem clip;
    public ClipCollection camera;

    @Override
    public final EventLabel getEvent() {
        return eventType;
    }

    @Override
    public final void initTags() {
    }

    /**
     * ALARM, OTHERS and BABY_CRY clips all count as Sound; any type other than these and MOTION
     * leaves the trigger tag unset.
     */
    public final void setClipTrigger() {
        if(clip.clipType.equals(ClipType.ALARM) || clip.clipType.equals(ClipType.OTHERS) || clip.clipType.equals(ClipType.BABY_CRY)) {
            tags.put(ClipEventKey.CLIP_TRIGGER_KEY, ClipValue.CLIP_TYPE_SOUND.toString());
        } else if(clip.clipType.equals(ClipType.MOTION)) {
            tags.put(ClipEventKey.CLIP_TRIGGER_KEY, ClipValue.CLIP_TYPE_MOTION.toString());
        }

    }

    public final void setDeviceType() {
        if(DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(camera.deviceType.getDeviceTypeValue())) {
            tags.put(ClipEventKey.DEVICE_TYPE, ViewEventValue.DEVICE_TYPE_C1.toString());
        } else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(camera.deviceType.getDeviceTypeValue())) {
            tags.put(ClipEventKey.DEVICE_TYPE, ViewEventValue.DEVICE_TYPE_C2.toString());
        }
    }

    public final void setGeofence() {
        // The literal "on" comes first, so a null server value gives Not Enabled instead of
        // throwing.
        if("on".equals(camera.eventHandler.mode.getServerValue())) {
            tags.put(ClipEventKey.GEOFENCE_KEY, AnalyticsValue.ON.toString());
        } else {
            tags.put(ClipEventKey.GEOFENCE_KEY, ClipValue.NOT_ENABLED.toString());
        }
    }
}
