package locationdata;

import tasks.DeepLinkTask;

/**
 * Immutable; the constructor order locationId, deviceId, holdSettings matches the fields.
 */
public final class LocationUpdateHolder {
    public final Integer locationId;
    public final String deviceId;
    public final DeepLinkTask holdSettings;

    public LocationUpdateHolder(Integer locationId, String deviceId, DeepLinkTask holdSettings) {
        this.locationId = locationId;
        this.deviceId = deviceId;
        this.holdSettings = holdSettings;
    }
}
