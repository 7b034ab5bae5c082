/*
 * Defines the snapshot-taken analytics event as one shared instance with no event-specific
 * properties.
 */
package app.analytics;

import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.diy.analytics.CameraEvent;

public final class TakenSnapshotEvent extends AmplitudeEventBase {

    /** The single instance. */
    public static final TakenSnapshotEvent instance = new TakenSnapshotEvent();

    @Override
    public final EventLabel getEvent() {
        return CameraEvent.TAKEN_SNAPSHOT;
    }

    @Override
    public final void updateSuperProperties() {
        // Reset to an empty object each time, so no values from earlier reports carry over.
        userProperties = new JSONObject();
    }

}
