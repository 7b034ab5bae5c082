/*
 * Immutable holder for one location id, which may be null.
 */
package locationdata;

public final class LocationIdHolder {
    public final Integer locationId;

    public LocationIdHolder(Integer locationId) {
        this.locationId = locationId;
    }
}
