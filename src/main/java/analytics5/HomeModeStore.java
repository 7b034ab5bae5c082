/*
 * Tagged analytics event that fills stream geofence and night-mode tags from camera settings,
 * using StreamAnalyticsKey keys and StreamValue labels. Callers set settings and state before
 * calling the update methods, and getEvent returns state.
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

public final class HomeModeStore extends TaggedEvent {

    public static volatile HomeModeStore instance;

    public ClipCollection settings;
    public AnalyticsEvent state;
    public final String noValue = StreamValue.NO.toString();

    @Override
    public EventLabel getEvent() {
        return state;
    }

    @Override
    public void initTags() {

    }

    /**
     * Expects settings and its eventHandler to be non-null. Writing "on".equals means a null
     * server value counts as not on and writes Not Enabled. When the mode is on, a HOME or AWAY
     * partition writes Home or Away, and any other status leaves the previous tag in place.
     */
    public void updateGeofence() {

        if ("on".equals(settings.eventHandler.mode.getServerValue())) {
            PartitionStatus status = ((DeviceStateManager) (SortableCard) DeviceRegistry.getInstance().receiver).getFirstPayload();

            if (status == PartitionStatus.HOME) {
                tags.put(StreamAnalyticsKey.GEOFENCE_KEY, StreamValue.HOME.toString());
            } else if (status == PartitionStatus.AWAY) {
                tags.put(StreamAnalyticsKey.GEOFENCE_KEY, StreamValue.AWAY.toString());
            }
        } else {
            tags.put(StreamAnalyticsKey.GEOFENCE_KEY, StreamValue.NOT_ENABLED.toString());
        }
    }

    public void updateNightMode() {
        if (settings.eventHandler.autoStatus.equals(CameraStatus.ON)) {
            tags.put(StreamAnalyticsKey.NIGHT_MODE, StreamValue.YES.toString());
        } else {
            tags.put(StreamAnalyticsKey.NIGHT_MODE, StreamValue.NO.toString());
        }
    }
}
