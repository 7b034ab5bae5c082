/*
 * Defines the push-to-talk analytics event as one shared instance that carries no properties of
 * its own.
 */
package app.analytics;

import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.diy.analytics.CameraEvent;

public final class PushToTalkEvent extends AmplitudeEventBase {

    /** The single instance. */
    public static final PushToTalkEvent instance = new PushToTalkEvent();

    @Override
    public final EventLabel getEvent() {
        return CameraEvent.PUSH_TO_TALK;
    }

    @Override
    public final void updateSuperProperties() {
        // An empty object, since this event has no keys to seed.
        userProperties = new JSONObject();
    }

}
