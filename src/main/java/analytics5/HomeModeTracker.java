/*
 * Singleton tagged analytics event that fills view geofence and night-mode tags from camera
 * settings, with ViewAnalyticsKey keys and ViewValue labels. getInstance creates the shared object
 * lazily. settings must be assigned before the update methods write anything.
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

public final class HomeModeTracker extends TaggedEvent {

    public static volatile HomeModeTracker instance;

    public ClipCollection settings;
    public AnalyticsEvent clipState;
    public int count = 0;
    public String nightModeValue = ViewValue.NO.toString();
    public String geofenceValue;

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls return the
     * same object.
     */
    public static synchronized HomeModeTracker getInstance() {
        if (instance == null) {
            instance = new HomeModeTracker();
        }

        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return clipState;
    }

    @Override
    public void initTags() {

    }

    /**
     * Does nothing while settings or its eventHandler is null. A server mode of "on" maps a HOME
     * or AWAY partition to Home or Away and leaves the tag unchanged for other statuses. Any other
     * mode, null included, writes Not Enabled.
     */
    public void updateGeofence() {
        if (settings != null && settings.eventHandler != null) {
            if ("on".equals(settings.eventHandler.mode.getServerValue())) {
                PartitionStatus status = ((DeviceStateManager) (SortableCard) DeviceRegistry.getInstance().receiver).getFirstPayload();

                if (status == PartitionStatus.HOME) {
                    tags.put(ViewAnalyticsKey.GEOFENCE_KEY, ViewValue.HOME.toString());
                } else if (status == PartitionStatus.AWAY) {
                    tags.put(ViewAnalyticsKey.GEOFENCE_KEY, ViewValue.AWAY.toString());
                }
            } else {
                tags.put(ViewAnalyticsKey.GEOFENCE_KEY, ViewValue.NOT_ENABLED.toString());
            }
        }
    }

    public void updateNightMode() {

        if (settings != null && settings.eventHandler != null) {
            if (settings.eventHandler.autoStatus.equals(CameraStatus.ON)) {
                tags.put(ViewAnalyticsKey.NIGHT_MODE, ViewValue.YES.toString());
            } else {
                tags.put(ViewAnalyticsKey.NIGHT_MODE, ViewValue.NO.toString());
            }
        }
    }
}
