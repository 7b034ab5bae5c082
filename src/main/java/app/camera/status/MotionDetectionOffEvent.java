/*
 * Analytics event for motion detection being turned off; it carries no tags of its own because
 * initTags adds none, and getEvent fixes its label.
 */
package app.camera.status;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import camera.diy.flow.DiyCameraEvent;

public final class MotionDetectionOffEvent extends TaggedEvent {

    public static volatile MotionDetectionOffEvent instance;

    @Override
    public final EventLabel getEvent() {
        return DiyCameraEvent.MOTION_DETECTION_TURNED_OFF;
    }

    @Override
    public final void initTags() {
    }
}
