/*
 * Analytics event labelled MOTION_DETECTION_ZONE_CHANGED; initTags seeds the zone number tag with
 * NA.
 */
package app.camera.status;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import camera.diy.flow.DiyCameraEvent;

/** Motion detection zone is changed */
public final class MotionZoneChangedTracker extends TaggedEvent {
    public static volatile MotionZoneChangedTracker instance = null;

    @Override
    public final EventLabel getEvent() {
        return DiyCameraEvent.MOTION_DETECTION_ZONE_CHANGED;
    }

    @Override
    public final void initTags() {
        // NA stays in place unless a caller writes a zone number over it.
        tags.put(ZoneNumberKey.ZONE_NUMBER, NotApplicableValue.NOT_APPLICATION.toString());
    }
}
