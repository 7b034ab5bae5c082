/*
 * Collects analytics for one camera session: update methods read the collection's settings or the
 * clip list and write labels into the inherited tags map, while the card's counters live in public
 * fields. getInstance creates one shared tracker on first use. Before the update methods are
 * called, camera must be set for the detection and geofence updates and clips for the sound count,
 * otherwise they throw NullPointerException. reset clears the inherited state, restarts the card
 * counters and marks a new start time.
 */
package app.camera.status;

import com.honeywell.granite.videosolution.model.ClipType;

import com.honeywell.granite.framework.utils.CircularList;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.camera.settings2.CameraSettings;
import camera.diy.flow.DiyCameraEvent;
import clip.ClipCollection;
import clip.ClipItem;

import java.util.Iterator;

public final class CameraStatusTracker extends TaggedEvent {
    public static volatile CameraStatusTracker instance;

    public DiyCameraEvent settings;
    public ClipCollection camera;


    public String cameraName;
    public CircularList clips;

    public int viewCount = 0;
    public String detectionStatus = AnalyticsValue.NO.toString();
    public int soundCount = 0;
    public String geofenceStatus = AnalyticsValue.NO.toString();

    // Counted and set by the solution card while it is open; reset starts them again.
    public String cameraStatus = AnalyticsValue.NA.toString();
    public String liveStreamViewed = AnalyticsValue.NO.toString();
    public int pauseCount = 0;
    public int snapshotCount = 0;

    public CameraStatusTracker() { }

    /**
     * Synchronizing the lazy creation makes concurrent first calls share one tracker; the public
     * constructor can still create separate ones.
     */
    public static synchronized CameraStatusTracker getInstance() {
        if (null == instance) {
            instance = new CameraStatusTracker();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return settings;
    }

    @Override
    public final void initTags() {

    }

    /**
     * Clears the tags and the card's counters, and starts the duration from now.
     */
    @Override
    public final void reset() {
        super.reset();
        cameraStatus = AnalyticsValue.NA.toString();
        liveStreamViewed = AnalyticsValue.NO.toString();
        pauseCount = 0;
        snapshotCount = 0;
        markTimestamp();
    }

    /**
     * mainStatus ON maps to Sound and nightVisionStatus ON maps to Motion: both give "Sound &
     * Motion", one alone gives the matching single label. When neither is on, the previous tag
     * value is left in place.
     */
    public final void updateDetectionStatus() {
        CameraSettings g = camera.eventHandler;
        if (g.mainStatus.equals(app.camera.settings2.CameraStatus.ON) &&
                (g.nightVisionStatus.equals(app.camera.settings2.CameraStatus.ON))) {
            tags.put(AnalyticsKey.DETECTION_STATUS_KEY, AnalyticsValue.SOUND_AND_MOTION.toString());
        } else if (g.mainStatus.equals(app.camera.settings2.CameraStatus.ON)) {
            tags.put(AnalyticsKey.DETECTION_STATUS_KEY, AnalyticsValue.SOUND_ONLY.toString());
        } else if (g.nightVisionStatus.equals(app.camera.settings2.CameraStatus.ON)) {
            tags.put(AnalyticsKey.DETECTION_STATUS_KEY, AnalyticsValue.MOTION_ONLY.toString());
        }
    }

    public final void updateGeofenceStatus() {
        CameraSettings g = camera.eventHandler;
        // Calling equals on the literal avoids a NullPointerException when the server value is
        // null; only exactly "on" maps to On, and anything else maps to Not Enabled.
        if (("on").equals(g.mode.getServerValue())) {
            tags.put(AnalyticsKey.GEOFENCE_KEY, AnalyticsValue.ON.toString());
        } else {
            tags.put(AnalyticsKey.GEOFENCE_KEY, AnalyticsValue.NOT_ENABLED.toString());
        }
    }

    /**
     * Counts clips typed OTHERS, ALARM or BABY_CRY and overwrites the tag with the count as text;
     * clips typed ALARM, OTHERS and ALARM give "3", and an empty list gives "0".
     */
    public final void updateSoundClipsCount() {
        int count = 0;
        Iterator<ClipItem> it = clips.iterator();
        while (it.hasNext()) {
            ClipItem item = it.next();
            if (item.clipType.equals(ClipType.OTHERS) ||
                item.clipType.equals(ClipType.ALARM) ||
                item.clipType.equals(ClipType.BABY_CRY)) {
                count++;
            }
        }
        tags.put(AnalyticsKey.SOUND_CLIPS_AVAILABLE_KEY, String.valueOf(count));
    }
}
