/*
 * Analytics event whose label is always MOTION_DETECTION_TURNED_ON; its initTags adds no tags.
 */
package app.camera.status;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import camera.diy.flow.DiyCameraEvent;

/** Motion detection is turned on */
public final class MotionOnTracker extends TaggedEvent {
    public static volatile MotionOnTracker instance = null;

    @Override
    public final EventLabel getEvent() {
        return DiyCameraEvent.MOTION_DETECTION_TURNED_ON;
    }

    @Override
    public final void initTags() {

    }

}
