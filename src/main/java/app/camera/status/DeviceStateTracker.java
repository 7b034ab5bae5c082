/*
 * Analytics event holder whose label is whatever state holds; its initTags adds nothing, so all of
 * its tags come from callers.
 */
package app.camera.status;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import camera.diy.flow.DiyCameraEvent;
import clip.ClipCollection;

// DEVICE STATE TRACKER
public final class DeviceStateTracker extends TaggedEvent {

    public static volatile DeviceStateTracker instance = null;
    public DiyCameraEvent state;
    public ClipCollection camera;

    @Override
    public final EventLabel getEvent() {
        return state;
    }

    @Override
    public final void initTags() {

    }
}
