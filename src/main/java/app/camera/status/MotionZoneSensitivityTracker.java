/*
 * Analytics event labelled MOTION_DETECTION_ZONE_SENSITIVITY_CHANGED; initTags seeds the zone
 * number tag with NA.
 */
package app.camera.status;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import camera.diy.flow.DiyCameraEvent;

/** Motion Detection Sensitivity is changed */
public final class MotionZoneSensitivityTracker extends TaggedEvent {
    public static volatile MotionZoneSensitivityTracker instance = null;

    @Override
    public final EventLabel getEvent() {
        return DiyCameraEvent.MOTION_DETECTION_ZONE_SENSITIVITY_CHANGED;
    }

    @Override
    public final void initTags() {
        // The key comes from ZoneSensitivityKey, whose label is the same "zone number" text as
        // ZoneNumberKey.
        tags.put(ZoneSensitivityKey.ZONE_NUMBER, SensitivityNotApplicableValue.NOT_APPLICATION.toString());
    }
}
