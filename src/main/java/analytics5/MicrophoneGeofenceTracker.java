/*
 * Singleton tagged analytics event that fills camera geofence and microphone tags from the camera
 * settings, keyed by CameraAnalyticsKey with CameraValue labels. Get the object through
 * getInstance, assign settings and state, then call the update methods; getEvent returns state.
 */
package analytics5;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.camera.settings2.CameraStatus;
import app.card.SortableCard;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.security.PartitionStatus;
import clip.ClipCollection;

public final class MicrophoneGeofenceTracker extends TaggedEvent
{
    public static volatile MicrophoneGeofenceTracker instance;
    public final String noValue = CameraValue.NA.toString();
    public ClipCollection settings;
    public AnalyticsEvent state;
    public String microphoneValue;
    public String geofenceValue = CameraValue.NO.toString();

    /**
     * Creates the shared instance on first use; synchronized so that concurrent first calls cannot
     * build two.
     */
    public static synchronized MicrophoneGeofenceTracker getInstance()
    {
        if (MicrophoneGeofenceTracker.instance == null)
        {
            MicrophoneGeofenceTracker.instance = new MicrophoneGeofenceTracker();
        }
        return MicrophoneGeofenceTracker.instance;
    }

    @Override
    public EventLabel getEvent()
    {
        return this.state;
    }

    @Override
    public void initTags()
    {
    }

    public void updateGeofence()
    {
        // Expects non-null settings and eventHandler. A null server value counts as not "on" and
        // writes Not Enabled. When the mode is on, HOME or AWAY writes Home or Away, and other
        // statuses keep the earlier tag.
        if ("on".equals(this.settings.eventHandler.mode.getServerValue()))
        {
            final PartitionStatus status = ((DeviceStateManager) (SortableCard) DeviceRegistry.getInstance().receiver).getFirstPayload();
            if (status == PartitionStatus.HOME) {
                this.tags.put(CameraAnalyticsKey.GEOFENCE_KEY, CameraValue.HOME.toString());
            }
            else if (status == PartitionStatus.AWAY) {
                this.tags.put(CameraAnalyticsKey.GEOFENCE_KEY, CameraValue.AWAY.toString());
            }
        }
        else {
            this.tags.put(CameraAnalyticsKey.GEOFENCE_KEY, CameraValue.NOT_ENABLED.toString());
        }
    }

    public void updateMicrophone()
    {
        // Any sound status other than ON is reported as Off.
        if (this.settings.eventHandler.soundStatus.equals(CameraStatus.ON)) {
            this.tags.put(CameraAnalyticsKey.MICROPHONE_KEY, CameraValue.ON.toString());
        }
        else {
            this.tags.put(CameraAnalyticsKey.MICROPHONE_KEY, CameraValue.OFF.toString());
        }
    }
}
