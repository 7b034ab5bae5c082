// Stand-in for Play services location's last-location request (not in the served play-services-location 17),
// written from app/delegate/ResultCallbacks, which asks for the last known location with it.
package location2;

/**
 * How old a last known location may be, how coarse, and for whom it is asked.
 */
public final class LocationQuery {
    public final long maxUpdateAgeMillis;
    public final int granularity;
    public final boolean bypass;
    public final String moduleId;
    public final Object impersonation;

    public LocationQuery(long maxUpdateAgeMillis, int granularity, boolean bypass, String moduleId, Object impersonation) {
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.granularity = granularity;
        this.bypass = bypass;
        this.moduleId = moduleId;
        this.impersonation = impersonation;
    }
}
