/*
 * Analytics event holder that pairs a DiyCameraEvent, returned as its event label, with a camera's
 * clip collection; initTags adds no tags.
 */
package app.camera.status;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import camera.diy.flow.DiyCameraEvent;
import clip.ClipCollection;

public final class CameraSettingsHolder extends TaggedEvent {
    public static volatile CameraSettingsHolder instance;
    public DiyCameraEvent settings;
    public ClipCollection camera;

    @Override
    public final EventLabel getEvent() {
        return settings;
    }

    @Override
    public final void initTags() {

    }
}
